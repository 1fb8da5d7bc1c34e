package com.cydenex.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.models.CameraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shown when a house-mode widget is placed (or tapped while not set up): lists the gateways saved
 * in the app; the one picked is kept for the widget, which is then drawn. Backing out leaves the
 * result CANCELED, so the launcher drops a new widget.
 */
public class HouseModeWidgetConfigureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        int widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        showChoices(this, WidgetPreferences.KIND_HOUSE_MODE, R.string.widget_select_gateway, widgetId);
    }

    /**
     * Fills widget_configure_list with the saved devices of this kind; a pick stores it for the
     * widget, redraws the widget and returns OK.
     */
    public static void showChoices(Activity activity, String kind, int titleRes, int widgetId) {
        activity.setContentView(R.layout.widget_configure_list);
        ((TextView) activity.findViewById(R.id.widgetConfigTitle)).setText(titleRes);
        ListView list = activity.findViewById(R.id.widgetConfigList);
        list.setEmptyView(activity.findViewById(R.id.widgetConfigEmpty));

        List<CameraInfo> devices = WidgetPreferences.candidates(kind);
        List<String> names = new ArrayList<>();
        for (CameraInfo info : devices) names.add(info.getName() + " (" + info.getCamId() + ")");
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            WidgetPreferences.saveCamId(activity, kind, widgetId, devices.get(position).getCamId());
            AppWidgetManager manager = AppWidgetManager.getInstance(activity);
            if (WidgetPreferences.KIND_HOUSE_MODE.equals(kind)) {
                HouseModeWidget.updateWidget(activity, manager, widgetId);
            } else {
                com.cydenex.widget.liveVideo.LiveVideoWidget.updateWidget(activity, manager, widgetId);
            }
            activity.setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
            activity.finish();
        });
    }
}
