/*
 * Feeds a ListView with recharge rule rows: setRules, or either of its two aliases, copies the
 * given list and redraws, and getView binds each rule's title and HTML content into a reused view
 * binding. A colour set through setTextColor is applied to both texts on every bind.
 */
package com.tormelin.reader.pay.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tormelin.beandata.pay.Response_1030;

import java.util.ArrayList;
import java.util.List;

import reader.changdu.com.reader.databinding.CardRuleItemBinding;

/**
 * The recharge rules under a pay page: each rule's title, then its text (HTML, "\n" as a line
 * break).
 */
public class RechargeRulesAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The adapter keeps its own list, so later changes to a caller's list do not show until the
     * next setRules.
     */
    private final List<Response_1030.Response_1030_Rule> rules = new ArrayList<>();
    // 0: keep the layout's colour
    private int textColor = 0;

    public RechargeRulesAdapter(Context context) {
        this.context = context;
    }

    public void setRules(List<Response_1030.Response_1030_Rule> list) {
        // Cleared first so a null list empties the rows rather than keeping the old ones.
        rules.clear();
        if (list != null) {
            rules.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setData(List<Response_1030.Response_1030_Rule> list) {
        setRules(list);
    }

    public void setDataList(List<Response_1030.Response_1030_Rule> list) {
        setRules(list);
    }

    public void setTextColor(int color) {
        textColor = color;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rules.size();
    }

    @Override
    public Response_1030.Response_1030_Rule getItem(int position) {
        return rules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardRuleItemBinding binding;
        // A new row inflates its binding and stores it as the view's tag; a recycled row gets it
        // back from that tag.
        if (convertView == null) {
            binding = CardRuleItemBinding.inflate(LayoutInflater.from(context), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (CardRuleItemBinding) convertView.getTag();
        }
        Response_1030.Response_1030_Rule rule = getItem(position);
        binding.title.setText(rule == null || rule.Title == null ? "" : rule.Title);
        binding.title.setVisibility(rule == null || TextUtils.isEmpty(rule.Title) ? View.GONE : View.VISIBLE);
        // The replaced text is the two-character sequence backslash followed by n, not a real
        // newline: server text a\nb written that way becomes a<br>b, which Html.fromHtml renders
        // as two lines.
        String content = rule == null || rule.Content == null ? "" : rule.Content.replace("\\n", "<br>");
        binding.content.setText(Html.fromHtml(content));
        if (textColor != 0) {
            binding.title.setTextColor(textColor);
            binding.content.setTextColor(textColor);
        }
        return binding.getRoot();
    }
}
