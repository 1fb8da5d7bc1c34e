/*
 * Lets the user draw rectangular privacy-mask regions over a snapshot of the live camera picture
 * and save them to the camera through the shared CameraLivePageViewModel. The view model's
 * mask_cnts and mask_x0, mask_y0, mask_x1 and mask_y1 arrays hold the saved coordinates in
 * camera-grid units. doDrawRectangle turns those arrays into rectangles in the container layout,
 * and the save button copies the container's rectangles back into them before calling
 * setPrivacyMaskSettings. checkNeedAskModify compares the two to decide whether closing should
 * prompt to save. The grid is configured 100 ms after the view is created, and
 * onConfigurationChanged rescales the rectangles between the recorded portrait and landscape
 * container sizes.
 */
package com.cydenex.utility.rectangleLayoutSeries;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraLivePage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.MotionDetectorViewBinding;
import com.cydenex.svplayer.SVLivePlayer;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.CameraLivePageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

public class PrivacyMaskVIewFragment extends SVFragment {
    MotionDetectorViewBinding binding;
    CameraLivePageViewModel viewModel;
    /**
     * Container size in pixels, measured after layout; used as one end of the rescaling when the
     * screen rotates.
     */
    int portraitWidth, portraitHeight;
    /**
     * Stays 0 until the container is measured in landscape, or until the page opens in landscape.
     */
    int landscapeWidth, landscapeHeight;
    CameraInfo liveCd;
    private ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Filled from the two entries of the "Admin_data" argument array each time save or fetch is
     * clicked, then passed as the two string arguments of the view model calls.
     */
    String[] Admin_data = new String[2];
    /**
     * Set only by the Yes choice of the close prompt; it makes the setPrivacyMaskDone observer
     * close the page once the save has answered.
     */
    private boolean finishAfterSave;

