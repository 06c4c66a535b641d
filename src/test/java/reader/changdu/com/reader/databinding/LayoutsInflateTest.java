/*
 * Robolectric tests that inflate view-binding classes under a Material Components light theme and
 * check that their bound views are non-null. Each inflation gets a fresh themed inflater from the
 * shared helper. The focused tests cover included tabs, view stubs that are inflated and then
 * bound by the stub layout's own binding, a merge layout attached to a supplied parent, and
 * attributes the layouts carry themselves. The last test finds binding classes in the compiled
 * output, inflates each by reflection, and gathers every failure before asserting once.
 */
package reader.changdu.com.reader.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tormelin.bookread.databinding.BundleDialogLayoutBinding;
import com.tormelin.bookread.databinding.BundleDialogType1LayoutBinding;
import com.tormelin.welfare.databinding.PanelDailyTaskBinding;
import com.tormelin.welfare.databinding.WelfareItemTaskBinding;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import reader.changdu.com.reader.R;

/** The generated layouts inflate through their binding classes with every bound view present. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

    /**
     * Material widgets check at inflation for a MaterialComponents-derived theme, so the bare
     * application context is wrapped in one.
     */
    private LayoutInflater inflater() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_MaterialComponents_Light_NoActionBar);
        return LayoutInflater.from(context);
    }

    @Test
    public void mainScreenBindsItsViewsAndIncludedTabs() {
        ActivityMainBinding binding = ActivityMainBinding.inflate(inflater());

        assertNotNull(binding.bottomTab);
        assertNotNull(binding.fragmentGroup);
        assertNotNull(binding.line);
        // Each tab is its own include of main_tab_item_layout.
        assertNotSame(binding.shelfTab.getRoot(), binding.storeTab.getRoot());
        assertNotNull(binding.welfareTab.getRoot());
        assertNotNull(binding.userTab.getRoot());
    }

    @Test
    public void viewStubsInflateTheLayoutsTheirHoldersBind() {
        BundleDialogLayoutBinding dialog = BundleDialogLayoutBinding.inflate(inflater());
        // ViewStub.inflate() replaces the stub with its layout and returns that layout's root,
        // which bind() then searches. A stub can be inflated only once, so each stub is inflated a
        // single time here.
        BundleDialogType1LayoutBinding type1 = BundleDialogType1LayoutBinding.bind(dialog.bundleDialogType1.inflate());
        assertNotNull(type1.cdv);
        assertNotNull(type1.monthGiftMoneyTv);

        WelfareItemTaskBinding task = WelfareItemTaskBinding.inflate(inflater());
        assertNotNull(task.countDown.getRoot());
        PanelDailyTaskBinding daily = PanelDailyTaskBinding.bind(task.dailyTaskPanel.inflate());
        assertNotNull(daily.progressList);
    }

    @Test
    public void mergeLayoutAttachesToItsParent() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The binding for a merge layout has no root of its own: its children are added to the
        // given parent, which becomes getRoot().
        SmsDetailImgTypeBinding binding = SmsDetailImgTypeBinding.inflate(inflater(), parent);

        assertSame(parent, binding.getRoot());
        assertTrue(parent.getChildCount() > 0);
        assertNotNull(binding.img);
        assertNotNull(binding.otherContent);
    }

    @Test
    public void giftGridHasThreeColumnsAndLoginFieldsHaveHints() {
        // GiftSendActivity only sets an adapter on gift_pager and sizes it in rows of thirds.
        ActGiftSendLayoutBinding gift = ActGiftSendLayoutBinding.inflate(inflater());
        // If the layout sets no manager or a different kind, the cast or call throws and the test
        // fails rather than asserting.
        assertEquals(3, ((GridLayoutManager) gift.giftPager.getLayoutManager()).getSpanCount());

        // LoginActivity sets no hint on its two fields: the layout carries them.
        ActLoginLayoutBinding login = ActLoginLayoutBinding.inflate(inflater());
        // String.valueOf turns a missing hint into "null", so a layout without a hint fails the
        // equality check instead of throwing.
        assertEquals("Email", String.valueOf(login.accountEt.getHint()));
        assertEquals("Password", String.valueOf(login.newPwdEt.getHint()));
    }

    @Test
    public void everyBindingClassInflatesWithItsBoundViews() throws Exception {
        // Every *Binding class the build compiled, in any package, is inflated through its own inflate().
        Path classes = Path.of(getClass().getClassLoader().getResource("reader/changdu/com/reader/R.class").toURI())
                .getParent().getParent().getParent().getParent().getParent();
        // The classes root is five parents above R.class: reader, com, changdu, reader, then the
        // root itself.
        List<String> names;
        try (Stream<Path> files = Files.walk(classes)) {
            // Names containing '$' are nested classes and are dropped. Removing the six characters
            // of ".class" turns "com/tormelin/welfare/databinding/PanelDailyTaskBinding.class"
            // into "com.tormelin.welfare.databinding.PanelDailyTaskBinding". Sorting keeps the
            // report order stable.
            names = files.map(f -> classes.relativize(f).toString())
                    .filter(n -> n.endsWith("Binding.class") && !n.contains("$"))
                    .map(n -> n.substring(0, n.length() - 6).replace(File.separatorChar, '.')).sorted().toList();
        }
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String name : names) {
            // Passing false loads the class without running its static initializers.
            Class<?> type = Class.forName(name, false, getClass().getClassLoader());
            // Classes whose names merely end in Binding, and interfaces, have no static inflate to
            // call.
            if (!ViewBinding.class.isAssignableFrom(type) || type.isInterface()) continue;
            try {
                Object binding;
                try {
                    // Merge layouts generate only the two-argument inflate, so the missing
                    // one-argument method sends them to the fallback with a throwaway parent.
                    binding = type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater());
                } catch (NoSuchMethodException merge) {
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class);
                    binding = inflate.invoke(null, inflater(), new FrameLayout(RuntimeEnvironment.getApplication()));
                }
                // The non-static public fields are the bound views, and one left null means a view
                // id was not found in the layout.
                for (Field field : type.getFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && field.get(binding) == null) {
                        failures.add(type.getSimpleName() + "." + field.getName() + " is null");
                    }
                }
                // A binding counts as inflated even when some of its fields were null; those nulls
                // are reported separately.
                inflated++;
            } catch (Throwable e) {
                // Method.invoke wraps anything thrown by inflate, so the wrapper is unwrapped to
                // report the real cause.
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                failures.add(type.getSimpleName() + ": " + cause);
            }
        }
        assertTrue(inflated + " inflated; failing:\n" + String.join("\n", failures), failures.isEmpty());
        // Requires more than 200 bindings to have inflated, so a wrong root or an empty walk
        // cannot pass with no failures.
        assertTrue(inflated > 200);
    }
}
