// Stand-in for the Android support library class of this name, which the served arouter-api 1.5.2 is
// compiled against (it starts routed activities through it) and which the AndroidX build no longer
// has: it is the AndroidX class, as the support-to-AndroidX mapping makes it.
package android.support.v4.app;

public class ActivityCompat extends androidx.core.app.ActivityCompat {
    protected ActivityCompat() {
    }
}
