// Stand-in for the share/sign-in SDK. The platforms' own apps are not here: an account is signed in on a
// platform with signIn (a test's or a run's call), and getPlatformInfo answers with that account's profile.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;
    private static final Map<SHARE_MEDIA, Map<String, String>> SIGNED_IN = new EnumMap<>(SHARE_MEDIA.class);
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    /** Signs the account with this profile ("uid", "openid", "name", "gender", "iconurl") in on the platform; null signs it out. */
    public static void signIn(SHARE_MEDIA media, Map<String, String> profile) {
        if (profile == null) {
            SIGNED_IN.remove(media);
        } else {
            SIGNED_IN.put(media, profile);
        }
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Calls onStart and then onComplete or onError before returning, from the profile that signIn
     * stored, unlike the real SDK, which asks the platform's app and answers later.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        Map<String, String> profile = SIGNED_IN.get(media);
        if (profile == null) {
            listener.onError(media, ACTION_GET_PROFILE, new IllegalStateException("no account signed in on " + media.getName()));
        } else {
            listener.onComplete(media, ACTION_GET_PROFILE, profile);
        }
    }

    /** The stand-in keeps no grant for the app, so there is nothing to revoke. */
    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
    }
}
