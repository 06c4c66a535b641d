/*
 * Shows a team "add more chapters" reward card inside an inflated stub: it styles the card, fills
 * up to three avatars, a tip, an author and a countdown from the cached teamAddMores, and opens
 * the reward screen on a tap. The cached data changes in two ways. The activity-scoped
 * BookDetailViewModel LiveData can push a new value, or the server can be asked again when the
 * countdown ends. Either way, the value is written into response and refresh() redraws. bindView
 * must run before bindData, because bindData reads the lateinit binding and headViews.
 */
package com.tormelin.readEnd

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tormelin.beandata.base.BaseData
import com.tormelin.beandata.book.TeamAddMore
import com.tormelin.beandata.book.TeamAddMoreWap
import com.tormelin.beandata.readend.Response145
import com.tormelin.common.StubViewHolder
import com.tormelin.commonlib.common.BaseActivity
import com.tormelin.commonlib.common.DrawableUtil
import com.tormelin.commonlib.common.ResourceUtils
import com.tormelin.commonlib.common.ToastHelper
import com.tormelin.commonlib.net.ServerRequestParams
import com.tormelin.commonlib.utils.LogUtils
import com.tormelin.commonlib.view.UserHeadView
import com.tormelin.extend.HttpCallback
import com.tormelin.extend.HttpHelper
import com.tormelin.reader.activity.RewardChapterActivity
import com.tormelin.reader.viewmodel.BookDetailViewModel
import com.tormelin.commonlib.utils.DensityUtils
import java.lang.ref.WeakReference
import reader.changdu.com.reader.databinding.ReadEndAddChapterGroupLayoutBinding

class AddChapterRewardViewHolder(
    private val stub: ViewStub,
    private val bookId: String
) : StubViewHolder<Response145>(stub) {

    private lateinit var binding: ReadEndAddChapterGroupLayoutBinding

    private lateinit var activity: BaseActivity

    var requestHelper = HttpHelper.createHelper()

    /**
     * Avatar slots in display order; bindData maps headImgList entries onto them by index.
     */
    private lateinit var headViews: Array<UserHeadView>

    override fun bindView(view: View?) {
        if (view == null) return
        // The cast requires the stub to live in a BaseActivity, which serves as ViewModel owner,
        // lifecycle owner for the observer and launcher for the reward screen.
        activity = view.context as BaseActivity
        binding = ReadEndAddChapterGroupLayoutBinding.bind(view)

        // Backgrounds are built in code: 1dp borders with 3dp and 11dp corners, a 6dp-cornered
        // gradient panel and a 17dp-rounded white card.
        binding.authorLabel.background = DrawableUtil.createBorderDrawable(
            binding.authorLabel.context,
            Color.TRANSPARENT,
            Color.parseColor("#999999"),
            DensityUtils.dpToPxInt(1f),
            DensityUtils.dpToFloat(3f),
        )

        binding.addChapterBtn.background = DrawableUtil.createBorderDrawable(
            binding.addChapterBtn.context,
            Color.TRANSPARENT,
            Color.parseColor("#e5e5e5"),
            DensityUtils.dpToPxInt(1f),
            DensityUtils.dpToFloat(11f),
        )

        binding.rewardBgView.background = DrawableUtil.createGradientDrawable(
            binding.rewardBgView.context,
            intArrayOf(Color.parseColor("#fffdf5"), Color.parseColor("#fffafa")),
            GradientDrawable.Orientation.RIGHT_LEFT,
            0,
            0,
            DensityUtils.dpToFloat(6f),
        )

        binding.root.background = DrawableUtil.createSolidDrawable(
            binding.root.context,
            Color.WHITE,
            DensityUtils.dpToFloat(17f),
        )

        headViews = arrayOf(
            binding.header1,
            binding.header2,
            binding.header3,
        )

        // When the countdown reaches zero, fresh team data is requested from the server.
        binding.rewardRemainTime.setOnCountdownEndListener {
            requestTeamAddMore()
        }

        binding.root.setOnClickListener {
            RewardChapterActivity.startForResult(
                activity,
                bookId,
                "readBookReward"
            )
        }

        // The ViewModel is scoped to the activity, so this observer shares its LiveData with
        // anything else in that activity, and it stops with the activity's lifecycle.
        ViewModelProvider(activity)[BookDetailViewModel::class.java].teamAddMoreLiveData().observe(
            activity,
            object : Observer<TeamAddMore> {
                override fun onChanged(value: TeamAddMore) {
                    response?.teamAddMores = value
                    refresh()
                }
            }
        )
    }

    private fun requestTeamAddMore() {
        val params = ServerRequestParams()
        // Source is added only when teamAddMores is already cached; otherwise only BookId is sent.
        params.putParam("BookId", bookId)
        // Source is 0 only when the head image list is present but empty
        response?.teamAddMores?.let { teamAddMores ->
            params.putParam(
                "Source",
                if (teamAddMores.headImgList != null && teamAddMores.headImgList.isEmpty()) 0 else 1
            )
        }
        // Action code 90022 builds the URL and also tags the request.
        val actionUrl = params.buildActionUrl(90022)
        // Held weakly so the pending request does not keep the holder and its views alive; if the
        // holder is collected, the reply is dropped.
        val viewHolderRef = WeakReference(this)
        requestHelper.newBuilder<BaseData<TeamAddMoreWap>>()
            .setDataClass(TeamAddMoreWap::class.java)
             .setUrl(actionUrl)
            .setTag(90022)
            .setCallback(object : HttpCallback<BaseData<TeamAddMoreWap>>() {
                override fun onPulled(ndData: BaseData<TeamAddMoreWap>) {
                    // A reply with a non-success status is ignored without any toast.
                    if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                        // Failures while unpacking the payload or redrawing are logged, not
                        // propagated.
                        try {
                            val data = ndData.get()
                            val teamAddMores = data.teamAddMores
                            val holder = viewHolderRef.get()
                            // A reply without teamAddMores leaves the cached data and display
                            // unchanged.
                            if (teamAddMores != null && holder != null) {
                                holder.response!!.teamAddMores = teamAddMores
                                holder.refresh()
                            }
                        } catch (e: Exception) {
                            LogUtils.logException(e)
                        }
                    }
                }

                override fun onError(errorCode: Int, throwable: Throwable?) {
                    ToastHelper.enqueueShortText(
                        ResourceUtils.getString(com.fenberen.pay.base.R.string.no_net_toast)
                    )
                }
            }
            ).get()
    }

    /**
     * Returns without touching the views when there is no team data.
     */
    override fun bindData(view: View?, response: Response145?) {
        val teamAddMores = response?.teamAddMores ?: return
        // With two head images, header1 and header2 show them and header3 is hidden; with none,
        // all three are hidden.
        headViews.forEachIndexed { index, userHeadView ->
            val headImgs = teamAddMores.headImgList
            if (headImgs.size <= index) {
                userHeadView.visibility = View.GONE
            } else {
                userHeadView.visibility = View.VISIBLE
                userHeadView.setHeadUrl(headImgs[index]?.headImgUrl)
                userHeadView.setVipFrame(true, headImgs[index]?.headFrameImg)
            }
        }
        // remainingTime is in seconds and the timer takes milliseconds, e.g. 90 becomes 90000.
        binding.rewardRemainTime.start(teamAddMores.remainingTime * 1000L)
        binding.addChapterTitle.text = teamAddMores.teamAddMoreTip
        binding.authorTv.text = teamAddMores.author
    }

    /**
     * The card counts as having data only when teamAddMores is present.
     */
    override fun hasData(response: Response145?): Boolean {
        return response?.teamAddMores != null
    }
}
