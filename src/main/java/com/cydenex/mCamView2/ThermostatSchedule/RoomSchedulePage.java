/*
 * Shows and edits one room's thermostat schedule. It asks RoomScheduleViewModel for the data,
 * keeps a loading dialog up until the view model's load-complete or load-error LiveData fires,
 * then fills the page from the ThermostatScheduleInfo it returns: enable toggle, temperature
 * scale, heat/cool icons, schedule mode, seven day timelines and four house-mode temperatures.
 * Edits are passed to the view model, and its refresh signal redraws the labels and timelines. A
 * visible update button marks unsaved changes, which backEvent checks before closing. Tapping a
 * day opens a detail page whose result redraws the timelines, and long-pressing a day opens a
 * dialog that copies it to other days.
 */
package com.cydenex.mCamView2.ThermostatSchedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import com.selrivio.eric.TimelineDataManager;
import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.RoomSchedulePageViewBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LoadingDialog;
import com.cydenex.viewmodel.RoomScheduleViewModel;
import com.cydenex.viewmodel.models.thermostatschedule.DayScheduleInfo;
import com.cydenex.viewmodel.models.thermostatschedule.SetPointInfo;
import com.cydenex.viewmodel.models.thermostatschedule.ThermostatScheduleInfo;

import java.util.ArrayList;

public class RoomSchedulePage extends SVFragment {

    /**
     * Both constants are used only as arguments to the TimelineDataManager constructor in
     * drawTimelineLayout.
     */
    private final static int SEEKBAR_MAX = 100;
    private static final float totalSpan = 1440f;

    private RoomSchedulePageViewBinding binding;
    private LoadingDialog loadingDialog;
    /**
     * Holds the day indexes ticked in the copy dialog, using the numbering of parseDaysString (0
     * is Sunday, 6 is Saturday). showCopyDialog clears it and selectCameraListener fills it.
     */
    private ArrayList<Integer> selectedCameraIndex = new ArrayList<>();
    private RoomScheduleViewModel viewModel;
    /**
     * Stays null until the load-complete observer runs. Only initTimelineLayout checks for null,
     * so every other method that reads it must run after the load.
     */
    private ThermostatScheduleInfo scheduleInfo;

