package com.cydenex.mCamView2;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * Google Home setup guide, in the page layout of the Alexa guide: an expandable list whose
 * headings open their numbered steps.
 */
public class HelpforGoogleHome extends FragmentActivity {

    private int[] groups;
    private int[][] children;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(SplashScreen.isTablet ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.alexa_setup);
        findViewById(R.id.alexa_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.guide_title)).setText(getTitle());
        groups = guideGroups();
        children = guideSteps();
        ((ExpandableListView) findViewById(R.id.list)).setAdapter(new GuideAdapter());
    }

    /** Headings of the guide; guideSteps() holds the steps of each, at the same position. */
    protected int[] guideGroups() {
        return new int[]{R.string.googlehome_setup, R.string.googlehome_link_account,
                R.string.googlehome_control_devices, R.string.googlehome_notice};
    }

    protected int[][] guideSteps() {
        return new int[][]{
                {R.string.googlehome_setup_a, R.string.googlehome_setup_b},
                {R.string.googlehome_link_account_a, R.string.googlehome_link_account_b, R.string.googlehome_link_account_c},
                {R.string.googlehome_control_devices_a, R.string.googlehome_control_devices_b},
                {R.string.googlehome_notice_a, R.string.googlehome_notice_b}};
    }

    private class GuideAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return groups.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return children[groupPosition].length;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getString(groups[groupPosition]);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getString(children[groupPosition][childPosition]);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(HelpforGoogleHome.this).inflate(R.layout.alexa_setup_group, parent, false);
            ((TextView) view.findViewById(R.id.alexa_group_text)).setText((String) getGroup(groupPosition));
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(HelpforGoogleHome.this).inflate(R.layout.alexa_setup_child, parent, false);
            ((TextView) view.findViewById(R.id.title_str)).setText((childPosition + 1) + ". ");
            ((TextView) view.findViewById(R.id.alexa_child_text)).setText((String) getChild(groupPosition, childPosition));
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
