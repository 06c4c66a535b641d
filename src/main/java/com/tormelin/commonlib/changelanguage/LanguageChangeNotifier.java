/*
 * Keeps a static list of listeners that screens add and remove, and on a language switch calls
 * each listener's onLanguageChange in the order it was added.
 */
package com.tormelin.commonlib.changelanguage;

import java.util.ArrayList;

//当语言切换时通知相关界面
public class LanguageChangeNotifier {
    static ArrayList<ResourceChangeListener> listeners = new ArrayList<>();

    public static void notifyLanguageChanged() {
        for (ResourceChangeListener listener :
                listeners) {
            listener.onLanguageChange();
        }
    }


    public static void addListener(ResourceChangeListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(ResourceChangeListener listener) {
        listeners.remove(listener);
    }
}
