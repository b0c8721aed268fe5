/*
 * Holds a user record of strings and ints with plain accessors, plus several derived views.
 * getDuration rounds up a division by 60, and getGenderName and setGenderName translate between
 * the int gender code and a Chinese label. getMaskMobile hides the middle of an 11-character
 * mobile, and getOrderName joins that masked value with nickname.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import android.text.TextUtils;

public class UserBean {
	private String uuid;
	private String avatar;
	private int gender;
	private String nickname;
	private String mobile;
	private String pwd;
	private String openid;
	private String unionid;
	private String uid;
	private int bean;
	private int duration;
	private int state;
	private String weixin_name;
	private String alipay_name;
	private String push_token;

	public String getAlipay_name() {
		return alipay_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getBean() {
		return bean;
	}

	/**
	 * Dividing by 60.0 keeps the division in floating point so that ceil can round it up: 0 gives
	 * 0, 60 gives 1 and 61 gives 2.
	 */
	public int getDuration() {
		return (int) Math.ceil(duration / 60.0);
	}

	public int getGender() {
		return gender;
	}

	/**
	 * Code 1 maps to 男 (male), code 2 to 女 (female), and any other code, including the default 0,
	 * to 未知 (unknown).
	 */
	public String getGenderName() {
		String name = "未知";
		if (gender == 1) {
			name = "男";
		} else if (gender == 2) {
			name = "女";
		}
		return name;
	}

	public String getMaskMobile() {
		// Only a value of exactly 11 characters is masked: characters 3 to 6 become four
		// asterisks, so 12345678901 becomes 123****8901. A null value, or one of any other length,
		// is returned unchanged.
		if (mobile != null && mobile.length() == 11) {
			return mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
		} else {
			return mobile;
		}
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOpenid() {
		return openid;
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, and the bar is added only when both parts are
	 * present. Nickname abc with mobile 12345678901 gives abc|123****8901, either one alone gives
	 * just that part, and neither gives "".
	 */
	public String getOrderName() {
		String ret = "";
		if (!TextUtils.isEmpty(nickname)) {
			ret = nickname;
		}
		if (!TextUtils.isEmpty(mobile)) {
			if (!ret.equals("")) {
				ret += "|";
			}
			ret += getMaskMobile();
		}
		return ret;
	}

	public String getPush_token() {
		return push_token;
	}

	public String getPwd() {
		return pwd;
	}

	public int getState() {
		return state;
	}

	public String getUid() {
		return uid;
	}

	public String getUnionid() {
		return unionid;
	}

	public String getUuid() {
		return uuid;
	}

	public String getWeixin_name() {
		return weixin_name;
	}

	public void setAlipay_name(String alipay_name) {
		this.alipay_name = alipay_name;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBean(int bean) {
		this.bean = bean;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setGenderName(String genderName) {
		// Only the exact label 男 stores 1, and any other label, including 未知, stores 2. A null
		// argument throws NullPointerException from equals.
		this.gender = genderName.equals("男") ? 1 : 2;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setPush_token(String push_token) {
		this.push_token = push_token;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public void setWeixin_name(String weixin_name) {
		this.weixin_name = weixin_name;
	}

	@Override
	public String toString() {
		return "UserBean{" +
				"uuid='" + uuid + '\'' +
				", avatar='" + avatar + '\'' +
				", gender=" + gender +
				", nickname='" + nickname + '\'' +
				", mobile='" + mobile + '\'' +
				", pwd='" + pwd + '\'' +
				", openid='" + openid + '\'' +
				", unionid='" + unionid + '\'' +
				", uid='" + uid + '\'' +
				", bean=" + bean +
				", duration=" + duration +
				", state=" + state +
				", weixin_name='" + weixin_name + '\'' +
				", alipay_name='" + alipay_name + '\'' +
				", push_token='" + push_token + '\'' +
				'}';
	}
}
