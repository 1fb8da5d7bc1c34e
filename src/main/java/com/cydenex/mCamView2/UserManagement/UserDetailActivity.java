/*
 * Shows and edits one user account on the current camera: its authority level, the devices it may
 * control and its schedule, and then adds or updates it through UserDetailActivityViewModel.
 * onCreate binds the layout to the view model, subscribes to its events and draws the initial
 * state. Dialogs and DateRangeSelectActivity write changes back into the view model, then the
 * matching layout refresher redraws. Whether the update button is visible doubles as the "unsaved
 * changes" flag that the back paths check. Schedule times travel as "start-end" strings to and
 * from the picker, and are stored in the view model as UTC epoch seconds.
 */
package com.cydenex.mCamView2.UserManagement;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.ActivityUserDetailBinding;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.UserDetailActivityViewModel;
import com.cydenex.viewmodel.models.device.DeviceInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class UserDetailActivity extends FragmentActivity {
  /**
   * Schedule method codes shared with DateRangeSelectActivity through intent extras; they are
   * powers of two, and an incoming method of 0 is treated as FIXED.
   */
  private static final int DAY = 1;
  private static final int WEEK = 2;
  private static final int FIXED = 4;
  private static final int ALWAYS = 8;


  ActivityUserDetailBinding binding;
  UserDetailActivityViewModel viewModel;
  /**
   * Number of devices listed in the most recent selectDeviceDialog; the OK handler of that dialog
   * reads it back, so each new dialog overwrites it.
   */
  int device_count;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_user_detail);

    viewModel = new ViewModelProvider(this).get(UserDetailActivityViewModel.class);
    binding.setViewModel(viewModel);

    ZwaveShareData.instance().setFont(binding.relayout, AppUtils.getTypefaceByCustom(getAssets()));

    // The header title depends on whether the view model was opened to add a new user or to edit
    // an existing one.
    if(viewModel.getDetailstatus() == UserDetailActivityViewModel.STATUS.ADD){
      binding.textView1.setText(R.string.user_management_add_user);
    } else {
      binding.textView1.setText(R.string.user_management_edit_user);
    }

    // The user-code index row starts hidden and is shown only for existing users on cameras whose
    // function bits report support for it.
    if(CameraUtils.isSupportUserCodeIndex(viewModel.getCurrentCameraInfo().getFunction_bits()) && viewModel.getDetailstatus() == UserDetailActivityViewModel.STATUS.EDIT){
      binding.userCodeIndexLayout.setVisibility(View.VISIBLE);
    }

    // Authority 255 marks an admin account, which gets a read-only notice instead of the editable
    // authority picker.
    viewModel.setAuthorityEvent.observe(this, nothing->{
      if(viewModel.getUserAuthority() == 255){
        showAdminDialog();
      } else {
        showAuthorityDialog();
      }
    });

    binding.scheduleLayout.setOnClickListener(v-> gotoDateRangeSettingPage());

    binding.controlDeviceLayout.setOnClickListener(v-> selectDeviceDialog().show());

    viewModel.setShowUpdateEvent.observe(this, nothing->{
      binding.detailUpdate.setVisibility(View.VISIBLE);
    });

    // Add or update results come back asynchronously through this event; only SUCCESS closes the
    // screen with RESULT_OK, and every other code is explained in an error dialog.
    viewModel.setUserDataFinishEvent.observe(this,update->{
      if(update == UserDetailActivityViewModel.UPDATE.SUCCESS){
        setResult(RESULT_OK);
        this.finish();
      } else {
        showUpdateFailDialog(update);
      }
    });

    // Listeners are wired first, then each section is drawn once from the view model's current
    // state.
    initUpdateButton();
    initBackButton();
    initSchedule();
    changeAuthorityLayout();
    changeControlDeviceLayout();
    // Titles longer than 15 characters shrink the header and the update button text; a title that
    // still does not fit between Back and the update button ends in an ellipsis (the layout's).
    if(((String) binding.textView1.getText()).length() > 15){
      binding.textView1.setTextSize(14);
      binding.detailUpdate.setTextSize(12);
    }
  }

  /**
   * Builds the authority summary from the bit value: the low bit means video, and authority/2
   * picks one of settings (1), control (2) or hotkey (4). For example, 5 gives 5/2 = 2, so
   * "control", and 5 % 2 = 1 appends " / video". A value of exactly 1 has no prefix, so video is
   * written without the separator.
   */
  private void changeAuthorityLayout(){
    String text = "";
    switch (viewModel.getUserAuthority() / 2) {
      case 0:
        break;
      case 1:
        text += getResources().getString(R.string.action_settings);
        break;
      case 2:
        text += getResources().getString(R.string.user_management_control);
        break;
      case 4:
        text += getResources().getString(R.string.hotkey);
        break;
    }
    if(viewModel.getUserAuthority() % 2 == 1){
      if(viewModel.getUserAuthority() == 1){
        text += getResources().getString(R.string.vsettings_video);
      } else {
        text += " / " + getResources().getString(R.string.vsettings_video);
      }
    }
    // The arrow is shown only when no authority is set, and the text is cleared; otherwise the
    // summary replaces the arrow and is selected so a long text can marquee.
    if(viewModel.getUserAuthority() > 0){
      binding.userAuthArrow.setVisibility(View.INVISIBLE);
      binding.authorityDetailText.setText(text);
      binding.authorityDetailText.setSelected(true);
    } else {
      binding.userAuthArrow.setVisibility(View.VISIBLE);
      binding.authorityDetailText.setText("");
    }
  }

  /**
   * Redraws the controlled-device list from the view model. The arrow placeholder is shown only
   * when every node id is zero.
   */
  private void changeControlDeviceLayout(){
    boolean have_control_device = false;
    for (byte id : viewModel.getUserCodeNodeId()) {
      // Ids are masked to unsigned so a node id of 128–255, stored as a negative byte, still
      // counts as a real device.
      if ((id & 0xff) > 0) {
        have_control_device = true;
        break;
      }
    }

    // Clearing first keeps repeated calls from stacking duplicate rows.
    binding.deviceNameList.removeAllViews();
    if (have_control_device) {
      binding.deviceItemArrow.setVisibility(View.INVISIBLE);

      ArrayList<String> selectedDeviceName = viewModel.getSelectedDeviceName();
      LayoutInflater inflater = LayoutInflater.from(this);
      int count = 0;

      for (String name : selectedDeviceName) {
        View itemLayout;
        TextView deviceName;

        // The first row uses one item layout and every later row uses the "_two" variant.
        if (count > 0) {
          itemLayout = inflater.inflate(R.layout.user_controlled_device_itme_two, null);
        } else {
          itemLayout = inflater.inflate(R.layout.user_controlled_device_itme, null);
        }

        deviceName = itemLayout.findViewById(R.id.device_name);
        deviceName.setText(name);

        // A new user has no enable state on any device yet, so the status icon is hidden; in edit
        // mode the icon shows enabled or disabled, and other statuses keep the layout's default
        // icon.
        if(isAddMode()){
          itemLayout.findViewById(R.id.device_status).setVisibility(View.INVISIBLE);
        } else {
          if(viewModel.findDeviceStatusByName(name) == UserDetailActivityViewModel.DEVICESTATUS.ENABLE) {
            itemLayout.findViewById(R.id.device_status).setVisibility(View.VISIBLE);
            itemLayout.findViewById(R.id.device_status).setBackgroundResource(R.drawable.btn_active);
          } else if(viewModel.findDeviceStatusByName(name) == UserDetailActivityViewModel.DEVICESTATUS.DISABLE){
            itemLayout.findViewById(R.id.device_status).setVisibility(View.VISIBLE);
            itemLayout.findViewById(R.id.device_status).setBackgroundResource(R.drawable.btn_active_non);
          }
        }

        binding.deviceNameList.addView(itemLayout);
        count++;
      }
    } else {
      binding.deviceItemArrow.setVisibility(View.VISIBLE);
    }
  }

  private boolean isAddMode(){
    if(viewModel.getDetailstatus() == UserDetailActivityViewModel.STATUS.ADD){
      return true;
    } else {
      return false;
    }
  }

  /**
   * DAY, WEEK and FIXED are rendered from the stored start and end seconds; any other method value
   * leaves the date text unchanged.
   */
  private void initSchedule(){
    switch (viewModel.getScheduleMethod()) {
      case DAY :
      case WEEK :
      case FIXED :
        initTimeText(viewModel.getScheduleMethod(), viewModel.getStartTime(), viewModel.getEndTime());
        break;
      case ALWAYS:
        binding.dateText.setText(R.string.scene_when_always);
        break;
    }
  }

  @Override
  public void onBackPressed() {

    // A visible update button means there are unsaved edits, so the user is asked whether to save
    // them before leaving.
    if(binding.detailUpdate.getVisibility() == View.VISIBLE){
      showAskForUpdateDialog();
    } else {
      setResult(RESULT_OK);
      this.finish();
    }
  }

  private void initUpdateButton() {
    binding.detailUpdate.setOnClickListener(view -> {
      createOrUpdateUser();
    });
  }

  /**
   * In add mode, the name is rejected locally when its encrypted form equals the camera's saved
   * account; this raises SAMENAME without asking the view model. Otherwise the view model adds or
   * updates, and its answer arrives through setUserDataFinishEvent.
   */
  private void createOrUpdateUser(){
    if(viewModel.getDetailstatus() == UserDetailActivityViewModel.STATUS.ADD){
      if(viewModel.getCurrentCameraInfo().getSave_account().equals(AESUtils.encryptDecryptString(viewModel.getUserName()))){
        showUpdateFailDialog(UserDetailActivityViewModel.UPDATE.SAMENAME);
      } else {
        viewModel.addUserAccount();
      }
    } else {
      viewModel.updataUserAccount();
    }
  }

  private void initBackButton() {
    binding.zwaveBack.setOnClickListener(view -> {
      // Mirrors onBackPressed so the on-screen back button and the system back key behave the
      // same.
      if(binding.detailUpdate.getVisibility() == View.VISIBLE){
        showAskForUpdateDialog();
      } else {
        setResult(RESULT_OK);
        this.finish();
      }
    });
  }

  private void showAskForUpdateDialog(){
    String title = getResources().getString(R.string.ask_add_user_account);
    if(viewModel.getDetailstatus() == UserDetailActivityViewModel.STATUS.EDIT){
      title = getResources().getString(R.string.ask_update_user_account);
    }

    new AlertCustomDialog(UserDetailActivity.this)
      .setTitle(title)
      .setCancelable(false)
      .setPositiveButton(R.string.ok, (DialogInterface arg0, int arg1) -> {
        createOrUpdateUser();
      })
      .setNegativeButton(R.string.cancel, (DialogInterface dialog, int id) ->{
        setResult(RESULT_OK);
        this.finish();
      })
      .setCancelButtonGone().create().show();
  }

  /**
   * The default message is "add failed". Each known validation code gets its own text, and any
   * other code in edit mode becomes "update failed".
   */
  private void showUpdateFailDialog(UserDetailActivityViewModel.UPDATE fail_msg){
    String title = getResources().getString(R.string.add_user_account_failed);

    if(fail_msg == UserDetailActivityViewModel.UPDATE.NULLNAME){
      title = getResources().getString(R.string.user_name_null);
    } else if (fail_msg == UserDetailActivityViewModel.UPDATE.LONGNAME){
      title = getResources().getString(R.string.user_name_too_long);
    } else if (fail_msg == UserDetailActivityViewModel.UPDATE.NULLPW){
      title = getResources().getString(R.string.user_password_null);
    } else if (fail_msg == UserDetailActivityViewModel.UPDATE.LONGPW){
      title = getResources().getString(R.string.user_password_too_long);
    } else if (fail_msg == UserDetailActivityViewModel.UPDATE.NULLUSERCODE){
      title = getResources().getString(R.string.user_code_null);
    } else if (fail_msg == UserDetailActivityViewModel.UPDATE.LESSUSERCODE){
      title = getResources().getString(R.string.user_code_less);
    } else if (fail_msg == UserDetailActivityViewModel.UPDATE.SAMENAME){
      title = getResources().getString(R.string.username_cannot_be_the_same);
    } else if (viewModel.getDetailstatus() == UserDetailActivityViewModel.STATUS.EDIT) {
      title = getResources().getString(R.string.update_user_account_failed);
    }

    new AlertCustomDialog(UserDetailActivity.this)
      .setTitle(R.string.error)
      .setMessage(title)
      .setCancelable(false)
      .setPositiveButton(R.string.ok, null)
      .create().show();
  }

  private void showAdminDialog(){
    new AlertCustomDialog(UserDetailActivity.this)
      .setTitle(R.string.user_management_authority_admin)
      .setCancelable(false)
      .setPositiveButton(R.string.ok, null)
      .setCancelButtonGone()
      .create().show();
  }

  /**
   * Opens the authority picker preset from the current value, using the same encoding as
   * changeAuthorityLayout, so that reopening it shows the saved choice.
   */
  private void showAuthorityDialog(){
    LayoutInflater inflater =  LayoutInflater.from(this);

    View v = inflater.inflate(R.layout.user_authority_dialog_layout, null);

    RadioGroup radioGroup = (RadioGroup)v.findViewById(R.id.radioGroup);
    final CheckBox check_video = (CheckBox)v.findViewById(R.id.checkVideo);

    if(viewModel.getUserAuthority() % 2 == 1){
      check_video.setChecked(true);
    }
    switch (viewModel.getUserAuthority() / 2) {
      case 0:
        break;
      // Hotkey authority cannot be combined with video, so the box is disabled and cleared.
      case 4:
        ((RadioButton)v.findViewById(R.id.radioHotkey)).setChecked(true);
        check_video.setEnabled(false);
        check_video.setChecked(false);
        break;
      case 2:
        ((RadioButton)v.findViewById(R.id.radioControl)).setChecked(true);
        break;
      case 1:
        ((RadioButton)v.findViewById(R.id.radioSettings)).setChecked(true);
        break;
    }

    ((RadioButton)v.findViewById(R.id.radioHotkey)).setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        // Either direction unchecks video; leaving hotkey only re-enables the box, so video must
        // be ticked again.
        if(arg1){
          check_video.setEnabled(false);
          check_video.setChecked(false);
        }
        else{
          check_video.setEnabled(true);
          check_video.setChecked(false);
        }
      }
    });

    AlertCustomDialog dialog = new AlertCustomDialog(this).setTitle(R.string.user_management_authority)
                                                          .setView(v)
                                                          .setCancelable(false)
                                                          .setPositiveButton(R.string.ok, (DialogInterface dialog1, int id) -> {
                                                            // Rebuilds the bit value from the controls: video
                                                            // adds 1, and one radio adds 8, 4 or 2. For example,
                                                            // Control with video checked gives 4 + 1 = 5. Cancel
                                                            // leaves the stored authority untouched.
                                                            int authority = 0;
                                                            if (check_video.isChecked())
                                                              authority += 1;

                                                            if (((RadioButton) v.findViewById(R.id.radioHotkey)).isChecked())
                                                              authority += 8;
                                                            else if (((RadioButton) v.findViewById(R.id.radioControl)).isChecked())
                                                              authority += 4;
                                                            else if (((RadioButton) v.findViewById(R.id.radioSettings)).isChecked())
                                                              authority += 2;
                                                            viewModel.setUserAuthority(authority);
                                                            changeAuthorityLayout();
                                                          })
                                                          .setNegativeButton(R.string.cancel, (DialogInterface dialogInterface, int i) -> {

                                                          });
    dialog.create().show();
  }

  /**
   * Holds the formatted start and end text of a schedule, as shown to the user or sent to the
   * picker.
   */
  private class DateRange {
    String startTime;
    String endTime;

    public DateRange(String startTime, String endTime) {
      this.startTime = startTime;
      this.endTime = endTime;
    }
  }

  /**
   * Sends the current method and weekday flags to the picker; for timed methods it also sends the
   * range as "start-end", the same shape the picker returns.
   */
  private void gotoDateRangeSettingPage(){
    Intent intent=new Intent();

    intent.putExtra("selectFunction", viewModel.getScheduleMethod());
    intent.putExtra("weekday_flag_state_value", viewModel.getWeekdayFlag());

    if(viewModel.getScheduleMethod() == DAY || viewModel.getScheduleMethod() == WEEK || viewModel.getScheduleMethod() == FIXED) {
      DateRange date_range = convertEpochDate(viewModel.getScheduleMethod(), viewModel.getStartTime(), viewModel.getEndTime());
      intent.putExtra("schedule_info", date_range.startTime + "-" + date_range.endTime);
    }

    intent.setClass(UserDetailActivity.this , DateRangeSelectActivity.class);
    // Request code 11 must match the check in onActivityResult, or the picked schedule is ignored.
    startActivityForResult(intent, 11);
    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a confirmed pick is applied. schedule_info stays "0-0" when the method has no time
    // extra, and weekday_flag is -1 if a WEEK result lacks its flag.
    if(requestCode == 11 && resultCode == RESULT_OK){
      String schedule_info = "0-0";
      int select_function = data.getIntExtra("schedule_method_value", 0);
      int weekday_flag = 0;
      select_function = select_function == 0? FIXED:select_function;

      if(DAY == select_function){
        schedule_info = data.getStringExtra("every_day_time_show");
      }else if(WEEK == select_function){
        schedule_info = data.getStringExtra("every_week_time_show");
        weekday_flag = data.getIntExtra("weekday_flag_return_v", -1);
      }else if(FIXED == select_function){
        schedule_info = data.getStringExtra("fixed_time_show");
      }

      viewModel.setScheduleMethod(select_function);
      viewModel.setWeekdayFlag(weekday_flag);
      // A new schedule counts as an unsaved edit, so the update button appears.
      binding.detailUpdate.setVisibility(View.VISIBLE);

      // ALWAYS carries no time range, so the previously stored start and end seconds are kept.
      if(ALWAYS != select_function) {
        date_convert_epoch_time(schedule_info, select_function, weekday_flag);
      }

      initSchedule();
    }
  }

  /* function param -- schedule_info: "start-end" time range
                    -- select_function: every day, every week, fixed
                    -- weekday_flag: weekday flags from DateRangeSelectActivity
   */
  public void date_convert_epoch_time(String schedule_info, int select_function, int weekday_flag){
    // DAY and WEEK carry only a time of day, so it is pinned to the fixed date 2008/02/01 to give
    // parseable full dates. convertEpochDate later prints only HH:mm, so the date does not show.
    String date1 = null;
    String date2 = null;

    switch (select_function ){
      case DAY:
        String[] array = schedule_info.split("-");
        for(int i =0; i< array.length; i++){
          date1 = "2008/02/01 " + array[0];
          date2 = "2008/02/01 " + array[1];
        }
        break;
      case WEEK:
        array = schedule_info.split("-");
        for(int i =0; i< array.length; i++){
          date1 = "2008/02/01 " + array[0];
          date2 = "2008/02/01 " + array[1];
        }
        break;
      case FIXED:
        array = schedule_info.split("-");
        for(int i =0; i< array.length; i++){
          // Fixed dates use slashes, so splitting on "-" separates the start from the end.
          date1 = array[0];// 2017/01/01 00:00
          date2 = array[1];
        }
        break;
    }

    // Parsing in UTC pairs with the GMT formatting in convertEpochDate, so a time round-trips
    // unchanged. For example, "08:00" becomes 2008/02/01 08:00 UTC = 1201824000 + 28800 =
    // 1201852800 seconds.
    SimpleDateFormat  simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd kk:mm");
    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    Date start_d = null;
    Date end_d = null;

    try {
      start_d = simpleDateFormat.parse(date1);
      end_d = simpleDateFormat.parse(date2);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    long start_milisecond = start_d.getTime();
    long end_milisecond = end_d.getTime();
    long start_sec = TimeUnit.MILLISECONDS.toSeconds(start_milisecond);
    long end_sec = TimeUnit.MILLISECONDS.toSeconds(end_milisecond);
    long startTime = TimeUnit.MILLISECONDS.toMicros(start_sec);
    long endTime = TimeUnit.MILLISECONDS.toMicros(end_sec);

    // The view model stores whole epoch seconds as int, which is why the values pass through
    // String to Integer here.
    String start_Time_set = String.valueOf(start_sec);
    String end_Time_set = String.valueOf(end_sec);
    int start_Time = Integer.valueOf(start_Time_set);
    int end_Time = Integer.valueOf(end_Time_set);

    viewModel.setStartTime(start_Time);
    viewModel.setEndTime(end_Time);

  }

  /**
   * Writes the schedule label: the method title, then the range joined by "~" for daily or weekly
   * schedules, or on two lines for fixed ones.
   */
  private void initTimeText(int selectfunction, long startTime, long endTime){
    DateRange daterange;
    Resources res = binding.getRoot().getContext().getResources();

    if(selectfunction == ALWAYS) {
      binding.dateText.setText(res.getString(R.string.scene_when_always));
    } else {
      daterange = convertEpochDate(selectfunction, startTime, endTime);

      if(selectfunction == DAY){
        binding.dateText.setText(res.getString(R.string.schedule_schedule_every_day) + '\n' + daterange.startTime + '~' + daterange.endTime);
      } else if(selectfunction == WEEK){
        binding.dateText.setText(res.getString(R.string.schedule_schedule_every_week) + '\n' + daterange.startTime + '~' + daterange.endTime);
      } else if(selectfunction == FIXED) {
        binding.dateText.setText(res.getString(R.string.schedule_schedule_fixed_time) + '\n' + daterange.startTime + '\n' + daterange.endTime);
      }
    }
  }

  /**
   * Turns stored epoch seconds back into display text in GMT. DAY and WEEK show only HH:mm, so
   * 1201852800 × 1000 ms formats as "08:00". FIXED shows the full yyyy/MM/dd HH:mm. Any other
   * method returns a range with both strings null.
   */
  public DateRange convertEpochDate(int selectfunction, long startTime, long endTime){
    // convert time from sec to millisec
    long start_time_set;
    long end_time_set;
    String startdate = null;
    String enddate = null;

    start_time_set = startTime * 1000;
    end_time_set = endTime * 1000;

    Log.i("ClementDebug", "convertEpochDate: start_time_set = " + start_time_set + ", end_time_set = " + end_time_set);

    if(selectfunction == DAY) {
      SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
      sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
      enddate = sdf.format(new Date(end_time_set));
      startdate = sdf.format(new Date(start_time_set));
    } else if(selectfunction == WEEK) {
      SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
      sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
      enddate = sdf.format(new Date(end_time_set));
      startdate = sdf.format(new Date(start_time_set));
    } else if(selectfunction == FIXED) {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
      sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
      enddate = sdf.format(new Date(end_time_set));
      startdate = sdf.format(new Date(start_time_set));
    }

    return new DateRange(startdate, enddate);
  }

  /**
   * Builds a checkbox dialog over the devices the view model reports as controllable, pre-checking
   * those already assigned to this user. In edit mode, each checked device's label is tagged as
   * enabled or not enabled.
   */
  public AlertCustomDialog selectDeviceDialog() {
    ArrayList<DeviceInfo> mrealmDeviceList = new ArrayList(viewModel.getControlDeviceformDevicInfoRealm());
    device_count = mrealmDeviceList.size();
    View view = LayoutInflater.from(this).inflate(R.layout.zwave_room_edit_settings_page, null);
    LinearLayout properties_layout = view.findViewById(R.id.scroll_layout);

    CheckBox checkBoxes[] = new CheckBox[device_count];

    String check_title;

    for (int i = 0; i < device_count; i++) {
      checkBoxes[i] = new CheckBox(this);

      check_title = mrealmDeviceList.get(i).getNode_name();
      checkBoxes[i].setText(check_title);
      checkBoxes[i].setTextColor(Color.BLACK);
      if(viewModel.checkSelectDevice(mrealmDeviceList.get(i).getNode_id())){
        checkBoxes[i].setChecked(true);
        if(viewModel.getDetailstatus() == UserDetailActivityViewModel.STATUS.EDIT)
        {
          UserDetailActivityViewModel.DEVICESTATUS status = viewModel.getDeviceEnableStatus(mrealmDeviceList.get(i).getNode_id());
          if(status == UserDetailActivityViewModel.DEVICESTATUS.ENABLE){
            checkBoxes[i].setText(check_title + " (" + getResources().getString(R.string.user_device_status_enabled) + ")");
          }else if(status == UserDetailActivityViewModel.DEVICESTATUS.DISABLE){
            checkBoxes[i].setText(check_title + " (" + getResources().getString(R.string.user_device_status_not_enabled) + ")");
          }
        }
      }
      properties_layout.addView(checkBoxes[i]);
    }

    // With no controllable devices, a plain notice is returned instead of an empty list.
    if(device_count == 0){
      return new AlertCustomDialog(this).setTitle(this.getResources().getString(R.string.user_management_no_device_can_control))
                                        .setCancelButtonGone()
                                        .setPositiveButton(R.string.ok, (DialogInterface dialog, int id) -> {
                                        }).create();
    }else {
      return new AlertCustomDialog(this).setTitle(this.getResources().getString(R.string.select_control_device_title))
                                        .setView(view)
                                        .setNegativeButton(R.string.cancel, (DialogInterface dialog, int id) -> {
                                        })
                                        .setPositiveButton(R.string.ok, (DialogInterface dialog, int id) -> {
                                                  // OK collects the node ids of the checked devices in
                                                  // list order and gives them to both view-model
                                                  // setters. The list is then redrawn, so unchecking
                                                  // everything brings back the empty-state arrow.
                                                  ArrayList<Integer> temp = new ArrayList<>();
                                                  for (int i = 0; i < device_count; i++) {
                                                    if (checkBoxes[i].isChecked()) {
                                                      temp.add(mrealmDeviceList.get(i).getNode_id());
                                                    }
                                                  }

                                                  viewModel.setTotalUserCodeNode(temp);
                                                  viewModel.setUserCodeNodeId(temp);
                                                  changeControlDeviceLayout();
                                                }).create();
    }
  }
}
