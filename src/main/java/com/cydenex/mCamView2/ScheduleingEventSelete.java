package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.view.ContextThemeWrapper;
import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.ClearableTransparentEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsScheduleDropBoxAndNasData;
import com.cydenex.utility.OtherSettingsScheduleEmailAlarmData;
import com.cydenex.utility.OtherSettingsScheduleSdCardData;
import com.cydenex.utility.OtherSettingsScheduleSpeakerAlarmData;
import com.cydenex.utility.OtherSettingsscheduleingData;
import com.cydenex.utility.SupportModelData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveShareData;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;


/**
 * Most fields below are filled in onCreateView, selete_time_view or show_information_ui and stay
 * null or zero until those run. For that reason the save handlers test the time TextViews for null
 * to tell whether a time page was ever built.
 */
public class  ScheduleingEventSelete extends SVFragment {
	/**
	 * Charset used for the byte count of a schedule name, so the 16-byte limit in
	 * send_schedule_name is measured in UTF-8 bytes, not in characters.
	 */
	private static final String UTF8 = "UTF-8";
	private static final String _TAG = "ScheduleingEventSelete";
	/**
	 * 修改Node名稱彈出的dialog值
	 */
	private static final int MODIFY_NODE_NAME_DIALOG = 4;
	
	// 名稱位元組超過上限但字數未超過時的dialog值
	private static final int MODIFY_NODE_NAME_DIALOG_JP = 6;

	/**
	 * Arguments of this fragment, read once in onCreateView for the camera, the list position and
	 * whether the entry was just added.
	 */
	Bundle bundle;
	boolean chenked_change=false;

	CameraData selectedCD = null;
	ZwaveShareData shareData = ZwaveShareData.instance();
    /**
     * Action bitmask of the edited entry. show_information_ui turns each set bit into a checked
     * box, and get_action_value builds the new mask from the boxes, with the same bit for each box
     * in both places.
     */
    int action_number_value;
	/**
	 * The arguments must hold a Serializable CameraData under "CameraData" and an int "position";
	 * onCreateView reads them without checks, so a missing CameraData fails there.
	 */
	public static ScheduleingEventSelete newInstance(Bundle args) {
		ScheduleingEventSelete fragment = new ScheduleingEventSelete();
		fragment.setArguments(args);
		return fragment;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The clone applies the OldThemeForSelectTime theme, and the three time pages inflated
		// further down use this same inflater, so they get that theme too.
		inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.OldThemeForSelectTime));
		View v = inflater.inflate(R.layout.other_settings_scheduleing,container, false);
		setSVFragmentView(v);
		setupCustomTextFont(findViewById(R.id.relayout));
		NewHomeListPage.skip_check_network = true;

		bundle = this.getArguments();
		// cd is used by almost every method afterwards (camera id, credentials, model and schedule
		// flags), so it has to be set here before anything else runs.
		cd = (CameraData) bundle.getSerializable("CameraData");
		// When the fixed-IP option is on, every outgoing request built in the tasks below is
		// passed through AppUtils.addFixedIp with fixedIp just before it is sent.
		needAddFixedIp = AppUtils.getFixedIpfunOption(v.getContext(), cd.camId) > 0;
		fixedIp = (int) AppUtils.getFixedIpfunIntValue(v.getContext(), cd.camId);
		// Admin_data[0] is the account and Admin_data[1] the password. Every request builder
		// writes them as variables 14 and 15, and the query tasks copy them from cd again before
		// building.
		Admin_data[0] = cd.save_account;
		Admin_data[1] = cd.save_password;
		// Index of the edited entry in schedule_list. Every read and write of the entry, and the
		// removal when an unsaved new entry is dropped, goes through this index.
		position = bundle.getInt("position");
		isFirstAdd = bundle.getBoolean("isFrist", false);
		
		// ossd and smd come from static fields of ScheduleingListPage, so the list page must have
		// loaded them before this fragment opens. schedule_list is reached through the class
		// elsewhere, so it is static and ossd.schedule_list names the same list.
		ossd = ScheduleingListPage.ossd;
		smd = ScheduleingListPage.smd;
		model_id = cd.model_id;
		calendar = Calendar.getInstance();
		// A support value below zero hides the matching rows in show_information_ui.
		// support_sound_detection works the other way: any value other than -1 shows the sound
		// rows.
		support_sound_detection = smd.support_sound_detection;
		support_sd = smd.support_SD;
		support_di = smd.support_DI;
		support_do = smd.support_DO;
		support_pir = smd.support_PIR;
		support_temperature = smd.support_temperature;
		support_speaker = smd.support_speaker;

		// The entry's action, method and stored start and end seconds are copied here. The two
		// seconds values are kept as originals, so that safeLongToInt can fall back to them.
		action_number_value = OtherSettingsscheduleingData.schedule_list.get(position).action;
		schedule_method_value = OtherSettingsscheduleingData.schedule_list.get(position).method;
		startTime_original = OtherSettingsscheduleingData.schedule_list.get(position).startTime;
		endTime_original = OtherSettingsscheduleingData.schedule_list.get(position).endTime;

		//各自換成對應的時區及有無換日.
		if (schedule_method_value == 0) {
			// Method 0 is treated as always. date_convert_epoch_time finds no matching case for 0,
			// so both time strings stay empty and parsing throws a ParseException, which is caught
			// and logged; the entry's times are left unchanged. show_information_ui later turns
			// the method into 8.
			final_time_string = "00:00-24:00";
            date_convert_epoch_time();
		} else if (8 == schedule_method_value) {
            // Method 8 keeps a whole-day string and skips conversion; show_information_ui later
            // sets its start and end seconds to 0.
            final_time_string = "00:00-24:00";
        } else {
			// Methods 1, 2 and 4, and any other value, get a display string made from the stored
			// seconds, for example "08:30 - 17:45" for a daily entry.
			final_time_string = epoch_convert_date_time(position);
		}
		
		schedule_name = OtherSettingsscheduleingData.schedule_list.get(position).schedule_name;

		montion_value = ossd.montion_trigger_type;
		speaker_value = ossd.speaker_alarm;
		do_alarm_value = ossd.do_alarm;
		sd_recording_value = ossd.sd_recording;	//SD 錄影動作是否啟動
		nas_cloud_value = ossd.nas_cloud_alarm;
		// The three stored addresses fill the email fields in show_information_ui and are replaced
		// by the fields' text whenever a save runs.
		email1_value = ossd.email1;
		email2_value = ossd.email2;
		email3_value = ossd.email3;
		
		//顯示頁面
		v_every_day = inflater.inflate(R.layout.other_settings_schedule_scheduleing_every_day, null);
		v_every_week = inflater.inflate(R.layout.other_settings_schedule_scheduleing_every_week, null);
		v_fixed_time = inflater.inflate(R.layout.other_settings_schedule_scheduleing_fixed_time, null);
		
		schedule_name_et = findViewById(R.id.schedule_name_et);
		// A null name leaves the field empty. A stored name is trimmed first, and trim also drops
		// the trailing NUL that send_schedule_name appends, since it removes every character up to
		// the space character.
		if (schedule_name != null) {
			schedule_name = schedule_name.trim();
			schedule_name_et.setText(schedule_name);
		}

		viewList = new ArrayList<>();
		viewList.add(v_every_day);
		viewList.add(v_every_week);
		// initCheckbox runs here, before show_information_ui, because selete_time_view and the
		// save handlers read the weekday boxes through get_week_flag_value and expect them to be
		// set from the entry's weekday_flag.
		initCheckbox(v_every_week);
		viewList.add(v_fixed_time);
		
		mViewPager = findViewById(R.id.viewpager);
		mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
		
		schedule_always_rb = findViewById(R.id.always_rb);
		schedule_fixed_rb = findViewById(R.id.fixed_rb);
		schedule_week_rb = findViewById(R.id.week_rb);
		schedule_day_rb = findViewById(R.id.day_rb);
		
		selete_always_layout = findViewById(R.id.selete_always_layout);
		selete_every_day_layout = findViewById(R.id.selete_every_day_layout);
		selete_every_week_layout = findViewById(R.id.selete_every_week_layout);
		selete_fixed_time_layout = findViewById(R.id.selete_fixed_time_layout);
		
		sp_block_layout = findViewById(R.id.sp_block_layout);
		nd_block_layout = findViewById(R.id.nd_block_layout);
		do_block_layout = findViewById(R.id.do_block_layout);
		name_layout = findViewById(R.id.name_layout);
		
		time_title_layout = findViewById(R.id.time_period_title_layout);
		time_settings_title_layout = findViewById(R.id.time_period_settings_title_layout);
		email_title_layout = findViewById(R.id.email_alarm_title_layout);
		speaker_title_layout = findViewById(R.id.speaker_title_layout);
		nas_title_layout = findViewById(R.id.nas_cloud_title_layout);
		do_title_layout = findViewById(R.id.do_alarm_title_layout);
		sd_card_title_layout = findViewById(R.id.sdcard_record_title_layout);
		white_light_title_layout = findViewById(R.id.white_light_title_layout);
		
		// Each title row goes to selectFrag, which finds which row was tapped by comparing the
		// view with findViewById for each id.
		time_title_layout.setOnClickListener(v1 -> selectFrag(v1));
		time_settings_title_layout.setOnClickListener(v12 -> selectFrag(v12));
		email_title_layout.setOnClickListener(v13 -> selectFrag(v13));
		speaker_title_layout.setOnClickListener(v14 -> selectFrag(v14));
		nas_title_layout.setOnClickListener(v15 -> selectFrag(v15));
		do_title_layout.setOnClickListener(v16 -> selectFrag(v16));
		sd_card_title_layout.setOnClickListener(v17 -> selectFrag(v17));
		white_light_title_layout.setOnClickListener(v18 -> selectFrag(v18));
		
		time_layout = findViewById(R.id.time_period_layout);
		email_layout = findViewById(R.id.email_alarm_layout);
		speaker_layout = findViewById(R.id.speaker_layout);
		nas_layout = findViewById(R.id.nas_cloud_layout);
		do_layout = findViewById(R.id.do_alarm_layout);
		sd_card_layout = findViewById(R.id.sdcard_record_layout);
		white_light_layout = findViewById(R.id.white_light_layout);

		time_period_status_txt = findViewById(R.id.time_period_status_txt);
		
		emailET1 = findViewById(R.id.email1edit);
		emailET2 = findViewById(R.id.email2edit);
		emailET3 = findViewById(R.id.email3edit);
		
		// Each hint is the localized recipient label followed by a sample domain.
		emailET1.setHint(getActivity().getResources().getString(R.string.schedule_email_recipient1) + "@email.com");
		emailET2.setHint(getActivity().getResources().getString(R.string.schedule_email_recipient2) + "@email.com");
		emailET3.setHint(getActivity().getResources().getString(R.string.schedule_email_recipient3) + "@email.com");
		
		title_txt = findViewById(R.id.title_txt);
		int idx=position;
		// The title shows the stored name as is, while the edit field above shows it trimmed.
		title_txt.setText(OtherSettingsscheduleingData.schedule_list.get(idx).schedule_name);

        // Only v2 cameras can edit the name. The save paths call send_schedule_name only for them,
        // so on other cameras the stored name is left as it was.
        if(1 != cd.support_schedule_v2)  name_layout.setVisibility(View.GONE);
		
		inside_schedule_scroll = findViewById(R.id.schedule_scrollView);
		// curYear, curMon and curDate are taken once from the fragment's calendar. The year wheel
		// offers only curYear and curYear + 1, and curMon and curDate pick the highlighted month
		// and day items.
		curYear = calendar.get(Calendar.YEAR);
		curMon = calendar.get(Calendar.MONTH) + 1;// 注意：月份下标从0开始
		curDate = calendar.get(Calendar.DATE);
		//顯示頁面並且有選項後的功能
		show_information_ui();

		setSVTextWatch(getSVFragmentView());

		//get sdcard 0 size
		new GetOtherSettingsSDTask().execute(cd.camId);
		
		// Doorbell models hide both the NAS title and its block; battery models below hide only
		// the title.
		if( CameraUtils.isSupportDoorBell(cd.model_id)){
			nas_title_layout.setVisibility(View.GONE);
			nd_block_layout.setVisibility(View.GONE);
		}

		if(CameraUtils.isSupportBatteryCamera(cd.model_id)){
			nas_title_layout.setVisibility(View.GONE);
		}

		// 白光燈設定只在 model 223 / 227 顯示
		if(cd.model_id == 223 || cd.model_id == 227) {
			white_light_title_layout.setVisibility(View.VISIBLE);
			// Model 227 also shows the PIR row under white light.
			if(cd.model_id == 227) {
				findViewById(R.id.white_light_pir_layout).setVisibility(View.VISIBLE);
			}
			findViewById(R.id.white_light_block_layout).setVisibility(View.VISIBLE);
		}

		return v;

	}

	
	/**
	 * Section bodies that the title rows toggle in selectFrag. Loading the action bits also opens
	 * the body of each section that has a set bit.
	 */
	RelativeLayout speaker_layout ;
	RelativeLayout nas_layout;
	RelativeLayout do_layout;
	RelativeLayout email_layout;
	RelativeLayout time_layout ;
	RelativeLayout sd_card_layout;
	RelativeLayout white_light_layout;
	/**
	 * Set by onWhiteLightStatusFinish when the camera reports a white-light status other than 4.
	 */
	boolean white_light_layout_gray ;

	RelativeLayout name_layout;

	
	ViewPagerListen mViewPager;
	View v_every_day;
	View v_every_week;
	View v_fixed_time;
	/**
	 * Page currently being edited. The time TextViews and wheels are looked up inside it, so they
	 * always belong to the page last passed through selete_time_view.
	 */
	View time_period_view;
	
	RadioButton schedule_always_rb;				//進階設定 一直有開 的選項
	RadioButton schedule_fixed_rb;

	
	RadioButton schedule_week_rb;
	RadioButton schedule_day_rb;

	
	RelativeLayout selete_always_layout;
	RelativeLayout selete_fixed_time_layout;
	RelativeLayout selete_every_week_layout;
	RelativeLayout selete_every_day_layout;
	TextView title_txt;
	/**
	 * Calendar captured once in onCreateView. The default "now" values in this fragment come from
	 * it, so they reflect the moment the page opened, not the moment a default is built.
	 */
	Calendar calendar;
	TextView start_year_time;
	TextView start_mon_time;
	TextView start_date_time;
	TextView start_hour_time;
	TextView start_min_time;
	TextView end_year_time;
	TextView end_mon_time;
	TextView end_date_time;
	TextView end_hour_time;
	TextView end_min_time;
	/**
	 * Start and end radio buttons on the current page. The wheels write into the start or end
	 * texts depending on which one is checked, and tapping one reloads the wheels with that side's
	 * values.
	 */
	RadioButton start;
	RadioButton end;
	TextView time_period_status_txt;

    //curren year
    int                     curYear;
    //curret month
    int                     curMon;
	/**
	 * Today's day of month; updateDays highlights item curDate - 1 in the day wheel, whatever
	 * month is shown.
	 */
	int curDate;
	/**
	 * Per-part strings of the start and end time, filled by selete_time_view from the stored entry
	 * and padded to two digits by convertDateToString; the year parts have four digits.
	 */
	String start_year_time_v;
	String start_mon_time_v;
	String start_date_time_v;
	String start_hour_time_v;
	String start_min_time_v;
	String end_year_time_v;
	String end_mon_time_v;
	String end_date_time_v;
	String end_hour_time_v;
	String end_min_time_v;
	int start_time_return_v;
	int end_time_return_v;
	String every_day_time_return;
	String every_week_time_return;
	String fixed_time_return;
    /**
     * Range text in the form HH:mm-HH:mm for methods 1 and 2, yyyy/MM/dd HH:mm-yyyy/MM/dd HH:mm
     * for method 4, and 00:00-24:00 for method 8. The save paths build it from the TextViews, and
     * date_convert_epoch_time parses it into seconds.
     */
    String final_time_string;
	int position_value;

	/**
	 * 每周的重复的周期数
	 */
	int every_week_flag_return;

    /**
	 * 開關的模式
	 */
    // 1 = every day, 2 = every week, 4 = fixed time, 8 = always
    int schedule_method_value = 0;

	/**
	 * Month and day ints are 1-based. Hour and minute ints hold clock values, and an end hour can
	 * be 24 because the end-hour wheel has 25 items.
	 */
	int  start_mon_time_int;
int end_mon_time_int;
	int  start_hour_time_int;
int end_hour_time_int;
	int  start_min_time_int;
int end_min_time_int;
	/**
	 * After the fixed-time setup in selete_time_view, these year ints hold the year wheel index
	 * instead of a year: 0 for curYear and 1 for any other year.
	 */
	int  start_year_time_int;
int end_year_time_int;
	int  start_date_time_int;
