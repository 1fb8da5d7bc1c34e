package com.cydenex.mCamView2;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class TuyaLiveVideoActivityZ extends FragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,NetworkStateReceiver.NetworkStateReceiverListener,
ZwaveDeviceUpdateListener.LiveUpdateListener,
TuyaLiveFunctionManager.SimpleOnGestureListener,
TextureViewScaler.OnDoubleTapPosition{

	private CameraData gatewayCameraData;
	ZwaveParseData zData_get;
	String[] Admin_data = new String[2];
	Map<String, String> disable_nodeID_map=null;
	ZwaveShareData shareData = ZwaveShareData.instance();
	boolean is_wait_main_room_progress_btn = false;
	long room_progressBtn_wait_systime = 0;
	Button current_room_progressBtn = null;
	private DatagramSocket sock_6037 = null;
	private int position = 0;

	private class SetZwavePushSettingstatusTask extends AsyncTask<String, Void, byte[]> {
		String push_register = SplashScreen.registrationId;
		String deviced_ID = SplashScreen.deviceId;
		String igetui_app_key = NewHomeListPage.app_key;
		String igetui_master_secret = NewHomeListPage.master_secret;
		String igetui_client_id = NewHomeListPage.client_id;

		@Override
		protected byte[] doInBackground(String... params) {

			// The client id falls back to the gateway's register id only when it was never set.
			if(NewHomeListPage.support_igetui) {
				if(igetui_client_id==null)
					igetui_client_id = gatewayCameraData.registerId;
			}

			int event_push_count = 0;
			String camid = params[0];

			if(NewHomeListPage.Debug_only) {
				Log.i("TuyaLiveVideoActivityZ","push_register ====="+push_register);
				Log.i("TuyaLiveVideoActivityZ","push_deviced ====="+deviced_ID);
			}


			byte[] send = null;
			InetAddress servAddr = null;
			try {
				// The receive below blocks for at most 35 seconds. A timeout ends up in the
				// InterruptedIOException branch, and the task returns null.
				sock_6037.setSoTimeout(35*1000);
				// Replacing the static list makes sure no bytes from an earlier message are sent
				// with this one.
				ByteArrayList.list = new ArrayList<Byte>();
				ByteArrayList.list.add((byte)0xAB);
				ByteArrayList.list.add((byte)0xCD);
				// These two bytes are placeholders, overwritten once the message size is known.
				ByteArrayList.list.add((byte)0); //msg length high byte
				ByteArrayList.list.add((byte)0); //msg length low byte
				ByteArrayList.list.add((byte)2);
				ByteArrayList.add2(164);
				ByteArrayList.add2(2, camid);
				ByteArrayList.add2(14, Admin_data[0]);//user name.
				ByteArrayList.add2(15, Admin_data[1]);//password
				// Either the three igetui fields or the single registration token is sent, never
				// both.
				if(NewHomeListPage.support_igetui){
					ByteArrayList.add(211, igetui_app_key);
					ByteArrayList.add(212, igetui_client_id);
					ByteArrayList.add(213, igetui_master_secret);
				}
				else {
					ByteArrayList.add2(165, push_register);
				}
				ByteArrayList.add2(210, deviced_ID);
				ByteArrayList.add2(166, gatewayCameraData.push_event);
				ByteArrayList.add2(176, gatewayCameraData.name);

				String current_camid = ""+gatewayCameraData.camId;
				// This is null when the gateway has no recorded events, and then only a zero count
				// is sent.
				Map<String, LinkedList<ZwaveEventObject>> node_events_map = shareData.nodeID_map.get(current_camid);
				ArrayList<byte[]> event_push_list =null;

				if(node_events_map!=null)
				{
					event_push_list =new ArrayList<byte[]>();
					for(int count=0;count<zData_get.node_count;count++)
					{
						String  node_id=""+zData_get.ZwaveAllInfoDataArray.get(count).node_id;
						// This lookup needs disable_nodeID_map to be set whenever the gateway has
						// recorded events.
						if(disable_nodeID_map.get(node_id)==null)//never push disabled node.
						{
							LinkedList<ZwaveEventObject> events = node_events_map.get(node_id);
							if(events!=null&&events.size()>0)
							{
								int size =events.size();
								for(int i=0;i<size;i++)
								{
									event_push_count++;
									// The char cast keeps the count in 0..65535, so it wraps to 0
									// after 65535 events.
									event_push_count=(char)event_push_count;
									if(1 == zData_get.ZwaveAllInfoDataArray.get(count).support_notification_type)

									{
										if(events.get(i).cmd_class==0x30)
											event_push_list.add((events.get(i)).getEventArray(1));
										else
											event_push_list.add((events.get(i)).getEventArray(0));
									}
									else
									{
										event_push_list.add((events.get(i)).getEventArray(0));
									}
								}
							}
						}
					}
					// The event list is added only when at least one event was collected, but the
					// count field below is always sent, even when it is 0.
					if(event_push_count>0)
						ByteArrayList.add2(215, event_push_list);
				}
				ByteArrayList.add2(214,(char)event_push_count,1);

				ByteArrayList.list.add((byte)0xFE);
				int size = ByteArrayList.list.size();
				// The length is patched in only after the trailing 0xFE has been appended, and it
				// excludes the two magic bytes and the two length bytes. A 40-byte message is
				// stored as 36, so byte 2 becomes 0x00 and byte 3 becomes 0x24.
				ByteArrayList.list.set(2, (byte)((size-4)>>8));
				ByteArrayList.list.set(3, (byte)((size-4)&0xff));
				send = ByteArrayList.getByteArray();
				Log.i("TuyaLiveVideoActivityZ","info camid  ="+camid);
				Log.i("TuyaLiveVideoActivityZ","info push_register  ="+push_register);
				Log.i("TuyaLiveVideoActivityZ","info deviced_ID Len ="+deviced_ID);
				Log.i("TuyaLiveVideoActivityZ","info push_trigger  ="+gatewayCameraData.push_event);
				try {
					servAddr = InetAddress.getByName("127.0.0.1");
					DatagramPacket sendPack = new DatagramPacket(send, size, servAddr, 6037);

					try {
						sock_6037.send(sendPack);
						// Replies longer than 1514 bytes are cut off. The whole buffer is
						// returned, so parsing is bounded by the reply's length field and the
						// buffer size.
						byte[] msg = new byte[1514];
						DatagramPacket recv = new DatagramPacket(msg, msg.length);
						sock_6037.receive(recv);
						return msg;
					}catch(InterruptedIOException iie){
						//timeout
					}catch(IOException ie){
						Log.e("TuyaLiveVideoActivityZ","IOException, ie = " + ie.toString());
					}
				} catch (UnknownHostException uhe) {
					Log.e("TuyaLiveVideoActivityZ","UnknownHostException, uhe = " + uhe.toString());
				}
			} catch (SocketException e) {
				Log.e("TuyaLiveVideoActivityZ","SocketException = " + e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(byte[] result) {
			if (result != null) {
				// 0 means success. The negative header errors fall into the default message.
				int errId  = parseReply(result);
				stopRoomItemAnimation();
				if (0 != errId) {
					int reason = errId;
					switch(errId)
					{
						default: //other errors
							errId = R.string.getsettings_get_Other_settings_failed;
							break;
						case 4:
							errId = R.string.settings_updated_failed;
							break;
						case 5:
							errId = R.string.get_settings_failed;
							break;
						case 26:
							errId = R.string.usernameerror;
							break;
					}
					Log.e("TuyaLiveVideoActivityZ","Faield reason = "+reason+". errId = " + errId);
				}
			}
		}

		int parseReply(byte[] pkt){
			if (pkt[0] != (byte)0xAB ||
					pkt[1] != (byte)0xCD){
				Log.e("TuyaLiveVideoActivityZ",String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",pkt[0],pkt[1]));
				return -1;
			}
			if (1 != pkt[4]){
				Log.e("TuyaLiveVideoActivityZ",String.format("message format version %d incorrect",pkt[4]));
				return -2;
			}
			if (164 != Utility.toUnsigned(pkt[5])) {
				Log.e("TuyaLiveVideoActivityZ", String.format("message type %d isn't GSS_MSG_ZWAVE_REGISTER_TOKEN_WITH_CAMID(%d)",
						pkt[5], 164));
				return -3;
			}

			int msgLength = (((int)pkt[2] << 8) + pkt[3]);
			int i = 6;
			int modelID = 0;
			// Both start at 1, so a reply without a response code counts as a failure with reason
			// 1.
			byte responseCode = 1;
			byte failedReason = 1;
			// Each field is a type byte, a length byte, then the value, and only the first value
			// byte is read. A field of type 9 and length 1 at i=6 has its value at pkt[8], and the
			// next field starts at 9.
			while (i < msgLength && i + 2 < pkt.length)
			{
				switch (pkt[i]) {
					case 40:
						modelID = pkt[i + 2];
						break;
					case 9:
						responseCode = pkt[i + 2];
						break;
					case 10:
						failedReason = pkt[i + 2];
						break;
					case 1:
						// known variable, nothing to read from it
						break;
					// parseReply runs from onPostExecute, so touching the button here happens on
					// the UI thread.
					case (byte)0xE2:
						Log.i("TuyaLiveVideoActivityZ","push is OK ?"+pkt[i + 2]);
						if(current_room_progressBtn!=null)
						{
							room_progressBtn_wait_systime = 0;
							is_wait_main_room_progress_btn =false;
							AnimationDrawable progressAnimation = (AnimationDrawable)current_room_progressBtn.getBackground();
							// The button is hidden and released only while its animation is still
							// running.
							if (progressAnimation.isRunning()) {
								progressAnimation.stop();
								current_room_progressBtn.setVisibility(View.GONE);
								current_room_progressBtn = null;
							}
						}
						break;
					default:
						Log.e("TuyaLiveVideoActivityZ",String.format("unknown variable 0x%x",pkt[i]));
				}
				int len = Utility.toUnsigned(pkt[i + 1]);
				i += len + 2;
			}
			Log.d("TuyaLiveVideoActivityZ","Parse done!");
			if (0 == responseCode) {
				Log.i("TuyaLiveVideoActivityZ",String.format("Play success! modelID = %d", modelID));
				return 0;
			} else {
				Log.e("TuyaLiveVideoActivityZ",String.format("responseCode = %d, failedReason = %d",
						responseCode, failedReason));
				return failedReason;
			}
		}
	}

	private class pauseConnection extends AsyncTask<String, Void, byte[]> {
		@Override
		protected byte[] doInBackground(String... params) {

			// The channel is marked paused before the request is sent, so it stays paused even if
			// sending fails.
			updateConntrollerChannelStatus(VideoChannelManager.ChannelStatus.PAUSE);

			Log.i("TuyaLiveVideoActivityZ","pauseConnection");
			InetAddress servAddr = null;
			byte[] send = null;
			// The camid must have at least 9 ASCII bytes, or the array below throws.
			byte[] idbytes = EncodingUtils.getAsciiBytes(gatewayCameraData.camId);
			// pause request: header, channel of the gateway, first 9 bytes of its camid, trailer
			send = new byte[]{(byte)0xAB, (byte)0xCD, (byte)0x00, (byte)21, (byte)1, (byte)5, (byte)1, (byte)1, 
					(byte)VideoChannelManager.getInstance().getChanel(gatewayCameraData.camId)
					, (byte)2, (byte)10, idbytes[0], idbytes[1], idbytes[2], idbytes[3], idbytes[4], idbytes[5], idbytes[6], idbytes[7], idbytes[8], (byte)0, 
					(byte)3, (byte)1, (byte)0, (byte)0xFE
			};
			try {
				servAddr = InetAddress.getByName("127.0.0.1");
				// The array holds 25 bytes, which matches the length byte 21 plus the four header
				// bytes.
				DatagramPacket sendPack = new DatagramPacket(send, 25, servAddr, 6037);

				try {
					sock_6037.send(sendPack);
					Log.i("TuyaLiveVideoActivityZ","pauseConnection sent!");

					// The native session ends only after the pause request was sent without an
					// IOException.
					NativeGSSc.native_end();
				}
				catch(IOException ie){
					Log.e("TuyaLiveVideoActivityZ","IOException, ie = " + ie.toString());
				}

			} catch (UnknownHostException uhe) {
				Log.e("TuyaLiveVideoActivityZ","UnknownHostException, uhe = " + uhe.toString());
			}
			return null;
		}

	}


	private class RoomTempClickListener implements View.OnClickListener{

		String text;
		String scale;
		int position;

		ZwaveRoomInfoData room_data;
		private RoomTempClickListener(int position,String text,String scale,ZwaveRoomInfoData room_data)
		{
			this.position=position;
			this.text = text;
			this.scale=scale;
			this.room_data=room_data;

		}
		@Override
		public void onClick(View v) {
			// This expects a "value,scale" string, with the scale in the second field.
			String temp_sensors_str = getSensorValueForSingleRoom(room_data);
			String[] sensor_args = temp_sensors_str.split(",");

			// Each click flips the stored scale. If the sensor already reports in the target
			// scale, its raw value is shown unchanged.
			if(gatewayCameraData.temperature_scale_is_Celsius ==0)//change to ->Celsius C
			{
				gatewayCameraData.temperature_scale_is_Celsius = 1;
				if(sensor_args[1].equals("\u00B0C"))
				{
					Room_temperature_text[position].setText(sensor_args[0]);
				}
				else {

					Double temp = Double.parseDouble(sensor_args[0]);
					// For example, 71 °F gives 21.67, which is shown as 22.
					temp = ((temp - 32) * 5 / 9);
					scale ="\u00B0C";
					int a = (int) Math.round(temp);
					Room_temperature_text[position].setText(new Integer(a).toString());
				}
			}
			else if(gatewayCameraData.temperature_scale_is_Celsius ==1)
			{
				gatewayCameraData.temperature_scale_is_Celsius = 0;
				if(sensor_args[1].equals("\u00B0F"))
				{
					Room_temperature_text[position].setText(sensor_args[0]);
				}
				else {
					Double temp = Double.parseDouble(sensor_args[0]);
					// For example, 20 °C gives 68.
					temp = (temp * 9 / 5) + 32;
					scale = "\u00B0F";
					int a = (int) Math.round(temp);
					Room_temperature_text[position].setText(new Integer(a).toString());
				}
			}

			updateZwaveRoomSensorUI();

		}

	}

	private class SwitchButtonClickListener implements  View.OnClickListener{

		ZwaveAllInfoData.CmdStatus cmd_data;
		int node_id;
		Button btn;
		Button progress_btn;
		public SwitchButtonClickListener() {
		};
		public SwitchButtonClickListener(ZwaveAllInfoData.CmdStatus cmd_data,Button btn,int node_id,Button progress_btn) {

			this.cmd_data=cmd_data;
			this.btn=btn;
			this.node_id = node_id;
			this.progress_btn = progress_btn;
		}

	}
}
