/*
 * Holds two groups of three int values, one for chapter reading and one for check-ins, with plain
 * getters and setters and a toString that prints all six. There is no validation, so any int,
 * including a negative one, is stored exactly as given.
 */
package com.tormelin.config;

import com.tormelin.config.NonNullValue;
import java.io.Serializable;

public final class ComponentsGuideVo implements Serializable {

    /**
     * Each field defaults to 0 until its setter is called. The getters return that 0 too, so an
     * unset value cannot be told apart from an explicit 0.
     */
    private int readChapterNum;
    private int readChapterDailyTimes;
    private int readChapterAllTimes;

    /**
     * The check-in group has the same three parts as the read-chapter group above it: a count, a
     * daily times value and an all-times value.
     */
    private int checkinNum;
    private int checkinDailyTimes;
    private int checkinAllTimes;

    public final int getCheckinAllTimes() {
        return this.checkinAllTimes;
    }

    public final int getCheckinDailyTimes() {
        return this.checkinDailyTimes;
    }

    public final int getCheckinNum() {
        return this.checkinNum;
    }

    public final int getReadChapterAllTimes() {
        return this.readChapterAllTimes;
    }

    public final int getReadChapterDailyTimes() {
        return this.readChapterDailyTimes;
    }

    public final int getReadChapterNum() {
        return this.readChapterNum;
    }

    public final void setCheckinAllTimes(int checkinAllTimes) {
        this.checkinAllTimes = checkinAllTimes;
    }

    public final void setCheckinDailyTimes(int checkinDailyTimes) {
        this.checkinDailyTimes = checkinDailyTimes;
    }

    public final void setCheckinNum(int checkinNum) {
        this.checkinNum = checkinNum;
    }

    public final void setReadChapterAllTimes(int readChapterAllTimes) {
        this.readChapterAllTimes = readChapterAllTimes;
    }

    public final void setReadChapterDailyTimes(int readChapterDailyTimes) {
        this.readChapterDailyTimes = readChapterDailyTimes;
    }

    public final void setReadChapterNum(int readChapterNum) {
        this.readChapterNum = readChapterNum;
    }

    @Override
    @NonNullValue
    public String toString() {
        // Prints the fields in declaration order. For example, with readChapterNum=3 and every
        // other field unset, it gives "ComponentsGuideVo{readChapterNum=3,
        // readChapterDailyTimes=0, ...}".
        return "ComponentsGuideVo{" +
                "readChapterNum=" + this.readChapterNum +
                ", readChapterDailyTimes=" + this.readChapterDailyTimes +
                ", readChapterAllTimes=" + this.readChapterAllTimes +
                ", checkinNum=" + this.checkinNum +
                ", checkinDailyTimes=" + this.checkinDailyTimes +
                ", checkinAllTimes=" + this.checkinAllTimes +
                "}";
    }
}
