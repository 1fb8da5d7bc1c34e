/*
 * Presents a menu of ways to add a camera and passes the CameraData and "Home" value from the
 * fragment arguments on to whichever setup path the user picks. Each path opens a child screen in
 * rightFrameLayout with request code 0. The QR-scan and LTE paths first need the camera permission
 * and continue from onRequestPermissionsResult once it is granted. When any child returns
 * RESULT_OK, onActivityResult re-wraps its CameraData as this fragment's own result and closes the
 * menu, so the outcome reaches whoever opened it.
 */
package com.cydenex.mCamView2.HDFragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.CheckInternet;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SplashScreen;
import com.cydenex.mCamView2.databinding.AddIdPasswordPageGenBinding;
import com.cydenex.mCamView2.lte.LTEEasySetupActivity;
import com.cydenex.mCamView2.lte.LTEEasySetupFragment;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.MsgDialog;

public class NewUseForItemlAddCamera extends SVFragment {
	final static String _TAG = "NewUseForItemlAddCamera";
	/**
	 * Camera record read from the arguments and forwarded as-is to every setup screen; it stays
	 * null when no arguments were given.
	 */
	CameraData cd;
	int ip_addr = -1;
	String SSID_wifi;
	String wifi_addr;
	Intent intent;
	Bundle bundle;
	/**
	 * A value of 1 swaps the title text and is forwarded as "Home" so child screens run in the
	 * same mode; it stays 0 when the key is absent, because getInt defaults to 0.
	 */
	int from_home = 0;

	private AddIdPasswordPageGenBinding binding;

	/**
	 * The arguments are expected to carry a serializable "CameraData" and an optional int "Home".
	 */
	public static NewUseForItemlAddCamera newInstance(Bundle data) {
		NewUseForItemlAddCamera fragment = new NewUseForItemlAddCamera();
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public void onBackPressed(){
		finish();
		super.onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = AddIdPasswordPageGenBinding.inflate(inflater);

		setupCustomTextFont(binding.relayout);

		bundle = getArguments();
		if (bundle != null) {
			cd = (CameraData) bundle.getSerializable("CameraData");
			from_home = bundle.getInt("Home");
			if (1 == from_home) {
				binding.titleTxt.setText(getResources().getString(R.string.add_a_control));
			}
		}

		// The views are set up before the listeners; the listener setup and
		// checkSupportHardwareFunctions both hide the QR option on devices without camera
		// hardware.
		initViews();
		initCliclListeners();
		checkSupportHardwareFunctions();

		binding.getRoot().setClickable(true);
		return binding.getRoot();
	}

	private void checkSupportHardwareFunctions() {
		if (!AppUtils.checkCameraHardware(getActivity())) {
			binding.scanQrCodeLayout.setVisibility(View.GONE);
		}
	}

	private void initViews(){
		// The LTE entry starts hidden, so its listener below only runs if the layout is shown by
		// other means.
		binding.lteSetupLayout.setVisibility(View.GONE);
		binding.doorbellSetupLayout.setVisibility(View.VISIBLE);
	}

	private void initCliclListeners() {
		binding.cancelIdPasswd.setOnClickListener(v -> finish());
		binding.manualButton.setOnClickListener(v -> {
			Bundle bundle = new Bundle();
			bundle.putSerializable("CameraData", cd);
			bundle.putInt("Home", from_home);
			startFragmentForResult(R.id.rightFrameLayout,
					IdPasswordSettings.newInstance(bundle), 0);
		});

		binding.localSearchButton.setOnClickListener(v -> {
			// The network type is refreshed first so the Wi-Fi and Ethernet flags read next
			// reflect the current connection.
			CheckInternet.getInstance().checkActiveNetType(getActivity());
			// Local search needs Wi-Fi or Ethernet; on a mobile-only connection the user gets an
			// error dialog and nothing is opened.
			if (!CheckInternet.getInstance().isConnectWifi() && !CheckInternet.getInstance().isConnectEthernet()) {
				new MsgDialog(getActivity(), R.string.error,
						R.string.device_need_to_connect_wifi,
						false,
						R.string.ok, (dialog, which) -> {}).Show();
				return;
			}

			Bundle bb = new Bundle();
			bb.putSerializable("CameraData", cd);
			bb.putInt("Home", from_home);
			startFragmentForResult(R.id.rightFrameLayout,
					LocalSearchFragment.newInstance(bb), 0);
		});

		binding.smartEasySetupButton.setOnClickListener(v -> {
			Bundle b = new Bundle();
			b.putSerializable("CameraData", cd);
			b.putInt("Home", from_home);

			startFragmentForResult(R.id.rightFrameLayout,
					SmartWifiSetupFirstFragment.newInstance(b), 0);
		});

		binding.scanQrCodeButton.setOnClickListener(v -> {
			if (ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA);

				// Request code 1 is matched in onRequestPermissionsResult, which opens the QR
				// scanner once permission is granted.
				requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
			} else {
				Bundle b = new Bundle();
				b.putSerializable("CameraData", cd);
				b.putInt("Home", from_home);

				startFragmentForResult(R.id.rightFrameLayout,
						ScanQRCodeFragment.newInstance(b), 0);
			}
		});

		binding.lteSetupButton.setOnClickListener(v -> {
			if (ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA);
				// Request code 2 resumes in onRequestPermissionsResult, which launches
				// LTEEasySetupActivity rather than this fragment version.
				requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
			} else {
				Bundle b = new Bundle();
				b.putSerializable("CameraData", cd);
				b.putInt("Home", from_home);
				startFragmentForResult(R.id.rightFrameLayout,
						LTEEasySetupFragment.newInstance(b), 0);
			}
		});

