package com.cydenex.mCamView2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cydenex.utility.ZwaveShareData;

/**
 * The event-action schedule of a camera (E/N/S/D/P actions by day and time) as an activity, for
 * the settings hubs. It shows ScheduleingListPage with its own title bar; the page edits each entry
 * in ScheduleingEventSelete. Extras: CameraData, admin_account and admin_pw (the hub's
 * credentials, in the stored encrypted form), and the support flags.
 */
public class ScheduleingListPageZ extends FragmentHostActivity {
    @Override
    protected Fragment createFragment(@NonNull Bundle extras) {
        CameraData cd = (CameraData) extras.getSerializable("CameraData");
        String account = (String) extras.getSerializable("admin_account");
        String password = (String) extras.getSerializable("admin_pw");
        if (cd != null) {
            // The page reads its camera and admin account from the shared data. The hub has
            // already checked the account, so the page skips its login dialog.
            if (account != null && !account.isEmpty()) {
                cd.save_account = account;
                cd.save_password = password;
                ScheduleingListPage.is_do_not_inpust_admin = true;
            }
            ZwaveShareData.instance().cd_for_camList_item = cd;
        }
        NewCameraMainPage.show_schedule_title = true;
        return new ScheduleingListPage();
    }
}
