/*
 * Alarm page shown over the activity. It displays state from the bound view model, toggles the
 * home alarm push setting, opens the gateway event history and can close itself. It takes the
 * activity-scoped NewHomeMainPageViewModel, so it shares one instance with other screens of the
 * same activity. While its view exists it hides the activity's momentBtn, and it shows that button
 * again when the view is destroyed.
 */
package com.cydenex.mCamView2.EasyHomes.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.EventHistory.GatewayEventHistoryActivity;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.EasyhomesAlarmLayoutBinding;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.NewHomeMainPageViewModel;

public class AlarmFragment extends SVFragment {

    private EasyhomesAlarmLayoutBinding binding;
    private NewHomeMainPageViewModel viewModel;

    public static AlarmFragment newInstance(Bundle args) {
        AlarmFragment fragment = new AlarmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Bundle getFragmentBundle() {
        // Returns a copy of the arguments and then clears the originals, so a second call gets an
        // empty bundle. With no arguments it returns a new empty bundle.
        if (getArguments() != null) {
            Bundle mBundle = (Bundle) getArguments().clone();
            getArguments().clear();
            return mBundle;
        } else
            return new Bundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The provider is keyed to the activity, not the fragment, so this page reads and changes
        // the same view model instance as the activity's other screens.
        viewModel = new ViewModelProvider(getActivity()).get(NewHomeMainPageViewModel.class);
        binding = EasyhomesAlarmLayoutBinding.inflate(inflater, container, false);
        binding.setViewModel(viewModel);
        initClickListeners();

        // A clickable root consumes taps on its empty areas, so they do not fall through to views
        // under this page.
        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    private void initClickListeners() {

        // Removes this fragment and commits at once, even if the activity's state has already been
        // saved.
        binding.backBtn.setOnClickListener(v -> getFragmentManager().
                beginTransaction().remove(this).commitNowAllowingStateLoss());

        binding.pushToggleBtn.setOnClickListener(v -> {
            showLoadingDialog();
            // The requested state is the opposite of the current one: a status of 1 gives false
            // (turn off), and any other value gives true (turn on).
            boolean pushOn = viewModel.getSelectedCameraInfo().getHome_alarm_status() != 1;
            viewModel.setSetPushNotificationOnOff(pushOn);
        });

        binding.historyRelayout.setOnClickListener(view -> {
            // The current camera data is placed in the shared ZwaveShareData singleton before the
            // history activity starts, so it is already set when that activity is created.
            ZwaveShareData.instance().cd_for_camList_item = viewModel.getCurrentCameraDataFromRealm();
            Intent intent = new Intent();
            intent.setClass(getActivity(), GatewayEventHistoryActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void onStart() {
        // Guards against a detached fragment or a layout that has no momentBtn. onDestroyView
        // applies the same check when it restores the button.
        if(getActivity() != null && getActivity().findViewById(R.id.momentBtn)!=null) {
            getActivity().findViewById(R.id.momentBtn).setVisibility(View.INVISIBLE);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if(getActivity() != null && getActivity().findViewById(R.id.momentBtn)!=null) {
            getActivity().findViewById(R.id.momentBtn).setVisibility(View.VISIBLE);
        }
        super.onDestroyView();

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
