package com.cydenex.mCamView2;
import android.app.Activity;
import android.content.DialogInterface;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Timer;

import org.apache.http.util.EncodingUtils;

public class LiveVideoActivityForRoomCamera extends Activity 
implements
ViewPager.OnPageChangeListener,
View.OnClickListener,
NetworkStateReceiver.NetworkStateReceiverListener,
SVideoPlayer2.SimpleOnGestureListener,
OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener{

	CameraData cd;

	static AudioTrack audioPlayer = null;

	/**
	 * 0 selects the FW filename in SetUpgradeTask and any other value selects the Config filename.
	 */
	int config_open = 0;
	boolean upgrade_syn = false;

	LoadingDialog custom_dialog;

	/**
	 * This is an index into CameraList.auto_upgrade_list. It must be valid there when
	 * SetUpgradeTask runs.
	 */
	int use_auto_upgrade;
	int use_channel_number;
	/**
	 * [0] is the account and [1] is its password, both sent UTF-8 encoded.
	 */
	String [] Admin_data = new String[2];
	Timer T = new Timer();

	boolean is_upgrade = false;

	private class SetupConnectionTask extends AsyncTask<CameraData, String, byte[]>{

		// Dialog button handlers: show dialog 1 and pause the audio player
		private void onFirstDialogClick(DialogInterface di, int i) {
			showDialog(1);
			if (audioPlayer != null) {
				audioPlayer.pause();
			}
		}

		private void onSecondDialogClick(DialogInterface di, int i) {
			showDialog(1);
			if (audioPlayer != null) {
				audioPlayer.pause();
			}
		}

		private void onThirdDialogClick(DialogInterface di, int i) {
			showDialog(1);
			if (audioPlayer != null) {
				audioPlayer.pause();
			}
		}
	}


	private class SetUpgradeTask extends AsyncTask<String, Void, byte[]>
	{
		@Override
		protected byte[] doInBackground(String...strings)
		{
			DatagramSocket sock = null;
			// This is set before any socket work, so it stays true even when the packet is never
			// sent.
			is_upgrade = true;
			try {

				String strSyn = strings[0];

				try {
					sock = new DatagramSocket();

					// The timeout affects only receive calls. This task only sends, so a send does
					// not wait 150 s.
					sock.setSoTimeout(150000);

					byte[] synArray = EncodingUtils.getBytes(strSyn,"UTF-8");
					byte[] accountArray = EncodingUtils.getBytes(Admin_data[0],"UTF-8");
					byte[] accountPwArray = EncodingUtils.getBytes(Admin_data[1],"UTF-8");

					byte[] ftpArray = EncodingUtils.getAsciiBytes(CameraList.ftp_server);
					byte[] unameArray = EncodingUtils.getAsciiBytes(CameraList.ftp_username);
					byte[] ftpPwArray = EncodingUtils.getAsciiBytes(CameraList.ftp_password);

					Log.i("LiveVideoForRoom", "upgrade_syn funtion =" + upgrade_syn);

					byte[] filenameArray = null;

					// A syn upgrade sends the Config file and sets config_open to 1. After that,
					// non-syn runs also send the Config file instead of the FW file, because
					// nothing here resets config_open.
					if (upgrade_syn){
						filenameArray = EncodingUtils.getAsciiBytes(CameraList.auto_upgrade_list.get(use_auto_upgrade).Config_filename);
						config_open = 1;
					}
					else
					{
						if(config_open == 0) {
							filenameArray = EncodingUtils.getAsciiBytes(CameraList.auto_upgrade_list.get(use_auto_upgrade).FW_filename);
						} else {
							filenameArray = EncodingUtils.getAsciiBytes(CameraList.auto_upgrade_list.get(use_auto_upgrade).Config_filename);
						}
					}
					int len1, len3, len5, len7, len8;
					len1 = ftpArray.length;
					len3 = unameArray.length;
					len5 = ftpPwArray.length;
					len7 = filenameArray.length;
					len8 = accountArray.length + accountPwArray.length;

					int iAllLen = 0;
					if (upgrade_syn){
						// The fixed bytes total 46: a 10-byte header, the 10-byte syn field, six
						// 3-byte field headers, the 7-byte 0x1e field and the closing 0xfe. The
						// syn variant adds the 6-byte 0x20 field. Any change to the layout below
						// must change these sums too.
						iAllLen = 34 + len1 + len3 + len5 + len7 + 18 + len8;
					}
					else
					{
						iAllLen = 34 + len1 + len3 + len5 + len7 + 12 + len8;
					}
					byte[] buffer = new byte[iAllLen];

					buffer[0] = (byte)0xab;
					buffer[1] = (byte)0xcd;
					buffer[2] = 0x00;
					// The length field counts every byte after the first four, and with buffer[2]
					// fixed at 0 only totals up to 255 fit. For example, account 5, password 8,
					// ftp 12, username 4, ftp password 6 and filename 10 give iAllLen 97 with
					// upgrade_syn, so this byte is 93.
					buffer[3] = (byte) (iAllLen-4);
					buffer[4] = 0x01;
					buffer[5] = 0x19;
					buffer[6] = 0x01;
					buffer[7] = 0x01;
					buffer[8] = (byte) use_channel_number;
					buffer[9] = 0x02;

					//test_downgrade syn key
					buffer[10] = 0x0a;
					// Only the first nine bytes of the syn string are sent. A string shorter than
					// nine UTF-8 bytes throws ArrayIndexOutOfBoundsException here, and nothing in
					// this method catches it.
					buffer[11] = synArray[0];
					buffer[12] = synArray[1];
					buffer[13] = synArray[2];
					buffer[14] = synArray[3];
					buffer[15] = synArray[4];
					buffer[16] = synArray[5];
					buffer[17] = synArray[6];
					buffer[18] = synArray[7];
					buffer[19] = synArray[8];
					//~test_downgrade end

					//test_downgrade account
					buffer[20] = 0x00;
					// Each field below is written as 0x00, a tag byte, a length byte holding the
					// data length plus one, then the data. Every later offset adds the earlier
					// data lengths, so all offsets after a resized field move with it.
					buffer[21] = 0x0e;
					buffer[22] = (byte) (accountArray.length+1);
					for(int i=0;i<accountArray.length;i++){
						buffer[23+i] = accountArray[i];
                        if(NewHomeListPage.Debug_only)Log.i("LiveVideoForRoom", String.format("account %c", accountArray[i]));
					}
					//~test_downgrade account end

					//test_downgrade account_pw
					buffer[23+accountArray.length] = 0x00;
					buffer[24+accountArray.length] = 0x0f;
					buffer[25+accountArray.length] = (byte) (accountPwArray.length+1);
					for(int i=0;i<accountPwArray.length;i++){
						buffer[26+accountArray.length+i] = accountPwArray[i];
						if(NewHomeListPage.Debug_only)Log.i("LiveVideoForRoom", "account pw *");
					}
					//~test_downgrade account_pw end

					//test_downgrade FTP
					buffer[26+accountArray.length+accountPwArray.length] = 0x00;
					buffer[27+accountArray.length+accountPwArray.length] = 0x1a;
					buffer[28+accountArray.length+accountPwArray.length] = (byte) (ftpArray.length+1);
					for(int i=0;i<ftpArray.length;i++){
						buffer[29+accountArray.length+accountPwArray.length+i] = ftpArray[i];
						if(NewHomeListPage.Debug_only)Log.i("LiveVideoForRoom", String.format("ftp %c", ftpArray[i]));
					}
					//test_downgrade FTP end

					//test_downgrade Username
					buffer[29+accountArray.length+accountPwArray.length+len1] = 0x00;
					buffer[30+accountArray.length+accountPwArray.length+len1] = 0x1b;
					buffer[31+accountArray.length+accountPwArray.length+len1] = (byte) (unameArray.length+1);
					for(int i=0;i<unameArray.length;i++){
						buffer[32+accountArray.length+accountPwArray.length+len1+i] = unameArray[i];
						if(NewHomeListPage.Debug_only)Log.i("LiveVideoForRoom", String.format("uname_array %c", unameArray[i]));
					}
					//test_downgrade Username end

					//test_downgrade FTP PW
					buffer[32+accountArray.length+accountPwArray.length+len1+len3] = 0x00;
					buffer[33+accountArray.length+accountPwArray.length+len1+len3] = 0x1c;
					buffer[34+accountArray.length+accountPwArray.length+len1+len3] = (byte) (ftpPwArray.length+1);
					for(int i=0;i<ftpPwArray.length;i++){
						buffer[35+accountArray.length+accountPwArray.length+len1+len3+i] = ftpPwArray[i];
						if(NewHomeListPage.Debug_only)Log.i("LiveVideoForRoom", "ftp pw *");
					}
					//test_downgrade FTP PW end

					//test_downgrade Filename
					buffer[35+accountArray.length+accountPwArray.length+len1+len3+len5] = 0x00;
					buffer[36+accountArray.length+accountPwArray.length+len1+len3+len5] = 0x1d;
					buffer[37+accountArray.length+accountPwArray.length+len1+len3+len5] = (byte) (filenameArray.length+1);
					for(int i=0;i<filenameArray.length;i++){
						buffer[38+accountArray.length+accountPwArray.length+len1+len3+len5+i] = filenameArray[i];
						if(NewHomeListPage.Debug_only)Log.i("LiveVideoForRoom",String.format("filename_array %c", filenameArray[i]));
					}
					//test_downgrade Filename end

					int iTag = 38+accountArray.length+accountPwArray.length+len1+len3+len5+len7;
					// The 0x1e field always carries four zero bytes. The packet ends at the 0xfe
					// byte, so iAllLen must leave room for exactly the bytes written up to it.
					buffer[iTag] = 0x00;
					buffer[iTag + 1] = 0x1e;
					buffer[iTag + 2] = 0x04;
					buffer[iTag + 3] = 0x00;
					buffer[iTag + 4] = 0x00;
					buffer[iTag + 5] = 0x00;
					buffer[iTag + 6] = 0x00;

					if(upgrade_syn == true){
						buffer[iTag + 7] = 0x20;
						buffer[iTag + 8] = 0x04;
						// These four bytes are copied in the reverse of toByteArray's order, while
						// SetTestAlarmTask copies the same value in its given order.
						byte[] array = toByteArray(1);
						buffer[iTag + 9] = array[3];
						buffer[iTag + 10] = array[2];
						buffer[iTag + 11] = array[1];
						buffer[iTag + 12] = array[0];
						buffer[iTag + 13] = (byte) 0xfe;
					}else {
						buffer[iTag + 7] = (byte) 0xfe;
					}


					// The packet goes to a local process on port 6037 and no reply is read. The
					// task always returns null.
					InetAddress inetAddress = InetAddress.getByName("127.0.0.1");
					DatagramPacket bufferSent = new DatagramPacket(buffer, buffer.length, inetAddress, 6037);

					try
					{
						sock.send(bufferSent);
					}
					catch (InterruptedIOException iioe)
					{
						Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
					}
					catch (IOException ie)
					{
						Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
					}
				}
				catch(UnknownHostException uhe)
				{
					Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
				}
			}
			catch(SocketException se)
			{
				Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
			}
			finally
			{
				if(sock != null)
					sock.close();
			}


			return null;
		}

	}

	private class SetTestAlarmTask extends AsyncTask<String, Void, byte[]>
	{
		@Override
		protected byte[] doInBackground(String...strings)
		{
			DatagramSocket sock = null;
			try
			{
				String strSyn = strings[0];

				try
				{
					sock = new DatagramSocket();

					sock.setSoTimeout(20000);

					byte[] synArray = EncodingUtils.getBytes(strSyn,"UTF-8");
					// Only the low byte of the channel number is sent.
					int iChannel = VideoChannelManager.getInstance().getChanel(cd.camId);
					byte byte0 = (byte) iChannel;
					byte byte1 = synArray[0];
					byte byte2 = synArray[1];
					byte byte3 = synArray[2];
					byte byte4 = synArray[3];
					byte byte5 = synArray[4];
					byte byte6 = synArray[5];
					byte byte7 = synArray[6];
					byte byte8 = synArray[7];
					byte byte9 = synArray[8];

					byte[] array_small = null;
					array_small = toByteArray(1);

					// The length byte 0x18 is 24, which is this 28-byte packet minus the 4-byte
					// header. Any byte added here must also raise it.
					byte[] buffer = { (byte)0xab, (byte)0xcd, 0x00, 0x18, 0x01, (byte)0x94, 0x01, 0x01, byte0, 0x02, 0x0a, byte1, byte2, byte3, byte4,
							byte5, byte6, byte7, byte8, byte9, 0x00, (byte)0xb7, 0x04, array_small[0], array_small[1], array_small[2], array_small[3], (byte) 0xfe};

					InetAddress inetAddress = InetAddress.getByName("127.0.0.1");
					DatagramPacket bufferSent = new DatagramPacket(buffer, buffer.length, inetAddress, 6037);

					try
					{
						sock.send(bufferSent);
					}
					catch (InterruptedIOException iioe)
					{
						Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
					}
					catch (IOException ie)
					{
						Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
					}
				}
				catch(UnknownHostException uhe)
				{
					Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
				}
			}
			catch(SocketException se)
			{
				Log.e("LiveVideoForRoom", "SocketException = " + se.toString());
			}
			catch(java.lang.NullPointerException nulle)
			{
				// A null error here is only logged, and the task returns null without sending.
				Log.i("LiveVideoForRoom", nulle.toString());
			}
			finally
			{
				if(sock != null)
					sock.close();
			}

			return null;
		}

	}

	private class SetOtherSettingsAdminlogTask extends AsyncTask<String, Void, byte[]>
	{
		boolean cancelled = false;

		/**
		 * The dialog is shown only if it is not already showing. Errors from a window that can no
		 * longer show it are logged so the task still runs.
		 */
		@Override
		protected void onPreExecute() {
			try {
				if(custom_dialog != null && !custom_dialog.isShowing()) {
					custom_dialog.show();
				}
			} catch (java.lang.NullPointerException ne) {
				Log.i("LiveVideoForRoom", ne.toString());
			}  catch (IllegalArgumentException ne) {
				Log.i("LiveVideoForRoom", ne.toString());
			} catch (WindowManager.BadTokenException ne) {
				Log.i("LiveVideoForRoom", ne.toString());
			}
		}

	}

}
