package com.tormelin.download;

import android.content.Context;

import com.tormelin.common.ResultMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared settings of the blocking downloaders: the backup host of each primary host, and whether
 * to go to the backup host even when the first try worked.
 */
public class DownloadFactory {

    /** 主域名 -> 备用域名 */
    public static final Map<String, String> URL_RETRY_MAP = new HashMap<String, String>();

    /** 成功时也改走备用域名 */
    public static boolean FORCE_RETRY = false;

    /**
     * A downloader: saves a url to a file, and closes streams quietly.
     */
    public abstract static class DownloadUtils {
        protected final Context context;

        private byte[] uploadBytesData;

        protected DownloadUtils(Context context) {
            this.context = context;
        }

        public abstract ResultMessage download(String uri, String fileName, boolean callBackOnBegin);

        /** The body posted by requests that send data; null for none. */
        public byte[] getUploadBytesData() {
            return uploadBytesData;
        }

        public void setUploadBytesData(byte[] uploadBytesData) {
            this.uploadBytesData = uploadBytesData;
        }

        protected void closeOs(OutputStream os) {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        protected void closeIs(InputStream is) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
