/*
 * Groups four lists of ad entries, three of AdTDBean and one of AdTDVideoBean, each exposed by a
 * getter and setter that keep the list reference as given.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdTDResponseBean {

	/**
	 * Gson fills this list from the JSON key main_feeds, not from the field name, so renaming the
	 * field leaves parsing unchanged while editing the annotation changes the key that is read.
	 */
	@SerializedName("main_feeds")
	private List<AdTDBean> mainFeed;
	@SerializedName("video_feed")
	private List<AdTDVideoBean> videoFeed;
	@SerializedName("interstitial")
	private List<AdTDBean> interstitial;
	/**
	 * With no annotation, Gson matches this list to the key splash by field name.
	 */
	private List<AdTDBean> splash;

	public List<AdTDBean> getInterstitial() {
		return interstitial;
	}

	public List<AdTDBean> getMainFeed() {
		return mainFeed;
	}

	public List<AdTDBean> getSplash() {
		return splash;
	}

	public List<AdTDVideoBean> getVideoFeed() {
		return videoFeed;
	}

	public void setInterstitial(List<AdTDBean> interstitial) {
		this.interstitial = interstitial;
	}

	public void setMainFeed(List<AdTDBean> mainFeed) {
		this.mainFeed = mainFeed;
	}

	public void setSplash(List<AdTDBean> splash) {
		this.splash = splash;
	}

	public void setVideoFeed(List<AdTDVideoBean> videoFeed) {
		this.videoFeed = videoFeed;
	}
}
