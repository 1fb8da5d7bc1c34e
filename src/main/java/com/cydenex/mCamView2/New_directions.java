package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydenex.mCamView2.FermaxHd.GatewayListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The how-to-use walkthrough. SplashScreen opens it on a first install or after an update, and
 * then it leads on to the gateway list; Information opens it with "isFirst" false, and then it
 * just closes.
 */
public class New_directions extends Activity {
    private static final int[] pages = {R.drawable.howtouse_1, R.drawable.howtouse_2,
            R.drawable.howtouse_3, R.drawable.howtouse_4, R.drawable.howtouse_5};

    private ViewPager viewPager;
    private Button nextBtn, skipBtn;
    private TextView pageNum;
    boolean isFirstInstall = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_directions);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isFirstInstall = extras.getBoolean("isFirst", true);
        }
        viewPager = findViewById(R.id.viewpager);
        nextBtn = findViewById(R.id.nextBtn);
        skipBtn = findViewById(R.id.skipBtn);
        pageNum = findViewById(R.id.page_num);

        List<View> views = new ArrayList<>();
        for (int id : pages) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageResource(id);
            views.add(image);
        }
        viewPager.setAdapter(new ScreenPagerAdapter(views));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        showPage(0);

        // On the last page "next" ends the walkthrough.
        nextBtn.setOnClickListener(v -> {
            int current = viewPager.getCurrentItem();
            if (current + 1 >= pages.length) {
                done();
            } else {
                viewPager.setCurrentItem(current + 1);
            }
        });
        skipBtn.setOnClickListener(v -> done());
    }

    private void showPage(int position) {
        pageNum.setText("(" + (position + 1) + "/" + pages.length + ")");
        boolean last = position + 1 == pages.length;
        nextBtn.setText(last ? R.string.done : R.string.next);
        skipBtn.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        done();
    }

    // SplashScreen has finished by now, so on a first run the walkthrough opens the list that
    // SplashScreen would have opened.
    private void done() {
        if (isFirstInstall) {
            startActivity(new Intent(this, SplashScreen.isTablet
                    ? GatewayListActivity.class : ZwaveSortCameraListActivity.class));
        }
        finish();
    }
}
