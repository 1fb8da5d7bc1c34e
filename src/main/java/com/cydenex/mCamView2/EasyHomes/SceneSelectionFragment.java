/*
 * Hosts the editing screen for one Z-Wave scene. A single frame switches between a summary page
 * and the If, Then and When selection pages. The fragment takes an activity-scoped view model,
 * loads the selected scene and the device and room maps from it, then shows the summary. Tab taps
 * and the view model's navigation events both go through showSelectedPage, which keeps the current
 * tab in a field; choosing the active tab again returns to the summary. Saving is handed to the
 * view model, and its success or failure event closes the screen.
 */
package com.cydenex.mCamView2.EasyHomes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.EasyHomes.SceneFragments.IfSelectionFragment;
import com.cydenex.mCamView2.EasyHomes.SceneFragments.SceneIfThenWhenFragment;
import com.cydenex.mCamView2.EasyHomes.SceneFragments.ThenSelectionFragment;
import com.cydenex.mCamView2.EasyHomes.SceneFragments.WhenSelectionFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.EasyhomesSceneSelectionLayoutBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;

public class SceneSelectionFragment extends SVFragment {
    private static final String _TAG = "SceneSelectionPage";
    private EasyhomesSceneSelectionLayoutBinding binding;
    /**
     * Current tab; NONE means the summary page is showing, and showIfThenWhenPage resets it to
     * NONE.
     */
    private PAGES pages = PAGES.NONE;
    private ZwaveSceneThenSeleteViewModel viewModel;
    private ZwaveSceneAllInfoData sceneAllInfoData;
    private CameraData cd;
    private IfSelectionFragment ifSelectionFragment;
    ZwaveShareData shareData =ZwaveShareData.instance();
    public enum PAGES {
        NONE , IF_SELECTION , THEN_SELECTION ,WHEN_SELECTION
    }

