// Stand-in for the Android support library class of this name, which the served SmartRefreshLayout
// build (io.github.scwang90 2.1.0) is compiled against and no registry serves: it is the AndroidX class.
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {
}
