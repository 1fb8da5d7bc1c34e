package com.cydenex.mCamView2;

import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydenex.CameraApi.CameraRequestDataFactory;
import com.cydenex.GSSc.GSScMessage;
import com.cydenex.GSSc.TLV;
import com.cydenex.GSSc.TLVArray;
import com.cydenex.mCamView2.HDFragments.NewHomeCameraInfoFragment;
import com.cydenex.mCamView2.HDFragments.OtherSettingsFragment;
import com.cydenex.utility.AESUtils;
import com.cydenex.utility.CameraFailReasonParseData;
import com.cydenex.utility.ClearableEditText;
import com.cydenex.viewmodel.CameraListViewModel;

import org.robolectric.shadows.ShadowDialog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test support for the settings jobs: the settings hub (OtherSettingsFragment) opened as the user
 * opens it - the gateway's with the home page's Menu button, a camera's from the camera tab (its
 * name, then "Camera" on its info page) - its pages opened by tapping their entries, and a plain
 * look at a device's login as another phone would take it.
 */
public final class SettingsHub {
    /** Camera "Living room camera" of the stand-in's gateway: admin / cam1234. */
    public static final String CAMERA = "101102104";

    private SettingsHub() {
    }

    /** The gateway's hub: the gateway tapped in the gateway list, then Menu on its home page. */
    public static OtherSettingsFragment gatewayHub() {
        return gatewayHub(GatewayHome.open().get());
    }

    /** Menu on an open home page, until the hub has listed its pages. */
    public static OtherSettingsFragment gatewayHub(NewHomeMainPage home) {
        home.findViewById(R.id.menu_btn).performClick();
        return listed(shown(home, OtherSettingsFragment.class));
    }

    /** The camera's info page: its name tapped in the camera tab of the gateway's home page. */
    public static Fragment cameraInfo() {
        return cameraInfo(CAMERA, "Living room camera", 20);
    }

    /** The info page of another camera of the stand-in's gateway (admin / cam1234), added to its camera tab. */
    public static Fragment cameraInfo(String camId, String name, int model) {
        CameraData camera = GatewayFixture.device(camId, GatewayHome.GATEWAY, name, model, "admin", "cam1234");
        camera.support_zwave = 0;
        new CameraListViewModel().addSubCameraInfoInRealm(camera);
        NewHomeMainPage home = GatewayHome.open().get();
        home.findViewById(R.id.camera_btn).performClick();
        GatewayHome.idleUntil(() -> home.findViewById(R.id.recyclerView) != null, 10);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        GatewayHome.rowWithText(list, name).findViewById(R.id.cam_name).performClick();
        return shown(home, NewHomeCameraInfoFragment.class);
    }

    /** The camera's hub: "Camera" on its info page. */
    public static OtherSettingsFragment cameraHub() {
        return cameraHub(cameraInfo());
    }

    public static OtherSettingsFragment cameraHub(Fragment info) {
        info.getView().findViewById(R.id.camera_bt).performClick();
        return listed(shown(info.getActivity(), OtherSettingsFragment.class));
    }

    /** Waits until the hub has its list of pages (it lists them once the device answered). */
    public static OtherSettingsFragment listed(OtherSettingsFragment hub) {
        ExpandableListView list = hub.getView().findViewById(R.id.expandableListView);
        GatewayHome.idleUntil(() -> list.getExpandableListAdapter() != null, 20);
        return hub;
    }

