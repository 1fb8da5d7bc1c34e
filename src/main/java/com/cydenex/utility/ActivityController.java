package com.cydenex.utility;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Process-wide list of the activities that are alive, in creation order. MyApplication adds each
 * activity when it is created and removes it when it is destroyed.
 */
public class ActivityController {
    private static ActivityController controller;
    private final ArrayList<Activity> activityList = new ArrayList<>();

    public static synchronized ActivityController getInstance() {
        if (controller == null) {
            controller = new ActivityController();
        }
        return controller;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public synchronized int getActivityListSize() {
        return activityList.size();
    }

    /**
     * The most recently created activity that is still alive, or null when none is.
     */
    public synchronized Activity getActivityLast() {
        if (activityList.isEmpty()) {
            return null;
        }
        return activityList.get(activityList.size() - 1);
    }

    /**
     * Finishes every tracked activity. Each one leaves the list through onActivityDestroyed, so
     * the list is walked over a copy.
     */
    public synchronized void deleteAllActivity() {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the pages that play a live stream (LiveVideoActivityZ, LiveVideoActivityForRoomCamera,
     * MultiChannelLiveVideo, the Tuya live pages, CameraLivePage), so an incoming call can take the
     * stream. They are matched by name, which keeps this class free of those large pages; widget
     * configuration screens share the words and are left alone.
     */
    public synchronized void finishLiveActivity() {
        for (Activity activity : new ArrayList<>(activityList)) {
            String name = activity.getClass().getSimpleName();
            boolean isLive = name.contains("LiveVideo") || name.contains("LivePage");
            if (isLive && !name.contains("Widget") && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
