package com.cydenex.mCamView2;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.OtherSettingsScheduleDropBoxAndNasData;
import com.cydenex.utility.OtherSettingsScheduleSdCardData;
import com.cydenex.utility.Utility;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class ScheduleingEventSelete extends SVFragment {
	
	private static final String TAG="ScheduleingEventSelete";
	private boolean needAddFixedIp = false;
	private int fixedIp;

	String []Admin_data = new String[2];
	
	CameraData cd;
	
	char ss;
	private class GetOtherSettingsSDTask extends AsyncTask<String, Void, byte[]> {
		@Override
		protected byte[] doInBackground(String... params) {
			DatagramSocket sock = null;

			Admin_data[0] = cd.save_account;
			Admin_data[1] = cd.save_password;
	
			String camId = params[0];
				
			//UDP data receiver
			byte[] packetData = new byte[1514];      
			int udpReceiverPort = 6037;
			int udpSendertimeout = 10000;
			
			try {		
				try {
					sock = new DatagramSocket();
				} catch (SocketException se) {
					Log.e( TAG, "SocketException = " + se.toString());
					return null;
				}
					
				try {
					// Without this timeout, receive would block the background thread with no
					// limit. Here the limit is 10 seconds.
					sock.setSoTimeout(udpSendertimeout);
					
					// ByteArrayList.list is static and rebuilt from scratch by each request. The
					// tasks are started one after another from onPostExecute, so two builds never
					// run at the same time.
					ByteArrayList.list = new ArrayList <Byte>();
						
					//header
					//0xABCD length 0 length 1 protocol version number
					ByteArrayList.list.add((byte)0xAB);//0
					ByteArrayList.list.add((byte)0xCD);//1
					ByteArrayList.list.add((byte)0x00);//2
					ByteArrayList.list.add((byte)0x00);//3 
					ByteArrayList.list.add((byte)0x01);//4
					
					//requested command 't'
					ByteArrayList.list.add((byte)116);//5 
					ByteArrayList.list.add((byte)1);//6
					ByteArrayList.list.add((byte)1);//7
					ByteArrayList.list.add((byte)1);//8
					
					ByteArrayList.add(2,camId);
					
					ByteArrayList.add(14, Admin_data[0]);
					ByteArrayList.add(15, Admin_data[1]);		
					
					ByteArrayList.add(149, 0);
					ByteArrayList.add(150, 0);
					ByteArrayList.add(151, 0);
					ByteArrayList.add(152, 0);
					ByteArrayList.add(153, 0);
							
					//Footer
					ByteArrayList.list.add((byte)0xFE);
					
					//Length
					int nService1PacketSize = ByteArrayList.list.size() ;
					// Only the low length byte is set and byte 2 stays 0, so this request assumes
					// its size minus 4 fits in one byte. The (byte) cast keeps just the low 8 bits
					// of that count.
					ByteArrayList.list.set(3,(byte)(nService1PacketSize - 4));//length1
		
					byte[] nService1PktBuf = ByteArrayList.getByteArray();
					Log.i( TAG, "info pkt Len ="+nService1PacketSize);
									
					if(needAddFixedIp) {
						nService1PktBuf = AppUtils.addFixedIp(false, nService1PktBuf,fixedIp);
					}
					
					try {              
						// The request goes to a listener on the loopback port 6037. The reply is
						// read on the same socket.
						InetAddress bcAddr = InetAddress.getByName("127.0.0.1");
						DatagramPacket	outGoingPacket = new DatagramPacket(nService1PktBuf, nService1PktBuf.length, bcAddr, udpReceiverPort);
											
						try {
							sock.send(outGoingPacket);
							
							DatagramPacket  incomingPacket = new DatagramPacket(packetData, packetData.length);
							sock.receive(incomingPacket); // receive UDP packet
								
							sock.close();					
							
							return packetData;
							
						} catch (InterruptedIOException iioe) {
							Log.i( TAG, "sock.receive timeout!!!");
						} catch (IOException ie) {
							Log.e( TAG, "IOException, ie = " + ie.toString());
							return null;
						}		    
					} catch (UnknownHostException uhe) {
						Log.e( TAG, "UnknownHostException, uhe = " + uhe.toString());
						return null;
					}						
				} catch (SocketException se) {
					Log.e( TAG, "SocketException = " + se.toString());
					return null;
				}					
			} finally {
					// The socket may already be closed after a successful receive.
					// DatagramSocket.close has no effect when called a second time.
					if (sock != null)
						sock.close();
			}
			return null;
		}

		@Override
		protected void onPostExecute(byte[] result) {			
			
			// A null result or a failed parse ends the chain here, so the Dropbox/NAS and email
			// alarm requests are never sent.
			if ((result != null) && (parseReply(result) == RTP_STATUS_NO_ERROR))
			{		
				OtherSettingsScheduleSdCardData OtherSettingsScheduleSdCardDataDate = new OtherSettingsScheduleSdCardData();
				OtherSettingsScheduleSdCardDataDate.Parse(result);
				
				
				// SD recording values 0 and 2 grey out and disable the SD card row, and the gray
				// flag records that. Any other value only re-enables the row and does not reset
				// its background.
				if((OtherSettingsScheduleSdCardDataDate.sd_recording==2)||(OtherSettingsScheduleSdCardDataDate.sd_recording==0))
				{
					// 0xFF888888 is an opaque gray background for the disabled row.
					sd_card_title_layout.setBackgroundColor(0xFF888888);
					sd_card_title_layout.setEnabled(false);
					TextView sd_card_tx = (TextView)findViewById(R.id.sdcard_record_ui);
					sd_card_tx.setText(R.string.schedule_schedule_sd_card_disable);
					sdcard_layout_gray = true;
				} 
				else
				{
					
					sd_card_title_layout.setEnabled(true);
				}
				
				// The next request is started only after the SD card settings have been applied.
				new GetOtherSettingsDropboxAndNasTask().execute(cd.camId);
			}
		}
		
		final static private int RTP_STATUS_NO_ERROR          =  0;
	    
	    int parseReply(byte[] buffer)
	    {
	        
	        byte magic0 = buffer[0];
	        byte magic1 = buffer[1];
	        if (magic0 != (byte)0xab || magic1 != (byte)0xcd){
	            Log.e( TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", magic0, magic1));
	            return -1;
	        }
	        
	        byte reqFormatVer = buffer[4];
	        
	        // Compares the signed byte, so only a version byte of exactly 1 passes.
	        if ( 1 != reqFormatVer ){
	            Log.e( TAG, String.format("message format version %d incorrect", reqFormatVer));
	            return -2;
	        }
	            
	          
	          int dataLen = (Utility.toUnsigned(buffer[2])<<8)+ Utility.toUnsigned(buffer[3]);
	          int pos = 6;
	          int modelTypeId = 0;
	          // With responseCode starting at 1, a reply that has no tag 9 entry is treated as a
	          // failure.
	          int responseCode = 1;
	          int reason = 1;
	          // This walks TLV entries from offset 6: a tag byte, a length byte, then the value.
	          // pos is absolute, so the loop stops at the header's length value, not at the end of
	          // the buffer.
	          while (pos < dataLen){
	              // The tag is read as a signed byte, so tags above 127 become negative and match
	              // no case. They are still skipped using their length byte.
	              int tag = buffer[pos];
	              switch (tag){
	                  case 9:
	                      responseCode = buffer[pos+2];
	                      break;
	                       
	                  case 10:
	                      reason = buffer[pos+2];
	                      break;
	                  
	                  case 40:
	                   modelTypeId = buffer[pos+2];
	                      break;

	              }
	              // Skip the tag and length bytes plus the value. For example, tag 9 with length 1
	              // at pos 6 moves pos to 9.
	              pos = pos + Utility.toUnsigned(buffer[pos+1]) + 2;
	          }

	          Log.d(TAG, "Parse done!");
	          if (responseCode == 0){
	              Log.i( TAG,String.format("Play success! modelID = %d", modelTypeId));
	              return RTP_STATUS_NO_ERROR;
	          }
	          else{
	              Log.e( TAG,String.format("responseCode = %d, failedReason = %d", responseCode, reason));
	              return reason;
	          }
	    }
		
	}
	
private class GetOtherSettingsDropboxAndNasTask extends AsyncTask<String, Void, byte[]>{
		@Override
		protected byte[] doInBackground(String... params) {
			DatagramSocket sock = null;
			Admin_data[0] = cd.save_account;
			Admin_data[1] = cd.save_password;
			String camId = params[0];
			//UDP data receiver
			byte[] packetData = new byte[1514];     
			int udpSendertimeout = 10000;
			
			try {		
				try {
					sock = new DatagramSocket();
				} catch (SocketException se) {
					Log.e( TAG, "SocketException = " + se.toString());
					return null;
				}
					
				try {
					sock.setSoTimeout(udpSendertimeout);

					int[] nSendMsgType;
					int[] normalMode = {
							ByteArrayList.TlvGss2TlvType(229),
							ByteArrayList.TlvGss2TlvType(230),
							ByteArrayList.TlvGss2TlvType(231),
							ByteArrayList.TlvGss2TlvType(232),
							ByteArrayList.TlvGss2TlvType(233),
							ByteArrayList.TlvGss2TlvType(234),
							ByteArrayList.TlvGss2TlvType(235),
							ByteArrayList.TlvGss2TlvType(236),
							ByteArrayList.TlvGss2TlvType(237),
							ByteArrayList.TlvGss2TlvType(238),
							ByteArrayList.TlvGss2TlvType(239),
							ByteArrayList.TlvGss2TlvType(240),
							ByteArrayList.TlvGss2TlvType(241),
							0x72, 0x71 }; 

					int[] eventMode =  {
							ByteArrayList.TlvGss2TlvType(229),
							ByteArrayList.TlvGss2TlvType(230),
							ByteArrayList.TlvGss2TlvType(231),
							ByteArrayList.TlvGss2TlvType(232),
							ByteArrayList.TlvGss2TlvType(233),
							ByteArrayList.TlvGss2TlvType(234),
							ByteArrayList.TlvGss2TlvType(235),
							ByteArrayList.TlvGss2TlvType(236),
							ByteArrayList.TlvGss2TlvType(237),
							ByteArrayList.TlvGss2TlvType(238),
							ByteArrayList.TlvGss2TlvType(239),
							ByteArrayList.TlvGss2TlvType(240),
							ByteArrayList.TlvGss2TlvType(241),
							0x72, 0x71 }; 
					// Bit index checked within function_bits[3].
					int FunctionBitsTest = 2;
					// Bit 2 of function_bits[3] selects eventMode over normalMode as the type list
					// sent in entry 249.
					if( Utility.byteToBit(cd.function_bits[3]).get(FunctionBitsTest) )
					{
						nSendMsgType = ByteArrayList.createSendMsg(eventMode);
					}
					else
					{
						nSendMsgType = ByteArrayList.createSendMsg(normalMode);
					}
					
					ByteArrayList.list = new ArrayList <Byte>();
					
					//header
					//0xABCD length 0 length 1 protocol version number
					ByteArrayList.list.add((byte)0xAB);//0
					ByteArrayList.list.add((byte)0xCD);//1
					ByteArrayList.list.add((byte)0x00);//2
					ByteArrayList.list.add((byte)0x00);//3 
					ByteArrayList.list.add((byte)0x02);//4
					
					//Type 253
					ByteArrayList.add2(253);
					// Entries are appended in order after the header. The length is patched in
					// only after the 0xFE footer has been added.
					ByteArrayList.add2(1,new int[]{0,0},1);
					
					ByteArrayList.add2(2,camId);
					
					ByteArrayList.add2(14,Admin_data[0]);   
					ByteArrayList.add2(15,Admin_data[1]);

					//Type 248
					int []allSchedule = {0,0,0,0,0};
					ByteArrayList.add2(248, allSchedule, 5);
					

					ByteArrayList.add2(249, nSendMsgType, nSendMsgType.length);
					
					
							
					//Footer
					ByteArrayList.list.add((byte)0xFE);
					
					//Length
					int nService1PacketSize = ByteArrayList.list.size();
					// The length field excludes the two magic bytes and the two length bytes
					// themselves. It counts from the version byte through the 0xFE footer.
					int messageLength = nService1PacketSize - 4;
					// Big-endian split across bytes 2 and 3. For example, a messageLength of 300
					// gives byte 2 = 1 and byte 3 = 44, since 256 + 44 = 300.
					ByteArrayList.list.set(2,(byte)(messageLength >>8));//length0
					ByteArrayList.list.set(3,(byte)(messageLength & 0xff));//length1
					
					byte[] nService1PktBuf = ByteArrayList.getByteArray();
					Log.i( TAG, "info pkt Len ="+nService1PacketSize);
					
					if(needAddFixedIp) {
						nService1PktBuf = AppUtils.addFixedIp(true, nService1PktBuf,fixedIp);
					}
					
					try {              
						InetAddress bcAddr = InetAddress.getByName("127.0.0.1");
						int udpReceiverPort = 6037;
						DatagramPacket	outGoingPacket = new DatagramPacket(nService1PktBuf, nService1PktBuf.length, bcAddr, udpReceiverPort);
											
						try {
							sock.send(outGoingPacket);
							
							DatagramPacket  incomingPacket = new DatagramPacket(packetData, packetData.length);
							sock.receive(incomingPacket); // receive UDP packet
								
							sock.close();					
							
							return packetData;
							
						} catch (InterruptedIOException iioe) {
							Log.i( TAG, "sock.receive timeout!!!");
						} catch (IOException ie) {
							Log.e( TAG, "IOException, ie = " + ie.toString());
							return null;
						}		    
					} catch (UnknownHostException uhe) {
						Log.e( TAG, "UnknownHostException, uhe = " + uhe.toString());
						return null;
					}	
				} catch (SocketException se) {
					Log.e( TAG, "SocketException = " + se.toString());
					return null;
				}		
			} finally {
					if (sock != null)
						sock.close();
			} 
			return null;
		}

		@Override
		protected void onPostExecute(byte[] result) {
			// A null result (timeout or I/O error) stops the chain, so the email alarm request is
			// not sent.
			if(result == null){return;}
			if (parseReply(result) == RTP_STATUS_NO_ERROR)
			{  
				OtherSettingsScheduleDropBoxAndNasData OtherSettingsScheduleDropBoxAndNasDataDate = new OtherSettingsScheduleDropBoxAndNasData();
				OtherSettingsScheduleDropBoxAndNasDataDate.Parse(result);

				TextView Tx  = (TextView) findViewById(R.id.nas_cloud_tx);  
				// Any cloud recording option other than 1 disables the NAS row.
				if (OtherSettingsScheduleDropBoxAndNasDataDate.cloud_recording_option!=1)
				{
					nas_title_layout.setEnabled(false);
					nas_title_layout.setBackgroundColor(0xFF888888);
					Tx.setText(R.string.schedule_schedule_nas_disable);
					nas_layout_gray = true;
				}
				

			}
			
			// This runs even when parseReply rejects the reply, as long as some data was received.
			new GetOtherSettingsScheduleEmailAlarmTask().execute(cd.camId);
		}
		final static private int RTP_STATUS_NO_ERROR          =  0;
	    
	    int parseReply(byte[] buffer)
	    {
	        byte magic0 = buffer[0];
	        byte magic1 = buffer[1];
	        if (magic0 != (byte)0xab || magic1 != (byte)0xcd){
	            Log.e( TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", magic0, magic1));
	            return -1;
	        }
	           
	        // The request carries version 2, but the reply is still accepted only when byte 4 is
	        // 1.
	        if ( 1 != Utility.toUnsigned(buffer[4]) ){
	            Log.e( TAG, String.format("message format version %d incorrect", Utility.toUnsigned(buffer[4])));
	            return -2;
	        }
	            
	          
	          int dataLen = (Utility.toUnsigned(buffer[2])<<8)+ Utility.toUnsigned(buffer[3]);
	          int pos = 6;
	          int modelTypeId = 0;
	          int responseCode = 1;
	          int reason = 1;
	          while (pos < dataLen){
	              int tag = buffer[pos];
	              switch (tag){
	                  case 9:
	                      responseCode = buffer[pos+2];
	                      break;
	                       
	                  case 10:
	                      reason = buffer[pos+2];
	                      break;
	                  
	                  case 40:
	                   modelTypeId = buffer[pos+2];
	                      break;

	              }
	              pos = pos +  Utility.toUnsigned(buffer[pos+1]) + 2;
	          }

	          Log.d(TAG, "Parse done!");
	          if (responseCode == 0){
	              Log.i( TAG,String.format("Play success! modelID = %d", modelTypeId));
	              return RTP_STATUS_NO_ERROR;
	          }
	          else{
	              Log.e( TAG,String.format("responseCode = %d, failedReason = %d", responseCode, reason));
	              return reason;
	          }
	    }
		
	}

	RelativeLayout sd_card_title_layout,nas_title_layout;
	
	boolean sdcard_layout_gray,nas_layout_gray;
	
	private class DateNumericAdapter extends NumericWheelAdapter {
	    // Index of current item
	    int currentItem;
	    // Index of item to be highlighted
	    int currentValue;
	    
	    /**
	     * Constructor
	     */
	    public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
	        super(context, minValue, maxValue);
	        this.currentValue = current;
	        setTextSize(16);
	        setItemResource(R.layout.wheel_text_item);
	    }
	    
	    @Override
	    protected void configureTextView(TextView view) {
	        super.configureTextView(view);
	        if (currentItem == currentValue) {
	            // 0xFF0000F0 is an opaque color (alpha FF, blue F0). It marks the item whose index
	            // equals currentValue.
	            view.setTextColor(0xFF0000F0);
	        }
	        view.setTypeface(Typeface.SANS_SERIF);
	    }

	    @Override
	    public View getItem(int index, View cachedView, ViewGroup parent) {
	        // The index is recorded before the base class builds the view, so configureTextView
	        // compares against the item currently being built.
	        currentItem = index;
	        return super.getItem(index, cachedView, parent);
	    }
	}

	
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
	    // Index of current item
	    int currentItem;
	    // Index of item to be highlighted
	    int currentValue;
	    
	    /**
	     * Constructor
	     */
	    public DateArrayAdapter(Context context, String[] items, int current) {
	        super(context, items);
	        this.currentValue = current;
	        setTextSize(16);
	        setItemResource(R.layout.wheel_text_item);
	    }
	    
	    @Override
	    protected void configureTextView(TextView view) {
	        super.configureTextView(view);
	        if (currentItem == currentValue) {
	            view.setTextColor(0xFF0000F0);
	        }
	        view.setTypeface(Typeface.SANS_SERIF);
	    }

	    @Override
	    public View getItem(int index, View cachedView, ViewGroup parent) {
	        // Same ordering as in DateNumericAdapter: currentItem must be set before super.getItem
	        // configures the text view.
	        currentItem = index;
	        return super.getItem(index, cachedView, parent);
	    }
	}
	
}
