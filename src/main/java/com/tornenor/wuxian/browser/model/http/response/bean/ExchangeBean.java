/*
 * Exchange page data kept as loose maps rather than beans. Each channel or amount is read by its
 * "title" and "value" keys, and the values come back as Object and need casting.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import java.util.List;
import java.util.Map;

/**
 * Exchange page data: channels, amounts (maps with "title" and "value") and rules HTML.
 */
public class ExchangeBean {
    private List<Map<String, Object>> channel;
    private List<Map<String, Object>> exchange;
    /**
     * HTML, so it is rendered rather than shown as plain text.
     */
    private String info;

    public List<Map<String, Object>> getChannel() {
        return channel;
    }

    public List<Map<String, Object>> getExchange() {
        return exchange;
    }

    public String getInfo() {
        return info;
    }
}
