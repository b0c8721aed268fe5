/*
 * One banner ad as parsed from the server. It is Serializable together with its nested
 * LandingPage, so the whole banner can be written into a Bundle or Intent.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One banner ad: type 0 is an image banner showing image and opening the landing page's URL.
 */
public class AdBannerItemBean implements Serializable {
    private int type;
    private String image;
    /**
     * Gson maps the JSON key landing_page onto this camelCase field.
     */
    @SerializedName("landing_page")
    private LandingPage landingPage;

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public LandingPage getLandingPage() {
        return landingPage;
    }

    /**
     * Must stay Serializable too; otherwise serialising the banner fails with
     * NotSerializableException.
     */
    public static class LandingPage implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
