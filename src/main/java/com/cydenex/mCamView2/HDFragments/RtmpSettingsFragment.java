/*
 * Loads and edits a camera's RTMP streaming settings (on/off, URL, key and microphone) through
 * RtmpSettingsViewModel. On creation it fetches the current status, first asking for an account
 * and password through AccountDialog when none is saved or save_admin is 0. LiveData observers
 * then drive the screen: getCameraRtmpDone fills the controls, getCameraRtmpFailReason retries
 * once after 5 s and then shows the reason, possibly asking for credentials again, and
 * setCameraRtmpDone closes the screen 5 s after a successful save. The Update button appears after
 * any edit, checks field lengths, copies the values into the view model and sends them.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProvider;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.RtmpSettingsLayoutBinding;
import com.cydenex.utility.AccountDialog;
import com.cydenex.utility.Dialog.MessageDialog;
import com.cydenex.utility.FailCodeConverter;
import com.cydenex.viewmodel.RtmpSettingsViewModel;
import com.cydenex.viewmodel.models.CameraInfo;

public class RtmpSettingsFragment extends SVFragment {
	RtmpSettingsLayoutBinding binding;
	CameraInfo cameraInfo;
	RtmpSettingsViewModel viewModel;

	/**
	 * Allows a single automatic retry per fragment instance; it is never set back to true, so
	 * later failures, even after new credentials are entered, go straight to the error handling.
	 */
	boolean tryAgain = true;

	public static RtmpSettingsFragment newInstance(Bundle data){
		RtmpSettingsFragment fragment = new RtmpSettingsFragment();
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding=RtmpSettingsLayoutBinding.inflate(inflater);
		setupCustomTextFont(binding.relayout);
		viewModel = new ViewModelProvider(this).get(RtmpSettingsViewModel.class);
		// cd is dereferenced right away, so the arguments must carry a non-null CameraData.
		final CameraData cd = (CameraData) getArguments().getSerializable("CameraData");

		if (cd.save_account == null || cd.save_account.equals("") || cd.save_admin == 0) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Toggles the soft keyboard while the credential dialog is shown.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

			new AccountDialog(binding.getRoot().getContext(), new AccountDialog.Callback() {
				@Override
				public void onPositiveButton(String account, String password) {
					// Credentials are written into cd, so later get and set calls use them, and so
					// does the result sent back when save_admin is 1.
					cd.save_account = account;
					cd.save_password = password;

					showLoadingDialog();
					viewModel.getCameraRTMPStatus(cd.camId, cd.save_account, cd.save_password);
				}

				@Override
				public void onNegativeButton() {
					finish();
				}
			}).createDialog().show();
		} else {
			showLoadingDialog();
			viewModel.getCameraRTMPStatus(cd.camId, cd.save_account, cd.save_password);
		}

		// Update stays out of sight until the user interacts with a control; the touch listeners
		// return false so the EditTexts still get their normal touch handling.
		binding.tbRtmp.setOnClickListener(view -> {
			binding.update.setVisibility(View.VISIBLE);
		});

		binding.urledit.editText.setOnTouchListener((view, motionEvent) -> {
			binding.update.setVisibility(View.VISIBLE);
			return false;
		});

		binding.keyedit.editText.setOnTouchListener((view, motionEvent) -> {
			binding.update.setVisibility(View.VISIBLE);
			return false;
		});

		binding.cancel.setOnClickListener(v -> finish());

		binding.tbRtmp.setOnCheckedChangeListener((compoundButton, b) -> {
			if (b) {
				binding.keyLayout.setVisibility(View.VISIBLE);
				binding.urlLayout.setVisibility(View.VISIBLE);
				// The microphone option appears only for firmware 50028 or later, so a camera on
				// 50027 never shows it.
				if (cd.firmware_version >= 50028) {
					binding.RelativeLayoutMicrophone.setVisibility(View.VISIBLE);
				}
			} else {
				binding.keyLayout.setVisibility(View.INVISIBLE);
				binding.urlLayout.setVisibility(View.INVISIBLE);
				binding.RelativeLayoutMicrophone.setVisibility(View.INVISIBLE);
			}
		});

		binding.microphoneToggleButton.setOnClickListener(v -> {
			binding.update.setVisibility(View.VISIBLE);
		});

		binding.update.setOnClickListener(view -> {
			// The URL is limited to 68 characters and the key to 32; for example, a 69-character
			// URL gets a dialog and nothing is sent.
			if (binding.urledit.getText().length() > 68) {
				String message = getResources().getString(R.string.rtmp_url_size_error);
				new MessageDialog(getActivity(), "", message)
						.setCallback(which -> {})
						.show();
				return;
			} else if (binding.keyedit.getText().length() > 32) {
				String message = getResources().getString(R.string.rtmp_key_size_error);
				new MessageDialog(getActivity(), "", message)
						.setCallback(which -> {})
						.show();
				return;
			}
			showLoadingDialog();
			// All four values go into the view model before setCameraRtmpStatus, so the request
			// carries what is currently on screen.
			viewModel.setMic(binding.microphoneToggleButton.isChecked());
			viewModel.setStatus(binding.tbRtmp.isChecked());
			viewModel.setUrl(binding.urledit.getText());
			viewModel.setKey(binding.keyedit.getText());
			viewModel.setCameraRtmpStatus(cd.camId, cd.save_account, cd.save_password);
		});

		viewModel.getCameraRtmpDone.observe(this, unused -> {
			if (!viewModel.isSupportRtmp) {
				String message = getResources().getString(R.string.lvideo_not_supported);
				new MessageDialog(binding.getRoot().getContext(), "", message)
						.setCallback(which -> finish()).show();
			} else {
				dismissAllLoadingDialog();

				// Setting the toggle fires the checked-change listener when the state changes,
				// which applies the visibility and firmware rules to the microphone row.
				binding.tbRtmp.setChecked(viewModel.isStatus());
				binding.urledit.setText(viewModel.getUrl());
				binding.keyedit.setText(viewModel.getKey());
				binding.microphoneToggleButton.setChecked(viewModel.isMic());

				if (viewModel.isStatus()) {
					binding.keyLayout.setVisibility(View.VISIBLE);
					binding.urlLayout.setVisibility(View.VISIBLE);
				}

				// When save_admin is 1, the credentials are passed to the view model under camId,
				// and cd is returned as the result so the caller receives them.
				if (cd.save_admin == 1) {
					viewModel.updateAdminDataByCamId(cd.camId, cd.save_account, cd.save_password);
					Bundle bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);

					Intent intent = new Intent();
					intent.putExtras(bundle);

					setResult(Activity.RESULT_OK ,intent);
				}
			}
		});

		viewModel.getCameraRtmpFail.observe(this, unused -> {
			dismissAllLoadingDialog();
			showGetSettingFailDialog(this::finish);
		});

		viewModel.getCameraRtmpFailReason.observe(this,
				failData -> {
					// The first failure triggers one silent re-fetch 5 s later with the same
					// credentials, while the loading dialog stays up.
					if (tryAgain) {
						tryAgain = false;
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								viewModel.getCameraRTMPStatus(cd.camId, cd.save_account, cd.save_password);
							}
						}, 5000);
					} else {
						dismissAllLoadingDialog();
						if (failData.hasFailCode) {
							String title = getResources().getText(R.string.warning).toString();
							String message = FailCodeConverter.toString(getResources(), failData.failReason);
							new MessageDialog(getActivity(), title, message)
									.setCallback(which -> {
										// Any fail-code dialog clears the saved credentials once
										// it is dismissed.
										cd.save_account = "";
										cd.save_password = "";

										// Fail codes 12 to 17 inclusive prompt for credentials
										// again; for example, 12 opens AccountDialog, while 18
										// leaves the screen open with cleared credentials.
										if (failData.failReason > 11 && failData.failReason < 18) {
											new AccountDialog(binding.getRoot().getContext(), new AccountDialog.Callback() {
												@Override
												public void onPositiveButton(String account, String password) {
													cd.save_account = account;
													cd.save_password = password;

													showLoadingDialog();
													viewModel.getCameraRTMPStatus(cd.camId, cd.save_account, cd.save_password);
												}

												@Override
												public void onNegativeButton() {
													finish();
												}
											}).createDialog().show();
										}
									})
									.show();
						} else {
							showGetSettingFailDialog(this::finish);
						}
					}
				});

		viewModel.setCameraRtmpDone.observe(this, unused -> {
			// The loading dialog stays up for 5 s after the save succeeds before the screen
			// closes.
			new Handler().postDelayed(
					() -> {
						dismissAllLoadingDialog();
						finish();
					}, 5000);
		});

		binding.getRoot().setClickable(true);
		return binding.getRoot();
	}

	@Override
	public void onBackPressed(){
		finish();
		super.onBackPressed();
	}
}
