/*
 * Carries one boolean, two strings and seven lists, each read and written directly through a
 * getter and setter pair with no checks or copies. A setter keeps the caller's list reference, so
 * later changes to that list show through the getter. Fields never set stay null, or false for the
 * boolean.
 */
package com.tornenor.wuxian.browser.model.http.response;

import java.util.List;

public class AssociateBean {
	private boolean p;
	private String q;
	private String suguuid;
	private List<String> s;
	private List<String> answer;
	private List<String> d;
	private List<String> aType;
	private List<String> aVrid;
	private List<String> type;
	/**
	 * The wildcard type lets this list hold elements of any type, so reading from it yields Object
	 * and callers must cast.
	 */
	private List<?> vr;
	public List<String> getAType() {
		return aType;
	}
	public List<String> getAVrid() {
		return aVrid;
	}
	public List<String> getAnswer() {
		return answer;
	}
	public List<String> getD() {
		return d;
	}
	public String getQ() {
		return q;
	}
	public List<String> getS() {
		return s;
	}
	public String getSuguuid() {
		return suguuid;
	}
	public List<String> getType() {
		return type;
	}
	public List<?> getVr() {
		return vr;
	}
	public boolean isP() {
		return p;
	}
	public void setAType(List<String> aType) {
		this.aType = aType;
	}
	public void setAVrid(List<String> aVrid) {
		this.aVrid = aVrid;
	}
	public void setAnswer(List<String> answer) {
		this.answer = answer;
	}
	public void setD(List<String> d) {
		this.d = d;
	}
	public void setP(boolean p) {
		this.p = p;
	}
	public void setQ(String q) {
		this.q = q;
	}
	public void setS(List<String> s) {
		this.s = s;
	}
	public void setSuguuid(String suguuid) {
		this.suguuid = suguuid;
	}
	public void setType(List<String> type) {
		this.type = type;
	}
	public void setVr(List<?> vr) {
		this.vr = vr;
	}

	@Override
	public String toString() {
		// Concatenation prints null for any unset field rather than throwing.
		return "AssociateBean{" +
				"p=" + p +
				", q='" + q + '\'' +
				", suguuid='" + suguuid + '\'' +
				", s=" + s +
				", answer=" + answer +
				", d=" + d +
				", aType=" + aType +
				", aVrid=" + aVrid +
				", type=" + type +
				", vr=" + vr +
				'}';
	}
}
