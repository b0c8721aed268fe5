/*
 * Builds the home screen: a header with weather, search, a recommend carousel, a navigation grid
 * and rows of hot sites and hot apps, above a tabbed ViewPager of category feeds. initView
 * registers on the EventBus, takes the nav, web-rec, app and category lists from UserManager and
 * binds adapters to those same list objects. onLazyInitView later attaches the pager to the tabs,
 * asks UserManager to load home data and hooks the header behavior. EventBus handlers refill the
 * lists in place and notify adapters, so the lists must keep their identity. Header-pager and
 * scroll states are kept in UserManager, and several handlers act only when those states allow it.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;
import com.jude.rollviewpager.RollPagerView;
import com.tornenor.base.ui.BaseFragment;
import com.tornenor.base.util.DisplayUtils;
import com.tornenor.base.util.JsonUtils;
import com.tornenor.base.util.Logger;
import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.common.AppConstants;
import com.tornenor.wuxian.browser.navigation.MainNavigator;
import com.tornenor.wuxian.browser.event.model.AllCategoryEvent;
import com.tornenor.wuxian.browser.event.model.HomePageEvent;
import com.tornenor.wuxian.browser.event.model.NavigationEvent;
import com.tornenor.wuxian.browser.event.model.WebPageEvent;
import com.tornenor.wuxian.browser.helper.AdConfigHelper;
import com.tornenor.wuxian.browser.helper.RegexUtils;
import com.tornenor.wuxian.browser.helper.TimeTypeHelper;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.HotWordsBean;
import com.tornenor.wuxian.browser.model.http.response.bean.CategoryBean;
import com.tornenor.wuxian.browser.model.http.response.bean.CategoryItemBean;
import com.tornenor.wuxian.browser.model.http.response.bean.FloatingBox;
import com.tornenor.wuxian.browser.model.http.response.bean.TdAdDynamicResponseBean;
import com.tornenor.wuxian.browser.model.http.response.bean.TdAppBean;
import com.tornenor.wuxian.browser.model.http.response.bean.WebNavBean;
import com.tornenor.wuxian.browser.model.http.response.bean.WebRecBean;
import com.tornenor.wuxian.browser.model.http.response.data.BrowserInitData;
import com.tornenor.wuxian.browser.view.activity.BrowserAcitivity;
import com.tornenor.wuxian.browser.view.adapter.HomeHeaderRecommendAdapter;
import com.tornenor.wuxian.browser.view.adapter.InfoListPagerFragmentAdapter;
import com.tornenor.wuxian.browser.view.adapter.TdAppListAdapter;
import com.tornenor.wuxian.browser.view.adapter.TdWebRecListAdapter;
import com.tornenor.wuxian.browser.view.adapter.WebNavAdapter;
import com.tornenor.wuxian.browser.view.behavior.HomeHeaderPagerBehavior;
import com.tornenor.wuxian.browser.view.fragment.detail.CategoryFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.SearchFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.WeatherFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.WebFragment;
import com.tornenor.wuxian.browser.view.widget.CustomColorPointHintView;
import com.tornenor.wuxian.browser.view.widget.FixedViewPager;
import com.lequwuxian.weatherlib.bean.WeatherInfoBean;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tornenor.base.util.ImageLoader;
import com.tornenor.downloadManager.util.FileNameUtils;

import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Acts as the listener for the header behavior, the nav grid and every list adapter it creates, so
 * clicks from all header sections arrive as callbacks on this one fragment.
 */
