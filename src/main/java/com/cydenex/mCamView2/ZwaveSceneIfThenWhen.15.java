package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneIfThenWhenViewModel;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ZwaveSceneIfThenWhen extends FragmentActivity {
	Intent intent;
	Bundle bundle;

	ZwaveSceneAllInfoData.CmdStatus current_cmd_data;


	CustomProgressDialog custom_dialog;

	String[] Admin_data=new String[2];

	int []req_type;
	int []send_cmd_data;

	CameraData cd;
	ZwaveSceneAllInfoData scene_single_data;
	ZwaveSceneAllInfoData scene_single_data_new;
	int SCENE_THEN_MAX_SIZE=12;
	int SCENE_IF_MAX_SIZE=6;

	int channel_number []={0,0};


	String time_info;
	int weekday_flag_state_value;
	int schedule_method_value=0;

	private ZwaveSceneIfThenWhenViewModel viewModel;

	public boolean is_save_change_finish=false;
	int patrolPostion = -1;

	public AlertCustomDialog patrolDialog(ZwaveSceneAllInfoData.CmdStatus cmd_data) {
		View view = LayoutInflater.from(this).inflate(R.layout.patrol_select_position_view,null);
		CheckBox potrol_postion1 = view.findViewById(R.id.potrol_postion1);
		CheckBox potrol_postion2 = view.findViewById(R.id.potrol_postion2);
		CheckBox potrol_postion3 = view.findViewById(R.id.potrol_postion3);
		CheckBox potrol_postion4 = view.findViewById(R.id.potrol_postion4);
		CheckBox potrol_postion5 = view.findViewById(R.id.potrol_postion5);
		// cmdLen holds the selected patrol position, 0 to 4, and any other value leaves every box
		// unchecked. The boxes are pre-checked before any listener is attached, so this does not
		// change patrolPostion.
		switch(cmd_data.cmdLen){
			case 0: potrol_postion1.setChecked(true);break;
			case 1: potrol_postion2.setChecked(true);break;
			case 2: potrol_postion3.setChecked(true);break;
			case 3: potrol_postion4.setChecked(true);break;
			case 4: potrol_postion5.setChecked(true);break;
			default:break;
		}

		potrol_postion1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					potrol_postion2.setChecked(false);
					potrol_postion3.setChecked(false);
					potrol_postion4.setChecked(false);
					potrol_postion5.setChecked(false);
					patrolPostion = 0;
				}else{
					patrolPostion = -1;
				}
			}
		});

		CompoundButton.OnCheckedChangeListener listener2 = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					potrol_postion1.setChecked(false);
					potrol_postion3.setChecked(false);
					potrol_postion4.setChecked(false);
					potrol_postion5.setChecked(false);
					// The other boxes are unchecked first, which fires their listeners and sets
					// patrolPostion to -1. It is assigned only afterwards, so the final value
					// belongs to this box.
					patrolPostion = 1;
				}else{
					patrolPostion = -1;
				}
			}
		};
		potrol_postion2.setOnCheckedChangeListener(listener2);

		CompoundButton.OnCheckedChangeListener listener3 = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					potrol_postion1.setChecked(false);
					potrol_postion2.setChecked(false);
					potrol_postion4.setChecked(false);
					potrol_postion5.setChecked(false);
					patrolPostion = 2;
				}else{
					patrolPostion = -1;
				}
			}
		};
		potrol_postion3.setOnCheckedChangeListener(listener3);

		potrol_postion4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					potrol_postion1.setChecked(false);
					potrol_postion2.setChecked(false);
					potrol_postion3.setChecked(false);
					potrol_postion5.setChecked(false);
					patrolPostion = 3;
				}else{
					patrolPostion = -1;
				}
			}
		});
		potrol_postion5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					potrol_postion1.setChecked(false);
					potrol_postion2.setChecked(false);
					potrol_postion3.setChecked(false);
					potrol_postion4.setChecked(false);
					patrolPostion = 4;
				}else{
					patrolPostion = -1;
				}
			}
		});

		AlertCustomDialog alertCustomDialog = 	new AlertCustomDialog(this)
				.setTitle(getResources().getString(R.string.patrol_select_position))
				.setView(view)
				.setCancelable(false)
				.setPositiveButton(R.string.ok,(di, i) -> {
					// -1 means no box is checked, so OK then leaves cmdLen unchanged.
					if(patrolPostion >= 0){
						cmd_data.cmdLen = patrolPostion;
						refreshAllUI();
					}
				})
				.setNegativeButton(R.string.patrol_change_settings, (di, i) -> {
					Intent intent = new Intent();

					Bundle bundle=new Bundle();
					bundle.putSerializable("CameraData",cd);
					bundle.putInt("OpenPatrolPanel",1);
					intent.putExtras(bundle);
					intent.setClass(ZwaveSceneIfThenWhen.this,LiveVideoActivityZ.class);

					ZwaveSceneIfThenWhen.this.startActivityForResult(intent,2, ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_right_newpage,R.anim.slide_in_right_outpage).toBundle());
					// The command is kept in current_cmd_data for when request code 2 returns.
					current_cmd_data = cmd_data;
				})
				.overrideCustomCancelListener(dialog -> {
					dialog.dismiss();
					refreshAllUI();
				}).create();
		return alertCustomDialog;
	}

	private boolean isOverSizeOfSceneIf(){
		// At most 6 IF conditions are allowed. At 6 or more, the alert is shown and true tells the
		// caller the limit is reached.
		if (scene_single_data_new.event_cmd_Status_list.size()<SCENE_IF_MAX_SIZE){
			return false;
		}else {
			AlertCustomDialog alertCustomBuilder = new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setMessage(R.string.reached_the_maximum_number_of_settings).
					setPositiveButton(R.string.ok,(dialog, which) -> { }).create();
			alertCustomBuilder.show();
			return true;
		}
	}

	private boolean isOverSizeOfSceneThen(){
		// The THEN limit of 12 is checked against the count from the view model, not the raw list
		// size.
		int listSize = viewModel.getSceneEventSize(scene_single_data_new.action_cmd_Status_list);
		if (!(listSize >= SCENE_THEN_MAX_SIZE)){
			return false;
		}else {
			AlertCustomDialog alertCustomBuilder = new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setMessage(R.string.reached_the_maximum_number_of_settings).
					setPositiveButton(R.string.ok,(dialog, which) -> { }).create();
			alertCustomBuilder.show();
			return true;
		}
	}

	private boolean checkWhenTriggerTime(){
		// Only schedule methods 0, 1, 2 and 4 count as a trigger time, so 8, 16 and any other
		// value return false.
		if (scene_single_data_new.schedule_method ==  0 ||
				scene_single_data_new.schedule_method == 1 ||
				scene_single_data_new.schedule_method ==  2 ||
				scene_single_data_new.schedule_method ==  4){
			return true;
		}else {
			return false;
		}
	}

	private class WhenButtonClickListener implements View.OnClickListener, View.OnLongClickListener {

		Button btn;
		int position;

		public WhenButtonClickListener(Button btn,int position){
			this.btn=btn;
			this.position=position;
		}

		@Override
		public void onClick(View v) {
			// Current edits are pushed to the view model before leaving for a schedule screen.
			viewModel.updateSceneInfo(scene_single_data_new);

			if (scene_single_data.schedule_method>0){

				if (position>0) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					weekday_flag_state_value=scene_single_data_new.time_weekday_flag;
					schedule_method_value=scene_single_data_new.schedule_method;
					bundle.putSerializable("CameraData", cd);
					bundle.putSerializable("schedule_info", time_info);
					bundle.putInt("weekday_flag_state_value", weekday_flag_state_value);
					bundle.putInt("schedule_method_value", schedule_method_value);

					// The schedule method picks the editor: 4 opens fixed time, 8 or 16 the time
					// picker, 2 every week and 1 every day.
					switch (schedule_method_value){
						case 4:
							intent.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneFixedTime.class);
							break;
						case 8:
						case 16:
							intent.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneWhenSeletetime.class);
							break;
						case 2:
							intent.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneEveryWeek.class);
							break;
						case 1:
							intent.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneEveryDay.class);
							break;
					}
					intent.putExtras(bundle);
					ZwaveSceneIfThenWhen.this.startActivityForResult(intent, 11);
				}else{
					// Position 0 is handled like a scene without a schedule and opens the time
					// picker with only the camera data.
					Intent intent = new Intent();
					Bundle bundle=new Bundle();
					bundle.putSerializable("CameraData",cd);
					intent.putExtras(bundle);
					intent.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneWhenSeletetime.class);

					ZwaveSceneIfThenWhen.this.startActivityForResult(intent, 11);
				}
			}else{
				Intent intent = new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("CameraData",cd);
				intent.putExtras(bundle);
				intent.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneWhenSeletetime.class);

				ZwaveSceneIfThenWhen.this.startActivityForResult(intent, 11);
			}
		}

		@Override
		public boolean onLongClick(View v) {
			// A long press always opens the time picker without schedule extras, whatever the
			// scene's schedule method.
			Intent intent = new Intent();
			Bundle bundle=new Bundle();
			bundle.putSerializable("CameraData",cd);
			intent.putExtras(bundle);
			intent.setClass(ZwaveSceneIfThenWhen.this, ZwaveSceneWhenSeletetime.class);

			ZwaveSceneIfThenWhen.this.startActivityForResult(intent, 11);
			return true;// 返回true，表示之后不会调用onClick方法
		}
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	private class zwave_binery_on_off extends  AsyncTask<String, Void, byte[]>{
		@Override
		protected byte[] doInBackground(String... setup_info_item) {
			byte [] setup_info_data=null;
			DatagramSocket skSocket = null;
			try {
				byte junkSequence=0;
				skSocket = new DatagramSocket();
				// The receive timeout is 43000 ms. On a timeout or any socket error the task
				// returns null, and onPostExecute shows the failure dialog.
				skSocket.setSoTimeout(86000/2);

				// ByteArrayList.list is a static field, so only one frame can be assembled at a
				// time. req_type and send_cmd_data must be set before execute.
				ByteArrayList.list=new ArrayList<Byte>();

				ByteArrayList.list.add((byte) 0xAB);//magic id 0
				ByteArrayList.list.add((byte) 0xCD);	//magic id 1

				ByteArrayList.list.add(junkSequence);	//packet size[2],random junk
				ByteArrayList.list.add(junkSequence);

				ByteArrayList.list.add((byte) 0x02);	//version byte



				//GSS msg header (transparent request)
				ByteArrayList.add2(253);

				//channel
				ByteArrayList.add2(1, channel_number, 1);

				//Session Id
				ByteArrayList.add2(2, setup_info_item[0]);

				//account manager
				ByteArrayList.add2(14, Admin_data[0]);
				// Tags 14 and 15 carry the two entries of Admin_data.
				ByteArrayList.add2(15, Admin_data[1]);

				//request type and request data
				ByteArrayList.add2(248, req_type, req_type.length);
				ByteArrayList.add2(249, send_cmd_data, send_cmd_data.length);

				//end byte
				ByteArrayList.list.add((byte) 0xFE);//frame eof

				//packet size
				int totalSize=ByteArrayList.list.size();
				int dataSize=totalSize-4;
				// Bytes 2 and 3 were reserved as zeros and are filled only now, big-endian, with
				// the size minus the 4 magic and size bytes; a 300-byte frame writes 296 as 0x01,
				// 0x28.
				ByteArrayList.list.set(2, (byte)(dataSize>>8));	//packet size[2]
				ByteArrayList.list.set(3, (byte)(dataSize&0xFF));

				byte [] sendByteBuf= ByteArrayList.getByteArray();


				try {
					// The request goes over UDP to port 6037 on the loopback address.
					final int serviceport=6037;
					InetAddress serverAddr = InetAddress.getByName("127.0.0.1");//IP
					DatagramPacket sendDataPacket = new DatagramPacket(sendByteBuf, totalSize, serverAddr, serviceport);
					try {
						skSocket.send(sendDataPacket);
						byte[] recvByteBuf = new byte[1024 * 1024];
						DatagramPacket revDataPacket = new DatagramPacket(recvByteBuf, recvByteBuf.length);


						skSocket.setReceiveBufferSize(1024*1024);
						skSocket.receive(revDataPacket);
						// The whole 1 MiB buffer is returned untrimmed, so parseReply goes by the
						// length bytes in the header, not the array length.
						setup_info_data=recvByteBuf;
					} catch (InterruptedIOException iioe) {

						Log.i("ZwaveSceneIfThenWhen","b sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e("ZwaveSceneIfThenWhen", "IOException, ie = " + ie.toString());

					}
				} catch (UnknownHostException uhe) {
					Log.e("ZwaveSceneIfThenWhen", "UnknownHostException, uhe = " + uhe.toString());

				}
			} catch (SocketException se) {
				Log.e("ZwaveSceneIfThenWhen", "SocketException = " + se.toString());

			} finally {
				if(skSocket != null)
					skSocket.close();
			}

			return setup_info_data;
		}

		@Override
		protected void onPostExecute(byte[] result) {
			if(result == null){
				// Dismiss can throw when the dialog's window is already gone, so those exceptions
				// are logged and ignored before the next dialog is shown.
				try{if(custom_dialog != null){ if(custom_dialog.isShowing())custom_dialog.dismiss();}}
				catch(NullPointerException e){Log.i("ZwaveSceneIfThenWhen",e.toString());}
				catch(IllegalArgumentException e){Log.i("ZwaveSceneIfThenWhen",e.toString());}
				catch(WindowManager.BadTokenException e){Log.i("ZwaveSceneIfThenWhen",e.toString());}
				AlertCustomDialog adb = new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setMessage(R.string.set_zwave_failed).setCancelable(false).setPositiveButton(R.string.ok,(dialog, which) -> {
					if(is_save_change_finish){
					}
				}).setCancelButtonGone().create();
				adb.show();
				// Every branch sets result -1, which is Activity.RESULT_OK, so the caller cannot
				// tell success from failure by the result code alone.
				setResult(-1);
			}else if(parseReply(result) == 0){
				try{if(custom_dialog != null){ if(custom_dialog.isShowing())custom_dialog.dismiss();}}
				catch(NullPointerException e){Log.i("ZwaveSceneIfThenWhen",e.toString());}
				catch(IllegalArgumentException e){Log.i("ZwaveSceneIfThenWhen",e.toString());}
				catch(WindowManager.BadTokenException e){Log.i("ZwaveSceneIfThenWhen",e.toString());}
				is_save_change_finish=false;

				setResult(-1);

				finish();
			}else{
				try{if(custom_dialog != null){ if(custom_dialog.isShowing())custom_dialog.dismiss();}}
				catch(NullPointerException e){Log.i("ZwaveSceneIfThenWhen",e.toString());}
				catch(IllegalArgumentException e){Log.i("ZwaveSceneIfThenWhen",e.toString());}
				catch(WindowManager.BadTokenException e){Log.i("ZwaveSceneIfThenWhen",e.toString());}
				AlertCustomDialog adb = new AlertCustomDialog(ZwaveSceneIfThenWhen.this).setMessage(R.string.set_zwave_failed).setCancelable(false).setPositiveButton(R.string.ok,(dialog, which) -> {
				}).setCancelButtonGone().create();
				adb.show();
				setResult(-1);
			}
		}



		// 解析回复
		int parseReply(byte[] pkt) {
			// 校验
			if ((pkt[0] != (byte) (0xAB & 0xFF)) || (pkt[1] != (byte) (0xCD & 0xFF))) {
				Log.e("ZwaveSceneIfThenWhen", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}
			if (1 != pkt[6]) {
				Log.e("ZwaveSceneIfThenWhen", String.format("message format version %d incorrect", pkt[6]));
				return -2;
			}
			// 254 is the transparent reply message type
			if (254 != Utility.toUnsigned(pkt[5])) {
				Log.e("ZwaveSceneIfThenWhen",
						String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
				return -3;
			}

			int nameLen = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]); // length of message body
			int packetSize = nameLen;
			int i = 6;

			if (NewHomeListPage.Debug_only) {
				for (int j = 0; j < nameLen; j++) {
					Log.i("ZwaveSceneIfThenWhen", String.format("data [%d] = 0x%x", j, pkt[j]));
				}
			}
			int modelID = 0;
			int responseCode = 1;
			int failedReason = 1;
			int errorCode = 0;

			while (i < packetSize) {

				// The body is a run of tag, length, value fields, and i skips 2 plus the length
				// byte; a field with len 3 at index 10 puts the next tag at index 15.
				int tag = pkt[i];
				int len = Utility.toUnsigned(pkt[i + 1]);

				switch (tag) {
					case 9: // response code
						responseCode = pkt[i + 2];
						break;

					case 10: // failed reason
						failedReason = pkt[i + 2];
						break;

					case 102: // error code
						// The error code is two bytes, big-endian: 0x01, 0x2C gives 300.
						errorCode = (Utility.toUnsigned(pkt[i + 2]) << 8) + Utility.toUnsigned(pkt[i + 3]);
						break;

					default:
						break;
				}
				i += (2 + len);
			}
			if (0 != errorCode) {
				responseCode = 0;
				failedReason = 0;
			}
			Log.d("ZwaveSceneIfThenWhen", "Parse done!");
			// Returns 0 on success, or -1, -2 or -3 for a bad magic, version or type. Otherwise it
			// returns failedReason, which stays 1 when no tag 10 arrives.
			if (0 == responseCode) {
				Log.i("ZwaveSceneIfThenWhen", String.format("Play success! modelID = %d", modelID));
				return 0;
			} else {
				Log.e("ZwaveSceneIfThenWhen", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
				return failedReason;
			}
		}
	}

	private int adjustSeekbarScaleForCurtains(int p) {
		// Rounds to the nearest 10 with halves going up, and 0 stays 0: 44 gives 40 and 45 gives
		// 50.
		return (p == 0) ? 0 : (10 * ((int) (p / 10f + 0.5d)));
	}
}