int end_date_time_int;
	
	RelativeLayout time_settings_layout;		//時間設定
	RelativeLayout email_title_layout  ;
	RelativeLayout speaker_title_layout ;
	RelativeLayout nas_title_layout ;
	RelativeLayout do_title_layout  ;
	RelativeLayout sd_card_title_layout ;
	RelativeLayout time_settings_title_layout ;
	RelativeLayout time_title_layout ;
	RelativeLayout white_light_title_layout;
	/**
	 * Weekday boxes from the weekly page. Their weekday_flag bits run from Sunday 0x01 and Monday
	 * 0x02 up to Saturday 0x40; initCheckbox reads them and get_week_flag_value writes them.
	 */
	CheckBox mon;
	CheckBox tue;
	CheckBox wen;
	CheckBox thu;
	CheckBox fri;
	CheckBox sat;

    //weekly
    CheckBox sun;
	/**
	 * Blocks that are hidden for models lacking the speaker, NAS or DO feature.
	 */
	RelativeLayout nd_block_layout;
	RelativeLayout sp_block_layout;
	RelativeLayout do_block_layout;

	// ---------------speaker e---------------------------
	// ----------------do s-------------------------------
	CheckBox schedule_do_di_cb;
	CheckBox schedule_do_montion_cb;

    // ---------------nd end---------------------------

    // --------------- Email strat------------------------

    CheckBox schedule_email_di_cb;
	CheckBox schedule_email_mon_cb;
	CheckBox schedule_email_pir_cb;
	CheckBox schedule_email_sound_cb;
	CheckBox schedule_email_temp_cb;
    // ---------------sd end---------------------------

    // ----------------nd strat-------------------------------
    CheckBox schedule_nd_continue_cb;
	CheckBox schedule_nd_md_cb;
	CheckBox schedule_nd_pir_cb;
	CheckBox schedule_nd_sound_cb;
	CheckBox schedule_nd_temp_cb;
    // -----------------do e------------------

    // ----------------sd strat-------------------------------
    CheckBox schedule_sd_continue_cb;
	CheckBox schedule_sd_di_cb;
	CheckBox schedule_sd_md_cb;
	CheckBox schedule_sd_pir_cb;
	CheckBox schedule_sd_sound_cb;
	CheckBox schedule_sd_temp_cb;
	// -------------- speaker s-------------------
	CheckBox schedule_speaker_mon_cb;
	CheckBox schedule_speaker_pir_cb;
	CheckBox schedule_speaker_temp_cb;
	CheckBox white_light_montion_cb;
	CheckBox white_light_pir_cb;
	CheckBox white_light_sound_cb;
    // ---------------Email end---------------------------

    Button update_bt;

	int model_id;
	SupportModelData smd;
	/**
	 * Capability values from smd. A value below zero hides the feature's rows, and the send tasks
	 * add a feature's variable only when its smd value is 1.
	 */
	int support_sound_detection,support_pir,support_sd,support_di,support_do,support_temperature,support_speaker;
	
	int montion_value;
	int speaker_value;
	int do_alarm_value;
	int sd_recording_value;
	int nas_cloud_value;

    //check information
    int                     weekday_flag_state_value;
    int position;
	
	//Email
    boolean email_layout_gray;
    String email1_value ;
    String email2_value ;
    String email3_value ; 
    /**
     * Email fields. Their text is copied to ossd.email1 to email3 on save and sent as variables
     * 136, 137 and 138 by both send tasks.
     */
    com.cydenex.utility.ClearableTransparentEditText emailET1;
    com.cydenex.utility.ClearableTransparentEditText emailET2;
    com.cydenex.utility.ClearableTransparentEditText emailET3;

    /**
     * The query tasks set these gray flags when a section is off on the camera.
     * SetScheduleEventForV2Task skips the SD and speaker variables when the matching flag is set.
     */
    boolean nas_layout_gray;
    boolean speaker_layout_gray;
	boolean sdcard_layout_gray;
	
	/**
	 * The name as typed; send_schedule_name trims it and appends a NUL before counting its bytes.
	 */
	String schedule_name;
	String schedule_info;

    /**
     * Text before the current edit, put back when a pasted chunk fails the name pattern.
     */
    String tmp_str;
    /**
     * True when the list page opened this entry as new. Leaving without saving then removes the
     * entry, and the SD continuous box is not restored from bit 0x08.
     */
    boolean isFirstAdd;
    

    CameraData cd;
    ClearableEditText schedule_name_et;
    /**
     * Holds the email addresses and the schedule list shared with ScheduleingListPage.
     */
    OtherSettingsscheduleingData ossd;

   /**
    * The three time pages in pager order.
    */
   List<View> viewList;

   /**
    * Wheel values mirrored while editing. fixed_time_year_v is a wheel index (0 or 1), not a year.
    * fixed_time_mon_v is 0-based after a month scroll but 1-based after tapping start or end.
    */
   int fixed_time_date_v;
   int fixed_time_hour_v;
   int fixed_time_min_v;
   int fixed_time_mon_v;
   int fixed_time_year_v;

    /**
     * Today's date parts without zero padding, for example "3" for March. They are put in front of
     * time-only strings so the strings can be parsed with the full date pattern.
     */
    String year_s = "";
    String month_s="";
    String date_s="";
    String hours_s="";
    String minutes_s="";

    //month mothed
    WheelView   month   = null;
    /**
     * The year, month and day wheels exist only on the fixed-time page and stay null until that
     * page is set up.
     */
    WheelView year = null;
    WheelView date = null;
    /**
     * Digits gathered from the stored range text by selete_time_view; it is cleared at the start
     * of each call.
     */
    String info="";

    /**
     * Sent as variable 1 with count 1 in the v2 header of SetOtherSettingsScheduleSchedulingTask.
     */
    int[] channel_number = {0, 0};
    // 帳號與密碼
    String[] Admin_data = new String[2];

    /**
     * Outer scroll view; touchListener stops it from taking touches while a wheel or weekday box
     * is pressed.
     */
    ScrollView inside_schedule_scroll;
    ScrollView inside_date_scroll;
  	
  	//Epoch time //
  	long 	startTime_original;
  	/**
  	 * startTime_original and endTime_original hold the entry's seconds as they were when the page
  	 * opened. safeLongToInt uses them in place of values outside the int range.
  	 */
  	long 	endTime_original;
  	/**
  	 * Start and end in milliseconds from the last date_convert_epoch_time; they are stored on the
  	 * entry divided by 1000.
  	 */
  	long 	start_epoch;
  	long 	end_epoch;

	/**
	 * Cursor end before the edit; onTextChanged takes the pasted text from this point to the end
	 * of the new text.
	 */
	int cursorPos = 0;
	/**
	 * Set while the filter writes the old text back, so the nested watcher calls caused by setText
	 * skip the check; that nested onTextChanged also clears it again.
	 */
	boolean resetText = false;
	/**
	 * Holds the digit last copied into info by selete_time_view.
	 */
	char sa;
	char ss;
    
    /**
     * Set to false while a wheel is scrolling, and back to true once the wheel stops or a section
     * title is tapped.
     */
    boolean parentCanScroll = false;
    /**
     * Wheels that already have their listeners. Set.add returns false for a wheel seen before, so
     * repeated selete_time_view calls do not stack extra listeners on the same wheel.
     */
    private final Set<WheelView> wiredWheels = new HashSet<>();
    /**
     * Filter installed by the last send_schedule_name call, kept so the next call can remove it
     * first.
     */
    private TextWatcher nameFilterWatcher;
    private boolean needAddFixedIp = false;
    private int fixedIp;
    /**
     * True when the end time is 24:00. The end is then written as 23:59:59 and parsed with a
     * pattern that includes seconds.
     */
    boolean isOver24 = false;

    /**
     * Checks the typed name and stores it on the entry, returning true only in that case. The
     * checks run in order: same name as another entry, empty, then over 16 UTF-8 bytes with a
     * trailing NUL counted. Each failed check shows its own dialog and returns false.
     */
    public boolean send_schedule_name() {
		   //檢查照名是否重複
		   TextWatcher filterTextWatcher = new TextWatcher() {

	           // Records the cursor end and the old text before each change, except while the
	           // filter itself is writing the text back.
	           @Override
	           public void beforeTextChanged(CharSequence s, int start, int count,
	                                         int after) {
	               if (!resetText) {
	            	   cursorPos = schedule_name_et.getSelectionEnd();

	            	   tmp_str = s.toString();

	               }
	           }

	           // Compares the new length with the old. A growth of two or more characters counts
	           // as a paste: the text from the old cursor to the end must match
	           // pattern_for_nodeName as a whole, or the old text is put back.
	           @Override
	           public void onTextChanged(CharSequence s, int start, int before,
	                                     int count) {
	               if (!resetText) {
	            	   String str2 = s.toString();
	                   // Example: old text "ab" with the cursor at 2 and "xyz" pasted gives len 3,
	                   // so "xyz" is checked; typing a single character gives len 1 and nothing is
	                   // checked.
	                   int len = str2.length()-tmp_str.length();

	                   String str = null;
	                   if(len>=2)
	                   {
	                       // The substring runs to the end of the new text, so any text that was
	                       // after the cursor is checked together with the pasted part.
	                       str = s.toString().substring(cursorPos,str2.length());
	                       Matcher matcher_temp = pattern_for_nodeName.matcher(str);

	                       if (matcher_temp.matches() == false) {
	                           // The flag is set before setText because setText calls this watcher
	                           // again.
	                           resetText = true;
	                           schedule_name_et.setText(tmp_str);
	                    	   schedule_name_et.invalidate();
	                       }
	                   }

	               } else {
	            	   // The nested call from setText lands here and clears the flag, ready for
	            	   // the next real edit.
	            	   resetText = false;
	               }

	           }

	           @Override
	           public void afterTextChanged(Editable s) {
	           }
	       };
	       // The watcher from an earlier run is replaced by this one.
	       if (nameFilterWatcher != null) schedule_name_et.removeTextChangedListener(nameFilterWatcher);
	       nameFilterWatcher = filterTextWatcher;
	       // The filter affects only edits made after this call; the name read just below is
	       // checked only by the duplicate and length rules.
	       schedule_name_et.addTextChangedListener(filterTextWatcher);

		  	 boolean hasSame = false;
		  	 schedule_name = schedule_name_et.getText().toString();
		   	 schedule_name = schedule_name.trim();
		   	 // The duplicate check ignores case and surrounding spaces, skips the edited entry
		   	 // itself and skips entries without a name; for example "Night" clashes with a stored
		   	 // "night ".
		   	 for(int i = 0 ; i < OtherSettingsscheduleingData.schedule_list.size() ; i ++ ){
		   		 if(i != position ){
		   			 if( OtherSettingsscheduleingData.schedule_list.get(i).schedule_name != null )
		   				 if(OtherSettingsscheduleingData.schedule_list.get(i).schedule_name.trim().equalsIgnoreCase(schedule_name))
		   					 hasSame = true ;
		   		 }
		   	 }
			 // A NUL is appended so the byte count includes the terminator. "Cam1" gives 5 bytes
			 // and an empty name gives 1, which is the value the empty check below tests. The most
			 // allowed is 16 bytes, so at most 15 ASCII characters fit.
			 schedule_name+="\0";
			 int schedule_name_length = 0;
			 try {
				 // UTF-8 length. A Chinese character takes 3 bytes, so five of them plus the NUL
				 // make 16 bytes and pass, while six make 19 and fail.
				 schedule_name_length = schedule_name.getBytes(UTF8).length;
			 } catch (UnsupportedEncodingException e) {
				 e.printStackTrace();
			 }	 
			// This count uses the platform default charset and is only logged.
			int length=  schedule_name.getBytes().length;
			Log.i(_TAG, "schedule_name = " + schedule_name + " len = " + length );

		 	if(hasSame){
				AlertCustomDialog dialog= new AlertCustomDialog(getActivity()).setTitle(R.string.schedule_name_cannot_be_the_same)
	       		  .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
				  });
				dialog.create().show();
		 	}else if( 1  == schedule_name_length || schedule_name.equalsIgnoreCase("") || null == schedule_name || schedule_name.trim().length() == 0){
				AlertCustomDialog dialog= new AlertCustomDialog(getActivity()).setTitle(R.string.schedule_cannot_be_empty)
	       		  .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
				  });
				dialog.create().show();
			}else if( 16 < schedule_name_length && 16 >= schedule_name.length() ){ // 中文化，增加 If（一般 message 提示）
				// The bytes exceed 16 while the character count, NUL included, is 16 or less, so
				// multi-byte characters caused the overflow. For example, six Chinese characters
				// give 7 characters but 19 bytes and get this dialog.
				createDialog(MODIFY_NODE_NAME_DIALOG_JP).show();
			}else if( 16 < schedule_name_length ) {
				// Both counts are over the limit; for example twenty ASCII letters give 21 bytes
				// and 21 characters and get the general length dialog.
				createDialog(MODIFY_NODE_NAME_DIALOG).show();
			}else{
				// The stored name keeps the trailing NUL. trim drops it again wherever the name is
				// compared or shown in this class.
				OtherSettingsscheduleingData.schedule_list.get(position).schedule_name=schedule_name;
				return true;
			}
		 
		return false;
	}

	/**
	 * Builds the dialog for one of the two length ids; any other id returns null.
	 */
	private AlertCustomDialog createDialog (int id) {
		AlertCustomDialog dialog = null;
		switch (id) {
		case MODIFY_NODE_NAME_DIALOG:
			dialog = new AlertCustomDialog(getActivity())
					.setTitle(R.string.schedule_name_exceeds_max_length)
					.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
					}).create();
			break;
			
		// 中文化
		case MODIFY_NODE_NAME_DIALOG_JP:
			dialog = new AlertCustomDialog(getActivity())
					.setTitle(R.string.schedule_jp_name_exceeds_max_length)
					.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
					}).create();
			break;
		}
		return dialog;
	}

	
	/**
	 * Posts the white-light result from the executor thread back to the main thread, where views
	 * may be changed.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Single background thread that runs only the white-light status query.
	 */
	private final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();

	/**
	 * Pattern that a pasted chunk must match in full; only the filter in send_schedule_name uses
	 * it.
	 */
	String reg = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
	Pattern pattern_for_nodeName = Pattern.compile(reg);//NEW

	/**
	 * Shared by the wheels and the weekday boxes. While a finger is down, the outer scroll view is
	 * told not to intercept, so dragging a wheel does not scroll the page. On release,
	 * interception is allowed again and the save button appears, which marks the entry as changed.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// 当按钮被松开了
			if (event.getAction() == MotionEvent.ACTION_UP){
				update_bt.setVisibility(View.VISIBLE);
				inside_schedule_scroll.requestDisallowInterceptTouchEvent(false);
			} else {
				inside_schedule_scroll.requestDisallowInterceptTouchEvent(true);
			}
			// Returning false lets the touched view still handle the event itself.
			return false;
		}
	};




    /**
     * Rebuilds the current time page from the entry's stored seconds. It splits them into start
     * and end parts, fills the TextViews, and sets up the hour and minute wheels plus, for fixed
     * time, the year, month and day wheels. It also sets the start and end buttons that switch
     * which side the wheels edit.
     */
    public void selete_time_view()
    {
        // Methods other than 1, 2 and 4 would keep the page chosen earlier, but every caller
        // reaches this point with one of those three methods.
        switch (schedule_method_value){
            case 1://ONCE method, use Daily 's GUI
                time_period_view = viewList.get(0);
                break;
            case 2://Weekly method
                time_period_view = viewList.get(1);
                break;
            case 4://Monthly method
                time_period_view = viewList.get(2);
                break;
        }




        // These are cleared on every call so that digits and date parts from an earlier call do
        // not carry over into this parse.
        info = "";
        year_s = "";
        month_s = "";
        date_s = "";
        hours_s = "";
        minutes_s = "";

        // All three pages share these ids, so the same lookups work for whichever page is current.
        start_hour_time     = (TextView) time_period_view.findViewById(R.id.start_time_hour_tx);
        end_hour_time       = (TextView) time_period_view.findViewById(R.id.end_time_hour_tx);
        start_min_time      = (TextView) time_period_view.findViewById(R.id.start_time_min_tx);
        end_min_time        = (TextView) time_period_view.findViewById(R.id.end_time_min_tx);


        start               = (RadioButton) time_period_view.findViewById(R.id.schedule_start_time_rb);
        end                 = (RadioButton) time_period_view.findViewById(R.id.schedule_end_time_rb);
        // The hour and minute wheels are looked up on every call, but their listeners are added
        // only once, through wiredWheels.
        final WheelView every_day_min       = (WheelView) time_period_view.findViewById(R.id.every_day_min);
        final WheelView every_day_hour      = (WheelView) time_period_view.findViewById(R.id.every_day_hour);

        /* for panning conflict propagate the event */
        every_day_min.setOnTouchListener(touchListener);
        every_day_hour.setOnTouchListener(touchListener);


        // check schedule date and time
        String get_start_end_string;
        // The range is read back from the stored seconds, not from the TextViews. selectFrag calls
        // refreshUI first, and refreshUI stores the TextViews while the pager is open, so earlier
        // edits are not lost when the page is rebuilt.
        get_start_end_string = epoch_convert_date_time(position);


        // keep only the digits of the schedule string
        for (int i = 0; i < get_start_end_string.length() ; i++){
            // Every non-digit is dropped. "08:30 - 17:45" becomes "08301745", and a fixed-time
            // range becomes 24 digits, 12 per side in year, month, day, hour and minute order.
            char ch = get_start_end_string.charAt(i);

            if (ch < '0' || ch > '9') {
                continue;
            }
            else{
                System.out.println(get_start_end_string.charAt(i));
                sa = get_start_end_string.charAt(i);
                info = info + String.valueOf(sa);

            }


            
        }

        // Up to 9 digits means a time-only range of 8 digits, split into start hour, start minute,
        // end hour and end minute. No digits at all means there is no range, and today's date with
        // the current hour is used.
        if (9 >= info.length()){// no information or just hour/min data
            if (0 < info.length()){// hour /min data
                start_hour_time_v = info.substring(0, 2);
                start_min_time_v = info.substring(2, 4);
                end_hour_time_v = info.substring(4, 6);
                end_min_time_v = info.substring(6, 8);
            }
            else{//no information

                start_year_time_v = end_year_time_v = String.valueOf(calendar.getTime().getYear() + 1900);
                start_mon_time_v = end_mon_time_v = String.valueOf(calendar.getTime().getMonth() + 1);
                start_date_time_v = end_date_time_v = String.valueOf(calendar.getTime().getDate());

                start_hour_time_v = end_hour_time_v = String.valueOf(calendar.getTime().getHours());




                // The start minute is rounded down to a multiple of 5 to match the minute wheel,
                // and the end is 5 minutes later; at 14:37 the start is 35 and the end 40.
                start_min_time_v = String.valueOf(calendar.getTime().getMinutes() - (calendar.getTime().getMinutes() % 5));
                end_min_time_v = String.valueOf(calendar.getTime().getMinutes() - (calendar.getTime().getMinutes() % 5) + 5);

            }
        }
        else if(9 < info.length()) {// time had year mon and day information
            // data version
            if (17 > info.length()){//just have start date and time

                // 10 to 16 digits: the date parts come from today and the time from the first 8
                // digits. If both minutes are equal, the end minute is moved 5 later so that start
                // and end differ.
                start_year_time_v = end_year_time_v = String.valueOf(calendar.getTime().getYear() + 1900);
                start_mon_time_v = end_mon_time_v = String.valueOf(calendar.getTime().getMonth() + 1);
                start_date_time_v = end_date_time_v = String.valueOf(calendar.getTime().getDate());

                start_hour_time_v = end_hour_time_v = String.valueOf(calendar.getTime().getHours());


                start_hour_time_v = info.substring(0, 2);
                start_min_time_v = info.substring(2, 4);
                end_hour_time_v = info.substring(4, 6);
                end_min_time_v = info.substring(6, 8);
                if (start_min_time_v.equalsIgnoreCase(end_min_time_v)) {
                    // This result is not zero-padded (a minute of 00 becomes "5"); the int parse
                    // and convertDateToString further down pad it.
                    end_min_time_v = String.format("%d", (Integer.valueOf(end_min_time_v) + 5));
                }

            }
            else{
                // 17 or more digits is the full fixed-time form. These fixed offsets depend on the
                // zero-padded yyyy/MM/dd HH:mm format that epoch_convert_date_time produces.
                start_year_time_v   = info.substring(0, 4);
                start_mon_time_v    = info.substring(4,6);
                start_date_time_v   = info.substring(6,8);
                start_hour_time_v   = info.substring(8, 10);
                start_min_time_v    = info.substring(10, 12);
                end_year_time_v     = info.substring(12, 16);
                end_mon_time_v      = info.substring(16, 18);
                end_date_time_v     = info.substring(18, 20);
                end_hour_time_v     = info.substring(20, 22);
                end_min_time_v      = info.substring(22, 24);
            }

        }



        // date_convert_epoch_time stores a 24:00 end as 23:59:59, which reads back as 23:59, so it
        // is shown as 24:00 again here.
        if (end_hour_time_v.equals("23") && end_min_time_v.equals("59"))
        {
            end_hour_time_v = "24";
            end_min_time_v  = "00";
        } 

        //checkbox
        if (2 == schedule_method_value)
        {
            // get_week_flag_value first writes the current box state onto the entry. The flag read
            // right after, and the boxes set from it, therefore match what is already on screen.
            get_week_flag_value();
            weekday_flag_state_value = OtherSettingsscheduleingData.schedule_list.get(position).weekday_flag;

            if ((weekday_flag_state_value & 0x01)>0)
            {
                sun.setChecked(true);
            }
            else
            {
                sun.setChecked(false);
            }
            if ((weekday_flag_state_value & 0x02)>0)
            {
                mon.setChecked(true);
            }
            else
            {
                mon.setChecked(false);
            }
            if ((weekday_flag_state_value & 0x04)>0)
            {
                tue.setChecked(true);
            }
            else
            {
                tue.setChecked(false);
            }
            if ((weekday_flag_state_value & 0x08)>0)
            {
                wen.setChecked(true);
            }
            else
            {
                wen.setChecked(false);
            }
            if ((weekday_flag_state_value & 0x10)>0)
            {
                thu.setChecked(true);
            }
            else
            {
                thu.setChecked(false);
            }
            if ((weekday_flag_state_value & 0x20)>0)
            {
                fri.setChecked(true);
            }
            else
            {
                fri.setChecked(false);
            }
            if ((weekday_flag_state_value & 0x40)>0)
            {
                sat.setChecked(true);
            }
            else
            {
                sat.setChecked(false);
            }

            // Touching inside the weekday list stops the parent from intercepting, so the inner
            // list scrolls on its own.
            inside_date_scroll = (ScrollView) time_period_view.findViewById(R.id.week_scrollView);
            inside_date_scroll.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Log.v("ScheduleingEventSelete", "CHILD TOUCH");
                    // Disallow the touch request for parent scroll on touch of child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }
        else if(4 == schedule_method_value)
        {
            // Fixed time only: wheels for year, month and day, with the same touch handling as the
            // other wheels.
            month = (WheelView) time_period_view.findViewById(R.id.scheduling_mon);
            year = (WheelView) time_period_view.findViewById(R.id.scheduling_year);
            date = (WheelView) time_period_view.findViewById(R.id.scheduling_date);

            /* for panning conflict propagate the event */
            month.setOnTouchListener(touchListener);
            year.setOnTouchListener(touchListener);
            date.setOnTouchListener(touchListener);

            start_year_time = (TextView) time_period_view.findViewById(R.id.start_time_year_tx);
            start_mon_time = (TextView) time_period_view.findViewById(R.id.start_time_mon_tx);
            start_date_time = (TextView) time_period_view.findViewById(R.id.start_time_date_tx);

            end_year_time = (TextView) time_period_view.findViewById(R.id.end_time_year_tx);
            end_mon_time = (TextView) time_period_view.findViewById(R.id.end_time_mon_tx);
            end_date_time = (TextView) time_period_view.findViewById(R.id.end_time_date_tx);

            // time change get information.
            if(null == start_year_time_v)
            {

                // No date was found in the stored range, so both sides get today's date.
                start_year_time_v = end_year_time_v = String.valueOf(calendar.getTime().getYear() + 1900);
                start_mon_time_v = end_mon_time_v = String.valueOf(calendar.getTime().getMonth() + 1);
                start_date_time_v = end_date_time_v = String.valueOf(calendar.getTime().getDate());
            }
            start_year_time_int = Integer.valueOf(start_year_time_v);
            start_mon_time_int  = Integer.valueOf(start_mon_time_v);
            start_date_time_int = Integer.valueOf(start_date_time_v);
            end_year_time_int   = Integer.valueOf(end_year_time_v);
            end_mon_time_int    = Integer.valueOf(end_mon_time_v);
            end_date_time_int   = Integer.valueOf(end_date_time_v);

            //date modifiy.
            if (curYear == start_year_time_int)
            {
                 // Years become year-wheel indexes: the current year is 0 and any other year is 1.
                 // A stored year of curYear + 1 therefore selects the second item.
                 start_year_time_int = 0;
            }
            else
            {
                start_year_time_int = 1;
            }
            if (curYear == end_year_time_int)
            {
                end_year_time_int = 0;
            }
            else
            {
                end_year_time_int = 1;
            }

            // time date
            start_year_time.setText(start_year_time_v);
            // The year texts keep the full year; only the ints were turned into indexes.
            end_year_time.setText(end_year_time_v);
            // Month and day texts are padded to two digits: 3 shows as 03, 11 as 11.
            if (9 >= start_mon_time_int){
                start_mon_time.setText("0"+ start_mon_time_int);
            }
            else{
                start_mon_time.setText
                ("" + start_mon_time_int);
            }
            if (9 >= start_date_time_int){
                start_date_time.setText("0"+ start_date_time_int);
            }
            else{
                start_date_time.setText
                ("" + start_date_time_int);
            }

            // The wheels start at the start side's date.
            fixed_time_year_v = start_year_time_int;
            fixed_time_mon_v    = start_mon_time_int;
            fixed_time_date_v   = start_date_time_int;
            // Runs when the year or month wheel changes, so the day wheel gets the right number of
            // days for the new month.
            final OnWheelChangedListener change = new OnWheelChangedListener() {
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    updateDays(year, month, date);

                }
            };




            String[] mon_strings = {
                    getActivity().getResources().getString(R.string.schedule_schedule_jan),
                    getActivity().getResources().getString(R.string.schedule_schedule_feb),
                    getActivity().getResources().getString(R.string.schedule_schedule_mar),
                    getActivity().getResources().getString(R.string.schedule_schedule_apr),
                    getActivity().getResources().getString(R.string.schedule_schedule_may),
                    getActivity().getResources().getString(R.string.schedule_schedule_jun),
                    getActivity().getResources().getString(R.string.schedule_schedule_jul),
                    getActivity().getResources().getString(R.string.schedule_schedule_aug),
                    getActivity().getResources().getString(R.string.schedule_schedule_sep),
                    getActivity().getResources().getString(R.string.schedule_schedule_oct),
                    getActivity().getResources().getString(R.string.schedule_schedule_nov),
                    getActivity().getResources().getString(R.string.schedule_schedule_dec)
            };

            // Month names are in calendar order, so item index = month - 1. The item whose index
            // equals curMon - 1, the current month, is highlighted.
            month.setViewAdapter(new DateArrayAdapter(getActivity(), mon_strings, curMon - 1));
            month.setCurrentItem(fixed_time_mon_v-1);
            // The month wheel is cyclic, so scrolling past December reaches January.
            month.setCyclic(true);
            // True only the first time the month wheel is wired. The year and day wheels are on
            // the same page and were wired in the same call, so this one result also decides
            // whether their listeners are added.
            final boolean wireFixedWheels = wiredWheels.add(month);
            if (wireFixedWheels) month.addChangingListener(change);

            // month
            if (wireFixedWheels) month.addScrollingListener(new OnWheelScrollListener() {
                public void onScrollingStarted(WheelView wheel) {

                    parentCanScroll = false;
                }

                public void onScrollingFinished(WheelView wheel) {
                    // The wheel item is 0-based and the month shown is item + 1. It is written to
                    // the start or end side, depending on which button is checked; with neither
                    // checked, only fixed_time_mon_v changes.
                    fixed_time_mon_v = month.getCurrentItem();
                    Log.i("ScheduleingEventSelete", "fixed_time_mon_v" + fixed_time_mon_v);
                    if ((start.isChecked())) {
                        // Kept as the 1-based month (the wheel's item + 1), as the start and end buttons read it back.
                        start_mon_time_int = fixed_time_mon_v + 1;
                        // Padding by item: items 0 to 8 give 01 to 09, item 9 gives 10 without a
                        // zero, and items 10 and 11 give 11 and 12.
                        if (9 >= fixed_time_mon_v) {
                            if (10 == fixed_time_mon_v + 1) {
                                start_mon_time.setText(String.valueOf(fixed_time_mon_v + 1));
                            } else {
                                start_mon_time.setText("0" + String.valueOf(fixed_time_mon_v + 1));
                            }
                        } else {
                            start_mon_time.setText(String.valueOf(fixed_time_mon_v + 1));
                        }
                    }
                    else if ( end.isChecked())
                    {
                        end_mon_time_int = fixed_time_mon_v + 1;
                        if (9 >= fixed_time_mon_v) {
                            if (10 == fixed_time_mon_v + 1) {
                                end_mon_time.setText(String.valueOf(fixed_time_mon_v + 1));
                            } else {
                                end_mon_time.setText("0" + String.valueOf(fixed_time_mon_v + 1));
                            }
                        } else {
                            end_mon_time.setText(String.valueOf(fixed_time_mon_v + 1));
                        }

                    }
                    parentCanScroll = true;
                }
            });

            //year
            year.setViewAdapter(new DateNumericAdapter(getActivity(), curYear, curYear + 1, 0));
            // fixed_time_year_v is 0 or 1 here, the index in the two-year wheel.
            year.setCurrentItem(fixed_time_year_v);
            if (wireFixedWheels) year.addChangingListener(change);

            // year
            if (wireFixedWheels) year.addScrollingListener(new OnWheelScrollListener() {
                public void onScrollingStarted(WheelView wheel) {
                    parentCanScroll = false;
                }

                public void onScrollingFinished(WheelView wheel) {
                    // The index, 0 or 1, is stored as the side's year int, and the text shows
                    // curYear or curYear + 1.
                    fixed_time_year_v = year.getCurrentItem();
                    if ((start.isChecked())) {
                        if ((start_year_time_int = fixed_time_year_v) == 0) {
                            start_year_time.setText(String.valueOf(curYear));
                        } else {
                            start_year_time.setText(String.valueOf(curYear + 1));
                        }
                    }
                    else if ( end.isChecked())
                    {
                        if ((end_year_time_int = fixed_time_year_v) == 0) {
                            end_year_time.setText(String.valueOf(curYear));
                        } else {
                            end_year_time.setText(String.valueOf(curYear + 1));
                        }

                    }
                    parentCanScroll = true;
                }
            });

            // days
            updateDays(year, month, date);

            // Set after updateDays so that the index lies in the range of the new day adapter; day
            // 1 is item 0.
            date.setCurrentItem(fixed_time_date_v-1);

            // date
            if (wireFixedWheels) date.addScrollingListener(new OnWheelScrollListener() {
                public void onScrollingStarted(WheelView wheel) {
                    parentCanScroll = false;
                }

                public void onScrollingFinished(WheelView wheel) {
                    // Same pattern as the month wheel: the day is item + 1, and items 0 to 8 get a
                    // leading zero.
                    fixed_time_date_v = date.getCurrentItem();
                    if ((start.isChecked())) {
                        start_date_time_int = fixed_time_date_v + 1;
                        if (9 >= fixed_time_date_v) {
                            if (10 == fixed_time_date_v + 1) {
                                start_date_time.setText(String.valueOf(fixed_time_date_v + 1));
                            } else {
                                start_date_time.setText("0" + String.valueOf(fixed_time_date_v + 1));
                            }
                        } else {
                            start_date_time.setText(String.valueOf(fixed_time_date_v + 1));
                        }
                    }
                    else if ( end.isChecked())
                    {
                        end_date_time_int = fixed_time_date_v + 1;
                        if (9 >= fixed_time_date_v) {
                            if (10 == fixed_time_date_v + 1) {
                                end_date_time.setText(String.valueOf(fixed_time_date_v + 1));
                            } else {
                                end_date_time.setText("0" + String.valueOf(fixed_time_date_v + 1));
                            }
                        } else {
                            end_date_time.setText(String.valueOf(fixed_time_date_v + 1));
                        }
                    }
                    parentCanScroll = true;
                }
            });
            // The end month and day texts are filled here from the stored end values, after the
            // wheels were set from the start side.
            if (9 >= end_mon_time_int){
                end_mon_time.setText("0"+ end_mon_time_int);
            }
            else{
                end_mon_time.setText
                ("" + end_mon_time_int);
            }

            if (9 >= end_date_time_int){
                end_date_time.setText("0"+ end_date_time_int);
            }
            else{
                end_date_time.setText
                ("" + end_date_time_int);
            }

        }
        
        Log.d("ScheduleingEventSelete","start hour ="+start_hour_time_v + ", start min ="+start_min_time_v + ", end hour ="+end_hour_time_v+ ", end min ="+end_min_time_v);
        Log.d("ScheduleingEventSelete","test hour = "+ calendar.get(Calendar.HOUR_OF_DAY) + ", test min ="+calendar.get(Calendar.MINUTE));

        // The four hour and minute strings become ints. If any is missing or not a number, the
        // current time is used instead, taking the 12-hour Calendar.HOUR field, with the end one
        // hour and five minutes later.
        try {
            start_hour_time_int = Integer.valueOf(start_hour_time_v);
            start_min_time_int = Integer.valueOf(start_min_time_v);
            end_hour_time_int = Integer.valueOf(end_hour_time_v);
            end_min_time_int = Integer.valueOf(end_min_time_v);
            //for again to generic data.
            start_hour_time_v = convertDateToString(start_hour_time_int);
            start_min_time_v = convertDateToString(start_min_time_int);
            end_hour_time_v = convertDateToString(end_hour_time_int);
            end_min_time_v = convertDateToString(end_min_time_int);
        }
        catch (NullPointerException | NumberFormatException e){
            start_hour_time_int = calendar.get(Calendar.HOUR);
            start_min_time_int = calendar.get(Calendar.MINUTE);
            end_hour_time_int = calendar.get(Calendar.HOUR)+1;
            end_min_time_int = calendar.get(Calendar.MINUTE)+5;
            start_hour_time_v = convertDateToString(start_hour_time_int);
            start_min_time_v = convertDateToString(start_min_time_int);
            end_hour_time_v = convertDateToString(end_hour_time_int);
            end_min_time_v = convertDateToString(end_min_time_int);
        }

        // Start hour display: 24 is shown as 12, 0 as 00, and any other value as its padded
        // string.
        if (24 >= start_hour_time_int) {
            if (24 <= start_hour_time_int){
                start_hour_time.setText("12");
            }
            else{
                if (0 == start_hour_time_int){
                    start_hour_time.setText("00");
                }
                else{
                    start_hour_time.setText(start_hour_time_v);
                }
            }
        } else {
            start_hour_time.setText(start_hour_time_v);
        }
        if (9 >= start_min_time_int) {
            if (0 == start_min_time_int) {
                start_min_time.setText("00");
            }
            else{
                start_min_time.setText(start_min_time_v);
            }
        } else {
            start_min_time.setText(start_min_time_v);
        }

        // End hour display: 0 shows as 00 and 1 to 9 as the padded string. Above 9, a start hour
        // of 24 makes the end show 12.
        if (9 >= end_hour_time_int) {
            if (0 == end_hour_time_int){
                end_hour_time.setText("00");
            }
            else{
                end_hour_time.setText(end_hour_time_v);
            }
        } else if (24 == start_hour_time_int) {
            end_hour_time.setText("12");
        } else {
            end_hour_time.setText(end_hour_time_v);
        }
        if (9 >= end_min_time_int) {
            if (0 == end_min_time_int) {
                end_min_time.setText("00");
            }
            else{
                end_min_time.setText(end_min_time_v);
            }
        } else {
            end_min_time.setText(end_min_time_v);
        }

        //set time end method to set can control chose date
        fixed_time_hour_v   = start_hour_time_int;
        // The hour and minute wheels first show the start side.
        fixed_time_min_v    = start_min_time_int;

        // hours adapter
        every_day_hour.setCyclic(true);
        // End-hour items run from 0 to 24 so a range can end at 24:00, while the start list below
        // stops at 23. In both lists the item index equals the hour, and tapping start or end
        // swaps which list the wheel uses.
        ArrayWheelAdapter every_day_hour_Adapter_for_endtime   = new ArrayWheelAdapter<String>(getActivity(),new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"});
        every_day_hour_Adapter_for_endtime.setTextSize(18);
        every_day_hour_Adapter_for_endtime.setItemResource(R.layout.wheel_text_item);
        every_day_hour_Adapter_for_endtime.setItemTextResource(R.id.text);

        ArrayWheelAdapter every_day_hour_Adapter_for_starttime = new ArrayWheelAdapter<String>(getActivity(),new String[]{"0","1", "2", "3", "4", "5", "6", "7", "8","9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22","23"});
        every_day_hour_Adapter_for_starttime.setTextSize(18);
        every_day_hour_Adapter_for_starttime.setItemResource(R.layout.wheel_text_item);
        every_day_hour_Adapter_for_starttime.setItemTextResource(R.id.text);

        // minutes adapter
        final String[] minArray = {"00","05","10", "15", "20", "25", "30","35","40","45","50","55"};
        ArrayWheelAdapter every_day_min_adapter;

        // The wheel begins with the start list, matching the start values loaded above.
        every_day_hour.setViewAdapter(every_day_hour_Adapter_for_starttime);
        if (wiredWheels.add(every_day_hour)) every_day_hour.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                parentCanScroll = false;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {

                // The item index is the hour itself, 0 to 23 or 0 to 24 depending on which list is
                // showing.
                fixed_time_hour_v = every_day_hour.getCurrentItem();
                if ((start.isChecked())) {
                    start_hour_time.setText(String.valueOf(fixed_time_hour_v));
                    // The start hour int is updated too, because the start and end button handlers
                    // reload the wheels from these ints.
                    start_hour_time_int = fixed_time_hour_v;
                    if (9>=fixed_time_hour_v){
                        start_hour_time.setText("0" + String.valueOf(fixed_time_hour_v));
                    }
                    else{
                        start_hour_time.setText(String.valueOf(fixed_time_hour_v));
                    }
                }
                if ((end.isChecked())) {
                    end_hour_time.setText(String.valueOf(fixed_time_hour_v));
                     end_hour_time_int = fixed_time_hour_v;
                    if (9>=fixed_time_hour_v){
                        end_hour_time.setText("0" + String.valueOf(fixed_time_hour_v));
                    }
                    else{
                        end_hour_time.setText(String.valueOf(fixed_time_hour_v));
                    }

                }
                parentCanScroll = true;

            }
        });

        // Because the index equals the hour, 17 selects item 17.
        every_day_hour.setCurrentItem(fixed_time_hour_v);

        // The minute items are the twelve 5-minute steps in minArray.
        every_day_min_adapter   = new ArrayWheelAdapter<String>(getActivity(),minArray);
        every_day_min.setCyclic(true);
        every_day_min_adapter.setTextSize(18);
        every_day_min_adapter.setItemResource(R.layout.wheel_text_item);
        every_day_min_adapter.setItemTextResource(R.id.text);
        every_day_min.setViewAdapter(every_day_min_adapter);
        if (wiredWheels.add(every_day_min)) every_day_min.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                parentCanScroll = false;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {

                // The item's text gives the minute: item 7 is "35", which parses to 35.
                fixed_time_min_v = Integer.valueOf(minArray[every_day_min.getCurrentItem()]);
                if ((start.isChecked())) {
                    start_min_time_int = fixed_time_min_v;
                    if (9>=fixed_time_min_v){
                        start_min_time.setText("0" + String.valueOf(fixed_time_min_v ));
                    }
                    else{
                        start_min_time.setText(String.valueOf(fixed_time_min_v));
                    }
                }
                else if ((end.isChecked())) {
                    end_min_time_int = fixed_time_min_v;
                    if (9>=fixed_time_min_v){
                        end_min_time.setText("0" + String.valueOf(fixed_time_min_v ));
                    }
                    else{
                        end_min_time.setText(String.valueOf(fixed_time_min_v));
                    }
                }
                parentCanScroll = true;

            }
        });
        //minArray(1) = 05,minArray(2) = 10 , get index is 1 ,and set minitmes is 5
        every_day_min.setCurrentItem(fixed_time_min_v/5);


 //click start radiobutton
        start.setOnClickListener(new View.OnClickListener() {

                                     // Tapping start puts the 24-item start list on the hour wheel
                                     // and reloads the wheels and texts from the start ints, so
                                     // scrolling now edits the start side.
                                     @Override
                                     public void onClick(View v) {
                                          every_day_hour.setViewAdapter(every_day_hour_Adapter_for_starttime);
                                        if (4==schedule_method_value)
                                         {
                                             // For fixed time, the wheel values come from the
                                             // start ints: the year as index 0 or 1, and the month
                                             // and day 1-based, hence the - 1 for their wheels.
                                             fixed_time_year_v = start_year_time_int;
                                             fixed_time_mon_v = start_mon_time_int;
                                             fixed_time_date_v = start_date_time_int;
                                             year.setCurrentItem(fixed_time_year_v);
                                             month.setCurrentItem(fixed_time_mon_v - 1);
                                             date.setCurrentItem(fixed_time_date_v - 1);
                                             if (0 == fixed_time_year_v ){
                                                 start_year_time.setText(String.valueOf(curYear));
                                             }
                                             else{
                                                 start_year_time.setText(String.valueOf(curYear + 1));
                                             }
                                             // The month and day texts are rebuilt with two digits
                                             // from the 1-based values.
                                             if (9>=fixed_time_mon_v){
                                                 start_mon_time.setText("0" + fixed_time_mon_v);
                                             }
                                             else{
                                                 start_mon_time.setText("" + fixed_time_mon_v);
                                             }
                                             if (9>=fixed_time_date_v){
                                                 start_date_time.setText("0" + fixed_time_date_v);
                                             }
                                             else{
                                                 start_date_time.setText("" + fixed_time_date_v);
                                             }
                                         }
                                        // The minute wheel is later set to minute / 5, so a minute
                                        // of 35 gives item 7.
                                        fixed_time_hour_v = start_hour_time_int;
                                        fixed_time_min_v = start_min_time_int;
                                         // the minute wheel holds 5-minute steps
                                         every_day_min.setCurrentItem(fixed_time_min_v / 5);
                                         every_day_hour.setCurrentItem(fixed_time_hour_v);


                                         // Hour texts are padded the same way as the minute texts
                                         // below.
                                         if (9 >= fixed_time_hour_v){
                                             start_hour_time.setText("0" + fixed_time_hour_v);
                                         }
                                         else{
                                             start_hour_time.setText( "" + fixed_time_hour_v);
                                         }
                                         // The padding test uses start_min_time_int, which equals
                                         // the fixed_time_min_v just set above.
                                         if (9>=start_min_time_int){
                                             start_min_time.setText( "0" + fixed_time_min_v);
                                         }
                                         else{
                                             start_min_time.setText
                                             ( "" + fixed_time_min_v);
                                         }



                                     }
        });

