/*
 * Drives a small BaseAppWidgetProvider subclass directly through onUpdate and onDeleted, and
 * records in call order the ids each hook receives.
 */
package com.tormelin.desk.appwidget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget provider tells a newly placed widget from a refresh of one it has seen: added fires once
 * per id, updated every time; a deleted id counts as new again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseAppWidgetProviderTest {

    /**
     * Records ids in order, so both how often and in which call each hook fired can be compared.
     */
    static class CountingProvider extends BaseAppWidgetProvider {
        final List<Integer> added = new ArrayList<>();
        final List<Integer> updated = new ArrayList<>();

        @Override
        protected void onAppWidgetAdded(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
            added.add(appWidgetId);
        }

        @Override
        protected void onAppWidgetUpdated(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
            updated.add(appWidgetId);
        }
    }

    @Test
    public void addedFiresOncePerIdAndAgainAfterDelete() {
        Context context = RuntimeEnvironment.getApplication();
        CountingProvider provider = new CountingProvider();

        // A null manager is passed, since the hooks here only record ids. In the first update 7
        // and 8 are new and both hooks fire for each. In the second, 7 is known and is only
        // updated.
        provider.onUpdate(context, null, new int[]{7, 8});
        provider.onUpdate(context, null, new int[]{7});
        assertEquals(List.of(7, 8), provider.added);
        assertEquals(List.of(7, 8, 7), provider.updated);

        provider.onDeleted(context, new int[]{7});
        // After 7 is deleted, the next update adds it again, so added becomes 7, 8, 7.
        provider.onUpdate(context, null, new int[]{7});
        assertEquals(List.of(7, 8, 7), provider.added);
    }
}
