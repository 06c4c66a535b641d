package com.changu.imageviewlib.roundimageview;

import android.content.res.ColorStateList;

public class RoundedImageView extends androidx.appcompat.widget.AppCompatImageView {
    public RoundedImageView(android.content.Context context) {
        super(context);
    }

    public RoundedImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderColor(ColorStateList p0) { }
    public void setBorderWidth(int p0) { }
    public void setOval(boolean p0) { }
}
