/*
 * Shows the home page for one camera record, picked from the view model's account data by the
 * "tuyaCameraId" extra, with a live-view button, a header that collapses and re-expands through
 * TranslateAnimation, and buttons that open playback or settings panels. onCreate binds the views
 * and listeners. selectFrag routes each tap: it calls reflashUI to re-read the tagged fragments
 * and reset the bar, fragment_selete_show_view to clear the shown panel, and then gotoFragment or
 * translateAnimation. These steps share the cached fragment fields, click_button_type and
 * old_click_button_type, the from/to coordinates and the single handler field, so their call order
 * matters. The remote playback button connects through TuyaPlaybackGetter before opening a
 * calendar activity, and onActivityResult and an EventBus message refresh the icon and name.
 */
package com.cydenex.mCamView2.TuyaSeries;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.cydenex.Fragments.EventMessage;
import com.cydenex.mCamView2.CalendarLocalPlayback;
import com.cydenex.mCamView2.FermaxHd.GatewayMainPageActivity;
import com.cydenex.mCamView2.PlaybackList;
import com.cydenex.mCamView2.R;
import com.cydenex.mCamView2.ScheduleingListPage;
import com.cydenex.mCamView2.TuyaSeries.LocalPlayback.TuyaLocalPlaybackCalendar;
import com.cydenex.mCamView2.TuyaSeries.LocalPlayback.TuyaLocalPlaybackGetter;
import com.cydenex.mCamView2.TuyaSeries.Playback.TuyaPlaybackCalendar;
import com.cydenex.mCamView2.TuyaSeries.Playback.TuyaPlaybackGetter;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.ToastUtil;
import com.cydenex.utility.ZwaveShareData;
import com.cydenex.viewmodel.CameraListWithTuyaViewModel;
import com.cydenex.viewmodel.models.TuyaCameraInfo;
import com.cydenex.viewmodel.models.TuyaSkillData;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmList;

import java.io.File;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on showLoadingDialog, dismissLoadingDialog, startFragment and getBackPressRegisterCounts,
 * none of which is declared here, so they come from SVBaseActivity or its parents.
 */
public class TuyaCameraMainPage extends SVBaseActivity {
    private static final String _TAG = "NewCameraMainPage";
    private static final String UTF8 = "UTF-8";

    CircleImageView live_play_button;
    RelativeLayout fore_button_layout, center_layout, home_layout, title_layout;
    RelativeLayout block_layout;
    RelativeLayout fragment_layout, face_layout;
    android.content.Intent intent = new android.content.Intent();
    int faceWidth, faceHeight;
    int pixels;
    int old_pixels;
    int privacyModeStatus;

    String schedule_name;
    int schedule_size;
    RelativeLayout fore_layout;
    Button settings_btn, schedule_btn;
    TextView settings_txt, schedule_txt;
    float scale;
    /**
     * Public and static, so other classes can read it without a reference to this activity;
     * gotoFragment sets it false for the remote list (index 0) and true for the local calendar
     * (index 1).
     */
    public static boolean isLocalPlayMode = false;
    Fragment sdcard_playback_fr, local_playback_fr, settings_fr;
    /**
     * Static, so this cached reference outlives the instance until reflashUI reassigns it from the
     * tag lookup.
     */
    static Fragment schedule_fr;
    /**
     * Holds the most recent Handler used for delayed UI steps. Several paths replace it, and
     * removeCallbacksAndMessages(null) on it clears only runnables posted through that same
     * instance, not those posted on earlier ones.
     */
    Handler handler;
    private CameraListWithTuyaViewModel viewModel;
    private TuyaCameraInfo tuyaCameraInfo;

    Bundle bundle = new Bundle();
    int fail_number = 0;
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fm.beginTransaction();
    private String GATEWAY_SETTING_FRAGMENT_TAG = "gw_setting_fragment";
    Animation animSlide_up;
    FrameLayout frame_place;

    /*  4 btn */
    Button sd_playback_btn, local_playback_btn;
    TextView sd_playback_txt, local_playback_txt;
    String tmp_str;
    boolean resetText;
    Button back_button;
    Button add_schedule_button;
    EditText schedule_name_edit;
    TranslateAnimation moveanim;
    Bitmap mIcon = null;
    TextView home_txt;
    Button alarm_button, tip_button;

    /**
     * Fragment tags: reflashUI finds fragments by these strings, so every add or replace has to
     * use the same ones.
     */
    String sdcard_playback_fragment_tag = "sdcard_playback_fragment";
    String playback_list_fragment_tag = "playback_list_fragment";
    String local_playback_fragment_tag = "local_playback_fragment";
    String schedule_fragment_tag = "schedule_fragment";
    String settings_fragment_tag = "settings_fragment";

