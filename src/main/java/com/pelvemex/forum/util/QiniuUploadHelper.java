/*
 * Uploads local images and videos chosen through the web-page bridge to cloud storage.
 * requestUploadToken first obtains a token for a public or private space covering both media
 * types. onTokenReady then runs uploadMediaList, which turns each path into an upload on an IO
 * thread, compressing images first. Each result goes to UploadResultConsumer, which answers the
 * page once every file is in. Token errors and upload failures answer the page with status 0 and
 * also reach the optional UploadCallback. startUploadService is a separate path that hands the
 * request to UpLoadService through an intent.
 */
package com.pelvemex.forum.util;

import account.UserManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.qianfan.qfim.entity.QiNiuMediaInfoEntity;
import com.qianfan.qfim.qiniu.uploadtoken.Position;
import com.qianfan.qfim.qiniu.uploadtoken.QiNiuToken;
import com.qianfan.qfim.qiniu.uploadtoken.QiNiuTokenProvider;
import com.qianfan.qfim.qiniu.uploadtoken.SpaceType;
import com.qianfan.qfim.qiniu.uploadtoken.TokenMineType;
import com.qianfanyun.base.entity.event.webview.JsUploadEvent;
import com.qianfanyun.base.entity.js.JsUploadOptions;
import com.qianfanyun.base.util.QiNiuUploadUtil;
import com.qianfanyun.base.util.UploadErrorReporter;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.pelvemex.forum.MyApplication;
import com.pelvemex.forum.service.UpLoadService;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.video.VideoUtils;

import constant.AppPath;

import image.ImageCompressUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：上传服务工具类
 */
public class QiniuUploadHelper {
    public static int TYPE_DEFAULT;
    public static int TYPE_IMAGE = 1;
    public static int TYPE_VIDEO = 2;
    public static int SPACE_DEFAULT;
    public static int DEFAULT_COMPRESS = 1;
    public static int selectedType;
    public static int pendingCount = 1;
    /**
     * Holds the millisecond value of the last generated key. It is shared by all callers, and
     * buildFileKey is synchronized so the read-and-raise step cannot interleave.
     */
    private static long lastKeyMillis;

    public interface UploadCallback {
        void onSuccess();

        void onError(String message);
    }

    /**
     * Key is the yyyyMMdd date, the user id and the current millis joined by underscores. The millis
     * are raised past the last key's, so two calls in the same millisecond still get two keys.
     */
    public static synchronized String buildFileKey() {
        // The date part uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String stringDate = sdf.format(new Date());
        // If the last key used 1000 and the clock reads 1000, the key gets 1001. If the clock
        // reads 1500, it gets 1500. Values therefore strictly increase within the process, even if
        // the clock steps back.
        lastKeyMillis = Math.max(lastKeyMillis + 1, System.currentTimeMillis());
        return stringDate + "_" + UserManager.getInstance().getUid() + "_" + lastKeyMillis;
    }

    /**
     * Any spaceType other than the public value selects the private space.
     */
    public static void requestUploadToken(final int spaceType, final JsUploadOptions uploadOptions, final List<String> list, final String jsCallBackName, final String tag, final UploadCallback callback) {
        QiNiuTokenProvider.INSTANCE.requestToken(
                spaceType == SpaceType.PUBLIC.getValue() ? SpaceType.PUBLIC : SpaceType.PRIVATE,
                Position.JS,
                new TokenMineType[]{TokenMineType.IMG, TokenMineType.VIDEO},
                token -> onTokenReady(spaceType, uploadOptions, list, jsCallBackName, tag, callback, token),
                message -> onTokenError(jsCallBackName, tag, callback, message)
        );
    }

    /**
     * Unit is returned because the token provider's success and error handlers are Kotlin function
     * types.
     */
    public static Unit onTokenReady(final int spaceType, final JsUploadOptions uploadOptions, final List<String> list, final String jsCallBackName, final String tag, final UploadCallback callback, QiNiuToken token) {
        uploadMediaList(spaceType, uploadOptions, list, jsCallBackName, tag, token, callback);
        return Unit.INSTANCE;
    }

    /**
     * The page gets the token error as a failed upload event, and the callback, if any, gets it too.
     */
    public static Unit onTokenError(String jsCallBackName, String tag, UploadCallback callback, String message) {
        MyApplication.getBus().post(new JsUploadEvent(jsCallBackName, tag, message, 0));
        if (callback != null) {
            callback.onError(message);
        }
        return Unit.INSTANCE;
    }

