/*
 * Element placed on a reader page that opens the remove-ad URL from DelAdInfo when tapped, adding
 * request_code 178 to it. It reports an exposure of that URL each time it is attached. The base
 * constructor is given the typesetter's width and the layout comes from createView; prepareView
 * fills the message from delAdRemark.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.bookread.R;
import com.tormelin.bookread.text.textpanel.BaseTypesetter;
import com.tormelin.commonlib.ndaction.NdAction;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.content.response.DelAdInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RemoveAdParagraph extends PageViewBase<View> {
    private DelAdInfo delAdInfo;
    private TextView msgView;

    public RemoveAdParagraph(Context context, StringBuffer remark,
                             DelAdInfo delAdInfo,
                             BaseTypesetter baseTypesetter
    ) {
        super(context, remark, baseTypesetter.getWidth());
        this.delAdInfo = delAdInfo;
        // view is already set by the base constructor, since it is used here right after super.
        msgView = view.findViewById(R.id.msg);
    }

    @Override
    protected boolean isVisibleByDefault() {
        return true;
    }

    @Override
    public void attachTo(ViewGroup container) {
        super.attachTo(container);
        view.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // With no info, a tap is only tracked and nothing opens.
                if (delAdInfo != null) {
                    String url = NdAction.addPara(delAdInfo.delAdUrl, "request_code", 178);
                    NdActionHandler.with(
                            v.getContext()
                    )
                            .execute(url);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Reported on every attach, so attaching the same element again sends another exposure.
        if (delAdInfo != null) {
            NdAction.reportSaExpose(delAdInfo.delAdUrl);
        }
    }

    @Override
    View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_chapter_remove_ad, null);
    }

    public RemoveAdParagraph(RemoveAdParagraph other) {
        super(other);
        // The copy shares the same TextView, so prepareView on either instance writes to the same
        // view.
        this.msgView = other.msgView;
        this.delAdInfo = other.delAdInfo;
    }

    @Override
    void prepareView(View view) {
        // Null info clears the text rather than leaving an older remark in place.
        msgView.setText(delAdInfo == null ? "" : delAdInfo.delAdRemark);
    }
}
