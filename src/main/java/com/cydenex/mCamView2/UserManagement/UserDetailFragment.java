package com.cydenex.mCamView2.UserManagement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydenex.Fragments.SVFragment;

/**
 * A user account's details (add, or edit the account selected in Realm) as a page of the user
 * management settings: it runs the account screen (UserDetailActivity) and passes its result
 * (RESULT_OK when an account was stored) to the user list, then closes.
 */
public class UserDetailFragment extends SVFragment {
    private static final int REQUEST_DETAIL = 1;

    public static UserDetailFragment newInstance(Bundle args) {
        UserDetailFragment fragment = new UserDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // a recreated page is already waiting for the screen it started
        if (savedInstanceState == null) {
            Intent intent = new Intent(getActivity(), UserDetailActivity.class);
            if (getArguments() != null) intent.putExtras(getArguments());
            startActivityForResult(intent, REQUEST_DETAIL);
        }
        FrameLayout page = new FrameLayout(inflater.getContext());
        page.setClickable(true);
        return page;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_DETAIL) return;
        setResult(resultCode, data);
        finish();
    }
}
