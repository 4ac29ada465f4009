package com.dornetec.commons;

/** Decoration of one calendar day (today); the app only keeps an instance of it. */
public class OneDayDecorator {
}
