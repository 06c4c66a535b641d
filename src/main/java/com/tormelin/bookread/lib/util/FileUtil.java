package com.tormelin.bookread.lib.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reading the reader's cached files.
 */
public class FileUtil {

    /** The whole content of the file at path. */
    public static byte[] readBytes(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }
}
