/*
 * Holds an article record of strings, ints, longs, a double, a boolean, one ArticleImageBean, one
 * ArticleMediaBean and five ArticleImageBean lists. The record is filled through setters or by
 * Gson, which matches JSON keys to field names. Only two getters compute their results:
 * getHas_video lets a non-empty video_id override the stored flag, and getSource_url builds a link
 * from uuid. Every other accessor stores and returns values exactly as given, including list
 * references, so callers share any list they pass in.
 */
package com.tornenor.wuxian.browser.model.http.response.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes the nested ArticleImageBean, ArticleMediaBean and list objects along
 * with this bean, so each of them must also be serializable for the write to succeed.
 */
public class ArticleBean implements Serializable {
	private String uuid;
	private String keywords;
	private String title;

	/**
	 * Gson maps the JSON key abstract, a Java reserved word that cannot be used as a field name,
	 * onto this field.
	 */
	@SerializedName("abstract")
	private String abstractX;
	private String tag;
	private String media_uuid;
	private String media_name;
	private long published_at;
	private int comment;
	private int bury;
	private int digg;
	private int favor_time;
	/**
	 * This single image is kept apart from the five image lists below, and no accessor derives one
	 * from the other.
	 */
	private ArticleImageBean image;
	private int has_video;

	public String getAbstractX() {
		return abstractX;
	}

	public int getBury() {
		return bury;
	}

	public int getComment() {
		return comment;
	}

	public String getContent() {
		return content;
	}

	public List<ArticleImageBean> getDetail_image_list() {
		return detail_image_list;
	}

	public int getDigg() {
		return digg;
	}

	public int getFavor() {
		return favor;
	}

	public int getFavor_time() {
		return favor_time;
	}

	/**
	 * A non-empty video_id takes precedence over the stored flag. For example, video_id "v1" with
	 * has_video 0 returns 1, while video_id "" or null with has_video 0 returns 0. setHas_video
	 * therefore changes the result only when video_id is null or empty.
	 */
	public int getHas_video() {
		if (video_id != null && !video_id.equals("")) {
			return 1;
		} else {
			return has_video;
		}
	}

	public ArticleImageBean getImage() {
		return image;
	}

	public List<ArticleImageBean> getImage_list() {
		return image_list;
	}

	public String getKeywords() {
		return keywords;
	}

	public ArticleMediaBean getMedia_info() {
		return media_info;
	}

	public String getMedia_name() {
		return media_name;
	}

	public String getMedia_uuid() {
		return media_uuid;
	}

	public long getPublished_at() {
		return published_at;
	}

	public long getRec_time() {
		return rec_time;
	}

	/**
	 * Any stored link is ignored, and the result is always the fixed detail prefix followed by
	 * uuid. For example, uuid "abc" gives the prefix followed by abc, and a null uuid is appended
	 * as the text null.
	 */
	public String getSource_url() {
		return "http://browser.example/newsDetail/" + uuid;
	}

	public String getTag() {
		return tag;
	}

	public List<ArticleImageBean> getThumb_image_list() {
		return thumb_image_list;
	}

	public String getTitle() {
		return title;
	}

	public String getUuid() {
		return uuid;
	}

	public double getVideo_duration() {
		return video_duration;
	}

	public String getVideo_id() {
		return video_id;
	}

	public int getVideo_watch_count() {
		return video_watch_count;
	}

	public List<ArticleImageBean> getWebp_detail_image_list() {
		return webp_detail_image_list;
	}

	public List<ArticleImageBean> getWebp_thumb_image_list() {
		return webp_thumb_image_list;
	}

	/**
	 * readed stays false unless setReaded is called or the parsed JSON carries a key named readed.
	 */
	public boolean isReaded() {
		return readed;
	}

	public void setAbstractX(String abstractX) {
		this.abstractX = abstractX;
	}

	public void setBury(int bury) {
		this.bury = bury;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDetail_image_list(List<ArticleImageBean> detail_image_list) {
		this.detail_image_list = detail_image_list;
	}

	public void setDigg(int digg) {
		this.digg = digg;
	}

	public void setFavor(int favor) {
		this.favor = favor;
	}

	public void setFavor_time(int favor_time) {
		this.favor_time = favor_time;
	}

	public void setHas_video(int has_video) {
		this.has_video = has_video;
	}

	public void setImage(ArticleImageBean image) {
		this.image = image;
	}

	public void setImage_list(List<ArticleImageBean> image_list) {
		this.image_list = image_list;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setMedia_info(ArticleMediaBean media_info) {
		this.media_info = media_info;
	}

	public void setMedia_name(String media_name) {
		this.media_name = media_name;
	}

	public void setMedia_uuid(String media_uuid) {
		this.media_uuid = media_uuid;
	}

	public void setPublished_at(long published_at) {
		this.published_at = published_at;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}

	public void setRec_time(long rec_time) {
		this.rec_time = rec_time;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setThumb_image_list(List<ArticleImageBean> thumb_image_list) {
		this.thumb_image_list = thumb_image_list;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setVideo_duration(double video_duration) {
		this.video_duration = video_duration;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public void setVideo_watch_count(int video_watch_count) {
		this.video_watch_count = video_watch_count;
	}

	public void setWebp_detail_image_list(List<ArticleImageBean> webp_detail_image_list) {
		this.webp_detail_image_list = webp_detail_image_list;
	}

	public void setWebp_thumb_image_list(List<ArticleImageBean> webp_thumb_image_list) {
		this.webp_thumb_image_list = webp_thumb_image_list;
	}

	/**
	 * Gson matches the fields declared below the methods by name exactly like those above, so
	 * declaration position has no effect on parsing or on the accessors.
	 */
	private int favor;
	private String meida_name;

	private String meida_uuid;
	private long rec_time;
	private String video_id;
	private double video_duration;
	private int video_watch_count;
	private List<ArticleImageBean> image_list;
	private boolean readed;
	private ArticleMediaBean media_info;
	private List<ArticleImageBean> thumb_image_list;
	private List<ArticleImageBean> detail_image_list;
	private List<ArticleImageBean> webp_thumb_image_list;
	private List<ArticleImageBean> webp_detail_image_list;

	private String content;

	/**
	 * This prints the raw has_video field, not getHas_video's result, so an article with a
	 * non-empty video_id can still show has_video=0. favor_time is not part of the output.
	 */
	@Override
	public String toString() {
		return "ArticleBean{" +
				"uuid='" + uuid + '\'' +
				", keywords='" + keywords + '\'' +
				", title='" + title + '\'' +
				", abstractX='" + abstractX + '\'' +
				", tag='" + tag + '\'' +
				", media_uuid='" + media_uuid + '\'' +
				", media_name='" + media_name + '\'' +
				", published_at=" + published_at +
				", comment=" + comment +
				", bury=" + bury +
				", digg=" + digg +
				", image=" + image +
				", has_video=" + has_video +
				", video_id='" + video_id + '\'' +
				", video_duration=" + video_duration +
				", video_watch_count=" + video_watch_count +
				", rec_time=" + rec_time +
				", image_list=" + image_list +
				", readed=" + readed +
				", favor=" + favor +
				", content='" + content + '\'' +
				", media_info=" + media_info +
				", thumb_image_list=" + thumb_image_list +
				", detail_image_list=" + detail_image_list +
				", webp_thumb_image_list=" + webp_thumb_image_list +
				", webp_detail_image_list=" + webp_detail_image_list +
				'}';
	}
}
