package com.cydenex.mCamView2.HDFragments;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AnotherGatewayType;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ZwaveEventListFragment extends SVFragment implements AbsListView.OnScrollListener,
        ZwaveDeviceUpdateListener.UpdateListener {
    ListView list;
    public ZwaveAllInfoData z_Data;

    int REMOVE_NODE_BY_NODE_ID[];
    String[] Admin_data = new String[2];
    int req_type[];
    int send_cmd_data[];
    int set_node_data[];
    int send_zwave_type;

    int channel_number[];

    private void SceneControlforVariousDevice(byte[] device_info, int zwave_style, int scenecontrol, Button btn,
			boolean btnValueAvail) {


        if (this.z_Data != null) {
            // Alarm gateways get a fixed status image with no text and return early, so
            // zwave_style is ignored for them.
            if (this.z_Data.device_type.ordinal() == AnotherGatewayType.ABUS_GATEWAY.ordinal()) {
                switch (scenecontrol) {
                    case 1:
                        btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_on);
                        break;
                    case 2:
                        btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_tamper);
                        break;
                    case 3:
                        btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_panic);
                        break;
                    case 4:
                        btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_24h);
                        break;
                    default:
                        btn.setBackgroundResource(R.drawable.abus_gateway_alarm_event_idle);
                        break;
                }
                btn.setText("");
                return;
            } else if (this.z_Data.device_type.ordinal() == AnotherGatewayType.NESS_DEVICE.ordinal()) {
                switch (scenecontrol) {
                    case 1:
                        btn.setBackgroundResource(R.drawable.zwave_ness_status_fire);
                        break;
                    case 2:
                        btn.setBackgroundResource(R.drawable.zwave_ness_status_panic);
                        break;
                    case 3:
                        btn.setBackgroundResource(R.drawable.zwave_ness_status_medical);
                        break;
                    case 4:
                        btn.setBackgroundResource(R.drawable.zwave_ness_status_duress);
                        break;
                    default:
                        btn.setBackgroundResource(R.drawable.zwave_ness_status_default);
                        break;
                }
                btn.setText("");
                return;
            }
        }
		// Button text
		switch (zwave_style){
		case 2 :{
			btn.setPadding(0, 25, 0, 0);
			int displayNumber = 0;
			// Maps the scene value to a shown number: 0 shows 1, 1 and 2 show nothing, and any
			// larger value n shows n-1, e.g. 5 shows "4". Negative values show nothing.
			if(scenecontrol == 0){
				displayNumber = 1;
			}
			else if(scenecontrol >= 1 && scenecontrol <=2){
				displayNumber = 0;
			}
			else{
				displayNumber = scenecontrol - 1;
			}
			SpannableString spanString = new SpannableString (String.valueOf(displayNumber));
			if(displayNumber <= 0){
				spanString = new SpannableString("");
			}
			btn.setGravity(Gravity.CENTER);
			spanString.setSpan(new RelativeSizeSpan(2f), 0, spanString.length(), 0);
			btn.setText(spanString);
			btn.setTextColor(getResources().getColor(android.R.color.white));
			break;
		}
		default :{
			btn.setPadding(0, 30, 0, 0);
			SpannableString spanString;
			if(btnValueAvail){
				spanString = new SpannableString(DeviceUtil.convertSceneValueToGraphic(scenecontrol, getResources()));
			}
			else{
				spanString = new SpannableString(String.valueOf(scenecontrol));
			}
			if(scenecontrol == 0){
				spanString = new SpannableString("");
			}
			btn.setGravity(Gravity.CENTER);
			spanString.setSpan(new RelativeSizeSpan(2f), 0, spanString.length(), 0);
			btn.setText(spanString);
			btn.setTextColor(getResources().getColor(android.R.color.white));
			break;

		}
		}
		// Button background
		switch(zwave_style){
		case 2 :{
			// setPadding replaces all four edges, so this drops the top padding of 25 set above.
			btn.setPadding(0, 0, 0, 165);
			if(scenecontrol == 1){
				btn.setBackgroundResource(R.drawable.sceneremote_button_release);
			}
			else if(scenecontrol == 2){
				btn.setBackgroundResource(R.drawable.sceneremote_button_held_down);
			}
			else{
				btn.setBackgroundResource(R.drawable.sceneremote_button);
			}
			break;
		}
		case 3:{
			// Values outside 0 to 6 keep whatever background the button already had.
			switch(scenecontrol)
        	{
                case 0:
                    btn.setBackgroundResource(R.drawable.sceneremote_swipe_d4);
                    break;
                case 1:
                    btn.setBackgroundResource(R.drawable.sceneremote_swipe_up);
                    break;
                case 2:
                    btn.setBackgroundResource(R.drawable.sceneremote_swipe_down);
                    break;
                case 3: 
                	btn.setBackgroundResource(R.drawable.sceneremote_swipe_l);
                	break;
                case 4: 
                	btn.setBackgroundResource(R.drawable.sceneremote_swipe_r);
                	break;
                case 5: 
                	btn.setBackgroundResource(R.drawable.sceneremote_swipe_circle_r);
                	break;
                case 6: 
                	btn.setBackgroundResource(R.drawable.sceneremote_swipe_circle_l);
                	break;
        	}
			btn.setText("");
			break;
		}
		case 4: {
			btn.setPadding(0, 0, 0, 0);
			btn.setTextColor(getResources().getColor(android.R.color.black));
			btn.setBackgroundResource(R.drawable.sceneremote_keypad);
			break;
		}
		case 11:
		case 10: {
			// Styles 10, 11 and 13 and the default branch read device_info[1], so device_info must
			// hold at least two bytes. The default branch may also read device_info[2].
			if(device_info[1] == 1)
			{
				btn.setBackgroundResource(R.drawable.sceneremote_up);
			}
			else if(device_info[1] == 2)
			{
				btn.setBackgroundResource(R.drawable.sceneremote_down);
			}
			else{
				btn.setBackgroundResource(R.drawable.sceneremote);
			}
			break;
		}
		case 13:{
			if(device_info[1] == 3)
			{
				btn.setText(scenecontrol+"x2");
			}
			btn.setBackgroundResource(R.drawable.sceneremote);
			break;
		}
		case 8:{
			// Values above 8 show as double presses, e.g. 11 shows "3x2", replacing the text set
			// above.
			if(scenecontrol > 8)
			{
				btn.setText((scenecontrol-8) + "x2");
			}
			btn.setBackgroundResource(R.drawable.sceneremote);
			break;
		}
		default: {
			// The mask makes the byte unsigned, so values from 0x80 up also count as 7 or more.
			if((int)(device_info[1] & 0xFF) >= 7)
			{
				btn.setBackgroundResource(R.drawable.sceneremote);
			}
			else if(device_info[1] == 1)
			{
				btn.setBackgroundResource(R.drawable.sceneremote_up);
			}
			else if(device_info[1] == 2)
			{
				btn.setBackgroundResource(R.drawable.sceneremote_down);
			}
			else if(device_info[2] != 0){

				// The count is read unsigned. Types 3 to 6 show it as "countx2" to "countx5".
				int count = (device_info[2] & 0xFF);
				if(device_info[1] == 3)
				{

					btn.setText(count + "x2");
				}
				else if(device_info[1] == 4)
				{
					btn.setText(count + "x3");

				}
				else if(device_info[1] == 5)
				{
					btn.setText(count + "x4");

				}
				else if(device_info[1] == 6)
				{
					btn.setText(count + "x5");

				}
				btn.setBackgroundResource(R.drawable.sceneremote);
			}
			else{

				btn.setBackgroundResource(R.drawable.sceneremote);
			}
			break;
		}
		}
	}

	private Handler updateDevicehandler;
	@Override
	public void onDestroyView() {
		// Pending callbacks are removed so that none runs after the view is gone.
		if(updateDevicehandler != null){
			updateDevicehandler.removeCallbacksAndMessages(null);
			updateDevicehandler = null;
		}
		super.onDestroyView();
	}

    public int adjustSeekbarScaleForCurtains(int value) {
        if(value == 0)
            return 0;
        // Rounds to the nearest multiple of 10, half up, e.g. 34 gives 3.9 and then 30, while 35
        // gives 4.0 and then 40. Negative input truncates toward zero, e.g. -34 gives -20.
        double temp = (value / 10.0F) + 0.5;
        int scale = (int)temp;
        return scale * 10;
    }

    private class zwave_binery_on_off extends AsyncTask<String, Void, CameraFailReasonParseData> {
		@Override
		protected void onPreExecute() {
			showInvisibleLoadingDialog();
		}
		
        @Override
		protected CameraFailReasonParseData doInBackground(String... params) {
        	Byte auth_response = (byte)0x00;
			
			Byte start_byte1 = (byte)0xAB;
			Byte start_byte2 = (byte)0xCD;
			
			String camid = params[0];
			// A new static list is started for each packet so bytes from an earlier packet are not
			// sent again.
			ByteArrayList.list = new ArrayList<Byte>();
        	
        	DatagramSocket sock = null; 
            try {
        		sock = new DatagramSocket();
        		// Waits at most 30 seconds for the reply; a timeout raises an
        		// InterruptedIOException, which is logged below, and the task returns null.
        		sock.setSoTimeout(30000);
        		ByteArrayList.list.add(start_byte1);
        		ByteArrayList.list.add(start_byte2);
        		// These two zero bytes only reserve the length slot; they are overwritten once the
        		// whole packet is built, so nothing may be inserted before them.
        		ByteArrayList.list.add(auth_response);
        		ByteArrayList.list.add(auth_response);
        		//packet type : 2
                int packet_type = (byte)2;
        		ByteArrayList.list.add((byte)packet_type);
                ByteArrayList.add2(253);
                
				ByteArrayList.add2(1, channel_number, 1);
				
				ByteArrayList.add2(2, camid);

                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);
                
        		ByteArrayList.add2(248, req_type, req_type.length);
        		
        		// This compares array references, not contents, so send_cmd_data is sent only when
        		// both fields hold the very same array; otherwise set_node_data is sent under the
        		// same tag.
        		if(REMOVE_NODE_BY_NODE_ID == send_cmd_data)
        		{
        			ByteArrayList.add2(249, send_cmd_data, send_cmd_data.length);
        		}
        		else
        		{
        			ByteArrayList.add2(249, set_node_data, set_node_data.length);
        		}
        		
        		// The trailing 0xFE is added before the size is taken, so it is counted in the
        		// payload length.
        		ByteArrayList.list.add((byte)0xFE);

        		int total_size = ByteArrayList.list.size();
        		int temp = total_size -4;

        		// Payload length (without the 4 header bytes) stored big-endian at offset 2
        		ByteArrayList.list.set(2, (byte)(temp >> 8));
        		ByteArrayList.list.set(3, (byte)(temp & 0xFF));
        		
        		byte[] data = ByteArrayList.getByteArray();

        		Log.i("mCamView-ZwaveEventList", "info camid  ="+camid);
        		InetAddress local;
        		try {
        			local = InetAddress.getByName("127.0.0.1");
        		}
        		catch (UnknownHostException uhe) {
        			Log.e("mCamView-ZwaveEventList", "UnknownHostException, uhe = " + uhe.toString());
        			return null;
        		}
        		
        		// The request goes to port 6037 on the loopback address.
        		DatagramPacket packet = new DatagramPacket(data, total_size, local, 6037);

        		try {
        			sock.send(packet);
                    int maxLen = 1024 * 1024;
        			byte[] buffer = new byte[maxLen];
        			DatagramPacket rp = new DatagramPacket(buffer, maxLen);
        			sock.setReceiveBufferSize(maxLen);
        			sock.receive(rp);

        			CameraFailReasonParseData cfp = new CameraFailReasonParseData(buffer);
        			// Only a 1002 request with a zero response code has its reply parsed further;
        			// every other reply is returned as is.
        			if(send_zwave_type == 1002)
					{
						if(cfp.responseCode == 0)
						{
							Parse_airc_get_single_data(buffer);

						}
					}
        			return cfp;
        			
        		}
        		catch (InterruptedIOException ioe) {
         
        			Log.i("mCamView-ZwaveEventList", "b sock.receive timeout!!!");
        		}
        		catch (IOException oe) {
        			Log.e("mCamView-ZwaveEventList", "IOException, ie = " + oe.toString());
        		}
        	} catch (SocketException se) {
                Log.e("mCamView-ZwaveEventList", "SocketException = " + se.toString());
        	}
            finally {
                // The socket is closed on every path, including the early null return.
                if (sock != null)
                    sock.close();
            }
        	
			return null;
		}
	}
}
