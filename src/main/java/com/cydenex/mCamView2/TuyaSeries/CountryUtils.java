package com.cydenex.mCamView2.TuyaSeries;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Countries for Tuya account sign-up and sign-in: the ISO country key, its name in the phone's
 * language and its international calling code, which the Tuya account APIs take as the country
 * code. The phone's SIM country is the preselection, else its language's country, else the US.
 */
public class CountryUtils {
    // ISO 3166 key -> E.164 calling code
    private static final Map<String, String> CODES = new LinkedHashMap<>();

    static {
        String[] table = {
                "AE", "971", "AR", "54", "AT", "43", "AU", "61", "BD", "880", "BE", "32", "BG", "359", "BR", "55",
                "CA", "1", "CH", "41", "CL", "56", "CN", "86", "CO", "57", "CY", "357", "CZ", "420", "DE", "49",
                "DK", "45", "EE", "372", "EG", "20", "ES", "34", "FI", "358", "FR", "33", "GB", "44", "GR", "30",
                "HK", "852", "HR", "385", "HU", "36", "ID", "62", "IE", "353", "IL", "972", "IN", "91", "IS", "354",
                "IT", "39", "JP", "81", "KE", "254", "KR", "82", "KW", "965", "LT", "370", "LU", "352", "LV", "371",
                "MA", "212", "MO", "853", "MT", "356", "MX", "52", "MY", "60", "NG", "234", "NL", "31", "NO", "47",
                "NZ", "64", "PE", "51", "PH", "63", "PK", "92", "PL", "48", "PT", "351", "QA", "974", "RO", "40",
                "RS", "381", "SA", "966", "SE", "46", "SG", "65", "SI", "386", "SK", "421", "TH", "66", "TR", "90",
                "TW", "886", "UA", "380", "US", "1", "VN", "84", "ZA", "27",
        };
        for (int i = 0; i < table.length; i += 2) CODES.put(table[i], table[i + 1]);
    }

    /** The SIM card's country, or "" when there is no SIM or its country is not listed. */
    public static String getCountryKey(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null || tm.getSimCountryIso() == null ? "" : tm.getSimCountryIso().toUpperCase(Locale.US);
        return CODES.containsKey(iso) ? iso : "";
    }

    /** The phone language's country when listed, else the US. */
    public static String getCountryDefault(Context context) {
        String iso = context.getResources().getConfiguration().locale.getCountry().toUpperCase(Locale.US);
        return CODES.containsKey(iso) ? iso : "US";
    }

    public static String getCountryTitle(String key) {
        return new Locale("", key).getDisplayCountry();
    }

    /** The calling code without "+", "" for an unknown key. */
    public static String getCountryNum(String key) {
        String code = CODES.get(key);
        return code == null ? "" : code;
    }

    /** Every listed country key, sorted by name in the phone's language. */
    public static List<String> getCountryKeys() {
        List<String> keys = new ArrayList<>(CODES.keySet());
        Collections.sort(keys, (a, b) -> getCountryTitle(a).compareToIgnoreCase(getCountryTitle(b)));
        return keys;
    }
}
