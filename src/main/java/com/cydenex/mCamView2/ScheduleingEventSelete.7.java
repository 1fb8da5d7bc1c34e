package com.cydenex.mCamView2;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsscheduleingData;
import com.cydenex.utility.SupportModelData;
import com.cydenex.utility.Utility;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ScheduleingEventSelete extends SVFragment {
	CameraData cd;
	int[] channel_number = {0,0};
	SupportModelData smd;
	OtherSettingsscheduleingData ossd;
	char ss;
	String[] Admin_data = new String[2];
	private boolean needAddFixedIp = false;
	private int fixedIp;
	int support_speaker;
	int support_temperature;
	Bundle bundle;
	Button update_bt;
	String schedule_name;
	
	/**
	 * Sends this fragment's schedule settings as one UDP request to a local service and reports
	 * the reply. The body layout depends on cd.support_schedule_v2.
	 */
	private class SetOtherSettingsScheduleSchedulingTask extends AsyncTask<String, Void, byte[]> {
		@Override
		protected void onPreExecute() {
			//Show loading
			showLoadingDialog();
		}
		
		@Override
		protected byte[] doInBackground(String... content) {
			String IpStr = content[0];
			DatagramSocket sock = null;
			
			try {
				sock = new DatagramSocket();
				// A reply not received within 20 seconds makes receive() throw a
				// SocketTimeoutException, which the InterruptedIOException handler catches and
				// turns into a null result.
				sock.setSoTimeout(20000);
			} catch (SocketException e) {
				Log.e("ScheduleingEventSelete", "SocketException = " + e.toString());
				if (sock != null) {
					sock.close();
				}
				return null;
			}
			
			byte spareByte = 0;

			//Header (magic id, LengthHigh, LengthLow)
			ByteArrayList.list = new ArrayList<Byte>();
			ByteArrayList.list.add((byte)0xAB);
			ByteArrayList.list.add((byte)0xCD);
			// These two bytes hold the length and are filled in at the end, once the body size is
			// known.
			ByteArrayList.list.add(spareByte);
			ByteArrayList.list.add(spareByte);	

			// The v2 layout writes its variables with the add2 helpers, while the v1 layout writes
			// them with add and raw bytes. The two branches are not interchangeable.
			if(1==cd.support_schedule_v2)
			{
				//protocol version
				ByteArrayList.list.add((byte)0x02);
				
				ByteArrayList.add2(0xfd);
				
				ByteArrayList.add2(1, channel_number,1);

				
				//request content
				ByteArrayList.add2(0x02,IpStr);
				
				//variable "Username"
				ByteArrayList.add2(0x0e, Admin_data[0]);
				
				//variable "Password"
				ByteArrayList.add2(0x0f, Admin_data[1]);
			}
			else
			{
				//protocol version
				ByteArrayList.list.add((byte)0x01);

				//message type
				ByteArrayList.list.add((byte)0x7a);
				
				//variable 0x01
				ByteArrayList.list.add((byte)0x01);
				//Data length 1
				ByteArrayList.list.add((byte)0x01);
				//value
				ByteArrayList.list.add((byte)0x01);
				
				//request content
				ByteArrayList.add(0x02,IpStr);

				//variable "Username"
				ByteArrayList.add(0x0e, Admin_data[0]);
				//variable "Password"
				ByteArrayList.add(0x0f, Admin_data[1]);

				ByteArrayList.list.add((byte)0x6c);
				ByteArrayList.list.add((byte)0x04);
				ByteArrayList.list.add(spareByte);
				ByteArrayList.list.add(spareByte);
				ByteArrayList.list.add(spareByte);
				ByteArrayList.list.add((byte)0x04);
				//DI
				if(1==smd.support_DI)
				{
					ByteArrayList.list.add((byte)0x93);
					ByteArrayList.list.add((byte)0x04);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add((byte)0x04);
				}
				//SD card
				if(1==smd.support_SD)
				{
					ByteArrayList.list.add((byte)0x95);
					ByteArrayList.list.add((byte)0x04);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add((byte)0x01);
				}
				//speaker
				if(1==smd.support_speaker)
				{
					ByteArrayList.list.add((byte)0xb5);
					ByteArrayList.list.add((byte)0x04);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add((byte)0x04);
				}
				//temperature  
				if(1==smd.support_temperature)
				{
					ByteArrayList.list.add((byte)0xae);
					ByteArrayList.list.add((byte)0x04);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add((byte)0x04);
				}
				if(ossd.email1 == null && ossd.email1.equalsIgnoreCase(""))
				{
					ossd.email1="";
				}
				else
				{
					ByteArrayList.add(0x88, ossd.email1);
				}
				if(ossd.email2 == null && ossd.email2.equalsIgnoreCase(""))
				{
					ossd.email2="";
				}
				else
				{
					ByteArrayList.add(0x89, ossd.email2);
				}
				if(ossd.email3 == null && ossd.email3.equalsIgnoreCase(""))
				{
					ossd.email3="";
				}
				else
				{
					ByteArrayList.add(0x8a, ossd.email3);
				}
			}
			
			if(1==cd.support_schedule_v2)
			{
				int[]temp_data;
				int data;
				int power_off;
				int simple_interval=0;
				temp_data=new int[]{1,0,0,0,0};
				ByteArrayList.add2(0x100,temp_data,temp_data.length);
				
				temp_data=new int[]{0,0xf9,1,0x88};
				ByteArrayList.add2(temp_data);
				
				temp_data=new int[]{0,0x68,1,0x84};
				ByteArrayList.add2(temp_data);				
				
				// The schedule count is written ahead of the entries, and the entries follow in
				// list order.
				data=ossd.schedule_list.size();
				ByteArrayList.add2_int(data,0);
				for(int i=0;i<data;i++)
				{
					power_off=ossd.schedule_list.get(i).action;
					ByteArrayList.add2_int(power_off,0);
					ByteArrayList.list.add((byte)ossd.schedule_list.get(i).schedule_status);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add((byte)ossd.schedule_list.get(i).method);
					ByteArrayList.list.add((byte)ossd.schedule_list.get(i).weekday_flag);
					int s_timeTemp=safeLongToInt(ossd.schedule_list.get(i).startTime,true);
					int e_timeTemp=safeLongToInt(ossd.schedule_list.get(i).endTime,false);
					simple_interval=0;
					ByteArrayList.add2_int(s_timeTemp,simple_interval);
					ByteArrayList.add2_int(e_timeTemp,simple_interval);
					ByteArrayList.add2_string(ossd.schedule_list.get(i).schedule_name,16);
				}
				//Pad the unused schedule slots up to 12
				for(int k=0;k<12-data;k++)
				{
					temp_data=new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
							ByteArrayList.add2(temp_data);
				}
			}
			else
			{
				//Schedules
				int data;
				int power_off;
				int simple_interval=0;
				data=ossd.schedule_list.size();
				ByteArrayList.list.add((byte)0x9a);
				ByteArrayList.list.add((byte)0xc4);
				
				ByteArrayList.add2_int(data,1);
				
				for(int i=0;i<data;i++)
				{
					
					power_off=ossd.schedule_list.get(i).action;
					simple_interval=0;
					ByteArrayList.add2_int(power_off,simple_interval);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add((byte)ossd.schedule_list.get(i).method);
					ByteArrayList.list.add((byte)ossd.schedule_list.get(i).weekday_flag);
					int s_timeTemp=safeLongToInt(ossd.schedule_list.get(i).startTime,true);
					int e_timeTemp=safeLongToInt(ossd.schedule_list.get(i).endTime,false);
					ByteArrayList.add2_int(s_timeTemp,simple_interval);
					ByteArrayList.add2_int(e_timeTemp,simple_interval);
				}
				//Pad the unused schedule slots up to 12
				for(int k=0;k<12-data;k++)
				{

					int[]temp_data={0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0};
							ByteArrayList.add2(temp_data);
				}
			}
			// The end marker is added before the length is computed, so it is counted in the
			// length.
			ByteArrayList.list.add((byte)0xfe);
			
			
			//Body length
			int size = ByteArrayList.list.size() - 4;
			ByteArrayList.list.set(2, (byte) (size >> 8));
			ByteArrayList.list.set(3, (byte) (size & 0xff));
			
			byte[] request = ByteArrayList.getByteArray();

			// This runs on the finished packet, after the length header has been set.
			if (needAddFixedIp) {
				request = AppUtils.addFixedIp(1 == cd.support_schedule_v2, request, fixedIp);
			}

			try {
				InetAddress ipAddr = InetAddress.getByName("127.0.0.1");
				DatagramPacket sendPkt = new DatagramPacket(request, request.length, ipAddr, 6037);
				
				try {
					sock.send(sendPkt);
					// The reply buffer holds 1514 bytes, and any longer datagram is truncated to
					// that size.
					byte[] response = new byte[1514];
					DatagramPacket recvPkt = new DatagramPacket(response, response.length);
					sock.receive(recvPkt);
					sock.close();
					return response;
				} 
				catch (InterruptedIOException iioe) {
					Log.i("ScheduleingEventSelete", "sock.receive timeout!!!");
					sock.close();
					return null;
				} 
				catch (IOException ie) {
					Log.e("ScheduleingEventSelete", "IOException, ie = " + ie.toString());
				}				
			} 
			catch (UnknownHostException uhe) {
				Log.e("ScheduleingEventSelete", "UnknownHostException, uhe = " + uhe.toString());
			}
			finally {
				// Closing an already closed DatagramSocket has no effect, so the earlier close
				// calls do not conflict with this one.
				if (sock != null) {
					sock.close();
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(byte[] resp) {
			// The button is re-enabled whatever the outcome.
			update_bt.setClickable(true);
			int errId = R.string.settings_updated_failed;
			
			// A null result means the socket could not be created, the reply timed out, or an I/O
			// error occurred.
			if (resp == null) {
				try {
					dismissLoadingDialog();
					MsgDialog msgBox =new MsgDialog(getActivity(), R.string.error,
							errId, false, R.string.ok,
							(dialog, which) -> {
							});
					msgBox.Show();
				}
				catch (IllegalArgumentException iae) {
					Log.i("ScheduleingEventSelete", "IllegalArgumentException" + iae);
				}
				catch (WindowManager.BadTokenException bte) {
					Log.i("ScheduleingEventSelete", "BadTokenException" + bte);
				}
				return ;
			}

			int responseCode = parseReply(resp);
			
			if (responseCode == 0) {
				dismissLoadingDialog();
				Bundle bundle = new Bundle();
				Intent mIntent = new Intent();
				mIntent.putExtras(bundle);
				setResult(Activity.RESULT_OK, mIntent);
				finish();
			}
			else {
				dismissLoadingDialog();
				// Codes with no case here, including the negative header-check results from
				// parseReply, keep the settings_updated_failed message.
				switch (responseCode) {
				case 0x01:
					errId = R.string.lvideo_password_error;
					break;
				case 0x02:
					errId = R.string.lvideo_user_full;
					break;					
				case 0x03:
					errId = R.string.lvideo_camera_offline;
					break;
				case 0x04:
					errId = R.string.settings_updated_failed;
					break;
				case 0x05:
					errId = R.string.get_settings_failed;
					break;
				case 0x07:
					errId = R.string.lvideo_reject;
					break;
				case 0x08:
					errId = R.string.error;
					break;
				case 0x0f:
					errId = R.string.lvideo_access_denied;
					break;
				}					
				
				Log.e("ScheduleingEventSelete", "Faield reason = " + responseCode + ". errId = " + errId);
				MsgDialog msgBox = new MsgDialog(getActivity(), R.string.error,
						errId, false, R.string.ok, (dialog, which) -> {
				});
				try {
					msgBox.Show();
				}
				catch (WindowManager.BadTokenException bte) {
					Log.i("ScheduleingEventSelete", "BadTokenException" + bte);
				}
			}
		}
		
		int parseReply(byte[] pkt) {
			// Check magic id
			if (pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD) {
				Log.e("ScheduleingEventSelete", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));	
				return -1;
			}
			
			byte version = pkt[4];
			if (version != 1) {
				Log.e("ScheduleingEventSelete", String.format("message format version %d incorrect", version));	
				return -2;
			}
			
			int type = Utility.toUnsigned(pkt[5]);
			// The message type is checked only for v2 replies.
			if(1==cd.support_schedule_v2)
			{
				if (type != 0xfe) {
					Log.e("ScheduleingEventSelete", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", type, 0xfe));	
					return -3;
				}
			}
			
			int len = Utility.toUnsigned(pkt[2]) * 256 + Utility.toUnsigned(pkt[3]);

			// Variables start after magic, length, version and type. Each one is an id byte, a
			// length byte and a value, so an 0x09 variable with a 1-byte value moves the index
			// forward by 3.
			int index = 6;
			// If no 0x09 variable arrives, the code stays at 1 and the reply counts as a failure.
			int responseCode = 1;
			int failedReason = 1;
			
			while (index < len) {
				byte param = pkt[index];
				int paramLen = Utility.toUnsigned(pkt[index + 1]);
				switch (param) {
				case 0x01: // ignored
					break;
				case 0x09: // Response code
					responseCode = pkt[index + 2];
					break;
				case 0x0a: // failed reason
					failedReason = pkt[index + 2];
					break;					
				default:
					Log.e("ScheduleingEventSelete", String.format("unknown variable 0x%x", param));
					break;
				}
				index = index + 2 + paramLen;
			}
		
			Log.d("ScheduleingEventSelete", "Parse done!");

			if (responseCode == 0) {
				Log.i("ScheduleingEventSelete", String.format("Play success! 1"));	
				return 0;
			}
			else {
				Log.e("ScheduleingEventSelete", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));	
				// On failure the caller receives the failed-reason value, not the response code,
				// and maps it to a message.
				return failedReason;
			}
		}
		/**
		 * The bytes come out big-endian, so 0x01020304 becomes {1,2,3,4}.
		 */
		public byte[] toByteArray(int num) {
		    byte[] ret = new byte[4];
		    for(int x=3; x>-1; x--) {
		        ret[x] = new Integer(num & 0xff).byteValue();
		        num >>= 8;
		    }
		    return ret;
		}
	}
}
