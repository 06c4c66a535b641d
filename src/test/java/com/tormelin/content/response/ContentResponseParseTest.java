/*
 * Checks that ByteResolver.parseResponse turns UTF-8 JSON bytes into response objects. Nested
 * objects and lists fill their fields, keys with no matching field are skipped, and keys absent
 * from the answer leave the field's default.
 */
package com.tormelin.content.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tormelin.net.ByteResolver;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class ContentResponseParseTest {

    @Test
    public void aChapterPageIsReadFromTheFlatAnswer() throws Exception {
        String json = "{\"resultState\":10000,\"errMsg\":\"\",\"normalBaseUrl\":\"http://h/chapter/\","
                + "\"bookInfoDetail\":{\"bookId\":\"7\",\"bookName\":\"Night\"},"
                + "\"pandanotes\":[{\"id\":\"71\",\"name\":\"One\",\"coin\":\"0\",\"isFree\":true,\"lockType\":0,\"url\":\"7/71\"},"
                + "{\"id\":\"72\",\"name\":\"Two\",\"coin\":\"20\",\"isFree\":false,\"lockType\":1}],\"unknown\":5}";
        // The extra "unknown" key has no field in ContentResponse, and parsing still succeeds.
        ContentResponse response = new ByteResolver().parseResponse(ContentResponse.class, json.getBytes(StandardCharsets.UTF_8));

        assertEquals(10000, response.resultState);
        assertEquals("http://h/chapter/", response.normalBaseUrl);
        assertEquals("Night", response.bookInfoDetail.bookName);
        assertEquals(2, response.pandanotes.size());
        ContentResponse.PandaChapterInfoForBinary first = response.pandanotes.get(0);
        assertEquals("7/71", first.url);
        // The first chapter has lockType 0 and is not locked. The second has lockType 1 and is.
        assertTrue(first.isFree());
        assertFalse(first.isLockType());
        assertTrue(response.pandanotes.get(1).isLockType());
    }

    @Test
    public void anAnswerWithoutAFieldLeavesItsDefault() throws Exception {
        GetBuyChaptersInfoResponse response = new ByteResolver().parseResponse(GetBuyChaptersInfoResponse.class,
                "{\"resultState\":10000}".getBytes(StandardCharsets.UTF_8));
        assertEquals(10000, response.resultState);
        // A missing list stays null rather than becoming empty, so code reading items has to
        // handle null.
        assertEquals(null, response.items);
    }
}
