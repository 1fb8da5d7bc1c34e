// Stand-in for wifitool's WiFiConfig (com.darklycoder, library not served): WiFiModule settings.
package com.darklycoder.wifitool.lib;

public class WiFiConfig {
    /** How long a Wi-Fi operation may take before it fails. */
    final long timeOutMs;

    private WiFiConfig(long timeOutMs) {
        this.timeOutMs = timeOutMs;
    }

    public static class Builder {
        private long timeOutMs = 15_000;

        public Builder setTimeOut(long timeOutMs) {
            this.timeOutMs = timeOutMs;
            return this;
        }

        public WiFiConfig build() {
            return new WiFiConfig(timeOutMs);
        }
    }
}
