/*
 * Walks the user through adding a gateway on a four-page pager: page 0 picks a model, page 1 picks
 * wifi or wired, page 2 holds wired instructions and page 3 holds wifi power-up instructions.
 * Model rows call selectAnimationWithCamera, which stores the model in selectModel and sets the
 * pictures later pages show, and onPageSelected sets titles and texts as each page appears. The
 * cancel button, also run on back, walks the pages backwards, using droppage to tell when a page
 * was reached by skipping page 1. The connect buttons open the next setup screen with request code
 * 0, and onActivityResult forwards its outcome or returns to page 0.
 */
package com.cydenex.mCamView2.HDFragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydenex.Fragments.SVFragment;
import com.cydenex.mCamView2.CameraData;
import com.cydenex.mCamView2.IdPasswordSettingsCustom;
import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ScreenPagerAdapter;
import com.cydenex.mCamView2.ViewPagerListen;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.ZwaveShareData;

import java.util.ArrayList;
import java.util.List;

public class NewAddCameraFragment extends SVFragment implements ViewPager.OnPageChangeListener {
    ZwaveShareData shareData = ZwaveShareData.instance();
    static final String _TAG = "AddCameraCustom";
    List<View> viewList = null;
    View modelView;
    View wifiOrWiredView;
    View wiredView;
    View wifiView;
    Button cancel;
    ViewPagerListen mViewPager;
    /**
     * True when page 2 or 3 was reached straight from page 0 (model 61, model 209 or the doorbell
     * path), so cancel jumps back to page 0 instead of page 1; cancel clears it.
     */
    boolean droppage;
    TextView top_title;
    TextView text_title;
    RelativeLayout layout_title;

    Intent intent;
    Bundle bundle;
    CameraData cd;
    /**
     * Model code last passed to selectAnimationWithCamera (61, 151, 201 or 209); page 3 text and
     * animation depend on 209, and the wifi button forwards it as "Model".
     */
    int selectModel;
    int from_home = 0;
    /**
     * 1 when the arguments ask for the doorbell path; onCreateView then opens page 3 and cancel
     * finishes at once.
     */
    int isAddDoorbell = 0;
    /**
     * The layout's own powerup_text2, captured before anything changes it, so page 3 can restore
     * it after model 209 has replaced it.
     */
    CharSequence powerupText2;

    public static NewAddCameraFragment newInstance(Bundle bundle) {
        NewAddCameraFragment fragment = new NewAddCameraFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.new_add_cam, container, false);
        setSVFragmentView(rootView);

        top_title = (TextView) findViewById(R.id.top_title);
        layout_title = (RelativeLayout) findViewById(R.id.layout_title);
        text_title = (TextView) findViewById(R.id.text_title);

        top_title.setText(R.string.select_a_gateway);
        text_title.setText(getResources().getString(R.string.select_the_gateway_youd_like_to_set_up));

        NewHomeListPage.skip_check_network = true;

        bundle = getArguments();
        // Arguments are optional here; without them cd stays null and from_home and isAddDoorbell
        // stay 0.
        if (bundle != null) {
            cd = (CameraData) bundle.getSerializable("CameraData");
            from_home = bundle.getInt("Home");
            isAddDoorbell = bundle.getInt("isAddDoorbell", 0);
        }

        getLayoutInflater();
        LayoutInflater lf = LayoutInflater.from(getActivity());
        modelView = lf.inflate(R.layout.new_add_select_model, null);
        wifiOrWiredView = lf.inflate(R.layout.new_add_select_wifiorwired, null);
        wiredView = lf.inflate(R.layout.new_add_select_wired, null);
        wifiView = lf.inflate(R.layout.new_add_select_wifi, null);
        powerupText2 = ((TextView) wifiView.findViewById(R.id.powerup_text2)).getText();

        viewList = new ArrayList<View>();
        viewList.add(modelView);
        viewList.add(wifiOrWiredView);
        viewList.add(wiredView);
        viewList.add(wifiView);