    /**
     * Each path in the list becomes its own upload. UploadResultConsumer gathers the results and
     * acts only once their count equals the list size. The first failed upload ends the batch and
     * answers the page with status 0 and its message.
     */
    @SuppressLint("CheckResult")
    public static void uploadMediaList(final int spaceType, final JsUploadOptions uploadOptions,
                                        List<String> list, String jsCallBackName, String tag, QiNiuToken tokenEntity, UploadCallback callback) {
        // 使用集合保存结果
        List<QiNiuMediaInfoEntity> resultList = new ArrayList<>();
        // flatMap merges the per-file uploads, so results reach the consumer in completion order
        // rather than list order. An empty list emits nothing, so no event is ever posted.
        Observable.fromIterable(list)
                .flatMap(record -> {
                    return Observable.create(new ObservableOnSubscribe<QiNiuMediaInfoEntity>() {
                        @Override
                        public void subscribe(ObservableEmitter<QiNiuMediaInfoEntity> emitter) throws Exception {
                            String fileKey = null;
                            // Only key type 1 builds a key here. Otherwise the key stays null and
                            // is passed to the upload as is.
                            if (tokenEntity.getKeyType() == 1) {
                                // The extension is the text after the last dot. For example,
                                // "/a/b.mp4" gives "<date>_<uid>_<millis>.mp4". A path without a
                                // dot appends the whole path.
                                fileKey = buildFileKey() + "." + record.substring(record.lastIndexOf(".") + 1);
                            }
                            // The file-scheme prefix is stripped so the value can be used as a
                            // local path.
                            String filePath = record;
                            if (record.startsWith("file://")) {
                                filePath = record.replace("file://", "");
                            }
                            if (record.startsWith("file:/")) {
                                filePath = record.replace("file:/", "");
                            }
                            LogUtils.e("subscribe", "key==>" + fileKey + "\nlocalPath==>" + filePath);
                            // The path alone decides the branch. Videos upload unchanged with the
                            // video token, and images are compressed and use the image token.
                            if (VideoUtils.isVideo(filePath)) {
                                //上传视频
                                String token = tokenEntity.getVideoToken();
                                // Concatenating with "" passes a null token as the text "null".
                                QiniuUploadHelper.uploadFile(filePath, fileKey, token + "", emitter, callback);
                            } else {
                                //上传图片
                                String imgToken = tokenEntity.getImageToken();
                                // Without options, compression uses quality 80 and a max size of
                                // 0.
                                int compressQuality = uploadOptions == null ? 80 : uploadOptions.getCompressOption();
                                int picMaxMB = uploadOptions == null ? 0 : uploadOptions.getPicMaxSize();
                                // The compressed output, not the original, is what gets uploaded.
                                String targetPath = ImageCompressUtil.compress(filePath, AppPath.IMAGE_COMPRESS_DIR, compressQuality, picMaxMB);
                                QiniuUploadHelper.uploadFile(targetPath, fileKey, imgToken + "", emitter, callback);
                            }
                        }
                    }).subscribeOn(Schedulers.io());
                })
                .subscribe(new UploadResultConsumer(resultList, list, spaceType, uploadOptions, jsCallBackName, tag, callback, tokenEntity),
                        error -> MyApplication.getBus().post(new JsUploadEvent(jsCallBackName, tag, error.getMessage(), 0)));
    }

    /**
     * 启动图片上传服务
     */
    public static void startUploadService(Context context, Intent intent) {
        if (intent != null) {
            String jsCallBackName = intent.getStringExtra("JSCALLBACKNAME");
            String tag = intent.getStringExtra("WEBVIEW_TAG");
            Intent service = new Intent(context, UpLoadService.class);
            int jsType = intent.getIntExtra("JSTYPE", 0);
            JsUploadOptions uploadOptions = (JsUploadOptions) intent.getSerializableExtra("JsUploadOptions");
            String filePath = intent.getStringExtra("VIDEOPATH");
            service.putExtra("JSTYPE", jsType);
            // Prefixing with "" turns a missing callback name into "null".
            service.putExtra("JSCALLBACKNAME", "" + jsCallBackName);
            service.putExtra("JsUploadOptions", uploadOptions);
            service.putExtra("WEBVIEW_TAG", tag);
            service.putExtra("VIDEOPATH", filePath);
            service.putExtra("ISFROMJS", true);
            service.putExtra("type", 17);
            context.startService(service);
        }
    }

    public static void uploadFile(String filePath, String fileName, String token, ObservableEmitter<QiNiuMediaInfoEntity> emitter, UploadCallback callback) {
        // Delegates unchanged.
        putFile(filePath, fileName, token, emitter, callback);
    }

    /**
     * The class-level lock is held only while this method runs. The handler below runs when the
     * upload finishes.
     */
    public static synchronized void putFile(String localFile, final String saveKey, String token, final ObservableEmitter<QiNiuMediaInfoEntity> emitter, final UploadCallback callback) {
        UploadManager uploadManager = QiNiuUploadUtil.getInstance().getUploadManager();
        uploadManager.put(localFile, saveKey, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A successful response emits. A failure goes to the callback and ends the batch
                // through the emitter's error.
                if (info.isOK()) {
                    QiNiuMediaInfoEntity qiNiuMediaInfoEntity;
                    try {
                        // A reply without "name" throws and is handled as a malformed reply below.
                        String path = response.getString("name");
                        int w, h;
                        try {
                            // Width and height fall back to 0 when the reply lacks them, as it may
                            // for non-image files.
                            w = response.getInt("w");
                        } catch (JSONException e) {
                            w = 0;
                        }
                        try {
                            h = response.getInt("h");
                        } catch (JSONException e) {
                            h = 0;
                        }
                        qiNiuMediaInfoEntity = new QiNiuMediaInfoEntity(path, w, h, "", "");
                        emitter.onNext(qiNiuMediaInfoEntity);
                        // Each upload emits one item and then completes, so the flatMap can
                        // finish.
                        emitter.onComplete();
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError("七牛返回数据格式出问题啦！");
                        }
                        UploadErrorReporter.getInstance().report(info);
                        // tryOnError is used so that, if the stream is already disposed, no
                        // exception escapes the completion handler.
                        emitter.tryOnError(new Exception("七牛返回数据格式出问题啦！"));
                    }
                } else {
                    if (callback != null) {
                        callback.onError("上传七牛失败！");
                    }
                    UploadErrorReporter.getInstance().report(info);
                    emitter.tryOnError(new Exception("上传七牛失败！"));
                }
            }
        }, null);
    }

}
