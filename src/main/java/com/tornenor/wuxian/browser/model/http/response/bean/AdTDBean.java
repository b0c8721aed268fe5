/*
 * Holds an int type, a list of asset strings, a text string and a click string, each stored and
 * returned unchanged by its accessor pair. It has the same fields as AdTDVideoBean but is a
 * separate, unrelated type.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import java.util.List;

public class AdTDBean {
	private int type;
	private List<String> assets;
	private String text;
	private String click;

	public List<String> getAssets() {
		return assets;
	}

	public String getClick() {
		return click;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	public void setAssets(List<String> assets) {
		this.assets = assets;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(int type) {
		this.type = type;
	}
}
