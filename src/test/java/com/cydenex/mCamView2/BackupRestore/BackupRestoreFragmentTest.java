package com.cydenex.mCamView2.BackupRestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.cydenex.mCamView2.GatewayHome;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.SettingsHub;
import com.cydenex.start.AppRunner;
import com.cydenex.utility.FailCodeConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A gateway's settings are backed up and restored from the backup/restore page. */
@RunWith(AppRunner.class)
public class BackupRestoreFragmentTest {

    @Test
    public void gatewayBacksItsSettingsUpAndRestoresThem() {
        BackupRestoreFragment page = openPage();
        String finished = page.getString(R.string.admin_finished);

        page.getView().findViewById(R.id.backup_btn).performClick();
        GatewayHome.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(finished), 15);
        assertEquals(page.getString(R.string.othersetting_backup) + " " + finished, ShadowToast.getTextOfLatestToast());
        // the finished backup's progress dialog closes
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && d.getWindow().getDecorView().findViewById(R.id.progressBar) != null));

        restoreFrom(page, GatewayHome.FLAT);
        GatewayHome.idleUntil(() -> ShadowToast.shownToastCount() == 2, 15);
        assertEquals(page.getString(R.string.othersetting_restore) + " " + finished, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreFromAGatewayWithoutBackupIsRefused() {
        BackupRestoreFragment page = openPage();
        // gateway Home has never been backed up: it refuses with reason 4 (nothing to restore)
        restoreFrom(page, GatewayHome.GATEWAY);
        assertNotNull(SettingsHub.dialogWith(FailCodeConverter.toString(page.getResources(), 4)));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    private static BackupRestoreFragment openPage() {
        OtherSettingsFragment hub = SettingsHub.gatewayHub(GatewayHome.open(GatewayHome.FLAT, "Flat").get());
        return SettingsHub.open(hub, hub.getString(R.string.other_admin) + "/" + hub.getString(R.string.othersetting_backup_restore),
                BackupRestoreFragment.class);
    }

    /** Restore, then the gateway to take the backup of and its admin login (admin / 1234). */
    private static void restoreFrom(BackupRestoreFragment page, String camId) {
        page.getView().findViewById(R.id.restore_btn).performClick();
        AlertDialog confirm = (AlertDialog) SettingsHub.dialogWith(page.getString(R.string.othersetting_restore));
        ((EditText) confirm.findViewById(R.id.camId)).setText(camId);
        ((EditText) confirm.findViewById(R.id.adminAccount)).setText("admin");
        ((EditText) confirm.findViewById(R.id.adminPw)).setText("1234");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
