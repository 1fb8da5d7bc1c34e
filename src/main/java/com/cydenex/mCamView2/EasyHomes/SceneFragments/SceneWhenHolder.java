/*
 * Shows one trigger row of a scene: an icon and a label for the schedule method, with start and
 * end times for timed methods, or one house mode for method 16. bind first adjusts the mode mask
 * by row position. It then formats the stored times through show_schedule_info and picks the
 * drawable and text in a switch on the method. Tapping the icon hands the whole scene info back to
 * the view model for editing.
 */
package com.cydenex.mCamView2.EasyHomes.SceneFragments;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.databinding.SceneListItemUiBinding;
import com.cydenex.viewmodel.ZwaveSceneThenSeleteViewModel;
import com.cydenex.viewmodel.models.scene.SceneInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class SceneWhenHolder extends RecyclerView.ViewHolder {



    /**
     * This is the view model shared with the adapter. bind reads its current scene and writes the
     * tapped row's scene into it.
     */
    ZwaveSceneThenSeleteViewModel viewModel ;
    /**
     * Taken from the inflated root, so getting string resources needs no extra Context argument.
     */
    Context context;

    private SceneListItemUiBinding binding;

    public SceneWhenHolder(ZwaveSceneThenSeleteViewModel viewModel,SceneListItemUiBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.viewModel = viewModel;
        context = binding.getRoot().getContext();

    }

    /**
     * schedule_houseMode is a bit mask: 0x01 is home, 0x02 is sleep, 0x04 is away. position is 0
     * or 1, as the adapter reports at most two rows. schedule_info supplies start and end times in
     * seconds and is the object sent back on a tap.
     */
    public void bind(int schedule_method,int schedule_houseMode,int position,SceneInfo schedule_info) {


        String display_name = "";
        String node_name;

        Log.e("alex", "schedule_method = " + schedule_method);
        Log.e("alex", "schedule_houseMode = " + schedule_houseMode);

        // For the second row, clear the lowest set mode bit so the first-match checks below land
        // on the next mode. For example, mask 0x05 shows home in row 0 and becomes 0x04 here, so
        // row 1 shows away. Mask 0x06 becomes 0x04 here, so row 1 shows away while row 0 shows
        // sleep.
        if (position == 1) {
            // process second item

            if ( (schedule_houseMode & 0x01) == 0x01) {

                schedule_houseMode = schedule_houseMode - 1;
            } else if ( (schedule_houseMode & 0x02) == 0x02) {

                schedule_houseMode = schedule_houseMode - 2;

            } else if ( (schedule_houseMode & 0x04) == 0x04) {

                schedule_houseMode = schedule_houseMode - 4;
            }

            Log.e("alex","=============================");
            Log.e("alex","schedule_houseMode -2 = "+ schedule_houseMode);
        }

        // Times are formatted only for positive methods. For 8, the helper returns "0" and the
        // check below leaves display_name empty. For 16 and other codes the helper leaves nulls,
        // which also leave it empty.
        if (schedule_method > 0) {


            String[] result = show_schedule_info(schedule_method,schedule_info.getStart_time(),schedule_info.getEnd_time());

            // display_name ends up as two lines, start and end, and is appended under the label
            // only in cases 1, 2 and 4.
            if ( (result[0] != null) && (result[0].equals("0") == false) ) {
                display_name = context.getResources().getString(R.string.admin_date_startime)
                        +" : "+result[0]+"    \n" +
                        context.getResources().getString(R.string.admin_date_endtime)
                        +" : "+result[1]+"    ";

            }
        }


        // The same layout is used in other lists with an add button. Here it is hidden but still
        // takes its space, and the icon is shrunk to 70%.
        binding.addBtn.setVisibility(View.INVISIBLE);
        binding.sceneThenButton.setScaleX(0.7f);
        binding.sceneThenButton.setScaleY(0.7f);

        // Method codes are single bits: 1 every day, 2 every week, 4 fixed time, 8 always, 16
        // house mode. A code not listed leaves the icon and label as the binding was inflated.
        switch(schedule_method) {

            case 16:

                // When the current scene is in house-mode scheduling, the first set bit wins, so a
                // two-bit mask still shows one mode per row. The tag records which bit was shown.
                if (viewModel.getCurrentSceneInfo().getSchedule_method() == 16) {

                    if ( (schedule_houseMode & 0x01) == 0x01) {
                        binding.sceneThenButton.setBackgroundResource(R.drawable.when_modehome_s);
                        binding.sceneThenButton.setTag(1);
                        node_name = context.getResources().getString(R.string.show_house_mode_history_home);
                        binding.sceneThenNodeName.setText(node_name);
                    } else
                    if ( (schedule_houseMode & 0x02) == 0x02) {
                        binding.sceneThenButton.setBackgroundResource(R.drawable.when_modesleep_s);
                        binding.sceneThenButton.setTag(2);
                        node_name = context.getResources().getString(R.string.show_house_mode_history_sleep);
                        binding.sceneThenNodeName.setText(node_name);
                    } else
                    if ( (schedule_houseMode & 0x04) == 0x04) {
                        binding.sceneThenButton.setBackgroundResource(R.drawable.when_modeaway_s);
                        binding.sceneThenButton.setTag(4);
                        node_name = context.getResources().getString(R.string.show_house_mode_history_away);
                        binding.sceneThenNodeName.setText(node_name);
                    }

                } else {

                    // This branch needs an exact single-bit mask. A mask with two bits matches no
                    // case, and the row keeps its previous icon and text.
                    switch(schedule_houseMode) {

                        case 0x01:
                            binding.sceneThenButton.setBackgroundResource(R.drawable.when_modehome_s);
                            node_name = context.getResources().getString(R.string.show_house_mode_history_home);
                            binding.sceneThenNodeName.setText(node_name);
                            break;
                        case 0x02:
                            binding.sceneThenButton.setBackgroundResource(R.drawable.when_modesleep_s);
                            node_name = context.getResources().getString(R.string.show_house_mode_history_sleep);
                            binding.sceneThenNodeName.setText(node_name);
                            break;
                        case 0x04:
                            binding.sceneThenButton.setBackgroundResource(R.drawable.when_modeaway_s);
                            node_name = context.getResources().getString(R.string.show_house_mode_history_away);
                            binding.sceneThenNodeName.setText(node_name);
                            break;
                        }

                    }   // end else



                break;

            case 8:

                binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_scene_when_always_seleted);
                node_name = context.getResources().getString(R.string.scene_when_always);
                binding.sceneThenNodeName.setText(node_name);

                break;

            case 4:

                binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_scene_when_fixed_seleted);
                node_name = context.getResources().getString(R.string.schedule_schedule_fixed_time)+"\n"+display_name;
                binding.sceneThenNodeName.setText(node_name);

                break;

            case 2:

                binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_scene_when_week_seleted);
                node_name = context.getResources().getString(R.string.schedule_schedule_every_week)+"\n"+display_name;
                binding.sceneThenNodeName.setText(node_name);

                break;

            case 1:

                binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_scene_when_day_seleted);
                node_name = context.getResources().getString(R.string.schedule_schedule_every_day)+"\n"+display_name;
                binding.sceneThenNodeName.setText(node_name);

                break;

            // Method 0 is shown the same way as "always" (8).
            case 0:
                binding.sceneThenButton.setBackgroundResource(R.drawable.zwave_scene_when_always_seleted);
                node_name = context.getResources().getString(R.string.scene_when_always);
                binding.sceneThenNodeName.setText(node_name);
                break;

        }   // end switch


        // The listener captures this bind call's schedule_info. On a tap it stores that object in
        // doEditSceneWhenItem and does not copy it first.
        binding.sceneThenButton.setOnClickListener(v -> {
            viewModel.doEditSceneWhenItem.setValue(schedule_info);

        });






    } // end bind


    /**
     * Turns start and end times, stored as seconds since the epoch, into display strings in GMT.
     * ret[0] holds the start and ret[1] the end. Day and week give "HH:mm", for example 30600
     * gives "08:30". Fixed time gives "yyyy/MM/dd HH:mm", and 8 gives "0" for both. Any other
     * method returns both elements null.
     */
    public String[] show_schedule_info(int schedule_method_value,long time_start,long time_end) {

        String time_start_string;
        String time_end_string;
        String[] ret = new String[2] ;

        switch (schedule_method_value) {

            case 1:     // Every Day

                DateFormat format_zhTW = new SimpleDateFormat("HH:mm");
                format_zhTW.setTimeZone(TimeZone.getTimeZone("GMT"));
                // Seconds are multiplied by 1000 because Date takes milliseconds. GMT matches the
                // UTC zone used when these values were written, so the hour and minute shown match
                // the ones entered.
                Date date_start_t = new Date(time_start * 1000);
                Date date_d_end_t = new Date(time_end * 1000);

                time_start_string = format_zhTW.format(date_start_t);
                time_end_string = format_zhTW.format(date_d_end_t);

                ret[0] = time_start_string;
                ret[1] = time_end_string;

                break;

            case 2:     // Every Week

                DateFormat format_zhTW1 = new SimpleDateFormat("HH:mm");
                format_zhTW1.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date date_start_w = new Date(time_start * 1000);
                Date date_w_end_w = new Date(time_end * 1000);

                time_start_string = format_zhTW1.format(date_start_w);
                time_end_string = format_zhTW1.format(date_w_end_w);

                ret[0] = time_start_string;
                ret[1] = time_end_string;


                break;

            case 4:     // Fixed Time

                DateFormat format_zhTW2 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                format_zhTW2.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date date_start_f = new Date(time_start * 1000);
                Date date_d_end_f = new Date(time_end * 1000);

                time_start_string = format_zhTW2.format(date_start_f);
                time_end_string = format_zhTW2.format(date_d_end_f);

                ret[0] = time_start_string;
                ret[1] = time_end_string;

                break;

            case 8:     // Always
                ret[0] = "0";    // start time
                ret[1] = "0";    // end time

                break ;

        }   // end switch

        return ret ;

    }

}
