package com.tormelin.bookread.text.readfile;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.tormelin.bookread.BookReadApp;
import com.tormelin.bookread.book.NoteBean;
import com.tormelin.bookread.lib.readfile.ParagraphData;
import com.tormelin.bookread.lib.util.BufferUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.readfile.TextLayout.TextLine;
import com.tormelin.bookread.text.readfile.TextLayout.TextRun;
import com.tormelin.bookread.text.textpanel.BaseTypesetter;
import com.tormelin.bookread.text.textpanel.LayoutCollector;
import com.tormelin.bookread.text.textpanel.LayoutMetrics;

import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.commonlib.utils.DensityUtils;
import com.tormelin.commonlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextPage extends TxtParagraph implements ParagraphDecoration, HitTestable, ParagraphCallback {
    private static boolean useCache;

    private int linkTolerance = 0;

    public int lineSpacing;

    private StringBuffer data = null;

    private boolean hasBackground = false;

    private int currentLine = 0;

    private int lastLine = -1;

    private long startLocation = 0;
    private long endLocation = 0;
    private ParagraphData paragraphData;

    private int lineCount = 0;
    private float width = 0;
    private int emptyLines = 0;

    private int pendingLine = -1;
    private int[] keywordPositions = null;
    private int keywordCount = 0;
    private int keywordLength = 0;
    private TextLayout.LayoutData layout = new TextLayout.LayoutData();
    private ReadSettings settings;
    private ArrayList<NoteMark> links;
    float textSize = ReaderUtils.spToPx(BookReadApp.titleTextSize);
    private float topY;

    private boolean titleParaph;

    private int[] lineOffsets = null;
    PageTurnController touchHandler = new PageTurnController();

    public TextPage(StringBuffer s, BaseTypesetter ts, ReadSettings sc, String htmlPath, String assistantPath,
            int paraEmptyLineState) {
        this(s, ts, sc, htmlPath, assistantPath, paraEmptyLineState, false);
    }

    public TextPage(StringBuffer s, BaseTypesetter ts, ReadSettings sc, String htmlPath, String assistantPath,
            int paraEmptyLineState, boolean isTitleParaph) {
        data = new StringBuffer(TxtParagraph.normalizeText(s.toString().replace('\u3000', ' ')));
        width = ts.getWidth();
        titleParaph = isTitleParaph;
        layout.setTitleParaph(isTitleParaph);
        prepareData();
        createLineOffsets(ts.getPaint());
        ts.computePositions(data, lineOffsets, paraEmptyLineState, layout);

        // skip the leading lines that hold no text
        currentLine = 0;
        while (currentLine < lineOffsets.length && lineOffsets[currentLine] == -1) {
            currentLine++;
        }
        if (currentLine == lineOffsets.length) {
            currentLine = 0;
        }

        settings = sc;
        touchHandler.attach(this);
        if (settings == null) {
            settings = ReadSettings.getInstance();
        }
        initSettings();
    }

    private TextPage() {
    }

    public TextPage(TextPage ts) {
        super(ts);
        data = ts.data;
        lineOffsets = new int[ts.lineOffsets.length];
        for (int i = 0; i < ts.lineOffsets.length; i++) {
            lineOffsets[i] = ts.lineOffsets[i];
        }
        currentLine = ts.currentLine;
        lastLine = ts.lastLine;
        startLocation = ts.startLocation;
        endLocation = ts.endLocation;
        paragraphData = ts.paragraphData;
        if (ts.links != null) {
            links = new ArrayList<>();
            int size = ts.links.size();
            for (int i = 0; i < size; i++) {
                links.add(ts.links.get(i));
            }
        } else {
            links = ts.links;
        }
        settings = ts.settings;
        lineCount = ts.lineCount;
        width = ts.width;
        pendingLine = ts.pendingLine;
        linkTolerance = ts.linkTolerance;
        topY = ts.topY;
        titleParaph = ts.titleParaph;

        // deep copy of the typeset lines and runs
        if (ts.layout != null) {
            layout.setTitleParaph(ts.layout.isTitleParaph());
            layout.setLineHeight(ts.layout.getLineHeight());
            for (TextLine line : ts.layout.getLines()) {
                TextLine copy = new TextLine();
                copy.setLineType(line.getLineType());
                layout.getLines().add(copy);
                for (TextRun run : line.getRuns()) {
                    copy.getRuns().add(new TextRun(run));
                }
            }
        }

        if (touchHandler != null) {
            touchHandler.copyFrom(ts.touchHandler);
            touchHandler.attach(this);
        }
        if (settings == null) {
            settings = ReadSettings.getInstance();
        }
        initSettings();
    }

    @Override
    public int getCharCount(int textSize, String filePath) {
        return 0;
    }

    @Override
    public float layout(float xOffset, float yOffset, int maxYForContent) {
        return 0;
    }

    @Override
    public void setEndLocation(long endLocation) {
        this.endLocation = endLocation;
    }

    @Override
    public void setStartLocation(long startLocation) {
        this.startLocation = startLocation;
    }

    @Override
    public void setParagraphData(ParagraphData paragraphData) {
        this.paragraphData = paragraphData;
    }

    @Override
    public void setHasBitmap(boolean hasBitmap) {

    }

    @Override
    public float getIndentAt(int index) {
        return -1;
    }

    @Override
    public void clearCache() {
    }

    @Override
    public float getTop() {
        return topY;
    }

    @Override
    public int getCurrentLine() {
        return currentLine;
    }

    @Override
    public int getCurrentOffset() {
        return getLineOffset(currentLine);
    }

    @Override
    public void setLastLine(int lineIndex) {
        lastLine = lineIndex;
    }

    @Override
    public void prepareData() {
        BufferUtils.normalize(data);
    }

    @Override
    public String getSummary() {
        return "";
    }

    protected int getCurrentLineStart() {
        return lineOffsets[currentLine];
    }

    @Override
    public int getLastLineIndex() {
        return lastLine;
    }

    public void setTitleParaph(boolean isParaph) {
        titleParaph = isParaph;
    }

    @Override
    public float getAnchorY() {
        return topY;
    }

    @Override
    public ParagraphData getParagraphData() {
        return paragraphData;
    }

    @Override
    public float getVisibleBottom() {
        return topY + getContentHeight() - getLineAscent();
    }

    @Override
    public int[] getLineBreaks(final int viewCharCount) {
        return TxtParagraph.findLineBreaks(viewCharCount, data, false);
    }

    @Override
    public StringBuffer getData() {
        return data;
    }

    @Override
    public long getStart() {
        return startLocation;
    }

    @Override
    public long getEnd() {
        return endLocation;
    }

    @Override
    public boolean isLastPage() {
        if (lastLine == -1) {
            return true;
        }

        return lastLine >= lineCount - 1;
    }

    @Override
    public boolean canScrollUp() {
        return false;
    }

    @Override
    public boolean canScrollDown() {
        return false;
    }

    @Override
    public boolean isLastLine(int lineIndex) {
        return lineIndex == lineCount - 1;
    }

    @Override
    public void setEmptyLines(int emptyLines) {
        this.emptyLines = emptyLines;
    }

    @Override
    public float getCharRight(int drawWidth, int index, float x, int textSize, boolean isRotate) {
        int firstLine = 0;
        for (int i = 0; i < lineOffsets.length; i++) {
            if (lineOffsets[i] == index)
                break;
            else
                firstLine++;
        }

        TextRun textRun = findCharAt(firstLine, x);
        if (textRun != null) {
            return textRun.getX() + textRun.getWidth();
        } else {
            return 0;
        }

    }

    @Override
    public float getCharLeft(int index, float x) {
        int firstLine = 0;
        for (int i = 0; i < lineOffsets.length; i++) {
            if (lineOffsets[i] == index)
                break;
            else
                firstLine++;
        }

        TextRun textRun = findCharAt(firstLine, x);
        if (textRun != null) {
            return textRun.getX();
        } else {
            return 0;
        }
    }

    @Override
    public float getLineBottom(int index) {
        try {
            ArrayList<TextRun> runs = layout.getLines().get(index).getRuns();
            TextRun last = runs.get(runs.size() - 1);
            return last.getX() + last.getWidth();
        } catch (Throwable ex) {
            LogUtils.logError(ex);
        }
        return 0;
    }

    @Override
    public boolean isTitleParaphMode() {
        return titleParaph;
    }

    @Override
    public void searchKeyword(String text) {
        int pos = data.indexOf(text, 0);
        keywordLength = text.length();
        keywordPositions = new int[300];
        keywordCount = 0;
        while (keywordCount < 300 && pos != -1) {
            keywordPositions[keywordCount] = pos;
            keywordCount++;
            pos = data.indexOf(text, pos + text.length());
        }
    }

    @Override
    public void clearKeywords() {
        keywordPositions = null;
        keywordLength = 0;
        keywordCount = 0;
    }

    protected int[] createLineOffsets(Paint paint) {
        int bound = (int) (width - LayoutMetrics.rightMargin - LayoutMetrics.leftMargin);
        int spacing = ReadSettings.getInstance().getLineSpacing();

        int lineCount = new StaticLayout(data.toString(), new TextPaint(paint), bound, Layout.Alignment.ALIGN_NORMAL, 1.0f, spacing, false)
                .getLineCount();
        lineOffsets = new int[lineCount + 1];
        Arrays.fill(lineOffsets, -1);

        return lineOffsets;
    }

    @Override
    public float measureHeight(com.tormelin.bookread.text.textpanel.TextPage page, Paint paint, float yOffset, int drawHeight, boolean isRotate) {
        float y = layoutParagraph(page, paint, yOffset, false, drawHeight, isRotate);
        return getLastLineIndex() == -1 ? y + ReadSettings.getInstance().getParagraphSpacing() : y;
    }

    @Override
    public float layoutParagraph(com.tormelin.bookread.text.textpanel.TextPage page, Paint paint, float yOffset, boolean isForce, int drawHeight,
            boolean isRotate) {
        float y = layoutLines(page, paint, titleParaph ? yOffset + DensityUtils.dp2px(30.0f) : yOffset, isForce,
                drawHeight, isRotate);
        if (lastLine != -1 && lastLine != lineCount - 1) {
            updateLastPosition(0, 0);
        } else {
            ArrayList<TextLine> lines = layout.getLines();
            ArrayList<TextRun> runs = lines.get(lines.size() - 1).getRuns();
            TextRun last = runs.get(runs.size() - 1);
            updateLastPosition(last.getX() + last.getWidth(), last.getY());
        }
        return titleParaph ? y + DensityUtils.dp2px(10.0f) : y;
    }

    public float layoutLines(com.tormelin.bookread.text.textpanel.TextPage page, Paint paint, float yOffset, boolean isForce, int drawHeight,
            boolean isRotate) {
        if (layout != null) {
            topY = yOffset - paint.getTextSize();
            LayoutCollector collector = page.getLayoutCollector();
            ArrayList<TextLine> lines = layout.getLines();
            float baseY;
            if (getCurrentLine() > 0) {
                baseY = lines.get(getCurrentLine()).getRuns().get(0).getBaseY();
            } else {
                baseY = 0;
            }

            // lines above the current one are scrolled out of the page
            if (baseY > 0) {
                for (int i = 0; i < getCurrentLine(); i++) {
                    for (TextRun run : lines.get(i).getRuns()) {
                        run.setParagraphStart(false);
                    }
                }
            }

            int size = lines.size();
            int visibleCount = 0;
            for (int i = getCurrentLine(); i < size; i++) {
                TextLine line = lines.get(i);
                boolean visible = visibleCount * layout.getLineHeight() + yOffset < drawHeight;
                for (TextRun run : line.getRuns()) {
                    if (visible) {
                        run.applyOffset(yOffset - baseY);
                        continue;
                    }
                    run.setParagraphStart(false);
                }
                if (visible) {
                    visibleCount++;
                }
            }

            if (currentLine > 0) {
                lastLine = currentLine + visibleCount - 1;
            } else {
                lastLine = visibleCount - 1;
            }
            yOffset += lastLine > -1 ? visibleCount * layout.getLineHeight() : layout.getTrailingHeight() - baseY;
            if (!titleParaph) {
                collector.addLayout(layout);
            }
            return yOffset;
        }
        return yOffset;
    }

    public float findLineTop(float yOffset) {
        if (layout != null) {
            ArrayList<TextLine> lines = layout.getLines();
            for (TextLine line : lines) {
                float y = line.getRuns().get(0).getY();
                if (y >= yOffset) {
                    return y - getLineAscent();
                }
            }
            return lines.get(lines.size() - 1).getRuns().get(0).getBaseY() + topY;
        }
        return topY;
    }

    @Override
    public String getNoteText(long startIndex, long endIndex) {
        if ((data == null) || (data.length() == 0) || (startIndex >= endLocation) || (endIndex < startLocation)) {
            return null;
        }

        String res = null;
        try {
            startIndex = Math.max(startIndex, this.startLocation);
            endIndex = Math.min(endLocation, endIndex);
            int start = Math.max(0, (int) (startIndex - startLocation));
            int end = Math.min(data.length(), (int) (endIndex - startLocation));
            res = data.substring(start, end);
        } catch (Throwable ex) {

        }

        return res;
    }

    @Override
    public void drawNotes(com.tormelin.bookread.text.textpanel.TextPage page, Canvas c, Paint paint, NoteBean bean) {
        if (bean == null) {
            return;
        }

        if ((data != null) && (data.length() != 0)) {
            List<Rect> rects = getNoteRects(page, bean);
            if ((rects != null) && (rects.size() > 0)) {
                for (Rect rect : rects) {
                    c.drawRect(rect, paint);
                }
            }
        }
    }

    @Override
    public List<Rect> getNoteRects(com.tormelin.bookread.text.textpanel.TextPage page, NoteBean bookmark) {
        if ((bookmark.getEndLocation() <= startLocation) || (bookmark.getStartLocation() >= endLocation)) {
            return null;
        }

        List<Rect> rects = null;
        int viewWidth = (int) (width - LayoutMetrics.rightMargin);
        long noteStart = startLocation > bookmark.getStartLocation() ? startLocation : bookmark.getStartLocation();

        // first char of the note inside this page
        int startChar = 0;
        if (lastLine != -1 && currentLine > 0)
            startChar = lineOffsets[currentLine] + 1;

        for (; ; startChar++) {
            if (startChar >= data.length()) {
                startChar = 0;
                break;
            }
            if (paragraphData.getLocation(startChar) > noteStart) {
                startChar--;
                break;
            }
        }

        int lineStart = 0;
        for (int i = lineOffsets.length - 1; i >= 0; i--) {
            if ((lineOffsets[i] != -1) && (startChar >= lineOffsets[i])) {
                lineStart = i;
                break;
            }
        }

        long noteEnd = endLocation < bookmark.getEndLocation() ? endLocation : bookmark.getEndLocation();

        // last char of the note inside this page
        int endChar = data.length() - 1;
        for (int i = 0; i < data.length(); i++) {
            if (paragraphData.getLocation(i) >= noteEnd) {
                endChar = i - 1;
                break;
            }
        }

        int lineEnd = lineCount - 1;
        for (int i = 0; i < lineOffsets.length; i++) {
            if ((lineOffsets[i] != -1) && (endChar < lineOffsets[i])) {
                lineEnd = i - 1;
                break;
            }
        }

        float marginTop = getLineAscent();
        float charWidth = ReadSettings.getInstance().getCharWidth();
        ReadSettings.getInstance().getLineSpacingRatio();
        float space = ReaderUtils.dpToPxFloat(1.0f);
        for (int i = 0; i <= lineCount - 1; i++) {
            if ((i + currentLine < lineStart) || (i + currentLine > lineEnd)) {
                continue;
            }
            if ((layout != null) && !layout.getLines().get(currentLine + i).getRuns().get(0).isParagraphStart()) {
                continue;
            }

            float top = layout != null ? layout.getLines().get(currentLine + i).getRuns().get(0).getY() - marginTop : 0;
            float bottom = top + marginTop + 2 * space;

            float pStart = 0;
            if (layout != null) {
                if (currentLine + i == lineStart) {
                    pStart = findCharLeft(currentLine + i, startChar);
                } else {
                    pStart = layout.getLines().get(currentLine + i).getRuns().get(0).getX();
                }
            }

            float pEnd = viewWidth;
            if ((currentLine + i == lineEnd) && (layout != null)) {
                pEnd = findCharRight(lineEnd, endChar, viewWidth);
            }

            if (rects == null) {
                rects = new ArrayList<Rect>();
            }

            rects.add(new Rect((int) (pStart - charWidth / 2), (int) top, (int) (pEnd + charWidth), (int) bottom));
        }

        return rects;
    }

    private float findCharLeft(int lineIndex, int charIndex) {
        List<TextRun> runs = layout.getLines().get(lineIndex).getRuns();
        String line = "";
        TextRun begin = null;
        for (int j = 0; j < runs.size(); j++) {
            TextRun r = runs.get(j);
            line += r.getText();
            if (line.length() + this.lineOffsets[lineIndex] <= charIndex) {
                continue;
            }

            if (j > 0) {
                --j;
            }

            begin = runs.get(j);
            break;
        }

        if (begin != null) {
            return begin.getX();
        }

        return runs.get(charIndex - this.lineOffsets[lineIndex]).getX();
    }

    private float findCharRight(int lineIndex, int charIndex, float defaultRight) {
        List<TextRun> runs = layout.getLines().get(lineIndex).getRuns();
        int size = runs.size();
        String line = "";
        TextRun end = null;
        for (int j = 0; j < size; j++) {
            TextRun r = runs.get(j);
            line += r.getText();
            if (line.length() + lineOffsets[lineIndex] <= charIndex) {
                continue;
            }

            if ((j != --size) && (j != 0) && (j > 0)) {
                --j;
            }

            end = runs.get(j);
            break;
        }

        if (end != null) {
            return end.getX() + end.getWidth();
        } else {
            return defaultRight;
        }
    }


    @Override
    public int getLineOffset(int lineNum) {
        if (lineNum < 0 || lineNum >= lineOffsets.length)
            return 0;

        return lineOffsets[lineNum];
    }

    @Override
    public long getLineOffsetLong(int lineNum) {
        if (lineNum < 0 || lineNum >= lineOffsets.length)
            return 0;

        int start = lineOffsets[lineNum] <= 0 ? 0 : lineOffsets[lineNum];
        // the chapter title has no file text (no paragraph data): a page ending in it goes on at the text's start
        return paragraphData == null ? getEnd() : paragraphData.getLocation(start);
    }

    /** lineNum: 0, 1, 2...*/
    @Override
    public float getLineStartX(int lineNum) {
        try {
            ArrayList<TextLine> lines = layout.getLines();
            TextLine l = lines.get(lineNum);
            for (TextRun run : l.getRuns()) {
                if(run.getText().charAt(0) != '\u3000') {
                    return  run.getX();
                }

            }
        } catch (Throwable ex) {
            LogUtils.logError(ex);
        }
        return 0;
    }

    @Override
    public int getLaidOutLineCount() {
        if (lineCount == 0) {
            for (int i = 0; i < lineOffsets.length; i++) {
                if (lineOffsets[i] != -1)
                    lineCount++;
            }
        }

        return lineCount;
    }

    // lineOffsets: relative offset in data(the page)
    protected int findLineForChar(int charOffset) {
        for (int i = 0; i < lineOffsets.length; i++) {
            if (lineOffsets[i] == -1) {
                continue;
            }

            if (i + 1 < lineOffsets.length) {
                if (lineOffsets[i + 1] == -1) {
                    if (lineOffsets[i] <= charOffset) {
                        return i;
                    }
                } else if ((lineOffsets[i] <= charOffset) && (lineOffsets[i + 1] > charOffset)) {
                    return i;
                }
            } else {
                if (lineOffsets[i] <= charOffset) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public void moveToIndex(int index) {
        if (data.toString().isEmpty()) {
            currentLine = 0;
            return;
        }

        for (int i = 0; i < lineOffsets.length; i++) {
            if (i < getFirstLine()) {
                continue;
            }

            if (index == lineOffsets[i]) {
                currentLine = i;
                return;
            }

            if ((lineOffsets[i] == -1) || (index < lineOffsets[i])) {
                currentLine = Math.max(i - 1, getFirstLine());
                return;
            }
        }
    }

    @Override
    public String toText(int lineNum) {
        if (lineOffsets[lineNum] == -1)
            return "";

        return data.substring(lineOffsets[lineNum], data.length());
    }

    public TextRun findCharAt(int lineNum, float x) {
        TextLine line = layout.getLines().get(lineNum);
        try {
            ArrayList<TextRun> runs = line.getRuns();
            if ((runs == null) || (runs.size() == 0)) {
                return null;
            }

            for (TextRun r : runs) {
                if (r.getX() + r.getWidth() >= x) {
                    return r;
                }
            }

            TextRun run = runs.get(0);
            if (x <= run.getX()) {
                return run;
            }

            run = runs.get(runs.size() - 1);
            if (x >= run.getX()) {
                return run;
            }
        } catch (Throwable ex) {
            LogUtils.logError(ex);
        }

        return null;
    }

    @Override
    public int getRemainingLength(int beginLocation) {
        if ((currentLine < 0) || (lineOffsets == null) || (lineOffsets.length <= currentLine)) {
            return 0;
        }

        if ((currentLine != 0) && (beginLocation < lineOffsets[currentLine])) {
            return 0;
        }

        return (lastLine == -1 ? this.data.length() : this.lineOffsets[lastLine]) - beginLocation;
    }

    @Override
    public int getCharOffset(int lineNum, float x) {
        int firstLine = 0;
        for (int i = 0; i < lineOffsets.length; i++) {
            if (lineOffsets[i] == lineNum)
                break;
            else
                firstLine++;
        }

        TextRun textRun = findCharAt(firstLine, x);
        if (textRun != null) {
            ArrayList<TextRun> runs = layout.getLines().get(firstLine).getRuns();
            String line = "";
            for (TextRun r : runs) {
                line += r.getText();
                if (r == textRun) {
                    break;
                }
            }

            return lineOffsets[firstLine] + line.length();
        } else {
            return 0;
        }
    }

    @Override
    public float getFirstCharX() {
        try {
            if(layout != null) {
                TextLine line = layout.getLines().get(currentLine);
                return line.getRuns().get(0).getX();
            }

        } catch (Exception ec) {
            LogUtils.logError(ec);
        }
        return 0;
    }

    /** lastLine == -1 is last page. */
    public int getLineLength() {
        int len = 0;
        if (lastLine == -1) {
            len = this.data.length() - this.lineOffsets[currentLine];
        } else {
            len = this.lineOffsets[lastLine + 1] - this.lineOffsets[currentLine];
        }

        return len;
    }

    @Override
    protected boolean hasTextBeforeEnd() {
        if (lineOffsets.length <= 0) {
            return false;
        }

        for (int i = 0; i < lineOffsets.length; i++) {
            if (lineOffsets[i] < 0) {
                continue;
            }

            int start = lineOffsets[i];
            boolean b = false;
            for (int j = start; j < data.length(); j++) {
                if (
                        (data.charAt(j) != '\u3000') &&
                        (data.charAt(j) != '\t') &&
                        (data.charAt(j) != ' ') &&
                        (data.charAt(j) != '\u0000') &&
                        (data.charAt(j) != '\r') &&
                        (data.charAt(j) != '\n')) {
                    b = true;
                    break;
                }
            }

            return !b;
        }

        return false;
    }

    @Override
    protected boolean hasTextAfterStart() {
        if (lineOffsets.length <= 0) {
            return false;
        }

        for (int i = lineOffsets.length - 1; i >= 0; i--) {
            if (lineOffsets[i] < 0) {
                continue;
            }

            int start = lineOffsets[i];
            boolean b = false;

            for (int j = start; j < data.length(); j++) {
                if (
                        (data.charAt(j) != '\u3000') &&
                                (data.charAt(j) != '\t') &&
                                (data.charAt(j) != ' ') &&
                                (data.charAt(j) != '\u0000') &&
                                (data.charAt(j) != '\r') &&
                                (data.charAt(j) != '\n')) {
                    b = true;
                    break;
                }
            }

            return !b;
        }

        return false;
    }

    @Override
    public int getFirstLine() {
        for (int i = 0; i < lineOffsets.length; i++) {
            if (lineOffsets[i] != -1) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public int getLastLine() {
        for (int i = lineOffsets.length - 1; i >= 0; i--) {
            if (lineOffsets[i] != -1) {
                return i;
            }
        }

        return 0;
    }

    public float getLineHeight() {
        if (layout != null) {
            return layout.getLineHeight();
        }

        return 0;
    }

    @Override
    public float getContentHeight() {
        if (layout != null) {
            if (lastLine != -1) {
                if (currentLine > 0) {
                    return (lastLine - currentLine) * layout.getLineHeight();
                } else {
                    return lastLine * layout.getLineHeight() + getLineAscent();
                }

            } else {
                return layout.getTrailingHeight();
            }
        }

        return 0;
    }

    @Override
    public float getContentBottom() {
        if(layout != null) {
            ArrayList<TextLine> lines = layout.getLines();
            int index = -1;
            for (int i = lines.size() - 1; i >= 0; i--) {
                if(lines.get(i).getRuns().get(0).isParagraphStart()){
                    index = i;
                    break;
                }
            }

            if(index == -1) {
                index = lines.size() - 1;
            }

            TextLine line = layout.getLines().get(index);
            TextRun last = line.getRuns().get(line.getRuns().size() - 1);
            return last.getX() + last.getWidth();
        }
        return 0;
    }

    protected final int getLineEnd(int lineNum) {
        int end = -1;
        for (int j = lineNum + 1; j < lineOffsets.length; j++) {
            if (lineOffsets[j] != -1 && lineOffsets[j] != 0) {
                end = lineOffsets[j];
                break;
            }
        }

        if (end != -1) {
            end--;
            return  end;
        }

        return data.length() - 1;
    }

    protected final boolean isKeywordAt(int index) {
        for (int i = 0; i < keywordCount; i++) {
            if ((index >= keywordPositions[i]) && (index < keywordPositions[i] + keywordLength)) {
                return true;
            }
        }

        return false;
    }

    public int findLineAtY(float y) {

        if (layout == null) {
            return 0;
        }


        ArrayList<TextLine> lines = layout.getLines();

        int size = lines.size();
        if (size == 0) {
            return 0;
        }

        try {
            TextRun r = lines.get(0).getRuns().get(0);
            if (y < r.getY()) {
                return 0;
            }

            for (int i = 0; i < size; i++) {
                r = lines.get(i).getRuns().get(0);
                if (r.getY() >= y) {
                    return i;
                }
            }
        } catch (Exception ignored) {
        }

        return size - 1;
    }

    @Override
    public int findLineForIndex(int index) {

        if (index < lineOffsets[currentLine]) {
            return 0;
        }

        for (int i = currentLine; i <= getLaidOutLineCount(); i++) {
            if (lineOffsets[i] == -1) {
                continue;
            }


            if ((i == getLastLine()) || (index >= lineOffsets[i]) && (i + 1 < lineOffsets.length) && (index < lineOffsets[i + 1])) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public long getParagraphOffset(int cursorLine, boolean positive) {
        if (paragraphData == null) {
            return -1;
        }

        if (paragraphData.getLength() == 0) {
            return -1;
        }

        int clampedCursor = cursorLine;
        if (clampedCursor >= paragraphData.getLength()) {
            clampedCursor = paragraphData.getLength() - 1;
        }

        if ((paragraphData.getText().charAt(clampedCursor) == '\n') ||
                (paragraphData.getText().charAt(clampedCursor) == '\r') ||
                (paragraphData.getText().charAt(clampedCursor) == '\u0000')) {

            if (positive) {
                clampedCursor--;

                for (; clampedCursor >= 0; clampedCursor--) {
                    if ((paragraphData.getText().charAt(clampedCursor) != '\n') &&
                            (paragraphData.getText().charAt(clampedCursor) != '\r') &&
                            (paragraphData.getText().charAt(clampedCursor) != '\u0000')) {
                        return paragraphData.getLocation(clampedCursor + 1);

                    }
                }

                return -1;
            } else {
                return -1;
            }
        }

        if (cursorLine == paragraphData.getLength()) {
            return paragraphData.getLocation(clampedCursor) * -1;
        }

        return paragraphData.getLocation(clampedCursor);
    }

    @Override
    public int moveLines(int lines) {
        if (getLaidOutLineCount() <= 0 || getLaidOutLineCount() > lineOffsets.length)
            return 0;

        if (lines >= getLaidOutLineCount()) {
            lines = getLaidOutLineCount() - 1;
        }

        int i = currentLine;
        int count = 0;
        for (; (i < lineOffsets.length) && (count < lines); i++) {
            if (lineOffsets[i] != -1) {
                count++;
            }
        }

        if ((i == lineOffsets.length) || (lineOffsets[i] == -1)) {
            if ((i >= getLaidOutLineCount()) && (lineOffsets[getLaidOutLineCount() - 1] != -1)) {
                i = getLaidOutLineCount() - 1;
            } else {
                i = currentLine;
            }

        }


        return i;
    }

    @Override
    public boolean selectLine(int lineNum) {
        if (lineNum < 0) {
            lineNum = 0;
        }

        if (lineNum >= lineOffsets.length) {
            lineNum = lineOffsets.length - 1;
        }

        int charOffset = lineOffsets[lineNum];
        if (lineOffsets[lineNum] == -1) {
            for (int i = lineNum - 1; i >= 0; i--) {
                if (lineOffsets[i] != -1) {
                    currentLine = i;
                    break;
                }
            }
            return false;
        }

        currentLine = lineNum;
        return true;
    }

    @Override
    public int findLineForOffset(long offset) {
        if (offset < startLocation)
            return -1;
        if (offset > endLocation)
            return -1;

        int length = this.lineOffsets == null ? 0 : this.lineOffsets.length;

        for (int i = 1; i <= length; i++) {
            if (i == length) {
                return i - 1;
            } else if (lineOffsets[i] == -1) {
                return i - 1;
            } else if (getLineOffsetLong(i) > offset) {
                return i - 1;
            }
        }

        return -1;
    }

    protected void initSettings() {
        this.lineSpacing = settings.getLineSpacing();
        this.hasBackground = settings.getBackground() != null;
    }

    @Override
    public String getLinkAt(float x, float y) {
        if (links == null) {
            return null;
        }

        int size = links.size();
        for (int i = 0; i < size; i++) {
            NoteMark mark = links.get(i);

            if (
                    Math.abs(mark.getX() - x) <= linkTolerance &&
                    Math.abs(mark.getY() - y) <= linkTolerance ) {

                return String.valueOf(mark.getId());
            }
        }

        return null;
    }

    public float updateLastPosition(float lastX, float lastY) {
        if ((lastLine == -1) || ((lineCount > 0) && (lastLine == lineCount - 1))) {
            touchHandler.setPosition(lastX, lastY);
        } else {
            touchHandler.setPosition(0, 0);
        }

        return 0;
    }

    @Override
    public boolean hitTest(float eventX, float eventY, int action) {
        if (touchHandler != null && settings.isEndMarkEnabled()) {
            return touchHandler.onTouch(eventX, eventY, action);
        }
        return false;
    }

    @Override
    public void draw(Canvas c, Paint paint) {
        if(touchHandler != null && settings.isEndMarkEnabled()) {
            touchHandler.draw(c, paint);
        }

        if (titleParaph) {
            float oldSize = paint.getTextSize();
            int oldColor = paint.getColor();
            ArrayList<TextLine> lines = layout.getLines();
            paint.setTextSize(textSize);
            for (int i = 0, size = lines.size(); i < size; i++) {
                ArrayList<TextRun> runs = lines.get(i).getRuns();
                for (int j = 0, run_size = runs.size(); j < run_size; j++) {
                    TextRun run = runs.get(j);
                    c.drawText(run.getText(), run.getX(), run.getY(), paint);
                }
            }

            float y = lines.get(lines.size() - 1).getRuns().get(0).getY() + DensityUtils.dp2px(5f);
            c.drawLine(getLeftPadding(), y, width - getRightPadding(), y, paint);
            paint.setTextSize(oldSize);
            paint.setColor(oldColor);
        }
    }

    @Override
    public int getLineStart(int line) {
        if (lineOffsets[line] == -1) {
            return 0;
        }

        return  lineOffsets[line];
    }
}
