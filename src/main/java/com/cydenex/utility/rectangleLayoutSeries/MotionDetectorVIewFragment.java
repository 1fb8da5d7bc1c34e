/*
 * Shows a camera snapshot with editable motion detection rectangles drawn over it. After a short
 * delay the grid is set up from the view model, and the saved rectangles are rebuilt and
 * compacted. Saving copies each rectangle's grid corners into the view model and starts
 * setMotiondetectorSettings. LiveData observers then dismiss the loading dialog and may close the
 * page. Rotation hides or shows the title and bottom bars, records the container size for that
 * orientation, and rescales the rectangles. The close buttons ask to save only when
 * checkNeedAskModify finds the drawn rectangles differ from the view model arrays.
 */
package com.cydenex.utility.rectangleLayoutSeries;

import android.app.Activity;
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
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.CameraLivePageViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

public class MotionDetectorVIewFragment extends SVFragment {
    MotionDetectorViewBinding binding;

    public static MotionDetectorVIewFragment newInstance(Bundle args) {
        MotionDetectorVIewFragment fragment = new MotionDetectorVIewFragment();
        fragment.setArguments(args);

        return fragment;
    }
    /**
     * Supplies playingLiveCamId, which picks the camera whose info and name this page shows.
     */
    private ZwaveShareData shareData =  ZwaveShareData.instance();
    CameraLivePageViewModel viewModel;
    CameraInfo liveCd;

    /**
     * The container sizes in each orientation, used as the scale ratios on rotation. The portrait
     * pair is set at start and on each return to portrait; the landscape pair on each switch to
     * landscape.
     */
    int portraitWidth;
    int portraitHeight;

    int landscapeWidth;
    int landscapeHeight;

    /**
     * Filled from the "Admin_data" argument on every save and passed to setMotiondetectorSettings.
     */
    String [] Admin_data = new String[2];
    /**
     * Set only by the save-on-close dialog, so a plain save keeps the page open when the done
     * event arrives.
     */
    private boolean finishAfterSave;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        unregisterBackPressedEvent();
        binding = MotionDetectorViewBinding.inflate(inflater);

        // Scoped to the activity, so the view model's arrays and LiveData are shared with other
        // fragments of that activity.
        viewModel = new ViewModelProvider(getActivity()).get(CameraLivePageViewModel.class);
        liveCd = viewModel.getCameraInfoByCamId(shareData.playingLiveCamId);

        binding.camname.setText(liveCd.getName());
        binding.cameraNameTextLap.setText(liveCd.getName());

