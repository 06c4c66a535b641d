package host;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host shadow for the framework's DrawableInflater. A Resources made with the public constructor
 * (Resources(AssetManager, DisplayMetrics, Configuration), as the app's resource wrappers do) loads
 * drawable classes with the system class loader; on a device that is where the framework lives, on
 * the host it is the plain android-all jar outside Robolectric's sandbox, so framework drawables
 * such as a ProgressBar's spinner fail to load. The inflater here loads them where Drawable lives.
 */
@Implements(value = DrawableInflater.class, isInAndroidSdk = false)
public class ShadowDrawableInflater {
    @RealObject
    private DrawableInflater realInflater;

    @Implementation
    protected void __constructor__(Resources res, ClassLoader classLoader) {
        Shadow.invokeConstructor(DrawableInflater.class, realInflater,
                ClassParameter.from(Resources.class, res),
                ClassParameter.from(ClassLoader.class, Drawable.class.getClassLoader()));
    }
}
