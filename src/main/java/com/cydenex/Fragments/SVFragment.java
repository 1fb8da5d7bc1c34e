/*
 * Base fragment that records each instance in a shared list while it is attached, and wraps the
 * host activity's fragment transactions, loading dialogs, back and key handling, and analytics
 * logging. onCreate adds the fragment to SVFragmentManager, subscribes it to EventBus and the
 * network observer, and registers back and key handlers with an SVBaseActivity host. onDetach
 * undoes each of these steps. Fragments are added to an activity container with their class name
 * as tag, and finish and the duplicate check look them up by that tag. Results go back through the
 * target fragment's onActivityResult, not through the activity.
 */
package com.cydenex.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cydenex.mCamView2.CheckInternet;
import com.cydenex.mCamView2.INetworkAvailableObserver;
import com.cydenex.mCamView2.LiveVideoFragment;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.AppUtils;
import com.cydenex.utility.Dialog.AlertCustomDialog;
import com.cydenex.utility.LogUtils;
import com.cydenex.utility.SVBaseActivity;
import com.cydenex.utility.SVTextWatcher;
import com.cydenex.utility.ZwaveShareData;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses override the callbacks that here only log, do nothing or return false: onBackPressed,
 * onKeyDown, onMessageEvent, onShowUpdate and the network callbacks.
 */
public class SVFragment extends Fragment  implements INetworkAvailableObserver, SVBaseActivity.IBackPressEvent, SVBaseActivity.IKeyDownEvent, SVTextWatcher.watchEvent {

    private static final String _TAG = "SVFragment";
    /**
     * Request code used when a caller wants no result. startFragment passes 65535 to
     * startFragmentForResult, which calls setTargetFragment(this, 65535), so a later
     * setResult(code) on that child still reaches this fragment with requestCode 65535.
     */
    public final int NOT_REQUEST_CODE = 65535;
    /**
     * Assigned in onViewCreated, so it is null until the view exists.
     */
    public Context context = null;
    /**
     * Set true in onCreate and onStart and false in onStop and onDetach. While it is false, finish
     * and finishWithCustomAnim do nothing, and isFinishing reports true.
     */
    boolean isAlive = true;
    /**
     * Set only by setSVFragmentView. findViewById searches this view instead of getView().
     */
    private View currentView;
    /**
     * Created in onCreate and cleared in onDestroyView. While it is null, setSVTextWatch still
     * walks the tree but attaches nothing.
     */
    private SVTextWatcher svTextWatcher;
    /**
     * The process-wide registry, taken at construction, so every instance shares one list.
     */
    private SVFragmentManager svFragmentManager = SVFragmentManager.getInstance();
    /**
     * Set by startChildFragmentForResult on the fragment it starts. It decides which fragment
     * manager finish removes through.
     */
    private boolean isChildFragment = false;

    public SVFragment() {

    }

