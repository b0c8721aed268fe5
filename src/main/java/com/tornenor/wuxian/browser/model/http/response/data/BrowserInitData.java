/*
 * Wraps the three home page lists that Gson reads from the keys web_nav, web_rec and floating_box,
 * which is why the fields keep those snake_case names. A key missing from the JSON leaves its list
 * null rather than empty.
 */
package com.tornenor.wuxian.browser.model.http.response.data;

import com.tornenor.wuxian.browser.model.http.response.bean.FloatingBox;
import com.tornenor.wuxian.browser.model.http.response.bean.WebNavBean;
import com.tornenor.wuxian.browser.model.http.response.bean.WebRecBean;

import java.util.List;

/**
 * Home page start-up data: navigation sites, recommended sites and floating boxes.
 */
public class BrowserInitData {
    private List<WebNavBean> web_nav;
    private List<WebRecBean> web_rec;
    private List<FloatingBox> floating_box;

    public List<WebNavBean> getWeb_nav() {
        return web_nav;
    }

    public List<WebRecBean> getWeb_rec() {
        return web_rec;
    }

    public List<FloatingBox> getFloating_box() {
        return floating_box;
    }
}
