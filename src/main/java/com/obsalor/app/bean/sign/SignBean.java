/*
 * Serializable sign-in state holder with private fields: an int count canSpecialSignDays, current
 * and last MonthBean objects, an int signedFlag and an int time. Each field is reached only
 * through its get/set pair, and no setter validates or converts its value.
 */
package com.obsalor.app.bean.sign;

import java.io.Serializable;

public class SignBean implements Serializable{
	private int canSpecialSignDays;
	private MonthBean currentMonth;
	private MonthBean lastMonth;
	private int signedFlag;
	private int time;
	public int getCanSpecialSignDays() {
		return canSpecialSignDays;
	}
	public void setCanSpecialSignDays(int canSpecialSignDays) {
		this.canSpecialSignDays = canSpecialSignDays;
	}
	/**
	 * May return null, because nothing here initializes currentMonth or lastMonth.
	 */
	public MonthBean getCurrentMonth() {
		return currentMonth;
	}
	public void setCurrentMonth(MonthBean currentMonth) {
		this.currentMonth = currentMonth;
	}
	public MonthBean getLastMonth() {
		return lastMonth;
	}
	public void setLastMonth(MonthBean lastMonth) {
		this.lastMonth = lastMonth;
	}
	public int getSignedFlag() {
		return signedFlag;
	}
	public void setSignedFlag(int signedFlag) {
		this.signedFlag = signedFlag;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	
	
}