    /**
     * Walks the view tree depth first and adds the one shared watcher to every EditText it finds.
     * The three branches do the same walk and differ only in the cast and the log text. A
     * non-group view passed in is ignored. Nothing checks for an existing listener, so calling
     * this twice attaches the watcher twice to each field.
     */
    public void setSVTextWatch(View parentView) {
        if (parentView instanceof RelativeLayout) {
            RelativeLayout vg = (RelativeLayout) parentView;
            int j = vg.getChildCount();
            Log.i(_TAG, "RelativeLayout setView: " + vg.getChildCount());
            // The child count is read once, before the loop.
            for (int i = 0; i < j; i++) {
                View child = vg.getChildAt(i);
                // Nested groups are searched before the EditText check. An EditText is not a
                // ViewGroup, so at most one of the two branches runs for a child.
                if (child instanceof ViewGroup) {
                    setSVTextWatch((ViewGroup) child);
                }
                if (child instanceof EditText) {
                    if (svTextWatcher != null) {
                        ((EditText) child).addTextChangedListener(svTextWatcher);
                    }
                }
            }
        } else if (parentView instanceof LinearLayout) {
            LinearLayout vg = (LinearLayout) parentView;
            int j = vg.getChildCount();
            Log.i(_TAG, "LinearLayout setView: " + vg.getChildCount());
            for (int i = 0; i < j; i++) {
                View child = vg.getChildAt(i);
                if (child instanceof ViewGroup) {
                    setSVTextWatch((ViewGroup) child);
                }
                if (child instanceof EditText) {
                    if (svTextWatcher != null) {
                        ((EditText) child).addTextChangedListener(svTextWatcher);
                    }
                }
            }
        } else if (parentView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) parentView;
            int j = vg.getChildCount();
            Log.i(_TAG, "ViewGroup setView: " + vg.getChildCount());
            for (int i = 0; i < j; i++) {
                View child = vg.getChildAt(i);
                if (child instanceof ViewGroup) {
                    setSVTextWatch((ViewGroup) child);
                }
                if (child instanceof EditText) {
                    if (svTextWatcher != null) {
                        ((EditText) child).addTextChangedListener(svTextWatcher);
                    }
                }
            }
        }
    }

    /**
     * Returns the registry's live list, not a copy, so changes to it are seen by every fragment.
     */
    public ArrayList<SVFragment> getAllFragment() {
        return svFragmentManager.getFragmentList();
    }

    /**
     * Iterates over a copy so that changes to the registry during the loop do not disturb it. The
     * class must match exactly, so a subclass of LiveVideoFragment is not counted.
     */
    public boolean checkHasLiveFrag() {
        ArrayList<Fragment> fList = new ArrayList<>(svFragmentManager.getFragmentList());
        for (Fragment f : fList) {
            if (f.getClass() == LiveVideoFragment.class) {
                return true;
            }
        }
        return false;
    }

    private void checkHasPlayVideoFragment() {

    }


    public boolean deleteAllFragments() {
        ArrayList<SVFragment> fList = new ArrayList<>(svFragmentManager.getFragmentList());

        for (SVFragment f : fList) {
            f.isChildFragment();
        }

        return false;
    }

    public boolean deleteAllFragmentsWithout(Class target) {
        ArrayList<SVFragment> fList = new ArrayList<>(svFragmentManager.getFragmentList());

        for (SVFragment f : fList) {
            f.isChildFragment();
        }

        return false;
    }

    /**
     * Removes only the first registered fragment whose exact class equals target, through the
     * activity's support manager. Allowing state loss lets this run after the activity state is
     * saved. Needs an attached activity.
     */
    public void deleteFragmentByClass(Class target) {
        ArrayList<Fragment> fList = new ArrayList<>(svFragmentManager.getFragmentList());

        for (Fragment f : fList) {
            if (f.getClass() == target) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
                break;
            }
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        LogUtils.e(_TAG, getClass().getName() + " onAttach");
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // Once this is cleared, setSVTextWatch attaches nothing until onCreate runs again, even if
        // the view is rebuilt.
        svTextWatcher = null;
        LogUtils.e(_TAG, getClass().getName() + " onDestroyView");
        super.onDestroyView();
    }

    /**
     * Returns its argument so the caller can return it straight from view creation. Must be called
     * before findViewById or getSVFragmentView is used.
     */
    public View setSVFragmentView(View v) {

        currentView = v;

        //prevent click background layout
        currentView.setClickable(true);
        return currentView;
    }

    public View getSVFragmentView() {
        return currentView;
    }

    /**
     * Hands the arguments out once: it returns a clone and clears the originals, so a second call
     * gets an empty bundle. For example, arguments {id=5} give {id=5} the first time and {} the
     * next. Without arguments it returns a new empty bundle. Bundle.clone is shallow, so values
     * that are objects are shared with the originals.
     */
    public Bundle getFragmentBundle() {
        if (getArguments() != null) {
            Bundle b = (Bundle) getArguments().clone();
            getArguments().clear();
            return b;
        } else {
            return new Bundle();
        }
    }

    /**
     * Throws NullPointerException if setSVFragmentView has not been called yet.
     */
    public <T extends View> T findViewById(int id) {
        return currentView.findViewById(id);
    }

    /**
     * Uses the request code recorded when this fragment was started, for example 65535 for
     * fragments started through startFragment.
     */
    public void setResult(int resultCode) {
        setResult(getTargetRequestCode(), resultCode, null);
    }

    public void setResult(int resultCode, Intent resultData) {
        setResult(getTargetRequestCode(), resultCode, resultData);
    }

    /**
     * Calls the target's onActivityResult directly and at once, with nothing queued. Does nothing
     * when there is no target fragment.
     */
    public void setResult(int requestCode, int resultCode, Intent resultData) {
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(requestCode, resultCode, resultData);
        }
    }


    /**
     * Hides the soft keyboard first, using the root window token, while the view still exists.
     */
    public void finish() {
        if (getView() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), 0);
        }

        LogUtils.e(_TAG, "call finish() - is Alive = " + isAlive + ", fragment:" + getClass().getName());
        // Removal happens only between onStart and onStop. A call after onStop does nothing.
        if (isAlive) {
            if (isChildFragment) {
                // A child fragment is removed synchronously through its own fragment manager, so
                // it is gone before this method returns.
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_up_in, R.anim.push_down_out)
                        .remove(this).commitNowAllowingStateLoss();
            } else {
                // Checks the activity's support manager, then the parent manager, for a fragment
                // tagged with this class name, the tag startFragmentForResult uses. If neither
                // holds one, nothing is removed.
                if (getActivity().getSupportFragmentManager().findFragmentByTag(getClass().getName()) != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_up_in, R.anim.push_down_out)
                            .remove(this).commitAllowingStateLoss();
                } else if (getParentFragmentManager().findFragmentByTag(getClass().getName()) != null) {
                    getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_up_in, R.anim.push_down_out)
                            .remove(this).commitAllowingStateLoss();
                }

            }
        }
    }

    /**
     * Same removal path as finish, with caller-given animations, but the keyboard is not hidden.
     */
    public void finishWithCustomAnim(int inAnim, int outAnim) {

        LogUtils.e(_TAG, "call finish() - is Alive = " + isAlive + ", fragment:" + getClass().getName());
        if (isAlive) {
            if (isChildFragment) {
                getFragmentManager().beginTransaction().setCustomAnimations(inAnim, outAnim)
                        .remove(this).commitNowAllowingStateLoss();
            } else {
                if (getActivity().getSupportFragmentManager().findFragmentByTag(getClass().getName()) != null) {
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(inAnim, outAnim)
                            .remove(this).commitAllowingStateLoss();
                } else if (getParentFragmentManager().findFragmentByTag(getClass().getName()) != null) {
                    getParentFragmentManager().beginTransaction().setCustomAnimations(inAnim, outAnim)
                            .remove(this).commitAllowingStateLoss();
                }

            }
        }
    }

    /**
     * Starts f with no result expected, by way of the NOT_REQUEST_CODE sentinel.
     */
    public void startFragment(int containerID, Fragment f) {
        startFragmentForResult(containerID, f, NOT_REQUEST_CODE);
    }

    /**
     * Adds f only when no fragment tagged with its class name is in the activity's manager. A
     * second start of the same class only logs, so one instance per class can be shown this way.
     */
    public void startFragmentForResult(int containerID, Fragment f, int requestCode) {

        if (getActivity().getSupportFragmentManager().findFragmentByTag(f.getClass().getName()) == null) {

            // Both branches make this fragment the target with the given request code.
            if (requestCode != NOT_REQUEST_CODE) {
                f.setTargetFragment(this, requestCode);
            } else {
                f.setTargetFragment(this, NOT_REQUEST_CODE);
            }

            // A plain commit, which throws IllegalStateException if it runs after the activity has
            // saved its state. It also runs asynchronously.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.push_up_in, R.anim.push_down_out)
                    .add(containerID, f, f.getClass().getName())
                    .commit();
        } else {
            LogUtils.e(_TAG, " this fragment is added");
        }
    }

    /**
     * Same as startFragmentForResult, but with the caller's enter and exit animations instead of
     * the push animations.
     */
    public void startFragmentForResultWithCustomAnim(int containerID, Fragment f, int requestCode, int inAnim, int outAnim) {
        if (getActivity().getSupportFragmentManager().findFragmentByTag(f.getClass().getName()) == null) {
            if (requestCode != NOT_REQUEST_CODE) {
                f.setTargetFragment(this, requestCode);
            } else {
                f.setTargetFragment(this, NOT_REQUEST_CODE);
            }

            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(inAnim, outAnim)
                    .add(containerID, f, f.getClass().getName())
                    .commit();
        } else {
            LogUtils.e(_TAG, " this fragment is added");
        }
    }

    /**
     * Starts f as a child fragment with no result expected.
     */
    public void startChildFragment(int containerID, Fragment f) {
        startChildFragmentForResult(containerID, f, NOT_REQUEST_CODE);
    }

    /**
     * Marks f as a child so that its finish removes it with an immediate commit through its own
     * manager. f is still added to the activity's support manager, with no duplicate tag check and
     * no animation.
     */
    public void startChildFragmentForResult(int containerID, Fragment f, int requestCode) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        if (f instanceof SVFragment) {
            ((SVFragment) f).setIsChildFragment();
        }

        if (requestCode != NOT_REQUEST_CODE) {
            f.setTargetFragment(this, requestCode);
        } else {
            f.setTargetFragment(this, NOT_REQUEST_CODE);
        }
        ft.add(containerID, f, f.getClass().getName());
        // Allows state loss, unlike startFragmentForResult, so this works after the state is
        // saved.
        ft.commitAllowingStateLoss();

    }

    public boolean isChildFragment() {
        return this.isChildFragment;
    }

    public void setIsChildFragment() {
        this.isChildFragment = true;
    }

    /**
     * Closes both the visible and the invisible loading dialogs.
     */
    public void dismissAllLoadingDialog() {
        dismissLoadingDialog();
        dismissInVisibleLoadingDialog();
    }

    /**
     * This and the dialog methods below work only with an SVBaseActivity host. With any other host
     * they log and return false or do nothing.
     */
    public boolean isInvisibleLoadingDialogShowing() {
        if (getActivity() != null && (getActivity() instanceof SVBaseActivity)) {
            return ((SVBaseActivity) getActivity()).isInvisibleLoadingDialogShowing();
        } else {
            LogUtils.e(_TAG, "isInvisibleLoadingDialogShowing: you are not using SVBaseActivity so is not working");
        }
        return false;
    }

    public void showInvisibleLoadingDialog() {
        if (getActivity() != null && (getActivity() instanceof SVBaseActivity)) {
            ((SVBaseActivity) getActivity()).showInvisibleLoadingDialog();
        } else {
            LogUtils.e(_TAG, "showInvisibleLoadingDialog: you are not using SVBaseActivity so is not working");
        }
    }

    public void dismissInVisibleLoadingDialog() {
        if (getActivity() != null && (getActivity() instanceof SVBaseActivity)) {
            ((SVBaseActivity) getActivity()).dismissInVisibleLoadingDialog();
        } else {
            LogUtils.e(_TAG, "dismissInVisibleLoadingDialog: you are not using SVBaseActivity so is not working");
        }
    }

    public boolean isLoadingDialogShowing() {
        if (getActivity() != null && (getActivity() instanceof SVBaseActivity)) {
            return ((SVBaseActivity) getActivity()).isLoadingDialogShowing();
        } else {
            LogUtils.e(_TAG, "isLoadingDialogShowing: you are not using SVBaseActivity so is not working");
        }
        return false;
    }

    public void showLoadingDialog() {
        if (getActivity() != null && (getActivity() instanceof SVBaseActivity)) {
            ((SVBaseActivity) getActivity()).showLoadingDialog();
        } else {
            Log.e(_TAG, "showLoadingDialog: you are not using SVBaseActivity so is not working");
        }
    }

    public void dismissLoadingDialog() {
        if (getActivity() != null && (getActivity() instanceof SVBaseActivity)) {
            ((SVBaseActivity) getActivity()).dismissLoadingDialog();
        } else {
            LogUtils.e(_TAG, "dismissLoadingDialog: you are not using SVBaseActivity so is not working");
        }
    }

    /**
     * Base handler that returns false. Subclasses override it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {
        Log.d(_TAG, "onBackPressed: called...");

    }

    @Override
    public void onShowUpdate(boolean isShow) {
    }

    /**
     * Shows a non-cancelable warning whose OK button runs callback. A null callback only closes
     * the dialog.
     */
    public void showNoInternet(final NormalCallback callback) {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.warning)
                .setMessage(R.string.not_connected_to_internet)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    if (callback != null) {
                        callback.onDialogClickOK();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Unlike the other dialogs this one does not call setCancelable(false). The callback runs only
     * from the OK button.
     */
    public void showGetTimeOutDialog(final NormalCallback callback) {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.warning)
                .setMessage(R.string.zwave_time_out)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    if (callback != null) {
                        callback.onDialogClickOK();
                    }
                })
                .create()
                .show();
    }

    public void showGetZwaveSettingFailDialog(final NormalCallback callback) {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.warning)
                .setMessage(R.string.get_zwave_info_failed)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    if (callback != null) {
                        callback.onDialogClickOK();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    public void showGetSettingFailDialog(final NormalCallback callback) {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.warning)
                .setMessage(R.string.get_settings_failed)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    if (callback != null) {
                        callback.onDialogClickOK();
                    }
                }).setCancelable(false)
                .create()
                .show();
    }

    /**
     * Same dialog with the message given as a string resource.
     */
    public void showDialogByString(int resID, final NormalCallback callback) {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.warning)
                .setMessage(resID)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    if (callback != null) {
                        callback.onDialogClickOK();
                    }
                }).setCancelable(false)
                .create()
                .show();
    }

    /**
     * Same dialog with the message given as literal text.
     */
    public void showDialogByString(String string, final NormalCallback callback) {
        new AlertCustomDialog(getActivity())
                .setTitle(R.string.warning)
                .setMessage(string)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    if (callback != null) {
                        callback.onDialogClickOK();
                    }
                }).setCancelable(false)
                .create()
                .show();
    }

    /**
     * Applies the typeface from the activity's assets to parentView through ZwaveShareData. Needs
     * an attached activity.
     */
    public void setupCustomTextFont(ViewGroup parentView) {
        ZwaveShareData.instance().setFont(parentView, AppUtils.getTypefaceByCustom(getActivity().getAssets()));
    }

    /**
     * onCreate registers and onDetach unregisters on their own. These let a fragment switch the
     * handling on or off in between.
     */
    public void registerBackPressedEvent() {
        if (getActivity() != null && (getActivity() instanceof SVBaseActivity)) {
            ((SVBaseActivity) getActivity()).registerBackPressedEvent(this);
        }
    }

    public void registerKeyDownEvent() {
        if (getActivity() != null && (getActivity() instanceof SVBaseActivity)) {
            ((SVBaseActivity) getActivity()).registerKeyDownEvent(this);
        }
    }

    public void unregisterBackPressedEvent() {
        if (getActivity() != null && (getActivity() instanceof SVBaseActivity)) {
            ((SVBaseActivity) getActivity()).unregisterBackPressedEvent(this);
        }
    }

    public void unregisterKeyDownEvent() {
        if (getActivity() != null && (getActivity() instanceof SVBaseActivity)) {
            ((SVBaseActivity) getActivity()).unregisterKeyDownEvent(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // Each fragment gets its own watcher, which reports to this fragment.
        svTextWatcher = new SVTextWatcher(this);

        isAlive = true;
        // Registration happens in onCreate and removal in onDetach, so the list holds fragments
        // from creation until detach, not only visible ones.
        svFragmentManager.addFragment(this);
        Log.e(_TAG, getClass().getName() + " onCreate");
        EventBus.getDefault().register(this);
        CheckInternet.getInstance().addNetworkAvailablesObserver(this);

        if (getActivity() != null) {
            // Runs an immediate network check for the host activity after this fragment has joined
            // the observers.
            CheckInternet.getInstance().checkActiveNetType(getActivity());
        }


        // Needed so the host routes back presses and key events to this fragment. onDetach
        // reverses it.
        if (getActivity() != null && (getActivity() instanceof SVBaseActivity)) {
            ((SVBaseActivity) getActivity()).registerBackPressedEvent(this);
            ((SVBaseActivity) getActivity()).registerKeyDownEvent(this);
        }

        // Logs start_fragment with the simple class name under gotoPage.
        Bundle bundle = new Bundle();
        bundle.putString("gotoPage", getClass().getSimpleName());
        logEventToFirebase("start_fragment", bundle);

        // Sets the whole activity window, not only this fragment, to resize for the soft keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The superclass call comes after all registrations have been done.
        super.onCreate(savedInstanceState);
    }

    /**
     * With an SVBaseActivity host the host logs the event as it is. Otherwise a date entry is
     * added and the event goes straight to FirebaseAnalytics. A null name or bundle is dropped
     * only on that second path.
     */
    public void logEventToFirebase(String eventName, Bundle bundle) {
        if (getActivity() != null && (getActivity() instanceof SVBaseActivity)) {
            ((SVBaseActivity) getActivity()).logEventToFirebase(eventName, bundle);
        } else {
            if (getActivity() != null && eventName != null && bundle != null) {
                // In this pattern "kk" is the hour from 1 to 24, so midnight is written as 24.
                bundle.putString("date", DateFormat.format("yyyy/MM/dd_kk:mm:ss", Calendar.getInstance().getTime()).toString());
                FirebaseAnalytics.getInstance(getActivity()).logEvent(eventName, bundle);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireContext is safe here because the fragment is attached.
        context = requireContext();
        LogUtils.e(_TAG, getClass().getName() + " onViewCreated get context: " + context);
    }

    @Override
    public void onStart() {
        // Marks the fragment alive again after an onStop, so finish works once more.
        isAlive = true;
        LogUtils.e(_TAG, getClass().getName() + " onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        LogUtils.e(_TAG, getClass().getName() + " onResume");
        super.onResume();
    }

    @Override
    public void onPause() {

        LogUtils.e(_TAG, getClass().getName() + " onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LogUtils.e(_TAG, getClass().getName() + " onDestroy");
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // From here until the next onStart, finish does nothing and isFinishing returns true.
        isAlive = false;
        LogUtils.e(_TAG, getClass().getName() + " onStop");
        super.onStop();
    }

    @Override
    public void onDetach() {
        // Logs detach_fragment with the simple class name under onDetach_Page.
        Bundle bundle = new Bundle();
        bundle.putString("onDetach_Page", getClass().getSimpleName());
        logEventToFirebase("detach_fragment", bundle);

        // After this the fragment no longer counts for checkHasLiveFrag or the registry lookups.
        svFragmentManager.removeFragment(this);

        isAlive = false;

        // Clearing the arguments means a later getFragmentBundle returns an empty bundle.
        if (getArguments() != null) {
            getArguments().clear();
        }

        Log.e(_TAG, getClass().getName() + " onDetach");
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        CheckInternet.getInstance().removeNetworkAvailableObserver(this);

        // Closes any loading dialogs the host is showing and removes this fragment's back and key
        // handlers.
        if (getActivity() != null && (getActivity() instanceof SVBaseActivity)) {
            ((SVBaseActivity) getActivity()).dismissAllLoadingDialog();
            ((SVBaseActivity) getActivity()).unregisterBackPressedEvent(this);
            ((SVBaseActivity) getActivity()).unregisterKeyDownEvent(this);
        }

        // The superclass call comes last, after everything above has been undone.
        super.onDetach();
    }

    /**
     * True from onStop until the next onStart, and after detach.
     */
    public boolean isFinishing() {
        return !isAlive;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
    }

    /**
     * Posts on the default bus. Every attached SVFragment receives it on the main thread, this one
     * included.
     */
    public void sendMessageByEventBus(EventMessage eventMsg) {
        EventBus.getDefault().post(eventMsg);
    }

    /**
     * Returns 0 when the host is not an SVBaseActivity.
     */
    public int getBackPressRegisterCounts() {
        if (getActivity() != null && (getActivity() instanceof SVBaseActivity)) {
            return ((SVBaseActivity) getActivity()).getBackPressRegisterCounts();
        }
        return 0;
    }

    public boolean isConnectToWiFi() {
        return CheckInternet.getInstance().isConnectWifi();
    }

    @Override
    public void onNetworkAvailable() {
        LogUtils.d(_TAG, "onNetworkAvailable");
    }

    @Override
    public void onNetworkUnavailable() {
        LogUtils.d(_TAG, "onNetworkUnavailable");
    }

    /**
     * Called when the OK button of the warning dialogs above is pressed.
     */
    public interface NormalCallback {
        void onDialogClickOK();
    }
}
