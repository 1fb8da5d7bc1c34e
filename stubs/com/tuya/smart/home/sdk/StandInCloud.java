// Stand-in for the cloud behind the Tuya SDK (library not served; no network): accounts, homes,
// devices and pairing tokens kept in memory for the life of the process. Account, home, device
// and pairing answers reach the app on the main thread; camera answers on one worker thread.
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class StandInCloud {
    static final String TAG = "TuyaStandIn";
    /** The answer to a call that needs a session while nobody is signed in (the app's session-expired case). */
    static final String NO_SESSION = "105", NO_SESSION_MSG = "Session has expired; please log in again";
    /** DP of battery cameras telling whether they are awake; mains-powered ones lack it. */
    static final String AWAKE_DP = "149";

    // The one product pairing creates: a mains-powered Wi-Fi camera (category "sp") with the
    // data points the camera settings page knows.
    static final String CAMERA_SCHEMA = "["
            + dp(101, "Indicator light", "rw", "{\"type\":\"bool\"}")
            + "," + dp(103, "Flip image", "rw", "{\"type\":\"bool\"}")
            + "," + dp(104, "Time watermark", "rw", "{\"type\":\"bool\"}")
            + "," + dp(105, "Sleep", "rw", "{\"type\":\"bool\"}")
            + "," + dp(106, "Motion sensitivity", "rw", "{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\"]}")
            + "," + dp(108, "Night vision", "rw", "{\"type\":\"enum\",\"range\":[\"0\",\"1\",\"2\"]}")
            + "," + dp(109, "SD capacity", "ro", "{\"type\":\"string\",\"maxlen\":255}")
            + "," + dp(110, "SD status", "ro", "{\"type\":\"value\",\"min\":1,\"max\":5,\"step\":1}")
            + "," + dp(111, "SD format", "rw", "{\"type\":\"bool\"}")
            + "," + dp(117, "SD format progress", "ro", "{\"type\":\"value\",\"min\":0,\"max\":100,\"step\":1}")
            + "," + dp(134, "Motion alarm", "rw", "{\"type\":\"bool\"}")
            + "," + dp(150, "SD recording", "rw", "{\"type\":\"bool\"}")
            + "," + dp(151, "Recording mode", "rw", "{\"type\":\"enum\",\"range\":[\"1\",\"2\"]}")
            + "]";
    // Values of a new camera; 109 is "total|used|free" in MB.
    static final String CAMERA_DPS = "{\"101\":true,\"103\":false,\"104\":true,\"105\":false,\"106\":\"1\","
            + "\"108\":\"0\",\"109\":\"29820|1024|28796\",\"110\":1,\"111\":false,\"117\":0,\"134\":true,"
            + "\"150\":true,\"151\":\"1\"}";

    static final class Account {
        final String uid;
        String password;

        Account(String uid, String password) {
            this.uid = uid;
            this.password = password;
        }
    }

    static final class Home {
        final long id;
        final String name;
        final String ownerUid;
        final List<String> devIds = new CopyOnWriteArrayList<>();

        Home(long id, String name, String ownerUid) {
            this.id = id;
            this.name = name;
            this.ownerUid = ownerUid;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "tuya-sdk");
        t.setDaemon(true);
        return t;
    });
    private static final Random RANDOM = new SecureRandom();

    /** Keyed by "e:<email>" or "p:<country code>-<phone>". */
    static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** The last code issued per account key, until it is used. */
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    static volatile Account signedIn;
    static volatile User user;
    static final Map<Long, Home> homes = new ConcurrentHashMap<>();
    static final Map<Long, List<ITuyaHomeStatusListener>> homeListeners = new ConcurrentHashMap<>();
    static final Map<String, DeviceBean> devices = new ConcurrentHashMap<>();
    static final Map<String, Long> deviceHome = new ConcurrentHashMap<>();
    static final Map<String, List<IDevListener>> devListeners = new ConcurrentHashMap<>();
    /** Pairing token -> the home a device paired with it joins. */
    static final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private static long nextHomeId = 1;

    private StandInCloud() {
    }

    private static String dp(int id, String name, String mode, String property) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"type\":\"obj\",\"mode\":\"" + mode
                + "\",\"property\":" + property + "}";
    }

    static void main(Runnable r) {
        MAIN.post(r);
    }

    public static void mainDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    /** Runs a camera answer on the SDK's worker thread. */
    public static void worker(Runnable r) {
        WORKER.execute(r);
    }

    static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }

    static String issueCode(String accountKey) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(accountKey, code);
        // No mail or SMS leaves the machine: the code is only written to the log.
        Log.i(TAG, "verification code for " + accountKey + ": " + code);
        return code;
    }

    static void signIn(Account account) {
        signedIn = account;
        user = new User(account.uid);
    }

    /** The home with this id if the signed-in user owns it. */
    static Home ownedHome(long homeId) {
        Account a = signedIn;
        Home home = homes.get(homeId);
        return a != null && home != null && home.ownerUid.equals(a.uid) ? home : null;
    }

    /** The device if it is in a home of the signed-in user, else null. */
    public static DeviceBean ownedDevice(String devId) {
        Long homeId = devId == null ? null : deviceHome.get(devId);
        return homeId != null && ownedHome(homeId) != null ? devices.get(devId) : null;
    }

    static synchronized Home createHome(String name, String ownerUid) {
        Home home = new Home(nextHomeId++, name, ownerUid);
        homes.put(home.id, home);
        return home;
    }

    /** A copy of the home as it is now, devices in the order they joined. */
    static HomeBean snapshot(Home home) {
        List<DeviceBean> list = new ArrayList<>();
        for (String devId : home.devIds) {
            DeviceBean d = devices.get(devId);
            if (d != null) {
                list.add(d);
            }
        }
        return new HomeBean(home.id, home.name, list);
    }

    /** Called on the main thread when a pairing run binds a camera to the home. */
    static DeviceBean addCamera(Home home, String devId) {
        String uuid = hex(8);
        Map<String, Object> dps = new ConcurrentHashMap<>();
        try {
            JSONObject values = new JSONObject(CAMERA_DPS);
            for (Iterator<String> it = values.keys(); it.hasNext(); ) {
                String key = it.next();
                dps.put(key, values.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Integer> skills = new HashMap<>();
        skills.put("p2pType", 4);
        DeviceBean bean = new DeviceBean(devId, uuid, hex(8), "Camera " + uuid.substring(0, 4).toUpperCase(),
                "standin-ipc", new ProductBean("sp", CAMERA_SCHEMA), dps, skills);
        devices.put(devId, bean);
        deviceHome.put(devId, home.id);
        home.devIds.add(devId);
        for (ITuyaHomeStatusListener l : listeners(homeListeners, home.id)) {
            l.onDeviceAdded(devId);
        }
        return bean;
    }

    static void removeDevice(String devId) {
        devices.remove(devId);
        Long homeId = deviceHome.remove(devId);
        Home home = homeId == null ? null : homes.get(homeId);
        if (home != null) {
            home.devIds.remove(devId);
        }
        notifyDevice(devId, l -> l.onRemoved(devId));
        main(() -> {
            for (ITuyaHomeStatusListener l : listeners(homeListeners, homeId)) {
                l.onDeviceRemoved(devId);
            }
        });
    }

    static <K, L> List<L> listeners(Map<K, List<L>> map, K key) {
        return key == null ? new ArrayList<>() : map.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
    }

    /** Tells every listener registered on the device, on the main thread. */
    static void notifyDevice(String devId, Consumer<IDevListener> event) {
        main(() -> {
            for (IDevListener l : listeners(devListeners, devId)) {
                event.accept(l);
            }
        });
    }

    /** True for battery cameras, which sleep and must be woken before a session. */
    public static boolean isLowPower(String devId) {
        DeviceBean d = devices.get(devId);
        return d != null && d.getDps().containsKey(AWAKE_DP);
    }

    /** Wakes a sleeping battery camera; a camera on mains power is always awake. */
    public static void wake(String devId) {
        main(() -> {
            DeviceBean d = devices.get(devId);
            if (d != null && Boolean.FALSE.equals(d.getDps().get(AWAKE_DP))) {
                d.getDps().put(AWAKE_DP, true);
                notifyDevice(devId, l -> l.onDpUpdate(devId, "{\"" + AWAKE_DP + "\":true}"));
            }
        });
    }
}
