/*
 * Handles every call made on the AdvertiseCallback proxy that AdvertiseManager.createCallbackProxy
 * builds, and forwards each call to the wrapped callback after some extra work chosen by method
 * name. Errors go to the manager, which reports them to Analytics and passes them on to the real
 * callback. Events are also sent to AnalyticsManager, pay events are logged as JSON, and a click
 * sets AdvertiseConfig.adClicked. The fields hold the arguments of the load attempt that created
 * this proxy, and index is that item's position in the list.
 */
package com.tormelin.advertise;

import android.os.Bundle;
import android.view.ViewGroup;

import com.tormelin.commonlib.analytics.AnalyticsManager;
import com.tormelin.frame.MainThreadHelper;
import com.tormelin.frame.ReflectDefaults;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class AdCallbackProxy implements InvocationHandler {
    private AdvertiseManager manager;
    private ViewGroup group;
    private List<AdvertiseManager.AdvertiseItem> adList;
    private Bundle extras;
    private int width;
    private AdvertiseCallback callback;
    private int index;

    public AdCallbackProxy(AdvertiseManager adShowHandler, ViewGroup adContainer, List<AdvertiseManager.AdvertiseItem> advertises, Bundle intoExtra, int screenWidth, AdvertiseCallback callback, int i) {
        this.manager = adShowHandler;
        this.group = adContainer;
        this.adList = advertises;
        this.extras = intoExtra;
        this.width = screenWidth;
        this.callback = callback;
        this.index = i;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            switch (method.getName()) {
                case "onAdError":
                    AdvertiseError error = (AdvertiseError) args[0];
                    manager.onAdError(error, this.group, adList, this.extras, width, this.callback, index);
                    // Returning here keeps onAdError from reaching the callback twice, because the
                    // manager already calls callback.onAdError itself.
                    return ReflectDefaults.getDefaultReturnValue(method);
                case "onEvent":
                    String eventApp = (String) args[0];
                    Bundle eventParams = (Bundle) args[1];
                    AnalyticsManager.getInstance().onEvent(MainThreadHelper.appContext, eventApp, eventParams);
                    break;
                case "onPayEvent":
                    try {
                        // The fourth and fifth arguments are read as the unit id and the parameter
                        // map. A failure here is only printed, so the call is still forwarded.
                        AdvertiseManager.reportPainEvent((String) args[3], (Map<String, Object>) args[4]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "onADClicked":
                    AdvertiseConfig.adClicked = true;
                    break;
            }
            // Every method except onAdError reaches this line. Any throwable is printed and the
            // ReflectDefaults value is returned instead of being rethrown. This includes one
            // thrown by the wrapped callback, or the one raised when the callback is null.
            return method.invoke(callback, args);
        } catch (Throwable e) {
            e.printStackTrace();
            return ReflectDefaults.getDefaultReturnValue(method);
        }
    }
}
