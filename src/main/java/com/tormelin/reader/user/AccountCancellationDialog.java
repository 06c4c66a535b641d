package com.tormelin.reader.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import reader.changdu.com.reader.databinding.DialogUserCancellationLayoutBinding;

/**
 * The settings screen's account cancellation dialog: the first panel asks to confirm (cancel closes
 * it), confirming shows the second panel, whose return button closes the dialog.
 */
public class AccountCancellationDialog extends DialogFragment {

    private DialogUserCancellationLayoutBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogUserCancellationLayoutBinding.inflate(inflater, container, false);
        binding.mainView.setVisibility(View.VISIBLE);
        binding.mainView2.setVisibility(View.GONE);
        binding.cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.confirm.setOnClickListener(v -> {
            binding.mainView.setVisibility(View.GONE);
            binding.mainView2.setVisibility(View.VISIBLE);
        });
        binding.returnTv.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }
}