    /**
     * Static index of the last selected button: 0 remote playback, 1 local playback, 3 settings,
     * -1 none; onCreate and onBackPressed reset it to -1.
     */
    public static int click_button_type = -1;
    /**
     * Previous selection. Below zero means no panel is open, which makes fragment_selete_show_view
     * pop the whole back stack and makes gotoFragment run the collapse animation;
     * translateAnimation(false) copies click_button_type into it.
     */
    int old_click_button_type = -1;
    int show_sd_playback = -1;

    boolean onback_touch = false;

    int resend_count = 1;
    int homeWidth, homeHeight, foreWidth, foreHeight, titleWidth, titleHeight;
    /**
     * Animation coordinates kept between calls: translateAnimation(true) starts from the previous
     * toY, and translateAnimation(false) sets all four to zero.
     */
    int fromX, toX, fromY, toY;
    ZwaveShareData shareData = ZwaveShareData.instance();

    String reg = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    Pattern pattern_for_nodeName = Pattern.compile(reg);
    int cursorPos = 0;
    int blur_value = 25;
    boolean is_Schedule = false;
    /**
     * Byte length of the icon last loaded by reflashLiveImage; 0 means none is loaded, and only a
     * change in length triggers a reload.
     */
    private long fileSize = 0;
    TuyaLocalPlaybackGetter tuyaLocalPlaybackGetter = TuyaLocalPlaybackGetter.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained first because the camera lookup a few lines down reads account data from it.
        viewModel = new ViewModelProvider(this).get(CameraListWithTuyaViewModel.class);

