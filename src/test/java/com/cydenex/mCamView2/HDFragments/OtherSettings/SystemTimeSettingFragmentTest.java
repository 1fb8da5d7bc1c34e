package com.cydenex.mCamView2.HDFragments.OtherSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import kankan.wheel.widget.WheelView;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.mCamView2.StartTime2Activity;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Job 44: the gateway's date and time page shows the gateway's time zone and clock, and keeps its daylight saving. */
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
        // daylight saving from the last Sunday of March, picked on the rule page
        city.findViewById(R.id.start_time).performClick();
        GatewayHome.idleUntil(() -> shadowOf(host).peekNextStartedActivityForResult() != null, 10);
        IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        StartTime2Activity rule = Robolectric.buildActivity(StartTime2Activity.class, request.intent).setup().get();
        ((NumberPicker) rule.findViewById(R.id.dst_month_picker)).setValue(3);
        ((NumberPicker) rule.findViewById(R.id.dst_week_picker)).setValue(5);
        rule.findViewById(R.id.ok_btn).performClick();
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(rule).getResultIntent());
        city.findViewById(R.id.admin_cities_update).performClick();
        SettingsHub.dialogWith(hub.getString(R.string.admin_date_changingTimezoneWillHaveTheDeviceRestartForApplyingTheChange))
                .findViewById(android.R.id.button1).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(host, SystemTimeSettingFragment.class), 20);

        // the zone is kept, now with daylight saving
        View again = zonePage(hub);
        assertEquals(21, ((WheelView) again.findViewById(R.id.country)).getCurrentItem());
        assertTrue(SettingsHub.checked(again, R.id.daylight_cb));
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
