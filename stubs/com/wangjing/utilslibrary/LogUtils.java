// Stand-in for the utils library's LogUtils: writes to the Android log.
package com.wangjing.utilslibrary;

import android.util.Log;

public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
