// Stand-in for the base library's UploadErrorReporter: logs a failed upload.
package com.qianfanyun.base.util;

import com.qiniu.android.http.ResponseInfo;
import com.wangjing.utilslibrary.LogUtils;

public class UploadErrorReporter {
    private static final UploadErrorReporter INSTANCE = new UploadErrorReporter();

    public static UploadErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(ResponseInfo info) {
        LogUtils.e("UploadErrorReporter", String.valueOf(info));
    }
}
