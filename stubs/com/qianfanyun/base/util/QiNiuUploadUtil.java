// Stand-in for the base library's QiNiuUploadUtil: holds the cloud-storage upload manager.
package com.qianfanyun.base.util;

import com.qiniu.android.storage.UploadManager;

public class QiNiuUploadUtil {
    private static final QiNiuUploadUtil INSTANCE = new QiNiuUploadUtil();
    private final UploadManager uploadManager = new UploadManager();

    public static QiNiuUploadUtil getInstance() {
        return INSTANCE;
    }

    public UploadManager getUploadManager() {
        return uploadManager;
    }
}
