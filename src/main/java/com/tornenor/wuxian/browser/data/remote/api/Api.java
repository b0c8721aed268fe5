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
 * The server's calls; every answer is a MainResponse, ret 0 or an error code.
 */
public interface Api {

    // ---- device and account ----

    /** Registers this device as a new user (state 0) and issues its tokens. */
    @FormUrlEncoded
    @POST("api/user/register")
    Observable<MainResponse<RegistData>> register(@Field("uuid") String uuid);

    /** Stores the device info of the token's user. */
    @FormUrlEncoded
    @POST("api/device/report")
    Observable<MainResponse<Object>> uploadDeviceInfo(@Field("uuid") String uuid, @Field("sim") String sim);

    /** The token's user. */
    @GET("api/user/info")
    Observable<MainResponse<UserBean>> getUserInfo();

    /** Logs in with mobile and password (wrong ones: ret 1101). */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<MainResponse<RegistData>> login(@Field("mobile") String mobile, @Field("pwd") String pwd);

    /** Logs the token's user out: the token then names a new device user (state 0). */
    @POST("api/user/logout")
    Observable<MainResponse<Object>> logout();

    /** Changes the token's user. */
    @FormUrlEncoded
    @POST("api/user/update")
    Observable<MainResponse<UserBean>> updateProfile(@Field("nickname") String nickname,
                                                     @Field("gender") String gender,
                                                     @Field("info") String info);

    /** Sends a verification code to the mobile. */
    @FormUrlEncoded
    @POST("api/user/sendCode")
    Observable<MainResponse<Object>> sendVerifyCode(@Field("mobile") String mobile);

    /** Binds the mobile to the token's user after checking the code; pwd is optional. */
    @FormUrlEncoded
    @POST("api/user/bindMobile")
    Observable<MainResponse<UserBean>> bindMobile(@Field("mobile") String mobile, @Field("code") String code,
                                                  @Field("pwd") String pwd);

    /** Binds a WeChat account to the token's user (bound to another user: ret 1104). */
    @FormUrlEncoded
    @POST("api/user/bindWechat")
    Observable<MainResponse<UserBean>> bindWechat(@Field("openid") String openid, @Field("name") String name);

    /** Binds an Alipay account to the token's user (bound to another user: ret 1105). */
    @FormUrlEncoded
    @POST("api/user/bindAlipay")
    Observable<MainResponse<UserBean>> bindAlipay(@Field("account") String account, @Field("name") String name);

    /** Uploads the avatar image (multipart part "avatar", a JPEG). */
    @Multipart
    @POST("api/user/avatar")
    Observable<MainResponse<AvatarData>> uploadAvatar(@Part MultipartBody.Part avatar);

    // ---- news ----

    /** The news categories. */
    @GET("api/categories")
    Observable<MainResponse<NewsCategoryBean>> getCategories();

    /** A page of a category's articles, newest rec_time first. */
    @GET("api/articles")
    Observable<MainResponse<ArticleResBean>> getArticles(@Query("category") String category,
                                                         @Query("action") String action,
                                                         @Query("count") int count,
                                                         @Query("offset") int offset,
                                                         @Query("first_time") long firstTime,
                                                         @Query("last_time") long lastTime);

    /** An article with its HTML content, its recommendations and its newest comments. */
    @GET("api/article/content")
    Observable<MainResponse<ContentData>> getArticleContent(@Query("uuid") String uuid);

    /** The article's comments created before last_time (ms), newest first, at most 10. */
    @GET("api/article/comments")
    Observable<MainResponse<List<CommentBean>>> getComments(@Query("uuid") String uuid,
                                                            @Query("last_time") long lastTime);

    /** Adds a comment by the token's user. */
    @FormUrlEncoded
    @POST("api/article/comment")
    Observable<MainResponse<Object>> postComment(@Field("uuid") String uuid, @Field("content") String content);

    /** The token's user's favourite articles published before last_time, newest first, at most 10. */
    @GET("api/favors")
    Observable<MainResponse<List<ArticleBean>>> getFavors(@Query("last_time") long lastTime);

    // ---- search ----

    /** Articles whose title or abstract contains kwd; type "all" or "video"; page from 1, count per page. */
    @GET("api/search")
    Observable<MainResponse<ArticleResBean>> search(@Query("kwd") String kwd, @Query("type") String type,
                                                    @Query("page") int page, @Query("count") int count);

    /** Suggestions for what is typed: article titles and hot words containing kwd, at most 10. */
    @GET("api/search/suggest")
    Observable<MainResponse<AssociateBean>> getSuggestions(@Query("kwd") String kwd, @Query("type") int type);

    /** The hot words. */
    @GET("api/hotwords")
    Observable<MainResponse<List<HotWordsBean>>> getHotWords();

    // ---- ads ----

    /** The ad config of this app version: the ads by place, of which the splash screen shows "splash". */
    @GET("api/ad/config")
    Observable<MainResponse<AdTDResponseBean>> getAdConfig(@Query("version") int version);

    /** The ads the screens insert (feeds, interstitial); same shape as getAdConfig. */
    @GET("api/ad/list")
    Observable<MainResponse<AdTDResponseBean>> getAdList();

    /** The banners of an ad slot, sized width x height. */
    @GET("api/ad/banner")
    Observable<MainResponse<List<AdBannerItemBean>>> getBanner(@Query("slot") String slot,
                                                               @Query("width") int width,
                                                               @Query("height") int height);

    /** The recommended apps of an ad space. */
    @GET("api/ad/apps")
    Observable<MainResponse<List<TdAppBean>>> getTdApps(@Query("space") String space);

    // ---- exchange ----

    /** What beans can be exchanged for. */
    @GET("api/exchange/info")
    Observable<MainResponse<ExchangeBean>> getExchangeInfo();

    /** Exchanges beans of the token's user for amount (an "exchange" value). */
    @FormUrlEncoded
    @POST("api/exchange")
    Observable<MainResponse<ExchangeData>> exchange(@Field("channel") String channel, @Field("amount") String amount);

    // ---- other ----

    /** The newest release. */
    @GET("api/app/update")
    Observable<MainResponse<UpdateInfoBean>> getUpdateInfo(@Query("version") int version);

    /** The weather of a city (the server's default city when null). */
    @GET("api/weather")
    Observable<MainResponse<WeatherInfoBean>> getWeather(@Query("city") String city);

    // ---- start-up config and home (used by AdLoader, AdConfigHelper and UserManager) ----

    /** The ad switches of this app version. */
    @GET("api/ad/switch")
    Observable<MainResponse<TdConfigBean>> getTdConfig(@Query("version") int version);

    /** The app's start-up config. */
    @GET("api/app/config")
    Observable<MainResponse<AdConfigHelper.Config>> getAppConfig();

    /** The home page data. */
    @GET("api/home")
    Observable<MainResponse<BrowserInitData>> getHomeData();
}
