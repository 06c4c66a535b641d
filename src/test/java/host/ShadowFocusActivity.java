package host;

import android.app.Activity;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host shadow for Activity's focus. Robolectric's ShadowActivity answers getCurrentFocus() from a
 * field that only a test's setCurrentFocus sets, so it is null even while a field of the window
 * holds the focus; on a device the activity answers with its window's focused view, which this
 * shadow does (a view set through setCurrentFocus still comes first).
 */
@Implements(Activity.class)
public class ShadowFocusActivity extends ShadowActivity {
    @RealObject
    private Activity focusActivity;

    @Implementation
    @Override
    protected View getCurrentFocus() {
        View set = super.getCurrentFocus();
        if (set != null || focusActivity.getWindow() == null) {
            return set;
        }
        return focusActivity.getWindow().getCurrentFocus();
    }
}
