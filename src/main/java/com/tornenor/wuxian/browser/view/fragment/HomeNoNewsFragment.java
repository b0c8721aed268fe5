/*
 * Runs the home screen variant without a news feed: a recommended-sites carousel, a navigation
 * grid, rows of hot apps and hot sites, a weather and search header, and an optional floating box.
 * initView takes list objects from UserManager and hands the same objects to the adapters, so
 * later EventBus handlers refresh the screen by clearing and refilling those lists and then
 * notifying the adapters. Clicks lead to BrowserAcitivity, to the search, weather or web
 * fragments, or to the QR scanner. Header pager and scroll callbacks store their state in
 * UserManager, and parseTabSelect reads it back before it posts a refresh. The EventBus
 * registration made in initView lasts until onDestroy.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.tornenor.wuxian.browser.helper.AdConfigHelper;
import com.tornenor.wuxian.browser.helper.RegexUtils;
import com.tornenor.wuxian.browser.helper.TimeTypeHelper;
import com.tornenor.wuxian.browser.helper.UserManager;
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
import com.tornenor.wuxian.browser.view.fragment.detail.SearchFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.WeatherFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.WebFragment;
import com.tornenor.wuxian.browser.view.widget.CustomColorPointHintView;
import com.tornenor.wuxian.browser.view.widget.FixedViewPager;
import com.lequwuxian.weatherlib.bean.WeatherInfoBean;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tornenor.base.util.ImageLoader;

import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class HomeNoNewsFragment extends BaseFragment implements HomeHeaderPagerBehavior.PagerStateListener, AdapterView.OnItemClickListener, HomeHeaderRecommendAdapter.RecommendClickListener, WebNavAdapter.WebNavClickListener, TdAppListAdapter.TdAppClickListener, TdWebRecListAdapter.WebRecClickListener {
    /**
     * These three strings are EventBus tags, and each one routes posts to the subscriber method
     * that declares it.
     */
    public static final String cateChangeTag = "HomeFragment.CATE_CHANGE_TAG";
    public static final String allCateChangeTag = "HomeFragment.ALL_CATE_CHANGE_TAG";
    public static final String hotWordsTag = "HomeFragment.HOT_WORDS_TAG";
    /**
     * startQrScan passes this request code to the hosting activity's startActivityForResult.
     */
    public static final int qrRequestCode = 12;
    /**
     * These values match the 0 and 1 literals that the pager and scroll callbacks write to
     * UserManager and that parseTabSelect compares against.
     */
    public static final int pagerStateClosed = 0;
    public static final int pagerStateOpened = 1;
    public static final int scrollStateStop = 0;
    public static final int scrollStateStart = 1;
    /**
     * The tag of the onQRCodeResult subscription, which is how scanned text reaches this fragment.
     */
    public static final String qrScanTag = "ON_RESULT_CODE_QR_SCAN_TAG";

    /**
     * The views below are bound by ButterKnife from fragment_home_no_news, so they are only usable
     * once the base class has inflated and bound that layout.
     */
    @BindView(R.id.rpv_home_recommed)
    RollPagerView rpv_home_recommed;

    @BindView(R.id.gv_home_nav)
    GridView gv_home_nav;
    @BindView(R.id.sdv_floating_box)
    SimpleDraweeView sdv_floating_box;

    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_province)
    TextView tv_province;
    @BindView(R.id.tv_temper)
    TextView tv_temper;
    @BindView(R.id.tv_temper_symbol)
    TextView tv_temper_symbol;
    @BindView(R.id.tv_weather)
    TextView tv_weather;
    @BindView(R.id.tv_time_type)
    TextView tv_time_type;
    @BindView(R.id.tv_district)
    TextView tv_district;
    @BindView(R.id.rl_header_search)
    RelativeLayout rl_header_search;

    @BindView(R.id.rv_hot_apps)
    RecyclerView rv_hot_apps;
    @BindView(R.id.rv_hot_sites)
    RecyclerView rv_hot_sites;
    @BindView(R.id.ll_hot_rec)
    LinearLayout ll_hot_rec;
    @BindView(R.id.ll_hot_apps)
    LinearLayout ll_hot_apps;


    /**
     * Only read in onAllCategoryChange, and guarded there by a null check.
     */
    private InfoListPagerFragmentAdapter infoPagerAdapter;

    /**
     * Taken from the header layout's CoordinatorLayout params in onLazyInitView, which also
     * registers this fragment as its listener.
     */
    private HomeHeaderPagerBehavior headerPagerBehavior;

    private HomeHeaderRecommendAdapter recommendAdapter;
    private TdAppListAdapter appListAdapter;
    private TdWebRecListAdapter webRecListAdapter;
    private WebNavAdapter navAdapter;

    /**
     * These references are the same objects the adapters display, so they must be mutated in place
     * with clear and addAll rather than reassigned, or the adapters would keep showing the old
     * lists.
     */
    private List<WebNavBean> navList;
    private List<WebRecBean> webRecList;
    private List<TdAppBean> appList;
    private List<CategoryItemBean> categoryList;

    public static HomeNoNewsFragment newInstance() {
        Bundle args = new Bundle();
        HomeNoNewsFragment fragment = new HomeNoNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after initView has filled the four lists, because every adapter keeps the list
     * reference it is given here.
     */
    private void setUpAdapters() {
        appListAdapter = new TdAppListAdapter(this.context, this.appList, this);
        rv_hot_apps.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_hot_apps.setAdapter(appListAdapter);


        webRecListAdapter = new TdWebRecListAdapter(this.context, this.webRecList, this);
        rv_hot_sites.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_hot_sites.setAdapter(webRecListAdapter);



        // The carousel and the hot-sites row share one webRecList, so any change to it has to
        // notify both adapters.
        recommendAdapter = new HomeHeaderRecommendAdapter(getContext(), webRecList, this);
        rpv_home_recommed.setHintView(new CustomColorPointHintView(this.context, this.context.getResources().getColor(R.color.head_nav_hint_focus), this.context.getResources().getColor(R.color.head_nav_hint_normal), 6));
        rpv_home_recommed.setHintPadding(0, 0, 0,  DisplayUtils.dp2px(getContext(), 12.0F));
        rpv_home_recommed.setAdapter(recommendAdapter);


        // The column count is the nav list size capped at six, so four items give four columns and
        // nine items give six. A null or empty list keeps the layout's default column count.
        if (navList!=null&&navList.size()>0) {
            if (navList.size() >= 6) {
                gv_home_nav.setNumColumns(6);
            }else{
                gv_home_nav.setNumColumns(navList.size());
            }
        }
        navAdapter = new WebNavAdapter(getContext(), navList, this);
        gv_home_nav.setAdapter(navAdapter);

        gv_home_nav.setOnItemClickListener(this);
    }

    /**
     * Copies the chosen item's category into the ad config only when position is a valid index, so
     * an out-of-range position or an empty list changes nothing.
     */
    private void selectCategory(int position) {
        if (categoryList != null && categoryList.size() > 0 && categoryList.size() > position) {
            AdConfigHelper.getInstance(context).getConfig().setCategory(categoryList.get(position).getCategory());
        }
    }

    private void R() {

    }

    @Subscriber(mode = ThreadMode.MAIN, tag = cateChangeTag)
    private void onCategoryChange(CategoryItemBean categoryBean) {

    }

    /**
     * Acts only on code 1000, and only when the parsed JSON holds a non-empty default news list.
     * That list then replaces categoryList's contents in place.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = allCateChangeTag)
    private void onAllCategoryChange(AllCategoryEvent evt) {
        if (evt.getCode() == 1000) {
            CategoryBean cateBean = new Gson().fromJson(evt.getData(), CategoryBean.class);
            if (cateBean != null && cateBean.getNews() != null && cateBean.getNews().getDefaultX() != null && cateBean.getNews().getDefaultX().size() > 0) {
                categoryList.clear();
                categoryList.addAll(cateBean.getNews().getDefaultX());
                if (infoPagerAdapter != null)
                    infoPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The posted word is not used. The hint is built from the first entry of UserManager's hot
     * words.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = hotWordsTag)
    private void onHotWords(String word) {
        tv_search.setText(String.format(getString(R.string.format_search), UserManager.getInstance(context).getHotWords().get(0).getKwd()));
    }

    /**
     * Fills the header from a posted weather bean. Any exception, such as a null forecast or an
     * empty weather list, is logged and swallowed, so fields set before the failure stay updated.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "WEATHER_TAG")
    private void onParseWeather(WeatherInfoBean weatherInfoBean) {
        Logger.log("onParseWeather " + weatherInfoBean);
        try {
            tv_province.setText(weatherInfoBean.getProvince());
            tv_temper.setText(weatherInfoBean.getTemperature());
            tv_temper_symbol.setVisibility(View.VISIBLE);
            Date date = new Date(System.currentTimeMillis());
            // Date.getHours uses the device's local time zone. At 17:59 the day forecast text is
            // shown, and from 18:00 the night text is shown.
            if (date.getHours() < 18) {
                tv_weather.setText(weatherInfoBean.getForecast().getWeatherList().get(0).getDay().getWeatherText());
            } else {
                tv_weather.setText(weatherInfoBean.getForecast().getWeatherList().get(0).getNight().getWeatherText());
            }
            tv_time_type.setText(TimeTypeHelper.getTimeType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = qrScanTag)
    private void onQRCodeResult(String content) {
        openInput(content);
    }

    /**
     * Returns false without side effects on empty input. Otherwise it records the text in search
     * history, turns it into a URL and opens BrowserAcitivity. The QR path ignores the return
     * value.
     */
    private boolean openInput(String content) {
        String url = "";
        if (content.length() > 0) {
            UserManager.getInstance(context).addSearchHistory(0, content);
            String regexIp = "((http|https)://)?((25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))"
                    + "(:\\d{0,5})?" + "(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?";
            String regexUrl = "^(((http|https)?://)?)?(.*:.*@)?[a-z0-9]+([\\-\\.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?((\\/|\\?).*)?" +
                    "(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?$";
            if (RegexUtils.matches(regexUrl, content) || RegexUtils.matches(regexIp, content)) {

                if (content.matches("(?i)https?://.*")) {
                    url = content;
                } else {
                    url = "http://" + content;
                }
            } else {
                // neither a URL nor an IP: search it with the current search engine
                url = UserManager.getInstance(context).getSearchEngine().getUrl().replace("{keyword}", Uri.encode(content));
            }
            Intent intent = new Intent(context, BrowserAcitivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", url);
            // REORDER_TO_FRONT brings an existing BrowserAcitivity forward instead of stacking a
            // second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void parseHomePageEvent(HomePageEvent event) {
        Logger.log("mytest", "parseHomePageEvent:" + event.getType());
        switch (event.getType()) {
            case 20:
                // The list is cleared and the adapter notified before the refill, so the row sees
                // an empty list first and then the new contents. The section is hidden when
                // UserManager returns no sites.
                webRecList.clear();
                webRecListAdapter.notifyDataSetChanged();
                webRecList.addAll(UserManager.getInstance(context).getWebRecList());
                if (webRecList.size() > 0)
                    ll_hot_rec.setVisibility(View.VISIBLE);
                else
                    ll_hot_rec.setVisibility(View.GONE);
                webRecListAdapter.notifyDataSetChanged();
                break;
            case 23:
                // Same sequence as above for the hot-apps row, using UserManager's apps for
                // adspace1.
                appList.clear();
                appListAdapter.notifyDataSetChanged();
                appList.addAll(UserManager.getInstance(context).getTdApps("adspace1"));
                if (appList.size() > 0)
                    ll_hot_apps.setVisibility(View.VISIBLE);
                else
                    ll_hot_apps.setVisibility(View.GONE);
                appListAdapter.notifyDataSetChanged();
                break;
            case 7:
                // The event data is parsed as JSON into BrowserInitData. Sites, nav items and
                // floating box all come from that one object.
                BrowserInitData browserInitData = JsonUtils.fromJson(event.getData(),BrowserInitData.class);
                webRecList.clear();
                webRecList.addAll(browserInitData.getWeb_rec());
                recommendAdapter.notifyDataSetChanged();
                webRecListAdapter.notifyDataSetChanged();
                ll_hot_rec.setVisibility(webRecList.size() > 0 ? View.VISIBLE : View.GONE);

                navList.clear();
                navList.addAll(browserInitData.getWeb_nav());
                if (navList!=null&&navList.size()>0) {
                    // This refresh caps the grid at five columns, unlike setUpAdapters, which caps
                    // at six. So seven nav items give five columns here.
                    if (navList.size() >= 5) {
                        gv_home_nav.setNumColumns(5);
                    }else{
                        gv_home_nav.setNumColumns(navList.size());
                    }
                }
                navAdapter.notifyDataSetChanged();
                gv_home_nav.deferNotifyDataSetChanged();


                // The floating box and the time-type label take turns: with at least one box the
                // first box's image is shown and the label hidden, otherwise the reverse.
                List<FloatingBox> floatingBoxList=browserInitData.getFloating_box();
                if(floatingBoxList!=null&&floatingBoxList.size()>0) {
                    sdv_floating_box.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().load(sdv_floating_box,floatingBoxList.get(0).getImg());
                    tv_time_type.setVisibility(View.GONE);
                }else{

                    sdv_floating_box.setVisibility(View.GONE);
                    tv_time_type.setVisibility(View.VISIBLE);
                }

                break;
            default:


        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void parseTabSelect(NavigationEvent event) {
        Logger.log("mydebug parseTabReselect", event.getType() + " " + event.getPosition() + " " + UserManager.getInstance(context).getPagerState() + " " + UserManager.getInstance(context).getScrollState());
        if (event.getType() == 1) {
            if (event.getPosition() == 0) {
                Logger.log("mydebug", "event_refresh send");
                if (UserManager.getInstance(context).getPagerState() == 0 && UserManager.getInstance(context).getScrollState() == 0) {
                    EventBus.getDefault().post(new HomePageEvent(4));
                }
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
        if (UserManager.getInstance(context).getHotWords().size() > 0)
            tv_search.setText(String.format(getString(R.string.format_search), UserManager.getInstance(context).getHotWords().get(0).getKwd()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_no_news;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        EventBus.getDefault().register(this);
        R();
        navList = UserManager.getInstance(context).getWebNavList();
        webRecList = UserManager.getInstance(context).getWebRecList();
        appList = UserManager.getInstance(context).getTdApps("adspace1");
        categoryList = UserManager.getInstance(context).getCategories();
        setUpAdapters();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        UserManager.getInstance(context).loadHomeData();
        View headerLayout = ButterKnife.findById(getView(), R.id.header_layout);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) headerLayout.getLayoutParams();
        headerPagerBehavior = (HomeHeaderPagerBehavior) layoutParams.getBehavior();
        headerPagerBehavior.setPagerStateListener(this);
    }

    /**
     * Does nothing for pagers that are not FixedViewPager. For a FixedViewPager it passes the flag
     * straight to setScrollable.
     */
    public void setPagerScrollable(ViewPager pager, boolean isScrollable) {
        if (!(pager instanceof FixedViewPager)) {
            return;
        }

        FixedViewPager fixedPager = (FixedViewPager) pager;
        if (isScrollable) {
            fixedPager.setScrollable(true);
        } else {
            fixedPager.setScrollable(false);
        }
    }

    @Override
    public void onPagerOpened() {
        Logger.log("mydebug onPagerOpened");
        rl_header_search.setClickable(false);
        UserManager.getInstance(context).setPagerState(1);
        EventBus.getDefault().post(new HomePageEvent(2));
    }

    @Override
    public void onPagerClosed() {
        Logger.log("mydebug onPagerClosed");
        rl_header_search.setClickable(true);
        UserManager.getInstance(context).setPagerState(0);
        EventBus.getDefault().post(new HomePageEvent(3));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.log("mydebug", "homeHeaderNav click:" + navAdapter.getItem(position).getName());
    }

    @OnClick({R.id.ll_search, R.id.ll_search_qr, R.id.ll_weather, R.id.tv_search, R.id.sdv_floating_box})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search_qr:
                // 86400000 ms is one day, so the limit is 172800000 ms. A rejection 25 hours ago
                // shows the camera toast, while one 49 hours ago, or a reject time of zero, lets
                // the request go out.
                long rejectTs = UserManager.getInstance(getActivity()).getPermissionRejectTime(Manifest.permission.CAMERA);
                long now = System.currentTimeMillis();
                Logger.info("checkAndRequestPermission:" + now + " lastRejectTs:" + rejectTs);
                // ask again only if the last rejection is more than two days old
                if ((now - rejectTs) > 86400000L * 2L) {
                    new RxPermissions(getActivity()).request(Manifest.permission.CAMERA)
                            .subscribe(new QrScanPermissionObserver(this));
                } else {
                    Toast.makeText(context, getResources().getString(R.string.read_camera_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_search:
            case R.id.tv_search:
                startFragment(SearchFragment.newInstanceWithType(0));
                MainNavigator.getInstance(context).onSearchOpened();
                break;
            case R.id.ll_weather:
                // The weather page opens only once UserManager holds weather info. Before that the
                // tap does nothing.
                if (UserManager.getInstance(context).getWeatherInfo() != null) {
                    startFragment(new WeatherFragment());
                    MainNavigator.getInstance(context).onWeatherOpened();
                }
                break;
            case R.id.sdv_floating_box:
                // The box is read again from UserManager rather than from the last init event.
                // Type 0 only reports a click with a fixed label, type 1 opens the box URL in
                // BrowserAcitivity, and type 2 opens a WebFragment when UserManager allows it.
                // Other types do nothing.
                List<FloatingBox> floatingBoxList=UserManager.getInstance(context).getFloatingBoxes();
                if(floatingBoxList!=null&&floatingBoxList.size()>0) {
                    FloatingBox box=floatingBoxList.get(0);
                    if(box.getType()==0){
                        MainNavigator.getInstance(context).onFloatingBoxClick("应用");
                    } else if(box.getType()==1){
                        Intent intent = new Intent(context, BrowserAcitivity.class);
                        intent.putExtra("url", box.getUrl());
                        intent.putExtra("title", box.getTitle());
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        getActivity().startActivity(intent);
                        MainNavigator.getInstance(context).onFloatingBoxClick("浏览器");
                    } else if(box.getType()==2){
                        if (UserManager.getInstance(context).canOpenWebFragment()) {
                            WebFragment wf = WebFragment.newInstance(box.getWebUrl(context));
                            startFragment(wf);
                        }
                    }

                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the subscribers stop receiving posts once
        // the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWebRecItemClick(WebRecBean webRecBean) {
        MainNavigator.getInstance(context).reportWebRecClick(webRecBean.getName());
        Intent intent = new Intent(context, BrowserAcitivity.class);
        intent.putExtra("url", webRecBean.getUrl());
        intent.putExtra("title", webRecBean.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void onWebNavClick(WebNavBean webNavBean) {
        MainNavigator.getInstance(context).onNavItemClick(webNavBean.getName());
        if (!webNavBean.getUrl().contains("ireaderplugin://")) {
            String url = webNavBean.getUrl();
            boolean usePage = false;
            if (webNavBean.getType() == 2) {
                for (String u : AppConstants.APP_PARAM_URLS) {
                    if (url.indexOf(u) >= 0) {
                        usePage = true;
                        break;
                    }
                }
                // matching urls get the app and platform query parameters
                if (usePage) {
                    url += (url.indexOf("?") > 0 ? "&" : "?") + "app=br&platform=android";
                }
            }
            Intent intent = new Intent(context, BrowserAcitivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", webNavBean.getName());
            // The nav type is passed on as an extra, in addition to the URL and title.
            intent.putExtra("type", webNavBean.getType());
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }

    }

    /**
     * Launches CaptureActivity through the hosting activity, so the result goes to that activity's
     * onActivityResult. This fragment only sees scanned text through the qrScanTag subscription.
     */
    final void startQrScan() {
        Intent camera = new Intent(context, CaptureActivity.class);
        getActivity().startActivityForResult(camera, qrRequestCode);
    }

    @Override
    public void onTdAppClick(TdAppBean tdAppBean) {
        if (tdAppBean != null) {
            if (tdAppBean.getType() == 0) {
                openUrl(tdAppBean.getTitle(), tdAppBean.getUrl());
            } else if (tdAppBean.getType() == 2) {
                openTdAd(tdAppBean.tdAdBean);
            }
            UserManager.getInstance(getActivity()).recordTdAppClick("main");
        }
    }

    /**
     * Opens the first APK's download URL. From MainActivity it starts BrowserAcitivity and passes
     * the ad bean as a JSON extra. Inside BrowserAcitivity it reuses the existing BrowserFragment
     * and gives it the bean directly.
     */
    private void openTdAd(TdAdDynamicResponseBean tdAdBean) {
        // beginNavigation and endNavigation always bracket the attempt, even when the host activity
        // matches neither branch and nothing opens.
        beginNavigation();
        if (getActivity() instanceof MainActivity) {
            Intent intent = new Intent(context, BrowserAcitivity.class);
            intent.putExtra("url", tdAdBean.apks.get(0).downloadUrl.url);
            intent.putExtra("title", tdAdBean.title);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("tdAdBean",new Gson().toJson(tdAdBean));
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if (getActivity() instanceof BrowserAcitivity && findFragment(BrowserFragment.class) != null) {
            findFragment(BrowserFragment.class).adBean=tdAdBean;
            findFragment(BrowserFragment.class).loadPage(tdAdBean.title, tdAdBean.apks.get(0).downloadUrl.url);
        }
        endNavigation();
    }

    /**
     * Mirrors openTdAd for plain pages. Clearing the reused BrowserFragment's adBean keeps an
     * earlier ad from staying attached to the new page.
     */
    private void openUrl(String title, String url) {
        beginNavigation();
        if (getActivity() instanceof MainActivity) {
            Intent intent = new Intent(context, BrowserAcitivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if (getActivity() instanceof BrowserAcitivity && findFragment(BrowserFragment.class) != null) {
            findFragment(BrowserFragment.class).adBean=null;
            findFragment(BrowserFragment.class).loadPage(title, url);
        }
        endNavigation();
    }

    @Override
    public void onWebRecClick(WebRecBean tdWebRecBean) {
        if (tdWebRecBean != null) {
            if (tdWebRecBean.getType() == 0) {
                openUrl(tdWebRecBean.getName(), tdWebRecBean.getUrl());
            } else if (tdWebRecBean.getType() == 1) {
                openTdAd(tdWebRecBean.tdAdBean);
            }
        }
    }
}
