/*
 * Holds a list of asset strings, a click string, a text string and an int type, each read and
 * written unchanged. It shares its fields with AdTDBean, but the two types are unrelated, so
 * neither can stand in for the other.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import java.util.List;

public class AdTDVideoBean {
	private List<String> assets;
	private String click;
	private String text;
	private int type;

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
