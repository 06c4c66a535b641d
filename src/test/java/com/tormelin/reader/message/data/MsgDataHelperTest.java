/*
 * Robolectric tests of message tag parsing. A message's msg text carries XML-like tags. Updating
 * the transform fills each entry's msgTrans with the message type, link and vote, and gives plain
 * text or broken markup a transform with default values. One test writes the tags through the
 * add-or-update helpers instead of literal text.
 */
package com.tormelin.reader.message.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.tormelin.commonlib.db.entry.TalkEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MsgDataHelperTest {

    private static TalkEntry entry(String msg) {
        TalkEntry entry = new TalkEntry();
        entry.msg = msg;
        return entry;
    }

    @Test
    public void readsTheTagsOfEveryMessageOfTheList() {
        // getFullTagString produces the MessageType tag for 103, which is followed by LinkUrl and
        // Vote tags.
        TalkEntry welcome = entry(MsgDataHelper.getFullTagString("MessageType", 103)
                + "<LinkUrl>ndaction:readbook(1)</LinkUrl><Vote>1</Vote>");
        TalkEntry plain = entry("hello");

        MsgDataHelper.updateXmlMsgTranform(Arrays.asList(welcome, plain));

        assertEquals(103, welcome.msgTrans.messageType);
        assertEquals("ndaction:readbook(1)", welcome.msgTrans.linkUrl);
        assertEquals(1, welcome.msgTrans.vote);
        // A message with no tags still gets a non-null transform, with type 0.
        assertNotNull(plain.msgTrans);
        assertEquals(0, plain.msgTrans.messageType);
    }

    @Test
    public void aTitleWithAnAmpersandKeepsTheMessageType() {
        TalkEntry welcome = entry(null);

        // A title containing & and < is added first; the type added next must still read back as
        // 103.
        MsgDataHelper.addOrUpdateTitleTag(welcome, "Tom & Jerry <3");
        MsgDataHelper.addOrUpdateMessageTypeTag(welcome, 103);

        assertEquals(103, welcome.msgTrans.messageType);
    }

    @Test
    public void brokenXmlLeavesAnEmptyTransform() {
        // The closing tag does not match the opening one, so the markup does not parse.
        TalkEntry broken = entry("<MessageType>7</Other>");

        MsgDataHelper.updateXmlMsgTranform(Arrays.asList(broken));

        assertNotNull(broken.msgTrans);
        assertNull(broken.msgTrans.linkUrl);
    }
}
