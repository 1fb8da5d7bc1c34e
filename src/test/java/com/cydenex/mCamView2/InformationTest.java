package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydenex.start.AppRunner;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.SpeicalAdminPwDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 4: the app's information page, opened with the "i" of the gateway list: version, guides,
 * rate, and the "improve push" switch that first asks to lift battery optimisation. The special
 * administrator password gate is driven on that page as Information's own (unwired) handlers do.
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
    public void infoButtonOpensVersionGuidesAndRating() {
        Information info = openFromGatewayList();
        assertEquals("1.0", ((TextView) info.findViewById(R.id.version_number)).getText().toString().trim());
        assertEquals(View.GONE, info.findViewById(R.id.guide_of_IFTTT_setup).getVisibility());

        info.findViewById(R.id.guide_of_alexa_setup_txt).performClick();
        HelpforAlexa alexa = pages.open(HelpforAlexa.class, shadowOf(info).getNextStartedActivity());
        assertEquals(6, ((ExpandableListView) alexa.findViewById(R.id.list)).getExpandableListAdapter().getGroupCount());
        info.findViewById(R.id.guide_of_googlehome_setup_txt).performClick();
        HelpforGoogleHome google = pages.open(HelpforGoogleHome.class, shadowOf(info).getNextStartedActivity());
        assertEquals(4, ((ExpandableListView) google.findViewById(R.id.list)).getExpandableListAdapter().getGroupCount());
        google.findViewById(R.id.alexa_back).performClick();
        assertTrue(google.isFinishing());

        info.findViewById(R.id.rate_app_layout).performClick();
        Intent rate = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + info.getPackageName(), rate.getDataString());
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
    public void specialAdminPasswordGate() {
        Information info = openFromGatewayList();
        List<Boolean> results = new ArrayList<>();

        // the option is not "special administrator": the gate lets the action through at once
        int dialogs = ShadowDialog.getShownDialogs().size();
        new SpeicalAdminPwDialog(info).createKeyInDialog(results::add);
        assertEquals(List.of(true), results);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        info.getSharedPreferences("SpecialAdminPw", Context.MODE_PRIVATE).edit().putString("password", "2468").commit();
        results.clear();
        new SpeicalAdminPwDialog(info).setDontCheckOption(true).createKeyInDialog(results::add);
        AlertDialog gate = shownDialog();
        EditText typed = gate.findViewById(R.id.old_password_edit);
        typed.setText("1111");
        assertEquals(info.getString(R.string.passwords_do_not_match),
                ((TextView) gate.findViewById(R.id.dialog_msg_txt)).getText().toString());
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(results.isEmpty());
        assertTrue(gate.isShowing());
        typed.setText("2468");
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(List.of(true), results);
        assertFalse(gate.isShowing());

        // changing it needs the current password
        new SpeicalAdminPwDialog(info).createChangeDialog();
        AlertDialog change = shownDialog();
        ((EditText) change.findViewById(R.id.old_password_edit)).setText("2468");
        ((EditText) change.findViewById(R.id.new_password_edit)).setText("1357");
        change.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(info.getString(R.string.password_has_been_changed),
                ((TextView) change.findViewById(R.id.dialog_msg_txt)).getText().toString());
        assertEquals("1357", info.getSharedPreferences("SpecialAdminPw", Context.MODE_PRIVATE).getString("password", ""));
    }
}
