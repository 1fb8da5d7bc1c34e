/*
 * Lets the user view and change a camera's privacy mode. onCreateView takes the CameraData from
 * the arguments and asks the view model for the current state with the camera id and saved
 * credentials. It then observes four results: fetched, saved, fetch failed and save failed. The
 * switch is compared with the fetched state to show the update button. Update, or confirming the
 * save prompt on back, sends the new state, and the fragment finishes when the save succeeds.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.OtherSettingsPrivacySettingBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.viewmodel.OtherSettingsPrivacyModeViewModel;

public class PrivacyModeSettingFragment extends SVFragment {
	private String _TAG = "PrivacyModeSettingFragment";
	private OtherSettingsPrivacySettingBinding binding;
	private Bundle bundle;
	private CameraData cd;
	private OtherSettingsPrivacyModeViewModel viewModel;
	/**
	 * getAwsStatus holds the last fetched state and setAwsStatus the switch's current state; both
	 * start false and differ only after the user changes the switch.
	 */
	boolean getAwsStatus, setAwsStatus;
	public static PrivacyModeSettingFragment newInstance(Bundle args) {
		PrivacyModeSettingFragment fragment = new PrivacyModeSettingFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onBackPressed() {
		// backEvent either finishes or asks to save before the base class handles the press.
		backEvent();
		super.onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = OtherSettingsPrivacySettingBinding.inflate(inflater);
		// Scoped to this fragment, so the view model and its LiveData share the fragment's
		// lifetime.
		viewModel = new ViewModelProvider(this).get(OtherSettingsPrivacyModeViewModel.class);
		setupCustomTextFont(binding.relayout);

		bundle = getArguments();
		if (bundle != null) {
			cd = (CameraData) bundle.getSerializable("CameraData");
			if (cd == null) {
				Log.e(_TAG, "Error - CameraData is NULL");
				finish();
				return binding.getRoot();
			}
		} else {
			Log.e(_TAG, "Error - bundle is NULL");
			finish();
			return binding.getRoot();
		}

		/*******************************************************
		* Asynchronously data
		* ****************************************************/
		showLoadingDialog();
		// The loading dialog shown above is dismissed by each of the four observers below.
		viewModel.getCameraPrivacyModeStatus(cd.camId, cd.save_account, cd.save_password);
		viewModel.getCameraPrivactModeDone.observe(this, data -> {
			// getAwsStatus is set before setChecked, so the change listener it triggers sees
			// matching states and keeps the update button hidden.
			getAwsStatus = data;
			if(data) {
				binding.btPrivacyMode.setChecked(true);
			}else{
				binding.btPrivacyMode.setChecked(false);
			}
			dismissLoadingDialog();
		});
		viewModel.setCameraPrivacyModeDone.observe(this, data -> {
			// Sending succeeded, so there is nothing left to edit on this screen.
			dismissLoadingDialog();
			finish();
		});
		viewModel.getCameraPrivacyModeFail.observe(this, data -> {
			dismissLoadingDialog();
			new MsgDialog(this.getActivity(),
					R.string.error,R.string.get_settings_failed, false,
					R.string.ok, (dialog, which) -> finish()).Show();
		});
		viewModel.setCameraPrivacyModeFail.observe(this, data -> {
			dismissLoadingDialog();
			new MsgDialog(this.getActivity(),
					R.string.error,R.string.settings_updated_failed, false,
					R.string.ok, (dialog, which) -> finish()).Show();
		});
		/*******************************************************
		 * Asynchronously data of the end
		 * ****************************************************/

		binding.btPrivacyMode.setOnCheckedChangeListener((compoundButton, state) -> {
			setAwsStatus = state;
			// The update button appears only while the switch differs from the fetched state;
			// switching back hides it again.
			if(state != getAwsStatus){
				binding.update.setVisibility(View.VISIBLE);
			}else{
				binding.update.setVisibility(View.INVISIBLE);
			}
		});
		binding.update.setOnClickListener(v -> {
			// Sends only when the state changed; otherwise the fragment just closes.
			if(setAwsStatus != getAwsStatus){
				viewModel.setCameraPrivacyModeStatus(cd.camId, cd.save_account, cd.save_password , setAwsStatus);
			}else{
				finish();
			}
		});
		binding.cancel.setOnClickListener(v -> backEvent());
		return binding.getRoot();
	}

	private void backEvent(){
		// Unchanged state closes at once; a changed state asks whether to save first.
		if(setAwsStatus != getAwsStatus){
			doAskSaveDialog();
		}else{
			finish();
		}
	}

	/**
	 * Not cancelable, so the user must choose. "Yes" sends the new state and relies on the save
	 * observers to finish or show an error; "No" discards the change.
	 */
	private void doAskSaveDialog() {
		new AlertCustomDialog(getActivity())
				.setMessage(R.string.do_you_want_save)
				.setPositiveButton(R.string.yes, (dialog, which) -> viewModel.setCameraPrivacyModeStatus(cd.camId, cd.save_account, cd.save_password, setAwsStatus))
				.setNegativeButton(R.string.no, (dialog, which) -> finish())
				.setCancelable(false)
				.create()
				.show();
	}

}
