/*
 * PopupWindow subclass taking score data (Response_10008 and a flag) and shown through a fragment
 * manager and tag.
 */
package com.tormelin.score;

import androidx.fragment.app.FragmentManager;
import com.tormelin.beandata.score.Response_10008;

public class AppScorePopupWindow extends android.widget.PopupWindow {
    public void setData(Response_10008 p0, boolean p1) { }
    public void showNow(FragmentManager manager, String tag) { }
}
