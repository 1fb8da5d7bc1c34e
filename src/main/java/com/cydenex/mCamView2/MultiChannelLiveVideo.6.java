package com.cydenex.mCamView2;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cydenex.mCamView2.databinding.LiveVideo2Binding;
import com.cydenex.svplayer.SVideoPlayer2;
import com.cydenex.svplayer.SimpleOnGestureListener;
import com.cydenex.svplayer.VideoCenter;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.NetworkStateReceiver;
import com.cydenex.utility.Utility;
import com.cydenex.viewmodel.MultiChannelLiveVideoViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.RealmList;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class MultiChannelLiveVideo extends FragmentActivity
    implements ViewPager.OnPageChangeListener,
        View.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener,
        SVideoPlayer2.SimpleOnGestureListener,
        OnChartValueSelectedListener,
        SimpleOnGestureListener {

    LiveVideo2Binding binding;
    RelativeLayout buttonlayout;
    RelativeLayout buttonlayout_landspace;
    RealmList<CameraInfo> cameraList;
    private LoadingDialog dialog;
    LinearLayout dotLayout;
    RelativeLayout icon_feature_layout;
    RelativeLayout icon_feature_layout_landspace;
    SVideoPlayer2 livePlayer;
    SVideoPlayer2 livePlayer2;
    SVideoPlayer2 livePlayer3;
    SVideoPlayer2 livePlayer4;
    ViewPagerListen mViewPager;
    RelativeLayout mViewPagerLayout;
    RelativeLayout patrol_panel;
    TextView resolution_status;
    RelativeLayout temperature_chart_layout;
    RelativeLayout temperaturelayout;
    TextureView textureView;
    TextureView textureView2;
    TextureView textureView3;
    TextureView textureView4;
    MultiChannelLiveVideoViewModel viewModel;
    int current_width = 0;
    int current_height = 0;
    int[] ptz_controllable = {-1, -1, -1, -1};
    int[] ptz_supported_level = {0, 0, 0, 0};
    boolean[] start_rendering = new boolean[4];
    boolean end = false;
    boolean full_screen_status = false;
    boolean[] playFishEyeMode = new boolean[4];

    // mmHandler 를 통하여 event 처리
    Handler mmHandler = null;
    // While set, disconnect notifications are not forwarded to mmHandler
    boolean is_upgrade = false;
    private boolean isDoubleClick = false;
    private boolean isLandSpaceDoubleClick = false;
    private int sendChannel = 0;

    float x_delta;
    float y_delta;
    float x_delta_abs;
    float y_delta_abs;
    int direction;
    int speed;
    float oneThirdOf_renderedWidth;
    float oneThirdOf_renderedHeight;


  private void initPlayer4() {
    if (playFishEyeMode[3]) {
      livePlayer4 = new SVideoPlayer2(this, binding.fisheyeRenderView4,true);
      binding.fisheyeRenderView4.setListener(this);
      binding.fisheyeRenderView4.setMultiLive();
    } else {
      livePlayer4 = new SVideoPlayer2(this, textureView4,true);
    }
    livePlayer4.enablePlaybackBuffer(3);
    VideoCenter.getInstance().register(livePlayer4);
    livePlayer4.setSimpleOnGestureListener(this);
    livePlayer4.setAudioVolume(0.0F);
    livePlayer4.setOnStateChangeListener(
        new SVideoPlayer2.OnStateChangeListener() {
          @Override
          public void onWaitData() {}

          @Override
          public void onTimeout() {}

          @Override
          public void onFileFinish() {}

          @Override
          public void onInitCodecError() {
            viewModel.stopSignalCameraConnection(cameraList.get(3).getCamId(), 3);
            textureView4.setEnabled(false);
            binding.live4disconnect.setText(R.string.device_not_support_too_much_video);
            binding.live4disconnect.setVisibility(View.VISIBLE);
          }

          @Override
          public void onDrawStart() {
            start_rendering[3] = true;
            textureView4.post(
                () -> {
                  readViewsConfig(binding.fisheyeRenderView4,cameraList.get(3).getCamId());
                  if (dialog != null && dialog.isShowing()) dialog.dismiss();
                  binding.live4disconnect.setVisibility(View.GONE);
                  viewModel.getCameraMobileSettingsByChannel(
                      cameraList.get(3).getCamId(),
                      cameraList.get(3).getModel_id(),
                      cameraList.get(0).getStreamingType(),
                      3);
                  livePlayer4.changeViewScale(full_screen_status);
                  binding.camera4Status.setBackgroundResource(R.drawable.camera_online_green);
                  if(sendChannel==3) {
                    resolution_status.setText(
                            getResources().getString(R.string.resolution)
                                    + " : "
                                    + livePlayer4.getVideoResolution().width
                                    + " x "
                                    + (livePlayer4.getVideoResolution().height > 1080
                                    ? 1080
                                    : livePlayer4.getVideoResolution().height)); // Show Higher resolution:1080P
                  }
                });
            textureView4.postDelayed(
                () -> {
                  binding.blurview4.setVisibility(View.GONE);
                  binding.loading4.setVisibility(View.GONE);
                  binding.maskView4.setVisibility(View.GONE);
                },
                250);
          }
        });
  }

     public void run_6038_thread () {
         Thread th = new Thread() {
            DatagramSocket socket = null;

            public void run() {
                try {
                    Log.i("MultiChannelLiveVideo", "Thread listen on 6038 start!");
                    socket = new DatagramSocket(null);
                    socket.setReuseAddress(true);
                    socket.setBroadcast(false);
                    socket.bind(new InetSocketAddress(6038));
                    byte[] message = new byte[1514];
                    DatagramPacket dp = new DatagramPacket(message, 1514);
                    socket.setSoTimeout(100);
                    while(!end) {
                        try {
                            dp.setLength(message.length);
                            socket.receive(dp);
                            if (dp.getLength() < 6) {
                                continue;
                            }
                            int msg_type = Utility.toUnsigned(message[5]);
                            Log.d("MultiChannelLiveVideo", String.format("msg_type = 0x%x",msg_type));
                            switch (msg_type) {
                                case 0xe0:
                                case 0xe1:
                                case 0xe2:
                                {
                                    Message notifyVideoInfo = mmHandler.obtainMessage();
                                    notifyVideoInfo.what = msg_type;
                                    notifyVideoInfo.sendToTarget();
                                    if (NewHomeListPage.Debug_only) Log.d("MultiChannelLiveVideo", String.format("ss______msg_type = 0x%x",msg_type));
                                }
                                break;
                                case 0xe4:
                                case 0xe8: {
                                    Message notifyVideoInfo = mmHandler.obtainMessage();
                                    notifyVideoInfo.what = msg_type;
                                    notifyVideoInfo.sendToTarget();
                                    break;
                                }
                                case 0x8F: {
                                    if (NewHomeListPage.Debug_only)
                                        Log.d("MultiChannelLiveVideo", String.format("mic______msg_type = 0x%x", msg_type));
                                    isMicControl(message, msg_type);
                                    break;
                                }
                                case 0x9A: {
                                    isTemperatureInformation(message, msg_type);
                                    if (NewHomeListPage.Debug_only)
                                        Log.d("MultiChannelLiveVideo", String.format("TEMP______msg_type = 0x%x", msg_type));
                                    break;
                                }
                                case 0x1f:
                                case 0x3e:
                                case 0x57:
                                    isMotorControllable(message, msg_type);
                                    break;

                                case 0xED: // battery information
                                    Log.e("MultiChannelLiveVideo", "GSS_MSG_BATTERY_INFO:  GOGOGO");
                                    callIsBatteryInformation(message);
                                    break;
                                case 0x1A:
                                case 0x1B:
                                    showupgrade(message, msg_type);
                                    break;
                                case 0xF2:
                                {
                                    int temp = isDisconnectInformation(message, msg_type);
                                    if (!is_upgrade) {
                                        Message notifyVideoInfo = mmHandler.obtainMessage();
                                        notifyVideoInfo.what = msg_type;
                                        notifyVideoInfo.arg1 = temp;
                                        notifyVideoInfo.sendToTarget();
                                    }
                                    break;
                                }
                            }
                        } catch (InterruptedIOException e) {
                        }
                    }
                }catch (Exception e) {
                    Log.e("MultiChannelLiveVideo", "S: Error: "+ e);
                } finally {
                    if(socket!=null) socket.close();
                    Log.i("MultiChannelLiveVideo", "Thread listen on 6038 ended!");
                }
            }
        };
        th.start();

    }


  @Override
  public boolean onFling(View view, MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
    int channel = 0;
    if(binding.liveVideoView==view)
      channel = 0;
    else if(binding.liveVideoView2==view)
      channel = 1;
    else if(binding.liveVideoView3==view)
        channel=  2;
    else if (binding.liveVideoView4 ==view)
      channel =3;


    if(ptz_supported_level[channel]!=0 && ptz_controllable[channel]!=0) {
      try {
        float x1 = event1.getX();
        float y1 = event1.getY();
        float x2 = event2.getX();
        float y2 = event2.getY();
        Log.e("MultiChannelLiveVideo", String.format("onFling()-- e1 = (%f, %f); e2 = (%f, %f)",
                x1, y1, x2, y2));
        x_delta = x2 - x1;
        y_delta = y2 - y1;
        x_delta_abs = Math.abs(x_delta);
        y_delta_abs = Math.abs(y_delta);
        Log.e("devuser", "scroll:x_delta_abs = " + x_delta_abs + "  y_delta_abs = " + y_delta_abs);
        // Direction codes passed to panTiltCamear
        direction = 5;
        speed = 1;
        if (x_delta_abs >= y_delta_abs) {
          if (0 < x_delta) {
            direction = 8;
          } else {
            direction = 9;
          }
          oneThirdOf_renderedWidth= current_width/4;
          if (x_delta_abs < oneThirdOf_renderedWidth) {
            speed = 0;
          } else if (x_delta_abs < oneThirdOf_renderedWidth * 2) {
            speed = 1;
          } else {
            speed = 2;
          }
        } else {
          if (0 < y_delta) {
            direction = 6;
          } else {
            direction = 7;
          }
          oneThirdOf_renderedHeight= current_height/4;
          if (y_delta_abs < oneThirdOf_renderedHeight) {
            speed = 0;
          } else if (y_delta_abs < oneThirdOf_renderedHeight * 2) {
            speed = 1;
          } else {
            speed = 2;
          }
        }
        if(binding.liveVideoView==view)
            panTiltCamear(direction, speed, 0);
        else if(binding.liveVideoView2==view)
            panTiltCamear(direction, speed, 1);
        else if(binding.liveVideoView3==view)
            panTiltCamear(direction, speed, 2);
        else if (binding.liveVideoView4 ==view)
            panTiltCamear(direction, speed, 3);
      } catch (Exception e) {
        e.printStackTrace();
      } // end of catch
    } else {
      Log.e("MultiChannelLiveVideo", "[channel = " + channel + "] = Camera doesn't support PTZ or not controllable, support_level:" + ptz_supported_level[channel] +
              ",control:" + ptz_controllable[channel]);
    }
    return false;
  }
  @Override
  public boolean onDoubleTap(View view, MotionEvent e) {
    if (view == textureView || view == binding.fisheyeRenderView) {
      if (!start_rendering[0]) return true;
    } else if (view == textureView2 || view == binding.fisheyeRenderView2) {
      if (!start_rendering[1]) return true;
    } else if (view == textureView3 || view == binding.fisheyeRenderView3) {
      if (!start_rendering[2]) return true;
    } else if (view == textureView4 || view == binding.fisheyeRenderView4) {
      if (!start_rendering[3]) return true;
    }
    mViewPager.setScrollble(true);
    // Detects screen orientation if landscape
    if (getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_LANDSCAPE) {
      Log.e("MultiChannelLiveVideo", "ORIENTATION_LANDSCAPE return");
      if (!isLandSpaceDoubleClick) {
        zoomVideoView(view);
        isLandSpaceDoubleClick = true;
      } else {
        binding.rightLayout.setVisibility(View.VISIBLE);
        binding.leftLayout.setVisibility(View.VISIBLE);
        if(playFishEyeMode[0]) {
          binding.liveVideoView.setVisibility(View.INVISIBLE);
          binding.fisheyeRenderView.setVisibility(View.VISIBLE);
        } else {
          binding.liveVideoView.setVisibility(View.VISIBLE);
          binding.fisheyeRenderView.setVisibility(View.INVISIBLE);
        }
        if(playFishEyeMode[1]) {
          binding.liveVideoView2.setVisibility(View.INVISIBLE);
          binding.fisheyeRenderView2.setVisibility(View.VISIBLE);
        } else {
          binding.liveVideoView2.setVisibility(View.VISIBLE);
          binding.fisheyeRenderView2.setVisibility(View.INVISIBLE);
        }
        if(playFishEyeMode[2]) {
          binding.liveVideoView3.setVisibility(View.INVISIBLE);
          binding.fisheyeRenderView3.setVisibility(View.VISIBLE);
        } else {
          binding.liveVideoView3.setVisibility(View.VISIBLE);
          binding.fisheyeRenderView3.setVisibility(View.INVISIBLE);
        }
        if(playFishEyeMode[3]) {
          binding.liveVideoView4.setVisibility(View.INVISIBLE);
          binding.fisheyeRenderView4.setVisibility(View.VISIBLE);
        } else {
          binding.liveVideoView4.setVisibility(View.VISIBLE);
          binding.fisheyeRenderView4.setVisibility(View.INVISIBLE);
        }
        binding.camera1Select.setVisibility(View.VISIBLE);
        binding.camera2Select.setVisibility(View.VISIBLE);
        binding.camera3Select.setVisibility(View.VISIBLE);
        binding.camera4Select.setVisibility(View.VISIBLE);
        binding.camera1Relayout.setVisibility(View.VISIBLE);
        binding.camera2Relayout.setVisibility(View.VISIBLE);
        binding.camera3Relayout.setVisibility(View.VISIBLE);
        binding.camera4Relayout.setVisibility(View.VISIBLE);
        isLandSpaceDoubleClick = false;
      }
      return true;
    }
    if (!isDoubleClick) {
      zoomVideoView(view);
      buttonlayout = (RelativeLayout) findViewById(R.id.buttonlayout);
      buttonlayout.setVisibility(View.GONE);
      buttonlayout_landspace.setVisibility(View.GONE);

      icon_feature_layout.setVisibility(View.GONE);
      temperaturelayout.setVisibility(View.GONE);
      icon_feature_layout_landspace.setVisibility(View.GONE);
      temperature_chart_layout.setVisibility(View.GONE);
      mViewPagerLayout.setVisibility(View.GONE);
      dotLayout.setVisibility(View.GONE);
      isDoubleClick = true;
    } else {
      buttonlayout.setVisibility(View.VISIBLE);
      buttonlayout_landspace.setVisibility(View.INVISIBLE);

      icon_feature_layout.setVisibility(View.VISIBLE);
      temperaturelayout.setVisibility(View.VISIBLE);
      icon_feature_layout_landspace.setVisibility(View.INVISIBLE);
      mViewPagerLayout.setVisibility(View.VISIBLE);
      dotLayout.setVisibility(View.VISIBLE);
      patrol_panel.setVisibility(View.GONE);
      isDoubleClick = false;
      binding.rightLayout.setVisibility(View.VISIBLE);
      binding.leftLayout.setVisibility(View.VISIBLE);
      binding.camera1Select.setVisibility(View.VISIBLE);
      binding.camera2Select.setVisibility(View.VISIBLE);
      binding.camera3Select.setVisibility(View.VISIBLE);
      binding.camera4Select.setVisibility(View.VISIBLE);
      binding.camera1Relayout.setVisibility(View.VISIBLE);
      binding.camera2Relayout.setVisibility(View.VISIBLE);
      binding.camera3Relayout.setVisibility(View.VISIBLE);
      binding.camera4Relayout.setVisibility(View.VISIBLE);
      if(playFishEyeMode[0]) {
        binding.liveVideoView.setVisibility(View.INVISIBLE);
        binding.fisheyeRenderView.setVisibility(View.VISIBLE);
      } else {
        binding.liveVideoView.setVisibility(View.VISIBLE);
        binding.fisheyeRenderView.setVisibility(View.INVISIBLE);
      }
      if(playFishEyeMode[1]) {
        binding.liveVideoView2.setVisibility(View.INVISIBLE);
        binding.fisheyeRenderView2.setVisibility(View.VISIBLE);
      } else {
        binding.liveVideoView2.setVisibility(View.VISIBLE);
        binding.fisheyeRenderView2.setVisibility(View.INVISIBLE);
      }
      if(playFishEyeMode[2]) {
        binding.liveVideoView3.setVisibility(View.INVISIBLE);
        binding.fisheyeRenderView3.setVisibility(View.VISIBLE);
      } else {
        binding.liveVideoView3.setVisibility(View.VISIBLE);
        binding.fisheyeRenderView3.setVisibility(View.INVISIBLE);
      }
      if(playFishEyeMode[3]) {
        binding.liveVideoView4.setVisibility(View.INVISIBLE);
        binding.fisheyeRenderView4.setVisibility(View.VISIBLE);
      } else {
        binding.liveVideoView4.setVisibility(View.VISIBLE);
        binding.fisheyeRenderView4.setVisibility(View.INVISIBLE);
      }
      livePlayer.resetFrameWhenDeviceRotated();
      livePlayer2.resetFrameWhenDeviceRotated();
      livePlayer3.resetFrameWhenDeviceRotated();
      livePlayer4.resetFrameWhenDeviceRotated();
    }
    return false;
  }

}
