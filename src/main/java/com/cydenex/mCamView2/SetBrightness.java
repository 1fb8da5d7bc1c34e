package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.utility.VideoSettingsData;

/**
 * Picks the brightness level 1 to 10 of the camera image, starting from the VideoSettingsData
 * extra, and returns it as "Brightness" when the page is left (0 when nothing was picked, which
 * VideoSettingsVideo ignores). SetSharpness is the same page for the sharpness.
 */
public class SetBrightness extends Activity {
    private static final int LEVELS = 10;
    // The level picked on this page, 1 to 10; 0 until a row is tapped.
    int returnedLevel = 0;

    protected int titleId() {
        return R.string.brightness;
    }

    protected String resultKey() {
        return "Brightness";
    }

    // VideoSettingsVideo fills the labels of levels 1, 5 and 10 with their names.
    protected String[] labels() {
        return VideoSettingsVideo.brightness;
    }

    protected int currentLevel(VideoSettingsData vsd) {
        return vsd.brightness;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_level);
        ((TextView) findViewById(R.id.title_txt)).setText(titleId());

        String[] items = new String[LEVELS];
        for (int i = 1; i <= LEVELS; i++) {
            String label = i < labels().length ? labels()[i] : null;
            items[i - 1] = (label == null || label.isEmpty()) ? String.valueOf(i) : label;
        }
        ListView list = findViewById(R.id.level_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        Bundle bundle = getIntent().getExtras();
        VideoSettingsData vsd = bundle == null ? null : (VideoSettingsData) bundle.getSerializable("VideoSettingsData");
        if (vsd != null && currentLevel(vsd) >= 1 && currentLevel(vsd) <= LEVELS) {
            list.setItemChecked(currentLevel(vsd) - 1, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> returnedLevel = position + 1);

        Button back = findViewById(R.id.cancel_videoSettings);
        back.setOnClickListener(v -> returnLevel());
    }

    @Override
    public void onBackPressed() {
        returnLevel();
    }

    private void returnLevel() {
        Intent result = new Intent();
        result.putExtra(resultKey(), returnedLevel);
        setResult(RESULT_OK, result);
        finish();
    }
}
