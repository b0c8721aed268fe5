/*
 * Holds four strings behind plain getter and setter pairs, plus a public tdAdBean field that has
 * no accessors and that none of the methods read or write.
 */
package com.tornenor.wuxian.browser.model.http.response;

import com.tornenor.wuxian.browser.model.http.response.bean.TdAdDynamicResponseBean;

public class HotWordsBean {
	private String kwd;
	private String pvid;
	private String type;
	private String url;

	public TdAdDynamicResponseBean tdAdBean;

	public String getKwd() {
		return kwd;
	}

	public String getPvid() {
		return pvid;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setKwd(String kwd) {
		this.kwd = kwd;
	}

	public void setPvid(String pvid) {
		this.pvid = pvid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
