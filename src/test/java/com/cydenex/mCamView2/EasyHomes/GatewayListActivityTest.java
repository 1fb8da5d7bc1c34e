package com.cydenex.mCamView2.EasyHomes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.EasyHomes.Fragments.AlarmFragment;
import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.Waits;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.CameraUtils;
import com.cydenex.utility.SVCameraOnlineStatusListener;
import com.cydenex.viewmodel.NewHomeListPageViewModel;
import com.cydenex.viewmodel.NewRoomPageViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The EasyHomes variant (started by the host): adding a gateway through the setup guide
 * and the ID page (checked over GSSc), and the main page of a gateway tapped in the list with its
 * tabs, alarm page and settings.
 */
@RunWith(AppRunner.class)
public class GatewayListActivityTest {
    /** Gateway "Lab" of stubs/gssc-devices.json: admin / 1234, with user management, room "Lab room", scene "Movie". */
    private static final String LAB = "101102111";

    @Rule
    public OpenPages pages = new OpenPages();

    @Test
    public void gatewayAddedThroughTheSetupGuideJoinsTheList() throws Exception {
        new NewHomeListPageViewModel().deleteCameraInfo(GatewayHome.GATEWAY);
        GatewayListActivity list = pages.open(GatewayListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        GatewayHome.clickText(GatewayHome.rowWithText(rows, list.getString(R.string.easyhomes_add_another_gateway)),
                list.getString(R.string.easyhomes_add_another_gateway));
        IntentForResult toAdd = next(list, AddGatewayActivity.class);
        AddGatewayActivity add = pages.open(AddGatewayActivity.class, toAdd.intent);

        add.findViewById(R.id.setupGatewayBtn).performClick();
        IntentForResult toSetup = next(add, SetupGatewayActivity.class);
        SetupGatewayActivity setup = pages.open(SetupGatewayActivity.class, toSetup.intent);
        setup.findViewById(R.id.g1Relayout).performClick();
        setup.findViewById(R.id.connectBtn).performClick();
        assertTrue(setup.isFinishing());
        shadowOf(add).receiveResult(toSetup.intent, shadowOf(setup).getResultCode(), null);

        // the guide ends on the gateway's ID and login page
        ((EditText) add.findViewById(R.id.nameEditText)).setText("Home");
        ((EditText) add.findViewById(R.id.idEditText)).setText(GatewayHome.GATEWAY);
        ((EditText) add.findViewById(R.id.userEditText)).setText("admin");
        ((EditText) add.findViewById(R.id.userPWEditText)).setText("1234");
        add.findViewById(R.id.loginBtn).performClick();
        assertTrue("not added", Waits.until(add::isFinishing, 100));
        assertEquals(99, shadowOf(add).getResultCode());
        CameraData stored = new NewHomeListPageViewModel().getCameraDataByCamId(GatewayHome.GATEWAY);
        assertNotNull(stored);
        assertEquals(63, stored.model_id);

        shadowOf(list).receiveResult(toAdd.intent, 99, null);
        GatewayHome.rowWithText(rows, "Home");
    }

    @Test
    public void tappedGatewayOpensTheMainPageWithItsTabs() throws Exception {
        GatewayHome.store(GatewayHome.GATEWAY, "admin", "1234");
        GatewayListActivity list = pages.open(GatewayListActivity.class, new Intent());
        NewHomeListPageViewModel store = new NewHomeListPageViewModel();
        GatewayHome.idleUntil(() -> !CameraUtils.isFunctionBitNull(store.getCameraDataByCamId(GatewayHome.GATEWAY).function_bits), 15);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        GatewayHome.clickText(GatewayHome.rowWithText(rows, "Home"), "Home");
        IntentForResult toMain = next(list, EasyHomesMainActivity.class);
        EasyHomesMainActivity main = pages.open(EasyHomesMainActivity.class, toMain.intent);

        tab(main, R.id.deviceLayout, DeviceListMainFragment.class, "Hall light");
        // the gateway's second room, by the name it has now (the room page's test renames it)
        tab(main, R.id.roomLayout, RoomSceneListFragment.class, GatewayHome.names(0xDA).get(2));
        tab(main, R.id.groupLayout, GroupListMainFragment.class, "Lights");
        tab(main, R.id.momentBtn, MomentsListFragment.class, "All off");
        tab(main, R.id.alarmBtn, AlarmFragment.class, null);
        tab(main, R.id.settingsBtn, GatewaySettingsActivity.class, GatewayHome.GATEWAY);

        // a finger on a group's name opens its group page
        main.findViewById(R.id.groupLayout).performClick();
        View screen = main.getWindow().getDecorView();
        assertTrue(Waits.until(() -> GatewayHome.withText(screen, "Lights") != null, 100));
        screen.requestLayout();
        GatewayHome.idle(500);
        GatewayHome.touch(screen, GatewayHome.withText(screen, "Lights"));
        assertTrue("no group page", Waits.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.rightFrameLayout) instanceof RoomSettingsFragment, 50));

