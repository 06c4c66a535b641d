package com.tormelin.bookread.text.textpanel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.readfile.ParagraphDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Draws a page's text onto the page's bitmap: characters, underlines of noted lines and note
 * highlights, and keeps per paragraph the characters and positions last drawn so a redraw can
 * reuse them. Paragraph decorations are drawn after the text.
 */
public class TurnListener {

    /** A note highlight on the page. */
    public static class HighlightRect {
        public final RectF rect;
        public final int color;

        public HighlightRect(RectF rect, int color) {
            this.rect = rect;
            this.color = color;
        }
    }

    /** A picture embedded in a paragraph: its name and where the chapter's pictures are. */
    public class TextBlock {
        public final String text;
        public final String htmlPath;
        public final String assistantPath;

        public TextBlock(String text, String htmlPath, String assistantPath) {
            this.text = text;
            this.htmlPath = htmlPath;
            this.assistantPath = assistantPath;
        }
    }

    private final TextPage page;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint();
    private final HashMap<String, StringBuffer> textBuffers = new HashMap<>();
    private final HashMap<String, float[]> positionBuffers = new HashMap<>();
    private final ArrayList<ParagraphDecoration> decorations = new ArrayList<>();
    private ArrayList<HighlightRect> highlights;
    private boolean latestPage;
    private Canvas canvas;

    public TurnListener(TextPage page) {
        this.page = page;
    }

    /** Takes the text style of the read settings. */
    public void init() {
        ReadSettings settings = ReadSettings.getInstance();
        textPaint.setTextSize(settings.getTextSizePx());
        textPaint.setColor(settings.getTextColor());
        linePaint.setColor(settings.getTextColor());
        linePaint.setStrokeWidth(1f);
        highlightPaint.setStyle(Paint.Style.FILL);
    }

    private Canvas canvas() {
        Bitmap bitmap = page.getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (canvas == null) {
            canvas = new Canvas(bitmap);
        } else {
            canvas.setBitmap(bitmap);
        }
        return canvas;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void drawString(String s, float x, float y) {
        Canvas c = canvas();
        if (c != null) {
            c.drawText(s, x, y, textPaint);
        }
    }

    public void drawChar(char ch, float x, float y) {
        drawString(String.valueOf(ch), x, y);
    }

    public void drawUnderline(float startX, float startY, float stopX, float stopY) {
        Canvas c = canvas();
        if (c != null) {
            c.drawLine(startX, startY, stopX, stopY, linePaint);
        }
    }

    public void fillHighlight(float left, float top, float right, float bottom, int color) {
        Canvas c = canvas();
        if (c != null) {
            highlightPaint.setColor(color);
            c.drawRect(left, top, right, bottom, highlightPaint);
        }
    }

    /** Draws the note highlights, the kept characters at their positions, then the decorations. */
    public void draw() {
        Canvas c = canvas();
        if (c == null) {
            return;
        }
        // the bitmap may hold the page's earlier drawing (other size, other page from the pool)
        page.getBitmap().eraseColor(0);
        if (highlights != null) {
            for (HighlightRect h : highlights) {
                highlightPaint.setColor(h.color);
                c.drawRect(h.rect, highlightPaint);
            }
        }
        textPaint.setColor(ReadSettings.getInstance().getTextColor());
        for (String key : textBuffers.keySet()) {
            StringBuffer chars = textBuffers.get(key);
            float[] positions = positionBuffers.get(key);
            for (int i = 0; positions != null && i < chars.length() && i * 2 + 1 < positions.length; i++) {
                c.drawText(chars, i, i + 1, positions[i * 2], positions[i * 2 + 1], textPaint);
            }
        }
        for (ParagraphDecoration decoration : decorations) {
            decoration.draw(c, textPaint);
        }
    }

    /** The characters drawn for the paragraph with key (an empty buffer at first). */
    public StringBuffer getTextBuffer(String key) {
        StringBuffer buffer = textBuffers.get(key);
        if (buffer == null) {
            buffer = new StringBuffer();
            textBuffers.put(key, buffer);
        }
        return buffer;
    }

    public float[] getPositionBuffer(String key) {
        return positionBuffers.get(key);
    }

    public void setPositionBuffer(String key, float[] positions) {
        positionBuffers.put(key, positions);
    }

    public void setHighlights(ArrayList<HighlightRect> highlights) {
        this.highlights = highlights;
    }

    public boolean hasHighlights() {
        return highlights != null && !highlights.isEmpty();
    }

    public void addDecoration(ParagraphDecoration decoration) {
        if (!decorations.contains(decoration)) {
            decorations.add(decoration);
        }
    }

    public void setLatestPage(boolean latestPage) {
        this.latestPage = latestPage;
    }

    /** Forgets the drawn buffers and decorations (the page gets new paragraphs). */
    public void clear() {
        textBuffers.clear();
        positionBuffers.clear();
        decorations.clear();
    }

    /** Forgets the highlights (the notes are built again). */
    public void reset() {
        highlights = null;
    }

    public void release() {
        clear();
        reset();
        canvas = null;
    }
}
