package com.cydenex.mCamView2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.cydenex.mCamView2.TuyaSeries.CameraWithTuyaInfoType;
import com.cydenex.mCamView2.TuyaSeries.TuyaLiveFunctionManager;
import com.cydenex.svplayer.Zoom.TextureViewScaler;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraInfoConverter;
import com.cydenex.utility.CameraTask.CamreaConnecttionTask;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.ZwaveDeviceUpdateListener;
import com.cydenex.utility.ZwaveParseData;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import com.cydenex.viewmodel.models.CameraWithTuyaInfo;
import com.cydenex.viewmodel.models.TuyaCameraInfo;

import java.io.File;
import java.net.SocketException;
import java.util.List;

public class TuyaLiveVideoActivityZ extends FragmentActivity implements
ViewPager.OnPageChangeListener,
View.OnClickListener,

NetworkStateReceiver.NetworkStateReceiverListener,
ZwaveDeviceUpdateListener.LiveUpdateListener,
TuyaLiveFunctionManager.SimpleOnGestureListener,
TextureViewScaler.OnDoubleTapPosition
{
    GLTextureView textureView;
    ViewPagerListen mViewPager;
    TextView camname;
    TextView camname_landspace;

    private RelativeLayout insideUpDeviceLayout;
    private RelativeLayout insideDownDeviceLayout;
    private LinearLayout roomInsideLayout;
    private RelativeLayout roomInsideMainLayout;
    private TextView roomInsideTitleText;
    private Button roomInsideBackBtn;

    Button currentProgressBtn = null;

    boolean end =false;

    TuyaLiveFunctionManager tuyaLiveFunctionManager;
    List<View> viewList;
    HorizontalScrollView zwave_room_hs_up_1;
    HorizontalScrollView zwave_room_hs_down_1;
    RelativeLayout zwave_room_rl_up_1;
    RelativeLayout zwave_room_rl_down_1;
    RelativeLayout zwave_room_page_x1_page1;
    RelativeLayout zwave_room_page_x2_page1;
    View view2;
    View v2;

    TuyaCameraInfo cuttentTuyaCameraInfo;
    private CameraData gatewayCameraData;

    int[] req_type = {0,0,0,0,0};

    private LiveVideoActivityZViewModel viewModel;

    int[] set_node_data;
    ZwaveParseData zData_get;
    boolean isInitUI =false;

    ZwaveRoomInfoData zRoomData_get;

    int send_type = -1;

    ZwaveShareData shareData = ZwaveShareData.instance();
    RelativeLayout[] Zwave_room_page= {reserved_0, Zwave_room_page_1, Zwave_room_page_2, Zwave_room_page_3,
            Zwave_room_page_4, Zwave_room_page_5, Zwave_room_page_6};
    boolean is_wait_progress_btn =false;

    ObjectAnimator fadeInOutDevice;
    ObjectAnimator scaleYDevice;
    ObjectAnimator scaleXDevice;

    AnimatorSet setAnim = new AnimatorSet();

    boolean doubleTap = false;
    Button cameraQuality;


    LinearLayout dotLayout;
    RelativeLayout buttonlayout;

    RelativeLayout buttonlayout_landspace,icon_feature_layout_landspace;

    View view;

    /**
     * Loads the camera's saved snapshot as the backdrop behind the live view, falling back to
     * plain black when the file is absent or can't be decoded.
     */
    private void drawImage(TuyaCameraInfo info) {
        String iconPath = view.getContext().getFileStreamPath(info.getCamId()) + "/camIcon.png";
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = null;
        options.inInputShareable = true;
        // The decoder rounds this down to a power of two, so 5 acts as 4: a 1920x1080 icon is
        // decoded at 480x270, one sixteenth of the pixels.
        options.inSampleSize = 5;
        if (new File(iconPath).exists()) {
            try {
                BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeFile(iconPath, options));
                findViewById(R.id.maskView).setBackground(drawable);
            } catch (OutOfMemoryError | NullPointerException e) {
                findViewById(R.id.maskView).setBackgroundResource(R.color.black);
            }
        } else {
            findViewById(R.id.maskView).setBackgroundResource(R.color.black);
        }
    }

    private void setUiText() {
        String camera_name = gatewayCameraData.name;
        camname.setText(camera_name);
        camname_landspace.setText(camera_name);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("harlow","Activity onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Zoom is reset on rotation, so the double-tap state is cleared with it.
        tuyaLiveFunctionManager.resetFrameWhenDeviceRotated();
        doubleTap = false;

        // Landscape shows only the landscape button bars; the room panel, page dots and quality
        // button are portrait-only.
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            buttonlayout_landspace.setVisibility(View.VISIBLE);
            icon_feature_layout_landspace.setVisibility(View.VISIBLE);
            buttonlayout.setVisibility(View.GONE);
            roomInsideMainLayout.setVisibility(View.GONE);
            dotLayout.setVisibility(View.GONE);
            cameraQuality.setVisibility(View.GONE);
        } else {
            buttonlayout_landspace.setVisibility(View.GONE);
            icon_feature_layout_landspace.setVisibility(View.GONE);
            buttonlayout.setVisibility(View.VISIBLE);
            roomInsideMainLayout.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);
            cameraQuality.setVisibility(View.VISIBLE);
        }
        // Runs after the visibility changes so the texture is sized against the new layout.
        reSizeLiveScreen(textureView);

    }

    /**
     * Adds v2 as the room page and locks the pager on it. v2 is expected to land at index 1, so
     * viewList must hold only the first page before this call.
     */
    public void showZwaveRoomUI(int ViewPageShow){
        viewList.add(v2);

        mViewPager.getAdapter().notifyDataSetChanged();
        View view = viewList.get(1);

        view2 = viewList.get(1);
        Zwave_room_page[1] = (RelativeLayout) view.findViewById(R.id.Zwave_room_page_1);

        zwave_room_rl_up_1 = (RelativeLayout) view2.findViewById(R.id.zwave_relative_up_1);
        zwave_room_rl_down_1 = (RelativeLayout) view2.findViewById(R.id.zwave_relative_down_1);
        zwave_room_hs_up_1 = new HorizontalScrollView(this);
        zwave_room_hs_down_1 = new HorizontalScrollView(this);
        zwave_room_page_x1_page1 = new RelativeLayout(this);
        zwave_room_page_x2_page1 = new RelativeLayout(this);
        zwave_room_hs_up_1.addView(zwave_room_page_x1_page1);
        zwave_room_hs_down_1.addView(zwave_room_page_x2_page1);
        // HorizontalScrollView is a FrameLayout, and the child only has these params once added,
        // so addView above must come first.
        FrameLayout.LayoutParams Zwave_layout_params = (FrameLayout.LayoutParams) zwave_room_page_x1_page1.getLayoutParams();
        Zwave_layout_params.setMargins(0, AppUtils.convertDpToPixel((float) 25,this),0,0);
        zwave_room_page_x1_page1.setLayoutParams(Zwave_layout_params);
        zwave_room_rl_up_1.addView(zwave_room_hs_up_1);
        zwave_room_rl_down_1.addView(zwave_room_hs_down_1);

        // The static page is hidden and replaced by the two scrollable rows built above.
        Zwave_room_page[1].setVisibility(View.GONE);
        zwave_room_rl_up_1.setVisibility(View.VISIBLE);
        zwave_room_rl_down_1.setVisibility(View.VISIBLE);
        initDot();
        isInitUI = true;
        // ViewPageShow is a room id; it is turned into an index in the room list.
        int temp = getRoomPosition(ViewPageShow);
        showAllDeviceForSingleRoom(temp,zwave_room_page_x1_page1,zwave_room_page_x2_page1);

        // Swiping is disabled so the user stays on the room page; button4 is the only way back to
        // page 0.
        mViewPager.setClickable(false);
        mViewPager.setFocusable(false);
        mViewPager.setScrollble(false);

        Button button1 = new Button(this);
        Button button2 = new Button(this);
        Button button3 = new Button(this);
        button1.setBackgroundResource(R.drawable.button_room_back);
        button2.setBackgroundResource(R.drawable.button_room_back);
        button3.setBackgroundResource(R.drawable.button_room_back);
        RelativeLayout.LayoutParams button_match = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        button_match.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        button_match.addRule(RelativeLayout.ALIGN_TOP);
        button1.setLayoutParams(button_match);
        button2.setLayoutParams(button_match);
        button3.setLayoutParams(button_match);
        RelativeLayout.LayoutParams button_match2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Button button4 = new Button(this);
        Button button5 = new Button(this);
        Button button6 = new Button(this);
        button4.setBackgroundResource(R.drawable.button_room_tool);
        button5.setBackgroundResource(R.drawable.button_room_tool);
        button6.setBackgroundResource(R.drawable.button_room_tool);
        button_match2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        button_match2.addRule(RelativeLayout.ALIGN_TOP);
        button4.setLayoutParams(button_match2);
        button5.setLayoutParams(button_match2);
        button6.setLayoutParams(button_match2);
        mViewPager.setCurrentItem(1);

        dotLayout.setVisibility(View.INVISIBLE);

        // Set up front so leaving by the system back key also reports RESULT_OK.
        setResult(RESULT_OK);

        button1.setOnClickListener((v) -> {
            setResult(RESULT_OK);
            finish();
        });
        button4.setOnClickListener((v) ->
                mViewPager.setCurrentItem(0)
        );
        zwave_room_rl_up_1.addView(button1);
        zwave_room_rl_up_1.addView(button4);
    }
    private void sendRoomDoAction(int switch_id, boolean isChecked){
        // index 4 holds the switch id, index 8 the on (255) / off (0) value
        set_node_data = new int[]{0, 239, 0, 5, 6, 3, 37, 1, 255};
        set_node_data[4] = switch_id;
        set_node_data[8] = isChecked ? 255 : 0;
        // Both are set before the task starts executing.
        send_type = 22;
        req_type[0] = 1;
        new zwave_binery_on_off().execute(getCurrentZwaveCameraData().camId);
    }
    /**
     * Leaves this view for a room's sub-camera: stops the live connection and updates, then passes
     * the Z-Wave data on through the shared singleton and the intent.
     */
    private void gotoRoomPageWithSubCamera(RoomEvent roomEvent){
        try {
            pauseConnection();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        unRegisterUpdateListener();
        end = true;
        shareData.zData_for_live_use = zData_get;
        shareData.deviceData = zData_get;
        shareData.roomData = zRoomData_get;
        createChannel(roomEvent.getSubCamId(),VideoChannelManager.ChannelStatus.NORMAL);
        CameraWithTuyaInfo subCameraData = new CameraWithTuyaInfo();
        for (CameraWithTuyaInfo cameraWithTuyaInfo: viewModel.getCurrentSelectCameraInfo().getCameraWithTuyaInfoList()){
            if (cameraWithTuyaInfo.getCamId().equals(roomEvent.getSubCamId())){
                subCameraData = cameraWithTuyaInfo;
                break;
            }
        }

        // Throws rather than opening a page for a camera not in the selected camera's list.
        if (subCameraData.getCamId().isEmpty()){
            throw new RuntimeException("subCameraData isn't exist.");
        }

        boolean isExistedRoom = false;
        int roomPosition = -1;
        // No break, so if a room id appears twice the last match decides roomPosition.
        for (int i = 0; i < zRoomData_get.ZwaveRoomAllInfoDataArray.size(); ++i) {
            if (zRoomData_get.ZwaveRoomAllInfoDataArray.get(i).room_id == roomEvent.getRoomId()) {
                isExistedRoom = true;
                roomPosition = i;
            }
        }


        if (!isExistedRoom){
            throw new RuntimeException("Room Id isn't existed.");
        }


        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Tuya sub-cameras reopen this activity by id with request code 22; others open the
        // room-camera page with request code 2 and the room data serialized into the bundle.
        if (subCameraData.getType().ordinal() == CameraWithTuyaInfoType.TUYA.ordinal()) {
            bundle.putBoolean("isT2T", true);
            bundle.putString("tuya_CamId", subCameraData.getTuyaCameraInfo().getCamId());
            bundle.putInt("tuya_RoomId", roomEvent.getRoomId());
            intent.putExtras(bundle);
            intent.setClass(TuyaLiveVideoActivityZ.this, TuyaLiveVideoActivityZ.class);
            startActivityForResult(intent, 22);
        } else {
            bundle.putSerializable("room_camera", CameraInfoConverter.convertToCameraData(subCameraData.getCameraInfo()));
            bundle.putSerializable("zRoomData_get", zRoomData_get);
            bundle.putSerializable("zwave_Camera", gatewayCameraData);
            bundle.putInt("used_room_number", roomPosition);
            intent.putExtras(bundle);
            intent.setClass(TuyaLiveVideoActivityZ.this, LiveVideoActivityForRoomCamera.class);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * True only for a non-empty id that is neither the gateway nor the current Tuya camera and
     * appears in the selected camera's list; the excluded ids point back to the camera already on
     * screen.
     */
    private boolean hasSubCame(RoomEvent roomEvent){
        if (roomEvent.getSubCamId() == null || roomEvent.getSubCamId().isEmpty()){
            return false;
        }
        CameraData temp = gatewayCameraData;
        Log.i("AldenTest","RoomEvent.camId:"+roomEvent.getSubCamId()+",hasSubCame: temp.camId"+temp.camId+",gatewayCameraData.camId:"+gatewayCameraData.camId);
        if (roomEvent.getSubCamId().equals(temp.camId)){
            return false;
        }
        //CAM
        if (gatewayCameraData != null&&roomEvent.getSubCamId().equals(gatewayCameraData.camId)){
            return false;
        }
        //TUYA
        if (roomEvent.getSubCamId().equals(cuttentTuyaCameraInfo.getCamId())){
            return false;
        }
        boolean isExistedCam = false;

        for (CameraWithTuyaInfo cameraWithTuyaInfo: viewModel.getCurrentSelectCameraInfo().getCameraWithTuyaInfoList()){
            if (cameraWithTuyaInfo.getCamId().equals(roomEvent.getSubCamId())){
                isExistedCam = true;
                break;
            }
        }

        return isExistedCam;
    }
    /**
     * Returns the index of the room with this id, or the list size when none matches.
     */
    private int getRoomPosition(int ViewPageShow){
        int i = 0;
        for(ZwaveRoomInfoData roomInfo : zRoomData_get.ZwaveRoomAllInfoDataArray) {
            if (roomInfo.room_id == ViewPageShow) break;
            i++;
        }
        return i;
    }
    /**
     * Same lookup keyed by the event's room id; also returns the list size when nothing matches.
     */
    private int getRoomPosition(RoomEvent roomEvent){
        int i = 0;
        for(ZwaveRoomInfoData roomInfo : zRoomData_get.ZwaveRoomAllInfoDataArray) {
            if (roomInfo.room_id == roomEvent.getRoomId()) break;
            i++;
        }
        return i;
    }
    private void setupInsideRoomLayout() {
        roomInsideMainLayout = (RelativeLayout)findViewById(R.id.room_inside_main_layout);

        roomInsideLayout = (LinearLayout)findViewById(R.id.room_inside_layout);

        roomInsideBackBtn = (Button)findViewById(R.id.inside_room_back_btn);

        roomInsideTitleText = (TextView)findViewById(R.id.inside_room_name);

        insideUpDeviceLayout = (RelativeLayout)findViewById(R.id.room_inside_device_up_layout);

        insideDownDeviceLayout = (RelativeLayout)findViewById(R.id.room_inside_device_down_layout);

        // Back from the inside-room view: restores the pager and dots, and empties both device
        // rows so the next room starts clean.
        roomInsideBackBtn.setOnClickListener(v -> {

            mViewPager.setVisibility(View.VISIBLE);
            dotLayout.setVisibility(View.VISIBLE);

            roomInsideLayout.setVisibility(View.GONE);

            insideUpDeviceLayout.removeAllViews();
            insideDownDeviceLayout.removeAllViews();
            Handler handler = new Handler();
            handler.
                    postDelayed(() ->  {
                                findViewById(R.id.room_scroll_up_layout).scrollTo(0, 0);
                                findViewById(R.id.room_scroll_down_layout).scrollTo(0, 0);
                            }
                            , 100);
            viewModel.updeateTemperature(gatewayCameraData,gatewayCameraData.temperature_scale_is_Celsius);
            notifyRoomItem();
        });
    }
    private void notifyRoomItem() {
        // Starts at 1 because page 0 is not a room page; only GridView pages carry a
        // RoomGridViewAdapter.
        for(int i = 1; i < viewList.size(); ++i) {
            if(viewList.get(i) instanceof GridView) {
                RoomGridViewAdapter adapter = (RoomGridViewAdapter)((GridView)viewList.get(i)).getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
        Log.i("AldenTest","notifyRoomItem all done");
    }

    /**
     * Undoes the lock taken while a device action is in progress: stops the pulse, restores clicks
     * on every room grid and re-enables paging.
     */
    private void stopRoomItemAnimation() {
        for(int i = 1; i < viewList.size(); ++i) {
            if(viewList.get(i) instanceof GridView) {
                RoomGridViewAdapter adapter = (RoomGridViewAdapter)((GridView)viewList.get(i)).getAdapter();
                adapter.stopProgressAnimation();
                adapter.setClickable(true);
            }
        }
        mViewPager.setScrollble(true);
    }

    /**
     * Outward pulse: alpha 0 to 0.5 while scale grows 0.5 to 1.4, each cycle 900 ms.
     */
    private void setFadeOutAnim(Button btn){
        btn.setVisibility(View.VISIBLE);
        //透明度的改变
        fadeInOutDevice =  ObjectAnimator.ofFloat(btn,"alpha", 0f,0.5f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);
        //Y轴的缩放
        scaleYDevice = ObjectAnimator.ofFloat(btn,"scaleY",0.5f,1.4f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);
        //X轴缩放
        scaleXDevice = ObjectAnimator.ofFloat(btn,"scaleX",0.5f,1.4f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);


        // This duration is pushed to both children; scaleX sets its own 900 ms so all three stay
        // in step.
        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if(scaleXDevice!=null){
            scaleXDevice.removeAllListeners();
        }



        // Hardware layer only while the alpha and scale animations run; it is dropped on the first
        // repeat.
        btn.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setAnim.start();
        scaleXDevice.start();
        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Alden","scaleXDevice - onStart");
            }

            // Repeat count is infinite, so this fires only when scaleX is ended from outside; it
            // hides whichever button is in progress, not necessarily btn.
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Alden","scaleXDevice - onEnd");
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Alden","scaleXDevice - onCancel");

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.v("Alden","scaleXDevice - onRepeat");
                Log.v("Alden","setAnim = "+setAnim.isRunning());
                Log.v("Alden","is_wait_progress_btn = "+is_wait_progress_btn);
                if(!is_wait_progress_btn){
                    is_wait_progress_btn = true;
                    Log.v("Alden","into is_wait_progress_btn - onRepeat");
                    btn.setLayerType(View.LAYER_TYPE_NONE, null);
                    setAnim.cancel();
                }

            }


        });

    }

    /**
     * Inward pulse, the reverse of setFadeOutAnim: alpha 0.8 to 0 while scale shrinks 1.4 to 0.5.
     */
    private void setFadeInAnim(Button btn){

        btn.setVisibility(View.VISIBLE);
        //透明度的改变
        fadeInOutDevice =  ObjectAnimator.ofFloat(btn,"alpha", 0.8f,0f);
        fadeInOutDevice.setInterpolator(new LinearInterpolator());
        fadeInOutDevice.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOutDevice.setRepeatMode(ValueAnimator.RESTART);
        //Y轴的缩放
        scaleYDevice = ObjectAnimator.ofFloat(btn,"scaleY",1.4f,0.5f);
        scaleYDevice.setInterpolator(new LinearInterpolator());
        scaleYDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleYDevice.setRepeatMode(ValueAnimator.RESTART);
        //X轴的拉伸
        scaleXDevice = ObjectAnimator.ofFloat(btn,"scaleX",1.4f,0.5f);
        scaleXDevice.setInterpolator(new LinearInterpolator());
        scaleXDevice.setDuration(900);
        scaleXDevice.setRepeatCount(ValueAnimator.INFINITE);
        scaleXDevice.setRepeatMode(ValueAnimator.RESTART);

        setAnim.setDuration(900);
        setAnim.play(fadeInOutDevice).with(scaleYDevice);

        if(scaleXDevice!=null){
            scaleXDevice.removeAllListeners();
        }

        btn.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setAnim.start();
        scaleXDevice.start();

        scaleXDevice.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("Alden","scaleXDevice - onStart");
            }

            // Same as the outward pulse: ends only when stopped from outside, and hides
            // currentProgressBtn.
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("Alden","scaleXDevice - onEnd");
                currentProgressBtn.setVisibility(View.GONE);
                scaleXDevice.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("Alden","scaleXDevice - onCancel");

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("Alden","scaleXDevice - onRepeat");
                Log.e("Alden","setAnim = "+setAnim.isRunning());
                Log.e("Alden","is_wait_progress_btn = "+is_wait_progress_btn);
                if(!is_wait_progress_btn){
                    is_wait_progress_btn = true;
                    Log.e("Alden","into is_wait_progress_btn - onRepeat");
                    btn.setLayerType(View.LAYER_TYPE_NONE, null);
                    setAnim.cancel();
                }

            }


        });
    }

    /**
     * Reconnects to the gateway only when its data is loaded; the authority must be set before
     * execute starts the task.
     */
    private void connectStart() {
        if (gatewayCameraData != null) {
            Log.e("TuyaLiveVideoActivityZ", "deviceUpdateStatus - RECONNECT GOGOGO");
            Log.e("harlow", "deviceUpdateStatus - RECONNECT GOGOGO");
            CamreaConnecttionTask task = new CamreaConnecttionTask();
            task.setAuthority(viewModel.getCurrentAuthority());
            task.execute(gatewayCameraData);
        }
    }

}
