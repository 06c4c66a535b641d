/*
 * Builds and drives the welfare page for a host fragment: createView inflates the binding and,
 * once the root is attached to a window, runs setupViews, then setupObservers, then the first
 * load. setupViews must come first because the observers touch the adapters, the top header holder
 * and the bottom float holder it creates. Data flows from WelfareViewModel LiveData into the task
 * list, two tab strips, the header, three floating task holders and a set of dialogs. Dialogs are
 * found by fragment-manager tag, so a later emission can rebind a visible dialog instead of
 * opening another. A WelfareBehavior collapses the header, and header alpha and list background
 * follow the offsets passed to the internal update methods. A lifecycle observer added in init
 * reloads on resume, and on destroy it calls release, which cancels the coroutine scope and frees
 * the holders.
 */
package com.tormelin.welfare.ui

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.commonlib.common.ActionRouter
import com.tormelin.commonlib.common.DrawableUtil
import com.tormelin.commonlib.common.ToastHelper
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.welfare.FullSignRewardConverter
import com.tormelin.welfare.R
import com.tormelin.welfare.data.GameTaskInfoVo
import com.tormelin.welfare.data.NavigatorVo
import com.tormelin.welfare.data.SuspensionTaskVo
import com.tormelin.welfare.data.TaskResultWrapper
import com.tormelin.welfare.data.TaskVo
import com.tormelin.welfare.data.WelfareFullSignRewardInfoVo
import com.tormelin.welfare.data.WelfarePageHeaderVo
import com.tormelin.welfare.data.WelfareSignGetRewardDataVo
import com.tormelin.welfare.data.WelfareSignRewardInfoVo
import com.tormelin.welfare.databinding.FragmentWelfareLayoutBinding
import com.tormelin.welfare.databinding.WcNoDataLayoutBinding
import com.tormelin.welfare.ui.adapter.TaskItem
import com.tormelin.welfare.ui.adapter.WelfareAdapter
import com.tormelin.welfare.ui.adapter.navigationtab.WelfareTabAdapter
import com.tormelin.welfare.ui.dialog.AutoExchangeGiftDialog
import com.tormelin.welfare.ui.dialog.RewardObtainDialog
import com.tormelin.welfare.ui.dialog.SignDialog
import com.tormelin.welfare.ui.dialog.SignDialogViewHolder
import com.tormelin.welfare.ui.dialog.SignResultDialog
import com.tormelin.welfare.ui.dialog.TaskStepResultDialog
import com.tormelin.welfare.ui.dialog.WelfareRuleDialog
import com.tormelin.welfare.ui.holder.SignRewardListHolder
import com.tormelin.welfare.ui.view.SimpleHGapItemDecorator
import com.tormelin.welfare.ui.view.behavior.WelfareBehavior
import com.tormelin.welfare.ui.view.holder.BottomFloatTaskHolder
import com.tormelin.welfare.ui.view.holder.LeftFloatViewHolder
import com.tormelin.welfare.ui.view.holder.RightFloatViewHolder
import com.tormelin.welfare.ui.view.holder.TopHeaderHolder
import com.tormelin.welfare.viewmodel.WelfareViewModel
import com.tormelin.welfare.widget.LinearVerticalLayoutManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.tormelin.welfare.callback.TaskViewCallback
import com.tormelin.commonlib.utils.DensityUtils
import com.tormelin.welfare.utils.WatchAdFreeze
import com.tormelin.welfare.utils.WelfareHeaderHelper
import com.tormelin.welfare.utils.WelfareTheme
import com.tormelin.welfare.signdata.SignPageData
import java.lang.ref.WeakReference
import kotlin.math.max

/**
 * The constructor only captures the fragment and registers lifeObserver through init; no view
 * exists until createView is called.
 */
class WelfareFragmentStub(ownerFragment: Fragment) {
    /**
     * Set once in createView; the isInitialized check there makes later createView calls return
     * the same root.
     */
    private lateinit var layoutBind: FragmentWelfareLayoutBinding

    /**
     * Created in initWelfareList; the taskItems observer replaces its items, and onExpandClick
     * edits that list in place.
     */
    internal lateinit var welfareAdapter: WelfareAdapter
    /**
     * Becomes true on the first non-null pageData and stays true. Until then, updateHeaderAlpha
     * does nothing, loadSuccess may toggle the error page, and a quick resume reloads with
     * forcePlay true.
     */
    var isContentReady = false
    /**
     * Set by scrollToTopOnResume while the fragment is below RESUMED; onResume scrolls to top and
     * clears it.
     */
    var isRefreshPending = false

    /**
     * Read only when setupViews builds TopHeaderHolder, so it has to be set before the root first
     * attaches.
     */
    var topHolderEnabled = false
    /**
     * Copied from each page header; a value of 0 switches the header helper into compact mode.
     */
    var subjectColor = 0


    /**
     * Turns true the first time showSignDialog opens the dialog. After that, the dialog opens
     * again only when there is an auto check-in reward list, and the taskItems observer rebinds
     * the open dialog with aboutToShow set.
     */
    private var signDialogShown = false

    /**
     * Null until showErrorPage first inflates the stub, so hideErrorPage does nothing before any
     * error.
     */
    private var errorPageViewHolder: WcNoDataLayoutBinding? = null
    /**
     * Captured at construction from the fragment and may be null if the fragment is not attached
     * yet; used for the list's layout manager.
     */
    private val context = ownerFragment.context
    /**
     * Both tab adapters receive the same navigators: this one fills tabList in the expanded
     * header, and the top one fills tabTopGroup, which updateHeaderAlpha shows once the header is
     * collapsed.
     */
    private lateinit var welfareTabAdapter: WelfareTabAdapter
    private lateinit var welfareTopTabAdapter: WelfareTabAdapter
    /**
     * Assigned at the end of setupViews; onResume checks isInitialized because a resume can happen
     * before setup.
     */
    internal lateinit var bottomFloatHolder: BottomFloatTaskHolder
    /**
     * Last tasks seen in pageData. The pageData observer compares the old waitClaimTask with the
     * new one before overwriting it, and updateFloatHolders reads it.
     */
    internal var suspensionTask: SuspensionTaskVo? = null
    internal var waitClaimTask: SuspensionTaskVo? = null

