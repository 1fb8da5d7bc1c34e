package com.cydenex.mCamView2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.GSScNativeManager;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.ZwaveApi.ZwaveRequestDataFactory;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraUtils;
import com.cydenex.viewmodel.LiveVideoActivityZViewModel;
import com.cydenex.viewmodel.NewHomeListPageViewModel;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test support for the Z-Wave jobs: a gateway of the libGSSc stand-in opened the way a user opens
 * it - stored in the gateway list, its row tapped in ZwaveSortCameraListActivity (selection row,
 * login over GSSc), and NewHomeMainPage started with the intent the list sends - plus a direct
 * look at the stand-in's state through a plain Z-Wave request.
 */
public final class GatewayHome {
    /** Gateway "Home" of stubs/gssc-devices.json: admin / 1234, nodes 2-6, rooms 1-2, scenes 1-2. */
    public static final String GATEWAY = "101102103";
    /** Gateway "Flat": admin / 1234, with user management, node 2, a device waiting to join. */
    public static final String FLAT = "101102109";
    /** Gateway "Loft": admin / 1234, with user management (account Cara), node 2. */
    public static final String LOFT = "101102131";
    /** Gateway "Cellar": admin / 1234, with a house mode and no hotkeys. */
    public static final String CELLAR = "101102132";

    private GatewayHome() {
    }

    /** Stores the gateway with its saved admin login, as adding it in the app does. */
    public static void store(String camId, String account, String password) {
        store(camId, "Home", account, password);
    }

    public static void store(String camId, String name, String account, String password) {
        store(camId, name, 63, account, password);
    }

    /** A device as the gateway list's manual input stores it: with the model it reports when its login is checked. */
    public static void store(String camId, String name, int model, String account, String password) {
        CameraData cd = new CameraData();
        cd.camId = camId;
        cd.homeId = camId;
        cd.name = name;
        cd.model_id = model;
        cd.save_admin = 1;
        cd.save_account = AESUtils.encryptDecryptString(account);
        cd.save_password = AESUtils.encryptDecryptString(password);
        NewHomeListPageViewModel list = new NewHomeListPageViewModel();
        list.addCameraInfo(cd);
        // a gateway stored by an earlier test keeps its row; its saved login is the one typed now
        list.updateSelectCameraInfo(camId, cd.save_account, cd.save_password);
    }

    /** A finger's tap on the middle of target, delivered through its ancestor through as the screen delivers it. */
    public static void touch(View through, View target) {
        int[] at = new int[2], origin = new int[2];
        target.getLocationInWindow(at);
        through.getLocationInWindow(origin);
        touch(through, at[0] - origin[0] + target.getWidth() / 2f, at[1] - origin[1] + target.getHeight() / 2f);
    }

