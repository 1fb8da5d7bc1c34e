package com.cydenex.utility;

import android.content.res.Resources;

import com.cydenex.mCamView2.Enumerations;
import com.cydenex.mCamView2.R;

/**
 * Text for a gateway fail code (reply tag 204, Enumerations.FAIL_CODE_*). The five password
 * error codes share one message; an unknown code gets the generic text followed by its number.
 */
public class FailCodeConverter {
    public static String toString(Resources res, int failCode) {
        switch (failCode) {
            case Enumerations.FAIL_CODE_OUT_OF_RESOURCE: return res.getString(R.string.fail_code_out_of_resource);
            case Enumerations.FAIL_CODE_OPERATION_FAILED: return res.getString(R.string.fail_code_operation_failed);
            case Enumerations.FAIL_CODE_TIME_OUT: return res.getString(R.string.fail_code_time_out);
            case Enumerations.FAIL_CODE_NODE_NOT_EXIST: return res.getString(R.string.fail_code_node_not_exist);
            case Enumerations.FAIL_CODE_CONFLICTED_PROCESSING: return res.getString(R.string.fail_code_conflicted_processing);
            case Enumerations.FAIL_CODE_ZWAVE_MODULE_FAILED: return res.getString(R.string.fail_code_zwave_module_failed);
            case Enumerations.FAIL_CODE_OPERATION_IN_QUEUE: return res.getString(R.string.fail_code_operation_in_queue);
            case Enumerations.FAIL_CODE_CONFLICTED_NAME: return res.getString(R.string.fail_code_conflicted_name);
            case Enumerations.FAIL_CODE_NOT_IN_TIME_SCHEDULE: return res.getString(R.string.fail_code_not_in_time_schedule);
            case Enumerations.FAIL_CODE_TOO_MANY_FAILED_LOGIN: return res.getString(R.string.fail_code_too_many_failed_login);
            case Enumerations.FAIL_CODE_NO_AUTHORITY: return res.getString(R.string.fail_code_no_authority);
            case Enumerations.FAIL_CODE_NO_USER_ACCOUNT: return res.getString(R.string.fail_code_no_user_account);
            case Enumerations.FAIL_CODE_PASSWORD_ERROR1:
            case Enumerations.FAIL_CODE_PASSWORD_ERROR2:
            case Enumerations.FAIL_CODE_PASSWORD_ERROR3:
            case Enumerations.FAIL_CODE_PASSWORD_ERROR4:
            case Enumerations.FAIL_CODE_PASSWORD_ERROR5: return res.getString(R.string.fail_code_password_error);
            case Enumerations.FAIL_CODE_NOT_SUPPORTED: return res.getString(R.string.fail_code_not_supported);
            case Enumerations.FAIL_CODE_DIFFERENT_REGION: return res.getString(R.string.fail_code_different_region);
            case Enumerations.FAIL_CODE_REMOTE_PASS_ERROR: return res.getString(R.string.fail_code_remote_pass_error);
            case Enumerations.FAIL_CODE_DEVICE_ALIVE: return res.getString(R.string.fail_code_device_alive);
            case Enumerations.FAIL_CODE_DEVICE_TYPE_DIFFERENT: return res.getString(R.string.fail_code_device_type_different);
            case Enumerations.FAIL_CODE_WRONG_FORMAT: return res.getString(R.string.fail_code_wrong_format);
            default: return res.getString(R.string.fail_code_unknown) + " (" + failCode + ")";
        }
    }
}
