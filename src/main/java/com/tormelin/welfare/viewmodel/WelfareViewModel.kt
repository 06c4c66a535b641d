package com.tormelin.welfare.viewmodel

import android.os.Message
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.tormelin.beandata.base.BaseData
import com.tormelin.commonlib.common.ActionRouter
import com.tormelin.commonlib.common.BaseViewModel
import com.tormelin.commonlib.common.ResourceUtils
import com.tormelin.commonlib.common.ToastHelper
import com.tormelin.commonlib.ndaction.NdActionHandler
import com.tormelin.commonlib.net.ServerRequestParams
import com.tormelin.extend.HttpCallback
import com.tormelin.welfare.R
import com.tormelin.welfare.data.GameTaskInfoVo
import com.tormelin.welfare.data.GetTaskRewardVo
import com.tormelin.welfare.data.SuspensionTaskVo
import com.tormelin.welfare.data.TaskResultWrapper
import com.tormelin.welfare.data.TaskVo
import com.tormelin.welfare.data.WelfarePageHeaderVo
import com.tormelin.welfare.data.WelfarePageVo
import com.tormelin.welfare.data.WelfareSignGetRewardDataVo
import com.tormelin.welfare.data.WelfareSignResultVo
import com.tormelin.welfare.data.WelfareSignRewardInfoVo
import com.tormelin.welfare.signdata.SignPageData
import com.tormelin.welfare.ui.adapter.TaskItem

/**
 * State of the welfare page. The page comes from action 3920 and is turned into the list's rows
 * (taskItems); signing in (3921), making up a day (3923) and claiming a task (3922, or 3924 after
 * a reward video) reload the page so the marked day and the balance come from the server.
 */
class WelfareViewModel : BaseViewModel() {

    val loadingState = MutableLiveData<Boolean>()
    val loadSuccess = MutableLiveData<Boolean>()
    val pageHeader = MutableLiveData<WelfarePageHeaderVo?>()
    val pageData = MutableLiveData<WelfarePageVo?>()
    val taskItems = MutableLiveData<MutableList<TaskItem>?>()
    val signPageData = MutableLiveData<SignPageData?>()
    val signResponse = MutableLiveData<WelfareSignResultVo?>()
    val signRewardData = MutableLiveData<WelfareSignGetRewardDataVo?>()
    val taskResult = MutableLiveData<TaskResultWrapper?>()
    val signRewardList = MutableLiveData<ArrayList<WelfareSignRewardInfoVo>?>()

    /**
     * Loads the page; forcePlay shows the wait indicator while it loads.
     */
    fun loadData(forcePlay: Boolean) {
        if (forcePlay) loadingState.postValue(true)
        val url = ServerRequestParams().buildActionUrl(ACTION_PAGE)
        httpHelper.newBuilder<WelfarePageVo>().setDataClass(WelfarePageVo::class.java)
            .setUrl(url)
            .setTag(ACTION_PAGE)
            .setForcePull(true)
            .setCallback(object : HttpCallback<BaseData<WelfarePageVo>>() {
                override fun onPulled(data: BaseData<WelfarePageVo>) {
                    loadingState.postValue(false)
                    val page = data.get()
                    if (data.StatusCode != BaseData.SUCCESS_CODE || page == null) {
                        loadSuccess.postValue(false)
                        return
                    }
                    onPageLoaded(page)
                }

                override fun onError(mArgs: Int, ex: Throwable?) {
                    loadingState.postValue(false)
                    loadSuccess.postValue(false)
                }
            }).get()
    }

    fun requestData() {
        loadData(false)
    }

    fun refresh() {
        loadData(false)
    }

    fun retry() {
        loadData(true)
    }

    /**
     * Posts the header, the page and the list rows built from the page's modules.
     */
    fun onPageLoaded(page: WelfarePageVo) {
        pageHeader.postValue(page.header)
        pageData.postValue(page)
        val items = buildItems(page)
        items.firstOrNull { it.itemType == ROW_SIGN }?.signPageData?.let {
            signPageData.postValue(it)
        }
        taskItems.postValue(items)
        loadSuccess.postValue(true)
    }

    /**
     * The sign module gives one sign row; a task module gives its title row and one row per task,
     * of the module's own type for the panel types (11-15) and a single-task row otherwise.
     */
    fun buildItems(page: WelfarePageVo): MutableList<TaskItem> {
        val items = ArrayList<TaskItem>()
        val now = System.currentTimeMillis()
        page.modules?.forEach { module ->
            val moduleVo = TaskItem.ModuleVo().apply {
                moduleType = module.moduleType
                title = module.title
                sensorsData = module.sensorsData
            }
            val signInfo = module.signInfo
            if (module.moduleType == ROW_SIGN) {
                if (signInfo != null) {
                    items.add(TaskItem(ROW_SIGN).apply {
                        this.moduleVo = moduleVo
                        signPageData = SignPageData(signInfo)
                    })
                }
                return@forEach
            }
            if (!module.title.isNullOrEmpty()) {
                items.add(TaskItem(ROW_TASK_TITLE).apply { this.moduleVo = moduleVo })
            }
            val rowType = if (module.moduleType in ROW_DAILY_TASK..ROW_TASK_15)
                module.moduleType else ROW_TASK
            module.tasks?.forEach { task ->
                if (task.countDown > 0) task.countDownEndTime = now + task.countDown * 1000
                items.add(TaskItem(rowType).apply {
                    this.moduleVo = moduleVo
                    this.task = task
                })
            }
        }
        return items
    }

