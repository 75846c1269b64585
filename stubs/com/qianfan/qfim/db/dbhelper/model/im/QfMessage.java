// Stand-in for the IM library's QfMessage: a chat message, its type and its content as JSON.
package com.qianfan.qfim.db.dbhelper.model.im;

import com.alibaba.fastjson.JSON;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent;

public class QfMessage {
    public static final int TYPE_IMAGE = 2;
    private int type;
    private String content;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    /** The content parsed for the message's type; other types keep their content as it is. */
    public Object getContentObject() {
        return type == TYPE_IMAGE ? JSON.parseObject(content, QfImageMessageContent.class) : content;
    }
}
