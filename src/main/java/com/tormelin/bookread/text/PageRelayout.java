/*
 * Rebuilds a chapter's final page so a trailing PayParaPanel stays on it. The chapter is reread
 * from its start, the title is laid out, and every non-blank paragraph is collected; when the last
 * one is a PayParaPanel, that panel is laid out first and its top becomes the content ceiling.
 * Earlier paragraphs then fill the page until they reach the ceiling, the panel is added last and
 * the original maximum Y is restored. Errors are reported with the chapter info, not thrown.
 */
package com.tormelin.bookread.text;

import android.content.Context;
import android.graphics.Paint;

import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.readfile.ChapterFile;
import com.tormelin.bookread.text.readfile.PageViewBase;
import com.tormelin.bookread.text.readfile.PayParaPanel;
import com.tormelin.bookread.text.readfile.TxtParagraph;
import com.tormelin.bookread.text.textpanel.BaseTypesetter;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.text.warehouse.ChapterWarehouse;

import java.util.ArrayList;
import java.util.List;

public class PageRelayout {
    public static void relayoutLastPage(final Context context, final TextPage currentBitmap, final ChapterFile pageTxtReader,
            final BaseTypesetter typeset, final Paint paint, float yOffset) {
        // 将最后一页的内容重新加载。
        try {
            // Rewinding makes the loop below read the whole chapter, whatever offset the reader
            // was at.
            pageTxtReader.seek(0, true);
            currentBitmap.setStartOffset(0);

            List<TxtParagraph> paragraphsBelowWelfare = new ArrayList<TxtParagraph>();

            float yOffsetAfterTitle = yOffset;
            TxtParagraph para = null;

            StringBuffer chapterName = new StringBuffer(currentBitmap.chapterInfo.chapterName);
            TxtParagraph titlePara = TxtParagraph.createTitle(chapterName, typeset);
            // The title goes at yOffset plus the title margin; the returned value is where the
            // next paragraph starts.
            yOffsetAfterTitle = currentBitmap.layoutParagraphIfNeeded(titlePara,
                    yOffsetAfterTitle + TxtParagraph.getTitleMargin(), paint);
            currentBitmap.addParagraph(titlePara);

            while ((para = TxtParagraph.readParagraph(pageTxtReader, typeset, ReadSettings.getInstance(),
                    pageTxtReader.getFilePath(), "", 0, -1,
                    context)) != null) {
                String s = para.getData().toString().trim();
                // Whitespace-only paragraphs are skipped so they cannot count as the last
                // paragraph.
                if (!StringUtils.isBlank(s)) {
                    paragraphsBelowWelfare.add(para);
                }
            }

            int count = paragraphsBelowWelfare.size();
            if (count == 0) {
                // The title is already added, so an empty chapter, or one not ending in a pay
                // panel, keeps a title-only page.
                return;
            }

            int index = count - 1;
            TxtParagraph last = paragraphsBelowWelfare.get(index);
            if (!(last instanceof PayParaPanel)) {
                return;
            }

            PageViewBase welfare = (PayParaPanel) paragraphsBelowWelfare.get(index);
            currentBitmap.layoutParagraphIfNeeded(welfare, yOffsetAfterTitle, paint);

            final int maxYForContent = (int) welfare.getTop();
            int origMaxY = currentBitmap.getMaxYForContent();
            currentBitmap.setMaxYForContent(maxYForContent);
            currentBitmap.setStartY(yOffset);
            if (maxYForContent > 0) {
                for (int i = 0; i < index; i++) {
                    TxtParagraph paragraph = paragraphsBelowWelfare.get(i);
                    yOffsetAfterTitle = currentBitmap.layoutParagraphIfNeeded(paragraph,
                            yOffsetAfterTitle, paint);
                    currentBitmap.addParagraph(paragraph);
                    // The check follows addParagraph, so the paragraph that crosses the ceiling is
                    // kept: with the top at 800, a paragraph ending at 820 is added and the loop
                    // then stops.
                    if (yOffsetAfterTitle >= maxYForContent) {
                        break;
                    }
                }
            }
            currentBitmap.setDrawHeight(origMaxY);
            currentBitmap.addParagraph(welfare);
            currentBitmap.setMaxYForContent(origMaxY);
        }catch (Throwable e){
            ChapterWarehouse.reportError(e, currentBitmap.getChapterInfo());
        }
    }
}