    /**
     * Re-posts the current rows, e.g. after an expand row was replaced by its sub-rows.
     */
    fun updateTaskList(notify: Boolean) {
        if (notify) taskItems.value?.let { taskItems.postValue(it) }
    }

    fun signIn() {
        requestSign(ACTION_SIGN_IN, null)
    }

    /**
     * Makes up a missed day (the reward-obtain dialog's button).
     */
    fun makeUp(num: Int) {
        requestSign(ACTION_MAKE_UP, num)
    }

    private fun requestSign(action: Int, num: Int?) {
        val params = ServerRequestParams()
        if (num != null) params.putParam("Num", num)
        val url = params.buildActionUrl(action)
        httpHelper.newBuilder<WelfareSignResultVo>().setDataClass(WelfareSignResultVo::class.java)
            .setUrl(url)
            .setTag(action)
            .setForcePull(true)
            .setCallback(object : HttpCallback<BaseData<WelfareSignResultVo>>() {
                override fun onPulled(data: BaseData<WelfareSignResultVo>) {
                    if (data.StatusCode != BaseData.SUCCESS_CODE) {
                        ToastHelper.enqueueShortText(data.Description)
                        return
                    }
                    if (action == ACTION_MAKE_UP) signRewardData.postValue(null)
                    signResponse.postValue(data.get())
                    loadData(false)
                }

                override fun onError(mArgs: Int, ex: Throwable?) {
                    ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast))
                }
            }).get()
    }

    /**
     * Claims a finished task's reward; the result is shown by TaskStepResultDialog.
     */
    fun startTask(item: TaskVo) {
        requestTaskReward(ACTION_TASK_REWARD, item.taskId, item.taskType, null)
    }

    fun startGameTask(item: TaskVo, gameData: GameTaskInfoVo) {
        requestTaskReward(ACTION_TASK_REWARD, item.taskId, item.taskType, null, gameData.gameId)
    }

    /**
     * Claims a floating task's reward.
     */
    fun receiveTaskReward(task: SuspensionTaskVo) {
        requestTaskReward(ACTION_TASK_REWARD, task.taskId, task.taskType, null)
    }

    /**
     * The reward video of a task step was watched: the step is reported and its reward claimed.
     */
    fun watchAd(view: View, pageId: String, taskId: Int, taskType: Int, dataType: Int, gameId: String?) {
        requestTaskReward(ACTION_VIDEO_REWARD, taskId, taskType, dataType, gameId)
    }

    private fun requestTaskReward(action: Int, taskId: Int, taskType: Int, dataType: Int?, gameId: String? = null) {
        val params = ServerRequestParams()
        params.putParam("TaskId", taskId)
        params.putParam("TaskType", taskType)
        if (dataType != null) params.putParam("DataType", dataType)
        if (gameId != null) params.putParam("GameId", gameId)
        val url = params.buildActionUrl(action)
        httpHelper.newBuilder<GetTaskRewardVo>().setDataClass(GetTaskRewardVo::class.java)
            .setUrl(url)
            .setTag(action)
            .setForcePull(true)
            .setCallback(object : HttpCallback<BaseData<GetTaskRewardVo>>() {
                override fun onPulled(data: BaseData<GetTaskRewardVo>) {
                    val reward = data.get()
                    if (data.StatusCode != BaseData.SUCCESS_CODE || reward == null) {
                        ToastHelper.enqueueShortText(data.Description)
                        return
                    }
                    // The watch icon marks a popup whose button starts another reward video.
                    taskResult.postValue(TaskResultWrapper(taskId, taskType, reward,
                        reward.rewardPopup?.adHref.isNullOrEmpty().not()))
                    loadData(false)
                }

                override fun onError(mArgs: Int, ex: Throwable?) {
                    ToastHelper.enqueueShortText(ResourceUtils.getString(R.string.no_net_toast))
                }
            }).get()
    }

    fun handleNdAction(view: View, ndAction: String?) {
        if (ndAction.isNullOrEmpty()) return
        // A task's reward video (requestadvertise) answers 9088 once its reward is committed: the page reloads.
        ActionRouter.openUrlFromViewWithHandler(view, ndAction, object : NdActionHandler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == MSG_AD_REWARD_COMMITTED) loadData(false)
            }
        })
    }

    /**
     * An action started from the sign row's button for the task taskId of type taskType.
     */
    fun handleNdActionAt(view: View, ndAction: String?, taskId: Int, taskType: Int) {
        handleNdAction(view, ndAction)
    }

    fun openAction(view: View, ndAction: String?, extra: Any?) {
        handleNdAction(view, ndAction)
    }

    fun executeNdAction(view: View, ndAction: String?) {
        handleNdAction(view, ndAction)
    }

    fun openLink(view: View, link: String?) {
        handleNdAction(view, link)
    }

    companion object {
        const val ACTION_PAGE = 3920
        const val ACTION_SIGN_IN = 3921
        const val ACTION_TASK_REWARD = 3922
        const val ACTION_MAKE_UP = 3923
        const val ACTION_VIDEO_REWARD = 3924
        private const val MSG_AD_REWARD_COMMITTED = 9088

        // The list's row types (WelfareAdapter.VIEW_TYPE_*).
        private const val ROW_TASK = 1
        private const val ROW_SIGN = 2
        private const val ROW_TASK_TITLE = 4
        private const val ROW_DAILY_TASK = 11
        private const val ROW_TASK_15 = 15
    }
}
