/*
 * Reads the CHANNEL string from the app's manifest meta-data through the PackageManager, using the
 * context AppUtils holds.
 */
package com.pelvemex.forum.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.wangjing.utilslibrary.AppUtils;

public class ChannelUtil {
    /** The manifest's CHANNEL meta-data, null when absent. */
    public static String getChannel() {
        Context context = AppUtils.getContext();
        try {
            // Without GET_META_DATA the metaData Bundle comes back null; a manifest with no
            // meta-data at all also yields null here.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