//click end_tiem radiobutto
        end.setOnClickListener(new View.OnClickListener() {

            // Tapping end mirrors the start handler, but with the end ints and the 25-item end
            // list, so that 24 can be chosen.
            @Override
            public void onClick(View v) {
                     every_day_hour.setViewAdapter(every_day_hour_Adapter_for_endtime);


                if (4==schedule_method_value)
                {
                    // fixed_time_year_v gets the end year index 0 or 1, which the year text turns
                    // back into curYear or curYear + 1.
                    fixed_time_year_v = end_year_time_int;
                    fixed_time_mon_v = end_mon_time_int;
                    fixed_time_date_v = end_date_time_int;
                    year.setCurrentItem(fixed_time_year_v);
                    month.setCurrentItem(fixed_time_mon_v - 1);
                    date.setCurrentItem(fixed_time_date_v - 1);
                    if (0 == fixed_time_year_v ){
                        end_year_time.setText(String.valueOf(curYear));
                    }
                    else{
                        end_year_time.setText(String.valueOf(curYear + 1));
                    }

                    if (9>=fixed_time_mon_v){
                        end_mon_time.setText("0"+ fixed_time_mon_v);
                    }
                    else{
                        end_mon_time.setText("" +fixed_time_mon_v);
                    }
                    if (9>=fixed_time_date_v){
                        end_date_time.setText("0" + fixed_time_date_v);
                    }
                    else{
                        end_date_time.setText("" + fixed_time_date_v);
                    }
                 }
                fixed_time_hour_v = end_hour_time_int;
                fixed_time_min_v = end_min_time_int;
                // the minute wheel holds 5-minute steps
                every_day_min.setCurrentItem(fixed_time_min_v / 5);
                every_day_hour.setCurrentItem(fixed_time_hour_v);

                if (9 >= fixed_time_hour_v){
                    end_hour_time.setText("0" + fixed_time_hour_v);
                }
                else{
                    end_hour_time.setText( "" + fixed_time_hour_v);
                }
                if (9>=fixed_time_min_v){
                    end_min_time.setText("0" + fixed_time_min_v);
                }
                else{
                    end_min_time.setText("" + fixed_time_min_v);
                }

            }
        });
    }

    /**
     * Numeric wheel adapter that draws in blue the item whose index equals the value given at
     * construction. updateDays passes curDate - 1 to mark today's day, and the year wheel passes 0
     * to mark the current year.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;

        /**
         * Constructor
         */
        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);


            // Index to highlight, compared with the index of the item being drawn.
            this.currentValue = current;
            setTextSize(16);
            setItemResource(R.layout.wheel_text_item);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // currentItem is the index that getItem stored just before the superclass drew this
            // item.
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

	    // Must be set before super.getItem so configureTextView sees this index.
	    // currentItem must be set before super.getItem so that configureTextView, reached
	    // through it, sees the index being drawn.
	    @Override
	    public View getItem(int index, View cachedView, ViewGroup parent) {
	        currentItem = index;
	        return super.getItem(index, cachedView, parent);
	    }
    }

    /**
     * Adapter for string based wheel. Highlights the current value.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;


        /**
         * Constructor
         */
        public DateArrayAdapter(Context context, String[] items, int current) {
            // Same as DateNumericAdapter, but over strings; the month wheel passes curMon - 1 to
            // mark the current month.
            super(context, items);

            this.currentValue = current;
            setTextSize(16);
            setItemResource(R.layout.wheel_text_item);

        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTextColor(0xFF0000F0);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

	    @Override
	    public View getItem(int index, View cachedView, ViewGroup parent) {
	        // Set first for the same reason as in DateNumericAdapter: configureTextView reads it
	        // while super.getItem draws.
	        currentItem = index;
	        return super.getItem(index, cachedView, parent);
	    }
    }

	/**
	 * Pads one-digit values with a leading zero: 7 gives "07" and 12 gives "12".
	 */
	private String convertDateToString(int value) {
		String string = (9 >= value ? "0" : "") + value;
		return string;
	}

	/**
	 * Turns the current range into start and end seconds on the entry. The range text comes from
	 * the TextViews once a time page exists, from final_time_string otherwise, or from now when
	 * both are missing. Times without a date get today's date, and the wall-clock text is parsed
	 * as UTC.
	 */
	public void date_convert_epoch_time() {

		// The date parts come from the fragment's calendar, fixed when onCreateView ran, and are
		// not zero-padded, for example "3".
		year_s = String.valueOf(calendar.getTime().getYear() + 1900);
		month_s = String.valueOf(calendar.getTime().getMonth() + 1);
		date_s = String.valueOf(calendar.getTime().getDate());
		hours_s = String.valueOf(calendar.getTime().getHours());
		// Defaults: the start minute is rounded down to a multiple of 5, and the end minute is 5
		// later in the same hour.
		minutes_s = String.valueOf(calendar.getTime().getMinutes() - (calendar.getTime().getMinutes() % 5));
		end_min_time_v = String.valueOf((calendar.getTime().getMinutes() - (calendar.getTime().getMinutes() % 5)) + 5);

		String[] schedule_time = null;
		String start_time = "";
		String end_time = "";

		// Only methods 1, 2, 4 and 8 build strings. Any other method leaves both strings empty, so
		// parsing fails below and nothing is stored.
		switch (schedule_method_value) {
		case 1:
		case 2:
			// No range yet: the default runs from now to five minutes later, for example
			// 14:35-14:40.
			if (final_time_string == null) {
				final_time_string = hours_s + ":" + minutes_s + "-" + hours_s + ":" + end_min_time_v;
			} else {
				// start_hour_time is non-null once selete_time_view has run, so the on-screen
				// times are used, for example "08:30-24:00".
				if (start_hour_time != null) {
					final_time_string = start_hour_time.getText().toString() + ":" + start_min_time.getText().toString() + "-"
							+ end_hour_time.getText().toString() + ":" + end_min_time.getText().toString();
				}

			}

			schedule_time = final_time_string.split("-");
			// An end that starts with 24: is replaced by 23:59:59, the last second of that day,
			// and isOver24 selects the parse pattern with seconds.
			if (schedule_time[1].startsWith("24:")) {
				isOver24 = true;
				schedule_time[1] = "23:59:59";
			} else {
				isOver24 = false;
			}

			if (6 > schedule_time.length) {
				// Prefix the current date so the time can be parsed with the full pattern.
				start_time = year_s + "/" + month_s + "/" + date_s + " " + schedule_time[0];
				end_time = year_s + "/" + month_s + "/" + date_s + " " + schedule_time[1];

			} else {

				start_time = schedule_time[0];
				end_time = schedule_time[1];
			}
			break;

		// Fixed time: the range comes from the date and time TextViews when they exist. An end
		// hour of 24 again becomes 23:59:59 and sets isOver24.
		case 4:
			// With no range yet, the default covers today from now to five minutes later, with the
			// dates written out.
			if (final_time_string == null) {
				final_time_string = year_s + "/" + month_s + "/" + date_s + " " + hours_s + ":" + minutes_s + "-" + year_s + "/"
						+ month_s + "/" + date_s + " " + hours_s + ":" + end_min_time_v;
			} else {
				if (start_hour_time != null) {
					if (end_hour_time.getText().toString().equals("24")) {
						isOver24 = true;
						final_time_string = start_year_time.getText().toString() + "/" + start_mon_time.getText().toString() + "/"
								+ start_date_time.getText().toString() + " " + start_hour_time.getText().toString() + ":"
								+ start_min_time.getText().toString() + "-" + end_year_time.getText().toString() + "/"
								+ end_mon_time.getText().toString() + "/" + end_date_time.getText().toString() + " " + "23:59:59";
					} else {
						isOver24 = false;
						final_time_string = start_year_time.getText().toString() + "/" + start_mon_time.getText().toString() + "/"
								+ start_date_time.getText().toString() + " " + start_hour_time.getText().toString() + ":"
								+ start_min_time.getText().toString() + "-" + end_year_time.getText().toString() + "/"
								+ end_mon_time.getText().toString() + "/" + end_date_time.getText().toString() + " "
								+ end_hour_time.getText().toString() + ":" + end_min_time.getText().toString();
					}
				}
			}
			// Times without a date get the current date; the stored string is left unchanged.
			String custom_time_string = final_time_string;
			// A time-only range such as "08:30-17:45" is 11 characters, under 15, and gets today's
			// date on both sides; a dated range is longer and is used as it is.
			if (15 > custom_time_string.length()) {
				String[] time = custom_time_string.split("-");
				String start = time[0];
				String end = time[1];
				custom_time_string = year_s.toString() + "/" + month_s.toString() + "/" + date_s.toString() + " " + start + "-"
						+ year_s.toString() + "/" + month_s.toString() + "/" + date_s.toString() + " " + end;
			}
			schedule_time = custom_time_string.split("-");
			start_time = schedule_time[0];
			end_time = schedule_time[1];

			break;
		// Always: today from 00:00 to 24:00.
		case 8:
			final_time_string = "00:00-24:00";
			schedule_time = final_time_string.split("-");
			start_time = year_s + "/" + month_s + "/" + date_s + " " + schedule_time[0];
			end_time = year_s + "/" + month_s + "/" + date_s + " " + schedule_time[1];
			break;
		}
		// kk reads hours 1 to 24. Parsing in UTC makes the stored seconds count the wall-clock
		// text as if it were UTC, and epoch_convert_date_time formats in GMT to get the same text
		// back on any device zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd kk:mm");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		// parse string to date format
		Date startDate = null;
		Date endDate = null;

		try {
			startDate = sdf.parse(start_time);

			// The end text has seconds only when isOver24 is set, so the pattern has to match that
			// case.
			if (isOver24) {
				SimpleDateFormat sdf24 = new SimpleDateFormat("yyyy/MM/dd kk:mm:ss");
				sdf24.setTimeZone(TimeZone.getTimeZone("UTC"));
				endDate = sdf24.parse(end_time);
			} else {
				endDate = sdf.parse(end_time);
			}

			// Milliseconds since the epoch; the entry keeps whole seconds.
			start_epoch = startDate.getTime();
			end_epoch = endDate.getTime();
			TimeUnit.MILLISECONDS.toMicros(start_epoch);
			TimeUnit.MILLISECONDS.toMicros(end_epoch);

			// Because of this write-back, every caller of this method changes the stored entry,
			// including refreshUI while the pager is open.
			OtherSettingsscheduleingData.schedule_list.get(position).startTime = start_epoch / 1000L;
			OtherSettingsscheduleingData.schedule_list.get(position).endTime = end_epoch / 1000L;

			// ********Debugging message************//
			Log.i("ScheduleingEventSelete", "ss time == " + start_epoch);
			Log.i("ScheduleingEventSelete", "ee time == " + end_epoch);
		} catch (NullPointerException e) {
			Log.i("ScheduleingEventSelete", "NullPointerException" + e);
		} catch (ParseException e) {
			Log.i("ScheduleingEventSelete", "ParseException" + e);
		}

	}

	/**
	 * Formats the entry's stored seconds as "start - end": HH:mm for methods 1 and 2, and
	 * yyyy/MM/dd HH:mm for methods 4 and 8. The zone is GMT or UTC so the text matches what
	 * date_convert_epoch_time parsed; 30600 seconds gives 08:30. An unknown method returns "null -
	 * null".
	 */
	public String epoch_convert_date_time(int position) {
		// These locals shadow the start_epoch and end_epoch fields, so the fields are not touched
		// here; each value is the stored seconds times 1000.
		long start_epoch = OtherSettingsscheduleingData.schedule_list.get(position).startTime * 1000L;
		long end_epoch = OtherSettingsscheduleingData.schedule_list.get(position).endTime * 1000L;
		// The method read from the entry also shadows the field, so the format follows the stored
		// method, not a choice that has not been saved.
		int schedule_method_value = OtherSettingsscheduleingData.schedule_list.get(position).method;
		String start = null;
		String end = null;
		DateFormat dateFormat = null;

		if (schedule_method_value == 4) {
			dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			start = dateFormat.format(new Date(start_epoch));
			end = dateFormat.format(new Date(end_epoch));

		} else if (schedule_method_value == 1) {
			dateFormat = new SimpleDateFormat("HH:mm");
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			start = dateFormat.format(new Date(start_epoch));
			end = dateFormat.format(new Date(end_epoch));

		} else if (schedule_method_value == 2) {
			dateFormat = new SimpleDateFormat("HH:mm");
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			start = dateFormat.format(new Date(start_epoch));
			end = dateFormat.format(new Date(end_epoch));

		} else if (schedule_method_value == 8) {
			dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			// Always entries stored with 0 show now to now plus 5 minutes in the device's default
			// zone; other values are formatted in UTC.
			if (end_epoch == 0 || start_epoch == 0) {
				end = dateFormat.format(System.currentTimeMillis() + (1000 * 60 * 5));
				start = dateFormat.format(System.currentTimeMillis());
			} else {
				dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				end = dateFormat.format(new Date(end_epoch));
				start = dateFormat.format(new Date(start_epoch));
			}
		}

		// The dash has spaces around it. selete_time_view keeps only the digits, so the spaces
		// make no difference there.
		return start + " - " + end;

	}

	/**
	 * Handles a tap on a section title. refreshUI first hides the keyboard and stores the pager's
	 * times, then the tapped section body switches between shown and gone.
	 */
	public void selectFrag(View view) {
		parentCanScroll = true;
		refreshUI();
		if (view == findViewById(R.id.time_period_title_layout)) {
			if (View.GONE == time_layout.getVisibility()) {
				time_layout.setVisibility(View.VISIBLE);
			} else {
				time_layout.setVisibility(View.GONE);
			}
		} else if (view == findViewById(R.id.time_period_settings_title_layout)) {
			// The time settings row does nothing for always. For the other methods it moves the
			// pager to the method's page, rebuilds that page from the stored seconds and shows or
			// hides the pager.
			if (8 != schedule_method_value) {

				switch (schedule_method_value) {
				case 2:
					mViewPager.setCurrentItem(1);
					time_period_view = viewList.get(1);

					break;
				case 1:
					mViewPager.setCurrentItem(0);
					time_period_view = viewList.get(0);

					break;
				case 4:
					mViewPager.setCurrentItem(2);
					time_period_view = viewList.get(2);

					break;
				}

				parentCanScroll = false;

				// The page is rebuilt each time it is opened, from the seconds that refreshUI has
				// just stored.
				selete_time_view();

				// A second tap on the row hides the pager again.
				if (View.GONE == mViewPager.getVisibility()) {
					mViewPager.setVisibility(View.VISIBLE);
				} else {
					mViewPager.setVisibility(View.GONE);
				}
			}
		} else if (view == findViewById(R.id.email_alarm_title_layout)) {

			if (View.GONE == email_layout.getVisibility()) {
				email_layout.setVisibility(View.VISIBLE);
			} else {
				email_layout.setVisibility(View.GONE);
			}
		} else if (view == findViewById(R.id.speaker_title_layout)) {

			if (View.GONE == speaker_layout.getVisibility()) {
				speaker_layout.setVisibility(View.VISIBLE);
			} else {
				speaker_layout.setVisibility(View.GONE);
			}
		} else if (view == findViewById(R.id.nas_cloud_title_layout)) {

			if (View.GONE == nas_layout.getVisibility()) {
				nas_layout.setVisibility(View.VISIBLE);
			} else {
				nas_layout.setVisibility(View.GONE);
			}
		} else if (view == findViewById(R.id.do_alarm_title_layout)) {

			if (View.GONE == do_layout.getVisibility()) {
				do_layout.setVisibility(View.VISIBLE);
			} else {
				do_layout.setVisibility(View.GONE);
			}
		} else if (view == findViewById(R.id.sdcard_record_title_layout)) {

			if (View.GONE == sd_card_layout.getVisibility()) {
				sd_card_layout.setVisibility(View.VISIBLE);
			} else {
				sd_card_layout.setVisibility(View.GONE);
			}
		} else if (view == findViewById(R.id.white_light_title_layout)) {

			if (View.GONE == white_light_layout.getVisibility()) {
				white_light_layout.setVisibility(View.VISIBLE);
			} else {
				white_light_layout.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Finds the weekday boxes on the weekly page, where ids scheduling_1 to 6 are Monday to
	 * Saturday and 7 is Sunday, and gives them the shared touch listener. It then checks them from
	 * the entry's weekday_flag; for example 0x3E checks Monday to Friday.
	 */
	private void initCheckbox(View v) {
		sun = (CheckBox) v.findViewById(R.id.scheduling_7);// SUN
		mon = (CheckBox) v.findViewById(R.id.scheduling_1);// MON
		tue = (CheckBox) v.findViewById(R.id.scheduling_2);// TUE
		wen = (CheckBox) v.findViewById(R.id.scheduling_3);// WEN
		thu = (CheckBox) v.findViewById(R.id.scheduling_4);// THU
		fri = (CheckBox) v.findViewById(R.id.scheduling_5);// FRI
		sat = (CheckBox) v.findViewById(R.id.scheduling_6);// SAT
		// Touching a weekday box shows the save button through touchListener.
		sun.setOnTouchListener(touchListener);
		mon.setOnTouchListener(touchListener);
		tue.setOnTouchListener(touchListener);
		wen.setOnTouchListener(touchListener);
		thu.setOnTouchListener(touchListener);
		fri.setOnTouchListener(touchListener);
		sat.setOnTouchListener(touchListener);

		int value = OtherSettingsscheduleingData.schedule_list.get(position).weekday_flag;
		weekday_flag_state_value = value ;
		if (0 < ((value) & 0X0001)) {// sun
			sun.setChecked(true);
		}else{
			sun.setChecked(false);
		}
		if (0 < ((value) & 0X0002)) {// mon
			mon.setChecked(true);
		}else{
			mon.setChecked(false);
		}

		if (0 < ((value) & 0X0004)) {// tue
			tue.setChecked(true);
		}else{
			tue.setChecked(false);
		}
		if (0 < ((value) & 0X0008)) {// wed
			wen.setChecked(true);
		}else{
			wen.setChecked(false);
		}

		if (0 < ((value) & 0X0010)) {// thu
			thu.setChecked(true);
		}else{
			thu.setChecked(false);
		}
		if (0 < ((value) & 0X0020)) {// fri
			fri.setChecked(true);
		}else{
			fri.setChecked(false);
		}
		if (0 < ((value) & 0X0040)) {// sat
			sat.setChecked(true);
		}else{
			sat.setChecked(false);
		}

	}

	/**
	 * Hides the soft keyboard and, while the time pager is shown, stores its current times on the
	 * entry.
	 */
	public void refreshUI() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(schedule_name_et.getWindowToken(), 0);
		if (mViewPager.getVisibility() == View.VISIBLE) {
			date_convert_epoch_time();
		}
	}

	/**
	 * Shows the pager on the page for the current method and rebuilds that page. Every caller
	 * passes method 1, 2 or 4, so time_period_view is set before selete_time_view reads it.
	 */
	public void doNotifyViewPager() {
		switch (schedule_method_value) {
		case 4:
			mViewPager.setVisibility(View.VISIBLE);
			mViewPager.setCurrentItem(2);
			time_period_view = viewList.get(2);
			break;
		case 1:
			mViewPager.setVisibility(View.VISIBLE);
			mViewPager.setCurrentItem(0);
			time_period_view = viewList.get(0);
			break;
		case 2:
			mViewPager.setVisibility(View.VISIBLE);
			mViewPager.setCurrentItem(1);
			time_period_view = viewList.get(1);
			break;
		}

		parentCanScroll = false;
		selete_time_view();

	}


    /**
     * Wires the whole form. It stores the initial times, turns an unknown method into always,
     * finds every checkbox and label, applies the model and capability flags, loads the action
     * bits into the boxes, and sets the back, OK, method and change listeners.
     */
    public void show_information_ui() {
        TextView sd_continuous_txt;
        TextView sd_di_txt;
        TextView sd_pir_txt;
        TextView sd_temp_txt;
        TextView nd_continuous_txt;
        TextView nd_pir_txt;
        TextView nd_temp_txt;
        TextView e_di_txt;
        TextView pir_txt;
        TextView e_temp_txt;
        TextView d_di_txt;
        TextView sp_montion_txt;
        TextView sp_pir_txt;
        TextView sp_temp_txt;
        TextView d_montion_txt;
        TextView e_montion_txt;

        TextView sd_montion_txt;
        TextView nd_montion_txt;

        // This runs before the method switch, so a stored method of 0 still arrives here as 0 and
        // its times are left as they were.
        date_convert_epoch_time();

        switch (schedule_method_value){
            case 8:
                time_period_status_txt.setText(R.string.scene_when_always);
                break;
            case 1:
                time_period_status_txt.setText(R.string.schedule_schedule_every_day);
                time_layout.setVisibility(View.VISIBLE);
                break;
            case 2:
                time_period_status_txt.setText(R.string.schedule_schedule_every_week);
                time_layout.setVisibility(View.VISIBLE);
                break;
            case 4:
                time_period_status_txt.setText(R.string.schedule_schedule_fixed_time);
                time_layout.setVisibility(View.VISIBLE);

                break;
            // Unknown methods, 0 included, become 8 here without changing the status text.
            default: {
                // any unknown method falls back to "always"
                schedule_method_value = 8;
                break;
            }
        }

        // Always entries carry 0 for both times, and epoch_convert_date_time shows 0 as the
        // current time.
        if(schedule_method_value == 8) {
            ossd.schedule_list.get(position).startTime = 0;
            ossd.schedule_list.get(position).endTime = 0;
        } else {
            // Any timed method opens the pager on its page right away.
            doNotifyViewPager();
        }

        sd_continuous_txt = (TextView)findViewById(R.id.scheduleing_sd_continuous_txt);
        sd_montion_txt = (TextView)findViewById(R.id.scheduleing_sd_montion_txt);
        sd_di_txt = (TextView)findViewById(R.id.scheduleing_sd_di_txt);
        sd_pir_txt = (TextView)findViewById(R.id.scheduleing_sd_pir_txt);
        sd_temp_txt = (TextView)findViewById(R.id.scheduleing_sd_temp_txt);
        nd_continuous_txt = (TextView)findViewById(R.id.scheduleing_nd_continuous_txt);
        nd_montion_txt = (TextView)findViewById(R.id.scheduleing_nd_montion_txt);
        nd_pir_txt = (TextView)findViewById(R.id.scheduleing_nd_pir_txt);
        nd_temp_txt = (TextView)findViewById(R.id.scheduleing_nd_temp_txt);
        e_di_txt = (TextView)findViewById(R.id.scheduleing_e_di_txt);
        e_montion_txt = (TextView)findViewById(R.id.scheduleing_e_montion_txt);
        pir_txt = (TextView)findViewById(R.id.scheduleing_pir_txt);
        e_temp_txt = (TextView)findViewById(R.id.scheduleing_e_temp_txt);
        d_di_txt = (TextView)findViewById(R.id.scheduleing_d_di_txt);
        d_montion_txt = (TextView)findViewById(R.id.scheduleing_d_montion_txt);

        sp_montion_txt = (TextView)findViewById(R.id.scheduleing_sp_montion_txt);
        sp_pir_txt = (TextView)findViewById(R.id.scheduleing_sp_pir_txt);
        sp_temp_txt = (TextView)findViewById(R.id.scheduleing_sp_temp_txt);

        white_light_montion_cb = (CheckBox)findViewById(R.id.white_light_montion_cb);

        white_light_sound_cb = (CheckBox)findViewById(R.id.white_light_sound_cb);

        white_light_pir_cb = (CheckBox)findViewById(R.id.white_light_pir_cb);

        schedule_email_di_cb = (CheckBox)findViewById(R.id.scheduleing_e_di_cb);
        schedule_email_mon_cb = (CheckBox)findViewById(R.id.scheduleing_e_montion_cb);
        schedule_email_sound_cb = (CheckBox)findViewById(R.id.scheduleing_e_sound_cb);


        schedule_email_pir_cb = (CheckBox)findViewById(R.id.scheduleing_e_pir_cb);
        schedule_email_temp_cb = (CheckBox)findViewById(R.id.scheduleing_e_temp_cb);

        schedule_speaker_mon_cb = (CheckBox)findViewById(R.id.scheduleing_sp_montion_cb);
        schedule_speaker_pir_cb = (CheckBox)findViewById(R.id.scheduleing_sp_pir_cb);
        schedule_speaker_temp_cb = (CheckBox)findViewById(R.id.scheduleing_sp_temp_cb);
        schedule_do_di_cb = (CheckBox)findViewById(R.id.scheduleing_d_di_cb);
        schedule_do_montion_cb = (CheckBox)findViewById(R.id.scheduleing_d_montion_cb);

        schedule_sd_continue_cb = (CheckBox)findViewById(R.id.scheduleing_sd_continuous_cb);
        schedule_sd_md_cb = (CheckBox)findViewById(R.id.scheduleing_sd_montion_cb);
        schedule_sd_di_cb = (CheckBox)findViewById(R.id.scheduleing_sd_di_cb);
        schedule_sd_pir_cb = (CheckBox)findViewById(R.id.scheduleing_sd_pir_cb);
        schedule_sd_temp_cb = (CheckBox)findViewById(R.id.scheduleing_sd_temp_cb);
        schedule_sd_sound_cb = (CheckBox)findViewById(R.id.scheduleing_sd_sound_cb);

        schedule_nd_continue_cb = (CheckBox)findViewById(R.id.scheduleing_nd_continuous_cb);
        schedule_nd_md_cb = (CheckBox)findViewById(R.id.scheduleing_nd_montion_cb);
        schedule_nd_pir_cb = (CheckBox)findViewById(R.id.scheduleing_nd_pir_cb);
        schedule_nd_temp_cb = (CheckBox)findViewById(R.id.scheduleing_nd_temp_cb);
        schedule_nd_sound_cb = (CheckBox)findViewById(R.id.scheduleing_nd_sound_cb);

        // The sound rows are hidden in the layout and shown here unless sound detection is -1.
        if(support_sound_detection != -1){
            View sdv = findViewById(R.id.scheduleing_nd_sound_txt);
            sdv.setVisibility(View.VISIBLE);
            schedule_nd_sound_cb.setVisibility(View.VISIBLE);

            View sdsv = findViewById(R.id.scheduleing_sd_sound_txt);
            sdsv.setVisibility(View.VISIBLE);
            schedule_sd_sound_cb.setVisibility(View.VISIBLE);

        }

        // isSupport727LTE models lose the DI row in the SD section, and doorbells relabel the DI
        // rows as ring triggers.
        if(CameraUtils.isSupport727LTE(this.cd.model_id)){
            sd_di_txt.setVisibility(View.GONE);
            schedule_sd_di_cb.setVisibility(View.GONE);
        }

        if(CameraUtils.isSupportDoorBell(this.cd.model_id)){
            sd_di_txt.setText(R.string.ring_triggered);
            e_di_txt.setText(R.string.ring_triggered);
        }
        emailET1.setText(email1_value);
        emailET2.setText(email2_value);
        emailET3.setText(email3_value);



        Button back_bt = (Button)findViewById(R.id.scheduleing_back);
        // Back button. With no unsaved change (save button hidden) it leaves at once, dropping the
        // entry if it is new. Otherwise it asks whether to save, and a yes runs the same checks
        // and sends as the OK button.
        back_bt.setOnClickListener(new Button.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(update_bt.getVisibility() == View.VISIBLE) {
                    AlertCustomDialog dialog1 = new AlertCustomDialog(getActivity());
                    dialog1
                            .setMessage(R.string.do_you_want_save)
                            .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                                // The name check runs only for v2 cameras; a rejected name keeps
                                // the page open.
                                if( 1 == cd.support_schedule_v2 ) {
                                    if( !send_schedule_name() ) {
                                        update_bt.setClickable(true);
                                        return ;
                                    }
                                }
                                // A weekly entry with no day selected is refused.
                                if( schedule_week_rb.isChecked() && (get_week_flag_value() == 0) ){
                                    showErrorMsg(R.string.error, R.string.schedule_schedule_select_day_error_info);
                                    update_bt.setClickable(true);
                                    return;
                                }
                                // start_hour_time stays null only while no time page has been
                                // built, for example an always entry whose method was never
                                // changed; the range check is then skipped.
                                if(start_hour_time != null) {
                                    long start_value=0, end_value=0;
                                    switch (schedule_method_value) {
                                        case 8:
                                            final_time_string = "00:00-24:00";
                                            ossd.schedule_list.get(position).weekday_flag = 0;
                                            break;
                                        case 1:
                                            // Daily and weekly ranges compare as HHMM numbers:
                                            // 08:30 to 17:45 gives 830 and 1745. An overnight
                                            // range such as 22:00 to 06:00 gives 2200 > 600 and is
                                            // refused; equal values pass.
                                            start_value = Integer.valueOf((String) start_hour_time.getText()) * 100 + Integer.valueOf((String) start_min_time.getText());
                                            end_value = Integer.valueOf((String) end_hour_time.getText()) * 100 + Integer.valueOf((String) end_min_time.getText());

                                            final_time_string = start_hour_time.getText().toString() + ":" + start_min_time.getText().toString() + "-" + end_hour_time.getText().toString() + ":" + end_min_time.getText().toString();

                                            ossd.schedule_list.get(position).weekday_flag = 0;
                                            break;
                                        case 2:
                                            start_value = Integer.valueOf((String) start_hour_time.getText()) * 100 + Integer.valueOf((String) start_min_time.getText());
                                            end_value = Integer.valueOf((String) end_hour_time.getText()) * 100 + Integer.valueOf((String) end_min_time.getText());

                                            final_time_string = start_hour_time.getText().toString() + ":" + start_min_time.getText().toString() + "-" + end_hour_time.getText().toString() + ":" + end_min_time.getText().toString();

                                            // The weekly case writes the boxes' bits onto the
                                            // entry, while the other methods clear weekday_flag.
                                            if (sun != null)
                                                get_week_flag_value();
                                            break;
                                        case 4:
                                            // Fixed-time ranges compare as the digits yyyyMMddHHmm
                                            // read as a long. Every field after the year has two
                                            // digits, so the order of the numbers is the order of
                                            // the times.
                                            start_value = Long.valueOf(start_year_time.getText().toString() + start_mon_time.getText().toString() + start_date_time.getText().toString() + start_hour_time.getText().toString() + start_min_time.getText().toString());
                                            end_value = Long.valueOf(end_year_time.getText().toString() + end_mon_time.getText().toString() + end_date_time.getText().toString() + end_hour_time.getText().toString() + end_min_time.getText().toString());


                                            final_time_string = start_year_time.getText().toString() + "/" + start_mon_time.getText().toString() + "/" + start_date_time.getText().toString() + " " + start_hour_time.getText().toString() + ":" + start_min_time.getText().toString() + "-" + end_year_time.getText().toString() + "/" + end_mon_time.getText().toString() + "/" + end_date_time.getText().toString() + " " + end_hour_time.getText().toString() + ":" + end_min_time.getText().toString();

                                            ossd.schedule_list.get(position).weekday_flag = 0;
                                            break;
                                    }
                                    Log.i("ScheduleingEventSelete", String.format("start = %d , end = %d ", start_value, end_value));

                                    // A start after the end shows an error and stops the save; the
                                    // save button is re-enabled first.
                                    if (start_value > end_value) {
                                        update_bt.setClickable(true);
                                        MsgDialog dialog = new MsgDialog(getActivity(), R.string.schedule_schedule_time_error);
                                        try {
                                            dialog.Show();
                                        } catch (WindowManager.BadTokenException e) {
                                            Log.i("ScheduleingEventSelete", "BadTokenException" + e);
                                        }

                                        return;
                                    }
                                }
                                // The order matters: the action bits come from the boxes, the
                                // range text built above is parsed into seconds, and the method is
                                // stored, all before the send task reads the list.
                                get_action_value();
                                date_convert_epoch_time();

                                ossd.schedule_list.get(position).method = schedule_method_value;
                                if(emailET1 != null){
                                    email1_value = emailET1.getText().toString();
                                    ossd.email1 = email1_value;
                                }
                                if(emailET2 != null){
                                    email2_value = emailET2.getText().toString();
                                    ossd.email2 = email2_value;
                                }
                                if(emailET3 != null){
                                    email3_value = emailET3.getText().toString();
                                    ossd.email3 = email3_value;
                                }
                                ScheduleingListPage.is_do_not_inpust_admin = true;
                                // v2 cameras first run SetScheduleEventForV2Task, which starts the
                                // table upload after it succeeds; other cameras upload the table
                                // directly.
                                if( 1 == cd.support_schedule_v2 )
                                    new SetScheduleEventForV2Task().execute(cd.camId);
                                else
                                    new SetOtherSettingsScheduleSchedulingTask().execute(cd.camId);
                            })
                            .setNegativeButton(R.string.no, (dialogInterface, i) -> {
                                // Declining to save drops a new entry from the list before
                                // leaving. An existing entry is kept, but refreshUI may already
                                // have stored edited times on it.
                                if(ScheduleingListPage.isAddSchedule || isFirstAdd )
                                    ossd.schedule_list.remove(position);

                                finish();
                            }).setCancelable(false)
                            .create().show();
                }else {
                    // Nothing changed: a new entry is dropped, then the page closes.
                    if(ScheduleingListPage.isAddSchedule || isFirstAdd )
                        ossd.schedule_list.remove(position);

                    finish();
                }
            }
        });

        // SD continuous and the SD triggers exclude each other: clicking continuous clears every
        // trigger, and clicking any trigger clears continuous.
        schedule_sd_continue_cb.setSelected(true);
        schedule_sd_continue_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_sd_md_cb.setChecked(false);
                schedule_sd_di_cb.setChecked(false);
                schedule_sd_pir_cb.setChecked(false);
                schedule_sd_temp_cb.setChecked(false);
                schedule_sd_sound_cb.setChecked(false);
            }

        });

        schedule_sd_md_cb.setSelected(true);
        schedule_sd_md_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_sd_continue_cb.setChecked(false);
            }
        });

        schedule_sd_di_cb.setSelected(true);
        schedule_sd_di_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_sd_continue_cb.setChecked(false);
            }
        });

        schedule_sd_pir_cb.setSelected(true);
        schedule_sd_pir_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_sd_continue_cb.setChecked(false);
            }
        });

        schedule_sd_temp_cb.setSelected(true);
        schedule_sd_temp_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_sd_continue_cb.setChecked(false);
            }
        });

        schedule_sd_sound_cb.setSelected(true);
        schedule_sd_sound_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_sd_continue_cb.setChecked(false);
            }
        });



        // The NAS boxes follow the same rule between continuous and the triggers.
        schedule_nd_continue_cb.setSelected(true);
        schedule_nd_continue_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_nd_md_cb.setChecked(false);
                schedule_nd_pir_cb.setChecked(false);
                schedule_nd_temp_cb.setChecked(false);
                schedule_nd_sound_cb.setChecked(false);

            }
        });

        schedule_nd_md_cb.setSelected(true);
        schedule_nd_md_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_nd_continue_cb.setChecked(false);
            }
        });

        schedule_nd_pir_cb.setSelected(true);
        schedule_nd_pir_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_nd_continue_cb.setChecked(false);
            }
        });

        schedule_nd_temp_cb.setSelected(true);
        schedule_nd_temp_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_nd_continue_cb.setChecked(false);
            }
        });

        schedule_nd_sound_cb.setSelected(true);
        schedule_nd_sound_cb.setOnClickListener(new CheckBox.OnClickListener(){
            @Override
            public void onClick(View v) {
                schedule_nd_continue_cb.setChecked(false);
            }
        });



        // The save button starts invisible. Any change makes it visible, and the back paths use
        // that visibility to decide whether to ask about saving.
        update_bt = (Button)findViewById(R.id.scheduleing_OK);
        update_bt.setVisibility(View.INVISIBLE);
        update_bt.setOnClickListener(new Button.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot start another save. Every failed check,
                // and each send task's onPostExecute, enables it again.
                update_bt.setClickable(false);

                // Same checks as the back button's yes path, in the same order: the name (v2
                // only), the weekday selection, then the range.
                if( 1 == cd.support_schedule_v2 ) {
                    if( !send_schedule_name() ) {
                        update_bt.setClickable(true);
                        return ;
                    }
                }

                if( schedule_week_rb.isChecked() && (get_week_flag_value() == 0) ){
                    showErrorMsg(R.string.error, R.string.schedule_schedule_select_day_error_info);
                    update_bt.setClickable(true);
                    return;
                }

                if(start_hour_time != null) {
                    long start_value=0, end_value=0;
                    switch (schedule_method_value) {
                        case 8:
                            final_time_string = "00:00-24:00";
                            ossd.schedule_list.get(position).weekday_flag = 0;
                            break;
                        case 1:
                            start_value=Integer.valueOf((String)start_hour_time.getText())*100+Integer.valueOf((String)start_min_time.getText());
                            end_value=Integer.valueOf((String)end_hour_time.getText())*100+Integer.valueOf((String)end_min_time.getText());

                            final_time_string = start_hour_time.getText().toString()+":"+start_min_time.getText().toString()+"-"+end_hour_time.getText().toString()+":"+end_min_time.getText().toString();

                            ossd.schedule_list.get(position).weekday_flag = 0;
                            break;
                        case 2:
                            start_value=Integer.valueOf((String)start_hour_time.getText())*100+Integer.valueOf((String)start_min_time.getText());
                            end_value=Integer.valueOf((String)end_hour_time.getText())*100+Integer.valueOf((String)end_min_time.getText());

                            final_time_string = start_hour_time.getText().toString()+":"+start_min_time.getText().toString()+"-"+end_hour_time.getText().toString()+":"+end_min_time.getText().toString();

                            if(sun != null)
                                get_week_flag_value();
                            break;
                        case 4:
                            if(start_year_time != null) {
                                start_value = Long.valueOf( start_year_time.getText().toString()  + start_mon_time.getText().toString()  + start_date_time.getText().toString()  + start_hour_time.getText().toString()  + start_min_time.getText().toString() );
                                end_value   = Long.valueOf( end_year_time.getText().toString() + end_mon_time.getText().toString() + end_date_time.getText().toString() + end_hour_time.getText().toString()      + end_min_time.getText().toString() );

                                final_time_string = start_year_time.getText().toString()+"/"+start_mon_time.getText().toString()+"/"+start_date_time.getText().toString()+ " "+ start_hour_time.getText().toString() + ":" + start_min_time.getText().toString() + "-" + end_year_time.getText().toString() + "/" + end_mon_time.getText().toString() + "/" + end_date_time.getText().toString() + " " + end_hour_time.getText().toString() + ":" + end_min_time.getText().toString();
                            } else{
                                // The fixed-time date texts were never looked up, so the range
                                // uses today's date and only hours and minutes are compared.
                                start_value = Integer.valueOf((String) start_hour_time.getText()) * 100 + Integer.valueOf((String) start_min_time.getText()) ;
                                end_value = Integer.valueOf((String) end_hour_time.getText()) * 100 + Integer.valueOf((String) end_min_time.getText()) ;

                                final_time_string = year_s + "/" + month_s + "/" + date_s + " " + start_hour_time.getText().toString() + ":" + start_min_time.getText().toString() + "-"
                                        + year_s + "/" + month_s + "/" + date_s + " " + end_hour_time.getText().toString() + ":" + end_min_time.getText().toString();
                            }
                            ossd.schedule_list.get(position).weekday_flag = 0;
                            break;
                    }
                    Log.i("ScheduleingEventSelete", String.format("start = %d , end = %d ", start_value, end_value));

                    if (start_value > end_value) {
                        update_bt.setClickable(true);
                        MsgDialog dialog = new MsgDialog(getActivity(), R.string.schedule_schedule_time_error);
                        try {
                            dialog.Show();
                        } catch (WindowManager.BadTokenException e) {
                            Log.i("ScheduleingEventSelete", "BadTokenException" + e);
                        }

                        return;
                    }
                }
                get_action_value();
                date_convert_epoch_time();
                // The method is written after the times, so the stored method and seconds match
                // what was checked.
                ossd.schedule_list.get(position).method = schedule_method_value;
                if(emailET1 != null){
                    email1_value = emailET1.getText().toString();
                    ossd.email1 = email1_value;
                }
                if(emailET2 != null){
                    email2_value = emailET2.getText().toString();
                    ossd.email2 = email2_value;
                }
                if(emailET3 != null){
                    email3_value = emailET3.getText().toString();
                    ossd.email3 = email3_value;
                }
                ScheduleingListPage.is_do_not_inpust_admin = true;
                if( 1 == cd.support_schedule_v2 )
                    new SetScheduleEventForV2Task().execute(cd.camId);
                else
                    new SetOtherSettingsScheduleSchedulingTask().execute(cd.camId);
            }
        });



        // Sound-triggered email depends on a bit in cd.function_bits, which CameraUtils tests.
        if( CameraUtils.isSupportSoundTriggerEmail(this.cd.function_bits) ) {
            View sdv = findViewById(R.id.scheduleing_e_sound_txt);
            sdv.setVisibility(View.VISIBLE);
            schedule_email_sound_cb.setVisibility(View.VISIBLE);
        }

        // Negative support values hide whole sections or single rows; the NAS and temperature
        // flags from NewHomeListPage below can hide them too.
        if(support_sd < 0){
            sd_card_title_layout.setVisibility(View.GONE);
            sd_card_layout.setVisibility(View.GONE);
        }
        if(support_do < 0){
            do_title_layout.setVisibility(View.GONE);
            do_layout.setVisibility(View.GONE);
            do_block_layout.setVisibility(View.GONE);
        }
        // Without DI, the DI rows are removed from the SD, email and DO sections.
        if(support_di < 0){
            sd_di_txt.setVisibility(View.GONE);
            schedule_sd_di_cb.setVisibility(View.GONE);
            e_di_txt.setVisibility(View.GONE);
            schedule_email_di_cb.setVisibility(View.GONE);
            d_di_txt.setVisibility(View.GONE);
            schedule_do_di_cb.setVisibility(View.GONE);
        }
        if(support_temperature < 0){
            nd_temp_txt.setVisibility(View.GONE);               //nas_layout
            schedule_nd_temp_cb.setVisibility(View.GONE);
            e_temp_txt.setVisibility(View.GONE);                //email
            schedule_email_temp_cb.setVisibility(View.GONE);
            sp_temp_txt.setVisibility(View.GONE);               //speaker
            schedule_speaker_temp_cb.setVisibility(View.GONE);
            schedule_sd_temp_cb.setVisibility(View.GONE);                //sd
            sd_temp_txt.setVisibility(View.GONE);
        }
        if(support_speaker < 0){
            speaker_title_layout.setVisibility(View.GONE);
            speaker_layout.setVisibility(View.GONE);
            sp_block_layout.setVisibility(View.GONE);
        }
        if(support_pir < 0){
            pir_txt.setVisibility(View.GONE);
            schedule_email_pir_cb.setVisibility(View.GONE);
            sd_pir_txt.setVisibility(View.GONE);
            schedule_sd_pir_cb.setVisibility(View.GONE);
            nd_pir_txt.setVisibility(View.GONE);
            schedule_nd_pir_cb.setVisibility(View.GONE);
            schedule_speaker_pir_cb.setVisibility(View.GONE);
            sp_pir_txt.setVisibility(View.GONE);
        }

        // Static flags set on the home page hide the NAS section and all temperature rows,
        // whatever the camera's own values are.
        if(!NewHomeListPage.support_dropbox) {
            nas_title_layout.setVisibility(View.GONE);
            nas_layout.setVisibility(View.GONE);
            nd_block_layout.setVisibility(View.GONE);
        }

        if( !NewHomeListPage.support_temperatur_chart){
            nd_temp_txt.setVisibility(View.GONE);               //nas_layout
            schedule_nd_temp_cb.setVisibility(View.GONE);

            e_temp_txt.setVisibility(View.GONE);                //email
            schedule_email_temp_cb.setVisibility(View.GONE);

            sp_temp_txt.setVisibility(View.GONE);               //speaker
            schedule_speaker_temp_cb.setVisibility(View.GONE);

            schedule_sd_temp_cb.setVisibility(View.GONE);         //sdcard
            sd_temp_txt.setVisibility(View.GONE);
        }

        // apply the saved action bits to the checkboxes
        if( (action_number_value & 1)>0 ){
            // Each set action bit checks its box and opens its section. For example, 0x12 checks
            // NAS motion (0x02) and SD motion (0x10) and opens both sections. The DO and
            // white-light bits check their boxes but open no section.
            schedule_nd_continue_cb.setChecked(true);
            nas_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 2)>0 ){
            schedule_nd_md_cb.setChecked(true);
            nas_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x800)>0 ){
            schedule_nd_pir_cb.setChecked(true);
            nas_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x1000)>0 ){
            schedule_nd_temp_cb.setChecked(true);
            nas_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x2000000)>0 ){
            schedule_nd_sound_cb.setChecked(true);
            nas_layout.setVisibility(View.VISIBLE);
        }
        // SD continuous is not restored for a new entry, even when its bit is set.
        if( (action_number_value & 8)>0 && !isFirstAdd ){
            schedule_sd_continue_cb.setChecked(true);
            sd_card_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x20)>0 ){
            schedule_sd_di_cb.setChecked(true);
            sd_card_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x10)>0 ){
            schedule_sd_md_cb.setChecked(true);
            sd_card_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x40)>0 ){
            schedule_email_mon_cb.setChecked(true);
            email_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x80)>0 ){
            schedule_email_di_cb.setChecked(true);
            email_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x100)>0 ){
            schedule_do_montion_cb.setChecked(true);
        }
        if( (action_number_value & 0x200)>0 ){
            schedule_do_di_cb.setChecked(true);
        }

        if( (action_number_value & 0x2000)>0 ){
            schedule_sd_pir_cb.setChecked(true);
            sd_card_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x4000)>0 ){
            schedule_sd_temp_cb.setChecked(true);
            sd_card_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x1000000)>0 ){
            schedule_sd_sound_cb.setChecked(true);
            sd_card_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x8000)>0 ){
            schedule_email_pir_cb.setChecked(true);
            email_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x10000)>0 ){
            schedule_email_temp_cb.setChecked(true);
            email_layout.setVisibility(View.VISIBLE);
        }
        // Bit 31 is the sign bit of an int, so the masked value equals Integer.MIN_VALUE when it
        // is set, and a > 0 test like the others would never pass.
        if( Integer.MIN_VALUE == (action_number_value & 0x80000000)){
            schedule_email_sound_cb.setChecked(true);
            email_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x20000)>0 ){
            white_light_montion_cb.setChecked(true);
        }

        if( (action_number_value & 0x40000)>0){
            white_light_sound_cb.setChecked(true);
        }

        if( (action_number_value & 0x4000000)>0 ){
            white_light_pir_cb.setChecked(true);
        }
        if( (action_number_value & 0x100000)>0 ){
            schedule_speaker_mon_cb.setChecked(true);
            speaker_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x400000)>0 ){
            schedule_speaker_pir_cb.setChecked(true);
            speaker_layout.setVisibility(View.VISIBLE);
        }
        if( (action_number_value & 0x800000)>0 ){
            schedule_speaker_temp_cb.setChecked(true);
            speaker_layout.setVisibility(View.VISIBLE);
        }


        selete_always_layout.setOnClickListener(new RelativeLayout.OnClickListener() {
            public void onClick(View v) {
                time_period_status_txt.setText(R.string.scene_when_always);
                schedule_always_rb.setChecked(true);

                // v2 cameras store always as method 8; other cameras store method 1, every day.
                if( 1 == cd.support_schedule_v2 ) {
                    schedule_method_value = 8;
                } else {
                    schedule_method_value = 1;
                }

                // The disabled row cannot be tapped, so the pager stays closed for always,
                // including the non-v2 case stored as method 1.
                time_settings_title_layout.setBackgroundColor(Color.GRAY);
                time_settings_title_layout.setEnabled(false);
                mViewPager.setVisibility(View.GONE);
            }
        });

        // Every day, every week and fixed time set method 1, 2 or 4, enable the time settings row
        // again and open the pager on that method's page.
        selete_every_day_layout.setOnClickListener(new RelativeLayout.OnClickListener() {
            public void onClick(View v) {
                time_period_status_txt.setText(R.string.schedule_schedule_every_day);
                schedule_day_rb.setChecked(true);


                 schedule_method_value = 1;


                time_settings_title_layout.setBackgroundResource(R.drawable.schedule_table_bg);
                time_settings_title_layout.setEnabled(true);
                doNotifyViewPager();
            }
        });

        selete_every_week_layout.setOnClickListener(new RelativeLayout.OnClickListener() {
            public void onClick(View v) {
                time_period_status_txt.setText(R.string.schedule_schedule_every_week);
                schedule_week_rb.setChecked(true);


                schedule_method_value = 2;


                time_settings_title_layout.setBackgroundResource(R.drawable.schedule_table_bg);
                time_settings_title_layout.setEnabled(true);
                doNotifyViewPager();
            }
        });

        selete_fixed_time_layout.setOnClickListener(new RelativeLayout.OnClickListener() {
            public void onClick(View v) {
                time_period_status_txt.setText(R.string.schedule_schedule_fixed_time);
                schedule_fixed_rb.setChecked(true);

                schedule_method_value = 4;


                time_settings_title_layout.setBackgroundResource(R.drawable.schedule_table_bg);
                time_settings_title_layout.setEnabled(true);
                doNotifyViewPager();
            }
        });

        // Checks the radio for the stored method. This happens before the change listeners below
        // are set, so loading does not show the save button.
        switch (schedule_method_value){
            case 8:
                schedule_always_rb.setChecked(true);
                time_settings_title_layout.setBackgroundColor(Color.GRAY);
                time_settings_title_layout.setEnabled(false);
                break;
            case 1:{
                schedule_day_rb.setChecked(true);
                time_settings_title_layout.setBackgroundResource(R.drawable.schedule_table_bg);
                time_settings_title_layout.setEnabled(true);
                break;
            }
            case 2:{
                schedule_week_rb.setChecked(true);
                time_settings_title_layout.setBackgroundResource(R.drawable.schedule_table_bg);
                time_settings_title_layout.setEnabled(true);
                break;
            }
            case 4:{
                schedule_fixed_rb.setChecked(true);
                time_settings_title_layout.setBackgroundResource(R.drawable.schedule_table_bg);
                time_settings_title_layout.setEnabled(true);
                break;
            }
        }

        // show the save button as soon as any option changes
        schedule_always_rb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));
        schedule_fixed_rb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));
        schedule_week_rb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));
        schedule_day_rb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        // The action bits were applied above, before these listeners existed, so loading does not
        // count as a change. Any later change, including those from the continuous and trigger
        // clicks, shows the save button.
        white_light_montion_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        white_light_sound_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        white_light_pir_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_email_sound_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_email_di_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_email_mon_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_email_pir_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_email_temp_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_speaker_mon_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_speaker_pir_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_speaker_temp_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_do_di_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_do_montion_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_sd_continue_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_sd_md_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_sd_di_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_sd_pir_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_sd_temp_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_sd_sound_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_nd_continue_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_nd_md_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_nd_pir_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_nd_temp_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

        schedule_nd_sound_cb.setOnCheckedChangeListener((buttonView, isChecked) -> update_bt.setVisibility(View.VISIBLE));

    }

	
	protected void showErrorMsg(int titleResourceID, int msgResourceIDD)
	{
		// One-button dialog that does nothing when OK is pressed.
		new MsgDialog(getActivity(), titleResourceID, msgResourceIDD, false,R.string.ok, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
					
			}
		}).Show();  
	}

	/**
	 * Builds the action mask from the boxes, using the same bit per box as show_information_ui,
	 * and writes it to the entry. Visibility is not checked, so a hidden box that is checked still
	 * sets its bit.
	 */
	public void get_action_value()
	{
		// Starts at 0, so bits of unchecked boxes are cleared; NAS motion plus SD motion gives
		// 0x12.
		int action_temp=0;
		if(schedule_nd_continue_cb.isChecked() == true)
			action_temp = 0x01;
		if(schedule_nd_md_cb.isChecked() == true)
			action_temp = action_temp | 0x02;
		if(schedule_nd_pir_cb.isChecked() == true)
			action_temp = action_temp | 0x800;
		if(schedule_nd_temp_cb.isChecked() == true)
			action_temp = action_temp | 0x1000;
		if(schedule_nd_sound_cb.isChecked() == true)
			action_temp = action_temp | 0x2000000;
		if(schedule_sd_continue_cb.isChecked() == true)
			action_temp = action_temp | 0x08;
		if(schedule_sd_di_cb.isChecked() == true)
			action_temp = action_temp | 0x20;
		if(schedule_sd_md_cb.isChecked() == true)
			action_temp = action_temp | 0x10;
		if(schedule_email_mon_cb.isChecked() == true)
			action_temp = action_temp | 0x40;
		if(schedule_email_di_cb.isChecked() == true)
			action_temp = action_temp | 0x80;
		if(schedule_do_montion_cb.isChecked() == true)
			action_temp = action_temp | 0x100;
		if(schedule_do_di_cb.isChecked() == true)
			action_temp = action_temp | 0x200;
		if(schedule_sd_pir_cb.isChecked() == true)
			action_temp = action_temp | 0x2000;
		if(schedule_sd_temp_cb.isChecked() == true)
			action_temp = action_temp | 0x4000;
		if(schedule_sd_sound_cb.isChecked() == true)
			action_temp = action_temp | 0x1000000;	
		if(schedule_email_pir_cb.isChecked() == true)
			action_temp = action_temp | 0x8000;
		if(schedule_email_temp_cb.isChecked() == true)
			action_temp = action_temp | 0x10000;
		if(white_light_montion_cb.isChecked() == true)
			action_temp = action_temp | 0x20000;
		if(white_light_sound_cb.isChecked() == true)
			action_temp = action_temp | 0x40000;	
		if(white_light_pir_cb.isChecked() == true)
			action_temp = action_temp | 0x4000000;	
		if(schedule_speaker_mon_cb.isChecked() == true)
			action_temp = action_temp | 0x100000;
		if(schedule_speaker_pir_cb.isChecked() == true)
			action_temp = action_temp | 0x400000;
		if(schedule_speaker_temp_cb.isChecked() == true)
			action_temp = action_temp | 0x800000;
		// 0x80000000 is a negative int literal; OR-ing it sets bit 31 and makes the mask negative.
		if(schedule_email_sound_cb.isChecked() == true)
			action_temp = action_temp | 0x80000000;
		Log.i("ScheduleingEventSelete", "action = " + action_temp);
		OtherSettingsscheduleingData.schedule_list.get(position).action = action_temp;
	}

	/**
	 * Adds 1, 2, 4 up to 64 for Sunday through Saturday. Each value is a separate bit, so the sum
	 * equals the OR: Monday, Wednesday and Friday give 2 + 8 + 32 = 42. Missing boxes count as
	 * unchecked, and the result is written to the entry as well as returned.
	 */
	public int get_week_flag_value()
	{
		weekday_flag_state_value = 0;
		if(sun != null)
		{
			if(sun.isChecked())
				weekday_flag_state_value = weekday_flag_state_value + 1;
		}
		if(mon != null)
		{
			if(mon.isChecked())
				weekday_flag_state_value = weekday_flag_state_value + 2;
		}
		if(tue != null)
		{
			if(tue.isChecked())
				weekday_flag_state_value = weekday_flag_state_value + 4;
		}
		if(wen != null)
		{
			if(wen.isChecked())
				weekday_flag_state_value = weekday_flag_state_value + 8;
		}
		if(thu != null)
		{
			if(thu.isChecked())
				weekday_flag_state_value = weekday_flag_state_value + 16;
		}
		if(fri != null)
		{
			if(fri.isChecked())
				weekday_flag_state_value = weekday_flag_state_value + 32;
		}
		if(sat != null)
		{
			if(sat.isChecked())
				weekday_flag_state_value = weekday_flag_state_value + 64;
		}
		OtherSettingsscheduleingData.schedule_list.get(position).weekday_flag = weekday_flag_state_value;
		return weekday_flag_state_value;
	}

			

	
	/**
	 * System back: the same save flow as the back button, with the always case written out.
	 * Without unsaved changes it drops a new entry, calls finish and then the superclass.
	 */
	@Override
	public void onBackPressed() 
	{
		if(update_bt != null && update_bt.getVisibility()==View.VISIBLE)
		{
			new AlertCustomDialog(getActivity())
				.setMessage(R.string.do_you_want_save)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener(){
				
					@Override
					public void onClick(DialogInterface dialog, int which){
						if(1 == cd.support_schedule_v2)
						{
							if(false == send_schedule_name())
							{
								update_bt.setClickable(true);
								return;
							}
						}
						if( schedule_week_rb.isChecked() && (get_week_flag_value() == 0) )
						{
							showErrorMsg(R.string.error, R.string.schedule_schedule_select_day_error_info);
							update_bt.setClickable(true);
							return;
						}
						// Range checks need the time TextViews, which exist only once a time page
						// has been built.
						if(start_hour_time != null)
						{
							long start_time=0,end_time=0;
							switch(schedule_method_value)
							{
								case 1: //daliy
								{
									start_time =    	Integer.valueOf((String) start_hour_time.getText())*100 + 	Integer.valueOf((String) start_min_time.getText());
									end_time = 	Integer.valueOf((String) end_hour_time.getText())*100 + 	Integer.valueOf((String) end_min_time.getText());
									final_time_string = start_hour_time.getText().toString()+":"+start_min_time.getText().toString()+"-"+end_hour_time.getText().toString()+":"+end_min_time.getText().toString();
									OtherSettingsscheduleingData.schedule_list.get(position).weekday_flag = 0;
									break;
								}
								case 2: //weekly
								{
									start_time = Integer.valueOf((String) start_hour_time.getText())*100 + 	Integer.valueOf((String) start_min_time.getText());
									end_time =  	Integer.valueOf((String) end_hour_time.getText())*100 + 	Integer.valueOf((String) end_min_time.getText());
									final_time_string = start_hour_time.getText().toString()+":"+start_min_time.getText().toString()+"-"+end_hour_time.getText().toString()+":"+end_min_time.getText().toString();
									if(sun != null)
										weekday_flag_state_value = get_week_flag_value();
									break;
								}
								case 4: //custom
								{
								    start_time =  Long.valueOf(start_year_time.getText().toString()+start_mon_time.getText().toString()+start_date_time.getText().toString()+start_hour_time.getText().toString()+start_min_time.getText().toString());
								    end_time =      Long.valueOf(end_year_time.getText().toString()+end_mon_time.getText().toString()+end_date_time.getText().toString()+end_hour_time.getText().toString()+end_min_time.getText().toString());
								    final_time_string = start_year_time.getText().toString()+"/"+start_mon_time.getText().toString()+"/"+start_date_time.getText().toString()+" "+start_hour_time.getText().toString()+":"+start_min_time.getText().toString()+"-";
									final_time_string = final_time_string+end_year_time.getText().toString()+"/"+end_mon_time.getText().toString()+"/"+end_date_time.getText().toString()+" "+end_hour_time.getText().toString()+":"+end_min_time.getText().toString();
									OtherSettingsscheduleingData.schedule_list.get(position).weekday_flag = 0;
									break;
								}
							// Always sets both comparison values to 0, so the range check passes.
							case 8: //always
								{
									final_time_string = "00:00-24:00";
									start_time = end_time = 0;
									OtherSettingsscheduleingData.schedule_list.get(position).weekday_flag = 0;
									break;
								}
							}
							Log.i("ScheduleingEventSelete", String.format("start = %d , end = %d ", start_time,end_time));
							if( start_time > end_time )
							{
								update_bt.setClickable(true);

								MsgDialog showDialog = new MsgDialog(getActivity(), R.string.schedule_schedule_time_error);
								try
							    {
									showDialog.Show();
								}
								catch(WindowManager.BadTokenException e)
								{
									Log.i("ScheduleingEventSelete", "BadTokenException" + e);
								}
								return;
							}
						}
						// Same order as the button handlers: action mask, seconds, method, emails,
						// then the send task.
						get_action_value();
						date_convert_epoch_time();

						OtherSettingsscheduleingData.schedule_list.get(position).method = schedule_method_value;
				
						if(emailET1 != null)
						{
							email1_value = emailET1.getText().toString();
							ossd.email1 = email1_value;
						}
				
						if(emailET2 != null)
						{
							email2_value = emailET2.getText().toString();
							ossd.email2 = email2_value;
						}
				
						if(emailET3 != null)
						{	
							email3_value = emailET3.getText().toString();	
							ossd.email3 = email3_value;
						}

						ScheduleingListPage.is_do_not_inpust_admin = true;
						if(1 == cd.support_schedule_v2)
							new SetScheduleEventForV2Task().execute(new String[] { cd.camId });
						else
							new SetOtherSettingsScheduleSchedulingTask().execute(new String[] { cd.camId });
				}})
				.setNegativeButton(R.string.no, new DialogInterface.OnClickListener(){
					
					@Override
					public void onClick(DialogInterface dialog, int which){
						if(ScheduleingListPage.isAddSchedule ==true || isFirstAdd == true)
						{
							OtherSettingsscheduleingData.schedule_list.remove(position);
						}
						finish();
					}})
				.setCancelable(false)
				.create()
				.show();
		}
		else
		{
			if(ScheduleingListPage.isAddSchedule ==true || isFirstAdd == true)
			{
				OtherSettingsscheduleingData.schedule_list.remove(position);
			}
			finish();
			super.onBackPressed();
		}
	}			

	
	/**
	 * Fits the day wheel to the chosen month. The year is the current year plus the year index (0
	 * or 1), the maximum day comes from Calendar, and the chosen day is clamped, so day 31 becomes
	 * 28 or 29 when February is picked.
	 */
	void updateDays(WheelView year, WheelView month, WheelView day) {
    	Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before the month changes; otherwise, on the 31st, setting February
        // would roll over into March and give the wrong maximum.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());
		
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Highlights item curDate - 1, today's day number, whatever month is shown.
        DateNumericAdapter dayAdapter = new DateNumericAdapter(getActivity(), 1, maxDays, curDate - 1);
    	day.setViewAdapter(dayAdapter);
        // Example: day item 30 (the 31st) in a 30-day month gives min(30, 31) = 30, which is item
        // 29.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay-1, true);
    }

	/**
	 * Keeps a seconds value that fits in an int. A value outside that range is replaced by the
	 * edited entry's original start or end seconds, chosen by start_time.
	 */
	public int safeLongToInt(long ltime, boolean start_time)
	{
		if (ltime < Integer.MIN_VALUE || ltime > Integer.MAX_VALUE) 
		{
			if(start_time == true)
				ltime = startTime_original;
			else
				ltime = endTime_original;
		}
		return (int) ltime;
	}

	/**
	 * Runs the white-light status query on ioExecutor and posts the result to the main thread,
	 * where onWhiteLightStatusFinish changes views.
	 */
	private void getWhiteLightSettings() {
		ioExecutor.submit(() -> {
			final int result = getWhiteLightStatus(
					cd.camId,
					Admin_data[0],
					Admin_data[1]
			);

			mainHandler.post(() -> onWhiteLightStatusFinish(result));
		});
	}

	private void onWhiteLightStatusFinish(int result) {
		// Any status other than 4, including the -1 of a failed query, greys out and hides the
		// white-light section.
		if (result != 4) {
			white_light_title_layout.setEnabled(false);
			white_light_title_layout.setBackgroundColor(Color.GRAY);
			white_light_layout.setVisibility(View.GONE);
			((TextView) findViewById(R.id.white_light_tx))
					.setText(R.string.WhiteLightScheduleNotEnable);
			white_light_layout_gray = true;
		}
	}

	/**
	 * Sends one request built by CameraRequestDataFactory to the local service and reads one
	 * reply. It returns -1 unless the reply has fail reason 0 and a type-249 TLV containing a
	 * type-357 sub-entry.
	 */
	private int getWhiteLightStatus(String device, String user, String pass) {
		int status = -1;
		// try-with-resources closes the socket on every path. With the 10 s timeout, a missing
		// reply ends in the catch block and the method returns -1.
		try (DatagramSocket socket = new DatagramSocket()) {
			socket.setSoTimeout(10000);

			byte[] packetData = CameraRequestDataFactory.getCameraWhiteLighStatus(
					device,
					user,
					pass
			);
			DatagramPacket packet = new DatagramPacket(packetData, packetData.length,
					InetAddress.getByName("127.0.0.1"),
					6037
			);
			socket.send(packet);

			byte[] buffer = new byte[1024];
			DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);
			socket.receive(receivePacket);

			CameraFailReasonParseData parsed = new CameraFailReasonParseData(buffer);
			if (parsed.failReason == 0) { // 0: operation success
				for (TLV tlv : parsed.GSScMessage.getTlvs()) {
					if (tlv.getType() == 249) {
						// Type 249 holds a nested TLV list read as version TWO. The last 357 entry
						// found wins, read as a big-endian int by ByteBuffer, and the outer loop
						// stops after the first 249.
						for (TLV sub : new TLVArray(tlv.getBuffer(), TLV.VERSION.TWO)) {
							if (sub.getType() == 357)
								status = ByteBuffer.wrap(sub.getBuffer()).getInt();
						}
						break;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Log.d("WhiteLightTest", "getWhiteLightStatus status: " + status);
		return status;
	}

	@Override
	public void onShowUpdate(boolean onOff)
	{
		update_bt.setVisibility(View.VISIBLE);
		super.onShowUpdate(onOff);
	}

    /**
     * First upload for v2 cameras: it sends per-feature variables and the email addresses. On
     * success the table upload follows after 500 ms; on failure an error dialog is shown.
     */
    private class SetScheduleEventForV2Task extends AsyncTask<String, Void, byte[]> {

        boolean schedule_email_need_open = false, schedule_nd_need_open = false, schedule_sd_need_open = false,
                schedule_do_di_need_open = false, schedule_speaker_need_open = false;


        @Override
        protected void onPreExecute() {

            // The box states are read here on the main thread, before doInBackground, which must
            // not touch views.
            if (schedule_email_di_cb.isChecked() || schedule_email_sound_cb.isChecked()
                    || schedule_email_mon_cb.isChecked() || schedule_email_pir_cb.isChecked()
                    || schedule_email_temp_cb.isChecked()) {
                schedule_email_need_open = true;
            }

            if (schedule_speaker_mon_cb.isChecked() || schedule_speaker_pir_cb.isChecked()
                    || schedule_speaker_temp_cb.isChecked()) {
                schedule_speaker_need_open = true;
            }

            if (schedule_do_di_cb.isChecked() || schedule_do_montion_cb.isChecked()) {
                schedule_do_di_need_open = true;
            }

            if (schedule_sd_continue_cb.isChecked() || schedule_sd_md_cb.isChecked()
                    || schedule_sd_di_cb.isChecked() || schedule_sd_pir_cb.isChecked()
                    || schedule_sd_temp_cb.isChecked() || schedule_sd_sound_cb.isChecked()) {
                schedule_sd_need_open = true;
            }

            if (schedule_nd_continue_cb.isChecked() || schedule_nd_md_cb.isChecked()
                    || schedule_nd_pir_cb.isChecked() || schedule_nd_temp_cb.isChecked()
                    || schedule_nd_sound_cb.isChecked()) {
                schedule_nd_need_open = true;
            }

            super.onPreExecute();
        }


        @Override
        protected byte[] doInBackground(String... camId) {

            byte[] responsePkt = null;
            DatagramSocket sock = null;

            try {
                sock = new DatagramSocket();
            } catch (SocketException se) {
                Log.e("ScheduleingEventSelete", "SocketException = " + se.toString());
                return null;
            }

            // The timeout is 20 s. A timeout leaves responsePkt null, which onPostExecute treats
            // as a failure.
            try {
                // Timeout 20 Sec
                sock.setSoTimeout(20000);

                // Step 0: Create (add) byte array head list
                ByteArrayList.list = new ArrayList<Byte>();
                // Header: AB CD, then two length bytes patched at the end, then the same five
                // bytes that the legacy builder labels as version 1, message type 0x7a and
                // variable 0x01 of length 1.
                ByteArrayList.list.add((byte) 0xAB);
                ByteArrayList.list.add((byte) 0xCD);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x7a);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x01);
                ByteArrayList.list.add((byte) 0x01);

                // Step 1: Create (add) variable0x02 list
                ByteArrayList.add(2, camId[0]);

                // Step 2: Create (add) variable creator list
                // Credential
                ByteArrayList.add(14, Admin_data[0]);
                // Credentials go out as variables 14 and 15, as in every other request.
                ByteArrayList.add(15, Admin_data[1]);

                // Step 3: Create (add) variable 108 list
                ByteArrayList.list.add((byte) 0x6c);
                // Each fixed entry is a tag, a length of 4 and four value bytes. Variable 108
                // (0x6c) is always sent and 174 whenever temperature is supported. 147 goes out
                // when DI is supported and a DO box is checked, and 149 and 181 when supported,
                // not greyed and a box in that section is checked.
                ByteArrayList.list.add((byte) 0x04);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x00);
                ByteArrayList.list.add((byte) 0x04);
                // Step 4: Create (add) variable 147 list
                if (1 == smd.support_DI) {
                    if (schedule_do_di_need_open) {
                        ByteArrayList.list.add((byte) 0x93);
                        ByteArrayList.list.add((byte) 0x04);
                        ByteArrayList.list.add((byte) 0x00);
                        ByteArrayList.list.add((byte) 0x00);
                        ByteArrayList.list.add((byte) 0x00);
                        ByteArrayList.list.add((byte) 0x04);
                    }
                }

                // Step 5: Create (add) variable 149 list
                if (1 == smd.support_SD) {
                    if (!sdcard_layout_gray) {
                        if (schedule_sd_need_open) {
                            ByteArrayList.list.add((byte) 0x95);
                            ByteArrayList.list.add((byte) 0x04);
                            ByteArrayList.list.add((byte) 0x00);
                            ByteArrayList.list.add((byte) 0x00);
                            ByteArrayList.list.add((byte) 0x00);
                            ByteArrayList.list.add((byte) 0x01);
                        }
                    }
                }

                // Step 6: Create (add) variable 181 list
                if (1 == smd.support_speaker) {
                    if (!speaker_layout_gray) {
                        if (schedule_speaker_need_open) {
                            ByteArrayList.list.add((byte) 0xb5);
                            ByteArrayList.list.add((byte) 0x04);
                            ByteArrayList.list.add((byte) 0x00);
                            ByteArrayList.list.add((byte) 0x00);
                            ByteArrayList.list.add((byte) 0x00);
                            ByteArrayList.list.add((byte) 0x04);
                        }
                    }
                }

                // Step 7: Create (add) variable 174 list
                if (1 == smd.support_temperature) {

                    ByteArrayList.list.add((byte) 0xae);
                    ByteArrayList.list.add((byte) 0x04);
                    ByteArrayList.list.add((byte) 0x00);
                    ByteArrayList.list.add((byte) 0x00);
                    ByteArrayList.list.add((byte) 0x00);
                    ByteArrayList.list.add((byte) 0x04);
                }

                // Step 9: Create (add) email variable list
                if (ossd.email1 == null && ossd.email1.equalsIgnoreCase("")) {
                    ossd.email1 = "";
                } else {
                    // The email addresses go out as variables 136, 137 and 138.
                    ByteArrayList.add(136, ossd.email1);
                }

                if (ossd.email2 == null && ossd.email2.equalsIgnoreCase("")) {
                    ossd.email2 = "";
                } else {
                    ByteArrayList.add(137, ossd.email2);
                }

                if (ossd.email3 == null && ossd.email3.equalsIgnoreCase("")) {
                    ossd.email3 = "";
                } else {
                    ByteArrayList.add(138, ossd.email3);
                }

                // Step 7: Create (add) end byte
                ByteArrayList.list.add((byte) 0xFE);
                // Step 9: Set packet length and add to packet
                int packetLen = ByteArrayList.list.size() - 4;
                // The length counts everything after the first four bytes and is stored big-endian
                // in bytes 2 and 3: a 60-byte packet gets 56, written as 0x00 0x38.
                ByteArrayList.list.set(2, (byte) (packetLen >> 8));
                ByteArrayList.list.set(3, (byte) (packetLen & 0xFF));
                byte[] sendData = ByteArrayList.getByteArray();

                // The fixed IP is added after the length is set, with AppUtils' first flag false.
                if(needAddFixedIp){
                    sendData = AppUtils.addFixedIp(false, sendData, fixedIp);
                }

                // Step 10: Send request to mCamView and receive response packet

                try {
                    InetAddress serverAddr = InetAddress.getByName("127.0.0.1");

                    DatagramPacket pkt = new DatagramPacket(sendData, sendData.length, serverAddr,
                            6037);
                    try {
                        sock.send(pkt);
                        byte[] receivePkt = new byte[1514];
                        pkt = new DatagramPacket(receivePkt, receivePkt.length);

                        sock.receive(pkt);
                        // The buffer is always 1514 bytes, so any received datagram returns the
                        // whole buffer, trailing zeros included.
                        if (pkt.getData().length > 0) {
                            responsePkt = pkt.getData();
                        }
                        sock.close();
                    } catch (InterruptedIOException re) {
                        Log.i("ScheduleingEventSelete", "sock.receive timeout!!!");
                    } catch (IOException ie) {
                        Log.e("ScheduleingEventSelete", "IOException, ie = " + ie.toString());
                        sock.close();
                        return null;
                    }
                } catch (UnknownHostException uhe) {
                    Log.e("ScheduleingEventSelete", "UnknownHostException, uhe = " + uhe.toString());
                    sock.close();
                    return null;
                }
            } catch (SocketException se) {
                Log.e("ScheduleingEventSelete", "SocketException = " + se.toString());
                sock.close();
                return null;
            } finally {
                // The finally block closes the socket again; the earlier close calls may already
                // have closed it.
                if (sock != null) {
                    sock.close();
                }
            }
            return responsePkt;
        }


        @Override
        protected void onPostExecute(byte[] result) {
            // The save button is re-enabled whatever the outcome.
            update_bt.setClickable(true);
            // No reply: close the loading dialog and show the generic update failure.
            if (result == null) {
                try {
                    dismissLoadingDialog();
                    // Send command fail
                    MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok, (di, which) -> {

                    });
                    dialog.Show();
                } catch (IllegalArgumentException ae) {
                    Log.i("ScheduleingEventSelete", "IllegalArgumentException" + ae);
                } catch (WindowManager.BadTokenException bte) {
                    Log.i("ScheduleingEventSelete", "BadTokenException" + bte);
                }
                return;
            }

            // 0 means success. Otherwise the value is the camera's failed reason, or -1 or -2 for
            // a bad magic or version.
            int failedReason = parseReply(result);
            if (0 == failedReason) {
                // Play command success
                new Handler().postDelayed(new Runnable() {
                    // Delayed 500 ms on a Handler of the main looper, since onPostExecute runs on
                    // the main thread; the table upload then shows its own loading dialog.
                    @Override
                    public void run() {
                        new SetOtherSettingsScheduleSchedulingTask()
                                .execute(cd.camId);
                    }
                }, 500);
            } else {
                // Play command fail
                dismissLoadingDialog();
                int errId;
                // Known failed reasons pick a message; -1, -2 and any other code fall to the
                // generic failure.
                switch (failedReason) {
                    case 1:
                        errId = R.string.lvideo_password_error;
                        break;
                    case 2:
                        errId = R.string.lvideo_user_full;
                        break;
                    case 3:
                        errId = R.string.lvideo_camera_offline;
                        break;
                    case 5:
                        errId = R.string.get_settings_failed;
                        break;
                    case 7:
                        errId = R.string.lvideo_reject;
                        break;
                    case 8:
                        errId = R.string.error;
                        break;
                    case 15:
                        errId = R.string.lvideo_access_denied;
                        break;
                    default:
                        errId = R.string.settings_updated_failed;
                        break;
                }
                Log.e("ScheduleingEventSelete", "Faield reason = " + failedReason + ". errId = " + errId);

                MsgDialog dialog = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, (di, which) -> {

                });
                try {
                    dialog.Show();
                } catch (WindowManager.BadTokenException bte) {
                    Log.i("ScheduleingEventSelete", "BadTokenException" + bte);
                }
            }
        }

        /**
         * Checks the magic bytes and version 1 at offset 4, then skips the message type at offset
         * 5. It walks tag, length, value entries from offset 6 while the index is below the length
         * in bytes 2 and 3. Tag 9 gives the response code and tag 10 the failed reason.
         */
        int parseReply(byte[] pkt) {
            int parseIndex = 0;

            if (((byte) 0xAB != pkt[parseIndex]) || ((byte) 0xCD != pkt[parseIndex + 1])) {
                Log.e("ScheduleingEventSelete", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x",
                        pkt[parseIndex], pkt[parseIndex + 1]));
                return -1;
            }

            parseIndex += 4;
            byte messageFormatVerion = pkt[parseIndex];
            if (1 != messageFormatVerion) {
                Log.e("ScheduleingEventSelete", String.format("message format version %d incorrect", messageFormatVerion));
                return -2;
            }
            parseIndex++;
            // packet type is read but not checked
            Utility.toUnsigned(pkt[parseIndex]);
            parseIndex++;
            // message length is stored in bytes 2 and 3
            int messageLength = (Utility.toUnsigned(pkt[2]) << 8) + Utility.toUnsigned(pkt[3]);
            int contentLen = 0;
            // Both default to 1, so a reply without tag 9 counts as a failure with reason 1.
            byte responseCode = 1;
            byte failedReason = 1;
            while (parseIndex < messageLength) {
                contentLen = Utility.toUnsigned(pkt[parseIndex + 1]);

                switch (pkt[parseIndex]) {
                    case 1:
                        break;
                    case 9:
                        responseCode = pkt[parseIndex + 2];
                        break;
                    case 10:
                        failedReason = pkt[parseIndex + 2];
                        break;
                    default:
                        Log.e("ScheduleingEventSelete", String.format("unknown variable 0x%x", pkt[parseIndex]));
                        break;
                }
                // Moves to the next entry past the tag and length bytes and the value; an entry at
                // 6 with length 1 moves the index to 9.
                parseIndex = parseIndex + contentLen + 2;
            }
            Log.d("ScheduleingEventSelete", "Parse done!");

            // A response code of 0 returns 0; anything else returns the failed reason.
            if (0 == responseCode) {
                Log.i("ScheduleingEventSelete", String.format("Play success! 1"));
                return 0;
            } else {
                Log.e("ScheduleingEventSelete", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
                return failedReason;
            }
        }

        /**
         * Big-endian four-byte form of an int: 0x01020304 gives {1, 2, 3, 4}.
         */
        public byte[] toByteArray(int value) {
            byte[] ret = new byte[4];
            for (int i = 3; i > -1; i--) {
                ret[i] = new Integer(value & 0xff).byteValue();
                value = value >> 8;
            }
            return ret;
        }
    }

	
	/**
	 * Uploads the full schedule table, every entry in schedule_list and not just the edited one.
	 * Success finishes the fragment with RESULT_OK; failure shows a message and keeps the page
	 * open.
	 */
	private class SetOtherSettingsScheduleSchedulingTask extends AsyncTask<String, Void, byte[]> {
		@Override
		protected void onPreExecute() {
			//Show loading
			showLoadingDialog();
		}
		
		@Override
		protected byte[] doInBackground(String... content) {
			// content[0] is the camera id passed to execute; it is sent as variable 2.
			String IpStr = content[0];
			DatagramSocket sock = null;
			
			try {
				sock = new DatagramSocket();
				sock.setSoTimeout(20000);
			} catch (SocketException e) {
				Log.e("ScheduleingEventSelete", "SocketException = " + e.toString());
				if (sock != null) {
					sock.close();
				}
				return null;
			}
			
			// Zero byte used for the length placeholders and for padding bytes.
			byte spareByte = 0;

			//Header (magic id, LengthHigh, LengthLow)
			ByteArrayList.list = new ArrayList<Byte>();
			ByteArrayList.list.add((byte)0xAB);
			ByteArrayList.list.add((byte)0xCD);
			ByteArrayList.list.add(spareByte);
			ByteArrayList.list.add(spareByte);	

			// The v2 header uses version 2 and the add2 helpers; the legacy header below uses
			// version 1, message type 0x7a and the add helpers.
			if(1==cd.support_schedule_v2)
			{
				//protocol version
				ByteArrayList.list.add((byte)0x02);
				
				ByteArrayList.add2(0xfd);
				
				ByteArrayList.add2(1, channel_number,1);

				
				//request content
				ByteArrayList.add2(0x02,IpStr);
				
				//variable "Username"
				ByteArrayList.add2(0x0e, Admin_data[0]);
				
				//variable "Password"
				ByteArrayList.add2(0x0f, Admin_data[1]);
			}
			else
			{
				//protocol version
				ByteArrayList.list.add((byte)0x01);

				//message type
				ByteArrayList.list.add((byte)0x7a);
				
				//variable 0x01
				ByteArrayList.list.add((byte)0x01);
				//Data length 1
				ByteArrayList.list.add((byte)0x01);
				//value
				ByteArrayList.list.add((byte)0x01);
				
				//request content
				ByteArrayList.add(0x02,IpStr);

				//variable "Username"
				ByteArrayList.add(0x0e, Admin_data[0]);
				//variable "Password"
				ByteArrayList.add(0x0f, Admin_data[1]);

				// The legacy per-feature entries use the same tag, length 4, value layout as in
				// SetScheduleEventForV2Task, but each is added whenever its feature is supported,
				// whatever the boxes say.
				ByteArrayList.list.add((byte)0x6c);
				ByteArrayList.list.add((byte)0x04);
				ByteArrayList.list.add(spareByte);
				ByteArrayList.list.add(spareByte);
				ByteArrayList.list.add(spareByte);
				ByteArrayList.list.add((byte)0x04);
				//DI
				if(1==smd.support_DI)
				{
					ByteArrayList.list.add((byte)0x93);
					ByteArrayList.list.add((byte)0x04);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add((byte)0x04);
				}
				//SD card
				if(1==smd.support_SD)
				{
					ByteArrayList.list.add((byte)0x95);
					ByteArrayList.list.add((byte)0x04);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add((byte)0x01);
				}
				//speaker
				if(1==smd.support_speaker)
				{
					ByteArrayList.list.add((byte)0xb5);
					ByteArrayList.list.add((byte)0x04);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add((byte)0x04);
				}
				//temperature  
				if(1==smd.support_temperature)
				{
					ByteArrayList.list.add((byte)0xae);
					ByteArrayList.list.add((byte)0x04);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add((byte)0x04);
				}
				if(ossd.email1 == null && ossd.email1.equalsIgnoreCase(""))
				{
					ossd.email1="";
				}
				else
				{
					ByteArrayList.add(0x88, ossd.email1);
				}
				if(ossd.email2 == null && ossd.email2.equalsIgnoreCase(""))
				{
					ossd.email2="";
				}
				else
				{
					ByteArrayList.add(0x89, ossd.email2);
				}
				if(ossd.email3 == null && ossd.email3.equalsIgnoreCase(""))
				{
					ossd.email3="";
				}
				else
				{
					ByteArrayList.add(0x8a, ossd.email3);
				}
			}
			
			// v2 table: fixed prefix entries written as given, then the entry count and one record
			// per entry.
			if(1==cd.support_schedule_v2)
			{
				int[]temp_data;
				int data;
				int power_off;
				int simple_interval=0;
				temp_data=new int[]{1,0,0,0,0};
				ByteArrayList.add2(0x100,temp_data,temp_data.length);
				
				temp_data=new int[]{0,0xf9,1,0x88};
				ByteArrayList.add2(temp_data);
				
				temp_data=new int[]{0,0x68,1,0x84};
				ByteArrayList.add2(temp_data);				
				
				// Entry count; the table is laid out for 12 slots, and the unused ones are padded
				// below.
				data=ossd.schedule_list.size();
				ByteArrayList.add2_int(data,0);
				for(int i=0;i<data;i++)
				{
					// Each v2 record holds the action mask and the start and end seconds through
					// add2_int, status, a zero byte, method and weekday_flag as single bytes, and
					// the name through add2_string with size 16.
					power_off=ossd.schedule_list.get(i).action;
					ByteArrayList.add2_int(power_off,0);
					// The byte casts keep only the low 8 bits; methods 1, 2, 4 and 8 and weekday
					// flags up to 0x7F fit.
					ByteArrayList.list.add((byte)ossd.schedule_list.get(i).schedule_status);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add((byte)ossd.schedule_list.get(i).method);
					ByteArrayList.list.add((byte)ossd.schedule_list.get(i).weekday_flag);
					int s_timeTemp=safeLongToInt(ossd.schedule_list.get(i).startTime,true);
					int e_timeTemp=safeLongToInt(ossd.schedule_list.get(i).endTime,false);
					simple_interval=0;
					ByteArrayList.add2_int(s_timeTemp,simple_interval);
					ByteArrayList.add2_int(e_timeTemp,simple_interval);
					ByteArrayList.add2_string(ossd.schedule_list.get(i).schedule_name,16);
				}
				//Pad the unused schedule slots up to 12
				for(int k=0;k<12-data;k++)
				{
					// Each empty slot is 32 zero values. With more than 12 entries, 12 - data is
					// negative and no padding is added.
					temp_data=new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
							ByteArrayList.add2(temp_data);
				}
			}
			else
			{
				//Schedules
				int data;
				int power_off;
				int simple_interval=0;
				data=ossd.schedule_list.size();
				// Legacy table: two fixed bytes, then the count, then one record per entry without
				// status or name.
				ByteArrayList.list.add((byte)0x9a);
				ByteArrayList.list.add((byte)0xc4);
				
				ByteArrayList.add2_int(data,1);
				
				for(int i=0;i<data;i++)
				{
					
					power_off=ossd.schedule_list.get(i).action;
					simple_interval=0;
					ByteArrayList.add2_int(power_off,simple_interval);
					// Legacy record: the action mask, two zero bytes, method, weekday_flag, then
					// the start and end seconds.
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add(spareByte);
					ByteArrayList.list.add((byte)ossd.schedule_list.get(i).method);
					ByteArrayList.list.add((byte)ossd.schedule_list.get(i).weekday_flag);
					int s_timeTemp=safeLongToInt(ossd.schedule_list.get(i).startTime,true);
					int e_timeTemp=safeLongToInt(ossd.schedule_list.get(i).endTime,false);
					ByteArrayList.add2_int(s_timeTemp,simple_interval);
					ByteArrayList.add2_int(e_timeTemp,simple_interval);
				}
				//Pad the unused schedule slots up to 12
				for(int k=0;k<12-data;k++)
				{

					// Legacy empty slots are 16 zero values each, again filling up to 12 slots.
					int[]temp_data={0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0};
							ByteArrayList.add2(temp_data);
				}
			}
			// 0xFE ends every request built in this class.
			ByteArrayList.list.add((byte)0xfe);
			
			
			//Body length
			int size = ByteArrayList.list.size() - 4;
			// Length of everything after the first four bytes, high byte then low byte.
			ByteArrayList.list.set(2, (byte) (size >> 8));
			ByteArrayList.list.set(3, (byte) (size & 0xff));
			
			byte[] request = ByteArrayList.getByteArray();

			if (needAddFixedIp) {
				// The flag tells AppUtils.addFixedIp whether the request is in the v2 form.
				request = AppUtils.addFixedIp(1 == cd.support_schedule_v2, request, fixedIp);
			}

			try {
				InetAddress ipAddr = InetAddress.getByName("127.0.0.1");
				DatagramPacket sendPkt = new DatagramPacket(request, request.length, ipAddr, 6037);
				
				try {
					sock.send(sendPkt);
					byte[] response = new byte[1514];
					DatagramPacket recvPkt = new DatagramPacket(response, response.length);
					sock.receive(recvPkt);
					// The whole 1514-byte buffer is returned; parseReply reads entries only up to
					// the length stored in it.
					sock.close();
					return response;
				} 
				catch (InterruptedIOException iioe) {
					// A timeout after 20 s returns null, which onPostExecute reports as a failure.
					Log.i("ScheduleingEventSelete", "sock.receive timeout!!!");
					sock.close();
					return null;
				} 
				catch (IOException ie) {
					// Other I/O errors fall through to the null return at the end.
					Log.e("ScheduleingEventSelete", "IOException, ie = " + ie.toString());
				}				
			} 
			catch (UnknownHostException uhe) {
				Log.e("ScheduleingEventSelete", "UnknownHostException, uhe = " + uhe.toString());
			}
			finally {
				if (sock != null) {
					sock.close();
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(byte[] resp) {
			update_bt.setClickable(true);
			// Default message, kept for codes the switch does not list, including negative parse
			// results.
			int errId = R.string.settings_updated_failed;
			
			if (resp == null) {
				try {
					dismissLoadingDialog();
					MsgDialog msgBox =new MsgDialog(getActivity(), R.string.error,
							errId, false, R.string.ok,
							(dialog, which) -> {
							});
					msgBox.Show();
				}
				catch (IllegalArgumentException iae) {
					Log.i("ScheduleingEventSelete", "IllegalArgumentException" + iae);
				}
				catch (WindowManager.BadTokenException bte) {
					Log.i("ScheduleingEventSelete", "BadTokenException" + bte);
				}
				return ;
			}

			int responseCode = parseReply(resp);
			
			// Success: close the loading dialog and finish with an empty result bundle.
			if (responseCode == 0) {
				dismissLoadingDialog();
				Bundle bundle = new Bundle();
				Intent mIntent = new Intent();
				mIntent.putExtras(bundle);
				setResult(Activity.RESULT_OK, mIntent);
				finish();
			}
			else {
				dismissLoadingDialog();
				// Reason 4 maps to the same message as the default.
				switch (responseCode) {
				case 0x01:
					errId = R.string.lvideo_password_error;
					break;
				case 0x02:
					errId = R.string.lvideo_user_full;
					break;					
				case 0x03:
					errId = R.string.lvideo_camera_offline;
					break;
				case 0x04:
					errId = R.string.settings_updated_failed;
					break;
				case 0x05:
					errId = R.string.get_settings_failed;
					break;
				case 0x07:
					errId = R.string.lvideo_reject;
					break;
				case 0x08:
					errId = R.string.error;
					break;
				case 0x0f:
					errId = R.string.lvideo_access_denied;
					break;
				}					
				
				Log.e("ScheduleingEventSelete", "Faield reason = " + responseCode + ". errId = " + errId);
				MsgDialog msgBox = new MsgDialog(getActivity(), R.string.error,
						errId, false, R.string.ok, (dialog, which) -> {
				});
				try {
					msgBox.Show();
				}
				catch (WindowManager.BadTokenException bte) {
					Log.i("ScheduleingEventSelete", "BadTokenException" + bte);
				}
			}
		}
		
		/**
		 * Same entry walk as in SetScheduleEventForV2Task. For v2 requests the reply type at
		 * offset 5 must also be 0xfe, or -3 is returned. The walk runs to length + 4, the end of
		 * the declared message.
		 */
		int parseReply(byte[] pkt) {
			// Check magic id
			if (pkt[0] != (byte)0xAB || pkt[1] != (byte)0xCD) {
				Log.e("ScheduleingEventSelete", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", pkt[0], pkt[1]));	
				return -1;
			}
			
			byte version = pkt[4];
			if (version != 1) {
				Log.e("ScheduleingEventSelete", String.format("message format version %d incorrect", version));	
				return -2;
			}
			
			int type = Utility.toUnsigned(pkt[5]);
			if(1==cd.support_schedule_v2)
			{
				if (type != 0xfe) {
					Log.e("ScheduleingEventSelete", String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", type, 0xfe));	
					return -3;
				}
			}
			
			int len = Utility.toUnsigned(pkt[2]) * 256 + Utility.toUnsigned(pkt[3]);

			int index = 6;
			int responseCode = 1;
			int failedReason = 1;
			
			while (index < len + 4) {
				byte param = pkt[index];
				// Value length of the entry; the next entry starts 2 + paramLen bytes later.
				int paramLen = Utility.toUnsigned(pkt[index + 1]);
				switch (param) {
				case 0x01: // ignored
					break;
				case 0x09: // Response code
					responseCode = pkt[index + 2];
					break;
				case 0x0a: // failed reason
					failedReason = pkt[index + 2];
					break;					
				default:
					Log.e("ScheduleingEventSelete", String.format("unknown variable 0x%x", param));
					break;
				}
				index = index + 2 + paramLen;
			}
		
			Log.d("ScheduleingEventSelete", "Parse done!");

			if (responseCode == 0) {
				Log.i("ScheduleingEventSelete", String.format("Play success! 1"));	
				return 0;
			}
			else {
				Log.e("ScheduleingEventSelete", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));	
				return failedReason;
			}
		}
		public byte[] toByteArray(int num) {
		    byte[] ret = new byte[4];
		    for(int x=3; x>-1; x--) {
		        ret[x] = new Integer(num & 0xff).byteValue();
		        num >>= 8;
		    }
		    return ret;
		}
	}

	/**
	 * Reads the camera's email alarm state with a version 2 request that lists the wanted
	 * variables inside variable 249, and greys out the email section when email alarms are off. It
	 * then starts the speaker query, unless no reply arrived.
	 */
	private class GetOtherSettingsScheduleEmailAlarmTask extends
	AsyncTask < String, Void, byte[] > {
		/**
		 * Local service port and receive buffer size used by every request of this task.
		 */
		private static final int SERV_PORT = 6037;
		private static final int MSG_SIZE = 1514;

		@ Override
		protected byte[] doInBackground(String... params) {
			DatagramPacket packet = null;
			Byte EndByte = 0;
			// Five zero values sent as variable 248.
			int[] InAdd = {
				0,
				0,
				0,
				0,
				0
			};
			// Two zeros sent as variable 1 with count 1.
			int[] Conn_Mode = {
				0,
				0
			};
			// The credentials are copied from cd into the shared Admin_data again before building.
			Admin_data[0] = cd.save_account;
			Admin_data[1] = cd.save_password;
			String uid = params[0];

			DatagramSocket sock = null;
			try {
				sock = new DatagramSocket();
				sock.setSoTimeout(10000);
				// Requested variable list: each entry except the last raw value is converted by
				// TlvGss2TlvType, and createSendMsg wraps the list.
				int[] data5 = new int[] {					
						ByteArrayList.TlvGss2TlvType(0x6c),
						ByteArrayList.TlvGss2TlvType(0x87),
						ByteArrayList.TlvGss2TlvType(0x86),
						ByteArrayList.TlvGss2TlvType(0x88),
						ByteArrayList.TlvGss2TlvType(0x89),
						ByteArrayList.TlvGss2TlvType(0x8a),
						ByteArrayList.TlvGss2TlvType(0x8b),
						ByteArrayList.TlvGss2TlvType(0x8c),
						ByteArrayList.TlvGss2TlvType(0x8d),
						ByteArrayList.TlvGss2TlvType(0x8e),
						ByteArrayList.TlvGss2TlvType(0xa2),
						0x73
				};

				int[] pkt = ByteArrayList.createSendMsg(data5);
				// header: magic bytes, two length bytes filled in below, version
				ByteArrayList.list = new ArrayList < Byte > ();
				// Header: AB CD, two length bytes filled in later, then version 2.
				ByteArrayList.list.add((byte) 0xab);
				ByteArrayList.list.add((byte) 0xcd);
				ByteArrayList.list.add(EndByte);
				ByteArrayList.list.add(EndByte);
				ByteArrayList.list.add((byte) 2);


				ByteArrayList.add2(0xfd);

				// Variables: 1 with Conn_Mode and count 1, 2 the camera id, 14 and 15 the
				// credentials, 248 five zeros and 249 the request built above.
				ByteArrayList.add2(1, Conn_Mode, 1);
				ByteArrayList.add2(2, uid);
				ByteArrayList.add2(14, Admin_data[0]);
				ByteArrayList.add2(15, Admin_data[1]);
				ByteArrayList.add2(248, InAdd, InAdd.length);
				ByteArrayList.add2(249, pkt, pkt.length);
				ByteArrayList.list.add((byte) 0xfe);
				// Total size; the header's length bytes get size - 4, high byte then low byte.
				int length = ByteArrayList.list.size();
				/* 數據頭的長度信息，要減已經有的四個字節 */
				ByteArrayList.list.set(2, (byte)((length - 4) >> 8));
				ByteArrayList.list.set(3, (byte)((length - 4) & 0xff));
				byte Sen_buf[] = ByteArrayList.getByteArray();
				
				// v2-form requests pass true to addFixedIp.
				if(needAddFixedIp)
                {
                    Sen_buf = AppUtils.addFixedIp(true, Sen_buf, fixedIp);
                }
				
				InetAddress ipAddress;
				byte[] buf = new byte[MSG_SIZE];
				try {
					ipAddress = InetAddress.getByName("127.0.0.1");
					packet = new DatagramPacket(Sen_buf, Sen_buf.length,
						ipAddress, SERV_PORT);
					try {
						sock.send(packet);

						packet = new DatagramPacket(buf, MSG_SIZE);
						sock.receive(packet);
						sock.close();
						// The whole 1514-byte buffer is returned for parsing.
						return buf;
					} catch (InterruptedIOException iioe) {
						// A timeout leaves the method through finally to the null return.
						Log.i("ScheduleingEventSelete", "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e("ScheduleingEventSelete", "IOException, ie = " + ie.toString());
						sock.close();
						return null;
					}
				} catch (UnknownHostException uhe) {
					Log.e("ScheduleingEventSelete", "UnknownHostException, uhe = " + uhe.toString());
					sock.close();
					return null;
				}
			} catch (SocketException se) {
				Log.e("ScheduleingEventSelete", "SocketException = " + se.toString());
				if (sock != null)
					sock.close();
				return null;
			} finally {
				if (sock != null)
					sock.close();
			}
			return null;
		}

		@ Override
		protected void onPostExecute(byte[] buf) {
			// A null reply ends the query chain, so the speaker and white-light queries are not
			// started.
			if (buf == null)
				return;
			// Only a successful reply is parsed. A failed one leaves the section enabled but still
			// starts the speaker query.
			if (0 == parseReply(buf)) {
				OtherSettingsScheduleEmailAlarmData OtherSettingsScheduleEmailData = new OtherSettingsScheduleEmailAlarmData();
				// OtherSettingsScheduleEmailAlarmData fills its own fields from the raw reply.
				OtherSettingsScheduleEmailData.Parse(buf);
				// The section is greyed out unless motionTriggerType is 4 and emailAlarm is 1.
				if (OtherSettingsScheduleEmailData.motionTriggerType != 4 || 1 != OtherSettingsScheduleEmailData.emailAlarm) {
					email_title_layout.setEnabled(false);
					email_title_layout.setBackgroundColor(Color.GRAY);
					TextView email_alarm_txt = (TextView) findViewById(R.id.email_alarm_txt);
					email_alarm_txt.setText(R.string.schedule_schedule_email_disable);
					email_layout_gray = true;
				}
			}
			new GetOtherSettingsScheduleSpeakerAlarmTask().execute(cd.camId);
		}

		/**
		 * Same magic, version and entry walk as the other parsers; tag 0x28 gives a model id that
		 * is only logged.
		 */
		int parseReply(byte[] buf) {
			int responseCode = 1;
			int failedReason = 1;
			int modelID = 0;
			if (buf[0] != (byte) 0xab || buf[1] != (byte) 0xcd) {
				Log.e("ScheduleingEventSelete", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", buf[0], buf[1]));
				return -1;
			}

			// The reply must carry version 1 even though the request was sent as version 2.
			int version = buf[4];

			if (1 != version) {
				Log.e("ScheduleingEventSelete", String.format("message format version %d incorrect", version));
				return -2;
			}

			int Type = Utility.toUnsigned(buf[5]);
			int pktlen = (Utility.toUnsigned(buf[2]) << 8) + Utility.toUnsigned(buf[3]);
			// walk the TLV entries: tag byte, length byte, value
			for (int i = 6; i < pktlen && i > 0;) {
				switch (buf[i]) {
				case 0x09:
					responseCode = buf[(i + 2)];
					break;
				case 0x0a:
					failedReason = buf[(i + 2)];
					break;
				case 0x28:

					modelID = buf[(i + 2)];
					break;
				}
				// Moves past the tag, length and value to the next entry.
				i = i + 2 + Utility.toUnsigned(buf[i + 1]);
			}
			
			Log.d("ScheduleingEventSelete", "Parse done!");

			if (responseCode == 0) {
				Log.i("ScheduleingEventSelete", String.format("Play success! modelID = %d", modelID));
				return 0;
			}
			Log.e("ScheduleingEventSelete", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			return failedReason;

		}
	}

	/*以上爲郵件報警的處理*/

	private class GetOtherSettingsScheduleSpeakerAlarmTask extends
	AsyncTask < String, Void, byte[] > {
		/**
		 * Same request layout as the email query, asking for two converted variables and one raw
		 * value. The section is greyed out unless SpeakerTriggerType is 4, and
		 * getWhiteLightSettings runs next whenever a reply arrived.
		 */
		private static final int SERV_PORT = 6037;
		private static final int MSG_SIZE = 1514;

		@ Override
		protected byte[] doInBackground(String... params) {
			Byte EndByte = 0;
			int[] InAdd = {
				0,
				0,
				0,
				0,
				0
			};
			int[] Conn_Mode = {
				0,
				0
			};
			Admin_data[0] = cd.save_account;
			Admin_data[1] = cd.save_password;
			String uid = params[0];

			DatagramSocket sock = null;
			try {
				sock = new DatagramSocket();
				sock.setSoTimeout(10000);
				int[] data6 = new int[] {
					ByteArrayList.TlvGss2TlvType(0xb5), ByteArrayList.TlvGss2TlvType(0xb6),
					0x7a												
				};
				int[] pkt = ByteArrayList.createSendMsg(data6);
				// header: magic bytes, two length bytes filled in below, version
				ByteArrayList.list = new ArrayList < Byte > ();
				ByteArrayList.list.add((byte) 0xab);
				ByteArrayList.list.add((byte) 0xcd);
				ByteArrayList.list.add(EndByte);
				ByteArrayList.list.add(EndByte);
				ByteArrayList.list.add((byte) 2);

				ByteArrayList.add2(0xfd);

				ByteArrayList.add2(1, Conn_Mode, 1);
				ByteArrayList.add2(2, uid);
				ByteArrayList.add2(14, Admin_data[0]);
				ByteArrayList.add2(15, Admin_data[1]);
				ByteArrayList.add2(248, InAdd, InAdd.length);
				ByteArrayList.add2(249, pkt, pkt.length);
				ByteArrayList.list.add((byte) 0xfe);
				int length = ByteArrayList.list.size();
				/* 數據頭的長度信息，要減已經有的四個字節 */
				ByteArrayList.list.set(2, (byte)((length - 4) >> 8));
				ByteArrayList.list.set(3, (byte)((length - 4) & 0xff));
				byte Sen_buf[] = ByteArrayList.getByteArray();
				
				if(needAddFixedIp)
                {
                    Sen_buf = AppUtils.addFixedIp(true, Sen_buf, fixedIp);
                }
				
				DatagramPacket packet = null;
				InetAddress ipAddress;
				byte[] buf = new byte[MSG_SIZE];
				try {
					ipAddress = InetAddress.getByName("127.0.0.1");
					packet = new DatagramPacket(Sen_buf, Sen_buf.length,
						ipAddress, SERV_PORT);
					try {
						sock.send(packet);

						packet = new DatagramPacket(buf, MSG_SIZE);
						sock.receive(packet);
						sock.close();
						return buf;
					} catch (InterruptedIOException iioe) {
						Log.i("ScheduleingEventSelete", "sock.receive timeout!!!");
					} catch (IOException ie) {
						Log.e("ScheduleingEventSelete", "IOException, ie = " + ie.toString());
						sock.close();
						return null;
					}
				} catch (UnknownHostException uhe) {
					Log.e("ScheduleingEventSelete", "UnknownHostException, uhe = " + uhe.toString());
					sock.close();
					return null;
				}
			} catch (SocketException se) {
				Log.e("ScheduleingEventSelete", "SocketException = " + se.toString());
				if (sock != null)
					sock.close();
				return null;
			} finally {
				if (sock != null)
					sock.close();
			}
			return null;
		}

		@ Override
		protected void onPostExecute(byte[] buf) {
			// No reply stops the chain here, so the white-light query is not started.
			if (buf == null)
				return;
			if (0 == parseReply(buf)) {
				OtherSettingsScheduleSpeakerAlarmData OtherSettingsScheduleSpeakerData = new OtherSettingsScheduleSpeakerAlarmData();
				OtherSettingsScheduleSpeakerData.Parse(buf);
				// Any trigger type other than 4 greys out the speaker section and shrinks its
				// label text.
				if (OtherSettingsScheduleSpeakerData.SpeakerTriggerType != 4) {
					speaker_title_layout.setEnabled(false);
					speaker_title_layout.setBackgroundColor(Color.GRAY);
					TextView speaker_txt = (TextView) findViewById(R.id.speaker_tx);
					speaker_txt.setText(R.string.schedule_schedule_speaker_disable);
					speaker_txt.setTextSize(15);
					speaker_layout_gray = true;
				}
			}
			getWhiteLightSettings();			
		}

		/**
		 * Parser of the same form as the email query's; tag 0x28 is only logged.
		 */
		int parseReply(byte[] buf) {
			int responseCode = 1;
			int failedReason = 1;
			int modelID = 0;
			if (buf[0] != (byte) 0xab || buf[1] != (byte) 0xcd) {
				Log.e("ScheduleingEventSelete", String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", buf[0], buf[1]));
				return -1;
			}

			int version = buf[4];

			if (1 != version) {
				Log.e("ScheduleingEventSelete", String.format("message format version %d incorrect", version));
				return -2;
			}

			int Type = Utility.toUnsigned(buf[5]);
			int pktlen = (Utility.toUnsigned(buf[2]) << 8) + Utility.toUnsigned(buf[3]);
			// walk the TLV entries: tag byte, length byte, value
			for (int i = 6; i < pktlen;) {
				switch (buf[i]) {
				case 0x09:
					responseCode = buf[(i + 2)];
					break;
				case 0x0a:
					failedReason = buf[(i + 2)];
					break;
				case 0x28:
					modelID = buf[(i + 2)];
					break;
				}
				i = i + 2 + Utility.toUnsigned(buf[i + 1]);
			}
			Log.d("ScheduleingEventSelete", "Parse done!");

			if (responseCode == 0) {
				Log.i("ScheduleingEventSelete", String.format("Play success! modelID = %d", modelID));
				return 0;
			}
			Log.e("ScheduleingEventSelete", String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			return failedReason;

		}
	}

	
	/**
	 * Log tag for the SD and NAS query tasks.
	 */
	private static final String TAG="ScheduleingEventSelete";
	/**
	 * Reads the SD recording setting with a version 1 request: message byte 116 and zero values
	 * for variables 149 to 153. An sd_recording of 0 or 2 greys out the SD section. Only a
	 * successful reply starts the NAS query, so a failure here stops the whole chain.
	 */
	private class GetOtherSettingsSDTask extends AsyncTask<String, Void, byte[]> {
		@Override
		protected byte[] doInBackground(String... params) {
			DatagramSocket sock = null;

			Admin_data[0] = cd.save_account;
			Admin_data[1] = cd.save_password;
	
			String camId = params[0];
				
			//UDP data receiver
			byte[] packetData = new byte[1514];      
			int udpReceiverPort = 6037;
			// 10 s receive timeout.
			int udpSendertimeout = 10000;
			
			try {		
				try {
					sock = new DatagramSocket();
				} catch (SocketException se) {
					Log.e( TAG, "SocketException = " + se.toString());
					return null;
				}
					
				try {
					sock.setSoTimeout(udpSendertimeout);
					
					ByteArrayList.list = new ArrayList <Byte>();
						
					//header
					//0xABCD length 0 length 1 protocol version number
					ByteArrayList.list.add((byte)0xAB);//0
					ByteArrayList.list.add((byte)0xCD);//1
					ByteArrayList.list.add((byte)0x00);//2
					ByteArrayList.list.add((byte)0x00);//3 
					ByteArrayList.list.add((byte)0x01);//4
					
					//requested command 't'
					ByteArrayList.list.add((byte)116);//5 
					// The same three bytes that the legacy upload labels as variable 0x01, length
					// 1, value 1.
					ByteArrayList.list.add((byte)1);//6
					ByteArrayList.list.add((byte)1);//7
					ByteArrayList.list.add((byte)1);//8
					
					ByteArrayList.add(2,camId);
					
					ByteArrayList.add(14, Admin_data[0]);
					ByteArrayList.add(15, Admin_data[1]);		
					
					// Variables 149 to 153 are sent with the value 0.
					ByteArrayList.add(149, 0);
					ByteArrayList.add(150, 0);
					ByteArrayList.add(151, 0);
					ByteArrayList.add(152, 0);
					ByteArrayList.add(153, 0);
							
					//Footer
					ByteArrayList.list.add((byte)0xFE);
					
					//Length
					int nService1PacketSize = ByteArrayList.list.size() ;
					// Only the low length byte is set and byte 2 stays 0, so the request must stay
					// under 260 bytes; an 80-byte packet gets 76.
					ByteArrayList.list.set(3,(byte)(nService1PacketSize - 4));//length1
		
					byte[] nService1PktBuf = ByteArrayList.getByteArray();
					Log.i( TAG, "info pkt Len ="+nService1PacketSize);
									
					if(needAddFixedIp) {
						nService1PktBuf = AppUtils.addFixedIp(false, nService1PktBuf,fixedIp);
					}
					
					try {              
						InetAddress bcAddr = InetAddress.getByName("127.0.0.1");
						DatagramPacket	outGoingPacket = new DatagramPacket(nService1PktBuf, nService1PktBuf.length, bcAddr, udpReceiverPort);
											
						try {
							sock.send(outGoingPacket);
							
							DatagramPacket  incomingPacket = new DatagramPacket(packetData, packetData.length);
							sock.receive(incomingPacket); // receive UDP packet
								
							sock.close();					
							
							return packetData;
							
						} catch (InterruptedIOException iioe) {
							// A timeout falls through, after finally, to the null return.
							Log.i( TAG, "sock.receive timeout!!!");
						} catch (IOException ie) {
							Log.e( TAG, "IOException, ie = " + ie.toString());
							return null;
						}		    
					} catch (UnknownHostException uhe) {
						Log.e( TAG, "UnknownHostException, uhe = " + uhe.toString());
						return null;
					}						
				} catch (SocketException se) {
					Log.e( TAG, "SocketException = " + se.toString());
					return null;
				}					
			} finally {
					if (sock != null)
						sock.close();
			}
			return null;
		}

		@Override
		protected void onPostExecute(byte[] result) {			
			
			// A null reply and a failed reply both end the chain.
			if ((result != null) && (parseReply(result) == RTP_STATUS_NO_ERROR))
			{		
				OtherSettingsScheduleSdCardData OtherSettingsScheduleSdCardDataDate = new OtherSettingsScheduleSdCardData();
				OtherSettingsScheduleSdCardDataDate.Parse(result);
				
				
				// 0 and 2 grey out the SD section; through sdcard_layout_gray, the v2 first upload
				// then skips SD variable 149.
				if((OtherSettingsScheduleSdCardDataDate.sd_recording==2)||(OtherSettingsScheduleSdCardDataDate.sd_recording==0))
				{
					sd_card_title_layout.setBackgroundColor(0xFF888888);
					sd_card_title_layout.setEnabled(false);
					TextView sd_card_tx = (TextView)findViewById(R.id.sdcard_record_ui);
					sd_card_tx.setText(R.string.schedule_schedule_sd_card_disable);
					sdcard_layout_gray = true;
				} 
				else
				{
					
					// Any other value leaves the section enabled.
					sd_card_title_layout.setEnabled(true);
				}
				
				// The NAS query is started only from here, on success.
				new GetOtherSettingsDropboxAndNasTask().execute(cd.camId);
			}
		}
		
		final static private int RTP_STATUS_NO_ERROR          =  0;
	    
	    /**
	     * Same magic, version and entry walk as the other parsers; it returns RTP_STATUS_NO_ERROR
	     * on a response code of 0 and the reason otherwise.
	     */
	    int parseReply(byte[] buffer)
	    {
	        
	        byte magic0 = buffer[0];
	        byte magic1 = buffer[1];
	        if (magic0 != (byte)0xab || magic1 != (byte)0xcd){
	            Log.e( TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", magic0, magic1));
	            return -1;
	        }
	        
	        byte reqFormatVer = buffer[4];
	        
	        if ( 1 != reqFormatVer ){
	            Log.e( TAG, String.format("message format version %d incorrect", reqFormatVer));
	            return -2;
	        }
	            
	          
	          int dataLen = (Utility.toUnsigned(buffer[2])<<8)+ Utility.toUnsigned(buffer[3]);
	          int pos = 6;
	          int modelTypeId = 0;
	          int responseCode = 1;
	          int reason = 1;
	          while (pos < dataLen){
	              int tag = buffer[pos];
	              switch (tag){
	                  case 9:
	                      responseCode = buffer[pos+2];
	                      break;
	                       
	                  case 10:
	                      reason = buffer[pos+2];
	                      break;
	                  
	                  case 40:
	                   modelTypeId = buffer[pos+2];
	                      break;

	              }
	              pos = pos + Utility.toUnsigned(buffer[pos+1]) + 2;
	          }

	          Log.d(TAG, "Parse done!");
	          if (responseCode == 0){
	              Log.i( TAG,String.format("Play success! modelID = %d", modelTypeId));
	              return RTP_STATUS_NO_ERROR;
	          }
	          else{
	              Log.e( TAG,String.format("responseCode = %d, failedReason = %d", responseCode, reason));
	              return reason;
	          }
	    }
		
	}

	
/**
 * Reads the NAS and cloud recording option with a version 2 request; any value other than 1 greys
 * out the NAS section. Any reply, successful or not, starts the email query; only a null reply
 * stops the chain.
 */
private class GetOtherSettingsDropboxAndNasTask extends AsyncTask<String, Void, byte[]>{
		@Override
		protected byte[] doInBackground(String... params) {
			DatagramSocket sock = null;
			Admin_data[0] = cd.save_account;
			Admin_data[1] = cd.save_password;
			String camId = params[0];
			//UDP data receiver
			byte[] packetData = new byte[1514];     
			int udpSendertimeout = 10000;
			
			try {		
				try {
					sock = new DatagramSocket();
				} catch (SocketException se) {
					Log.e( TAG, "SocketException = " + se.toString());
					return null;
				}
					
				try {
					sock.setSoTimeout(udpSendertimeout);

					int[] nSendMsgType;
					// Requested variables 229 to 241 converted by TlvGss2TlvType, followed by two
					// raw values.
					int[] normalMode = {
							ByteArrayList.TlvGss2TlvType(229),
							ByteArrayList.TlvGss2TlvType(230),
							ByteArrayList.TlvGss2TlvType(231),
							ByteArrayList.TlvGss2TlvType(232),
							ByteArrayList.TlvGss2TlvType(233),
							ByteArrayList.TlvGss2TlvType(234),
							ByteArrayList.TlvGss2TlvType(235),
							ByteArrayList.TlvGss2TlvType(236),
							ByteArrayList.TlvGss2TlvType(237),
							ByteArrayList.TlvGss2TlvType(238),
							ByteArrayList.TlvGss2TlvType(239),
							ByteArrayList.TlvGss2TlvType(240),
							ByteArrayList.TlvGss2TlvType(241),
							0x72, 0x71 }; 

					int[] eventMode =  {
							ByteArrayList.TlvGss2TlvType(229),
							ByteArrayList.TlvGss2TlvType(230),
							ByteArrayList.TlvGss2TlvType(231),
							ByteArrayList.TlvGss2TlvType(232),
							ByteArrayList.TlvGss2TlvType(233),
							ByteArrayList.TlvGss2TlvType(234),
							ByteArrayList.TlvGss2TlvType(235),
							ByteArrayList.TlvGss2TlvType(236),
							ByteArrayList.TlvGss2TlvType(237),
							ByteArrayList.TlvGss2TlvType(238),
							ByteArrayList.TlvGss2TlvType(239),
							ByteArrayList.TlvGss2TlvType(240),
							ByteArrayList.TlvGss2TlvType(241),
							0x72, 0x71 }; 
					int FunctionBitsTest = 2;
					// Index 2 of what Utility.byteToBit returns for function_bits[3] selects
					// eventMode; otherwise normalMode is used.
					if( Utility.byteToBit(cd.function_bits[3]).get(FunctionBitsTest) )
					{
						nSendMsgType = ByteArrayList.createSendMsg(eventMode);
					}
					else
					{
						nSendMsgType = ByteArrayList.createSendMsg(normalMode);
					}
					
					ByteArrayList.list = new ArrayList <Byte>();
					
					//header
					//0xABCD length 0 length 1 protocol version number
					ByteArrayList.list.add((byte)0xAB);//0
					ByteArrayList.list.add((byte)0xCD);//1
					ByteArrayList.list.add((byte)0x00);//2
					ByteArrayList.list.add((byte)0x00);//3 
					// The header ends with version 2 for this request.
					ByteArrayList.list.add((byte)0x02);//4
					
					//Type 253
					ByteArrayList.add2(253);
					// Variables as in the email query: 1 with two zeros and count 1, then 2 the
					// camera id, 14 and 15 the credentials, 248 five zeros and 249 the request
					// list.
					ByteArrayList.add2(1,new int[]{0,0},1);
					
					ByteArrayList.add2(2,camId);
					
					ByteArrayList.add2(14,Admin_data[0]);   
					ByteArrayList.add2(15,Admin_data[1]);

					//Type 248
					int []allSchedule = {0,0,0,0,0};
					ByteArrayList.add2(248, allSchedule, 5);
					

					ByteArrayList.add2(249, nSendMsgType, nSendMsgType.length);
					
					
							
					//Footer
					ByteArrayList.list.add((byte)0xFE);
					
					//Length
					int nService1PacketSize = ByteArrayList.list.size();
					// A full 16-bit length is written here, unlike the SD query, which sets only
					// the low byte.
					int messageLength = nService1PacketSize - 4;
					ByteArrayList.list.set(2,(byte)(messageLength >>8));//length0
					ByteArrayList.list.set(3,(byte)(messageLength & 0xff));//length1
					
					byte[] nService1PktBuf = ByteArrayList.getByteArray();
					Log.i( TAG, "info pkt Len ="+nService1PacketSize);
					
					if(needAddFixedIp) {
						nService1PktBuf = AppUtils.addFixedIp(true, nService1PktBuf,fixedIp);
					}
					
					try {              
						InetAddress bcAddr = InetAddress.getByName("127.0.0.1");
						int udpReceiverPort = 6037;
						DatagramPacket	outGoingPacket = new DatagramPacket(nService1PktBuf, nService1PktBuf.length, bcAddr, udpReceiverPort);
											
						try {
							sock.send(outGoingPacket);
							
							DatagramPacket  incomingPacket = new DatagramPacket(packetData, packetData.length);
							sock.receive(incomingPacket); // receive UDP packet
								
							sock.close();					
							
							return packetData;
							
						} catch (InterruptedIOException iioe) {
							Log.i( TAG, "sock.receive timeout!!!");
						} catch (IOException ie) {
							Log.e( TAG, "IOException, ie = " + ie.toString());
							return null;
						}		    
					} catch (UnknownHostException uhe) {
						Log.e( TAG, "UnknownHostException, uhe = " + uhe.toString());
						return null;
					}	
				} catch (SocketException se) {
					Log.e( TAG, "SocketException = " + se.toString());
					return null;
				}		
			} finally {
					if (sock != null)
						sock.close();
			} 
			return null;
		}

		@Override
		protected void onPostExecute(byte[] result) {
			if(result == null){return;}
			// A failed parse leaves the NAS section as it is, but the chain still continues.
			if (parseReply(result) == RTP_STATUS_NO_ERROR)
			{  
				OtherSettingsScheduleDropBoxAndNasData OtherSettingsScheduleDropBoxAndNasDataDate = new OtherSettingsScheduleDropBoxAndNasData();
				OtherSettingsScheduleDropBoxAndNasDataDate.Parse(result);

				TextView Tx  = (TextView) findViewById(R.id.nas_cloud_tx);  
				// Any option other than 1 greys out the NAS section and changes its label.
				if (OtherSettingsScheduleDropBoxAndNasDataDate.cloud_recording_option!=1)
				{
					nas_title_layout.setEnabled(false);
					nas_title_layout.setBackgroundColor(0xFF888888);
					Tx.setText(R.string.schedule_schedule_nas_disable);
					nas_layout_gray = true;
				}
				

			}
			
			new GetOtherSettingsScheduleEmailAlarmTask().execute(cd.camId);
		}
		final static private int RTP_STATUS_NO_ERROR          =  0;
	    
	    int parseReply(byte[] buffer)
	    {
	        byte magic0 = buffer[0];
	        byte magic1 = buffer[1];
	        if (magic0 != (byte)0xab || magic1 != (byte)0xcd){
	            Log.e( TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", magic0, magic1));
	            return -1;
	        }
	           
	        // The version is compared unsigned here; for 1 this gives the same result as the
	        // signed checks in the other parsers.
	        if ( 1 != Utility.toUnsigned(buffer[4]) ){
	            Log.e( TAG, String.format("message format version %d incorrect", Utility.toUnsigned(buffer[4])));
	            return -2;
	        }
	            
	          
	          int dataLen = (Utility.toUnsigned(buffer[2])<<8)+ Utility.toUnsigned(buffer[3]);
	          int pos = 6;
	          int modelTypeId = 0;
	          int responseCode = 1;
	          int reason = 1;
	          while (pos < dataLen){
	              int tag = buffer[pos];
	              switch (tag){
	                  case 9:
	                      responseCode = buffer[pos+2];
	                      break;
	                       
	                  case 10:
	                      reason = buffer[pos+2];
	                      break;
	                  
	                  case 40:
	                   modelTypeId = buffer[pos+2];
	                      break;

	              }
	              pos = pos +  Utility.toUnsigned(buffer[pos+1]) + 2;
	          }

	          Log.d(TAG, "Parse done!");
	          if (responseCode == 0){
	              Log.i( TAG,String.format("Play success! modelID = %d", modelTypeId));
	              return RTP_STATUS_NO_ERROR;
	          }
	          else{
	              Log.e( TAG,String.format("responseCode = %d, failedReason = %d", responseCode, reason));
	              return reason;
	          }
	    }
		
	}
}
