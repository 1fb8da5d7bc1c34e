/*
 * Fetches a text document on its own thread. run calls getUrlInfo, which reads the URL given to
 * the constructor, joins the non-empty lines that don't start with '#', and logs the result. The
 * joined string goes back to run, which does not keep it.
 */
package com.cydenex.utility;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpFWUpgradeParser extends Thread{
    private final String _TAG = "HttpFWUpgradeParser";

    public final static String PCI = "http://www.vendor.example/update/app/app.json";
    private URL AutoUpgradeURL;

    /**
     * A malformed URL is logged and leaves AutoUpgradeURL unset.
     */
    public HttpFWUpgradeParser(String http_url){
        try {
            AutoUpgradeURL = new URL(http_url);
        } catch (MalformedURLException e) {
            Log.e(_TAG, "create HttpFWUpgradeParser fail. please check url..");
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        getUrlInfo();
        super.run();
    }



    private String getUrlInfo() {
        Log.e(_TAG, "get fw upgrade info...");

        String stringText = "";
        try (BufferedReader in = new BufferedReader(new InputStreamReader(AutoUpgradeURL.openStream()))) {
            String line;
            while((line = in.readLine()) != null) {
                // Skip empty lines and lines starting with '#'
                if(line.length()!=0) {
                    String s1 = line.substring(0, 1);
                    if(!s1.equals("#")) {
                        // Lines are joined with no separator, so "a", "#b", "c" yield "ac"; an
                        // IOException returns null instead.
                        stringText = stringText + line;
                    }
                }
            }
            in.close();
            Log.e(_TAG, "stringText = " + stringText );
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return stringText;
    }
}
