/*
 * Appends stack traces of throwables to log.txt in a changdutest folder under the storage root,
 * starting over once the file passes 240000 bytes. If the folder cannot be created nothing is
 * written, and write errors go to LogUtils.
 */
package app.log;

import com.tormelin.commonlib.storage.StorageUtil;
import com.tormelin.commonlib.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * @description: 记录闪退日志
 */
public class CrashLogger {

    private static final String logDirName = "changdutest/";
    private static final String logFileName = "log.txt";
    private static final int maxLogSize = 240000;

    /**
     * mkdir creates only the last folder level, so a missing storage root makes this return null.
     * The size check runs before each append, so the file can pass the limit by one trace before
     * it is deleted.
     */
    private static File getLogFile() {
        File dir = new File(StorageUtil.getInstance().getRootDir(), logDirName);
        if(!dir.exists() && !dir.mkdir()) {
            return null;
        }
        File logFile = new File(dir, logFileName);
        if(logFile.exists() && logFile.length() > maxLogSize) {
            logFile.delete();
        }
        return logFile;
    }

    public static void log(String string) {
    }

    public static void logException(Throwable throwable) {
        File logFile = getLogFile();
        if(logFile == null) return;
        try {
            PrintStream printStream = new PrintStream(
                    new FileOutputStream(logFile, true));
            throwable.printStackTrace(printStream);
            printStream.print('\n');
            printStream.close();
        } catch (Throwable e) {
            LogUtils.logThrowable(e);
        }
    }
}
