package com.cydenex.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds a mail to one address and hands it to the user's mail app. start() may be called with
 * the application context, so the activity is started in a new task.
 */
public class EmailIntentBuilder {
    private final Context context;
    private String to = "";
    private String subject = "";
    private String body = "";

    private EmailIntentBuilder(Context context) {
        this.context = context;
    }

    public static EmailIntentBuilder from(Context context) {
        return new EmailIntentBuilder(context);
    }

    public EmailIntentBuilder to(String address) {
        this.to = address;
        return this;
    }

    public EmailIntentBuilder subject(String subject) {
        this.subject = subject;
        return this;
    }

    public EmailIntentBuilder body(String body) {
        this.body = body;
        return this;
    }

    private Intent build() {
        // mailto: limits the chooser to mail apps; subject and body go as extras, which mail apps
        // read without the URI encoding a long body would need.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(to)));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Returns false when no app on the device can send mail.
     */
    public boolean start() {
        try {
            context.startActivity(build());
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
