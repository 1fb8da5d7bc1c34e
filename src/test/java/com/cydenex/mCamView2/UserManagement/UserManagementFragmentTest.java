package com.cydenex.mCamView2.UserManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The user management page of a gateway that has user accounts lists them; Delete removes one, Add and edit keep theirs; Back on an unchanged account's page asks nothing. */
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

    @Test
    public void accountsAddedAndEditedAreListedWhenThePageReopens() {
        // stubs/gssc-devices.json: the Loft gateway has one account, Cara
        UserManagementFragment page = open(GatewayHome.LOFT, "Loft");
        RecyclerView list = list(page, 1);
        page.getView().findViewById(R.id.zwave_add).performClick();
        save(page, "Dan", "dan4");
        list(page, 2);
        // a finger on the account's name opens its page
        View name = GatewayHome.rowWithText(list, "Dan").findViewById(R.id.user_name);
        list.requestLayout();
        GatewayHome.idle(500);
        GatewayHome.touch(page.getActivity().getWindow().getDecorView(), name);
        save(page, "Dana", null);
        GatewayHome.idleUntil(() -> GatewayHome.hasRow(list, "Dana"), 15);

        RecyclerView again = list(open(GatewayHome.LOFT, "Loft"), 2);
        assertTrue(GatewayHome.hasRow(again, "Cara"));
        assertTrue(GatewayHome.hasRow(again, "Dana"));
    }

    @Test
    public void backOnAUsersPageWithNothingChangedClosesItWithoutAsking() {
        UserManagementFragment page = open();
        RecyclerView list = list(page, 2);
        GatewayHome.idle(500);
        GatewayHome.touch(page.getActivity().getWindow().getDecorView(), GatewayHome.rowWithText(list, "Anna").findViewById(R.id.user_name));
        GatewayHome.idleUntil(() -> shadowOf(page.getActivity()).peekNextStartedActivityForResult() != null, 10);
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class,
                shadowOf(page.getActivity()).getNextStartedActivityForResult().intent).setup().get();
        GatewayHome.idle(500);
        // nothing typed: a finger on Back
        GatewayHome.touch(detail.getWindow().getDecorView(), detail.findViewById(R.id.zwave_back));
        GatewayHome.idle(500);

        assertTrue(detail.isFinishing());
        Dialog shown = SettingsHub.dialog();
        assertFalse(shown != null && GatewayHome.hasText(shown.getWindow().getDecorView(), detail.getString(R.string.ask_update_user_account)));
    }

    @Test
    public void aPickedPictureThatGivesNoFileKeepsTheListShowing() {
        UserManagementFragment page = open();
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        GatewayHome.idleUntil(() -> list.getAdapter() != null && GatewayHome.hasRow(list, "Anna"), 15);
        int accounts = list.getAdapter().getItemCount();
        FragmentActivity host = page.getActivity();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // a finger on Anna's picture, then "change picture" in the menu it opens
        GatewayHome.rowWithText(list, "Anna").findViewById(R.id.user_image).performClick();
        GatewayHome.idle(200);
        GatewayHome.clickItem(SettingsHub.dialogWith(page.getString(R.string.change_picture)).getWindow().getDecorView(),
                page.getString(R.string.change_picture));
        GatewayHome.idle(200);
        IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // the gallery hands back a picture its provider has no row for
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        GatewayHome.idle(200);
        assertFalse(host.isFinishing());
        assertEquals(accounts, list.getAdapter().getItemCount());
    }

    /** The account screen the list started: the name (and password) typed and saved, its result handed back. */
    private static void save(UserManagementFragment page, String name, String password) {
        FragmentActivity host = page.getActivity();
        GatewayHome.idleUntil(() -> shadowOf(host).peekNextStartedActivityForResult() != null, 10);
        IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, request.intent).setup().get();
        ((EditText) detail.findViewById(R.id.nameEditText)).setText(name);
        if (password != null) ((EditText) detail.findViewById(R.id.pwEditText)).setText(password);
        detail.findViewById(R.id.detailUpdate).performClick();
        GatewayHome.idleUntil(detail::isFinishing, 15);
        shadowOf(host).receiveResult(request.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    private static UserManagementFragment open() {
        return open(GatewayHome.FLAT, "Flat");
    }

    private static UserManagementFragment open(String camId, String name) {
        OtherSettingsFragment hub = SettingsHub.gatewayHub(GatewayHome.open(camId, name).get());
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
