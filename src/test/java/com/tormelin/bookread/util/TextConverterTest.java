/*
 * Converts text between traditional and simplified Chinese through the shared TextConverter
 * instance. Punctuation, Latin letters, digits and spaces pass through unchanged.
 */
package com.tormelin.bookread.util;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextConverterTest {

    @Test
    public void convertsChapterTextBetweenTraditionalAndSimplified() {
        TextConverter converter = TextConverter.getInstance();

        assertEquals("他读书，写了一本书。", converter.toSimplified("他讀書，寫了一本書。"));
        assertEquals("他讀書", converter.toTraditional("他读书"));
        // Text with no Chinese characters comes back as it was.
        assertEquals("abc 123", converter.toSimplified("abc 123"));
    }
}
