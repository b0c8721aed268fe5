package com.tornenor.wuxian.browser.data.remote.api;

import com.lequwuxian.weatherlib.bean.WeatherInfoBean;
import com.tornenor.wuxian.browser.model.http.response.AssociateBean;
import com.tornenor.wuxian.browser.model.http.response.HotWordsBean;
import com.tornenor.wuxian.browser.model.http.response.MainResponse;
import com.tornenor.wuxian.browser.model.http.response.bean.AdBannerItemBean;
import com.tornenor.wuxian.browser.model.http.response.bean.AdTDResponseBean;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleBean;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleResBean;
import com.tornenor.wuxian.browser.model.http.response.bean.CommentBean;
import com.tornenor.wuxian.browser.model.http.response.bean.ExchangeBean;
import com.tornenor.wuxian.browser.model.http.response.bean.NewsCategoryBean;
import com.tornenor.wuxian.browser.model.http.response.bean.TdAppBean;
import com.tornenor.wuxian.browser.model.http.response.bean.UpdateInfoBean;
import com.tornenor.wuxian.browser.model.http.response.bean.UserBean;
import com.tornenor.wuxian.browser.model.http.response.bean.TdConfigBean;
import com.tornenor.wuxian.browser.model.http.response.data.BrowserInitData;
import com.tornenor.wuxian.browser.helper.AdConfigHelper;
import com.tornenor.wuxian.browser.model.http.response.data.AvatarData;
import com.tornenor.wuxian.browser.model.http.response.data.ContentData;
import com.tornenor.wuxian.browser.model.http.response.data.ExchangeData;
import com.tornenor.wuxian.browser.model.http.response.data.RegistData;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The server's calls. Every answer is a MainResponse in JSON:
 * {"ret": 0, "msg": "", "data": ...}; ret 0 is success, any other ret is an error code (see
 * RxUtils.handleResult) and data may then be absent. The comment above each call gives the JSON of
 * its data. Every request carries the header "token" once ApiClient.setToken has been called; the
 * token names the user. GET parameters are query parameters, POST parameters are form fields
 * (a null field is left out), the avatar is multipart.
 * Error codes (ret) the app tells apart: 2 and 401 the token is unknown or no longer valid (the
 * app signs in again), 4 busy, try again, 1001 and 102 a login is needed, 1002 no such user,
 * 1006 the code could not be sent, 1007 wrong verification code, 1101 and 1102 wrong mobile or
 * password, 1103 mobile / 1104 WeChat / 1105 Alipay bound to another user, 1111 not enough
 * beans, 1112 the exchange account is not bound, 1113 no exchanges left today, 1114 wrong
 * amount, 1115 exchange failed, 1116 bind a mobile first, 1117 account blocked.
 */
public interface Api {

    // ---- device and account ----

    /**
     * Registers this device as a new (not logged in, state 0) user and issues its tokens.
     * data: {"tk": "token", "rk": "refresh token"}
     */
    @FormUrlEncoded
    @POST("api/user/register")
    Observable<MainResponse<RegistData>> register(@Field("uuid") String uuid);

    /**
     * Stores the device info of the token's user. uuid: device uuid; sim: SimBean as JSON.
     * data: none.
     */
    @FormUrlEncoded
    @POST("api/device/report")
    Observable<MainResponse<Object>> uploadDeviceInfo(@Field("uuid") String uuid, @Field("sim") String sim);

    /**
     * The token's user. data: UserBean
     * {"uuid", "avatar", "gender" (0 unknown, 1 male, 2 female), "nickname", "mobile", "uid",
     * "bean" (balance), "duration", "state" (1 logged in with an account, 0 device user),
     * "weixin_name", "alipay_name"}
     */
    @GET("api/user/info")
    Observable<MainResponse<UserBean>> getUserInfo();

    /**
     * Logs in with mobile and password (wrong ones: ret 1101). Sent with a token, that token now
     * names the account's user and comes back unchanged; sent without one, new tokens are issued.
     * data: {"tk", "rk"}
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<MainResponse<RegistData>> login(@Field("mobile") String mobile, @Field("pwd") String pwd);

    /**
     * Logs the token's user out: the token then names a new device user (state 0). data: none.
     */
    @POST("api/user/logout")
    Observable<MainResponse<Object>> logout();

    /**
     * Changes the token's user. nickname and gender ("1" or "2") are each optional; info is an
     * optional JSON object of further UserBean fields to set, e.g. {"nickname": "x"}.
     * data: the changed UserBean.
     */
    @FormUrlEncoded
    @POST("api/user/update")
    Observable<MainResponse<UserBean>> updateProfile(@Field("nickname") String nickname,
                                                     @Field("gender") String gender,
                                                     @Field("info") String info);

    /**
     * Sends a verification code to the mobile (the stand-in's code is fixed, see the server's
     * seed file). data: none.
     */
    @FormUrlEncoded
    @POST("api/user/sendCode")
    Observable<MainResponse<Object>> sendVerifyCode(@Field("mobile") String mobile);

