/*
 * Contract for a calendar screen: a setup step plus separate calendar-loading and weather-loading
 * steps.
 */
package com.draverix.e.ui.i;

public interface ICalendarView {
	void init();

	void loadCalendar();

	void loadWeather();
}
