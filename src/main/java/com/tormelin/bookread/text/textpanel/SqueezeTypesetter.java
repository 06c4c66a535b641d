/*
 * Computes an x position for every character of a paragraph in the ltx array and records each
 * line's first index in linehead. typesetParagraph walks the string by code point: surrogate pairs
 * are measured as one unit, control characters get marker values, and other characters move
 * currentX by their width plus letterSpacing. When a character overflows the right edge, the loop
 * tries, in order, tightening spaces for characters isHeadProhibited accepts (tryExpandAt), moving
 * the whole word down, breaking at a tab, squeezing or shifting the line (breakLineAt), and
 * spreading the line evenly. justifyLine stretches the spaces of each finished line and gives its
 * trailing spaces ZERO_WIDTH. Null is returned when the lines outgrow linehead.
 */
package com.tormelin.bookread.text.textpanel;

import android.graphics.Paint;

import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.readfile.TextLayout;
import com.tormelin.commonlib.AppEnv;
import com.tormelin.commonlib.utils.LogUtils;

public class SqueezeTypesetter extends BaseTypesetter {
  public static boolean DEBUG = AppEnv.initDone & false;

  private boolean justifyEnabled = false;

  public SqueezeTypesetter(Paint mPaint, int width, int height, boolean isCustomCostDisable) {
    super(mPaint, width, height, isCustomCostDisable);
  }

  public SqueezeTypesetter(Paint mPaint, int width, int height) {
    this(mPaint, width, height, false);
  }

  /**
   * Only '.' and ','; used when deciding whether a period or comma drags its word to the next
   * line.
   */
  private boolean isPunctuation(StringBuffer buffer, int index) {
    char c = buffer.charAt(index);
    return c == '.' || c == ',';
  }

  /**
   * A quote counts as part of a word when an odd number of the same quote mark precedes it, so it
   * closes an open quote, e.g. the final quote of "LOVE", or when a letter follows it, so it opens
   * one. Apostrophes inside words are left out of the count.
   */
  private final boolean isWordChar(StringBuffer str, int index) {
    if (index < 0 || index >= str.length()) return false;
    char c = str.charAt(index);
    if (isWordLetter(c)) return true;
    // special case for apostrophe, like "one's"
    if (isApostropheInWord(str, index)) return true;

    // special case for quotation marks, like "LOVE"
    if (c == '\'' || c == '\"') {
      // find previous quotation marks
      int quoteCount = 0;
      for (int i = index - 1; i >= 0; i--) {
        char c2 = str.charAt(i);
        if (c2 == c) {
          // exclude single quote in word like world's
          if (c2 != '\'' || !isApostropheInWord(str, i)) quoteCount++;
        }
      }
      
      if ((quoteCount % 2) == 1) return true;

      if (index + 1 < str.length() && isWordLetter(str.charAt(index + 1))) return true;
    }

    return false;
  }

  // single quote in word like world's
  private boolean isApostropheInWord(StringBuffer str, int index) {
    int len = str.length();
    if (index >= len && index < 0) return false;

    if (str.charAt(index) != '\'') return false;

    // Needs letters on both sides, so a quote at index 0 or at the last index is never an in-word
    // apostrophe.
    return index > 0 && index < len - 1 && isWordLetter(str.charAt(index - 1))
        && isWordLetter(str.charAt(index + 1));
  }

  /**
   * When bit 8 of flags is clear, ltx is left unchanged and success is reported. Otherwise the
   * spaces in lineBegin..lineEnd inclusive share remain: each character after the k-th space moves
   * by (int)(k * gap), e.g. remain 10 with 3 spaces gives offsets 3, 6 and 10, and characters
   * before the first space do not move. A negative remain pulls characters left instead. False
   * means there were no spaces, so the caller falls back to another strategy.
   */
  private boolean expandSpaces(StringBuffer str, float[] ltx, int lineEnd, int lineBegin, float remain) {
    if ((flags & 8) != 8) return true;
    
    int spaceCount = 0;
    for (int i = lineBegin; i <= lineEnd; i++) {
      char c = str.charAt(i);
      if (c == ' ') spaceCount++;
    }

    if (spaceCount > 0) {
      float gap = remain / spaceCount;
      spaceCount = 0;
      int offset = 0;
      for (int i = lineBegin; i <= lineEnd; i++) {
        char c = str.charAt(i);
        if (c == ' ') {
          spaceCount++;
          offset = (int)(spaceCount * gap);
        }
        ltx[i] += offset;
      }
      
      return true;
    }

    return false;
  }
  
