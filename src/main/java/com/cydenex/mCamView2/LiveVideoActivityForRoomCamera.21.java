package com.cydenex.mCamView2;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Timer;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityForRoomCamera extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, SVideoPlayer2.SimpleOnGestureListener, OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {
	String path;
	CameraData cd;
	int use_channel_number;
	int record_status = 0;
	Timer T = new Timer();
	int audio_command_control = -1;

	/**
	 * Sends one 13-byte command frame over UDP to port 6037 on the local host. No reply is read,
	 * and the task always returns null.
	 */
	private class support_two_way extends AsyncTask<String, Void, byte[]> {
		@Override
		protected byte []doInBackground(String... arg0) {
			DatagramSocket clientSocket = null;
			int port = 6037; //Here the port 6037 is constant.

			try {
				clientSocket = new DatagramSocket();
				clientSocket.setSoTimeout(300);

				int send_size = 13;
				int sender_ssrc = (int)VideoChannelManager.getInstance().getChanel(cd.camId); //channel identifier
				// The (byte) casts keep only the low 8 bits, so the channel value must fit in one
				// byte to reach the receiver unchanged. The frame is 13 bytes long, matching
				// send_size, so byte 3 carries 13 - 4 = 9.
				byte[] sendData = {(byte) 0xAB, (byte) 0xCD, (byte) 0x00, (byte) (send_size - 4), (byte) 0x01, (byte) 0x8E, (byte) 0x01, (byte) 0x01, (byte) sender_ssrc, (byte) 0xB1, (byte) 0x01, (byte) toByteArray(audio_command_control)[3], (byte) 0xFE};

				try {
					InetAddress IPAddress = InetAddress.getByName("127.0.0.1");

					DatagramPacket send_packet = new DatagramPacket(sendData, sendData.length, IPAddress, port);
					try {
						clientSocket.send(send_packet);
						// Closing here and nulling the reference keeps the finally block from
						// closing the socket a second time.
						clientSocket.close();
						clientSocket = null;
					} catch (java.io.InterruptedIOException et) {
						return null;
					} catch (java.io.IOException ie) {
						Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
					}
				} catch (java.net.UnknownHostException uhe) {
					Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
				}
			} catch (java.net.SocketException se) {
				Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
				return null;
			} finally {
				if (clientSocket != null) {
					clientSocket.close();
					clientSocket = null;
				}
			}

			return null;
		}
	}

	/**
	 * Builds and sends a variable-length recording frame. arg0[0] must be present, and it must
	 * encode to at least 9 UTF-8 bytes, or the copy below throws.
	 */
	private class support_recording extends AsyncTask<String, Void, byte[]> {
		@Override
		protected byte[] doInBackground(String... arg0) {
			byte[] deviceIDBytes = EncodingUtils.getAsciiBytes(path);
			byte[] nameByes = EncodingUtils.getBytes(cd.name, "UTF-8");
			String record_timer = arg0[0];
			DatagramSocket clientSocket = null;
			int port = 6037; //Here the port 6037 is constant.

			try {
				byte[] timerBytes = EncodingUtils.getBytes(record_timer, "UTF-8");
				clientSocket = new DatagramSocket();
				clientSocket.setSoTimeout(300);
				// The frame has 31 fixed bytes plus the name and path bytes. For example, a 5-byte
				// name and an 8-byte path give 44 bytes, and byte 3 carries 40. Byte 3 holds only
				// the low 8 bits of this value.
				int send_size = 31 + deviceIDBytes.length + nameByes.length;
				byte[] sendData = new byte[send_size];
				sendData[0] = (byte) 0xAB;
				sendData[1] = (byte) 0xCD;
				sendData[2] = (byte) 0x00;
				sendData[3] = (byte) (send_size - 4); //Socket Len
				sendData[4] = (byte) 0x01; //Command Type
				sendData[5] = (byte) 0x39; //Command Id
				sendData[6] = (byte) 0x01; //V
				sendData[7] = (byte) 0x01; //T
				sendData[8] = (byte) VideoChannelManager.getInstance().getChanel(cd.camId); //channel identifier

				sendData[9] = (byte) 0x02; //Encrypt Code Mode
				sendData[10] = (byte) 0x0A; //Auth Code Len

				/* The first 9 bytes of the timer text */
				for(int i = 0; i < 9; i++)
					sendData[11 + i] = timerBytes[i];

				sendData[20] = (byte) 0x00; //Auth Code is 10 Bytes Len
				sendData[21] = (byte) 0x14;

				sendData[22] = (byte) 0x01; //Video Channel
				sendData[23] = (byte) toByteArray(record_status)[3]; //Video Status
				sendData[24] = (byte) 0xB0; //ID Flag

				// This length counts the 0x00 terminator written after the name, so a 5-byte name
				// is sent as 6.
				sendData[25] = (byte) (nameByes.length + 1); //ID Len

				for(int i = 0; i < nameByes.length; i++)
					sendData[26 + i] = nameByes[i];
				sendData[26 + nameByes.length] = (byte) (0x00);
				sendData[27 + nameByes.length] = (byte) 0x44; //Passwd Flag
				// As with the name, this length includes the trailing 0x00 written after the path
				// bytes.
				sendData[28 + nameByes.length] = (byte) (deviceIDBytes.length + 1); //Passwd Len

				for(int i = 0; i < deviceIDBytes.length; i++)
					sendData[29+nameByes.length + i] = deviceIDBytes[i];

				sendData[29 + nameByes.length + deviceIDBytes.length] = (byte) (0x00);
				sendData[30 + nameByes.length + deviceIDBytes.length] = (byte) 0xFE;

				try {
					InetAddress IPAddress = InetAddress.getByName("127.0.0.1");
					DatagramPacket send_packet = new DatagramPacket(sendData, sendData.length, IPAddress, port);
					try {
						clientSocket.send(send_packet);
						clientSocket.close();
						clientSocket = null;
					} catch(java.io.InterruptedIOException et) {
						return null;
					} catch (java.io.IOException ie) {
						Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
					}
				} catch (java.net.UnknownHostException uhe) {
					Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
				}
			} catch(java.net.SocketException se) {
				Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
				return null;
			} finally {
				if(clientSocket != null) {
					clientSocket.close();
					clientSocket = null;
				}
			}

			return null;
		}
	}

	/**
	 * Marks the channel as paused and sends a fixed 25-byte pause frame. cd.camId must encode to
	 * at least 9 UTF-8 bytes, and only the first 9 are sent.
	 */
	private class pauseConnection extends AsyncTask<String, Void, byte[]> {
		@Override
		protected byte[] doInBackground(String... params) {
			Log.i("LiveVideoForRoom", "pauseConnection");
			VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.PAUSE));
			// This is set before any socket work, so it stays set even if the send fails.
			LiveVideoActivityZ.room_index[use_channel_number] = 2;
			DatagramSocket clientSocket = null;
			int port = 6037; //Here the port 6037 is constant.
			Log.i("DevDebug", "doInBackground: use_channel_number = " + use_channel_number);
			Log.i("DevDebug", "roomCheck: CamId = " + cd.camId);

			try {
				clientSocket = new DatagramSocket();

				byte[] STATIONID_ASCII = EncodingUtils.getBytes(cd.camId, "UTF-8");
				int send_size = 25;
				// The frame has 25 elements, matching send_size, so byte 3 carries 21.
				byte[] sendData = {(byte) 0xAB, (byte) 0xCD, (byte) 0x00, (byte) (send_size - 4), (byte) 0x01, (byte) 0x05, (byte) 0x01, (byte) 0x01, (byte) VideoChannelManager.getInstance().getChanel(cd.camId), (byte) 0x02, (byte) 0x0A, STATIONID_ASCII[0], STATIONID_ASCII[1], STATIONID_ASCII[2], STATIONID_ASCII[3], STATIONID_ASCII[4], STATIONID_ASCII[5], STATIONID_ASCII[6], STATIONID_ASCII[7], STATIONID_ASCII[8], (byte) 0x00, (byte) 0x03, (byte) 0x01, (byte) 0x00, (byte) 0xFE};

				InetAddress IPAddress = InetAddress.getByName("127.0.0.1");
				DatagramPacket send_packet = new DatagramPacket(sendData, sendData.length, IPAddress, port);

				try{
					clientSocket.send(send_packet);
					clientSocket.close();
					clientSocket = null;
					Log.i("LiveVideoForRoom", "pauseConnection sent!");
				}catch (java.io.IOException ie) {
					Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
				}

			} catch(java.net.SocketException se) {
				Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
				return null;
			} catch (java.net.UnknownHostException uhe) {
				Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
			} finally {
				if (clientSocket != null) {
					clientSocket.close();
				}
			}

			return null;
		}
	}

	private class SwitchButtonClickListener implements View.OnClickListener {
		ZwaveAllInfoData.CmdStatus cmd_data;
		Button btn, progress_btn;
		int node_id;

		public SwitchButtonClickListener() {}

		public SwitchButtonClickListener(ZwaveAllInfoData.CmdStatus data, Button button, int node_id, Button progress_btn) {
			this.cmd_data = data;
			this.btn = button;
			this.node_id = node_id;
			this.progress_btn = progress_btn;
		}
	}
}
