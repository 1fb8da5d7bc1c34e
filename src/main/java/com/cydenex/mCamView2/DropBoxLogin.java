/*
 * Runs a Dropbox OAuth2 authorization-code sign-in through a browser custom tab and returns the
 * code to the calling activity. onCreate starts a local HTTP server on port 8080 as the redirect
 * target and stores a random state value. It then binds to the custom tabs service; once
 * connected, it opens the logout page and, 500 ms later, the authorize page. When the browser
 * redirects to the server with a code and the matching state, the server replies with a done page
 * and the activity returns RESULT_OK with the code. If the tab returns first, the activity
 * finishes, and onDestroy stops the server and unbinds the service.
 */
package com.cydenex.mCamView2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.security.SecureRandom;

public class DropBoxLogin extends Activity {
    CustomTabsIntent customTabsIntent;
    WebView mWebView;
    /**
     * Request code for the custom tab launch; onActivityResult checks it.
     */
    int CUSTOM_TABS_REQUEST_CODE = 8080;
    private CustomTabsServiceConnection customTabsServiceConnection;
    private LocalHttpServer localHttpServer; //本機http server
    /**
     * Marked volatile because it is written on the UI thread and read on the server's request
     * threads in serve.
     */
    private volatile String oauthState;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dropbox_login_dialog);
        // Removes session cookies so the login flow does not reuse an earlier cookie session.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        // 避免螢幕size被偷改
        AndroidBug5497Workaround.assistActivity(this);


        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // If port 8080 cannot be bound, the redirect could never be received, so the activity ends
        // with RESULT_CANCELED.
        try {
            localHttpServer = new LocalHttpServer();
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // 生成隨機狀態碼
        String state = "" + new SecureRandom().nextInt(84563259);
        oauthState = state;
        // redirect_uri must point at the local server's port, and token_access_type=offline asks
        // Dropbox for a long-lived grant alongside the code.
        String url = "https://www.dropbox.com/oauth2/authorize?client_id=YOUR_DROPBOX_APP_KEY&response_type=code&disable_signup=true&token_access_type=offline&redirect_uri=http://localhost:8080&state="
                + state;
        // Only logs tab shown and hidden events; the login result does not depend on it.
        CustomTabsCallback callback = new CustomTabsCallback() {
            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras) {
                switch (navigationEvent) {
                    case TAB_HIDDEN:
                        Log.e("robin", "onNavigationEvent = close");
                        break;
                    case TAB_SHOWN:
                        Log.e("robin", "onNavigationEvent = open");
                        break;
                }
            }
        };
        customTabsServiceConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                // A null session still works; the tab opens without navigation callbacks.
                CustomTabsSession session = client.newSession(callback);
                if (session != null) {
                    builder.setSession(session);
                } else {
                    // 处理CustomTabsSession为null的情况
                    Log.e("DropBoxLogin", "CustomTabsSession is null, proceeding without session.");
                }
                customTabsIntent = builder.build();
                // The logout page opens first; the authorize URL goes through the same intent
                // after the delay below.
                customTabsIntent.launchUrl(DropBoxLogin.this, Uri.parse("https://www.dropbox.com/logout"));
                // Reuses the built custom tab intent with the authorize URL and starts it for a
                // result, so closing the tab reaches onActivityResult.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = customTabsIntent.intent;
                        intent.setData(Uri.parse(url));
                        startActivityForResult(intent, CUSTOM_TABS_REQUEST_CODE);
                    }
                }, 500);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        // Everything above only runs once this bind connects to the named browser package.
        CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", customTabsServiceConnection);
    }

    // 避免洩漏
    @Override
    protected void onDestroy() {
        // The server thread would otherwise keep port 8080 held after the activity is gone.
        if (localHttpServer != null) {
            localHttpServer.stop();
        }
        if (customTabsServiceConnection != null) {
            unbindService(customTabsServiceConnection);
            customTabsServiceConnection = null;
        }

        super.onDestroy();
    }

    /**
     * Keeps the content view's height matched to the visible window area, so the soft keyboard
     * does not cover the layout.
     */
    static class AndroidBug5497Workaround {
        private View mChildOfContent;
        private int usableHeightPrevious;
        private FrameLayout.LayoutParams frameLayoutParams;

        public static void assistActivity(Activity activity) {
            new AndroidBug5497Workaround(activity);
        }

        private AndroidBug5497Workaround(Activity activity) {
            FrameLayout content = activity.findViewById(android.R.id.content);
            mChildOfContent = content.getChildAt(0);
            // Rechecks the height on every global layout pass; the layout params are kept to
            // change the height directly.
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            possiblyResizeChildOfContent();
                        }
                    });
            frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        }

        /**
         * Heights start at 0, so the first layout always runs. Example: root 2000 and visible 1200
         * give a difference of 800, which is over 500, so the height becomes 1200; visible 1900
         * gives 100, so the height goes back to 2000.
         */
        private void possiblyResizeChildOfContent() {
            int usableHeightNow = computeUsableHeight();
            if (usableHeightNow != usableHeightPrevious) {
                int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
                int heightDifference = usableHeightSansKeyboard - usableHeightNow;
                if (heightDifference > (usableHeightSansKeyboard / 4)) {
                    // keyboard probably just became visible
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                } else {
                    // keyboard probably just became hidden
                    frameLayoutParams.height = usableHeightSansKeyboard;
                }
                mChildOfContent.requestLayout();
                usableHeightPrevious = usableHeightNow;
            }
        }

        /**
         * Visible height is the window's visible frame from top to bottom, which shrinks while the
         * keyboard is open.
         */
        private int computeUsableHeight() {
            Rect r = new Rect();
            mChildOfContent.getWindowVisibleDisplayFrame(r);
            return (r.bottom - r.top);
        }
    }

    /**
     * Reads the system navigation_bar_height dimension and returns 0 when that resource does not
     * exist.
     */
    public int getStatusBarHeight() {
        int navigationBarHeight = 0;
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }

    /**
     * Ends the activity when the custom tab returns. If serve has not set a result yet, the caller
     * gets the default RESULT_CANCELED.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == CUSTOM_TABS_REQUEST_CODE) {
            finish();
        }
    }

    /**
     * NanoHTTPD server that receives the OAuth redirect on port 8080 and hands the code back to
     * the activity.
     */
    class LocalHttpServer extends NanoHTTPD {

        public LocalHttpServer() throws IOException {
            super(8080);
            // Uses the default socket read timeout and starts as a non-daemon thread; a port
            // already in use makes the constructor throw IOException.
            start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
            Log.e("robin", "HTTP server started on port 8080");
        }

        /**
         * Answers every request with the done page. Only a request that carries a code and the
         * matching state sets the activity result.
         */
        @Override
        public Response serve(IHTTPSession session) {
            Log.e("robin", "serve GOGOGO");

            String uri = session.getUri();
            String token = session.getParms().get("code");
            String msg = "<html><head><style>body { font-size: 60px; text-align: center; margin-top: 50px; }</style></head><body>" + getString(R.string.dropbox_login_done) + "</body></html>";
            String state = oauthState;
            // The code is accepted only when its state matches the value stored in onCreate; a
            // redirect with a missing or different state is ignored.
            if (token != null && state != null && state.equals(session.getParms().get("state"))) {
                Log.e("robin", "token received");
                // Posting through a view moves the result onto the UI thread; the 1 s delay lets
                // the browser show the done page first.
                findViewById(R.id.dropbox_webview).postDelayed(() -> {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("tempKey",token);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }, 1000);
            }
            return newFixedLengthResponse(Response.Status.OK,"text/html",msg);
        }
    }
}