  private boolean tryExpandAt(StringBuffer str, float remain, int[] linehead, float[] ltx,
      int curLine, int curPosition) {
    char c = str.charAt(curPosition);
    if (!isHeadProhibited(c)) return false;
    
    // Callers reach this only with a negative remain, so the line's spaces shrink to make room for
    // the overflowing character.
    if (expandSpaces(str, ltx, curPosition, linehead[curLine], remain)) return true;

    return false;
  }

  /**
   * If the spaces run to the end of the string, charAt throws; the exception is logged, linehead
   * is not updated, and the string length is returned.
   */
  private int skipLeadingSpaces(int curPosition, StringBuffer str, int[] linehead, int curLine,
      float[] ltx) {
    try {
      while (str.charAt(curPosition) == ' ') {
        ltx[curPosition] = ZERO_WIDTH;
        curPosition++;
      }
      linehead[curLine] = curPosition;
    } catch (Exception e) {
      LogUtils.error(e);
    }

    return curPosition;
  }

  /**
   * Only applies when the current character cannot start a line or the previous one cannot end a
   * line. invalidHead is the nearest word end among the 4 positions before curPosition, above the
   * line head. invalidEnd is the first position in curPosition..curPosition+3 that can end a line
   * and is not followed by a character that cannot start one. The return value is the last index
   * kept on the line, or -1.
   */
  private int breakLineAt(StringBuffer str, float remain, int[] linehead, float[] ltx,
      int curLine, int curPosition) {
    char c = str.charAt(curPosition);
    boolean isTargetTail = isHeadProhibited(c);
    boolean isTargetHead = isTailProhibited(str.charAt(curPosition - 1));
    boolean isValid = isTargetTail || isTargetHead;
    if (!isValid) return -1;

    int wordlen = 3;

    // process invalid head
    int invalidHead = -1;
    for (int i = curPosition - 1; i > linehead[curLine]; i--)
      // only find in start
      if (curPosition - 1 - i > wordlen) break;
      else if (isWordChar(str, i) && (i + 1 == str.length() || !isWordChar(str, i + 1))) {
        invalidHead = i;
        break;
      }

    // process invalid end
    int invalidEnd = -1;
    for (int i = curPosition; i <= curPosition + wordlen; i++)
      // only find in end
      if (i >= str.length()) break;
      else if (!isTailProhibited(str.charAt(i)) && (i + 1 == str.length() || !isHeadProhibited(str.charAt(i + 1)))) {
        invalidEnd = i;
        break;
      }

    if (invalidHead == invalidEnd) {
      Logger.info("process invalid head or end fail ... ");
      return -1;
    }

    int state = -1;
    int head = invalidEnd;

    // compute end width
    int delspace = 0;
    float sumDelWidth = 0;
    int delwidth = 0;
    float relShiftWidth = 0;
    if (invalidEnd != -1) {
      // Sums the squeezable widths from the line head through invalidEnd, and counts in delspace
      // the neighbouring pairs that are already closer than letterSpacing.
      for (int i = linehead[curLine]; i <= invalidEnd;) {
        if (i + 1 <= invalidEnd && ltx[i + 1] - ltx[i] < letterSpacing) {
          delspace++;
        }
        float mwidth = getSqueezeWidth(str.charAt(i));
        if (mwidth != 0) {
          delwidth += 1;
          sumDelWidth += mwidth;
        }
        i++;
      }
      if (invalidEnd > curPosition) remain -= (measureChar(str.charAt(invalidEnd)) + letterSpacing);
    }

    // The overflow as a positive amount to remove.
    float stretchWidth = remain * -1;
    
    // select squeeze
    if (sumDelWidth >= stretchWidth) {
      Logger.info("state = " + 1 + ";");
      state = 1;
    }
    // select shrinkage
    else if (invalidEnd != -1 && letterSpacing > 1
        && (invalidEnd - linehead[curLine] - 1 - delspace) * (letterSpacing - 1) + sumDelWidth > stretchWidth) {
      Logger.info("state = " + 2 + ";");
      state = 2;
    }
    // skip in head
    else if (invalidHead != -1) {
      Logger.info("state = " + 3 + ";");
      state = 3;
      head = invalidHead;
    } else {
      Logger.info("process invalid head or end fail 2 ... ");
      return -1;
    }

    // The gap between ltx[head + 1] and the right edge is spread so that character i moves by
    // relShiftWidth * (i - linehead), e.g. a gap of 20 over 4 steps moves characters by 0, 5, 10,
    // 15 and 20. The divisor is positive because invalidHead is only accepted above the line head.
    if (state == 3) relShiftWidth = (width - ltx[head + 1] - LayoutMetrics.rightMargin) / (head - linehead[curLine]);
    else {
      ltx[linehead[curLine]] += 0.01f;
      head = invalidEnd;
    }

    int leadIndent = getLeadingIndentLength(str);
    // In states 1 and 2 each character moves left by the reduction built up before it, so the
    // reclaimed space collects at the line end.
    for (int i = linehead[curLine]; i <= head; i++) {
      if (state == 3) {
        ltx[i] += relShiftWidth * (i - linehead[curLine]);
        continue;
      }
      else if (state == 2 && i + 1 <= head && i + 1 < leadIndent) {
        // leading indent is left in place
      } else {
        // shift
        if (ltx[i] > LayoutMetrics.leftMargin + 1)
          ltx[i] -= relShiftWidth;

        float mwidth = getSqueezeWidth(str.charAt(i));

        if (state == 2) {
          float shiftWidth = stretchWidth - sumDelWidth;
          int noSpace = (head - linehead[curLine] - delspace);
          relShiftWidth += shiftWidth / noSpace;
        }

        if (mwidth != 0) {
          // Hands back the surplus evenly so the total reduction equals the overflow, e.g.
          // sumDelWidth 12, stretchWidth 8, delwidth 4, each squeeze width 3: each gives 3 - 1 =
          // 2, in total 8.
          mwidth -= ((sumDelWidth - stretchWidth) / (delwidth == 0 ? 1 : delwidth));
        }

        relShiftWidth += mwidth;

      }
    }

    // The caller continues at head + 1.
    return head;
  }

