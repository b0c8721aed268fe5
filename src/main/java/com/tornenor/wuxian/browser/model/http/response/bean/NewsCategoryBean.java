/*
 * Holds two lists of CategoryItemBean behind plain accessors and prints both in toString. Java
 * serialization writes the lists and their items along with the bean.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewsCategoryBean implements Serializable {
	/**
	 * Gson maps the JSON key default, a Java reserved word, onto defaultX.
	 */
	@SerializedName("default")
	private List<CategoryItemBean> defaultX;
	private List<CategoryItemBean> extra;

	public List<CategoryItemBean> getDefaultX() {
		return defaultX;
	}

	public List<CategoryItemBean> getExtra() {
		return extra;
	}

	public void setDefaultX(List<CategoryItemBean> defaultX) {
		this.defaultX = defaultX;
	}

	public void setExtra(List<CategoryItemBean> extra) {
		this.extra = extra;
	}

	@Override
	public String toString() {
		return "NewsCategoryBean{" +
				"defaultX=" + defaultX +
				", extra=" + extra +
				'}';
	}
}
