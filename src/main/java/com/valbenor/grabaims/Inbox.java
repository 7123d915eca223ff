/*
 * One mail of the student's inbox as the inbox screen lists and pages it.
 */
package com.valbenor.grabaims;

/**
 * Plain holder filled one field at a time through setters with no checks, so strings stay null and
 * numbers zero until set.
 */
public class Inbox {
	private int mailId;
	private String date;
	private String subject;
	private String mailText;
	/**
	 * Sender ids are kept as strings exactly as given, with no check of their format.
	 */
	private String senderAdminId;
	private String senderEmailId;
	/**
	 * Kept as an int exactly as passed to setViewed; its range is not limited here.
	 */
	private int viewed;

	public void setMailId(int mailId) {
		this.mailId = mailId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMailText() {
		return mailText;
	}

	public void setMailText(String mailText) {
		this.mailText = mailText;
	}

	public void setSenderAdminId(String senderAdminId) {
		this.senderAdminId = senderAdminId;
	}

	public String getSenderEmailId() {
		return senderEmailId;
	}

	public void setSenderEmailId(String senderEmailId) {
		this.senderEmailId = senderEmailId;
	}

	public void setViewed(int viewed) {
		this.viewed = viewed;
	}
}
