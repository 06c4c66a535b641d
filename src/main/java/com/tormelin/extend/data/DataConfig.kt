/*
 * Holds one cache expiry constant: 600,000 milliseconds, or ten minutes.
 */
package com.tormelin.extend.data

class DataConfig {
    companion object {
        const val CACHE_EXPIRY_MS = 10 * 60 * 1000L // 10分钟
    }
}
