/*
 * A draggable list row for one camera inside a camera group. bind fills the data-binding layout
 * from a CameraInfo and picks the border, online and push drawables. It wires the image touch and
 * push button to the shared NewCameraListPageViewModel, then calls drawImage to show the thumbnail
 * stored in the camera's folder. The row keeps its group so it can tell when it is the last camera
 * and needs the closing border. After a tap the per-holder flag returnLiveClick blocks further
 * touches for 300 ms.
 */
package com.cydenex.Fragments.CameraGroupList.IntegrationGroupitem;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CameraGroupDetailItemForPciBinding;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraGroupInfo;
import com.cydenex.viewmodel.models.CameraInfo;

import java.io.File;

public class IntegrationGroupDetailItemViewHolder extends AbstractDraggableItemViewHolder {

    CameraGroupDetailItemForPciBinding binding;
    int maxLen = 0;
    /**
     * Group this row belongs to; bind compares the row position against this group's current
     * camera list size.
     */
    CameraGroupInfo cameraGroupInfo;
    /**
     * Set on ACTION_UP and cleared 300 ms later; while it is true every touch is swallowed, so a
     * fast second tap cannot post another live-video event.
     */
    boolean returnLiveClick;

    public IntegrationGroupDetailItemViewHolder(CameraGroupInfo cameraGroupInfo, CameraGroupDetailItemForPciBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.cameraGroupInfo = cameraGroupInfo;
        maxLen = cameraGroupInfo.getCameraInfos().size();
    }

    public void bind(final CameraInfo cameraInfo, NewCameraListPageViewModel viewModel, int itemPosition) {
        binding.setViewModel(viewModel);
        binding.setCameraInfo(cameraInfo);
        binding.cameraName.setText(cameraInfo.getName());
        // Only the final index gets the end border: in a group of 4 cameras, position 3 gets
        // camera_group_session_border_end and positions 0 to 2 get the plain border.
        if(itemPosition== cameraGroupInfo.getCameraInfos().size()-1){
            binding.detailLayout.setBackgroundResource(R.drawable.camera_group_session_border_end);
        }else{
            binding.detailLayout.setBackgroundResource(R.drawable.camera_group_session_border);
        }
        if(cameraInfo.getCamColor()==1){
            binding.cameraOnlineStatus.setBackgroundResource(R.drawable.camera_online_green);
        }else{
            binding.cameraOnlineStatus.setBackgroundResource(R.drawable.camera_offline_red);
        }
        // The listener is replaced on every bind, so it always holds the cameraInfo and viewModel
        // of the current row.
        binding.cameraImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(returnLiveClick){
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The gray multiply tint is cleared 500 ms after the press even if no
                    // ACTION_UP follows.
                    binding.cameraImage.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    binding.cameraImage.postDelayed(()->{binding.cameraImage.clearColorFilter();},500);
                }
                // 当手指松开的时候，去掉颜色效果
                if (event.getAction() == MotionEvent.ACTION_UP){
                    returnLiveClick=true;
                    viewModel.setGotoPlayLiveVideoEvent(cameraInfo);
                    binding.cameraImage.postDelayed(()->{binding.cameraImage.clearColorFilter();}, 10);
                    binding.cameraImage.postDelayed(()->{returnLiveClick=false;}, 300);
                }
                // Returning true for every event means the image consumes the whole gesture.
                return true;
            }
        });

        binding.cameraPush.setOnClickListener((layout) -> {
            viewModel.changeCameraPushStatus(cameraInfo);
        });
        if(cameraInfo.getHome_alarm_status()==1){
            binding.cameraPush.setBackgroundResource(R.drawable.camera_list_playback_status_push_on);
        }else{
            binding.cameraPush.setBackgroundResource(R.drawable.camera_list_playback_status_push_off);
        }
        drawImage(cameraInfo);
    }

    private void drawImage(CameraInfo cameraInfo) {
        // cropIcon.png is used when the gallery flag is 1, otherwise camIcon.jpg, both under the
        // camera's path.
        String iconPath = cameraInfo.getPath() + "/camIcon.jpg";
        if (cameraInfo.getIs_use_gallery() == 1) {
            iconPath = cameraInfo.getPath() + "/cropIcon.png";
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inDither = false;
        o.inPurgeable = true;
        // inScaled false decodes at the file's own pixel size, without density scaling.
        o.inScaled = false;
        File imgFile = new File(iconPath);
        if (imgFile.exists()) {
            try {
                Bitmap bmp = BitmapFactory.decodeFile(iconPath, o);
                // The bitmap is scaled to the intrinsic size of the drawable the view shows right
                // now, either the placeholder or the previous thumbnail. A null bitmap or drawable
                // throws and is caught below.
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bmp, binding.cameraImage.getDrawable().getIntrinsicWidth(), binding.cameraImage.getDrawable().getIntrinsicHeight(), true);
                binding.cameraImage.setImageBitmap(resizedBitmap);
            } catch (OutOfMemoryError | NullPointerException e) {
                binding.cameraImage.setImageResource(R.drawable.default_cam_img);
            }
        } else {
            binding.cameraImage.setImageResource(R.drawable.default_cam_img);
        }
    }

}
