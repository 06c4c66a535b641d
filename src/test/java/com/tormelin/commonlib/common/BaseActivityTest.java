package com.tormelin.commonlib.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    public static class ScreenActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.book_detail_tag_layout);
        }
    }

    @Test
    public void aScreenShowsItsLayoutAndTheTranslatedTexts() {
        Application app = RuntimeEnvironment.getApplication();
        DynamicResourceManager.init(app, new ArrayList<>(), null, Locale.getDefault());
        DynamicResourceManager.setTranslations(Locale.getDefault(), Collections.singletonMap("app_name", "Lesen"));

        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();

        TextView tag = activity.findViewById(R.id.tag);
        assertNotNull(tag);
        assertEquals("Lesen", activity.getResources().getString(R.string.app_name));
    }
}
