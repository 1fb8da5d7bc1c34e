package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.NightModeData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.TimeUnit;

/**
 * Relies on SVFragment for findViewById, startFragmentForResult, setResult, finish and the loading
 * dialog helpers. The fields below are written by the network callbacks and the UI listeners, and
 * the background bodies read them.
 */
public class VideoSettingsNightModeControlFragment extends SVFragment{
	
	private static final String _TAG = "NightModeControl";
	/**
	 * Id passed to createDialog for the login prompt; it is the only id that method handles, and
	 * any other id returns null.
	 */
	private static final int Authentication_dialog = 0;
    Bundle bundle;
    CameraData cd;
    ScrollView parnentLayout;
    TextView current_ui;
    TextView auto_ui;
    TextView schedule_ui;
    TextView manual_ui;
    TextView manual_control_ui;
    TextView ir_numbers_ui;
    TextView schedule_time_ui;
    Button update_bt;
    RadioButton auto_rb,schedule_rb,manual_rb,day_rb,night_rb;
    /**
     * Index 0 holds the account and index 1 the password. They start as the saved camera login,
     * are replaced by whatever the login dialog produces, and are sent with each set request.
     */
    String[] Admin_data = new String[2];
    Spinner led_number;
    /**
     * ir_mode_v is 0 for auto, 1 for schedule and 2 for manual. ir_manual_status_v is 0 for day
     * and 1 for night. ir_numbers_v is the spinner position from 0 to 2, and ir_numbers_suppoted_v
     * is 1 or 0. SetNightModeinfoTask sends these values exactly as they stand.
     */
    int ir_mode_v,
    	ir_manual_status_v,
    	ir_numbers_suppoted_v,
    	ir_numbers_v,
    	ir_numbers;
    /**
     * Panels switched by the mode radios: the schedule panel for mode 1, the manual panel for mode
     * 2, and the LED count row only when the camera reports support for it.
     */
    RelativeLayout schedule_rl, ir_supported_rl;
    LinearLayout manual_rl;
    TextView current_status,schedule_time;
    /**
     * Parsed night-mode reply. It is null until GetNightModeinfoTask finishes, and it is handed to
     * the schedule editor.
     */
    NightModeData nmd;
    /**
     * Shared instance whose camera list and database receive the login after a successful save.
     */
    ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Set only after show_get_info has populated the controls. Most listeners reveal the update
     * button only when this is true, so filling the form from the reply does not count as an edit.
     */
    boolean is_init_finish = false;  //init finish 
    /**
     * Schedule text built once in show_get_info from nmd, such as "07 : 05 ~ 18 : 30". It is put
     * back into schedule_time whenever the schedule radio is clicked.
     */
    String schedule_value;
    String night_mode_schedule_time;
    RelativeLayout schedule_value_rl;
    
    /**
     * Filled only when doUpdateEvent parses the schedule text with schedule mode checked;
     * otherwise they keep their last values, 0 at first, and are sent as they are.
     */
    int start_hour_v,
        start_min_v,
        end_hour_v,
        end_min_v;
    
    /**
     * Read per camera in onCreateView. When the stored option is above zero, GetNightModeinfoTask
     * passes its request through AppUtils.addFixedIp with fixedIp.
     */
    boolean needAddFixedIp = false;
    int fixedIp;
    
    /**
     * Feature flags and values learned from the fetch replies. They are only ever set to true or
     * to read values, never cleared, so support found by getCameraForceIRStatus survives the later
     * GetNightModeinfoTask. show_get_info displays them, and SetNightModeinfoTask and
     * setCameraForceIRStatus send them back.
     */
    private boolean hasSupportgetCameraForceIR;
    private boolean irStatus;
    private boolean supportDelayModeSwitch;
    private boolean delayModeSwitchStatus;
    /**
     * Delay for the day/night switch. A read value of 0 becomes 10, and before sending, the edit
     * text is parsed back into this field, falling back to 10 when the text is empty or not a
     * number.
     */
    private int setupDelayModeSwitchTime = 0 ;
    private boolean supportNightLightChoice;
    /**
     * 0 selects the IR LED and 1 the white light. The value is sent as nightLightChoice | 0x80,
     * and 1 turns on the 12 hour schedule limit in doUpdateEvent.
     */
    private int nightLightChoice = 0 ;

	/**
	 * The bundle must carry a serializable CameraData under "CameraData"; onCreateView reads it
	 * without a null check.
	 */
	public static VideoSettingsNightModeControlFragment newInstance(Bundle args) {
		VideoSettingsNightModeControlFragment f = new VideoSettingsNightModeControlFragment();
		f.setArguments(args);
		return f;
	}

