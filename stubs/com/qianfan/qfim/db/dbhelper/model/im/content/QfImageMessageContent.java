// Stand-in for the IM library's QfImageMessageContent: an image message's content.
package com.qianfan.qfim.db.dbhelper.model.im.content;

public class QfImageMessageContent {
    private String url;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