    @Override
    public void onBackPressed() {
        backEvent();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = RoomSchedulePageViewBinding.inflate(inflater);
        // Passing the fragment as owner scopes the view model to this page, so its state lasts as
        // long as the fragment.
        viewModel = new ViewModelProvider(this).get(RoomScheduleViewModel.class);

        // All seven day timelines get the same not_set_data text before any schedule data arrives.
        binding.timeLayoutMon.setNullDataString(getResources().getString(R.string.not_set_data));
        binding.timeLayoutTues.setNullDataString(getResources().getString(R.string.not_set_data));
        binding.timeLayoutWed.setNullDataString(getResources().getString(R.string.not_set_data));
        binding.timeLayoutThur.setNullDataString(getResources().getString(R.string.not_set_data));
        binding.timeLayoutFri.setNullDataString(getResources().getString(R.string.not_set_data));
        binding.timeLayoutSat.setNullDataString(getResources().getString(R.string.not_set_data));
        binding.timeLayoutSun.setNullDataString(getResources().getString(R.string.not_set_data));

        binding.roomName.setText(viewModel.getSelectedRoomName());
        binding.backBt.setOnClickListener(v -> backEvent());

        // The loading dialog is already showing when the observers are registered, and whichever
        // load observer fires first dismisses it.
        initLoadingDialog();
        initEvents();
        // A clickable root consumes taps on empty areas, so they don't reach views behind this
        // page.
        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    /**
     * The update button's visibility is the unsaved-changes flag: showUpdateButton and
     * onActivityResult set it visible, and this class never hides it. Choosing Yes saves but
     * doesn't close; the page closes only when onSetParametersFinish reports SUCCESS. Choosing No
     * closes without saving.
     */
    private void backEvent() {
        if (binding.updateBt.getVisibility() == View.VISIBLE) {
            new AlertCustomDialog(getActivity())
                    .setMessage(R.string.do_you_want_save)
                    .setPositiveButton(R.string.yes, (v,id) -> viewModel.updateRoomScheduleInfo())
                    .setNegativeButton(R.string.no, (v,id) -> finish())
                    .create().show();
        } else {
            finish();
        }
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(getActivity(), Gravity.CENTER);
        loadingDialog.setAnimatorStartDelay(0);
        loadingDialog.show();
    }

    private void initEvents() {
        viewModel.getOnGetThermostatScheduleComplete().observe(this, v -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // initClickListeners is called here, after scheduleInfo is set, because most handlers
            // call methods that dereference it without a null check.
            scheduleInfo = viewModel.getScheduleInfo();
            // Only 0 counts as disabled. On the first load the toggle's listener is attached later
            // (by initClickListeners), so this setChecked doesn't call setScheduleEnable.
            if (scheduleInfo.getEnabled() == 0) {
                binding.enableToggleButton.setChecked(false);
                binding.controlScheduleLayouts.setVisibility(View.GONE);
            } else {
                binding.enableToggleButton.setChecked(true);
                binding.controlScheduleLayouts.setVisibility(View.VISIBLE);
            }
            // A set-point type of 0 is replaced with 1, the same value the hot button sends,
            // before the icons are drawn.
            if (scheduleInfo.getSetpointType() == 0) {
                viewModel.setTemperatureHotOrCool(1);
            }

            initClickListeners();
            selectTemperatureScale();
            selectTemperatureIcon();
            initScheduleModeLayout();
            initTimelineLayout();
            refreshTemperatureText();
        });
        viewModel.getOnGetThermostatScheduleError().observe(this, v -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            showGetFailedDialog();
        });
        // Only SUCCESS closes the page. Any other status shows an error and keeps the page open,
        // with the edits and the update button still there.
        viewModel.getOnSetParametersFinish().observe(this, updatestatus -> {
            if (updatestatus == RoomScheduleViewModel.UPDATESTATUS.SUCCESS) {
                finish();
            } else {
                showUpdateFailedDialog();
            }
        });
        // Set points tied to a house mode show the shared house-mode temperatures, so the
        // timelines are redrawn along with the labels, and the change counts as unsaved.
        viewModel.getRefreshTemperatureValues().observe(this, v -> {
            refreshTemperatureText();
            initTimelineLayout();
            showUpdateButton();
        });
        binding.autoHouseModeText.setSelected(true);
    }

    private void initScheduleModeLayout() {
        // A schedule type of 0 shows house-mode scheduling with the timelines hidden. Any other
        // value shows the timelines instead. In both branches a label longer than 25 characters is
        // shrunk to size 16.
        if (scheduleInfo.getScheduleType() == 0) {
            binding.scheduleSettingText.setText(R.string.thermostat_schedule_by_house_mode);
            if (binding.scheduleSettingText.getText().length() > 25) {
                binding.scheduleSettingText.setTextSize(16);
            }
            binding.checkAuto.setVisibility(View.VISIBLE);
            binding.checkSchedule.setVisibility(View.INVISIBLE);
            binding.timelineTotalLayout.setVisibility(View.GONE);
            binding.guideOfHouseMode.setVisibility(View.VISIBLE);
        } else {
            binding.scheduleSettingText.setText(R.string.thermostat_schedule_by_setting);
            if (binding.scheduleSettingText.getText().length() > 25) {
                binding.scheduleSettingText.setTextSize(16);
            }
            binding.checkAuto.setVisibility(View.INVISIBLE);
            binding.checkSchedule.setVisibility(View.VISIBLE);
            binding.timelineTotalLayout.setVisibility(View.VISIBLE);
            binding.guideOfHouseMode.setVisibility(View.GONE);
        }
    }

    private void initTimelineLayout() {
        // The position of each entry in the list is the day index passed to drawTimelineLayout.
        if (scheduleInfo != null && scheduleInfo.getDayScheduleInfos().size() > 0) {
            int dayIndex = 0;
            for (DayScheduleInfo info : scheduleInfo.getDayScheduleInfos()) {
                drawTimelineLayout(dayIndex, info);
                dayIndex ++;
            }

        }
    }

    private void drawTimelineLayout(int dayIndex, DayScheduleInfo info) {
        // A new manager is built for each day, so set points never carry over from one day's
        // timeline to the next.
        TimelineDataManager manager = new TimelineDataManager(totalSpan, SEEKBAR_MAX);
        // The loop runs to getNumPoints, not to the list size, so getNumPoints must not exceed
        // getSetPoints().size(), or get throws IndexOutOfBoundsException.
        for (int index = 0; index < info.getNumPoints(); index++) {
            manager.addTimeData(
                    info.getSetPoints().get(index).getHour(),
                    info.getSetPoints().get(index).getMin(),
                    parseColor(info.getSetPoints().get(index).getHouseMode()),
                    parseTemperature(info.getSetPoints().get(index)));
        }
        // Index 0 is Sunday through 6 for Saturday, the same numbering as gotoDetailPage and
        // parseDaysString. Any index from 7 up is skipped silently.
        switch (dayIndex) {
            case 0:
                binding.timeLayoutSun.inputTimelineData(manager.getItemArrayList());
                binding.timeLayoutSun.invalidate();
                break;
            case 1:
                binding.timeLayoutMon.inputTimelineData(manager.getItemArrayList());
                binding.timeLayoutMon.invalidate();
                break;
            case 2:
                binding.timeLayoutTues.inputTimelineData(manager.getItemArrayList());
                binding.timeLayoutTues.invalidate();
                break;
            case 3:
                binding.timeLayoutWed.inputTimelineData(manager.getItemArrayList());
                binding.timeLayoutWed.invalidate();
                break;
            case 4:
                binding.timeLayoutThur.inputTimelineData(manager.getItemArrayList());
                binding.timeLayoutThur.invalidate();
                break;
            case 5:
                binding.timeLayoutFri.inputTimelineData(manager.getItemArrayList());
                binding.timeLayoutFri.invalidate();
                break;
            case 6:
                binding.timeLayoutSat.inputTimelineData(manager.getItemArrayList());
                binding.timeLayoutSat.invalidate();
                break;
            default:
                break;
        }
    }

    private String parseTemperature(SetPointInfo setPointInfo) {
        // Because tempText starts empty, each += leaves just the number. The default branch
        // replaces it with "0".
        String tempText = "";

        // Bytes are signed in Java, so the mask turns a stored 0xFF into 255 instead of -1. House
        // modes 1, 2, 4 and 8 show the shared temperatures at indexes 0, 1, 2 and 3. 255 shows the
        // set point's own temperature. Any other value is shown as "0".
        switch (setPointInfo.getHouseMode() & 0xff) {
            case 1:
                tempText += scheduleInfo.getHouseMode()[0] & 0xff;
                break;
            case 2:
                tempText += scheduleInfo.getHouseMode()[1] & 0xff;
                break;
            case 4:
                tempText += scheduleInfo.getHouseMode()[2] & 0xff;
                break;
            case 8:
                tempText += scheduleInfo.getHouseMode()[3] & 0xff;
                break;
            case 255:
                tempText += String.valueOf(setPointInfo.getTemperature() & 0xff);
                break;
            default:
                tempText = "0";
                break;
        }
        // Scale 0 means Celsius and any other value Fahrenheit; only the suffix changes, never the
        // number. Example: house mode 2 with getHouseMode()[1] equal to 21 and scale 0 gives
        // "21°C".
        if (scheduleInfo.getTemperatureScale() == 0) {
            return tempText + "°C";
        } else {
            return tempText + "°F";
        }
    }

    /**
     * There is no cancel button and OK closes the page, so the page never stays open without
     * schedule data.
     */
    private void showGetFailedDialog() {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.geteao_get_email_alarm_on_off_settings_failed)
                .setPositiveButton(R.string.ok, (v,id) -> finish())
                .setCancelButtonGone().create().show();
    }

    /**
     * OK only dismisses the dialog, leaving the edits and the visible update button so the user
     * can retry.
     */
    private void showUpdateFailedDialog() {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.setsettings_set_video_settings_failed)
                .setPositiveButton(R.string.ok, (v,id) -> {})
                .setCancelButtonGone().create().show();
    }

    /**
     * The change is one-way; nothing in this class hides the button again.
     */
    private void showUpdateButton() {
        if (binding.updateBt.getVisibility() != View.VISIBLE) {
            binding.updateBt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Indexes 0 to 3 are the home, sleep, away and wake temperatures, the same indexes the add and
     * less buttons pass. Each byte is masked so it displays unsigned.
     */
    private void refreshTemperatureText() {
        if(scheduleInfo.getTemperatureScale() == 0) {
            binding.homeTemperatureValue.setText((scheduleInfo.getHouseMode()[0] & 0xff) + "°C");
            binding.sleepTemperatureValue.setText((scheduleInfo.getHouseMode()[1] & 0xff) + "°C");
            binding.awayTemperatureValue.setText((scheduleInfo.getHouseMode()[2] & 0xff) + "°C");
            binding.wakeTemperatureValue.setText((scheduleInfo.getHouseMode()[3] & 0xff) + "°C");
        } else {
            binding.homeTemperatureValue.setText((scheduleInfo.getHouseMode()[0] & 0xff) + "°F");
            binding.sleepTemperatureValue.setText((scheduleInfo.getHouseMode()[1] & 0xff) + "°F");
            binding.awayTemperatureValue.setText((scheduleInfo.getHouseMode()[2] & 0xff) + "°F");
            binding.wakeTemperatureValue.setText((scheduleInfo.getHouseMode()[3] & 0xff) + "°F");
        }
    }

    private void initClickListeners() {
        // On a later load this runs again, and each set...Listener call replaces the previous
        // handler instead of adding another.
        binding.updateBt.setOnClickListener(v -> viewModel.updateRoomScheduleInfo());
        binding.scheduleSetting.setOnClickListener(v -> {
            if (binding.switchModeLayout.getVisibility() != View.VISIBLE) {
                binding.switchModeLayout.setVisibility(View.VISIBLE);
            } else {
                binding.switchModeLayout.setVisibility(View.GONE);
            }
        });
        // Both mode choices close the mode menu, store the type in the view model, then rebuild
        // the layout and timelines from scheduleInfo.
        binding.autoHouseMode.setOnClickListener(v -> {
            binding.switchModeLayout.setVisibility(View.GONE);
            viewModel.setScheduleType(0);
            initScheduleModeLayout();
            initTimelineLayout();
        });
        binding.autoSchedule.setOnClickListener(v -> {
            binding.switchModeLayout.setVisibility(View.GONE);
            viewModel.setScheduleType(1);
            initScheduleModeLayout();
            initTimelineLayout();
        });
        binding.enableToggleButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            viewModel.setScheduleEnable(isChecked);
            if (isChecked) {
                binding.controlScheduleLayouts.setVisibility(View.VISIBLE);
            } else {
                binding.controlScheduleLayouts.setVisibility(View.GONE);
            }
        });
        // Hot sends 1 and cool sends 2. selectTemperatureIcon highlights hot only when
        // scheduleInfo's set-point type equals 1.
        binding.temperatureHot.setOnClickListener(v -> {// click on select hot or cool mode
            viewModel.setTemperatureHotOrCool(1);
            selectTemperatureIcon();
            showUpdateButton();
        });
        binding.temperatureCool.setOnClickListener(v -> {// click on select hot or cool mode
            viewModel.setTemperatureHotOrCool(2);
            selectTemperatureIcon();
            showUpdateButton();
        });
        // The timelines are redrawn because parseTemperature appends the scale suffix to each set
        // point's text.
        binding.temperatureScaleBt.setOnClickListener(v -> {// click to switch temperature scale
            viewModel.setTemperatureScale();
            selectTemperatureScale();
            showUpdateButton();
            initTimelineLayout();
        });
        // The argument is the house-mode index (0 to 3). The new value reaches the screen only
        // through the refreshTemperatureValues observer, not here.
        binding.homeAdd.setOnClickListener(v -> {// click to add temperature in home mode
            viewModel.addTemperature(0);
        });
        binding.sleepAdd.setOnClickListener(v -> {// click to add temperature in sleep mode
            viewModel.addTemperature(1);
        });
        binding.awayAdd.setOnClickListener(v -> {// click to add temperature in away mode
            viewModel.addTemperature(2);
        });
        binding.wakeAdd.setOnClickListener(v -> {// click to add temperature in wake mode
            viewModel.addTemperature(3);
        });
        binding.homeLess.setOnClickListener(v -> {// click to less temperature in home mode
            viewModel.lessTemperature(0);
        });
        binding.sleepLess.setOnClickListener(v -> {// click to less temperature in sleep mode
            viewModel.lessTemperature(1);
        });
        binding.awayLess.setOnClickListener(v -> {// click to less temperature in away mode
            viewModel.lessTemperature(2);
        });
        binding.wakeLess.setOnClickListener(v -> {// click to less temperature in wake mode
            viewModel.lessTemperature(3);
        });
        // A tap opens the detail page for that day, using the same index as drawTimelineLayout.
        binding.timeLayoutSun.setOnClickListener(v -> gotoDetailPage(0));
        binding.timeLayoutMon.setOnClickListener(v -> gotoDetailPage(1));
        binding.timeLayoutTues.setOnClickListener(v -> gotoDetailPage(2));
        binding.timeLayoutWed.setOnClickListener(v -> gotoDetailPage(3));
        binding.timeLayoutThur.setOnClickListener(v -> gotoDetailPage(4));
        binding.timeLayoutFri.setOnClickListener(v -> gotoDetailPage(5));
        binding.timeLayoutSat.setOnClickListener(v -> gotoDetailPage(6));
        // Returning true consumes the long press, so it doesn't also count as a tap that opens the
        // detail page.
        binding.timeLayoutSun.setOnLongClickListener(v -> {
            showCopyDialog(0);
            return true;
        });
        binding.timeLayoutMon.setOnLongClickListener(v -> {
            showCopyDialog(1);
            return true;
        });
        binding.timeLayoutTues.setOnLongClickListener(v -> {
            showCopyDialog(2);
            return true;
        });
        binding.timeLayoutWed.setOnLongClickListener(v -> {
            showCopyDialog(3);
            return true;
        });
        binding.timeLayoutThur.setOnLongClickListener(v -> {
            showCopyDialog(4);
            return true;
        });
        binding.timeLayoutFri.setOnLongClickListener(v -> {
            showCopyDialog(5);
            return true;
        });
        binding.timeLayoutSat.setOnLongClickListener(v -> {
            showCopyDialog(6);
            return true;
        });
    }

    /**
     * The day index travels under the "day" key. Request code 32 must match the check in
     * onActivityResult, or the timelines won't refresh when the user returns.
     */
    private void gotoDetailPage(int dayIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("day", dayIndex);
        startFragmentForResult(R.id.rightFrameLayout,
                RoomScheduleDetailPage.newInstance(bundle),
                32);
    }

    private void selectTemperatureScale() {
        if (scheduleInfo.getTemperatureScale() == 0) {
            binding.temperatureScaleBt.setBackgroundResource(R.drawable.temperature_scale_c);
        } else {
            binding.temperatureScaleBt.setBackgroundResource(R.drawable.temperature_scale_f);
        }
    }

    private void selectTemperatureIcon() {
        if (scheduleInfo.getSetpointType() == 1) {
            binding.temperatureCool.setBackgroundResource(R.drawable.cool_disable);
            binding.temperatureHot.setBackgroundResource(R.drawable.hot_enable);
        } else {
            binding.temperatureCool.setBackgroundResource(R.drawable.cool_enable);
            binding.temperatureHot.setBackgroundResource(R.drawable.hot_disable);
        }
    }

    private void showCopyDialog(int selectedIndex) {
        // Clearing first stops ticks from an earlier dialog being copied, including when the
        // empty-selection error reopens this dialog.
        selectedCameraIndex.clear();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zwave_room_edit_settings_page, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.scroll_layout);
        // The source day gets no checkbox, and each checkbox's id is its day index so
        // selectCameraListener can record it. Example: long-pressing Monday (1) lists boxes for
        // days 0 and 2 to 6.
        CheckBox cb[] = new CheckBox[7];
        for (int i = 0; i < 7; i++) {
            if (selectedIndex != i) {
                cb[i] = new CheckBox(getActivity());
                cb[i].setId(i);
                cb[i].setOnCheckedChangeListener(selectCameraListener);
                cb[i].setText(parseDaysString(i));
                layout.addView(cb[i]);
            }
        }
        String title = getResources().getString(R.string.schedule_data_copy) + " " +
                parseDaysString(selectedIndex) + " " +
                getResources().getString(R.string.schedule_data_copy_select);
        new AlertCustomDialog(getActivity())
                .setTitle(title)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (v,i) -> {
                    // If no day is ticked, the error dialog's OK reopens the copy dialog for the
                    // same source day with a fresh, empty selection.
                    if (selectedCameraIndex.size() > 0) {
                        viewModel.copySchedule(selectedIndex, selectedCameraIndex);
                    } else {
                        new AlertCustomDialog(getActivity())
                                .setTitle(R.string.schedule_schedule_select_day_error_info)
                                .setPositiveButton(R.string.ok, (vv,ii) -> showCopyDialog(selectedIndex))
                                .setCancelButtonGone().create().show();
                    }
                }).create().show();
    }

    /**
     * All seven names are loaded on every call, though only one is returned. An index outside 0 to
     * 6 returns "".
     */
    private String parseDaysString(int index) {
        String sunday = getResources().getString(R.string.schedule_schedule_sun);
        String monday = getResources().getString(R.string.schedule_schedule_mon);
        String tuesday = getResources().getString(R.string.schedule_schedule_tue);
        String wednesday = getResources().getString(R.string.schedule_schedule_wed);
        String thursday = getResources().getString(R.string.schedule_schedule_thu);
        String friday = getResources().getString(R.string.schedule_schedule_fri);
        String saturday = getResources().getString(R.string.schedule_schedule_sat);

        switch (index) {
            case 0:
                return sunday;
            case 1:
                return monday;
            case 2:
                return tuesday;
            case 3:
                return wednesday;
            case 4:
                return thursday;
            case 5:
                return friday;
            case 6:
                return saturday;
            default:
                return "";
        }
    }

    /**
     * Checking a box adds its id, and unchecking removes the first matching entry. Comparing
     * Integer with int unboxes, so the values are compared, not the references. A box must be
     * unchecked before it can be checked again, so no id is added twice.
     */
    private CompoundButton.OnCheckedChangeListener selectCameraListener = (compoundButton, b) -> {
        if (b) {
            selectedCameraIndex.add(compoundButton.getId());
        } else {
            for (int i = 0; i < selectedCameraIndex.size(); i++) {
                if (selectedCameraIndex.get(i) == compoundButton.getId()) {
                    selectedCameraIndex.remove(i);
                    return;
                }
            }
        }
    };

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request 32, from gotoDetailPage, is handled. Result 100 marks unsaved changes, and
        // the timelines are redrawn for any result code.
        if (requestCode == 32) {
            if (resultCode == 100) {
                binding.updateBt.setVisibility(View.VISIBLE);
            }
            initTimelineLayout();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns a color resource id, not a resolved color value. The mode values match
     * parseTemperature. Unknown modes fall back to pink instead of failing.
     */
    private int parseColor(byte data) {
        // The mask reads the byte as unsigned, so a stored 0xFF matches case 255.
        switch (data & 0xff) {
            case 1:
                return R.color.timelineblue;
            case 2:
                return R.color.timelinegrey;
            case 4:
                return R.color.timelinered;
            case 8:
                return R.color.timelinegreen;
            case 255:
                return R.color.timelinedarkyellow;
            default:
                return R.color.timelinepink;
        }
    }
}
