/*
 * Shows a VIP task with its book list and rule text. initViews sets up BookAdapter, asks
 * VipTaskViewModel to load the task and observes its LiveData; each non-null response replaces the
 * books and fills the rules list once. A receive action on a book asks for confirmation, then
 * submits the task's cfgId with the book id through the view model. Open-URL actions run as nd
 * actions.
 */
package com.tormelin.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.fenberen.pay.base.R;
import com.tormelin.beandata.vip.Response_33002;
import com.tormelin.beandata.vip.Response_33002_Book;
import com.tormelin.commonlib.common.BaseViewModelActivity;
import com.tormelin.commonlib.dialog.ConfirmDialog;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.reader.adapter.BookAdapter;
import com.tormelin.reader.viewmodel.VipTaskViewModel;

import reader.changdu.com.reader.databinding.ActVipTaskLayoutBinding;

public class VipTaskActivity extends BaseViewModelActivity<ActVipTaskLayoutBinding> {

    private BookAdapter bookAdapter;

    /**
     * Each rule line becomes its own TextView, placed 13dp below the previous one, with 6dp of
     * extra line spacing and 12sp text.
     */
    private TextView createRuleView(String rule) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.topMargin = DensityUtils.dpToPx(13.0F);
        textView.setLayoutParams(layoutParams);
        textView.setLineSpacing(DensityUtils.dpToPx(6.0F),1f);
        textView.setTextColor(getResources().getColor(R.color.uniform_text_1));
        textView.setTextSize(12);
        textView.setText(rule);
        return textView;
    }

    /**
     * Because of the child-count check, later LiveData updates keep the first set of rules, so a
     * reload or re-observe never stacks duplicates; the books still refresh every time.
     */
    private void showRules(String[] ruleArr) {
        if (binding.rules.getChildCount() > 0) {
            return;
        }
        for (int i = 0; i < ruleArr.length; i++) {
            binding.rules.addView(createRuleView(ruleArr[i]));
        }
    }

    public static void launch(Activity act) {
        act.startActivity(new Intent(act, VipTaskActivity.class));
    }

    @Override
    public void initViews() {
        bookAdapter = new BookAdapter(this);
        binding.bookList.setExpanded(true);
        binding.bookList.setTouchable(true);
        binding.bookList.setAdapter(bookAdapter);
        bookAdapter.setOnBookActionListener(new BookAdapter.OnBookActionListener() {

            @Override
            public void onReceive(Response_33002_Book book) {
                // The LiveData is fetched before the canReceive check, and its current value is
                // read only when the user confirms.
                MutableLiveData<Response_33002> liveData = getViewModel(VipTaskViewModel.class).getTaskLiveData();
                // canReceive 0 makes the click do nothing; any other value opens the dialog.
                if (book.canReceive == 0) {
                    return;
                }
                ConfirmDialog dialog = new ConfirmDialog(VipTaskActivity.this, 0, R.string.received_tip, com.tapjoy.sdk.R.string.cancel, R.string.confirm);
                dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {

                    @Override
                    public void onConfirm(boolean isSel) {
                        try {
                            // A null LiveData value at confirm time makes reading cfgId throw; the
                            // catch logs it and nothing is submitted.
                            getViewModel(VipTaskViewModel.class).submitTask(liveData.getValue().cfgId, book.bookId);
                        } catch (Exception e) {
                            LogUtils.logThrowable(e);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // The dialog is shown only while the activity is alive, because showing a dialog
                // on a finishing or destroyed activity fails.
                if (!isFinishing() && !isDestroyed()) {
                    dialog.show();
                }
            }

            @Override
            public void onOpenUrl(String url) {
                try {
                    // Failures from the nd action are swallowed, so a bad URL has no visible
                    // effect.
                    executeNdAction(url);
                } catch (Exception ignore) {

                }
            }
        });

        VipTaskViewModel vipTaskViewModel = getViewModel(VipTaskViewModel.class);
        vipTaskViewModel.loadTask();
        vipTaskViewModel.getTaskLiveData().observe(this, new Observer<Response_33002>() {
            @Override
            public void onChanged(Response_33002 response) {
                if (response == null) {
                    return;
                }
                bookAdapter.setBooks(response.books);
                // The rule string is split on newlines, so A\nB gives two rule views.
                String[] ruleArr = response.rule.split("\\n");
                showRules(ruleArr);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return com.jr.cdxs.ptreader.R.layout.act_vip_task_layout;
    }
}
