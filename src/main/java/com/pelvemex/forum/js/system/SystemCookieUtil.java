/*
 * Empties the WebView CookieManager; the null callback forgoes any notice when removal ends.
 */
package com.pelvemex.forum.js.system;

import android.webkit.CookieManager;

public class SystemCookieUtil {
    /** Removes all WebView cookies. */
    public static void removeCookie() {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
