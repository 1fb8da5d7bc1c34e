package com.cydenex.mCamView2.UserManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 52: the user management page of a gateway that has user accounts lists them; Delete removes one. */
@RunWith(AppRunner.class)
public class UserManagementFragmentTest {

    @Test
    public void userManagementListsTheGatewaysAccounts() {
        RecyclerView list = list(open(), 2);

        // stubs/gssc-devices.json: the Flat gateway's accounts Anna and Ben
        assertTrue(GatewayHome.hasText(GatewayHome.rowWithText(list, "Anna"), "Anna"));
        assertTrue(GatewayHome.hasText(GatewayHome.rowWithText(list, "Ben"), "Ben"));
    }

    @Test
    public void deleteOnTheFirstShownListRemovesTheAccount() {
        UserManagementFragment page = open();
        RecyclerView list = list(page, 2);
        page.getView().findViewById(R.id.zwave_remove).performClick();
        GatewayHome.rowWithText(list, "Ben").findViewById(R.id.delete_btn).performClick();
        GatewayHome.clickText(SettingsHub.dialogWith("Ben ?").getWindow().getDecorView(), page.getString(R.string.yes));
        GatewayHome.idleUntil(() -> list.getAdapter().getItemCount() == 1, 15);
        page.getView().findViewById(R.id.zwave_back).performClick();

        RecyclerView again = list(open(), 1);
        assertTrue(GatewayHome.hasRow(again, "Anna"));
        assertFalse(GatewayHome.hasRow(again, "Ben"));
    }

    private static UserManagementFragment open() {
        OtherSettingsFragment hub = SettingsHub.gatewayHub(GatewayHome.open(GatewayHome.FLAT, "Flat").get());
        return SettingsHub.open(hub, hub.getString(R.string.other_setting_user_management), UserManagementFragment.class);
    }

    /** The page's list, once it holds this many accounts. */
    private static RecyclerView list(UserManagementFragment page, int count) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        GatewayHome.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 15);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }
}
