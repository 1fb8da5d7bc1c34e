/*
 * Acts as an invisible step opened from the resend-push notification. It removes itself from the
 * ActivityController list. If nothing else is open, it starts the app's launch activity; otherwise
 * it asks the last tracked SVBaseActivity to show the resend-push dialog.
 */
package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.Bundle;

import com.cydenex.utility.ActivityController;
import com.cydenex.utility.SVBaseActivity;

public class ResendPushNoUiActivity extends SVBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_action_layout);
        // MyApplication tracks every created activity, this one too; the check is about the others
        ActivityController.getInstance().removeActivity(this);
        if(ActivityController.getInstance().getActivityListSize()==0){
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(launchIntent);
        }
        else if(ActivityController.getInstance().getActivityLast() instanceof SVBaseActivity){
            SVBaseActivity activity = (SVBaseActivity) ActivityController.getInstance().getActivityLast();
            activity.showResendPushDialog(null);
        }
        // The activity finishes in every branch, including when the last tracked activity is not
        // an SVBaseActivity and nothing is shown.
        finish();

    }
}
