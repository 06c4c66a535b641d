package com.tormelin.net.utils;

import java.io.File;

/**
 * 下载文件工具
 */
public class FileUtils {

    /**
     * Makes the parent folder of filePath; with clear set, deletes a file already at filePath.
     */
    public static void prepare(String filePath, boolean clear) {
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (clear && file.exists()) {
            file.delete();
        }
    }
}