    /**
     * Binds the mobile to the token's user after checking the code (wrong code: ret 1007; mobile
     * bound to another user: ret 1103); pwd optional, set as the account's password.
     * data: the changed UserBean.
     */
    @FormUrlEncoded
    @POST("api/user/bindMobile")
    Observable<MainResponse<UserBean>> bindMobile(@Field("mobile") String mobile, @Field("code") String code,
                                                  @Field("pwd") String pwd);

    /**
     * Binds a WeChat account to the token's user (bound to another user: ret 1104).
     * data: the changed UserBean (weixin_name set).
     */
    @FormUrlEncoded
    @POST("api/user/bindWechat")
    Observable<MainResponse<UserBean>> bindWechat(@Field("openid") String openid, @Field("name") String name);

    /**
     * Binds an Alipay account to the token's user (bound to another user: ret 1105).
     * data: the changed UserBean (alipay_name set).
     */
    @FormUrlEncoded
    @POST("api/user/bindAlipay")
    Observable<MainResponse<UserBean>> bindAlipay(@Field("account") String account, @Field("name") String name);

    /**
     * Uploads the avatar image (multipart part "avatar", a JPEG) and sets it as the token's
     * user's avatar. data: {"avatarUrl": "http://.../..."}
     */
    @Multipart
    @POST("api/user/avatar")
    Observable<MainResponse<AvatarData>> uploadAvatar(@Part MultipartBody.Part avatar);

    // ---- news ----

    /**
     * The news categories. data: {"default": [CategoryItemBean...], "extra": [CategoryItemBean...]}
     * with CategoryItemBean {"name": shown name, "category": key used by getArticles}.
     */
    @GET("api/categories")
    Observable<MainResponse<NewsCategoryBean>> getCategories();

    /**
     * A page of a category's articles, newest rec_time first.
     * action "pull": articles with rec_time after first_time (all when first_time is 0), at most
     * count; "more" is true when more than count were newer (the list has a gap and replaces the
     * shown one).
     * action "more": articles with rec_time before last_time (from the newest when last_time is
     * 0), at most count; "more" is true when older ones remain.
     * offset: how many items the list already shows (kept for the server's statistics).
     * data: {"data": [ArticleBean...], "more": true|false}
     * ArticleBean (all fields: model/http/response/bean/ArticleBean.java): {"uuid", "title",
     * "abstract", "tag", "media_name", "published_at", "rec_time" (ms), "comment", "has_video",
     * "video_id", "video_duration", "image": ArticleImageBean, "image_list": [ArticleImageBean...],
     * ...}; ArticleImageBean {"url_list": [{"url"}...]}.
     */
    @GET("api/articles")
    Observable<MainResponse<ArticleResBean>> getArticles(@Query("category") String category,
                                                         @Query("action") String action,
                                                         @Query("count") int count,
                                                         @Query("offset") int offset,
                                                         @Query("first_time") long firstTime,
                                                         @Query("last_time") long lastTime);

    /**
     * An article with its HTML content, its recommendations and its newest comments.
     * data: {"article": ArticleBean with "content" and "media_info" {"avatar", "name", "follow"},
     * "recommend": [ArticleBean...], "comment": [CommentBean...]}
     */
    @GET("api/article/content")
    Observable<MainResponse<ContentData>> getArticleContent(@Query("uuid") String uuid);

    /**
     * The article's comments created before last_time (ms), newest first, at most 10.
     * data: [CommentBean...], CommentBean {"content", "created_at" (ms), "user": UserBean}
     */
    @GET("api/article/comments")
    Observable<MainResponse<List<CommentBean>>> getComments(@Query("uuid") String uuid,
                                                            @Query("last_time") long lastTime);

    /**
     * Adds a comment by the token's user. data: none.
     */
    @FormUrlEncoded
    @POST("api/article/comment")
    Observable<MainResponse<Object>> postComment(@Field("uuid") String uuid, @Field("content") String content);

    /**
     * The token's user's favourite articles published before last_time (ms), newest first, at
     * most 10. data: [ArticleBean...]
     */
    @GET("api/favors")
    Observable<MainResponse<List<ArticleBean>>> getFavors(@Query("last_time") long lastTime);

    /**
     * Adds the article to the token's user's favourites. data: none.
     */
    @FormUrlEncoded
    @POST("api/favor/add")
    Observable<MainResponse<Object>> addFavor(@Field("uuid") String uuid);

    /**
     * Removes the article from the token's user's favourites. data: none.
     */
    @FormUrlEncoded
    @POST("api/favor/delete")
    Observable<MainResponse<Object>> deleteFavor(@Field("uuid") String uuid);

    // ---- search ----

    /**
     * Articles whose title or abstract contains kwd; type "all" or "video" (only has_video 1);
     * page from 1, count per page. data: {"data": [ArticleBean...], "more": true when further
     * pages exist}
     */
    @GET("api/search")
    Observable<MainResponse<ArticleResBean>> search(@Query("kwd") String kwd, @Query("type") String type,
                                                    @Query("page") int page, @Query("count") int count);

