package com.cydenex.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start command: boots the app under Robolectric (its host here) as Android would - the manifest's
 * Application, then the launcher activity (or the activity named in -Dstart.args), with libGSSc from
 * stubs/ on java.library.path - runs the main looper past the splash delay and follows each activity the
 * app starts. For each screen it prints the view tree (with the dialogs shown over it) and writes
 * target/start-N-Activity.png.
 * An activity that finishes hands its result to the one that started it for a result, which then
 * resumes, as Android does.
 * -Dstart.args="[activity class] [key=value extras...]"; -Dstart.qualifiers=sw600dp for a tablet;
 * -Dstart.seconds=N how long to run each screen's looper (default 5), in step with real time, so that
 * the app's worker threads and the libGSSc stand-in answer within the app's own timeouts;
 * -Dstart.permissions=grant (the default) or deny: the answer to the system's permission requests;
 * -Dstart.steps="Activity:action;..." what the user does, in order: each step applies when the shown
 * activity has that simple name; actions are click=ID (a view's id name, android:ID for the
 * platform's), clicktext=TEXT (the clickable view or list item holding that text), type=ID=TEXT and
 * wait=SECONDS.
 * Steps run up to and including a click, then the screen is shown again.
 * Not a test: its name keeps it out of surefire's default includes.
 */
@RunWith(AppRunner.class)
public class AppStart {

    /** An activity on the host's back stack, and the request it was started with (-1: no result). */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String EXTRA_PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String EXTRA_PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    private final Deque<String> steps = new ArrayDeque<>();

    /** The phone start. */
    @Test
    public void start() throws Exception {
        run();
    }

    /**
     * The start with -Dstart.qualifiers: the device is a 10-inch tablet in landscape (sw600dp) from
     * before the app process starts, as the app reads its screen class once in
     * Application.onCreate; qualifiers other than sw600dp are applied on top before the first activity.
     */
    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void startTablet() throws Exception {
        String qualifiers = System.getProperty("start.qualifiers", "");
        if (!qualifiers.isEmpty() && !qualifiers.equals("sw600dp")) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        run();
    }

    private void run() throws Exception {
        String[] args = System.getProperty("start.args", "").trim().split("\\s+");
        Intent intent;
        if (args.length > 0 && !args[0].isEmpty() && !args[0].contains("=")) {
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(args[0]));
        } else {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            intent = new Intent(main).setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        }
        for (String a : args) {
            int eq = a.indexOf('=');
            if (eq > 0) {
                intent.putExtra(a.substring(0, eq), a.substring(eq + 1));
            }
        }
        for (String s : System.getProperty("start.steps", "").split(";")) {
            if (!s.trim().isEmpty()) steps.add(s.trim());
        }
        long seconds = Long.parseLong(System.getProperty("start.seconds", "5"));
        int screens = Integer.parseInt(System.getProperty("start.screens", "30"));
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());

        Deque<Entry> stack = new ArrayDeque<>();
        stack.push(launch(intent, -1));
        for (int screen = 1; !stack.isEmpty() && screen <= screens; screen++) {
            Activity activity = stack.peek().controller.get();
            idle(seconds);
            System.out.println("== screen " + screen + ": " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
            View root = activity.getWindow().getDecorView();
            dump(root, "  ");
            for (Dialog d : shownDialogs(activity)) {
                System.out.println("  -- dialog " + d.getClass().getSimpleName());
                dump(d.getWindow().getDecorView(), "    ");
            }
            screenshot(activity, new File("target/start-" + screen + "-" + activity.getClass().getSimpleName() + ".png"));
            if (!activity.isFinishing() && runSteps(activity)) {
                // The steps may have started or finished an activity; if not, this one is shown again.
                follow(stack, activity);
                continue;
            }
            if (!follow(stack, activity)) break;
        }
        if (!steps.isEmpty()) System.out.println("steps not reached: " + String.join(";", steps));
    }

    /** Builds, creates and shows an activity as the system does for a start request. */
    private static Entry launch(Intent intent, int requestCode) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return new Entry(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode);
    }

    /**
     * The system's part after a screen: an activity started from it goes on top of the stack (the
     * shown one stops); a finishing one is destroyed, its result goes to the activity that asked for
     * it, and that one resumes. Returns false when nothing changed.
     */
    private static boolean follow(Deque<Entry> stack, Activity activity) throws ClassNotFoundException {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The instrumentation logs each start twice, with and without its request code: both are taken.
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started != null && REQUEST_PERMISSIONS.equals(started.getAction())) {
            answerPermissions(shadow, started);
            return true;
        }
        if (started != null) {
            if (started.getComponent() == null) {
                System.out.println("started outside the app: " + started);
                return follow(stack, activity);
            }
            if (activity.isFinishing()) close(stack, false);
            else stack.peek().controller.pause().stop();
            stack.push(launch(started, next != null ? next.requestCode : -1));
            return true;
        }
        if (!activity.isFinishing()) return false;
        close(stack, true);
        return !stack.isEmpty();
    }

    /**
     * Destroys the finished activity on top and hands its result to the one below, which resumes
     * unless another activity is about to cover it.
     */
    private static void close(Deque<Entry> stack, boolean resumeCaller) {
        Entry done = stack.pop();
        ShadowActivity shadow = Shadows.shadowOf(done.controller.get());
        done.controller.pause().stop().destroy();
        if (stack.isEmpty()) return;
        ActivityController<? extends Activity> caller = stack.peek().controller;
        if (resumeCaller) caller.restart();
        if (done.requestCode >= 0) {
            System.out.println("result " + shadow.getResultCode() + " to " + caller.get().getClass().getSimpleName());
            Shadows.shadowOf(caller.get()).receiveResult(done.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        if (resumeCaller) caller.resume();
    }

    /**
     * The system's permission dialog, answered as -Dstart.permissions says (grant, the default, or
     * deny): the permissions are granted to the app and the answer goes back as the dialog's result.
     */
    private static void answerPermissions(ShadowActivity shadow, Intent request) {
        String[] names = request.getStringArrayExtra(EXTRA_PERMISSION_NAMES);
        if (names == null) names = new String[0];
        boolean grant = !"deny".equals(System.getProperty("start.permissions", "grant"));
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        System.out.println("permissions " + (grant ? "granted: " : "denied: ") + String.join(", ", names));
        Intent answer = new Intent().putExtra(EXTRA_PERMISSION_NAMES, names).putExtra(EXTRA_PERMISSION_RESULTS, results);
        shadow.receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** Runs the next steps meant for this activity, up to and including a click; false if none. */
    private boolean runSteps(Activity activity) throws InterruptedException {
        boolean ran = false;
        while (!steps.isEmpty()) {
            String step = steps.peek();
            int colon = step.indexOf(':');
            if (colon < 0 || !step.substring(0, colon).equals(activity.getClass().getSimpleName())) break;
            steps.pop();
            ran = true;
            String action = step.substring(colon + 1);
            System.out.println("step: " + step);
            if (action.startsWith("type=")) {
                String[] idText = action.substring(5).split("=", 2);
                View v = findById(activity, idText[0]);
                if (v instanceof EditText) ((EditText) v).setText(idText.length > 1 ? idText[1] : "");
                else System.out.println("  no text field " + idText[0]);
            } else if (action.startsWith("wait=")) {
                idle(Long.parseLong(action.substring(5)));
            } else if (action.startsWith("click=") || action.startsWith("clicktext=")) {
                View v = action.startsWith("click=") ? findById(activity, action.substring(6)) : findByText(activity, action.substring(10));
                if (v != null && !v.hasOnClickListeners() && v.getParent() instanceof AdapterView) {
                    // a list item: tapped as the list delivers a tap
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int at = list.getPositionForView(v);
                    list.performItemClick(v, at, list.getItemIdAtPosition(at));
                } else if (v != null) v.performClick();
                else System.out.println("  nothing to click for " + action);
                break;
            }
        }
        return ran;
    }

    /** Runs the main looper for this long, in step with real time. */
    private static void idle(long seconds) throws InterruptedException {
        for (long s = 0; s < seconds * 10; s++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    /** The dialogs shown over this activity (a dialog left over by a destroyed activity is not). */
    private static List<Dialog> shownDialogs(Activity activity) {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && (c == activity || !(c instanceof Activity))) shown.add(d);
        }
        return shown;
    }

    /** The windows to search, the dialog shown last first, the activity last. */
    private static List<View> windows(Activity activity) {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = shownDialogs(activity);
        for (int i = dialogs.size() - 1; i >= 0; i--) roots.add(dialogs.get(i).getWindow().getDecorView());
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private static View findById(Activity activity, String name) {
        int id = name.startsWith("android:")
                ? activity.getResources().getIdentifier(name.substring(8), "id", "android")
                : activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        if (id == 0) return null;
        for (View root : windows(activity)) {
            View v = findShown(root, id, null);
            if (v != null) return v;
        }
        return null;
    }

    private static View findByText(Activity activity, String text) {
        for (View root : windows(activity)) {
            View v = findShown(root, 0, text);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * The first shown view with this id, or, for id 0, with this text: a text field as it is, any
     * other view only if it or an ancestor reacts to a click (then the one that does: a listener, a
     * check box or switch that toggles) or is a list item (then the item).
     */
    private static View findShown(View v, int id, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (id != 0 ? v.getId() == id : v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            if (v instanceof EditText) return v;
            View c = v;
            while (c != null && !c.hasOnClickListeners() && !(c instanceof CompoundButton) && !(c.getParent() instanceof AdapterView))
                c = c.getParent() instanceof View ? (View) c.getParent() : null;
            if (c != null) return c;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findShown(g.getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void dump(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String shown = v.getVisibility() == View.VISIBLE ? "" : (v.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        System.out.println(indent + v.getClass().getSimpleName() + id + text + shown);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    /** The activity's window with the dialogs shown over it, each centred as the system places it. */
    private static void screenshot(Activity activity, File file) {
        try {
            View root = activity.getWindow().getDecorView();
            int w = Math.max(root.getWidth(), 1);
            int h = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            for (Dialog d : shownDialogs(activity)) {
                View dv = d.getWindow().getDecorView();
                canvas.save();
                canvas.drawARGB(0x66, 0, 0, 0);
                canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
                dv.draw(canvas);
                canvas.restore();
            }
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + file);
        } catch (Exception e) {
            System.out.println("  no screenshot: " + e);
        }
    }

    public static void main(String[] args) {
        String method = System.getProperty("start.qualifiers", "").isEmpty() ? "start" : "startTablet";
        org.junit.runner.Result result = new JUnitCore().run(Request.method(AppStart.class, method));
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
