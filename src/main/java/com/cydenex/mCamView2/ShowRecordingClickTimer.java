package com.cydenex.mCamView2;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.TimerTask;

/**
 * Counts elapsed seconds on the timer thread and shows them as mm:ss through a Handler.
 */
public class ShowRecordingClickTimer extends TimerTask {

	private int second = 0;//Initialize second and minute 
	private int min = 0;
	//Time format output 
	private final String formatStr = "%02d"; 
	private final int SECOND_CLOCK = 1;
	private Handler handler;
	
	private TextView tv;
	
	public ShowRecordingClickTimer(TextView on_recording_click_timer) {
		this.tv = on_recording_click_timer;
		
		// The no-argument Handler binds to the constructing thread's Looper. handleMessage touches
		// the TextView, so this must be constructed on the UI thread.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {

				// Seconds roll over when drawn, so 00:59 is followed by 01:00. Minutes have no
				// upper limit.
				case SECOND_CLOCK: {
					//Message sent by the timer task on each tick
					//Format into the corresponding text output
					synchronized (ShowRecordingClickTimer.this) {
						if (second == 60) {
							min += 1;
							second = 0;
						}
						tv.setText(String.format(formatStr, min) + ":" + String.format(formatStr, second));
					}
				
					break;
				}
				default:
					break;
				}
			}
		};

	}
	
	@Override
	public void run() {
		synchronized (this) {
			second++;
		}
		//Ask the handler to refresh the displayed time
		Message message = new Message();
		message.what = SECOND_CLOCK;
		handler.sendMessage(message);
	}

}
