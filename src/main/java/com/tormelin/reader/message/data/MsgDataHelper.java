package com.tormelin.reader.message.data;

import android.text.TextUtils;
import android.util.Xml;

import com.tormelin.commonlib.db.entry.TalkEntry;
import com.tormelin.commonlib.utils.LogUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.List;

/**
 * Reads the XML text of chat messages ({@code <MessageType>103</MessageType><LinkUrl>..</LinkUrl>...})
 * into {@link TalkEntry#msgTrans}.
 */
public class MsgDataHelper {

    /** The XML element of one tag: {@code <name>value</name>}. */
    public static String getFullTagString(String name, Object value) {
        return "<" + name + ">" + value + "</" + name + ">";
    }

    /** Fills msgTrans of every entry of the list (a null list is left alone). */
    public static void updateXmlMsgTranform(List<TalkEntry> list) {
        if (list == null) {
            return;
        }
        XmlPullParser parser = Xml.newPullParser();
        for (TalkEntry entry : list) {
            updateXmlMsgTransform(parser, entry);
        }
    }

    /**
     * Fills entry.msgTrans from the tags of entry.msg; a message without tags (or one that is not
     * XML) gets an empty msgTrans (type 0).
     */
    public static void updateXmlMsgTransform(XmlPullParser parser, TalkEntry entry) {
        if (entry == null) {
            return;
        }
        TalkEntry.MsgTrans trans = new TalkEntry.MsgTrans();
        entry.msgTrans = trans;
        if (TextUtils.isEmpty(entry.msg) || entry.msg.indexOf('<') < 0) {
            return;
        }
        try {
            parser.setInput(new StringReader("<msg>" + entry.msg + "</msg>"));
            String tag = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    String text = parser.getText();
                    switch (tag) {
                        case "MessageType":
                            trans.messageType = parseInt(text);
                            break;
                        case "LinkUrl":
                            trans.linkUrl = text;
                            break;
                        case "BigPicture":
                            trans.bigPicture = text;
                            break;
                        case "ChatGuid":
                            trans.chatGuid = text;
                            break;
                        case "ReplyId":
                            trans.replyId = text;
                            break;
                        case "Vote":
                            trans.vote = parseInt(text);
                            break;
                        default:
                            break;
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
