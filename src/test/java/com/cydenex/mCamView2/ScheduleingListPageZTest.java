package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.mCamView2.HDFragments.NewHomeControlInfoFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.OtherSettingsscheduleingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.WheelView;

/**
 * The event-action schedule of a camera, started with the extras the settings hubs give
 * it (the camera, the login the hub checked, the camera's support flags), lists the camera's
 * schedules, and lists again what was saved; a schedule's method is set by tapping its radio button.
 * A weekly schedule with no day checked is refused, from the back prompt too.
 * A camera with named schedules (schedule v2), reached from the launcher, lists a named one added.
 * A schedule's start and end, set one at a time on the hour and minute wheels, open again as set.
 */
@RunWith(AppRunner.class)
public class ScheduleingListPageZTest {

    @Test
    public void scheduleListShowsTheCamerasSchedule() {
        ListView list = open(SettingsHub.CAMERA, "Living room camera");

        // stubs/gssc-devices.json: one schedule, Monday to Friday 08:00-18:00
        assertEquals(View.VISIBLE, list.getVisibility());
        assertSchedule(list, 62, 28800, 64800);
    }

    @Test
    public void scheduleListShowsWhatWasSavedWhenItReopens() {
        // stubs/gssc-devices.json: this camera's weekday schedule, then a weekend one, 22:00-23:00
        ListView list = open("101102121", "Basement camera");
        list.getAdapter().getView(0, null, list).findViewById(R.id.schedule_remove_button).performClick();
        SettingsHub.dialogWith(list.getContext().getString(R.string.are_you_sure_to_remove_this_schedule))
                .findViewById(android.R.id.button1).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.dialog() == null, 15);

