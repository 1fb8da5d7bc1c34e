/*
 * Builds a non-cancelable rate-this-app prompt and shows it from the constructor, so creating the
 * object is enough to display it. Rate now and no thanks both record through
 * AppUtils.saveApplyRateApp. Remind me later and the custom cancel listener record a later time
 * through saveRateAppLaterTime.
 */
package com.cydenex.utility.Dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;

public class RateAppDialog {

    private Context mContext;
    private AlertCustomDialog dialog;

    public RateAppDialog(Context context) {
        mContext = context;
        dialog = new AlertCustomDialog(context)
                .setTitle(R.string.rate_this_app)
                .setMessage(R.string.rate_this_app_message)
                .setPositiveButton(R.string.rate_this_app_rate_now, (d, i)-> {
                    AppUtils.saveApplyRateApp(context);
                    final String appName = context.getPackageName();
                    try {
                        // Tries the store app's market scheme first; if no activity handles it,
                        // the store's web page for the same package name is opened instead.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                    } catch (ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
                    }
                })
                .setNegativeButton(R.string.rate_this_app_no_thanks, (d, i)->{
                    AppUtils.saveApplyRateApp(context);
                })
                .setNeutralButton(R.string.remind_me_late, (d, i)-> {
                    AppUtils.saveRateAppLaterTime(context);
                })
                .overrideCustomCancelListener((d)-> {
                    AppUtils.saveRateAppLaterTime(context);
                    d.dismiss();
                })
                .setCancelable(false)
                .create();

        dialog.show();
    }

}