    /**
     * super.onBackPressed runs right after backEvent, before the user has answered any save prompt
     * that backEvent shows.
     */
    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }
    
    /**
     * The scroll view stays invisible until show_get_info runs after a reply arrives, so no
     * control appears with unset values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.video_settings_night_mode, container, false);
        setSVFragmentView(fragmentView);
        setupCustomTextFont((ViewGroup)fragmentView.findViewById(R.id.relayout));

		parnentLayout = (ScrollView) findViewById(R.id.ScrollView01);
		parnentLayout.setVisibility(View.INVISIBLE);

		bundle = getArguments();
    	cd = (CameraData)bundle.getSerializable("CameraData");
        // A stored option above zero means requests to this camera need the fixed IP added.
        needAddFixedIp = AppUtils.getFixedIpfunOption(this.getActivity(), cd.camId) > 0;
        fixedIp = (int)AppUtils.getFixedIpfunIntValue(this.getActivity(), cd.camId);
        Admin_data[0] = cd.save_account;
        Admin_data[1] = cd.save_password;
        if (NewHomeListPage.Debug_only) {
           Log.i(_TAG,"save admin account === " + Admin_data[0]);	
           Log.i(_TAG,"camid === " + cd.camId);
        }
        
        // With the new encryption bit, GetNightModeinfoTask alone supplies every setting,
        // including the force-IR, delay switch and light choice fields. Otherwise
        // getCameraForceIRStatus first reads force-IR and delay values and starts
        // GetNightModeinfoTask only on success.
        if(CameraUtils.isSupportNewEncrypt(cd.function_bits)) {
            new GetNightModeinfoTask().execute(cd.camId);
        } else {
            getCameraForceIRStatus(cd.camId,cd.save_account,cd.save_password);
        }
        
        return fragmentView;
    }
    
    /**
     * Called only from GetNightModeinfoTask.onPostExecute after nmd is parsed and the feature
     * flags are set. It reads nmd without a null check, so it must not run earlier. Listeners are
     * attached before some views they use are looked up; this works because they fire only on
     * later clicks.
     */
    public void	show_get_info()
    {
    	parnentLayout.setVisibility(View.VISIBLE);
    	current_ui = (TextView) findViewById(R.id.current_status_lab);
		current_ui.setSelected(true);
		auto_ui = (TextView) findViewById(R.id.auto_txt);
		auto_ui.setSelected(true);
		schedule_ui = (TextView) findViewById(R.id.schedule_txt);
		schedule_ui.setSelected(true);
		manual_ui = (TextView) findViewById(R.id.manual_ui);
		manual_ui.setSelected(true);
		schedule_time_ui = (TextView) findViewById(R.id.schedule_time_txt);
		schedule_time_ui.setSelected(true);
		manual_control_ui = (TextView) findViewById(R.id.manual_night_txt);
		manual_control_ui.setSelected(true);
		ir_numbers_ui = (TextView) findViewById(R.id.ir_number_txt);
		ir_numbers_ui.setSelected(true);
		
		// The toggle starts at irStatus. Each change stores the new state and reveals the update
		// button, without checking is_init_finish.
		if (hasSupportgetCameraForceIR) {
		    findViewById(R.id.irOffLayout).setVisibility(View.VISIBLE);
		    ((ToggleButton)findViewById(R.id.tb_irOff)).setChecked(irStatus);
		    ((ToggleButton)findViewById(R.id.tb_irOff)).setOnCheckedChangeListener((compoundButton, b) -> {
                update_bt.setVisibility(View.VISIBLE);
                if (b) {
                    irStatus = true;
                } else {
                    irStatus = false;
                }
            });
		}

        // The delay text starts as setupDelayModeSwitchTime. Touching the field only reveals the
        // update button; the typed value is read back when saving.
        if (supportDelayModeSwitch) {
            EditText delayEditText = (EditText) findViewById(R.id.delayTimeEditText);
            delayEditText.setText(String.valueOf(setupDelayModeSwitchTime));
            delayEditText.setOnTouchListener(this::onUpdateTouch);
        }

        // show white light choice
        if (supportNightLightChoice) {
            findViewById(R.id.white_light_choice_layout).setVisibility(View.VISIBLE);
            RadioButton irLedRb = (RadioButton) findViewById(R.id.ir_led_rb);
            RadioButton whiteLightRb = (RadioButton) findViewById(R.id.white_light_rb);
            // A value other than 0 or 1 leaves both radios unchecked until the user picks one.
            switch(nightLightChoice) {
                case 0: {
                    irLedRb.setChecked(true);
                    whiteLightRb.setChecked(false);
                    break;
                }
                case 1: {
                    irLedRb.setChecked(false);
                    whiteLightRb.setChecked(true);
                    break;
                }
            }
            // Each click checks its own radio, clears the other and stores 0 or 1 in
            // nightLightChoice. The button appears only after initialisation.
            irLedRb.setOnClickListener(v -> {
                irLedRb.setChecked(true);
                whiteLightRb.setChecked(false);
                nightLightChoice = 0;

                if (is_init_finish) update_bt.setVisibility(View.VISIBLE);
            });
            whiteLightRb.setOnClickListener(v -> {
                irLedRb.setChecked(false);
                whiteLightRb.setChecked(true);
                nightLightChoice = 1;

                if (is_init_finish) update_bt.setVisibility(View.VISIBLE);
            });
        }

		// Cancel goes through backEvent, so pending edits trigger the save prompt.
		Button cancel_bt = (Button) findViewById(R.id.cancel_videoSettings);
		cancel_bt.setSelected(true);
		cancel_bt.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				backEvent();
			}
					
		});
		
		
		update_bt = (Button) findViewById(R.id.night_mode_update_button);
		update_bt.setSelected(true);
		// Hidden until a control changes. backEvent treats its visibility as the unsaved-changes
		// flag.
		update_bt.setVisibility(View.INVISIBLE);
		update_bt.setOnClickListener(v -> doUpdateEvent());
		
		
	    // Auto mode hides both panels and is the only mode that shows the delay switch row, when
	    // the camera supports it; schedule and manual hide that row again.
	    auto_rb = (RadioButton) findViewById(R.id.night_mode_auto_rb);
	    auto_rb.setOnClickListener(v -> {
			if(is_init_finish)	update_bt.setVisibility(View.VISIBLE);
			ir_mode_v = 0;
			schedule_rl.setVisibility(View.GONE);
			manual_rl.setVisibility(View.INVISIBLE);
			if(supportDelayModeSwitch) {
                findViewById(R.id.delayDayTimeRelayout).setVisibility(View.VISIBLE);
            }
		});
		
	    schedule_rb = (RadioButton) findViewById(R.id.night_mode_schedule_rb);
		schedule_rb.setOnClickListener(v -> {
			if(is_init_finish)	update_bt.setVisibility(View.VISIBLE);
			ir_mode_v = 1;
			schedule_rl.setVisibility(View.VISIBLE);
			manual_rl.setVisibility(View.INVISIBLE);
			// Resets the time text to the value fetched from the camera, replacing any time that
			// came back earlier from the schedule editor.
			schedule_time.setText(schedule_value);
            findViewById(R.id.delayDayTimeRelayout).setVisibility(View.GONE);
		});
		
	    manual_rb = (RadioButton) findViewById(R.id.night_mode_manual_rb);
		manual_rb.setOnClickListener(v -> {
			if(is_init_finish)	update_bt.setVisibility(View.VISIBLE);
			ir_mode_v = 2;
			schedule_rl.setVisibility(View.GONE);
			manual_rl.setVisibility(View.VISIBLE);
            findViewById(R.id.delayDayTimeRelayout).setVisibility(View.GONE);
		});
		
		night_rb = (RadioButton) findViewById(R.id.night_mode_night);
		night_rb.setOnClickListener(v -> {
			if(is_init_finish)	update_bt.setVisibility(View.VISIBLE);
			ir_manual_status_v = 1;
		});
		
		day_rb = (RadioButton) findViewById(R.id.night_mode_day);
		day_rb.setOnClickListener(v -> {
			if(is_init_finish)	update_bt.setVisibility(View.VISIBLE);
			ir_manual_status_v = 0;
		});
		schedule_value_rl = (RelativeLayout)findViewById(R.id.night_mode_value_relativeLayout);
		
		// Opens the schedule editor with nmd and the light type under request code 9;
		// onActivityResult reads the time text it returns.
		schedule_value_rl.setOnClickListener(v -> {
            Bundle b = new Bundle();
            b.putSerializable("NightModeData",nmd);
            b.putInt("nightLightType", nightLightChoice);
            startFragmentForResult(R.id.rightFrameLayout,
                    VideoSettingsNightModeScheduleingsTimeFragment.newInstance(b), 
                    9);
        });
		
		led_number = (Spinner)findViewById(R.id.ir_number_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				getActivity(), R.array.number_ir_leds, R.layout.room_spinner_item);
		adapter.setDropDownViewResource(R.layout.spinner_layout);
		led_number.setAdapter(adapter);
		led_number.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// position is compared with ir_numbers_v before the switch updates it, so
				// reselecting the current count does not reveal the button. This covers the
				// selection that show_get_info makes before is_init_finish turns true. Positions
				// above 2 leave ir_numbers_v unchanged.
				if(is_init_finish && position != ir_numbers_v)	update_bt.setVisibility(View.VISIBLE);
				switch(position){
				case 0:
					ir_numbers_v = 0;
					break;
				case 1:
					ir_numbers_v = 1;
					break;
				case 2:
					ir_numbers_v = 2;
					break;
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		Log.i(_TAG,"ir_numbers_v = " + ir_numbers_v);
		// These lookups must stay above the mode switch below, which uses them right away; the
		// radio listeners above use them only on later clicks.
		schedule_rl = (RelativeLayout)findViewById(R.id.schedule_relativeLayout);
		manual_rl = (LinearLayout)findViewById(R.id.manual_relativeLayout);
		ir_supported_rl = (RelativeLayout)findViewById(R.id.ir_numbers_relativeLayout);
		
		current_status = (TextView)findViewById(R.id.current_status_value);
		schedule_time = (TextView)findViewById(R.id.night_mode_shcedule_time);
		
		// Each part is zero-padded to two digits. A start of 7:05 and an end of 18:30 give "07 :
		// 05 ~ 18 : 30"; doUpdateEvent later keeps only the digits and depends on this layout.
		int ir_start_hour_v = nmd.ir_start_hour_time;
		int ir_start_min_v = nmd.ir_start_min_time;
		int ir_end_hour_v = nmd.ir_end_hour_time;
		int ir_end_min_v = nmd.ir_end_min_time;
		String type1 = (ir_start_hour_v < 10) ? "0" + ir_start_hour_v : String.valueOf(ir_start_hour_v);
		String type2 = (ir_start_min_v < 10) ? "0" + ir_start_min_v : String.valueOf(ir_start_min_v);
		String type3 = (ir_end_hour_v < 10) ? "0" + ir_end_hour_v : String.valueOf(ir_end_hour_v);
		String type4 = (ir_end_min_v < 10) ? "0" + ir_end_min_v : String.valueOf(ir_end_min_v);
		schedule_value = type1 + " : " + type2 + " ~ " + type3 + " : " + type4; 
		
		// 0 is auto, 1 is schedule and 2 is manual; any other value checks no mode radio. In
		// manual mode a status of 0 checks day and any other value checks night.
		switch(nmd.ir_mode){
		case 0:
			manual_rl.setVisibility(View.INVISIBLE);
			schedule_rl.setVisibility(View.INVISIBLE);
			auto_rb.setChecked(true);
			break;
		case 1:
			manual_rl.setVisibility(View.INVISIBLE);
			schedule_rb.setChecked(true);
			schedule_time.setText(schedule_value);
			break;
		case 2:
			schedule_rl.setVisibility(View.GONE);
			manual_rb.setChecked(true);
			if(nmd.ir_manual_status == 0)
				day_rb.setChecked(true);
			else
				night_rb.setChecked(true);
			break;
		}
		
		// 1 shows night and any other value shows day.
		if(nmd.ir_current_status == 1){
			current_status.setText(R.string.night);
		}
		else{
			current_status.setText(R.string.day);
		}
		
		// Only when support is reported is the LED count taken from nmd and selected. Otherwise
		// ir_numbers_v keeps its default of 0 and ir_numbers_suppoted_v is sent as 0.
		if(nmd.ir_numbers_supported == 1 ){
			ir_supported_rl.setVisibility(View.VISIBLE);
			ir_numbers_suppoted_v = 1;
			ir_numbers = nmd.ir_numbers;
			ir_numbers_v = ir_numbers;
			led_number.setSelection(ir_numbers);
		}
		else{
			ir_supported_rl.setVisibility(View.GONE);
			ir_numbers_suppoted_v = 0 ;
		}
    }

    /**
     * Marks the form as changed, stores the switch state, and lets the delay text be edited only
     * while the switch is on.
     */
    private void onDelayModeSwitchChecked(CompoundButton buttonView, boolean isChecked) {
        update_bt.setVisibility(View.VISIBLE);
        delayModeSwitchStatus = isChecked;
        EditText editText = (EditText) findViewById(R.id.delayTimeEditText);
        editText.setEnabled(delayModeSwitchStatus);
    }


   
    /**
     * Returning false passes the touch on to the EditText, so it still gains focus and takes
     * input; the only extra effect is revealing the update button.
     */
    private boolean onUpdateTouch(View v, MotionEvent me) {
        update_bt.setVisibility(View.VISIBLE);
        return false;
    }

    // white light schedule only supports up to 12 hours
    private boolean checkOver12Hours(String startTime, String endTime) {
        // Both times are placed on today's date so that their gap can be measured in minutes. For
        // 20:00 to 09:00 the end moves to the next day, giving 780 minutes, so the method returns
        // true. 20:00 to 08:00 is exactly 720 and returns false. Equal times give 0.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
        LocalDateTime date = LocalDateTime.now();
        int day = date.getDayOfMonth();
        int month = date.getMonthValue();
        int year = date.getYear();

        // The strings must be in HH:mm form, such as "07:05"; "7:05" or an hour above 23 makes
        // parse throw.
        LocalTime s = LocalTime.parse(startTime, formatter);
        LocalTime e = LocalTime.parse(endTime, formatter);
        LocalDateTime s1, e1;
        if (e.isBefore(s)) {
            // end time is on the next day
            s1 = LocalDateTime.of(year, month, day, s.getHour(), s.getMinute());
            e1 = LocalDateTime.of(year, month, day, e.getHour(), e.getMinute()).plusDays(1);
        } else {
            // both times are on the same day
            s1 = LocalDateTime.of(year, month, day, s.getHour(), s.getMinute());
            e1 = LocalDateTime.of(year, month, day, e.getHour(), e.getMinute());
        }
        if (s1.until(e1, ChronoUnit.MINUTES) > 12 * 60) {
            return true;
        }
        return false;
    }

    /**
     * Reads the checked radios back into the mode fields and parses the schedule when schedule
     * mode is checked. It then sends with SetNightModeinfoTask, or first asks for a login when no
     * account is held. It returns without sending when a white light schedule is longer than 12
     * hours.
     */
    private void doUpdateEvent(){
    	 if(auto_rb.isChecked())			
    		ir_mode_v = 0;
				
		if(schedule_rb.isChecked()){
		    //parsing the time
		    String stime = (String) schedule_time.getText();
	        // Keeps only the digits, so "07 : 05 ~ 18 : 30" becomes "07051830" and yields 7, 5, 18
	        // and 30. The substrings assume exactly this eight-digit, zero-padded form; fewer
	        // digits make substring throw.
	        String time = "";
	        //acquisition of numbers
	        for(int i=0;i<stime.length();i++)
	        {
	            char c=stime.charAt(i);
	            if(c<'0'||c>'9') continue;
	            System.out.println(stime.charAt(i));
	            time = time + String.valueOf(stime.charAt(i));
	        }
	        start_hour_v = Integer.valueOf(time.substring(0,2));
	        start_min_v = Integer.valueOf(time.substring(2,4));
	        end_hour_v = Integer.valueOf(time.substring(4,6));
	        end_min_v = Integer.valueOf(time.substring(6,8));

	        // Rebuilds HH:mm strings from the same digits for checkOver12Hours, such as "07:05"
	        // and "18:30".
	        String start = String.format("%s:%s", time.substring(0,2), time.substring(2,4));
	        String end = String.format("%s:%s", time.substring(4,6), time.substring(6,8));

            // Only the white light choice is limited. The error dialog leaves the form open, and
            // nothing is sent.
            if (nightLightChoice == 1 && checkOver12Hours(start, end)) {
                new AlertCustomDialog(getActivity())
                        .setTitle(R.string.error)
                        .setMessage(R.string.white_light_schedule_time_error)
                        .setPositiveButton(R.string.ok, null)
                        .create()
                        .show();
                return;
            }
            ir_mode_v = 1;
		}
		
		// The manual status is taken from the day and night radios in every mode, so their state
		// is always sent.
		if(manual_rb.isChecked())
			ir_mode_v = 2;
		if(night_rb.isChecked())
			ir_manual_status_v = 1;
		if(day_rb.isChecked())
			ir_manual_status_v = 0;
		 
		 // A null or empty account means no login is held. The keyboard is forced up and the login
		 // dialog collects one, and its OK button starts the same task.
		 if (! (Admin_data[0] == null || Admin_data[0].equals(""))) {//admin account
			 new SetNightModeinfoTask().execute(cd.camId);
			 Log.i(_TAG,"Admin_data[0] not null ");
		 } else {
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        	createDialog(Authentication_dialog).show();
		 }
    }

    /**
     * A visible update button means there are unsaved edits. Yes saves through doUpdateEvent,
     * whose success path finishes the fragment; No finishes without sending.
     */
    private void backEvent() {
        if (update_bt != null && update_bt.getVisibility() == View.VISIBLE) {
			AlertCustomDialog dialog = new AlertCustomDialog(getActivity())
					.setMessage(R.string.do_you_want_save)
					.setPositiveButton(R.string.yes, (dialogInterface, i) -> doUpdateEvent())
					.setNegativeButton(R.string.no, (dialogInterface, i) -> finish())
					.setCancelable(false);
			dialog.create().show();
        } else {
            finish();
        }
    }

    /**
     * Request code 9 comes from the schedule editor. The update button appears only when the
     * returned text differs from the text shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent theIntent){
    	if(requestCode == 9 
    			&& resultCode == Activity.RESULT_OK) {
    		night_mode_schedule_time = theIntent.getStringExtra("night_mode_time_show");
    		if(!schedule_time.getText().toString().equals(night_mode_schedule_time)){
    			update_bt.setVisibility(View.VISIBLE);
    		}
    		schedule_time.setText(night_mode_schedule_time);
    	}
    }

    /**
     * Builds the dialog but does not show it; callers call show. OK passes both fields through
     * AESUtils.encryptDecryptString into Admin_data and then hides the keyboard. Cancel finishes
     * the fragment.
     */
    private AlertCustomDialog createDialog(int id) {
        AlertCustomDialog dialogDetails = null;

        switch (id) {
            case Authentication_dialog: {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View view = inflater.inflate(R.layout.authentication_dialog, null);
                final EditText username = (EditText) view.findViewById(R.id.username_edit);
                final EditText password = (EditText) view.findViewById(R.id.password_edit);
                dialogDetails = new AlertCustomDialog(getActivity())
                    .setTitle(R.string.authentication)
                    .setView(view)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                        String temp0 = AESUtils.encryptDecryptString(username.getText().toString().getBytes());
                        Admin_data[0] = temp0;
                        String temp1 = AESUtils.encryptDecryptString(password.getText().toString().getBytes());
                        Admin_data[1] = temp1;

                        // A non-empty account starts the set request. An empty one shows an error
                        // whose OK rebuilds and reopens this dialog.
                        if (cd != null && !(Admin_data[0] == null || Admin_data[0].equals(""))) {
                            new SetNightModeinfoTask().execute(cd.camId);
                        }
                        else if(cd == null){
                        	Log.e(_TAG,"Error - CameraData is NULL");
                        }
                        else{
                        	new MsgDialog(getActivity(), R.string.error, R.string.authnotnull,
                            		false, R.string.ok, (dialogInterface1, i1) -> createDialog(Authentication_dialog).show()).Show();
                        }
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(username.getWindowToken(), 0);
                    })
                    .setNegativeButton(R.string.cancel, (dialogInterface, i) ->
						finish())
					.overrideCustomCancelListener(dialog -> ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(username.getWindowToken(), 0))
					.create();
                break;
            }
        }
        return dialogDetails;
    }
    
    /**
     * Sends the edited settings as one set request and handles the reply. Per AsyncTask,
     * onPreExecute and onPostExecute run on the main thread around doInBackground. The fields read
     * in the background are all set on the main thread before execute is called.
     */
    private class SetNightModeinfoTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
            // The delay text is parsed here on the main thread, before the background send, so
            // doInBackground does not touch views. Empty or non-numeric text sends 10.
            if (supportDelayModeSwitch) {
                EditText editText = (EditText) findViewById(R.id.delayTimeEditText);
                String text = editText.getText().toString();
                if (!text.isEmpty()) {
                    try {
                        setupDelayModeSwitchTime = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        setupDelayModeSwitchTime = 10;
                        e.printStackTrace();
                    }
                } else {
                    setupDelayModeSwitchTime = 10;
                }
            }

            // Dismissed at the start of onPostExecute, whatever the outcome.
            showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params) {
        	byte[] receiveData;
            byte[] setData;
            String camid = params[0];
            DatagramSocket clientSocket = null;
            try {
				clientSocket = new DatagramSocket();
                // When no reply comes within 10 seconds, receive throws SocketTimeoutException, a
                // subclass of InterruptedIOException. The task then returns null, which
                // onPostExecute reports as a failed update.
                clientSocket.setSoTimeout(10000);
                byte[] camId_data = camid.getBytes();
                // Both callers start this task only when Admin_data[0] is non-empty.
                byte[] user = Admin_data[0].getBytes();
                byte[] pwd = Admin_data[1].getBytes();
                int user_len = user.length;
                int pwd_len = pwd.length;

                // Force IR off function
                int forceIrOff = 0;
                if (hasSupportgetCameraForceIR) {
                    // irStatus true sends 129 (0x81) and false sends 128 (0x80). 0 is sent when
                    // the camera has no such field. GetNightModeinfoTask reads irStatus as true
                    // only when both 0x81 bits are set.
                    forceIrOff = irStatus ? 129 : 128;
                }
                // Delay Day/Night Mode Switch
                int delayMode = 0;
                if (supportDelayModeSwitch) {
                    // Packs the delay setting into one byte. The low six bits hold the delay time,
                    // 0x80 is always set, and 0x40 is added when the switch is off. This is the
                    // same layout GetNightModeinfoTask decodes. For a delay of 15, enabled gives
                    // 0x8F (143) and disabled gives 0xCF (207). The time is held within 0 to 63,
                    // so it cannot overwrite the flag bits.
                    delayMode = Math.min(Math.max(setupDelayModeSwitchTime, 0), 0x3f) |
                            (delayModeSwitchStatus ? 0x80 : 0xC0);
                }
                // The schedule fields are whatever doUpdateEvent last parsed. The light choice
                // goes out with 0x80 set, so 0 becomes 128 and 1 becomes 129.
                setData = CameraRequestDataFactory.setNightModeRequest(cd.camId,
                        Admin_data[0], Admin_data[1], ir_mode_v,
                        start_hour_v,start_min_v,end_hour_v,end_min_v,ir_manual_status_v,ir_numbers_suppoted_v,
                        ir_numbers_v, forceIrOff, delayMode, nightLightChoice | 0x80);

                String serverip="127.0.0.1";
                InetAddress host = InetAddress.getByName(serverip);
    			DatagramPacket sendPacket = new DatagramPacket(setData, setData.length, host, 6037);
    			try {
			        clientSocket.send(sendPacket); // send localhost
                    // A reply longer than 1514 bytes is cut to that length. The whole buffer, not
                    // only the bytes received, is returned for parseReply.
                    receiveData = new byte[1514]; // receive
			        DatagramPacket receivePacket = new DatagramPacket(receiveData, 1514);
			        clientSocket.receive(receivePacket);
			        return receiveData;
    			} catch (InterruptedIOException e){
				    Log.i(_TAG, "sock.receive timeout!!!");
			    } catch (IOException ie) {
				    Log.e(_TAG, "IOException, ie = " + ie.toString());
			    }
			} catch (SocketException e) {
				Log.e(_TAG, "SocketException = " + e.toString());
			} catch (UnknownHostException uhe) {
				Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
			} finally {
				// The socket is closed on every path, including the error paths that fall through
				// to return null.
				if (clientSocket != null) {
					clientSocket.close();
				}
			}
            return null;
        }

        @Override
        protected void onPostExecute(byte[] resultBytes) {
        	dismissLoadingDialog();
        	// A missing reply shows an error whose OK finishes the fragment.
        	if(resultBytes == null){
        		int errId = R.string.settings_updated_failed;
        		new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, 
        						(dialogInterface, i) -> finish()).Show();
        	}
            else{
            	int result = parseReply(resultBytes);
            	if (result == 0) {
            		// save_admin 1 means the login is kept. The account and password used for this
            		// request go into the shared camera list and into the Realm CameraInfo row
            		// with the same camId. That Realm instance is opened and closed here on the
            		// main thread.
            		if (cd.save_admin == 1) {
            			cd.save_account = Admin_data[0];
            			cd.save_password = Admin_data[1];
                        shareData.updateCamera2DB(cd.camId, cd);
                        Realm myRealm = Realm.getDefaultInstance();
                        myRealm.executeTransaction(realm1 -> {
                            CameraInfo camera = realm1.where(CameraInfo.class).equalTo("camId", cd.camId).findFirst();
                            if (camera != null) {
                                camera.setSave_account(cd.save_account);
                                camera.setSave_password(cd.save_password);
                            }
                        });
                        myRealm.close();
            		}

            		// By Java precedence this reads (!force && !delay) || newEncrypt. Cameras with
            		// neither extra setting, or with the new encryption bit, are done after this
            		// reply and return CameraData with RESULT_OK. The rest still need
            		// setCameraForceIRStatus to send the force-IR and delay values.
            		if(!hasSupportgetCameraForceIR && !supportDelayModeSwitch
                            || CameraUtils.isSupportNewEncrypt(cd.function_bits)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CameraData", cd);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                        return;
                    }

                    // Parses the delay text the same way as onPreExecute, so that the follow-up
                    // request sends the same value.
                    if (supportDelayModeSwitch) {
                        EditText editText = (EditText) findViewById(R.id.delayTimeEditText);
                        String text = editText.getText().toString();
                        if (!text.isEmpty()) {
                            try {
                                setupDelayModeSwitchTime = Integer.parseInt(text);
                            } catch (NumberFormatException e) {
                                setupDelayModeSwitchTime = 10;
                                e.printStackTrace();
                            }
                        } else {
                            setupDelayModeSwitchTime = 10;
                        }
                    }
                    setCameraForceIRStatus(cd.camId,
                            Admin_data[0], Admin_data[1], irStatus);
				}
				else{
					int errId;
					// Reason 26 is shown as a login error and reopens the login dialog for another
					// try. Any other reason shows a general failure whose OK finishes the
					// fragment.
					errId = (result == 26) ? R.string.usernameerror : R.string.settings_updated_failed;
            		Log.e(_TAG,"Faield reason = " + result + ". errId = " + errId);
                    if(result == 26)
                    	new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, 
                    			(dialogInterface, i) -> createDialog(Authentication_dialog).show()).Show();
                    else{
                    	new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, 
                    			(dialogInterface, i) -> finish()).Show();
                    }	
				}
            }
        }
        /**
         * Checks the magic bytes 0xAB 0xCD, version 1 at byte 4 and type 42 at byte 5, returning
         * -1, -2 or -3 on a mismatch. It then walks records from byte 6, each made of a type byte,
         * an unsigned length byte and that many value bytes. Only the first value byte of types 9,
         * 40 and 10 is read.
         */
        int parseReply(byte[] pkt)
        {
        	if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
    			Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",pkt[0], pkt[1]));
    			return -1;
    		}
    		if (1 != pkt[4]) {
    			Log.e(_TAG,String.format("message format version %d incorrect", pkt[4]));
    			return -2;
    		}

    		if (42 != pkt[5]) {
    			Log.e(_TAG, String.format("message type %d isn't GSS_MSG_SET_IR_SETTINGS_REP(%d)", pkt[5], 42));
    			return -3;
    		}

    		// lenProv counts the bytes after the first four, so records run up to lenProv + 4.
    		int lenProv = ((pkt[2] & 0xFF) << 8) + (pkt[3] & 0xFF);

    		int index = 6;

    		// These defaults of 1 mean that a reply without a response code record fails,
    		// returning reason 1 unless a reason record is present.
    		int responseCode = 1;
    		int failedReason = 1;
    		int modelID = 0;

    		// With a length field of 0x0010 (16), records are read while index is below 20. A type
    		// 9 record of length 1 at index 6 moves index to 9.
    		while (index < lenProv + 4) {
    			switch (pkt[index]) {
    			case 9: // response code
    				responseCode = pkt[index + 2];
                    break;
    			case 40: // model id
    				modelID = pkt[index + 2];
    				break;
    			case 10: // failed reason
    				failedReason = pkt[index + 2];
                    break;
    			 default:
            	     break;
                 }
                // The length byte is made unsigned, so lengths above 127 still move index forward.
                index =index + 2 + Utility.toUnsigned(pkt[index+1]);
            }

    		Log.d(_TAG, "Parse done!");
    		if (responseCode == 0) {
    			// When the login is kept, every camDataArrayList entry with this camId is replaced
    			// by cd. onPostExecute then writes the same login to the database.
    			if (cd.save_admin == 1) {
	    			cd.save_account = Admin_data[0];
	    			cd.save_password = Admin_data[1];
	    			int size = shareData.camDataArrayList.size();
	    			for(int i = 0 ; i < size ; i++){
	    				if(cd.camId.equals(shareData.camDataArrayList.get(i).camId))
	    					shareData.camDataArrayList.set(i,cd);
	    			}
    			}
	    			Log.i(_TAG,String.format("Play success! modelID = %d",modelID));
	    			return 0;
            }
    		else {
    			Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",responseCode, failedReason));
    			return failedReason;
    		}
        }
        /**
         * Big-endian four-byte form, built from the last byte backwards. 0x01020304 gives {1, 2,
         * 3, 4}, and -1 gives four 0xFF bytes, because each step keeps only the low eight bits.
         */
        public byte[] toByteArray(int number) {
            byte[] bytes = new byte[4];

            for (int i = bytes.length - 1; i > -1; i--) {
                Integer byteInt = number & 0xFF;
                bytes[i] = byteInt.byteValue();
    			number >>= 8;
            }
            return bytes;
        }
    }
    
    /**
     * Fetches the camera's night-mode record. Any reply is parsed into nmd and builds the form; a
     * missing reply shows an error whose OK finishes the fragment.
     */
    private class GetNightModeinfoTask extends AsyncTask<String, Void, byte[]> {
        @Override
        protected void onPreExecute() {
        	showLoadingDialog();
        }

        @Override
        protected byte[] doInBackground(String... params) {
            byte[] data;
            String camid = params[0];
            DatagramSocket clientSocket = null;
            try {
				clientSocket = new DatagramSocket();
                clientSocket.setSoTimeout(10000);
                byte[] camId_data = camid.getBytes();
                // Request layout: magic 0xAB 0xCD, length 0x0012, version 1 and type 39, then a
                // type 1 record of length 1 and a type 2 record of length 10. The type 2 record
                // holds the first nine camid bytes and a zero, and a final 0xFE byte follows. That
                // makes 22 bytes, 18 after the first four, matching the length field. camid must
                // be at least nine bytes, or indexing it throws.
                data = new byte[]{(byte) 0xAB, (byte) 0xCD,
                        //MSG_LEN
                        (byte) 0x00, (byte) 0x12,
                        //version 1byte
                        1,
                        //MSG_TYPE 1byte
                        39,
                        1,
                        // length
                        1,
                        //  sequential number
                        1,
                        2,
                        //length
                        10,
                        //CAM_ID
                        camId_data[0], camId_data[1], camId_data[2], camId_data[3], camId_data[4], camId_data[5], camId_data[6], camId_data[7], camId_data[8],
                        0x00,
                        (byte)0xfe,};

                // Adds the fixed IP only for cameras whose stored option asked for it in
                // onCreateView.
                if (needAddFixedIp) {
                    data = AppUtils.addFixedIp(false, data, fixedIp);
                }

                String serverip="127.0.0.1";
                InetAddress host = InetAddress.getByName(serverip);
    			DatagramPacket sendPacket = new DatagramPacket(data, data.length, host, 6037);
    			try {
			        clientSocket.send(sendPacket); // send localhost
                    byte[] receiveData = new byte[1514]; // receive
			        DatagramPacket receivePacket = new DatagramPacket(receiveData, 1514);
			        clientSocket.receive(receivePacket);
			        return receiveData;
    			} catch (InterruptedIOException e){
				    Log.i(_TAG, "sock.receive timeout!!!");
			    } catch (IOException ie) {
				    Log.e(_TAG, "IOException, ie = " + ie.toString());
			    }
			} catch (SocketException e) {
				Log.e(_TAG, "SocketException = " + e.toString());
			} catch (UnknownHostException uhe) {
				Log.e(_TAG, "UnknownHostException, uhe = " + uhe.toString());
			} finally {
				if (clientSocket != null) {
					clientSocket.close();
				}
			}
            return null;
        }

        @Override
        protected void onPostExecute(byte[] resultBytes) {
    		dismissLoadingDialog();
    		// If the fragment is no longer visible when the reply arrives, the result is dropped
    		// and the form is never built.
    		if (isVisible() == false)
                return;

        	if(resultBytes == null){
        		int errId = R.string.get_settings_failed;
        		new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok,
        				(dialogInterface, i) -> finish()).Show();
        	}
            else{
            	int result = parseReply(resultBytes);
            	// A non-zero reason only selects and logs a message id; no dialog is shown, and
            	// the reply is still parsed and displayed.
            	if (result != 0) {
            		int errId;
            		errId = (result == 4) ? R.string.settings_updated_failed :
            				(result == 5) ? R.string.get_settings_failed : (result == 26) ? R.string.usernameerror : R.string.getsettings_get_Other_settings_failed;
                    Log.e(_TAG,"Faield reason = " + result + ". errId = " + errId);
				}
            	nmd = new NightModeData();
            	nmd.Parse(resultBytes);

				// get ir control type
				if (nmd.forceIROff != 0) {
				    // A non-zero forceIROff means the camera reports the field. irStatus is true
				    // only when both 0x81 bits are set, so 129 gives true and 128 gives false.
				    hasSupportgetCameraForceIR = true;
					if ((nmd.forceIROff & 0x81) == 0x81) {
						irStatus = true;
					} else {
						irStatus = false;
					}
				}

				// get delay day/night switch
				if (nmd.delayDayNight >= 0) {
                    // A negative delayDayNight means the field is absent. The 0x40 bit set means
                    // switching is off, and the low six bits hold the delay. 0x85 gives on with 5;
                    // 0xC0 gives off with 0, which becomes 10.
                    supportDelayModeSwitch = true;
                    delayModeSwitchStatus = (nmd.delayDayNight & 0x40) != 0x40;
                    setupDelayModeSwitchTime = nmd.delayDayNight & 0x3f;
                    if (setupDelayModeSwitchTime == 0) {
                        setupDelayModeSwitchTime = 10; // default value 10
                    }
                }

                // get white light choice
                if (nmd.night_light_type >= 0) {
                    // A negative night_light_type means the camera offers no light choice, and the
                    // radios stay hidden.
                    supportNightLightChoice = true;
                    nightLightChoice = nmd.night_light_type;
                }

            	// The flags must be set before show_get_info, which reads them to choose the
            	// visible rows. is_init_finish is set afterwards, so setting up the form does not
            	// count as an edit.
            	show_get_info();
            	is_init_finish = true;
            }
        }
        /**
         * Makes the same magic and version checks as SetNightModeinfoTask.parseReply but expects
         * type 40. It walks records while index is below lenProv itself rather than lenProv + 4,
         * and returns 0 only when response code 0 was read.
         */
        int parseReply(byte[] pkt)
        {
        	if ((pkt[0] != (byte) 0xAB) || (pkt[1] != (byte) 0xCD)) {
    			Log.e(_TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",pkt[0], pkt[1]));
    			return -1;
    		}
    		if (1 != pkt[4]) {
    			Log.e(_TAG,String.format("message format version %d incorrect", pkt[4]));
    			return -2;
    		}

    		if (40 != pkt[5]) {
    			Log.e(_TAG, String.format("message type %d isn't GSS_MSG_GET_ADMIN_LOGIN_INFO_REP(%d)", pkt[5], 125));
    			return -3;
    		}

    		int lenProv = ((pkt[2] & 0xFF) << 8) + (pkt[3] & 0xFF);

    		int index = 6;

    		int responseCode = 1;
    		int failedReason = 1;
    		int modelID = 0;

    		while (index < lenProv) {
    			switch (pkt[index]) {
    			case 9: // response code
    				responseCode = pkt[index + 2];
                    break;
    			case 40: // model id
    				modelID = pkt[index + 2];
    				break;
    			case 10: // failed reason
    				failedReason = pkt[index + 2];
                    break;
    			 default:
            }
                index =index + 2 + Utility.toUnsigned(pkt[index+1]);
            }

    		Log.d(_TAG, "Parse done!");
    		if (responseCode == 0) {
    			Log.i(_TAG,String.format("Play success! modelID = %d",modelID));
    			return 0;
            }
    		else {
    			Log.e(_TAG, String.format("responseCode = %d, failedReason = %d",responseCode, failedReason));
    			return failedReason;
    		}
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Force IR off function
    public void getCameraForceIRStatus(String camId,String account,String password){
        // Sends the force-IR status query with the given login on an IO thread and handles the
        // reply on the main thread. A zero fail reason sets flags and values from the reply and
        // starts GetNightModeinfoTask. A non-zero reason, an IO error or the 20 second Rx timeout
        // shows an error whose OK finishes the fragment.
        Observable.create(emitter -> {
            DatagramSocket clientSocket = null;
            try {
                clientSocket = new DatagramSocket();
            } catch (SocketException e) {
                e.printStackTrace();
            }
            // with the saved admin login, as setCameraForceIRStatus sends it (the camera checks it)
            byte[] data = CameraRequestDataFactory.getCameraForceIRStatus(camId, account, password);
            DatagramPacket udpPacket = new DatagramPacket(data,data.length, InetAddress.getLocalHost(),6037);
            clientSocket.send(udpPacket);
            LogUtils.e(_TAG, "getCameraForceIRStatus GOGOGO ~ !!");

            byte[] receiveData = new byte[1024];
            try {
                // The 50 second socket timeout is longer than the 20 second Rx timeout below, so a
                // silent service ends through the Rx TimeoutException in the error handler, not
                // here.
                clientSocket.setSoTimeout(50000);
                DatagramPacket receivePacket = new DatagramPacket(receiveData,receiveData.length);
                clientSocket.receive(receivePacket);
                // The reply buffer goes to CameraFailReasonParseData, which supplies failReason
                // and the parsed message that the handler reads.
                emitter.onNext(new CameraFailReasonParseData(receiveData));
            } catch (IOException e) {
                if (!emitter.isDisposed()) emitter.onError(e);
            } finally {
                if (clientSocket != null)
                    clientSocket.close();
                // onComplete follows onNext or onError from the finally block; after onError, Rx
                // ignores it.
                emitter.onComplete();
            }
        })
        .subscribeOn(Schedulers.io())
        .timeout(20, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            o -> {
                CameraFailReasonParseData cfrpd = (CameraFailReasonParseData) o;
                if(cfrpd.failReason == 0) {
                    LogUtils.e(_TAG, "getCameraForceIRStatus success ");
                    for (TLV tlv : cfrpd.GSScMessage.getTlvs()) {
                        // Only the first TLV of type 249 is read. Its buffer is a version-two TLV
                        // array, and break stops after it. Type 320 carries the force-IR state,
                        // 335 the delay switch and 336 the delay time, each read as a four-byte
                        // big-endian int by ByteBuffer.
                        if (tlv.getType() == 249) {
                            for (TLV child : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
                                if (child.getType() == 320) {
                                    hasSupportgetCameraForceIR = true;
                                    ByteBuffer bBuffer = ByteBuffer.wrap(child.getBuffer());
                                    int isOn = bBuffer.getInt();
                                    if (isOn == 0) {
                                        irStatus = false;
                                    } else {
                                        irStatus = true;
                                    }
                                } else if (child.getType() == 335) {
                                    // A value of 0 sets delayModeSwitchStatus to true, and any
                                    // other value sets it to false.
                                    supportDelayModeSwitch = true;
                                    ByteBuffer bBuffer = ByteBuffer.wrap(child.getBuffer());
                                    int isOn = bBuffer.getInt();
                                    if (isOn == 0) {
                                        delayModeSwitchStatus = true;
                                    } else {
                                        delayModeSwitchStatus = false;
                                    }
                                } else if (child.getType() == 336) {
                                    supportDelayModeSwitch = true;
                                    ByteBuffer bBuffer = ByteBuffer.wrap(child.getBuffer());
                                    setupDelayModeSwitchTime = bBuffer.getInt();
                                    if (setupDelayModeSwitchTime == 0) {
                                        setupDelayModeSwitchTime = 10; //default value is 10
                                    }
                                }
                            }
                            break;
                        }
                    }

                    // fetch the remaining night mode settings
                    new GetNightModeinfoTask().execute(cd.camId);
                }else{
                    LogUtils.e(_TAG, "getCameraForceIRStatus fail ");
                    // A reply that arrives after the fragment is hidden is only logged.
                    if (isVisible() == false)
                        return;
                    new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false, R.string.ok,
                            (dialogInterface, i) -> finish()
                    ).Show();
                }
            },
            throwable -> {
                LogUtils.e(_TAG, "getCameraForceIRStatus " + throwable.toString());
                if (isVisible() == false)
                    return;
                new MsgDialog(getActivity(), R.string.error, R.string.get_settings_failed, false, R.string.ok,
                        (dialogInterface, i) -> finish()
                ).Show();
            },
            // Runnable
            () -> LogUtils.d(_TAG, "getCameraForceIRStatus onComplete")
        );
    }

    // Force IR off function
    public void setCameraForceIRStatus(String camId, String account, String password, boolean power) {
        // Sends the force-IR power together with the current delay switch state and time.
        // onPostExecute has already parsed the delay time from the text. Every outcome ends with
        // RESULT_OK and CameraData: at once on success, or after the error message's OK.
        Observable.create(emitter -> {
            try (DatagramSocket clientSocket = new DatagramSocket();) {
                // delayModeSwitchStatus and setupDelayModeSwitchTime are read here on the IO
                // thread, after the main thread set them.
                byte[] data = CameraRequestDataFactory.setCameraForceIRStatus(camId, account, password, power, delayModeSwitchStatus, setupDelayModeSwitchTime);
                DatagramPacket udpPacket = new DatagramPacket(data, data.length, InetAddress.getLocalHost(), 6037);
                clientSocket.send(udpPacket);
                LogUtils.e(_TAG, "setCameraForceIRStatus GOGOGO ~ !!");

                byte[] receiveData = new byte[1024];
                // The 10 s socket timeout is shorter than the 20 s Rx timeout, so an unanswered
                // receive ends in the error handler.
                try {
                    clientSocket.setSoTimeout(10000);
                    DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                    clientSocket.receive(receivePacket);
                    emitter.onNext(new CameraFailReasonParseData(receiveData));
                } catch (IOException e) {
                    if (!emitter.isDisposed()) emitter.onError(e);
                } finally {
                    clientSocket.close();
                    emitter.onComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Errors from creating the socket or sending the packet reach the error handler
                // through here.
                emitter.onError(e);
            }
        })
        .subscribeOn(Schedulers.io())
        .timeout(20, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            o -> {
                CameraFailReasonParseData cfrpd = (CameraFailReasonParseData) o;
                if(cfrpd.failReason == 0) {
                    LogUtils.e(_TAG, "setCameraForceIRStatus success ");

                    // Returns the possibly updated CameraData, holding the new login when it was
                    // saved, to the caller.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CameraData", cd);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    LogUtils.e(_TAG, "setCameraForceIRStatus fail " + cfrpd.failReason);
                    if (isVisible() == false)
                        return;
                    // Even a failed reply returns RESULT_OK once OK is pressed. This path runs
                    // only after SetNightModeinfoTask received a success reply.
                    new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok,
                            (dialogInterface, i) -> {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("CameraData", cd);
                                Intent intent = new Intent();
                                intent.putExtras(bundle);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                    ).Show();
                }
            },
            throwable -> {
                LogUtils.e(_TAG, "setCameraForceIRStatus " + throwable.toString());
                if (isVisible() == false)
                    return;
                // A timeout or IO error also returns RESULT_OK with cd after the message, just
                // like a failed reply.
                new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok,
                        (dialogInterface, i) -> {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CameraData", cd);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                ).Show();
            },
            // Runnable
            () -> LogUtils.d(_TAG, "setCameraForceIRStatus onComplete")
        );
    }
}
