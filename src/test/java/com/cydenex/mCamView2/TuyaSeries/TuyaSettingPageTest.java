package com.cydenex.mCamView2.TuyaSeries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ToggleButton;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.OpenPages;
import com.cydenex.mCamView2.R;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.viewmodel.models.TuyaCameraInfo;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import io.realm.Realm;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/**
 * A Tuya camera's settings, opened from its main page - the camera's data points grouped
 * by kind, a switch that sets its data point on the camera, and the camera renamed.
 */
@RunWith(AppRunner.class)
public class TuyaSettingPageTest {
    @Rule
    public OpenPages pages = new OpenPages();

    @After
    public void forgetHome() {
        TuyaFixture.forgetHome();
    }

    /** Lays the list out with every group open, as a user scrolling through it sees it. */
    private static ExpandableListView layOut(ExpandableListView list) {
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) list.expandGroup(g);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The row of the data point with this label. */
    private static View row(ExpandableListView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (GatewayHome.withText(row, label) != null) return row;
        }
        return null;
    }

    @Test
    public void theSwitchOfADataPointSetsItOnTheCameraAndTheNameIsChanged() {
        TuyaFixture.signedInWithHome();
        String camId = TuyaFixture.listedCamera();
        TuyaCameraMainPage main = TuyaCameraMainPageTest.open(pages, camId);
        main.findViewById(R.id.settings_btn).performClick();
        GatewayHome.idle(200);
        TuyaSettingPage settings = (TuyaSettingPage) main.getSupportFragmentManager().findFragmentById(R.id.rightFrameLayout);
        ExpandableListView list = settings.getView().findViewById(R.id.list);
        GatewayHome.idleUntil(() -> list.getExpandableListAdapter() != null, 5);
        assertEquals(camId, ((ClearableEditText) settings.getView().findViewById(R.id.camIdEditText)).getText());

        ExpandableListAdapter groups = list.getExpandableListAdapter();
        List<String> titles = new ArrayList<>();
        for (int g = 0; g < groups.getGroupCount(); g++) titles.add(groups.getGroup(g).toString());
        // the camera's data points: motion alarm, time stamp, flip, then the others; no battery
        assertEquals(List.of(main.getString(R.string.conmenu_get_alarm_notification), main.getString(R.string.conmenu_get_stream_settings),
                main.getString(R.string.conmenu_get_video_settings), main.getString(R.string.camera_other_settings)), titles);

        View led = row(layOut(list), main.getString(R.string.admin_led_control));
        assertNotNull(led);
        ToggleButton on = led.findViewById(R.id.sb_boolean);
        assertTrue(on.isChecked());
        on.performClick();
        GatewayHome.idle(300);
        DeviceBean camera = TuyaHomeSdk.getDataInstance().getDeviceBean(TuyaFixture.deviceOf(camId));
        assertEquals(Boolean.FALSE, camera.getDps().get("101"));

        ClearableEditText name = settings.getView().findViewById(R.id.cameraNameEditText);
        name.setText("Porch");
        name.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        GatewayHome.idle(300);
        assertEquals("Porch", camera.name);
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals("Porch", realm.where(TuyaCameraInfo.class).equalTo("camId", camId).findFirst().getName());
        }
    }
}
