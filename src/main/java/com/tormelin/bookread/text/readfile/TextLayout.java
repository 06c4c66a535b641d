package com.tormelin.bookread.text.readfile;

import java.util.ArrayList;

/**
 * The lines and runs a typesetter produces for one paragraph when it lays text out itself
 * (instead of returning one x per character).
 */
public class TextLayout {

    /** Layout result of one paragraph: its lines, the height of one line and of the whole. */
    public static class LayoutData {
        private final ArrayList<TextLine> lines = new ArrayList<>();
        private float lineHeight;
        private float height;
        private float width;
        private float trailingHeight;
        private boolean limitedLines;
        private boolean titleParaph;

        public ArrayList<TextLine> getLines() {
            return lines;
        }

        public float getLineHeight() {
            return lineHeight;
        }

        public void setLineHeight(float lineHeight) {
            this.lineHeight = lineHeight;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        /** Room left below the last line. */
        public float getTrailingHeight() {
            return trailingHeight;
        }

        public void setTrailingHeight(float trailingHeight) {
            this.trailingHeight = trailingHeight;
        }

        /** A limited paragraph shows at most two lines, the last one cut with an ellipsis. */
        public boolean isLimitedLines() {
            return limitedLines;
        }

        public void setLimitedLines(boolean limitedLines) {
            this.limitedLines = limitedLines;
        }

        public boolean isTitleParaph() {
            return titleParaph;
        }

        public void setTitleParaph(boolean titleParaph) {
            this.titleParaph = titleParaph;
        }
    }

    /** One line: its text and the runs it is drawn in. */
    public static class TextLine {
        private final ArrayList<TextRun> runs = new ArrayList<>();
        private String text;
        private int lineType;

        /** Kind of line as the typesetter marked it (0 plain). */
        public int getLineType() {
            return lineType;
        }

        public void setLineType(int lineType) {
            this.lineType = lineType;
        }

        public ArrayList<TextRun> getRuns() {
            return runs;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /** A grapheme (or an ellipsis dot) at its place in the paragraph. */
    public static class TextRun {
        private String text;
        private float x;
        private float top;
        private float width;
        private float offsetY;
        private boolean visible = true;
        private boolean paragraphStart = true;

        public TextRun() {
        }

        public TextRun(TextRun run) {
            this.text = run.text;
            this.x = run.x;
            this.top = run.top;
            this.width = run.width;
            this.offsetY = run.offsetY;
            this.visible = run.visible;
            this.paragraphStart = run.paragraphStart;
        }

        /** Places the run on the page: its line top moved down by dy. */
        public void applyOffset(float dy) {
            this.offsetY = dy;
        }

        /** False for runs of lines that lie on another page. */
        public boolean isParagraphStart() {
            return paragraphStart;
        }

        public void setParagraphStart(boolean paragraphStart) {
            this.paragraphStart = paragraphStart;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        /** Top of the run's line inside the paragraph. */
        public float getTop() {
            return top;
        }

        public void setTop(float top) {
            this.top = top;
        }

        /** The run's place on the page: its line top in the paragraph moved by the paragraph's offset. */
        public float getY() {
            return top + offsetY;
        }

        /** The run's line top inside the paragraph. */
        public float getBaseY() {
            return top;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getOffsetY() {
            return offsetY;
        }

        public void setOffsetY(float offsetY) {
            this.offsetY = offsetY;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
