package com.cydenex.mCamView2.UserManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 52: the user management page of a gateway that has user accounts lists them. */
@RunWith(AppRunner.class)
public class UserManagementFragmentTest {

    @Test
    public void userManagementListsTheGatewaysAccounts() {
        OtherSettingsFragment hub = SettingsHub.gatewayHub(GatewayHome.open(GatewayHome.FLAT, "Flat").get());
        UserManagementFragment page = SettingsHub.open(hub, hub.getString(R.string.other_setting_user_management),
                UserManagementFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        GatewayHome.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 15);

        // stubs/gssc-devices.json: the Flat gateway's accounts Anna and Ben
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(GatewayHome.hasText(GatewayHome.rowWithText(list, "Anna"), "Anna"));
        assertTrue(GatewayHome.hasText(GatewayHome.rowWithText(list, "Ben"), "Ben"));
    }
}
