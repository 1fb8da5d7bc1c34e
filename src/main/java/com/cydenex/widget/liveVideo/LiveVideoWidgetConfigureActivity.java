package com.cydenex.widget.liveVideo;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;

import com.cydenex.mCamView2.R;
import com.cydenex.widget.HouseModeWidgetConfigureActivity;
import com.cydenex.widget.WidgetPreferences;

/**
 * Shown when a live video widget is placed (or tapped while not set up): the camera picked from
 * the saved cameras is the one the widget shows and opens.
 */
public class LiveVideoWidgetConfigureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        int widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        HouseModeWidgetConfigureActivity.showChoices(this, WidgetPreferences.KIND_LIVE, R.string.widget_select_camera, widgetId);
    }
}
