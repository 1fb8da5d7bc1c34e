package com.cydenex.mCamView2.UserManagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ZwaveSceneEveryDay;
import com.cydenex.mCamView2.ZwaveSceneEveryWeek;
import com.cydenex.mCamView2.ZwaveSceneFixedTime;

/**
 * When a user account may be used: always (schedule method 8), every day (1), every week (2) or a
 * fixed period (4). The times are picked on the scene time pages, which get this page's extras
 * ("schedule_info" "start-end", "weekday_flag_state_value") and return "every_day_time_show",
 * "every_week_time_show" + "weekday_flag_return_v" or "fixed_time_show"; the result carries them
 * with "schedule_method_value". The current method ("selectFunction") is shown checked.
 */
public class DateRangeSelectActivity extends Activity {
    private static final int PICK_TIME = 1;
    private static final int[] labels = {R.string.scene_when_always, R.string.schedule_schedule_every_day,
            R.string.schedule_schedule_every_week, R.string.schedule_schedule_fixed_time};
    private static final int[] methods = {8, 1, 2, 4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] items = new String[labels.length];
        for (int i = 0; i < labels.length; i++) items[i] = getString(labels[i]);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
        int current = getIntent().getIntExtra("selectFunction", 8);
        for (int i = 0; i < methods.length; i++) {
            if (methods[i] == current) list.setItemChecked(i, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> choose(methods[position]));
        setContentView(list);
    }

    private void choose(int method) {
        if (method == 8) {
            setResult(RESULT_OK, new Intent().putExtra("schedule_method_value", method));
            finish();
            return;
        }
        Intent intent = new Intent(this, method == 1 ? ZwaveSceneEveryDay.class
                : method == 2 ? ZwaveSceneEveryWeek.class : ZwaveSceneFixedTime.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) intent.putExtras(extras);
        // the old times only fit the page of the same method
        if (method != getIntent().getIntExtra("selectFunction", 8)) intent.removeExtra("schedule_info");
        intent.putExtra("schedule_method_value", method);
        startActivityForResult(intent, PICK_TIME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a cancelled time page leaves the choice open
        if (requestCode == PICK_TIME && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
