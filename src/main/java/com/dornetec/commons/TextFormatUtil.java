/*
 * Builds readable repeat descriptions from string resources. One method lists the short names of
 * the selected weekdays; the other builds an "every N units" text with the unit word pluralised to
 * match N.
 */
package com.dornetec.commons;

import android.content.Context;

import com.dornetec.R;

public class TextFormatUtil {
	
	/**
	 * Flag i selects dayList[i], so checkedDays must be no longer than the weekday list. Each name
	 * is followed by a space, so flags 0 and 2 give the prefix, day 0, day 2 and a trailing space.
	 */
	public static String formatDaysOfWeekText(Context context, boolean[] checkedDays) {
		String[] dayList = DateAndTimeUtil.getShortWeekDays();
		StringBuilder sb = new StringBuilder();
		sb.append(context.getString(R.string.repeats_on)).append(" ");
		for (int i = 0; i < checkedDays.length; i++) {
			if (checkedDays[i]) {
				sb.append(dayList[i]).append(" ");
			}
		}

		return sb.toString();
	}

	public static String formatAdvancedRepeatText(Context context,
			int frequencyType, int frequency) {

		String frequencyTypeStr;

		// 2 = day, 3 = week, 4 = month, 5 = year, anything else = hour
		switch (frequencyType) {
		case 2:
			// getQuantityString chooses the plural form from frequency, so 1 and 3 can yield
			// different unit words.
			frequencyTypeStr = context.getResources().getQuantityString(
					R.plurals.day, frequency);
			break;
		case 3:
			frequencyTypeStr = context.getResources().getQuantityString(
					R.plurals.week, frequency);
			break;
		case 4:
			frequencyTypeStr = context.getResources().getQuantityString(
					R.plurals.month, frequency);
			break;
		case 5:
			frequencyTypeStr = context.getResources().getQuantityString(
					R.plurals.year, frequency);
			break;
		default:
			frequencyTypeStr = context.getResources().getQuantityString(
					R.plurals.hour, frequency);
		}

		// The repeats_every format string receives the count and then the unit word.
		return context.getString(R.string.repeats_every, frequency,
				frequencyTypeStr);

	}

}
