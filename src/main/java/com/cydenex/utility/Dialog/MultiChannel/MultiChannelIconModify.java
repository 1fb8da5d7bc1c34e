/*
 * Shows a dialog where the user picks one of six icons for one channel of a Z-Wave device, then
 * sends that choice as a UDP request and reports the outcome. The constructor copies the camera
 * credentials and works out the channel, but only when the CameraInfo is valid; it then builds the
 * picker and the loading dialog. The index of the tapped icon is kept in selectedPosition. The
 * Save button calls sendChangeIconRequest, which sends one request from a background thread and
 * waits for one reply. The reply is handled on the main thread: success fires the callback and
 * closes the picker, and failure shows an error dialog.
 */
package com.cydenex.utility.Dialog.MultiChannel;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.quavonor.gridviewpager.GridItem;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.mCamView2.DevicePageUtils.DeviceDetailIFace;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ChooseMultichannelIconBinding;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.utility.ZwaveAllInfoData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MultiChannelIconModify {

    /**
     * An icon's index in this array is the value stored in selectedPosition and sent as the chosen
     * icon, so reordering entries changes what gets sent.
     */
    private final int[] drawablesId = {
            R.drawable.zwave_wall_on_scene_list,
            R.drawable.multichannel_air_on,
            R.drawable.multichannel_light_on,
            R.drawable.multichannel_coffee_on,
            R.drawable.multichannel_wash_on,
            R.drawable.multichannel_speaker_on,
    };

    private Context mContext;
    private DeviceDetailIFace detailIFace;
    private AlertCustomDialog dialog;
    private LoadingDialog loadingDialog;

    /**
     * These stay empty, and channel stays -1, when cameraInfo is null or invalid; in that case no
     * dialog is built at all.
     */
    private String camId = "";
    private String admin = "";
    private String password = "";

    /**
     * Starts at 0, so the first icon is preselected unless a stored name overrides it in init.
     * Grid taps update it, and sendChangeIconRequest reads it.
     */
    private int selectedPosition = 0;
    private int channel = -1;

    private Callback callback;

    /**
     * Called only after a reply whose responseCode is 0.
     */
    public interface Callback{
        void onRequestSuccess();
    }

    public MultiChannelIconModify(Context context, DeviceDetailIFace deviceDetailIFace, CameraInfo cameraInfo, Callback callback){
        mContext = context;
        detailIFace = deviceDetailIFace;
        this.callback = callback;

        // The mask below reads Param[0] as an unsigned byte, so a parameter byte of 0xFF gives
        // channel 255 rather than -1.
        if(cameraInfo != null && cameraInfo.isValid()){
            camId = cameraInfo.getCamId();
            admin = cameraInfo.getSave_account();
            password = cameraInfo.getSave_password();

            // Command class 0x25 使用 channel 0，否則 channel 取自 Param[0]
            if(deviceDetailIFace.getCommandClass() == 0x25)
                channel = 0 ;
            else
                channel = deviceDetailIFace.getParameters()[0] & 0x000000ff;

            init();
            initLoadingDialog();
        }
    }

    private void initLoadingDialog(){
        loadingDialog = new LoadingDialog(mContext, Gravity.CENTER);
    }

    private void init(){
        // 若有 multi_channel_name 的值，selectedPosition 取其第一個字元
        ZwaveAllInfoData zwaveAllInfoData = detailIFace.getzData();
        // default selected position
        if ((zwaveAllInfoData != null) && (detailIFace.getzData().multi_channel_name.get(channel + 200) != null)) {
            if (detailIFace.getzData().multi_channel_name.get(channel + 200).length() > 0) {
                // The first character's char code becomes the index, so a name that starts with
                // the character of code 3 preselects icon 3.
                selectedPosition = detailIFace.getzData().multi_channel_name.get(channel + 200).charAt(0);
                Log.d("MultiChannelIconModify", "init type:" + selectedPosition);
            }
        }

        ArrayList<GridItem> gridItemArrayList = new ArrayList<>();
        // Each icon gets one GridItem with a check image shown when selected; only the item whose
        // index equals selectedPosition starts selected.
        for(int i = 0; i < drawablesId.length ; i++){
            int gridId = drawablesId[i];

            GridItem gridItem = new GridItem(null, gridId);
            gridItem.setSelectedImgResource(R.drawable.zicontrol_apply_icon);
            gridItem.setScale(0.7f);
            gridItem.setShowChecked(true);
            if(i == selectedPosition)
                gridItem.setSelected(true);

            gridItemArrayList.add(gridItem);
        }


        ChooseMultichannelIconBinding binding = ChooseMultichannelIconBinding.inflate(LayoutInflater.from(mContext));
        // Each page is 4 columns by 2 rows, which gives eight slots for the six icons.
        binding.mGridViewPager.setPageColumns(4)
                .setPageRows(2)
                .setSelectedColorId(com.tuya.sdk.log.R.color.transparent)
                .setUnselectedColorId(com.tuya.sdk.log.R.color.transparent)
                .setGridItemClickListener((page, selectedPosition, tag) -> {
                    // Clears every item before marking the tapped one, so exactly one icon is
                    // selected. The lambda parameter hides the field, so the field is written
                    // through MultiChannelIconModify.this.
                    for(GridItem item : gridItemArrayList){
                        item.setSelected(false);
                    }
                    gridItemArrayList.get(selectedPosition).setSelected(true);

                    MultiChannelIconModify.this.selectedPosition = selectedPosition;
                    binding.mGridViewPager.notifyAllPageAdapter();
                }).initWithData(gridItemArrayList);

        // The positive listener given here does nothing; the real handler is attached to the
        // button after show().
        dialog = new AlertCustomDialog(mContext)
                .setTitle(R.string.change_icon)
                .setMessage(R.string.select_icon)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.admin_login_save, (dialog1, which) -> {

                })
                .setNegativeButton(com.tuya.sdk.log.R.string.cancel, null)
                .create();
        dialog.show();

        // The button is fetched only after the dialog has been shown, and its click is routed to
        // sendChangeIconRequest. The picker is closed by this class only when a reply reports
        // success.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(view -> sendChangeIconRequest());
    }

    /**
     * Shows the loading dialog, then performs one send-and-receive exchange on an IO thread with a
     * 10-second limit, and handles the result on the main thread.
     */
    private void sendChangeIconRequest() {
        loadingDialog.show();

        Observable.create((ObservableOnSubscribe<CameraFailReasonParseData>) emitter -> {
            // The socket is closed when this block exits. receive() has no socket timeout, so a
            // missing reply is handled only by the 10-second Rx timeout below, whose disposal
            // closes the socket and so ends the blocking receive().
            try (DatagramSocket socket = new DatagramSocket()) {
                emitter.setCancellable(socket::close);
                // The request carries the saved credentials, the node id, the channel and the
                // chosen icon index.
                byte[] buffer = ZwaveRequestDataFactory.changeMultiChannelIcon(camId, admin, password, detailIFace.getNodeId(), channel, selectedPosition);
                // The request is sent to port 6037 on the local host.
                DatagramPacket sendPacket = new DatagramPacket(buffer, buffer.length,
                        InetAddress.getLocalHost(), 6037);
                socket.send(sendPacket);

                // Datagrams longer than 1024 bytes are cut off to fit this buffer.
                DatagramPacket receivePacket = new DatagramPacket(new byte[1024], 1024);
                socket.receive(receivePacket);

                emitter.onNext(new CameraFailReasonParseData(receivePacket.getData()));
            } catch (Exception e) {
                // When the stream has already been disposed, for example after the timeout, no
                // error is emitted because nothing is listening.
                if (!emitter.isDisposed())
                    emitter.onError(e);
            } finally {
                // Completion is signalled after either the value or the error; RxJava ignores it
                // once the stream has terminated.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
          .timeout(10, TimeUnit.SECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(cameraFailReasonParseData -> {
              // The loading dialog is closed first on both the success and error paths.
              if (loadingDialog != null && loadingDialog.isShowing()) {
                  loadingDialog.dismiss();
              }

              // A responseCode of 0 means success; any other value keeps the picker open so the
              // user can try again.
              if(cameraFailReasonParseData.responseCode == 0){
                  if(callback != null)
                      callback.onRequestSuccess();
                  if(dialog.isShowing())
                      dialog.dismiss();
              } else {
                  // With a fail code, reason 21 gets its own message, and every other code is
                  // turned into text by FailCodeConverter.
                  if(cameraFailReasonParseData.hasFailCode){
                      if(cameraFailReasonParseData.failReason == 21){
                          new AlertCustomDialog(mContext).setTitle(R.string.error)
                                  .setMessage(R.string.fail_code_device_alive_remove)
                                  .setPositiveButton(R.string.ok, null)
                                  .create()
                                  .show();
                      }else{
                          new AlertCustomDialog(mContext).setTitle(R.string.error)
                                  .setMessage(FailCodeConverter.toString(mContext.getResources(), cameraFailReasonParseData.failReason))
                                  .setPositiveButton(R.string.ok, null)
                                  .create()
                                  .show();
                      }
                  }else{
                      // Without a fail code, only a generic failure message is shown.
                      new AlertCustomDialog(mContext).setTitle(R.string.error)
                              .setMessage(R.string.zwave_operation_failed)
                              .setPositiveButton(R.string.ok, null)
                              .create()
                              .show();
                  }
              }

              // Runs after every reply, successful or not.
              cameraFailReasonParseData.cleanData();
          }, throwable -> {
              // Covers the 10-second timeout as well as socket and parsing exceptions. Each shows
              // the same generic failure message and leaves the picker open.
              if (loadingDialog != null && loadingDialog.isShowing()) {
                  loadingDialog.dismiss();
              }

              new AlertCustomDialog(mContext).setTitle(R.string.error)
                      .setMessage(R.string.zwave_operation_failed)
                      .setPositiveButton(R.string.ok, null)
                      .create()
                      .show();
          }, () -> {

          });
    }
}
