/*
 * Inflates the pay panel layouts under Robolectric and checks that their ViewStubs produce the
 * views that the holders and callers look up by id.
 */
package com.tormelin.bookread.text.readfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.tormelin.bookread.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pay panels' ViewStubs inflate the parts their holders look up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChargeStubLayoutsTest {

    /**
     * Wraps the context in a MaterialComponents theme, which Material widgets need in order to
     * inflate.
     */
    private LayoutInflater inflater() {
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_MaterialComponents_Light_NoActionBar));
    }

    @Test
    public void halfScreenBalanceRowShowsTheBalance() {
        View root = inflater().inflate(R.layout.layout_half_screen_recharge, null);
        // The holder gets the stub before it is inflated; the assertions afterwards read the
        // balance views by id from the root.
        BalanceViewHolder balance = new BalanceViewHolder((ViewStub) root.findViewById(R.id.balance));
        BalanceViewHolder.BalanceData data = new BalanceViewHolder.BalanceData();
        data.money = 120;
        data.giftMoney = 35;

        balance.setBalance(data);

        assertEquals("120", ((TextView) root.findViewById(R.id.balance_coin_tv)).getText().toString());
        assertEquals("35", ((TextView) root.findViewById(R.id.balance_gift_coin_tv)).getText().toString());
    }

    @Test
    public void chapterEndChargeStubsInflateTheirCards() {
        View end = inflater().inflate(R.layout.layout_chapter_end_charge, null);
        // Inflates each of the three stubs in turn; inflate() returns the inflated view.
        for (int id : new int[]{R.id.coin, R.id.card, R.id.svip}) {
            assertNotNull(((ViewStub) end.findViewById(id)).inflate());
        }
        // These ids are expected inside the inflated cards.
        assertNotNull(end.findViewById(R.id.coupon_text));
        assertNotNull(end.findViewById(R.id.cdv));
        assertNotNull(end.findViewById(R.id.count_down));
    }
}
