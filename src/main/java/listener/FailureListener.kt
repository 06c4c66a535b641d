/*
 * One callback taking a nullable Throwable; implementations must handle a null cause.
 */
package listener

/**
 * 请求失败回调
 */
interface FailureListener {
    fun onFailure(e: Throwable?)
}
