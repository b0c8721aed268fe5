/*
 * Works both ways: id, ts and sign are set before the exposure report is sent, and bean and desc
 * are read from the answer.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

/**
 * Exposure report of an article and the reward it earns.
 */
public class ExposeBean {
    private String id;
    private long ts;
    /**
     * Sent together with id and ts. It has no getter, so it is only written here.
     */
    private String sign;
    private int bean;
    private String desc;

    public void setId(String id) {
        this.id = id;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getBean() {
        return bean;
    }

    public String getDesc() {
        return desc;
    }
}
