package com.cydenex.mCamView2.HDFragments;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.MultiChannel.MultiLevelControlDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.util.ArrayList;

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.UpdateListener{

	private boolean isConfio4R = false;

	public ZwaveAllInfoData z_Data;

	CameraData cd;

	private ArrayList<DeviceDetailIFace> multichannelList;


	ImageView currentProgressBtn;

	boolean thread_done = false;
	boolean button_parse_done = false;
	boolean do_parse =false;

	int resend_cmd_times = 0;
	int resend_cmd_Max_times = 0;
	int resend_cmd_data_position = 0;

	ZwaveAllInfoData.CmdStatus resend_cmd_data = null;


	ZwaveAllInfoData currentZwaveAllInfoData;
	Long systime = null;

	//Set Node data
	int[] set_node_data;
	int send_zwave_type;
	boolean is_wait_progress_btn = false;

	int[] req_type; 
	int[] req_set_type;

	//Node Name
	EditText node_name;

	//button
	boolean is_button_click = false;
	private Handler handler_button;

	class ConfioListAdapter extends BaseAdapter {

		int count = 0;
		@Override
		public int getCount() {

			// Rows come from count, not from multichannelList.size(), so count must not exceed the
			// list length.
			return count;	
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; row data comes from multichannelList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class ViewHolder {
			TextView thermostatTempValueTextView;
			Button zwave_event_image;
			TextView zwave_event_name;
			ToggleButton zwave_togglebutton;

			ImageView zwave_color_image;
			ImageView zwave_button_progress;
			ImageView maskView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity())
						.inflate(R.layout.zwave_event_item, null);
				holder.thermostatTempValueTextView = (TextView)convertView.findViewById(R.id.thermostat_temp_value);
				holder.zwave_togglebutton = (ToggleButton)convertView.findViewById(R.id.zwave_togglebutton);

				holder.zwave_event_name = (TextView)convertView.findViewById(R.id.zwave_event_name);
				holder.zwave_color_image = (ImageView) convertView.findViewById(R.id.zwave_color_image);
				holder.zwave_button_progress = (ImageView) convertView.findViewById(R.id.zwave_button_progress);
				holder.zwave_event_image = (Button) convertView.findViewById(R.id.zwave_event_image);
				holder.maskView = (ImageView)convertView.findViewById(R.id.zwave_icon_mask);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The toggle is hidden on every bind, because recycled rows may come back with any
			// visibility.
			holder.zwave_togglebutton.setVisibility(View.GONE);
			holder.zwave_event_name.setSelected(true);


			multichannelList.get(position).setDetailIcon(holder.zwave_event_image, holder.maskView, holder.zwave_color_image, holder.thermostatTempValueTextView, cd);

			// Rows whose parameter 2 is 37 or 38 take their name from multi_channel_name by
			// channel rather than from the command class.
			if( multichannelList.get(position).getCommandClass() == 96 && 
					(multichannelList.get(position).getParameters()[2] == 37||multichannelList.get(position).getParameters()[2] == 38)){

				int channel = multichannelList.get(position).getParameters()[0] &0xff;
				// The channel number is shown when the stored name is null, blank or equal to the
				// number itself; the & 0xff keeps the channel in 0..255.
				if( z_Data.multi_channel_name.get(channel) == null || z_Data.multi_channel_name.get(channel).trim().equals("")||z_Data.multi_channel_name.get(channel).equals(String.valueOf(channel))  ) {
					holder.zwave_event_name.setText(String.valueOf(channel));
				} else {
					holder.zwave_event_name.setText(z_Data.multi_channel_name.get(channel));
				}
			} else if (isConfio4R && multichannelList.get(position).getCommandClass() == 37) {
				if (z_Data.multi_channel_name.get(0) == null || z_Data.multi_channel_name.get(0).trim().equals(""))
					holder.zwave_event_name.setText(z_Data.node_name);
				else
					holder.zwave_event_name.setText(z_Data.multi_channel_name.get(0));
			} else {
				multichannelList.get(position).setCommandClassName(holder.zwave_event_name);
			}



			holder.zwave_event_image.setOnClickListener(clickedView -> {

				// While a command is pending, clicks on every row are ignored.
				if(is_wait_progress_btn == false) {

					if (isConfio4R && multichannelList.get(position).getCommandClass() == 37) {

						is_wait_progress_btn = true;
						currentZwaveAllInfoData = z_Data;

						holder.zwave_button_progress.setVisibility(View.VISIBLE);

						currentProgressBtn = holder.zwave_button_progress;

						//狀態反過來
						int target_value = 0 == multichannelList.get(position).getParameters()[0]  ? 255 : 0;
						// The progress icon fades in when switching to 0 and fades out when
						// switching to 255.
						if (target_value == 0) {
							setFadeInAnim(holder.zwave_button_progress);
						} else {
							setFadeOutAnim(holder.zwave_button_progress);
						}

						// Index 3 holds the count of entries after it (9 - 4 = 5) and index 5 the
						// count after index 5 (9 - 6 = 3); keep both in step if entries are added
						// or removed.
						set_node_data = new int[9];
						set_node_data[0] = 0;
						set_node_data[1] = 202;
						set_node_data[2] = 0;
						set_node_data[3] = 5;
						set_node_data[4] = multichannelList.get(position).getNodeId();
						set_node_data[5] = 3;
						set_node_data[6] = 37;
						set_node_data[7] = 1;
						set_node_data[8] = target_value;

					} else if (multichannelList.get(position).getCommandClass() == 96 &&
							(multichannelList.get(position).getParameters()[2] == 37 || multichannelList.get(position).getParameters()[2] == 38 )) {

						// A 38 row opens the level dialog and returns early, so no pending state
						// is set and no command is sent from here.
						if (multichannelList.get(position).getParameters()[2] == 38) {

							//跳dialog
							MultiLevelControlDialog multiLevelControlDialog = new MultiLevelControlDialog(getActivity(), z_Data.node_id, multichannelList.get(position).getParameters()[0], cd);
							multiLevelControlDialog.show();
							return;

						} else {

							//狀態反過來
							int target_value = 0 == multichannelList.get(position).getParameters()[4] ? 255 : 0;

							is_wait_progress_btn = true;
							currentZwaveAllInfoData = z_Data;

							holder.zwave_button_progress.setVisibility(View.VISIBLE);

							currentProgressBtn = holder.zwave_button_progress;


							if (target_value == 0) {
								setFadeInAnim(holder.zwave_button_progress);
							} else {
								setFadeOutAnim(holder.zwave_button_progress);
							}

							// Same layout with four more entries: index 3 is 13 - 4 = 9 and index
							// 5 is 13 - 6 = 7.
							set_node_data = new int[13];
							set_node_data[0] = 0;
							set_node_data[1] = 202;
							set_node_data[2] = 0;
							set_node_data[3] = 9;
							set_node_data[4] = multichannelList.get(position).getNodeId();
							set_node_data[5] = 7;
							set_node_data[6] = 96;
							set_node_data[7] = 13;
							set_node_data[8] = 0;
							set_node_data[9] = multichannelList.get(position).getParameters()[0];
							set_node_data[10] = multichannelList.get(position).getParameters()[2];
							set_node_data[11] = 1;
							set_node_data[12] = target_value;
						}
					} else {
						// Any other row does nothing on click.
						return;
					}
					send_zwave_type = 994;
					// The request type must be chosen before the background send below starts.
					req_type = req_set_type;
					systime = System.currentTimeMillis();

					is_button_click=true;
					new zwave_binery_on_off().execute(cd.camId);

				}
			});

			return convertView;
		}
	}


	//定時器 20秒逾時後通知handler 並重置resend的狀態
	public class Button_parse extends Thread{
		public Button_parse() {	}

		@Override
		public void run() {
			thread_done = false;
			while(!thread_done){
				try {
					sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// systime is set on click, so this fires once more than 20 seconds have passed
				// since the command was sent; handler message 1 marks the timeout, message 0 marks
				// success.
				if(systime != null && 20000L < System.currentTimeMillis() - systime){

					try{
						handler_button.sendEmptyMessage(1);
						thread_done = true;
						// Clearing systime stops this branch from firing again, and resetting the
						// resend fields keeps a later click from reusing old retry state.
						systime = null;

						//一樣重置狀態
						resend_cmd_data = null;
						resend_cmd_data_position = 0;
						resend_cmd_Max_times = 0;
						resend_cmd_times = 0;
					}catch(Exception e){}
				}

				if(do_parse){
					Log.i("mCamView-ZwaveEventList", "Parse success Thread to Handler");
					if (button_parse_done) {

						// parsing success , check whether the command is resent
						try{
							// When reSendCmd(false) returns true, only do_parse is cleared and the
							// loop keeps running, so the same 20-second timer still covers the
							// resent command.
							if( reSendCmd(false) ) {
								do_parse = false;
							} else {

								resend_cmd_data = null;
								resend_cmd_data_position = 0;
								resend_cmd_Max_times = 0;
								resend_cmd_times = 0;
								handler_button.sendEmptyMessage(0);
								thread_done = true;
							}

						}catch(Exception e){}
					} 
				}
			}
		}		
	}



	//定時器 35秒逾時後通知handler 並重置resend的狀態
	public class Button_parse35s extends Thread{
		public Button_parse35s() {	}

		@Override
		public void run() {
			// thread_done is a field shared with Button_parse, so either thread setting it to true
			// also stops the other loop.
			thread_done = false;
			while(!thread_done){
				try {
					sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Same as Button_parse except the timeout is 35 seconds instead of 20.
				if(systime != null && 35000L < System.currentTimeMillis() - systime){

					try{
						handler_button.sendEmptyMessage(1);
						thread_done = true;
						systime = null;

						//一樣重置狀態
						resend_cmd_data = null;
						resend_cmd_data_position = 0;
						resend_cmd_Max_times = 0;
						resend_cmd_times = 0;
					}catch(Exception e){}
				}

				if(do_parse){
					Log.i("mCamView-ZwaveEventList", "Parse success Thread to Handler");
					if (button_parse_done) {

						// parsing success , check whether the command is resent
						try{
							if( reSendCmd(false) ) {
								do_parse = false;
							} else {

								resend_cmd_data = null;
								resend_cmd_data_position = 0;
								resend_cmd_Max_times = 0;
								resend_cmd_times = 0;
								handler_button.sendEmptyMessage(0);
								thread_done = true;
							}

						}catch(Exception e){}
					}
				}
			}
		}
	}

}
