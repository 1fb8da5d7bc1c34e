/*
 * Wraps single platform constructors and calls behind static methods: notification channels, ICU
 * date formats, Wi-Fi network specifier builders, device-control builders and templates,
 * picture-in-picture entry and the lock-screen window flags. Each method passes its arguments
 * straight through and returns the platform result as is, so there is no shared state and no call
 * order to keep. Builders come back unconfigured, and callers set their fields and call build()
 * themselves.
 */
package com.cydenex.utility;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.net.wifi.WifiNetworkSpecifier;
import android.service.controls.Control;
import android.service.controls.templates.ControlButton;
import android.service.controls.templates.RangeTemplate;
import android.service.controls.templates.StatelessTemplate;
import android.service.controls.templates.ToggleTemplate;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.IncomingCallPage;
import com.cydenex.newFeatures.DeviceControllerService;

import java.util.Locale;

public final class ApiHelper {

    public static NotificationChannel createNotificationChannel(
            String channelID, CharSequence name, int importance) {
        return new NotificationChannel(channelID, name, importance);
    }

    /**
     * Returns the Context the service was attached to (its base), which is not necessarily the
     * application context.
     */
    public static Context getContextFromService(DeviceControllerService service) {
        return service.getBaseContext();
    }

    public static SimpleDateFormat createSimpleDateFormat(String format, Locale locale) {
        return new SimpleDateFormat(format, locale);
    }

    public static WifiNetworkSpecifier.Builder createWifiNetworkSpecifierBuilder() {
        return new WifiNetworkSpecifier.Builder();
    }

    public static Control.StatefulBuilder createStatefulControlBuilder(String controlId, PendingIntent pendingIntent) {
        return new Control.StatefulBuilder(controlId, pendingIntent);
    }

    public static Control.StatelessBuilder createStatelessControlBuilder(String controlId, PendingIntent pendingIntent) {
        return new Control.StatelessBuilder(controlId, pendingIntent);
    }

    public static ControlButton createControlButton(boolean checked, CharSequence contentDescription) {
        return new ControlButton(checked, contentDescription);
    }

    /**
     * The platform throws IllegalArgumentException when the bounds, current value and step do not
     * form a valid range, for example minValue above maxValue or currentValue outside them;
     * formatString is the format pattern applied to the value shown.
     */
    public static RangeTemplate createRangeTemplate(String controlTemplateId, float minValue, float maxValue, float currentValue, float stepValue, CharSequence formatString) {
        return new RangeTemplate(controlTemplateId, minValue, maxValue, currentValue, stepValue, formatString);
    }

    public static StatelessTemplate createStatelessTemplate(String templateId) {
        return new StatelessTemplate(templateId);
    }

    public static ToggleTemplate createToggleTemplate(String templateId, ControlButton controlButton) {
        return new ToggleTemplate(templateId, controlButton);
    }

    public static void noOp1() {
    }

    /**
     * Uses the no-argument form, so the window enters picture-in-picture with default parameters;
     * the activity must declare picture-in-picture support for this to take effect.
     */
    public static void enterPictureInPicture(FragmentActivity activity) {
        activity.enterPictureInPictureMode();
    }

    public static void setShowWhenLocked(IncomingCallPage activity, boolean show) {
        activity.setShowWhenLocked(show);
    }

    public static void noOp2() {
    }

    /**
     * When true, the screen is turned on as this activity resumes.
     */
    public static void setTurnScreenOn(IncomingCallPage activity, boolean on) {
        activity.setTurnScreenOn(on);
    }

    public static void noOp3() {
    }

    public static void noOp4() {
    }

    public static void noOp5() {
    }

    public static void noOp6() {
    }

    public static void noOp7() {
    }
}
