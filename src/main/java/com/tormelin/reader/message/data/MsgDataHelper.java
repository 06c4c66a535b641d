/*
 * Turns the tag text of a chat message into the fields of its MsgTrans, and rewrites single tags
 * inside that text. Parsing wraps the message in a root element and walks it with a pull parser,
 * copying the text of the known tags. Each tag writer edits entry.msg and then parses it again, so
 * msgTrans matches msg after every change. Values are XML-escaped when written.
 */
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
        // String.valueOf turns a null value into "null". htmlEncode keeps a value from closing the
        // tag early: "a<b" is written as "a&lt;b".
        return "<" + name + ">" + TextUtils.htmlEncode(String.valueOf(value)) + "</" + name + ">";
    }

    /** Fills msgTrans of every entry of the list (a null list is left alone). */
    public static void updateXmlMsgTranform(List<TalkEntry> list) {
        if (list == null) {
            return;
        }
        // One parser serves the whole list; setInput restarts it for each entry.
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
        // A fresh MsgTrans is set before any check, so values from an earlier parse never carry
        // over, even when msg has no tags.
        TalkEntry.MsgTrans trans = new TalkEntry.MsgTrans();
        entry.msgTrans = trans;
        if (TextUtils.isEmpty(entry.msg) || entry.msg.indexOf('<') < 0) {
            return;
        }
        try {
            // A message is several sibling elements, which is not a single-rooted document, so it
            // is wrapped in one root.
            parser.setInput(new StringReader("<msg>" + entry.msg + "</msg>"));
            String tag = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    // tag holds the element just opened, so only text directly inside a known tag
                    // is read.
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    // Clearing tag on every end tag makes text between elements get ignored.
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
            // On malformed XML, the fields read before the error stay set and the rest keep their
            // defaults.
            LogUtils.logException(e);
        }
    }

    /** Sets the tag's value in entry.msg (replacing the tag when present, else appending it). */
    private static void addOrUpdateTag(TalkEntry entry, String name, Object value) {
        String msg = entry.msg == null ? "" : entry.msg;
        String open = "<" + name + ">";
        String close = "</" + name + ">";
        int start = msg.indexOf(open);
        // The close tag is searched from start, so a close tag earlier in the text is not matched.
        int end = start < 0 ? -1 : msg.indexOf(close, start);
        if (start >= 0 && end >= 0) {
            // With msg "<Vote>0</Vote><Title>x</Title>" and Vote set to 1, only the first element
            // is replaced, giving "<Vote>1</Vote><Title>x</Title>".
            msg = msg.substring(0, start) + getFullTagString(name, value) + msg.substring(end + close.length());
        } else {
            // A missing open or close tag appends a new element and leaves any lone half in place.
            msg = msg + getFullTagString(name, value);
        }
        entry.msg = msg;
        // msgTrans is parsed again so it reflects the edited text.
        updateXmlMsgTransform(Xml.newPullParser(), entry);
    }

    public static void addOrUpdateTitleTag(TalkEntry entry, String title) {
        addOrUpdateTag(entry, "Title", title);
    }

    public static void addOrUpdateContentTag(TalkEntry entry, String content) {
        addOrUpdateTag(entry, "Content", content);
    }

    public static void addOrUpdateMessageTypeTag(TalkEntry entry, int messageType) {
        addOrUpdateTag(entry, "MessageType", messageType);
    }

    /** The rating given to a message: 1 up, -1 down. */
    public static void addOrUpdateVoteTag(TalkEntry entry, int vote) {
        addOrUpdateTag(entry, "Vote", vote);
    }

    /** The note shown once an evaluation was sent. */
    public static void addOrUpdateVoteNoteTag(TalkEntry entry, String note) {
        addOrUpdateTag(entry, "VoteNote", note);
    }

    private static int parseInt(String text) {
        try {
            // " 104 " yields 104 after trimming; any non-number yields 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
