package com.cydenex.mCamView2;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.OtherSettingsScheduleEmailAlarmData;
import com.cydenex.utility.OtherSettingsScheduleSpeakerAlarmData;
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
	String Admin_data[] = new String[2];
	char ss;
	CameraData cd;
	private int fixedIp;
	private boolean needAddFixedIp = false;
	RelativeLayout speaker_title_layout;
	RelativeLayout email_title_layout;
	boolean email_layout_gray, speaker_layout_gray;

	/**
	 * Sends one request and waits up to 10 s for one reply; a null result means no usable reply
	 * arrived.
	 */
	private class GetOtherSettingsScheduleEmailAlarmTask extends
	AsyncTask < String, Void, byte[] > {
		private static final int SERV_PORT = 6037;
		private static final int MSG_SIZE = 1514;

		@ Override
		protected byte[] doInBackground(String... params) {
			DatagramPacket packet = null;
			Byte EndByte = 0;
			int[] InAdd = {
				0,
				0,
				0,
				0,
				0
			};
			int[] Conn_Mode = {
				0,
				0
			};
			Admin_data[0] = cd.save_account;
			Admin_data[1] = cd.save_password;
			String uid = params[0];

			DatagramSocket sock = null;
			try {
				sock = new DatagramSocket();
				sock.setSoTimeout(10000);
				int[] data5 = new int[] {					
						ByteArrayList.TlvGss2TlvType(0x6c),
						ByteArrayList.TlvGss2TlvType(0x87),
						ByteArrayList.TlvGss2TlvType(0x86),
						ByteArrayList.TlvGss2TlvType(0x88),
						ByteArrayList.TlvGss2TlvType(0x89),
						ByteArrayList.TlvGss2TlvType(0x8a),
						ByteArrayList.TlvGss2TlvType(0x8b),
						ByteArrayList.TlvGss2TlvType(0x8c),
						ByteArrayList.TlvGss2TlvType(0x8d),
						ByteArrayList.TlvGss2TlvType(0x8e),
						ByteArrayList.TlvGss2TlvType(0xa2),
						0x73
				};

				int[] pkt = ByteArrayList.createSendMsg(data5);
				// header: magic bytes, two length bytes filled in below, version
				ByteArrayList.list = new ArrayList < Byte > ();
				ByteArrayList.list.add((byte) 0xab);
				ByteArrayList.list.add((byte) 0xcd);
				ByteArrayList.list.add(EndByte);
				ByteArrayList.list.add(EndByte);
				ByteArrayList.list.add((byte) 2);


				ByteArrayList.add2(0xfd);

				// Only the first element of Conn_Mode is sent.
				ByteArrayList.add2(1, Conn_Mode, 1);
				ByteArrayList.add2(2, uid);
				ByteArrayList.add2(14, Admin_data[0]);
				ByteArrayList.add2(15, Admin_data[1]);
				ByteArrayList.add2(248, InAdd, InAdd.length);
				ByteArrayList.add2(249, pkt, pkt.length);
				ByteArrayList.list.add((byte) 0xfe);
				int length = ByteArrayList.list.size();
				/* 數據頭的長度信息，要減已經有的四個字節 */
				ByteArrayList.list.set(2, (byte)((length - 4) >> 8));
				ByteArrayList.list.set(3, (byte)((length - 4) & 0xff));
				byte Sen_buf[] = ByteArrayList.getByteArray();
				
				// This runs after the length bytes are set, so it gets the finished packet.
				if(needAddFixedIp)
                {
                    Sen_buf = AppUtils.addFixedIp(true, Sen_buf, fixedIp);
                }
				
				InetAddress ipAddress;
				byte[] buf = new byte[MSG_SIZE];
				try {
					ipAddress = InetAddress.getByName("127.0.0.1");
					packet = new DatagramPacket(Sen_buf, Sen_buf.length,
						ipAddress, SERV_PORT);
					try {
						sock.send(packet);

						packet = new DatagramPacket(buf, MSG_SIZE);
						sock.receive(packet);
						sock.close();
						return buf;
					} catch (InterruptedIOException iioe) {
						Log.i("ScheduleingEventSelete", "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e("ScheduleingEventSelete", "IOException, ie = " + ie.toString());
						sock.close();
						return null;
					}
				} catch (UnknownHostException uhe) {
					Log.e("ScheduleingEventSelete", "UnknownHostException, uhe = " + uhe.toString());
					sock.close();
					return null;
				}
			} catch (SocketException se) {
				Log.e("ScheduleingEventSelete", "SocketException = " + se.toString());
				if (sock != null)
					sock.close();
				return null;
			} finally {
				if (sock != null)
					sock.close();
			}
			return null;
		}

		@ Override
		protected void onPostExecute(byte[] buf) {
			// With no reply the chain ends here, so neither the speaker task nor
			// getWhiteLightSettings runs.
			if (buf == null)
				return;
			if (0 == parseReply(buf)) {
				OtherSettingsScheduleEmailAlarmData OtherSettingsScheduleEmailData = new OtherSettingsScheduleEmailAlarmData();
				OtherSettingsScheduleEmailData.Parse(buf);
				// Email stays usable only when the trigger type is 4 and the email alarm flag is
				// 1.
				if (OtherSettingsScheduleEmailData.motionTriggerType != 4 || 1 != OtherSettingsScheduleEmailData.emailAlarm) {
					email_title_layout.setEnabled(false);
					email_title_layout.setBackgroundColor(Color.GRAY);
					TextView email_alarm_txt = (TextView) findViewById(R.id.email_alarm_txt);
					email_alarm_txt.setText(R.string.schedule_schedule_email_disable);
					email_layout_gray = true;
				}
			}
			new GetOtherSettingsScheduleSpeakerAlarmTask().execute(cd.camId);
		}

		/**
		 * Returns 0 on success, -1 on wrong magic bytes and -2 when the reply's version byte is
		 * not 1. Otherwise it returns failedReason, which is 1 if the reply has no 0x0a entry.
		 */
		int parseReply(byte[] buf) {
			int responseCode = 1;
			int failedReason = 1;
			int modelID = 0;
			if (buf[0] != (byte) 0xab || buf[1] != (byte) 0xcd) {
				Log.e("ScheduleingEventSelete", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", buf[0], buf[1]));
				return -1;
			}

			int version = buf[4];

			if (1 != version) {
				Log.e("ScheduleingEventSelete", String.format("message format version %d incorrect", version));
				return -2;
			}

			int Type = Utility.toUnsigned(buf[5]);
			int pktlen = (Utility.toUnsigned(buf[2]) << 8) + Utility.toUnsigned(buf[3]);
			// walk the TLV entries: tag byte, length byte, value
			for (int i = 6; i < pktlen && i > 0;) {
				switch (buf[i]) {
				case 0x09:
					responseCode = buf[(i + 2)];
					break;
				case 0x0a:
					failedReason = buf[(i + 2)];
					break;
				case 0x28:

					modelID = buf[(i + 2)];
					break;
				}
				// Each entry is tag, length, value; unknown tags are skipped by their length.
				// Example: a 0x09 entry of length 1 at index 6 moves i to 9.
				i = i + 2 + Utility.toUnsigned(buf[i + 1]);
			}
			
			Log.d("ScheduleingEventSelete", "Parse done!");

			if (responseCode == 0) {
				Log.i("ScheduleingEventSelete", String.format("Play success! modelID = %d", modelID));
				return 0;
			}
			Log.e("ScheduleingEventSelete", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			return failedReason;

		}
	}

	/*以上爲郵件報警的處理*/

	private class GetOtherSettingsScheduleSpeakerAlarmTask extends
	AsyncTask < String, Void, byte[] > {
		/**
		 * Sends the speaker request to the same port and with the same framing as the email task.
		 */
		private static final int SERV_PORT = 6037;
		private static final int MSG_SIZE = 1514;

		@ Override
		protected byte[] doInBackground(String... params) {
			Byte EndByte = 0;
			int[] InAdd = {
				0,
				0,
				0,
				0,
				0
			};
			int[] Conn_Mode = {
				0,
				0
			};
			Admin_data[0] = cd.save_account;
			Admin_data[1] = cd.save_password;
			String uid = params[0];

			DatagramSocket sock = null;
			try {
				sock = new DatagramSocket();
				sock.setSoTimeout(10000);
				int[] data6 = new int[] {
					ByteArrayList.TlvGss2TlvType(0xb5), ByteArrayList.TlvGss2TlvType(0xb6),
					0x7a												
				};
				int[] pkt = ByteArrayList.createSendMsg(data6);
				// header: magic bytes, two length bytes filled in below, version
				ByteArrayList.list = new ArrayList < Byte > ();
				ByteArrayList.list.add((byte) 0xab);
				ByteArrayList.list.add((byte) 0xcd);
				ByteArrayList.list.add(EndByte);
				ByteArrayList.list.add(EndByte);
				ByteArrayList.list.add((byte) 2);

				ByteArrayList.add2(0xfd);

				ByteArrayList.add2(1, Conn_Mode, 1);
				ByteArrayList.add2(2, uid);
				ByteArrayList.add2(14, Admin_data[0]);
				ByteArrayList.add2(15, Admin_data[1]);
				ByteArrayList.add2(248, InAdd, InAdd.length);
				ByteArrayList.add2(249, pkt, pkt.length);
				ByteArrayList.list.add((byte) 0xfe);
				int length = ByteArrayList.list.size();
				/* 數據頭的長度信息，要減已經有的四個字節 */
				ByteArrayList.list.set(2, (byte)((length - 4) >> 8));
				ByteArrayList.list.set(3, (byte)((length - 4) & 0xff));
				byte Sen_buf[] = ByteArrayList.getByteArray();
				
				if(needAddFixedIp)
                {
                    Sen_buf = AppUtils.addFixedIp(true, Sen_buf, fixedIp);
                }
				
				DatagramPacket packet = null;
				InetAddress ipAddress;
				byte[] buf = new byte[MSG_SIZE];
				try {
					ipAddress = InetAddress.getByName("127.0.0.1");
					packet = new DatagramPacket(Sen_buf, Sen_buf.length,
						ipAddress, SERV_PORT);
					try {
						sock.send(packet);

						packet = new DatagramPacket(buf, MSG_SIZE);
						sock.receive(packet);
						sock.close();
						return buf;
					} catch (InterruptedIOException iioe) {
						Log.i("ScheduleingEventSelete", "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e("ScheduleingEventSelete", "IOException, ie = " + ie.toString());
						sock.close();
						return null;
					}
				} catch (UnknownHostException uhe) {
					Log.e("ScheduleingEventSelete", "UnknownHostException, uhe = " + uhe.toString());
					sock.close();
					return null;
				}
			} catch (SocketException se) {
				Log.e("ScheduleingEventSelete", "SocketException = " + se.toString());
				if (sock != null)
					sock.close();
				return null;
			} finally {
				if (sock != null)
					sock.close();
			}
			return null;
		}

		@ Override
		protected void onPostExecute(byte[] buf) {
			// A failed request also skips getWhiteLightSettings.
			if (buf == null)
				return;
			if (0 == parseReply(buf)) {
				OtherSettingsScheduleSpeakerAlarmData OtherSettingsScheduleSpeakerData = new OtherSettingsScheduleSpeakerAlarmData();
				OtherSettingsScheduleSpeakerData.Parse(buf);
				// The speaker entry stays usable only when its trigger type is 4.
				if (OtherSettingsScheduleSpeakerData.SpeakerTriggerType != 4) {
					speaker_title_layout.setEnabled(false);
					speaker_title_layout.setBackgroundColor(Color.GRAY);
					TextView speaker_txt = (TextView) findViewById(R.id.speaker_tx);
					speaker_txt.setText(R.string.schedule_schedule_speaker_disable);
					speaker_txt.setTextSize(15);
					speaker_layout_gray = true;
				}
			}
			getWhiteLightSettings();			
		}

		/**
		 * Same return codes as the email task's parseReply.
		 */
		int parseReply(byte[] buf) {
			int responseCode = 1;
			int failedReason = 1;
			int modelID = 0;
			if (buf[0] != (byte) 0xab || buf[1] != (byte) 0xcd) {
				Log.e("ScheduleingEventSelete", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", buf[0], buf[1]));
				return -1;
			}

			int version = buf[4];

			if (1 != version) {
				Log.e("ScheduleingEventSelete", String.format("message format version %d incorrect", version));
				return -2;
			}

			int Type = Utility.toUnsigned(buf[5]);
			int pktlen = (Utility.toUnsigned(buf[2]) << 8) + Utility.toUnsigned(buf[3]);
			// walk the TLV entries: tag byte, length byte, value
			for (int i = 6; i < pktlen;) {
				switch (buf[i]) {
				case 0x09:
					responseCode = buf[(i + 2)];
					break;
				case 0x0a:
					failedReason = buf[(i + 2)];
					break;
				case 0x28:
					modelID = buf[(i + 2)];
					break;
				}
				i = i + 2 + Utility.toUnsigned(buf[i + 1]);
			}
			Log.d("ScheduleingEventSelete", "Parse done!");

			if (responseCode == 0) {
				Log.i("ScheduleingEventSelete", String.format("Play success! modelID = %d", modelID));
				return 0;
			}
			Log.e("ScheduleingEventSelete", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			return failedReason;

		}
	}
}
