/*
 * Starts camera Wi-Fi setup: it reads the phone's current Wi-Fi name and the last octet of its IP
 * address, asks for the network password in a dialog, and passes an encoded string plus the
 * CameraData to SmartWifiSetupTwoFragment. The next button, or the permission callback after a
 * location request on newer Android, runs get_wifi_ssid and then createDialog. The dialog's OK
 * button builds the string and starts the next fragment for result with request code 0.
 * onActivityResult takes the returned CameraData, requests its online status and hands it to this
 * fragment's own caller.
 */
package com.cydenex.mCamView2.HDFragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MsgDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;

public class SmartWifiSetupFirstFragment extends SVFragment {
	static final String _TAG = "SmartWifiSetupFirst";
	TextView SSID;
	Intent intent;
	Message msg;
	String SSID_wifi;
	/**
	 * Holds two uppercase hex digits of the last IP octet, filled by get_wifi_ssid and read by the
	 * dialog's OK handler.
	 */
	String wifi_addr;
	char[] random_char;
	Bundle bundle;
	CameraData cd;
	/**
	 * True while the password dialog is open; both cancel paths clear it.
	 */
	boolean dialog_show = false;
	/**
	 * -1 means not read yet, and 0 is treated as having no Wi-Fi address.
	 */
	int ip_addr = -1;
	/**
	 * Passed on unchanged to the next setup step under "Home".
	 */
	int from_home = 0;

	public static SmartWifiSetupFirstFragment newInstance(Bundle bundle) {
		SmartWifiSetupFirstFragment fragment = new SmartWifiSetupFirstFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View ret_view = inflater.inflate(R.layout.wifi_easy_setup_all,
				container, false);
		setSVFragmentView(ret_view);
		setupCustomTextFont((ViewGroup) findViewById(R.id.relayout));
		bundle = this.getArguments();
		if (bundle != null) {
			cd = (CameraData) bundle.getSerializable("CameraData");
			from_home = bundle.getInt("Home");
		}
		// Raises the static skip_check_network flag of NewHomeListPage as soon as the setup view
		// is built.
		NewHomeListPage.skip_check_network = true;

		final ImageView img1 = (ImageView) findViewById(R.id.img1);
		final ImageView img2 = (ImageView) findViewById(R.id.img2);
		final ImageView img3 = (ImageView) findViewById(R.id.img3);
		final ImageView img4 = (ImageView) findViewById(R.id.img4);
		final ImageView img5 = (ImageView) findViewById(R.id.img5);
		Button next = (Button) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Location permission is checked only above API 26. A missing grant sends request
				// 17 and returns, and onRequestPermissionsResult resumes the same flow.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
					// The request is made when either fine or coarse location is missing;
					// only both grants together skip it.
					if (ActivityCompat.checkSelfPermission(
							SmartWifiSetupFirstFragment.this.getActivity(),
							Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
							|| ActivityCompat
									.checkSelfPermission(
											SmartWifiSetupFirstFragment.this
													.getActivity(),
											Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
						requestPermissions(
								new String[] {
										Manifest.permission.ACCESS_FINE_LOCATION,
										Manifest.permission.ACCESS_COARSE_LOCATION },
								17);
						return;
					}
					get_wifi_ssid();

					// A null SSID or an octet of 0 means no usable Wi-Fi connection, so an error
					// dialog is shown instead of the password prompt.
					if (SSID_wifi != null && ip_addr != 0) {
						dialog_show = true;
						((InputMethodManager) getActivity().getSystemService(
								Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
								InputMethodManager.SHOW_FORCED,
								InputMethodManager.HIDE_IMPLICIT_ONLY);
						createDialog(wifi_set_dialog).show();
					} else {
						new MsgDialog(getActivity(), R.string.error,
								R.string.device_need_to_connect_wifi, false,
								R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).Show();
					}
				} else {
					// At API 26 and below, the SSID is read at once without any permission
					// request.
					get_wifi_ssid();

					if (SSID_wifi != null && ip_addr != 0) {
						dialog_show = true;
						((InputMethodManager) getActivity().getSystemService(
								Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
								InputMethodManager.SHOW_FORCED,
								InputMethodManager.HIDE_IMPLICIT_ONLY);
						createDialog(wifi_set_dialog).show();
					} else {
						new MsgDialog(getActivity(), R.string.error,
								R.string.device_need_to_connect_wifi, false,
								R.string.ok, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).Show();
					}
				}
			}
		});
		Button back = (Button) findViewById(R.id.Btn_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		return ret_view;
	}

	/**
	 * Serves both as the dialog id and as the request code for the next fragment, which
	 * onActivityResult checks.
	 */
	private static final int wifi_set_dialog = 0;

	/**
	 * Builds only the password dialog; any other id returns null.
	 */
	private AlertCustomDialog createDialog(int id) {
		switch (id) {
		case wifi_set_dialog:
			String default_string = getResources().getString(
					R.string.key_in_wifi_password);
			LayoutInflater li = LayoutInflater.from(getActivity());
			View layout = li.inflate(R.layout.wifi_info_dialog, null);
			// Kept in a field so that a later get_wifi_ssid call can refresh the SSID shown in the
			// dialog.
			SSID = (TextView) layout.findViewById(R.id.SSID);
			final EditText wifi_pw = (EditText) layout
					.findViewById(R.id.password_edit);
			final CheckBox show_pw = (CheckBox) layout
					.findViewById(R.id.show_pw_checkBox);
			SSID.setText(SSID_wifi);
			// Removing the transformation shows the password as plain text, and restoring
			// PasswordTransformationMethod masks it again.
			show_pw.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (show_pw.isChecked()) {
						if (wifi_pw.getText().toString() != null)
							wifi_pw.setTransformationMethod(null);
					} else {
						if (wifi_pw.getText().toString() != null)
							wifi_pw.setTransformationMethod(new PasswordTransformationMethod());
					}
				}
			});

