/*
 * Unit checks of the request helpers without a server: UrlSigner's query signature,
 * HostRedirector's backup host mapping, ByteResolver and JsonBaseDataResolver parsing and cache
 * times, and MultipartBuilder's form body. The Robolectric runner gives these classes the Android
 * classes they may load.
 */
package com.tormelin.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.bookstore.Response141;
import com.tormelin.extend.data.MultipartBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetRulesTest {

    /** A response class built from the raw answer bytes. */
    public static class RawAnswer {
        /**
         * Read back by the test to compare with the bytes ByteResolver was given.
         */
        final byte[] bytes;

        /**
         * ByteResolver is expected to build the response class through this byte[] constructor.
         */
        public RawAnswer(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    @Test
    public void urlSignatureIgnoresOrderSignAndNickname() {
        // The expected signature is the hashCode of the query pairs sorted by name, each written
        // as "k=v, "; so "b=2&a=1" becomes "a=1, b=2, ".
        String expected = String.valueOf("a=1, b=2, ".hashCode());

        assertEquals(expected, UrlSigner.buildUrlSignature("https://h/api.aspx?b=2&a=1"));
        // The sign and nickname pairs are left out, so this URL signs the same as the plain one.
        assertEquals(expected, UrlSigner.buildUrlSignature("https://h/api.aspx?a=1&sign=x&nickname=n&b=2"));
        // A URL without a query and an empty string both give null rather than a signature.
        assertNull(UrlSigner.buildUrlSignature("https://h/api.aspx"));
        assertNull(UrlSigner.buildUrlSignature(""));
    }

    @Test
    public void backupHostReplacesOnlyTheMappedHost() {
        // The malformed entry "bad" has no '='; the test expects it to be skipped while the valid
        // pair still applies.
        HostRedirector.setRetryHosts("a.example=b.example;bad");

        assertEquals("https://b.example/api.aspx?x=1", HostRedirector.mapUrlHost("https://a.example/api.aspx?x=1"));
        assertEquals("https://c.example/api.aspx", HostRedirector.mapUrlHost("https://c.example/api.aspx"));
        // The test expects an empty setting to leave the earlier mapping in place, so a.example
        // still maps to b.example.
        HostRedirector.setRetryHosts("");
        assertEquals("https://b.example/x", HostRedirector.mapUrlHost("https://a.example/x"));
    }

    @Test
    public void backupHostReplacesTheHostOfAUrlWithoutPath() {
        HostRedirector.setRetryHosts("a.example=b.example");

        // A URL with no path and no trailing slash still has its host swapped.
        assertEquals("https://b.example", HostRedirector.mapUrlHost("https://a.example"));
    }

    @Test
    public void resolversParseBytesAndJsonAndGiveCacheTimes() throws Exception {
        byte[] raw = {1, 2, 3};
        // ByteResolver hands the raw bytes unchanged to RawAnswer.
        assertArrayEquals(raw, ((RawAnswer) new ByteResolver().parseResponse(RawAnswer.class, raw)).bytes);

        BaseData<Response141> ok = new JsonBaseDataResolver().parseResponse(Response141.class,
                "{\"StatusCode\":10000,\"ResponseObject\":[{\"skip\":4}]}".getBytes(StandardCharsets.UTF_8));
        assertEquals(4, ok.get().skip);
        // StatusCode 10000 gives 86400000 ms, one day; after it is set to 10001 the duration is 0.
        assertEquals(86400000L, new JsonBaseDataResolver().getCacheDuration(ok));
        ok.StatusCode = 10001;
        assertEquals(0L, new JsonBaseDataResolver().getCacheDuration(ok));
        // Unparsable input yields null instead of an exception.
        assertNull(new JsonBaseDataResolver().parseResponse(Response141.class, "not json".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void multipartBodyKeepsTextAndEncodesBytes() throws Exception {
        byte[] image = {(byte) 0x89, 'P', '&', 0};

        // Parts are joined as key=value with '&'. The text value "a%20b" stays as written, while
        // the byte value is URL-encoded.
        byte[] body = MultipartBuilder.build(new MultipartBuilder.MultipartPart("keyword", "a%20b"),
                new MultipartBuilder.MultipartPart("img", image));

        String text = new String(body, StandardCharsets.UTF_8);
        assertEquals("keyword=a%20b", text.substring(0, text.indexOf('&')));
        // Adding 5 skips the five characters of "&img=".
        String img = text.substring(text.indexOf("&img=") + 5);
        // ISO-8859-1 maps each byte to one char and back, so decoding restores the bytes,
        // including 0x89 and 0.
        assertArrayEquals(image, URLDecoder.decode(img, "ISO-8859-1").getBytes(StandardCharsets.ISO_8859_1));
    }
}
