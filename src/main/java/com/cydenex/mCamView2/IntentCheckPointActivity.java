/*
 * Reads an optional JSON "intentData" extra, checks that it parses as IntentData, and forwards all
 * extras to NewCameraListIntegrationPage only when parsing succeeds. A malformed string shows a
 * toast and the page opens without extras. It then polls every 200 ms, for up to 10 seconds (about
 * 50 ticks), until GSScNativeManager reports running. At that point it cancels the polling and
 * opens the page after a 300 ms delay, then finishes itself.
 */
package com.cydenex.mCamView2;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.utility.IntentData;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ToastUtil;

public class IntentCheckPointActivity extends SVBaseActivity {

    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        Intent intent = new Intent(IntentCheckPointActivity.this, NewCameraListIntegrationPage.class);
        // Both the bundle and the string are checked, so a launch with no extras skips parsing and
        // opens the page bare.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("intentData") != null) {
            String intentData = getIntent().getExtras().getString("intentData");
            try {
                // The parsed object is only logged; the parse serves as validation, and the
                // original bundle is what gets forwarded.
                IntentData obj = new Gson().fromJson(intentData, IntentData.class);
                Log.e("jordan", "IntentCheckPointActivity -> " + obj.getCamId() + "-> " + obj.getEvent());

                // Placed after the parse so a JsonSyntaxException skips copying the extras.
                intent.putExtras(getIntent().getExtras());
            } catch (JsonSyntaxException e) {
                ToastUtil.getInstance().showToast(this, "Please check \"intentData\" !");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //clear activity stack
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // poll until the native manager is running, then open the camera list
        countDownTimer = new CountDownTimer(10000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (GSScNativeManager.getInstance().isRunning()) {

                    Log.e("jordan", "GSScNativeManager  isRunning -> " + GSScNativeManager.getInstance().isRunning());

                    // Cancelling first stops later ticks from scheduling a second launch while the
                    // 300 ms delay is pending.
                    countDownTimer.cancel();

                    new Handler().postDelayed(() -> {
                        startActivity(intent);
                        finish();
                    }, 300);

                } else {
                    Log.e("jordan", "IntentCheckPointActivity CountDownTimer  millisUntilFinished -> " + millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {

            }
        };

        countDownTimer.start();

    }
}
