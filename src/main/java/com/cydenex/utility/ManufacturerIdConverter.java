/*
 * Compares an id byte by byte against three fixed six-byte patterns; null or an unmatched id gives
 * an empty string.
 */
package com.cydenex.utility;

/**
 * Maps a six-byte manufacturer id to a model name.
 */
public class ManufacturerIdConverter {
    public static String toModelName(byte[] data) {
        if( data != null ) {
            // Bytes beyond the sixth are ignored. An array shorter than six bytes can throw
            // ArrayIndexOutOfBoundsException once its leading bytes match.
            if( data[0] == 4 && data[1] == 3 && data[2] == 0 && data[3] == 2 && data[4] == 0 && data[5] == 1) {
                return "SHBW10000";
            }
            else if( data[0] == 4 && data[1] == 3 && data[2] == 0 && data[3] == 3 && data[4] == 0 && data[5] == 3) {
                return "SHHA1000";
            }
            else if( data[0] == 4 && data[1] == 9 && data[2] == 0 && data[3] == 5 && data[4] == 0 && data[5] == 3) {
                return "CFA3010W";
            }
        }

        return "";
    }
}
