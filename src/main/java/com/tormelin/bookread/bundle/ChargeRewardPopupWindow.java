/*
 * Builds a dialog whose content is a padded vertical column of text lines taken from one card.
 * rewardLines picks the lines and onCreate turns each into a TextView. The card is fixed at
 * construction, and showPopup only shows the dialog.
 */
package com.tormelin.bookread.bundle;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.beandata.response.Response_3708;
import com.tormelin.commonlib.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Explains what a charge card gives: its title, what comes at once, what comes over the month, and
 * its extra rewards, one line each.
 */
public class ChargeRewardPopupWindow extends Dialog {

    private final Response_3708.CardInfo cardInfo;

    public ChargeRewardPopupWindow(Context context, Response_3708.CardInfo cardInfo) {
        super(context);
        this.cardInfo = cardInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, used on all four sides of the column.
        int padding = DensityUtils.dp2px(16);
        content.setPadding(padding, padding, padding, padding);
        for (String line : rewardLines(cardInfo)) {
            TextView text = new TextView(getContext());
            text.setText(line);
            content.addView(text);
        }
        setContentView(content);
        // A tap outside the column closes the dialog.
        setCanceledOnTouchOutside(true);
    }

    /** The lines shown for a card, empty texts left out. */
    static List<String> rewardLines(Response_3708.CardInfo card) {
        List<String> lines = new ArrayList<>();
        // A null card gives an empty list, so onCreate shows an empty padded column.
        if (card == null) {
            return lines;
        }
        // Order is fixed: title, at-once money, at-once gift, month gift, then each extra reward's
        // name. A card with both gift texts empty and two named extra rewards gives four lines:
        // title, money and the two names.
        addLine(lines, card.title);
        addLine(lines, card.atOnceGetMoneyStr);
        addLine(lines, card.atOnceGetGiftStr);
        addLine(lines, card.finalMonthGetGiftStr);
        if (card.extCardRewards != null) {
            for (Response_3708.ExtCardReward reward : card.extCardRewards) {
                // Null entries in the reward list are skipped.
                if (reward != null) {
                    addLine(lines, reward.name);
                }
            }
        }
        return lines;
    }

    private static void addLine(List<String> lines, String text) {
        // TextUtils.isEmpty drops both null and empty strings.
        if (!TextUtils.isEmpty(text)) {
            lines.add(text);
        }
    }

    public void showPopup() {
        show();
    }
}