    /**
     * The arguments must hold a string array "Admin_data" with at least two entries, because the
     * save and snapshot buttons read indexes 0 and 1 directly.
     */
    public static PrivacyMaskVIewFragment newInstance(Bundle args) {
        PrivacyMaskVIewFragment fragment = new PrivacyMaskVIewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        unregisterBackPressedEvent();
        binding = MotionDetectorViewBinding.inflate(inflater);
        // Scoped to the activity, so the mask arrays and isCurrent5Ming are shared with the host
        // page and outlive this fragment.
        viewModel = new ViewModelProvider(getActivity()).get(CameraLivePageViewModel.class);


        binding.description1.setText(getString(R.string.privacy_mask_description1));
        binding.description2.setText(getString(R.string.privacy_mask_description2));
        binding.description3.setText(getString(R.string.privacy_mask_description3));

        // Only the 16-based container is shown and used by the rest of the page; the other
        // container stays hidden.
        binding.containerRectangleRelativeFor16Layout.setVisibility(View.VISIBLE);
        binding.containerRectangleRelativeLayout.setVisibility(View.GONE);

        //取得camera 資訊
        liveCd = viewModel.getCameraInfoByCamId(shareData.playingLiveCamId);
        // The camera that is currently playing supplies the name shown here and the id and model
        // used by every request and grid choice below.
        binding.camname.setText(liveCd.getName());
        binding.cameraNameTextLap.setText(liveCd.getName());

        binding.disconnect.setOnClickListener(v -> {

            // Yes runs the same path as the save button and closes once the save has answered. No
            // closes without saving.
            if (checkNeedAskModify()) {
                new AlertCustomDialog(getActivity())
                        .setMessage(R.string.do_you_want_save)
                        .setPositiveButton(R.string.yes, (dialog, which) -> {

                            finishAfterSave = true;
                            // performClick runs the save listener at once, so finishAfterSave has
                            // to be set before it for the done observer to close the page.
                            binding.motionSave.performClick();
                        })
                        .setNegativeButton(R.string.no, (dialog, which) -> {
                            finish();
                        })
                        .setCancelable(false)
                        .create().show();
            } else {

                finish();
            }

        });

        // Same logic as the portrait close button, for the close button of the landscape layout.
        binding.disconnectLap.setOnClickListener(v -> {

            if (checkNeedAskModify()) {
                new AlertCustomDialog(getActivity())
                        .setMessage(R.string.do_you_want_save)
                        .setPositiveButton(R.string.yes, (dialog, which) -> {

                            finishAfterSave = true;
                            binding.motionSave.performClick();
                        })
                        .setNegativeButton(R.string.no, (dialog, which) -> {
                            finish();
                        })
                        .setCancelable(false)
                        .create().show();
            } else {

                finish();
            }

        });

        binding.motionSave.setOnClickListener(view -> {

            // The arrays are overwritten in the container list's order. Slots past the new count
            // keep older values, but every reader stops at mask_cnts.
            viewModel.mask_cnts = binding.containerRectangleRelativeFor16Layout.rectangleRelativeFor16LayoutArrayList.size();

            for (int i = 0; i < binding.containerRectangleRelativeFor16Layout.rectangleRelativeFor16LayoutArrayList.size(); i++) {
                viewModel.mask_x0[i] = binding.containerRectangleRelativeFor16Layout.rectangleRelativeFor16LayoutArrayList.get(i).getCurrentX0();
                viewModel.mask_y0[i] = binding.containerRectangleRelativeFor16Layout.rectangleRelativeFor16LayoutArrayList.get(i).getCurrentY0();
                viewModel.mask_x1[i] = binding.containerRectangleRelativeFor16Layout.rectangleRelativeFor16LayoutArrayList.get(i).getCurrentX1();
                viewModel.mask_y1[i] = binding.containerRectangleRelativeFor16Layout.rectangleRelativeFor16LayoutArrayList.get(i).getCurrentY1();

                // Clamp the bottom edge to the non-5M grid height
                if (!viewModel.isCurrent5Ming && (CameraUtils.support5MResolution(liveCd.getModel_id()) || liveCd.getModel_id() != 230)) {
                    // Outside 5M mode the camera grid is only 368 high (model 230 excepted), so the
                    // bottom edge is capped there; for example, a y1 of 400 is saved as 368. In 5M
                    // mode the value is kept as drawn.
                    if (viewModel.mask_y1[i] > 368)
                        viewModel.mask_y1[i] = 368;
                }
            }

            // Arguments are read at click time; the loading dialog stays up until one of the two
            // observers below dismisses it.
            Bundle args = this.getArguments();
            showLoadingDialog();
            Admin_data[0] = args.getStringArray("Admin_data")[0];
            Admin_data[1] = args.getStringArray("Admin_data")[1];
            viewModel.setPrivacyMaskSettings(liveCd.getCamId(), Admin_data[0], Admin_data[1], liveCd.getModel_id());
        });

        binding.snapshotGet.setOnClickListener(view -> {

            Bundle args = this.getArguments();
            Admin_data[0] = args.getStringArray("Admin_data")[0];
            Admin_data[1] = args.getStringArray("Admin_data")[1];
            // Request the current mask, passing whether the camera is in 5M mode
            viewModel.getPrivacyMaskSettings(liveCd.getCamId(), Admin_data[0], Admin_data[1], liveCd.getModel_id(), viewModel.isCurrent5Ming);

            // The snapshot is refreshed right away, independently of when the fetch answers.
            drawImage();
        });

        drawImage();
        // Delayed by 100 ms so the container has been laid out and getWidth and getHeight return
        // its real size rather than 0.
        binding.getRoot().postDelayed(() -> {

            // Despite the names, these hold the size in whatever orientation the page opened in.
            portraitWidth = binding.containerRectangleRelativeFor16Layout.getWidth();
            portraitHeight = binding.containerRectangleRelativeFor16Layout.getHeight();
            if (binding.getRoot().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Opened in landscape: the starting size is the landscape size for the first rotation.
                landscapeWidth = portraitWidth;
                landscapeHeight = portraitHeight;
            }

            // The title bar height is passed in portrait; the landscape branch passes 0 because
            // the title is hidden there.
            binding.containerRectangleRelativeFor16Layout.setContainerLostY(binding.titleLayout.getHeight());
            // Grid sizes: a 5M-capable model uses 640 by 464 in 5M mode and 640 by 368 otherwise,
            // model 230 uses 464 by 464, and every other model uses 640 by 368.
            binding.containerRectangleRelativeFor16Layout.setCameraGridWidth(640);
            if (CameraUtils.support5MResolution(liveCd.getModel_id())) {
                if (viewModel.isCurrent5Ming) {
                    binding.containerRectangleRelativeFor16Layout.setCameraGridHeight(464);
                } else {
                    binding.containerRectangleRelativeFor16Layout.setCameraGridHeight(368);
                }

            } else if (liveCd.getModel_id() == 230) {
                binding.containerRectangleRelativeFor16Layout.setCameraGridHeight(464);
                binding.containerRectangleRelativeFor16Layout.setCameraGridWidth(464);
            } else {
                binding.containerRectangleRelativeFor16Layout.setCameraGridHeight(368);
            }
            binding.containerRectangleRelativeFor16Layout.setinitData(portraitWidth, portraitHeight);

            // doDrawRectangle runs last, after the grid size, view size and rectangle limit are in
            // place.
            binding.containerRectangleRelativeFor16Layout.setMaxRectangleCount(3);
            doDrawRectangle();

        }, 100);

        // A failed save closes the page after the dialog. A successful save dismisses the loading
        // dialog, and closes the page when it was started from the close prompt.
        viewModel.setPrivacyMaskFail.observe(this, error -> {
            dismissAllLoadingDialog();
            showGetSettingFailDialog(this::finish);
        });

        viewModel.setPrivacyMaskDone.observe(this, done -> {
            Log.e("jordan", "fragment setPrivacyMaskDone GOGOGO");
            dismissAllLoadingDialog();
            if (finishAfterSave) {
                finish();
            }
        });

        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    /**
     * Clears every rectangle and rebuilds them from the view model arrays. Example: with mask_cnts
     * 3 and entries (10,10,100,80), (0,0,0,0) and (200,50,300,120), two rectangles are drawn, the
     * third entry is copied into slot 1, and mask_cnts becomes 2.
     */
    public void doDrawRectangle() {

        binding.containerRectangleRelativeFor16Layout.cleanAllRectangle();
        int kept = 0;
        for (int i = 0; i < viewModel.mask_cnts; i++) {
            // An entry with x1 or y1 equal to 0 is treated as an empty slot and is not drawn. It is
            // dropped and the rest moved down, so mask_cnts and the positions match the drawn list.
            if (viewModel.mask_x1[i] != 0 && viewModel.mask_y1[i] != 0) {
                binding.containerRectangleRelativeFor16Layout.createRectangleLayout(viewModel.mask_x0[i], viewModel.mask_y0[i], viewModel.mask_x1[i], viewModel.mask_y1[i]);
                viewModel.mask_x0[kept] = viewModel.mask_x0[i];
                viewModel.mask_y0[kept] = viewModel.mask_y0[i];
                viewModel.mask_x1[kept] = viewModel.mask_x1[i];
                viewModel.mask_y1[kept] = viewModel.mask_y1[i];
                kept++;
            }
            // These logs print slot i after any copy, so an index that was just filled by a later
            // entry shows the moved values.
            Log.e("jordan", "viewModel.viewModel.mask_x0[" + i + "] = " + viewModel.mask_x0[i]);
            Log.e("jordan", "viewModel.viewModel.mask_y0[" + i + "] = " + viewModel.mask_y0[i]);
            Log.e("jordan", "viewModel.viewModel.mask_x1[" + i + "] = " + viewModel.mask_x1[i]);
            Log.e("jordan", "viewModel.viewModel.mask_y1[" + i + "] = " + viewModel.mask_y1[i]);
        }
        viewModel.mask_cnts = kept;
    }

    /**
     * A null snapshot leaves the previous image in place.
     */
    private void drawImage() {
        Bitmap bitmap;
        bitmap = getLivePlayer().snapshotWithMotionDetector();
        if (bitmap != null) {
            binding.snapshotView.setImageBitmap(bitmap);
        }
    }

    /**
     * Casts the host activity to CameraLivePage, so this fragment only works when hosted by that
     * page; it returns null once detached.
     */
    private SVLivePlayer getLivePlayer() {
        if (getActivity() != null) {
            return ((CameraLivePage) getActivity()).getLivePlayer();
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reads the current resources configuration rather than newConfig to pick the branch.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //Landscape
            binding.titleLayout.setVisibility(View.GONE);
            binding.bottomFrameLayout.setVisibility(View.GONE);

            // post defers the measurement until after the relayout with the title and bottom bars
            // hidden, so the size reflects the enlarged container.
            binding.containerRectangleRelativeFor16Layout.post(() -> {
                landscapeWidth = binding.containerRectangleRelativeFor16Layout.getWidth();
                landscapeHeight = binding.containerRectangleRelativeFor16Layout.getHeight();

                Log.i("111", "Landscape onConfigurationChanged() -> " + " landscapeWidth = " + landscapeWidth + " , landscapeHeight=" + landscapeHeight);
                binding.containerRectangleRelativeFor16Layout.setContainerLostY(0);
                binding.containerRectangleRelativeFor16Layout.setinitData(landscapeWidth, landscapeHeight);
                // Rectangles are rescaled from the last recorded portrait size to the new
                // landscape size, after the container has been given the landscape size.
                binding.containerRectangleRelativeFor16Layout.portrait2Landscape(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight);
            });

        } else {
            //Portrait
            binding.titleLayout.setVisibility(View.VISIBLE);
            binding.bottomFrameLayout.setVisibility(View.VISIBLE);
            // Measured after the title and bottom bars are shown again, so the portrait size
            // excludes them.
            binding.containerRectangleRelativeFor16Layout.post(() -> {
                portraitWidth = binding.containerRectangleRelativeFor16Layout.getWidth();
                portraitHeight = binding.containerRectangleRelativeFor16Layout.getHeight();

                Log.i("111", "Portrait onConfigurationChanged() -> " + " portraitWidth = " + portraitWidth + " , portraitHeight" + portraitHeight);
                binding.containerRectangleRelativeFor16Layout.setContainerLostY(binding.titleLayout.getHeight());
                binding.containerRectangleRelativeFor16Layout.setinitData(portraitWidth, portraitHeight);
                // Rescales back from the recorded landscape size; if this branch runs before the
                // container was ever measured in landscape, both landscape values are still 0.
                binding.containerRectangleRelativeFor16Layout.Landscape2portrait(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight);
            });

        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        // Removes the page with a slide-out animation; commitAllowingStateLoss keeps the removal
        // from throwing when the activity state has already been saved.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage)
                .remove(this)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The page is removed first, then the base back handling runs.
        finish();
        super.onBackPressed();
    }

    /**
     * Returns true when the rectangle count differs from the saved count, or when any coordinate
     * differs by 16 grid units or more. Example: a saved x0 of 100 against a drawn 110 differs by
     * 10 and does not prompt; against 120 it differs by 20 and does.
     */
    public boolean checkNeedAskModify() {

        if (viewModel.mask_cnts != binding.containerRectangleRelativeFor16Layout.rectangleRelativeFor16LayoutArrayList.size()) {
            return true;
        }

        // The loop is reached only when the counts match, so index i is valid in both the arrays
        // and the list.
        boolean needAskModify = false;
        for (int i = 0; i < binding.containerRectangleRelativeFor16Layout.rectangleRelativeFor16LayoutArrayList.size(); i++) {

            if (Math.abs(viewModel.mask_x0[i] - binding.containerRectangleRelativeFor16Layout.rectangleRelativeFor16LayoutArrayList.get(i).getCurrentX0()) >= 16)
                needAskModify = true;
            if (Math.abs(viewModel.mask_y0[i] - binding.containerRectangleRelativeFor16Layout.rectangleRelativeFor16LayoutArrayList.get(i).getCurrentY0()) >= 16)
                needAskModify = true;
            if (Math.abs(viewModel.mask_x1[i] - binding.containerRectangleRelativeFor16Layout.rectangleRelativeFor16LayoutArrayList.get(i).getCurrentX1()) >= 16)
                needAskModify = true;
            if (Math.abs(viewModel.mask_y1[i] - binding.containerRectangleRelativeFor16Layout.rectangleRelativeFor16LayoutArrayList.get(i).getCurrentY1()) >= 16)
                needAskModify = true;
        }
        return needAskModify;
    }
}
