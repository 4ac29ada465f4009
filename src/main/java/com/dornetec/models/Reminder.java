/*
 * Plain mutable reminder record with no constructor, so all values come in through setters. Until
 * set, numbers are 0, foreverState is false, and the strings and daysOfWeek are null, so readers
 * must handle a reminder that was only partly filled.
 */
package com.dornetec.models;

/**
 * A scheduled reminder notification. repeatType 6 repeats on the days flagged in daysOfWeek
 * (index 0 is Sunday); dateAndTime is the digits-only date and time stored unquoted.
 */
public class Reminder {
    /**
     * numberToShow and numberShown are separate counters; this class never compares or updates
     * them itself.
     */
    int id, repeatType, numberToShow, numberShown, interval;
    String title, content, dateAndTime, icon, colour, notificationDate, notificationTime;
    boolean foreverState;
    /**
     * Nothing here checks that the array has seven entries, one per day from Sunday.
     */
    boolean[] daysOfWeek;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(String dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    /**
     * Returns false on a reminder whose foreverState was never set.
     */
    public boolean getForeverState() {
        return foreverState;
    }

    public void setForeverState(boolean foreverState) {
        this.foreverState = foreverState;
    }

    public int getNumberToShow() {
        return numberToShow;
    }

    public void setNumberToShow(int numberToShow) {
        this.numberToShow = numberToShow;
    }

    public int getNumberShown() {
        return numberShown;
    }

    public void setNumberShown(int numberShown) {
        this.numberShown = numberShown;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public String getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(String notificationTime) {
        this.notificationTime = notificationTime;
    }

    /**
     * Returns the stored array itself, so changing an element changes this reminder.
     */
    public boolean[] getDaysOfWeek() {
        return daysOfWeek;
    }

    /**
     * Keeps the caller's array rather than a copy; later changes the caller makes to it show up
     * here.
     */
    public void setDaysOfWeek(boolean[] daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }
}