  @Override
  public float[] typesetParagraph(StringBuffer str, int[] linehead, int lineState, boolean newParagraph, int x, TextLayout.LayoutData paragraph) {
    if (str == null || str.length() == 0) return new float[0];

    int leadIndent = getLeadingIndentLength(str);
    float currentX = LayoutMetrics.leftMargin;

    int indent = 0;
    if (newParagraph) {// new paragraph
      indent = getIndentCount();
    }
    if (leadIndent == 0 && indent != 0) {
      currentX = LayoutMetrics.leftMargin + (measureChar('　') + letterSpacing) * indent;
    }

    // The caller's x is added as an extra starting offset.
    currentX += x;

    int strlen = str.length();
    int length = strlen > 0 ? strlen : 1;
    float[] ltx = new float[length];
    ltx[0] = currentX;

    linehead[0] = 0;
    int curPosition = 0;
    int curLine = 0;

    boolean isWordsSequence = true;
    // characters placed on the current line
    int lineCharCount = 0;

    char c;
    char[] surrogateChar;

    while (curPosition < strlen) {
      surrogateChar = Character.toChars(str.codePointAt(curPosition));
      // multibyte character
      if (surrogateChar.length > 1) {
        // A surrogate pair is measured as one string, and both of its char slots get the same x.
        int mwidth = measureString(String.valueOf(surrogateChar));

        float remain = width - LayoutMetrics.rightMargin - currentX - mwidth;

        if (remain < 0) { // newline
          justifyLine(str, curPosition - 1, linehead, curLine, ltx);
          currentX = LayoutMetrics.leftMargin;
          ltx[curPosition] = currentX;
          curLine++;
          // More lines than linehead can hold ends layout with null.
          if (curLine >= linehead.length) return null;
          linehead[curLine] = curPosition;
          isWordsSequence = true;
          lineCharCount = 0;

          continue;
        }

        // new character
        for (int i = 0; i < surrogateChar.length; i++) {
          ltx[curPosition+i] = currentX;
        }
        currentX += mwidth + letterSpacing;
        curPosition += surrogateChar.length;
        if (curPosition < strlen) {
          ltx[curPosition] = currentX;
        }
        continue;
      }

      c = surrogateChar[0];
      if (c == '\t') { // tab
        // A tab is marked but still goes through the measuring below.
        ltx[curPosition] = BREAK_MARK;
      } else if (c == '\n') { // LF
        ltx[curPosition] = BREAK_MARK;
        // A line feed ends the paragraph at once, and any text after it is not laid out.
        if (ReadSettings.getInstance().getEmptyLineMode() != 0) {
          applyEmptyLines(str, ltx, linehead, lineState);
        }
        return ltx;
      } else if (c == '\r') { // CR
        ltx[curPosition] = BREAK_MARK;
        curPosition++;
        continue;
      } else if (c == 0x1e) { // Hide
        ltx[curPosition] = TAG_MARK;

        curLine++;
        linehead[curLine] = curPosition;

        while (++curPosition < strlen && str.charAt(curPosition) != 0x17) ltx[curPosition] = HIDDEN_MARK;

        int hidden = curPosition + 1;
        if (hidden < strlen) {
          ltx[curPosition] = TAG_MARK;
          curPosition = hidden;
        }

        continue;
      }

      boolean isWordChar = isWordLetter(c);
      // Stays true only while every character on the line is a word letter; a line holding one
      // long word is then broken inside the word instead of moved.
      if (isWordsSequence && !isWordChar) isWordsSequence = false;

      int mwidth = measureChar(c);
      float remain = width - LayoutMetrics.rightMargin - currentX - mwidth;

      // The character alone does not fit; if the spaces could be tightened, it is pinned to end at
      // the right margin.
      if (remain < 0 && Math.abs(remain) <= mwidth) {
        boolean isExpanded = tryExpandAt(str, remain, linehead, ltx, curLine, curPosition);
        if (isExpanded) {
          currentX = width - LayoutMetrics.rightMargin;

          ltx[curPosition] = currentX - mwidth;
          curPosition++;

          continue;
        }
      }

      if (remain <= 0) {// newline
        // Once the line holds more than letters, a break inside a word, or in front of '.' or ',',
        // moves back to the start of that word. If the word starts at or before the line head, the
        // break stays inside the word.
        if (!isWordsSequence && curPosition != 0
            && (isWordChar(str, curPosition) && isWordChar(str, curPosition - 1)
                || isPunctuation(str, curPosition))) {

          // move the whole word to the next line
          int position = curPosition - 1;
          while (isWordChar(str, position - 1)) {
            position--;
            if (position <= linehead[curLine]) break;
          }
          if (position > linehead[curLine]) {
            curPosition = position;
          }
          justifyLine(str, curPosition - 1, linehead, curLine, ltx);
          currentX = LayoutMetrics.leftMargin;
          ltx[curPosition] = currentX;

          curLine++;
          if (curLine >= linehead.length) return null;
          linehead[curLine] = curPosition;

          isWordsSequence = true;
          lineCharCount = 0;

          continue;
        } else if (c == '\t') {
          // newline at tab
          curPosition++;
          currentX = LayoutMetrics.leftMargin;
          if (curPosition < strlen) {
            ltx[curPosition] = currentX;

            curLine++;
            if (curLine >= linehead.length) return null;
            if (c != '\0') linehead[curLine] = curPosition;
          }

          isWordsSequence = true;
          lineCharCount = 0;
          continue;
        }

        int newState = breakLineAt(str, remain, linehead, ltx, curLine, curPosition);
        if (newState != -1) {
          curPosition = newState + 1;
        } else {
          // spread the remaining width over the characters of the line
          int shifted = 0;
          int start = linehead[curLine];
          int step;
          while (start < curPosition) {
            step = 1;
            if (str.charAt(start) != '\t' && lineCharCount - 1 != 0) {
              while (start + step < curPosition && ltx[start + step] == ltx[start])
                step++;

              float aveoffset = (width - LayoutMetrics.rightMargin - currentX + letterSpacing) / (lineCharCount - 1) * shifted;
              for (int i = 0; i < step; i++) {
                ltx[start + i] += aveoffset;
              }
              shifted += step;
            }
            start += step;
          }

          // An overflowing space swallows the spaces after it; the line is justified through the
          // last of them, and the next line starts at the first non-space.
          if (str.charAt(curPosition) == ' ') {
            int next;
            while (true) {
              next = curPosition + 1;
              if (next >= str.length() || str.charAt(next) != ' ') break;
              curPosition = next;
            }

            justifyLine(str, curPosition, linehead, curLine, ltx);

            if (next < str.length())
              curPosition = next;

            currentX = LayoutMetrics.leftMargin;
            ltx[curPosition] = currentX;

            curLine++;
            if (curLine >= linehead.length) return null;
            linehead[curLine] = curPosition;

            isWordsSequence = true;
            lineCharCount = 0;

            continue;
          } else if (str.charAt(curPosition) != ' ' && curPosition - 1 >= 0
              && str.charAt(curPosition - 1) == ' ') {
            justifyLine(str, curPosition - 1, linehead, curLine, ltx);
            currentX = LayoutMetrics.leftMargin;
            ltx[curPosition] = currentX;
            curLine++;
            if (curLine >= linehead.length) return null;
            linehead[curLine] = curPosition;
            isWordsSequence = true;
            lineCharCount = 0;

            continue;
          }

        }
        
        if (curPosition < strlen) {
          char nextChar = str.charAt(curPosition);
          // consider control chars when finalizing a line content
          if (newState != -1 && (nextChar == '\n' || nextChar == '\t'
              || nextChar == '\r' || nextChar == '\0'
              || nextChar == 0x1e)) {
            // the control char stays on the current line
          } else {
            curLine++;
            if (curLine >= linehead.length) {
              Logger.debug("Out of range line: " + curLine);
              return null;
            }
            linehead[curLine] = curPosition;
          }

          // Spaces at the start of the new line get ZERO_WIDTH and linehead moves past them.
          curPosition = skipLeadingSpaces(curPosition, str, linehead, curLine, ltx);

          currentX = LayoutMetrics.leftMargin;
          if (curPosition < strlen) ltx[curPosition] = currentX;
          isWordsSequence = true;
          lineCharCount = 0;
          continue;
        }
        break;
      }

      lineCharCount++;
      // Neighbouring word letters get no letterSpacing, so spacing appears only around other
      // characters.
      if (isWordChar && curPosition + 1 < strlen && isWordLetter(str.charAt(curPosition + 1))) {
        currentX += mwidth;
      }
      else {
        currentX += (mwidth + letterSpacing);
      }

      curPosition++;

      if (curPosition < length) {
        // Inside the text's own leading indent, characters before leadIndent advance only 0.1 px
        // each, and at leadIndent x jumps to the standard indent width.
        if (indent != 0 && curPosition <= leadIndent) {
          if (curPosition < leadIndent) {
            currentX = (float)(LayoutMetrics.leftMargin + curPosition * 0.1);
          } else {
            currentX = LayoutMetrics.leftMargin + (measureChar('　') + letterSpacing) * indent;
          }
        }

        ltx[curPosition] = currentX;
      }
    }

    if (ReadSettings.getInstance().getEmptyLineMode() != 0) {
      applyEmptyLines(str, ltx, linehead, lineState);
    }
    
    return ltx;
  }