        // after the group's page, a finger on a room's arrow opens that room's page
        main.onBackPressed();
        main.findViewById(R.id.roomLayout).performClick();
        // the gateway's room 0, "Unassigned", is the one whose row the tabs leave uncovered
        String room = "Unassigned";
        assertTrue(Waits.until(() -> GatewayHome.withText(screen, room) != null, 100));
        GatewayHome.touch(screen, ((View) GatewayHome.withText(screen, room).getParent()).findViewById(R.id.forware_image));
        assertTrue("no room page", Waits.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.rightFrameLayout) instanceof RoomSettingsFragment, 50));
        assertEquals(room, ((TextView) main.findViewById(R.id.roomName)).getText().toString());
    }

    @Test
    public void airConditionerOnARoomPageOpensItsPanel() throws Exception {
        GatewayHome.store(GatewayHome.GATEWAY, "admin", "1234");
        GatewayListActivity list = pages.open(GatewayListActivity.class, new Intent());
        NewHomeListPageViewModel store = new NewHomeListPageViewModel();
        GatewayHome.idleUntil(() -> !CameraUtils.isFunctionBitNull(store.getCameraDataByCamId(GatewayHome.GATEWAY).function_bits), 15);
        GatewayHome.clickText(GatewayHome.rowWithText(list.findViewById(R.id.recyclerView), "Home"), "Home");
        EasyHomesMainActivity main = pages.open(EasyHomesMainActivity.class, next(list, EasyHomesMainActivity.class).intent);
        View screen = main.getWindow().getDecorView();
        main.findViewById(R.id.roomLayout).performClick();
        // the gateway's room 1, which holds the air conditioner
        String room = GatewayHome.names(0xDA).get(1);
        assertTrue(Waits.until(() -> GatewayHome.withText(screen, room) != null, 100));
        ((View) GatewayHome.withText(screen, room).getParent()).findViewById(R.id.forware_image).performClick();
        assertTrue("no room page", Waits.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.rightFrameLayout) instanceof RoomSettingsFragment, 50));

        // a finger on the air conditioner's icon opens its control panel
        RecyclerView rows = main.getSupportFragmentManager().findFragmentById(R.id.rightFrameLayout).getView().findViewById(R.id.recyclerView);
        GatewayHome.rowWithText(rows, "Air conditioner").findViewById(R.id.zwave_info_icon).performClick();
        assertNotNull("no air conditioner panel", GatewayHome.dialogWith(R.id.air_apply));
    }

    @Test
    public void roomNameAfterTheSceneListOpensNoScenePage() throws Exception {
        // Lab: user management, so a finger on a scene row opens its scene page
        GatewayHome.store(LAB, "Lab", "admin", "1234");
        GatewayListActivity list = pages.open(GatewayListActivity.class, new Intent());
        NewHomeListPageViewModel store = new NewHomeListPageViewModel();
        GatewayHome.idleUntil(() -> !CameraUtils.isFunctionBitNull(store.getCameraDataByCamId(LAB).function_bits), 15);
        GatewayHome.clickText(GatewayHome.rowWithText(list.findViewById(R.id.recyclerView), "Lab"), "Lab");
        EasyHomesMainActivity main = pages.open(EasyHomesMainActivity.class, next(list, EasyHomesMainActivity.class).intent);
        View screen = main.getWindow().getDecorView();
        main.findViewById(R.id.roomLayout).performClick();
        assertTrue(Waits.until(() -> GatewayHome.withText(screen, "Unassigned") != null, 100));

        // the Scene header, then the Room header: the first row shows the scene "Movie", then the gateway's room 0
        GatewayHome.touch(screen, screen.findViewById(R.id.sceneText));
        assertTrue(Waits.until(() -> GatewayHome.withText(screen, "Movie") != null, 100));
        GatewayHome.touch(screen, screen.findViewById(R.id.roomText));
        assertTrue(Waits.until(() -> GatewayHome.withText(screen, "Unassigned") != null, 100));
        screen.requestLayout();
        GatewayHome.idle(500);
        GatewayHome.touch(screen, GatewayHome.withText(screen, "Unassigned"));
        Waits.idle(10);
        assertFalse("a scene page opened", main.getSupportFragmentManager().findFragmentById(R.id.rightFrameLayout) instanceof SceneSelectionFragment);
    }

    /** A room removed on the room tab leaves the rooms' power buttons taking taps again. */
    @Test
    public void roomRemovedOnTheRoomTabEndsItsCommand() throws Exception {
        GatewayHome.store(GatewayHome.GATEWAY, "admin", "1234");
        GatewayListActivity list = pages.open(GatewayListActivity.class, new Intent());
        NewHomeListPageViewModel store = new NewHomeListPageViewModel();
        GatewayHome.idleUntil(() -> !CameraUtils.isFunctionBitNull(store.getCameraDataByCamId(GatewayHome.GATEWAY).function_bits), 15);
        GatewayHome.clickText(GatewayHome.rowWithText(list.findViewById(R.id.recyclerView), "Home"), "Home");
        EasyHomesMainActivity main = pages.open(EasyHomesMainActivity.class, next(list, EasyHomesMainActivity.class).intent);
        main.findViewById(R.id.roomLayout).performClick();
        Waits.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.rightFrameLayout) instanceof RoomSceneListFragment, 100);
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.rightFrameLayout);
        RecyclerView rows = page.getView().findViewById(R.id.recyclerView);
        // a room added here first, so the gateway keeps its own rooms
        GatewayHome.rowWithText(rows, "Unassigned");
        page.getView().findViewById(R.id.addDeviceBtn).performClick();
        Dialog add = GatewayHome.dialogWith(R.id.node_name);
        ((EditText) add.findViewById(R.id.node_name)).setText("Attic");
        add.findViewById(android.R.id.button1).performClick();
        GatewayHome.rowWithText(rows, "Attic").findViewById(R.id.delete_img).performClick();
        GatewayHome.dialogWith(android.R.id.button1).findViewById(android.R.id.button1).performClick();
        GatewayHome.idleUntil(() -> !GatewayHome.hasRow(rows, "Attic"), 15);
        assertEquals(NewRoomPageViewModel.SendCmdStatus.DONE, new ViewModelProvider(page).get(NewRoomPageViewModel.class).getSendStatus().getValue());
    }

    /** A turn of the phone on the add page leaves only the page made anew listening for status replies. */
    @Test
    public void turnedAddPageLeavesOnlyTheNewPageListening() throws Exception {
        ActivityController<AddGatewayActivity> add = Robolectric.buildActivity(AddGatewayActivity.class, new Intent()).setup();
        try {
            AddGatewayActivity before = add.get();
            add.recreate();
            Field field = SVCameraOnlineStatusListener.class.getDeclaredField("updateStateArrayList");
            field.setAccessible(true);
            List<?> listening = (List<?>) field.get(SVCameraOnlineStatusListener.instance());
            assertFalse("the turned page still listens", listening.contains(before));
            assertTrue(listening.contains(add.get()));
        } finally {
            add.pause().stop().destroy();
        }
    }

    /** Opens a page of the main page, waits for it to show this text, and goes back. */
    private static void tab(EasyHomesMainActivity main, int button, Class<? extends Fragment> page, String text) throws Exception {
        main.findViewById(button).performClick();
        assertTrue(page.getSimpleName() + " not shown", Waits.until(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.rightFrameLayout);
            return page.isInstance(f) && f.getView() != null
                    && (text == null || GatewayHome.withText(f.getView(), text) != null);
        }, 100));
        main.onBackPressed();
        Waits.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.rightFrameLayout) == null, 20);
    }

    private static IntentForResult next(Activity from, Class<? extends Activity> page) throws InterruptedException {
        Waits.until(() -> shadowOf(from).peekNextStartedActivityForResult() != null, 150);
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no page opened", next);
        assertEquals(page.getName(), next.intent.getComponent().getClassName());
        return next;
    }
}
