/*
 * A TextView that, after setUseAlign(true), draws fully justified text into an offscreen bitmap
 * and copies it onto the canvas. onLayout sizes the bitmap. getTxtBitmap gets the text layout from
 * getLayout(), or from a reflective assumeLayout call, or from a new StaticLayout, and then draws
 * each line. Every line except the last, and except lines ending in '\n', has its spare width
 * spread across its spaces, with its last word pinned to the right edge. If that rendering throws,
 * or useAlign is false, the normal TextView drawing is used.
 */
package com.tormelin.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Method;

public class JustifyTextView extends AppCompatTextView {

    /**
     * Defaults to false, so justification is off until setUseAlign(true).
     */
    private boolean useAlign;
    /** Current Y position to draw at, during rendering **/
    private int baseY;

    /**
     * Copies kept by the overridden setters; createStaticLayout reads the TextView getters
     * instead.
     */
    protected float lineSpacingMultiplier = 1.0f;
    protected float lineSpacingExtra = 0.0f;
    protected boolean includeFontPadding = false;

    /**
     * Stays null when the reflective lookup fails; the callers then take their fallback paths.
     */
    private Method assumeLayoutMethod;
    private Method getLayoutAlignmentMethod;
    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reflectLayoutMethods();
    }

    /**
     * Expects a non-empty line, which the caller guarantees through shouldJustify. Example: with a
     * text width of 300, a line width of 280 and 4 spaces, each space gets 5.0 extra pixels.
     */
    private void drawJustifiedLine(Canvas canvas, int lineStart,
                                   String lineString, float lineWidth) {
        float x = getPaddingLeft();
        // Layout lines usually end with the space they broke at. Removing it, and its width, stops
        // that space from taking a share of the spare width.
        boolean endWithSpace = String.valueOf(lineString.charAt(lineString.length() - 1)).equalsIgnoreCase(" ");
        if(endWithSpace) {
            lineString = lineString.substring(0, lineString.length() - 1);
            lineWidth = lineWidth - StaticLayout.getDesiredWidth(" ", getPaint());
        }
        // The spare width to distribute is the content width minus the measured width of the
        // words.
        float remainingSpace = getTextWidth() - lineWidth;
        int spaceLength = 0;
        for(int i = 0; i < lineString.length(); i++) {
            if(String.valueOf(lineString.charAt(i)).equalsIgnoreCase(" "))
                spaceLength += 1;
        }
        float spaceWidth = 0.0f;
        if(spaceLength > 0)  {
            // Extra width per space, truncated to one decimal place
            spaceWidth = (int)(remainingSpace / spaceLength * 10) / (float)10;
        }
        // Scale the remaining space among the spaces
        String strs[] = lineString.split(" ");

                // Each word except the last is drawn at x, and x then advances by the word, one
                // normal space and the extra space width.
                for(int i = 0; i < strs.length; i++) {
                    if(i != strs.length - 1) {
                        float width = StaticLayout.getDesiredWidth(strs[i]
                                , getPaint());
                        float wordWidth = StaticLayout.getDesiredWidth(" "
                                , getPaint());
                        canvas.drawText(strs[i], x, baseY, getPaint());
                        x += spaceWidth + wordWidth + width;
                    } else {
                        // Last word is aligned to the right edge
                        int rightPadding = getPaddingLeft() + getTextWidth();
                        float w2 = StaticLayout.getDesiredWidth(strs[i]
                                , getPaint());
                        canvas.drawText(strs[i], rightPadding - w2, baseY, getPaint());
                    }

        }
    }



    private void reflectLayoutMethods()
    {
        try {
            // getDeclaredMethod searches only the runtime class itself, not its superclasses.
            assumeLayoutMethod = getClass().getDeclaredMethod("assumeLayout");
            assumeLayoutMethod.setAccessible(true);
        } catch (Exception ex) {
            // ignore
        }

        try {
            getLayoutAlignmentMethod = getClass().getDeclaredMethod("getLayoutAlignment");
            getLayoutAlignmentMethod.setAccessible(true);
        } catch (Exception ex) {
            // ignore
        }
    }

    private boolean shouldJustify(String lineString){
        // Empty lines and lines ending in a newline, which close a paragraph, are drawn without
        // justification.
        if (lineString.length() == 0)
            return false;

        return lineString.charAt(lineString.length() - 1) != '\n';
    }

    /**
     * Lazily wraps the current buffer; onLayout resets it to null whenever it creates a new
     * bitmap.
     */
    Canvas bufferCanvas = null;

    private Canvas getCanvas(){
        if (bufferCanvas==null){
            bufferCanvas = new Canvas(buffer);
        }
        return bufferCanvas;
    }
    Bitmap buffer = null;
    /**
     * Returns null whenever any step throws, so onDraw falls back to super.onDraw. Two such cases
     * are a buffer that has not been created yet and text that is not a plain String.
     */
    private Bitmap getTxtBitmap(){

        boolean failed = true;

        try{
            // Clears the previous frame, because the bitmap is reused across draws.
            buffer.eraseColor(Color.TRANSPARENT);

            Canvas bufferCanvas = getCanvas();

            TextPaint textPaint = getPaint();

            textPaint.setColor(getCurrentTextColor());
            // Copies the view's drawable state so that state-dependent paint settings match what
            // TextView would use.
            textPaint.drawableState = getDrawableState();

            String originString = (String) getText();
            // The first baseline is approximated as top padding plus text size, and each later
            // line adds getLineHeight.
            baseY = getPaddingTop();

            baseY += getTextSize();

            Layout layout = getLayout();

            // getLayout() can be null before the first measure pass.
            if (layout == null)
            {
                if (assumeLayoutMethod != null)
                {
                    try {
                        assumeLayoutMethod.invoke(this);

                        layout = getLayout();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }

            if (layout == null)
                layout = createStaticLayout(originString,textPaint);

            for(int i = 0; i < layout.getLineCount(); ++ i) {
                int ellipsisCount = layout.getEllipsisCount(i);
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                String lineString = originString.substring(lineStart, lineEnd);
                // Measured on the full string's range, so the value matches the characters that
                // substring just extracted.
                float lineWidth = StaticLayout.getDesiredWidth(originString, lineStart, lineEnd, getPaint());

                // The last line is never justified, even if it has no trailing newline.
                if (shouldJustify(lineString) && (i < layout.getLineCount() - 1))
                    drawJustifiedLine(bufferCanvas, lineStart, lineString, lineWidth);
                else {
                    if (ellipsisCount > 0) {
                        // Replaces the ellipsized tail. For example, "abcdefgh" with an ellipsis
                        // count of 3 becomes "abcde...".
                        lineString = lineString.substring(0, lineString.length() - ellipsisCount) + "...";
                    }
                    bufferCanvas.drawText(lineString,
                            getPaddingLeft(),
                            baseY, textPaint);
                }
                baseY += getLineHeight();
            }
            failed = false;
        }catch (Throwable error){
        }
        return failed?null:buffer;
    }

    /**
     * getTextWidth is 0 before measurement, so a layout built then wraps at zero width.
     */
    protected StaticLayout createStaticLayout(CharSequence originString, TextPaint textPaint) {
        return new StaticLayout(originString, textPaint, getTextWidth(), getLayoutAlignmentCompat(),
             getLineSpacingMultiplierCompat(), getLineSpacingExtraCompat(),
             getIncludeFontPaddingCompat());
    }

    /**
     * Uses the reflected method when present. Otherwise it maps text alignment and gravity to a
     * layout alignment: for example, TEXT_ALIGNMENT_GRAVITY with Gravity.END gives ALIGN_OPPOSITE,
     * and VIEW_START in right-to-left gives ALIGN_OPPOSITE.
     */
    public Layout.Alignment getLayoutAlignmentCompat() {
        Layout.Alignment resultAlignment = null;

        if (getLayoutAlignmentMethod != null) {
            try {
                return (Layout.Alignment) getLayoutAlignmentMethod.invoke(this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        switch (getTextAlignment()) {
            case TEXT_ALIGNMENT_GRAVITY:
                // This mask keeps the relative-direction bit, so START and END stay distinct from
                // LEFT and RIGHT.
                switch (getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
                    case Gravity.START:
                        resultAlignment = Layout.Alignment.ALIGN_NORMAL;
                        break;
                    case Gravity.END:
                        resultAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    case Gravity.CENTER_HORIZONTAL:
                        resultAlignment = Layout.Alignment.ALIGN_CENTER;
                        break;
                    case Gravity.LEFT:
                        resultAlignment = Layout.Alignment.ALIGN_NORMAL;
                        break;
                    case Gravity.RIGHT:
                        resultAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    default:
                        resultAlignment = Layout.Alignment.ALIGN_NORMAL;
                }
                break;
            case TEXT_ALIGNMENT_CENTER:
                resultAlignment = Layout.Alignment.ALIGN_CENTER;
                break;
            case TEXT_ALIGNMENT_TEXT_START:
                resultAlignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case TEXT_ALIGNMENT_TEXT_END:
                resultAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            case TEXT_ALIGNMENT_VIEW_START:
                resultAlignment = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
                break;
            case TEXT_ALIGNMENT_VIEW_END:
                resultAlignment = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_OPPOSITE;
                break;
            case TEXT_ALIGNMENT_INHERIT:
            default:
                resultAlignment = Layout.Alignment.ALIGN_NORMAL;
                break;
        }
        return resultAlignment;

    }


    public int getTextWidth() {
        // The content width available for text: the measured width minus the compound paddings,
        // which include any compound drawables.
        return getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(useAlign){
            Bitmap txtBuffer = getTxtBitmap();
            if(txtBuffer!=null){
                // The bitmap is drawn at the view's origin; its size matches the view from the
                // last layout.
                canvas.drawBitmap(this.buffer,0,0,getPaint());
            }else{
                super.onDraw(canvas);
            }
        }else{
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recreates the bitmap on a size change or on the first layout. If creation throws, for
        // example on a zero width or height, the old buffer, possibly null, is kept.
        if (changed || buffer==null) {
            int w = right-left;
            int h = bottom - top;
            try {
                buffer = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
                // The cached canvas still points at the old bitmap, so it is cleared here to make
                // getCanvas wrap the new one.
                bufferCanvas = null;
            }catch (Throwable err){
            }
        }
    }


    @Override
    public void setIncludeFontPadding(boolean includeFontPadding){
        super.setIncludeFontPadding(includeFontPadding);
        this.includeFontPadding = includeFontPadding;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;
    }


    private boolean isIndented(int lineStart, String lineString){
        if ((lineString.length() > 3) && (lineString.charAt(0) == ' ') && (lineString.charAt(1) == ' '))
            return true;
        return false;
    }


    /**
     * These getters exist on TextView only from API 16, hence the target annotation.
     */
    @TargetApi(16)
    public boolean getIncludeFontPaddingCompat(){
        return getIncludeFontPadding();
    }

    @TargetApi(16)
    public float getLineSpacingExtraCompat(){
        return getLineSpacingExtra();
    }
    @TargetApi(16)
    public float getLineSpacingMultiplierCompat(){
        return getLineSpacingMultiplier();
    }

    /**
     * Nothing is invalidated here, so the change shows on the next draw.
     */
    public void setUseAlign(boolean useAlign) {
        this.useAlign = useAlign;

    }
}
