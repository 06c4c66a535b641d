/*
 * Holds the result of a download: status code, success flag, stored file path and any error.
 */
package com.tormelin.extend

data class DownResponseData(
    /** 状态码 */
    var code: Int,
    /** 是否成功 */
    var isSuccess: Boolean = false,
    /** 文件存放路径 */
    var filePath: String?,
    /** 错误信息 */
    var t: Throwable?
)
