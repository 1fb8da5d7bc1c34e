/*
 * Binds one camera entry of a mixed camera/group list to its row layout and draws its thumbnail.
 * bind pushes the CameraIntegrationInfo, its CameraInfo and the view model into the data binding.
 * It wires the push toggle and a touch handler that tints the image and asks the view model to
 * open live video. It then sets the delete button, online dot and push icon from current state.
 * drawImage replaces the default placeholder with the camera's stored icon file, scaled to fit the
 * placeholder's intrinsic size, and shows the placeholder again when the file is missing or
 * decoding fails.
 */
package com.cydenex.Fragments.IntegrationCameraList;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.CameraListItemForPciBinding;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.viewmodel.models.CameraIntegrationInfo;

import java.io.File;

public class CameraItemViewIntegrationHolder extends AbstractDraggableItemViewHolder {
    private CameraListItemForPciBinding binding;

    public CameraItemViewIntegrationHolder(CameraListItemForPciBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Set on touch release and cleared 300 ms later; while it is set, every touch on the image is
     * swallowed, so a quick second tap cannot send the live-video event twice. It is a holder
     * field and bind never resets it, so it carries over when the holder is rebound to another
     * camera.
     */
    boolean returnLiveClick;
    public void bind(CameraIntegrationInfo cameraIntegrationInfo, NewCameraListPageViewModel viewModel){
        CameraInfo cameraInfo = cameraIntegrationInfo.getCameraInfo();
        binding.setCameraInfo(cameraInfo);
        binding.setViewModel(viewModel);
        binding.setCameraIntegrationInfo(cameraIntegrationInfo);

        // Listeners are set again on every bind because holders are recycled; the lambdas capture
        // this bind's cameraInfo, so an older listener would act on the camera the row showed
        // before.
        binding.cameraPush.setOnClickListener(v ->
        {
            viewModel.changeCameraPushStatus(cameraInfo);
        });
        binding.cameraImage.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if(returnLiveClick)return true;
                // A press darkens the image with a gray multiply tint as feedback; the delayed
                // clear removes it after 500 ms even if no release event arrives.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.cameraImage.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    binding.cameraImage.postDelayed(() -> {
                        binding.cameraImage.clearColorFilter();
                    }, 500);
                }
                // On release the live-video event fires once, the tint is cleared almost at once,
                // and the guard flag drops after 300 ms. The handler returns true for every event,
                // so the image consumes all its touches.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    returnLiveClick = true;
                    viewModel.setGotoPlayLiveVideoEvent(cameraInfo);
                    binding.cameraImage.postDelayed(() -> {
                        binding.cameraImage.clearColorFilter();
                    }, 10);
                    binding.cameraImage.postDelayed(() -> returnLiveClick = false, 300);
                }
                return true;
            }
        });

        // Each check sets a value in both branches, so a recycled row never keeps the delete
        // button, status dot or push icon from the camera it showed before.
        if (viewModel.getIsDeleteMode().get()){
            binding.deleteBtn.setVisibility(View.VISIBLE);
        }else{
            binding.deleteBtn.setVisibility(View.GONE);
        }

        // Green only when the camera is valid and getCamColor is exactly 1; any other value, or an
        // invalid camera, shows red.
        if (cameraInfo.isValid() && cameraInfo.getCamColor() == 1){
            binding.cameraOnlineStatus.setBackgroundResource(R.drawable.camera_online_green);
        }else {
            binding.cameraOnlineStatus.setBackgroundResource(R.drawable.camera_offline_red);
        }
        if (cameraInfo.isValid() && cameraInfo.getHome_alarm_status() == 1){
            binding.cameraPush.setBackgroundResource(R.drawable.camera_list_playback_status_push_on);
        }else{
            binding.cameraPush.setBackgroundResource(R.drawable.camera_list_playback_status_push_off);
        }
        drawImage(cameraInfo);
    }

    private void drawImage(CameraInfo cameraInfo){
        // Reset to the placeholder first: a recycled row would otherwise keep the previous
        // camera's thumbnail, and the scaling below reads this placeholder's intrinsic size as its
        // target.
        binding.cameraImage.setImageResource(R.drawable.default_cam_img);
        if(!cameraInfo.isValid())return;
        String filename = cameraInfo.getPath() + "/camIcon.jpg";
        // When getIs_use_gallery is 1 the cropped PNG is used instead of camIcon.jpg; both live
        // under getPath().
        if (cameraInfo.getIs_use_gallery() == 1) filename = cameraInfo.getPath() + "/cropIcon.png";
        File f = new File(filename);
        if (!f.exists()){
            binding.cameraImage.setImageResource(R.drawable.default_cam_img);
            return;
        }
        try {
            // Read only the image bounds first
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filename, options);
            float imageWidth = options.outWidth;
            float imageHeight = options.outHeight;

            // Size of the drawable currently shown in the view
            float width = binding.cameraImage.getDrawable().getIntrinsicWidth();
            float height = binding.cameraImage.getDrawable().getIntrinsicHeight();

            // Calculate ratios of height and width to the drawable's height and width
            float widthRatio = width / imageWidth;
            float heightRatio = height / imageHeight;
            // The smaller ratio keeps the scaled image within both dimensions
            float ratio = Math.min(widthRatio, heightRatio);
            // Decode the full image and scale it by that ratio
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPurgeable = true;
            options.inScaled = false;
            Bitmap bitmap = BitmapFactory.decodeFile(filename, options);
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (imageWidth * ratio), (int) (imageHeight * ratio), true);
            binding.cameraImage.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            binding.cameraImage.setImageResource(R.drawable.default_cam_img);
        } catch (IllegalArgumentException e) {
            binding.cameraImage.setImageResource(R.drawable.default_cam_img);
        }catch (NullPointerException e) {
            binding.cameraImage.setImageResource(R.drawable.default_cam_img);
        }
    }


}
