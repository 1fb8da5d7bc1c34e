package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.start.AppRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Job 19: the main page's camera tab lists the selected gateway's cameras; a tap opens live view. */
@RunWith(AppRunner.class)
public class CameraListFragmentTest {
    @Rule
    public final OpenPages pages = new OpenPages();

    @Test
    public void cameraTabListsTheGatewaysCameraAndOpensItsLivePage() throws Exception {
        GatewayFixture.selectGatewayWithCamera();
        NewHomeMainPage page = pages.open(NewHomeMainPage.class, new Intent(RuntimeEnvironment.getApplication(), NewHomeMainPage.class));
        Waits.idle(5);   // the page joins its buttons 400 ms after it opens
        page.findViewById(R.id.camera_btn).performClick();
        Waits.idle(5);

        assertNotNull(page.getSupportFragmentManager().findFragmentById(R.id.fragment_place));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(0).findViewById(R.id.cam_name);
        assertEquals("Living room camera", name.getText().toString());

        list.getChildAt(0).findViewById(R.id.camera_img).performClick();
        Intent live = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CameraLivePage.class.getName(), live.getComponent().getClassName());
        assertEquals(GatewayFixture.CAMERA, ((CameraData) live.getSerializableExtra("CameraData")).camId);
    }
}
