// Stand-in for ExoPlayer 2's source.hls.HlsMediaSource (library not served): an HLS stream whose
// playlist the player loads to learn the duration. Segments are not fetched or decoded.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class HlsMediaSource {
    private final Uri uri;
    private final DefaultDataSourceFactory dataSourceFactory;

    public static class Factory {
        private final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri, dataSourceFactory);
        }
    }

    private HlsMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    /**
     * Loads the playlist and returns the stream's duration in ms, the sum of its #EXTINF
     * durations. A master playlist is followed to its first variant. Blocking.
     */
    public long loadDurationMs() throws IOException {
        Uri playlist = uri;
        for (int depth = 0; depth < 2; depth++) {
            String text = new String(dataSourceFactory.read(playlist), StandardCharsets.UTF_8);
            if (!text.startsWith("#EXTM3U")) throw new IOException("not an HLS playlist: " + playlist);
            double seconds = 0;
            String variant = null;
            boolean nextIsVariant = false;
            for (String line : text.split("\r?\n")) {
                line = line.trim();
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
                } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                    nextIsVariant = true;
                } else if (nextIsVariant && !line.isEmpty() && !line.startsWith("#")) {
                    variant = line;
                    break;
                }
            }
            if (variant == null) return Math.round(seconds * 1000);
            // Variant URIs are relative to the master playlist unless absolute.
            playlist = Uri.parse(java.net.URI.create(playlist.toString()).resolve(variant).toString());
        }
        throw new IOException("playlist nesting too deep: " + uri);
    }
}
