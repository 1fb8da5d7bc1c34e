package com.cydenex.widget.liveVideo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.cydenex.mCamView2.R;
import com.cydenex.viewmodel.models.CameraInfo;
import com.cydenex.widget.StartActionActivity;
import com.cydenex.widget.WidgetPreferences;

import java.io.File;

/**
 * Home-screen widget of one camera: its name and its last snapshot (camIcon.jpg in the camera's
 * folder, which the live pages save). A tap opens the camera's live video through
 * StartActionActivity. The app broadcasts ACTION_UPDATE_ALL (AppUtils.updateLiveWidgets) when a
 * snapshot changes.
 */
public class LiveVideoWidget extends AppWidgetProvider {
    public static final String ACTION_UPDATE_ALL = "com.cydenex.livewidget.UPDATE_ALL";
    // RemoteViews carry the bitmap in a binder transaction, so the snapshot is scaled down
    private static final int MAX_ICON_SIDE = 480;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_UPDATE_ALL.equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, LiveVideoWidget.class)));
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
            WidgetPreferences.delete(context, WidgetPreferences.KIND_LIVE, id);
        }
    }

    public static void updateWidget(Context context, AppWidgetManager manager, int widgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_live_video);
        CameraInfo camera = WidgetPreferences.findCamera(
                WidgetPreferences.loadCamId(context, WidgetPreferences.KIND_LIVE, widgetId));
        Intent intent;
        if (camera == null) {
            views.setTextViewText(R.id.widgetTitle, context.getString(R.string.widget_tap_to_setup));
            views.setImageViewResource(R.id.widgetSnapshot, R.drawable.new_home_info2n);
            intent = new Intent(context, LiveVideoWidgetConfigureActivity.class)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        } else {
            views.setTextViewText(R.id.widgetTitle, camera.getName());
            Bitmap snapshot = loadSnapshot(camera.getPath() + "/camIcon.jpg");
            if (snapshot != null) views.setImageViewBitmap(R.id.widgetSnapshot, snapshot);
            else views.setImageViewResource(R.id.widgetSnapshot, R.drawable.new_home_info2n);
            intent = new Intent(context, StartActionActivity.class)
                    .setAction(StartActionActivity.ACTION_LIVE)
                    .putExtra(StartActionActivity.EXTRA_CAMERA_ID, camera.getCamId())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        views.setOnClickPendingIntent(R.id.widgetRoot, PendingIntent.getActivity(context, widgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.updateAppWidget(widgetId, views);
    }

    private static Bitmap loadSnapshot(String path) {
        if (!new File(path).exists()) return null;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_ICON_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
