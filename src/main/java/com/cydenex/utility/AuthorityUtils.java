package com.cydenex.utility;

import android.content.Context;

import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;

/**
 * Reads a user's authority value on a gateway with user management. The value is a bit set
 * (Enumerations.USER_AUTHORITY_*): video 0x01, settings 0x02, operation 0x04, hotkey 0x08, and
 * 0xff for the administrator, which holds every bit. -1 means no authority is known yet and grants
 * no role.
 */
public class AuthorityUtils {

    public static boolean hasAdminAuthority(int authority) {
        return authority == Enumerations.USER_AUTHORITY_ADMIN;
    }

    public static boolean hasSettingAuthority(int authority) {
        return hasBit(authority, Enumerations.USER_AUTHORITY_SETTINGS);
    }

    public static boolean hasOperationAuthority(int authority) {
        return hasBit(authority, Enumerations.USER_AUTHORITY_OPERATION);
    }

    public static boolean hasVideoAuthority(int authority) {
        return hasBit(authority, Enumerations.USER_AUTHORITY_VIDEO);
    }

    /**
     * Same rule as hasVideoAuthority; a refusal is also told to the user.
     */
    public static boolean hasLiveAuthority(Context context, int authority) {
        boolean allowed = hasVideoAuthority(authority);
        if (!allowed) {
            ToastUtil.getInstance().showToast(context, R.string.authority_not_allowed);
        }
        return allowed;
    }

    /**
     * Adding, removing and renaming devices, rooms and scenes is for the administrator and for
     * users with the settings role.
     */
    public static boolean isUserCanModify(int authority) {
        return hasAdminAuthority(authority) || hasSettingAuthority(authority);
    }

    // Negative values (no authority known) must not pass as "every bit set".
    private static boolean hasBit(int authority, int bit) {
        return authority >= 0 && (authority & bit) != 0;
    }
}