        // The layout must be set before any findViewById call below.
        setupCustomLayout();
        // Falls back to an empty string when the extra key is absent, and the query then looks for
        // that empty camId.
        String id = getIntent().getExtras().getString("tuyaCameraId", "");
        // Realm query on the account's camera list; findFirst gives the first match or null.
        tuyaCameraInfo = viewModel.getTuyaAccountInfo().realmGet$tuyaCameraInfoList()
                .where().equalTo("camId", id).findFirst();
        // Without a record, setup stops here: no views or listeners below are bound, and pressing
        // OK on the dialog finishes the activity.
        if (tuyaCameraInfo == null){
            new AlertCustomDialog(this)
                    .setTitle(R.string.error)
                    .setMessage(R.string.no_data)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> finish())
                    .create().show();
            return;
        }

        // Reset because the field is static and may still hold the selection from an earlier
        // instance.
        click_button_type = -1;
        // 統一字型
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.relayout);
        Typeface mTypeface = AppUtils.getTypefaceByCustom(getAssets());
        shareData.setFont(viewGroup, mTypeface);
        // Screen density, used by translateAnimation to turn dp sizes into pixels.
        scale = this.getResources().getDisplayMetrics().density;
        home_txt = (TextView) findViewById(R.id.home_txt);
        sd_playback_txt = (TextView) findViewById(R.id.sd_playback_txt);
        local_playback_txt = (TextView) findViewById(R.id.local_playback_txt);
        schedule_txt = (TextView) findViewById(R.id.schedule_txt);
        settings_txt = (TextView) findViewById(R.id.settings_txt);

        // The four button captions start hidden.
        sd_playback_txt.setVisibility(View.INVISIBLE);
        local_playback_txt.setVisibility(View.INVISIBLE);
        schedule_txt.setVisibility(View.INVISIBLE);
        settings_txt.setVisibility(View.INVISIBLE);

        home_txt.setText(tuyaCameraInfo.getName());

        sd_playback_btn = (Button) findViewById(R.id.sd_playback_btn);
        local_playback_btn = (Button) findViewById(R.id.local_playback_btn);
        schedule_btn = (Button) findViewById(R.id.schedule_btn);
        settings_btn = (Button) findViewById(R.id.settings_btn);
        alarm_button = (Button) findViewById(R.id.alarm_btn);

        settings_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new local bundle, separate from the field of the same name, carries only the
                // camera id to the settings fragment.
                Bundle bundle = new Bundle();
                bundle.putString("tuya_CamId", tuyaCameraInfo.getCamId());
                TuyaSettingPage tuyaSettingPage = TuyaSettingPage.getInstance(bundle);
                // Placed in rightFrameLayout through the inherited helper, not in the
                // fragment_place container that selectFrag manages.
                startFragment(R.id.rightFrameLayout, tuyaSettingPage);
            }
        });


        fragment_layout = (RelativeLayout) findViewById(R.id.fragment_layout);
        face_layout = (RelativeLayout) findViewById(R.id.relayout);
        frame_place = (FrameLayout) findViewById(R.id.fragment_place);
        alarm_button.setVisibility(View.INVISIBLE);
        tip_button = (Button) findViewById(R.id.tip_btn);
        add_schedule_button = (Button) findViewById(R.id.add_schedule_btn);
        fore_layout = (RelativeLayout) findViewById(R.id.fore_layout);
        title_layout = (RelativeLayout) findViewById(R.id.title_relative);
        home_layout = (RelativeLayout) findViewById(R.id.home_layout);
        fore_button_layout = (RelativeLayout) findViewById(R.id.fore_button_layout);
        center_layout = (RelativeLayout) findViewById(R.id.home_center_layout);
        block_layout = (RelativeLayout) findViewById(R.id.home_top_layout);
        // back button
        back_button = (Button) findViewById(R.id.back_btn);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops pending delayed steps on the current handler so they do not run on the
                // finishing activity.
                if (handler != null)
                    handler.removeCallbacksAndMessages(null);
                setResult(RESULT_OK);
                finish();
                // Called after finish() so the fade replaces the default exit transition.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        live_play_button = (CircleImageView) findViewById(R.id.home_btn);
        // Shows the saved snapshot for this camera, or the default drawable when there is none.
        reflashLiveImage();

        // Returning true consumes every event, so this listener alone gives the press feedback and
        // starts the launch.
        live_play_button.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    // Press feedback: the image gets a gray multiply tint while the finger is
                    // down.
                    live_play_button.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
                if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                    live_play_button.clearColorFilter();
                    // The view is disabled until the launch runnable runs 100 ms later. The
                    // Android framework skips touch listeners on disabled views, so a second tap
                    // in that window starts nothing.
                    live_play_button.setEnabled(false);
                    final Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        Intent intent = new Intent(TuyaCameraMainPage.this, TuyaLiveVideoActivity.class);
                        intent.putExtra("intent_devId", tuyaCameraInfo.getDeviceId());
                        intent.putExtra("intent_localkey", tuyaCameraInfo.getLocalKey());
                        RealmList<TuyaSkillData> skills = tuyaCameraInfo.realmGet$skills();
                        // Stays -1 when no skill named p2pType exists. If several exist, this loop
                        // keeps the last one, while getTuyaSDCardPlayback stops at the first.
                        int type = -1;
                        for (int i = 0; i < skills.size(); i++) {
                            if (skills.get(i).getSkillKey().equals("p2pType")) {
                                type = skills.get(i).getSkillValue();
                            }
                        }
                        intent.putExtra("intent_sdk_provider", type);
                        intent.putExtra("tuya_CamId", tuyaCameraInfo.getCamId());
                        intent.putExtra("tuya_CamName", tuyaCameraInfo.getName());
                        // Request code 2; on return, onActivityResult reloads the snapshot icon.
                        startActivityForResult(intent, 2);
                        // Re-enabled right after the start, so the button responds again when the
                        // user comes back.
                        live_play_button.setEnabled(true);
                    }, 100);
                }
                return true;
            }
        });

        if (show_sd_playback > 0) {
            selectFrag(findViewById(R.id.sd_playback_btn));
        }
    }

    /**
     * Reloads the icon from camIcon.png inside this camera's folder in the app's private files
     * only when the file length differs from fileSize. Example: with fileSize 0 and a 48213-byte
     * file, it loads the file and stores 48213; a second call with the same length does nothing;
     * after the file is deleted, fileSize returns to 0 and the default drawable shows. A
     * replacement image of exactly the same length is not reloaded.
     */
    public void reflashLiveImage() {
        String camId = tuyaCameraInfo.getCamId();
        // getFileStreamPath(camId) gives a path under the app's files directory, and the icon sits
        // inside a folder with that name.
        File camIconFile = new File(getFileStreamPath(camId).toString() + "/camIcon.png");
        if (camIconFile.exists()) {
            if (fileSize != camIconFile.length()) {
                fileSize = camIconFile.length();
                // The timestamp signature gives each load a new cache key, and skipMemoryCache
                // bypasses the memory cache, so Glide does not hand back an earlier bitmap for the
                // same URI.
                Glide.with(live_play_button)
                        .load(Uri.fromFile(camIconFile))
                        .placeholder(R.drawable.home_tolive)
                        .signature(new ObjectKey(System.currentTimeMillis()))
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .error(R.drawable.home_tolive)
                        .into(live_play_button);
            }
        } else {
            // Resetting to 0 makes the next call load the file once it exists again.
            fileSize = 0;
            live_play_button.setImageResource(R.drawable.home_tolive);
        }
    }

    private boolean useNewGUI() {
        return false;
    }

    private void setupCustomLayout() {
        setContentView(R.layout.new_home_main_page_zwave);
    }

    /**
     * Attaches an end listener that moves fore_button_layout to the margins toX/toY and then
     * clears its animation, so the view keeps its final spot as real layout and not only through
     * fillAfter. The final parameters shadow the fields of the same names, so the listener uses
     * the values passed at attach time.
     */
    private void setMoveAnimLinster(final TranslateAnimation trans, final int fromX, final int fromY, final int toX, final int toY) {
        trans.setAnimationListener(new TranslateAnimation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 0;
                params.topMargin = 0;
            }


            @Override
            public void onAnimationRepeat(Animation animation) {
            }


            @Override
            public void onAnimationEnd(Animation animation) {
                // New params replace any alignment rules the view had in its RelativeLayout
                // parent; only the two margins are carried over.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                //set layout to new position
                params.leftMargin = toX;
                params.topMargin = toY;
                fore_button_layout.setLayoutParams(params);
                // Cleared after the margins are applied so the fillAfter transform is not added on
                // top of the new position.
                fore_button_layout.clearAnimation();
            }

        });
    }

    /**
     * Routes a tapped view. The add-schedule button forwards to the schedule list fragment, and
     * the remote playback button starts the connection flow. Every other view passes a 400 ms tap
     * guard and reflashUI, then runs either the tip flow or one of the panel flows. Views are
     * matched by identity against findViewById results, so only views from this activity's layout
     * are recognised.
     */
    public void selectFrag(View v) {
        if (v == findViewById(R.id.add_schedule_btn)) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(schedule_fragment_tag);
            // instanceof also covers a missing fragment, since it is false for null.
            if (currentFragment instanceof ScheduleingListPage) {
                ((ScheduleingListPage) currentFragment).addSchedule();
            }
        } else if (useNewGUI() && v == findViewById(R.id.local_playback_btn)) {
            gotoGetLocalPlaybackFiles();
        } else if (v == findViewById(R.id.sd_playback_btn)) {
            getTuyaSDCardPlayback();
        } else {
            // Tap guard: the first tap sets stop_touch and a timer clears it after 400 ms; taps in
            // between return with no effect.
            if (!stop_touch) {
                stop_touch = true;
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        stop_touch = false;
                    }
                }, 400);
            } else {
                return;
            }

            // Re-reads the tagged fragments into the cached fields; the removal steps below rely
            // on these fresh references.
            reflashUI();

            onback_touch = false;
            // The tip flow collapses the header and clears the open panel; when a remote playback
            // list was open, it puts a new one in its place.
            if (v == findViewById(R.id.tip_btn)) {
                title_layout.setVisibility(View.GONE);
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        translateAnimation(false);
                    }
                }, 100);
                try {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    fragmentTransaction.setCustomAnimations(0, 0);
                    // Removes only the first non-null cached fragment, in the order remote
                    // playback, local playback, schedule, settings.
                    if (sdcard_playback_fr != null) {
                        fragmentTransaction.remove(sdcard_playback_fr);
                    } else if (local_playback_fr != null) {
                        fragmentTransaction.remove(local_playback_fr);
                    } else if (schedule_fr != null) {
                        fragmentTransaction.remove(schedule_fr);
                    } else if (settings_fr != null) {
                        fragmentTransaction.remove(settings_fr);
                    }
                    fragmentTransaction.commit();
                    // This pops the support fragment manager's back stack, the one that commits
                    // every transaction in this class.
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } catch (IllegalStateException e) {
                    Log.e(_TAG, e.toString());
                }
                // Posted with no delay, so it runs after this method returns and after the
                // INVISIBLE set a few lines below; it therefore makes the container visible again.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        frame_place.setVisibility(View.VISIBLE);
                        // Still holds the reference reflashUI read before the removal, so this
                        // tests whether a remote list was open.
                        if (sdcard_playback_fr != null) {
                            is_Schedule = false;
                            Fragment playback_fr = PlaybackList.instantiate(TuyaCameraMainPage.this, PlaybackList.class.getName());
                            FragmentManager fm = getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fm.beginTransaction();
                            fragmentTransaction.setCustomAnimations(
                                    R.anim.slide_up,
                                    R.anim.slide_down,
                                    R.anim.slide_up,
                                    R.anim.slide_down
                            );

                            // replace empties fragment_place first, and the new list takes the
                            // same tag so later reflashUI lookups find it.
                            fragmentTransaction.replace(R.id.fragment_place, playback_fr, sdcard_playback_fragment_tag);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                }, 0);
                frame_place.setVisibility(View.INVISIBLE);
                tip_button.setVisibility(View.INVISIBLE);
                handler = new Handler();
                // After 200 ms the back button and the top bar hide, and the live button stops
                // taking clicks until reflashUI makes it clickable again.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        back_button.setVisibility(View.GONE);
                        fore_layout.setVisibility(View.GONE);
                        live_play_button.setClickable(false);
                    }
                }, 200);

                alarm_button.setVisibility(View.GONE);
            } else {
                // The previous selection is recorded only when one already exists; starting from
                // -1 it stays -1, so the first panel counts as a fresh open.
                if (-1 < old_click_button_type)
                    old_click_button_type = click_button_type;
                if (v == findViewById(R.id.sd_playback_btn)) {
                    click_button_type = 0;
                    if (old_click_button_type == 0) {
                        old_click_button_type = -1;
                    }
                    fragment_selete_show_view();
                    if (sdcard_playback_fr != null) {
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                translateAnimation(true);
                            }
                        }, 200);
                    } else {
                        alarm_button.setVisibility(View.GONE);
                        try {
                            gotoFragment(click_button_type);
                            add_schedule_button.setVisibility(View.GONE);
                            tip_button.setVisibility(View.GONE);
                        } catch (IllegalStateException e) {
                        }
                    }
                } else if (v == findViewById(R.id.local_playback_btn)) {
                    // Index 1 is local playback. Tapping it again while it is the recorded
                    // previous selection resets old_click_button_type to -1, so clearing pops the
                    // whole back stack.
                    click_button_type = 1;
                    if (old_click_button_type == 1) {
                        old_click_button_type = -1;
                    }
                    // Clears whatever panel is shown before deciding whether to add a new one.
                    fragment_selete_show_view();
                    // If a local panel was open, it has just been cleared, so this tap only
                    // expands the header after 200 ms, which closes the panel.
                    if (local_playback_fr != null) {
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                translateAnimation(true);
                            }
                        }, 200);
                    } else {
                        alarm_button.setVisibility(View.GONE);
                        try {
                            gotoFragment(click_button_type);
                            add_schedule_button.setVisibility(View.GONE);
                            tip_button.setVisibility(View.GONE);
                        } catch (IllegalStateException e) {
                            Log.e(_TAG, e.toString());
                        }
                    }
                } else if (v == findViewById(R.id.schedule_btn)) {
                    // Schedule is not offered here: a toast is shown, and nothing changes beyond
                    // the reflashUI reset above.
                    ToastUtil.getInstance().showToast(this, R.string.lvideo_not_supported);
                    return;
                } else {
                    // Any other view falls through to index 3, the settings slot, with the same
                    // toggle as local playback.
                    click_button_type = 3;
                    fragment_selete_show_view();
                    if (settings_fr != null) {
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                translateAnimation(true);
                            }
                        }, 200);
                    } else {
                        alarm_button.setVisibility(View.GONE);
                        try {
                            gotoFragment(click_button_type);
                        } catch (IllegalStateException e) {
                            Log.e(_TAG, e.toString());
                        }
                        // After 200 ms the back button and the top bar hide, as in the tip flow,
                        // and the live button stops taking clicks.
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                back_button.setVisibility(View.GONE);
                                fore_layout.setVisibility(View.GONE);
                                live_play_button.setClickable(false);
                            }
                        }, 200);

                    }
                }
            }
        }

    }

    /**
     * Tap guard flag for selectFrag; set on a tap and cleared by a 400 ms timer.
     */
    boolean stop_touch = false;

    /**
     * Opens remote recording playback in asynchronous steps: connect with the local key, device id
     * and p2pType, query records by month, then start TuyaPlaybackCalendar with the camera id and
     * name. The loading dialog shown first is dismissed on the main looper in every outcome.
     * Success leads to the calendar, an empty query shows no_data, and a failed connection or
     * query shows get_settings_failed.
     */
    private void getTuyaSDCardPlayback() {
        showLoadingDialog();
        // Passed on as -1 when the camera has no p2pType skill; the loop stops at the first match.
        int p2pType = -1;
        RealmList<TuyaSkillData> skills = tuyaCameraInfo.realmGet$skills();
        for (int i = 0; i < skills.size(); i++) {
            if (skills.get(i).getSkillKey().equals("p2pType")) {
                p2pType = skills.get(i).getSkillValue();
                break;
            }
        }

        /*初始化主動建立Tuya連線 */
        TuyaPlaybackGetter tuyaPlaybackGetter = TuyaPlaybackGetter.getInstance();
        // The shared singleton receives the application context, not the activity.
        tuyaPlaybackGetter.setContext(getApplicationContext());
        tuyaPlaybackGetter.initTuyaConnect(tuyaCameraInfo.getLocalKey(), tuyaCameraInfo.getDeviceId(), p2pType, new TuyaPlaybackGetter.CallbackConnect() {
            @Override
            public void onComplete() {
                Log.e("william", "initTuyaConnect onComplete");
                // 查詢六個月前到現在的月曆顯示
                tuyaPlaybackGetter.queryRecordbyMonth(6, new TuyaPlaybackGetter.CallbackQuery() {
                    @Override
                    public void onComplete() {
                        // Switch to playback calendar page.
                        new Handler(Looper.getMainLooper()).post(() -> dismissLoadingDialog());
                        android.content.Intent intent = new android.content.Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("tuya_CamId", tuyaCameraInfo.getCamId());
                        bundle.putSerializable("tuya_Name", tuyaCameraInfo.getName());
                        intent.putExtras(bundle);
                        intent.setClass(TuyaCameraMainPage.this, TuyaPlaybackCalendar.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onNoData() {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            dismissLoadingDialog();
                            new AlertCustomDialog(TuyaCameraMainPage.this)
                                    .setMessage(R.string.no_data)
                                    .setPositiveButton(R.string.ok, null)
                                    .setCancelButtonGone()
                                    .create().show();
                        });
                    }

                    @Override
                    public void onFail() {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            dismissLoadingDialog();
                            new AlertCustomDialog(TuyaCameraMainPage.this)
                                    .setMessage(R.string.get_settings_failed)
                                    .setPositiveButton(R.string.ok, null)
                                    .setCancelButtonGone()
                                    .create().show();
                        });
                    }
                });
            }

            @Override
            public void onFail() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    dismissLoadingDialog();
                    new AlertCustomDialog(TuyaCameraMainPage.this)
                            .setMessage(R.string.get_settings_failed)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelButtonGone()
                            .create().show();
                });
            }
        });
    }

    /**
     * Looks for locally saved recordings in <external storage root>/<app label>/<camera id>/. It
     * opens TuyaLocalPlaybackCalendar with the camera id and name when querydate returns at least
     * one entry, and otherwise shows no_recorded_files.
     */
    private void gotoGetLocalPlaybackFiles() {
        String PATH = Environment.getExternalStorageDirectory().getPath();
        String app_name = AppUtils.getAppLable(TuyaCameraMainPage.this);
        String tuya_cam_ID = tuyaCameraInfo.getCamId();
        String path = PATH + "/" + app_name + "/" + tuya_cam_ID + "/";

        tuyaLocalPlaybackGetter.setContext(getApplicationContext());
        // The singleton's lists are re-initialised before this camera's folder is queried.
        tuyaLocalPlaybackGetter.reInitAllFileListArray();
        if (tuyaLocalPlaybackGetter.querydate(path).size() > 0) {
            // Switch to playback calendar page.
            android.content.Intent intent = new android.content.Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("tuya_CamId", tuyaCameraInfo.getCamId());
            bundle.putSerializable("tuya_Name", tuyaCameraInfo.getName());
            intent.putExtras(bundle);
            intent.setClass(TuyaCameraMainPage.this, TuyaLocalPlaybackCalendar.class);
            startActivity(intent);
        } else {
            new AlertCustomDialog(this)
                    .setMessage(R.string.no_recorded_files)
                    .setPositiveButton(R.string.ok, null)
                    .setCancelButtonGone()
                    .create().show();
        }

    }

    /**
     * Resets the home screen to its idle look and refreshes the cached fragment fields by tag; a
     * field becomes null when no fragment with its tag is attached. Views are looked up again,
     * visibility is reset, and the remote, local and schedule buttons get their unselected
     * drawables; the settings button background is left unchanged.
     */
    public void reflashUI() {

        // Undoes the setClickable(false) applied when the tip flow or the settings panel opens.
        live_play_button.setClickable(true);

        sdcard_playback_fr = getSupportFragmentManager().findFragmentByTag(sdcard_playback_fragment_tag);
        local_playback_fr = getSupportFragmentManager().findFragmentByTag(local_playback_fragment_tag);
        schedule_fr = getSupportFragmentManager().findFragmentByTag(schedule_fragment_tag);
        settings_fr = getSupportFragmentManager().findFragmentByTag(settings_fragment_tag);

        center_layout = (RelativeLayout) findViewById(R.id.home_center_layout);
        frame_place = (FrameLayout) findViewById(R.id.fragment_place);
        tip_button = (Button) findViewById(R.id.tip_btn);
        fore_layout = (RelativeLayout) findViewById(R.id.fore_layout);
        title_layout = (RelativeLayout) findViewById(R.id.title_relative);
        alarm_button = (Button) findViewById(R.id.alarm_btn);
        back_button = (Button) findViewById(R.id.back_btn);
        back_button.setVisibility(View.VISIBLE);
        frame_place.setVisibility(View.VISIBLE);
        tip_button.setVisibility(View.INVISIBLE);
        add_schedule_button.setVisibility(View.INVISIBLE);
        fore_layout.setVisibility(View.VISIBLE);
        alarm_button.setVisibility(View.GONE);

        sd_playback_btn.setBackground(getResources().getDrawable(R.drawable.btn_remoteplayback));
        local_playback_btn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_local_playback));
        schedule_btn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_editcam_calendar));
    }

    /**
     * When getBackPressRegisterCounts reports a positive count, only the default back action runs.
     * Otherwise the selection resets, pending steps on the current handler are dropped, and the
     * default back action runs. After 600 ms the bar is reset, the header expanded, and one more
     * back stack entry popped if any remain.
     */
    @Override
    public void onBackPressed() {
        if (getBackPressRegisterCounts() > 0) {
            super.onBackPressed();
            return;
        }
        click_button_type = -1;
        old_click_button_type = -1;
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        // Re-read so the cached remote-list reference matches the fragment manager before the
        // default back action changes it.
        sdcard_playback_fr = getSupportFragmentManager().findFragmentByTag(sdcard_playback_fragment_tag);
        onback_touch = true;
        Log.i(_TAG, "onback");
        try {
            // Guarded because the default back action can throw IllegalStateException once
            // fragment state has been saved; the error is only logged.
            super.onBackPressed();
        } catch (IllegalStateException e) {
            Log.i(_TAG, e.toString());
        }
        // RESULT_OK is set on every back press that is not delegated at the top.
        setResult(RESULT_OK);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                reflashUI();
                translateAnimation(true);

                // Synchronous pop of one remaining entry, done only after the layout has been
                // reset and expanded.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStackImmediate();
                }
            }
        }, 600);
    }

    @Override
    public void onResume() {
        Log.i(_TAG, "onresume");
        super.onResume();

    }

    /**
     * Request code 2 comes from the live view launch and only reloads the icon; code 1 also
     * re-reads the camera name from the record. resultCode and data are not examined, and every
     * code reaches the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(_TAG, "onActivityResult");
        switch (requestCode) {
            case 1:
                reflashLiveImage();
                home_txt.setText(tuyaCameraInfo.getName());
                break;
            case 2:
                reflashLiveImage();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds the panel for the given index to fragment_place on a posted runnable. Index 0 adds
     * PlaybackList under the remote tag, and 1 adds CalendarLocalPlayback under the local tag with
     * the local button highlighted. Any other index adds nothing but still runs the step after the
     * switch: the collapse animation when no panel was open, otherwise hiding the title.
     */
    public void gotoFragment(int fragmentid) {
        switch (fragmentid) {
            case 0: {
                Fragment playback_fr = PlaybackList.instantiate(TuyaCameraMainPage.this, PlaybackList.class.getName());
                isLocalPlayMode = false;
                handler = new Handler();
                // Posted, so the add is queued behind the clearing transaction and back stack pop
                // that fragment_selete_show_view has just requested.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        sd_playback_btn.setBackground(getResources().getDrawable(R.drawable.btn_remoteplayback_s));
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        fragmentTransaction.setCustomAnimations(
                                R.anim.slide_up,
                                R.anim.slide_down,
                                R.anim.slide_up,
                                R.anim.slide_down
                        );
                        // Uses the tag reflashUI looks up and goes on the back stack so back
                        // removes it with slide_down; commitAllowingStateLoss does not throw if
                        // state is already saved.
                        fragmentTransaction.add(R.id.fragment_place, playback_fr, sdcard_playback_fragment_tag).addToBackStack(null).commitAllowingStateLoss();
                    }
                }, 0);
                break;
            }
            case 1: {
                isLocalPlayMode = true;
                local_playback_btn.setBackground(getResources().getDrawable(R.drawable.new_home_fore_icon_local_playback_s));
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Fragment local_playback_fr = CalendarLocalPlayback.instantiate(TuyaCameraMainPage.this, CalendarLocalPlayback.class.getName());
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        fragmentTransaction.setCustomAnimations(
                                R.anim.slide_up,
                                R.anim.slide_down,
                                R.anim.slide_up,
                                R.anim.slide_down
                        );

                        fragmentTransaction.add(R.id.fragment_place, local_playback_fr, local_playback_fragment_tag).addToBackStack(null).commitAllowingStateLoss();
                    }
                }, 0);
                break;
            }
        }
        // First open: translateAnimation(false) also copies click_button_type into
        // old_click_button_type, so a later switch takes the else path.
        if (old_click_button_type < 0) {
            animSlide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit);
            translateAnimation(false);
        } else {
            title_layout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Moves the header between expanded (true) and collapsed (false) states, with dp sizes turned
     * into pixels by scale. With scale 2.0, old_pixels = (int)(200.5) = 200 and the collapsed
     * height pixels = (int)(121.0) = 121. True sets home_top_layout to old_pixels and animates the
     * title and bar; false sets it to pixels, animates fore_button_layout, and records the current
     * selection.
     */
    public void translateAnimation(boolean Is_place) {
        // 標題移動
        faceWidth = face_layout.getWidth();
        faceHeight = face_layout.getHeight();
        homeWidth = home_layout.getWidth();
        homeHeight = home_layout.getHeight();
        foreWidth = fore_button_layout.getWidth();
        foreHeight = fore_button_layout.getHeight();
        titleWidth = title_layout.getWidth();
        titleHeight = title_layout.getHeight();

        old_pixels = (int) (100 * scale + 0.5f);
        pixels = (int) (60 * scale + 1);

        if (Is_place) {

            block_layout.getLayoutParams().height = old_pixels;

            // The previous end position becomes the start; every assignment in this class sets toY
            // to 0, so both ends are 0 here.
            fromY = toY;
            toY = 0;

            center_layout.setVisibility(View.VISIBLE);
            fore_layout.setVisibility(View.VISIBLE);
            pixels = (int) (40 * scale + 0.5f);  // title to the pixels

            moveanim = new TranslateAnimation(Animation.ABSOLUTE, fromX, Animation.ABSOLUTE, toX,
                    Animation.ABSOLUTE, fromY, Animation.ABSOLUTE, toY);
            moveanim.setDuration(200);
            // fillAfter keeps the final transform until the end listener clears it.
            moveanim.setFillAfter(true);
            title_layout.startAnimation(moveanim);
            fore_layout.startAnimation(moveanim);
            setMoveAnimLinster(moveanim, fromX, fromY, toX, toY);


        } else {
            int titletotalheight = block_layout.getLayoutParams().height;
            block_layout.getLayoutParams().height = pixels;

            alarm_button.setVisibility(View.GONE);

            fromX = 0;
            fromY = 0;
            Log.d(_TAG, "pixel =" + pixels + ", fromY =" + fromY);
            toX = 0;
            toY = 0;
            moveanim = new TranslateAnimation(Animation.ABSOLUTE, fromX, Animation.ABSOLUTE, toX,
                    Animation.ABSOLUTE, fromY, Animation.ABSOLUTE, toY);
            moveanim.setDuration(200);
            moveanim.setFillAfter(true);
            fore_button_layout.startAnimation(moveanim);
            setMoveAnimLinster(moveanim, fromX, fromY, toX, toY);
            // Marks a panel as open for later fragment_selete_show_view and gotoFragment calls.
            old_click_button_type = click_button_type;
        }
    }

    /**
     * Clears the panel area before a new selection. With no panel recorded, the whole back stack
     * is popped asynchronously. Otherwise one cached fragment is removed, in the same order as the
     * tip flow, before the pop. A fragment manager IllegalStateException is shown in a toast and
     * logged instead of propagating.
     */
    public void fragment_selete_show_view() {
        try {
            if (old_click_button_type < 0) {
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.setCustomAnimations(0, 0);
                if (sdcard_playback_fr != null) {
                    fragmentTransaction.remove(sdcard_playback_fr);
                } else if (local_playback_fr != null) {
                    fragmentTransaction.remove(local_playback_fr);
                } else if (schedule_fr != null) {
                    fragmentTransaction.remove(schedule_fr);
                } else if (settings_fr != null) {
                    fragmentTransaction.remove(settings_fr);
                }
                fragmentTransaction.commit();
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (IllegalStateException e) {
            Toast.makeText(TuyaCameraMainPage.this, e.toString(), Toast.LENGTH_SHORT).show();
            Log.e(_TAG, e.toString());
        }
    }

    @Override
    protected void onStart() {
        // Registering here and unregistering in onStop limit delivery to the started period, so
        // events posted while the activity is stopped do not reach it.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Acts only on messages addressed to GatewayMainPageActivity's class name whose
     * refreshTuyaData flag is true. getBoolean can return null, so the null test comes before
     * unboxing. ThreadMode.MAIN delivers on the UI thread, where the icon and camera name are then
     * refreshed from the record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.getReciveClass().equals(GatewayMainPageActivity.class.getName())) {
            if (event.getBoolean("refreshTuyaData") != null && event.getBoolean("refreshTuyaData")){
                reflashLiveImage();
                home_txt.setText(tuyaCameraInfo.getName());
            }
        }
    }

}
