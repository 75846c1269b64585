/*
 * Handles the reply to the private-space URL request started by UploadResultConsumer. The outcome
 * reaches the web page as a JsUploadEvent on the app bus, and also the optional UploadCallback. A
 * network failure, a non-success reply, or a success lacking data or urls all report status 0 with
 * the same message. Only present urls report status 1, with the urls serialized as JSON.
 */
package com.pelvemex.forum.util;

import com.alibaba.fastjson.JSON;
import com.qianfan.qfim.entity.PrivateUrlsEntity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.event.webview.JsUploadEvent;
import com.pelvemex.forum.MyApplication;

import net.BaseCallback;

import retrofit2.Call;

class PrivateUrlsCallback extends BaseCallback<BaseEntity<PrivateUrlsEntity>> {
    /**
     * Supplies the page's callback name, the webview tag and the optional UploadCallback used in
     * every report.
     */
    private final UploadResultConsumer consumer;

    PrivateUrlsCallback(UploadResultConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onFail(Call<BaseEntity<PrivateUrlsEntity>> call, Throwable t, int id) {
        MyApplication.getBus().post(new JsUploadEvent(consumer.callbackName, consumer.webViewTag, "请求私人空间获取Urls报错", 0));
        if (consumer.callback != null) {
            consumer.callback.onError("请求私人空间获取Urls报错");
        }
    }

    @Override
    public void onOtherRet(BaseEntity<PrivateUrlsEntity> response, int id) {
        MyApplication.getBus().post(new JsUploadEvent(consumer.callbackName, consumer.webViewTag, "请求私人空间获取Urls报错", 0));
        if (consumer.callback != null) {
            consumer.callback.onError("请求私人空间获取Urls报错");
        }
    }

    @Override
    public void onSuc(BaseEntity<PrivateUrlsEntity> response) {
        // Both the data and its url list must be present, or the reply counts as a failure.
        if (response.getData() == null || response.getData().getUrls() == null) {
            MyApplication.getBus().post(new JsUploadEvent(consumer.callbackName, consumer.webViewTag, "请求私人空间获取Urls报错", 0));
            if (consumer.callback != null) {
                consumer.callback.onError("请求私人空间获取Urls报错");
            }
        } else {
            MyApplication.getBus().post(new JsUploadEvent(consumer.callbackName, consumer.webViewTag, JSON.toJSONString(response.getData().getUrls()), 1));
            if (consumer.callback != null) {
                consumer.callback.onSuccess();
            }
        }
    }
}