    /**
     * Suggestions for what is typed: article titles and hot words containing kwd, at most 10.
     * data: {"q": kwd, "s": ["suggestion"...]}
     */
    @GET("api/search/suggest")
    Observable<MainResponse<AssociateBean>> getSuggestions(@Query("kwd") String kwd, @Query("type") int type);

    /**
     * The hot words. data: [{"kwd", "pvid", "type", "url"}...]
     */
    @GET("api/hotwords")
    Observable<MainResponse<List<HotWordsBean>>> getHotWords();

    // ---- ads ----

    /**
     * The ad config of this app version: the ads by place, of which the splash screen shows
     * "splash". data: {"splash": [AdTDBean...], "main_feeds": [AdTDBean...],
     * "video_feed": [AdTDVideoBean...], "interstitial": [AdTDBean...]},
     * AdTDBean/AdTDVideoBean {"type" (0 image), "assets": [image url...], "text", "click": url}
     */
    @GET("api/ad/config")
    Observable<MainResponse<AdTDResponseBean>> getAdConfig(@Query("version") int version);

    /**
     * The ads the screens insert (feeds, interstitial); same shape as getAdConfig.
     */
    @GET("api/ad/list")
    Observable<MainResponse<AdTDResponseBean>> getAdList();

    /**
     * The banners of an ad slot, sized width x height. data: [AdBannerItemBean...]
     * AdBannerItemBean {"type" (0 image), "image": url, "landingPage": {"url"}}
     */
    @GET("api/ad/banner")
    Observable<MainResponse<List<AdBannerItemBean>>> getBanner(@Query("slot") String slot,
                                                               @Query("width") int width,
                                                               @Query("height") int height);

    /**
     * The recommended apps of an ad space (e.g. "adspace2"). data: [TdAppBean...]
     * TdAppBean {"type" (0 open url, 2 download), "title", "icon", "url", "tdAdBean" (type 2: a
     * TdAdDynamicResponseBean with "title" and "apks": [{"downloadUrl": {"url"}}])}
     */
    @GET("api/ad/apps")
    Observable<MainResponse<List<TdAppBean>>> getTdApps(@Query("space") String space);

    // ---- exchange ----

    /**
     * What beans can be exchanged for. data: {"channel": [{"title", "icon", "value": "weixin" |
     * "alipay" | "phone"}...], "exchange": [{"title", "value": amount in yuan as text, "bean": cost
     * in beans}...], "info": HTML text of the rules}
     */
    @GET("api/exchange/info")
    Observable<MainResponse<ExchangeBean>> getExchangeInfo();

    /**
     * Exchanges beans of the token's user for amount (an "exchange" value) paid to channel
     * ("weixin" or "alipay", which must be bound: ret 1112 otherwise; too few beans: ret 1111;
     * an amount not offered: ret 1114).
     * data: {"remark": text to show, "user": the changed UserBean}
     */
    @FormUrlEncoded
    @POST("api/exchange")
    Observable<MainResponse<ExchangeData>> exchange(@Field("channel") String channel, @Field("amount") String amount);

    // ---- other ----

    /**
     * The newest release. data: {"versionCode": int, "forceUpdate": 0|1, "title", "content",
     * "updateTime", "downloadUrl", "checksum" (MD5 of the APK)}
     */
    @GET("api/app/update")
    Observable<MainResponse<UpdateInfoBean>> getUpdateInfo(@Query("version") int version);

    /**
     * The weather of a city (the server's default city when null). data: WeatherInfoBean
     * (stubs/com/lequwuxian/weatherlib/bean/WeatherInfoBean.java) {"province", "temperature",
     * "forecast": {"weatherList": [{"day": {"weatherText"}, "night": {"weatherText"}}...]}}
     */
    @GET("api/weather")
    Observable<MainResponse<WeatherInfoBean>> getWeather(@Query("city") String city);

    // ---- start-up config and home (used by AdLoader, AdConfigHelper and UserManager) ----

    /**
     * The ad switches of this app version. data: TdConfigBean {"openNews": bool (false shows home
     * without the news list), "showAds": bool}
     */
    @GET("api/ad/switch")
    Observable<MainResponse<TdConfigBean>> getTdConfig(@Query("version") int version);

    /**
     * The app's start-up config. data: AdConfigHelper.Config {"flash_interval": seconds between
     * two splash ads, "fragmentName": the screen hosting home when it is the browser (absent:
     * MainActivity), "launch": {"url", "title"} the page opened at start-up (absent: the main
     * screen)}
     */
    @GET("api/app/config")
    Observable<MainResponse<AdConfigHelper.Config>> getAppConfig();

    /**
     * The home page data. data: BrowserInitData {"web_nav": [WebNavBean {"type", "name", "icon",
     * "url"}...], "web_rec": [WebRecBean {"type", "name", "icon", "url"}...], "floating_box":
     * [FloatingBox {"type", "img", "title", "url"}...]}
     */
    @GET("api/home")
    Observable<MainResponse<BrowserInitData>> getHomeData();
}
