/*
 * Exposes every value as a public field with no accessors. Apk, its DownloadUrl and Icons are
 * non-static inner classes, so creating one in code needs an enclosing instance, as in outer.new
 * Apk().
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import java.util.List;

public class TdAdDynamicResponseBean {

	public String title;
	public Icons icons;
	public List<Apk> apks;
	public String imprUrl;
	public String downloadStartUrl;
	public String downloadFinishUrl;
	public String installFinishUrl;
	public String packageName;
	public class Apk {
		public DownloadUrl downloadUrl;
		public class DownloadUrl {
			public String market;
			public String url;
		}
	}

	public class Icons {
		public String px68;
	}
}
