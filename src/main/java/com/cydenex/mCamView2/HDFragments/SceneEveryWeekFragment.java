package com.cydenex.mCamView2.HDFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cydenex.mCamView2.R;

import java.text.DateFormatSymbols;

/**
 * The time of day a scene runs on chosen weekdays, as a page of the scene editor. Arguments:
 * "schedule_info" ("HH:mm-HH:mm") and "weekday_flag_state_value". Returns "schedule_method_value"
 * 2, "every_week_time_show" and the days as "weekday_flag_return_v": bit 0x01 is Sunday, 0x02
 * Monday ... 0x40 Saturday.
 */
public class SceneEveryWeekFragment extends SceneEveryDayFragment {
    private final CheckBox[] days = new CheckBox[7];

    public static SceneEveryWeekFragment newInstance(Bundle bundle) {
        SceneEveryWeekFragment fragment = new SceneEveryWeekFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initExtraViews(View view, Bundle args) {
        LinearLayout row = view.findViewById(R.id.weekday_layout);
        row.setVisibility(View.VISIBLE);
        int flags = args.getInt("weekday_flag_state_value", 0);
        // getShortWeekdays() is indexed from 1 = Sunday, the order of the flag bits.
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            days[i] = new CheckBox(getActivity());
            days[i].setText(names[i + 1]);
            days[i].setChecked((flags & (1 << i)) != 0);
            row.addView(days[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    protected int titleId() {
        return R.string.schedule_schedule_every_week;
    }

    @Override
    protected Intent resultFor(int startHour, int startMin, int endHour, int endMin) {
        int flags = 0;
        for (int i = 0; i < 7; i++) {
            if (days[i].isChecked()) flags |= 1 << i;
        }
        if (flags == 0) {
            Toast.makeText(getActivity(), R.string.please_select_a_day, Toast.LENGTH_SHORT).show();
            return null;
        }
        Intent result = super.resultFor(startHour, startMin, endHour, endMin);
        if (result != null) result.putExtra("weekday_flag_return_v", flags);
        return result;
    }

    @Override
    protected int methodValue() {
        return 2;
    }

    @Override
    protected String timeKey() {
        return "every_week_time_show";
    }
}