    var fragment = ownerFragment

    private val headerHelper = WelfareHeaderHelper(ownerFragment)

    /**
     * Runs the holder-map job in initWelfareList; release cancels it.
     */
    private val scope: CoroutineScope = MainScope()

    /**
     * Dragging starts disabled and is enabled only when pageData arrives, so the header cannot be
     * collapsed over an empty list.
     */
    internal val behavior: WelfareBehavior by lazy {
        WelfareBehavior(fragment.activity).apply {
            setCanDrag(false)
        }
    }

    private lateinit var topViewHolder: TopHeaderHolder


    /**
     * Built on first use, which needs layoutBind and an attached fragment (requireContext throws
     * otherwise).
     */
    private val signRewardListHolder: SignRewardListHolder by lazy {
        SignRewardListHolder(fragment.requireContext(), headerHelper.getStatusBarHeight(),
            layoutBind.signRewardListStub
        )
    }

    /**
     * Built on first access from layoutBind.root, so it must not be touched before createView has
     * inflated the binding.
     */
    private val leftFloatHolder by lazy {
        LeftFloatViewHolder(layoutBind.root, fragment.layoutInflater, FloatHolderListener(this))
    }

    internal val rightFloatHolder by lazy {
        RightFloatViewHolder(layoutBind.root, fragment.layoutInflater, FloatRightHolderListener(this))
    }

    /**
     * Keeps a single float on screen: when the bottom float shows, both side floats hide; when it
     * hides successfully, updateFloatHolders picks the left or right one.
     */
    private val bottomFloatListener = object : BottomFloatTaskHolder.Listener {
        override fun onHide(success: Boolean) {
            if(success){
                updateFloatHolders()
            }
        }

        override fun onShow() {
            // 隐藏其它浮动view
            leftFloatHolder.hide()
            rightFloatHolder.hide()
        }

    }

    /**
     * Kept as fields so the pageData observer can change their gap when the number of navigators
     * changes.
     */
    private val tabItemDecoration = SimpleHGapItemDecorator(
        gap = DensityUtils.dpToFloat(10f),
        gapStart = DensityUtils.dpToFloat(0f),
        gapEnd = DensityUtils.dpToFloat(10f),
    )

