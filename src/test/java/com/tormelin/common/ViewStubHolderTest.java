/*
 * Drives a ViewStubHolder subclass through invalid, valid, invalid and valid data in turn. The
 * expected results are that the stub inflates only on the first valid bind, that later binds reuse
 * that view, and that invalid data hides it with GONE. The subclass supplies the validity rule and
 * the binding, and counts onInflate calls.
 */
package com.tormelin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The stub is inflated once, on the first valid data, and hidden while the data is not valid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewStubHolderTest {

    /**
     * Records each onInflate call and the view passed to it, so the test can check both the number
     * of inflations and the view's identity.
     */
    static class TextHolder extends ViewStubHolder<String> {
        int inflations;
        View inflated;

        TextHolder(ViewStub stub) {
            super(stub);
        }

        @Override
        protected void onInflate(View inflatedView) {
            inflations++;
            inflated = inflatedView;
        }

        @Override
        protected boolean isDataValid(String data) {
            // Both null and the empty string count as invalid.
            return data != null && !data.isEmpty();
        }

        @Override
        protected void bindData(View inflatedView, String data) {
            ((TextView) inflatedView).setText(data);
        }
    }

    @Test
    public void inflatesOnceAndHidesOnInvalidData() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // A ViewStub needs a parent ViewGroup to inflate into, so it is added to a FrameLayout
        // before use. The root of simple_list_item_1 is a TextView, which is why bindData can cast
        // it.
        ViewStub stub = new ViewStub(parent.getContext(), android.R.layout.simple_list_item_1);
        parent.addView(stub);
        TextHolder holder = new TextHolder(stub);

        // Invalid data before any inflation leaves the stub uninflated and the holder not showing.
        holder.bind("");
        assertEquals(0, holder.inflations);
        assertFalse(holder.isShowing());

        holder.bind("first");
        View view = holder.inflated;
        assertTrue(holder.isShowing());
        assertEquals("first", ((TextView) view).getText().toString());

        // Invalid data after inflation hides the existing view instead of removing it.
        holder.bind(null);
        assertFalse(holder.isShowing());
        assertEquals(View.GONE, view.getVisibility());

        // A later valid bind shows the same view again without a second inflation.
        holder.bind("second");
        assertEquals(1, holder.inflations);
        assertSame(view, holder.inflated);
        assertTrue(holder.isShowing());
        assertEquals("second", holder.getData());
    }
}