    public static SceneSelectionFragment newInstance(Bundle args) {
        SceneSelectionFragment fragment = new SceneSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = EasyhomesSceneSelectionLayoutBinding.inflate(inflater, container , false);
        // Scoped to the activity rather than this fragment, so other fragments of the same
        // activity that ask for this view model class get the same instance.
        viewModel = new ViewModelProvider(getActivity()).get(ZwaveSceneThenSeleteViewModel.class);
        // The device and room maps are assigned onto the ZwaveShareData instance before any page
        // is put into the frame.
        shareData.node_info_map = viewModel.getDeviceInfoMap();
        shareData.room_info_map = viewModel.getRoomInfoMap();
        cd = viewModel.getCurrentCameraDataFromRealm();
        sceneAllInfoData = viewModel.getSelectSceneInfoFromRealm();
        // The selected scene must be present; a null result from the view model would throw here.
        binding.titleTextView.setText(sceneAllInfoData.sceneName);
        initClickListeners();
        showIfThenWhenPage();
        // A clickable root consumes taps on its empty areas, so they do not reach views behind
        // this fragment.
        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    private void initClickListeners(){
        binding.backBtn.setOnClickListener((view)->{
            finish();
        });
        binding.cancel.setOnClickListener((view)->{
            // Cancel also clears any loading dialog, since one may still be up from a save in
            // progress.
            dismissAllLoadingDialog();
            finish();
        });

        binding.save.setOnClickListener((view)->{ //儲存
            // The loading dialog stays up until one of the doUpdateSceneDate observers below
            // dismisses it.
            showLoadingDialog();
            viewModel.doUpdateSceneDate();
        });

        binding.ifText.setOnClickListener((view)->{
            // At most six conditions: with five already set the page opens, and with six the limit
            // dialog shows instead.
            if(viewModel.getCurrentSceneInfo().realmGet$event_cmd_Status_list().size() < 6){
                showSelectedPage(PAGES.IF_SELECTION);
            }else{
                new AlertCustomDialog(getActivity())
                        .setMessage(R.string.reached_the_maximum_number_of_settings)
                        .setPositiveButton(R.string.ok, (d,i)->{

                        })
                        .create().show();
            }
        });

        binding.thenText.setOnClickListener((view) ->{
            // The action list is capped at twelve in the same way: eleven entries still open the
            // page, and twelve shows the dialog.
            if(viewModel.getCurrentSceneInfo().realmGet$action_cmd_Status_list().size() < 12){
                showSelectedPage(PAGES.THEN_SELECTION);
            }else{
                new AlertCustomDialog(getActivity())
                        .setMessage(R.string.reached_the_maximum_number_of_settings)
                        .setPositiveButton(R.string.ok, (d,i)->{

                        })
                        .create().show();
            }
        });
        binding.whenText.setOnClickListener((view) -> showSelectedPage(PAGES.WHEN_SELECTION));

        // The view model can drive navigation itself; these events reuse the same paths as the tab
        // taps.
        viewModel.showSceneIfThenWhen.observe(this , (show) ->{
            showIfThenWhenPage();
        });
        viewModel.gotoIfPage.observe(this , (show) ->{
            showSelectedPage(PAGES.IF_SELECTION);
        });

        viewModel.gotoThenPage.observe(this , (show) ->{
            showSelectedPage(PAGES.THEN_SELECTION);
        });

        viewModel.gotoWhenPage.observe(this , (show) ->{
            showSelectedPage(PAGES.WHEN_SELECTION);
        });

        viewModel.doUpdateSceneDateSccuess.observe(this ,(success ) ->{
            dismissAllLoadingDialog();
            finish();
        });

        viewModel.doUpdateSceneDateFail.observe(this , (data) ->{
            dismissAllLoadingDialog();
            // On failure the dialog can't be cancelled and has no cancel button, so OK is the only
            // way out, and it closes the screen.
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.set_zwave_failed)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok , (d,i) ->{
                        finish();
                    })
                    .setCancelButtonGone()
                    .create()
                    .show();
        });
    }

    //點選不同的時候
    private void showSelectedPage(PAGES pages){
        // Picking the tab that is already active falls to the else branch and returns to the
        // summary; for example, tapping If twice shows the If page, then the summary.
        if(this.pages != pages){
            // Save is hidden while a selection page shows; showIfThenWhenPage makes it visible
            // again.
            binding.saveLayout.setVisibility(View.GONE);
            this.pages = pages;
            binding.ifLine.setVisibility(View.GONE);
            binding.thenLine.setVisibility(View.GONE);
            binding.whenLine.setVisibility(View.GONE);
            switch (this.pages){
                case IF_SELECTION:
                    binding.ifLine.setVisibility(View.VISIBLE);
                    binding.selectedTextView.setText(R.string.scene_if);
                    // The page fragment is added only when no fragment with its class-name tag is
                    // found in the activity's fragment manager.
                    if(getActivity().getSupportFragmentManager().findFragmentByTag(IfSelectionFragment.class.getName()) == null)
                        showIfSelectionPage();
                    break;
                case THEN_SELECTION:
                    binding.thenLine.setVisibility(View.VISIBLE);
                    binding.selectedTextView.setText(R.string.scene_then);
                    if(getActivity().getSupportFragmentManager().findFragmentByTag(ThenSelectionFragment.class.getName()) == null)
                        showThenSelectionPage();
                    break;
                case WHEN_SELECTION:
                    binding.whenLine.setVisibility(View.VISIBLE);
                    binding.selectedTextView.setText(R.string.scene_when);
                    if(getActivity().getSupportFragmentManager().findFragmentByTag(WhenSelectionFragment.class.getName()) == null)
                        showWhenSelectionPage();
                    break;
                default:
                    break;
            }
        }else{
            showIfThenWhenPage();
        }
    }
    //顯示符合子項目的 畫面
    private void showWhenSelectionPage() {
        // Each page replaces whatever is in frameLayout and is tagged with its class name, which
        // is what the tag lookups in showSelectedPage search for; commitAllowingStateLoss lets the
        // transaction go through even after state has been saved.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout,
                        WhenSelectionFragment.newInstance(new Bundle()), WhenSelectionFragment.class.getName())
                .commitAllowingStateLoss();
    }

    private void showThenSelectionPage() {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout,
                        ThenSelectionFragment.newInstance(new Bundle()), ThenSelectionFragment.class.getName())
                .commitAllowingStateLoss();
    }

    private void showIfSelectionPage() {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout,
                        IfSelectionFragment.newInstance(new Bundle()), IfSelectionFragment.class.getName())
                .commitAllowingStateLoss();
    }
    //顯示所有點選完成之後
    public void showIfThenWhenPage(){
        // Besides swapping in the summary fragment, this clears the tab state and underlines, so
        // the next tab tap is treated as a new selection.
        binding.selectedTextView.setText(R.string.choose_one);
        this.pages = PAGES.NONE;
        binding.ifLine.setVisibility(View.INVISIBLE);
        binding.thenLine.setVisibility(View.INVISIBLE);
        binding.whenLine.setVisibility(View.INVISIBLE);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout,
                        SceneIfThenWhenFragment.newInstance(new Bundle()), SceneIfThenWhenFragment.class.getName())
                .commitAllowingStateLoss();
        binding.saveLayout.setVisibility(View.VISIBLE);
    }
}
