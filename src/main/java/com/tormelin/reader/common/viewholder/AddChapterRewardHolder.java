package com.tormelin.reader.common.viewholder;

import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tormelin.beandata.book.TeamAddMore;
import com.tormelin.reader.viewmodel.BookDetailViewModel;

import reader.changdu.com.reader.databinding.AddRewardItemLayoutBinding;

/**
 * The "reward for more chapters" row of a book's detail page. It follows the page's
 * {@link BookDetailViewModel#teamAddMoreLiveData()}: the stub is inflated when the book has a
 * team reward, and the row is hidden while there is none.
 */
public class AddChapterRewardHolder {

    private final ViewStub stub;
    private AddRewardItemLayoutBinding binding;

    public AddChapterRewardHolder(FragmentActivity activity, ViewStub stub) {
        this.stub = stub;
        BookDetailViewModel viewModel = new ViewModelProvider(activity).get(BookDetailViewModel.class);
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
        }
        binding.getRoot().setVisibility(View.VISIBLE);
    }
}
