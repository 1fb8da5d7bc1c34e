package com.cydenex.mCamView2.lte;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydenex.Fragments.SVFragment;

/**
 * The LTE camera setup as a page of the add-camera flow: it runs the setup wizard
 * (LTEEasySetupActivity) with this page's arguments ("CameraData", "Home") and hands the wizard's
 * result (the new camera's "CameraData") back to the page that opened it, then closes.
 */
public class LTEEasySetupFragment extends SVFragment {
    private static final int REQUEST_SETUP = 1;

    public static LTEEasySetupFragment newInstance(Bundle args) {
        LTEEasySetupFragment fragment = new LTEEasySetupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // a recreated page is already waiting for the wizard it started
        if (savedInstanceState == null) {
            Intent intent = new Intent(getActivity(), LTEEasySetupActivity.class);
            if (getArguments() != null) intent.putExtras(getArguments());
            startActivityForResult(intent, REQUEST_SETUP);
        }
        FrameLayout page = new FrameLayout(inflater.getContext());
        page.setClickable(true);
        return page;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SETUP) return;
        setResult(resultCode, data);
        finish();
    }
}