        assertSchedule(open("101102121", "Basement camera"), 65, 79200, 82800);
    }

    @Test
    public void tappingTheEveryWeekRadioSavesAWeeklySchedule() {
        ScheduleingEventSelete entry = openEntry(open("101102121", "Basement camera"));
        RadioButton week = entry.getView().findViewById(R.id.week_rb);
        // the finger lands on the radio button itself, where its row lies over it
        GatewayHome.touch(entry.getView().findViewById(R.id.time_period_layout), week);
        GatewayHome.idle(200);
        // one method at a time: the stored "every day" is no longer checked
        assertFalse(SettingsHub.checked(entry.getView(), R.id.day_rb));
        FragmentActivity host = entry.getActivity();
        entry.getView().findViewById(R.id.scheduleing_OK).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(host, ScheduleingEventSelete.class), 20);

        // stubs/gssc-devices.json: the first schedule was every day, flags Monday to Friday
        View again = openEntry(open("101102121", "Basement camera")).getView();
        assertTrue(SettingsHub.checked(again, R.id.week_rb));
        assertFalse(SettingsHub.checked(again, R.id.day_rb));
        assertEquals(2, OtherSettingsscheduleingData.schedule_list.get(0).method);
        assertEquals(62, OtherSettingsscheduleingData.schedule_list.get(0).weekday_flag);
    }

    @Test
    public void aWeeklyScheduleWithNoDaySavedFromTheBackPromptIsRefused() {
        ScheduleingEventSelete entry = openEntry(open("101102121", "Basement camera"));
        View page = entry.getView();
        GatewayHome.touch(page.findViewById(R.id.time_period_layout), page.findViewById(R.id.week_rb));
        GatewayHome.idle(200);
        // stubs/gssc-devices.json: Monday to Friday checked; all five unchecked
        View week = (View) page.findViewById(R.id.week_scrollView).getParent();
        for (int day : new int[]{R.id.scheduling_1, R.id.scheduling_2, R.id.scheduling_3, R.id.scheduling_4, R.id.scheduling_5})
            week.findViewById(day).performClick();
        page.findViewById(R.id.scheduleing_back).performClick();
        SettingsHub.dialogWith(page.getContext().getString(R.string.do_you_want_save)).findViewById(android.R.id.button1).performClick();

        String noDay = page.getContext().getString(R.string.schedule_schedule_select_day_error_info);
        SettingsHub.dialogWith(noDay);
        assertTrue(GatewayHome.hasText(SettingsHub.dialog().getWindow().getDecorView(), noDay));
        // the camera keeps its every-day schedule
        assertTrue(SettingsHub.checked(openEntry(open("101102121", "Basement camera")).getView(), R.id.day_rb));
    }

    @Test
    public void aScheduleThatEmailsOnSoundListsAgainWhenItReopens() {
        // e-mail on sound is the action's top bit
        ScheduleingEventSelete entry = openEntry(open("101102121", "Basement camera"));
        entry.getView().findViewById(R.id.scheduleing_e_sound_cb).performClick();
        FragmentActivity host = entry.getActivity();
        entry.getView().findViewById(R.id.scheduleing_OK).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(host, ScheduleingEventSelete.class), 20);

        assertTrue(SettingsHub.checked(openEntry(open("101102121", "Basement camera")).getView(), R.id.scheduleing_e_sound_cb));
    }

    @Test
    public void aCameraWithNamedSchedulesListsANamedScheduleAddedFromTheLauncher() {
        // stubs/gssc-devices.json: Yard camera's function bits give it named schedules, one "Workdays"
        Intent schedules = fromLauncher("101102110", "Yard camera");
        ListView list = list(schedules);
        assertEquals(Arrays.asList("Workdays"), names(list));

        list.getRootView().findViewById(R.id.add_schedule_btn).performClick();
        Dialog name = SettingsHub.dialogWith(list.getContext().getString(R.string.please_name_this_schedule));
        ((TextView) name.findViewById(R.id.node_name)).setText("Night");
        name.findViewById(android.R.id.button1).performClick();
        ScheduleingEventSelete entry = SettingsHub.shown((FragmentActivity) list.getContext(), ScheduleingEventSelete.class);
        assertEquals(View.VISIBLE, entry.getView().findViewById(R.id.name_layout).getVisibility());
        entry.getView().findViewById(R.id.selete_every_day_layout).performClick();
        FragmentActivity host = entry.getActivity();
        entry.getView().findViewById(R.id.scheduleing_OK).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(host, ScheduleingEventSelete.class), 20);
        assertNull(SettingsHub.dialog());

        assertEquals(Arrays.asList("Workdays", "Night"), names(list(schedules)));
    }

    /**
     * The intent the camera's hub starts the schedule page with, reached as a user reaches it: the
     * camera (as the gateway list's manual input stores it, with the model it reports: 20) tapped
     * in the gateway list once its status came in, Menu on its home page, Camera, Schedule. The
     * home page is closed then, so its listeners take no later page's reports.
     */
    private static Intent fromLauncher(String camId, String name) {
        GatewayHome.store(camId, name, 20, "admin", "cam1234");
        ActivityController<NewHomeMainPage> opened = Robolectric.buildActivity(NewHomeMainPage.class, GatewayHome.tapInList(camId, name)).setup();
        try {
            NewHomeMainPage home = opened.get();
            GatewayHome.idle(1000);
            home.findViewById(R.id.menu_btn).performClick();
            OtherSettingsFragment hub = SettingsHub.cameraHub(SettingsHub.shown(home, NewHomeControlInfoFragment.class));
            SettingsHub.tap(hub, home.getString(R.string.other_schedule) + "/" + home.getString(R.string.schedule_schedule));
            return shadowOf(home).getNextStartedActivityForResult().intent;
        } finally {
            opened.pause().stop().destroy();
        }
    }

    /** The names the list's rows show. */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.schedule_name_txt)).getText().toString());
        return out;
    }

    /** A schedule's editor: its row tapped in the list. */
    private static ScheduleingEventSelete openEntry(ListView list) {
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        return SettingsHub.shown((FragmentActivity) list.getContext(), ScheduleingEventSelete.class);
    }

    /** The page started with the extras the settings hubs give it, once the camera reported its schedules. */
    private static ListView open(String camId, String name) {
        CameraData cd = GatewayFixture.device(camId, GatewayHome.GATEWAY, name, 20, "admin", "cam1234");
        cd.support_zwave = 0;
        cd.function_bits[4] = 1;    // the camera can e-mail on sound
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleingListPageZ.class);
        intent.putExtra("CameraData", cd);
        intent.putExtra("admin_account", cd.save_account);
        intent.putExtra("admin_pw", cd.save_password);
        intent.putExtra("support_sd", 1);
        intent.putExtra("support_dido", 1);
        intent.putExtra("support_pir", 1);
        intent.putExtra("support_temp", 0);
        return list(intent);
    }

    /** The page started with this intent, once the camera reported its schedules. */
    private static ListView list(Intent intent) {
        ScheduleingListPageZ page = Robolectric.buildActivity(ScheduleingListPageZ.class, intent).setup().get();
        // the page swaps its big add button for the list once the camera reported its schedules
        GatewayHome.idleUntil(() -> page.findViewById(R.id.big_add_bt).getVisibility() == View.GONE, 15);
        return page.findViewById(R.id.list);
    }

    private static void assertSchedule(ListView list, int weekdays, int start, int end) {
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        OtherSettingsscheduleingData.schedule_event schedule = OtherSettingsscheduleingData.schedule_list.get(0);
        assertEquals(weekdays, schedule.weekday_flag);
        assertEquals(start, schedule.startTime);
        assertEquals(end, schedule.endTime);
    }

    @Test
    public void aStartAndEndSetOnTheWheelsOpenAgainAsSet() {
        // stubs/gssc-devices.json: Yard camera's "Workdays" is weekly, 08:00-18:00
        Intent schedules = fromLauncher("101102110", "Yard camera");
        ScheduleingEventSelete entry = openEntry(list(schedules));
        View week = (View) entry.getView().findViewById(R.id.week_scrollView).getParent();
        turn(week.findViewById(R.id.every_day_hour), 22);
        GatewayHome.touch(week, week.findViewById(R.id.schedule_end_time_rb));
        GatewayHome.idle(200);
        // one end at a time: the wheels now set the end only
        assertFalse(SettingsHub.checked(week, R.id.schedule_start_time_rb));
        turn(week.findViewById(R.id.every_day_hour), 23);
        turn(week.findViewById(R.id.every_day_min), 6);
        FragmentActivity host = entry.getActivity();
        entry.getView().findViewById(R.id.scheduleing_OK).performClick();
        GatewayHome.idleUntil(() -> SettingsHub.closed(host, ScheduleingEventSelete.class), 20);

        View again = (View) openEntry(list(schedules)).getView().findViewById(R.id.week_scrollView).getParent();
        assertEquals("22:00-23:30", SettingsHub.text(again, R.id.start_time_hour_tx) + ":" + SettingsHub.text(again, R.id.start_time_min_tx)
                + "-" + SettingsHub.text(again, R.id.end_time_hour_tx) + ":" + SettingsHub.text(again, R.id.end_time_min_tx));
    }

    /** A finger's drag up the wheel, as the screen delivers it, until the wheel shows item at. */
    private static void turn(View wheel, int at) {
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < 2000 && ((WheelView) wheel).getCurrentItem() != at; i++)
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y -= 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(at, ((WheelView) wheel).getCurrentItem());
    }
}
