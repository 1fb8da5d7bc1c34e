/*
 * Runs a one-shot QR listener on a background thread. It opens a TCP server on port 9000 and
 * accepts one client at a time. From each client it reads a single chunk of up to 100 characters,
 * removes all spaces and parses the rest as a QRCodePackage. The first package that parses
 * successfully goes to the Handler as message 155 under the key "qrCodeRead". closeListening,
 * called from another thread, sets the stop flag and closes both sockets, so a blocked accept
 * throws and run returns.
 */
package com.cydenex.utility;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;


public class TCPThread extends Thread{	
    private final String _TAG = "TCPThread";
    private final int TCP_SERVER_PORT = 9000;
    private final int FUNCTION_BITS_SIZE = 7;
    private volatile boolean end = false;
    /**
     * After the first delivery this stays true, so later packages are read and logged but never
     * sent.
     */
    private boolean isRead = false;
    private volatile ServerSocket serverSocket = null;
    /**
     * Starts as an unconnected socket so closeListening can close it before any client connects.
     */
    private volatile Socket socket = new Socket();

    private Handler mHandler;

    private String firstChar;
    
	public TCPThread(Handler mHandler, String firstChar){
        this.mHandler = mHandler;
        this.firstChar = firstChar;
	}
	
    @Override
    public void run() {
    	runTcpServer();
        super.run();
    }
	
    /**
     * run server
     */
    @SuppressWarnings("resource")
	private void runTcpServer(){
        char[] packetArr = new char[100];
        BufferedReader bufReader;
        
        Log.i(_TAG, "Thread listen on 9000 start!");
        try{
	        while(!end){
				try {
					if(serverSocket == null){
						serverSocket = new ServerSocket(TCP_SERVER_PORT);
						serverSocket.setReuseAddress(true);
						// Handles closeListening being called while the server socket was still
						// being created, when it would have seen null.
						if(end){
							serverSocket.close();
							break;
						}
					}
					socket = serverSocket.accept();
				} catch (IOException e) {
					e.printStackTrace();
					// Rethrowing moves control to the outer catch, which ends the listener; this
					// is how the loop exits after closeListening closes the server socket.
					throw e;
				}
	            bufReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
	            // Only one read is made, so a payload split across TCP segments may arrive cut
	            // short; at end of stream read returns -1 and the text is empty.
	            int len = bufReader.read(packetArr);
	            bufReader.close();
	            String b = len > 0 ? String.copyValueOf(packetArr, 0, len) : "";
	            b = b.replaceAll(" ", "");
	            String substring = b.trim();
	            Log.i(_TAG, "QR read : " + substring);
	            QRCodePackage qrcp = new QRCodePackage(substring);
	            if(!isRead && substring!=null && qrcp.isParseSucess()){
	                Message msg = new Message();
	                Bundle bundle = new Bundle();
	                bundle.putSerializable("qrCodeRead", qrcp);
	                msg.setData(bundle);
	                msg.what = 155;
	                mHandler.sendMessage(msg);
	                isRead = true;
	            }
	        }
        }
        catch(IOException ioe){
        	Log.i(_TAG, "QR : " + ioe.toString());
            ioe.printStackTrace();
        }
    } 
	
	public void closeListening() throws IOException {
		end = true;
		socket.close();
		if(serverSocket!=null)
			serverSocket.close();
		android.util.Log.e(_TAG, "socket close");
	}

    /**
     * Converts one lowercase hex digit to its value, e.g. 'c' gives 12; uppercase letters and
     * other characters give 0.
     */
    public int stringToHex(char chr){
        int retval = 0;

        if(chr>='0' && chr<='9'){
            retval += (byte)(chr - '0');
        }
        else if(chr>='a' && chr<='f'){
            retval += (byte)(chr - 'a' + 10);
        }

        return retval;
     }
    
}
