/*
 * Binds one welfare task row in a list: the title, a highlighted subtitle, a reward strip,
 * optional book, game and daily sub-panels, a countdown beside the subtitle and an action button
 * whose look depends on task status and style type. bindData fills the row and ends with
 * updateActionButton, which picks the button background and text and may start the holder's
 * CountDownWorker. The worker's listeners reach the holder through a WeakReference: each tick
 * either rewrites the button text or grows a clip drawable, and on completion they call
 * refreshTask, which clears the task's countdown and rebuilds the button. Clip and layer drawables
 * are created on first need and reused across binds. Clicks on the button and on game sub-tasks go
 * to the TaskViewCallback.
 */
package com.tormelin.welfare.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.tormelin.welfare.callback.GameTaskCallback
import com.tormelin.welfare.callback.TaskViewCallback
import com.tormelin.commonlib.CountDownWorker
import com.tormelin.commonlib.common.DrawableUtil
import com.tormelin.commonlib.view.SpanUtils
import com.tormelin.welfare.R
import com.tormelin.welfare.data.GameTaskInfoVo
import com.tormelin.welfare.databinding.WelfareItemTaskBinding
import com.tormelin.welfare.ui.BookTaskViewStubHolder
import com.tormelin.welfare.ui.TaskPlayGameViewStubHolder
import com.tormelin.welfare.ui.view.SimpleHGapItemDecorator
import com.tormelin.welfare.ui.view.holder.CountDownViewHolder
import com.tormelin.commonlib.utils.DensityUtils
import com.tormelin.welfare.utils.WatchAdFreeze
import com.tormelin.welfare.utils.WelfareImages
import com.tormelin.welfare.utils.WelfareTheme
import java.lang.ref.WeakReference
import kotlin.math.min

/**
 * Acts as the button's click listener and as the GameTaskCallback handed to the game sub-panel, so
 * both kinds of click are routed through this holder.
 */
