/*
 * Starts screens from anywhere: login from whatever context is at hand, and a url through an
 * ACTION_VIEW intent.
 */
package com.pelvemex.forum.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelvemex.forum.activity.LoginActivity;
import com.wangjing.utilslibrary.AppUtils;

public class NavigationUtil {
    /** Opens login from the activity in front, else from the application as a new task. */
    public static void goToLogin() {
        Activity top = AppUtils.getTopActivity();
        // When no activity is on top, the application context starts login instead.
        Context context = top != null ? top : AppUtils.getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        if (top == null) {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK,
            // otherwise Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the url in a browser; a title, when given, goes with it. */
    public static void openWebView(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (title != null) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        context.startActivity(intent);
    }
}
