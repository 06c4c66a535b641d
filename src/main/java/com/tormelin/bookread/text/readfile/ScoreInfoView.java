package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.bookread.setting.ReadSettings;
import com.tormelin.bookread.text.scorechapter.Response9085Data;

/**
 * The chapter score card after a chapter: five stars the reader taps to score it (the score
 * already given is shown and cannot be changed). The score goes to the server when the reader
 * leaves the chapter (ChapterScoreHolder.submitComment).
 */
public class ScoreInfoView extends LinearLayout {
    private static final int STARS = 5;

    private final TextView[] stars = new TextView[STARS];
    private ChapterScoreHolder scoreHolder;
    private Response9085Data scoreData;
    private int score;

    public ScoreInfoView(Context context) {
        this(context, null);
    }

    public ScoreInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < STARS; i++) {
            final int value = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(24);
            star.setPadding(12, 12, 12, 12);
            star.setOnClickListener(v -> select(value));
            stars[i] = star;
            addView(star);
        }
        refreshStars();
    }

    public void setScoreHolder(ChapterScoreHolder scoreHolder) {
        this.scoreHolder = scoreHolder;
    }

    public ChapterScoreHolder getScoreHolder() {
        return scoreHolder;
    }

    /** Shows the chapter's score; a chapter already scored keeps its score. */
    public void setScoreData(Response9085Data data) {
        this.scoreData = data;
        score = 0;
        if (data != null && data.HasComment && data.Score != null) {
            try {
                score = Math.round(Float.parseFloat(data.Score));
            } catch (NumberFormatException e) {
                score = 0;
            }
        }
        refreshStars();
    }

    private void select(int value) {
        if (scoreData != null && scoreData.HasComment) {
            return;
        }
        score = value;
        refreshStars();
    }

    private void refreshStars() {
        boolean day = ReadSettings.getInstance().isDayMode();
        int on = 0xFFF5A623;
        int off = day ? Color.LTGRAY : Color.DKGRAY;
        for (int i = 0; i < STARS; i++) {
            stars[i].setTextColor(i < score ? on : off);
        }
    }

    /** The score (1..5) and tag (0, none picked) to send, or null when nothing was chosen. */
    public int[] getCommentResult() {
        if (score <= 0 || (scoreData != null && scoreData.HasComment)) {
            return null;
        }
        return new int[]{score, 0};
    }
}
