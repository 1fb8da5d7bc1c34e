package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.TimeRangePickerActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * The time of day a scene runs every day, as a page of the scene editor. Arguments:
 * "schedule_info" (the current "HH:mm-HH:mm", if any). OK returns "schedule_method_value" 1 and
 * "every_day_time_show" as "HH:mm-HH:mm" to the page that started it; cancel returns nothing.
 */
public class SceneEveryDayFragment extends SVFragment {
    protected TimePicker startPicker;
    protected TimePicker endPicker;

    public static SceneEveryDayFragment newInstance(Bundle bundle) {
        SceneEveryDayFragment fragment = new SceneEveryDayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_range_picker, container, false);
        setSVFragmentView(view);
        view.setClickable(true);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) view.findViewById(R.id.title_txt)).setText(titleId());
        startPicker = view.findViewById(R.id.start_time_picker);
        endPicker = view.findViewById(R.id.end_time_picker);
        startPicker.setIs24HourView(true);
        endPicker.setIs24HourView(true);
        int[] range = TimeRangePickerActivity.parseRange((String) args.getSerializable("schedule_info"));
        if (range == null) {
            // A new schedule starts at the current hour and lasts one hour.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            range = new int[]{hour, 0, (hour + 1) % 24, 0};
        }
        startPicker.setHour(range[0]);
        startPicker.setMinute(range[1]);
        endPicker.setHour(range[2]);
        endPicker.setMinute(range[3]);
        initExtraViews(view, args);

        view.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            Intent result = resultFor(startPicker.getHour(), startPicker.getMinute(),
                    endPicker.getHour(), endPicker.getMinute());
            if (result != null) {
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
        view.findViewById(R.id.cancel_btn).setOnClickListener(v -> finish());
        return view;
    }

    protected int titleId() {
        return R.string.schedule_schedule_every_day;
    }

    protected void initExtraViews(View view, Bundle args) {
    }

    /** The result for the picked range, or null when it cannot be accepted (the page stays). */
    protected Intent resultFor(int startHour, int startMin, int endHour, int endMin) {
        if (startHour == endHour && startMin == endMin) {
            Toast.makeText(getActivity(), R.string.schedule_time_error, Toast.LENGTH_SHORT).show();
            return null;
        }
        Intent result = new Intent();
        result.putExtra("schedule_method_value", methodValue());
        result.putExtra(timeKey(), String.format(Locale.US, "%02d:%02d-%02d:%02d", startHour, startMin, endHour, endMin));
        return result;
    }

    protected int methodValue() {
        return 1;
    }

    protected String timeKey() {
        return "every_day_time_show";
    }
}
