/*
 * Immutable value pairing a task's id and type with its reward result and watch-icon flag.
 */
package com.tormelin.welfare.data

data class TaskResultWrapper(val taskId :Int,
                             val taskType :Int,
                             val data: GetTaskRewardVo,
                             val isShowWatchIcon :Boolean) {
}
