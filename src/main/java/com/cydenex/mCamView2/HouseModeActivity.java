/*
 * Lets the user switch a camera's house mode among home (1), sleep (2) and away (4), then returns
 * the chosen mode to the activity that launched it. onCreate reads the account, camera ID, current
 * mode and layout coordinates from the intent extras. It then highlights the current mode's icon
 * and animates an overlay icon from its passed position to that mode's row. Tapping a different
 * mode runs setZwaveHouseMode, which sends one UDP request to port 6037 on the local host, waits
 * for one reply and parses it. On success the highlighted icon is swapped and the activity
 * finishes with the new mode; on failure a dialog is shown and the activity stays open. Back
 * press, or a tap on the mode that is already active, finishes with the old mode unchanged.
 */
package com.cydenex.mCamView2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dd.CircularProgressButton;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.HouseMode.HouseMode;
import com.cydenex.utility.HouseMode.HouseModeFactory;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveParseData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class HouseModeActivity extends Activity {

    /**
     * Mode in effect when the screen opened, taken from the "Mode" extra; it stays unchanged until
     * a successful reply finishes the activity.
     */
    int oldChoosehouseMode;
    /**
     * Mode the user just tapped; it is set before the task starts because onPreExecute and
     * onPostExecute read it rather than the task argument.
     */
    int newChooseHouseMode;
    private String account, password, cameraID;
    private HouseMode homeMode, awayMode, sleepMode;
    private CircularProgressButton circularProgressHome, circularProgressSleep, circularProgressAway;
    private ZwaveParseData houseModeOfZwaveParseData;
    private CustomProgressDialog loadingDialog;
    private final String _TAG = "HouseModeActivity";
    private int positionX,positionY;
    int locationOfHomeY,locationOfAwayY,locationOfSleepY;
    RelativeLayout backgroundRelativeLayout;
    ImageView img;
    int height,width;
    ObjectAnimator animator;
    View testView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_mode);
        loadingDialog = CustomProgressDialog.createLoadingDialog(this);
        loadingDialog.setCancelable(false);
        // The HouseMode objects must exist before the next call, because selectHouseModeResource
        // asks them for the highlighted icon.
        InitializeHouseModeButton();
        getIntentInitializeDataAndSetWhichIconBeSelected();

        initializeCircularProgressButton();


        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inDither = false;
        opts.inPurgeable = true;
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = null;
        opts.inInputShareable = true;
        // Decodes the background at one quarter of its width and height, which is one sixteenth of
        // the pixels, so a large photo costs less memory.
        opts.inSampleSize = 4;
        Bitmap Background = BitmapFactory.decodeFile("/sdcard/background/background.jpg", opts);
        BitmapDrawable bdrawable = new BitmapDrawable(Background);
        View house_mode_view = findViewById(R.id.house_mode_relative_layout);
        house_mode_view.setBackground(bdrawable);



        backgroundRelativeLayout = (RelativeLayout)findViewById(R.id.house_mode_background);


        // Overlay icon for the current mode, placed by margins at the on-screen position and size
        // the caller passed in.
        img = new ImageView(this);

        if(oldChoosehouseMode == 1){
            img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.modehome));

        }else if(oldChoosehouseMode == 4){
            img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.modeaway));
        }else if(oldChoosehouseMode == 2){
            img.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.modesleep));
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        Log.e("HouseModeActivity","positionX = "+positionX+" , positionY = "+positionY);
        Log.e("HouseModeActivity","width = "+width+" , height = "+height);
        params.setMargins(positionX,positionY, 0, 0);
        backgroundRelativeLayout.addView(img, params);

        // Four keyframes at fractions 0, 1/3, 2/3 and 1 keep the icon still for about 667 of the
        // 1000 ms and then slide it in the last third. For example, with HomeY 300 and PositionY
        // 500 the icon moves 200 pixels upward.
        if(oldChoosehouseMode == 1) {
            animator = ObjectAnimator.ofFloat(img, "translationY", 0f, 0f,0f, locationOfHomeY-positionY);//圖下到圖上
        }else if (oldChoosehouseMode == 4){
            // Same as home, but the target offset for away gets an extra 5 pixels and sleep below
            // gets an extra 10.
            animator = ObjectAnimator.ofFloat(img, "translationY",0f, 0f,0f, locationOfAwayY-positionY+5);//圖下到圖上
        }else if (oldChoosehouseMode == 2){
            animator = ObjectAnimator.ofFloat(img, "translationY",0f, 0f,0f, locationOfSleepY-positionY+10);//圖下到圖上
        }

        animator.setDuration(1000); // 動畫執行的時間
        animator.start(); // 開始播放動畫


    }

    /**
     * Gives all three mode buttons their unselected icon; the factory ids 1, 2 and 4 are the same
     * mode codes used by the click handlers and the request. If the factory throws, the exception
     * is only printed, and any mode objects after the failing one stay null.
     */
    private void InitializeHouseModeButton() {
        
        try{
            homeMode = HouseModeFactory.createHouseMode(1);
            findViewById(R.id.choose_home_mode_btn).setBackgroundResource(homeMode.getIconResIDWithState(false));

            sleepMode = HouseModeFactory.createHouseMode(2);
            findViewById(R.id.choose_sleep_mode_btn).setBackgroundResource(sleepMode.getIconResIDWithState(false));

            awayMode = HouseModeFactory.createHouseMode(4);
            findViewById(R.id.choose_away_mode_btn).setBackgroundResource(awayMode.getIconResIDWithState(false));
            
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies the intent extras into fields that later steps use: the credentials and camera ID go
     * into the UDP request, and the positions feed the overlay animation. It then highlights the
     * current mode. getInt returns 0 for a missing key, and mode 0 matches no button and only logs
     * an error.
     */
    private void getIntentInitializeDataAndSetWhichIconBeSelected() {
        
        Bundle bundle = this.getIntent().getExtras();
        account = bundle.getString("Account");
        password = bundle.getString("Password");
        cameraID = bundle.getString("CameraID");
        oldChoosehouseMode = bundle.getInt("Mode");
        positionX = bundle.getInt("PositionX");
        positionY = bundle.getInt("PositionY");
        width = bundle.getInt("Width");
        height = bundle.getInt("Height");
        locationOfHomeY = bundle.getInt("HomeY");
        locationOfAwayY = bundle.getInt("AwayY");
        locationOfSleepY = bundle.getInt("SleepY");
        selectHouseModeResource(oldChoosehouseMode);
    }

    private void initializeCircularProgressButton(){

        circularProgressHome = (CircularProgressButton) findViewById(R.id.circular_progress_home_btn);
        circularProgressHome.setProgress(0);
        circularProgressHome.setIndeterminateProgressMode(true);


        circularProgressSleep = (CircularProgressButton)findViewById(R.id.circular_progress_sleep_btn);
        circularProgressSleep.setProgress(0);
        circularProgressSleep.setIndeterminateProgressMode(true);

        circularProgressAway = (CircularProgressButton)findViewById(R.id.circular_progress_away_btn);
        circularProgressAway.setProgress(0);
        circularProgressAway.setIndeterminateProgressMode(true);
    }

    /**
     * Shows the selected-state icon for mode 1, 2 or 4; any other code only logs. It pairs with
     * notSelectHouseModeResource when the highlight moves after a successful change.
     */
    private void selectHouseModeResource(int selectHouseMode){

        if(selectHouseMode == 1){
            findViewById(R.id.choose_home_mode_btn).setBackgroundResource(homeMode.getIconResIDWithState(true));

        }else if(selectHouseMode == 2){
            findViewById(R.id.choose_sleep_mode_btn).setBackgroundResource(sleepMode.getIconResIDWithState(true));

        }else if(selectHouseMode == 4){
            findViewById(R.id.choose_away_mode_btn).setBackgroundResource(awayMode.getIconResIDWithState(true));

        }else{
            Log.e(_TAG,String.format("資訊錯誤！無此新狀態資料 = %d", selectHouseMode));
        }
    }

    private void notSelectHouseModeResource(int selectHouseMode){

        if(selectHouseMode == 1){
            findViewById(R.id.choose_home_mode_btn).setBackgroundResource(homeMode.getIconResIDWithState(false));
        }else if(selectHouseMode == 2){
            findViewById(R.id.choose_sleep_mode_btn).setBackgroundResource(sleepMode.getIconResIDWithState(false));
        }else if(selectHouseMode == 4){
            findViewById(R.id.choose_away_mode_btn).setBackgroundResource(awayMode.getIconResIDWithState(false));
        }else{
            Log.e(_TAG,String.format("資訊錯誤！無此舊狀態資料 = %d", selectHouseMode));
        }

    }

    /**
     * Each click handler follows the same rule: a mode different from the current one starts a
     * network request, and the current mode just closes the screen with nothing sent.
     */
    public void clickHomeMode(View v){

        newChooseHouseMode = 1;
        if(1 != oldChoosehouseMode){

            new setZwaveHouseMode().execute(newChooseHouseMode);
        }else{

            goBackActivity();
        }
    }

    public void clickSleepMode(View v){

        newChooseHouseMode = 2;
        if(2 != oldChoosehouseMode){

            new setZwaveHouseMode().execute(newChooseHouseMode);

        }else{

            goBackActivity();
        }
    }

    public void clickAwayMode(View v){

        newChooseHouseMode = 4;
        if(4 != oldChoosehouseMode){

            new setZwaveHouseMode().execute(newChooseHouseMode);
        }else{
            goBackActivity();
        }
    }

    /**
     * Always reports the old mode with RESULT_OK, so the caller gets a result whether the user
     * backs out or taps the active mode.
     */
    public void goBackActivity(){

        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("houseMode", oldChoosehouseMode);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);

        finish();
    }

    /**
     * One-shot task: onPreExecute shows the busy state, doInBackground does the blocking UDP
     * exchange off the UI thread, and onPostExecute applies or rejects the result.
     */
    private class setZwaveHouseMode extends AsyncTask<Integer, Void, byte[]> {
        @Override
        protected void onPreExecute(){

            showDialog();
            openCircularProgress(newChooseHouseMode);

        }

        @Override
        protected byte[] doInBackground(Integer... houseMode){

            byte[] pkt = null;

            //Parameters
            byte manufacturerID = (byte)0;
            byte msgType = (byte)2;
            int[] src = {0, 0};
            // The request's target and command values are fixed; only the last entry of
            // cmdSetAllParameter varies, and it carries the requested mode.
            int DukeNode = 1, cmdClassSensorBinary = 0xF1, cmdSensorBinaryBasicGet = 4, cmdVersion = 0;
            int[] dst = {DukeNode, 0, 0, 0, 0};
            int[] cmdSetAllParameter = {0, cmdClassSensorBinary, cmdVersion, cmdSensorBinaryBasicGet, 0, 0, 0, houseMode[0]};

            int msgLen;

            DatagramSocket sock = null;
            try {
                sock = new DatagramSocket();

                /*time to wait between sending the message and receiving the reply*/
                sock.setSoTimeout(43000);

                // The shared static list is replaced for each request, so nothing from an earlier
                // packet is carried over.
                ByteArrayList.list = new ArrayList<Byte>();

                ByteArrayList.list.add((byte)0xAB);
                ByteArrayList.list.add((byte)0xCD);
                // These two zero bytes at indices 2 and 3 hold the places of the length field,
                // which is overwritten below once the size is known.
                ByteArrayList.list.add(manufacturerID);
                ByteArrayList.list.add(manufacturerID);
                ByteArrayList.list.add(msgType);
                ByteArrayList.add2(0xfd);
                ByteArrayList.add2(0x01, src, 1);
                ByteArrayList.add2(0x02, cameraID);
                ByteArrayList.add2(0x0e, account);
                ByteArrayList.add2(0x0f, password);
                ByteArrayList.add2(0xf8, dst, dst.length);
                ByteArrayList.add2(0xf9, cmdSetAllParameter, cmdSetAllParameter.length);
                ByteArrayList.list.add((byte)0xFE);

                //get msg length
                msgLen = ByteArrayList.list.size();
                // Stores the packet size minus the 4 leading bytes as a big-endian 16-bit value.
                // For example, a 300-byte packet stores 296 as byte 2 = 1 and byte 3 = 40.
                ByteArrayList.list.set(2, (byte)((msgLen-4)>>8));
                ByteArrayList.list.set(3, (byte)((msgLen-4)&0xFF));
                pkt = ByteArrayList.getByteArray();

                try {
                    InetAddress addr = InetAddress.getByName("127.0.0.1");
                    DatagramPacket pktTx = new DatagramPacket(pkt, msgLen, addr, 6037);

                    sock.send(pktTx);

                    /*max length of a udp reply packet: 1M*/
                    int UDP_PACKET_MAX = (1024*1024);

                    byte[] buffer = new byte[UDP_PACKET_MAX];
                    DatagramPacket pktRx = new DatagramPacket(buffer, buffer.length);
                    sock.setReceiveBufferSize(UDP_PACKET_MAX);
                    sock.receive(pktRx);

                    // The whole 1 MB buffer is returned, not just the bytes received, so
                    // parseReply finds the real end from the length field.
                    pkt = buffer;
                }catch(UnknownHostException uhe){
                    Log.e(_TAG,"UnknownHostException, uhe = "+uhe.toString());
                    return null;
                }catch(InterruptedIOException iioe){
                    Log.i(_TAG,"sock.receive timeout!!!");
                    return null;
                }catch(IOException ie){
                    Log.e(_TAG,"IOException, ie = "+ie.toString());
                    return null;
                }

            }catch(SocketException se){
                Log.e(_TAG,"SocketException = "+se.toString());
                return null;
            }finally{
                if(sock != null){
                    sock.close();
                }
            }

            return pkt;
        }

        @Override
        protected void onPostExecute(byte[] reply){

            // Null means a socket error, an I/O error or a receive timeout; the spinner is cleared
            // and a failure dialog is shown.
            if(null == reply){
                dismissDialog();
                closeCircularProgress(newChooseHouseMode);
                showHouseModeSettingStatusDialog(R.string.settings_updated_failed);
                return;
            }
            int ret = parseReply(reply);
            if(0 == ret){
                // On success the icon swap, result and finish are delayed by 1500 ms while the
                // dialog and spinner keep showing.
                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        dismissDialog();
                        closeCircularProgress(newChooseHouseMode);
                        notSelectHouseModeResource(oldChoosehouseMode);
                        selectHouseModeResource(newChooseHouseMode);

                        Intent data = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("houseMode", newChooseHouseMode);
                        data.putExtras(bundle);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                };
                handler.postDelayed(runnable, 1500);
            }else{
                dismissDialog();
                closeCircularProgress(newChooseHouseMode);
                showHouseModeSettingStatusDialog(R.string.settings_updated_failed);
                Log.i(_TAG,"selete_show_dialog_type NewHomeMainPage : "+newChooseHouseMode+", failreason = "+ret);
            }
        }

        /**
         * Returns 0 on success, -1, -2 or -3 for header errors, and otherwise the failure reason
         * from the reply; any non-zero value is treated as failure. The checks read bytes 0, 1, 5
         * and 6, so the buffer must hold at least 7 bytes.
         */
        int parseReply(byte[] pkt){
            if((pkt[0] != (byte)0xab) || (pkt[1] != (byte)0xcd)){
                Log.e(_TAG,String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));
                return -1;
            }

            if(1 != pkt[6]){//message format version
                Log.e(_TAG,String.format("message format version %d incorrect", pkt[6]));
                return -2;
            }

            if(Utility.toUnsigned(pkt[5]) != 254){
                Log.e(_TAG,String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", pkt[5], 254));
                return -3;
            }

            int lengthMsg = (Utility.toUnsigned(pkt[2])<<8)+Utility.toUnsigned(pkt[3]);
            byte responseID = 1, failedReason = 1;
            // Walks tag-length-value fields from index 6: tag at i, length at i+1, first value
            // byte at i+2. It stops at the declared end or when i+2 would leave the buffer. For
            // example, tag 1 with length 1 at index 6 moves i to 9; tag 9 with length 1 and value
            // 0 at index 9 sets responseID to 0.
            for(int i = 6; i < lengthMsg + 4 && i + 2 < pkt.length;){
                switch(pkt[i]){
                    case (byte)9:
                        responseID = pkt[i+2];
                        break;
                    case (byte)10:
                        failedReason = pkt[i+2];
                        break;
                }
                // Only the first value byte of tags 9 and 10 is read; the length byte decides how
                // far to skip to the next tag.
                i +=  2 + Utility.toUnsigned(pkt[i+1]);
            }

            if(0 == responseID){
                Log.i(_TAG,String.format("Play success!"));
                return 0;
            }else{
                Log.e(_TAG,String.format("responseCode = %d, failedReason = %d", responseID, failedReason));
            }
            // Both defaults are 1, so a non-zero response without a tag 10 reports reason 1.
            return failedReason;
        }

    }

    /**
     * Disables the root layout's clicks and moves the tapped mode's button off progress 0; with
     * indeterminate mode set in onCreate this is its in-progress state, and closeCircularProgress
     * sets it back to 0.
     */
    private void openCircularProgress(int mode){

        findViewById(R.id.house_mode_relative_layout).setClickable(false);
        if(mode == 1){

            circularProgressHome.setProgress(50);
        }else if(mode == 2){

            circularProgressSleep.setProgress(50);
        }else if(mode == 4){

            circularProgressAway.setProgress(50);
        }
    }

    private void closeCircularProgress(int mode){

        findViewById(R.id.house_mode_relative_layout).setClickable(true);
        if(mode == 1){

            circularProgressHome.setProgress(0);
        }else if(mode == 2){

            circularProgressSleep.setProgress(0);
        }else if(mode == 4){

            circularProgressAway.setProgress(0);
        }
    }

    private void showHouseModeSettingStatusDialog(int stringRes){

        // The OK button's listener is empty, so the dialog only reports the failure and the user
        // can pick again.
        new MsgDialog(this,
                getString(stringRes),
                false,
                R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).Show();
    }

    /**
     * Routes back presses through goBackActivity, so the caller still gets RESULT_OK with the old
     * mode.
     */
    @Override
    public void onBackPressed(){

        goBackActivity();
    }

    private void showDialog()
    {
        // Checking isShowing keeps repeated show or dismiss calls from acting twice on the same
        // dialog.
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    private void dismissDialog()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
}
