package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.utility.DeviceUtil;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.TemperatureData;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveRoomInfoData;
import java.net.DatagramSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class LiveVideoActivityZ extends SVBaseActivity
        implements View.OnTouchListener, ViewPager.OnPageChangeListener, View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener, ZwaveDeviceUpdateListener.LiveUpdateListener {

    private static boolean isRecording = false;

    static DatagramSocket socket = null;
    int record_status = 0;
    int resultCode = -1;

    SVideoPlayer2 livePlayer;
    Intent intent;
    Bundle bundle;
    CameraData cd;
    private CameraData gatewayCameraData;
    LinearLayout glview_left_lyout;
    LinearLayout glview_right_lyout;
    ImageView zoom_outin;
    TextView displayText;
    ArrayList<ZwaveRoomInfoData> room_list;

    String path;
    static AudioTrack audioPlayer = null;
    Handler record_handler, gen_handler;
    String push_play_status;

    int src_width = 0, src_height = 0;

    int[] set_node_data;
    int[] set_node_data1;
    int[] set_node_data2;
    int[] set_node_data3;


    Button currentProgressBtn = null;
    boolean start_rendering = false;
    boolean end = false;
    boolean end_6666 = false;

    int[] req_type = {0, 0, 0, 0, 0};
    String Admin_data[] = new String[2];

    Handler mmHandler = null;
    Handler dialog_handler = null;

    int send_type = -1;
    TemperatureData temp_data;
    boolean is_reSend_cmd = false;

    int audio_command_control = -1;
    int button_status = 1;
    boolean day_status = false;

    DatagramSocket socket_6666 = null;
    boolean record_close_status = false;
    boolean isWaitRecording = false;


    /**
     * Leaves the live view. It stops two-way audio and recording, stores the result for the
     * caller, closes sockets and audio, stops connections and finishes. It runs only while neither
     * record_close_status nor isWaitRecording is set, so a second call during the delayed finish
     * does nothing.
     */
    public void dis_bt() {

        if (dialog_handler != null) {
            dialog_handler.removeCallbacksAndMessages(null);
        }

        if (mmHandler != null) {
            mmHandler.removeCallbacksAndMessages(null);
        }

        if (!record_close_status && !isWaitRecording) {

            if (record_handler != null) {
                record_handler.removeCallbacksAndMessages(null);
                record_handler = null;
            }

            if (button_status == 0) {
                audio_command_control = 0;
                new support_two_way().execute(cd.camId);
            }


            // Stopping a recording sets isWaitRecording. That both blocks re-entry and delays
            // finish() by 500 ms below.
            if (1 == record_status) {
                record_status = 0;
                path = getFileStreamPath(cd.camId).toString();
                new support_recording().execute(cd.camId);
                isWaitRecording = true;
            }

            // Admin credentials are copied back into cd before cd is placed in the result bundle.
            if (1 == cd.save_admin) {
                cd.save_account = Admin_data[0];
                cd.save_password = Admin_data[1];
            }

            if (isRecording)
                stopRecording();

            unRegisterUpdateListener();

            end_6666 = true;
            end = true;
            bundle = new Bundle();
            intent = new Intent();
            // When a gateway camera is set, it is returned instead of cd.
            bundle.putSerializable("CameraData",
                    (gatewayCameraData != null) ? gatewayCameraData : cd);
            bundle.putSerializable("width", src_width);
            bundle.putSerializable("height", src_height);

            intent.putExtras(bundle);

            // The result must be set before finish() for the caller to receive it.
            setResult(resultCode, intent);

            // socket is static and shared by all instances. It is set to null even when close
            // throws, so later calls skip it.
            if (socket != null) {
                try {
                    if (!socket.isClosed()) {
                        socket.close();
                    }
                } catch (NullPointerException ne) {
                    Log.i("LiveVideoActivityZ", ne.toString());
                } catch (IllegalStateException ise) {
                    Log.i("LiveVideoActivityZ", ise.toString());
                } catch (Exception e1) {
                    Log.i("LiveVideoActivityZ", e1.toString());
                }
                socket = null;
                Log.i("nemo", "Thread listen on 6038 ended!");
            }

            // Room channels are stopped on a background thread, so finish() does not wait for
            // them.
            new Thread() {
                public void run() {
                    if (room_list != null) {
                        String[] vcas = VideoChannelManager.getInstance()
                                .getChannelArrayWithoutFixed();
                        // Channel i is stopped under index i + delta. With a gateway camera the
                        // first one is 2, otherwise 1.
                        int delta = gatewayCameraData != null ? 2 : 1;
                        for (int i = 0; i < vcas.length; i++) {
                            stopConnection(vcas[i], i + delta);
                        }
                    }
                }
            }.start();
            if (isWaitRecording) {
                stopConnection();
            } else {
                stopConnection();
            }
            if (push_play_status != null) {
                if (push_play_status.equals("open")) {
                    Log.e("LiveVideoActivityZ", "Screen turns ON!");
                }
            }

            if (gen_handler != null)
                gen_handler.removeCallbacksAndMessages(null);

            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();

            try {
                // audioPlayer is static. Nulling it after release keeps later calls from touching
                // a released track. socket_6666 is likewise nulled even if close throws.
                if (audioPlayer != null) {
                    audioPlayer.flush();
                    audioPlayer.stop();
                    audioPlayer.release();
                    audioPlayer = null;
                }
                if ((socket_6666 != null) && (!socket_6666.isClosed()))
                    socket_6666.close();
            } catch (IllegalStateException ie) {
                ie.printStackTrace();
            } catch (Exception ee) {
            }
            socket_6666 = null;
            // give a pending recording stop time to complete before closing
            if (isWaitRecording){
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        finish();
                    }
                    }, 500);
            }else{
                finish();
            }
        }
    }


    public void send_zwave_cmd(int i, int val, int mode, int mute, int station) {
        // The frame templates are rebuilt on every call, so values patched in below never carry
        // over to the next command. set_node_data keeps a reference to the array that gets sent.
        int set_coolint[] = {0x00, 0xCA, 0x00, 0x08, 0xE2, 0x06, 0x43, 0x01, 0x01, 0x2A, 0x02, 0xA8};
        int set_coolint_time[] = {0x00, 0xCA, 0x00, 0x08, 0xE2, 0x06, 0x43, 0x01, 0x01,
                0x2A, 0x02, 0xA8, 0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01};
        int set_on_off[] = {0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x00};
        String n1, n2;

        switch (i) {
            case 996:
                if (mute == 0) {
                    setFadeInAnim(currentProgressBtn);
                    // With mute 0 only the on/off frame is staged, and its position 8 keeps 0x00.
                    set_node_data = set_on_off;
                    req_type[0] = 1;
                    set_on_off[4] = val;
                } else {
                    setFadeOutAnim(currentProgressBtn);
                    // set_coolint_time is the setpoint frame followed by a nine-value frame laid
                    // out like set_on_off. Indices 16 and 20 below are positions 4 and 8 of that
                    // second frame.
                    set_node_data = set_coolint_time;
                    req_type[0] = 1;
                    set_coolint_time[4] = val;
                    if (station == 0) {
                        set_coolint_time[9] = 0x22; // Celsius
                        if (mode >= 26) {
                            // The setpoint is sent in tenths of a degree, split across two values:
                            // the hex digit above the low byte goes to index 10 and the low two
                            // hex digits to index 11. For mode 26, 260 is 0x104, so n1 is "1" and
                            // n2 is "04". This needs exactly three hex digits, so mode must stay
                            // between 26 and 409 here. Larger values drop the top digit.
                            n1 = Integer.toHexString(mode * 10).substring(0, 1);
                            n2 = Integer.toHexString(mode * 10).substring(1, 3);
                        } else {
                            // Below 26 the value fits in one byte. Mode 25 gives 250 = 0xFA, so
                            // index 10 gets 0 and index 11 gets 250. A mode below 2 gives a single
                            // hex digit, and substring(0, 2) then throws
                            // StringIndexOutOfBoundsException.
                            n1 = "0";
                            n2 = Integer.toHexString(mode * 10).substring(0, 2);
                        }
                    } else {
                        // Fahrenheit is sent as tenths of the rounded value, and byte 9 keeps
                        // 0x2A. Mode 20 gives 68, and 680 = 0x2A8, so the values become 0x02 and
                        // 0xA8. A rounded value below 26 gives only two hex digits, and
                        // substring(1, 3) throws.
                        double f = 32 + 1.8 * mode;

                        n1 = Integer.toHexString((int) Math.round(f) * 10).substring(0, 1);
                        n2 = Integer.toHexString((int) Math.round(f) * 10).substring(1, 3);
                    }
                    int j1 = Integer.parseInt(n1, 16);
                    int j2 = Integer.parseInt(n2, 16);

                    set_node_data[10] = j1;
                    set_node_data[11] = j2;

                    set_node_data[16] = val;
                    set_node_data[20] = mute;
                }
                break;
            case 995:
                setFadeOutAnim(currentProgressBtn);
                set_node_data = set_coolint;
                req_type[0] = 1;
                set_coolint[4] = val;
                if (station == 0) {
                    set_coolint[9] = 0x22;
                    if (mode >= 26) {
                        n1 = Integer.toHexString(mode * 10).substring(0, 1);
                        n2 = Integer.toHexString(mode * 10).substring(1, 3);
                    } else {
                        n1 = "0";
                        n2 = Integer.toHexString(mode * 10).substring(0, 2);
                    }
                } else {
                    double f = 32 + 1.8 * mode;

                    n1 = Integer.toHexString((int) Math.round(f) * 10).substring(0, 1);
                    n2 = Integer.toHexString((int) Math.round(f) * 10).substring(1, 3);
                }
                int j1 = Integer.parseInt(n1, 16);
                int j2 = Integer.parseInt(n2, 16);
                set_node_data[10] = j1;
                set_node_data[11] = j2;
                break;
        }
        // Any other i skips the switch, so whatever set_node_data already holds is sent with this
        // send_type.
        send_type = i;

        // Without a saved account nothing is sent. The frame stays in set_node_data, is_reSend_cmd
        // records the pending command, and dialog 8 is shown with the soft keyboard forced open.
        String account = getCurrentZwaveCameraData().save_account;
        if (account != null && !account.equals("")) {
            new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
        } else {
            InputMethodManager inputMethodManager = (InputMethodManager) this
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
            is_reSend_cmd = true;
            onCreateDialog(8).show();
        }
    }


    public void send_air_cmd(int i, int val, int mode) {

        int set_air_con_pwr_dis[] = {0x00, 0xCA, 0x00, 0x07, 0x65, 0x05, 0x43, 0x01, 0x02, 0x01, 0x15};
        int set_air_con_fan_spd[] = {0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x40, 0x01, 0x01};
        int set_air_con_temp[] = {0x00, 0xCA, 0x00, 0x05, 0x65, 0x03, 0x44, 0x01, 0x02};

        // 111, 222 and 333 only stage their frame into set_node_data3, set_node_data1 and
        // set_node_data2 and then return. Only 999 reaches the send below, and unknown codes send
        // nothing.
        switch (i) {
            case 111:  /* turn aircon on/off */
                set_node_data3 = set_air_con_pwr_dis;
                req_type[0] = 1;
                set_air_con_pwr_dis[4] = val;
                set_air_con_pwr_dis[10] = mode;
                Log.e("felix", " 111 setValue= " + mode);
                return;
            case 222:    /* set fan speed */
                set_node_data1 = set_air_con_fan_spd;
                req_type[0] = 1;
                set_air_con_fan_spd[4] = val;
                set_air_con_fan_spd[8] = mode;
                Log.e("felix", " 222 setValue= " + mode);
                return;
            case 333:    /* set temperature */
                set_node_data2 = set_air_con_temp;
                req_type[0] = 1;
                set_air_con_temp[4] = val;
                set_air_con_temp[8] = mode;
                Log.e("felix", " 333 setValue= " + mode);
                return;
            case 999: {    // send 111, 222 and 333 together
                // All three parts must be staged first, or reading a length throws
                // NullPointerException. The combined frame is ordered 222, 333, 111, which with
                // these templates is 9 + 9 + 11 = 29 values.
                int max_length = set_node_data1.length + set_node_data2.length + set_node_data3.length;
                set_node_data = new int[max_length];

                for (int ii = 0; ii < max_length; ii++) {
                    if (ii < set_node_data1.length) {
                        set_node_data[ii] = set_node_data1[ii];
                    } else if (ii < (set_node_data1.length + set_node_data2.length))  //setdata 2
                    {
                        set_node_data[ii] = set_node_data2[ii - set_node_data1.length];
                    } else   // setdata 3
                    {
                        set_node_data[ii] = set_node_data3[ii - set_node_data1.length - set_node_data2.length];
                    }
                }

                // A staged 222 value of 0 replaces the combined frame with the 222 frame alone.
                if (set_node_data1[8] == 0)
                    set_node_data = set_node_data1;

                break;
            }
            default:
                return;
        }

        send_type = i;

        String account = getCurrentZwaveCameraData().save_account;
        if (account != null && !account.equals("")) {
            new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
        } else {
            InputMethodManager inputMethodManager = (InputMethodManager) this
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
            is_reSend_cmd = true;
            onCreateDialog(8).show();
        }
    }

    public void glviewLyoutControlforZoonInOut(boolean is_zoom) {
        // true shows the side panels with the zoom_in icon. false hides them with GONE, so they
        // take no space, and shows zoom_out.
        if (is_zoom) {
            glview_left_lyout.setVisibility(View.VISIBLE);
            glview_right_lyout.setVisibility(View.VISIBLE);
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_in));
        } else {
            glview_left_lyout.setVisibility(View.GONE);
            glview_right_lyout.setVisibility(View.GONE);
            zoom_outin.setBackground(getResources().getDrawable(R.drawable.zoom_out));
        }
    }

    public void setMainPageIcon() {
        // The icon is captured only when updateIcon is 1 and rendering has started. Otherwise
        // nothing is written and only a log line is produced.
        if ((1 == cd.updateIcon) && start_rendering) {
            String rgb565_file_path = cd.path + "/camIcon.jpg";
            if (livePlayer != null)
                livePlayer.takeIconPhoto(rgb565_file_path);
        } else
            Log.e("LiveVideoActivityZ", "rgb565_pic_size < 0 !");
    }

    /**
     * Returns the index of the first differing character, or -1 when both strings are equal. If
     * one string is a prefix of the other, the shorter length is returned: "ab" and "abc" give 2,
     * as do "abc" and "abd". Null arguments throw.
     */
    public int findDiff(String str1, String str2) {
        int cs1 = 0;
        int cs2 = 0;
        int i = 0;
        while (i < str1.length() && i < str2.length()) {
            if (str1.charAt(i) != str2.charAt(i)) {
                Log.e("LiveVideoActivityZ", "diff=" + str1.charAt(i) + "," + str2.charAt(i));
                cs1 = str1.charAt(i);
                cs2 = str2.charAt(i);
                Log.e("LiveVideoActivityZ", "cs1=" + Integer.toHexString(cs1) + ",cs2=" + Integer.toHexString(cs2));
                break;
            }
            i++;
        }
        if (i >= str2.length() && i >= str1.length())
            return -1;
        return i;
    }

    /**
     * Equals b & 0xFF. For -1 this is 0x80 + 0x7F = 255, and 5 stays 5.
     */
    int toUnsigned(byte b) {
        int ret = b & 0x80;
        ret = ret + (b & 0x7F);
        return ret;
    }

    /**
     * Matching is exact and case-sensitive. An unknown model gives an empty string, and a null
     * model throws.
     */
    private String parseModeID(String model) {
        String model_id = "";
        if (model.equals("IC502wp")) {
            model_id = "G0";
        } else if (model.equals("IC717w")) {
            model_id = "G1";
        } else if (model.equals("IC717HD")) {
            model_id = "G2";
        } else if (model.equals("IC737w")) {
            model_id = "G3";
        } else if (model.equals("IC711w")) {
            model_id = "G4";
        } else if (model.equals("IC727w")) {
            model_id = "G5";
        } else if (model.equals("IC731w")) {
            model_id = "G6";
        } else if (model.equals("IC722w")) {
            model_id = "G7";
        } else if (model.equals("IC502HD")) {
            model_id = "G8";
        } else if (model.equals("IC737wp")) {
            model_id = "G9";
        } else if (model.equals("IC737wp")) {
            model_id = "G10";
        } else if (model.equals("IC727FHD")) {
            model_id = "G11";
        } else if (model.equals("IC731FHD")) {
            model_id = "G12";
        } else if (model.equals("IC717z")) {
            model_id = "Z0";
        } else if (model.equals("IC731z")) {
            model_id = "Z1";
        } else if (model.equals("IC722z")) {
            model_id = "Z2";
        } else if (model.equals("G1")) {
            model_id = "Z3";
        } else if (model.equals("IC737FHD")) {
            model_id = "G13";
        } else if (model.equals("IC727LTE")) {
            model_id = "G14";
        } else if (model.equals("IC733")) {
            model_id = "G15";
        } else if (model.equals("D1w")) {
            model_id = "G16";
        } else if (model.equals("D1")) {
            model_id = "G17";
        }


        return model_id;
    }

    public void get_FW() {
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Sets the text and background of currentBtn from a scene event. Cases 10, 11 and 13 read
     * message[1], and the default also reads message[2], so message needs two or three values
     * there. Models 2, 3, 4, 8 and 9 never read it.
     */
    private void SceneControlforVariousDevice(byte[] message, int model_id, int command, final Button currentBtn, boolean model_check) {

        currentBtn.setPadding(0, 75, 0, 0);

        SpannableString s1 = null;
        if (model_id != 2) {
            if (model_check) {
                Resources res = getResources();

                String text = DeviceUtil.convertSceneValueToGraphic(command, res);
                s1 = new SpannableString(text);
            } else {
                s1 = new SpannableString(String.valueOf(command));
            }
            // In other models command 0 clears the label. The model switch below may still replace
            // or clear the text.
            if (command == 0)
                s1 = new SpannableString("");
        } else {
            // scene remote: map the command to the displayed button number
            int label;
            // Command 0 shows "1", commands 1 and 2 show no number, and a command c from 3 up
            // shows c - 1, so 5 shows "4". Zero or negative labels are blanked.
            if (command == 0) {
                label = 1;
            } else if (command >= 1 && command <= 2) {
                label = 0;
            } else {
                label = command - 1;
            }
            s1 = new SpannableString(String.valueOf(label));
            if (label <= 0)
                s1 = new SpannableString("");
        }
        currentBtn.setGravity(Gravity.CENTER);
        // Applies only to the text chosen above. Later plain setText calls in the switch drop the
        // double size.
        s1.setSpan(new RelativeSizeSpan(2f), 0, s1.length(), 0);
        currentBtn.setText(s1);

        currentBtn.setTextColor(this.getResources().getColor(android.R.color.white));

        switch (model_id) {
            case 3:/* swipe */
                switch (command) {
                    case 0:
                        currentBtn.setBackgroundResource(R.drawable.sceneremote_live_swipe_d4);
                        break;
                    case 1:
                        currentBtn.setBackgroundResource(R.drawable.sceneremote_live_swipe_up);
                        break;
                    case 2:
                        currentBtn.setBackgroundResource(R.drawable.sceneremote_live_swipe_down);
                        break;
                    case 3:
                        currentBtn.setBackgroundResource(R.drawable.sceneremote_live_swipe_l);
                        break;
                    case 4:
                        currentBtn.setBackgroundResource(R.drawable.sceneremote_live_swipe_r);
                        break;
                    case 5:
                        currentBtn.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_r);
                        break;
                    case 6:
                        currentBtn.setBackgroundResource(R.drawable.sceneremote_live_swipe_circle_l);
                        break;
                    default:
                        break;
                }


                currentBtn.setText("");
                break;

            case 4:/* keypad */
                currentBtn.setPadding(0, 0, 0, 0);
                currentBtn.setBackgroundResource(R.drawable.sceneremote_live_keypad);
                currentBtn.setTextColor(this.getResources().getColor(android.R.color.black));

                break;

            case 8:
                if (command > 8)
                    currentBtn.setText((command - 8) + "x2");

                currentBtn.setBackgroundResource(R.drawable.sceneremote_live);
                break;
            case 9:
                switch (command) {
                    case 1:
                        currentBtn.setBackgroundResource(R.drawable.zwave_ness_status_fire_live);
                        break;

                    case 2:
                        currentBtn.setBackgroundResource(R.drawable.zwave_ness_status_panic_live);
                        break;
                    case 3:
                        currentBtn.setBackgroundResource(R.drawable.zwave_ness_status_medical_live);
                        break;
                    case 4:
                        currentBtn.setBackgroundResource(R.drawable.zwave_ness_status_duress_live);
                        break;
                    default:
                        currentBtn.setBackgroundResource(R.drawable.zwave_ness_status_default_live);
                        break;
                }
                currentBtn.setText("");
                break;
            case 13:
                if (message[1] == 3)
                    currentBtn.setText(command + "x2");

                currentBtn.setBackgroundResource(R.drawable.sceneremote);
                break;

            case 2:
                // styled below
                break;
            case 10:
            case 11:
                if (message[1] == 1) {
                    currentBtn.setBackgroundResource(R.drawable.sceneremote_live_up);
                } else if (message[1] == 2) {
                    currentBtn.setBackgroundResource(R.drawable.sceneremote_live_down);
                } else {
                    currentBtn.setBackgroundResource(R.drawable.sceneremote_live);
                }
                break;
            default:

                if (message[1] == 1) {
                    currentBtn.setBackgroundResource(R.drawable.sceneremote_live_up);
                } else if (message[1] == 2) {
                    currentBtn.setBackgroundResource(R.drawable.sceneremote_live_down);
                } else {
                    if (message[2] != 0) {
                        // Masked so that values above 127 show as 128 to 255 rather than as
                        // negatives.
                        int command_td = (message[2] & 0xff);
                        if (message[1] == 3) {
                            currentBtn.setText(command_td + "x2");
                        } else if (message[1] == 4) {
                            currentBtn.setText(command_td + "x3");
                        } else if (message[1] == 5) {
                            currentBtn.setText(command_td + "x4");
                        } else if (message[1] == 6) {
                            currentBtn.setText(command_td + "x5");
                        }
                    }
                    currentBtn.setBackgroundResource(R.drawable.sceneremote_live);
                }
                break;
        }

        // Model 2 is styled after the switch. Its padding, black text and button background
        // therefore override the white text and top padding set earlier.
        if (model_id == 2) {//SCENE REMOTE
            currentBtn.setPadding(0, 0, 0, 165);
            currentBtn.setTextColor(this.getResources().getColor(android.R.color.black));

            if (command == 1) {

                currentBtn.setBackgroundResource(R.drawable.sceneremote_live_button_release);
            } else if (command == 2) {

                currentBtn.setBackgroundResource(R.drawable.sceneremote_live_button_held_down);
            } else {

                currentBtn.setBackgroundResource(R.drawable.sceneremote_live_button);
            }
        }
    }

    /**
     * @return the sensor scale of the current camera
     */
    private String getCurrentSensorScale() {
        // Any value other than 1 shows Fahrenheit.
        if (cd.temperature_scale_is_Celsius == 1) {
            return "\u00B0C";//℃
        } else {
            return "\u00B0F";//℉
        }

    }
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        long diff = 3600;
        // The last chart point is camera_epoch_time: x 23 in day view, x 719 otherwise, that is 24
        // hours or 30 days of hourly points. Each step back subtracts 3600 s, so in day view x 20
        // is three hours earlier. The time is in seconds, so it is multiplied by 1000 for Date,
        // and it is shown in UTC.
        long displayTime = temp_data.camera_epoch_time - (day_status ? 23 - (int) e.getX() : 719 - (int)e.getX()) * diff;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:00");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String temperature = dateFormat.format(new Date(displayTime * 1000)) + "  " + e.getY() + getCurrentSensorScale();
        displayText.setText(temperature);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition takes effect only when called right after finish(), so every
        // exit from this screen gets the slide-out animation.
        this.overridePendingTransition(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled, and only the first result is checked. A denial or an
        // empty result does nothing.
        if ((requestCode == 1) && (grantResults.length > 0)
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            doDisconnectEvent();
            Log.e("felix", "onRequestPermissionsResult ");
        }
    }
}
