package com.cydenex.mCamView2.HDFragments.OtherSettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.OtherSettingsSMTP;

/**
 * The alarm e-mail server settings as a page of the e-mail alarm settings: it runs the SMTP
 * screen (OtherSettingsSMTP) with this page's arguments ("smtpServer", "smtpPort", "smtpUser",
 * "smtpPw", "smtp_use_user") and passes its result ("smtp_server", "smtp_port", ...) back, then
 * closes.
 */
public class EmailSMTPSettingFragment extends SVFragment {
    private static final int REQUEST_SMTP = 1;

    public static EmailSMTPSettingFragment newInstance(Bundle args) {
        EmailSMTPSettingFragment fragment = new EmailSMTPSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // a recreated page is already waiting for the screen it started
        if (savedInstanceState == null) {
            Intent intent = new Intent(getActivity(), OtherSettingsSMTP.class);
            if (getArguments() != null) intent.putExtras(getArguments());
            startActivityForResult(intent, REQUEST_SMTP);
        }
        FrameLayout page = new FrameLayout(inflater.getContext());
        page.setClickable(true);
        return page;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SMTP) return;
        setResult(resultCode, data);
        finish();
    }
}
