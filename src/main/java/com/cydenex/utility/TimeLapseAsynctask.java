package com.cydenex.utility;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.cydenex.mCamView2.CameraData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class TimeLapseAsynctask extends AsyncTask<String, Void, byte[]> {
    private static final String TAG = "AsyncTask-TimeLapse";
    
    private CameraData mCamData;
    private CustomProgressDialog customDialog;
    private Activity mActivity;
    /**
     * Sent as a single value under parameter code 1.
     */
    int[] channel_number = {0,0};
    /**
     * Caller-supplied values sent under parameter code 248.
     */
    private int[] reqType;

    public TimeLapseAsynctask(Activity activity, CameraData mC, int[] re){
        mActivity = activity;
        mCamData = mC;
        reqType = re;

    }

    @Override 
    protected void onPreExecute(){
    	customDialog = CustomProgressDialog.createDialog(mActivity, true);
		customDialog.show();
        super.onPreExecute();
    }  
    
    @Override
    protected byte[] doInBackground(String... params) {

        DatagramSocket socket = null;
        String accsno = mCamData.save_account;
        String password = mCamData.save_password;
        String camid = mCamData.camId;
         
        try {
            if ((socket = new DatagramSocket()) != null) {
                // After 43000 ms without a reply, receive throws SocketTimeoutException, which the
                // InterruptedIOException catch below handles.
                socket.setSoTimeout(43000);
                // The list is static and shared, so it is replaced here so that each request
                // starts empty.
                ByteArrayList.list = new ArrayList<Byte>();
                ByteArrayList.list.add((byte)0xAB);
                ByteArrayList.list.add((byte)0xCD);
                // Placeholder that is overwritten once the full packet size is known.
                ByteArrayList.list.add((byte)0x00); // length
                ByteArrayList.list.add((byte)0x00);
                ByteArrayList.list.add((byte)0x02); // version
                ByteArrayList.add2(253);// type
                ByteArrayList.add2(1, channel_number, 1);
                ByteArrayList.add2(2, camid);
                ByteArrayList.add2(14, accsno);
                ByteArrayList.add2(15, password);
                ByteArrayList.add2(248, reqType, reqType.length);
                int [] get_request={0,0x6D,0,4,0,0,0,0, 0,0x6E,0,4,0,0,0,0,0,0x6F,0,4,0,0,0,0};
                ByteArrayList.add2(249, get_request,get_request.length);

                // Appended before the size is measured, so this final byte counts toward the
                // length.
                ByteArrayList.list.add((byte)-2);
                int tail = ByteArrayList.list .size ();
                // The length excludes the two magic bytes and the two length bytes, e.g. a
                // 100-byte packet stores 96 as 0x00 0x60.
                int value = tail - 4;
                ByteArrayList.list.set(2, (byte)(value >> 8));
                ByteArrayList.list.set(3, (byte)(value & 0xff));
                byte[] bytes = ByteArrayList.getByteArray();
                int bytes_len = tail;

                Log.i(TAG,"info pkt Len ="+bytes_len);
                try {
                    InetAddress address = InetAddress
                            .getByName("127.0.0.1");
                    // 向服务器端发送数据包
                    DatagramPacket packet = new DatagramPacket(bytes,
                            bytes_len, address, 6037);
                    try {
                        socket.send(packet);
	                    // 接收返回的信息
	                    byte buf[] = new byte[1024*1024];
	                    DatagramPacket pack = new DatagramPacket(buf, buf.length);
	                    socket.setReceiveBufferSize(1024*1024);
	                    socket.receive(pack);
	                    socket.close();
	                    return buf;
	                }  catch (InterruptedIOException iioe) {
	                	 Log.i(TAG,"sock.receive timeout!!!");
                     }
                } catch (UnknownHostException uhe) {
                    Log.e(TAG,"UnknownHostException, uhe = " + uhe.toString());
                } catch (IOException ie) {
                    Log.e(TAG,"IOException, ie = " + ie.toString());
                }
            }
        } catch (SocketException se) {
        	Log.e(TAG,"SocketException = " + se.toString());
        } finally {
        	// Runs on every path, including after the early return.
        	if (null != socket) {
        		socket.close();
        	}
        }
        return null;
    }  
    
    @Override  
    protected void onPostExecute(byte[] result) {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        super.onPostExecute(result);
    }  
}
