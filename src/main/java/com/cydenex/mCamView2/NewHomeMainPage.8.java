package com.cydenex.mCamView2;
import android.animation.ObjectAnimator;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.cydenex.mCamView2.databinding.NewHomeMainPageZwaveBinding;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.HouseMode.HouseMode;
import com.cydenex.utility.HouseMode.HouseModeFactory;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.Utility;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class NewHomeMainPage extends SVBaseActivity  implements C2DMMessageReceiver.OnHouseModeChangeListener {


    public static CameraData cd = null;

    static HouseMode houseMode;

    private NewHomeMainPageZwaveBinding binding;

    private CustomProgressDialog houseModeLoadingDialog;


    private String[] Admin_data = new String[2];
    
    private int newChooseHouseMode;


    private ObjectAnimator animator, animatorTextview;

    private int[] locationOfInitial, locationOfInitialTextview;

    private int[] locationOfHome, locationOfHomeTextview;
    private int[] locationOfSleep, locationOfSleepTextview;
    private int[] locationOfAway, locationOfAwayTextview;


    private ProgressBar circularProgressInitial;


    private class setZwaveHouseMode extends AsyncTask<Integer, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            // This runs on the UI thread before doInBackground, so the dialog and spinner show
            // before the request leaves.
            showHouseLoadingDialog();
            openCircularProgress(newChooseHouseMode);
        }

        @Override
        protected byte[] doInBackground(Integer... params) {

            DatagramSocket sock = null;
            byte m_id = (byte) 0x00;
            int[]  appData = {0, 0};
            int[]  tlv = {1, 0, 0, 0, 0};
            // The last element carries the mode code passed to execute(): 1 for home, 2 for sleep,
            // 4 for away, as the click handlers set it.
            int[]  h = {0, 241, 0, 4, 0, 0, 0, params[0]};
            try {
                sock = new DatagramSocket();
                sock.setSoTimeout(15000);

                // The static list is replaced here, so every packet starts empty before the header
                // bytes go in.
                ByteArrayList.list = new ArrayList<>();
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                // These two bytes are placeholders for the payload length and are overwritten once
                // the full size is known.
                ByteArrayList.list.add(m_id);
                ByteArrayList.list.add(m_id);
                ByteArrayList.list.add((byte) 2);
                ByteArrayList.add2(253);
                ByteArrayList.add2(1, appData, 1);
                ByteArrayList.add2(2, cd.camId);
                ByteArrayList.add2(14, Admin_data[0]);
                ByteArrayList.add2(15, Admin_data[1]);
                ByteArrayList.add2(248, tlv, 5);
                ByteArrayList.add2(249, h, 8);

                // The end marker is appended before the size is taken, so it counts in the length.
                ByteArrayList.list.add((byte) 0xFE);

                int totalread = ByteArrayList.list.size();
                // payload length excludes the 4-byte header (magic id + length)
                int pl_len = ByteArrayList.list.size() - 4;
                // The length is stored big-endian in 16 bits. For example, 40 bytes in total gives
                // pl_len 36, written as 0x00, 0x24. Anything above 0xFFFF is truncated.
                ByteArrayList.list.set(2, (byte) (pl_len >> 8));
                ByteArrayList.list.set(3, (byte) (pl_len & 0x00ff));

                byte[] pkt = ByteArrayList.getByteArray();
                try {
                    InetAddress address = InetAddress.getByName("127.0.0.1");
                    DatagramPacket dp = new DatagramPacket(pkt, totalread, address, 6037);
                    sock.send(dp);
                    // The reply is returned as the whole 1 MiB buffer, not trimmed to the received
                    // length. parseReply relies on the length bytes in the header to bound its
                    // scan.
                    byte[] bufrecv = new byte[1048576];
                    DatagramPacket packetRec = new DatagramPacket(bufrecv, 1048576);
                    sock.setReceiveBufferSize(1048576);
                    sock.receive(packetRec);
                    sock.close();
                    sock = null;
                    return bufrecv;
                } catch (InterruptedIOException intIOex) {
                    Log.i("NewHomeMainPage", "sock.receive timeout!!!");
                } catch (UnknownHostException uhe) {
                    Log.e("NewHomeMainPage", "UnknownHostException, uhe = " + uhe.toString());
                } catch (IOException ie) {
                    Log.e("NewHomeMainPage", "IOException, ie = " + ie.toString());
                }
            } catch (SocketException se) {
                Log.e("NewHomeMainPage", "SocketException = " + se.toString());
            } finally {
                // This closes the socket on every path that did not already close it and clear the
                // reference before returning.
                if (sock != null) {
                    sock.close();
                    sock = null;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {

            TextView textView = binding.showHouseModeTextview;

            if (result != null) {
                int res = parseReply(result);
                if (res == 0) {     //set success
                    // The camera's mode is recorded at once, while the icon and text change only
                    // after the 1200 ms delay below.
                    cd.houseModeType = newChooseHouseMode;

                    Handler handler_sleep_mode = new Handler();
                    handler_sleep_mode.postDelayed(() -> {
                        try {
                            NewHomeMainPage.this.closeCircularProgress(newChooseHouseMode);
                            dismissHouseLoadingDialog();
                            houseMode = HouseModeFactory.createHouseMode(newChooseHouseMode);
                            binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
                            textView.setText(getString(houseMode.getTextResID()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, 1200);
                } else {
                    try {
                        // On failure the previous mode's icon and text are restored. If no mode
                        // was ever set, home (1) is shown with its inactive icon.
                        if (houseMode == null) {
                            houseMode = HouseModeFactory.createHouseMode(1);
                            binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(false));
                            textView.setText(getString(houseMode.getTextResID()));
                        } else {
                            houseMode = HouseModeFactory.createHouseMode(houseMode.getType());
                            binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
                            textView.setText(getString(houseMode.getTextResID()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    NewHomeMainPage.this.dismissHouseLoadingDialog();
                    NewHomeMainPage.this.closeCircularProgress(newChooseHouseMode);
                    showHouseModeSettingStatusDialog(R.string.settings_updated_failed);
                }
            } else {
                try {
                    if (houseMode == null) {
                        houseMode = HouseModeFactory.createHouseMode(1);
                        binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(false));
                        textView.setText(getString(houseMode.getTextResID()));
                    } else {
                        houseMode = HouseModeFactory.createHouseMode(houseMode.getType());
                        binding.chooseHouseModeBtn.setBackgroundResource(houseMode.getIconResIDWithState(true));
                        textView.setText(getString(houseMode.getTextResID()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                NewHomeMainPage.this.dismissHouseLoadingDialog();
                NewHomeMainPage.this.closeCircularProgress(newChooseHouseMode);
                showHouseModeSettingStatusDialog(R.string.settings_updated_failed);
            }

        }

        /**
         * This returns 0 on success, -1, -2 or -3 for a bad magic id, version or message type, and
         * otherwise the failedReason byte. That byte defaults to 1 when the reply has no tag 10.
         */
        int parseReply(byte[] pkt) {
            int i;
            if (pkt[0] != (byte) 0xAB || pkt[1] != (byte) 0xCD) {
                Log.e("NewHomeMainPage", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            /* Version of message format */
            if (pkt[6] != 1) {
                Log.e("NewHomeMainPage", String.format("message format version %d incorrect", (int) pkt[6]));
                return -2;
            }

            /* check message type */
            if (254 != Utility.toUnsigned(pkt[5])) {
                Log.e("NewHomeMainPage",
                        String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", (int) pkt[5],
                                254));
                return -3;
            }

            // This is the 16-bit big-endian payload length from header bytes 2 and 3, used as the
            // scan limit.
            int tlvlen = Utility.toUnsigned((byte) pkt[2]);
            tlvlen <<= 8;
            tlvlen += Utility.toUnsigned((byte) pkt[3]);
            byte responseCode = 0x01;
            byte failedReason = 0x01;
            int traverse_id = 0;

            // Each entry is a type byte, a length byte and then that many value bytes. A tag 9
            // entry of length 1, for example, has its value at i+2, and the next entry starts at
            // i+3.
            for (i = 6; i < tlvlen; ) {


                switch (pkt[i]) {
                    case 9:
                        responseCode = pkt[i + 2];
                        break;
                    case 10:
                        failedReason = pkt[i + 2];
                        break;

                    case 102:
                        // Tag 102 holds a two-byte big-endian id. Bytes 0x01 0x02 give 258.
                        traverse_id = (Utility.toUnsigned((byte) pkt[i + 2]) << 8) + Utility.toUnsigned((byte) pkt[i + 3]);
                        break;

                    default:
                        break;
                }
                i += Utility.toUnsigned((byte) pkt[i + 1]) + 2;
            }

            // A non-zero id from tag 102 counts as success, whatever tags 9 and 10 said.
            if (traverse_id != 0) {
                responseCode = 0x00;
                failedReason = 0x00;
            }

            if (responseCode != 0) {
                Log.e("NewHomeMainPage", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
            Log.i("NewHomeMainPage", String.format("Play success!"));
            return 0;
        }
    }


    /**
     * This moves the home button into the main slot and sends mode 1. All mode buttons are
     * disabled until the delayed block has started the request.
     */
    public void clickHomeMode(View view) {

        allButtonSetClickableFalse();

        binding.alarmBtn.setVisibility(View.VISIBLE);

        newChooseHouseMode = 1;

        binding.houseModeRelativeLayout.setVisibility(View.INVISIBLE);

        //close back ground btn
        binding.chooseHouseModeBtn.setVisibility(View.INVISIBLE);
        binding.showHouseModeTextview.setVisibility(View.INVISIBLE);

        //close other mode btn
        binding.chooseAwayModeBtn.setVisibility(View.INVISIBLE);
        binding.showAwayModeTextview.setVisibility(View.INVISIBLE);
        binding.chooseSleepModeBtn.setVisibility(View.INVISIBLE);
        binding.showSleepModeTextview.setVisibility(View.INVISIBLE);

        // Index [1] of each location array is used as the y value. The chosen button slides from
        // its own slot to the main slot.
        animator = ObjectAnimator.ofFloat(view, "y", new float[]{locationOfHome[1], locationOfInitial[1]}).setDuration(350);
        animatorTextview = ObjectAnimator.ofFloat(binding.showHomeModeTextview, "y", locationOfHomeTextview[1], locationOfInitialTextview[1]).setDuration(350);
        animator.start();
        animatorTextview.start();

        Handler handler_initial = new Handler();
        // The 350 ms delay matches the slide duration, so the swap happens once the animation has
        // finished.
        handler_initial.postDelayed(() -> {

            binding.chooseHouseModeBtn.setBackgroundResource(R.drawable.modehome_n);
            binding.showHouseModeTextview.setText(getResources().getString(R.string.show_house_mode_home));

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.chooseHouseModeBtn, "y", locationOfInitial[1], locationOfInitial[1]).start();

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfInitialTextview[1], locationOfInitialTextview[1]).start();

            //turn on initial btn
            binding.chooseHouseModeBtn.setVisibility(View.VISIBLE);
            binding.showHouseModeTextview.setVisibility(View.VISIBLE);

            allInvisible();

            new ObjectAnimator();
            // A zero-length animation puts the home button back in its own slot for the next time
            // the menu opens.
            ObjectAnimator.ofFloat(binding.chooseHomeModeBtn, "y", locationOfHome[1], locationOfHome[1]).start();

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.showHomeModeTextview, "y", locationOfHomeTextview[1], locationOfHomeTextview[1]).start();

            setZwaveHouseMode task = new setZwaveHouseMode();
            task.execute(newChooseHouseMode);

            // Buttons become clickable as soon as the request starts, not when the reply arrives.
            allButtonSetClickableTrue();
        }, 350);

    }

    /**
     * This does the same as clickHomeMode, with sleep as mode 2.
     */
    public void clickSleepMode(View view) {

        allButtonSetClickableFalse();

        binding.alarmBtn.setVisibility(View.VISIBLE);

        newChooseHouseMode = 2;

        binding.houseModeRelativeLayout.setVisibility(View.INVISIBLE);

        //close back ground btn
        binding.chooseHouseModeBtn.setVisibility(View.INVISIBLE);
        binding.showHouseModeTextview.setVisibility(View.INVISIBLE);

        //close other mode btn
        binding.chooseAwayModeBtn.setVisibility(View.INVISIBLE);
        binding.showAwayModeTextview.setVisibility(View.INVISIBLE);
        binding.chooseHomeModeBtn.setVisibility(View.INVISIBLE);
        binding.showHomeModeTextview.setVisibility(View.INVISIBLE);

        animator = ObjectAnimator.ofFloat(view, "y", new float[]{locationOfSleep[1], locationOfInitial[1]}).setDuration(350);
        animatorTextview = ObjectAnimator.ofFloat(binding.showSleepModeTextview, "y", locationOfSleepTextview[1], locationOfInitialTextview[1]).setDuration(350);
        animator.start();
        animatorTextview.start();

        Handler handler_initial = new Handler();
        handler_initial.postDelayed(() -> {

            binding.chooseHouseModeBtn.setBackgroundResource(R.drawable.modesleep_n);
            binding.showHouseModeTextview.setText(getResources().getString(R.string.show_house_mode_sleep));

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.chooseHouseModeBtn, "y", locationOfInitial[1], locationOfInitial[1]).start();

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfInitialTextview[1], locationOfInitialTextview[1]).start();

            //turn on initial btn
            binding.chooseHouseModeBtn.setVisibility(View.VISIBLE);
            binding.showHouseModeTextview.setVisibility(View.VISIBLE);

            allInvisible();

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.chooseSleepModeBtn, "y", locationOfSleep[1], locationOfSleep[1]).start();

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.showSleepModeTextview, "y", locationOfSleepTextview[1], locationOfSleepTextview[1]).start();

            setZwaveHouseMode task = new setZwaveHouseMode();
            task.execute(newChooseHouseMode);

            allButtonSetClickableTrue();
        }, 350);

    }

    /**
     * This does the same as clickHomeMode, with away as mode 4.
     */
    public void clickAwayMode(View view) {

        allButtonSetClickableFalse();

        binding.alarmBtn.setVisibility(View.VISIBLE);

        newChooseHouseMode = 4;

        binding.houseModeRelativeLayout.setVisibility(View.INVISIBLE);

        //close back ground btn
        binding.chooseHouseModeBtn.setVisibility(View.INVISIBLE);
        binding.showHouseModeTextview.setVisibility(View.INVISIBLE);

        //close other mode btn
        binding.chooseSleepModeBtn.setVisibility(View.INVISIBLE);
        binding.showSleepModeTextview.setVisibility(View.INVISIBLE);
        binding.chooseHomeModeBtn.setVisibility(View.INVISIBLE);
        binding.showHomeModeTextview.setVisibility(View.INVISIBLE);

        animator = ObjectAnimator.ofFloat(view, "y", new float[]{locationOfAway[1], locationOfInitial[1]}).setDuration(350);
        animatorTextview = ObjectAnimator.ofFloat(binding.showAwayModeTextview, "y", locationOfAwayTextview[1], locationOfInitialTextview[1]).setDuration(350);
        animator.start();
        animatorTextview.start();

        Handler handler_initial = new Handler();
        handler_initial.postDelayed(() -> {

            binding.chooseHouseModeBtn.setBackgroundResource(R.drawable.modeaway_n);
            binding.showHouseModeTextview.setText(getResources().getString(R.string.show_house_mode_away));

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.chooseHouseModeBtn, "y", locationOfInitial[1], locationOfInitial[1]).start();

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.showHouseModeTextview, "y", locationOfInitialTextview[1], locationOfInitialTextview[1]).start();

            //turn on initial btn
            binding.chooseHouseModeBtn.setVisibility(View.VISIBLE);
            binding.showHouseModeTextview.setVisibility(View.VISIBLE);

            allInvisible();

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.chooseAwayModeBtn, "y", locationOfAway[1], locationOfAway[1]).start();

            new ObjectAnimator();
            ObjectAnimator.ofFloat(binding.showAwayModeTextview, "y", locationOfAwayTextview[1], locationOfAwayTextview[1]).start();

            setZwaveHouseMode task = new setZwaveHouseMode();
            task.execute(newChooseHouseMode);

            allButtonSetClickableTrue();
        }, 350);

    }



    private void openCircularProgress(int newChooseHouseMode) {
        circularProgressInitial.setVisibility(View.VISIBLE);
        circularProgressInitial.setProgress(50);
    }

    private void closeCircularProgress(int houseModeType) {
        circularProgressInitial.setVisibility(View.INVISIBLE);
        circularProgressInitial.setProgress(0);
    }

    private void showHouseLoadingDialog() {
        // The isShowing checks keep a repeated show or dismiss from acting twice on the same
        // dialog.
        if (houseModeLoadingDialog != null && !houseModeLoadingDialog.isShowing()) {
            houseModeLoadingDialog.show();
        }
    }

    private void dismissHouseLoadingDialog() {
        if (houseModeLoadingDialog != null && houseModeLoadingDialog.isShowing()) {
            houseModeLoadingDialog.dismiss();
        }
    }

    private void showHouseModeSettingStatusDialog(int msgResID) {
        MsgDialog msgDialog = new MsgDialog(this, getString(msgResID), false, R.string.ok, (dialog, which) -> {
        });

        msgDialog.Show();
    }

    private void doZwaveFiemwareUpgradeProcess() {
    }


}
