/*
 * Stand-in for TopOn's (AnyThink) ATNativePrepareInfo: the views of a rendered native ad that
 * react to clicks.
 */
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareInfo {
    private View parentView;
    private View ctaView;
    private List<View> clickViewList = new ArrayList<>();

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public View getParentView() {
        return parentView;
    }

    public void setCtaView(View ctaView) {
        this.ctaView = ctaView;
    }

    public View getCtaView() {
        return ctaView;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }
}
