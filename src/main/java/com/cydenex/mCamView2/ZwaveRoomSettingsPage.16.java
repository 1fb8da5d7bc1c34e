package com.cydenex.mCamView2;

import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveRoomSettingsPageViewModel;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ZwaveRoomSettingsPage extends FragmentActivity implements AbsListView.OnScrollListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
	CustomProgressDialog custom_dialog;

	ListView list;
	boolean button_parse_done;
	ClearableEditText  room_name;
	String old_room_name;
	CameraData cd;
	String[] Admin_data = new String[2];
	private ArrayList<DeviceDetailIFace> itemDataForConfio = new ArrayList<DeviceDetailIFace>();
	int gotoSettingPosition;
	ZwaveShareData shareData=ZwaveShareData.instance();
	boolean is_wait_progress_btn = false;
	int resend_cmd_times = 0;
	int resend_cmd_Max_times = 0;
	int resend_cmd_data_position = 0;
	ZwaveAllInfoData.CmdStatus resend_cmd_data = null;
	boolean thread_done = false;
	boolean do_parse = false;
	private boolean isFromGroup;
	private ZwaveRoomSettingsPageViewModel viewModel;

	private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {
		boolean cancelled = false;

		@Override
		protected void onPreExecute() {
			try {
				// Showing the dialog can fail when the window is gone; those errors are logged and
				// the request still runs.
				if ( custom_dialog != null && ! custom_dialog.isShowing() ) custom_dialog.show();
			} catch ( NullPointerException e ) {
				Log.i("ZwaveRoomSettingsPage", e.toString());
			} catch ( IllegalArgumentException e ) {
				Log.i("ZwaveRoomSettingsPage", e.toString());
			} catch ( android.view.WindowManager.BadTokenException e ) {
				Log.i("ZwaveRoomSettingsPage", e.toString());
			}
		}

		@Override
		protected byte[] doInBackground(String... params) {
			Byte one= 1;
			Byte zero= 0;
			String scAddress = params[0];

			DatagramSocket sock = null;
			try
			{
				sock = new DatagramSocket();			
				// If no reply comes within 10 seconds, receive throws a timeout, which the
				// InterruptedIOException catch handles, so the task yields null and the error
				// dialog is shown.
				sock.setSoTimeout(10 * 1000);

				// The builder list is static and shared, so each request replaces it before adding
				// bytes.
				ByteArrayList.list = new ArrayList<Byte>();
				ByteArrayList.list.add((byte)0xab);		
				ByteArrayList.list.add((byte)0xcd); 
				ByteArrayList.list.add(zero );		
				ByteArrayList.list.add(zero );		
				ByteArrayList.list.add(one);	
				ByteArrayList.list.add( (byte) 88); 
				ByteArrayList.list.add((byte)1);
				ByteArrayList.list.add((byte)1);
				ByteArrayList.list.add((byte)1);

				// body
				ByteArrayList.add(2, scAddress);	
				ByteArrayList.add(14, Admin_data[0]);	
				ByteArrayList.add(15, Admin_data[1]);	
				ByteArrayList.list.add((byte)0xfe);	

				int packetlen = ByteArrayList.list.size();
				// Only byte 3 carries the length, and it counts everything after the 4-byte
				// header, trailer included: a 40-byte packet stores 36. Byte 2 stays zero, so that
				// count must fit in one byte.
				ByteArrayList.list.set(3, (byte) (packetlen - 4));
				byte[] buffer = ByteArrayList.getByteArray();

				String hostname = "127.0.0.1";
				InetAddress dest;
				try
				{
					dest = InetAddress.getByName(hostname);
					// The request goes to the loopback address on port 6037, and only the first
					// reply datagram is read.
					DatagramPacket requestPkt = new DatagramPacket(buffer, packetlen, dest, 6037);
					try
					{
						sock.send(requestPkt);
						byte[] replyBuf = new byte[1514];
						DatagramPacket recvPkt = new DatagramPacket(replyBuf, replyBuf.length);
						sock.receive(recvPkt);

						return replyBuf;
					}
					catch (InterruptedIOException iioe)
					{
						Log.i("ZwaveRoomSettingsPage", "sock.receive timeout!!!");
					}
					catch (IOException ie)
					{
						Log.e("ZwaveRoomSettingsPage", "IOException, ie = " + ie.toString());
					}
				}
				catch (UnknownHostException uhe)
				{
					Log.e("ZwaveRoomSettingsPage", "UnknownHostException, uhe = " + uhe.toString());
				}
			}
			catch (SocketException se)
			{
				Log.e("ZwaveRoomSettingsPage", "SocketException = " + se.toString());
			}
			finally
			{
				if ( sock != null )
				{
					sock.close();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(byte[] result) {
			// A task flagged as cancelled drops its result and touches no UI.
			if(cancelled)	return;	
			if ( result == null) {
				new MsgDialog(ZwaveRoomSettingsPage.this, R.string.error, R.string.get_settings_failed, false, R.string.ok, (dialog, which) -> {
							viewModel.deSelectRoomOrGroup();
							finish();
				}).Show();
			} else {
				// 0 means success, -1 to -3 mean a bad header, and any other value is the reply's
				// failed reason.
				int error_index = parseReply(result) ;
				if( error_index == 0 ){
					// The credentials are stored only after the reply reports success.
					cd.save_account=Admin_data[0];
					cd.save_password=Admin_data[1];
					send_zwave_cmd(5, 0, 0, 0, 0, 0, 0, 0, 0, 0);
				} else {
					int error_string_index = 0;
					switch(error_index) {
					case 4 : error_string_index = R.string.settings_updated_failed; break ;
					case 5 : error_string_index = R.string.get_settings_failed; break ;
					case 26 : error_string_index = R.string.usernameerror; break ;
					default : error_string_index = R.string.getsettings_get_Other_settings_failed; break ;
					}

					Log.e("ZwaveRoomSettingsPage", "Faield reason = "+error_index+". errId = "+error_string_index) ;

					// A username error reopens dialog 3 instead of closing the page, so the user
					// can enter the credentials again.
					if( error_index == 26 ){
						new MsgDialog(ZwaveRoomSettingsPage.this, R.string.error, error_string_index, false, R.string.ok, (dialog, which) -> {
										createDialog(3).show();
						}).Show();
					} else {
						new MsgDialog(ZwaveRoomSettingsPage.this, R.string.error, error_string_index, false, R.string.ok, (dialog, which) -> {
									viewModel.deSelectRoomOrGroup();
									finish();
						}).Show();
					}
				}
			}
		}

		int parseReply(byte[] pkt)
		{
			final int MSG_FORMAT_VERSION = 1;
			final int CUSTOMIZE_SETTINGS_ERROR_CODE_KEY = 9;
			final int CUSTOMIZE_SETTINGS_FAILED_REASON_KEY = 10;
			final int MODEL_ID_KEY = 40;
			final int GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP = 89;

			//Parse header
			if ( (pkt[0] != (byte)0xAB) || (pkt[1] != (byte)0xCD) )
			{
				// magic id of the message isn't correct
				Log.e("ZwaveRoomSettingsPage", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
				return -1;
			}

			// get message format version and check it
			byte ver = pkt[4];
			if ( MSG_FORMAT_VERSION != ver )
			{
				Log.e("ZwaveRoomSettingsPage", String.format("message format version %d incorrect", ver));
				return -2;
			}

			// get message type and check it
			int msgType = Utility.toUnsigned(pkt[5]);
			// The request goes out as type 88, and only a type-89 reply is accepted.
			if ( GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP != msgType )
			{
				Log.e("ZwaveRoomSettingsPage", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", pkt[5], GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP));
				return -3;
			}

			//Get end_index of this message
			int end_index = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);

			//parse the TLV content of this message; response code and failed reason default to 1 (failure)
			int index;
			int modelId = 0;
			int errcode = 1;
			int fail_reason = 1;

			// Each entry is type, length, value, so the next entry starts length + 2 bytes on:
			// type 9 with length 1 at index 6 moves to index 9.
			for ( index = 6; index < end_index; index += ( Utility.toUnsigned(pkt[index+1])+2 ) )
			{
				switch ( Utility.toUnsigned(pkt[index]) )
				{
				case CUSTOMIZE_SETTINGS_ERROR_CODE_KEY:
					// The value is kept as a signed byte, so values over 127 come out negative.
					errcode = pkt[index+2];
					break;
				case CUSTOMIZE_SETTINGS_FAILED_REASON_KEY:
					fail_reason = pkt[index+2];
					break;
				case MODEL_ID_KEY:
					modelId = pkt[index+2];
					break;
				}
			}

			Log.d("ZwaveRoomSettingsPage", "Parse done!");

			// The error code and failed reason both start at 1, so a reply without the error-code
			// entry counts as a failure.
			if ( errcode != 0 )
			{
				Log.e("ZwaveRoomSettingsPage", String.format("admin responseCode = %d, failedReason = %d", errcode, fail_reason));
				return fail_reason;
			}

			Log.i("ZwaveRoomSettingsPage", String.format("Play success! modelID = %d", modelId));
			return 0;
		}
	}

	// Waits up to 35 seconds for the reply to be parsed, then notifies handler_button.
	public class Button_parse35s extends Thread {
		public void run() {
			Long atStartTime = System.currentTimeMillis();

			// thread_done is a shared field, so starting either wait thread resets the flag for
			// both.
			thread_done = false;

			while(!thread_done) {
				try {
					sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				if( atStartTime != null ) {
					// After 35 seconds, message 1 reports a timeout; clearing atStartTime makes
					// this fire only once.
					if( (35*1000) < System.currentTimeMillis()-atStartTime ) {
						try{
							handler_button.sendEmptyMessage(1);
							thread_done = true;
							atStartTime = null;
							resend_cmd_data = null;
							resend_cmd_data_position = 0;
							resend_cmd_Max_times = 0;
							resend_cmd_times = 0;
						} catch ( Exception e ) { 
							e.printStackTrace(); 
						}
					}
				}

				if( do_parse == true ) {								
					Log.i("ZwaveRoomSettingsPage", "Parse success Thread to Handler");
					if( button_parse_done == true ) {
						try{
							resend_cmd_data = null;
							resend_cmd_data_position = 0;
							resend_cmd_Max_times = 0;
							resend_cmd_times = 0;
							// Message 0 reports success, and the resend state is cleared before
							// the loop ends.
							handler_button.sendEmptyMessage(0);
							thread_done = true;
						} catch ( Exception e ) { e.printStackTrace(); }
					}
				}
			}
		}
	}

	// Waits up to 20 seconds for the reply to be parsed, resending the command while reSendCmd asks for it.
	public class Button_parse extends Thread {
		public void run() {
			Long atStartTime = System.currentTimeMillis();

			thread_done = false;

			while(!thread_done) {
				try {
					sleep(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}				

				if( atStartTime != null ) {
					if( (20*1000) < System.currentTimeMillis()-atStartTime ) {
						try{
							// Message 1 reports a timeout and ends the loop, even if resends are
							// still pending.
							handler_button.sendEmptyMessage(1);
							thread_done = true;

							try {	
								resend_cmd_data = null;
								resend_cmd_data_position = 0;
								resend_cmd_Max_times = 0;
								resend_cmd_times = 0;
							} catch(Exception e) {
							}											
							atStartTime = null;	
						} catch ( Exception e ) { 
						}
					}
				}

				if( do_parse == true ) {								
					Log.i("ZwaveRoomSettingsPage", "Parse success Thread to Handler");
					if( button_parse_done == true ) {
						try{
							// A resend clears do_parse and keeps waiting, but the start time is
							// not reset, so every resend shares the same 20-second window.
							if( reSendCmd(false) ) {
								do_parse = false;
								continue;
							} else {
								resend_cmd_data = null;
								resend_cmd_data_position = 0;
								resend_cmd_Max_times = 0;
								resend_cmd_times = 0;								
								handler_button.sendEmptyMessage(0);
								thread_done = true;
							}
						} catch ( Exception e ) { 
						}												
					}
				}
			}
		}
	}

	 class ConfioListAdapter extends BaseAdapter {
		 /**
		  * count alone sets the row count, so itemDataForConfio must hold at least count entries.
		  */
		 int count=0;
		 private class ViewHolder
		 {
			 Button listview;
			 TextView  listInactive;
			 TextView  listname;
			 TextView room_name;
			 Button listRemoveBt;
			 ImageView progress_btn;
			 ImageView colorView ;
			 ImageView forware_image ;
			 ImageView maskView ;
			 TextView thermostatTempValueTextView;
		 }

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			ConfioListAdapter.ViewHolder holder = null;
			if(convertView == null){
				holder = new ConfioListAdapter.ViewHolder();

				view = LayoutInflater.from(ZwaveRoomSettingsPage.this).inflate(R.layout.zwave_new_info_item_ui, null);
				ViewGroup relayout=(ViewGroup)view.findViewById(R.id.relayout);
				shareData.setFont(relayout,AppUtils.getTypefaceByCustom(getAssets()));             
				holder.listview = (Button) view.findViewById(R.id.zwave_info_icon);
				holder.listRemoveBt =(Button) view.findViewById(R.id.zwave_remove_device_bt);
				holder.listInactive = (TextView) view.findViewById(R.id.zwave_inactive);
				holder.listname = (TextView) view.findViewById(R.id.zwave_name);
				holder.room_name = (TextView) view.findViewById(R.id.zwave_room_name);
				holder.thermostatTempValueTextView = (TextView) view.findViewById(R.id.thermostat_temp_value);
				holder.progress_btn = (ImageView) view.findViewById(R.id.zwave_button_progress);
				holder.colorView = (ImageView) view.findViewById(R.id.zwave_color_image);
				holder.forware_image = (ImageView) view.findViewById(R.id.forware_image);
				holder.maskView =(ImageView) view.findViewById(R.id.zwave_icon_mask);
				view.setTag(holder);
			}  else{
				view = convertView;
				holder = (ConfioListAdapter.ViewHolder) view.getTag();
			}
			
			if(isFromGroup){
				holder.room_name.setText(getResources().getString(R.string.group) +" : " + old_room_name);
			}else{
				holder.room_name.setText(getResources().getString(R.string.room) +" : " + old_room_name);
			}

			// The listener is set again on every bind, so a recycled view uses its current
			// position.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(custom_dialog != null && ! custom_dialog.isShowing()){					
						custom_dialog.show();
					}
					gotoSettingPosition = position;

					if(is_wait_progress_btn) {
						is_wait_progress_btn = false; 
					}

					// The progress dialog stays up while the device is fetched again by its node
					// id.
					viewModel.reGetDeviceByNodeId(cd, itemDataForConfio.get(position).getNodeId());
				}
			});

			holder.listRemoveBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			return view;
	 }

		 }
}
