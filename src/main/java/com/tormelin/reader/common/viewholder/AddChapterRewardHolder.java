package com.tormelin.reader.common.viewholder;

import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tormelin.beandata.book.BookModule;
import com.tormelin.beandata.book.TeamAddMore;
import com.tormelin.commonlib.view.UserHeadView;
import com.tormelin.reader.activity.RewardChapterActivity;
import com.tormelin.reader.viewmodel.BookDetailViewModel;

import reader.changdu.com.reader.databinding.AddRewardItemLayoutBinding;

/**
 * The "reward for more chapters" row of a book's detail page. It follows the page's
 * {@link BookDetailViewModel#teamAddMoreLiveData()}: the stub is inflated when the book has a
 * team reward, and the row is hidden while there is none. The row shows the team's tip, the heads
 * of those who joined and the time left; a tap opens the chapter reward for the book (as the read
 * end's {@code AddChapterRewardViewHolder} does), whose result refreshes the page.
 */
public class AddChapterRewardHolder {

    private final FragmentActivity activity;
    private final ViewStub stub;
    private final BookDetailViewModel viewModel;
    private AddRewardItemLayoutBinding binding;

    public AddChapterRewardHolder(FragmentActivity activity, ViewStub stub) {
        this.activity = activity;
        this.stub = stub;
        viewModel = new ViewModelProvider(activity).get(BookDetailViewModel.class);
        viewModel.teamAddMoreLiveData().observe(activity, this::bind);
    }

    void bind(TeamAddMore data) {
        if (data == null) {
            if (binding != null) {
                binding.getRoot().setVisibility(View.GONE);
            }
            return;
        }
        if (binding == null) {
            binding = AddRewardItemLayoutBinding.bind(stub.inflate());
            binding.getRoot().setOnClickListener(v -> {
                BookModule module = viewModel.getBookModule().getValue();
                if (module != null && module.book != null) {
                    RewardChapterActivity.startForResult(activity, module.book.bookId, "readBookReward");
                }
            });
        }
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.rewardTitle.setText(data.teamAddMoreTip);
        UserHeadView[] heads = {binding.rewardHeader1, binding.rewardHeader2, binding.rewardHeader3};
        for (int i = 0; i < heads.length; i++) {
            TeamAddMore.HeadImg head = data.headImgList != null && i < data.headImgList.size() ? data.headImgList.get(i) : null;
            heads[i].setVisibility(head == null ? View.GONE : View.VISIBLE);
            if (head != null) {
                heads[i].setHeadUrl(head.headImgUrl);
                heads[i].setVipFrame(true, head.headFrameImg);
            }
        }
        binding.rewardRemainTime.start(data.remainingTime * 1000L);
    }
}