        // With no unsaved difference, the close button finishes at once; otherwise it asks whether
        // to save.
        binding.disconnect.setOnClickListener(v -> {
            if (checkNeedAskModify()) {
                new AlertCustomDialog(getActivity())
                        .setMessage(R.string.do_you_want_save)
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            // Saving only starts the request. The page closes once
                            // setMotionDetectorDone or setMotionDetectorFail arrives.
                            finishAfterSave = true;
                            binding.motionSave.performClick();
                        })
                        .setNegativeButton(R.string.no, (dialog, which) -> finish())
                        .setCancelable(false)
                        .create()
                        .show();
            }else{
                finish();
            }
        });

        // Landscape close button, with the same behaviour as the portrait one.
        binding.disconnectLap.setOnClickListener(v -> {
            if (checkNeedAskModify()) {
                new AlertCustomDialog(getActivity())
                        .setMessage(R.string.do_you_want_save)
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            finishAfterSave = true;
                            binding.motionSave.performClick();
                        })
                        .setNegativeButton(R.string.no, (dialog, which) -> finish())
                        .setCancelable(false)
                        .create()
                        .show();
            }else{
                finish();
            }
        });

        binding.motionSave.setOnClickListener(v -> {
            // Each list entry i goes to slot i, so the saved order is the drawing order and cnts
            // is the number drawn.
            viewModel.cnts = binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.size();

            for(int i = 0; i < binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.size(); i++) {
                viewModel.x0[i] = binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.get(i).getCurrentX0();
                viewModel.y0[i] = binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.get(i).getCurrentY0();
                viewModel.x1[i] = binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.get(i).getCurrentX1();
                viewModel.y1[i] = binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.get(i).getCurrentY1();
            }
            Bundle args = getArguments();
            // The loading dialog stays up until either the done or the fail observer dismisses it.
            showLoadingDialog();
            // Expects the arguments to hold a string array "Admin_data" with at least two entries.
            Admin_data[0] = args.getStringArray("Admin_data")[0];
            Admin_data[1] = args.getStringArray("Admin_data")[1];
            viewModel.setMotiondetectorSettings(liveCd.getCamId(), Admin_data[0], Admin_data[1]);
        });


        binding.snapshotGet.setOnClickListener((v)->{
            drawImage();
        });

        // Loads a snapshot once on creation; the snapshot button reloads it.
        drawImage();

        // Sizes are read after the delay, because getWidth and getHeight are zero before the
        // container's first layout.
        binding.getRoot().postDelayed(()-> {
            portraitWidth = binding.containerRectangleRelativeLayout.getWidth();
            portraitHeight = binding.containerRectangleRelativeLayout.getHeight();
            if (binding.getRoot().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Opened in landscape: the starting size is the landscape size for the first rotation.
                landscapeWidth = portraitWidth;
                landscapeHeight = portraitHeight;
            }
            // In portrait the title bar sits above the container, so its height is passed as the Y
            // offset.
            binding.containerRectangleRelativeLayout.setContainerLostY(binding.titleLayout.getHeight());
            // Grid counts must be set before setinitData, which divides the container size by
            // them.
            binding.containerRectangleRelativeLayout.setCameraGridWidth(viewModel.max_x);
            binding.containerRectangleRelativeLayout.setCameraGridHeight(viewModel.max_y);
            binding.containerRectangleRelativeLayout.setinitData(portraitWidth, portraitHeight);
            binding.containerRectangleRelativeLayout.cleanAllRectangle(); //防呆先把所有東西刪除
            //根據viewModel 移動所有框框(預設x0,y0,x,y都是0, 如果是0就不畫)

            int kept = 0;
            // Example: with cnts 3 and entry 1 all zero, entries 0 and 2 are drawn, entry 2 is
            // copied to slot 1, and cnts becomes 2.
            for(int i = 0; i < viewModel.cnts; i++) {

                // Skipped entries are dropped and the rest moved down, so viewModel.cnts and the
                // positions match the drawn list.
                if (viewModel.x1[i] != 0 && viewModel.y1[i] != 0) { //如果x1,y1不為零,代表有數值, 可以畫畫
                    binding.containerRectangleRelativeLayout.createRectangleLayout(viewModel.x0[i], viewModel.y0[i], viewModel.x1[i], viewModel.y1[i]);
                    viewModel.x0[kept] = viewModel.x0[i];
                    viewModel.y0[kept] = viewModel.y0[i];
                    viewModel.x1[kept] = viewModel.x1[i];
                    viewModel.y1[kept] = viewModel.y1[i];
                    kept++;
                }

                Log.e("devtrace","viewModel.viewModel.x0["+i+"] = " + viewModel.x0[i]);
                Log.e("devtrace","viewModel.viewModel.y0["+i+"] = " + viewModel.y0[i]);
                Log.e("devtrace","viewModel.viewModel.x1["+i+"] = " + viewModel.x1[i]);
                Log.e("devtrace","viewModel.viewModel.y1["+i+"] = " + viewModel.y1[i]);
            }
            viewModel.cnts = kept;
        }, 100);
        // A failed save dismisses loading and closes the page once the failure dialog is
        // acknowledged.
        viewModel.setMotionDetectorFail.observe(getViewLifecycleOwner(), data -> {
            dismissAllLoadingDialog();
            showGetSettingFailDialog(()->{
                finish(); //回前一頁
            });
        });
        viewModel.setMotionDetectorDone.observe(getViewLifecycleOwner(), data -> {
            dismissAllLoadingDialog();
            if (finishAfterSave) {
                finish();
            }
        });

        // A clickable root consumes touches, so they do not pass to views beneath this fragment.
        binding.getRoot().setClickable(true);

        return binding.getRoot();
    }

    private void drawImage() {

        Bitmap bitmap = getLivePlayer().snapshotWithMotionDetector();
        // A null snapshot leaves the previous image in place.
        if (bitmap != null) {
            binding.snapshotView.setImageBitmap(bitmap);
        }
    }

    private SVLivePlayer getLivePlayer() {
        Activity a = getActivity();
        if (a != null) {
            // Requires the host activity to be a CameraLivePage.
            return ((CameraLivePage) a).getLivePlayer();
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // The bars are hidden first. Inside post() the container size is read after the layout
        // change, then the grid and the rectangles are rescaled to it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //如果現在是橫屏
            binding.titleLayout.setVisibility(View.GONE); //把title藏起來
            binding.bottomFrameLayout.setVisibility(View.GONE); //底部藏起來
            binding.containerRectangleRelativeLayout.post(()-> {
                landscapeWidth = binding.containerRectangleRelativeLayout.getWidth();
                landscapeHeight = binding.containerRectangleRelativeLayout.getHeight();
                Log.i("111", "Landscape onConfigurationChanged() ->  landscapeWidth = " + landscapeWidth + " , landscapeHeight=" + landscapeHeight);
                // With the title hidden in landscape there is no Y offset.
                binding.containerRectangleRelativeLayout.setContainerLostY(0);//直屏與橫屏差異看現在是什麼模式
                binding.containerRectangleRelativeLayout.setinitData(landscapeWidth, landscapeHeight); //重新設定橫屏初始數據
                binding.containerRectangleRelativeLayout.portrait2Landscape(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight);
            });

        } else {

            binding.titleLayout.setVisibility(View.VISIBLE);
            binding.bottomFrameLayout.setVisibility(View.VISIBLE); //顯示底部bar
            binding.containerRectangleRelativeLayout.post(()-> {
                portraitWidth = binding.containerRectangleRelativeLayout.getWidth();
                portraitHeight = binding.containerRectangleRelativeLayout.getHeight();
                Log.i("111", "Portrait onConfigurationChanged() ->  portraitWidth = " + portraitWidth + " , portraitHeight" + portraitHeight);
                binding.containerRectangleRelativeLayout.setContainerLostY(binding.titleLayout.getHeight());//直屏與橫屏差異看現在是什麼模式
                binding.containerRectangleRelativeLayout.setinitData(portraitWidth, portraitHeight); //重新設定直屏初始數據
                // Portrait sizes go in the from slots; Landscape2portrait's from-over-to ratio
                // then scales rectangles down.
                binding.containerRectangleRelativeLayout.Landscape2portrait(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight);
            });
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        // commitAllowingStateLoss lets the removal run even after the activity has saved its
        // state.
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_out_right_newpage, R.anim.slide_out_right_outpage)
                .remove(this)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Dirty when the count differs or any rectangle's grid corners differ from the view model slot
     * at the same index. Saving copies the current corners into those slots, so a later close
     * after a save does not prompt.
     */
    public boolean checkNeedAskModify () {
        boolean dirty = false;
        if(viewModel.cnts != binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.size()) {
            dirty = true;
        }else{
            for(int i = 0; i < binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.size(); i++) {
                if(viewModel.x0[i] != binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.get(i).getCurrentX0()) dirty = true;
                if(viewModel.y0[i] != binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.get(i).getCurrentY0()) dirty = true;
                if(viewModel.x1[i] != binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.get(i).getCurrentX1()) dirty = true;
                if(viewModel.y1[i] != binding.containerRectangleRelativeLayout.rectangleRelativeLayoutArrayList.get(i).getCurrentY1()) dirty = true;
            }
        }
        return  dirty;
    }


}
