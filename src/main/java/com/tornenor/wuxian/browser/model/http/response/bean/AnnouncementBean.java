/*
 * Holds an id, title, cover, url, published_at string, type and need_login code with plain
 * accessors. getWebUrl derives the address to open from url and need_login, and it asks
 * UserManager for login state only when need_login is 1.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import android.content.Context;

import com.tornenor.wuxian.browser.helper.UserManager;

public class AnnouncementBean {
	private int id;
	private String title;
	private String cover;
	private String url;
	private String published_at;

	public String getCover() {
		return cover;
	}

	public int getId() {
		return id;
	}

	public int getNeed_login() {
		return need_login;
	}

	public String getPublished_at() {
		return published_at;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getWebUrl(Context context) {
		String url = getUrl();
		String separator = "?";
		// The separator is chosen from the stored url before any rewriting. A '?' after the first
		// character means a query already exists, so '&' is used; a '?' at index 0 keeps '?'. A
		// null url throws NullPointerException here.
		if (url.indexOf("?") > 0) {
			separator = "&";
		}

		// Any need_login other than 1 returns the stored url with nothing appended. For need_login
		// 1 and url "p?x=1" while logged out, the result is "p?x=1&app=br&platform=android".
		if (need_login == 1) {
			if (UserManager.getInstance(context).isLogin()) {
				// When logged in, the suffix goes after whatever buildUrl returns, but the
				// separator still comes from the stored url.
				url = UserManager.getInstance(context).buildUrl(getUrl()) + separator + "app=br&platform=android";
			} else {
				url = getUrl() + separator + "app=br&platform=android";
			}
		}

		return url;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNeed_login(int need_login) {
		this.need_login = need_login;
	}

	public void setPublished_at(String published_at) {
		this.published_at = published_at;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private int type;
	private int need_login;

	@Override
	public String toString() {
		return "AnnouncementBean{" +
				"id=" + id +
				", title='" + title + '\'' +
				", cover='" + cover + '\'' +
				", url='" + url + '\'' +
				", published_at='" + published_at + '\'' +
				", type=" + type +
				", need_login=" + need_login +
				'}';
	}
}