public class HomeFragment extends BaseFragment implements HomeHeaderPagerBehavior.PagerStateListener,
        AdapterView.OnItemClickListener, HomeHeaderRecommendAdapter.RecommendClickListener, WebNavAdapter.WebNavClickListener,
        TdAppListAdapter.TdAppClickListener, TdWebRecListAdapter.WebRecClickListener {
    public static final String cateChangeTag = "HomeFragment.CATE_CHANGE_TAG";
    public static final String allCateChangeTag = "HomeFragment.ALL_CATE_CHANGE_TAG";
    public final static String hotWordsTag = "HomeFragment.HOT_WORDS_TAG";
    /**
     * Passed to the host activity's startActivityForResult in startQrScan, so the scan result goes
     * to the activity; this fragment only sees a scanned string through the qrScanResultTag
     * subscriber.
     */
    public static final int QR_REQUEST_CODE = 12;
    public static final String qrScanResultTag = "ON_RESULT_CODE_QR_SCAN_TAG";
    @BindView(R.id.rv_hot_sites)
    RecyclerView rv_hot_sites;
    @BindView(R.id.rv_hot_apps)
    RecyclerView rv_hot_apps;
    @BindView(R.id.rpv_home_recommed)
    RollPagerView rpv_home_recommed;
    @BindView(R.id.gv_home_nav)
    GridView gv_home_nav;
    @BindView(R.id.ll_hot_rec)
    LinearLayout ll_hot_rec;
    @BindView(R.id.ll_hot_apps)
    LinearLayout ll_hot_apps;
    @BindView(R.id.tv_province)
    TextView tv_province;
    @BindView(R.id.rl_header_search)
    RelativeLayout rl_header_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_temper)
    TextView tv_temper;

    @BindView(R.id.tv_weather)
    TextView tv_weather;

    @BindView(R.id.tv_time_type)
    TextView tv_time_type;
    @BindView(R.id.sdv_floating_box)
    SimpleDraweeView sdv_floating_box;
    @BindView(R.id.tv_temper_symbol)
    TextView tv_temper_symbol;

    @BindView(R.id.tv_district)
    TextView tv_district;

    /**
     * recommendAdapter and webRecAdapter are both built on webRecItems, so a change to that list
     * affects both the carousel and the hot-sites row.
     */
    private HomeHeaderRecommendAdapter recommendAdapter;
    private WebNavAdapter navAdapter;
    private HomeHeaderPagerBehavior headerPagerBehavior;
    private List<WebNavBean> navItems;
    private List<WebRecBean> webRecItems;
    private List<TdAppBean> tdAppItems;

    private InfoListPagerFragmentAdapter pagerAdapter;
    /**
     * Same list object that pagerAdapter receives in initView; handlers change its contents and
     * then notify pagerAdapter instead of replacing it.
     */
    List<CategoryItemBean> categoryItems;

    private TdAppListAdapter tdAppAdapter;

    private TdWebRecListAdapter webRecAdapter;


    public HomeFragment() {
    }

    /**
     * Arguments are an empty Bundle; nothing is read from them.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after initView has assigned tdAppItems, webRecItems and navItems, because each
     * adapter keeps the list it is given here. Both horizontal RecyclerViews use a non-reversed
     * horizontal LinearLayoutManager.
     */
    private void setupAdapters() {

        //adapters
        tdAppAdapter = new TdAppListAdapter(context, tdAppItems, this);
        rv_hot_apps.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_hot_apps.setAdapter(tdAppAdapter);

        webRecAdapter = new TdWebRecListAdapter(context, webRecItems, this);
        rv_hot_sites.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_hot_sites.setAdapter(webRecAdapter);

        recommendAdapter = new HomeHeaderRecommendAdapter(getContext(), webRecItems, this);
        rpv_home_recommed.setHintView(new CustomColorPointHintView(context, context.getResources().getColor(R.color.head_nav_hint_focus), context.getResources().getColor
                (R.color.head_nav_hint_normal), 6));
        // Lifts the carousel's page indicator 12dp above the bottom edge, converted to pixels for
        // the screen density.
        rpv_home_recommed.setHintPadding(0, 0, 0, DisplayUtils.dp2px(getContext(), 12.0F));
        rpv_home_recommed.setAdapter(recommendAdapter);

        // Column count is the item count capped at 6: 4 items give 4 columns, 9 items give 6. A
        // null or empty list leaves the layout's own column setting.
        if (this.navItems != null && this.navItems.size() > 0) {
            if (this.navItems.size() >= 6) {
                gv_home_nav.setNumColumns(6);
            } else {
                gv_home_nav.setNumColumns(this.navItems.size());
            }
        }
        navAdapter = new WebNavAdapter(getContext(), this.navItems, this);
        gv_home_nav.setAdapter(navAdapter);
        gv_home_nav.setOnItemClickListener(this);
    }

    private void setupTabs() {
        // Posting to mTab defers TabSetupTask until the tab view's message queue runs it, which is
        // after initView finishes assigning the lists.
        mTab.post(new TabSetupTask(this));
    }

    /**
     * Camera permission is checked by the ll_search_qr click branch before this is called.
     */
    final void startQrScan(){
        Intent intent = new Intent(context, CaptureActivity.class);
        getActivity().startActivityForResult(intent,QR_REQUEST_CODE);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = allCateChangeTag)
    private void onAllCategoryChange(AllCategoryEvent ace) {
        if (ace.getCode() == 1000) {
            CategoryBean bean = new Gson().fromJson(ace.getData(), CategoryBean.class);
            if (bean != null && bean.getNews() != null && bean.getNews().getDefaultX() != null && bean.getNews().getDefaultX().size() > 0) {
                // Clear and addAll keep the list object that pagerAdapter holds, so
                // notifyDataSetChanged then rebuilds the pages from the new contents.
                categoryItems.clear();
                categoryItems.addAll(bean.getNews().getDefaultX());
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = cateChangeTag)
    private void onCategoryChange(CategoryItemBean event) {
        if (event != null) {
            pagerAdapter.notifyDataSetChanged();
            int index = categoryItems.indexOf(event);
            if (index >= 0) {
                mViewPager.setCurrentItem(index);
            }
            EventBus.getDefault().post(new WebPageEvent(80), "WebPageFragment.WEBPAGE_TAG");
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = hotWordsTag)
    private void onHotWords(String hotWords) {
        tv_search.setText(String.format(getString(R.string.format_search), UserManager.getInstance(context).getHotWords().get(0).getKwd()));
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "WEATHER_TAG")
    private void onParseWeather(WeatherInfoBean bean) {
        try {

            tv_province.setText(bean.getProvince());
            tv_temper.setText(bean.getTemperature());
            tv_temper_symbol.setVisibility(View.VISIBLE);
            Date currentTime = new Date(System.currentTimeMillis());
            // Hour in the device time zone: 17:59 gives the day forecast text, 18:00 through 23:59
            // the night text.
            int currentHour = currentTime.getHours();
            if (currentHour < 18) {
                //白天
                tv_weather.setText(bean.getForecast().getWeatherList().get(0).getDay().getWeatherText());
            } else {
                //晚上
                tv_weather.setText(bean.getForecast().getWeatherList().get(0).getNight().getWeatherText());

            }

            tv_time_type.setText(TimeTypeHelper.getTimeType());

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Subscriber(mode = ThreadMode.MAIN, tag = qrScanResultTag)
    private void onQRCodeResult(String qrCode){
        openUrlOrSearch(qrCode);
    }

    /**
     * Returns false and records nothing for an empty string; otherwise the raw input is added to
     * search history before it is classified. Text matching the domain pattern or the IPv4 pattern
     * is treated as an address, anything else as a search.
     */
    private boolean openUrlOrSearch(String url){
        if (url.length() > 0) {

            UserManager.getInstance(context).addSearchHistory(0, url);

            String url_pattern = "^(((http|https)?://)?)?(.*:.*@)?[a-z0-9]+([\\-\\.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?((\\/|\\?).*)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?$";
            String url_pattern_ip = "((http|https)://)?((25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))(:\\d{0,5})?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?";
            // Example: "hello world" has no dot, so neither pattern matches and it becomes the
            // engine URL with "{keyword}" replaced by "hello%20world"; "example.com/a" matches the
            // domain pattern.
            if (!RegexUtils.matches(url_pattern, url) && !RegexUtils.matches(url_pattern_ip, url)) {
                //搜索关键词
                url = UserManager.getInstance(context).getSearchEngine().getUrl().replace("{keyword}", Uri.encode(url));
            } else {
                //网址
                if (!url.matches("(?i)https?://.*")) {
                    url = "http://" + url;
                }
            }
            Intent intent_start_browser = new Intent(context, BrowserAcitivity.class);
            intent_start_browser.putExtra("url", url);
            intent_start_browser.putExtra("title", url);
            // REORDER_TO_FRONT brings an existing BrowserAcitivity in the task to the front
            // instead of stacking a second one; the same flag is used for every browser launch in
            // this class.
            intent_start_browser.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent_start_browser);

            return true;
        }else{
            return false;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void parseHomePageEvent(HomePageEvent event) {
        Logger.log("mytest", "parseHomePageEvent:" + event.getType());
        switch (event.getType()) {
            case 1:
                // Opens the header pager only while no scroll is in progress, then returns the
                // feed to its first tab.
                if (UserManager.getInstance(context).getScrollState() == 0) {
                    headerPagerBehavior.openPager();
                    mViewPager.setCurrentItem(0);
                    EventBus.getDefault().post(new HomePageEvent(5));
                }
                break;
            case 9:
                // Closes only when the stored pager state is 1 (opened) and scrolling is idle, so
                // a close request during a scroll is dropped, not queued.
                if (UserManager.getInstance(context).getPagerState() == 1 && UserManager.getInstance(context).getScrollState() == 0) {
                    headerPagerBehavior.closePager();
                }
                break;
            case 16:
                int index = 0;
                //事件传递的分类名称
                List<CategoryItemBean> category_list = categoryItems;
                // Takes the first category whose name equals the event data; with no match index
                // stays 0, so the first tab is selected.
                for (int i = 0; i < category_list.size(); i++) {
                    if (category_list.get(i).getCategory().equals(event.getData())) {
                        index = i;
                        break;
                    }
                }

                mTab.getTabAt(index).select();
                break;
            case 20://修改热门网站
                // Notifying right after clear lets the adapter drop its old rows before the list
                // is refilled and notified again.
                webRecItems.clear();
                webRecAdapter.notifyDataSetChanged();
                webRecItems.addAll(UserManager.getInstance(context).getWebRecList());
                if (webRecItems.size() > 0) {
                    ll_hot_rec.setVisibility(View.VISIBLE);
                } else {
                    ll_hot_rec.setVisibility(View.GONE);
                }
                webRecAdapter.notifyDataSetChanged();
                break;

            case 23://修改热门应用
                tdAppItems.clear();
                tdAppAdapter.notifyDataSetChanged();
                // Only apps stored under "adspace1" are shown, the same key initView uses.
                tdAppItems.addAll(UserManager.getInstance(context).getTdApps("adspace1"));
                if (tdAppItems.size() > 0) {
                    ll_hot_apps.setVisibility(View.VISIBLE);
                } else {
                    ll_hot_apps.setVisibility(View.GONE);
                }
                tdAppAdapter.notifyDataSetChanged();
                break;
            case 7:
                // webRecItems is refilled here and both adapters that share it are notified.
                BrowserInitData browserInitData = JsonUtils.fromJson(event.getData(), BrowserInitData.class);
                webRecItems.clear();
                webRecItems.addAll(browserInitData.getWeb_rec());
                Logger.log("^^^ EVENT_HOME_WEB_INIT" + browserInitData.getWeb_rec());
                recommendAdapter.notifyDataSetChanged();
                webRecAdapter.notifyDataSetChanged();
                ll_hot_rec.setVisibility(webRecItems.size() > 0 ? View.VISIBLE : View.GONE);

                this.navItems.clear();
                this.navItems.addAll(browserInitData.getWeb_nav());
                if (this.navItems != null && this.navItems.size() > 0) {
                    // Column count here is capped at 5, not 6 as in setupAdapters: 7 items give 5
                    // columns, 3 give 3.
                    if (this.navItems.size() >= 5) {
                        gv_home_nav.setNumColumns(5);
                    } else {
                        gv_home_nav.setNumColumns(this.navItems.size());
                    }
                }
                navAdapter.notifyDataSetChanged();
                gv_home_nav.deferNotifyDataSetChanged();

                List<FloatingBox> floatingBoxes = browserInitData.getFloating_box();
                // Only the first floating box's image is loaded; showing the box hides
                // tv_time_type, and an empty or null list does the reverse.
                if (floatingBoxes != null && floatingBoxes.size() > 0) {
                    sdv_floating_box.setVisibility(View.VISIBLE);
                    String url = floatingBoxes.get(0).getImg();
                    ImageLoader.getInstance().load(sdv_floating_box, url);
                    tv_time_type.setVisibility(View.GONE);
                } else {
                    sdv_floating_box.setVisibility(View.GONE);
                    tv_time_type.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void parseTabSelect(NavigationEvent event) {

        Logger.log("mydebug parseTabReselect", event.getType() + " " + event.getPosition() + " " + UserManager.getInstance(context).getPagerState() + " " + UserManager.getInstance(context).getScrollState());
        // Only type 1 at position 0 is handled, and HomePageEvent(4) is posted only while the
        // header pager is closed and scrolling is idle.
        if (event.getType() == 1 && event.getPosition() == 0) {
            Logger.log("mydebug", "event_refresh send");

            if (UserManager.getInstance(context).getPagerState() == 0 && UserManager.getInstance(context).getScrollState() == 0) {
                EventBus.getDefault().post(new HomePageEvent(4));
            }
        }
    }

    @Override
    public void onScrollStop() {
        Logger.log("mydebug onScrollStop");
        UserManager.getInstance(context).setScrollState(0);
    }

    @Override
    public void onScrollStart() {
        Logger.log("mydebug onScrollStart");
        UserManager.getInstance(context).setScrollState(1);


    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Unlike onHotWords, this checks that a hot word exists before reading the first one.
        if (UserManager.getInstance(context).getHotWords().size() > 0) {
            tv_search.setText(String.format(getString(R.string.format_search), UserManager.getInstance(context).getHotWords().get(0).getKwd()));
        }
    }

    @OnClick({R.id.iv_add_category, R.id.ll_search, R.id.tv_search, R.id.sdv_floating_box, R.id.ll_search_qr, R.id.ll_weather})
    public void onClick(View view) {
        // Each id bound in @OnClick has its own branch; ll_search and tv_search share one.
        switch (view.getId()) {
            case R.id.ll_search_qr:
                long lastRejectTs = UserManager.getInstance(getActivity()).getPermissionRejectTime(Manifest.permission.CAMERA);
                long now_ts = System.currentTimeMillis();
                Logger.info("checkAndRequestPermission:"+now_ts+" lastRejectTs:"+lastRejectTs);
                // 距上次拒绝超过48小时才再次申请相机权限
                if ((now_ts - lastRejectTs) > 60*1000*60*48) {

                    new RxPermissions(getActivity()).request(Manifest.permission.CAMERA)
                            .subscribe(granted -> {
                                if (granted) {
                                    startQrScan();
                                }else{
                                    Toast.makeText(context, getResources().getString(R.string.read_camera_error), Toast.LENGTH_SHORT).show();
                                }
                            });
                }else{
                    Toast.makeText(context, getResources().getString(R.string.read_camera_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_add_category:
                startFragmentWithAnim(new CategoryFragment(), R.anim.v_fragment_enter, R.anim.v_fragment_pop_exit, R.anim.v_fragment_pop_enter, R.anim.v_fragment_exit);
                break;
            case R.id.ll_search:
            case R.id.tv_search:
                startFragment(SearchFragment.newInstanceWithType(0));
                MainNavigator.getInstance(context).onSearchOpened();
                break;
            case R.id.ll_weather:
                // Opens the weather page only when UserManager already holds weather data.
                if (UserManager.getInstance(context).getWeatherInfo() != null) {
                    startFragment(new WeatherFragment());
                    MainNavigator.getInstance(context).onWeatherOpened();

                }
                break;
            case R.id.sdv_floating_box:
                // Reads the floating boxes from UserManager, not from the event that showed the
                // box, and acts on the first only.
                List<FloatingBox> floatingBoxes = UserManager.getInstance(context).getFloatingBoxes();
                if (floatingBoxes != null && floatingBoxes.size() > 0) {
                    FloatingBox floatingBox = floatingBoxes.get(0);
                    // Type 0 only reports the click, type 1 opens the browser, type 2 opens a
                    // WebFragment if UserManager allows it; other types do nothing.
                    if (floatingBox.getType() == 0) {
                        MainNavigator.getInstance(context).onFloatingBoxClick("应用");
                    } else if (floatingBox.getType() == 1) {
                        Intent intent_start_browser = new Intent(context, BrowserAcitivity.class);
                        intent_start_browser.putExtra("url", floatingBox.getUrl());
                        intent_start_browser.putExtra("title", floatingBox.getTitle());
                        intent_start_browser.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        getActivity().startActivity(intent_start_browser);
                        MainNavigator.getInstance(context).onFloatingBoxClick("浏览器");
                    } else if (floatingBox.getType() == 2) {
                        if (UserManager.getInstance(context).canOpenWebFragment()) {
                            WebFragment webFragment = WebFragment.newInstance(floatingBox.getWebUrl(context));
                            startFragment(webFragment);
                        }
                    }
                }

                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.log("mydebug", "homeHeaderNav click:" + navAdapter.getItem(position).getName());
    }


    @Override
    public void onPagerClosed() {
        Logger.log("mydebug onPagerClosed");
        rl_header_search.setClickable(true);

        setPagerScrollable(mViewPager, true);
        UserManager.getInstance(context).setPagerState(0);
        EventBus.getDefault().post(new HomePageEvent(3));
    }

    @Override
    public void onPagerOpened() {
        Logger.log("mydebug onPagerOpened");
        rl_header_search.setClickable(false);

        setPagerScrollable(mViewPager, false);
        UserManager.getInstance(context).setPagerState(1);
        EventBus.getDefault().post(new HomePageEvent(2));
    }

    final void selectCategory(int curTabSelectedPos) {
        // Sets the ad config category to the name of the category at that tab position, only when
        // categoryItems is non-null and not empty.
        if (categoryItems != null && categoryItems.size() > 0 && categoryItems.size() >= curTabSelectedPos) {
            CategoryItemBean cib = categoryItems.get(curTabSelectedPos);
            AdConfigHelper.getInstance(context).getConfig().setCategory(cib.getCategory());
        }
    }

    @Override
    public void onWebRecItemClick(WebRecBean webRecData) {
        // URLs ending in ".apk" open a download dialog with the file name taken from the URL and
        // editable; the dialog cannot be dismissed without pressing one of its two buttons.
        if (webRecData.getUrl().endsWith(".apk")) {
            final View dialogView = View.inflate(context, R.layout.view_rename_1, null);
            final String url = webRecData.getUrl();
            EditText name_view = (EditText) dialogView.findViewById(R.id.et_name);
            TextView appName = (TextView) dialogView.findViewById(R.id.appName);
            appName.setText("应用名称："+webRecData.getName());
            name_view.setText(FileNameUtils.fromUrl(url));
            // The positive listener gets the EditText, not its text, so the name is read when the
            // button is pressed and reflects the user's edits.
            new AlertDialog.Builder(context).setTitle(R.string.download_tips).setView(dialogView).
                    setPositiveButton(R.string.direct_download, new DownloadConfirmListener(this, name_view, url))
                    .setNegativeButton(R.string.cancel, new DownloadCancelListener(this))
                    .setCancelable(false).show();
        } else {
            Intent intent = new Intent(context, BrowserAcitivity.class);
            intent.putExtra("url", webRecData.getUrl());
            intent.putExtra("title", webRecData.getName());

            // The ad bean, when present, travels to the browser as a Gson JSON string in the
            // "tdAdBean" extra.
            if (webRecData.tdAdBean != null) {
                String tdAdJsonString = new Gson().toJson(webRecData.tdAdBean);
                intent.putExtra("tdAdBean", tdAdJsonString);
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }

    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Keeps up to 4 pages on each side of the current one alive, so switching between nearby
        // category tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(4);
        // The adapter is set before setupWithViewPager so the tabs are created from its pages.
        mViewPager.setAdapter(pagerAdapter);
        mTab.setupWithViewPager(mViewPager);
        UserManager.getInstance(context).loadHomeData();
        mTab.addOnTabSelectedListener(new TabSelectedListener(this));
        // bind behavior
        headerPagerBehavior = (HomeHeaderPagerBehavior) ((CoordinatorLayout.LayoutParams) ButterKnife.findById(getView(), R.id.header_layout).getLayoutParams()).getBehavior();
        headerPagerBehavior.setPagerStateListener(this);
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);

        // Registers before anything else, so handlers can run for events posted during the rest of
        // the setup.
        EventBus.getDefault().register(this);
        setupTabs();
        this.navItems = UserManager.getInstance(context).getWebNavList();
        this.webRecItems = UserManager.getInstance(context).getWebRecList();
        this.tdAppItems = UserManager.getInstance(context).getTdApps("adspace1");

        categoryItems = UserManager.getInstance(context).getCategories();
        // The pager adapter holds categoryItems, the same list the category handlers later change.
        pagerAdapter = new InfoListPagerFragmentAdapter(getChildFragmentManager(), 1, categoryItems);


        // Swiping starts disabled and is turned on only by onPagerClosed.
        setPagerScrollable(mViewPager, false);
        setupAdapters();
    }

    /**
     * 仅FixedViewPager支持开关左右滑动
     *
     * @param viewPager
     * @param isEnable
     */
    public void setPagerScrollable(ViewPager viewPager, boolean isEnable) {
        // For any other ViewPager type the call does nothing.
        boolean isCanScroll = viewPager instanceof FixedViewPager;
        if (isCanScroll) {
            FixedViewPager scrollViewPager = (FixedViewPager) viewPager;
            if (isEnable) {
                scrollViewPager.setScrollable(true);
            } else {
                scrollViewPager.setScrollable(false);
            }
        }
    }


    /**
     * Match the literals this class passes to setPagerState and setScrollState: pager 0 closed, 1
     * opened; scroll 0 idle, 1 active.
     */
    public static final int PAGER_CLOSED_STATE = 0;
    public static final int PAGER_OPENED_STATE = 1;

    public static final int SCROLL_IDLE = 0;
    public static final int SCROLL_ACTIVE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onWebNavClick(WebNavBean navBanner) {
        MainNavigator.getInstance(context).onNavItemClick(navBanner.getName());
        if (!navBanner.getUrl().contains("ireaderplugin://")) {
            String url = navBanner.getUrl();
            if (navBanner.getType() == 2) {
                boolean result = false;
                for (String s : AppConstants.APP_PARAM_URLS) {
                    if (url.indexOf(s) >= 0) {
                        result = true;
                        break;
                    }
                }
                if (result) {
                    if (url.indexOf("?") > 0) {
                        url += "&app=br&platform=android";
                    } else {
                        url += "?app=br&platform=android";
                    }
                }
            }
            Intent intent = new Intent(context, BrowserAcitivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", navBanner.getName());
            intent.putExtra("type", navBanner.getType());
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }

    }

    @Override
    public void onTdAppClick(TdAppBean bean) {
        // Type 0 opens a plain URL, type 2 an ad; any other type opens nothing, but the click is
        // still recorded under "main" for every non-null bean.
        if (bean != null) {
            if (bean.getType() == 0) {
                //网址展示
                openUrlInBrowser(bean.getTitle(), bean.getUrl());
            } else if (bean.getType() == 2) {
                //瞳点广告
                openTdAd(bean.tdAdBean);
            }
            UserManager.getInstance(getActivity()).recordTdAppClick("main");
        }
    }

    private void openTdAd(TdAdDynamicResponseBean adBean) {
        // From MainActivity a new browser is launched with the ad's first APK download URL and the
        // ad as JSON; inside BrowserAcitivity the existing BrowserFragment receives the ad bean
        // before loadPage. Nothing is opened from any other host activity.
        beginNavigation();
        if (getActivity() instanceof MainActivity) {
            Intent intent_start_browser = new Intent(context, BrowserAcitivity.class);
            intent_start_browser.putExtra("url", adBean.apks.get(0).downloadUrl.url);
            intent_start_browser.putExtra("title", adBean.title);
            intent_start_browser.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent_start_browser.putExtra("tdAdBean", new Gson().toJson(adBean));
            intent_start_browser.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent_start_browser);
        } else if (getActivity() instanceof BrowserAcitivity) {
            if (findFragment(BrowserFragment.class) != null) {
                findFragment(BrowserFragment.class).adBean = adBean;
                findFragment(BrowserFragment.class).loadPage(adBean.title, adBean.apks.get(0).downloadUrl.url);
            }
        }
        endNavigation();
    }

    private void openUrlInBrowser(String title, String url) {
        // Same two paths as openTdAd, but the BrowserFragment's adBean is cleared before loading,
        // so an ad set by an earlier openTdAd is not kept for this page.
        beginNavigation();
        if (getActivity() instanceof MainActivity) {
            Intent intent_start_browser = new Intent(context, BrowserAcitivity.class);
            intent_start_browser.putExtra("url", url);
            intent_start_browser.putExtra("title", title);
            intent_start_browser.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent_start_browser);
        } else if (getActivity() instanceof BrowserAcitivity) {
            if (findFragment(BrowserFragment.class) != null) {
                findFragment(BrowserFragment.class).adBean = null;
                findFragment(BrowserFragment.class).loadPage(title, url);
            }
        }
        endNavigation();
    }

    /**
     * 点击webrec
     *
     * @param bean
     */
    @Override
    public void onWebRecClick(WebRecBean bean) {
        // Unlike onTdAppClick, the ad type here is 1, and no click is recorded; other types are
        // ignored.
        if (bean != null) {
            if (bean.getType() == 0) {
                //网址展示
                openUrlInBrowser(bean.getName(), bean.getUrl());
            } else if (bean.getType() == 1) {
                //瞳点广告
                openTdAd(bean.tdAdBean);
            }
        }
    }

}
