/*
 * Process-wide singleton over one SharedPreferences file. Each getter deserializes its key with
 * Gson on every call, so callers get fresh objects and must call the matching setter to persist a
 * change. A few fields live only in memory and reset with the process: the libraries flag, the
 * splash flag, the scroll and pager states, and the search history cache, which hands out one
 * shared list per type. loadHomeData fetches from the server, stores the results, then posts
 * EventBus events so listeners read the new data.
 */
package com.tornenor.wuxian.browser.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lequwuxian.weatherlib.WeatherLoader;
import com.lequwuxian.weatherlib.bean.WeatherInfoBean;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.config.BrowserOption;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.data.remote.api.RxUtils;
import com.tornenor.wuxian.browser.event.model.AllCategoryEvent;
import com.tornenor.wuxian.browser.event.model.HomePageEvent;
import com.tornenor.wuxian.browser.model.http.response.HotWordsBean;
import com.tornenor.wuxian.browser.model.http.response.bean.AdTDResponseBean;
import com.tornenor.wuxian.browser.model.http.response.bean.CategoryItemBean;
import com.tornenor.wuxian.browser.model.http.response.bean.FloatingBox;
import com.tornenor.wuxian.browser.model.http.response.bean.NewsCategoryBean;
import com.tornenor.wuxian.browser.model.http.response.bean.TdAppBean;
import com.tornenor.wuxian.browser.model.http.response.bean.TdConfigBean;
import com.tornenor.wuxian.browser.model.http.response.bean.UserBean;
import com.tornenor.wuxian.browser.model.http.response.bean.WebNavBean;
import com.tornenor.wuxian.browser.model.http.response.bean.WebRecBean;
import com.tornenor.wuxian.browser.model.http.response.data.BrowserInitData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * The app's stored state, kept in SharedPreferences (beans as Gson JSON).
 */
public class UserManager {

    /**
     * A separate file from AdConfigHelper's. The 'ad_config' key below lives inside this file and
     * is unrelated to that file's name.
     */
    private static final String PREFS_NAME = "user_manager";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_USER = "user";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_APP_EXIT = "app_exit";
    private static final String KEY_LAST_SPLASH_TIME = "last_splash_time";
    private static final String KEY_ACTIVATE_TIME = "activate_time";
    /**
     * Prefix completed with the permission string, e.g. 'permission_reject_all' for the start-up
     * set; the request-time key below works the same way.
     */
    private static final String KEY_PERMISSION_REJECT = "permission_reject_";
    private static final String KEY_PERMISSION_REQUEST = "permission_request_";
    private static final String KEY_INSTALL_UPDATE = "install_update";
    private static final String KEY_UPDATE_CHECK_TIME = "update_check_time";
    private static final String KEY_TD_CONFIG = "td_config";
    private static final String KEY_AD_CONFIG = "ad_config";
    private static final String KEY_AD_LIST = "ad_list";
    /**
     * Prefix completed with the ad space, e.g. 'td_apps_adspace1'; the click key below is
     * completed with the screen's source name.
     */
    private static final String KEY_TD_APPS = "td_apps_";
    private static final String KEY_TD_APP_CLICKS = "td_app_clicks_";
    private static final String KEY_HOME_DATA = "home_data";
    private static final String KEY_NEWS_CATEGORIES = "news_categories";
    private static final String KEY_CATEGORIES = "categories";
    private static final String KEY_WEATHER = "weather";
    private static final String KEY_FEATURE_STATE = "feature_state";
    private static final String KEY_SEARCH_ENGINE = "search_engine";
    private static final String KEY_HOT_WORDS = "hot_words";
    /**
     * Prefix completed with the history type's number, e.g. 'search_history_0'.
     */
    private static final String KEY_SEARCH_HISTORY = "search_history_";
    /**
     * Prefix completed with a BrowserOption's enum name, or with the raw name given to
     * setOptionEnabled(String).
     */
    private static final String KEY_OPTION = "option_";
    private static final String KEY_HISTORY = "history";
    private static final String KEY_FAVORITES = "favorites";

