// Stand-in for the utils library's StringUtils.
package com.wangjing.utilslibrary;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