class WelfareTaskViewHolder(context: Context, val callBack: TaskViewCallback) :
    WelfareHolder(context, R.layout.welfare_item_task), View.OnClickListener,
    GameTaskCallback {

    lateinit var binding: WelfareItemTaskBinding
    /**
     * Created once per holder; bindData only swaps its items.
     */
    private val rewardAdapter = WelfareTaskRewardAdapter(context)

    private lateinit var dailyTaskHolder: DailyReadTaskProgressViewStubHolder

    private lateinit var bookTaskHolder: BookTaskViewStubHolder

    private lateinit var gameTaskHolder: TaskPlayGameViewStubHolder

    /**
     * One worker per holder, cancelled at the start of each bind so a timer from the previously
     * bound task cannot keep writing into this row.
     */
    private lateinit var countDownWorker: CountDownWorker

    /**
     * Drives the countdown shown next to the subtitle, separate from the button timer in
     * countDownWorker.
     */
    private var countDownHolder: CountDownViewHolder? = null

    init {
        binding = WelfareItemTaskBinding.bind(itemView)

        dailyTaskHolder = DailyReadTaskProgressViewStubHolder(binding.dailyTaskPanel, callBack)

        bookTaskHolder = BookTaskViewStubHolder(binding.bookTaskPanel, callBack)

        // Passes this holder rather than callBack, so game sub-task clicks come back through
        // onGameTaskClick and gain the row's task.
        gameTaskHolder = TaskPlayGameViewStubHolder(binding.gameTaskPanel, this)

        binding.reward.adapter = rewardAdapter
        val decoration = SimpleHGapItemDecorator(0, DensityUtils.dp2px(8.0F), 0)
        binding.reward.addItemDecoration(decoration)

        binding.action.setOnClickListener(this)

        countDownWorker = CountDownWorker()

        // Restarts the pulse animation stored in the button's tag whenever the button is attached
        // to a window again; updateActionButton clears that tag for rows that should not pulse, so
        // only those rows restart it.
        binding.action.addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                val animation = v.getTag(R.id.style_click_wrap_animation)
                if (animation is Animation) {
                    v.clearAnimation()
                    v.startAnimation(animation)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
            }

        })

        // Styles the subtitle countdown: 15dp square digit cells on a white background with 2dp
        // corners, grey 10sp digits and dividers, and 2dp margins around each divider.
        val countDownHolder = CountDownViewHolder(binding.countDown)
        val size = DensityUtils.dp2px(15.0F)
        countDownHolder.setNumberBackground(DrawableUtil.createRoundDrawable(context, Color.WHITE, DensityUtils.dp2px(2.0F).toFloat()))
        countDownHolder.setNumberSize(size, size)
        val color = Color.parseColor("#999999")
        countDownHolder.setNumberColor(color)
        countDownHolder.setNumberTextSize(DensityUtils.sp2px(10f))
        countDownHolder.setDividerTextSize(DensityUtils.sp2px(10f))
        countDownHolder.setDividerColor(color)
        val padding = DensityUtils.dp2px(2.0F)
        countDownHolder.setDividerMargin(padding, padding)

        this.countDownHolder = countDownHolder
    }

    /**
     * Loaded once on first use; the same instance is stored in the tag and restarted on reattach.
     */
    private val scaleAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(
            itemView.context, R.anim.animate_scale
        )
    }

    private fun updateActionButton(item: TaskItem?) {
        val task = item?.task ?: return

        val panel = binding.action ?: return

        panel.clearAnimation()

        // The timer callbacks hold only a weak reference, so a running countdown does not keep a
        // discarded holder alive; once it is collected, ticks are dropped.
        val weakHolder = WeakReference(this)

        val countDownTask = (task.taskStyleType == 6 || task.taskStyleType == 7)

        val progressTask =
            task.taskStyleType == 4

        val levelTask =
            task.taskStyleType == 5

        // View.foreground can only be set from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            panel.foreground = null
        }
        //清空默认背景
        panel.background = null

        // A missing btnText becomes empty text; countdown ticks may overwrite it later.
        var text: CharSequence = task.btnText ?: ""
        // a countdown is driving the button
        var timerRunning = false
        // the remaining time is shown as the button text
        var textCountDown = false
        // Status 0 picks among countdown, progress and default looks, status 1 gets a fixed solid
        // background, and any other status gets the grey background with grey text.
        when (task.taskStatus) {
            0 -> {
                if (levelTask) {
                    text = SpanUtils.wrapDrawableEnd(
                        text,
                        AppCompatResources.getDrawable(panel.context, R.drawable.btn_more_arrow)
                    )
                }

                // Style types 6 and 7 take this branch. A positive countDown shows the remaining
                // time as text. Otherwise a nonzero WatchAdFreeze duration fills the button over
                // that time, and with no duration the button is plain tinted.
                if (countDownTask) { // 倒计时
                    panel.setBackgroundResource(R.drawable.bg_f2f2f2_16)
                    if (task.countDown > 0) {
                        binding.actionText.setTextColor(Color.parseColor("#aaaaaa"))
                        // The duration is the end time minus now, so the text stays correct after
                        // a rebind; CountDownCallback turns each tick into hh:mm:ss.
                        countDownWorker.start(
                            itemView,
                            task.countDownEndTime - System.currentTimeMillis(),
                            CountDownCallback(weakHolder)
                        )
                        timerRunning = true
                        textCountDown = true
                    } else {
                        //展示进度倒计时
                        val countDownTime = WatchAdFreeze.countDownDuration()
                        if (countDownTime > 0) {
                            if (countDownClip == null) {
                                // Left gravity with horizontal clipping makes the tinted layer
                                // grow from the left as its level rises from 0 to 10000.
                                countDownClip = ClipDrawable(
                                    DrawableUtil.tintDrawable(
                                panel.context, WelfareTheme.mainColor(),
                                        AppCompatResources.getDrawable(panel.context, R.drawable.bg_fb5a9c_16)
                                    ),
                                    Gravity.LEFT, ClipDrawable.HORIZONTAL
                                )
                            }

                            if (countDownLayer == null) {
                                countDownLayer = LayerDrawable(
                                    arrayOf(
                                        AppCompatResources.getDrawable(panel.context, R.drawable.bg_e1e1e1_16),
                                        countDownClip
                                    )
                                )
                            }

                            // The grey base layer shows through wherever the clip has not yet
                            // grown.
                            panel.background = countDownLayer

                            // Ticks every 50 ms so the fill moves smoothly; the duration is passed
                            // to the callback as well because it is the divisor for the level.
                            countDownWorker.startWithInterval(
                                itemView,
                                countDownTime,
                                50,
                                ClipCountDownCallback(weakHolder, countDownTime)
                            )
                            timerRunning = true
                        } else {
                            // No freeze time is left, so the button is a solid theme-tinted
                            // background.
                            panel.background = DrawableUtil.tintDrawable(
                                panel.context, WelfareTheme.mainColor(),
                                AppCompatResources.getDrawable(panel.context, R.drawable.bg_fb5a9c_16)
                            )
                        }
                        binding.actionText.setTextColor(
                            Color.WHITE
                        )
                    }
                } else {
                    if (progressTask) {// 进度
                        // Progress of 0, or a condition value of 1 or less, gives the plain grey
                        // button; a finished progress gets the solid background and anything in
                        // between gets the partial fill.
                        if (task.taskProgress != 0 && task.taskConditionValue > 1) {
                            if (task.taskProgress == task.taskConditionValue) {
                                // 完成
                                panel.background =
                                    AppCompatResources.getDrawable(panel.context, R.drawable.bg_ff943b_16)

                            } else {// 进行中
                                // Built once and reused; only its level changes between binds.
                                if (progressClip == null) {
                                    progressClip = ClipDrawable(
                                        AppCompatResources.getDrawable(panel.context, R.drawable.bg_ff943b_16),
                                        Gravity.LEFT,
                                        ClipDrawable.HORIZONTAL
                                    )
                                }

                                if (progressLayer == null) {
                                    progressLayer = LayerDrawable(
                                        arrayOf(
                                            AppCompatResources.getDrawable(panel.context, R.drawable.bg_e1e1e1_16),
                                            progressClip
                                        )
                                    )
                                }
                                // 进度展示
                                val level =
                                    (task.taskProgress * 10000 / task.taskConditionValue)
                                // Integer division; for example progress 3 of 5 gives 30000 / 5 =
                                // 6000, so 60% of the width is filled.
                                progressClip?.level = level

                                panel.background = progressLayer
                            }
                        } else {
                            panel.background =
                                AppCompatResources.getDrawable(panel.context, R.drawable.bg_e1e1e1_16)
                        }
                        binding.actionText.setTextColor(Color.WHITE)
                    } else {//其他
                        panel.background =
                            DrawableUtil.tintDrawable(
                                panel.context, WelfareTheme.mainColor(),
                                AppCompatResources.getDrawable(panel.context, R.drawable.bg_fb5a9c_16)
                            )
                        binding.actionText.setTextColor(Color.WHITE)
                    }
                }
            }
            // Status 1 uses a solid background with white text and no timer.
            1 -> {
                panel.setBackgroundResource(R.drawable.bg_ff943b_16)
                binding.actionText.setTextColor(Color.WHITE)
            }
            else -> {
                panel.setBackgroundResource(R.drawable.bg_f2f2f2_16)
                binding.actionText.setTextColor(Color.parseColor("#aaaaaa"))
            }
        }

        // The icon appears only for style 6 or 7 tasks at status 0 that are not showing the
        // remaining time as text.
        val showIcon = countDownTask && task.taskStatus == 0 && !textCountDown
        binding.actionIcon.visibility = if (showIcon) View.VISIBLE else View.GONE

        // Cleared first so a recycled row does not keep pulsing from an earlier bind.
        panel.setTag(R.id.style_click_wrap_animation, null)
        // Pulses only when no timer is running, for example when countDown is 0 and the freeze
        // duration is 0.
        if (showIcon && !timerRunning) {
            panel.setTag(R.id.style_click_wrap_animation, scaleAnimation)
            panel.startAnimation(scaleAnimation)
        }

        binding.actionText.text = text
    }

    /**
     * These four drawables are created on first need in updateActionButton and kept for later
     * binds, so a clip's level carries over until it is set again.
     */
    private var progressClip: ClipDrawable? = null

    private var progressLayer: LayerDrawable? = null

    private var countDownClip: ClipDrawable? = null

    private var countDownLayer: LayerDrawable? = null

    /**
     * Last value passed to onPageStateChanged.
     */
    var pageState = 0

    /**
     * Sends ticks to updateCountDownText and completion to onCountDownEnd, dropping both once the
     * holder is gone.
     */
    class CountDownCallback(private val reference: WeakReference<WelfareTaskViewHolder>) :
        CountDownWorker.CountDownListener {

        override fun onTick(remain: Long) {
            reference.get()?.updateCountDownText(remain)
        }

        override fun onComplete() {
            reference.get()?.onCountDownEnd()
        }

    }

    /**
     * For example 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, shown as "01:02:05"; hours
     * are capped at 99 so the text keeps two hour digits.
     */
    private fun updateCountDownText(time: Long) {
        if (binding.action == null) {
            return
        }

        val second = time / 1000
        val hour = second / 3600
        val minute = second % 3600 / 60
        val remainSecond = second % 60

        binding.actionText.text =
            String.format("%02d:%02d:%02d", min(99, hour.toInt()), minute, remainSecond)
    }

    /**
     * Passes true so the owner learns that the countdown ended, unlike the fill timer's
     * completion.
     */
    private fun onCountDownEnd() {
        refreshTask(true)
    }

    // 刷新按钮
    private fun refreshTask(executeCallback: Boolean) {
        // Clears the countdown on the task itself so the rebuilt button no longer takes the
        // timed-text path, then redraws the button from the current item.
        currentItem()?.task?.let {
            // 清空倒计时记录
            it.clearCountDown()
            //刷新按钮
            updateActionButton(currentItem())
            //增加刷新回调
            if (executeCallback)
                callBack?.onTaskRefresh(currentItem()?.task)
        }
    }

    override fun bindData(item: TaskItem?, position: Int) {
        super.bindData(item, position)
        // Returns before the worker is cancelled, so a skipped row leaves any running button timer
        // alone.
        if (skipBind(item?.itemType ?: -1)) {
            return
        }
        countDownWorker.cancel()

        val task = item?.task ?: return

        // Style type 3 gets the meal card background and image; every other style clears the image
        // with resource 0.
        val isMealCard = task.taskStyleType == 3
        binding.bg.setBackgroundResource(if (isMealCard) R.drawable.bg_task_meal_full else R.drawable.bg_ffffff_8)
        binding.bg.setImageResource(if (isMealCard) R.drawable.bg_task_meal else 0)

        binding.title.text = task.title
        var subTitle = SpanUtils.highlight(
            binding.subTitle.context,
            task.subhead, WelfareTheme.highlightColor(), false, false, DensityUtils.sp2px(12f)
        )
        // For style 6, a 10dp gift icon, shifted down 1dp, is inserted where the first highlight
        // match in the subhead starts.
        if (task.taskStyleType == 6) {
            SpanUtils.matchHighlight(task.subhead)?.let { match ->
                if (match.find()) {
                    val start = match.start()
                    val end = match.end()
                    val drawable =
                        itemView.resources.getDrawable(R.drawable.welfare_user_gift_icon)
                    drawable.setBounds(
                        0,
                        DensityUtils.dp2px(1f),
                        DensityUtils.dp2px(10f),
                        DensityUtils.dp2px(10f) + DensityUtils.dp2px(1f)
                    )
                    subTitle = SpanUtils.insertImage(
                        subTitle,
                        start,
                        drawable,
                        false,
                        false,
                        true
                    )
                }
            }
        }
        binding.subTitle.text = subTitle

        // Status 2 shows the done icon and greys the title, and it also hides the rewards, the
        // corner mark and every sub-panel below.
        val isDone = task.taskStatus == 2

        if (isDone) {
            binding.actTop.visibility
            binding.iconDone.visibility = View.VISIBLE
            binding.title.setTextColor(Color.parseColor("#666666"))
        } else {
            binding.actTop.visibility
            binding.iconDone.visibility = View.GONE
            binding.title.setTextColor(Color.parseColor("#191919"))
        }

        if (isDone || task.rewards.isNullOrEmpty()) {
            binding.reward.visibility = View.GONE
        } else {
            binding.reward.visibility = View.VISIBLE
            rewardAdapter.setItems(task.rewards)
        }

        val hasStatus = !task.cornerMark.isNullOrEmpty() && !isDone
        binding.iconTask.visibility = if (hasStatus) View.VISIBLE else View.GONE
        if (hasStatus)
            WelfareImages.loadImage(binding.iconTask, 0, task.cornerMark!!)

        // Each sub-panel gets null when the task is done, and the shared info panel shows only if
        // at least one sub-panel reports that it is showing.
        bookTaskHolder.bind(if (isDone) null else task.books)
        gameTaskHolder.bind(if (isDone) null else task.gameTasks)
        dailyTaskHolder.bind(if (!isDone) task else null)
        val hasTaskInfo =
            bookTaskHolder.isShowing() ||
                gameTaskHolder.isShowing() ||
                dailyTaskHolder.isShowing()
        binding.panelTaskInfo.visibility = if (hasTaskInfo) View.VISIBLE else View.GONE

        // Shown only for style type 3 with a positive countDown whose end time is still in the
        // future.
        val hasCountDown =
            task.taskStyleType == 3 && task.countDown > 0 && System.currentTimeMillis() < task.countDownEndTime

        // Stops the previous bind's countdown before its visibility and timing are reset.
        countDownHolder?.cancel()
        binding.countDown.root.visibility = if (hasCountDown) View.VISIBLE else View.GONE
        val layoutParams = binding.subTitle.layoutParams
        // With a countdown, the subtitle wraps its text, drops its right constraint and is capped
        // at 160dp to leave room for the countdown; without one, it spans to the row's end.
        if (layoutParams is ConstraintLayout.LayoutParams) {
            if (hasCountDown) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET
                binding.subTitle.maxWidth = DensityUtils.dp2px(160f)
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.rightToRight = itemView.id
                binding.subTitle.maxWidth = Int.MAX_VALUE
            }
        }

        if (hasCountDown) {
            // When this countdown finishes, the owner is asked to refresh the task; the button
            // itself is not rebuilt here.
            countDownHolder?.start(task.countDownEndTime - System.currentTimeMillis(), object :
                CountDownViewHolder.OnFinishListener {
                override fun onFinish() {
                    callBack.onTaskRefresh(item?.task)
                }

            })
        }
        // Runs last, after the row's status-dependent views are set, and may start the button
        // timer.
        updateActionButton(item)
    }

    /**
     * A row without an item (type -1) is left as it is.
     */
    private fun skipBind(itemType: Int): Boolean = itemType < 0

    /**
     * Only clicks on the action button are forwarded, together with the row's current task.
     */
    override fun onClick(v: View?) {
        if (callBack == null)
            return
        currentItem()?.task?.let {
            when (v?.id) {
                R.id.action -> {
                    callBack.onTaskClick(v, it)
                }
            }
        }
    }

    /**
     * The state is always stored. Values 11, 12 and 14 notify the book, daily and game sub-panels
     * respectively, and any other value does nothing more.
     */
    fun onPageStateChanged(state: Int) {
        this.pageState = state
        when (state) {
            11 -> {
                bookTaskHolder.onPageSelected()
            }
            12 -> {
                dailyTaskHolder.onPageSelected()
            }
            14 -> {
                gameTaskHolder.onPageSelected()
            }
            else -> {}
        }
    }

    /**
     * Started only when the duration is greater than 0, so the level division never divides by
     * zero.
     */
    class ClipCountDownCallback(
        private val reference: WeakReference<WelfareTaskViewHolder>,
        private val duration: Long
    ) : CountDownWorker.CountDownListener {

        override fun onTick(remain: Long) {
            // The level rises as time runs out; for example, with a duration of 10000 ms and 2500
            // ms left, it is 10000 - 2500 = 7500, so 75% of the button is filled.
            val level: Int = 10000 - (remain * 10000 / duration).toInt()

            val drawable = reference.get()?.countDownClip

            drawable?.level = level

            drawable?.invalidateSelf()
        }

        override fun onComplete() {
            // Rebuilds the button without calling onTaskRefresh.
            reference.get()?.refreshTask(false)
        }

    }

    /**
     * Adds the row's own task so the callback knows which parent task the clicked game task
     * belongs to.
     */
    override fun onGameTaskClick(view: View, task: GameTaskInfoVo) {
        callBack.onGameTaskClick(view, currentItem()?.task, task)
    }

}
