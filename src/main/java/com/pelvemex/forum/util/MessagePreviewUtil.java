/*
 * Produces the short preview text for an instant message, replacing non-text message types with a
 * bracketed label.
 */
package com.pelvemex.forum.util;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent;

public class MessagePreviewUtil {

    public static String previewText(QfMessage msg) {
        String text = "";//预览的文字
        switch (msg.getType()) {
            case QfMessage.TYPE_IMAGE:
                // The cast assumes every TYPE_IMAGE message carries QfImageMessageContent. An
                // image whose URL contains bigface gets the emoji label; any other image gets the
                // picture label.
                QfImageMessageContent content = (QfImageMessageContent) msg.getContentObject();
                if (content.getUrl().contains("bigface")) {
                    text = "[表情]";
                } else {
                    text = "[图片]";
                }
                break;
            case 3:
                text = "[语音]";
                break;
            case 4:
                text = "[视频]";
                break;
            case 5:
                text = "[位置]";
                break;

            // Any other type, plain text included, shows the stored content unchanged.
            default:
                text = msg.getContent();
                break;
        }
        return text;
    }
}
