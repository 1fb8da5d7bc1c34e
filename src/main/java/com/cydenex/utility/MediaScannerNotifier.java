package com.cydenex.utility;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Tells the media scanner about a snapshot, recording or converted video the app has written, so
 * it shows in the gallery at once. Creating one starts the scan; the connection closes itself when
 * the file is done. A null mime type lets the scanner read it from the file extension.
 */
public class MediaScannerNotifier implements MediaScannerConnection.MediaScannerConnectionClient {
    private final MediaScannerConnection connection;
    private final String path;
    private final String mimeType;

    public MediaScannerNotifier(Context context, String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(path, mimeType);
    }

    @Override
    public void onScanCompleted(String scannedPath, Uri uri) {
        Log.i("MediaScannerNotifier", "scanned " + scannedPath + " -> " + uri);
        connection.disconnect();
    }
}
