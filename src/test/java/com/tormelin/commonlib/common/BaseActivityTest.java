/*
 * Two small activities exercise BaseActivity and BaseViewModelActivity. The view-model screen must
 * have its binding ready by the time initView runs, with binding views that are the ones on
 * screen. getViewModel must return one instance per class. The plain screen must serve a
 * translation registered with DynamicResourceManager through its own resources.
 */
package com.tormelin.commonlib.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;

import com.tormelin.resource.dynamic.DynamicResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import reader.changdu.com.reader.R;
import reader.changdu.com.reader.databinding.BookDetailTagLayoutBinding;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    public static class ScreenActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it already applies during the base class's
            // onCreate.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.book_detail_tag_layout);
        }
    }

    /**
     * No setContentView here: the layout comes from getLayoutId, and the base class inflates it
     * into binding.
     */
    public static class ModelScreenActivity extends BaseViewModelActivity<BookDetailTagLayoutBinding> {
        boolean initialized;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }

        @Override
        public int getLayoutId() {
            return R.layout.book_detail_tag_layout;
        }

        @Override
        public void initView() {
            // Records whether binding was already set when initView ran.
            initialized = binding != null;
        }
    }

    /**
     * An empty model, used only to check instance identity.
     */
    public static class CounterModel extends ViewModel {
    }

    @Test
    public void aViewModelScreenIsBoundBeforeItsViewsAreSetUp() {
        ModelScreenActivity activity = Robolectric.buildActivity(ModelScreenActivity.class).setup().get();

        assertTrue(activity.initialized);
        // The same view object shows that the binding's views are the ones set as the content
        // view, not a separate inflation.
        assertSame(activity.findViewById(R.id.tag), activity.binding.tag);
        // one view model of a class for the screen's life
        assertSame(activity.getViewModel(CounterModel.class), activity.getViewModel(CounterModel.class));
    }

    @Test
    public void aScreenShowsItsLayoutAndTheTranslatedTexts() {
        Application app = RuntimeEnvironment.getApplication();
        // Set up before the activity is built, so the activity's resources see the translation.
        DynamicResourceManager.init(app, new ArrayList<>(), null, Locale.getDefault());
        // One translation, for app_name in the default locale.
        DynamicResourceManager.setTranslations(Locale.getDefault(), Collections.singletonMap("app_name", "Lesen"));

        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();

        TextView tag = activity.findViewById(R.id.tag);
        assertNotNull(tag);
        // The resources return the translation instead of the packaged app_name.
        assertEquals("Lesen", activity.getResources().getString(R.string.app_name));
    }
}
