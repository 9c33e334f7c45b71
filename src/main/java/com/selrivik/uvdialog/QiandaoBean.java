/*
 * Plain fields for a month's check-in calendar: today as text, and one DataBean per day holding
 * that day's state.
 */
package com.selrivik.uvdialog;

import java.util.List;

/**
 * 签到日历：today 是今天几号(从 1 起)，data 是本月每天一项
 */
public class QiandaoBean {

	private String today;
	private List<DataBean> data;

	public String getToday() {
		return today;
	}

	public void setToday(String today) {
		this.today = today;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		//"YES" 已签到
		private String state;

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}
	}
}
