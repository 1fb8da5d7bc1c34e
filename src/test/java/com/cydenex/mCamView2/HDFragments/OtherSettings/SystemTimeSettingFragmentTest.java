package com.cydenex.mCamView2.HDFragments.OtherSettings;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 44: the gateway's date and time page shows the gateway's time zone and clock. */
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
        OtherSettingsFragment hub = SettingsHub.gatewayHub();
        View page = SettingsHub.open(hub, hub.getString(R.string.other_admin) + "/" + hub.getString(R.string.admin_date_time),
                SystemTimeSettingFragment.class).getView();
        GatewayHome.idleUntil(() -> page.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE, 15);
        page.findViewById(R.id.admin_timezone_value).performClick();
        View city = SettingsHub.shown(hub.getActivity(), CitySettingFragment.class).getView();
        // zone 22 is the wheel's item 21, a zone with daylight saving: its switch is offered
        assertEquals(21, ((WheelView) city.findViewById(R.id.country)).getCurrentItem());
        assertEquals(View.VISIBLE, city.findViewById(R.id.daylight_cb).getVisibility());
    }
}
