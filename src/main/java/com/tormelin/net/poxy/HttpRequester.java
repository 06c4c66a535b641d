/*
 * Declares one request operation for each kind of call: a post with a parameter map, a get with a
 * parameter map, a post with a byte array, a post with a JSON string, an upload of one file under
 * a field key, and a download to a file path. Each takes optional headers, a cache flag, a typed
 * RequestCallback, a RequestCallback2 and a ProgressListener, and returns a RequestCall that may
 * be null. The nested Defaults class holds static forwarders that take an implementation, the same
 * arguments, an int bit mask and one last object. Each forwarder throws if that last object is
 * non-null, nulls the trailing arguments whose mask bits are set, then calls the implementation.
 */
package com.tormelin.net.poxy;

import com.tormelin.net.retrofit.RequestCall;

import java.io.File;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HttpRequester {

    /**
     * 请求参数类型为Map的Post Api
     *
     * @param params api请求参数集合
     */
    @Nullable
    <T> RequestCall post(@NotNull String url, @Nullable HashMap<String, String> header, @Nullable HashMap<String, Object> params, @Nullable Boolean isCache, @Nullable RequestCallback<T> callback, @Nullable RequestCallback2 callback2, @Nullable ProgressListener progressListener);

    /**
     * filePath and resume are required here in place of a parameter map, and the cache flag is
     * named cache rather than isCache; the generic T only types the callback.
     */
    @Nullable
    <T> RequestCall downLoad(@NotNull String url, @Nullable HashMap<String, String> header, @NotNull String filePath, @Nullable Boolean cache, @Nullable Boolean resume, @Nullable RequestCallback<T> callback, @Nullable RequestCallback2 callback2, @Nullable ProgressListener progressListener);

    @Nullable
    <T> RequestCall postByteArray(@NotNull String url, @Nullable HashMap<String, String> header, @NotNull byte[] params, @Nullable Boolean isCache, @Nullable RequestCallback<T> callback, @Nullable RequestCallback2 callback2, @Nullable ProgressListener progressListener);

    @Nullable
    <T> RequestCall get(@NotNull String url, @Nullable HashMap<String, String> header, @Nullable HashMap<String, Object> params, @Nullable Boolean isCache, @Nullable RequestCallback<T> callback, @Nullable RequestCallback2 callback2, @Nullable ProgressListener progressListener);

    @Nullable
    <T> RequestCall postJson(@NotNull String url, @Nullable HashMap<String, String> header, @NotNull String json, @Nullable Boolean isCache, @Nullable RequestCallback<T> callback, @Nullable RequestCallback2 callback2, @Nullable ProgressListener progressListener);

    /**
     * Unlike the other operations, url is nullable here and file is the one argument that must be
     * present.
     */
    @Nullable
    <T> RequestCall upload(@Nullable String url, @Nullable HashMap<String, String> header, @Nullable HashMap<String, Object> params, @Nullable Boolean isCache, @Nullable String fileKey, @NotNull File file, @Nullable RequestCallback<T> callback, @Nullable RequestCallback2 callback2, @Nullable ProgressListener progressListener);

    /**
     * Each mask bit matches one argument position, counting url as bit 0, and a set bit makes the
     * forwarder pass null for that argument. Only the trailing listener and callback bits are
     * read; a set bit on any earlier argument leaves that argument unchanged.
     */
    public static final class Defaults {
        /**
         * In upload, callback2 sits at position 7 and progressListener at position 8. A mask of
         * 384 (128 + 256) passes null for both, while a mask of 128 passes null only for
         * callback2.
         */
        public static RequestCall upload(HttpRequester requester, String url, HashMap<String, String> header, HashMap<String, Object> params, Boolean isCache, String fileKey, File file, RequestCallback callback, RequestCallback2 callback2, ProgressListener progressListener, int defaultsMask, Object ignore) {
            // A non-null last argument raises UnsupportedOperationException before any request is
            // made, so callers always pass null here.
            if (ignore != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: upload");
            }
            return requester.upload(url, header, params, isCache, fileKey, file, callback, (defaultsMask & 128) != 0 ? null : callback2, (defaultsMask & 256) != 0 ? null : progressListener);
        }

        /**
         * Bits 16, 32 and 64 null callback, callback2 and progressListener respectively; for
         * example, a mask of 48 keeps only the progress listener.
         */
        public static RequestCall post(HttpRequester requester, String url, HashMap<String, String> header, HashMap<String, Object> params, Boolean isCache, RequestCallback callback, RequestCallback2 callback2, ProgressListener progressListener, int defaultsMask, Object ignore) {
            if (ignore != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: post");
            }
            return requester.post(url, header, params, isCache, (defaultsMask & 16) != 0 ? null : callback, (defaultsMask & 32) != 0 ? null : callback2, (defaultsMask & 64) != 0 ? null : progressListener);
        }

        public static RequestCall postByteArray(HttpRequester requester, String url, HashMap<String, String> header, byte[] params, Boolean isCache, RequestCallback callback, RequestCallback2 callback2, ProgressListener progressListener, int defaultsMask, Object ignore) {
            if (ignore != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postByteArray");
            }
            return requester.postByteArray(url, header, params, isCache, (defaultsMask & 16) != 0 ? null : callback, (defaultsMask & 32) != 0 ? null : callback2, (defaultsMask & 64) != 0 ? null : progressListener);
        }

        /**
         * Only bits 32 and 64 are read here, nulling callback2 and progressListener.
         */
        public static RequestCall get(HttpRequester requester, String url, HashMap<String, String> header, HashMap<String, Object> params, Boolean isCache, RequestCallback callback, RequestCallback2 callback2, ProgressListener progressListener, int defaultsMask, Object ignore) {
            if (ignore != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: get");
            }
            return requester.get(url, header, params, isCache, callback, (defaultsMask & 32) != 0 ? null : callback2, (defaultsMask & 64) != 0 ? null : progressListener);
        }

        public static RequestCall postJson(HttpRequester requester, String url, HashMap<String, String> header, String json, Boolean isCache, RequestCallback callback, RequestCallback2 callback2, ProgressListener progressListener, int defaultsMask, Object ignore) {
            if (ignore != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postJson");
            }
            return requester.postJson(url, header, json, isCache, callback, (defaultsMask & 32) != 0 ? null : callback2, (defaultsMask & 64) != 0 ? null : progressListener);
        }

        /**
         * download has one more leading argument (resume) than post, so callback2 and
         * progressListener move up to bits 64 and 128.
         */
        public static RequestCall downLoad(HttpRequester requester, String url, HashMap<String, String> header, String filePath, Boolean cache, Boolean resume, RequestCallback callback, RequestCallback2 callback2, ProgressListener progressListener, int defaultsMask, Object ignore) {
            if (ignore != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: downLoad");
            }
            return requester.downLoad(url, header, filePath, cache, resume, callback, (defaultsMask & 64) != 0 ? null : callback2, (defaultsMask & 128) != 0 ? null : progressListener);
        }
    }
}
