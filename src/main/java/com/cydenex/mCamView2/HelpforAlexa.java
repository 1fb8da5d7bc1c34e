/*
 * Shows a fixed Alexa setup guide as an expandable list of six sections, each with lettered or
 * numbered steps loaded from string resources. onCreate locks the orientation, sets the layout and
 * calls showSupportType, which fills the parallel lists groups and children and attaches the inner
 * adapter. The adapter reads those two lists directly from the enclosing activity, so the rows of
 * group i are always children.get(i). It builds every header and row view from scratch on each
 * call.
 */
package com.cydenex.mCamView2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cydenex.utility.AppUtils;
import com.cydenex.utility.CameraUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpforAlexa extends FragmentActivity{
	 ExpandableListView listView;
	 Context mContext;
	 TextView ggyy;
	 private List<String> groups = null;
	 private List<List<String>> children = null;
	 ExpandableListAdapter mAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
       // Tablets get sensor-driven landscape and other devices fixed portrait; the flag is read
       // from SplashScreen's static state before the layout is set.
       if(SplashScreen.isTablet){
           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
       }else {
           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
       }
		this.setContentView(R.layout.alexa_setup);
		listView = (ExpandableListView) this.findViewById(R.id.list);
		showSupportType();
		Button back = (Button)findViewById(R.id.alexa_back);
		// Looks up the same view as back, held here as a TextView.
		ggyy = (TextView)findViewById(R.id.alexa_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelpforAlexa.this.finish();

			}
		});
	}



	public void showSupportType(){

		// groups and children are built in matching order: index i in groups titles the list at
		// index i in children, and the adapter relies on the two sizes lining up.
		groups = new ArrayList<>();
		groups.add(getString(R.string.alexa_setup));
		groups.add(getString(R.string.alexa_enable_skill));
		groups.add(getString(R.string.alexa_log_in_your_z_wave_gateway));
		groups.add(getString(R.string.alexa_discover_devices));
		groups.add(getString(R.string.alexa_instructions_device_scene_control));
		groups.add(getString(R.string.alexa_notice));

		List<String> children1 = new ArrayList<>();
		List<String> children2 = new ArrayList<>();
		List<String> children3 = new ArrayList<>();
		List<String> children4 = new ArrayList<>();
		List<String> children5 = new ArrayList<>();
		List<String> children6 = new ArrayList<>();

		children1.add(getString(R.string.alexa_setup_a));
		children1.add(getString(R.string.alexa_setup_b));
		children1.add(getString(R.string.alexa_setup_c));

		children2.add(getString(R.string.alexa_enable_skill_a));
		children2.add(getString(R.string.alexa_enable_skill_b));
		// Only this entry is passed through CameraUtils.convertCustomServiceName before it is
		// stored.
		children2.add(CameraUtils.convertCustomServiceName(getString(R.string.alexa_enable_skill_c)));
		children2.add(getString(R.string.alexa_enable_skill_d));

		children3.add(getString(R.string.alexa_log_in_your_z_wave_gateway_a));
		children3.add(getString(R.string.alexa_log_in_your_z_wave_gateway_b));
		children3.add(getString(R.string.alexa_Log_in_your_z_wave_camera_c));

		children4.add(getString(R.string.alexa_discover_devices_a));
		children4.add(getString(R.string.alexa_discover_devices_b));
		children4.add(getString(R.string.alexa_discover_devices_c));

		children5.add(getString(R.string.alexa_instructions_device_scene_control_a));
		children5.add(getString(R.string.alexa_instructions_device_scene_control_b));
		children5.add(getString(R.string.alexa_instructions_device_scene_control_c));
		children5.add(getString(R.string.alexa_instructions_device_scene_control_d));

		children6.add(getString(R.string.alexa_notice_gateway_a));
		children6.add(getString(R.string.alexa_notice_b));
		children6.add(getString(R.string.alexa_notice_c));
		children6.add(getString(R.string.alexa_notice_d));
		children6.add(getString(R.string.alexa_notice_e));

		// The step counts per section end up as 3, 4, 3, 3, 4 and 5, and the label switch in
		// getChildView mirrors these counts.
		children = new ArrayList<>();
		children.add(children1);
		children.add(children2);
		children.add(children3);
		children.add(children4);
		children.add(children5);
		children.add(children6);

		// The adapter must be created after groups and children are filled, because its count and
		// lookup methods read those lists each time the list asks.
		mAdapter = new MyExpandableListAdapter(this);
		listView.setAdapter(mAdapter);
		registerForContextMenu(listView);
		// Returning false leaves the click unhandled, so the list applies its normal expand and
		// collapse when a header is tapped.
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {

				return false;
			}
		});


	}
	/**
	 * A non-static inner adapter with no data of its own; it serves the enclosing activity's
	 * groups and children lists.
	 */
	public class MyExpandableListAdapter extends BaseExpandableListAdapter
	{
		public MyExpandableListAdapter(Context context)
		{
			// Writes the context into the activity's mContext field, which both view methods use
			// to get the inflater.
			mContext = context;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Positions outside the built lists throw IndexOutOfBoundsException from List.get.
			return children.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {

			// The child position serves as the id. hasStableIds can report true because the lists
			// are only assigned in showSupportType.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
								 boolean isLastChild, View convertView, ViewGroup parent) {
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call; convertView is not reused.
			View childView = mInflater.inflate(R.layout.alexa_setup_child, null);
			Typeface setFont= AppUtils.getTypefaceByCustom(HelpforAlexa.this.getAssets());
			TextView tv_text=  (TextView)childView.findViewById(R.id.alexa_child_text);
			TextView title_str=(TextView)childView.findViewById(R.id.title_str);
			// Picks the step prefix: sections 0 to 2 use letters and sections 3 to 5 use numbers.
			// For example, group 5 child 4 gets "5. " and group 3 child 1 gets "1. ". Any position
			// without a case keeps the title the row layout defines.
			switch(groupPosition){
				case 0:
					switch(childPosition){
						case 0:
							title_str.setText("A. ");
							break;
						case 1:
							title_str.setText("B. ");
							break;
						case 2:
							title_str.setText("C. ");
							break;
					}
					break;
				case 1:
					switch(childPosition){
						case 0:
							title_str.setText("A. ");
							break;
						case 1:
							title_str.setText("B. ");
							break;
						case 2:
							title_str.setText("C. ");
							break;
						case 3:
							title_str.setText("D. ");
							break;
					}
					break;
				case 2:
					switch(childPosition){
						case 0:
							title_str.setText("A. ");
							break;
						case 1:
							title_str.setText("B. ");
							break;
						case 2:
							title_str.setText("C. ");
							break;
					}
					break;
				case 3:
					// the first child keeps the layout's own title
					switch(childPosition){
						case 1:
							title_str.setText("1. ");
							break;
						case 2:
							title_str.setText("2. ");
							break;
					}
					break;
				case 4:
					switch(childPosition){
						case 0:
							title_str.setText("1. ");
							break;
						case 1:
							title_str.setText("2. ");
							break;
						case 2:
							title_str.setText("3. ");
							break;
						case 3:
							title_str.setText("4. ");
							break;
					}
					break;
				case 5:
					switch(childPosition){
						case 0:
							title_str.setText("1. ");
							break;
						case 1:
							title_str.setText("2. ");
							break;
						case 2:
							title_str.setText("3. ");
							break;
						case 3:
							title_str.setText("4. ");
							break;
						case 4:
							title_str.setText("5. ");
							break;
					}
					break;
				default:
					break;
			}
			tv_text.setTypeface(setFont);
			// The step text comes from the same children entry that getChild returns.
			tv_text.setText(children.get(groupPosition).get(childPosition));
			return childView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			return children.get(groupPosition).size();
		}

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public Object getGroup(int groupPosition) {

			return groups.get(groupPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {

			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
								 View convertView, ViewGroup parent) {
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each header is inflated anew and labelled with the group title obtained through
			// getGroup.
			View groupView = mInflater.inflate(R.layout.alexa_setup_group, null);
			Typeface setFont= AppUtils.getTypefaceByCustom(HelpforAlexa.this.getAssets());
			TextView tv_text=  (TextView)groupView.findViewById(R.id.alexa_group_text);
			tv_text.setTypeface(setFont);
			tv_text.setText(getGroup(groupPosition).toString());
			ImageView listim = (ImageView) groupView.findViewById(R.id.listim);
			return groupView;
		}

		@Override
		public boolean hasStableIds() {

			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return true;
		}

	}

}
