package com.cydenex.mCamView2.s2Device;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.HDFragments.AllNewAddDeviceSettingFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;

/**
 * First step of a Z-Wave S2 (secure) inclusion: the device's PIN, the first five digits of its
 * DSK as printed on it. The whole DSK (8 groups of 5 digits) or the SmartStart QR text ("90...",
 * DSK at characters 12-51) may be typed instead; the PIN is taken from it. The add-device page
 * then runs with "s2Code" = the PIN (plus this page's "selectBrand" / "modelName") and its result
 * is passed back to the brand page.
 */
public class S2DeviceAddingFragment extends SVFragment {
    private static final int REQUEST_ADD = 35;

    /** What S2DeviceAddingActivity does with the PIN instead of opening the page version. */
    interface Host {
        void startAdding(Bundle args);
    }

    public static S2DeviceAddingFragment newInstance(Bundle args) {
        S2DeviceAddingFragment fragment = new S2DeviceAddingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(pad, pad, pad, pad);
        // opaque, as it is placed over the brand page
        page.setBackgroundResource(android.R.color.white);
        page.setClickable(true);

        TextView hint = new TextView(inflater.getContext());
        hint.setText(R.string.s2_enter_device_pin);
        page.addView(hint);
        EditText pinEdit = new EditText(inflater.getContext());
        pinEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        pinEdit.setHint(R.string.s2_device_pin_hint);
        page.addView(pinEdit);
        Button next = new Button(inflater.getContext());
        next.setText(R.string.next);
        next.setOnClickListener(v -> onNext(pinEdit.getText().toString()));
        page.addView(next);
        return page;
    }

    private void onNext(String text) {
        String pin = parsePin(text);
        if (pin == null) {
            new AlertCustomDialog(getActivity())
                    .setTitle(R.string.error)
                    .setMessage(R.string.s2_enter_device_pin)
                    .setPositiveButton(R.string.ok, null)
                    .setCancelButtonGone()
                    .create().show();
            return;
        }
        Bundle args = getArguments() == null ? new Bundle() : new Bundle(getArguments());
        args.putString("s2Code", pin);
        if (getActivity() instanceof Host) {
            ((Host) getActivity()).startAdding(args);
        } else {
            startFragmentForResult(R.id.rightFrameLayout, AllNewAddDeviceSettingFragment.newInstance(args), REQUEST_ADD);
        }
    }

    /** The 5-digit PIN from a PIN, a DSK or a SmartStart QR text; null when none fits. */
    static String parsePin(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() >= 52 && digits.startsWith("90")) digits = digits.substring(12, 52);
        if (digits.length() != 5 && digits.length() != 40) return null;
        String pin = digits.substring(0, 5);
        // each DSK group is a 16-bit value
        return Integer.parseInt(pin) <= 65535 ? pin : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ADD) return;
        // the brand page reads RESULT_OK (device added) and 42 (close) from its request 35
        setResult(resultCode, data);
        finish();
    }
}
