/*
 * Maps numeric result codes to user-facing messages: zero means success, and codes from -1001 to
 * -1006 describe local network, host, parsing or empty-data failures.
 */
package com.tormelin.net

enum class ResultCode(var code:Int, var msg:String) {
    OK_0(0, "success"),
    UNKNOWN(-1001,"Unknown abnormal"),
    NET_DISCONNECTED(-1002,"Network connection failed. Please connect to the network"),
    NET_TIMEOUT(-1003,"Network connection timeout, please try again later"),
    ERROR_UNKNOWN_HOST(-1004,"No address associated with hostname"),
    ERROR_RESPONSE_PARSE(-1005,"Data parsing anomaly"),
    ERROR_RESPONSE_NULL(-1006,"The data received is empty")
    ;
    companion object {
        /**
         * This is a linear search over all entries, and any code not listed falls back to UNKNOWN
         * instead of null; for example, 200 returns UNKNOWN.
         */
        fun fromCode(code: Int): ResultCode {
            return values().firstOrNull { it.code == code } ?: UNKNOWN
        }
    }
}
