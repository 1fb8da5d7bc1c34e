/*
 * Shows a six-page swipeable walkthrough that closes through skipdir. A progress bar and an
 * "(n/6)" label track the page on screen. The Next button moves forward one page, and on the last
 * page it ends the walkthrough instead. skipdir either opens AbusCameraListActivity or simply
 * closes, depending on the isFirst extra. The activity runs in immersive full-screen mode, and
 * that mode is applied again every time the window gains focus.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydenex.utility.ZwaveShareData;

import java.util.ArrayList;
import java.util.List;

public class AbusDirectionPage extends Activity {
    ViewPager mViewPager;
    private Button skipbt,nextbt;
    private List<View> viewList =new ArrayList<>();
    private int page=0;
    private TextView page_num;
   private ProgressBar progressBar;
    /**
     * Starts as true so a launch with no extras acts as a first install; if extras exist but lack
     * "isFirst", getBoolean returns false instead.
     */
    boolean isFirstInstall = true;
    ZwaveShareData shareData = ZwaveShareData.instance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abus_direction_layout);
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            isFirstInstall = extras.getBoolean("isFirst");
        }
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        nextbt=(Button)findViewById(R.id.nextBtn);
        skipbt=(Button)findViewById(R.id.skipBtn);
        page_num=(TextView)findViewById(R.id.page_num);
        progressBar=(ProgressBar)findViewById(R.id.page_progress);
        // Must run before the adapter is set and the label is written, because it fills viewList,
        // sets page and gives the progress bar its maximum of 6, so setProgress(1) means one of
        // six.
        initDirectionPages();
        progressBar.setProgress(1);
        mViewPager.setAdapter(new MyViewPagerAdapter(viewList));

        mViewPager.setCurrentItem(0);
        // Shows "(1/6)" right away, since no scroll callback has fired yet.
        page_num.setText("("+(mViewPager.getCurrentItem()+1)+"/"+viewList.size()+")");
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll callbacks fire for both swipes and setCurrentItem moves, so the label,
                // bar and buttons always follow the page on screen; page equals viewList.size()
                // (6) after initDirectionPages.
                page_num.setText("("+(mViewPager.getCurrentItem()+1)+"/"+page+")");
                progressBar.setProgress(mViewPager.getCurrentItem()+1);
                // On the last page (index 5, so 5+1 == 6) Next takes the skip text and the
                // separate Skip button is hidden, since Next now ends the walkthrough.
                if((mViewPager.getCurrentItem()+1)==viewList.size()){
                    nextbt.setText(R.string.skip);
                    skipbt.setVisibility(View.INVISIBLE);
                }
                else {
                    nextbt.setText(R.string.next);
                    skipbt.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        nextbt.setOnClickListener((View view) -> {
            // With 6 pages, pressing Next on index 5 ends the walkthrough; on any earlier page it
            // moves ahead by one.
            if ((mViewPager.getCurrentItem() + 1) == page) {
                skipdir();
            } else {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                page_num.setText("("+(mViewPager.getCurrentItem()+1)+"/"+viewList.size()+")");
            }
        });
        skipbt.setOnClickListener(view -> {
            skipdir();
        });
    }

    /**
     * Inflates the six pages once with no parent; the adapter attaches and detaches these same
     * View objects as pages scroll.
     */
    private void initDirectionPages(){

            getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.abus_direction_page1, null);
        View view2 = inflater.inflate(R.layout.abus_direction_page2, null);
        View view3 = inflater.inflate(R.layout.abus_direction_page3, null);
        View view4 = inflater.inflate(R.layout.abus_direction_page4, null);
        View view5 = inflater.inflate(R.layout.abus_direction_page5, null);
        View view6 = inflater.inflate(R.layout.abus_direction_page6, null);


        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);
        viewList.add(view5);
        viewList.add(view6);
        // page caches the page count (6), which both the label and the Next button's last-page
        // check use.
        page = viewList.size();
        progressBar.setMax(page);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

                super.onWindowFocusChanged(hasFocus);
                // Sets the immersive flags again each time focus comes back, so the bars stay
                // hidden after focus is lost and regained.
                if (hasFocus)
                    hideSystemUI();
         }
                // This snippet hides the system bars.
    private void hideSystemUI() {
        Log.i("DevTest", "hideSystemUI: called");
        getWindow().getDecorView().setSystemUiVisibility(
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // Keep the app in sticky immersive mode
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }

    /**
     * Pages are prebuilt Views, and each View is its own page key: instantiateItem adds it and
     * returns it, isViewFromObject compares by identity, and destroyItem only detaches it, so the
     * list keeps it for reuse.
     */
    public class MyViewPagerAdapter  extends PagerAdapter {
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,Object object) {
            container.removeView(mListViews.get(position));
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void finishHelpPage(View v){
        finish();
    }

    /**
     * With isFirstInstall true, opens the camera list before closing; otherwise just closes and
     * returns to whatever started this screen.
     */
    public void skipdir(){
        if(isFirstInstall){
            Intent newActivity = new Intent(this, AbusCameraListActivity.class);
            startActivity(newActivity);
            finish();
        }
        else
            finish();

    }
}