    private val tabTopItemDecoration = SimpleHGapItemDecorator(
        gap = DensityUtils.dpToFloat(0f),
        gapStart = DensityUtils.dpToFloat(0f),
        gapEnd = DensityUtils.dpToFloat(10f),
    )
    /**
     * Creates the adapter with the shared callback, then builds its task holder map on
     * Dispatchers.Default and adds it on the main thread. The job reaches the stub through
     * selfRef, so it does not keep the stub alive, and scope.cancel in release stops it.
     */
    private fun initWelfareList(callback: TaskViewCallback) {
        welfareAdapter = WelfareAdapter(fragment.context, callback)
        scope.launch(Dispatchers.Default) {
            selfRef.get()?.welfareAdapter?.createTaskHolderMap()?.let {
                withContext(Dispatchers.Main) {
                    addPreHolders(it)
                }
            }
        }

        layoutBind.welfareList.adapter = welfareAdapter
        layoutBind.welfareList.layoutManager = LinearVerticalLayoutManager(context)
        layoutBind.welfareList.addItemDecoration(
            SimpleHGapItemDecorator(
                gap = DensityUtils.dpToPx(14f).toFloat(),
                gapStart = DensityUtils.dpToPx(12f).toFloat(),
                gapEnd = DensityUtils.dpToPx(8f).toFloat(),
            )
        )

        // Tells the bottom float holder whether the list is idle on every scroll-state change.
        layoutBind.welfareList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                bottomFloatHolder.setScrollIdle(newState == RecyclerView.SCROLL_STATE_IDLE)
            }
        })
        // Rounded card background with the first four radii at 13 dp and the last four at 0; alpha
        // starts at 0, so it stays invisible until updateWelfareListBackground raises it.
        layoutBind.welfareList.background =
            DrawableUtil.createCornerDrawable(
                layoutBind.welfareList.context,
                WelfareTheme.cardColor,
                floatArrayOf(
                    DensityUtils.dpToPx(13f).toFloat(),
                    DensityUtils.dpToPx(13f).toFloat(),
                    DensityUtils.dpToPx(13f).toFloat(),
                    DensityUtils.dpToPx(13f).toFloat(),

                    0f,
                    0f,
                    0f,
                    0f,
                )
            ).apply {
                alpha = 0
            }

    }

    /**
     * Chooses a scroll method by where the target lies. Example with items 3..8 visible: target 1
     * is above, so scrollToPosition is posted; target 5 is on screen, so the list scrolls by that
     * item's top offset and the item ends at the list's top edge; target 12 is below, so
     * scrollToPositionWithOffset(12, 0) puts it at the top. A target equal to the first visible
     * item takes the first branch.
     */
    private fun scrollToItem(view: RecyclerView, layoutManager: LinearLayoutManager, position: Int) {
        val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastItemPosition = layoutManager.findLastVisibleItemPosition()
        when {
            // 目标在屏幕上方
            position <= firstItemPosition -> {
                view.post { layoutManager.scrollToPosition(position) }
            }
            // 目标在屏幕中间
            position <= lastItemPosition -> {
                // If the view for the position is not laid out, the offset falls back to 0 and the
                // list does not move.
                val topPosition = layoutManager.findViewByPosition(position)?.top ?: 0
                view.scrollBy(0, topPosition)
            }
            // 目标在屏幕下方
            else -> {
                layoutManager.scrollToPositionWithOffset(position, 0)
            }
        }
    }

    /**
     * Every observer uses the fragment as lifecycle owner, so LiveData stops delivering once the
     * fragment is destroyed. This method needs setupViews to have run first.
     */
    internal fun setupObservers() {
        // The rule dialog opens only when an activity is present and the header has non-empty rule
        // content.
        layoutBind.questionImgTop.setOnClickListener {
            val activity = fragment.activity
            if(activity != null){
                val fm = activity.supportFragmentManager
                val content = viewModel.pageHeader.value?.content
                if(content.isNullOrEmpty().not()) {
                    WelfareRuleDialog(viewModel.pageHeader.value?.content!!).showDialog(
                        fm,
                        RULE_DIALOG_TAG
                    )
                }
            }

        }
        // loadingState
        viewModel.loadingState.observe(fragment) { loading ->
            if (loading) headerHelper.showLoading() else headerHelper.hideLoading()
        }

        // pageHeader
        viewModel.pageHeader.observe(fragment) { header ->
            header?.let {
                // Each header emission rebinds the top holder and refreshes the gift dialog if one
                // is open, then picks compact or full header from subjectColor.
                topViewHolder.bind(it)
                updateGiftDialog(it)
                subjectColor = it.subjectColor
                if(subjectColor == 0){
                    headerHelper.setCompact(true)
                }else{
                    headerHelper.setCompact(false)
                }
            }
        }

        // pageData
        viewModel.pageData.observe(fragment) { pageData ->
            pageData?.let {
                // The first page data marks content ready and unlocks header dragging.
                isContentReady = true
                behavior.setCanDrag(true)
                // 底部浮窗
                if (bottomFloatHolder.isShowing()) {
                    // If the float is already showing but collapsed and there is any task, show is
                    // called again with the new pair; if it is expanded, or both tasks are null,
                    // the float is updated in place.
                    val taskPair = BottomFloatTaskHolder.TaskPair(it.suspensionTask, it.waitClaimTask)
                    if (!bottomFloatHolder.isExpanded() && (taskPair.waitClaimTask != null || taskPair.suspensionTask != null)) {
                        bottomFloatHolder.show(taskPair)
                    } else {
                        bottomFloatHolder.update(taskPair)
                    }
                } else {
                    // 浮窗为隐藏状态
                    bottomFloatHolder.show(BottomFloatTaskHolder.TaskPair(it.suspensionTask, it.waitClaimTask))
                }
                // Handles a wait-claim task that disappeared while the right float was visible,
                // which requires the old value, so the fields are only overwritten after this
                // check.
                if (rightFloatHolder.isVisible() && waitClaimTask != null && it.waitClaimTask == null) {
                    if (bottomFloatHolder.isShowing()) {
                        bottomFloatHolder.show(BottomFloatTaskHolder.TaskPair(it.suspensionTask, it.waitClaimTask))
                    }
                }
                this.suspensionTask = it.suspensionTask
                this.waitClaimTask = it.waitClaimTask
                // The right float follows the wait-claim task and the left float the suspension
                // task.
                rightFloatHolder.bindTask(it.waitClaimTask)
                leftFloatHolder.bindTask(it.suspensionTask)


                welfareTabAdapter.items = it.navigators
                welfareTopTabAdapter.items = it.navigators

                // Gap is 10 dp for three or fewer navigators (a null list counts as 0) and 7 dp
                // otherwise; for example, 4 tabs get 7 dp.
                tabItemDecoration.setGap(DensityUtils.dpToPx(if((it.navigators?.size ?: 0) <= 3) 10f else 7f).toFloat())
                tabTopItemDecoration.setGap(DensityUtils.dpToPx(if((it.navigators?.size ?: 0) <= 3) 10f else 7f).toFloat())
            }
        }

        // loadSuccess
        viewModel.loadSuccess.observe(fragment) { success ->
            if (!isContentReady) {
                // Only acts before any content is ready; once page data has arrived, a failed load
                // leaves the current content on screen.
                if (!success) showErrorPage() else hideErrorPage()
            }
        }

        // taskItems
        viewModel.taskItems.observe(fragment) { items ->
            items?.let {
                // New task items hide the error page, replace the adapter items and refresh the
                // task holders. The first sign-type item that carries sign data may open the sign
                // dialog, and if the dialog has been shown, it is rebound with aboutToShow true,
                // which can dismiss it. The break stops the scan after that first item.
                hideErrorPage()

                welfareAdapter.items = it
                welfareAdapter.refreshTaskHolders()
                // 自动弹出签到弹窗
                for (item in it) {
                    if(item.itemType == WelfareAdapter.VIEW_TYPE_SIGN && item.signPageData != null){
                        showSignDialog(item.signPageData, item.moduleVo?.sensorsData)
                        if(signDialogShown){
                            updateSignDialog(item.signPageData!!,true)
                        }
                        break
                    }
                }

            }
        }

        // signPageData
        viewModel.signPageData.observe(fragment) { data ->
            data?.let { onSignDataChanged(it) }
        }



        // signResponse
        viewModel.signResponse.observe(fragment) { res ->
            res?.let {
                // Without an activity the response is ignored. A non-empty check-in reward list
                // closes any reward-obtain dialog before showing the result dialog, and the widget
                // guide is offered for every response.
                val fragmentManager: FragmentManager =  (fragment.activity ?: return@let).supportFragmentManager
                if (!it.checkInRewardList.isNullOrEmpty()) {
                    dismissSignObtainDialog()
                    SignResultDialog(it.checkInRewardList!!).showDialog(fragmentManager, SIGN_RESULT_DIALOG_TAG)
                }
                com.tormelin.desk.dialog.AppWidgetAddGuideDialogManager.showOnCheckIn(fragment.activity)
            }
        }

        // A null value dismisses a visible reward-obtain dialog. Non-null data only rebinds a
        // visible dialog opened in mode 1 (makeUpNum 1); this observer never creates one. The
        // local fragment variable shadows the field.
        viewModel.signRewardData.observe(fragment) { rewardDataVo ->
            val fragmentManager: FragmentManager =  (fragment.activity ?: return@observe).supportFragmentManager

            if (rewardDataVo == null) {
                val fragment = fragmentManager.findFragmentByTag(SIGN_OBTAIN_LIST_DIALOG_TAG)
                if(fragment is RewardObtainDialog){
                    if(fragment.isVisible){
                        fragment.dismissAllowingStateLoss()
                    }
                }
                return@observe
            }
            val fragment = fragmentManager.findFragmentByTag(SIGN_OBTAIN_LIST_DIALOG_TAG)
            if(fragment is RewardObtainDialog){
                if(fragment.makeUpNum == 1 && fragment.isVisible){
                    fragment.bindData(rewardDataVo)
                }
            }
        }

        // taskResult
        viewModel.taskResult.observe(fragment) { result ->
            if (result != null) showTaskStepResult(result)
        }

        // signRewardList
        viewModel.signRewardList.observe(fragment) { list ->
            if (!list.isNullOrEmpty()) showSignResult(list)
        }
    }

    /**
     * Converts the full-sign reward and shows it in mode 2. A visible mode-2 dialog is rebound;
     * any other dialog under the tag is dismissed first. requireActivity throws when the fragment
     * is detached, and that exception, like any from the converter, is caught and printed.
     */
    private fun showFullSignReward(fullSignRewardInfoVo: WelfareFullSignRewardInfoVo)  {
        try{
            val rewardObtainRefundDataVo = FullSignRewardConverter.toRewardData(fragment.requireActivity(), fullSignRewardInfoVo)
            val fragmentManager: FragmentManager =  (fragment.activity ?: return).supportFragmentManager
            val fragment = fragmentManager.findFragmentByTag(SIGN_OBTAIN_LIST_DIALOG_TAG)
            if(fragment is RewardObtainDialog){
                if(fragment.makeUpNum == 2 && fragment.isVisible){
                    fragment.bindData(rewardObtainRefundDataVo)
                    return
                }else{
                    fragment.dismissAllowingStateLoss()
                }
            }
            val rewardObtainDialog = RewardObtainDialog(rewardObtainRefundDataVo, viewModel, 2, "")
            rewardObtainDialog.showDialog(fragmentManager, SIGN_OBTAIN_LIST_DIALOG_TAG)
        }catch (e: Throwable){
            e.printStackTrace()
        }
    }

    /**
     * Same tag protocol in mode 1: null data only dismisses a visible dialog, a visible mode-1
     * dialog is rebound, and anything else under the tag is dismissed and replaced.
     */
    private fun showSignRewardObtain(data: WelfareSignGetRewardDataVo?) {
        val fragmentManager: FragmentManager =  (fragment.activity ?: return).supportFragmentManager
        if (data == null) {
            val fragment = fragmentManager.findFragmentByTag(SIGN_OBTAIN_LIST_DIALOG_TAG)
            if(fragment is RewardObtainDialog){
                if(fragment.isVisible){
                    fragment.dismissAllowingStateLoss()
                }
            }
            return
        }

        val fragment = fragmentManager.findFragmentByTag(SIGN_OBTAIN_LIST_DIALOG_TAG)
        if(fragment is RewardObtainDialog){
            if(fragment.makeUpNum == 1 && fragment.isVisible){
                fragment.bindData(data)
                return
            }else{
                fragment.dismissAllowingStateLoss()
            }
        }


        val rewardObtainDialog = RewardObtainDialog(data, viewModel, 1, "")
        rewardObtainDialog.showDialog(fragmentManager, SIGN_OBTAIN_LIST_DIALOG_TAG)
    }

    /**
     * Closes the task-progress dialog first, then shows the sign result under the task-result tag,
     * not under SIGN_RESULT_DIALOG_TAG as the sign-response path does.
     */
    private fun showSignResult(rewardList: ArrayList<WelfareSignRewardInfoVo>) {
        val fragmentManager: FragmentManager =  (fragment.activity ?: return).supportFragmentManager
        // 先关闭任务进度结果弹窗
        dismissTaskResultDialog()
        SignResultDialog(rewardList).showDialog(fragmentManager, TASK_RESULT_DIALOG_TAG)
    }

    // ─── UI helpers ─────────────────────────────────────────────────────

    private fun scrollListToTop() {
        // The fling is stopped before jumping so it cannot keep moving the list after
        // scrollToPosition(0); the header is then expanded with animation.
        layoutBind.welfareList.stopScroll()
        val layoutManager = layoutBind.welfareList.layoutManager
        if (layoutManager is LinearVerticalLayoutManager) {
            layoutManager.scrollToPosition(0)
        }
        behavior.setExpanded(true, true)
    }

    private fun showSignDialog(data: SignPageData?, scene: String?) {
        // Dialogs are opened only while resumed and only when sign info exists.
        if (!fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        if (data?.signInfo == null) return

        val signInfo = data.signInfo
        val isMakeReward = signInfo.autoCheckInRewardList.isNullOrEmpty().not()
        val isFinishSign = signInfo.hasSignToday
        // Opens when there is an auto check-in reward list, on every call, or when today is not
        // signed yet and the dialog has not opened before. Example: hasSignToday false and
        // signDialogShown false opens it and sets the flag; the same data on the next emission,
        // with no reward list, is skipped.
        if (isMakeReward || (!isFinishSign && signDialogShown.not())) {
            signDialogShown = true
            if(fragment.activity != null && fragment.activity!!.supportFragmentManager != null) {
                // The dialog is built inside the creator, which returns null when no activity is
                // passed in.
                DialogFragmentHelper.show(fragment.activity!!,
                    object : DialogFragmentHelper.Creator {
                        override fun create(activity: FragmentActivity?): DialogFragment? {
                            if (activity == null) return null
                            val holder = SignDialogViewHolder(activity).apply {
                                setViewModel(viewModel)
                                setScene(scene)
                                setWelfareSign(data)
                            }
                            return SignDialog().apply {
                                setViewHolder(holder)
                            }
                        }
                    }, SIGN_DIALOG_TAG)
            }
        }
    }

    /**
     * Only a gift dialog that exists under its tag and is not hidden gets the new header and a
     * refresh.
     */
    private fun updateGiftDialog(pageHeaderVo: WelfarePageHeaderVo) {
        val fragmentManager: FragmentManager =  (fragment.activity ?: return).supportFragmentManager

        val fragmentByTag = fragmentManager.findFragmentByTag(GIFT_COUNT_TAG)
        if(fragmentByTag is AutoExchangeGiftDialog && fragmentByTag.isHidden.not()){
            fragmentByTag.setHeader(pageHeaderVo)
            fragmentByTag.refresh()
        }
    }

    /**
     * A visible step-result dialog is rebound with the new result; otherwise a new one is shown.
     */
    private fun showTaskStepResult(result: TaskResultWrapper) {
        val fragmentManager: FragmentManager =  (fragment.activity ?: return).supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(TASK_PROGRESS_RESULT_DIALOG_TAG)
        if(fragment is TaskStepResultDialog && fragment.isVisible){
            fragment.bindTaskResult(result)
            return
        }

        val reward = TaskStepResultDialog(result, viewModel)
        reward.showDialog(fragmentManager, TASK_PROGRESS_RESULT_DIALOG_TAG)
    }

    /**
     * Keeps the list's sign item and a visible sign dialog on the same data.
     */
    private fun onSignDataChanged(data: SignPageData) {
        updateSignItem(data)
        updateSignDialog(data)
    }

    /**
     * aboutToShow is true only on the taskItems path. In that case a visible dialog is dismissed
     * when btnType is neither 1 nor 3 and tip is empty; otherwise it is rebound. Example: btnType
     * 2 with a null tip is dismissed, and btnType 1 is rebound. Without aboutToShow, a visible
     * dialog is always rebound.
     */
    private fun updateSignDialog(data: SignPageData, aboutToShow: Boolean = false) {
        val fragmentManager: FragmentManager =  (fragment.activity ?: return).supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(SIGN_DIALOG_TAG)
        if(fragment is SignDialog){
            val shouldDismiss = aboutToShow && data.signInfo.btnInfo?.btnType != 1 && data.signInfo.btnInfo?.btnType != 3 && data.tip.isNullOrEmpty()
            if(fragment.isVisible){
                if(shouldDismiss){
                    fragment.dismissAllowingStateLoss()
                }else{
                    fragment.bindData(data)
                }
            }
        }
    }

    /**
     * Finds the first item whose view type is 2, stores the data on it and redraws only that row;
     * if there is no such item, nothing changes.
     */
    private fun updateSignItem(pageData: SignPageData) {
        var index = -1
        val count = welfareAdapter.getItemCount()
        for (i in 0..<count) {
            if (welfareAdapter.getItemViewType(i) != 2) continue
            index = i
            (welfareAdapter.getItem(index) as TaskItem).signPageData=pageData
            break
        }
        if (index != -1) {
            welfareAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Both dismiss helpers close whatever DialogFragment holds the tag, whether or not it is
     * visible.
     */
    private fun dismissSignObtainDialog() {
        val fragmentManager: FragmentManager =  (fragment.activity ?: return).supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(SIGN_OBTAIN_LIST_DIALOG_TAG)
        if(fragment is DialogFragment){
            fragment.dismissAllowingStateLoss()
        }
    }

    private fun dismissTaskResultDialog() {
        val fragmentManager: FragmentManager =  (fragment.activity ?: return).supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(TASK_PROGRESS_RESULT_DIALOG_TAG)
        if(fragment is DialogFragment){
            fragment.dismissAllowingStateLoss()
        }
    }

    /**
     * Thresholds are dpToPx of 60 (header fade start), 25 (header fade span), 30 (tab fade span)
     * and 75 (tab fade start). Example with those as pixels: dy 100 clips the tab span to 25; dx
     * 90 gives tab alpha 15/25 = 0.6 and header progress (90-60)/25 = 1.2, so the header alpha
     * falls below 0.1, the user info and navigation bar become invisible, and the top tabs show.
     * At dx 50, alpha is capped at 1, so the header stays and the top tabs are gone.
     */
    internal fun updateHeaderAlpha(dx: Int, dy: Int) {
        if (isContentReady.not()) {
            return
        }
        val headerFadeStart = DensityUtils.dpToPx(60f)
        val headerFadeSpan = DensityUtils.dpToPx(25f) // 过渡区域
        var tabFadeSpan = DensityUtils.dpToPx(30f)
        val tabFadeStart = DensityUtils.dpToPx(75f)
        val maxRange = dy - tabFadeStart
        if(tabFadeSpan > maxRange) tabFadeSpan = maxRange
        val tabOffset = dx - tabFadeStart
        // Tab alpha is only written once the offset passes the tab start; below it, the last value
        // stays.
        if (tabOffset > 0) {

            val tabAlpha = (tabOffset.toFloat() / tabFadeSpan).coerceAtMost(1f)
            layoutBind.tabTopGroup.alpha = tabAlpha
        }

        // 头部样式动画
        val headerFadeProgress = (dx.toFloat() - headerFadeStart) / headerFadeSpan

        val alpha = (1f - headerFadeProgress).coerceAtMost(1f)

        layoutBind.userInfoGroup.alpha = alpha
        layoutBind.navigationBar.alpha = alpha

        if (alpha < 0.1f) {
            layoutBind.userInfoGroup.setVisibility(View.INVISIBLE)
            layoutBind.navigationBar.setVisibility(View.INVISIBLE)
            layoutBind.tabTopGroup.setVisibility(View.VISIBLE)
        } else {
            layoutBind.userInfoGroup.setVisibility(View.VISIBLE)
            layoutBind.navigationBar.setVisibility(View.VISIBLE)
            layoutBind.tabTopGroup.setVisibility(View.GONE)
        }
    }

    /**
     * Thresholds are dpToPx of 10 and 30. Example with those as pixels: 8 gives alpha 0; 12 gives
     * 255*2*2/30 = 34, raised to the floor of 60; 16 gives 102; 25 and above reach 255.
     */
    internal fun updateWelfareListBackground(translationY: Int) {
        val startThreshold = DensityUtils.dpToPx(10f)
        val endThreshold = DensityUtils.dpToPx(30f)

        if (translationY < startThreshold) {
            layoutBind.welfareList.background?.alpha = 0
            return
        }

        val alpha = 255 * ((translationY - startThreshold).toFloat() * 2 / endThreshold)
        val finalAlpha = alpha.toInt().coerceAtMost(255)

        layoutBind.welfareList.background?.alpha = finalAlpha.coerceAtLeast(60)
    }

    /**
     * Handles a navigator tab. Successor type 1 opens its content as a URL. Type 2 parses the
     * content as a module type, finds the first list item with that module type, collapses the
     * header and scrolls to it. Parse failures and any other exception inside runCatching are
     * swallowed. The two type checks are independent ifs.
     */
    private fun createTabClickListener(): (View) -> Unit = { tab ->
        val item = tab.getTag(R.id.style_click_wrap_data)
        tab.getTag(R.id.style_click_position)

        if (item is NavigatorVo) {
            if(item.successorType == 1) {
                ActionRouter.openUrlFromView(tab, item.successorContent)
            }
            if(item.successorType == 2){
                runCatching{
                    val moduleType = item.successorContent?.toInt()
                    val index = (0..welfareAdapter.itemCount).find { i ->
                        welfareAdapter.items[i].moduleVo?.moduleType == moduleType
                    } ?: -1
                    if (index != -1) {
                        behavior.setExpanded(false, true)
                        layoutBind.welfareList.stopScroll()
                        val layoutManager = layoutBind.welfareList.layoutManager
                        if (layoutManager is LinearVerticalLayoutManager) {
                            scrollToItem(layoutBind.welfareList, layoutManager, index)
                        }
                    }
                }
            }
        }
    }

    /**
     * Safe to call repeatedly: the binding is inflated once and the same root is returned. Setup
     * runs at once if the root is already attached; otherwise AttachInitListener defers it. Setup
     * errors on the immediate path are swallowed by runCatching.
     */
    fun createView(): View {

        if (::layoutBind.isInitialized.not()) {
            layoutBind = FragmentWelfareLayoutBinding.inflate(fragment.layoutInflater)
            val rootView = layoutBind.root

            // 仅当 rootView 已 attach 才初始化，否则添加监听，attach 后初始化
            if (ViewCompat.isAttachedToWindow(rootView)) {
                runCatching {
                    setupViews()
                    setupObservers()
                    requestData(true)
                }
            } else {
                // Set up on the first attach only (the listener removes itself first).
                rootView.addOnAttachStateChangeListener(AttachInitListener(rootView, this))
            }
        }
        return layoutBind.root
    }

    private fun hideErrorPage() {
        errorPageViewHolder?.root?.visibility = View.GONE
    }

    private fun showErrorPage() {
        val holder = errorPageViewHolder
        if (holder != null) {
            holder.root.visibility = View.VISIBLE
        } else {
            // The stub is inflated on first use and bound to the no-data layout; later calls only
            // toggle visibility.
            errorPageViewHolder = WcNoDataLayoutBinding.bind(layoutBind.errorPageCommon.inflate())
            errorPageViewHolder?.root?.visibility = View.VISIBLE
        }
    }

    /**
     * Called from onDestroy. It cancels all coroutines, releases the holders and the header
     * helper, and unregisters lifeObserver so later lifecycle events do not reach this stub.
     */
    fun release() {
        //取消 所有协程
        scope.cancel()
        leftFloatHolder.release()
        rightFloatHolder.release()
        headerHelper.release()
        fragment.lifecycle.removeObserver(lifeObserver)
    }

    /**
     * Posts the inset pass again, for example after the status bar height changes.
     */
    fun refreshTopInset() {
        scheduleTopInset()
    }

    /**
     * Scrolls now if resumed; otherwise the scroll is left for onResume.
     */
    fun scrollToTopOnResume() {
        if(fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            scrollListToTop()
        } else {
            isRefreshPending = true
        }
    }

    /**
     * Reloads the page, e.g. when the user's info changes.
     */
    fun refresh() {
        requestData(false)
    }

    /**
     * True only while the sign reward list popup is showing; the call creates the holder if
     * nothing had used it yet.
     */
    fun hasSignRewardData(): Boolean {
        if(signRewardListHolder.isShowing()){
            return true
        }
        return false
    }

    /**
     * The first load and a quick resume without content pass true; refresh and a resume after a
     * longer pause pass false.
     */
    internal fun requestData(forcePlay: Boolean = false) {
        viewModel.loadData(forcePlay)
    }

    internal fun setupViews() {
        // Posted so the margin is set after the navigation bar has layout params from its parent.
        layoutBind.navigationBar.post {
            adjustNavigationBarMargin()
        }
        layoutBind.root.setBackgroundColor(WelfareTheme.backgroundColor)
        scheduleTopInset()

        // One callback object serves both tab strips and the task list.
        val taskViewCallback = createTaskViewCallback(this)

        setupTabAdapters(taskViewCallback)
        initWelfareList(taskViewCallback)

        // topHolderEnabled is read here, once.
        topViewHolder = TopHeaderHolder(layoutBind, topHolderEnabled)
        topViewHolder.setListener(object : TopHeaderHolder.Listener {
            override fun onGiftClick(welfareId: Long, vo: WelfarePageHeaderVo) {
                val fragmentManager: FragmentManager =
                    fragment.activity?.supportFragmentManager ?: return
                val giftDialog = AutoExchangeGiftDialog(vo)
                giftDialog.showDialog(fragmentManager, GIFT_COUNT_TAG)
            }

            override fun onSignClick() {
                viewModel.signIn()
            }

            override fun onScrollTopClick() {
                scrollListToTop()
            }

            override fun onBackClick() {
                finishActivity()
            }
        })

        // 底部浮窗
        bottomFloatHolder = BottomFloatTaskHolder(layoutBind.bottomFloatStub, viewModel, bottomFloatListener)
    }

    private fun scheduleTopInset() {
        // Posted so the inset pass runs after the root has been laid out.
        layoutBind.root.post { applyTopInset() }
    }

    private fun applyTopInset() {
        // Example: with a 24 px status bar and dpToPx(74f) of 74, minPeek is 98 and the list gets
        // a 98 px bottom margin so its end is not hidden by the collapsed header.
        val inset = headerHelper.getStatusBarHeight()

        layoutBind.tabTopGroup.setPadding(0, inset, 0, 0)
        behavior.setMinPeek(DensityUtils.dpToPx(74f).toFloat() + inset)
        val minPeek = behavior.getMinPeek()
        (layoutBind.welfareList.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = minPeek.toInt()

        // The peek layout reads the header's measured height, so it runs 50 ms after the inset
        // pass.
        layoutBind.topRootView.postDelayed({ applyPeekLayout(inset) }, 50)
    }

    /**
     * Max peek is the larger of inset plus 172 dp and the header's real height. Example: inset 24
     * and 172 give 196, but a 220 px header gives 220. The list starts translated to the max peek,
     * just below the full header. The behavior is attached to topRootView only at this point, so
     * dragging has no effect before this runs.
     */
    private fun applyPeekLayout(inset: Int) {
        val defaultPeekHeight = layoutBind.topRootView.height.toFloat()
        val maxPeekHeight = DensityUtils.dpToPx(172f)
        behavior.setMaxPeek(max((inset + maxPeekHeight).toFloat(), defaultPeekHeight))
        behavior.setUsePeekAmin(true)
        layoutBind.welfareList.translationY = behavior.getMaxPeek()
        behavior.setListener(headerMoveListener)
        (layoutBind.topRootView.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior = behavior
    }

    private fun adjustNavigationBarMargin() {
        (layoutBind.navigationBar.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Pushes the navigation bar below the status bar.
            it.topMargin = headerHelper.getStatusBarHeight()
            layoutBind.navigationBar.requestLayout()
        }
    }

    /**
     * Weak handle used by the holder-map coroutine, the lifecycle observer and the task callback,
     * so none of them keeps the stub alive.
     */
    val selfRef = WeakReference(this)

    /** Follows the header as it collapses; the floats read its scroll range. */
    internal val headerMoveListener = HeaderMoveListener(this)

    // ─── Tab setup ──────────────────────────────────────────────────────

    private fun setupTabAdapters(callback: TaskViewCallback) {
        // Both strips share one click listener, and each gets its own horizontal layout manager
        // and its gap decoration field.
        welfareTabAdapter = WelfareTabAdapter(fragment.context, callback)
        welfareTopTabAdapter = WelfareTabAdapter(fragment.context, callback)

        val tabClickListener = createTabClickListener()

        welfareTabAdapter.setItemClickListener { v ->
            tabClickListener(v)
        }
        welfareTopTabAdapter.setItemClickListener { v ->
            tabClickListener(v)
        }

        layoutBind.tabList.layoutManager = LinearLayoutManager(fragment.context, RecyclerView.HORIZONTAL, false)
        layoutBind.tabList.adapter = welfareTabAdapter
        layoutBind.tabList.addItemDecoration(tabItemDecoration)

        layoutBind.tabTopList.layoutManager = LinearLayoutManager(fragment.context, RecyclerView.HORIZONTAL, false)
        layoutBind.tabTopList.adapter = welfareTopTabAdapter
        layoutBind.tabTopList.addItemDecoration(tabTopItemDecoration)
    }

    // ─── Observers ──────────────────────────────────────────────────────

    internal val viewModel: WelfareViewModel by lazy {
        // Scoped to the host fragment through ViewModelProvider, and built on first access.
        ViewModelProvider(fragment)[WelfareViewModel::class.java]
    }

    /**
     * pauseTime stays 0 until the first pause, so the first resume never reloads. Example: paused
     * at 10,000 ms and resumed at 13,500 ms is more than 2,000 ms, so data reloads with forcePlay
     * false; a resume within 2,000 ms reloads with forcePlay true only if no content has arrived.
     */
    private val lifeObserver: DefaultLifecycleObserver = object : DefaultLifecycleObserver {

        var pauseTime = 0L

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            if (pauseTime > 0) {
                if(System.currentTimeMillis() - pauseTime > 2000){
                    selfRef.get()?.requestData(false)
                }else if(isContentReady.not()){
                    selfRef.get()?.requestData(true)
                }
            }
            if(isRefreshPending){
                scrollListToTop()
                isRefreshPending = false
            }
            // The bottom float is refreshed on each resume once it exists.
            if (::bottomFloatHolder.isInitialized) {
                bottomFloatHolder.refresh()
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            pauseTime = System.currentTimeMillis()
            super.onPause(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            release()
            super.onDestroy(owner)
        }
    }

    /**
     * Registered at construction so the stub receives destroy even if its view never attaches.
     */
    init {
        ownerFragment.lifecycle.addObserver(lifeObserver)
    }

    /**
     * The right float wins when there is a wait-claim task and the left float has no suspension
     * task or is expanded; otherwise the left float shows. Example: waitClaimTask set and no
     * suspension task shows the right float and hides the left. Nothing changes when the chosen
     * float is already visible.
     */
    internal fun updateFloatHolders() {
        val showLeftHolder = leftFloatHolder.suspensionTask == null || leftFloatHolder.isExpanded
        
        if (showLeftHolder && waitClaimTask != null) {
            if (rightFloatHolder.isVisible().not()) {
                rightFloatHolder.show()
                leftFloatHolder.hide()
            }
        } else {
            if (leftFloatHolder.isVisible().not()) {
                leftFloatHolder.show()
                rightFloatHolder.hide()
            }
        }
    }

    private fun finishActivity(){
        fragment.activity?.finish()
    }

    /**
     * Only onTaskRefresh goes through weakStub; the other overrides reach the view model and
     * helpers through the enclosing stub.
     */
    private fun createTaskViewCallback(stub: WelfareFragmentStub) = object : TaskViewCallback {

        val weakStub = WeakReference(stub)

        override fun onRetry() {
            viewModel.retry()
        }

        override fun onSignClick() {
            viewModel.signIn()
        }

        override fun onSignRewardListClick(root: View, rewardList: ArrayList<WelfareSignRewardInfoVo>?) {
            // Only rewards of type NORMAL are passed to the popup; a null list stays null.
            signRewardListHolder.show(root, rewardList?.filter { it.rType == WelfareSignRewardInfoVo.RewardType.NORMAL }?.toCollection(ArrayList()))
        }

        override fun onActionClick(root: View, ndAction: String) {
            // Clicks rejected by DensityUtils.canClick for this view id within 800 are dropped.
            if(!DensityUtils.canClick(root.id, 800)) return
            viewModel.handleNdAction(root, ndAction)
        }

        override fun onExpandClick(root: View, item: TaskItem?) {
            // Replaces the collapsed item with its sub-items at the same index. Example: [A, B, C]
            // with B holding [B1, B2] becomes [A, B1, B2, C]. Then the whole list is redrawn and
            // the view model is told the task list changed.
            if (item == null || item.subItems == null) return
            val items = welfareAdapter.items ?: return
            val idx = items.indexOf(item)
            if (idx > -1) {
                kotlin.runCatching {
                    items.removeAt(idx)
                    items.addAll(idx, item.subItems!!)
                }
                welfareAdapter.notifyDataSetChanged()
                viewModel.updateTaskList(true)
            }
        }

        override fun onTaskRefresh(item: TaskVo?) {
            weakStub.get()?.viewModel?.refresh()
        }

        // A null reward is ignored, and any exception while showing it is swallowed.
        override fun onFullSignRewardClick(fullSignRewardInfoVo: WelfareFullSignRewardInfoVo?) {
            if(fullSignRewardInfoVo == null)  return
            runCatching {
                showFullSignReward(fullSignRewardInfoVo)
            }
        }

        override fun onGameTaskClick(root: View, item: TaskVo?, gameData: GameTaskInfoVo) {
            if(!DensityUtils.canClick(root.id, 800)) return
            if(item == null)  return
            // A game task with no button starts directly only when its status is 1; with a button,
            // its action opens; with no button and another status, nothing happens.
            val isNoBtnType = gameData.btnNdaction.isNullOrEmpty()
            if(isNoBtnType) {
                if(gameData.taskStatus == 1) {
                    viewModel.startGameTask(item, gameData)
                    return
                }
            }
            if(!isNoBtnType) {
                viewModel.openAction(root, gameData.btnNdaction, null)
            }
        }

        override fun onSignRewardObtain(data: WelfareSignGetRewardDataVo?) {
            showSignRewardObtain(data)
        }

        override fun onTaskClick(view: View, item: TaskVo) {
            // Tasks with status 2 are ignored before the click throttle is even checked.
            if (item.taskStatus == 2) return
            if(!DensityUtils.canClick(view.id, 800)) return
            val noBtn = item.btnNdaction.isNullOrEmpty()
            if (noBtn) {
                if (item.taskStatus == 1) {
                    viewModel.startTask(item)
                    return
                }
            }
            // Style types 6 and 7 are blocked with a toast while the task's own countdown runs or
            // while WatchAdFreeze has time left. Example: style 6 with countDown 5 and a button
            // shows the toast and does not open the action.
            val checkTimeTask = item.taskStyleType == 6 || item.taskStyleType == 7
            if (checkTimeTask && item.countDown > 0) {
                ToastHelper.showShortResource(R.string.wc_watch_freezing_toast)
                return
            }
            if (checkTimeTask && WatchAdFreeze.freezeRemain > 0) {
                ToastHelper.showShortResource(R.string.wc_watch_freezing_toast)
                return
            }
            noBtn.let(fun(noButton: Boolean) {
                if (!noButton) {
                    viewModel.openAction(view, item.btnNdaction, null)
                }
            })
        }

        override fun onActionClickAt(root: View, ndAction: String, index: Int, value: Int) {
            viewModel.handleNdActionAt(root, ndAction, index, value)
        }
    }


    /**
     * Each dialog kind keeps its tag so later emissions can find and rebind or dismiss the same
     * instance. SignResultDialog is shown under SIGN_RESULT_DIALOG_TAG from the sign response and
     * under TASK_RESULT_DIALOG_TAG from signRewardList.
     */
    companion object {
        private const val GIFT_COUNT_TAG = "gift_count"
        private const val RULE_DIALOG_TAG = "rule_dialog"
        private const val SIGN_DIALOG_TAG = "sign_dialog"
        private const val SIGN_OBTAIN_LIST_DIALOG_TAG = "sign_obtain_list_dialog"
        private const val SIGN_RESULT_DIALOG_TAG = "sign_result_dialog"
        private const val TASK_PROGRESS_RESULT_DIALOG_TAG = "task_progress_result_dialog"
        private const val TASK_RESULT_DIALOG_TAG = "task_result_dialog"
    }
}
