package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydenex.Fragments.SVFragment;

/**
 * A step of the tablet's add pages that the phone build has as an activity: the fragment opens
 * that activity with its own arguments as extras and, when it closes, passes an OK result to the
 * page that started this fragment and closes too. Its view is an empty pane over the caller.
 */
public abstract class PageActivityFragment extends SVFragment {
    static final int PAGE_REQUEST = 0x4D;

    /** The activity that does this step. */
    protected abstract Class<? extends Activity> pageClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment is still waiting for the page it opened before.
        if (savedInstanceState == null) openPage(pageClass());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout pane = new FrameLayout(inflater.getContext());
        pane.setClickable(true);
        return setSVFragmentView(pane);
    }

    protected void openPage(Class<? extends Activity> page) {
        Intent intent = new Intent(getActivity(), page);
        if (getArguments() != null) intent.putExtras(getArguments());
        startActivityForResult(intent, PAGE_REQUEST);
    }

    /** The closed page's result; the default passes an OK result up and closes this step. */
    protected void onPageResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PAGE_REQUEST) {
            onPageResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
