package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydenex.start.AppRunner;
import com.cydenex.utility.AESUtils;
import com.cydenex.viewmodel.NewCameraListPageViewModel;
import com.cydenex.viewmodel.models.CameraGroupInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * The camera-centric list (started by the host): a camera added with "+" is listed and
 * its row opens its main page, live view and delete question, groups are made on the group tab, and a camera named in an outside app's "intentData" opens
 * its main page through IntentCheckPointActivity and the integration list.
 */
@RunWith(AppRunner.class)
public class NewCameraListPageTest {
    /** The stand-in's standalone camera "Yard camera" (admin / cam1234), used by no gateway. */
    private static final String CAMERA = "101102110";

    @Rule
    public OpenPages pages = new OpenPages();

    @Test
    public void addedCameraIsListedAndAGroupCanBeMade() throws Exception {
        NewCameraListPage list = pages.open(NewCameraListPage.class, new Intent());
        list.findViewById(R.id.add_camera_btn).performClick();
        IntentForResult toAdd = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(NewUseForItemlAddCamera.class.getName(), toAdd.intent.getComponent().getClassName());
        // the add page answers with the camera its ID page verified
        shadowOf(list).receiveResult(toAdd.intent, Activity.RESULT_OK, new Intent().putExtra("CameraData", camera()));
        GatewayHome.idleUntil(() -> GatewayHome.withText(list.getWindow().getDecorView(), "Yard camera") != null, 10);
        // the row's Settings button opens the camera's main page
        GatewayHome.rowWithText(list.findViewById(R.id.recyclerView), "Yard camera").findViewById(R.id.camera_setting).performClick();
        IntentForResult toMain = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(NewCameraMainPage.class.getName(), toMain.intent.getComponent().getClassName());
        NewCameraMainPage main = pages.open(NewCameraMainPage.class, toMain.intent);
        assertEquals("Yard camera", ((TextView) main.findViewById(R.id.home_txt)).getText().toString());
        // its picture plays it live, and in remove mode its delete button asks first
        View row = GatewayHome.rowWithText(list.findViewById(R.id.recyclerView), "Yard camera");
        row.findViewById(R.id.camera_image).performClick();
        assertEquals(CameraLivePage.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
        list.findViewById(R.id.remove_camera_btn).performClick();
        GatewayHome.rowWithText(list.findViewById(R.id.recyclerView), "Yard camera").findViewById(R.id.delete_btn).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(GatewayHome.hasText(ask.getWindow().getDecorView(), list.getString(R.string.delcam_are_you_sure_you_want_to_delete_qm)));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        list.findViewById(R.id.group_list).performClick();
        GatewayHome.idle(500);
        list.findViewById(R.id.add_camera_btn).performClick();
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.groupName)).setText("Yard");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GatewayHome.idleUntil(() -> GatewayHome.withText(list.getWindow().getDecorView(), "Yard") != null, 10);

        // a long press on the camera list tab opens the push log review, which says when there is no log
        list.findViewById(R.id.camera_list).performLongClick();
        String noData = list.getString(R.string.no_data);
        GatewayHome.idleUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && GatewayHome.hasText(d.getWindow().getDecorView(), noData)), 10);
        // once: the missing log and the empty list it leaves are one answer
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && GatewayHome.hasText(d.getWindow().getDecorView(), noData)).count());
    }

    @Test
    public void intentDataOpensTheCamerasMainPage() throws Exception {
        new NewCameraListPageViewModel().addCameraDataIntoRealm(camera());
        Intent outside = new Intent().putExtra("intentData", "{\"camId\":\"" + CAMERA + "\",\"event\":\"mainPage\"}");
        IntentCheckPointActivity check = pages.open(IntentCheckPointActivity.class, outside);
        GatewayHome.idleUntil(() -> shadowOf(check).peekNextStartedActivity() != null, 15);
        Intent toList = shadowOf(check).getNextStartedActivity();
        assertEquals(NewCameraListIntegrationPage.class.getName(), toList.getComponent().getClassName());
        assertTrue(check.isFinishing());

        NewCameraListIntegrationPage list = pages.open(NewCameraListIntegrationPage.class, toList);
        IntentForResult toMain = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(NewCameraMainPage.class.getName(), toMain.intent.getComponent().getClassName());
        NewCameraMainPage main = pages.open(NewCameraMainPage.class, toMain.intent);
        assertEquals("Yard camera", ((TextView) main.findViewById(R.id.home_txt)).getText().toString());
    }

    /** The camera and the group leave the store as they came, for the other camera list tests. */
    @After
    public void forget() {
        NewCameraListPageViewModel cameras = new NewCameraListPageViewModel();
        for (CameraGroupInfo group : cameras.getGroupList()) {
            if ("Yard".equals(group.getName())) cameras.selectGroupForDelete(group, true);
        }
        cameras.doRemoveGroups(cameras.getWaitDeleteGroups());
        cameras.deleteCameraInfoFromRealm(CAMERA);
    }

    private static CameraData camera() {
        CameraData cd = new CameraData();
        cd.camId = CAMERA;
        cd.homeId = CAMERA;
        cd.name = "Yard camera";
        cd.model_id = 20;
        cd.save_admin = 1;
        cd.save_account = AESUtils.encryptDecryptString("admin");
        cd.save_password = AESUtils.encryptDecryptString("cam1234");
        cd.password = AESUtils.encryptDecryptString("video123");
        cd.function_bits = new byte[]{1, 0, 0, 0, 0, 0, 0};
        return cd;
    }
}
