/*
 * Holds two boolean switches that start false and stay false until a setter, or a parsed key of
 * the same name, changes them.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

public class TdConfigBean {
	private boolean openNews = false;
	private boolean showAds = false;



	public boolean isOpenNews() {
		return openNews;
	}

	public boolean isShowAds() {
		return showAds;
	}

	public void setOpenNews(boolean openNews) {
		this.openNews = openNews;
	}

	public void setShowAds(boolean showAds) {
		this.showAds = showAds;
	}
}
