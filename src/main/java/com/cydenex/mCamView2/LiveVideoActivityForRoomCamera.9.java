package com.cydenex.mCamView2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioTrack;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.Timer;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener , View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
	public static Activity LiveVideoActivityZForRoomCamera = null;

	Button disconnect = null;
	Button disconnect_landspace = null;
	SVideoPlayer2 subLivePlayer;

	CameraData cd;
	ObjectAnimator scaleXDevice;

	boolean isForcedToLeave;
	private CountDownTimer timeOutTimer = null;
	Queue<Long> aduio_ptsms_Q = new LinkedList<>();

	int modelID = -1;

	int titleBarHeight = 0;
	boolean end_6666 = false;
	boolean checkPtzStatusAgagin = false;
	boolean audioPlayStarted = false;
	int audio_supported_state = -1;
	Handler mHandler = null;
	Timer T = new Timer();
	static int minBufferSize = 0;
	static AudioTrack audioPlayer = null;
	static int audio_recvdBytes = 0;
	int audio_command_control = -1;
	DatagramSocket socket_6666 = null;
	int f_size = 0;


	@Override
	protected void onPause() {
		Log.i("LiveVideoForRoom","onPause");
		boolean isButtonEnabled = disconnect.isClickable() || disconnect_landspace.isClickable();

		if(isForcedToLeave == false) {
			onBackPressed();
		}

		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.i("LiveVideoForRoom","onStop");

		timeOutTimer.cancel();
		if(scaleXDevice!=null && scaleXDevice.isRunning())scaleXDevice.cancel();
		subLivePlayer.stop();
		VideoCenter.getInstance().unregister(subLivePlayer);


		resetStaticInstance();
		super.onStop();
	}

	private void resetStaticInstance(){
		LiveVideoActivityZForRoomCamera = null;
	}

	public static boolean isApplicationSentToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				Log.i("LiveVideoForRoom","true");
				return true;
			}
		}
		Log.i("LiveVideoForRoom","false");
		return false;
	}

	@Override
	protected void onResume() {
		Log.i("LiveVideoForRoom","onResume");

		if( mHandler != null ) {
			mHandler.removeCallbacks(mUpdateConnectionInfoTask);
			mHandler.postDelayed(mUpdateConnectionInfoTask, 1000);
		}

		float dp_title = (float)70.0;
		float scale = getResources().getDisplayMetrics().density;
		titleBarHeight = (int) (dp_title * scale);	// title bar height //////
		super.onResume();
	}

	// audio /////
	private void startAudioPlayback()
	{
		minBufferSize = 0;
		audioPlayer = null;
		audio_recvdBytes = 0;
		new Thread() {
			public void run()
			{
				byte[] id = new byte[8];
				socket_6666 = null;

				try {
					Log.i("LiveVideoForRoom", "Thread listen on 6666 start!");
					socket_6666 = new DatagramSocket(null);				// bind any IP address to udp socket //
					socket_6666.setReuseAddress(true);
					socket_6666.setBroadcast(false);
					socket_6666.bind(new InetSocketAddress(6666));

					byte[] buf = new byte[2400];// audio receive buffer //
					DatagramPacket echoPacket = new DatagramPacket(buf, buf.length);
					socket_6666.setSoTimeout(300);// 300 ms timeout
					boolean initialing = true;

					while (end_6666 == false)				// keep listening until told to stop //
					{
						try {
							socket_6666.receive(echoPacket);
							audio_recvdBytes = echoPacket.getLength();

							if(initialing)
							{
								// recreate the audio track instance //
								create_audio();
								initialing = false;
							}

							if (audio_recvdBytes >= 8)
							{
								int incomeAudioSize = 0;
								if (audio_recvdBytes < 2304)
									incomeAudioSize = 800;
								else
									incomeAudioSize = 288;

								// the last 8 bytes of a packet carry its PTS, not audio //
								int i = audio_recvdBytes-8;
								audioPlayer.write(buf, 0, i);

								if(audioPlayStarted == false)
                                {
									audioPlayStarted = true;

									if(audio_command_control != 1)
										audioPlayer.play();

									audio_supported_state = 1;

									// change real time PTS playback listener location to fit the playback //
									audioPlayer.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
										@Override
										public void onPeriodicNotification(AudioTrack track) {
											{
												Long element = null;

												try {
													element = aduio_ptsms_Q.peek();
													if (element != null) {
                                                        NativeGSSc.native_to_gssc_audio_ptsms_time(element);
                                                        aduio_ptsms_Q.poll();
                                                    }
												} catch (NoSuchElementException e) {
                                                    aduio_ptsms_Q = new LinkedList<Long>(aduio_ptsms_Q);
												}
											}
										}
										@Override
										public void onMarkerReached(AudioTrack track) {
											// Do nothing /////
										}
									});
								}

								f_size += incomeAudioSize;

								if(audioPlayStarted)
								{
									for(int indexj = audio_recvdBytes-8; indexj<audio_recvdBytes; indexj++)
										id[indexj - (audio_recvdBytes-8)] = buf[indexj];

									long ptsms = byteArrayTolong(id);
									aduio_ptsms_Q.offer(ptsms);
								}
							}
						}
						catch(InterruptedIOException StimeOutException)
						{
							// receive timed out, keep listening //
						}
					} // while //
					audioPlayer.flush();
					audioPlayer.stop();
					audioPlayer.release();
					audioPlayer=null;
				}
				catch (NullPointerException npe){
					Log.e("LiveVideoForRoom","S audio: Error: "+npe);
				}
				catch (IllegalStateException ill){
					Log.e("LiveVideoForRoom","S audio: Error: "+ill);
				}
				catch (Exception e){
					Log.e("LiveVideoForRoom","S audio: Error: "+e);
				}
				finally{
					if( socket_6666 != null) {
						try {
							if (socket_6666.isClosed() == false)
								socket_6666.close();
						} catch (Exception e) {
						}
						socket_6666 = null;
					}
					Log.i("LiveVideoForRoom", "Thread listen on 6666 ended!");
				}
			}
		}.start();
	}

	int parsePlayReply(byte[] pkt) {
		int retVal = 0;

		if( pkt == null || pkt.length < 6 ) {
			Log.e("LiveVideoForRoom", "reply too short");
			retVal = -1;
			return retVal;
		}

		// check magic ID
		if(  (pkt[0] & 0xff) != 0xAB ||
				(pkt[1] & 0xff) != 0xCD   ) {
			Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
			retVal = -1;
			return retVal;
		}
		// check version
		if( 1 != pkt[4] ) {
			Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[4]));
			retVal = -2;
			return retVal;
		}
		// check packet type
		if( 4 != pkt[5] ) {
			return 0;
		}
		int length = pkt[2]; // message length
		length = (length << 8) + pkt[3];

		// variables: 1 byte op, 1 byte value length, then the value
		int index = 6;
		int failedReason = 1;
		int responseCode = 1;
		int model_id = -1;
		while (index < length) {
			if (index + 2 >= pkt.length ||
					index + 2 + Utility.toUnsigned(pkt[index + 1]) > pkt.length) {
				Log.e("LiveVideoForRoom", "variable exceeds packet length");
				break;
			}
			switch (pkt[index]) { // read op
				case 0x01: // ignored
					break;
				case 0x09: // responseCode
					responseCode = pkt[index + 2];
					break;
				case 0x0A: // failedReason
					failedReason = pkt[index + 2];
					break;
				case 0x28: // model id
					model_id = pkt[index + 2];
					break;
				default:
					Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", pkt[index]));
					break;
			}

			index = index + Utility.toUnsigned(pkt[index + 1]) + 2;
		}

		Log.d("LiveVideoForRoom", "Parse done!");

		if( responseCode == 0 )
		{
			if( model_id > 0 )
			{
				modelID = model_id;

				if( PTZSupportedLevel() > 0 )
					checkPtzStatusAgagin = true;
				// Negotiate to check PTZ supported status ///
			}

			Log.i("LiveVideoForRoom",String.format("Play success! model_id = %d", modelID));
		}
		else
		{
			Log.e("LiveVideoForRoom", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			retVal = failedReason;
		}

		return retVal;
	}

	int PTZSupportedLevel()
	{
		int PTZSupportedLevel = 0;

		// -1: model unknown, 0: no PTZ, 1 or 2: supported level //
		// currently just hard code here ///

		if( modelID != -1 )
		{
			switch(modelID) {
				case 1:
				case 2:
				case 3:
				case 4:
					PTZSupportedLevel = 0;
					break;
				case 5:
				case 6:
					PTZSupportedLevel = 1;
					break;
				case 7:
				case 10:
				case 11:
				case 12:
					PTZSupportedLevel = 2;
					break;
				case 25:
				case 26:
				case 151:
				case 152:
					PTZSupportedLevel = 1;
					break;
				case 131:
				case 132:
				case 133:
				case 134:
				case 135:
				case 136:
					PTZSupportedLevel = 1;
					break;
			}
		}
		else
		{
			PTZSupportedLevel = -1;
		}


		return PTZSupportedLevel;
	}

	void checkPtzStatus(){
		new Thread() {
			public void run()
			{
				// Instantiates a new DatagramSocket object. //
				DatagramSocket socket = null;

				try {
					socket = new DatagramSocket();

					// PTZ status request for this camera's channel, sent to localhost port 6037 //
					byte[]b_camID = new byte[]{(byte)0xAB, (byte)0xCD, 0x00, (byte)0x06, (byte)0x01, (byte)0x56, (byte)0x01, (byte)0x01, (byte)VideoChannelManager.getInstance().getChanel(cd.camId), (byte)0xfe};
					InetAddress addr = InetAddress.getByName("127.0.0.1");
					DatagramPacket packetCamId = new DatagramPacket(b_camID, b_camID.length, addr, 6037);

					try {
						socket.send(packetCamId);
						socket.close();
						Log.i("LiveVideoForRoom", "checkPtzStatus sent!");

					} catch (IOException ie) {
						// Handle IOException
						Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					// Handle UnknownHostException
					Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
				} catch (SocketException se) {
					//Handle SocketException
					Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
				} finally {
					if( socket != null ) {
						socket.close();
					}
				}
			}
		}.start();
	}
}
