package com.cydenex.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.HouseMode.AwayMode;
import com.cydenex.utility.HouseMode.HomeMode;
import com.cydenex.utility.HouseMode.SleepMode;
import com.cydenex.viewmodel.models.CameraInfo;

/**
 * Home-screen widget of one gateway's house mode: its name and the Home / Away / Sleep buttons,
 * the active one lit. A button opens StartActionActivity, which sends the change to the gateway.
 * The app broadcasts ACTION_UPDATE_ALL (AppUtils.updateHouseModeWidgets) whenever a mode changes.
 */
public class HouseModeWidget extends AppWidgetProvider {
    public static final String ACTION_UPDATE_ALL = "com.cydenex.widget.UPDATE_ALL";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_UPDATE_ALL.equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, HouseModeWidget.class)));
            return;
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            updateWidget(context, appWidgetManager, id);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            WidgetPreferences.delete(context, WidgetPreferences.KIND_HOUSE_MODE, id);
        }
    }

    static void updateWidget(Context context, AppWidgetManager manager, int widgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_house_mode);
        CameraInfo gateway = WidgetPreferences.findCamera(
                WidgetPreferences.loadCamId(context, WidgetPreferences.KIND_HOUSE_MODE, widgetId));
        if (gateway == null) {
            // not set up, or the gateway was removed from the app: tapping sets it up again
            views.setTextViewText(R.id.widgetTitle, context.getString(R.string.widget_tap_to_setup));
            Intent setup = new Intent(context, HouseModeWidgetConfigureActivity.class)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            views.setOnClickPendingIntent(R.id.widgetTitle, PendingIntent.getActivity(context, widgetId, setup,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            manager.updateAppWidget(widgetId, views);
            return;
        }
        views.setTextViewText(R.id.widgetTitle, gateway.getName());
        int mode = gateway.getHouseModeType();
        // 0 is a gateway that has not reported a mode yet, shown as home (as HouseModeFactory)
        boolean home = mode == 0 || mode == 1;
        views.setImageViewResource(R.id.widgetHomeBtn, new HomeMode(1).getIconResIDWithState(home));
        views.setImageViewResource(R.id.widgetAwayBtn, new AwayMode(4).getIconResIDWithState(mode == 4));
        views.setImageViewResource(R.id.widgetSleepBtn, new SleepMode(2).getIconResIDWithState(mode == 2));
        views.setOnClickPendingIntent(R.id.widgetHomeBtn, modeIntent(context, widgetId, gateway.getCamId(), 1));
        views.setOnClickPendingIntent(R.id.widgetAwayBtn, modeIntent(context, widgetId, gateway.getCamId(), 4));
        views.setOnClickPendingIntent(R.id.widgetSleepBtn, modeIntent(context, widgetId, gateway.getCamId(), 2));
        manager.updateAppWidget(widgetId, views);
    }

    private static PendingIntent modeIntent(Context context, int widgetId, String camId, int mode) {
        Intent intent = new Intent(context, StartActionActivity.class)
                .setAction(StartActionActivity.ACTION_HOUSE_MODE)
                .putExtra(StartActionActivity.EXTRA_CAMERA_ID, camId)
                .putExtra(StartActionActivity.EXTRA_HOUSE_MODE, mode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // one request code per widget and mode, so the three buttons keep their own extras
        return PendingIntent.getActivity(context, widgetId * 8 + mode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
