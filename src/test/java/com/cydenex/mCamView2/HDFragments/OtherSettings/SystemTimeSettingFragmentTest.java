package com.cydenex.mCamView2.HDFragments.OtherSettings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import kankan.wheel.widget.WheelView;

import com.cydenex.mCamView2.EndTime2Activity;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.mCamView2.StartTime2Activity;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The gateway's date and time page shows the gateway's time zone and clock, and keeps its daylight
 * saving and its rule, also when the zone page is saved without its rule pages.
 */
@RunWith(AppRunner.class)
public class SystemTimeSettingFragmentTest {

    @Test
    public void timePageShowsTheGatewaysZoneAndClock() {
        OtherSettingsFragment hub = SettingsHub.gatewayHub();
        View page = SettingsHub.open(hub, hub.getString(R.string.other_admin) + "/" + hub.getString(R.string.admin_date_time),
                SystemTimeSettingFragment.class).getView();
        TextView zone = page.findViewById(R.id.other_admin_time_info);
        GatewayHome.idleUntil(() -> page.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE, 15);
        // stubs/gssc-devices.json: zone 22; the device clock reads as yyyy/MM/dd HH:mm:ss
        assertEquals("(GMT+01:00) France, Germany, Italy", zone.getText().toString());
        assertEquals(19, ((TextView) page.findViewById(R.id.admin_current_time_info)).getText().length());
    }

    @Test
    public void zonePageOpensOnTheGatewaysZoneWithItsDaylightSaving() {
        View city = zonePage(SettingsHub.gatewayHub());
        // zone 22 is the wheel's item 21, a zone with daylight saving: its switch is offered
        assertEquals(21, ((WheelView) city.findViewById(R.id.country)).getCurrentItem());
        assertEquals(View.VISIBLE, city.findViewById(R.id.daylight_cb).getVisibility());
    }

    @Test
    public void daylightSavingSavedIsShownWhenThePagesReopen() {
        OtherSettingsFragment hub = SettingsHub.gatewayHub();
        FragmentActivity host = hub.getActivity();
        View city = zonePage(hub);
        city.findViewById(R.id.daylight_cb).performClick();
        // daylight saving from the last Sunday of March to the first Sunday of November, picked on the rule pages
        Activity start = rulePage(host, city, R.id.start_time, StartTime2Activity.class);
        ((NumberPicker) start.findViewById(R.id.dst_month_picker)).setValue(3);
        ((NumberPicker) start.findViewById(R.id.dst_week_picker)).setValue(5);
        close(host, start, R.id.ok_btn);
        Activity end = rulePage(host, city, R.id.end_time, EndTime2Activity.class);
        ((NumberPicker) end.findViewById(R.id.dst_month_picker)).setValue(11);
        ((NumberPicker) end.findViewById(R.id.dst_week_picker)).setValue(1);
        close(host, end, R.id.ok_btn);
        city.findViewById(R.id.admin_cities_update).performClick();
        SettingsHub.dialogWith(hub.getString(R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange))
                .findViewById(android.R.id.button1).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(host, SystemTimeSettingFragment.class), 20);

        // the zone is kept, now with daylight saving, and the rule pages open on the rule the gateway holds
        View again = zonePage(hub);
        assertEquals(21, ((WheelView) again.findViewById(R.id.country)).getCurrentItem());
        assertTrue(SettingsHub.checked(again, R.id.daylight_cb));
        assertArrayEquals(new int[]{3, 5, 0}, shownRule(host, again, R.id.start_time, StartTime2Activity.class));
        assertArrayEquals(new int[]{11, 1, 0}, shownRule(host, again, R.id.end_time, EndTime2Activity.class));
    }

    @Test
    public void zonePageSavedWithoutItsRulePagesKeepsTheDaylightRule() {
        OtherSettingsFragment hub = SettingsHub.gatewayHub();
        FragmentActivity host = hub.getActivity();
        View city = zonePage(hub);
        if (!SettingsHub.checked(city, R.id.daylight_cb)) city.findViewById(R.id.daylight_cb).performClick();
        // daylight saving from April to September
        Activity start = rulePage(host, city, R.id.start_time, StartTime2Activity.class);
        ((NumberPicker) start.findViewById(R.id.dst_month_picker)).setValue(4);
        close(host, start, R.id.ok_btn);
        Activity end = rulePage(host, city, R.id.end_time, EndTime2Activity.class);
        ((NumberPicker) end.findViewById(R.id.dst_month_picker)).setValue(9);
        close(host, end, R.id.ok_btn);
        save(hub, city);

        // saved again with neither rule page opened, the gateway keeps its rule
        save(hub, zonePage(hub));
        View again = zonePage(hub);
        assertEquals(4, shownRule(host, again, R.id.start_time, StartTime2Activity.class)[0]);
        assertEquals(9, shownRule(host, again, R.id.end_time, EndTime2Activity.class)[0]);
        // daylight saving off again, as the gateway came
        again.findViewById(R.id.daylight_cb).performClick();
        save(hub, again);
    }

    /** Saves the zone page and waits until the date and time page has closed. */
    private static void save(OtherSettingsFragment hub, View city) {
        city.findViewById(R.id.admin_cities_update).performClick();
        SettingsHub.dialogWith(hub.getString(R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange))
                .findViewById(android.R.id.button1).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(hub.getActivity(), SystemTimeSettingFragment.class), 20);
    }

    /** Taps a rule field of the zone page and opens the rule page it asks for. */
    private static Activity rulePage(FragmentActivity host, View city, int field, Class<? extends Activity> page) {
        city.findViewById(field).performClick();
        GatewayHome.idleUntil(() -> shadowOf(host).peekNextStartedActivityForResult() != null, 10);
        return Robolectric.buildActivity(page, shadowOf(host).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** Taps a button of the rule page and hands the page's result back to the zone page. */
    private static void close(FragmentActivity host, Activity rule, int button) {
        rule.findViewById(button).performClick();
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent,
                shadowOf(rule).getResultCode(), shadowOf(rule).getResultIntent());
    }

    /** The month, week and weekday a rule page opens on; the page is cancelled. */
    private static int[] shownRule(FragmentActivity host, View city, int field, Class<? extends Activity> page) {
        Activity rule = rulePage(host, city, field, page);
        int[] shown = {((NumberPicker) rule.findViewById(R.id.dst_month_picker)).getValue(),
                ((NumberPicker) rule.findViewById(R.id.dst_week_picker)).getValue(),
                ((NumberPicker) rule.findViewById(R.id.dst_weekday_picker)).getValue()};
        close(host, rule, R.id.cancel_btn);
        return shown;
    }

    /** Date and time opened from the hub, once it shows the gateway's settings, then its time zone page. */
    private static View zonePage(OtherSettingsFragment hub) {
        View page = SettingsHub.open(hub, hub.getString(R.string.other_admin) + "/" + hub.getString(R.string.admin_date_time),
                SystemTimeSettingFragment.class).getView();
        GatewayHome.idleUntil(() -> page.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE, 15);
        page.findViewById(R.id.admin_timezone_value).performClick();
        return SettingsHub.shown(hub.getActivity(), CitySettingFragment.class).getView();
    }
}
