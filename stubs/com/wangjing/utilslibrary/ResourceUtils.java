// Stand-in for the utils library's ResourceUtils: resources of the running application.
package com.wangjing.utilslibrary;

public class ResourceUtils {
    public static String getString(int id) {
        return AppUtils.getContext().getString(id);
    }

    /** A string resource holding "true" or "false". */
    public static boolean getBoolean(int id) {
        return Boolean.parseBoolean(getString(id).trim());
    }
}
