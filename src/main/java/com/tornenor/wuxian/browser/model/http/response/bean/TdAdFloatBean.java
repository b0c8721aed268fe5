/*
 * Carries three strings and an int type as public fields with no methods.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

public class TdAdFloatBean {
	public String domain;
	public String image;
	public int type;
	public String url;
}
