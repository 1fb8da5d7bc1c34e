/*
 * Receives Google Cloud Messaging callbacks (registration, unregistration, incoming messages,
 * deleted-message notices and errors), and each callback only writes a log line. A private helper
 * can build a status-bar notification that the user dismisses by tapping, titled with the app's
 * label. getAppLable supplies that label and returns "Unknown" when the package lookup fails.
 */
package com.cydenex.mCamView.zwave;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.cydenex.mCamView.R;

public class GCMIntentService extends GCMBaseIntentService {
	
	private static final String TAG = "GCMIntentService";

	public GCMIntentService() {
		
		// Passes "Test" to the base class constructor as the sender ID it uses when registering
		// with the messaging service.
		super("Test");
		
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);

	}

	@Override
	protected void onUnregistered(Context context, String regId) {
		Log.i(TAG, "Device unregistered");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		
		Log.d("GCM", "RECIEVED A MESSAGE");

	}

	@Override
    protected void onDeletedMessages(Context context, int total) {
        Log.i(TAG, "Received deleted messages notification");
        
    }
	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		// Returns the base class decision, which tells the library whether to retry the failed
		// operation.
		return super.onRecoverableError(context, errorId);
	}
	
	 /**
     * Create a notification to inform the user that server has sent a message.
     */
	
	private static void generateNotification(Context context, String message) 
    {
        int icon = R.drawable.ic_launcher;
        NotificationManager notificationManager = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);  
        Notification notification;
        // If the package lookup fails, both the ticker and the title read "Unknown".
        String app_name=getAppLable(context);
        
        Intent notificationIntent = new Intent(context, GCMIntentService.class);
        int flags=Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        notificationIntent.setFlags(flags);
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        
        notification=new Notification.Builder(context)
                       .setSmallIcon(icon)
                       .setTicker(app_name)
                       .setContentTitle(app_name)
                       .setContentText(message)
                       .setContentIntent(intent)
                       .build();
        
        // Setting this flag makes the system remove the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        
        // The fixed ID 0 makes each new notification replace the one already shown instead of
        // adding another.
        notificationManager.notify(0, notification);      

    }
	public static String getAppLable(Context pContext) {
        PackageManager lPackageManager = pContext.getPackageManager();
        ApplicationInfo lApplicationInfo = null;
        try {
            // Looks up the app's own package with no extra flags; this fills only the fields
            // needed for the label.
            lApplicationInfo = lPackageManager.getApplicationInfo(pContext.getApplicationInfo().packageName,0); 
        } catch (final PackageManager.NameNotFoundException e) {
        }
        // getApplicationLabel returns a CharSequence, so it is cast to String; a null info means
        // the lookup threw and was swallowed.
        return (String) (lApplicationInfo != null ? lPackageManager.getApplicationLabel(lApplicationInfo) : "Unknown");
    }
	
}
