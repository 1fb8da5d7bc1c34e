/*
 * Shows one scene as three lists (conditions, actions and schedule) and turns the view model's
 * events into dialogs and editor screens. The activity-scoped view model is shared with the three
 * adapters. Row taps post edit or delete events to it, the observers here open the matching dialog
 * or confirmation, and those call back into the view model. Editing a schedule starts an editor
 * activity with request code 11. onActivityResult reads its result, date_convert_epoch_time turns
 * the times into epoch seconds, and updateSceneInfo stores them. show_schedule_info does the
 * reverse conversion before an editor opens.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveSceneEveryDay;
import com.cydenex.mCamView2.ZwaveSceneEveryWeek;
import com.cydenex.mCamView2.ZwaveSceneFixedTime;
import com.cydenex.mCamView2.databinding.SceneIfThenWhenFragmentLayoutBinding;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LinearLayoutManagerWrapper;
import com.cydenex.utility.Snapshot;
import com.cydenex.utility.ZwaveRoomInfoData;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;
import com.cydenex.viewmodel.models.scene.SceneCmdClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SceneIfThenWhenFragment extends Fragment {
    /**
     * Assigned in onCreateView and also used by onActivityResult and roomNotExist, so those only
     * work once the view has been created.
     */
    ZwaveSceneThenSeleteViewModel viewModel;
    SceneIfThenWhenFragmentLayoutBinding binding;

    /**
     * The framework recreates fragments through this no-argument constructor, so any input has to
     * arrive through newInstance and setArguments.
     */
    public SceneIfThenWhenFragment() {

    }


    public static SceneIfThenWhenFragment newInstance(Bundle argument) {
        SceneIfThenWhenFragment fragment = new SceneIfThenWhenFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * Returns a shallow copy of the arguments and clears the originals, so only the first call
     * gets them; later calls, or a fragment created without arguments, get an empty Bundle.
     */
    public Bundle getFragmentBundle() {
        Bundle outState;
        if (getArguments() != null) {
             outState = (Bundle) getArguments().clone();
            getArguments().clear();
        }
        else {
            outState = new Bundle();
        }
        return outState;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SceneIfThenWhenFragmentLayoutBinding.inflate(inflater, container, false);
        // Scoped to the activity rather than the fragment, so the adapters, their holders and any
        // other fragment in the same activity all see the same scene state and events.
        viewModel = ViewModelProviders.of(getActivity()).get(ZwaveSceneThenSeleteViewModel.class);
        binding.sceneIfRecyclerview.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        binding.sceneIfRecyclerview.setAdapter(new SceneIfAdapter(viewModel));
        binding.sceneThenRecyclerview.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        binding.sceneThenRecyclerview.setAdapter(new SceneThenAdapter(viewModel));
        binding.sceneWhenRecyclerview.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        binding.sceneWhenRecyclerview.setAdapter(new SceneWhenAdapter(viewModel));
        // Only the condition and action lists are refreshed here; the schedule list is not
        // notified by this event.
        viewModel.sceneIfThenWhenNotify.observe(getViewLifecycleOwner(), event -> {
            binding.sceneIfRecyclerview.getAdapter().notifyDataSetChanged();
            binding.sceneThenRecyclerview.getAdapter().notifyDataSetChanged();
        });
        viewModel.changeAndOr.observe(getViewLifecycleOwner(), andOrValue -> {
            viewModel.doChangeAndOr(andOrValue);
        });
        viewModel.doEditSceneIfItem.observe(getViewLifecycleOwner(), sceneCmdClass -> {
            ZwaveSceneAllInfoData allInfoData = SceneIfDialogFactory.generateSceneData(sceneCmdClass);
            // generateSceneData wraps the single command, so the first entry of the event list is
            // the condition being edited.
            ZwaveSceneAllInfoData.CmdStatus cmdStatus = allInfoData.event_cmd_Status_list.get(0);
            AlertCustomDialog alertCustomDialog = SceneIfDialogFactory.switchDeviceDialog(getActivity(), viewModel, viewModel.getDeviceInfoById(sceneCmdClass.getNode_id()), cmdStatus, sceneCmdClass);
            // switchDeviceDialog can return null, and then nothing is shown.
            if (alertCustomDialog != null) {
                 alertCustomDialog.show();
            }
        });
        // A long press on a condition row lands here; the item is deleted only if the user
        // confirms with OK, and Cancel just closes the dialog.
        viewModel.doDeleteSceneIfItem.observe(getViewLifecycleOwner(), s ->
               new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.remove))
                        .setMessage(getResources().getString(R.string.remove_condition))
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            viewModel.deleteSceneIFItem(s);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {

                        })
                        .create()
                        .show()
        );
        // The action kind is decided in a fixed order: room or group, then camera, then sequencer,
        // then device. SceneThenHolder.bind uses the same order to pick the row icon, so the
        // dialog always matches the icon. For example, room_id 3 with node_id 0 is treated as a
        // room even if camera_value is also set.
        viewModel.doEditSceneThenItem.observe(getViewLifecycleOwner(), sceneCmdClass -> {

            ZwaveSceneAllInfoData allInfoData = SceneThenDialogFactory.generateSceneData(sceneCmdClass);
            ZwaveSceneAllInfoData.CmdStatus cmdStatus = allInfoData.action_cmd_Status_list.get(0);
            if(sceneCmdClass.getRoom_id() > 0 && sceneCmdClass.getNode_id() == 0) {
                if (viewModel.checkRoomGroupExist(sceneCmdClass.getRoom_id())) {
                    ZwaveRoomInfoData roomData = viewModel.getRoomInfoDataByRoomId(sceneCmdClass.getRoom_id());
                    // A room id can also belong to a group, so when no room matches, the group is
                    // looked up and converted to room data. The following argument is true only
                    // when both lookups come back empty.
                    if (roomData == null)
                        roomData = viewModel.getGroupInfoByRoomIdThenConvertToRoom(sceneCmdClass.getRoom_id());
                    AlertCustomDialog alertCustomDialog = SceneThenDialogFactory.room_power_control_setting_AlertDialog(getActivity(), viewModel, roomData, (roomData == null), cmdStatus, sceneCmdClass);
                    // For command class 0x8F the dialog is built but not shown.
                    if (sceneCmdClass.getCmd_class() != 0x8F)
                        alertCustomDialog.show();
                } else {
                    // The room or group no longer exists, so the user is offered the chance to
                    // remove this action.
                    AlertCustomDialog alertCustomDialog = roomNotExist(sceneCmdClass);
                    alertCustomDialog.show();
                }
            } else if(sceneCmdClass.getCamera_value() > 0) {
                // Camera value 0x40 changes the house mode directly, without a dialog; every other
                // camera value opens the camera settings dialog.
                if(sceneCmdClass.getCamera_value() == 0x40) {
                    SceneThenDialogFactory.changeHouseMode(viewModel, sceneCmdClass);
                } else {
                    SceneThenDialogFactory.createCameraSettingDialog(getActivity(), viewModel, sceneCmdClass).show();
                }
            } else if(sceneCmdClass.getRoom_id() == 255 && sceneCmdClass.getNode_id() == 1) {
                SceneThenDialogFactory.sequencerDialog(getActivity(), viewModel, sceneCmdClass);
            } else {
                AlertCustomDialog alertCustomDialog  = SceneThenDialogFactory.switchDeviceDialog(getActivity(), viewModel, viewModel.getDeviceInfoById(sceneCmdClass.getNode_id()), cmdStatus, sceneCmdClass);
                if(alertCustomDialog != null) {
                     alertCustomDialog.show();
                }
            }
        });

        viewModel.doDeleteSceneThenItem.observe(getViewLifecycleOwner(), s ->
                new AlertCustomDialog(getActivity())
                        .setTitle(getResources().getString(R.string.remove))
                        .setMessage(getResources().getString(R.string.remove_action))
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            viewModel.deleteSceneThenItem(s);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {

                        })
                        .create()
                        .show()
        );
        viewModel.doEditSceneWhenItem.observe(getViewLifecycleOwner(), sceneInfo -> {
            // Method 0 means no schedule has been set yet, so the user goes to the page for
            // choosing one.
            if(sceneInfo.getSchedule_method() > 0) {
                int schedule_method = sceneInfo.getSchedule_method();
                String[] show_schedule_info = null;
                Intent intent = new Intent();

                Bundle bundle = new Bundle();

                    // Converts the stored epoch seconds into display text. For example, method 1
                    // with start 3600 and end 7200 gives "01:00" and "02:00", which is passed on
                    // as "01:00-02:00".
                    show_schedule_info = show_schedule_info(sceneInfo.getSchedule_method(), sceneInfo.getStart_time(), sceneInfo.getEnd_time());
                    // Method 8 yields "0", and methods with no format leave the entries null; in
                    // both cases no existing schedule is passed to the editor.
                    if(show_schedule_info[0] != null && !show_schedule_info[0].equals("0")) {
                        bundle.putSerializable("schedule_info", show_schedule_info[0] + "-" + show_schedule_info[1]);
                        bundle.putInt("weekday_flag_state_value", sceneInfo.getTime_weekday_flag());
                    }



                bundle.putSerializable("CameraData", viewModel.getCurrentCameraDataFromRealm());
                bundle.putInt("schedule_method_value", schedule_method);

                // Request code 11 must match the case handled in onActivityResult. Methods 8, 16
                // and any other value have no editor here and fall back to the page for choosing a
                // schedule.
                switch (schedule_method) {
                    case 1:
                         intent.setClass(getActivity(), ZwaveSceneEveryDay.class);
                        intent.putExtras(bundle);
                         startActivityForResult(intent, 11);
                        break;
                    case 2:
                         intent.setClass(getActivity(), ZwaveSceneEveryWeek.class);
                        intent.putExtras(bundle);
                         startActivityForResult(intent, 11);
                        break;
                    case 4:
                          intent.setClass(getActivity(), ZwaveSceneFixedTime.class);
                        intent.putExtras(bundle);
                         startActivityForResult(intent, 11);
                        break;
                    default:
                        viewModel.gotoWhenPage.call();
                        break;
                }
            } else {
                viewModel.gotoWhenPage.call();
            }

        });
        // A clickable root takes the touches on empty areas itself, so they do not reach views
        // beneath this fragment.
        binding.getRoot().setClickable(true);
        return binding.getRoot();
    }

    private AlertCustomDialog roomNotExist(SceneCmdClass sceneCmdClass) {
      // The dialog cannot be dismissed by tapping outside it. OK removes the orphaned action, and
      // Cancel keeps it.
      return   new AlertCustomDialog(getActivity())
                .setMessage(R.string.zwave_room_not_exist)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    viewModel.deleteSceneThenItem(sceneCmdClass);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11, used by all three schedule editors, is handled; a result that is
        // not RESULT_OK changes nothing.
        switch (requestCode) {
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    ZwaveSceneAllInfoData sceneAllInfoData = viewModel.getSelectSceneInfoFromRealm();
                    int time_weekday_flag = 0;
                    // The house mode is reset on every save and is set again only for method 16.
                    sceneAllInfoData.houseMode = 0;
                    String scheduleTime = "0-0";
                    // A missing or zero method value is treated as 4, the fixed-time case.
                    int schedule_method_value_key = data.getIntExtra("schedule_method_value", 0);
                    if (schedule_method_value_key == 0) {
                        schedule_method_value_key = 4;
                    }
                    if (1 == schedule_method_value_key) {
                        scheduleTime = data.getStringExtra("every_day_time_show");
                    } else if (2 == schedule_method_value_key) {
                        scheduleTime = data.getStringExtra("every_week_time_show");
                        // The editor's weekday bitmask; -1 is stored if the extra is absent.
                        time_weekday_flag = data.getIntExtra("weekday_flag_return_v", -1);
                    } else if (4 == schedule_method_value_key) {
                        scheduleTime = data.getStringExtra("fixed_time_show");
                    } else if (8 == schedule_method_value_key) {
                        // Methods 8 and 16 carry no times, so only the method (and for 16 the
                        // house mode, defaulting to 1) is updated, and the stored start and end
                        // times are left as they were.
                        sceneAllInfoData.schedule_method = schedule_method_value_key;
                    } else if (16 == schedule_method_value_key) {
                        sceneAllInfoData.schedule_method = schedule_method_value_key;
                        sceneAllInfoData.houseMode = data.getIntExtra("houseMode", 1);
                        Log.e(getClass().getName(), "If Then When onActivityResult , houseMode = " + sceneAllInfoData.houseMode);
                    }
                    if (8 != schedule_method_value_key && 16 != schedule_method_value_key) {
                        date_convert_epoch_time(sceneAllInfoData, scheduleTime, schedule_method_value_key, time_weekday_flag);
                    }
                    Log.e(getClass().getName(), "to here!!!");
                    // Saves the edited schedule through the view model, which reads and writes the
                    // stored copy.
                    viewModel.updateSceneInfo(sceneAllInfoData);
                }
                break;
        }
    }


    /**
     * Turns the editor's "start-end" text into epoch seconds and writes them to sceneAllInfoData
     * together with the weekday flag and method. Methods 1 and 2 send only times such as
     * "08:30-09:00", so today's local date is put in front of each. Method 4 sends full
     * "yyyy/MM/dd HH:mm" values; these still split cleanly on "-" because the date uses "/".
     */
    public void date_convert_epoch_time(ZwaveSceneAllInfoData sceneAllInfoData, String scheduleTime, int schedule_method_value_key, int time_weekday_flag) {
        String startTime = null;
        String endTime = null;
        String date = String.valueOf(DateFormat.format("yyyy/MM/dd", Calendar.getInstance().getTime()));
        String[] times;
        switch (schedule_method_value_key) {
            case 1://every day
                times = scheduleTime.split("-");
                for (int i = 0; i < times.length; i++) {
                    startTime = date + " " + times[0];
                    endTime = date + " " + times[1];
                }
                break;
            case 2://every week
                times = scheduleTime.split("-");
                for (int i = 0; i < times.length; i++) {
                    startTime = date + " " + times[0];
                    endTime = date + " " + times[1];
                }
                break;
            case 4://fixed time
                times = scheduleTime.split("-");
                for (int i = 0; i < times.length; i++) {
                    startTime = times[0];
                    endTime = times[1];
                }
                break;
        }

        // The text is read as UTC, while the date part for methods 1 and 2 comes from the device's
        // local calendar. show_schedule_info formats in GMT, so a saved "08:30" is shown as
        // "08:30" again.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd kk:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date1 = null;
        Date date2 = null;
        try {

            date1 = sdf.parse(startTime);
            date2 = sdf.parse(endTime);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        // Milliseconds are divided by 1000, so start_time and end_time hold seconds since the
        // epoch; show_schedule_info multiplies by 1000 to undo this.
        long s_date = date1.getTime() / 1000;
        long e_date = date2.getTime() / 1000;
        long millis1 = TimeUnit.MILLISECONDS.toMicros(s_date);
        long millis2 = TimeUnit.MILLISECONDS.toMicros(e_date);

        String startTime_epoch = String.valueOf(s_date);
        String endTime_epoch = String.valueOf(e_date);
        int start_time = Integer.valueOf(startTime_epoch);
        int ee_time = Integer.valueOf(endTime_epoch);
        Log.i(Snapshot._TAG, "start time : " + startTime_epoch);
        Log.i(Snapshot._TAG, "ee time : " + endTime_epoch);

        sceneAllInfoData.start_time = s_date;
        sceneAllInfoData.end_time = e_date;
        sceneAllInfoData.time_weekday_flag = time_weekday_flag;
        sceneAllInfoData.schedule_method = schedule_method_value_key;
    }

    /**
     * Returns {start, end} as display text for an editor. Methods 1 and 2 show only the time of
     * day, so the date that date_convert_epoch_time added is dropped. Method 4 shows date and
     * time, and method 8 gives "0" for both. Any other method leaves both entries null.
     */
    public String[] show_schedule_info(int schedule_method_value, long start_time, long end_time) {
        String[] final_schedule_info = new String[2];
        java.text.DateFormat sdf = null;

        switch (schedule_method_value) {
            case 1:
                sdf = new SimpleDateFormat("HH:mm");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                final_schedule_info[0] = sdf.format(new Date(start_time * 1000));
                final_schedule_info[1] = sdf.format(new Date(end_time * 1000));
                break;
            case 2:
                sdf = new SimpleDateFormat("HH:mm");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                final_schedule_info[0] = sdf.format(new Date(start_time * 1000));
                final_schedule_info[1] = sdf.format(new Date(end_time * 1000));
                break;
            case 4:
                sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                final_schedule_info[0] = sdf.format(new Date(start_time * 1000));
                final_schedule_info[1] = sdf.format(new Date(end_time * 1000));
                break;
            case 8:
                final_schedule_info[0] = "0";
                final_schedule_info[1] = "0";
                break;
        }
        return final_schedule_info;
    }


}
