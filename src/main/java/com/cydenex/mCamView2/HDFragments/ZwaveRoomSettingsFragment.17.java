package com.cydenex.mCamView2.HDFragments;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

public class ZwaveRoomSettingsFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener {	
	boolean button_parse_done;
	int resend_cmd_times = 0;
	int resend_cmd_Max_times = 0;
	int resend_cmd_data_position = 0;
	ZwaveAllInfoData.CmdStatus resend_cmd_data = null;
	boolean thread_done = false;
	boolean do_parse = false;

	public class Button_parse extends Thread{
		public void run(){
			Long initialTime = null; 
			initialTime = System.currentTimeMillis();

			// thread_done is shared, so whichever thread sets it true ends both loops.
			thread_done = false;

			while(thread_done == false){
				try {
					sleep(0);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// After 20 s, message 1 is sent and the loop ends. The resend counters are cleared
				// so the next run starts at position 0.
				if(initialTime != null && System.currentTimeMillis() - initialTime > 20000){
					try {
						handler_button.sendEmptyMessage(1);
						thread_done = true;
						try{
							resend_cmd_data = null;
							resend_cmd_data_position = 0;
							resend_cmd_Max_times = 0;
							resend_cmd_times = 0;
						}catch(Exception e){}
						initialTime = null;
					} catch (Exception e) {
					}
				}

				if(do_parse){
					Log.i("ZwaveRoomSettingsPage", "Parse success Thread to Handler");
					if (true == button_parse_done) {
						try {							
							// A true result from reSendCmd(false) means another command went out,
							// so do_parse is cleared and the loop waits for the next parse. A
							// false result resets the resend state and sends message 0.
							if(reSendCmd(false))
							{
								do_parse = false;
							}
							else
							{	
								resend_cmd_data = null;
								resend_cmd_data_position = 0;
								resend_cmd_Max_times = 0;
								resend_cmd_times = 0;
								handler_button.sendEmptyMessage(0);
								thread_done = true;
							}
						} catch (Exception e) {
						}
					}	
				}
			}
		}
	}	
	
	public class Button_parse35s extends Thread{
		public void run(){
			Long initialTime = null; 

			initialTime = System.currentTimeMillis();
			thread_done = false;

			while(thread_done == false){
				try {
					sleep(0);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

				// The timeout here is 35 s. A finished parse never resends: it always resets the
				// state and sends message 0.
				if(initialTime != null && System.currentTimeMillis() - initialTime > 35000){
					try {
						handler_button.sendEmptyMessage(1);
						thread_done = true;
						resend_cmd_data = null;
						resend_cmd_data_position = 0;
						resend_cmd_Max_times = 0;
						resend_cmd_times = 0;
						initialTime = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if(do_parse){
					Log.i("ZwaveRoomSettingsPage", "Parse success Thread to Handler");
					if (true == button_parse_done) {
						try {
							resend_cmd_data = null;
							resend_cmd_data_position = 0;
							resend_cmd_Max_times = 0;
							resend_cmd_times = 0;
							handler_button.sendEmptyMessage(0);
							thread_done = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}	
				}
			}
		}
	}

	class ConfioListAdapter extends BaseAdapter {
		private class ViewHolder {
			TextView room_name, listInactive, thermostatTempValueTextView, listname;
			Button listRemoveBt, listview;
			ImageView colorView, maskView, progress_btn, forware_image;
		}

		@Override
		public long getItemId(int arg0) {
			// The item id is the list position.
			return arg0;
		}
	}
}