        modelView = viewList.get(0);
        wifiOrWiredView = viewList.get(1);
        wiredView = viewList.get(2);
        wifiView = viewList.get(3);

        mViewPager = (ViewPagerListen) findViewById(R.id.viewpager);
        mViewPager.setOnPageChangeListener(this);
        // Page indexes 0 to 3 used throughout this class follow the order the views were added to
        // viewList.
        mViewPager.setAdapter(new ScreenPagerAdapter(viewList));
        mViewPager.setCurrentItem(0);
        mViewPager.setScrollble(false);

        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The doorbell path has no earlier pages to step back to, so cancel closes the
                // screen.
                if (isAddDoorbell == 1) {
                    finish();
                    return;
                }

                // Skipped-page case: from page 2, or from page 3 with model 209, go back to page
                // 0. E.g. model 61 opens page 2 with droppage set; cancel returns to page 0 and
                // clears the flag, so the next cancel there finishes.
                if (droppage == true) {
                    droppage = false;
                    if (mViewPager.getCurrentItem() == 2) {
                        mViewPager.setCurrentItem(0);
                    }
                    if ((selectModel == 209) && (mViewPager.getCurrentItem() == 3)) {
                        mViewPager.setCurrentItem(0);
                    }
                } else {
                    // Normal case: page 0 finishes, page 3 returns to page 1 because page 2 is the
                    // wired branch, and pages 1 and 2 step back one. E.g. model 151, then wifi,
                    // lands on page 3; cancel goes to page 1, then page 0, then finishes.
                    if (mViewPager.getCurrentItem() == 0) {
                        finish();
                    } else if (mViewPager.getCurrentItem() == 3) {
                        mViewPager.setCurrentItem(1);
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                    }
                }
            }
        });

        RelativeLayout layout_model1 = (RelativeLayout) modelView.findViewById(R.id.layout_model1);
        RelativeLayout layout_model2 = (RelativeLayout) modelView.findViewById(R.id.layout_model2);
        RelativeLayout layout_model3 = (RelativeLayout) modelView.findViewById(R.id.layout_model3);
        RelativeLayout layout_model4 = (RelativeLayout) modelView.findViewById(R.id.layout_model4);
        ImageView img_gateway_l = (ImageView) modelView.findViewById(R.id.img_gateway_l);

        layout_model1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Models 201 and 151 go to page 1 to choose wifi or wired, while model 61 below
                // skips straight to wired page 2.
                mViewPager.setCurrentItem(1);

                selectAnimationWithCamera(201);
            }
        });
        layout_model2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);

                selectAnimationWithCamera(151);
            }
        });
        layout_model3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(2);
                droppage = true;

                selectAnimationWithCamera(61);
            }
        });
        layout_model4.setVisibility(View.VISIBLE);
        layout_model4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Model 209 is offered wifi only: the dialog's OK moves to page 3. droppage and
                // selectModel are both set right after show, before OK can be pressed, so
                // onPageSelected(3) sees model 209 and cancel from page 3 returns to page 0.
                AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity());

                alertDialog.setTitle(getResources().getString(R.string.new_add_wifi_dialog_title));
                alertDialog.setMessage(R.string.new_add_wifi_dialog_msg);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(R.string.ok,
                        (dialog, which) -> mViewPager.setCurrentItem(3));

                alertDialog.create().show();
                droppage = true;

                selectAnimationWithCamera(209);
            }
        });

        ((TextView) modelView.findViewById(R.id.tv_model1)).setText(R.string.fixed_camera_gateway);
        ((TextView) modelView.findViewById(R.id.tv_model2)).setText(R.string.pan_tilt_camera_gateway);
        ((TextView) modelView.findViewById(R.id.tv_model1)).setTextSize(16);
        ((TextView) modelView.findViewById(R.id.tv_model2)).setTextSize(14);

        RelativeLayout wifi_layout = (RelativeLayout) wifiOrWiredView.findViewById(R.id.wifi_layout);
        RelativeLayout wired_layout = (RelativeLayout) wifiOrWiredView.findViewById(R.id.wired_layout);
        // From page 1 the dialog's OK moves to page 3 without setting droppage, so cancel there
        // returns to page 1.
        wifi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView title = new TextView(getActivity());
                title.setText(getResources().getString(R.string.new_add_wifi_dialog_title));
                title.setBackgroundColor(R.color.white);
                title.setPadding(10, 10, 10, 10);
                title.setGravity(Gravity.CENTER);
                title.setTextColor(Color.WHITE);
                title.setTextSize(25);

                AlertCustomDialog alertDialog = new AlertCustomDialog(getActivity());

                alertDialog.setTitle(getResources().getString(R.string.new_add_wifi_dialog_title));
                alertDialog.setMessage(R.string.new_add_wifi_dialog_msg);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton(R.string.ok,
                        (dialog, which) -> mViewPager.setCurrentItem(3));

                alertDialog.create().show();

            }
        });
        wired_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(2);
            }
        });

        ((Button) wiredView.findViewById(R.id.wired_connect)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the camera data and home flag on with request code 0, the code
                // onActivityResult checks for success.
                Intent i = new Intent();
                bundle = new Bundle();
                bundle.putSerializable("CameraData", cd);
                bundle.putInt("Home", from_home);
                i.putExtras(bundle);
                i.setClass(getActivity(), IdPasswordSettingsCustom.class);
                startActivityForResult(i, 0);
            }
        });
        ((Button) wifiView.findViewById(R.id.wifi_connect)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code 0 as well, and also forwards selectModel under "Model".
                Bundle bundle = new Bundle();
                bundle.putSerializable("CameraData", cd);
                bundle.putInt("Home", from_home);
                bundle.putInt("Model", selectModel);
                startFragmentForResult(R.id.rightFrameLayout, NewSmartWifiSetup.newInstance(bundle), 0);
            }
        });

        if (isAddDoorbell == 1) {
            selectModel = 3;
            // The model is set to 209 before the page changes, which is also the value the wifi
            // button forwards.
            selectAnimationWithCamera(209);
            mViewPager.setCurrentItem(3);
            // Same notice as the model 209 row, but OK is given no listener, since the pager is
            // already on page 3.
            new AlertCustomDialog(getActivity()).setTitle(R.string.new_add_wifi_dialog_title)
                    .setMessage(R.string.new_add_wifi_dialog_msg).setCancelable(false)
                    .setPositiveButton(R.string.ok,
                            null).create().show();
            droppage = true;
        }

        return rootView;
    }

    @Override
    public void onPageSelected(int position) {
        Log.i("devtag", "onPageSelected = " + position);
        // Pages 2 and 3 hide layout_title and pages 0 and 1 show it again, so stepping back
        // restores the header.
        switch (position) {
            case 0:
                top_title.setText(R.string.select_a_gateway);
                text_title.setText(getResources().getString(R.string.select_the_gateway_youd_like_to_set_up));
                layout_title.setVisibility(View.VISIBLE);
                break;
            case 1:
                top_title.setText(getResources().getString(R.string.new_select_wifiorwired_title));
                layout_title.setVisibility(View.VISIBLE);
                text_title.setText(getResources().getString(R.string.select_the_way_to_connect_the_gateway));
                ((TextView) wifiOrWiredView.findViewById(R.id.textView1)).setText(R.string.connect_your_gateway_to_the_wifi_network);
                ((TextView) wifiOrWiredView.findViewById(R.id.TextView01)).setText(R.string.connect_your_gateway_to_the_wired_network);
                break;
            case 2:
                top_title.setText(getResources().getString(R.string.new_wired_connection_title));
                ((TextView) wiredView.findViewById(R.id.connect_to_internet_text)).setText(R.string.This_means_that_the_gateway_is_connected_to_the_internet);
                layout_title.setVisibility(View.GONE);
                break;
            case 3:
                top_title.setText(getResources().getString(R.string.new_add_wifi_powerup_title));
                ((TextView) wifiView.findViewById(R.id.powerup_text1)).setText(R.string.new_add_gateway_wifi_powerup_msg1);
                ((TextView) wifiView.findViewById(R.id.powerup_text2)).setText(powerupText2);

                // Only model 209 replaces the texts. Other models keep msg1 and the layout's
                // powerup_text2.
                if (selectModel == 209) {
                    ((TextView) wifiView.findViewById(R.id.powerup_text1)).setText(R.string.new_add_gateway_wifi_powerup_d1w_msg1);
                    ((TextView) wifiView.findViewById(R.id.powerup_text2)).setText(R.string.new_add_gateway_wifi_powerup_d1w_msg2);
                }
                layout_title.setVisibility(View.GONE);

                // Model 209 starts its animation here, once the page is shown; 151 and 201 start
                // theirs when the model is chosen, and 61 sets no wifi picture.
                if (selectModel == 209) {
                    animStart((ImageView) wifiView.findViewById(R.id.wifi_img), R.drawable.anim_powerup_d1w);
                }
                break;
        }
    }

    /**
     * Stores the model and loads per-model pictures into the wired and wifi pages before they are
     * shown. E.g. 151 gives the wired page new_add_wired_731 and starts anim_powerup_731 on the
     * wifi page; 61 sets only the wired picture, 209 only a still wifi picture, and unknown codes
     * only change selectModel.
     */
    private void selectAnimationWithCamera(int model) {
        ImageView wiredImg = ((ImageView) wiredView.findViewById(R.id.wired_img));
        ImageView wifiImg = ((ImageView) wifiView.findViewById(R.id.wifi_img));
        selectModel = model;
        switch (model) {
            case 61:
                wiredImg.setImageResource(R.drawable.new_add_wifi_g1_a);
                break;
            case 151:
                wiredImg.setImageResource(R.drawable.new_add_wired_731);
                animStart(wifiImg, R.drawable.anim_powerup_731);
                break;
            case 201:
                wiredImg.setImageResource(R.drawable.new_add_wired_722);
                animStart(wifiImg, R.drawable.anim_powerup_722);
                break;
            case 209:
                wifiImg.setImageResource(R.drawable.new_add_wifi_d1w_a);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        Log.i(_TAG, "onPageScrollStateChanged");
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        Log.i(_TAG, "onPageScrollStateChanged");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("devtag", "resultCode = " + resultCode);
        // Request code 0 with RESULT_OK copies the returned CameraData into a new result and
        // closes; finish runs even when no data came back, in which case no result is set here.
        if (Activity.RESULT_OK == resultCode && requestCode == 0) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    CameraData cameraData = (CameraData) extras.getSerializable("CameraData");
                    bundle = new Bundle();
                    intent = new Intent();
                    bundle.putSerializable("CameraData", cameraData);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                }
            }
            finish();
        }
        // Result 881 is forwarded the same way, whatever the request code.
        if (881 == resultCode) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    CameraData cameraData = (CameraData) extras.getSerializable("CameraData");
                    bundle = new Bundle();
                    intent = new Intent();
                    bundle.putSerializable("CameraData", cameraData);
                    intent.putExtras(bundle);
                    setResult(881, intent);
                }
            }
            finish();
        }
        // Result 666 returns to page 0 without closing; droppage keeps its value.
        if (666 == resultCode) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the cancel logic so back steps through the pages the same way the cancel button
        // does.
        cancel.performClick();
        super.onBackPressed();
    }

    /**
     * The resource must be an animation drawable, since getDrawable() is cast to
     * AnimationDrawable; a plain image would throw ClassCastException.
     */
    public void animStart(ImageView obj, int inResid) {
        obj.setImageResource(inResid);
        AnimationDrawable animation = (AnimationDrawable) obj.getDrawable();
        animation.start();
    }
}
