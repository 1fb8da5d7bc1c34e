package com.cydenex.mCamView2;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.OtherSettingApi.OtherSettingRequestFactory;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ChannelData;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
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

public class LiveVideoActivityForRoomCamera extends Activity implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener,
        ZwaveDeviceUpdateListener.LiveUpdateListener
{
    static AudioTrack audioPlayer = null;
    CameraData cd;
    CameraData zwave_control_Camera;

    Intent intent;
    Bundle bundle;

    int use_channel_number;

    String path;
    int record_status = 0;

    int resultCode = 0;
    int src_width = 0;
    int src_height = 0;

    String push_play_status;

    Handler gen_handler;
    LoadingDialog custom_dialog;

    boolean start_rendering = false;
    boolean end = false;
    boolean end_6666 = false;
    boolean audioPlayStarted = false;
    int status;

    String new_IPCPW = null;
    Timer T = new Timer();

    int audio_command_control = -1;
    int button_status = 1;

    int resend_set_default_pw = 2;

    DatagramSocket socket_6666 = null;

    private class SetOtherSettingsAdminlogTask extends AsyncTask<String, Void, byte[]> {
        boolean cancelled = false;

        @Override
        protected byte[] doInBackground(String... params) {
            String camId = params[0];
            int length;
            byte[] packet_rep = null;

            DatagramSocket socket_5298 = null;
            
            try {
                socket_5298 = new DatagramSocket();
                // receive() gives up after 10 s with SocketTimeoutException, an
                // InterruptedIOException, so a silent peer yields null and goes to the retry path.
                socket_5298.setSoTimeout(10000);

                byte[] server_ip = EncodingUtils.getBytes(camId, "UTF-8");
                byte[] old_account = EncodingUtils.getBytes("", "UTF-8");
                byte[] old_password = EncodingUtils.getBytes("", "UTF-8");
                byte[] new_password = EncodingUtils.getBytes(AESUtils.encryptDecryptString(new_IPCPW.getBytes()), "UTF-8");

                int old_account_len = old_account.length;
                int old_password_len = old_password.length;
                int new_password_len = new_password.length;

                // 20 header/id bytes, one NUL, three fields of type+length+value+NUL (9 + values),
                // and one end marker give sum+31. With empty old account/password and a 24-byte
                // new password that is 55 bytes.
                length = (old_account_len + old_password_len + new_password_len) + 31;

                byte[] packet = new byte[length];

                int i = 0;
                //pkt Header
                packet[0] = (byte)0xAB;
                packet[1] = (byte)0xCD;
                packet[2] = (byte)0x00;//len
                // Only this byte carries the length, counted after the 4-byte magic/length prefix,
                // so the whole packet must stay under 260 bytes. For 55 bytes it holds 51.
                packet[3] = (byte)(length - 4);//len
                packet[4] = (byte)0x01;//H ver
                packet[5] = (byte)0x7E;//H msgtype
                packet[6] = (byte)0x01;//gid
                packet[7] = (byte)0x01;//gid
                packet[8] = (byte)0x01;//uid
                packet[9] = (byte)0x02;//uid
                packet[10] = (byte)0x0A;//uid

                // Copies exactly the first 9 bytes of camId, so camId must encode to at least 9
                // UTF-8 bytes.
                for ( int j = 0 ; j < 9 ; j++)//udp id[0~8]:uid
                    packet[j+11] = server_ip[j];

                //get old account
                packet[20] = (byte) '\0';
                // Each field is a type byte, a length byte equal to value length + 1, the value,
                // then a NUL that the length counts. Every later index shifts by i to follow the
                // preceding variable-length values.
                packet[21] = 14; // admin account
                packet[22] = (byte) (old_account_len + 1);

                for ( int j = 0 ; j < old_account_len ; j++) {
                    packet[j + 23] = (byte) old_account[j];
                }

                i = i + old_account_len + 1;

                packet[i + 22] = (byte) '\0';
                packet[i + 23] = 15; // admin password
                packet[i + 24] = (byte) (old_password_len + 1);

                for ( int j = 0 ; j < old_password_len ; j++) {
                    packet[j + 25 + i] = (byte)old_password[j];
                }

                i = i + old_password_len + 1;

                packet[i + 24] = (byte)'\0';
                packet[i + 25] = 3; // new admin password
                packet[i + 26] = (byte) (new_password_len + 1);

                for ( int j = 0 ; j < new_password_len ; j++) {
                    packet[j + 27 + i] = (byte)new_password[j];
                }
                packet[i + new_password_len + 27] = (byte)'\0';
                // This is the last byte of the packet, index length-1, so the sum+31 size has no
                // spare byte.
                packet[i + new_password_len + 28] = -2; //DNP end

                byte[] resend_packet = OtherSettingRequestFactory.getChangePasswordPackage(cd.camId, cd.save_account, cd.save_password, AESUtils.encryptDecryptString(new_IPCPW));

                InetAddress loopbackAddress4 = InetAddress.getByName("127.0.0.1");

                DatagramPacket sendPacket;
                // Cameras with user management get the factory-built request carrying the saved
                // account and password. Others get the hand-built packet above, whose old account
                // and password are empty.
                if (CameraUtils.isSupportUserManagement(cd)) {
                    sendPacket = new DatagramPacket(resend_packet, resend_packet.length, loopbackAddress4, 6037);
                } else {
                    sendPacket = new DatagramPacket(packet, length, loopbackAddress4, 6037);
                }

                try {
                    socket_5298.send(sendPacket);

                    // Wait for response
                    packet_rep = new byte[1514];
                    DatagramPacket recvPacket = new DatagramPacket(packet_rep, packet_rep.length);

                    socket_5298.receive(recvPacket);
                    // The finally block closes the socket again on every path, including the
                    // exception paths that skip this line.
                    socket_5298.close();
                } catch (InterruptedIOException iie) {
                    Log.i("LiveVideoForRoom", "sock.receive timeout!!!");
                    packet_rep = null;
                } catch (IOException ie) {
                    Log.e("LiveVideoForRoom", "IOException, ie = " + ie.toString());
                    packet_rep = null;
                }
            } catch (SocketException e) {
                Log.e("LiveVideoForRoom", "SocketException = " + e.toString());
                packet_rep = null;
            } catch (UnknownHostException uhe) {
                Log.e("LiveVideoForRoom", "UnknownHostException, uhe = " + uhe.toString());
                packet_rep = null;
            } finally {
                if (socket_5298 != null) {
                    socket_5298.close();
                }
            }
            return packet_rep;
        }
        /**
         * Returns 0 on success, -1/-2/-3 for a bad magic, version or message type, otherwise the
         * camera's failed reason. Negative codes fall to the default error text in onPostExecute.
         */
        int parseAccountReply(byte[] pkt) {
            int responseCode, modelId, failedReason;
            // Check the magic ID
            if (pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD) {
                Log.e("LiveVideoForRoom", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }
            // Check message format version
            if (1 != pkt[4]) {
                Log.e("LiveVideoForRoom",String.format("message format version %d incorrect", pkt[4]));
                return -2;
            }
            // Check message type
            if (127 != pkt[5]) {
                Log.e("LiveVideoForRoom",String.format("message type %d isn't GSS_MSG_SET_ADMIN_LOGIN_INFO_REP(%d)",
                        pkt[5],
                        127));
                return -3;
            }
            // Message length from the header
            int tlvLength = ((pkt[2] << 8) + pkt[3]) / 1;
            int i = 6;

            // These defaults mean a reply without a response-code TLV counts as a failure, and one
            // without a failed-reason TLV reports reason 1, a password error.
            responseCode = 1;
            modelId = 0;
            failedReason = 1;
            // Parse all TLV
            for ( i = 6 ; i < tlvLength ; ) {
                byte type = pkt[i];
                switch ( type ) {
                    case 9: // response code
                        responseCode = pkt[i+2];
                        break;
                    case 1: // admin permission, not used
                        break;
                    case 40: // model id
                        modelId = pkt[i+2];
                        break;
                    case 10: // failed reason
                        failedReason = pkt[i+2];
                        break;
                    default:
                        Log.e("LiveVideoForRoom",String.format("unknown variable 0x%x", type));
                        break;
                }

                // The length byte is read unsigned and 2 is added for the type and length bytes. A
                // length of 3 moves i from 6 to 11.
                int len = Utility.toUnsigned(pkt[i + 1]) + 2;
                i = i + len;
            }

            Log.d("LiveVideoForRoom","Parse done!");

            if ( 0 == responseCode ) { // Account route response - Success!
                Log.i("LiveVideoForRoom",String.format("Play success! modelID = %d", modelId));
                return 0; // Play success
            } else { // Response Failed
                Log.e("LiveVideoForRoom",String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return (int) failedReason;
            }
        }
        @Override
        protected void onPostExecute(byte[] response) {
            // A cancelled task drops its result, so no dialog, retry or finish happens.
            if (cancelled) {
                return;
            }

            int errId = 0, failedReason = -1;

            if(null == response) {
                Log.e("asaCatchLog","rxMsg == null");

                MsgDialog msg_dialog = new MsgDialog(LiveVideoActivityForRoomCamera.this, R.string.settings_updated_failed, R.string.null_string, false, R.string.ok,
                        (dialog, which) -> {
                            System.runFinalization();
                            Runtime.getRuntime().gc();
                            System.gc();
                            LiveVideoActivityForRoomCamera.this.finish();
                        });
                
                {
                    // resend_set_default_pw starts at 2 and belongs to the activity, so across
                    // fresh task instances there are at most three attempts in total.
                    if (resend_set_default_pw > 0 ) {
                        new SetOtherSettingsAdminlogTask().execute(cd.camId);
                        Log.i("LiveVideoForRoom","resend count = " + resend_set_default_pw);
                        resend_set_default_pw --;

                    } else {
                        try {
                            // The error dialog appears only once retries are used up, and only
                            // while the loading dialog is still showing and the activity is not
                            // finishing.
                            if ( custom_dialog != null )
                                if ( custom_dialog.isShowing() && !isFinishing() ) {
                                    custom_dialog.dismiss();
                                    msg_dialog.Show();
                                }
                        } catch ( NullPointerException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        } catch ( IllegalArgumentException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        } catch ( WindowManager.BadTokenException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        }
                    }
                }

            } else {
                failedReason = parseAccountReply(response);
                Log.e("asaCatchLog", "failedReason == " + failedReason);
                switch (failedReason) {
                    case 0:
                        try {
                            if ( custom_dialog != null ) {
                                if ( custom_dialog.isShowing() && !isFinishing() ) {
                                    custom_dialog.dismiss();
                                }
                            }
                        } catch ( NullPointerException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        } catch ( IllegalArgumentException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        } catch ( WindowManager.BadTokenException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        }
                        // The stored password is the same encoded form that was sent as the new
                        // password.
                        cd.password  = AESUtils.encryptDecryptString(new_IPCPW.getBytes());
                        Log.e("asaCatchLog", "cd.password updated");

                        VideoChannelManager.getInstance().updateChannelStatus(new ChannelData(cd.camId, VideoChannelManager.ChannelStatus.PAUSE));
                        LiveVideoActivityZ.room_index[use_channel_number] = 2;
                        
                        if (button_status == 0) {
                            audio_command_control = 0;
                            new support_two_way().execute(cd.camId);
                        }
                        
                        if (1 == record_status) {
                            record_status = 0;
                            path = getFileStreamPath(cd.camId).toString();
                            new support_recording().execute(cd.camId);
                        }

                        // Saved credentials are kept only when save_admin is 1.
                        if(1 != zwave_control_Camera.save_admin){
                            zwave_control_Camera.save_account = "";
                            zwave_control_Camera.save_password = "";
                        }
                        
                        stopRecording();
                        unRegisterUpdateListener();
                        
                        audioPlayStarted = false;
                        start_rendering = false;
                        // These flags are set before the connection is paused and the socket
                        // closed, so loops that check them stop instead of reopening anything.
                        end_6666 = true;
                        end = true;
                        
                        pauseConnection();
                        
                        try {
                            // flush, stop, then release; the static field is nulled so the
                            // released track is never reused. stop() on an uninitialised track
                            // throws IllegalStateException, which is caught below.
                            if ( audioPlayer != null ) {
                                audioPlayer.flush();
                                audioPlayer.stop();
                                audioPlayer.release();
                                audioPlayer = null;
                            }
                            // Closing the socket makes a receive() blocked on it throw
                            // SocketException.
                            if ( (socket_6666 != null) && (!socket_6666.isClosed()) ) {
                                socket_6666.close();
                            }
                        } catch ( IllegalStateException e) {
                            e.printStackTrace();
                        } catch ( Exception e1) {
                            e1.printStackTrace();
                        }
                        socket_6666 = null;
                        
                        Handler handler = new Handler();
                        // finish() runs 800 ms later. The result set below is already in place by
                        // then, because it is set synchronously in this callback.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if ( (push_play_status != null) && (push_play_status.equals("open")) ) {
                                    Log.e("LiveVideoForRoom", "Screen turns ON!");
                                }
                                if ( gen_handler != null ) {
                                    gen_handler.removeCallbacksAndMessages(null);
                                }
                                LiveVideoActivityForRoomCamera.this.finish();
                            }
                        }, 800);

                        bundle = new Bundle();
                        intent = new Intent();

                        bundle.putSerializable("CameraData", cd);
                        bundle.putSerializable("zwave_control_Camera", zwave_control_Camera);
                        bundle.putString("change_default", "change_default");
                        bundle.putSerializable("width", src_width);
                        bundle.putSerializable("height", src_height);

                        intent.putExtras(bundle);
                        // Result code 1 with the "change_default" extra reports a changed default
                        // password, together with the camera data and the source width and height.
                        resultCode = 1;
                        setResult(resultCode, intent);

                        return;

                    case 1:// password error
                        errId = R.string.lvideo_password_error;
                        break;
                    case 2:// user full
                        errId = R.string.lvideo_user_full;
                        break;
                    case 3:// sub-camera offline
                        errId = R.string.lvideo_subcamera_offline;
                        break;
                    case 4:// setting failed
                        errId = R.string.settings_updated_failed;
                        break;
                    case 5:// get failed
                        errId = R.string.get_settings_failed;
                        break;
                    case 7://Reject
                        errId = R.string.lvideo_reject;
                        break;
                    case 8:
                        errId = R.string.error;
                        break;
                    case 15:// deny
                        errId = R.string.lvideo_access_denied;
                        break;
                    default:
                        errId = R.string.setsettings_set_video_settings_failed;
                        break;
                }

                Log.e("LiveVideoForRoom", "Faield reason1 = " + failedReason + ". errId = " + errId);

                MsgDialog msg_dialog = new MsgDialog(LiveVideoActivityForRoomCamera.this, errId, R.string.null_string, false, R.string.ok,
                        (dialog, which) -> {
                            unRegisterUpdateListener();
                            end_6666 = true;
                            end = true;
                            System.runFinalization();
                            Runtime.getRuntime().gc();
                            System.gc();
                            finish();

                        });

                {
                    // Failure replies use the same retry budget as a missing reply, so a password
                    // error is retried before its dialog is shown.
                    if (resend_set_default_pw > 0 ) {
                        new SetOtherSettingsAdminlogTask().execute(cd.camId);
                        Log.i("LiveVideoForRoom","resend count = " + resend_set_default_pw);
                        resend_set_default_pw --;

                    } else {
                        try {
                            if ( custom_dialog != null )
                                if ( custom_dialog.isShowing() && !isFinishing() ) {
                                    custom_dialog.dismiss();
                                    msg_dialog.Show();
                                }
                        } catch ( NullPointerException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        } catch ( IllegalArgumentException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        } catch ( WindowManager.BadTokenException e) {
                            Log.i("LiveVideoForRoom", e.toString());
                        }
                    }
                }
            }
        }

    }
}
