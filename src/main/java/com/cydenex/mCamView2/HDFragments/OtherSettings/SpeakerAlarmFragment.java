/*
 * Loads a camera's speaker-alarm settings, lets the user edit the trigger, loop count, sound mode
 * and doorbell volume, and writes them back, each step as one UDP request and reply exchanged with
 * a service on the local host. onCreateView reads CameraData and SupportModelData from the
 * arguments and queues the first request. The support-info request runs only when no
 * SupportModelData was passed, and its success starts the settings request, whose parsed reply
 * fills osssa and calls showSettings. The update and test tasks first call setSettings to turn the
 * control states into the new* fields. Every failed request shows a dialog whose OK button closes
 * the screen.
 */
package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.Dialog.SpeakerRecordDialog;
import com.cydenex.utility.MediaSeries.MediaRecord;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsScheduleSpeakerAlarmData;
import com.cydenex.utility.SupportModelData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

/**
 * The fields are shared between the UI thread and the AsyncTask workers: Admin_data is written in
 * a worker, and setSettings writes the new* fields from a worker before the request that sends
 * them is built.
 */
public class SpeakerAlarmFragment extends SVFragment {
	private static final String _TAG = "OS-SpeakerAlarm";
	ScrollView parnentLayout;
	Bundle bundle, bundle_return;
	/**
	 * Filled by the settings-fetch task from CameraData; the test task reads both entries, so it
	 * relies on that fetch having run.
	 */
	String Admin_data[] = new String[2];	// 0 for account 1 for password
	/**
	 * Stays -1 until setSettings runs; after that it holds 0, 1, 4, 16 or 17, and the update task
	 * replaces it with 4 for Z-Wave cameras.
	 */
	int newTriggerType = -1;
	int newemailAlarm = 0;
	int newmotionTriggerType = 0;
	/**
	 * Set by setSettings: 0 when the default-sound radio is checked, otherwise 1; showSettings
	 * applies the same mapping in reverse when loading.
	 */
	int newSpeakerAlarmMode = -1;
	/**
	 * Set to 1 by the test button and sent as the four-byte value of the test-alarm record.
	 */
	int alarm_play = 0;

	int smtp_port_return;
	MediaRecorder mr;
	Button record, play, update_bt;
	TextView speaker_alarm_ui, loop_ui;
	MediaRecord iMediaRecord;
	int checked;
	ZwaveShareData shareData = ZwaveShareData.instance();
	/**
	 * is_init_finish gates every listener that can reveal the update button. The two spinner flags
	 * are an extra gate for the spinner callbacks only. is_second_spinner starts true for models
	 * without doorbell support, so the doorbell spinner is not waited on.
	 */
	boolean is_init_finish = false, is_first_for_spinner = false, is_second_spinner = false;
	CameraData cd;
	SupportModelData smd;
	/**
	 * Parsed from the settings reply just before showSettings runs; showSettings finishes the
	 * screen when it is null.
	 */
	OtherSettingsScheduleSpeakerAlarmData osssa;
	/**
	 * newspeakersen is the 1-based loop count chosen in the spinner, 1 to 10; SpeakerSensityvity
	 * is the zero-based spinner position taken from the stored value.
	 */
	int newspeakersen, SpeakerSensityvity;
	int newDoorbellVolume;
	/**
	 * Both come from AppUtils per camera id in onCreateView. When needAddFixedIp is set, every
	 * request except the settings fetch carries fixedIp.
	 */
	private int fixedIp;
	private boolean needAddFixedIp = false;

