/*
 * A TextView that thickens its text either by stroking the glyph outlines (TYPE_STROKE) or by
 * switching to the bold default typeface (TYPE_TYPEFACE). The style comes from the boldType XML
 * attribute at construction, or from setBoldType at runtime. Any other value leaves the text as it
 * is, and neither path undoes the other.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.tormelin.commonlib.R;

public class BoldTextView extends AppCompatTextView {
    public static final int TYPE_STROKE = 1;
    public static final int TYPE_TYPEFACE = 2;

    public BoldTextView(@NonNull Context context) {
        this(context,null);
    }

    public BoldTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BoldTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes( AttributeSet attrs){
        // Without attributes, as with the one-argument constructor, the text keeps its normal
        // weight.
        if (attrs==null)
            return;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BoldTextView);
        // The default is 0, which matches neither case, so an unset attribute changes nothing.
        int boldType = typedArray.getInt(R.styleable.BoldTextView_boldType, 0);
        switch (boldType){
            case TYPE_STROKE:
                applyStroke();
                break;
            case TYPE_TYPEFACE:
                applyBoldTypeface();
                break;
        }
        typedArray.recycle();
    }

    private void applyBoldTypeface() {
        // With a null typeface and a non-zero style, TextView falls back to the default family in
        // bold, so any custom font family is replaced.
        setTypeface(null , Typeface.BOLD);
    }

    private void applyStroke() {
        // FILL_AND_STROKE paints a 1.2-pixel outline on top of the fill. The width is in raw
        // pixels, not scaled by density.
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setStrokeWidth(1.2f);
    }

    /**
     * Unknown types are ignored. postInvalidate schedules the redraw that shows the new paint
     * settings.
     */
    public void setBoldType(int type){
        switch (type){
            case TYPE_STROKE:
                applyStroke();
                postInvalidate();
                break;
            case TYPE_TYPEFACE:
                applyBoldTypeface();
                postInvalidate();
                break;
        }
    }
}