    /**
     * The update check runs at most once a day.
     */
    private static final long UPDATE_CHECK_INTERVAL = 24 * 60 * 60 * 1000L;

    /**
     * Name of the application meta-data entry that getChannel reads.
     */
    private static final String CHANNEL_META_KEY = "CHANNEL";
    private static final String DEFAULT_CHANNEL = "official";

    /**
     * Set once under the class lock; volatile lets readers outside the lock see the built
     * instance.
     */
    private static volatile UserManager instance;

    /**
     * Application context, so the singleton never retains an Activity passed to getInstance.
     */
    private final Context context;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    /**
     * The search history lists, changed in place so adapters see the change.
     */
    private final Map<Integer, List<String>> searchHistory = new HashMap<>();

    /**
     * In memory only: false again in every new process, whatever was set before.
     */
    private boolean librariesInitialized;
    private boolean showSplash;
    /**
     * scrollState and pagerState are also in memory only, and start at 0.
     */
    private int scrollState;
    private int pagerState;

    private UserManager(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking; only the first caller's context is used.
     */
    public static UserManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager(context);
                }
            }
        }
        return instance;
    }

    // ---- tokens, user and account ----

    public String getToken() {
        // Null when no token has been saved, or after clearToken.
        return prefs.getString(KEY_TOKEN, null);
    }

    public void saveToken(String token, String refreshToken) {
        // Both tokens go in one edit, so they are stored together. A null value removes its key,
        // as putString with null does.
        prefs.edit().putString(KEY_TOKEN, token).putString(KEY_REFRESH_TOKEN, refreshToken).apply();
    }

    public void clearToken() {
        prefs.edit().remove(KEY_TOKEN).remove(KEY_REFRESH_TOKEN).apply();
        // Also passes null to ApiClient.setToken, so the stored tokens and ApiClient's are cleared
        // in the same call.
        ApiClient.setToken(null);
    }

    /**
     * The stored user, or null before one is loaded.
     */
    public UserBean getUser() {
        // Deserialized fresh on each call: changing the returned bean stores nothing until
        // saveUser is called.
        return fromJson(prefs.getString(KEY_USER, null), UserBean.class);
    }

    public void saveUser(UserBean user) {
        // Gson writes a null user as the string 'null', which getUser reads back as null.
        prefs.edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    /**
     * Forgets the stored user; the tokens and the saved account stay.
     */
    public void clearUser() {
        prefs.edit().remove(KEY_USER).apply();
    }

    /**
     * Forgets the user and the tokens, so the next InitService run signs the device up again.
     */
    public void clearLogin() {
        // User first, then tokens; each is its own apply.
        clearUser();
        clearToken();
    }

    /**
     * Logged in means signed in with an account (state 1).
     */
    public boolean isLogin() {
        UserBean user = getUser();
        // A user with any other state counts as logged out, and so does no stored user.
        return user != null && user.getState() == 1;
    }

    public String getUserId() {
        UserBean user = getUser();
        // Null when no user is stored; otherwise the stored uid, which may itself be null.
        return user == null ? null : user.getUid();
    }

    /**
     * The saved account to sign in again with; null when none.
     */
    public UserBean getAccount() {
        return fromJson(prefs.getString(KEY_ACCOUNT, null), UserBean.class);
    }

    /**
     * Saves the account to sign in again with; null forgets it.
     */
    public void saveAccount(UserBean account) {
        // Removes the key rather than writing 'null', so it disappears entirely.
        if (account == null) {
            prefs.edit().remove(KEY_ACCOUNT).apply();
        } else {
            prefs.edit().putString(KEY_ACCOUNT, gson.toJson(account)).apply();
        }
    }

    /**
     * Resolves a relative URL against the base URL and adds the token parameter.
     */
    public String buildUrl(String url) {
        String result = url;
        // url must not be null, since startsWith is called on it.
        if (!result.startsWith("http://") && !result.startsWith("https://")) {
            result = ApiClient.getBaseUrl() + (result.startsWith("/") ? result.substring(1) : result);
        }
        String token = getToken();
        if (token != null) {
            // '?' starts the query unless the URL already has one past its first character. With
            // token abc, 'list' becomes 'list?token=abc', and 'list?p=1' becomes
            // 'list?p=1&token=abc'.
            result += (result.indexOf("?") > 0 ? "&" : "?") + "token=" + token;
        }
        return result;
    }

    // ---- app state ----

    /**
     * Counts a start of the main screen and clears the exit flag.
     */
    public void onAppStart() {
        // Read, then write: a count of 3 becomes 4, and the exit flag is reset in the same edit.
        prefs.edit().putInt(KEY_LAUNCH_COUNT, getLaunchCount() + 1).putBoolean(KEY_APP_EXIT, false).apply();
    }

    /**
     * How often the main screen has started; 0 until the first start.
     */
    public int getLaunchCount() {
        return prefs.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void setAppExit(boolean exit) {
        prefs.edit().putBoolean(KEY_APP_EXIT, exit).apply();
    }

    /**
     * Whether InitService has set up the libraries in this process.
     */
    public boolean isLibrariesInitialized() {
        return librariesInitialized;
    }

    public void setLibrariesInitialized(boolean initialized) {
        librariesInitialized = initialized;
    }

    /**
     * The install channel: the "CHANNEL" meta-data of the application, else "official".
     */
    public String getChannel() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; the key check keeps the method
            // from returning 'null'.
            if (info.metaData != null && info.metaData.get(CHANNEL_META_KEY) != null) {
                // String.valueOf accepts any stored type, so a numeric meta-data value such as 12
                // comes back as '12'.
                return String.valueOf(info.metaData.get(CHANNEL_META_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only logged; the method then falls through to the default channel.
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }

    public boolean isPrivacyAgreed() {
        // False until setPrivacyAgreed(true) is stored, so a fresh install starts without
        // agreement.
        return prefs.getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public void setPrivacyAgreed(boolean agreed) {
        prefs.edit().putBoolean(KEY_PRIVACY_AGREED, agreed).apply();
    }

    public long getLastSplashTime() {
        // 0 means no splash has been recorded yet.
        return prefs.getLong(KEY_LAST_SPLASH_TIME, 0);
    }

    public void setLastSplashTime(long time) {
        prefs.edit().putLong(KEY_LAST_SPLASH_TIME, time).apply();
    }

    /**
     * Whether a splash ad is due in this start (set by SplashActivity).
     */
    public boolean isShowSplash() {
        // In memory only: false at every process start until set.
        return showSplash;
    }

    public void setShowSplash(boolean show) {
        showSplash = show;
    }

    /**
     * When the app was first started; 0 before.
     */
    public long getActivateTime() {
        return prefs.getLong(KEY_ACTIVATE_TIME, 0);
    }

    public void setActivateTime(long time) {
        prefs.edit().putLong(KEY_ACTIVATE_TIME, time).apply();
    }

    /**
     * When the permission (or "all" for the start-up set) was last refused; 0 when never.
     */
    public long getPermissionRejectTime(String permission) {
        // The key is the prefix plus the given name, so each permission keeps its own time.
        return prefs.getLong(KEY_PERMISSION_REJECT + permission, 0);
    }

    public void setPermissionRejectTime(String permission, long time) {
        prefs.edit().putLong(KEY_PERMISSION_REJECT + permission, time).apply();
    }

    /**
     * When the permission was last asked for; 0 when never.
     */
    public long getPermissionRequestTime(String permission) {
        return prefs.getLong(KEY_PERMISSION_REQUEST + permission, 0);
    }

    public void setPermissionRequestTime(String permission, long time) {
        prefs.edit().putLong(KEY_PERMISSION_REQUEST + permission, time).apply();
    }

    /**
     * Whether a downloaded and verified update waits to be installed.
     */
    public boolean shouldInstallUpdate() {
        // False by default, so nothing counts as waiting until set.
        return prefs.getBoolean(KEY_INSTALL_UPDATE, false);
    }

    public void setInstallUpdate(boolean install) {
        prefs.edit().putBoolean(KEY_INSTALL_UPDATE, install).apply();
    }

    public void saveUpdateCheckTime() {
        // Stores System.currentTimeMillis(); together with getUpdateCheckTime and the interval
        // below, a caller can tell whether a day has passed.
        prefs.edit().putLong(KEY_UPDATE_CHECK_TIME, System.currentTimeMillis()).apply();
    }

    public long getUpdateCheckTime() {
        return prefs.getLong(KEY_UPDATE_CHECK_TIME, 0);
    }

    /**
     * The time that must pass between two update checks, in milliseconds.
     */
    public long getUpdateCheckInterval() {
        // 24 × 60 × 60 × 1000 = 86,400,000 ms; the trailing L makes the last multiplication long.
        return UPDATE_CHECK_INTERVAL;
    }

    // ---- ads ----

    /**
     * The server's ad switches; null until loaded.
     */
    public TdConfigBean getTdConfig() {
        // Null until AdLoader.loadConfig has stored the server's switches.
        return fromJson(prefs.getString(KEY_TD_CONFIG, null), TdConfigBean.class);
    }

    public void setTdConfig(TdConfigBean config) {
        prefs.edit().putString(KEY_TD_CONFIG, gson.toJson(config)).apply();
    }

    /**
     * Ads are shown only when the server's switches say so.
     */
    public boolean isAdEnabled() {
        TdConfigBean config = getTdConfig();
        // With no stored switches this is false, so ads stay off on a first start until loadConfig
        // succeeds.
        return config != null && config.isShowAds();
    }

    /**
     * The recommended apps are ads, so they follow the same switch.
     */
    public boolean isTdAppsEnabled() {
        return isAdEnabled();
    }

    /**
     * The ad config of this app version (the splash ads); null until loaded.
     */
    public AdTDResponseBean getAdConfig() {
        // Filled by AdLoader.loadConfig's getAdConfig request. It has the same type as the feed ad
        // list below but uses a different key.
        return fromJson(prefs.getString(KEY_AD_CONFIG, null), AdTDResponseBean.class);
    }

    public void setAdConfig(AdTDResponseBean adConfig) {
        prefs.edit().putString(KEY_AD_CONFIG, gson.toJson(adConfig)).apply();
    }

    /**
     * The ads the screens insert (feeds, interstitial); null until loaded.
     */
    public AdTDResponseBean getAdTDResponse() {
        // Filled by AdLoader.loadAds; AdLoader reads its main feed for insertAds and getAd.
        return fromJson(prefs.getString(KEY_AD_LIST, null), AdTDResponseBean.class);
    }

    public void setAdTDResponse(AdTDResponseBean ads) {
        prefs.edit().putString(KEY_AD_LIST, gson.toJson(ads)).apply();
    }

    /**
     * The stored apps of an ad space; a new list.
     */
    public List<TdAppBean> getTdApps(String space) {
        List<TdAppBean> apps = fromJson(prefs.getString(KEY_TD_APPS + space, null), new TypeToken<List<TdAppBean>>() {
        }.getType());
        // Never null: a missing key gives an empty list, which loadAdSpace treats as nothing
        // stored.
        return apps == null ? new ArrayList<TdAppBean>() : apps;
    }

    public void saveTdApps(List<TdAppBean> apps, String space) {
        // Overwrites the whole list for that space.
        prefs.edit().putString(KEY_TD_APPS + space, gson.toJson(apps)).apply();
    }

    /**
     * Counts a click on a recommended app per screen.
     */
    public void recordTdAppClick(String source) {
        // Example: 2 stored clicks for source 'home' become 3 under 'td_app_clicks_home'.
        prefs.edit().putInt(KEY_TD_APP_CLICKS + source, getTdAppClicks(source) + 1).apply();
    }

    public int getTdAppClicks(String source) {
        return prefs.getInt(KEY_TD_APP_CLICKS + source, 0);
    }

    // ---- home ----

    /**
     * Loads home data (HomePageEvent 7 and 20), categories (AllCategoryEvent 1000) and weather.
     */
    public void loadHomeData() {
        // The three loads run independently. Failures are only printed and leave the stored data
        // as it was.
        ApiClient.getApi().getHomeData()
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(data -> {
                    // The same JSON string is stored and sent, so event 7 carries exactly what
                    // getHomeData will read.
                    String json = gson.toJson(data);
                    // apply updates the in-memory preferences at once, so listeners of the events
                    // below already read the new data.
                    prefs.edit().putString(KEY_HOME_DATA, json).apply();
                    EventBus.getDefault().post(new HomePageEvent(7, json));
                    EventBus.getDefault().post(new HomePageEvent(20));
                }, Throwable::printStackTrace);
        ApiClient.getApi().getCategories()
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(news -> {
                    // The server's categories are always stored; they back getCategories while the
                    // user has chosen none.
                    prefs.edit().putString(KEY_NEWS_CATEGORIES, gson.toJson(news)).apply();
                    // Posts only when the user has never saved categories; once saveCategories has
                    // run, the tabs are left alone.
                    if (!prefs.contains(KEY_CATEGORIES)) {
                        JsonObject categoryBean = new JsonObject();
                        // Payload shape: an object whose 'news' member holds the server's category
                        // data.
                        categoryBean.add("news", gson.toJsonTree(news));
                        EventBus.getDefault().post(new AllCategoryEvent(1000, categoryBean.toString()), "HomeFragment.ALL_CATE_CHANGE_TAG");
                    }
                }, Throwable::printStackTrace);
        // Weather loads through its own library, and this method does not wait for it.
        WeatherLoader.getInstance(context).load();
    }

    private BrowserInitData getHomeData() {
        return fromJson(prefs.getString(KEY_HOME_DATA, null), BrowserInitData.class);
    }

    /**
     * The navigation sites of the home page; a new list, empty until the home data is loaded.
     */
    public List<WebNavBean> getWebNavList() {
        BrowserInitData data = getHomeData();
        // A null data object and a null list both give an empty list, never null.
        return data == null || data.getWeb_nav() == null ? new ArrayList<WebNavBean>() : data.getWeb_nav();
    }

    /**
     * The recommended sites of the home page; a new list, empty until the home data is loaded.
     */
    public List<WebRecBean> getWebRecList() {
        BrowserInitData data = getHomeData();
        return data == null || data.getWeb_rec() == null ? new ArrayList<WebRecBean>() : data.getWeb_rec();
    }

    /**
     * The floating boxes of the home page; a new list, empty until the home data is loaded.
     */
    public List<FloatingBox> getFloatingBoxes() {
        BrowserInitData data = getHomeData();
        return data == null || data.getFloating_box() == null ? new ArrayList<FloatingBox>() : data.getFloating_box();
    }

    /**
     * The news tabs: the user's choice, else the server's, else default_categories.
     */
    public List<CategoryItemBean> getCategories() {
        Type listType = new TypeToken<List<CategoryItemBean>>() {
        }.getType();
        List<CategoryItemBean> categories = fromJson(prefs.getString(KEY_CATEGORIES, null), listType);
        // An empty saved list counts as no choice and falls through.
        if (categories == null || categories.isEmpty()) {
            NewsCategoryBean news = fromJson(prefs.getString(KEY_NEWS_CATEGORIES, null), NewsCategoryBean.class);
            // Second choice: the server's default set, via getDefaultX.
            categories = news == null ? null : news.getDefaultX();
        }
        if (categories == null || categories.isEmpty()) {
            // Last resort: JSON bundled in the string resource default_categories, parsed with the
            // same list type.
            categories = fromJson(context.getString(R.string.default_categories), listType);
        }
        return categories;
    }

    /**
     * Stores the categories the user chose.
     */
    public void saveCategories(List<CategoryItemBean> categories) {
        // Once this key exists, loadHomeData stops posting category events.
        prefs.edit().putString(KEY_CATEGORIES, gson.toJson(categories)).apply();
    }

    /**
     * A type 2 floating box opens a web page that needs the signed-in user.
     */
    public boolean canOpenWebFragment() {
        // Delegates to isLogin, so the answer changes as soon as the stored user changes.
        return isLogin();
    }

    /**
     * 0 while the home list is idle, 1 while it scrolls (HomeFragment.SCROLL_*).
     */
    public int getScrollState() {
        return scrollState;
    }

    public void setScrollState(int state) {
        scrollState = state;
    }

    /**
     * 0 while the home header pager is closed, 1 while it is open (HomeFragment.PAGER_*).
     */
    public int getPagerState() {
        return pagerState;
    }

    public void setPagerState(int state) {
        pagerState = state;
    }

    /**
     * The last loaded weather; null before.
     */
    public WeatherInfoBean getWeatherInfo() {
        // Null until saveWeatherInfo has stored one.
        return fromJson(prefs.getString(KEY_WEATHER, null), WeatherInfoBean.class);
    }

    public void saveWeatherInfo(WeatherInfoBean weather) {
        prefs.edit().putString(KEY_WEATHER, gson.toJson(weather)).apply();
    }

    /**
     * 1 hides the feature grid of the mine page; 0 (the default) shows it.
     */
    public int getFeatureState() {
        // Reads 0 whenever the key has never been written.
        return prefs.getInt(KEY_FEATURE_STATE, 0);
    }

    // ---- search ----

    /**
     * A search engine: name, URL template with "{keyword}" and icon URI.
     */
    public static class SearchEngine {
        /**
         * Immutable; url holds the engine's template as read from the resource array.
         */
        private final String name;
        private final String url;
        private final String icon;

        SearchEngine(String name, String url, String icon) {
            this.name = name;
            this.url = url;
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * The search engines, in setSearchEngine's index order.
     */
    public List<SearchEngine> getSearchEngines() {
        // Built anew on each call from three parallel resource arrays matched by index.
        Resources res = context.getResources();
        String[] names = res.getStringArray(R.array.search_engine_names);
        String[] urls = res.getStringArray(R.array.search_engine_urls);
        // A TypedArray is needed to read resource ids; it is recycled once the loop is done.
        TypedArray icons = res.obtainTypedArray(R.array.search_engine_icons);
        List<SearchEngine> engines = new ArrayList<>();
        // names sets the count, so the urls and icons arrays must be at least as long.
        for (int i = 0; i < names.length; i++) {
            engines.add(new SearchEngine(names[i], urls[i], "res:///" + icons.getResourceId(i, 0)));
        }
        icons.recycle();
        return engines;
    }

    /**
     * The chosen engine; the first one until another is chosen.
     */
    public SearchEngine getSearchEngine() {
        // The stored index must lie inside the engine list, or get throws
        // IndexOutOfBoundsException; setSearchEngine does not check it.
        return getSearchEngines().get(prefs.getInt(KEY_SEARCH_ENGINE, 0));
    }

    public void setSearchEngine(int index) {
        prefs.edit().putInt(KEY_SEARCH_ENGINE, index).apply();
    }

    /**
     * The stored hot words; a new list, empty until loaded.
     */
    public List<HotWordsBean> getHotWords() {
        // Never null; each call returns a fresh list.
        List<HotWordsBean> words = fromJson(prefs.getString(KEY_HOT_WORDS, null), new TypeToken<List<HotWordsBean>>() {
        }.getType());
        return words == null ? new ArrayList<HotWordsBean>() : words;
    }

    public void setHotWords(List<HotWordsBean> hotWords) {
        prefs.edit().putString(KEY_HOT_WORDS, gson.toJson(hotWords)).apply();
    }

    /**
     * The saved searches of a type, newest first; the same list, changed in place.
     */
    public List<String> getSearchHistory(int type) {
        List<String> history = searchHistory.get(type);
        // Read from preferences only on the first call per type; later calls reuse the cached
        // list.
        if (history == null) {
            history = fromJson(prefs.getString(KEY_SEARCH_HISTORY + type, null), new TypeToken<List<String>>() {
            }.getType());
            if (history == null) {
                history = new ArrayList<>();
            }
            // The cache holds the same object callers get, so their view updates when add or set
            // changes it.
            searchHistory.put(type, history);
        }
        return history;
    }

    /**
     * Puts the text at the top of the type's history; an earlier equal entry moves up.
     */
    public void addSearchHistory(int type, String text) {
        List<String> history = getSearchHistory(type);
        // Example: ['b','a'] plus 'a': remove gives ['b'], and adding at 0 gives ['a','b']. The
        // list has no length limit.
        history.remove(text);
        history.add(0, text);
        saveSearchHistory(type);
    }

    /**
     * Replaces the type's history; null clears it.
     */
    public void setSearchHistory(int type, List<String> history) {
        List<String> current = getSearchHistory(type);
        // The copy is taken before clearing, so passing the cached list itself does not empty the
        // input first.
        List<String> entries = history == null ? new ArrayList<String>() : new ArrayList<>(history);
        current.clear();
        current.addAll(entries);
        saveSearchHistory(type);
    }

    private void saveSearchHistory(int type) {
        // Writes the cached list, so the saved JSON matches what callers see.
        prefs.edit().putString(KEY_SEARCH_HISTORY + type, gson.toJson(getSearchHistory(type))).apply();
    }

    // ---- browsing history and favourites ----

    /**
     * A visited or favourite page: title, URL and when it was recorded.
     */
    public static class WebRecord {
        private final String title;
        private final String url;
        /**
         * Written into the stored JSON; no getter reads it back.
         */
        private final long time;

        WebRecord(String title, String url, long time) {
            this.title = title;
            this.url = url;
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The browsing history, newest first; a new list.
     */
    public List<WebRecord> getRecords() {
        return getWebRecords(KEY_HISTORY);
    }

    /**
     * Records a visited page at the top of the history; an earlier visit of the URL is dropped.
     */
    public void addHistory(String title, String url) {
        addWebRecord(KEY_HISTORY, title, url);
    }

    /**
     * The favourite pages, newest first; a new list.
     */
    public List<WebRecord> getFavorites() {
        return getWebRecords(KEY_FAVORITES);
    }

    /**
     * Adds the page at the top of the favourites; an earlier entry of the URL is dropped.
     */
    public void addFavorite(String title, String url) {
        addWebRecord(KEY_FAVORITES, title, url);
    }

    private List<WebRecord> getWebRecords(String key) {
        // Never null; each call returns a fresh list.
        List<WebRecord> records = fromJson(prefs.getString(key, null), new TypeToken<List<WebRecord>>() {
        }.getType());
        return records == null ? new ArrayList<WebRecord>() : records;
    }

    private void addWebRecord(String key, String title, String url) {
        List<WebRecord> records = getWebRecords(key);
        // Walks backwards so removals do not shift entries not yet checked. Every record with the
        // URL goes, not only the first. Stored URLs must be non-null, since equals is called on
        // them.
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).getUrl().equals(url)) {
                records.remove(i);
            }
        }
        // Example: [A u1, B u2, C u1] plus u1 becomes [new u1, B u2]. There is no size limit.
        records.add(0, new WebRecord(title, url, System.currentTimeMillis()));
        // The whole list is rewritten on every add.
        prefs.edit().putString(key, gson.toJson(records)).apply();
    }

    // ---- switches ----

    /**
     * The browser's tool switches; all start off.
     */
    public boolean isOptionEnabled(BrowserOption option) {
        // False for any option that has never been set.
        return prefs.getBoolean(KEY_OPTION + option.name(), false);
    }

    public void setOptionEnabled(BrowserOption option, boolean enabled) {
        prefs.edit().putBoolean(KEY_OPTION + option.name(), enabled).apply();
    }

    /**
     * Reaches the same key as the enum overload only when name equals the option's name().
     */
    public void setOptionEnabled(String name, boolean enabled) {
        prefs.edit().putBoolean(KEY_OPTION + name, enabled).apply();
    }

    /**
     * Null JSON gives null; a malformed stored string makes Gson throw out of the calling getter.
     */
    private <T> T fromJson(String json, Class<T> type) {
        return json == null ? null : gson.fromJson(json, type);
    }

    /**
     * Overload for generic lists built from a TypeToken; the result is cast to whatever T the
     * caller expects.
     */
    private <T> T fromJson(String json, Type type) {
        return json == null ? null : gson.<T>fromJson(json, type);
    }
}