	/**
	 * The bundle should hold a "CameraData" serializable and may hold "SupportModelData". Without
	 * the bundle or CameraData, the fragment finishes in onCreateView.
	 */
	public static SpeakerAlarmFragment newInstance(Bundle bundle) {
		SpeakerAlarmFragment fragment = new SpeakerAlarmFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * backEvent either finishes at once or shows the save prompt; the base class back handling
	 * runs after it in both cases.
	 */
	@Override
	public void onBackPressed() {
		backEvent();
		super.onBackPressed();
	}

	/**
	 * Inflates the form hidden, checks the arguments and queues the first request. It also hides
	 * the custom-sound and doorbell parts that the model doesn't support.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Get the view object for this activity
		View view = inflater.inflate(R.layout.other_settings_schedule_speaker_alarm, container, false);
		this.setSVFragmentView(view);

		// Applies the custom font to every text view under the root layout before any view is
		// hidden.
		ViewGroup localView = view.findViewById(R.id.relayout);
		setupCustomTextFont(localView);

		// Hidden until the settings are loaded
		parnentLayout = (ScrollView) findViewById(R.id.scrollView1);
		parnentLayout.setVisibility(View.INVISIBLE);

		// A missing bundle or CameraData finishes the fragment but still returns the inflated
		// view, because onCreateView must return a view.
		bundle = getArguments();

		if (bundle != null) {
			cd = (CameraData) bundle.getSerializable("CameraData");
			smd = (SupportModelData) bundle.getSerializable("SupportModelData");
		} else {
			Log.e(_TAG, "Error - bundle is NULL");
			finish();
			return view;
		}

		if (cd != null) {
			// Any option value above zero turns the fixed-IP step on.
			needAddFixedIp = AppUtils.getFixedIpfunOption(getActivity(), cd.camId) > 0;
			fixedIp = (int) AppUtils.getFixedIpfunIntValue(getActivity(), cd.camId);
		} else {
			Log.e(_TAG, "Error - CameraData is NULL");
			finish();
			return view;
		}

		// The request starts 350 ms later on a Handler of the main thread, and its tasks execute
		// from there. If smd was passed in, the support query is skipped and the settings are
		// fetched directly.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Support info is fetched first when it wasn't passed in
				if (smd != null) {
					new GetOtherSettingsScheduleSpeakerAlarmTask().execute(cd.camId);
				} else {
					new GetOtherSettingsSupportinfoTask().execute(cd.camId);
				}
			}
		}, 350);

		record = (Button) findViewById(R.id.record);
		// Without RECORD_AUDIO, the click only launches the permission request. The launcher's
		// callback opens the same recording dialog once permission is granted, so the user doesn't
		// have to press again.
		record.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
							Manifest.permission.RECORD_AUDIO);
					requestPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
					return;
				}

				SpeakerRecordDialog dialog = new SpeakerRecordDialog(getActivity(), cd);
				dialog.create();
				dialog.show();
			}
		});
		// When bit 2 of function_bits[3] is clear, the custom-sound row and record button are
		// hidden. The same bit decides whether the update task sends the sound-mode record.
		if (!(Utility.byteToBit(cd.function_bits[3]).get(2))) {
			findViewById(R.id.custom_sound_layout).setVisibility(View.GONE);
			record.setVisibility(View.GONE);
		}

		// Doorbell models show the volume spinner. Those without cloud support also lose the
		// custom-sound controls and get the doorbell-volume label instead.
		if (CameraUtils.isSupportDoorBell(cd.model_id)) {
			findViewById(R.id.doorbell_relativeLayout).setVisibility(View.VISIBLE);
			if (CameraUtils.isDoorBellWithOutCloud(cd.model_id)) {
				findViewById(R.id.custom_sound_layout).setVisibility(View.GONE);
				record.setVisibility(View.GONE);
				((TextView) findViewById(R.id.textView1)).setText(R.string.doorbell_volume);
			}
		} else {
			is_second_spinner = true;
		}

		return view;
	}
	/**
	 * Derives newSpeakerAlarmMode and newTriggerType from the controls, and is called from the
	 * test and update tasks' doInBackground. The checks run in order, so later ones override
	 * earlier ones: with motion and PIR both checked the value goes 1, then 16, then 17. For
	 * non-Z-Wave cameras, no trigger checked or the toggle off gives 0. For a Z-Wave camera with
	 * nothing checked, the previous value is kept.
	 */
	public void setSettings() {
		RadioButton schedule_rb = (RadioButton) findViewById(R.id.scheduleRB);
		CheckBox motion_cb = (CheckBox) findViewById(R.id.motionCB);
		CheckBox pir_cb = (CheckBox) findViewById(R.id.PirCB);
		ToggleButton Speakertogglebutton = (ToggleButton) findViewById(R.id.speakerTGBT);
		RadioButton default_sound_rb = (RadioButton) findViewById(R.id.default_sound_radio);
		if (default_sound_rb.isChecked()) {
			newSpeakerAlarmMode = 0;
		} else {
			newSpeakerAlarmMode = 1;
		}

		if (schedule_rb.isChecked()) {
			newTriggerType = 4;
		}

		if (motion_cb.isChecked()) {
			newTriggerType = 1;
		}

		if (pir_cb.isChecked()) {
			newTriggerType = 16;
		}

		if (pir_cb.isChecked() && motion_cb.isChecked()) {
			newTriggerType = 17;
		}

		if (1 != cd.support_zwave) { //zwave camera can sellect nothing
			if ((!motion_cb.isChecked()) && (!pir_cb.isChecked()) && (!schedule_rb.isChecked())) {
				newTriggerType = 0;
			}

			if (!Speakertogglebutton.isChecked()) {
				newTriggerType = 0;
			}
		}
	}

	/**
	 * Runs only from the settings task's success path, after osssa and smd are set. It shows the
	 * form, wires every listener, then applies osssa to the controls and spinners. Listeners are
	 * attached before the stored values are applied, so those setChecked calls reach the change
	 * listener while is_init_finish is still false.
	 */
	public void showSettings() {
		parnentLayout.setVisibility(View.VISIBLE);

		final RelativeLayout mail_relLayout = (RelativeLayout) findViewById(R.id.mail_relativeLayout);
		final RelativeLayout optionLayout = (RelativeLayout) findViewById(R.id.speaker_option_layout);
		final RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.alarm_trigger_layout);

		final ToggleButton Speakertogglebutton = (ToggleButton) findViewById(R.id.speakerTGBT);
		final RadioButton schedule_rb = (RadioButton) findViewById(R.id.scheduleRB);
		schedule_rb.setSelected(true);
		final CheckBox motion_cb = (CheckBox) findViewById(R.id.motionCB);
		motion_cb.setSelected(true);
		final CheckBox pir_cb = (CheckBox) findViewById(R.id.PirCB);
		pir_cb.setSelected(true);

		RadioButton default_sound_rb = (RadioButton) findViewById(R.id.default_sound_radio);
		RadioButton custom_sound_rb = (RadioButton) findViewById(R.id.custom_sound_radio);
		// Choosing either sound radio reveals the update button at once, without the
		// is_init_finish gate, because only a user click reaches these listeners. update_bt is
		// assigned further down, but these listeners only read it when clicked, after showSettings
		// has returned.
		default_sound_rb.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				update_bt.setVisibility(View.VISIBLE);
			}
		});
		custom_sound_rb.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				update_bt.setVisibility(View.VISIBLE);
			}
		});
		if (osssa.SpeakerAlarmMode == 0) //DEFAUIT MODE
		{
			default_sound_rb.setChecked(true);
		} else {
			custom_sound_rb.setChecked(true);
		}
		// smd is non-null here: it was either passed in the arguments or parsed by the support
		// task before the settings were fetched.
		if (smd.support_PIR == 1) {
			pir_cb.setVisibility(View.VISIBLE);
		} else {
			pir_cb.setVisibility(View.GONE);
		}
		// Z-Wave cameras and cloudless doorbells get no trigger choice at all; for Z-Wave the
		// update task always sends trigger 4.
		if (1 == cd.support_zwave) {
			schedule_rb.setVisibility(View.GONE);
			motion_cb.setVisibility(View.GONE);
			pir_cb.setVisibility(View.GONE);
			layout2.setVisibility(View.GONE);
		} else if (CameraUtils.isDoorBellWithOutCloud(cd.model_id)) {
			schedule_rb.setVisibility(View.GONE);
			motion_cb.setVisibility(View.GONE);
			pir_cb.setVisibility(View.GONE);
			layout2.setVisibility(View.GONE);
		}

		speaker_alarm_ui = (TextView) findViewById(R.id.alarm_trigger_txt);
		speaker_alarm_ui.setSelected(true);
		loop_ui = (TextView) findViewById(R.id.alarm_loop_txt);
		loop_ui.setSelected(true);

		Button oms_back = (Button) findViewById(R.id.other_settings_back);
		oms_back.setSelected(true);
		oms_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backEvent();
			}
		});

		//UPDATE BUTTON
		update_bt = (Button) findViewById(R.id.emailalarm_update_button);
		update_bt.setSelected(true);
		update_bt.setVisibility(View.INVISIBLE);
		update_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cd != null) {
					new SetOtherSettingsScheduleSpeakerAlarmTask().execute(cd.camId);
				} else {
					Log.e(_TAG, "Error - CameraData is NULL");
				}
			}
		});
		final Button testButton = (Button) findViewById(R.id.alarm_test_bt);
		// setSettings runs before the test request, and alarm_play is set to 1 before the task
		// starts.
		testButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alarm_play = 1;
				if (cd != null) {
					new SetTestAlarmTask().execute(cd.camId);
				} else {
					Log.e(_TAG, "Error - CameraData is NULL");
				}
			}
		});

		//UI
		Speakertogglebutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}
				if (!arg1) {
					newTriggerType = 0;
				}
			}
		});

		// Schedule excludes the motion and PIR triggers: checking it clears both boxes and forces
		// the speaker toggle on.
		schedule_rb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}
				if (true == schedule_rb.isChecked()) {
					checked = 0;
					motion_cb.setChecked(false);
					pir_cb.setChecked(false);

					Speakertogglebutton.setChecked(true);
				} else {
					checked = 1;
				}
			}
		});

		// Checking motion clears schedule and turns the toggle on. Unchecking it changes nothing
		// else, so all three triggers can end up unchecked, which setSettings maps to 0 on
		// non-Z-Wave cameras.
		motion_cb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}
				if (motion_cb.isChecked()) {
					schedule_rb.setChecked(false);
					Speakertogglebutton.setChecked(true);
					checked = 1;
				}
			}
		});

		pir_cb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}
				if (pir_cb.isChecked()) {
					schedule_rb.setChecked(false);
					Speakertogglebutton.setChecked(true);
					checked = 1;
				}
			}
		});
		// A click on the toggle, unlike setChecked, shows or hides the mail and option layouts.
		// When it is switched on and the stored trigger is 0, schedule is pre-checked so that some
		// trigger is selected.
		Speakertogglebutton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (is_init_finish) {
					update_bt.setVisibility(View.VISIBLE);
				}
				if (Speakertogglebutton.isChecked()) {
					if (osssa.SpeakerTriggerType == 0) {
						schedule_rb.setChecked(true);
					}
					mail_relLayout.setVisibility(View.VISIBLE);
					optionLayout.setVisibility(View.VISIBLE);
				} else {
					mail_relLayout.setVisibility(View.GONE);
					optionLayout.setVisibility(View.GONE);
				}
			}
		});
		// A nonzero stored trigger turns the toggle on and checks the matching controls. For
		// example, 17 checks motion and PIR and unchecks schedule, and setSettings maps that back
		// to 17.
		if (null != osssa) {
			if ((0 != osssa.SpeakerTriggerType)) {
				Speakertogglebutton.setChecked(true);
				switch (osssa.SpeakerTriggerType) {
					case 0:
						Speakertogglebutton.setChecked(false);
						break;
					case 4:
						schedule_rb.setChecked(true);
						break;
					case 1:
						motion_cb.setChecked(true);
						break;
					case 2:
						schedule_rb.setChecked(false);
						break;
					case 3:
						motion_cb.setChecked(true);
						schedule_rb.setChecked(false);
						break;
					case 16:
						pir_cb.setChecked(true);
						schedule_rb.setChecked(false);
						break;
					case 17:
						motion_cb.setChecked(true);
						pir_cb.setChecked(true);
						schedule_rb.setChecked(false);
						break;
				}
			} else {
				// A stored trigger of 0 hides the layouts on non-Z-Wave cameras, matching what a
				// toggle-off click does, because setChecked alone does not fire the click
				// listener.
				if (1 != cd.support_zwave) {
					mail_relLayout.setVisibility(View.GONE);
					optionLayout.setVisibility(View.GONE);
				}
			}
			// Cloudless doorbells also lose the test button. Presetting is_first_for_spinner means
			// only is_init_finish and is_second_spinner still gate the spinner callbacks.
			if (CameraUtils.isDoorBellWithOutCloud(cd.model_id)) {
				mail_relLayout.setVisibility(View.GONE);
				optionLayout.setVisibility(View.GONE);
				testButton.setVisibility(View.GONE);
				is_first_for_spinner = true;
			}
		} else {
			Log.e(_TAG, "Error - osssa is NULL");
			finish();
			return;
		}
		//SPINNER
		SpeakerSensityvity = osssa.SpeakerSensitivyit - 1;
		/* Spinner newalarm loop */
		Spinner spinner = (Spinner) findViewById(R.id.alarm_loop_Spinner);
		ArrayAdapter<CharSequence> adapter;
		adapter = ArrayAdapter.createFromResource(getActivity(), R.array.alarm_loop_times, R.layout.room_spinner_item);
		adapter.setDropDownViewResource(R.layout.spinner_layout);
		spinner.setAdapter(adapter);
		spinner.setSelection(SpeakerSensityvity);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Each spinner callback sets its own flag and is_init_finish after this check, so
				// a spinner can reveal the button only once every flag has already been set.
				if (is_init_finish && is_first_for_spinner && (is_second_spinner)) {
					update_bt.setVisibility(View.VISIBLE);
				}
				is_first_for_spinner = true;
				is_init_finish = true;
				switch (arg2) {
					case 0:
						newspeakersen = 1;
						break;
					case 1:
						newspeakersen = 2;
						break;
					case 2:
						newspeakersen = 3;
						break;
					case 3:
						newspeakersen = 4;
						break;
					case 4:
						newspeakersen = 5;
						break;
					case 5:
						newspeakersen = 6;
						break;
					case 6:
						newspeakersen = 7;
						break;
					case 7:
						newspeakersen = 8;
						break;
					case 8:
						newspeakersen = 9;
						break;
					case 9:
						newspeakersen = 10;
						break;
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Spinner selection callbacks are delivered later, so this logs the value from before this
		// listener first ran.
		Log.i(_TAG, "newspeakersen = " + newspeakersen);

		Spinner spinner2 = (Spinner) findViewById(R.id.doorbell_volume_Spinner);
		ArrayAdapter<CharSequence> adapter2;
		adapter2 = ArrayAdapter.createFromResource(getActivity(), R.array.doorbell_volume_list, R.layout.room_spinner_item);
		adapter2.setDropDownViewResource(R.layout.spinner_layout);
		spinner2.setAdapter(adapter2);
		// A doorbell volume of 99 maps to position 0, and any other value v maps to position v +
		// 1. For example, 2 selects position 3, and the callback turns position 3 back into 2.
		if (osssa.doorbellVolume == 99) {
			spinner2.setSelection(0);
		} else {
			spinner2.setSelection(osssa.doorbellVolume + 1);
		}
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (is_init_finish && is_first_for_spinner && (is_second_spinner)) {
					update_bt.setVisibility(View.VISIBLE);
				}
				if (arg2 == 0) {
					newDoorbellVolume = 99;
				} else {
					newDoorbellVolume = arg2 - 1;
				}
				is_second_spinner = true;
				is_init_finish = true;
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	//GET SUPPORT INFO
	private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {
		/**
		 * Builds the support-info request by hand, sends it as one datagram and returns the reply
		 * buffer, or null after a socket error, timeout or I/O error. The returned array is the
		 * whole 1514-byte receive buffer, not trimmed to the datagram's length.
		 */
		@Override
		protected byte[] doInBackground(String... param) {
				int available_bytes;
				String camID = param[0];

				DatagramSocket sock = null;
				try {
					sock = new DatagramSocket();
				} catch (SocketException se) {
					Log.e(_TAG, "SocketException = " + se.toString());
					if (sock != null) {
						sock.close();
					}
					return null;
				}

				try {
					//GSS_MSG_GET_ALL_SUPPORTED_TYPES_REQ
					sock.setSoTimeout(10000);
					String ADMUN = cd.save_account;
					String ADMPWD = cd.save_password;
					byte[] camidBytes = EncodingUtils.getBytes(camID, "UTF-8");
					byte[] admunBytes = EncodingUtils.getBytes(ADMUN, "UTF-8");
					byte[] admpwdBytes = EncodingUtils.getBytes(ADMPWD, "UTF-8");
					int admun_length = admunBytes.length;
					int admpwd_length = admpwdBytes.length;
					available_bytes = admun_length + admpwd_length;

					// Size is 52 plus the account and password byte counts: 8 header bytes, 12 for
					// the camera id, 6 for the two string records' headers and terminators, 24 for
					// the four fixed records and 2 at the end. Byte 3 holds size minus 4; for a
					// 5-byte account and 8-byte password the array is 65 bytes and byte 3 is 61.
					byte[] instr = new byte[available_bytes + 52];
					instr[0] = (byte) 0xAB;
					instr[1] = (byte) 0xCD;
					instr[2] = (byte) 0x00;
					instr[3] = (byte) (available_bytes + 48);
					instr[4] = (byte) 0x01;
					instr[5] = (byte) 0x58;
					instr[6] = (byte) 0x01;
					instr[7] = (byte) 0x01;

					//Append camera id
					instr[8] = (byte) 0x01;
					instr[9] = (byte) 0x02;
					instr[10] = (byte) 0x0A;
					instr[11] = camidBytes[0];
					instr[12] = camidBytes[1];
					instr[13] = camidBytes[2];
					instr[14] = camidBytes[3];
					instr[15] = camidBytes[4];
					instr[16] = camidBytes[5];
					instr[17] = camidBytes[6];
					instr[18] = camidBytes[7];
					instr[19] = camidBytes[8];

					//Append GSS_VAR_ADMUN
					instr[20] = (byte) 0x00;
					instr[21] = (byte) 0x0E;
					instr[22] = (byte) (admun_length + 1);
					int CurrentIndex = 22;
					for (int count = 0; count < admunBytes.length; ++count) {
						instr[CurrentIndex + count + 1] = admunBytes[count];
					}
					CurrentIndex += admunBytes.length + 1;
					instr[CurrentIndex] = (byte) 0x00;
					instr[CurrentIndex + 1] = (byte) 0x0F;
					instr[CurrentIndex + 2] = (byte) (admpwd_length + 1);
					for (int count = 0; count < admpwdBytes.length; ++count) {
						instr[CurrentIndex + count + 3] = admpwdBytes[count];
					}
					// CurrentIndex now points at the zero byte that ends the password, which is
					// also the byte in front of the next record's type.
					CurrentIndex += admpwdBytes.length + 3;

					// Four records follow, each with length 4 and an all-zero value, and then the
					// 0xFE end byte lands on the array's last index.
					instr[CurrentIndex] = (byte) 0x00;
					instr[CurrentIndex + 1] = (byte) 0xA3;
					instr[CurrentIndex + 2] = (byte) 0x04;
					instr[CurrentIndex + 3] = (byte) 0x00;
					instr[CurrentIndex + 4] = (byte) 0x00;
					instr[CurrentIndex + 5] = (byte) 0x00;

					instr[CurrentIndex + 6] = (byte) 0x00;
					instr[CurrentIndex + 7] = (byte) 0xA4;
					instr[CurrentIndex + 8] = (byte) 0x04;
					instr[CurrentIndex + 9] = (byte) 0x00;
					instr[CurrentIndex + 10] = (byte) 0x00;
					instr[CurrentIndex + 11] = (byte) 0x00;

					instr[CurrentIndex + 12] = (byte) 0x00;
					instr[CurrentIndex + 13] = (byte) 0xC8;
					instr[CurrentIndex + 14] = (byte) 0x04;
					instr[CurrentIndex + 15] = (byte) 0x00;
					instr[CurrentIndex + 16] = (byte) 0x00;
					instr[CurrentIndex + 17] = (byte) 0x00;

					instr[CurrentIndex + 18] = (byte) 0x00;
					instr[CurrentIndex + 19] = (byte) 0xE1;
					instr[CurrentIndex + 20] = (byte) 0x04;
					instr[CurrentIndex + 21] = (byte) 0x00;
					instr[CurrentIndex + 22] = (byte) 0x00;
					instr[CurrentIndex + 23] = (byte) 0x00;

					instr[CurrentIndex + 24] = (byte) 0x00;
					instr[CurrentIndex + 25] = (byte) 0xFE; //GSS_VAR_END

					if (needAddFixedIp) {
						// addFixedIp returns the array that is actually sent, so instr is
						// reassigned rather than changed in place.
						instr = AppUtils.addFixedIp(false, instr, fixedIp);
					}
					try {
						InetAddress iaddr = InetAddress.getByName("127.0.0.1");
						int serverport = 6037;

						DatagramPacket sock_dp = new DatagramPacket(instr, instr.length,
																	iaddr, serverport);
						try {
							sock.send(sock_dp);

							// A reply larger than 1514 bytes is truncated to the buffer by
							// DatagramPacket.
							byte[] buf = new byte[1514];
							DatagramPacket respacket = new DatagramPacket(buf, 1514);
							sock.receive(respacket);
							sock.close();
							return respacket.getData();
						} catch (InterruptedIOException iioe) {
							Log.i(_TAG, "sock.receive timeout!!!");
						} catch (IOException ie) {
							Log.e(_TAG, "IOException, ie = " + ie.toString());
						}
					} catch (UnknownHostException uhe) {
						Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
					}

					sock.close();
				} catch (SocketException se) {
					Log.e(_TAG, "SocketException = " + se.toString());
					if (sock != null) {
						sock.close();
					}
				} finally {
					if (sock != null) {
						sock.close();
					}
				}
				return null;
		}

		/**
		 * On reason 0, the same buffer is parsed into smd and the settings fetch is chained. Every
		 * other reason, including the negative header errors, picks a message and closes the
		 * screen after OK. Reason 26 is the only one that shows the user-name error.
		 */
		protected void onPostExecute(byte[] byteMsg) {
			int errId, reason;
			// A socket error or timeout shows an error that closes the screen when dismissed.
			if (byteMsg == null) {
				new MsgDialog(
						getActivity(),
						R.string.error,
						R.string.settings_updated_failed,
						false,
						R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								finish();
							}
						}).Show();
				return;
			}
			reason = parseReply(byteMsg);
			if (reason == 0) {
				smd = new SupportModelData();
				smd.Parse(byteMsg);
				new GetOtherSettingsScheduleSpeakerAlarmTask().execute(cd.camId);
				return;
			} else if (reason == 4) {
				errId = R.string.settings_updated_failed;
			} else if (reason == 5) {
				errId = R.string.get_settings_failed;
			} else if (reason == 26) {
				errId = R.string.usernameerror;
			} else {
				errId = R.string.getsettings_get_Other_settings_failed;
			}
			Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);

			if (reason == 26) {
				new MsgDialog(
						getActivity(),
						R.string.error,
						errId,
						false,
						R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								finish();
							}
						}).Show();
			} else {
				new MsgDialog(
						getActivity(),
						R.string.error,
						errId,
						false,
						R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								finish();
							}
						}).Show();
			}
		}

		/**
		 * Rejects a reply whose magic bytes, version byte or message type (89 here) don't match,
		 * returning -1, -2 or -3. It reads total_length big-endian from bytes 2 and 3, then walks
		 * records from offset 6, stepping by length + 2. For example, bytes 09 01 00 at offset 6
		 * set responseCode to 0 and move offset to 9. It returns 0 on response code 0, otherwise
		 * failedReason, which stays 1 when no type-10 record is present.
		 */
		int parseReply(byte[] reply) {

			int offset, variable_len, total_length;

			if ((reply[0] != (byte) 0xAB) || (reply[1] != (byte) 0xCD)) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
										  reply[0], reply[1]));
				return -1;
			} else if (1 != reply[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect",
										  reply[4]));
				return -2;
			} else if (89 != Utility.toUnsigned(reply[5])) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)",
										  reply[5],
										  89));
				return -3;
			}

			total_length = (Utility.toUnsigned(reply[2]) << 8) + Utility.toUnsigned(reply[3]);
			int responseCode = 1;
			int failedReason = 1;
			int modelId = 0;

			offset = 6;
			while (offset < total_length) {
				variable_len = Utility.toUnsigned(reply[offset + 1]);
				switch (reply[offset]) {
					case 9: //response code
						responseCode = reply[offset + 2];
						break;
					case 10: //failed reason
						failedReason = reply[offset + 2];
						break;
					case 40: //model id
						modelId = reply[offset + 2];
						break;
				}
				offset = offset + variable_len + 2;
			}
			Log.d(_TAG, "Parse done!");
			if (responseCode == 0) {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
				return 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
										  responseCode, failedReason));
				return failedReason;
			}
		}
	}
	//GET Schedule and Alarm
	private class GetOtherSettingsScheduleSpeakerAlarmTask extends AsyncTask<String, Void, byte[]> {

		/**
		 * The loading dialog shown here is dismissed first thing in onPostExecute, on every path.
		 */
		@Override
		protected void onPreExecute() {
			showLoadingDialog();
		}

		/**
		 * Copies the saved credentials into Admin_data before sending, and later tasks read them
		 * from there. The request bytes come whole from CameraRequestDataFactory.
		 */
		@Override
		protected byte[] doInBackground(String... param) {
				Admin_data[0] = cd.save_account;
				Admin_data[1] = cd.save_password;

				DatagramSocket sock = null;
				try {
					sock = new DatagramSocket();
				} catch (SocketException se) {
					Log.e(_TAG, "SocketException = " + se.toString());
					if (sock != null) {
						sock.close();
					}
					return null;
				}

				try {
					sock.setSoTimeout(10000);
					byte[] instr = CameraRequestDataFactory.getSpeakerAlarmRequest(cd.camId, Admin_data[0], Admin_data[1]);

					try {
						InetAddress iaddr = InetAddress.getByName("127.0.0.1");
						int serverport = 6037;

						DatagramPacket sock_dp = new DatagramPacket(instr, instr.length, iaddr, serverport);
						try {
							sock.send(sock_dp);
							byte[] buf = new byte[1514];
							DatagramPacket respacket = new DatagramPacket(buf, 1514);
							sock.receive(respacket);
							sock.close();

							return respacket.getData();
						} catch (InterruptedIOException iioe) {
							Log.i(_TAG, "sock.receive timeout!!!");
						} catch (IOException ie) {
							Log.e(_TAG, "IOException, ie = " + ie.toString());
						}
					} catch (UnknownHostException uhe) {
						Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
					}
					sock.close();
				} catch (SocketException se) {
					Log.e(_TAG, "SocketException = " + se.toString());
					if (sock != null) {
						sock.close();
					}
				} finally {
					if (sock != null) {
						sock.close();
					}
				}
				return null;
		}

		/**
		 * Only the success path builds osssa and shows the form; on every failure the form stays
		 * hidden until the dialog closes the screen.
		 */
		protected void onPostExecute(byte[] byteMsg) {

			int errId, reason;
			dismissLoadingDialog();

			if (byteMsg == null) {
				new MsgDialog(
						getActivity(),
						R.string.error,
						R.string.settings_updated_failed,
						false,
						R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								finish();
							}
						}).Show();
				return;
			}
			reason = parseReply(byteMsg);
			if (reason != 0) {
				if (reason == 4) {
					errId = R.string.settings_updated_failed;
				} else if (reason == 5) {
					errId = R.string.get_settings_failed;
				} else {
					errId = R.string.getsettings_get_Other_settings_failed;
				}

				Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);

				new MsgDialog(
						getActivity(),
						R.string.error,
						errId,
						false,
						R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								finish();
							}
						}).Show();
				return;
			}

			osssa = new OtherSettingsScheduleSpeakerAlarmData();
			osssa.Parse(byteMsg);
			showSettings();
		}

		/**
		 * Same record walk as the support reply, but any message type is accepted: byte 5 is read
		 * and its value discarded.
		 */
		int parseReply(byte[] reply) {

			int offset, variable_len, total_length;

			if ((reply[0] != (byte) 0xAB) || (reply[1] != (byte) 0xCD)) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
										  reply[0], reply[1]));
				return -1;
			} else if (1 != reply[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect",
										  reply[4]));
				return -2;
			}
			Utility.toUnsigned(reply[5]);
			total_length = (Utility.toUnsigned(reply[2]) << 8) + Utility.toUnsigned(reply[3]);
			int responseCode = 1;
			int failedReason = 1;
			int modelId = 0;

			offset = 6;
			while (offset < total_length) {
				variable_len = Utility.toUnsigned(reply[offset + 1]);
				switch (reply[offset]) {
					case 9: //response code
						responseCode = reply[offset + 2];
						break;
					case 10: //failed reason
						failedReason = reply[offset + 2];
						break;
					case 40: //model id
						modelId = reply[offset + 2];
						break;
				}
				offset = offset + variable_len + 2;
			}
			Log.d(_TAG, "Parse done!");
			if (responseCode == 0) {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
				return 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
										  responseCode, failedReason));
				return failedReason;
			}
		}
	}

	//TEST ALARM
	private class SetTestAlarmTask extends AsyncTask<String, Void, byte[]> {

		@Override
		protected void onPreExecute() {
			showLoadingDialog();
		}

		/**
		 * Calls setSettings first, which updates the new* fields from the form, then builds the
		 * test-alarm request by hand. Account and password come from Admin_data as filled by the
		 * settings fetch.
		 */
		@Override
		protected byte[] doInBackground(String... param) {
				int sbyte;
				String camid;

				setSettings();

				camid = param[0];

				DatagramSocket sock = null;
				try {
					sock = new DatagramSocket();
				} catch (SocketException se) {
					Log.e(_TAG, "SocketException = " + se.toString());
					if (sock != null) {
						sock.close();
					}
					return null;
				}

				try {
					// Waits 20 s for the reply, twice as long as the fetch requests.
					sock.setSoTimeout(20000);
					byte[] camidBytes = EncodingUtils.getBytes(camid, "UTF-8");

					byte[] admunBytes = EncodingUtils.getBytes(Admin_data[0], "UTF-8");
					byte[] admpwdBytes = EncodingUtils.getBytes(Admin_data[1], "UTF-8");

					int admun_length = admunBytes.length;
					int admpwd_length = admpwdBytes.length;
					sbyte = admun_length + admpwd_length;
					// Size is 34 plus the account and password byte counts: the same header,
					// camera-id and credential records as the support request, then one 7-byte
					// test record and the end byte. Byte 3 again holds size minus 4.
					byte[] instr = new byte[sbyte + 34];
					instr[0] = (byte) 0xAB; //GSS_MAGIC_NUMBER_BYTE0
					instr[1] = (byte) 0xCD; //GSS_MAGIC_NUMBER_BYTE1

					instr[2] = (byte) 0x00;
					instr[3] = (byte) (sbyte + 30);
					instr[4] = 0x01; //GSS_MSG_VERSION
					instr[5] = (byte) 0x94;
					instr[6] = 0x01; //GSS_MSG_SEQUENCE_NUMBER
					instr[7] = 0x01;

					//Append GSS_VAR_CAMERA_ID
					instr[8] = 0x09;    //GSS_VAR_CAMERA_ID
					instr[9] = 0x02;
					instr[10] = 0x0A;
					instr[11] = camidBytes[0];
					instr[12] = camidBytes[1];
					instr[13] = camidBytes[2];
					instr[14] = camidBytes[3];
					instr[15] = camidBytes[4];
					instr[16] = camidBytes[5];
					instr[17] = camidBytes[6];
					instr[18] = camidBytes[7];
					instr[19] = camidBytes[8];

					instr[20] = 0x0; //GSS_VAR_ADMUN
					instr[21] = 0x0E;
					instr[22] = (byte) (admun_length + 1); //variable length
					int CurrentIndex = 22;
					for (int count = 0; count < admunBytes.length; ++count) {
						instr[CurrentIndex + count + 1] = admunBytes[count];
					}

					CurrentIndex += admunBytes.length + 1; //GSS_VAR_ADMPWD
					instr[CurrentIndex] = 0x00;
					instr[CurrentIndex + 1] = 0x0F;
					instr[CurrentIndex + 2] = (byte) (admpwd_length + 1); //variable length
					for (int count = 0; count < admpwdBytes.length; ++count) {
						instr[CurrentIndex + count + 3] = admpwdBytes[count];
					}

					// The test record has type 0xB7 and length 4; its value is alarm_play
					// big-endian, so 1 is sent as 00 00 00 01.
					CurrentIndex += admpwdBytes.length + 3;
					int testalarm_length = 4;
					instr[CurrentIndex] = 0x00;
					instr[CurrentIndex + 1] = (byte) 0xB7; //GSS_VAR_TEST_ALARM
					instr[CurrentIndex + 2] = (byte) testalarm_length;
					byte[] alarm_playBytes = toByteArray(alarm_play);
					instr[CurrentIndex + 3] = alarm_playBytes[0];
					instr[CurrentIndex + 4] = alarm_playBytes[1];
					instr[CurrentIndex + 5] = alarm_playBytes[2];
					instr[CurrentIndex + 6] = alarm_playBytes[3];

					instr[CurrentIndex + 7] = (byte) 0xFE; //GSS_VAR_END
					if (needAddFixedIp) {
						instr = AppUtils.addFixedIp(false, instr, fixedIp);
					}
					try {
						InetAddress iaddr = InetAddress.getByName("127.0.0.1");
						int serverport = 6037;

						DatagramPacket sock_dp = new DatagramPacket(instr, instr.length, iaddr, serverport);
						try {
							sock.send(sock_dp);

							byte[] buf = new byte[1514];
							DatagramPacket respacket = new DatagramPacket(buf, 1514);
							sock.receive(respacket);
							sock.close();
							return respacket.getData();
						} catch (InterruptedIOException iioe) {
							Log.i(_TAG, "sock.receive timeout!!!");
						} catch (IOException ie) {
							Log.e(_TAG, "IOException, ie = " + ie.toString());
						}
					} catch (UnknownHostException uhe) {
						Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
					}

					sock.close();
				} catch (SocketException se) {
					Log.e(_TAG, "SocketException = " + se.toString());
					if (sock != null) {
						sock.close();
					}
				} finally {
					if (sock != null) {
						sock.close();
					}
				}

				return null;
		}

		/**
		 * On success the loading dialog stays up another 2 s and the screen remains open. On any
		 * failure the dialog is dismissed at once and the error dialog closes the screen.
		 */
		protected void onPostExecute(byte[] byteMsg) {
			int errId, reason;

			if (byteMsg == null) {
				dismissLoadingDialog();
				new MsgDialog(
						getActivity(),
						R.string.error,
						R.string.settings_updated_failed,
						false,
						R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								finish();
							}
						}).Show();
			} else {
				reason = parseReply(byteMsg);
				if (reason == 0) {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							dismissLoadingDialog();
						}
					}, 2000);
				} else {
					dismissLoadingDialog();
					if (reason == 4) {
						errId = R.string.settings_updated_failed;
					} else if (reason == 5) {
						errId = R.string.get_settings_failed;
					} else {
						errId = R.string.setsettings_set_video_settings_failed;
					}

					Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
					new MsgDialog(
							getActivity(),
							R.string.error,
							errId,
							false,
							R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									finish();
								}
							}).Show();
				}
			}
		}

		/**
		 * Requires message type 149. A type-1 record is skipped silently, and any type other than
		 * 1, 9, 10 and 40 is logged before being skipped.
		 */
		int parseReply(byte[] reply) {

			int offset, variable_len, total_length;

			if ((reply[0] != (byte) 0xAB) || (reply[1] != (byte) 0xCD)) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
										  reply[0], reply[1]));
				return -1;
			} else if (1 != reply[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect",
										  reply[4]));
				return -2;
			} else if (149 != Utility.toUnsigned(reply[5])) {
				Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_SPEAKER_SETTINGS_REP(%d)",
										  reply[5],
										  149));
				return -3;
			}
			total_length = (Utility.toUnsigned(reply[2]) << 8) + Utility.toUnsigned(reply[3]);
			int responseCode = 1;
			int failedReason = 1;
			int modelId = 0;

			offset = 6;
			while (offset < total_length) {
				variable_len = Utility.toUnsigned(reply[offset + 1]);
				switch (reply[offset]) {
					case 1:
						break;
					case 9: //response code
						responseCode = reply[offset + 2];
						break;
					case 10: //failed reason
						failedReason = reply[offset + 2];
						break;
					case 40: //model id
						modelId = reply[offset + 2];
						break;
					default:
						Log.e(_TAG, String.format("unknown variable 0x%x", reply[offset]));
						break;
				}
				offset = offset + variable_len + 2;
			}
			Log.d(_TAG, "Parse done!");
			if (responseCode == 0) {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
				return 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
										  responseCode, failedReason));
				return failedReason;
			}
		}

		/**
		 * Writes the int big-endian into four bytes, taking the low 8 bits on each pass. Because
		 * each step keeps only the low 8 bits, a negative input such as -1 still gives FF FF FF
		 * FF.
		 */
		public byte[] toByteArray(int a) {
			int i;

			byte[] b = new byte[4];
			for (i = 3; i > -1; i--) {
				b[i] = (new Integer(a & 0xFF)).byteValue();
				a = a >> 8;
			}
			return b;
		}
	}

	/**
	 * Unlike the other requests, this one is built with TLVArray and GSScMessage, with the
	 * editable settings nested inside one record.
	 */
	private class SetOtherSettingsScheduleSpeakerAlarmTask extends AsyncTask<String, Void, byte[]> {
		ArrayList send_cmd_data_array = new ArrayList();
		@Override
		protected void onPreExecute() {
			showLoadingDialog();
		}

		/**
		 * setSettings runs first so that newTriggerType and newSpeakerAlarmMode reflect the form;
		 * newspeakersen and newDoorbellVolume were already set by the spinner callbacks.
		 */
		@Override
		protected byte[] doInBackground(String... param) {
				String camID;

				setSettings();

				camID = param[0];
				byte[] loop_Bytes = {1, 0, 0, 0, 0};

				DatagramSocket sock = null;
				try {
					sock = new DatagramSocket();
				} catch (SocketException se) {
					Log.e(_TAG, "SocketException = " + se.toString());
					if (sock != null) {
						sock.close();
					}
					return null;
				}

				try {
					sock.setSoTimeout(20000);

					// Build the GSSc message
					TLVArray tlv = new TLVArray();
					// Types 1, 2, 14 and 15 are the same types the hand-built requests write as
					// raw bytes for the first record, camera id, account and password.
					tlv.add(new TLV(1, 0, TLV.VERSION.TWO));
					tlv.add(new TLV(2, camID, TLV.VERSION.TWO));
					tlv.add(new TLV(14, Admin_data[0], TLV.VERSION.TWO));
					tlv.add(new TLV(15, Admin_data[1], TLV.VERSION.TWO));
					tlv.add(new TLV(248, loop_Bytes, TLV.VERSION.TWO));

					TLVArray tlv2 = new TLVArray();
					// Z-Wave cameras always send trigger 4, whatever setSettings produced.
					if (1 == cd.support_zwave) {
						newTriggerType = 4;
					}
					// Trigger and loop count are always sent, with their types passed through
					// TlvGss2TlvType. Sound mode goes only when bit 2 of function_bits[3] is set,
					// and doorbell volume only for doorbell models, matching what onCreateView
					// showed.
					tlv2.add(new TLV(ByteArrayList.TlvGss2TlvType(181), newTriggerType, TLV.VERSION.TWO));
					tlv2.add(new TLV(ByteArrayList.TlvGss2TlvType(182), newspeakersen, TLV.VERSION.TWO));

					if (Utility.byteToBit(cd.function_bits[3]).get(2)) {
						tlv2.add(new TLV(122, newSpeakerAlarmMode, TLV.VERSION.TWO));
					}

					if (CameraUtils.isSupportDoorBell(cd.model_id)) {
						tlv2.add(new TLV(307, newDoorbellVolume, TLV.VERSION.TWO));
					}
					// The inner records are serialized and carried as the value of the type-249
					// record.
					tlv.add(new TLV(249, tlv2.toByteArray(), TLV.VERSION.TWO));

					// Here the fixed IP is added as its own type-11 record rather than through
					// AppUtils.addFixedIp.
					if (needAddFixedIp) {
						tlv.add(new TLV(11, fixedIp, TLV.VERSION.TWO));
					}

					// End of GSSc message
					tlv.add(new TLV(254, 0, TLV.VERSION.TWO));

					byte instr[] = new GSScMessage((byte) 0xFD, tlv).toByteArray();

					try {
						InetAddress iaddr = InetAddress.getByName("127.0.0.1");
						int serverport = 6037;

						DatagramPacket sock_dp = new DatagramPacket(instr, instr.length, iaddr, serverport);
						try {
							sock.send(sock_dp);

							byte[] buf = new byte[1514];
							DatagramPacket respacket = new DatagramPacket(buf, 1514);
							sock.receive(respacket);
							sock.close();
							return respacket.getData();
						} catch (InterruptedIOException iioe) {
							Log.i(_TAG, "sock.receive timeout!!!");
						} catch (IOException ie) {
							Log.e(_TAG, "IOException, ie = " + ie.toString());
						}
					} catch (UnknownHostException uhe) {
						Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
					}
					sock.close();
				} catch (SocketException se) {
					Log.e(_TAG, "SocketException = " + se.toString());
					if (sock != null) {
						sock.close();
					}
				} finally {
					if (sock != null) {
						sock.close();
					}
				}
				return null;
		}

		/**
		 * Success closes the screen at once. Any failure shows a dialog that closes it after OK;
		 * only reason 5 gets a different message.
		 */
		protected void onPostExecute(byte[] byteMsg) {
			int errId, reason;
			dismissLoadingDialog();

			if (byteMsg == null) {
				new MsgDialog(
						getActivity(),
						R.string.error,
						R.string.settings_updated_failed,
						false,
						R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								finish();
							}
						}).Show();
			} else {
				reason = parseReply(byteMsg);
				if (reason == 0) {
					finish();
				} else {
					if (reason == 4) {
						errId = R.string.settings_updated_failed;
					} else if (reason == 5) {
						errId = R.string.get_settings_failed;
					} else {
						errId = R.string.settings_updated_failed;
					}

					Log.e(_TAG, "Faield reason = " + reason + ". errId = " + errId);
					new MsgDialog(
							getActivity(),
							R.string.error,
							errId,
							false,
							R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									finish();
								}
							}).Show();
				}
			}
		}

		/**
		 * Accepts any message type, logs unknown record types, and returns 0 or failedReason as
		 * the other parsers do.
		 */
		int parseReply(byte[] reply) {

			int offset, variable_len, total_length;

			if ((reply[0] != (byte) 0xAB) || (reply[1] != (byte) 0xCD)) {
				Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
										  reply[0], reply[1]));
				return -1;
			} else if (1 != reply[4]) {
				Log.e(_TAG, String.format("message format version %d incorrect",
										  reply[4]));
				return -2;
			}
			Utility.toUnsigned(reply[5]);
			total_length = (Utility.toUnsigned(reply[2]) << 8) + Utility.toUnsigned(reply[3]);
			int responseCode = 1;
			int failedReason = 1;
			int modelId = 0;

			offset = 6;
			while (offset < total_length) {
				variable_len = Utility.toUnsigned(reply[offset + 1]);
				switch (reply[offset]) {
					case 1:
						break;
					case 9: //response code
						responseCode = reply[offset + 2];
						break;
					case 10: //failed reason
						failedReason = reply[offset + 2];
						break;
					case 40: //model id
						modelId = reply[offset + 2];
						break;
					default:
						Log.e(_TAG, String.format("unknown variable 0x%x", reply[offset]));
						break;
				}
				offset = offset + variable_len + 2;
			}
			Log.d(_TAG, "Parse done!");
			if (responseCode == 0) {
				Log.i(_TAG, String.format("Play success! modelID = %d", modelId));
				return 0;
			} else {
				Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",
										  responseCode, failedReason));
				return failedReason;
			}
		}

		public byte[] toByteArray(int a) {
			int i;

			byte[] b = new byte[4];
			for (i = 3; i > -1; i--) {
				b[i] = (new Integer(a & 0xFF)).byteValue();
				a = a >> 8;
			}
			return b;
		}

		/**
		 * Appends a record to send_cmd_data_array as boxed values: 0, the type, 0, then the length
		 * and the bytes. An empty msg becomes length 1 and a single 0. With flag set, a trailing 0
		 * is added and counted, so 3 bytes give 0, type, 0, 4, b0, b1, b2, 0. Without flag, the
		 * length is msg.length and no zero is added.
		 */
		public void addMsg(int tlv_type, byte[] msg, boolean flag) {
			send_cmd_data_array.add((Integer) 0);
			send_cmd_data_array.add(tlv_type);
			send_cmd_data_array.add((Integer) 0);
			if (0 == msg.length) {
				send_cmd_data_array.add(1);
				send_cmd_data_array.add((Integer) 0);
				return;
			}
			if (flag) {
				send_cmd_data_array.add(msg.length + 1);
				for (int index = 0; index < msg.length; index++)
					send_cmd_data_array.add(msg[index]);
				send_cmd_data_array.add((Integer) 0);
			} else {
				send_cmd_data_array.add(msg.length);
				for (int index = 0; index < msg.length; index++)
					send_cmd_data_array.add(msg[index]);
			}
			return;
		}
	}

	/**
	 * Registered during field initialization, before the fragment is created, as
	 * registerForActivityResult requires. A denied permission does nothing; the user has to press
	 * record again.
	 */
	private ActivityResultLauncher<String> requestPermissionLauncher =
			registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
				if (isGranted) {
					SpeakerRecordDialog dialog = new SpeakerRecordDialog(getActivity(), cd);
					dialog.create();
					dialog.show();
				}
			});

	/**
	 * A visible update button means unsaved changes, so the user is asked before leaving, and the
	 * dialog can't be cancelled. Yes starts the update task, whose success and failure paths both
	 * finish the screen. No finishes right away.
	 */
	private void backEvent() {
		if (update_bt != null && update_bt.getVisibility() == View.VISIBLE) {
			new AlertCustomDialog(getActivity()).setMessage(R.string.do_you_want_save).setPositiveButton(R.string.yes, (dialog, which) -> {
						if (cd != null) {
							new SetOtherSettingsScheduleSpeakerAlarmTask().execute(cd.camId);
						} else {
							Log.e(_TAG, "Error - CameraData is NULL");
						}
					}
			).setNegativeButton(R.string.no, (dialog, which) -> {
				finish();
			}).setCancelable(false).create().show();
		} else {
			finish();
		}
	}
}
