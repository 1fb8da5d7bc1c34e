// Stand-in for ExoPlayer 2's upstream.DefaultDataSourceFactory (library not served): reads a whole
// resource (http/https with the user agent, or a local file/content URI) and reports the transfer
// to the bandwidth meter.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultDataSourceFactory {
    private final Context context;
    private final String userAgent;
    private final DefaultBandwidthMeter bandwidthMeter;

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.context = context;
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }

    /** Blocking; call off the main thread. */
    public byte[] read(Uri uri) throws IOException {
        long start = SystemClock.elapsedRealtime();
        String scheme = uri.getScheme() == null ? "" : uri.getScheme();
        InputStream in;
        if (scheme.startsWith("http")) {
            HttpURLConnection c = (HttpURLConnection) new URL(uri.toString()).openConnection();
            c.setRequestProperty("User-Agent", userAgent);
            c.setConnectTimeout(8000);
            c.setReadTimeout(8000);
            if (c.getResponseCode() / 100 != 2) throw new IOException("HTTP " + c.getResponseCode() + " for " + uri);
            in = c.getInputStream();
        } else {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) throw new IOException("cannot open " + uri);
        }
        try (InputStream stream = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = stream.read(buf)) > 0; ) out.write(buf, 0, n);
            if (bandwidthMeter != null) bandwidthMeter.onTransfer(out.size(), SystemClock.elapsedRealtime() - start);
            return out.toByteArray();
        }
    }
}
