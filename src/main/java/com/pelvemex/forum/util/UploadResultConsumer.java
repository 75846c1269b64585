/*
 * Collects the uploaded media items one by one and answers the page once their count reaches the
 * number of source paths. For a private space, it requests the URLs through PrivateUrlsRequest,
 * and PrivateUrlsCallback reports the result. Otherwise it builds each URL from the token's
 * domain, adds thumbnails for upload type 1, and posts the list as JSON with status 1 before
 * calling onSuccess.
 */
package com.pelvemex.forum.util;

import com.alibaba.fastjson.JSON;
import com.qianfan.qfim.entity.QiNiuMediaInfoEntity;
import com.qianfan.qfim.qiniu.uploadtoken.QiNiuToken;
import com.qianfan.qfim.qiniu.uploadtoken.SpaceType;
import com.qianfanyun.base.entity.event.webview.JsUploadEvent;
import com.qianfanyun.base.entity.js.JsUploadOptions;
import com.pelvemex.forum.MyApplication;
import com.wangjing.utilslibrary.LogUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import request.PrivateUrlsRequest;

public class UploadResultConsumer implements Consumer<QiNiuMediaInfoEntity> {

    /**
     * The fields are package-private so PrivateUrlsCallback can read the callback name, tag and
     * callback.
     */
    final List<QiNiuMediaInfoEntity> results;
    final List<String> sources;
    final int spaceType;
    final JsUploadOptions options;
    final String callbackName;
    final String webViewTag;
    final QiniuUploadHelper.UploadCallback callback;
    final QiNiuToken token;

    UploadResultConsumer(List<QiNiuMediaInfoEntity> results, List<String> sources, int spaceType,
                         JsUploadOptions options, String callbackName,
                         String webViewTag, QiniuUploadHelper.UploadCallback callback, QiNiuToken token) {
        this.results = results;
        this.sources = sources;
        this.spaceType = spaceType;
        this.options = options;
        this.callbackName = callbackName;
        this.webViewTag = webViewTag;
        this.callback = callback;
        this.token = token;
    }

    @Override
    public void accept(QiNiuMediaInfoEntity mediaInfo) throws Exception {
        if (mediaInfo != null) {
            results.add(mediaInfo);
        }
        // With three source paths, the first two calls only add their item, and the third triggers
        // the answer.
        if (results.size() == sources.size()) {
            if (spaceType == SpaceType.PRIVATE.getValue()) {
                //如果是私人空间，请求接口获取Urls
                new PrivateUrlsRequest().getPrivateUrls(spaceType, options.getUploadType(), results, new PrivateUrlsCallback(this));
            } else {
                if (results != null && !results.isEmpty()) {
                    for (int i = 0; i < results.size(); i++) {
                        results.get(i)
                                .setUrl(token.getDomain() + "/" + results.get(i).getKey());
                        // For upload type 1, the thumbnail is the item's URL with
                        // "?vframe/jpg/offset/0.1" appended.
                        if (options.getUploadType() == 1) {
                            results.get(i)
                                    .setThumbnailUrl(results.get(i)
                                            .getUrl() + "?vframe/jpg/offset/0.1");
                        }
                    }
                }
                LogUtils.e("JsonTOString", "" + JSON.toJSONString(results));
                // The page receives the whole result list as JSON with status 1.
                MyApplication.getBus().post(new JsUploadEvent(callbackName, webViewTag,
                        JSON.toJSONString(results), 1));
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }
    }
}
