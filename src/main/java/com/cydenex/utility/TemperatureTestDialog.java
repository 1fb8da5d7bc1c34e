/*
 * Shows a centred, non-cancelable dialog where the user types a test temperature and toggles its
 * scale. Both values live in static fields shared across instances, so each new dialog opens
 * prefilled with the last confirmed entry.
 */
package com.cydenex.utility;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cydenex.mCamView2.R;

public class TemperatureTestDialog {
    private Context mContext;
    Dialog mDialog;
    public static double temperature;
    public static String scale_str="°C";
    public TemperatureTestDialog(Context context) {
        this.mContext = context;
        createDialog();
    }

    private void createDialog() {
        mDialog = new CustomProgressDialog(mContext, R.style.AddDeviceDialog);
        mDialog.setContentView(R.layout.temperature_test_layout);
        mDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        mDialog.setCancelable(false);

        EditText editText= (EditText) mDialog.findViewById(R.id.input_temperature_ed);
        editText.setText(String.valueOf(temperature));
        Button scaleBtn =(Button)mDialog.findViewById(R.id.select_tem_scale);
        scaleBtn.setText(scale_str);
        // Any label containing "C" switches to °F; any other label switches to °C.
        scaleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                String temScale=scaleBtn.getText().toString();
				if(temScale.contains("C")){
					scaleBtn.setText("°F");
				}else{
                    scaleBtn.setText("°C");
                }

			}
		});
        Button ok_btn= (Button) mDialog.findViewById(R.id.ok_click_btn);
        ok_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Log.e("Morgan", "set Temperature:"+editText.getText());
				try {
					temperature = Double.parseDouble(editText.getText().toString());
				} catch (NumberFormatException e) {
					// Text that is not a number leaves the dialog open and both static values
					// unchanged.
					return;
				}
				// The scale is saved only after the number parses, so the two static values change
				// together.
				scale_str=scaleBtn.getText().toString();
				dismiss();
			}
		});
    }

    public void show() {
            mDialog.show();
    }

    public void dismiss() {
        // Posting to the main looper lets dismiss be called from any thread.
        Handler mainLooper = new Handler(Looper.getMainLooper());
        mainLooper.post(new Runnable() {
            @Override
            public void run() {
            	mDialog.dismiss();
            }
        });
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