  /**
   * Backs over trailing spaces, measures the last character together with any positions sharing
   * its x, spreads the gap to the right edge over the line's spaces, then gives the trailing
   * spaces ZERO_WIDTH.
   */
  private void justifyLine(StringBuffer str, int curPosition, int[] linehead, int curLine, float[] ltx) {
    if (curPosition < 0) return;
    
    if (DEBUG) Logger.debug("begin ajust");

    int position = curPosition;
    // skip trailing spaces
    while (str.charAt(curPosition) == ' ' && --curPosition > 0) {
    }

    int lineHead = linehead[curLine];

    // Counts positions sharing the last character's x, e.g. 2 for a surrogate pair, so the whole
    // character is measured.
    int spaceCount = 1;
    while (curPosition - spaceCount >= 0) // find ltx's number
      if (ltx[curPosition - spaceCount] == ltx[curPosition]) spaceCount++;
      else break;

    int segTemp = spaceCount;
    float checkWidth = ltx[curPosition];

    String mLineChars = str.substring(curPosition - segTemp + 1, curPosition + 1);

    float remain = width - LayoutMetrics.rightMargin - measureString(mLineChars) - checkWidth;
    if (remain > 0) {
      expandSpaces(str, ltx, curPosition, lineHead, remain);
    }

    if (curPosition < position && DEBUG) Logger.debug("begin compress");

    int cutPosition = curPosition + 1;
    while (cutPosition <= position) {
      // cut
      ltx[cutPosition] = ZERO_WIDTH;
      cutPosition++;
    }
  }
}
