// Stand-in for SVGAPlayer's SVGAParser (not served by Maven Central): reads an SVGA file's header
// (its size, frame rate and frame count) on a background thread and reports the decoded
// SVGAVideoEntity, or an error for data that is no SVGA file, on the main thread. SVGA 2 files
// (zlib-compressed protobuf) and SVGA 1 files (zip with movie.binary or movie.spec) are read;
// sprites and images are not.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.opensource.svgaplayer.utils.SVGARect;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> file);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "SVGAParser");
        t.setDaemon(true);
        return t;
    });

    private final Context mContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * cacheKey, playCallback and alias are ignored in this stub, so nothing is cached, whereas the
     * library uses the cache key to keep decoded files on disk; the callback still runs on the
     * main thread, with onError for any data decode rejects or fails on.
     */
    public void decodeFromInputStream(final InputStream inputStream, final String cacheKey,
                                      final ParseCompletion callback, final boolean closeInputStream,
                                      final PlayCallback playCallback, final String alias) {
        EXECUTOR.execute(() -> {
            SVGAVideoEntity entity = null;
            try {
                entity = decode(readAll(inputStream));
            } catch (Exception e) {
                entity = null;
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            final SVGAVideoEntity result = entity;
            if (callback != null) {
                mainHandler.post(() -> {
                    if (result != null) {
                        callback.onComplete(result);
                    } else {
                        callback.onError();
                    }
                });
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The entity the data describes, or null when it is no SVGA file. */
    static SVGAVideoEntity decode(byte[] data) throws Exception {
        if (data.length < 4) {
            return null;
        }
        if (data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if ("movie.binary".equals(entry.getName())) {
                        return parseMovie(readAll(zip));
                    }
                    if ("movie.spec".equals(entry.getName())) {
                        return parseSpec(new String(readAll(zip), StandardCharsets.UTF_8));
                    }
                }
            }
            return null;
        }
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            out.write(buf, 0, n);
        }
        boolean complete = inflater.finished();
        inflater.end();
        return complete ? parseMovie(out.toByteArray()) : null;
    }

    private static SVGAVideoEntity parseSpec(String json) throws Exception {
        JSONObject movie = new JSONObject(json).getJSONObject("movie");
        JSONObject viewBox = movie.getJSONObject("viewBox");
        return new SVGAVideoEntity(new SVGARect(0, 0, viewBox.getDouble("width"), viewBox.getDouble("height")),
                movie.optInt("fps", 20), movie.optInt("frames", 0));
    }

    /** MovieEntity: field 2 holds MovieParams (1 width, 2 height: float; 3 fps, 4 frames: int). */
    private static SVGAVideoEntity parseMovie(byte[] movie) {
        ProtoReader entity = new ProtoReader(movie);
        while (entity.hasMore()) {
            int tag = (int) entity.varint();
            if (tag >>> 3 == 2 && (tag & 7) == 2) {
                ProtoReader params = new ProtoReader(entity.bytes());
                float width = 0, height = 0;
                int fps = 20, frames = 0;
                while (params.hasMore()) {
                    int t = (int) params.varint();
                    int field = t >>> 3;
                    if (field == 1 && (t & 7) == 5) {
                        width = Float.intBitsToFloat(params.fixed32());
                    } else if (field == 2 && (t & 7) == 5) {
                        height = Float.intBitsToFloat(params.fixed32());
                    } else if (field == 3 && (t & 7) == 0) {
                        fps = (int) params.varint();
                    } else if (field == 4 && (t & 7) == 0) {
                        frames = (int) params.varint();
                    } else {
                        params.skip(t & 7);
                    }
                }
                return new SVGAVideoEntity(new SVGARect(0, 0, width, height), fps, frames);
            }
            entity.skip(tag & 7);
        }
        return null;
    }

    private static final class ProtoReader {
        private final byte[] buf;
        private int pos;

        ProtoReader(byte[] buf) {
            this.buf = buf;
        }

        boolean hasMore() {
            return pos < buf.length;
        }

        long varint() {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                byte b = buf[pos++];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IllegalStateException("bad varint");
        }

        int fixed32() {
            int v = (buf[pos] & 0xff) | (buf[pos + 1] & 0xff) << 8 | (buf[pos + 2] & 0xff) << 16 | (buf[pos + 3] & 0xff) << 24;
            pos += 4;
            return v;
        }

        byte[] bytes() {
            int len = (int) varint();
            if (len < 0 || pos + len > buf.length) {
                throw new IllegalStateException("bad length");
            }
            byte[] out = new byte[len];
            System.arraycopy(buf, pos, out, 0, len);
            pos += len;
            return out;
        }

        void skip(int wireType) {
            switch (wireType) {
                case 0: varint(); break;
                case 1: pos += 8; break;
                case 2: bytes(); break;
                case 5: pos += 4; break;
                default: throw new IllegalStateException("bad wire type " + wireType);
            }
            if (pos > buf.length) {
                throw new IllegalStateException("truncated");
            }
        }
    }
}
