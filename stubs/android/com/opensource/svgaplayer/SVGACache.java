// Stand-in for SVGAPlayer's SVGACache (not served by Maven Central; a Kotlin object, hence
// INSTANCE): builds the cache key of an animation from its address.
package com.opensource.svgaplayer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class SVGACache {
    public static final SVGACache INSTANCE = new SVGACache();

    private SVGACache() {
    }

    /** The MD5 of str, as 32 lower-case hex digits. */
    public String buildCacheKey(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(str.hashCode());
        }
    }
}
