/*
 * One news item as the news screen lists and pages it.
 */
package com.valbenor.grabaims;

/**
 * Plain holder filled one field at a time through setters with no checks; strings stay null and
 * the id zero until set.
 */
public class News {
	private int id;
	private String date;
	/**
	 * The day is kept as its own string beside the date and is not derived from it.
	 */
	private String day;
	private String headline;
	private String detail;

	public void setId(int id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
