package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.GSSc.NativeGSSc;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.ByteArrayList;
import com.cydenex.utility.CustomProgressDialog;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.MsgDialog;
import com.cydenex.utility.OtherSettingsscheduleingData;
import com.cydenex.utility.SupportModelData;
import com.cydenex.utility.Utility;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.models.CameraInfo;

import io.realm.Realm;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScheduleingListPage extends SVFragment implements AbsListView.OnScrollListener{
	/**
	 * Ids that createDialog switches on to choose which dialog to build. They are a separate set
	 * from fragment request codes, so ADD_FAILED_DIALOG having the same value 5 as
	 * ADD_SCHEDULE_RESULT causes no clash.
	 */
	private static final int Time_Out = 1;
    private static final int SETTING_FAILED_DIALOG = 2;
    private static final int Authentication_dialog = 3;
    private static final int ADD_FAILED_DIALOG = 5;
    private static final int REMOVE_FAILED_DIALOG = 6;
    private static final int GETTING_FAILED_DIALOG = 7;
    private static final int MODIFY_NODE_NAME_DIALOG 		= 4;
    private static final int NAME_SCHEDULE = 9;
	private static final int ADD_SCHEDULE_MAX_ERROR 		= 10;
    private static final String TAG = "ScheduleingList";	
    private static final String UTF8 = "UTF-8";
    /**
     * Request code passed to every startFragmentForResult call that opens ScheduleingEventSelete;
     * onActivityResult redraws the list only for this code when the result is RESULT_OK.
     */
    private final int ADD_SCHEDULE_RESULT = 5;
    
    static boolean is_change_settings;
    public static SupportModelData smd;
    /**
     * Static flag set to true only by add_schedule_btn before it opens the naming dialog or the
     * editor. It is reset to false in onCreateView, on row, edit and remove clicks and in
     * onActivityResult.
     */
    public static boolean isAddSchedule;

	/**
	 * Schedule list of the current camera, replaced as a whole by each successful
	 * OtherSettingsscheduleScheduleinfoTask. Rows, the 12-entry add limit and every upload index
	 * into schedule_list, and as a static field it outlives this fragment instance.
	 */
	public static OtherSettingsscheduleingData ossd;
    int start_time_epoch;
    int end_time_epoch;

    Bundle bundle;
    TextView footerButton;
		
    CameraData cd;
    Timer UI_T = new Timer();
    int visibleItemCount;
    int lastItem;
    int total_count=3;

    /**
     * Index 0 holds the account and index 1 the password; every request sends them as variables 14
     * and 15. They come from CameraData or from the authentication dialog and are copied back into
     * CameraData when the page is left.
     */
    String[] Admin_data = new String[2];
    /**
     * One-shot static flag: when true, onCreateView accepts a non-empty saved account even if
     * save_admin is 0. It is cleared right after that check, so it affects only one creation.
     */
    public static boolean is_do_not_inpust_admin;
    int selete_position=-1;
    int count_list;
    int now_position=0;
    TextView add_info_txt;
    Button big_add_bt;
    ListAdapter listAdapter = new ListAdapter();
    long end_epoch;
    long start_epoch;
    String end_epoch_string;
    String start_epoch_string;
    int[] channel_number = {0,0};

    Handler handler;
    /**
     * Written in onDestroy on the main thread and read by the polling thread started in
     * onCreateView, hence volatile. Once set, that loop ends and no longer posts to the handler.
     */
    volatile boolean page_destroyed;
    /**
     * State shared by the schedule-name TextWatcher. beforeTextChanged saves the old text in
     * tmp_str and the caret in cursorPos. resetText marks the setText call that reverts a rejected
     * insertion, so that the callbacks it triggers skip both the saving and the checking.
     */
    boolean resetText;
    int cursorPos;
    int scrollState;
    String reg ="^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    Pattern pattern_for_nodeName = Pattern.compile(reg);
    String every_day_time_return;
    String every_week_time_return;
    String fixed_time_return;
    boolean use_new_ui = false;
    EditText schedule_name_edit;
    String schedule_name_string;
    char num_event = '\0';
    int every_week_flag_return;
    int schedule_method_value=0;
    boolean change_name = false;
    String tmp_str;
    ListView list;
    CustomProgressDialog get_info_dialog;
	/**
	 * Stays 0 until NativeGSSc.native_get_network_connection returns non-zero. The polling loops
	 * run while it is 0, and the authentication path posts the load at once when it is already 1.
	 */
	int network_connection;
	View main_view;
    MsgDialog md;
    ZwaveShareData shareData = ZwaveShareData.instance();
    Bitmap bitmap;
    LinearLayout footerProgressBarLayout;
    RelativeLayout title_layout;
    boolean is_wait_progress_btn=false;
    static CustomProgressDialog progressBar1;
    /**
     * Retries left for GetOtherSettingsSupportinfoTask. Starting at 1, a null reply or a failure
     * code other than 26 sends handler message 2 once more before an error is shown. Success sets
     * it to 0.
     */
    int resend_count=1;
    Typeface font;
	/**
	 * Both are read per camera in onCreateView. When the option is positive, each outgoing packet
	 * is passed through AppUtils.addFixedIp with fixedIp just before it is sent.
	 */
	private boolean needAddFixedIp;
	private int fixedIp;
	String get_node_name;
	
    public ScheduleingListPage(){
    }

    void showToast(CharSequence msg)
    {
        Toast.makeText(main_view.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Inflate the layout for this fragment
    	
        main_view = inflater.inflate(R.layout.schedule_list_page, container, false);
        unregisterBackPressedEvent();
        unregisterKeyDownEvent();

        //set font
        Typeface.createFromAsset(getActivity().getAssets(),"fonts/HELVETICANEUELTPRO-TH.ttf");

        ViewGroup rl = (ViewGroup) main_view.findViewById(R.id.relayout);
        shareData.setFont(rl, AppUtils.getTypefaceByCustom(getActivity().getAssets()));
        font = AppUtils.getTypefaceByCustom(getActivity().getAssets());

        // When NewCameraMainPage turns the schedule title off, this page hides its own title bar
        // and puts the fragment background on the body layout.
        if (NewCameraMainPage.show_schedule_title==false){
            RelativeLayout body_layout = (RelativeLayout) main_view.findViewById(R.id.relativeLayout2);
            RelativeLayout title_layout = (RelativeLayout) main_view.findViewById(R.id.schedule_title_layout);
            body_layout.setBackground(getResources().getDrawable(R.drawable.bg_fragment));
            title_layout.setVisibility(View.GONE);
        }
        
        // The camera comes from the shared ZwaveShareData item and falls back to
        // NewCameraMainPage.cd when that is null. Everything after the handler setup reads cd
        // without a further null check.
        cd = shareData.cd_for_camList_item;

        // Message 2 is the only trigger for loading. The polling threads and both retry paths send
        // it, and it starts GetOtherSettingsSupportinfoTask 200 ms later on the main thread, where
        // AsyncTask.execute has to be called. Message 1 does nothing.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg){
                switch(msg.what){
                    case 1:
                        break;
                    case 2:
                        Handler h=this;
                        h.postDelayed(new Runnable() {
                            @Override public void run() {//execute the task
                                @SuppressWarnings("unchecked")
                                GetOtherSettingsSupportinfoTask t = new GetOtherSettingsSupportinfoTask();
                                t.execute(cd.camId);
                            }}, 200);
                        break;
                }
                super.handleMessage(msg);
            }
        };

		if (cd == null){
        	cd = NewCameraMainPage.cd;
    	}
        Log.i(TAG, "cd.support_schedule_v2 = "+cd.support_schedule_v2);
    	needAddFixedIp = (AppUtils.getFixedIpfunOption(main_view.getContext(),cd.camId) > 0) ? true : false;
    	fixedIp = (int) AppUtils.getFixedIpfunIntValue(main_view.getContext(),cd.camId);
    	Admin_data[0]= cd.save_account;
    	Admin_data[1]= cd.save_password;
    	// A single progress dialog serves the whole load chain. It is shown here, in the
    	// authentication OK handler or in the first task's onPreExecute, and it is dismissed only
    	// when loading succeeds or ends in an error, so it stays up between the two tasks.
    	get_info_dialog = CustomProgressDialog.customProgressDialog.createDialog(main_view.getContext());
    	isAddSchedule = false;
        // Saved credentials are used directly when an account is stored and either save_admin is
        // non-zero or the one-shot flag is on. Otherwise the else branch prompts for them with the
        // authentication dialog.
        if (Admin_data[0]!= null && !Admin_data[0].equals("") && (cd.save_admin!=0 || is_do_not_inpust_admin==true)){
			get_info_dialog.setCanceledOnTouchOutside(false);
			// show() can throw while the window token is gone or the fragment is detaching. These
			// exceptions are only logged, so creation carries on without the dialog.
			try{
				if(get_info_dialog != null && isAdded()){
					if(!get_info_dialog.isShowing()){
						get_info_dialog.show();
					}
				}
			}catch(NullPointerException e){
				Log.i(TAG, e.toString());
			}catch(java.lang.IllegalArgumentException e2){
				Log.i(TAG, e2.toString());
			}catch(android.view.WindowManager.BadTokenException e3){
				Log.i(TAG, e3.toString());
			}
			// Background poll: every 120 ms it asks NativeGSSc for the connection state until the
			// state becomes non-zero or the page is destroyed. It posts message 2 once when the
			// state is 1; any other non-zero value ends the loop without starting a load.
			new Thread(new Runnable() {
				public void run()
				{
					while(0 == network_connection && !page_destroyed){
						try{				
							Thread.sleep(120);
							network_connection = NativeGSSc.native_get_network_connection();
							Log.i(TAG, "network_connecntion = "+network_connection);
							if( 1 == network_connection && !page_destroyed){
								Message msg = handler.obtainMessage();
								msg.what = 2;
								msg.sendToTarget();
							}
						}catch(InterruptedException ex){
							ex.printStackTrace();
						}
					}

				}}).start();
        }else{
        	// Without usable credentials the soft keyboard is forced open for the authentication
        	// dialog. The dialog's OK button then starts the same load chain.
        	InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
			AlertCustomDialog d = createDialog(Authentication_dialog);
			d.show();
		} 
    	is_do_not_inpust_admin = false;
    	is_change_settings = false;
    	title_layout = (RelativeLayout) main_view.findViewById(R.id.schedule_title_layout);
    	TextView schduel_title_txt = (TextView) main_view.findViewById(R.id.schedule_title_text);
    	schduel_title_txt.setTypeface(font);

    	LayoutInflater inflater2 = LayoutInflater.from(main_view.getContext());
        View View2 = inflater2.inflate(R.layout.local_playback_more, null); //我是底下按鈕介面
        
        Button back_button = (Button) main_view.findViewById(R.id.schedule_back_button);
        back_button.setSelected(true);
        // Puts the entered credentials into cd only when save_admin is 1 and blanks them
        // otherwise, so credentials that are not meant to be kept do not travel back. It then
        // returns cd in the result bundle and lets the activity handle back.
        back_button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
            {
        	   bundle = new Bundle();
        	   if(Admin_data[0]!= null){
        		   if(1==cd.save_admin){
        			   cd.save_account=Admin_data[0];
        			   cd.save_password=Admin_data[1];
        		   }else{
        			   cd.save_account="";
        			   cd.save_password="";
        		   }
        	   }
	   				bundle.putSerializable("CameraData",cd);
	   				Intent intent_back = new Intent();
	                intent_back.putExtras(bundle);
	                Activity act = getActivity();
	                setResult(act.RESULT_OK, intent_back);
	                getActivity().onBackPressed();
        	}
        });
        
        Button add_schedule_btn = (Button) main_view.findViewById(R.id.add_schedule_btn);
    	// Refuses a thirteenth schedule because the upload has exactly 12 slots; with 12 entries
    	// it shows the limit dialog. When support_schedule_v2 is 1 the naming dialog creates the
    	// entry. Otherwise an unnamed entry is appended and the editor opens at its index, for
    	// example index 3 when the list held 3 entries.
    	add_schedule_btn.setOnClickListener(new View.OnClickListener() 
        { 
        @Override
        public void onClick(View v) 
            {
                boolean bResult = false;
                int schedule_list_size = ossd.schedule_list.size();
                if( 12 <= schedule_list_size )
                {
                    bResult = true;
                }

                if( true == bResult )
                {
                    AlertCustomDialog adb = createDialog(ADD_SCHEDULE_MAX_ERROR);
                    adb.show();
                    return;
                }

                isAddSchedule = true;
                if (1 == cd.support_schedule_v2){
                    AlertCustomDialog adb1 = createDialog(NAME_SCHEDULE);
                    adb1.show();
                }else{
                    ossd.add_schedule(cd.support_schedule_v2,"");
                    int position = (ossd.schedule_list.size()-1);
                    Intent fragProtocol = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putSerializable("CameraData", cd);
    		        startFragmentForResult(R.id.rightFrameLayout, ScheduleingEventSelete.newInstance(bundle), ADD_SCHEDULE_RESULT);
                }
            }
        });

        isPeriodUpdate = false;
        footerProgressBarLayout = (LinearLayout)View2.findViewById(R.id.linearlayout);
        footerProgressBarLayout.setVisibility(View.INVISIBLE);
        list = (ListView)main_view.findViewById(R.id.list);
        list.setAdapter(listAdapter);
        list.setOnScrollListener(this);
    	big_add_bt = (Button) main_view.findViewById(R.id.big_add_bt);
        add_info_txt = (TextView) main_view.findViewById(R.id.add_info_txt);
        big_add_bt.setOnClickListener(new View.OnClickListener()
        {
        	@Override
        	public void onClick(View v)
        	{
        		addSchedule();
        	}
        });

        main_view.setClickable(true);
        return main_view;
    }

    /**
     * The same add path as add_schedule_btn, used by the large button that shows while the list is
     * empty. It has no 12-entry check, and in the unnamed case it also passes isFrist true to the
     * editor.
     */
    public void addSchedule(){
        if (1 == cd.support_schedule_v2){
            AlertCustomDialog adb = createDialog(NAME_SCHEDULE);
            adb.show();
        }else{
            ossd.add_schedule(cd.support_schedule_v2,"");
            int position = (ossd.schedule_list.size()-1);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putSerializable("CameraData", cd);
            bundle.putBoolean("isFrist", true);
            startFragmentForResult(R.id.rightFrameLayout, ScheduleingEventSelete.newInstance(bundle), ADD_SCHEDULE_RESULT);
        }

    };

    /**
     * Makes the given button unclickable and returns that same button.
     */
    public Button schedule_icon_select(ZwaveSceneAllInfoData.CmdStatus status, Button schedule_icon){
        schedule_icon.setClickable(false);
        return schedule_icon;
    }

    /**
     * Builds a context menu with item 16 for the name and item 17 for delete.
     * onContextItemSelected hands every selection on to the superclass.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
        menu.clear();
        menu.setHeaderTitle(getResources().getString(R.string.schedule_sd_card_edit));
        menu.add(0, 16, 0, R.string.schedule_name);
        menu.add(0, 17, 0, R.string.conmenu_delete);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item){
        item.getItemId();
        return super.onContextItemSelected(item);
    }

    /**
     * count is set from outside by show_schedule_info to the size of ossd.schedule_list. getItem
     * and getItemId both return the position, and each row reads its data from the schedule list
     * at that position.
     */
    class ListAdapter extends BaseAdapter
    {
        int count = 0;
        @Override  
        public int getCount() 
        {  
        return count;
        }

        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public long getItemId(int position)
        {
    
            return position;  
        }
        
        /**
         * Inflates a new row on every call instead of reusing convertView. The listeners capture
         * position, so they act on whatever entry holds that index when clicked;
         * show_schedule_info rebinds all rows after each change, which keeps the indexes current.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View old_view = getActivity().getCurrentFocus();
            if(old_view != null){
                old_view.clearFocus();
            }

            View view = LayoutInflater.from(main_view.getContext()).inflate(R.layout.schedule_list_item_ui, null);
            Typeface.createFromAsset(getActivity().getAssets(),"fonts/HELVETICANEUELTPRO-TH.ttf");
		    ViewGroup rl = (ViewGroup) view.findViewById(R.id.relayout);
            shareData.setFont(rl, AppUtils.getTypefaceByCustom(getActivity().getAssets()));
            TextView schedule_info_list_name = (TextView) view.findViewById(R.id.schedule_name_txt);
            Button schedule_edit = (Button) view.findViewById(R.id.schedule_edit_button);
            Button schedule_remove = (Button) view.findViewById(R.id.schedule_remove_button);
            schedule_info_list_name.setTypeface(font);
		    ToggleButton schedule_info_status_toggle = (ToggleButton) view.findViewById(R.id.schedule_enable_disable_tb);
			// A negative support_schedule_v2 hides the enable toggle; infolist_list_name then
			// shows a summary text instead of the schedule name.
			if( 0 > cd.support_schedule_v2){
                schedule_info_status_toggle.setVisibility(View.GONE);
            }
			infolist_list_name(position,schedule_info_list_name);
			status_toggle_select(position,schedule_info_status_toggle);
			schedule_edit.setOnClickListener(new View.OnClickListener() 
            { 
                @Override
                public void onClick(View v)
                {
                	isAddSchedule = false;
                    Intent fragSchedule3 = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putSerializable("CameraData", cd);
                    fragSchedule3.putExtras(bundle);
		    		startFragmentForResult(R.id.rightFrameLayout, ScheduleingEventSelete.newInstance(bundle), ADD_SCHEDULE_RESULT);
            	}});
            
            // A click on the row body opens the same editor as the edit button, for the entry at
            // this row's position.
            view.setOnClickListener(new View.OnClickListener() 
            { 
                @Override
                public void onClick(View v)
                {
                	isAddSchedule = false;
                    Intent fragSchedule3 = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position); 
                    bundle.putSerializable("CameraData", cd);
                    fragSchedule3.putExtras(bundle);
		    		startFragmentForResult(R.id.rightFrameLayout, ScheduleingEventSelete.newInstance(bundle), ADD_SCHEDULE_RESULT);
                }});
          
            schedule_remove.setOnClickListener(new View.OnClickListener() 
            { 
                @Override
                public void onClick(View v)
                {
                	isAddSchedule = false;
                	String title = "";
			    	// The confirmation title quotes the entry's name. It uses a generic delete
			    	// title when the trimmed name is empty, and trim also drops the trailing \0
			    	// that named entries carry.
			    	if(ossd.schedule_list.get(position).schedule_name.trim().equals("")){
			    		title = getResources().getString(R.string.d_delete);
			    	}else{
			    		title = "\"" + ossd.schedule_list.get(position).schedule_name + "\"" + getResources().getString(R.string.remove_this_schedule);
			    	}
                	AlertCustomDialog adb2 = new AlertCustomDialog(getActivity())
			    	.setTitle(title)
			    	.setMessage(R.string.are_you_sure_to_remove_this_schedule)
                    .setCancelable(false)
			    	.setPositiveButton(R.string.ok, new AlertCustomDialog.positiveClick() {
			
			    	public void onClick(DialogInterface dialog, int id) {
			    		// The entry is removed locally first because the task uploads the whole
			    		// current list. The list view is refreshed at once to match it.
			    		ossd.schedule_list.remove(position);
			    		show_schedule_info();
			    		@SuppressWarnings("unchecked")
			    		SetOtherSettingsScheduleSchedulingTask t = new SetOtherSettingsScheduleSchedulingTask();
			    		// If the upload fails, onPostExecute only shows an error dialog, and ossd
			    		// keeps the entry removed.
			    		t.execute(cd.camId);
			    	    }  
							      
    	                }).setNegativeButton(R.string.cancel, null)
				    	.create();
				    adb2.show();
                }});
            return view;
        }  
    }
    
    /**
     * Turns the action bit field into flag letters in the order E, N, S, D, P. S and D also need
     * support_SD or support_DO in smd to be 1. Example: action 0x9 gives 0x1 for the 0x1807 mask,
     * so N, and 0x8 for the 0x6038 mask, so S when SD is supported; the result is "NS".
     */
    public String show_action_number_info(int position){
    	String return_str = "";
    	int action = ossd.schedule_list.get(position).action;
    	String N,S,D,P,E;
    	N = ((action&0x1807)>0)?"N":"";
    	S = ((smd.support_SD==1)&&((action&0x6038)>0))?"S":"";
    	P = ((action&0xF00000)>0)?"P":"";
    	// This mask includes bit 31, so the masked value can be negative, which is why the test is
    	// != 0 and not > 0 as in the other letters. Action 0x80000000 masks to a negative int and
    	// still yields E.
    	E = ((action&0x800180C0) != 0)?"E":"";
		D = ((smd.support_DO == 1) && ((action&0x0700)>0))?"D":""; 
    	return_str = E+N+S+D+P;
    	return return_str;
    }
    
    /**
     * Bit 0 is Monday through bit 6 for Sunday; "o" marks a set day and "x" a clear one, and a
     * space is appended. Example: flag 0x41 gives "oxxxxxo ".
     */
    public String show_weekday_flag_info(int position){
    	String w;
    	String MON,TUE,WED,THU,FRI,SAT,SUN;
    	int weekday_flag_str = ossd.schedule_list.get(position).weekday_flag;
    	MON = ((weekday_flag_str&0x1)>0)?"o":"x";
    	TUE = ((weekday_flag_str&0x2)>0)?"o":"x";
    	WED = ((weekday_flag_str&0x4)>0)?"o":"x";
    	THU = ((weekday_flag_str&0x8)>0)?"o":"x";
    	FRI = ((weekday_flag_str&0x10)>0)?"o":"x";
    	SAT = ((weekday_flag_str&0x20)>0)?"o":"x";
    	SUN = ((weekday_flag_str&0x40)>0)?"o":"x";
    	w = MON + TUE + WED + THU + FRI + SAT + SUN + " ";
    	return w;
    }
    
    /**
     * For cameras with a negative support_schedule_v2 it builds a summary from the flags, the days
     * and the times. Example: action 0x9 with SD, method 2, weekday_flag 0x41 and times 3600 and
     * 7200 give "NS Every week  oxxxxxo 01:00 ~ 02:00". An unknown method gives an empty text.
     * Other cameras show schedule_name.
     */
    public TextView infolist_list_name(int position, TextView list_name){
    	String info_str;
    	int mode_return = ossd.schedule_list.get(position).method;
    	if(cd.support_schedule_v2 < 0){
	    	String flag_return = show_action_number_info(position);
	    	String weekday_flag_Str = show_weekday_flag_info(position);
	    	String show_fixed_str = show_schedule_fixed_info(position);
	    	switch(mode_return){
		    	case 1:
		    		info_str = flag_return+" "+"Every day "+" "+show_fixed_str;
		    		break;
		    	case 2:
		    		info_str = flag_return+" "+"Every week "+" "+weekday_flag_Str+show_fixed_str;
		    		break;
		    	case 4:
		    		info_str = flag_return+" "+show_fixed_str;
		    		break;
		    	default:
		    		info_str = "";
		    		break;
	    	}
	    	list_name.setTextSize(12);
    	}
		else{
			info_str = ossd.schedule_list.get(position).schedule_name;
		}
    	list_name.setText(info_str);
    	return list_name;
    }
    
    /**
     * Treats startTime and endTime as epoch seconds, multiplies them by 1000 and formats them in
     * GMT. Methods 1 and 2 show only HH:mm and method 4 shows the full date. Example: 3600 and
     * 7200 give "01:00 ~ 02:00". Any other method leaves both parts null, giving "null ~ null".
     */
    public String show_schedule_fixed_info(int position){
       	DateFormat df;
       	long ee_time;
       	long ss_time;
       	String ss_cav = null;
       	String ee = null;
       	int mode_return = ossd.schedule_list.get(position).method;
	    switch(mode_return){
		   	case 1:
		   		ss_time = ossd.schedule_list.get(position).startTime*1000L;
		        ee_time = ossd.schedule_list.get(position).endTime*1000L;
		    	df = new SimpleDateFormat("HH:mm");
		    	df.setTimeZone(TimeZone.getTimeZone("GMT"));
		    	ee = df.format( new Date(ee_time));
		    	ss_cav = df.format(new Date(ss_time));
		   		break;
	    }
	    switch(mode_return){
		   	case 2:
		   		ss_time = ossd.schedule_list.get(position).startTime*1000L;
		        ee_time = ossd.schedule_list.get(position).endTime*1000L;
		    	df = new SimpleDateFormat("HH:mm");
		    	df.setTimeZone(TimeZone.getTimeZone("GMT"));
		    	ee = df.format( new Date(ee_time));
		    	ss_cav = df.format(new Date(ss_time));
		   		break;
	    }
	    switch(mode_return){
		   	case 4:
		   		ss_time = ossd.schedule_list.get(position).startTime*1000L;
		        ee_time = ossd.schedule_list.get(position).endTime*1000L;
		    	df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		    	df.setTimeZone(TimeZone.getTimeZone("GMT"));
		    	ee = df.format( new Date(ee_time));
		    	ss_cav = df.format(new Date(ss_time));
		   		break;
	    }
	    return ss_cav+" ~ "+ee;    
    }
    
    /**
     * Big-endian split: the last array slot gets the lowest byte. Example: 0x01020304 becomes
     * {0x01, 0x02, 0x03, 0x04}.
     */
    public byte[] toByteArray(int number) {  
        byte[] temp = new byte[4];  
        for(int i=(temp.length-1); i>-1; --i) {  
            temp[i] = new Integer(number&0xff).byteValue();
            number = number>>8;  
        }
        return temp;  
    }
    
    /**
     * Turns the "start-end" text of the current method into epoch seconds. Methods 1 and 2 put
     * both times on the fixed day 2008/02/01; method 4 expects each side to already be "yyyy/MM/dd
     * HH:mm". Example: "08:00-09:30" parses to 1201852800 and 1201858200.
     */
    public void date_convert_epoch_time(){
    	String ss_time = null;
    	String ee_time = null;
    	String[] t;
        switch(schedule_method_value){
        	case 1:
		   		t = every_day_time_return.split("-");
		   		for(int n=0; n<t.length; n++)
		    	{
		   			ss_time = "2008/02/01 "+t[0];
		   			ee_time = "2008/02/01 "+t[1];
		    	}
		        break;
        	case 2:
        		t = every_week_time_return.split("-");
        		for(int n=0; n<t.length; n++){
	    			ss_time = "2008/02/01 "+t[0];
	    			ee_time = "2008/02/01 "+t[1];
        		}
	        	break;
        	case 4:
	        	t = fixed_time_return.split("-");
	        	for(int n=0; n<t.length; n++)
		    	{
	    			ss_time = t[0];
		   			ee_time = t[1];
		    	}
	            break;
        	}
        // Parsed in UTC so the stored seconds carry no device time-zone offset; the list
        // formatters read them back in GMT, so the same wall time is shown. kk takes hours 1 to
        // 24.
        SimpleDateFormat format_s = new SimpleDateFormat("yyyy/MM/dd kk:mm");
        format_s.setTimeZone(TimeZone.getTimeZone("UTC"));
       
        Date dt_s = null, dt_e = null;
        try {
            dt_s = format_s.parse(ss_time);
            dt_e = format_s.parse(ee_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        start_epoch = dt_s.getTime()/1000;
        end_epoch = dt_e.getTime()/1000;
        long us = TimeUnit.MILLISECONDS.toMicros(start_epoch);
        long ue = TimeUnit.MILLISECONDS.toMicros(end_epoch);
        start_epoch_string = String.valueOf(start_epoch);
        end_epoch_string = String.valueOf(end_epoch);
        // The seconds are turned into int through their string form, and Integer.valueOf throws
        // NumberFormatException for a value beyond the int range.
        start_time_epoch = Integer.valueOf(start_epoch_string);
        end_time_epoch = Integer.valueOf(end_epoch_string);
        Log.i(TAG, "ss time == "+start_epoch_string);
        Log.i(TAG, "ee time == "+end_epoch_string);

    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		Log.i(TAG,"onActivityResult");
		isAddSchedule = false;
		switch (requestCode){
			case ADD_SCHEDULE_RESULT:
				if (getActivity().RESULT_OK == resultCode){
					show_schedule_info();	
				}
			break;
		}
	}
    
	/**
	 * Finds the largest power of two that keeps both halved dimensions above the request. Example:
	 * a 4000x3000 image for 1000x750 gives halves 2000 and 1500; the factor 1 passes and doubles
	 * to 2, then 2000/2 = 1000 is not above 1000, so 2 is returned.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) {
	        final int halfHeight = height / 2;
	        final int halfWidth = width / 2;
	        while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
	            inSampleSize *= 2;
	        }
	    }
	    return inSampleSize;
	}
	
	/**
	 * Two passes over the file at path data: the first reads only the bounds into options, and the
	 * second decodes with the sample size computed from them. A file of 4000x3000 asked for
	 * 1000x750 decodes at 2000x1500.
	 */
	public static Bitmap decodeSampledBitmapFromResource(String data, int reqWidth, int reqHeight) {
	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(data, options);

	    // Calculate inSampleSize
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeFile(data, options);
	}

    /**
     * Status 0 means enabled and shows as checked; any other value shows unchecked. setChecked
     * runs before the listener is attached, so drawing the row never sends an upload; only a user
     * toggle does.
     */
    public ToggleButton status_toggle_select(final int position, final ToggleButton schedule_info_status_toggle){
    	boolean select = false;
    	int status = ossd.schedule_list.get(position).schedule_status;
		if (status == 0){
			select = true;    				
		}else{
			select = false;
		}
		 schedule_info_status_toggle.setChecked(select);
		 schedule_info_status_toggle.setOnCheckedChangeListener(
	    		new CompoundButton.OnCheckedChangeListener(){

	    		@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
				{
					// The toggle is locked for one second after each change so that quick repeated
					// taps cannot queue several uploads at once.
					schedule_info_status_toggle.setClickable(false);
					Handler h3=new Handler();
            		h3.postDelayed(new Runnable() {
            		@Override
            		public void run() {//execute the task
            			schedule_info_status_toggle.setClickable(true);
            			}}, 1000);
					if(isChecked)
					{
						// Enabling writes 0 and disabling writes 0x99 into the entry, and the
						// whole list is then uploaded with the new status byte.
						ossd.schedule_list.get(position).schedule_status = 0x0;
						Log.i(TAG,"schedule 1 button onClick!");
						Toast.makeText(getActivity(), R.string.schedule_enabled,
								Toast.LENGTH_SHORT).show();
					}else{
						ossd.schedule_list.get(position).schedule_status = 0x99;
						Log.i(TAG,"schedule 2 button onClick!");
						Toast.makeText(getActivity(), R.string.schedule_disabled,
								Toast.LENGTH_SHORT).show();
					}

					@SuppressWarnings("unchecked")
					SetOtherSettingsScheduleSchedulingTask t= new SetOtherSettingsScheduleSchedulingTask();
			    	t.execute(cd.camId);
    		} 
    	});
		return schedule_info_status_toggle;
    }
    
    /**
     * Maps a failure code to a dialog: 20 gives the add failure, 21 the removal failure, 22 and 23
     * the settings failure, and 5, 19 and 24 to 26 the loading failure, which also leaves the
     * page. Other codes show nothing.
     */
    public void selete_show_dialog_type(int result){
    	switch(result){
    		case 5:
    			AlertCustomDialog adb = createDialog(GETTING_FAILED_DIALOG);
    			adb.show();
    			break;
    		case 19:
    			AlertCustomDialog adb5 = createDialog(GETTING_FAILED_DIALOG);
    			adb5.show();
    			break;
    		case 20:
    			AlertCustomDialog adb2 = createDialog(ADD_FAILED_DIALOG);
    			adb2.show();
    			break;
    		case 21:
    			AlertCustomDialog adb3 = createDialog(REMOVE_FAILED_DIALOG);
    			adb3.show();
    			break;
    		case 22:
    		case 23:
    			AlertCustomDialog adb4 = createDialog(SETTING_FAILED_DIALOG);
    			adb4.show();
    			break;		
    		case 24:
    		case 25:
    		case 26:
    			AlertCustomDialog adb6 = createDialog(GETTING_FAILED_DIALOG);
    			adb6.show();
    			break;
    	}
    }
    @Override
    public void onResume(){
    	super.onResume();
    	Log.d(TAG, "onResume");
    }
    @Override
    public void onDestroy(){
    	page_destroyed = true;
    	if (handler != null){
    		handler.removeCallbacksAndMessages(null);
    	}
    	if (get_info_dialog.isShowing()){
    		get_info_dialog.dismiss();
    	}
    	big_add_bt.setVisibility(View.INVISIBLE);
    	if (NewCameraMainPage.tip_button!=null){
    		NewCameraMainPage.tip_button.setVisibility(View.GONE);
    	}
    	if (NewCameraMainPage.add_schedule_button!=null){
    		NewCameraMainPage.add_schedule_button.setVisibility(View.GONE);
    	}
    	UI_T.cancel();
    	super.onDestroy();
    	Log.d(TAG, "onDestroy");
    }

    @Override
    public void onBackPressed(){
        bundle = new Bundle();
        if (Admin_data[0] != null) {
            if (1 == cd.save_admin) {
                cd.save_account = Admin_data[0];
                cd.save_password = Admin_data[1];
            } else {
                cd.save_account = "";
                cd.save_password = "";
            }
        }
        updateCameraInfo(cd);
        finish();
        super.onBackPressed();
    }

    /**
     * Copies the CameraData fields onto the stored CameraInfo with the same camId. The record is
     * looked up again inside the transaction, because the write must use that transaction's Realm;
     * nothing is written when no record exists. The Realm instance is closed afterwards.
     */
    public void updateCameraInfo(CameraData cd){
        Realm realm = Realm.getDefaultInstance();
        CameraInfo cInfo = realm.where(CameraInfo.class).equalTo("camId", cd.camId).findFirst();

        if (cInfo != null) {
            realm.executeTransaction(r -> {
                CameraInfo info = r.where(CameraInfo.class).equalTo("camId", cd.camId).findFirst();
                if (info == null)
                    return; //ignore it
                info.setHomeId(cd.homeId);
                info.setName(cd.name);
                info.setPassword(cd.password);
                info.setStreamingType(cd.streamingType);
                info.setUpdateIcon(cd.updateIcon);
                info.setSave_admin(cd.save_admin);
                info.setSave_account(cd.save_account);
                info.setSave_password(cd.save_password);
                info.setPath(cd.path);
                info.setRegisterId(cd.registerId);
                info.setPush_event(cd.push_event);
                info.setSupport_sdCard(cd.support_sdCard);
                info.setSupport_speaker(cd.support_speaker);
                info.setSpeaker_volume(cd.speaker_volume);
                info.setFunction_bits(cd.function_bits);
                info.setTemperature_scale_is_Celsius(cd.temperature_scale_is_Celsius);
                info.setMute_status(cd.mute_status);
                info.setLive_on_off_status(cd.live_on_off_status);
                info.setModel_id(cd.model_id);
                info.setIs_use_gallery(cd.is_use_gallery);
                info.setHome_alarm_status(cd.home_alarm_status);
                info.setIsPrivacy(cd.isPrivacy);
                info.setHouseModeType(cd.houseModeType);
                info.setSupport_schedule_v2(cd.support_schedule_v2);
                info.setSupport_sd_card_delete(cd.support_sd_card_delete);
                info.setSupport_zwave(cd.support_zwave);
                info.setSupport_night_mode(cd.support_night_mode);
                info.setSupport_temperature(cd.support_temperature);
                info.setUpdateIcon(cd.updateIcon);
                info.setModel_id(cd.model_id);
                info.setFunction_version(cd.function_version);
                info.setFunction_usage(cd.function_usage);
                info.setCamColor(cd.camColor);
                info.setFirmware_version(cd.firmware_version);
                info.setConfig_version(cd.config_version);
                info.setClientModelID(cd.clientModelID);
                info.setPush_resend_status(cd.push_resend_status);
                info.setSupport_DropBox(cd.support_DropBox);
                info.setAction_auto_upgrade(cd.action_auto_upgrade);
            });
        }
        realm.close();
    }

	// CreateDialog
	//確認管理員帳號密碼
   	private AlertCustomDialog createDialog(int id 
   			){  
   		AlertCustomDialog.positiveClick positive_listener ;
   		AlertCustomDialog.negativeClick negative_listener ;

		switch (id) {
		// OK clears every pending handler message, so no queued load or retry runs after the
		// failure, and it hides the footer progress bar.
		case Time_Out:
    		String title ="";
        	title = getResources().getString(R.string.sd_wait_timeout);
        	return new AlertCustomDialog(main_view.getContext())
	    	.setTitle(title)
	    	.setPositiveButton(R.string.ok, new AlertCustomDialog.positiveClick() {
	
	    	public void onClick(DialogInterface dialog, int id) {
	    		if (handler != null){
	    			handler.removeCallbacksAndMessages(null);
	    		}
	    		footerProgressBarLayout.setVisibility(View.GONE);
	    	    }
                	}).create();	
		case SETTING_FAILED_DIALOG:
        	title ="";
	    	title = getResources().getString(R.string.set_zwave_failed);
	    	return new AlertCustomDialog(main_view.getContext())
	    	.setTitle(title)
	    	.setPositiveButton(R.string.ok, new AlertCustomDialog.positiveClick() {
	
	    	public void onClick(DialogInterface dialog, int id) {
	    		if (handler != null){
	    			handler.removeCallbacksAndMessages(null);
	    		}
	    		footerProgressBarLayout.setVisibility(View.GONE);
	    	    }
		}).create();
	    // Besides clearing pending messages, OK also leaves the page, since the list cannot be
	    // used without the loaded data.
	    case GETTING_FAILED_DIALOG:
	        	title ="";
	        	title = getResources().getString(R.string.get_zwave_info_failed);
	        	return new AlertCustomDialog(main_view.getContext())
		    	.setTitle(title)
		    	.setPositiveButton(R.string.ok, new AlertCustomDialog.positiveClick() {
		    		   public void onClick(DialogInterface dialog, int id) {
		    			   if (handler != null){
		    	    			handler.removeCallbacksAndMessages(null);
		    		        }
		    			   footerProgressBarLayout.setVisibility(View.GONE);
		    			   if (getActivity()!= null){
		    			   		getActivity().onBackPressed();
		    			   }

	    		}
		}).create();
	   case Authentication_dialog:
		    LayoutInflater factory_m = LayoutInflater.from(main_view.getContext());
            final View textEntryView_m = factory_m.inflate(R.layout.authentication_dialog, null);
            final EditText username_edit = (EditText) textEntryView_m.findViewById(R.id.username_edit);
            final EditText password_edit = (EditText) textEntryView_m.findViewById(R.id.password_edit);
            positive_listener = new AlertCustomDialog.positiveClick() {
		    	
		    	// The entered text is passed through AESUtils.encryptDecryptString before it goes
		    	// into Admin_data, so requests carry that transformed form. An empty result
		    	// re-prompts through an error dialog whose OK reopens this dialog.
		    	public void onClick(DialogInterface dialog, int id) {
		    		String username;	//the content of username_edit
		        	String password;	//the content of password_edit
		    		username = AESUtils.encryptDecryptString(username_edit.getText().toString().getBytes());
		    		password = AESUtils.encryptDecryptString(password_edit.getText().toString().getBytes());

		    		Admin_data[0] = username;
		    		Admin_data[1] = password;

		    		if ((cd != null) && (Admin_data[0]!= null && !Admin_data[0].equals(""))){
		    			get_info_dialog.setCanceledOnTouchOutside(false);
						try{
							if(get_info_dialog != null){
								if(!get_info_dialog.isShowing()){
									get_info_dialog.show();
								}
							}
						}catch(NullPointerException e){
							Log.i(TAG, e.toString());
						}catch(java.lang.IllegalArgumentException e2){
							Log.i(TAG, e2.toString());
						}catch(android.view.WindowManager.BadTokenException e3){
							Log.i(TAG, e3.toString());
						}
						// Unlike the poll in onCreateView, this one posts at once when a
						// connection was already seen. Its loop does not check page_destroyed.
						new Thread(new Runnable() {
							public void run()
							{
								if( 1 == network_connection){
									Message msg = handler.obtainMessage();
									msg.what = 2;
									msg.sendToTarget();
								}else{
									while(0 == network_connection){
										try{				
											Thread.sleep(120);
											network_connection = NativeGSSc.native_get_network_connection();
											Log.i(TAG, "network_connecntion = "+network_connection);
											if( 1 == network_connection){
												Message msg = handler.obtainMessage();
												msg.what = 2;
												msg.sendToTarget();
											}
										}catch(InterruptedException ex){
											ex.printStackTrace();
										}
									}
								}
							}}).start();
						
		    		}
		    		else if ( cd != null){
		    			MsgDialog md = new MsgDialog(main_view.getContext(), R.string.error, R.string.authnotnull, false, R.string.ok, new AlertCustomDialog.positiveClick(){
					    	@Override
					    	public void onClick(DialogInterface dialog, int which) {
					    		AlertCustomDialog d = createDialog(Authentication_dialog);
								d.show();
					    	}  	    
						});
		    			try{
							md.Show();
						}catch(NullPointerException e){
							Log.i(TAG, e.toString());
						}catch(android.view.WindowManager.BadTokenException e2){
							Log.i(TAG, e2.toString());
						}catch(java.lang.IllegalArgumentException e3){
							Log.i(TAG, e3.toString());
						}
		    		}else{
		    			Log.e(TAG, "Error - CameraData is NULL");
		    		}
		    		if (isAdded()){
			    		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
		    		}
	    	    }
		    	};

            negative_listener = new AlertCustomDialog.negativeClick() {
                // Cancel hides the keyboard and leaves the page, because nothing can be loaded
                // without credentials.
                public void onClick(DialogInterface dialog, int id) {
                	if (isAdded()){
	                	InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		           	 	imm.hideSoftInputFromWindow(username_edit.getWindowToken(), 0);
		           	 	getActivity().onBackPressed();
                	}
                }
            };

			return new AlertCustomDialog(main_view.getContext())
	        .setTitle(R.string.authentication)
	        .setView(textEntryView_m)
            	.setCancelable(false)
            	.setPositiveButton(R.string.ok, positive_listener)
            	.setNegativeButton(R.string.cancel, negative_listener)
            	.create();
		// Shown when the list already has 12 entries; OK only closes it.
		case ADD_SCHEDULE_MAX_ERROR:
			return new AlertCustomDialog(getActivity())
				.setTitle(R.string.schedule_exceeded_the_maximum_number_of_list)
				.setPositiveButton(R.string.ok,
						new AlertCustomDialog.positiveClick() {
							public void onClick(DialogInterface dialog, int id) {
							}
						}).create();
		case MODIFY_NODE_NAME_DIALOG:
			// Shown when the name takes more than 16 bytes in UTF-8 with its terminator; OK only
			// closes it, without reopening the naming dialog.
			return new AlertCustomDialog(getActivity())
					.setTitle(R.string.schedule_name_exceeds_max_length)
					.setPositiveButton(R.string.ok,
							new AlertCustomDialog.positiveClick() {
								public void onClick(DialogInterface dialog, int id) {
								}
							}).create();
        case NAME_SCHEDULE:
            LayoutInflater factory_name = LayoutInflater.from(getActivity());
            final View textEntryView_name = factory_name.inflate(R.layout.zwave_change_node_name, null);
            schedule_name_edit = (EditText) textEntryView_name.findViewById(R.id.node_name);
            schedule_name_edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            TextView name_schedule_type_name_txt = (TextView) textEntryView_name.findViewById(R.id.support_type_name_txt);
            name_schedule_type_name_txt.setVisibility(View.GONE);
            TextWatcher tw_for_schedule_name = new TextWatcher(){
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(!resetText){
                        int tem_len=s.toString().length();                                    
                        if((tem_len-tmp_str.length())>=2){
                            String  hh=s.toString().substring(cursorPos,tem_len);
                            Matcher name_schedule_name = pattern_for_nodeName.matcher(hh);
                            boolean result = name_schedule_name.matches();
                            if(!result){        
                                resetText = true;
                                schedule_name_edit.setText(tmp_str);
                                schedule_name_edit.invalidate();
                            }
                        }
                    }else{
                        resetText=false;
                    }
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,int after){
                    if(!resetText){
                        // Skipped while resetText is set, so the revert's own setText does not
                        // overwrite the state saved before the rejected insertion.
                        cursorPos = schedule_name_edit.getSelectionEnd();
                        tmp_str = s.toString();
                    }
                }
                @Override 
                public void afterTextChanged(Editable arg0) {    
                }
            };
            schedule_name_edit.addTextChangedListener(tw_for_schedule_name);
            
            return new AlertCustomDialog(getActivity())
                    .setTitle(getResources().getString(R.string.please_name_this_schedule))
                    .setView(textEntryView_name)
                    .setPositiveButton(R.string.ok, new AlertCustomDialog.positiveClick() {
                            public void onClick(DialogInterface dialog, int id) {
                                InputMethodManager imm = (InputMethodManager) textEntryView_name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(schedule_name_edit.getWindowToken(), 0);
                                int len = 0;
                                boolean bIsHaveSameName = false;
                                // The name is trimmed and compared case-insensitively with every
                                // existing trimmed name. String.trim also strips the trailing \0
                                // stored with names, so "Night" matches a stored "night\0".
                                schedule_name_string = schedule_name_edit.getText().toString().trim();

                                final int SCHEDULE_MAX_NUMBER = ossd.schedule_list.size();
                                for(int i=0; i<SCHEDULE_MAX_NUMBER; i++){
                                    if(ossd.schedule_list.get(i).schedule_name.trim().equalsIgnoreCase(schedule_name_string)){
                                        bIsHaveSameName = true;
                                    }
                                }

                                // The terminator is counted in the byte limit. Example: "Night"
                                // becomes 6 bytes and passes; 16 ASCII letters make 17 bytes and
                                // are refused. Five CJK characters take 5*3+1 = 16 bytes and are
                                // the most that fit. A length of 1 means only the terminator is
                                // left, so the name is empty.
                                schedule_name_string+="\0";
                                try {
                                    len = schedule_name_string.getBytes(UTF8).length;
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                Log.i(TAG,"schedule_name = "+schedule_name_string +" len = "+len);
                                
                                // A duplicate or an empty name shows a message whose OK reopens
                                // the naming dialog; a long name shows MODIFY_NODE_NAME_DIALOG,
                                // which does not reopen it.
                                if (bIsHaveSameName == true){
                                    AlertCustomDialog empty = new AlertCustomDialog(getActivity())
                                            .setTitle(R.string.schedule_name_cannot_be_the_same)
                                            .setPositiveButton(R.string.ok, new AlertCustomDialog.positiveClick() {  
                                            public void onClick(DialogInterface dialog, int id) {         
                                                AlertCustomDialog adb = createDialog(NAME_SCHEDULE);
                                                adb.show();
                                                }  
                                            }).create();
                                    empty.show();
                                }
                                else if (1==len || schedule_name_string.equalsIgnoreCase("") || schedule_name_string == null
                                    || schedule_name_string.trim().length() == 0)
                                {
                                        AlertCustomDialog empty = new AlertCustomDialog(getActivity())
                                        .setTitle(R.string.schedule_cannot_be_empty)
                                        .setPositiveButton(R.string.ok, new AlertCustomDialog.positiveClick() {  
                                public void onClick(DialogInterface dialog, int id) {       
                                    AlertCustomDialog adb = createDialog(NAME_SCHEDULE);
                                    adb.show();
                                    }  
                                            }).create();
                                    empty.show();
                                }
                                else if (16 < len)
                                {
                                    AlertCustomDialog adb = createDialog(MODIFY_NODE_NAME_DIALOG);
                                    adb.show();
                                }
                                else{
                                    // A valid name, with its \0, is appended through
                                    // ossd.add_schedule, and the editor opens on that new last
                                    // entry with isFrist true.
                                    ossd.add_schedule(cd.support_schedule_v2,schedule_name_string);
                                    int position = (ossd.schedule_list.size()-1);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("position", position);
                                    bundle.putSerializable("CameraData", cd);
                                    bundle.putBoolean("isFrist", true);
                                    startFragmentForResult(R.id.rightFrameLayout, ScheduleingEventSelete.newInstance(bundle), ADD_SCHEDULE_RESULT);
                                }
                            }
                    }).setNegativeButton(R.string.cancel, new AlertCustomDialog.negativeClick() {
                            public void onClick(DialogInterface dialog, int id) {}   	  		         
                    }).create();
		}//switch(id)
		return null;
      }
    
    /**
     * The only place that sets the adapter's count. It must follow any change to
     * ossd.schedule_list, because rows index into the list with positions below that count.
     */
    public void show_schedule_info(){
   	    count_list = ossd.schedule_list.size();    
		listAdapter.count = count_list;
		listAdapter.notifyDataSetChanged();
		showListOrAddButton(count_list);
    }
    
    /**
     * With no entries, only the large add button shows; otherwise the list and NewCameraMainPage's
     * tip and add buttons show. Those static buttons are checked for null because that page may
     * not have created them.
     */
    public void showListOrAddButton(int count_list){
        if(count_list == 0){
        	big_add_bt.setVisibility(View.VISIBLE);
        	list.setVisibility(View.GONE);
        	if (NewCameraMainPage.tip_button!=null)
        		NewCameraMainPage.tip_button.setVisibility(View.GONE);
        	if (NewCameraMainPage.add_schedule_button!=null)
        		NewCameraMainPage.add_schedule_button.setVisibility(View.GONE);
        }else{
        	big_add_bt.setVisibility(View.GONE);
        	list.setVisibility(View.VISIBLE);
        	if (NewCameraMainPage.tip_button!=null)
        		NewCameraMainPage.tip_button.setVisibility(View.VISIBLE);
        	if (NewCameraMainPage.add_schedule_button!=null)
        		NewCameraMainPage.add_schedule_button.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Both overloads put the lowest byte first. Example: 0x01020304 gives {0x04, 0x03, 0x02,
     * 0x01}, the reverse of toByteArray.
     */
    public byte[] htonl(long data) {

	    byte[]  res = new byte[4];
	    for(int i = 0; i < 4; ++i)
	        res[i] = new Long((data >> (i << 3)) & 0xffl).byteValue();

	    Log.i(TAG, String.format( "res 0x%x-0x%x-0x%x-0x%x",
	            res[0], res[1], res[2], res[3]));
	    return res;
	}
    public byte[] htonl(int data) {

	    byte[]  res = new byte[4];
	    for(int i = 0; i < 4; ++i)
	        res[i] = new Integer((data >> (i << 3)) & 0xff).byteValue();

	    Log.i(TAG, String.format( "res 0x%x-0x%x-0x%x-0x%x",
	            res[0], res[1], res[2], res[3]));
	    return res;
	}

	/**
	 * Throws IllegalArgumentException when the long does not fit an int. Example: 2147483648
	 * becomes -2147483648 after the cast, the values differ, and the call throws; 3600 is returned
	 * unchanged.
	 */
	public int safeLongToInt(long l) {
	    int i = (int)l;
	    if ((long)i != l) {
	        throw new IllegalArgumentException
	            (l + " cannot be cast to int without changing its value.");
	    }
	    return i;
	}
	/**
	 * Reads a byte as unsigned. Example: (byte)0xFE gives 254 instead of -2.
	 */
	public static int unsignedToBytes(byte b) {
	    return b & 0xFF;
	  }
	/**
	 * Uploads the whole of ossd.schedule_list in one request and redraws the list when the reply's
	 * response code is 0. Callers must change ossd first, because the packet is built from it in
	 * doInBackground.
	 */
	private class SetOtherSettingsScheduleSchedulingTask extends AsyncTask<String, Void, byte[]> {
		
		/**
		 * Created with the task on the main thread, separately from get_info_dialog, so an upload
		 * has its own progress indicator.
		 */
		private final CustomProgressDialog dialog = CustomProgressDialog.customProgressDialog.createDialog(getActivity());

		@Override
		protected void onPreExecute(){
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Back closes only the dialog; the upload keeps running and onPostExecute
					// still handles its reply.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						Log.d("xxxx","recvd keycode_back, ignore it!");
						dialog.dismiss();
						return true;
					} else {
						return false;
					}
			    }
			});

			if (!dialog.isShowing())
				dialog.show();
		}

		@Override
		protected byte[] doInBackground(String... params) {
			String camId = params[0];
	    	
	    	int n = 0;
	    	byte[] buf = null;
	    	
	        DatagramSocket socket = null;
	        try {
	        	socket = new DatagramSocket();
				// A reply is awaited for up to 20 seconds. ByteArrayList.list is a static buffer
				// that each task here replaces and fills; execute() runs AsyncTasks one after
				// another on the default serial executor, so packets are built one at a time.
				socket.setSoTimeout(20000);
				ByteArrayList.list = new ArrayList<Byte>();

	            ByteArrayList.list.add((byte) 0xAB);
	        	ByteArrayList.list.add((byte) 0xCD);
	        	
		        ByteArrayList.list.add((byte)0x00);
		        ByteArrayList.list.add((byte)0x00);// replace with len
		    	
		    	// The version byte differs by layout: cameras with support_schedule_v2 of 1 get
		    	// version 2 and variables added through add2, and the others get version 1 with
		    	// the fixed bytes that follow.
		    	if(1 == cd.support_schedule_v2){
                    ByteArrayList.list.add((byte)0x02);

                    ByteArrayList.add2(253);
                    ByteArrayList.add2(1,channel_number, 1);
                    ByteArrayList.add2(2, camId);
                    ByteArrayList.add2(14, Admin_data[0]);
                    ByteArrayList.add2(15, Admin_data[1]);
                }else{
                    ByteArrayList.list.add((byte)0x01);
                    ByteArrayList.list.add((byte)0x7A);
                    ByteArrayList.list.add((byte)0x01);
                    ByteArrayList.list.add((byte)0x01);
                    ByteArrayList.list.add((byte)0x01);
                    ByteArrayList.add( 2, camId);
                    ByteArrayList.add(14, Admin_data[0]);
                    ByteArrayList.add(15, Admin_data[1]);
                }
				// Each entry is written in list order with its action, status, method, days and
				// start and end times as 32-bit values. The v2 layout also writes the action a
				// second time and the name in 16 bytes. A time beyond the int range makes
				// safeLongToInt throw.
				if(1 == cd.support_schedule_v2){
			    	ByteArrayList.add2(256, new int[]{1,0,0,0,0},5);
		            ByteArrayList.add2(new int[]{0x00,0xF9,0x01,0x88});
				    ByteArrayList.add2(new int[]{0x00,0x68,0x01,0x84});
				 	
				    int sound_manu = ossd.schedule_list.size();
				    ByteArrayList.add2_int(sound_manu,0);
				    for(int i = 0; i < sound_manu; i++) {
				    	ByteArrayList.add2_int(ossd.schedule_list.get(i).action, 0);
				    	ByteArrayList.add2_int_test(ossd.schedule_list.get(i).action, 0);
				    	ByteArrayList.list.add((byte)ossd.schedule_list.get(i).schedule_status);
				    	ByteArrayList.list.add((byte) 0x00);
				    	ByteArrayList.list.add((byte)ossd.schedule_list.get(i).method);
				    	ByteArrayList.list.add((byte)ossd.schedule_list.get(i).weekday_flag);
				    	int start_epoch_data = safeLongToInt(ossd.schedule_list.get(i).startTime);
				    	int end_epoch_data = safeLongToInt(ossd.schedule_list.get(i).endTime);
				    	ByteArrayList.add2_int(start_epoch_data, 0);
				    	ByteArrayList.add2_int(end_epoch_data, 0);
				    	ByteArrayList.add2_string(ossd.schedule_list.get(i).schedule_name,16);
				    }
				    // pad the list up to 12 schedules
				    for(int i = 0; i < 12-sound_manu; i++){ 
			        	ByteArrayList.add2(new int[]{0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00});
			        }  
				}else{
				    int sound_manu = ossd.schedule_list.size();
					ByteArrayList.list.add((byte)0x9A);
					ByteArrayList.list.add((byte)0xC4);
				    ByteArrayList.add2_int(sound_manu,1);
				    for(int i = 0; i < sound_manu; i++) {
				    	ByteArrayList.add2_int(ossd.schedule_list.get(i).action, 0);
				    	ByteArrayList.list.add((byte) 0x00);
				    	ByteArrayList.list.add((byte) 0x00);
				    	ByteArrayList.list.add((byte)ossd.schedule_list.get(i).method);
				    	ByteArrayList.list.add((byte)ossd.schedule_list.get(i).weekday_flag);
				    	int start_epoch_data = safeLongToInt(ossd.schedule_list.get(i).startTime);
				    	int end_epoch_data = safeLongToInt(ossd.schedule_list.get(i).endTime);
				    	ByteArrayList.add2_int(start_epoch_data, 0);
				    	ByteArrayList.add2_int(end_epoch_data, 0);
				    }
				    // Each unused slot is 16 zero bytes in this layout and 32 in the v2 layout
				    // above. Example: 5 entries add 7 empty slots.
				    for(int i = 0; i < 12-sound_manu; i++){
			        	ByteArrayList.add2(new int[]{0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00});
			        }
				}
		        // After the 0xFE end marker, the length counts the bytes after the length field
		        // and is written big-endian. Example: a packet of 300 bytes gives n = 296, stored
		        // as 0x01 and 0x28.
		        ByteArrayList.list.add( (byte)0xFE );
		        n = ByteArrayList.list.size()-4;
		        ByteArrayList.list.set(2,(byte) (n >> 8));
		        ByteArrayList.list.set(3,(byte) (n&0xFF));
		        buf = ByteArrayList.getByteArray();
	            if( true == needAddFixedIp){
	            	buf = AppUtils.addFixedIp(false, buf, fixedIp);
	            }
	            try {
	                // A timeout raises SocketTimeoutException, an InterruptedIOException, which is
	                // logged; the method then returns null, and onPostExecute shows the update
	                // failure.
	                InetAddress addr = InetAddress.getByName("127.0.0.1");
	                DatagramPacket msg = new DatagramPacket(buf, buf.length, addr, 6037);
	                try{
	                    socket.send(msg);
	                
	                    byte[]  ReceiveBuffer = new byte[1514];
	                    DatagramPacket ReceivePacket = new DatagramPacket(ReceiveBuffer,ReceiveBuffer.length);
	                
	                    socket.receive(ReceivePacket);
	                    socket.close();
	                    // getData returns the whole 1514-byte buffer, not only the received part;
	                    // parseReply relies on the length in bytes 2 and 3 instead of the packet
	                    // length.
	                    return ReceivePacket.getData();
	                }catch(InterruptedIOException ie){
	                	Log.i(TAG,"sock.receive timeout!!!");
	                }catch(IOException ie){
	                	Log.e(TAG, "IOException, ie = "+ie.toString());
	                }
	            } catch (UnknownHostException uhe) {    
	                Log.e(TAG, "UnknownHostException, uhe = "+uhe.toString());
	            }
	        } catch(SocketException e){
	        	Log.e(TAG, "SocketException = "+e.toString());
	        } finally {
	            if( null != socket ){
	                socket.close();
	            }
	        }
	    	return null;
		}
		
		@Override
		protected void onPostExecute(byte[] result){
		
			if(dialog.isShowing()) 
	        	dialog.dismiss();

			if (result == null){
				MsgDialog md = new MsgDialog(getActivity(), R.string.error, R.string.settings_updated_failed, false, R.string.ok, new AlertCustomDialog.positiveClick(){
			    	@Override
			    	public void onClick(DialogInterface dialog, int which) {}
		    	});
				try{
					md.Show();
				}catch(NullPointerException e){
					Log.i(TAG, e.toString());
				}catch(android.view.WindowManager.BadTokenException e2){
					Log.i(TAG, e2.toString());
				}catch(java.lang.IllegalArgumentException e3){
					Log.i(TAG, e3.toString());
				}
		    	return;
			}

			int errId = R.string.settings_updated_failed;
			int response_code = parseReply(result);
			switch(response_code){
			case 0: // succeeded
				show_schedule_info();
				return;

                case 1:
		        errId = R.string.lvideo_password_error;
		        break;
		    
              case 2:
		        errId = R.string.lvideo_user_full;
		        break;
		      
	          case 3:
		        errId = R.string.lvideo_camera_offline;
		        break;

	         case 4:
		        errId = R.string.settings_updated_failed;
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
			}
			Log.e(TAG, "Faield reason = "+ response_code+ ". errId = "+errId);
			
			MsgDialog md = new MsgDialog(getActivity(), R.string.error, errId, false, R.string.ok, new AlertCustomDialog.positiveClick(){
		    	@Override
		    	public void onClick(DialogInterface dialog, int which) {

		    	}
	    	});
			try{
				md.Show();
			}catch(NullPointerException e){
				Log.i(TAG, e.toString());
			}catch(android.view.WindowManager.BadTokenException e2){
				Log.i(TAG, e2.toString());
			}catch(java.lang.IllegalArgumentException e3){ 
				Log.i(TAG, e3.toString());
			}		
		}
		
		/**
		 * Returns -1 for a wrong magic, -2 for a version other than 1 and -3 for an unexpected
		 * message type, which depends on support_schedule_v2. Otherwise it returns 0 when variable
		 * 9 holds 0, else the value of variable 10.
		 */
		int parseReply(byte[] buffer){
			
			if( (buffer[0] != (byte)0xAB )||  ( buffer[1] != (byte)0xCD ) ){	
  		 	    Log.e(TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", buffer[0], buffer[1]));	
				return -1;
			}

			int version = buffer[4];
			if( 1 != version){
				Log.e(TAG, String.format("message format version %d incorrect", version));
		        return -2;
			}
			int msg = Utility.toUnsigned(buffer[5]);	 
			if(1 == cd.support_schedule_v2){
                if (msg != 0xFE) {
                    Log.e(TAG, String.format("message type %d isn't GSS_MSG_TRANSPARENT_REP(%d)", msg, 0xFE));
                    return -3;
                }
            }
            else{
                if( msg != 123 )
                {
                    Log.e(TAG, String.format("message type %d isn't GSS_MSG_SET_SCHEDULE_EVENTS_INFO_REP(%d)", msg, 123));
                    return -3;
                }
            }

			// Both start at 1, so a reply without variable 9 counts as failed. Example: variables
			// 9 = 1 and no variable 10 return 1, which onPostExecute shows as a password error.
			byte responseCode = 1;
	        byte failedReason = 1;

			int totalLen = (Utility.toUnsigned(buffer[2]) << 8) + Utility.toUnsigned(buffer[3]);
			
			int posParsed = 6;
	        // Walks id-length-value variables from offset 6, moving by length plus 2. Example:
	        // bytes 09 01 00 at offset 6 set responseCode to 0 and move to offset 9.
	        while( posParsed < totalLen )   {
	        	byte varId = buffer[posParsed];            
	        	int varLen = Utility.toUnsigned(buffer[posParsed+1]);

	            switch( varId ) {
	            case 1:
	                break;
	            case 9:
	                responseCode = buffer[posParsed+2];
	                break;
	            case 10:
	                failedReason = buffer[posParsed+2];
	                break;
	            default: {
	                Log.e(TAG, String.format("unknown variable 0x%x", varId));
	                break;
	            }
	            } // switch
	            posParsed += varLen + 2;
	        } // while
	        Log.d(TAG, "Parse done!");
	        
	        if (responseCode == 0 ){
	        	Log.i(TAG,String.format("Play success! "+1));
	        	return 0;
	        }
			Log.e(TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
			return failedReason;
		}
	}
    /**
     * First step of loading: asks for the supported types and, on success, saves the credentials,
     * fills smd and starts OtherSettingsscheduleScheduleinfoTask. It is started only through
     * handler message 2.
     */
    private class GetOtherSettingsSupportinfoTask extends AsyncTask<String, Void, byte[]> {
		boolean cancelled = false;
        @Override
		protected void onPreExecute() {
        	get_info_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
        		 @Override   
                 public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {   
                     if (keyCode == KeyEvent.KEYCODE_BACK
                     && event.getRepeatCount() == 0) {   
                    	 // Back while loading marks the task as cancelled and leaves the page;
                    	 // onPostExecute then ignores whatever arrives.
                    	 cancelled = true;
                         dialog.dismiss();
                         getActivity().onBackPressed();
                         return true;
                    } else {   
                         return false; //默認返回 false
                    }   
                 }   
            });
			try{
				if(get_info_dialog != null){
					if(!get_info_dialog.isShowing()){
						get_info_dialog.show();
					}
				}
			}catch(NullPointerException e){
					Log.i(TAG, e.toString());
			}catch(java.lang.IllegalArgumentException e2){
					Log.i(TAG, e2.toString());
			}catch(android.view.WindowManager.BadTokenException e3){
					Log.i(TAG, e3.toString());
			}
        }

        @Override
        protected byte[] doInBackground(String... params) {
        	String camId = params[0];

	    	byte[] buf = null;
	    	
	        DatagramSocket socket = null;
	        try {
	        	socket = new DatagramSocket();
				// Waits up to 15 seconds for a reply; a timeout gives null, which uses up the
				// single retry first.
				socket.setSoTimeout(15000);
				ByteArrayList.list = new ArrayList<Byte>();

	        	int n = 0;

				ByteArrayList.list.add((byte) 0xAB);
	        	ByteArrayList.list.add((byte) 0xCD);
	        	
		        ByteArrayList.list.add((byte)0x00);
		        ByteArrayList.list.add((byte)0x00);// replace with len
				ByteArrayList.list.add((byte)0x01);
		
		        ByteArrayList.list.add((byte)0x58);
		        ByteArrayList.list.add((byte)0x01);
		        ByteArrayList.list.add((byte)0x01); 
		        ByteArrayList.list.add((byte)0x01); 

		        ByteArrayList.add(2,camId);
		        ByteArrayList.add(14,Admin_data[0]);
		        ByteArrayList.add(15,Admin_data[1]);

				ByteArrayList.add(0xA3,0x00);
				ByteArrayList.add(0xA4,0x00);
				ByteArrayList.add(0xC8,0x00);
				ByteArrayList.add(0xE1,0x00);

				ByteArrayList.list.add((byte) 0xFE);

		        // Only the low length byte is written and the high byte stays 0, so this request
		        // must stay under 256 bytes after the length field.
		        n = ByteArrayList.list.size();
		        ByteArrayList.list.set(3,(byte) (n-4));
		        buf = ByteArrayList.getByteArray();
		        
	            if( true == needAddFixedIp){
	            	buf = AppUtils.addFixedIp(false, buf, fixedIp);
	            }
	            try {
	                InetAddress addr = InetAddress.getByName("127.0.0.1");
	                DatagramPacket msg = new DatagramPacket(buf, buf.length, addr, 6037);

	                try{
	                    socket.send(msg);
	                
	                    byte[]  ReceiveBuffer = new byte[1514];
	                    DatagramPacket ReceivePacket = new DatagramPacket(ReceiveBuffer,ReceiveBuffer.length);
	                    socket.receive(ReceivePacket);
	                
	                    socket.close();
	                    return ReceivePacket.getData();
	            	}catch(InterruptedIOException ie){
	                	Log.i(TAG,"sock.receive timeout!!!");
	                }catch(IOException ie){
	                	Log.e(TAG, "IOException, ie = "+ie.toString());
	                }
	            } catch (UnknownHostException uhe) {    
	                Log.e(TAG, "UnknownHostException, uhe = "+uhe.toString());
	            }
	        } catch(SocketException e){
	        	Log.e(TAG, "SocketException = "+e.toString());
	        } finally {
	            if( null != socket ){
	                socket.close();
	            }
	        }
	    	return null;
        }
	    // Once the sending of the message is complete,
		@Override
		protected void onPostExecute(byte[] result) {
			if (!cancelled){
				// A null reply re-sends message 2 while a retry is left; once none is left, the
				// progress dialog closes and the error's OK leaves the page unless
				// NewCameraMainPage.schedule_fr is null-checked as set.
				if (result == null){
					if (resend_count>0)
					{
						resend_count--;
						Message msg = handler.obtainMessage();
						msg.what = 2;
						msg.sendToTarget();
						return;
					}
		        	if(get_info_dialog.isShowing()) 
		        		get_info_dialog.dismiss();

		    		AlertCustomDialog.positiveClick click = new AlertCustomDialog.positiveClick(){
		    	    	public void onClick(DialogInterface dialog, int which) {
		    	    			if (NewCameraMainPage.schedule_fr == null){
		    	    				getActivity().onBackPressed();
		    	    			}
		    	    	}       	
		                    	};
		                	MsgDialog md = new MsgDialog(main_view.getContext(),
		    		                R.string.error, R.string.get_settings_failed,
		    		                false,R.string.ok,click);
		    			try{
		    				md.Show();
		    			}catch(NullPointerException e){
		    				Log.i(TAG, e.toString());
		    			}catch(android.view.WindowManager.BadTokenException e2){
		    				Log.i(TAG, e2.toString());
		    			}catch(java.lang.IllegalArgumentException e3){
		    				Log.i(TAG, e3.toString());
		    			}
					return;
				}

				int errId = R.string.getsettings_get_Other_settings_failed;
				int response_code = parseReply(result);


				// Success proves the credentials, so they go into cd and, when save_admin is 1,
				// into the stored CameraInfo. smd is then replaced before the schedule request,
				// because the rows it leads to read smd.
				if(response_code == 0){	
					resend_count = 0;			
					cd.save_account = Admin_data[0];
			        cd.save_password = Admin_data[1];
			        if ( 1 == cd.save_admin ){
		        		Realm realm = Realm.getDefaultInstance();
		        		realm.executeTransaction(r ->{
							CameraInfo oldInfo = r.where(CameraInfo.class).equalTo("camId", cd.camId).findFirst();
							if(oldInfo != null){
								oldInfo.setSave_account(cd.save_account);
								oldInfo.setSave_password(cd.save_password);
							}
	        			});
	        			realm.close();
                    }
                    smd = new SupportModelData();
                    smd.Parse(result);

                    @SuppressWarnings("unchecked")
                    OtherSettingsscheduleScheduleinfoTask t2 = 
                    new OtherSettingsscheduleScheduleinfoTask();
                    t2.execute(cd.camId);
                    return;
                    }
		                if (get_info_dialog.isShowing()) {
		                	get_info_dialog.dismiss();
		                }

		                // Code 5 means getting failed, 4 an update failure, and 26 a wrong user
		                // name; every other code keeps the generic other-settings message.
		                switch(response_code){
		        	     	case 5:
		        		        errId = R.string.get_settings_failed;
		        		        break;

		    	            case 4:
		        		        errId = R.string.settings_updated_failed;
		        		        break;

		    	            case 26:
		        		        errId = R.string.usernameerror;
		        		        break;
		            	}

		                Log.e(TAG, "Faield reason = "+ response_code + ". errId = "+errId);
		                // Code 26 is never retried; its OK reopens the authentication dialog.
		                // Other codes use the single retry first and then show the error, whose OK
		                // may leave the page.
		                if (response_code!= 26){

		                	if (resend_count>0)
		                	{
		                		resend_count--;
		                		Message msg = handler.obtainMessage();
			    				msg.what = 2;
			    				msg.sendToTarget();
			    				return;
		                	}
		        		    	AlertCustomDialog.positiveClick click4 = new AlertCustomDialog.positiveClick(){
		        				  	public void onClick(DialogInterface dialog, int which) {
		        				  				if (NewCameraMainPage.schedule_fr == null){
		        				  					getActivity().onBackPressed();
		        				  				}
		        				  	}       	
		        			         };
		        				 MsgDialog md4 = new MsgDialog(main_view.getContext(),
		        					    R.string.error, errId,
		        					    false,R.string.ok,click4);
		        				try{
		        					md4.Show();
		        				}catch(NullPointerException e){
		        					Log.i(TAG, e.toString());
		        				}catch(android.view.WindowManager.BadTokenException e2){
		        					Log.i(TAG, e2.toString());
		        				}catch(java.lang.IllegalArgumentException e3){
		        					Log.i(TAG, e3.toString());
		        				}
		                }else{
		                	AlertCustomDialog.positiveClick click_auth = new AlertCustomDialog.positiveClick(){
		                		public void onClick(DialogInterface dialog, int which) {
		                			AlertCustomDialog authentication = createDialog(Authentication_dialog);
		                			authentication.show();
		                		}
		                	};
		                	MsgDialog md_auth = new MsgDialog(main_view.getContext(),
		                			R.string.error, errId,
		                			false,R.string.ok,click_auth);
		                	try{
		                		md_auth.Show();
		                	}catch(NullPointerException e){
		                		Log.i(TAG, e.toString());
		                	}catch(android.view.WindowManager.BadTokenException e2){
		                		Log.i(TAG, e2.toString());
		                	}catch(java.lang.IllegalArgumentException e3){
		                		Log.i(TAG, e3.toString());
		                	}
		                }
		        }
			}
			/**
			 * Same checks as in the upload task, but the message type must be 0x59, the
			 * GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP named in the log. Variable 0x28 is read only for
			 * logging.
			 */
			int parseReply(byte[] buffer)	{
					if( (buffer[0] != (byte)0xAB )||  ( buffer[1] != (byte)0xCD ) ){	
			                Log.e(TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", buffer[0], buffer[1]));	
			                	return -1;
		                }

			        int version = buffer[4];
			        if( 1 != version){
		                Log.e(TAG, String.format("message format version %d incorrect", version));
		                return -2;
		            }
			        int msg = Utility.toUnsigned(buffer[5]);
		            if( msg != 0x59 )
		            {
		                Log.e(TAG, String.format("message type %d isn't GSS_MSG_GET_ALL_SUPPORTED_TYPES_REP(%d)", buffer[5], 0x59));
		                return -3;
		            }

		            byte responseCode = 1;
		            byte failedReason = 1;
		            byte modelID = 0;
					int totalLen = (Utility.toUnsigned(buffer[2]) << 8) + Utility.toUnsigned(buffer[3]);

			        int posParsed = 6;
			        while( posParsed < totalLen )
			        {
			            byte varId = buffer[posParsed];
			            int varLen = Utility.toUnsigned(buffer[posParsed+1]);
			            switch( varId ) {
						case 9:
			        	    responseCode = buffer[posParsed+2];
	        			    break;
			            case 10:
		                	failedReason = buffer[posParsed+2];
		                    break;
		               	case 0x28:
		               		modelID = buffer[posParsed+2];		               		
		            	    break;
			            } // switch
			            posParsed += varLen + 2;
			        }
			        Log.d(TAG, "Parse done!");
			        
			        // Only uses the responseCode variable for processing now
			        if (responseCode == 0 ){
			        	Log.i(TAG,String.format("Play success! modelID = %d", modelID ));
    
			        	return 0;
			        }
			        else {
			        	Log.e(TAG, String.format("admin responseCode = %d, failedReason = %d", responseCode, failedReason));
			        	return failedReason;
			        }       
	        }
    }
    
    
    
    /**
     * Second step of loading: asks for the schedule list, replaces ossd and draws the list. Every
     * failure shows a dialog whose OK leaves the page.
     */
    private class OtherSettingsscheduleScheduleinfoTask extends AsyncTask<String, Void, byte[]> {
		boolean cancelled = false; 
        @Override
		protected void onPreExecute() {
        	// It does not show get_info_dialog itself, because the previous task left it open; it
        	// only replaces the back key handler so that back now cancels this task.
        	get_info_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
        	@Override   
        	public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {   
        	        if (keyCode == KeyEvent.KEYCODE_BACK
                     && event.getRepeatCount() == 0) { 
        	        cancelled = true;
                    dialog.dismiss();
                    getActivity().onBackPressed();
                    return true;
                    } else {   
                    return false; //默認返回 false
                    }   
            }   
        });
		}

        @Override
        protected byte[] doInBackground(String... params) {
        	String camId = params[0];

	    	byte[] buf = null;
	    	
	        DatagramSocket socket = null;
	        try {
	        	socket = new DatagramSocket();
				// Waits at most 10 seconds for a reply. Any send or receive exception is printed
				// and the method returns null.
				socket.setSoTimeout(10000); // 10 seconds
				ByteArrayList.list = new ArrayList<Byte>();

	        	int n = 0;

				ByteArrayList.list.add((byte) 0xAB);
	        	ByteArrayList.list.add((byte) 0xCD);
	        	
		        ByteArrayList.list.add((byte)0x00);
		        ByteArrayList.list.add((byte)0x00);// replace with len
				ByteArrayList.list.add((byte)0x01);
		
		        ByteArrayList.list.add((byte)0x78);
		        ByteArrayList.list.add((byte)0x01);
		        ByteArrayList.list.add((byte)0x01);
		        ByteArrayList.list.add((byte)0x01);

		        ByteArrayList.add( 2,camId);
		        ByteArrayList.add(14,Admin_data[0]);
		        ByteArrayList.add(15,Admin_data[1]);

				ByteArrayList.add(108,0x00);
				ByteArrayList.add(147,0x00);
				ByteArrayList.add(149,0x00);
				ByteArrayList.add(136,0x00);
				ByteArrayList.add(137,0x00);
				ByteArrayList.add(138,0x00);
				// v2 cameras also send variable 256 and ask for variable 245, while the others ask
				// for variable 154; the same field picks the layout that the upload later writes.
				if (1 == cd.support_schedule_v2){
					ByteArrayList.add2(256, new int[]{0,0,0,0,0},5);
					ByteArrayList.add(245,0x00);
				}
				else
					ByteArrayList.add(154,0x00);
				ByteArrayList.add(181,0x00);
				ByteArrayList.add(230,0x00);
				ByteArrayList.add(174,0x00);

				ByteArrayList.list.add((byte) 0xFE);

		        n = ByteArrayList.list.size()-4;
		        ByteArrayList.list.set(2,(byte) (n >> 8));
		        ByteArrayList.list.set(3,(byte) (n&0xFF));
		        buf = ByteArrayList.getByteArray();
		        
	            if( true == needAddFixedIp){
	            	buf = AppUtils.addFixedIp(false, buf, fixedIp);
	            }
	            try {
	                InetAddress addr = InetAddress.getByName("127.0.0.1");
	                DatagramPacket msg = new DatagramPacket(buf, buf.length, addr, 6037);
	                try{
	                    byte[]  ReceiveBuffer = new byte[1514];
	                    DatagramPacket ReceivePacket = new DatagramPacket(ReceiveBuffer,ReceiveBuffer.length);
	                    socket.send(msg);
	                    socket.receive(ReceivePacket);
 
	                    socket.close();
	                    return ReceivePacket.getData();
	            	}catch (Exception e) {
	            		e.printStackTrace();
	            	}
	            } catch (UnknownHostException uhe) {    
	                Log.e(TAG, "UnknownHostException, uhe = "+uhe.toString());
	            }
	        } catch(SocketException e){
	        	Log.e(TAG, "SocketException = "+e.toString());
	        } finally {
	            if( null != socket ){
	                socket.close();
	            }
	        }
	    	return null;
        }

		@Override
		protected void onPostExecute(byte[] result) {
			// The shared progress dialog closes here on every outcome, ending the load chain.
			if(get_info_dialog.isShowing()) 
        		get_info_dialog.dismiss();
			if (result == null){
				MsgDialog md = new MsgDialog(main_view.getContext(), R.string.error, R.string.get_settings_failed, false, R.string.ok, new AlertCustomDialog.positiveClick(){
				    	@Override
				    	public void onClick(DialogInterface dialog, int which) {
				    		getActivity().onBackPressed();
				    	}
		    	});
				try{
					md.Show();
				}catch(NullPointerException e){
					Log.i(TAG, e.toString());
				}catch(android.view.WindowManager.BadTokenException e2){
					Log.i(TAG, e2.toString());
				}catch(java.lang.IllegalArgumentException e3){
					Log.i(TAG, e3.toString());
				}
				return;
			}

			int errId = R.string.getsettings_get_Other_settings_failed;
			int response_code = parseReply(result);
			if(response_code == 0){
				// A fresh OtherSettingsscheduleingData is parsed from the reply, so entries from a
				// previous camera or load do not remain; show_schedule_info must follow so the
				// adapter count matches the new list.
				ossd = new OtherSettingsscheduleingData();
                ossd.Parse(result);
				show_schedule_info();
				return;
            }
				// Selete Error message
				switch(response_code){

					case 1:
						errId = R.string.lvideo_password_error;
						break;
				
					case 2:
						errId = R.string.lvideo_user_full;
						break;
					  
					case 3:
						errId = R.string.lvideo_camera_offline;
						break;
	
					case 4:
						errId = R.string.settings_updated_failed;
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
				}

				Log.e(TAG, "Faield reason = "+ response_code + ". errId = "+errId);
				MsgDialog md = new MsgDialog(main_view.getContext(), R.string.error, errId, false, R.string.ok, new AlertCustomDialog.positiveClick(){
			    	@Override
			    	public void onClick(DialogInterface dialog, int which) {
			    		getActivity().onBackPressed();
			    	}
		    	});
				try{
					md.Show();
				}catch(NullPointerException e){
					Log.i(TAG, e.toString());
				}catch(android.view.WindowManager.BadTokenException e2){
					Log.i(TAG, e2.toString());
				}catch(java.lang.IllegalArgumentException e3){
					Log.i(TAG, e3.toString());
				}
		}

		/**
		 * Same header and variable checks as the other parsers, expecting message type 0x79, the
		 * GSS_MSG_GET_SCHEDULE_EVENTS_INFO_REP named in the log. It returns 0 on success or the
		 * failure reason, which onPostExecute maps to a message.
		 */
		int parseReply(byte[] buffer)
		{
			if( (buffer[0] != (byte)0xAB )||  ( buffer[1] != (byte)0xCD ) ){
	            Log.e(TAG, String.format("magic id incorrect, pkt[0] = 0x%x, pkt[1] = 0x%x", buffer[0], buffer[1]));	
	            return -1;
	        }

	        int version = buffer[4];
	        if( 1 != version){
	            Log.e(TAG, String.format("message format version %d incorrect", version));
	            return -2;
	        }
	        int msg = buffer[5];
	        if( msg != 0x79 )
	        {
	            Log.e(TAG, String.format("message type %d isn't GSS_MSG_GET_SCHEDULE_EVENTS_INFO_REP(%d)", msg, 0x79));
	            return -3;
	        }

	        byte responseCode = 1;
	        byte failedReason = 1;
	        int headerLen = 6;
			int totalLen = (Utility.toUnsigned(buffer[2]) << 8) + Utility.toUnsigned(buffer[3]);

	        int posParsed = headerLen;
	        byte modelID = 0;
	        while( posParsed < totalLen )
	        {
	            byte varId = buffer[posParsed];
	            int varLen = Utility.toUnsigned(buffer[posParsed+1]);
	            switch( varId ) {
						
				case 9:
	        	    responseCode = buffer[posParsed+2];
	        	    break;
				case 10:
	                failedReason = buffer[posParsed+2];
	                break;
				case 40:
					modelID = buffer[posParsed+2];
					break;
	            } // switch
	            posParsed += varLen + 2;
	        }
	        Log.d(TAG, "Parse done!");
	        
	        // Only uses the responseCode variable for processing now
	        if (responseCode == 0){
	        	Log.i(TAG,String.format("Play success! modelID = %d", modelID));
	        	return 0;
	        }
	        else {
	        	Log.e(TAG, String.format("responseCode = %d, failedReason = %d", responseCode, failedReason));
	            return failedReason;
	        }       
        }
    }

	private static final String _TAG = "ScheduleingList";
	/**
	 * Records the visible range, and once the adapter holds at least total_count rows, which is 3,
	 * it calls removeFooterView with the scrolled view on every scroll.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount=visibleItemCount;
		lastItem=firstVisibleItem + visibleItemCount - 1; 
		if(listAdapter.count >= total_count){
			this.list.removeFooterView(view);
		}						
	}
	boolean isPeriodUpdate;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;				
	}
}
