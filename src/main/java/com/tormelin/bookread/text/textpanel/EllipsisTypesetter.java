/*
 * Lays out one paragraph with Android's StaticLayout and turns each laid-out line into a TextLine
 * of per-grapheme TextRuns, each with its own x and top, added to the given LayoutData. Paragraphs
 * flagged as limited-lines use the default text size and no extra line spacing, keep at most
 * maxLines lines, and replace the last grapheme of the final kept line with three "." runs when
 * text is cut off. Other paragraphs may get inserted full-width indent characters and are
 * justified by widening their spaces. Line start offsets go into linehead and the paragraph height
 * into the LayoutData; the returned array is always empty.
 */
package com.tormelin.bookread.text.textpanel;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.text.BreakIterator;

import com.tormelin.bookread.BookReadApp;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.readfile.TextLayout;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.commonlib.AppEnv;

/**
 * with ellipsis support
 */
public class EllipsisTypesetter extends BaseTypesetter {
  public static boolean DEBUG = AppEnv.initDone & false;
  /**
   * Line cap for limited-lines paragraphs; the ellipsis is drawn on line index maxLines - 1.
   */
  private int maxLines = 2;
  
  public EllipsisTypesetter(Paint mPaint, int width, int height, boolean isCustomkernDisable) {
    super(mPaint, width, height, isCustomkernDisable);  
  }
  
  public EllipsisTypesetter(Paint mPaint, int width, int height) {
    this(mPaint, width, height, false);
  }
  
  @Override
  public float[] typesetParagraph(StringBuffer strData, int[] linehead, int lineState, boolean newParagraph, int indentX, TextLayout.LayoutData paragraph) {
    if (paragraph == null) {
      return new float[0];
    }
    
    if (null == strData || 0 == strData.length()) {
      return new float[0];
    }
    
    int leadIndent = getLeadingIndentLength(strData);
    
    int indent = 0;
    if (BookReadApp.isIndentEnabled()) {
      indent = getIndentCount();
    }

    // Indent is inserted only when the text has no leading indent of its own, an indent count is
    // configured, and the paragraph is not line-limited.
    boolean addIndent = leadIndent == 0 && indent != 0 && !paragraph.isLimitedLines();
    StringBuffer temp = new StringBuffer(strData);
    if (addIndent) {
      for (int i = 0; i < indent; i++) {
        temp.insert(0, '　');
      }
    }
    String text = temp.toString();
    
    // Works on a copy of basePaint, so the text size change for limited paragraphs does not reach
    // basePaint.
    TextPaint textPaint = new TextPaint(basePaint);
    int contentWidth = width - LayoutMetrics.rightMargin - LayoutMetrics.leftMargin;

    StaticLayout layout;
    
    int lineSpacing = ReadSettings.getInstance().getLineSpacingExtra();
    float textSize = textPaint.getTextSize();
    if (paragraph.isLimitedLines()) {
      textPaint.setTextSize(ReaderUtils.spToPx(BookReadApp.defaultTextSize));
      layout = new StaticLayout(text, textPaint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    } else {
      layout = new StaticLayout(text, textPaint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1f,
          lineSpacing, false);
    }
    
    Rect re = new Rect();
    layout.getLineBounds(0, re);
    paragraph.setLineHeight(Math.abs(re.bottom - re.top));
    
    int lines = layout.getLineCount();

    boolean limitedLines = paragraph.isLimitedLines();
    // inserted indent characters already skipped on the first line
    int skippedIndent = 0;
    for (int curLine = 0; curLine < lines; curLine++) {
      if (limitedLines && curLine >= maxLines) {
        break;
      }
      int lineStart = layout.getLineStart(curLine);
      int lineEnd = layout.getLineEnd(curLine);
      float x = LayoutMetrics.leftMargin;
      int y = layout.getLineTop(curLine);
      
      TextLayout.TextLine line = new TextLayout.TextLine();
      paragraph.getLines().add(line);
      
      String lineText = text.substring(lineStart, lineEnd);
      line.setText(lineText);
      
      float extraWidth = 0;
      // split drops trailing empty strings, so trailing spaces are not counted: "a b c" gives 3
      // parts and 2 spaces, "a b " gives 2 parts and 1 space.
      int whitspaceCount = lineText.split(String.valueOf(' ')).length - 1;
      float currentTextWidth = StaticLayout.getDesiredWidth(lineText, textPaint);
      if (whitspaceCount > 0) {
        // The spare width is spread over the spaces, e.g. contentWidth 300, text width 270, 3
        // spaces gives 10 extra per space.
        extraWidth = (contentWidth - currentTextWidth) / whitspaceCount;
      }

      // Last lines and limited paragraphs stay ragged and are not justified.
      if (limitedLines || curLine == lines - 1) {
        // clear
        extraWidth = 0;
      }
      
      // Walks the line by grapheme cluster, so each run holds one user-perceived character.
      BreakIterator boundary = BreakIterator.getCharacterInstance(BookReadApp.getLocale());
      boundary.setText(lineText);
      int end = boundary.last();
      int beginIndex = boundary.first();
      int endIndex = boundary.next();

      while (endIndex != BreakIterator.DONE) {
        String subString = lineText.substring(beginIndex, endIndex);
        
        // Only on the last kept line of a truncated paragraph, and only for its final grapheme,
        // which is replaced by three separately measured "." runs.
        if (curLine == maxLines - 1 && limitedLines && lines > maxLines && end == endIndex) {
          for (int i = 0; i < 3; i++) {
            String strEll = ".";
            float w_ellipsis = StaticLayout.getDesiredWidth(strEll, textPaint);
            TextLayout.TextRun run = new TextLayout.TextRun();
            run.setText(strEll);
            run.setTop(y);
            run.setX(x);
            run.setWidth(w_ellipsis);
            line.getRuns().add(run);
            x += w_ellipsis;
          }
        } else {
          float w = StaticLayout.getDesiredWidth(subString, textPaint);
          if (" ".equalsIgnoreCase(subString)) {
            w += extraWidth;
          }
          // the inserted leading indent gets no run, only its width
          if (addIndent && curLine == 0 && skippedIndent < indent
              && subString.length() == 1 && subString.charAt(0) == '　') {
            skippedIndent++;
          } else {
            TextLayout.TextRun run = new TextLayout.TextRun();
            run.setText(subString);
            run.setTop(y);
            run.setX(x);
            run.setWidth(w);
            line.getRuns().add(run);
          }

          x += w;
        }

        endIndex = boundary.next();
        // beginIndex follows the end of the substring just handled, keeping it in step with
        // endIndex.
        beginIndex = subString.isEmpty() ? beginIndex : beginIndex + subString.length();
      }

      if (lineStart > 0 && lineStart - indent > 0 && addIndent) {
        linehead[curLine] = lineStart - indent;
      } else {
        linehead[curLine] = lineStart;
      }
    }
    // A truncated paragraph's height ends at the top of line maxLines, so only the kept lines
    // count.
    paragraph.setHeight(limitedLines && lines > maxLines ? layout.getLineTop(maxLines) : layout.getHeight());
    
    textPaint.setTextSize(textSize);
    return new float[0];
  }
}
