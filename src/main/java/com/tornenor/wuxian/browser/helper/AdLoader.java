/*
 * Process-wide singleton that fetches server data and hands out feed ads. loadConfig and loadAds
 * fire independent asynchronous requests through ApiClient, each passed through RxUtils.ioMain and
 * RxUtils.handleResult. Results are stored in UserManager and AdConfigHelper, and failures are
 * only printed. insertAds and getAd read the stored main-feed list and share one cursor, so
 * successive calls rotate through the ads; reset rewinds the cursor and reloads the list.
 */
package com.tornenor.wuxian.browser.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tornenor.wuxian.browser.data.remote.api.ApiClient;
import com.tornenor.wuxian.browser.data.remote.api.RxUtils;
import com.tornenor.wuxian.browser.event.model.HomePageEvent;
import com.tornenor.wuxian.browser.model.http.response.bean.AdTDBean;
import com.tornenor.wuxian.browser.model.http.response.bean.AdTDResponseBean;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Loads the config and the ads from the server, and puts feed ads into news lists in turn.
 */
public class AdLoader {

    /**
     * A feed ad follows every AD_INTERVAL articles.
     */
    private static final int AD_INTERVAL = 5;

    /**
     * The ad spaces of the recommended apps: home, search and downloads.
     */
    private static final String[] AD_SPACES = {"adspace1", "adspace2", "adspace3"};

    /**
     * insertAds mode: the new items were added at the top, before the index.
     */
    public static final int MODE_PREPEND = 1;

    /**
     * Set once under the class lock; volatile lets readers outside the lock see the built
     * instance.
     */
    private static volatile AdLoader instance;

    private final Context context;
    /**
     * How many ads have been handed out since the last reset.
     */
    private int adCursor;

    private AdLoader(Context context) {
        // Application context only, so the singleton keeps no Activity alive.
        this.context = context.getApplicationContext();
    }

    public static AdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Loads the ad switches, the splash ads and the start-up config for this app version.
     */
    public void loadConfig() {
        int version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to version 0 when the package lookup fails, so the requests below are
            // still made.
            version = 0;
        }
        // The three requests run independently, with no guaranteed order of completion. Each
        // success overwrites the value stored before it.
        ApiClient.getApi().getTdConfig(version)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(config -> UserManager.getInstance(context).setTdConfig(config), Throwable::printStackTrace);
        ApiClient.getApi().getAdConfig(version)
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(ads -> UserManager.getInstance(context).setAdConfig(ads), Throwable::printStackTrace);
        // saveConfig keeps the home page's category across this replacement.
        ApiClient.getApi().getAppConfig()
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(config -> AdConfigHelper.getInstance(context).saveConfig(config), Throwable::printStackTrace);
    }

    /**
     * Loads the ads and each ad space's apps; the home page's apps post HomePageEvent 23.
     */
    public void loadAds() {
        // Feed ads are stored under UserManager's ad list key, where getFeedAds reads them.
        ApiClient.getApi().getAdList()
                .compose(RxUtils.ioMain())
                .compose(RxUtils.handleResult())
                .subscribe(ads -> UserManager.getInstance(context).setAdTDResponse(ads), Throwable::printStackTrace);
        // One request per space. The loop variable is final, so each lambda saves its apps under
        // its own space.
        for (final String space : AD_SPACES) {
            ApiClient.getApi().getTdApps(space)
                    .compose(RxUtils.ioMain())
                    .compose(RxUtils.handleResult())
                    .subscribe(apps -> {
                        UserManager.getInstance(context).saveTdApps(apps, space);
                        // Only the home space, adspace1, notifies the home page; the apps of the
                        // other spaces are just stored.
                        if (AD_SPACES[0].equals(space)) {
                            EventBus.getDefault().post(new HomePageEvent(23));
                        }
                    }, Throwable::printStackTrace);
        }
    }

    /**
     * Puts a feed ad after every AD_INTERVAL new items (MODE_PREPEND: the first index items).
     */
    @SuppressWarnings("unchecked")
    public void insertAds(RecyclerArrayAdapter adapter, int index, int mode, int page) {
        // Nothing is inserted while ads are off or none are stored.
        List<AdTDBean> ads = getFeedAds();
        if (ads == null || ads.isEmpty()) {
            return;
        }
        // Default mode counts from index to the end, for items appended at index. Example: with
        // index 10 and 22 items, ads go at 15 and 21, end grows from 22 to 24, and 27 then exceeds
        // it. With MODE_PREPEND and index 12, ads go at 5 and 11.
        int start = mode == MODE_PREPEND ? 0 : index;
        int end = mode == MODE_PREPEND ? index : adapter.getCount();
        // The step of AD_INTERVAL + 1 skips past the ad just inserted, so AD_INTERVAL items sit
        // between ads. An ad may land exactly at end, after the last counted item.
        for (int position = start + AD_INTERVAL; position <= end; position += AD_INTERVAL + 1) {
            // page shifts the pick. Example: with 3 ads, cursor 0 and page 1 pick ads[1]; the
            // cursor becomes 1, so the next pick is ads[2].
            adapter.insert(ads.get((adCursor++ + page) % ads.size()), position);
            // The insert moved every later item down by one, so the end of the range moves with
            // it.
            end++;
        }
    }

    /**
     * The next feed ad, or null while ads are off or none are loaded.
     */
    public Object getAd() {
        List<AdTDBean> ads = getFeedAds();
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        // The cursor wraps by modulo: with 3 ads, calls return ads 0, 1, 2, 0 and so on,
        // continuing from wherever insertAds left the shared cursor.
        return ads.get(adCursor++ % ads.size());
    }

    /**
     * Starts handing out ads from the first one again and loads them anew.
     */
    public void reset() {
        adCursor = 0;
        // The reloaded ads take effect only when the request completes; until then the old stored
        // list is used.
        loadAds();
    }

    private List<AdTDBean> getFeedAds() {
        UserManager userManager = UserManager.getInstance(context);
        // The server switch wins over any stored ads.
        if (!userManager.isAdEnabled()) {
            return null;
        }
        AdTDResponseBean ads = userManager.getAdTDResponse();
        // Null when no ad list is stored, and getMainFeed's own null is passed on; both callers
        // check for it.
        return ads == null ? null : ads.getMainFeed();
    }
}
