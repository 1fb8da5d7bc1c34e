package com.cydenex.mCamView2;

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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.OtherSettingsscheduleingData;
import com.cydenex.utility.SupportModelData;
import com.cydenex.utility.ZwaveShareData;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kankan.wheel.widget.WheelView;

public class  ScheduleingEventSelete extends SVFragment {
	private static final String UTF8 = "UTF-8";
	private static final String _TAG = "ScheduleingEventSelete";
	/**
	 * 修改Node名稱彈出的dialog值
	 */
	private static final int MODIFY_NODE_NAME_DIALOG = 4;
	
	// 名稱位元組超過上限但字數未超過時的dialog值
	private static final int MODIFY_NODE_NAME_DIALOG_JP = 6;

	Bundle bundle;
	boolean chenked_change=false;

	CameraData selectedCD = null;
	ZwaveShareData shareData = ZwaveShareData.instance();
	
	int action_number_value;
	public static ScheduleingEventSelete newInstance(Bundle args) {
		ScheduleingEventSelete fragment = new ScheduleingEventSelete();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Everything inflated through this inflater, including the three pager pages below, uses
		// the OldThemeForSelectTime style.
		inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.OldThemeForSelectTime));
		View v = inflater.inflate(R.layout.other_settings_scheduleing,container, false);
		setSVFragmentView(v);
		setupCustomTextFont(findViewById(R.id.relayout));
		NewHomeListPage.skip_check_network = true;

		bundle = this.getArguments();
		// The arguments must carry "CameraData" and "position". "isFrist" is read with that exact
		// spelling and defaults to false.
		cd = (CameraData) bundle.getSerializable("CameraData");
		needAddFixedIp = AppUtils.getFixedIpfunOption(v.getContext(), cd.camId) > 0;
		fixedIp = (int) AppUtils.getFixedIpfunIntValue(v.getContext(), cd.camId);
		Admin_data[0] = cd.save_account;
		Admin_data[1] = cd.save_password;
		position = bundle.getInt("position");
		isFirstAdd = bundle.getBoolean("isFrist", false);
		
		// ossd and smd come from static fields of ScheduleingListPage, so that page must have set
		// them before this fragment is created.
		ossd = ScheduleingListPage.ossd;
		smd = ScheduleingListPage.smd;
		model_id = cd.model_id;
		calendar = Calendar.getInstance();
		support_sound_detection = smd.support_sound_detection;
		support_sd = smd.support_SD;
		support_di = smd.support_DI;
		support_do = smd.support_DO;
		support_pir = smd.support_PIR;
		support_temperature = smd.support_temperature;
		support_speaker = smd.support_speaker;

		// position must be a valid index into the static schedule_list. The same index is used
		// again when the name is saved.
		action_number_value = OtherSettingsscheduleingData.schedule_list.get(position).action;
		schedule_method_value = OtherSettingsscheduleingData.schedule_list.get(position).method;
		startTime_original = OtherSettingsscheduleingData.schedule_list.get(position).startTime;
		endTime_original = OtherSettingsscheduleingData.schedule_list.get(position).endTime;

		//各自換成對應的時區及有無換日.
		if (schedule_method_value == 0) {
			final_time_string = "00:00-24:00";
            date_convert_epoch_time();
		} else if (8 == schedule_method_value) {
            final_time_string = "00:00-24:00";
        } else {
			final_time_string = epoch_convert_date_time(position);
		}
		
		schedule_name = OtherSettingsscheduleingData.schedule_list.get(position).schedule_name;

		montion_value = ossd.montion_trigger_type;
		speaker_value = ossd.speaker_alarm;
		do_alarm_value = ossd.do_alarm;
		sd_recording_value = ossd.sd_recording;	//SD 錄影動作是否啟動
		nas_cloud_value = ossd.nas_cloud_alarm;
		email1_value = ossd.email1;
		email2_value = ossd.email2;
		email3_value = ossd.email3;
		
		//顯示頁面
		v_every_day = inflater.inflate(R.layout.other_settings_schedule_scheduleing_every_day, null);
		v_every_week = inflater.inflate(R.layout.other_settings_schedule_scheduleing_every_week, null);
		v_fixed_time = inflater.inflate(R.layout.other_settings_schedule_scheduleing_fixed_time, null);
		
		schedule_name_et = findViewById(R.id.schedule_name_et);
		if (schedule_name != null) {
			// The name is trimmed before it is shown, and send_schedule_name trims it again when
			// reading it back.
			schedule_name = schedule_name.trim();
			schedule_name_et.setText(schedule_name);
		}

		// The page order day, week, fixed-time is the order the pager shows them in. The week
		// page's checkboxes are set up before it is added.
		viewList = new ArrayList<>();
		viewList.add(v_every_day);
		viewList.add(v_every_week);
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
		
		emailET1.setHint(getActivity().getResources().getString(R.string.schedule_email_recipient1) + "@email.com");
		emailET2.setHint(getActivity().getResources().getString(R.string.schedule_email_recipient2) + "@email.com");
		emailET3.setHint(getActivity().getResources().getString(R.string.schedule_email_recipient3) + "@email.com");
		
		title_txt = findViewById(R.id.title_txt);
		int idx=position;
		title_txt.setText(OtherSettingsscheduleingData.schedule_list.get(idx).schedule_name);

        // The name row is shown only when support_schedule_v2 is exactly 1.
        if(1 != cd.support_schedule_v2)  name_layout.setVisibility(View.GONE);
		
		inside_schedule_scroll = findViewById(R.id.schedule_scrollView);
		curYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
		curMon = calendar.get(Calendar.MONTH) + 1;// 注意：月份下标从0开始
		curDate = calendar.get(Calendar.DATE);
		//顯示頁面並且有選項後的功能
		show_information_ui();

		setSVTextWatch(getSVFragmentView());

		//get sdcard 0 size
		new GetOtherSettingsSDTask().execute(cd.camId);
		
		// Doorbell models hide both the NAS title and the nd block, while battery cameras hide
		// only the NAS title.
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
			if(cd.model_id == 227) {
				findViewById(R.id.white_light_pir_layout).setVisibility(View.VISIBLE);
			}
			findViewById(R.id.white_light_block_layout).setVisibility(View.VISIBLE);
		}

		return v;

	}
	
	RelativeLayout speaker_layout ;
	RelativeLayout nas_layout;
	RelativeLayout do_layout;
	RelativeLayout email_layout;
	RelativeLayout time_layout ;
	RelativeLayout sd_card_layout;
	RelativeLayout white_light_layout;
	boolean white_light_layout_gray ;

	RelativeLayout name_layout;

	
	ViewPagerListen mViewPager;
	View v_every_day;
	View v_every_week;
	View v_fixed_time;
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
	RadioButton start;
	RadioButton end;
	TextView time_period_status_txt;
	int curYear;
	int curMon;
	int curDate;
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
	String final_time_string;
	int position_value;

	/**
	 * 每周的重复的周期数
	 */
	int every_week_flag_return;
	
	/**
	 * 開關的模式
	 */
	int schedule_method_value = 0;

	int  start_mon_time_int; int end_mon_time_int;
	int  start_hour_time_int; int end_hour_time_int;
	int  start_min_time_int; int end_min_time_int;
	int  start_year_time_int; int end_year_time_int;
	int  start_date_time_int; int end_date_time_int;
	
	RelativeLayout time_settings_layout;		//時間設定
	RelativeLayout email_title_layout  ;
	RelativeLayout speaker_title_layout ;
	RelativeLayout nas_title_layout ;
	RelativeLayout do_title_layout  ;
	RelativeLayout sd_card_title_layout ;
	RelativeLayout time_settings_title_layout ;
	RelativeLayout time_title_layout ;
	RelativeLayout white_light_title_layout;
	CheckBox mon;
	CheckBox tue;
	CheckBox wen;
	CheckBox thu;
	CheckBox fri;
	CheckBox sat;
	CheckBox sun;
	RelativeLayout nd_block_layout;
	RelativeLayout sp_block_layout;
	RelativeLayout do_block_layout;

	CheckBox schedule_do_di_cb;
	CheckBox schedule_do_montion_cb;
	CheckBox schedule_email_di_cb;
	CheckBox schedule_email_mon_cb;
	CheckBox schedule_email_pir_cb;
	CheckBox schedule_email_sound_cb;
	CheckBox schedule_email_temp_cb;
	CheckBox schedule_nd_continue_cb;
	CheckBox schedule_nd_md_cb;
	CheckBox schedule_nd_pir_cb;
	CheckBox schedule_nd_sound_cb;
	CheckBox schedule_nd_temp_cb;
	CheckBox schedule_sd_continue_cb;
	CheckBox schedule_sd_di_cb;
	CheckBox schedule_sd_md_cb;
	CheckBox schedule_sd_pir_cb;
	CheckBox schedule_sd_sound_cb;
	CheckBox schedule_sd_temp_cb;
	CheckBox schedule_speaker_mon_cb;
	CheckBox schedule_speaker_pir_cb;
	CheckBox schedule_speaker_temp_cb;
	CheckBox white_light_montion_cb;
	CheckBox white_light_pir_cb;
	CheckBox white_light_sound_cb;

	Button update_bt;

	int model_id;
	SupportModelData smd;
	int support_sound_detection,support_pir,support_sd,support_di,support_do,support_temperature,support_speaker;
	
	int montion_value;
	int speaker_value;
	int do_alarm_value;
	int sd_recording_value;
	int nas_cloud_value;
	int weekday_flag_state_value;
	int position;
	
	//Email
    boolean email_layout_gray;
    String email1_value ;
    String email2_value ;
    String email3_value ; 
    com.cydenex.utility.ClearableTransparentEditText emailET1;
    com.cydenex.utility.ClearableTransparentEditText emailET2;
    com.cydenex.utility.ClearableTransparentEditText emailET3;

    boolean nas_layout_gray;
    boolean speaker_layout_gray;
	boolean sdcard_layout_gray;
	
	String schedule_name;
	String schedule_info;

    String tmp_str;
    
    boolean isFirstAdd ;
    

    CameraData cd;
    ClearableEditText schedule_name_et;
    OtherSettingsscheduleingData ossd;

   List<View> viewList;

   int fixed_time_date_v;
   int fixed_time_hour_v;
   int fixed_time_min_v;
   int fixed_time_mon_v;
   int fixed_time_year_v;
   
    String year_s="";
    String month_s="";
    String date_s="";
    String hours_s="";
    String minutes_s="";
    WheelView month=null;
    WheelView year = null;
    WheelView date = null;
    String info="";

    int[] channel_number = {0, 0};
    // 帳號與密碼
    String[] Admin_data = new String[2];

    ScrollView inside_schedule_scroll;
    ScrollView inside_date_scroll;
  	
  	//Epoch time //
  	long 	startTime_original;
  	long 	endTime_original;
  	long 	start_epoch;
  	long 	end_epoch;

	int cursorPos = 0;
	boolean resetText = false;
	char sa;
	char ss;
    
    boolean parentCanScroll = false;
    private boolean needAddFixedIp = false;
    private int fixedIp;
    boolean isOver24 = false;

    public boolean send_schedule_name() {
		   //檢查照名是否重複
		   TextWatcher filterTextWatcher = new TextWatcher() {

	           @Override
	           public void beforeTextChanged(CharSequence s, int start, int count,
	                                         int after) {
	               // resetText guards against re-entry: the setText restore below fires these
	               // callbacks again. That pass skips the snapshot, and onTextChanged clears the
	               // flag.
	               if (!resetText) {
	            	   cursorPos = schedule_name_et.getSelectionEnd();

	            	   tmp_str = s.toString();

	               }
	           }

	           @Override
	           public void onTextChanged(CharSequence s, int start, int before,
	                                     int count) {
	               if (!resetText) {
	            	   String str2 = s.toString();
	                   // tmp_str is the snapshot taken in beforeTextChanged, so len is how many
	                   // characters this edit added.
	                   int len = str2.length()-tmp_str.length();

	                   String str = null;
	                   // Only insertions of two or more characters at once, such as a paste, are
	                   // checked. The text from the old cursor position to the end must match
	                   // pattern_for_nodeName, or the previous text is put back.
	                   if(len>=2)
	                   {
	                       str = s.toString().substring(cursorPos,str2.length());
	                       Matcher matcher_temp = pattern_for_nodeName.matcher(str);

	                       if (matcher_temp.matches() == false) {
	                           resetText = true;
	                           schedule_name_et.setText(tmp_str);
	                    	   schedule_name_et.invalidate();
	                       }
	                   }

	               } else {
	            	   resetText = false;
	               }

	           }

	           @Override
	           public void afterTextChanged(Editable s) {
	           }
	       };
	       // A new watcher is attached each time this method runs.
	       schedule_name_et.addTextChangedListener(filterTextWatcher);

		  	 boolean hasSame = false;
		  	 schedule_name = schedule_name_et.getText().toString();
		   	 schedule_name = schedule_name.trim();
		   	 // Names are compared trimmed and case-insensitively, skipping this schedule's own
		   	 // entry and any entry whose name is null.
		   	 for(int i = 0 ; i < OtherSettingsscheduleingData.schedule_list.size() ; i ++ ){
		   		 if(i != position ){
		   			 if( OtherSettingsscheduleingData.schedule_list.get(i).schedule_name != null )
		   				 if(OtherSettingsscheduleingData.schedule_list.get(i).schedule_name.trim().equalsIgnoreCase(schedule_name))
		   					 hasSame = true ;
		   		 }
		   	 }
			 // The terminator is counted in the byte length, so 16 bytes covers 15 content bytes
			 // plus the terminator. It also stays in the name stored in the schedule list.
			 schedule_name+="\0";
			 int schedule_name_length = 0;
			 try {
				 // The limit checks use the UTF-8 byte count. The default-charset length below is
				 // only logged.
				 schedule_name_length = schedule_name.getBytes(UTF8).length;
			 } catch (UnsupportedEncodingException e) {
				 e.printStackTrace();
			 }	 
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
				createDialog(MODIFY_NODE_NAME_DIALOG_JP).show();
			}else if( 16 < schedule_name_length ) {
				// The name is over 16 bytes and also over 16 characters.
				createDialog(MODIFY_NODE_NAME_DIALOG).show();
			}else{
				// The name is written back only after every check passes, and only then does the
				// method return true.
				OtherSettingsscheduleingData.schedule_list.get(position).schedule_name=schedule_name;
				return true;
			}
		 
		return false;
	}

	/**
	 * Returns null for any id other than the two name-length constants, and callers call show() on
	 * the result directly.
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
	
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();

	/**
	 * Pasted name segments are accepted only when they match this pattern.
	 */
	String reg = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
	Pattern pattern_for_nodeName = Pattern.compile(reg);//NEW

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
			// Returning false leaves the touched view to handle the event as usual.
			return false;
		}
	};
}