			return new AlertCustomDialog(getActivity())
					.setCancelable(false)
					.setTitle(default_string)
					.setView(layout)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Prefix: one random printable char, then the two hex digits of the IP's last octet
									int tmp = (new Random().nextInt(93) + 33) % 127;
									tmp = tmp < 33 ? tmp + 33 : tmp;
									random_char = Character.toChars(tmp);
									// Relies on wifi_addr holding at least two characters, which
									// get_wifi_ssid provides by zero-padding.
									char[] ip_tmp = wifi_addr.toCharArray();
									Log.i(SmartWifiSetupFirstFragment._TAG,
											String.format(
													"random_char[0] = %c",
													random_char[0]));
									String tmp_ssid_wifi = wifi_pw.getText()
											.toString();
									// tmp_ssid_wifi holds the typed password. The layout is the
									// random char, two hex digits, the SSID, the literal separator
									// &!^~ and then the password; for example, '!', octet 5, SSID
									// Home and password pw give !05Home&!^~pw.
									String tmp_code = String.format(
											"%c%c%c%s&!^~%s", random_char[0],
											ip_tmp[0], ip_tmp[1],
											SSID_wifi, tmp_ssid_wifi);
									// The debug log replaces the password with asterisks.
									if (NewHomeListPage.Debug_only) {
										Log.i(SmartWifiSetupFirstFragment._TAG,
												String.format(
														"ssid and pw = %c%c%c%s&!^~%s",
														random_char[0],
														ip_tmp[0], ip_tmp[1],
														SSID_wifi,
														"******"));
									}
									Bundle bundle = new Bundle();
									bundle.putString(
											"SSID_wifi",
											tmp_code);
									bundle.putSerializable("CameraData", cd);
									bundle.putInt("Home", from_home);
									// Request code wifi_set_dialog sends the next step's result
									// back to onActivityResult here.
									startFragmentForResult(
											R.id.rightFrameLayout,
											SmartWifiSetupTwoFragment
													.newInstance(bundle),
											wifi_set_dialog);
									((InputMethodManager) getActivity()
											.getSystemService(
													Context.INPUT_METHOD_SERVICE))
											.hideSoftInputFromWindow(
													wifi_pw.getWindowToken(), 0);
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									((InputMethodManager) getActivity()
											.getSystemService(
													Context.INPUT_METHOD_SERVICE))
											.hideSoftInputFromWindow(
													wifi_pw.getWindowToken(), 0);
									// Both the cancel button and the custom cancel listener hide
									// the keyboard and reset this flag.
									dialog_show = false;
								}
							})
					.overrideCustomCancelListener(
							new AlertCustomDialog.customCancelClick() {
								@Override
								public void customCancelClick(
										androidx.appcompat.app.AlertDialog dialog) {
									((InputMethodManager) getActivity()
											.getSystemService(
													Context.INPUT_METHOD_SERVICE))
											.hideSoftInputFromWindow(
													wifi_pw.getWindowToken(), 0);
									dialog_show = false;
									dialog.dismiss();
								}
							}).create();
		}
		return null;
	}

	/**
	 * Fills SSID_wifi, ip_addr and wifi_addr from the current connection. From Android Q on, it
	 * takes the SSID from the connection info. Before Q, it matches the connection's network id
	 * against the configured networks, and only when ip_addr is not 0.
	 */
	@SuppressWarnings("null")
	public void get_wifi_ssid() {
		WifiManager wm = null;
		wm = (WifiManager) getActivity().getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// Surrounding quotes are stripped so the bare name is both shown and encoded.
			SSID_wifi = wm.getConnectionInfo().getSSID().replace("\"", "");
			// Takes the top byte of the int from getIpAddress, which holds the last octet. Padding
			// to two hex digits turns 5 into "05" and 200 into "C8".
			ip_addr = (wm.getConnectionInfo().getIpAddress() >> 24) & 0xff;
			if (ip_addr >= 16)
				wifi_addr = Integer.toHexString(ip_addr).toUpperCase();
			else
				wifi_addr = "0"
						+ Integer.toHexString(ip_addr).toUpperCase();
		} else {
			WifiInfo info = null;
			List<WifiConfiguration> configuration = null;
			info = wm.getConnectionInfo();
			// Calls getWifiApConfiguration by reflection; its result is only logged, and
			// invocation failures are printed and then ignored.
			Method[] wmMethods = wm.getClass().getDeclaredMethods();
			for (Method method : wmMethods) {
				if (method.getName().equals("getWifiApConfiguration")) {
					try {
						WifiConfiguration config = (WifiConfiguration) method
								.invoke(wm);
						Log.i(SmartWifiSetupFirstFragment._TAG,
								"get ssid = " + config.SSID);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
			}

			ip_addr = (info.getIpAddress() >> 24) & 0xff;
			if (ip_addr >= 16)
				wifi_addr = Integer.toHexString(ip_addr).toUpperCase();
			else
				wifi_addr = "0"
						+ Integer.toHexString(ip_addr).toUpperCase();

			// Without an address the SSID is left as it was, so on a first call it stays null and
			// the caller shows the not-connected error.
			if (ip_addr != 0) {
				int targetNetworkId = info.getNetworkId();
				configuration = wm.getConfiguredNetworks();
				for (WifiConfiguration conf : configuration) {
					if (conf.networkId == targetNetworkId) {
						SSID_wifi = conf.SSID.replace("\"", "");
						break;
					}
				}
			}

		}

		// SSID is set only once the dialog has been built, so the call made before the dialog
		// exists skips this.
		if (SSID != null) {
			SSID.setText(SSID_wifi);
		}
	}

	/**
	 * Proceeds as the next button would when the first result is granted and the second is either
	 * granted or absent; the second can be absent because the retry below asks for fine location
	 * alone. Otherwise it warns the user and offers a retry.
	 */
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Every requested permission must be granted.
		if (requestCode == 17 && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED
				&& (grantResults.length == 1 || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
			get_wifi_ssid();
			if (SSID_wifi != null && ip_addr != 0) {
				dialog_show = true;
				((InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
						InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
				createDialog(wifi_set_dialog).show();
			} else {
				new MsgDialog(getActivity(), R.string.error,
						R.string.device_need_to_connect_wifi, false,
						R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).Show();
			}
		} else {
			LogUtils.e(_TAG,
					"onRequestPermissionsResult  WRITE_EXTERNAL_STORAGE = 不同意");
			new AlertCustomDialog(getActivity())
					.setTitle(R.string.warning)
					.setMessage(R.string.permission_msg)
					.setPositiveButton(
							R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// If the system would still show a rationale, fine location
									// alone is requested again under 17; otherwise the user is
									// sent to the app-details settings.
									if (ActivityCompat
											.shouldShowRequestPermissionRationale(
													getActivity(),
													Manifest.permission.ACCESS_FINE_LOCATION)) {
										requestPermissions(
												new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
												17);
										return;
									}
									new AlertCustomDialog(getActivity())
											.setTitle(R.string.warning)
											.setMessage(
													R.string.permission_intent_msg_location)
											.setPositiveButton(
													R.string.ok,
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															// Opens the system app-details settings for a fixed
															// package name, then closes this fragment.
															Intent intent = new Intent(
																	Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
																	Uri.fromParts(
																			"package",
																			"com.cydenex.mCamView.zwave",
																			null));
															intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
															startActivity(intent);
															finish();
														}
													})
											.setCancelButtonGone().create()
											.show();
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Declining the warning closes the setup screen.
									finish();
								}
							})
					.overrideCustomCancelListener(
							new AlertCustomDialog.customCancelClick() {
								@Override
								public void customCancelClick(
										androidx.appcompat.app.AlertDialog dialog) {
									finish();
								}
							}).create().show();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 with data is handled; every other result is ignored.
		if (requestCode == 0 && requestCode == wifi_set_dialog && data != null) {
			// The next step must return CameraData under "CameraData", and its camId is used to
			// request the camera's online status.
			CameraData newCameraData = (CameraData) data.getExtras()
					.getSerializable("CameraData");
			NewHomeListPage.sendCheckOneCamIDsOnlineStatusRequst(newCameraData.camId);
			// camColor is set to 1 before the data goes back to this fragment's caller with
			// RESULT_OK.
			newCameraData.camColor = 1;
			Intent mIntent = new Intent();
			bundle = new Bundle();
			bundle.putSerializable("CameraData", newCameraData);
			mIntent.putExtras(bundle);
			this.setResult(Activity.RESULT_OK, mIntent);
			finish();
		}
	}

	/**
	 * Back closes the setup screen without setting a result.
	 */
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
