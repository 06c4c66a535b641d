/*
 * Formats stack trace elements one per line, dropping unusefulCount entries at each end plus one
 * more at the start.
 */
package com.tormelin.control.util;

//工具类，用于格式化堆栈数据
public class StackTraceUtil {
    public static String formatStackTrace(int unusefulCount, StackTraceElement[] elements, int maxLines) {
        if (maxLines <= 0) maxLines = 20;

        if (elements.length <= 0) return "[]";

        StringBuilder builder = new StringBuilder();
        // For example, with unusefulCount 2, 30 elements and maxLines 20, indices 3 through 21 are
        // appended (19 lines).
        for (int index = 0; index < elements.length - unusefulCount; index++) {
            if (index > unusefulCount) {
                builder.append(elements[index]).append("\n");
                if (index > maxLines) break;
            }
        }

        return builder.toString();
    }
}
