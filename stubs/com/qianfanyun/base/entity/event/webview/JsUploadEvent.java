// Stand-in for the base library's JsUploadEvent: an upload's answer to the web page's JS callback.
package com.qianfanyun.base.entity.event.webview;

public class JsUploadEvent {
    private final String callbackName, tag, data;
    private final int status;

    public JsUploadEvent(String callbackName, String tag, String data, int status) {
        this.callbackName = callbackName;
        this.tag = tag;
        this.data = data;
        this.status = status;
    }

    public String getCallbackName() { return callbackName; }
    public String getTag() { return tag; }
    public String getData() { return data; }
    public int getStatus() { return status; }
}
