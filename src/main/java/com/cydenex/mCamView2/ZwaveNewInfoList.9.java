package com.cydenex.mCamView2;
import android.os.AsyncTask;
import android.util.Log;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveDeviceUpdateListener;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ZwaveNewInfoList extends SVFragment implements INetworkAvailableObserver,ZwaveDeviceUpdateListener.UpdateListener {
    CameraData cd;
    LoadingDialog custom_dialog;

    String[] Admin_data = new String[2];

    /**
     * Asks a service on the local host (UDP port 6037) with message type 88 and expects a reply of
     * type 89; a zero parse result saves the credentials and moves on.
     */
    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {
        boolean cancelled = false;

        @Override
        protected void onPreExecute() {
            try {
                if ((custom_dialog != null)) {
                    custom_dialog.setMessage(getString( R.string.get_settings ));
                    if(!custom_dialog.isShowing())
                        custom_dialog.show();
                }
            } catch (NullPointerException  e) {
                Log.i("ZwaveNewInfoList", e.toString());
            } catch (IllegalArgumentException ie) {
                Log.i("ZwaveNewInfoList", ie.toString());
            } catch (android.view.WindowManager.BadTokenException e){
                Log.i("ZwaveNewInfoList", e.toString());
            }
        }

        @Override
        protected byte[] doInBackground(String ...params) {
            String deviceId = params[0];
            DatagramSocket sock = null;
            byte[] pkt = null;
            try {
                sock = new DatagramSocket();
                // Without the 10 second timeout, receive() could block forever; a timeout returns
                // null, which only dismisses the loading dialog.
                sock.setSoTimeout(10000);
                // The list is a shared static, so it is replaced before each packet is built;
                // leftover bytes would otherwise end up in the packet.
                ByteArrayList.list = new ArrayList <Byte>();
                ByteArrayList.list.add((byte)0xAB);
                ByteArrayList.list.add((byte)0xCD);
                ByteArrayList.list.add((byte)0x00);
                ByteArrayList.list.add((byte)0x00);

                ByteArrayList.list.add((byte)0x01); // message format version
                ByteArrayList.list.add((byte)88);   // message type
                ByteArrayList.list.add((byte)0x01); // content[0] = 0x01
                ByteArrayList.list.add((byte)0x01); // content[1] = 0x01
                ByteArrayList.list.add((byte)0x01); // content[2] = 0x01

                ByteArrayList.add(2, deviceId);

                ByteArrayList.add(14, Admin_data[0]);
                ByteArrayList.add(15, Admin_data[1]);

                ByteArrayList.list.add((byte)0xFE);
                int len = ByteArrayList.list.size();

                // Bytes 2-3 hold the length without the 4 header bytes, high byte first; only byte
                // 3 is written, so byte 2 stays 0x00. For example, a 40-byte packet stores 36.
                ByteArrayList.list.set(3, (byte)(len-4));
                byte[] byte_array = ByteArrayList.getByteArray();
                try {
                    InetAddress addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket sndpkt = new DatagramPacket(byte_array, len, addr, 6037);
                    try {
                        sock.send(sndpkt);
                        // The whole 1514-byte buffer goes to parseReply, not only the received
                        // length; bytes past the reply stay zero.
                        pkt = new byte[1514];
                        DatagramPacket rcvPkt = new DatagramPacket(pkt, pkt.length);
                        sock.receive(rcvPkt);
                        sock.close();
                        return pkt;
                    } catch (InterruptedIOException iioe) {
                        Log.i("ZwaveNewInfoList", "sock.receive timeout!!!");
                    }catch (IOException ie) {
                        Log.e("ZwaveNewInfoList", "IOException, ie = " + ie.toString());
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("ZwaveNewInfoList", "UnknownHostException, uhe = " + uhe.toString());
                }

                return null;
            } catch(SocketException e){
                Log.e("ZwaveNewInfoList", "SocketException = " + e.toString());
                return null;
            } finally{
                // Also runs after the close on the success path, so the socket is closed on every
                // exit.
                if(sock!=null)
                    sock.close();
            }
        }

        @Override
        protected void onPostExecute(byte[] pkt) {
            // When cancelled is set, the reply is dropped without touching any dialog.
            if (!cancelled) {
                if (pkt != null) {

                    // Negative results come from the header checks and fall through to the generic
                    // message; a positive result is the device's failed reason.
                    int result = parseReply(pkt);
                    if (result == 0) {
                        // Credentials are kept only after the device accepts them.
                        cd.save_account = Admin_data[0];
                        cd.save_password = Admin_data[1];
                        send_zwave_cmd(5);
                    }
                    else {
                        int errId;
                        switch (result) {
                            case 4: {
                                errId = R.string.settings_updated_failed;
                                break;
                            }

                            case 5: {
                                errId = R.string.get_zwave_info_failed;
                                break;
                            }
                            case 26:{
                                errId = R.string.usernameerror;
                                break;
                            }
                            default: {
                                errId = R.string.getsettings_get_Other_settings_failed; // Unknown reason
                                break;
                            }
                        }
                        Log.e("ZwaveNewInfoList", "Faield reason = " + result + ". errId = " + errId);
                        // Reason 26 reopens dialog 4 so the user can re-enter credentials; every
                        // other failure closes the activity.
                        if(result==26) {
                            // show an information dialog
                            MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok,
                                    (dialog1, which) -> onCreateDialog(4).show());
                            dialog.Show();
                        }
                        else {
                            MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok,
                                    (dialog1, which) -> getActivity().finish());
                            dialog.Show();
                        }
                    }
                } else {
                    // loading failed
                    try {
                        if ((custom_dialog != null) && custom_dialog.isShowing())
                            custom_dialog.dismiss();
                    } catch (NullPointerException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    }
                    catch (IllegalArgumentException ie) {
                        Log.i("ZwaveNewInfoList", ie.toString());
                    }  catch (android.view.WindowManager.BadTokenException e) {
                        Log.i("ZwaveNewInfoList", e.toString());
                    }
                }
            }
        }

        int parseReply(byte[] rcvPkt){
            final byte ZWAVE_MODEL_ID = 0x28;
            final byte ZWAVE_RESPONSE_CODE = 0x09;
            final byte ZWAVE_FAILED_REASON = 0x0A;
            byte modelID = 0x00;
            // Defaults count a reply without a response-code item as a failure, with reason 1,
            // which maps to the generic message.
            byte responseCode = 0x01;
            byte failedReason = 0x01;

            int len;

            // Check magic id
            if(rcvPkt[0] != (byte)0xAB || rcvPkt[1] != (byte)0xCD){
                Log.e("ZwaveNewInfoList", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", rcvPkt[0], rcvPkt[1]));
                return -1;
            }

            // Check protocol version
            if(1 != rcvPkt[4]){
                Log.e("ZwaveNewInfoList", String.format("message format version %d incorrect", rcvPkt[4]));
                return -2;
            }

            // Check message type
            if(89 != Utility.toUnsigned(rcvPkt[5])){
                Log.e("ZwaveNewInfoList", String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", rcvPkt[5], 89));
                return -3;
            }

            // Get total message length
            int total_length = (Utility.toUnsigned(rcvPkt[2]) << 8) + Utility.toUnsigned(rcvPkt[3]);
            // Items are type, length, value; the next item starts 2 + length bytes later. For
            // example, a type at 6 with length 3 moves i to 11. Only the first value byte is read,
            // a repeated type overwrites the earlier value, and i + 2 < length keeps the value
            // read inside the buffer.
            for (int i = 6; i < total_length && i + 2 < rcvPkt.length; i=i+2+(len=Utility.toUnsigned(rcvPkt[i+1]))) {
                switch (rcvPkt[i]){
                    case ZWAVE_MODEL_ID:
                        modelID = rcvPkt[i + 2];
                        break;
                    case ZWAVE_RESPONSE_CODE:
                        responseCode = rcvPkt[i + 2];
                        break;
                    case ZWAVE_FAILED_REASON:
                        failedReason = rcvPkt[i + 2];
                        break;
                }
            }

            Log.d("ZwaveNewInfoList", "Parse done!");

            if(responseCode != 0x00){
                Log.e("ZwaveNewInfoList", String.format("zwave responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }

            Log.i("ZwaveNewInfoList", String.format("Play success! modelID = %d", modelID));
            return 0; // get other settings succeed!!!
        }
    }
}
