/*
 * One callback whose path argument may be null, so callers must check it.
 */
package listener

/**
 * 下载成功回调，参数为保存的文件路径
 */
interface DownloadSuccessListener {
    fun onDownSuccess(save2FilePath: String?)
}
