/*
 * Holds one week-view event: a name, teacher and room text, start and end times, and fill and text
 * colours, with plain getters and setters. toString joins the fields into a semicolon-separated
 * summary and formats both times with CalendarUtils.format.
 */
package com.baijiahulian.tianxiao.erp.sdk.uikit.weekview;

import android.support.annotation.ColorInt;

import com.baijiahulian.tianxiao.model.TXDataModel;

import java.util.Calendar;

import unnamed.CalendarUtils;

public class WeekViewEvent extends TXDataModel {
    public String name;
    /**
     * A packed ARGB int, as the annotation requires; it stays 0 (transparent) unless set, and the
     * same holds for textColor.
     */
    @ColorInt
    public int color;
    public String teacherNameLesson;
    public String roomNameLesson;
    public Calendar startTime;
    public Calendar endTime;
    @ColorInt
    public int textColor;

    public WeekViewEvent() {
    }

    /**
     * The colours and the teacher and room text are left unset here.
     */
    public WeekViewEvent(String name, Calendar startTime, Calendar endTime) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getColor() {
        return color;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public String getRoomNameLesson() {
        return roomNameLesson;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public String getTeacherNameLesson() {
        return teacherNameLesson;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The parameter is named description but fills roomNameLesson.
     */
    public void setRoomNameLesson(String description) {
        roomNameLesson = description;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public void setTeacherNameLesson(String teacherNameLesson) {
        this.teacherNameLesson = teacherNameLesson;
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    @Override
    public String toString() {
        // Built in a StringBuffer with each value after a ';key' label; the times go through
        // CalendarUtils.format and the colours print as decimal ints.
        return new StringBuffer().append(";name:").append(this.name).append(";startTime:").append(CalendarUtils.format(this.startTime)).append(";endTime:").append(CalendarUtils.format(this.endTime)).append(";color:").append(this.color).append(";textColor").append(this.textColor).toString();
    }

}
