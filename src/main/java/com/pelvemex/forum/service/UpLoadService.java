/*
 * onStartCommand unpacks the intent's file path, JS callback name, webview tag and JsUploadOptions
 * and hands them to QiniuUploadHelper.requestUploadToken with a callback; both outcomes call
 * stopSelf, and START_NOT_STICKY keeps the system from recreating the service after it is killed.
 */
package com.pelvemex.forum.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelvemex.forum.util.QiniuUploadHelper;
import com.qianfanyun.base.entity.js.JsUploadOptions;

import java.util.Collections;

/**
 * Uploads the file a web page picked (started by QiniuUploadHelper.startUploadService) and stops when
 * the upload has ended.
 */
public class UpLoadService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without the ISFROMJS flag, and a null intent, start no upload and just return
        // START_NOT_STICKY.
        if (intent != null && intent.getBooleanExtra("ISFROMJS", false)) {
            JsUploadOptions options = (JsUploadOptions) intent.getSerializableExtra("JsUploadOptions");
            // With no options the space falls back to SPACE_DEFAULT, and the null options are
            // passed on as they are.
            int space = options == null ? QiniuUploadHelper.SPACE_DEFAULT : options.getSpaceType();
            // The single path in VIDEOPATH becomes a one-element list.
            QiniuUploadHelper.requestUploadToken(space, options, Collections.singletonList(intent.getStringExtra("VIDEOPATH")),
                    intent.getStringExtra("JSCALLBACKNAME"), intent.getStringExtra("WEBVIEW_TAG"), new QiniuUploadHelper.UploadCallback() {
                        @Override
                        public void onSuccess() {
                            stopSelf();
                        }

                        @Override
                        public void onError(String message) {
                            stopSelf();
                        }
                    });
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
