// Stand-in for the Android support library class of this name, which the served SmartRefreshLayout
// build (io.github.scwang90 2.1.0) is compiled against and no registry serves: it is the AndroidX class.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
