package com.tormelin.extend.data

import com.tormelin.net.utils.NetLog
import com.tormelin.net.utils.ThreadPools
import java.io.File

/**
 * 缓存文件读写
 */
object CacheFileStore {

    /**
     * The file's bytes, or null when the path is empty, the file is missing or reading fails.
     */
    @JvmStatic
    fun read(filePath: String?): ByteArray? {
        if (filePath.isNullOrEmpty()) return null
        val file = File(filePath)
        if (!file.isFile) return null
        return try {
            file.readBytes()
        } catch (e: Exception) {
            NetLog.error("CacheFileStore", e.message)
            null
        }
    }

    /**
     * Writes on the calling thread, through a temp file renamed over the target so a reader never
     * sees half a file.
     */
    @JvmStatic
    fun write(bytes: ByteArray, filePath: String): Boolean {
        return try {
            val file = File(filePath)
            file.parentFile?.mkdirs()
            val temp = File("$filePath.tmp")
            temp.writeBytes(bytes)
            if (file.exists()) file.delete()
            temp.renameTo(file)
        } catch (e: Exception) {
            NetLog.error("CacheFileStore", e.message)
            false
        }
    }

    /**
     * Writes on a pool thread.
     */
    @JvmStatic
    fun writeBytes(bytes: ByteArray, filePath: String) {
        ThreadPools.getPool().execute { write(bytes, filePath) }
    }
}
