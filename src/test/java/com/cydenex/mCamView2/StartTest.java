package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.start.AppRunner;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.HouseMode.HouseModeFactory;
import com.cydenex.viewmodel.NewHomeListPageViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The app process, the splash's routing, logging in to a gateway from the list, its house mode and alarm button. */
@RunWith(AppRunner.class)
public class StartTest {

    @Test
    public void firstStartRoutesFromTheSplashToTheWalkthrough() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        ShadowActivity shadow = shadowOf(splash.get());
        GatewayHome.idleUntil(() -> shadow.peekNextStartedActivity() != null, 10);
        assertEquals(New_directions.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** Back during the splash's wait closes the app: no screen opens after it. */
    @Test
    public void backDuringTheSplashOpensNoScreenAfterIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        GatewayHome.idle(5000);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }

    /** The page shows the mode the gateway reports, under a mode button its animations can move. */
    @Test
    public void rightPasswordOpensTheGatewayMainPageWithItsHouseMode() throws Exception {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        TextView mode = home.get().findViewById(R.id.show_house_mode_textview);
        assertEquals(View.VISIBLE, mode.getVisibility());
        assertEquals(home.get().getString(HouseModeFactory.createHouseMode(GatewayHome.houseMode()).getTextResID()), mode.getText().toString());
        // the animations set the button's y to screen positions, so its container starts at the top
        View button = home.get().findViewById(R.id.choose_house_mode_btn);
        int[] onScreen = new int[2];
        button.getLocationOnScreen(onScreen);
        assertEquals(onScreen[1], button.getY(), 0);
    }

    /** The alarm button starts off (this phone never registered its pushes) and turns them on at the gateway. */
    @Test
    public void alarmButtonTurnsThisPhonesPushNotificationsOn() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open();
        View alarm = home.get().findViewById(R.id.alarm_btn);
        assertEquals(R.drawable.new_home_btn_alarm_off, shadowOf(alarm.getBackground()).getCreatedFromResId());
        alarm.performClick();
        String enabled = home.get().getString(R.string.alarm_notification_enabled);
        GatewayHome.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && GatewayHome.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), enabled), 15);
        assertEquals(R.drawable.new_home_btn_alarm_on, shadowOf(alarm.getBackground()).getCreatedFromResId());
    }

    /**
     * On a gateway with a house mode and no hotkeys (Cellar), with a tab open, the mode button opens its panel over
     * the page and a mode touched there reaches the gateway; in Full screen the page takes the touches over the home area,
     * and its Back returns to half page, where the panel picks a mode by its option, not by the option's label.
     */
    @Test
    public void modeTouchedOverATabReachesTheGatewayAndFullScreenPageTakesTouches() {
        ActivityController<NewHomeMainPage> home = GatewayHome.open(GatewayHome.CELLAR, "Cellar");
        try {
            View screen = home.get().getWindow().getDecorView();
            ZwaveNewRoomPage page = GatewayHome.tab(home, R.id.room_btn, ZwaveNewRoomPage.class);
            GatewayHome.idle(1000);
            GatewayHome.touch(screen, home.get().findViewById(R.id.choose_house_mode_btn));
            GatewayHome.idle(1000);
            int mode = GatewayHome.houseMode(GatewayHome.CELLAR) == 2 ? 4 : 2;
            GatewayHome.touch(screen, home.get().findViewById(mode == 2 ? R.id.choose_sleep_mode_btn : R.id.choose_away_mode_btn));
            GatewayHome.idleUntil(() -> GatewayHome.houseMode(GatewayHome.CELLAR) == mode, 15);

            GatewayHome.touch(screen, home.get().findViewById(R.id.tip_btn));
            GatewayHome.idle(1000);
            // the room list is laid out on the screen again once its row shows
            RecyclerView rooms = page.getView().findViewById(R.id.recycler_room_view);
            GatewayHome.rowWithText(rooms, "Unassigned");
            rooms.requestLayout();
            GatewayHome.idle(500);
            // a touch on the room's icon where the mode button stands opens the icon's picture dialog
            Rect icon = new Rect(), button = new Rect();
            rooms.getChildAt(0).findViewById(R.id.zwave_info_icon).getGlobalVisibleRect(icon);
            home.get().findViewById(R.id.choose_house_mode_btn).getGlobalVisibleRect(button);
            assertTrue(icon.intersect(button));
            GatewayHome.touch(screen, icon.centerX(), icon.centerY());
            GatewayHome.dialogWith(R.id.room_remove_bt).dismiss();
            // so does a touch above the icon, between the page's Room/Group row and its list: the mode panel stays shut
            GatewayHome.touch(screen, button.centerX(), (button.top + icon.top) / 2f);
            // the page's Back returns to half page, where an option's label picks nothing and the option picks its mode
            GatewayHome.touch(screen, page.getView().findViewById(R.id.zwave_back));
            GatewayHome.idle(1000);
            GatewayHome.touch(screen, home.get().findViewById(R.id.choose_house_mode_btn));
            GatewayHome.idle(1000);
            GatewayHome.touch(screen, home.get().findViewById(R.id.show_home_mode_textview));
            GatewayHome.idle(1000);
            assertEquals(mode, GatewayHome.houseMode(GatewayHome.CELLAR));
            GatewayHome.touch(screen, home.get().findViewById(R.id.choose_home_mode_btn));
            GatewayHome.idleUntil(() -> GatewayHome.houseMode(GatewayHome.CELLAR) == 1, 15);
        } finally {
            home.pause().stop().destroy();
        }
    }

    /** A new list of the app family's packages is the one whose packages are stopped. */
    @Test
    public void processKillerStopsThePackagesOfTheListSetLast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo sibling = new PackageInfo();
        sibling.packageName = "com.cydenex.mCamView.sibling";
        sibling.applicationInfo = new ApplicationInfo();
        sibling.applicationInfo.packageName = sibling.packageName;
        shadowOf(app.getPackageManager()).installPackage(sibling);
        ProcessKiller killer = new ProcessKiller(app.getPackageName(), app);
        killer.setKillList(new String[]{app.getPackageName(), sibling.packageName});
        killer.killProcess(app, 0);
        assertEquals(sibling.packageName, shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheAppsMessage() {
        GatewayHome.store(GatewayHome.GATEWAY, "admin", "wrong");
        ActivityController<ZwaveSortCameraListActivity> list = Robolectric.buildActivity(ZwaveSortCameraListActivity.class).setup();
        NewHomeListPageViewModel store = new NewHomeListPageViewModel();
        GatewayHome.idleUntil(() -> !CameraUtils.isFunctionBitNull(store.getCameraDataByCamId(GatewayHome.GATEWAY).function_bits), 15);
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        View row = GatewayHome.rowWithText(rows, "Home");
        row.findViewById(R.id.home_icon).performClick();
        String message = list.get().getString(R.string.usernameerror);
        GatewayHome.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && GatewayHome.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message), 15);
        assertNull(shadowOf(list.get()).peekNextStartedActivityForResult());
    }
}
