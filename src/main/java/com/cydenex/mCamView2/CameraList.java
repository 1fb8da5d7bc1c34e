package com.cydenex.mCamView2;

import java.util.List;

/**
 * Process-wide values of the legacy camera list that the live pages read: the status bar height
 * (set by CameraListActivity), and the firmware upgrade offers with the FTP account the legacy
 * upgrade command names. The upgrade lists stay null until an upgrade source fills them, and the
 * live pages then offer no legacy upgrade.
 */
public final class CameraList {
    /** Height of the status bar in pixels; touches above it are not on the video. */
    public static int statusBarHeight = 0;

    /** Upgrade entries by model, and the HTTP ones (by clientModelID, version and source firmware). */
    public static List<LiveVideoActivityZ.auto_upgrade_v> auto_upgrade_list;
    public static List<LiveVideoActivityZ.auto_upgrade_v> auto_upgrade_list_http;

    /** FTP account the camera fetches the upgrade files from. */
    public static String ftp_server;
    public static String ftp_username;
    public static String ftp_password;

    private CameraList() {
    }
}
