package host;

import com.tormelin.commonlib.utils.ClickUtils;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Resets the host shadows' state after each test (Robolectric calls the @Resetter methods of its
 * own shadows only), so each test starts as a fresh install. The shadows themselves are registered
 * in src/test/resources/robolectric.properties. The app's click throttle (ClickUtils) forgets its
 * times too: each test's clock starts over, so a click at the same time in the next test would pass
 * as a repeat.
 */
public class HostShadowProvider implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        ShadowMMKV.reset();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(ClickUtils.class, "lastTimes")).clear();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
