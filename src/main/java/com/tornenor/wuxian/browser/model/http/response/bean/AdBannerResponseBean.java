/*
 * Wraps an int status and a list of AdBannerItemBean entries with plain accessors. Java
 * serialization writes the list and each item along with it, so they must be serializable too.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import java.io.Serializable;
import java.util.List;

public class AdBannerResponseBean implements Serializable{
	private int status;
	private List<AdBannerItemBean> data;

	public List<AdBannerItemBean> getData() {
		return data;
	}

	public int getStatus() {
		return status;
	}

	public void setData(List<AdBannerItemBean> data) {
		this.data = data;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
