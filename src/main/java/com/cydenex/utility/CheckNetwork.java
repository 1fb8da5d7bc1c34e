/*
 * Checks internet reachability by sending an HTTP GET on a background thread to one URL from a
 * fixed list. goCheck chooses the URL and moves to the next list entry, wrapping around, only
 * after a failed check. url_index and last_try_failed are static, so every instance shares this
 * rotation. Any response counts as success, and the result is stored in
 * NewHomeListPage.last_network_check_success. A failure shows an error dialog, and a success sends
 * a message to the handler given through IsAvailableFollowUp.
 */
package com.cydenex.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cydenex.mCamView2.NewHomeListPage;
import com.cydenex.mCamView2.R;
import com.cydenex.utility.Dialog.AlertCustomDialog;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class CheckNetwork {

    final static String _TAG = "CheckNetwork";
    Context ctx;
    /**
     * One URL is tried per check, and later checks move through the list in this order.
     */
    static final String[] URL = {"http://example.com/",
            "http://google.com",
            "http://google.jp",
            "http://google.co.uk",
            "http://apple.com",
            "http://yahoo.com"};
    static int url_index = 0;
    static boolean last_try_failed = false;
    ProgressDialog dialog;


    /**
     * These limits apply to each attempt: up to 3 s to connect and 5 s of waiting for data.
     */
    final int CONNECTION_TIMEOUT = 3000; // msec
    final int SOCKET_TIMEOUT = 5000;     // msec


    boolean check_end = false;
    Handler caller_handler = null;
    int what = 0;
    int check_port = 1300;
    int network_connection = 0;
    /**
     * Gates the error dialog. It is set false once the dialog is shown and true again when the
     * user taps OK, so repeated failures on one instance do not stack dialogs.
     */
    boolean checkNetWorkFaild = true;

    AlertCustomDialog ad;

    public CheckNetwork(Context c) {
        ctx = c;
    }

    /**
     * Example with six URLs: url_index 5 after a failure becomes 6, and since 6 >= 6 it wraps to
     * 0. After a success the same URL is used again.
     */
    void goCheck() {
        if (last_try_failed) {
            url_index++;
            if (URL.length <= url_index)
                url_index = 0;
        }

        Log.i(_TAG, "Try connecting to " + URL[url_index]);
        new CheckNetworkTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{URL[url_index]});
    }

    public void IsAvailable() {
        goCheck();
    }

    /**
     * The handler and code stay stored, so later IsAvailable calls on this instance also notify h
     * with p on success.
     */
    public void IsAvailableFollowUp(Handler h, int p) {
        caller_handler = h;
        what = p;
        goCheck();
    }


    private class CheckNetworkTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(final String... args) {
            boolean result = false;
            final String url = args[0];
            HttpGet request = new HttpGet(url);

            Log.e(_TAG, "do in background, url = " + url);

            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECTION_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIMEOUT);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

            // ClientProtocolException is caught before its parent IOException, so protocol errors
            // are not retried. Other I/O errors get exactly one retry with the same request.
            try {
                httpClient.execute(request);
                result = true;
            } catch (ClientProtocolException e) {
                Log.e(_TAG, "ClientProtocolException!");
            } catch (IOException e) {
                //Retry execution
                try {
                    httpClient.execute(request);
                    result = true;
                } catch (IOException e1) {
                    Log.e(_TAG, "IOException!");
                }
            } finally {
                // Runs on every path, closing the client's connections whether the request
                // succeeded or failed.
                httpClient.getConnectionManager().shutdown();
            }
            Log.i(_TAG, "result = " + result);
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            NewHomeListPage.last_network_check_success = result;
            if (result == false) {
                last_try_failed = true;
                Log.i(_TAG, "checkNetWorkFaild =" + checkNetWorkFaild);
                // A dialog is built on each failure, but it is shown only when checkNetWorkFaild
                // allows it.
                ad = new AlertCustomDialog(ctx)
                        .setTitle(R.string.error)
                        .setMessage(R.string.internet_unavailable_please_enable_data_connection)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            dialog.cancel();
                            checkNetWorkFaild = true;
                        })
                        .create();
                if (checkNetWorkFaild) {
                    ad.show();
                    checkNetWorkFaild = false;
                }
            } else {
                last_try_failed = false;

                if (caller_handler != null) {
                    Message message = caller_handler.obtainMessage();
                    // Sends the instance field what, set by the caller of IsAvailableFollowUp.
                    message.what = what;
                    message.sendToTarget();
                }
            }
        }
    }
}
