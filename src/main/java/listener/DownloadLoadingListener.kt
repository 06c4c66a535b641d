/*
 * Reports progress as an amount loaded so far out of a total.
 */
package listener

/**
 * 下载/上传进度回调
 */
interface DownloadLoadingListener {
    fun onLoading(loaded: Long, total: Long)
}
