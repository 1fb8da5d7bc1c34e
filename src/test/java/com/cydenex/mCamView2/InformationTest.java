package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydenex.start.AppRunner;
import com.cydenex.utility.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The app's information page, opened with the "i" of the gateway list: version, guides,
 * storage, rate, support, the "improve push" switch that first asks to lift battery optimisation,
 * and the special administrator password set, changed and asked for on its rows.
 */
@RunWith(AppRunner.class)
public class InformationTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    private Information openFromGatewayList() {
        ZwaveSortCameraListActivity list = pages.open(ZwaveSortCameraListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZwaveSortCameraListActivity.class));
        list.findViewById(R.id.information_btn).performClick();
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(Information.class.getName(), info.getComponent().getClassName());
        return pages.open(Information.class, info);
    }

    private static AlertDialog shownDialog() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void infoButtonOpensVersionStorageGuidesRatingAndSupport() {
        // 1000 blocks of 4096 bytes, 250 of them available
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        Information info = openFromGatewayList();
        assertEquals("1.0", ((TextView) info.findViewById(R.id.version_number)).getText().toString().trim());
        assertEquals("1,000 KB", ((TextView) info.findViewById(R.id.available)).getText().toString());
        assertEquals("3.9 MB", ((TextView) info.findViewById(R.id.total)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.guide_of_IFTTT_setup).getVisibility());

        info.findViewById(R.id.guide_of_alexa_setup_txt).performClick();
        HelpforAlexa alexa = pages.open(HelpforAlexa.class, shadowOf(info).getNextStartedActivity());
        assertEquals(6, ((ExpandableListView) alexa.findViewById(R.id.list)).getExpandableListAdapter().getGroupCount());
        info.findViewById(R.id.guide_of_googlehome_setup_txt).performClick();
        HelpforGoogleHome google = pages.open(HelpforGoogleHome.class, shadowOf(info).getNextStartedActivity());
        assertEquals(4, ((ExpandableListView) google.findViewById(R.id.list)).getExpandableListAdapter().getGroupCount());
        assertEquals("Google Home", ((TextView) google.findViewById(R.id.guide_title)).getText().toString());
        HelpforIFTTT ifttt = pages.open(HelpforIFTTT.class, new Intent(info, HelpforIFTTT.class));
        assertEquals("IFTTT", ((TextView) ifttt.findViewById(R.id.guide_title)).getText().toString());
        google.findViewById(R.id.alexa_back).performClick();
        assertTrue(google.isFinishing());

        info.findViewById(R.id.rate_app_layout).performClick();
        Intent rate = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + info.getPackageName(), rate.getDataString());

        info.findViewById(R.id.call_support_layout).performClick();
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0120000000", dial.getDataString());
        info.findViewById(R.id.inquiry_layout).performClick();
        assertTrue(shadowOf(info).getNextStartedActivity().getDataString().startsWith("https://form.vendor.example/inquiry"));
        info.findViewById(R.id.shop_layout).performClick();
        assertEquals("http://shop.vendor.example/shop/", shadowOf(info).getNextStartedActivity().getDataString());
        info.findViewById(R.id.simpnic_layout).performClick();
        assertEquals("http://www.retailer.example", shadowOf(info).getNextStartedActivity().getDataString());
    }

    @Test
    public void improvePushNeedsBatteryExemptionThenArmsTheKeepAliveAlarm() {
        Information info = openFromGatewayList();
        View toggle = info.findViewById(R.id.pushToggleBtn);

        toggle.performClick();
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(info.getString(R.string.disable_battery_optimizations), shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(info).getNextStartedActivity().getAction());
        assertFalse(AppUtils.isImprovePush(info));

        PowerManager power = (PowerManager) info.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIgnoringBatteryOptimizations(info.getPackageName(), true);
        toggle.performClick();
        assertTrue(AppUtils.isImprovePush(info));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) info.getSystemService(Context.ALARM_SERVICE));
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a -> a.getIntervalMs() == 15 * 60 * 1000L
                && shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(AlarmInitReceiver.class.getName())));

        toggle.performClick();
        assertFalse(AppUtils.isImprovePush(info));
    }

    @Test
    public void specialAdministratorIsSetOnItsToggleAndChangedOnItsRow() {
        Information info = openFromGatewayList();
        assertEquals(View.GONE, info.findViewById(R.id.change_special_admin_layout).getVisibility());

        // a fresh install: the first password keyed in becomes the special administrator's
        info.findViewById(R.id.specialAdminToggleBtn).performClick();
        AlertDialog keyIn = shownDialog();
        ((EditText) keyIn.findViewById(R.id.old_password_edit)).setText("2468");
        keyIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(keyIn.isShowing());
        assertEquals(1, AppUtils.getOldSpeicalAdminOption(info));
        assertEquals(View.VISIBLE, info.findViewById(R.id.change_special_admin_layout).getVisibility());

        // opened again, the page shows the option on; changing the password needs the current one
        info = openFromGatewayList();
        assertEquals(R.drawable.new_home_btn_on,
                shadowOf(info.findViewById(R.id.specialAdminToggleBtn).getBackground()).getCreatedFromResId());
        info.findViewById(R.id.change_special_admin_layout).performClick();
        AlertDialog change = shownDialog();
        ((EditText) change.findViewById(R.id.old_password_edit)).setText("2468");
        ((EditText) change.findViewById(R.id.new_password_edit)).setText("1357");
        change.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(info.getString(R.string.password_has_been_changed),
                ((TextView) change.findViewById(R.id.dialog_msg_txt)).getText().toString());
        change.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // turning the option off asks for the password: a wrong one keeps the dialog open
        info.findViewById(R.id.specialAdminToggleBtn).performClick();
        AlertDialog gate = shownDialog();
        EditText typed = gate.findViewById(R.id.old_password_edit);
        typed.setText("2468");
        assertEquals(info.getString(R.string.passwords_do_not_match),
                ((TextView) gate.findViewById(R.id.dialog_msg_txt)).getText().toString());
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(gate.isShowing());
        typed.setText("1357");
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, AppUtils.getOldSpeicalAdminOption(info));
        assertEquals(View.GONE, info.findViewById(R.id.change_special_admin_layout).getVisibility());
    }
}