    /** A finger's tap at (x, y) of through, delivered as the screen delivers it. */
    public static void touch(View through, float x, float y) {
        long t = SystemClock.uptimeMillis();
        through.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        through.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger's drag along y of through from fromX to toX, held still before it lifts (so nothing flings on). */
    public static void drag(View through, float y, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        through.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            through.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y, 0));
        }
        through.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, toX, y, 0));
        through.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /**
     * Opens the live page's rooms and taps the named room's tile (the page asks for the rooms once its first frame is
     * drawn; the stand-in sends no frames).
     */
    public static void tapLiveRoom(LiveVideoActivityZ live, String room) throws InterruptedException {
        new ViewModelProvider(live).get(LiveVideoActivityZViewModel.class).getAllZwaveAndRoomInfo();
        assertTrue(Waits.until(() -> live.room_count > 0, 100));
        live.findViewById(R.id.move_room_device_layout).performClick();
        View screen = live.getWindow().getDecorView();
        assertTrue(Waits.until(() -> withText(screen, room) != null, 50));
        ((View) withText(screen, room).getParent()).findViewById(R.id.Room_main_button_1).performClick();
    }

    /** Taps the gateway in the gateway list and returns its home page, created and shown. */
    public static ActivityController<NewHomeMainPage> open() {
        return open(GATEWAY, "Home");
    }

    public static ActivityController<NewHomeMainPage> open(String camId, String name) {
        // as in a fresh app process: no push page left open by an earlier test (the home page's
        // tabs do nothing while one is)
        MessageReceivedActivity.goPushViedo = false;
        store(camId, name, "admin", "1234");
        Intent intent = tapInList(camId, name);
        assertEquals(NewHomeMainPage.class.getName(), intent.getComponent().getClassName());
        ActivityController<NewHomeMainPage> home = Robolectric.buildActivity(NewHomeMainPage.class, intent).setup();
        // the page wires its tab buttons 400 ms after onCreate
        idle(1000);
        return home;
    }

    /**
     * Taps the stored gateway's row in the gateway list once it shows online, and returns the
     * page the list starts after its login.
     */
    public static Intent tapInList(String camId, String name) {
        ActivityController<ZwaveSortCameraListActivity> list = Robolectric.buildActivity(ZwaveSortCameraListActivity.class).setup();
        // as a user does, the gateway is tapped once the list shows it online (its status, with
        // the function bits, has come in on 6039)
        NewHomeListPageViewModel store = new NewHomeListPageViewModel();
        idleUntil(() -> !CameraUtils.isFunctionBitNull(store.getCameraDataByCamId(camId).function_bits), 15);
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        View row = rowWithText(rows, name);
        row.findViewById(R.id.home_icon).performClick();
        ShadowActivity shadow = Shadows.shadowOf(list.get());
        idleUntil(() -> shadow.peekNextStartedActivityForResult() != null, 15);
        Intent intent = shadow.getNextStartedActivityForResult().intent;
        list.pause().stop();
        return intent;
    }

    /** Taps a tab button of the home page and returns the page it opens in the fragment place. */
    public static <T extends Fragment> T tab(ActivityController<NewHomeMainPage> home, int button, Class<T> page) {
        home.get().findViewById(button).performClick();
        return shown(home, R.id.fragment_place, page);
    }

    /** Waits for a page of this class in the container and returns it once it has its view. */
    public static <T extends Fragment> T shown(ActivityController<? extends FragmentActivity> home, int container, Class<T> page) {
        idleUntil(() -> {
            Fragment f = home.get().getSupportFragmentManager().findFragmentById(container);
            return page.isInstance(f) && f.getView() != null;
        }, 20);
        return page.cast(home.get().getSupportFragmentManager().findFragmentById(container));
    }

    /** Waits for a shown dialog holding a view with this id; returns the dialog shown last. */
    public static Dialog dialogWith(int viewId) {
        idleUntil(() -> lastDialogWith(viewId) != null, 20);
        return lastDialogWith(viewId);
    }

    private static Dialog lastDialogWith(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.getWindow().getDecorView().findViewById(viewId) != null) return d;
        }
        return null;
    }

    /** Clicks the shown view holding exactly this text (or its nearest clickable parent). */
    public static void clickText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Clicks the list or grid item holding this text, as a tap on it does. */
    public static void clickItem(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no item shows " + text, v);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
    }

    /** The index-th EditText under v, in layout order. */
    public static EditText editText(View v, int index) {
        List<EditText> found = new ArrayList<>();
        collect(v, found);
        return found.get(index);
    }

    private static void collect(View v, List<EditText> found) {
        if (v instanceof EditText) found.add((EditText) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
    }

    public static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (laid out first) that shows this text. */
    public static View rowWithText(RecyclerView list, String text) {
        idleUntil(() -> hasRow(list, text), 15);
        return findRow(list, text);
    }

    /** Lays the list out as it is now and says whether a row shows this text. */
    public static boolean hasRow(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return findRow(list, text) != null;
    }

    private static View findRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    public static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Runs the main looper in step with real time, so worker threads and the stand-in answer. */
    /**
     * The session stops and the gateway, played here on 6037, takes each request and answers none;
     * a session start still pending in the app may take the port after the stop, so it is stopped
     * until the port is had.
     */
    public static DatagramSocket silentGateway() throws IOException {
        for (int i = 0; ; i++) {
            GSScNativeManager.getInstance().stopGSSc();
            try {
                return new DatagramSocket(6037, InetAddress.getByName("127.0.0.1"));
            } catch (BindException e) {
                if (i == 50) throw e;
                idle(200);
            }
        }
    }

    /** A reply to one request the played gateway takes, or null for none. */
    public interface Answer {
        byte[] to(byte[] request) throws IOException;
    }

    /**
     * Plays the gateway on the socket silentGateway gave until it closes: each request goes to
     * answer, whose reply (none when null) is sent back.
     */
    public static void play(DatagramSocket gateway, Answer answer) {
        new Thread(() -> {
            byte[] buffer = new byte[65536];
            try {
                while (true) {
                    DatagramPacket p = new DatagramPacket(buffer, buffer.length);
                    gateway.receive(p);
                    byte[] reply = answer.to(Arrays.copyOf(buffer, p.getLength()));
                    if (reply != null) gateway.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                }
            } catch (IOException closed) {
                // the test is over
            }
        }).start();
    }

    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            sleep(50);
        }
    }

    public static void idleUntil(BooleanSupplier done, int seconds) {
        for (int i = 0; i < seconds * 20; i++) {
            if (done.getAsBoolean()) return;
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            sleep(50);
        }
        if (!done.getAsBoolean()) fail("not reached within " + seconds + " s");
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Asks the stand-in for Z-Wave items (type 0xFD get) with the gateway's admin login and
     * returns the version 2 records of the answer; fails on a failure answer.
     */
    public static List<TLV> ask(int... types) {
        return ask(GATEWAY, types);
    }

    public static List<TLV> ask(String camId, int... types) {
        TLVArray items = new TLVArray();
        for (int type : types) items.add(new TLV(type, 0, TLV.VERSION.TWO));
        return ask(camId, items);
    }

    public static List<TLV> ask(TLVArray items) {
        return ask(GATEWAY, items);
    }

    public static List<TLV> ask(String camId, TLVArray items) {
        byte[] request = ZwaveRequestDataFactory.transparentRequest(9, camId, AESUtils.encryptDecryptString("admin"),
                AESUtils.encryptDecryptString("1234"), false, items.toByteArray());
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(5000);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName("127.0.0.1"), 6037));
            byte[] buffer = new byte[65536];
            DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
            socket.receive(reply);
            GSScMessage message = new GSScMessage(Arrays.copyOf(buffer, reply.getLength()));
            List<TLV> records = new ArrayList<>();
            for (TLV outer : message.getTlvs()) {
                if (outer.getType() == 10) fail("stand-in refused, reason " + outer.getBuffer()[0]);
                if (outer.getType() == 249) records.addAll(new TLVArray(outer.getBuffer(), TLV.VERSION.TWO));
            }
            return records;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The first parameter byte of a node's first command (its switch/level state). */
    public static int nodeState(int node) {
        return nodeState(node, -1);
    }

    /**
     * The first parameter byte of a node's command of this class (-1: its first command) as the
     * stand-in reports it: record byte 31 is the command count, then 28 bytes per command
     * (length, class, action, 25 parameters).
     */
    public static int nodeState(int node, int cls) {
        return nodeState(GATEWAY, node, cls);
    }

    public static int nodeState(String camId, int node, int cls) {
        TLVArray items = new TLVArray();
        items.add(new TLV(0xD3, node, TLV.VERSION.TWO));
        for (TLV record : ask(camId, items)) {
            byte[] r = record.getBuffer();
            if (record.getType() != 211) continue;
            for (int c = 0; c < (r[31] & 0xff); c++) {
                if (cls < 0 || (r[33 + 28 * c] & 0xff) == cls) return r[35 + 28 * c] & 0xff;
            }
        }
        throw new AssertionError("no state for node " + node);
    }

    /** The names the stand-in reports for its nodes (item 0xCF), rooms (0xDA) or scenes (0xE3). */
    public static List<String> names(int type) {
        return names(GATEWAY, type);
    }

    public static List<String> names(String camId, int type) {
        List<String> names = new ArrayList<>();
        for (TLV record : ask(camId, type)) {
            byte[] r = record.getBuffer();
            int at = type == 0xCF ? 11 : 4, end = at;
            while (end < r.length && end < at + (type == 0xCF ? 20 : 24) && r[end] != 0) end++;
            names.add(new String(r, at, end - at, java.nio.charset.StandardCharsets.UTF_8));
        }
        return names;
    }

    /** The gateway's house mode as it reports it (item 0xF1: 1 home, 2 sleep, 4 away). */
    public static int houseMode() {
        return houseMode(GATEWAY);
    }

    public static int houseMode(String camId) {
        for (TLV t : ask(camId, 0xF1)) {
            if (t.getType() == 0xF1) return new java.math.BigInteger(1, t.getBuffer()).intValue();
        }
        throw new AssertionError("no house mode");
    }

    /** The record of this type whose id (first 4 bytes) is id, or null. */
    public static TLV record(List<TLV> records, int type, int id) {
        for (TLV r : records) {
            byte[] b = r.getBuffer();
            if (r.getType() == type && b.length > 4 && ((b[0] << 24) | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | (b[3] & 0xff)) == id) {
                return r;
            }
        }
        return null;
    }

    public static <T> T notNull(T value, String what) {
        assertNotNull(what, value);
        return value;
    }
}
