package com.cydenex.mCamView2;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;

public class LiveVideoActivityForRoomCamera extends Activity
		implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener
{
	static int settings_channel_number = LiveVideoActivityZ.settings_channel_number;
	Handler mmmHandler = null;
	Timer T = new Timer();
		
	
	int parseReply(byte[] pkt) {
		if((pkt[0] != (byte)0xab) || (pkt[1] != (byte)0xcd)) {
			Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
			return -1;
		}

		/* check version */
		if(0x01 != pkt[6]) {
			Log.e("LiveVideoForRoom", String.format("message format version %d incorrect", pkt[6]));
			return -2;
		}

		/* check msg type */
		if(0xfe != Utility.toUnsigned(pkt[5])) {
			Log.e("LiveVideoForRoom", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 0xfe));
			return -3;
		}

		int length = (pkt[2] << 8) + pkt[3];
		byte responseCode = 1;
		byte failedReason = 1;
		for(int i=6; i<length; ) {
			switch(pkt[i]) {
				case 0x09:
					responseCode = 0;
					break;
				case 0x0a:
					failedReason = pkt[i+2];
					break;
				default:
					Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", pkt[i]));
					break;
			}

			/* the next variable */
			i += Utility.toUnsigned(pkt[i+1]) + 2;
		}

		Log.d("LiveVideoForRoom", "Parse done!");

		if(0 == responseCode) {
			Log.i("LiveVideoForRoom", String.format("Play success! modelID = %d", (byte)0));
			return 0;
		} else {
			Log.e("LiveVideoForRoom", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));

			return failedReason;
		}
	}
	
	public static int sendCheckOneCamIDsOnlineStatusRequst(final String camid) {
    	Thread checkoneOnlineThead = new Thread(){
			@Override
			public void run(){
				/* an invalid camid is only logged, the request is still built and sent */
				if(null == camid || 9 != camid.length()) {
					Log.e("LiveVideoForRoom", "sendCheckOneCamIDsOnlineStatusRequst - camid is either null or len isn't 9");
				}

				int length = 22;
				byte pkt[] = new byte[length];
				pkt[0] = (byte)0xab;
				pkt[1] = (byte)0xcd;
				pkt[2] = (byte)((length >> 8) & 0xff);
				pkt[3] = (byte)18;
				pkt[4] = (byte)0x01;
				pkt[5] = (byte)19;
				pkt[6] = (byte)0x01;

				/* TLV_VARIABLE - channel number */
				pkt[7] = 0x01;
				pkt[8] = (byte)settings_channel_number;

				/* TLV_VARIABLE - camid */
				pkt[9] = 0x02;
				pkt[10] = 10;
				System.arraycopy(camid.getBytes(), 0, pkt, 11, 9);

				pkt[20] = 0x00;
				pkt[21] = (byte)0xfe;


				DatagramSocket datagramSocket = null;
				try {
					datagramSocket = new DatagramSocket();

					InetAddress ip = InetAddress.getByName("127.0.0.1");//sending to the local loopback
					int port = 6037;
					DatagramPacket datagramPket = new DatagramPacket(pkt, pkt.length, ip, port);
					datagramSocket.send(datagramPket);
					datagramSocket.close();
					if(NewHomeListPage.Debug_only) Log.i("LiveVideoForRoom", String.format("Get CamID %s online status request sent!", camid));
				}catch (SocketException e){
					Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
				}catch (UnknownHostException uhe){
					Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
				}catch (IOException ie){
					Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
				}finally{
					if(null != datagramSocket){
						datagramSocket.close();
					}
				}
			}
		};
		checkoneOnlineThead.start();
		return 0;
	}	
    
    // every 0xb1 variable is passed to mmmHandler as the message's what
    int isMicControl(byte[] pkt,int len) {
		byte destMode = -1;
		int length = (pkt[2] << 8) + pkt[3];
		for(int i=6; i<length; ) {
			switch(pkt[i]) {
			
			case (byte)0xb1:
				destMode = pkt[i+2];
				
				Message message = mmmHandler.obtainMessage();
				message.what = (int)destMode;
				message.sendToTarget();
				break;
			default:
				Log.e("LiveVideoForRoom", String.format("unknown variable 0x%x", pkt[i]));
				break;
			}

			/* the next variable */
			i += Utility.toUnsigned(pkt[i+1]) + 2;
		}
    	return destMode;
    }
    
}
