/*
 * Builds and draws the author's-note block at the end of a chapter from a
 * ParagraphData.AuthorWord. The constructor runs setupLayout, which creates up to five text
 * elements: a title header, an optional author name with head image, two shortened texts and an
 * optional link, each sized by switching the paint's text size before it is built. layout() then
 * stacks those elements down the page and records bounds, topY and bottomY, which draw(),
 * isTouchInside() and getSpacing() read afterwards. draw() paints a nine-patch background plus the
 * elements, and a tap on the link element opens the note's link action.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.tormelin.bookread.BookReadApp;
import com.tormelin.bookread.R;
import com.tormelin.bookread.lib.util.Logger;
import com.tormelin.bookread.lib.util.StringUtils;
import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.TextActionHelper;
import com.tormelin.bookread.text.textpanel.BaseTypesetter;
import com.tormelin.bookread.text.textpanel.TextPanelLayout;
import com.tormelin.bookread.util.ReaderUtils;
import com.tormelin.commonlib.utils.LogUtils;

public class AuthorWordParagraph extends AbstractParagraph implements ParagraphDecoration, HitTestable {

	public static final float DEFAULT_SCALE = 1;

    /**
     * Read once at class load from an integer resource; ellipsize caps mainText at this many
     * characters and subText at 70% of it.
     */
    public final static int MAX_COMMENT_LENGTH =  BookReadApp.getContext().getResources().getInteger(R.integer.max_comment_word_lenght);

    public static final float LINE_HEIGHT_RATIO = 1.2f;

	private static boolean DEBUG_LOG = true;

	@SuppressWarnings("unused")
	private static com.tormelin.bookread.util.TextConverter textUtil;

	public static int HEAD_WIDTH;

	public static int HEAD_ICON_WIDTH;

	public static int HEAD_OFFSET;

	public static int PADDING;

	static {
		// Computed once at class load. HEAD_OFFSET is the head icon width plus 5dp, and
		// setupLayout adds it to the layout's left padding so that text starts to the right of the
		// head image.
		HEAD_WIDTH = (int) BookReadApp.getContext().getResources().getDimension(R.dimen.user_head_width);
		HEAD_ICON_WIDTH = HEAD_WIDTH;
		HEAD_OFFSET = HEAD_ICON_WIDTH + ReaderUtils.dpToPxInt(5);
		PADDING = ReaderUtils.dpToPxInt(10);

		textUtil = new com.tormelin.bookread.util.TextConverter();
	}

	private com.tormelin.bookread.lib.readfile.ParagraphData.AuthorWord authorWord = null;

	private float contentOffset = 0;

	private com.tormelin.bookread.lib.readfile.ParagraphData sourceData = null;

	private RectF bounds = new RectF();

	/**
	 * Decoded again for every instance, including copies; draw() uses it as a nine-patch through
	 * its chunk.
	 */
	private Bitmap background = BitmapFactory.decodeResource(BookReadApp.getContext().getResources(), R.drawable.author_word_bg);

	public AuthorWordParagraph(StringBuffer data, com.tormelin.bookread.lib.readfile.ParagraphData.AuthorWord authorWord, BaseTypesetter typeset, ReadSettings cc, int paraEmptyLineState) {
        super(data);
        this.authorWord = authorWord;

        StringBuffer buffer = new StringBuffer(authorWord.toString());

        setupLayout(typeset);
    }

    StringBuffer textBuffer;

    com.tormelin.bookread.text.authorword.AuthorWordElement headerElement;

    com.tormelin.bookread.text.authorword.AuthorWordElement nameElement;
    com.tormelin.bookread.text.authorword.AuthorWordElement summaryElement;
    com.tormelin.bookread.text.authorword.AuthorWordElement bodyElement;
    com.tormelin.bookread.text.authorword.AuthorWordElement linkElement;

    private TextPanelLayout textLayout;

    private float titleTextSize = ReaderUtils.spToPx(14);

    private float wordTextSize = ReaderUtils.spToPx(16);

    private int lineCount = 6;

    float typesetWidth;

    private void setupLayout(BaseTypesetter typeset) {
        TextPanelLayout.TextLayoutParams params;

        // The typeset paint is shared, so its size is saved here and restored at the end of the
        // method; in between, text sizes are switched so each element is built at its intended
        // size.
        float defaultSize = typeset.getPaint().getTextSize();

        typeset.getPaint().setTextSize(titleTextSize);

        typesetWidth = typeset.getWidth();

        // A non-positive width is only logged, and layout goes on with that width.
        if (typesetWidth <= 0) {
            if (DEBUG_LOG) {
                Logger.debug("typeset width not set！！！！！！！！" + typesetWidth);
            }
        }

        if (DEBUG_LOG) {
            Logger.debug("typeset width  " + typesetWidth);
        }

        params = new TextPanelLayout.TextLayoutParams();

        params.width = typesetWidth;

        //起始位置：左边距 + padding + 头像宽度
        params.leftPadding = getLeftPadding() + PADDING + HEAD_OFFSET;
        //右边距 + padding
        params.rightPadding = getRightPadding() + PADDING;
        params.lineCount = lineCount;

        params.indent = 0;

        // When called again on the same instance, the existing layout is reset with the new paint
        // and params instead of being replaced.
        TextPanelLayout old = textLayout;
        if (old == null) {
            this.textLayout = new TextPanelLayout(typeset.getPaint(), params);
        } else {
            old.reset(typeset.getPaint(), params);
        }


        headerElement = new com.tormelin.bookread.text.authorword.AuthorWordHeader(this.textLayout, this.authorWord.title, lineCount);

        // The name element is built at 16sp and the paint returns to 14sp afterwards. It gets a
        // back-reference to this paragraph.
        if (!StringUtils.isEmptyText(authorWord.authorName)) {
            textLayout.getPaint().setTextSize(wordTextSize);
            nameElement = new com.tormelin.bookread.text.authorword.AuthorWordName(this.textLayout, authorWord.authorName, authorWord.headUrl, lineCount);
            ((com.tormelin.bookread.text.authorword.AuthorWordName)nameElement).setParagraph(this);
            textLayout.getPaint().setTextSize(titleTextSize);
        }

        float elementSize = textLayout.getPaint().getTextSize();

        textLayout.getPaint().setTextSize(elementSize * DEFAULT_SCALE);

        // mainText gets the full length cap and subText the shorter 70% cap. Empty results produce
        // no element.
        String ellipsize = this.ellipsize(authorWord.mainText,false);
        // lineCount, 6, is reused as a line-height base, so both shortened texts get 6 × 1.2 =
        // 7.2.
        float defaultLineHeight = lineCount;
        if (!StringUtils.isEmptyText(ellipsize)) {
            summaryElement = new com.tormelin.bookread.text.authorword.AuthorWordSummary(this.textLayout, ellipsize, defaultLineHeight * LINE_HEIGHT_RATIO);
        }
        ellipsize = this.ellipsize(authorWord.subText,true);
        if (!StringUtils.isEmptyText(ellipsize)) {
            bodyElement = new com.tormelin.bookread.text.authorword.AuthorWordSummary(this.textLayout, ellipsize, defaultLineHeight * LINE_HEIGHT_RATIO);
        }

        textLayout.getPaint().setTextSize(elementSize);

        if (!StringUtils.isEmptyText(authorWord.linkText)) {
            // Only the link element is built at the restored elementSize without scaling; CRLF
            // pairs are removed first.
            linkElement = new com.tormelin.bookread.text.authorword.AuthorWordBody(this.textLayout, authorWord.linkText.replace("\r\n", ""), lineCount);
        }

        typeset.getPaint().setTextSize(defaultSize);

    }

    @Override
    protected boolean hitTest(float x, float y) {
        // The link element is the only tappable part, so a note without a link never reports a
        // hit.
        if (linkElement == null) {
            return false;
        }

        com.tormelin.bookread.text.authorword.AuthorWordBody body = (com.tormelin.bookread.text.authorword.AuthorWordBody)linkElement;
        return body.isHit(x, y);
    }

    @Override
    protected void onTap(int x, int y) {
        // 防止短时间内重复点击
        if (!com.tormelin.commonlib.utils.ClickUtils.canClick(123123, 1500)) {
            return;
        }


        TextActionHelper.openLink(this.authorWord.linkAction);
    }


    /**
     * Removes CRLF pairs, then cuts if the text is still longer than the cap. With a cap of 100, a
     * 150-character text becomes 70 characters plus "..." when isLess is set, or 100 plus "..."
     * otherwise. Null or empty input gives "". When 70% of the cap rounds down to 0, isLess leaves
     * the text uncut.
     */
    public String ellipsize(String origin, boolean isLess) {
        if (TextUtils.isEmpty(origin)) {
            return "";
        }
        String result = origin.replace("\r\n", "");

        if (result.length() > MAX_COMMENT_LENGTH) {
            if(isLess) {
                int lessLength = MAX_COMMENT_LENGTH * 7 / 10;
                if (lessLength > 0) {
                    result = result.substring(0, lessLength);
                    result += "...";
                }

            }else {
                result = result.substring(0, MAX_COMMENT_LENGTH);
                result += "...";
            }
        }
        return  result;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // The whole block is painted only from the call where isLastLine() is true; every other
        // call draws nothing.
        if (!this.isLastLine()) return;

        // Every part is drawn at alpha 180, and the caller's alpha is put back at the end.
        int tmp = paint.getAlpha();

        paint.setAlpha(180);

        try
        {

            // Any Throwable from building or drawing the background is only logged, so the
            // elements are still drawn.
            NinePatch patch = new NinePatch(background, background.getNinePatchChunk(), null);
            patch.draw(canvas, new Rect((int) bounds.left, (int) bounds.top,
                    (int) bounds.right, (int) bounds.bottom));
        }
        catch (Throwable ex)
        {
            LogUtils.logError(ex);
        }

        if (headerElement != null) headerElement.draw(canvas, paint);
        if (nameElement != null) nameElement.draw(canvas, paint);
        if (summaryElement != null) summaryElement.draw(canvas, paint);
        if (bodyElement != null) bodyElement.draw(canvas, paint);
        if (linkElement != null) {
            com.tormelin.bookread.text.authorword.AuthorWordBody body = (com.tormelin.bookread.text.authorword.AuthorWordBody)linkElement;
            // The link's pressed look follows the touch state, and onTouchDown and onTouchUp
            // invalidate so it repaints.
            body.setPressed(isTouching());
            linkElement.draw(canvas, paint);
        }

        paint.setAlpha(tmp);
    }

    private float topY;

    private float bottomY;

    @Override
    public float layout(float x, float y, int drawHeight) {

        // Each layoutAt returns the y below its element, which becomes the start of the next one.
        // The header starts 10dp below y and the name sits right under it. The summary starts one
        // gap lower, and the body one gap after that, plus two more gaps when a summary exists.
        // The link starts two gaps lower.
        float padding = ReaderUtils.dpToPxInt(10);

        topY = y + padding;

        float height = y;
        height = headerElement.layoutAt(x, height + padding, drawHeight);
        float headerBottom = height;

        // left and right are used only for the background bounds, which start at headerBottom, so
        // the header lies outside the background.
        float left = getLeftPadding(),
              right = typesetWidth - getRightPadding(),
              gap = BookReadApp.getContext().getResources().getDimension(R.dimen.layoutGap);

        if (nameElement != null) {
            height = nameElement.layoutAt(x, height, drawHeight);
        }

        if (summaryElement != null) {
            height = summaryElement.layoutAt(x, height + gap, drawHeight);
        }

        if (bodyElement != null) {

            if (summaryElement != null) {
                height += gap * 2;
            }
            height = bodyElement.layoutAt(x, height + gap, drawHeight);
        }
        if (linkElement != null) {
            height += gap * 2;
            height = linkElement.layoutAt(x, height, drawHeight);
        }

        // Adds up to three trailing gaps while staying below drawHeight. With height 500, gap 10
        // and drawHeight 525, this gives 510, then 520; 530 fails, so height is 520.
        if (height < drawHeight) {
            for (int i = 0; i < 3; i++) {
                float newHeight = height + gap;
                if (newHeight < drawHeight) {
                    height = newHeight;
                } else {
                    break;
                }
            }
        }

        bounds.set(left, headerBottom, right, height);

        if (DEBUG_LOG) {
            Logger.info("作者的话，yOffset:" + height);
            Logger.debug("yOffset:" + height + ",drawHeight:" + drawHeight);
        }

        bottomY = height;

        // Measured from topY, which already includes the 10dp top padding; getSpacing returns it.
        contentOffset = height - topY;

        return height;
    }

    /**
     * The copy shares the element objects and the bounds RectF with the source, and the name
     * element's back-reference is repointed to this copy. textLayout is not copied and stays unset
     * here.
     */
    public AuthorWordParagraph(AuthorWordParagraph other) {
        super(other);

        this.authorWord = other.authorWord;
        this.textBuffer = other.textBuffer;

        this.headerElement = other.headerElement;
        this.nameElement = other.nameElement;

        if (nameElement != null) {
            ((com.tormelin.bookread.text.authorword.AuthorWordName)nameElement).setParagraph(this);
        }

        this.summaryElement = other.summaryElement;
        this.bodyElement = other.bodyElement;
        this.linkElement = other.linkElement;

        this.bounds = other.bounds;

        this.typesetWidth = other.typesetWidth;

        this.sourceData = other.sourceData;

        this.contentOffset = other.contentOffset;

        this.topY = other.topY;
        this.bottomY = other.bottomY;
    }

    @Override
    public float getTop()
    {
        return topY;
    }

    public float getSpacing()
    {
        return contentOffset;
    }

    @Override
    public boolean isTouchInside(int mode, float y) {
        // The touch band spans topY to bottomY inclusive, and mode is ignored.
        return y >= topY && y <= bottomY;
    }

    @Override
    protected void onTouchDown() {
        invalidate();
    }


    @Override
    protected void onTouchUp() {
        invalidate();
    }
}
