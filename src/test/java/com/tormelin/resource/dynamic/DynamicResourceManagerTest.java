/*
 * Drives DynamicResourceManager's static setup: init with the application, a list, an optional
 * listener for inflated views and a locale, then translations for that locale, then wrapped
 * contexts or resources. Strings from a wrapped context are looked up by resource entry name in
 * the translations and fall back to the app's own text. Every view inflated through a wrapped
 * context, root and children alike, reaches the listener. Each test calls init again because the
 * manager's state is static. DynamicResources built over a lookup that finds nothing answers with
 * empty values.
 */
package com.tormelin.resource.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import reader.changdu.com.reader.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DynamicResourceManagerTest {

    @Test
    public void wrappedContextsServeTheTranslationsOfTheLocale() {
        Application app = RuntimeEnvironment.getApplication();
        // No listener is passed here because only string lookups are checked.
        DynamicResourceManager.init(app, new ArrayList<>(), null, Locale.US);
        // Translations are keyed by the entry name "app_name", not by the generated id, and apply
        // only to the locale given to init.
        DynamicResourceManager.setTranslations(Locale.US, Collections.singletonMap("app_name", "Lesen"));

        Context wrapped = DynamicResourceManager.wrapContextSafely(app);
        assertNotNull(wrapped);
        assertEquals("Lesen", wrapped.getResources().getString(R.string.app_name));
        // a string without a translation keeps the app's own text
        assertEquals(app.getString(R.string.host_url_1), wrapped.getResources().getString(R.string.host_url_1));

        // getWrappedResources reaches the same translation as a wrapped context without building
        // one.
        Resources resources = DynamicResourceManager.getWrappedResources(app);
        assertEquals("Lesen", resources.getString(R.string.app_name));
    }

    @Test
    public void everyViewInflatedThroughAWrappedContextIsHandedToTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        List<View> inflated = new ArrayList<>();
        DynamicResourceManager.init(app, new ArrayList<>(), inflated::add, Locale.US);

        // wrapContext is given an AppCompat-themed context so that the layout's theme attributes
        // resolve during inflation.
        Context wrapped = DynamicResourceManager.wrapContext(new ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat));
        View root = LayoutInflater.from(wrapped).inflate(R.layout.book_detail_tag_layout, null);

        // Both the root and a child found inside it reach the listener, so the hook covers each
        // inflated view, not just the top one.
        assertTrue(inflated.contains(root));
        assertTrue(inflated.contains(root.findViewById(R.id.tag)));
    }

    @Test
    public void dynamicResourcesAnswerMissingTextsWithEmptyResults() {
        Resources app = RuntimeEnvironment.getApplication().getResources();
        // The lookup returns null for every id and theme, so each call below has to be answered by
        // DynamicResources itself.
        DynamicResources resources = new DynamicResources(app, (id, theme) -> null);
        // An id with no resource behind it yields an empty string where platform Resources would
        // throw NotFoundException.
        assertEquals("", resources.getString(0x7f7fffff));
        // The array and dimension lookups fall back the same way, to an empty array and to zero.
        assertEquals(0, resources.getStringArray(0x7f7fffff).length);
        assertEquals(0, resources.getDimensionPixelSize(0x7f7fffff));
    }
}
