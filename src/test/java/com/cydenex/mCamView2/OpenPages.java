package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.Intent;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Opens pages as the system does (create, start, resume, show) and, after the test, closes them
 * as the system does when they leave, newest first, so that what they hold process-wide (video
 * channels, push flags, listeners) is given back before the next test.
 */
public class OpenPages extends ExternalResource {
    private final Deque<ActivityController<? extends Activity>> open = new ArrayDeque<>();

    public <T extends Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent);
        open.push(controller);
        return controller.setup().get();
    }

    @Override
    protected void after() {
        while (!open.isEmpty()) {
            ActivityController<? extends Activity> c = open.pop();
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a page that already went away
            }
        }
    }
}