		binding.doorbellSetupButton.setOnClickListener(v -> {
			Bundle b = new Bundle();
			b.putSerializable("CameraData", cd);
			b.putInt("Home", from_home);
			// isAddDoorbell is set only on this path, so NewAddCameraFragment receives it only
			// when started from the doorbell option.
			b.putInt("isAddDoorbell", 1);

			startFragmentForResult(R.id.rightFrameLayout, NewAddCameraFragment.newInstance(b), 0);
		});

		// Besides missing camera hardware, the isFermaxCustomTablet flag from SplashScreen also
		// hides the QR option.
		if (!AppUtils.checkCameraHardware(getActivity()) || SplashScreen.isFermaxCustomTablet) {
			binding.scanQrCodeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Only RESULT_OK is handled; a cancelled child leaves this menu open.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				// Code 0 is shared by every child fragment and by the LTE activity, so they all
				// return here in the same way.
				case 0:
					if (result != null) {
						Bundle data = result.getExtras();
						if (data != null) {
							CameraData newCd = (CameraData) data.getSerializable("CameraData");

							// This overwrites the bundle field that held the arguments; cd and
							// from_home were already copied out of it.
							bundle = new Bundle();
							intent = new Intent();
							bundle.putSerializable("CameraData", newCd);
							intent.putExtras(bundle);

							setResult(Activity.RESULT_OK, intent);
						}
					}
					// The menu closes even when the child returned no extras; in that case no
					// result is set.
					finish();
					break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1:
				// An empty grant array (request cancelled) or a denial does nothing, so the user
				// stays on the menu.
				if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					Bundle b = new Bundle();
					b.putSerializable("CameraData", cd);
					b.putInt("Home", from_home);

					startFragmentForResult(R.id.rightFrameLayout,
							ScanQRCodeFragment.newInstance(b), 0);
				}
				break;
			case 2:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permission was granted, open the LTE setup activity
					intent = new Intent();
					bundle = new Bundle();
					bundle.putSerializable("CameraData", cd);
					bundle.putInt("Home", from_home);
					intent.putExtras(bundle);
					intent.setClass(getActivity(), LTEEasySetupActivity.class);
					startActivityForResult(intent, 0);
				}
				break;
		}
	}
}