    /** The fragment of this class the host shows (tagged with its class name), once it has a view. */
    public static <T extends Fragment> T shown(FragmentActivity host, Class<T> type) {
        GatewayHome.idleUntil(() -> {
            Fragment f = host.getSupportFragmentManager().findFragmentByTag(type.getName());
            return f != null && f.getView() != null;
        }, 15);
        return type.cast(host.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** Whether the host no longer shows a fragment of this class. */
    public static boolean closed(FragmentActivity host, Class<? extends Fragment> type) {
        return host.getSupportFragmentManager().findFragmentByTag(type.getName()) == null;
    }

    /** The hub's entries: each group title, and "group/child" for each of its children. */
    public static List<String> entries(OtherSettingsFragment hub) {
        ExpandableListAdapter a = ((ExpandableListView) hub.getView().findViewById(R.id.expandableListView)).getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int g = 0; g < a.getGroupCount(); g++) {
            out.add(a.getGroup(g).toString());
            for (int c = 0; c < a.getChildrenCount(g); c++) out.add(a.getGroup(g) + "/" + a.getChild(g, c));
        }
        return out;
    }

    /** Taps a hub entry ("group" or "group/child" as its titles read) as the list delivers a tap. */
    public static void tap(OtherSettingsFragment hub, String entry) {
        ExpandableListView list = hub.getView().findViewById(R.id.expandableListView);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        String[] parts = entry.split("/", 2);
        for (int g = 0; g < a.getGroupCount(); g++) {
            if (!a.getGroup(g).toString().equals(parts[0])) continue;
            if (parts.length == 1) {
                list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), a.getGroupId(g));
                return;
            }
            list.expandGroup(g);
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                if (!a.getChild(g, c).toString().equals(parts[1])) continue;
                list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), a.getChildId(g, c));
                return;
            }
        }
        fail("no entry " + entry + " in " + entries(hub));
    }

    /** Taps a hub entry and returns the page of this class it opens, once shown. */
    public static <T extends Fragment> T open(OtherSettingsFragment hub, String entry, Class<T> page) {
        tap(hub, entry);
        return shown(hub.getActivity(), page);
    }

    /** The text a page's text view shows. */
    public static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Whether a page's check box or switch is on. */
    public static boolean checked(View page, int id) {
        return ((CompoundButton) page.findViewById(id)).isChecked();
    }

    /** Types into an app text field (ClearableEditText or EditText) as the keyboard does. */
    public static void type(View field, String text) {
        EditText edit = field instanceof ClearableEditText ? ((ClearableEditText) field).editText : (EditText) field;
        edit.setText(text);
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Idles until a dialog holding this text shows; returns it. */
    public static Dialog dialogWith(String text) {
        GatewayHome.idleUntil(() -> dialog() != null && GatewayHome.hasText(dialog().getWindow().getDecorView(), text), 20);
        return dialog();
    }

    /**
     * Asks the device for its admin settings with this login (typed form), as any phone does;
     * returns the device's failed reason, 0 when it accepts the login.
     */
    public static int login(String camId, String account, String password) {
        return send(CameraRequestDataFactory.getOtherSettingsAdmin(camId,
                AESUtils.encryptDecryptString(account), AESUtils.encryptDecryptString(password)));
    }

    /** Changes the device's admin password (typed form) as another phone would; the failed reason. */
    public static int changePassword(String camId, String account, String oldPassword, String newPassword) {
        String acc = AESUtils.encryptDecryptString(account);
        String pw = AESUtils.encryptDecryptString(newPassword);
        return send(CameraRequestDataFactory.setOtherSettingsAdmin(camId, pw, acc,
                AESUtils.encryptDecryptString(oldPassword), acc, pw));
    }

    /**
     * A setting as the device holds it: a plain get of one variable (message type 138, the push
     * settings get) with the device's admin login (typed form); the value's bytes, or null.
     */
    public static byte[] setting(String camId, String account, String password, int tag) {
        TLVArray items = new TLVArray();
        items.add(new TLV(1, 0, TLV.VERSION.ONE));
        items.add(new TLV(2, camId, TLV.VERSION.ONE));
        items.add(new TLV(14, AESUtils.encryptDecryptString(account), TLV.VERSION.ONE));
        items.add(new TLV(15, AESUtils.encryptDecryptString(password), TLV.VERSION.ONE));
        items.add(new TLV(tag, 0, TLV.VERSION.ONE));
        items.add(new TLV(254, 0, TLV.VERSION.ONE));
        byte[] reply = exchange(new GSScMessage((byte) 138, items, TLV.VERSION.ONE).toByteArray());
        for (TLV item : new GSScMessage(reply).getTlvs()) {
            if (item.getType() == tag) return item.getBuffer();
        }
        return null;
    }

    private static int send(byte[] request) {
        return new CameraFailReasonParseData(exchange(request)).failReason;
    }

    private static byte[] exchange(byte[] request) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(5000);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName("127.0.0.1"), 6037));
            byte[] buffer = new byte[4096];
            DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
            socket.receive(reply);
            return Arrays.copyOf(buffer, reply.getLength());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
