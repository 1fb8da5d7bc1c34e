/*
 * Lets the user choose a scene trigger from a 3×3 icon grid: home, away, or sleep house mode;
 * always; every day; every week; or fixed time. The current choice is highlighted from the scene
 * record loaded through the view model. House-mode and always picks are saved at once. Timed picks
 * open a separate activity, and onActivityResult parses the returned time text into epoch seconds
 * through date_convert_epoch_time before saving. scene_single_data and houseModeCount are shared
 * between the view build, the click handler and the result handler.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.quavonor.gridviewpager.GridItem;
import com.quavonor.gridviewpager.GridItemClickListener;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveSceneEveryDay;
import com.cydenex.mCamView2.ZwaveSceneEveryWeek;
import com.cydenex.mCamView2.ZwaveSceneFixedTime;
import com.cydenex.mCamView2.databinding.SceneWhenSelectionLayoutBinding;
import com.cydenex.utility.Snapshot;
import com.cydenex.utility.ZwaveSceneAllInfoData;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class WhenSelectionFragment extends Fragment {

    private SceneWhenSelectionLayoutBinding binding ;
    private ZwaveSceneThenSeleteViewModel viewModel ;
    /**
     * Grid order is fixed: 0 home, 1 away, 2 sleep, 3 always, 4 every day, 5 every week, 6 fixed
     * time. The highlight switch below indexes into it by these positions.
     */
    ArrayList<GridItem> functionItemLists = new ArrayList<>();
    /**
     * This is the method code of the last pick. Timed picks set it before launching their
     * activity, and onActivityResult sets it again from the returned intent.
     */
    int schedule_method_value;
    /**
     * Holds how many house modes the stored mask has. At two or more, a house-mode tap only shows
     * a toast.
     */
    int houseModeCount = 0;
    /**
     * The scene record being edited. Handlers change its fields in place and then pass it to
     * viewModel.updateSceneInfo.
     */
    private ZwaveSceneAllInfoData scene_single_data ;


    public static WhenSelectionFragment newInstance(Bundle b) {
        WhenSelectionFragment fragment = new WhenSelectionFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Returns a copy of the arguments and empties the originals. The first call gets the values,
     * and later calls get an empty Bundle.
     */
    public Bundle getFragmentBundle() {
        if (getArguments() != null) {
            final Bundle b = (Bundle) getArguments().clone();
            getArguments().clear();
            return b;
        } else {
            return new Bundle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        binding = SceneWhenSelectionLayoutBinding.inflate(inflater,container,false);

        // The view model is scoped to the activity, so this fragment shares scene state with the
        // other scene fragments and the adapter.
        viewModel = ViewModelProviders.of(getActivity()).get(ZwaveSceneThenSeleteViewModel.class);

        Context mContext = binding.getRoot().getContext();

        // The camera data is passed to each schedule activity launched from the click handler.
        CameraData current_camera_data = viewModel.getCurrentCameraDataFromRealm();

        scene_single_data = viewModel.getSelectSceneInfoFromRealm();


        // Schedule setting
        functionItemLists.clear();
        functionItemLists.add(new GridItem(getResources().getString(R.string.show_house_mode_home), R.drawable.when_modehome).setScale(0.7f));
        functionItemLists.add(new GridItem(getResources().getString(R.string.show_house_mode_away), R.drawable.when_modeaway).setScale(0.7f));
        functionItemLists.add(new GridItem(getResources().getString(R.string.show_house_mode_sleep), R.drawable.when_modesleep).setScale(0.7f));
        functionItemLists.add(new GridItem(getResources().getString(R.string.scene_when_always), R.drawable.zwave_scene_when_always).setScale(0.7f));
        functionItemLists.add(new GridItem(getResources().getString(R.string.schedule_schedule_every_day), R.drawable.zwave_scene_when_day).setScale(0.7f));
        functionItemLists.add(new GridItem(getResources().getString(R.string.schedule_schedule_every_week), R.drawable.zwave_scene_when_week).setScale(0.7f));
        functionItemLists.add(new GridItem(getResources().getString(R.string.schedule_schedule_fixed_time), R.drawable.zwave_scene_when_fixed).setScale(0.7f));


        // The count is rebuilt from the stored mask each time the view is built. The click handler
        // below reads it, and saves that clear or replace the mask update it.
        houseModeCount = 0 ;

        // Highlights the stored choice. Bits map to cells in a different order from their values:
        // 0x01 goes to cell 0 (home), 0x04 to cell 1 (away) and 0x02 to cell 2 (sleep). A method
        // outside the listed codes highlights nothing.
        switch (scene_single_data.schedule_method) {

            case 16:

                if ((scene_single_data.houseMode & 0x01) > 0) {
                    functionItemLists.get(0).setIconRes(R.drawable.when_modehome_s);
                    houseModeCount++;
                }

                if ((scene_single_data.houseMode & 0x04) > 0) {

                    functionItemLists.get(1).setIconRes(R.drawable.when_modeaway_s);
                    houseModeCount++;
                }

                if ((scene_single_data.houseMode & 0x02) > 0) {

                    functionItemLists.get(2).setIconRes(R.drawable.when_modesleep_s);
                    houseModeCount++;
                }
                break;

            case 8:

                functionItemLists.get(3).setIconRes(R.drawable.zwave_scene_when_always_seleted);
                break;

            case 4:

                functionItemLists.get(6).setIconRes(R.drawable.zwave_scene_when_fixed_seleted);
                break;

            case 2:

                functionItemLists.get(5).setIconRes(R.drawable.zwave_scene_when_week_seleted);
                break;

            case 1:

                functionItemLists.get(4).setIconRes(R.drawable.zwave_scene_when_day_seleted);
                break;
        }


        // Seven items fit on one 3×3 page, so positionInPage equals the list index that the click
        // handler uses.
        binding.functionViewPager
                .setPageColumns(3).setPageRows(3).setSelectedColorId(R.color.confio_green)
                .setGridItemClickListener(new GridItemClickListener() {
                    @Override
                    public void onClick(int currentPage, int positionInPage, String Name) {

                        GridItem selected_item = functionItemLists.get(positionInPage);


                        // Items are matched by their localized label, so each label in the grid
                        // must be distinct.
                        if (selected_item.getName().equals(getResources().getString(R.string.show_house_mode_home))) {

                            if (houseModeCount >= 2) {
                                Toast.makeText(getActivity()," houseMode has Selected  ",Toast.LENGTH_SHORT).show();
                            } else {

                                schedule_method_value  = 16;
                                // A house-mode pick replaces the mask with that one bit instead of
                                // adding it, and houseModeCount is left unchanged. For example,
                                // with mask 0x05 the count is 2 and the tap is refused; with mask
                                // 0x01 tapping away saves 0x04.
                                scene_single_data.houseMode=0x01;
                                scene_single_data.schedule_method = schedule_method_value;
                                viewModel.updateSceneInfo(scene_single_data);
                            }
                        } else
                        if (selected_item.getName().equals(getResources().getString(R.string.show_house_mode_away))) {

                            if (houseModeCount >= 2) {
                                Toast.makeText(getActivity()," houseMode has Selected  ",Toast.LENGTH_SHORT).show();
                            } else {

                                schedule_method_value  = 16;
                                scene_single_data.houseMode=0x04;
                                scene_single_data.schedule_method = schedule_method_value;
                                viewModel.updateSceneInfo(scene_single_data);
                            }
                        } else
                        if (selected_item.getName().equals(getResources().getString(R.string.show_house_mode_sleep))) {

                            if (houseModeCount >= 2) {
                                Toast.makeText(getActivity()," houseMode has Selected  ",Toast.LENGTH_SHORT).show();
                            } else {

                                schedule_method_value  = 16;
                                scene_single_data.houseMode=0x02;
                                scene_single_data.schedule_method = schedule_method_value;
                                viewModel.updateSceneInfo(scene_single_data);
                            }
                        } else
                        if (selected_item.getName().equals(getResources().getString(R.string.scene_when_always))) {

                            // Always needs no time input, so the mask and the count are cleared
                            // and the scene is saved immediately.
                            schedule_method_value  = 8;
                            scene_single_data.houseMode=0;
                            houseModeCount = 0;
                            scene_single_data.schedule_method = schedule_method_value;
                            viewModel.updateSceneInfo(scene_single_data);

                        } else
                        if (selected_item.getName().equals(getResources().getString(R.string.schedule_schedule_every_day))) {

                            schedule_method_value  = 1;
                            // The mask is cleared on the shared record here but is saved only
                            // after a successful result. onActivityResult also clears it.
                            scene_single_data.houseMode=0;
                            Intent activity_intent = new Intent();
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("CameraData",current_camera_data);
                            bundle.putInt("schedule_method_value",schedule_method_value);
                            activity_intent.putExtras(bundle);
                            activity_intent.setClass(mContext,ZwaveSceneEveryDay.class);
                            // Request code 11 is shared by all three schedule activities. The
                            // activity tells them apart by the schedule_method_value extra it
                            // sends back.
                            startActivityForResult(activity_intent, 11);


                        } else
                        if (selected_item.getName().equals(getResources().getString(R.string.schedule_schedule_every_week))) {

                            schedule_method_value  = 2;
                            scene_single_data.houseMode=0;
                            Intent activity_intent = new Intent();
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("CameraData",current_camera_data);
                            bundle.putInt("schedule_method_value",schedule_method_value);
                            activity_intent.putExtras(bundle);
                            activity_intent.setClass(mContext,ZwaveSceneEveryWeek.class);
                            startActivityForResult(activity_intent, 11);

                        } else
                        if (selected_item.getName().equals(getResources().getString(R.string.schedule_schedule_fixed_time))) {

                            schedule_method_value  = 4;
                            scene_single_data.houseMode=0;
                            Intent activity_intent = new Intent();
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("CameraData",current_camera_data);
                            bundle.putInt("schedule_method_value",schedule_method_value);
                            activity_intent.putExtras(bundle);
                            activity_intent.setClass(mContext,ZwaveSceneFixedTime.class);
                            startActivityForResult(activity_intent, 11);

                        }

                    }
                })
                .initWithData(functionItemLists);

        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled activity or any other request code leaves the scene as it was.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            String time_list;
            int time_weekday_flag_r;

            scene_single_data.houseMode = 0;

            // A missing or zero method extra is treated as fixed time (4).
            int func_code = intent.getIntExtra("schedule_method_value", 0);

            if(func_code!=0)
                schedule_method_value =func_code;
            else
                schedule_method_value=4;

            if(1==schedule_method_value)
            {
                time_list=intent.getStringExtra("every_day_time_show");
                time_weekday_flag_r=0;
            }
            else if(2==schedule_method_value)
            {
                time_list=intent.getStringExtra("every_week_time_show");
                // Week is the only method that returns a weekday flag, and its default is -1 when
                // the extra is absent.
                time_weekday_flag_r=intent.getIntExtra("weekday_flag_return_v",-1);
            }
            else if(4==schedule_method_value)
            {
                time_list=intent.getStringExtra("fixed_time_show");
                time_weekday_flag_r=0;
            }
            else if(8==schedule_method_value) {
                // Methods 8 and 16 carry no times. "0-0" is only a placeholder, since they skip
                // date_convert_epoch_time and set schedule_method directly.
                time_list = "0-0" ;
                time_weekday_flag_r=0;
                scene_single_data.schedule_method = schedule_method_value ;
            }
            else if(16==schedule_method_value) {
                time_list = "0-0" ;
                time_weekday_flag_r=0;
                scene_single_data.schedule_method = schedule_method_value ;
                // A house-mode result defaults to home (0x01) when no mask is returned.
                scene_single_data.houseMode  = intent.getIntExtra("houseMode", 0x01);

                Log.e(getClass().getName(),"If Then When onActivityResult , houseMode = "+scene_single_data.houseMode);
            }
            else
            {
                time_list = "0-0" ;
                time_weekday_flag_r=0;
            }

            // Update information
            if ( (8 != schedule_method_value) &&
                    (16 != schedule_method_value))
                date_convert_epoch_time(scene_single_data,time_list,schedule_method_value,time_weekday_flag_r);

            Log.e(getClass().getName(),"to here!!!");

            // Counts the mode bits among the low three, for example 0x05 gives 2, so the next
            // house-mode tap can be refused. Any other method resets the count to 0.
            houseModeCount = (16 == schedule_method_value) ? Integer.bitCount(scene_single_data.houseMode & 0x07) : 0;

            viewModel.updateSceneInfo(scene_single_data);

        }
    }

    /**
     * Converts the time text returned by a schedule activity into start_time and end_time in epoch
     * seconds, then writes the weekday flag and method onto the record. The caller saves it
     * afterwards. time_list must hold two parts joined by "-". Day and week send "HH:mm-HH:mm",
     * and the device's current local date is put in front of each part. Fixed time already sends
     * full "yyyy/MM/dd HH:mm" parts.
     */
    public void date_convert_epoch_time(ZwaveSceneAllInfoData schedule_single_data,String time_list,int schedule_method_value,int time_weekday_flag_r) {
        String str_start_time=null;
        String str_end_time=null;
        // Android's DateFormat formats today's date in the device's default zone. The combined
        // text is then parsed as UTC.
        CharSequence current_date_temp= DateFormat.format("yyyy/MM/dd", Calendar.getInstance().getTime());


        switch(schedule_method_value) {

            case 1:     // Every Day


                String[] every_day_split = time_list.split("-");


                for (int i = 0; i < every_day_split.length; i++) {

                    // Each loop pass assigns the same two values, so only elements 0 and 1 of the
                    // split are used.
                    str_start_time = current_date_temp + " " + every_day_split[0];
                    str_end_time = current_date_temp + " " + every_day_split[1];


                }
                break;

            case 2:     // Every Week

                String[] every_week_split = time_list.split("-");



                for (int i = 0; i < every_week_split.length; i++) {

                    str_start_time = current_date_temp + " " + every_week_split[0];
                    str_end_time = current_date_temp + " " + every_week_split[1];


                }

                break;

            case 4:     // Fixed Time

                String[] fixed_time_split = time_list.split("-");



                for (int i = 0; i < fixed_time_split.length; i++) {

                    str_start_time = fixed_time_split[0];
                    str_end_time = fixed_time_split[1];

                }
                break;

        }

        // The kk pattern parses the hour as 1–24. Parsing in UTC means a time entered as "08:30"
        // is stored as 08:30 UTC of that date, which the holder formats back in GMT as "08:30".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd kk:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date startTime = null;
        Date endTime = null;
        try {
            startTime = sdf.parse(str_start_time);
            endTime = sdf.parse(str_end_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Milliseconds are divided by 1000 to give the seconds that the holder multiplies back
        // when it displays them.
        long epoch_start = startTime.getTime() / 1000;
        long epoch_end = endTime.getTime() / 1000;
        long microseconds = TimeUnit.MILLISECONDS.toMicros(epoch_start);
        long microseconds_e = TimeUnit.MILLISECONDS.toMicros(epoch_end);
        String date1 = String.valueOf(epoch_start);
        String date2 = String.valueOf(epoch_end);
        int date1_int = Integer.valueOf(date1).intValue();
        int date2_int = Integer.valueOf(date2).intValue();
        Log.i(Snapshot._TAG, "start time : " + date1);
        Log.i(Snapshot._TAG, "ee time : " + date2);

        // Save time

        schedule_single_data.start_time = epoch_start;
        schedule_single_data.end_time = epoch_end;
        // Day and fixed time store 0 here, and week stores the returned flag, which may be -1.
        schedule_single_data.time_weekday_flag = time_weekday_flag_r ;
        schedule_single_data.schedule_method = schedule_method_value;


    }


}
