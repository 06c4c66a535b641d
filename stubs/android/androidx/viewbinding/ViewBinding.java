// Stand-in for androidx.databinding:viewbinding (not served by the registry): the interface
// that the generated binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
