package host;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Resets the host shadows' state after each test (Robolectric calls the @Resetter methods of its
 * own shadows only), so each test starts as a fresh install. The shadows themselves are registered
 * in src/test/resources/robolectric.properties.
 */
public class HostShadowProvider implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        ShadowMMKV.reset();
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
