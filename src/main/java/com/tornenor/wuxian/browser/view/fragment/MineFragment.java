/*
 * Shows the personal-centre page. It has a fixed favourites/history/downloads grid, plus function
 * and feature grids that are filled from JSON carried by a type-9 WebPageEvent. initView registers
 * with EventBus and builds all three adapters. The subscriber methods then update login state,
 * refill the grids or open detail fragments. Login and logout requests on LOGIN_TAG go to
 * MinePresenter, whose callbacks save or clear the user through UserManager. Grid taps are
 * dispatched by the displayed title text, so the click handlers depend on the same map keys and
 * titles that the loaders write.
 */
package com.tornenor.wuxian.browser.view.fragment;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tornenor.base.ui.BaseMvpFragment;
import com.tornenor.base.util.JsonUtils;
import com.tornenor.base.util.Logger;
import com.tornenor.downloadManager.view.fragment.DownloadFragment;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.navigation.MainNavigator;
import com.tornenor.wuxian.browser.event.model.HomePageEvent;
import com.tornenor.wuxian.browser.event.model.LoginEvent;
import com.tornenor.wuxian.browser.event.model.MineEvent;
import com.tornenor.wuxian.browser.event.model.ProfileEvent;
import com.tornenor.wuxian.browser.event.model.WebPageEvent;
import com.tornenor.wuxian.browser.helper.AdLoader;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.MineBean;
import com.tornenor.wuxian.browser.model.http.response.bean.MineFunctionBean;
import com.tornenor.wuxian.browser.model.http.response.bean.UserBean;
import com.tornenor.wuxian.browser.presenter.MinePresenter;
import com.tornenor.wuxian.browser.presenter.contract.mine.MineView;
import com.tornenor.wuxian.browser.service.InitService;
import com.tornenor.wuxian.browser.view.fragment.detail.ConvertFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.FeedBackFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.MineCategoryListFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.MineCommentFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.SettingCenterFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.WebFragment;
import com.lequwuxian.weatherlib.bean.WeatherInfoBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class MineFragment extends BaseMvpFragment<MinePresenter> implements  MineView , AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {


    /**
     * EventBus tag used in two directions. parseLoginAsync receives login and logout requests on
     * it, and onLogin (type 10) and logout (type -2) post their results on it.
     */
    public static final String LOGIN_TAG = "MineFragment.LOGIN_TAG";

    private static final String AD_DEMO_TAG = "MineFragment.AD_DEMO";
    public static final String VERIFY_TAG = "MineFragment.VERIFY_TAG";
    public static final String PROFILE_TAG = "MineFragment.PROFILE_TAG";


    @BindView(R.id.gv_mine_category)
    GridView gv_mine_category;
    @BindView(R.id.gv_mine_function)
    GridView gv_mine_function;
    @BindView(R.id.gv_mine_feature)
    GridView gv_mine_feature;

    @BindView(R.id.fl_container)
    FrameLayout fl_container;

    private ProgressDialog progressDialog;
    private SimpleAdapter functionAdapter;
    private SimpleAdapter  featureAdapter;

    /**
     * Backing lists handed to the function and feature adapters. loadFunctions and loadFeatures
     * append to them and then notify the adapters, so a refill must clear them first, as
     * parseWebPageMessage does.
     */
    private List<Map<String, Object>> functionData = new ArrayList<>();
    private List<Map<String, Object>> featureData = new ArrayList<>();


    /**
     * Parallel to categroyNames: index i pairs an icon with a label. onItemClick maps a tapped
     * position back through categroyNames, so both arrays must keep the same length and order.
     */
    int[] categroyImages = new int []{
            R.mipmap.ic_fovor,
            R.mipmap.ic_history,
            R.mipmap.ic_download
    };
    String[] categroyNames = new String[]{
            "收藏", "历史", "下载"
    };


    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds two fixed entries shaped for openMineItem. ISSUE carries a url path, so it would open
     * as a web page. SETTING has an empty url, so it falls through to the key lookup that opens
     * the settings centre.
     */
    private List<MineBean> buildMineItems() {
        MineBean mineBean5 = new MineBean();
        mineBean5.setColor("#999999");
        mineBean5.setIcon("http://cdn.example/pic/icon/4SymEcOVsrHRHRg1luG5FEnWZLb7Lktg.png");
        mineBean5.setKey("ISSUE");
        mineBean5.setNeed_login(0);
        mineBean5.setSort(4);
        mineBean5.setTip("示例资讯怎么玩？");
        mineBean5.setTitle("常见问题");
        mineBean5.setUrl("userCenter/commonProblem");
        MineBean mineBean6 = new MineBean();
        mineBean6.setColor("");
        mineBean6.setIcon("http://cdn.example/pic/icon/8DQZf1OdSjSEiFXhExCuriWaipbdYXzH.png");
        mineBean6.setKey("SETTING");
        mineBean6.setNeed_login(0);
        mineBean6.setSort(5);
        mineBean6.setTip("");
        mineBean6.setTitle("系统设置");
        mineBean6.setUrl("");
        List<MineBean> mineBeans = new ArrayList<>();
        mineBeans.add(mineBean5);
        mineBeans.add(mineBean6);
        return mineBeans;
    }

    /**
     * 收藏 历史 下载
     */
    private void setupCategoryGrid() {

        List<Map<String, Object>> categroyData = new ArrayList<>();

        for (int i = 0; i < categroyImages.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", categroyImages[i]);
            // The "categoty" key is shared by this map, the adapter's from-keys and the grid click
            // handlers, so all of them must change together.
            map.put("categoty", categroyNames[i]);
            categroyData.add(map);
        }

        //新建一个简单适配器（ListAdapter）来完成数据到视图的映射
        SimpleAdapter sim_adapter = new SimpleAdapter(
                context,
                categroyData,             //data
                R.layout.item_mine_nav,   //gridview item ui
                new String[]{"image", "categoty"},        //data中map的key名称
                new int[]{R.id.iv_add, R.id.tv_category}  //map的value要显示的UI组件的ID
        );

        // One column per category, so the three entries sit in a single row.
        gv_mine_category.setNumColumns(categroyNames.length);
        //将adapter和gridview对象绑定
        gv_mine_category.setAdapter(sim_adapter);
    }

    /**
     * 自定义功能列表
     */
    private void setupFunctionGrid() {

        //新建一个简单适配器（ListAdapter）来完成数据到视图的映射
        functionAdapter = new SimpleAdapter(
                context,
                functionData,             //data
                R.layout.item_mine_function,   //gridview item ui
                new String[]{"image", "categoty", "desc"},        //data中map的key名称
                new int[]{R.id.iv_add, R.id.tv_category,R.id.tv_desc}  //map的value要显示的UI组件的ID
        );

        //将adapter和gridview对象绑定
        gv_mine_function.setAdapter(functionAdapter);

        gv_mine_function.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 特色组件列表
     */
    private void setupFeatureGrid() {

        //新建一个简单适配器（ListAdapter）来完成数据到视图的映射
        featureAdapter = new SimpleAdapter(
                context,
                featureData,             //data
                R.layout.item_mine_feature,   //gridview item ui
                new String[]{"image", "categoty", "desc"},        //data中map的key名称
                new int[]{R.id.iv_add, R.id.tv_category,R.id.tv_desc}  //map的value要显示的UI组件的ID
        );

        //将adapter和gridview对象绑定
        gv_mine_feature.setAdapter(featureAdapter);


        gv_mine_feature.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Feature state 1 from UserManager hides the feature grid, and any other value shows it.
        // loadFeatures repeats this check each time the grid is refilled.
        if(UserManager.getInstance(context).getFeatureState() == 1){
            gv_mine_feature.setVisibility(View.GONE);
        }else{
            gv_mine_feature.setVisibility(View.VISIBLE);
        }

    }


    private void showLoggedIn() {
        Logger.log("showLogin");
        UserManager.getInstance(context).getUser();
    }

    private void showLoggedOut() {
        Logger.log("showLogout");
    }


    /**
     * 解析应用的初始化结果
     * 如果已登入，刷新登入状态
     *
     * @param userBean
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "MainActivity.INIT_TAG")
    private void parseInitAsync(UserBean userBean) {
        // Only state 1 counts as logged in; any other state leaves the page as it is.
        if (userBean.getState() == 1) {
            showLoggedIn();
        }
    }

    /**
     * Runs on a background thread, so the presenter calls here happen off the main thread. Only
     * types -1 (logout) and 0 (login with mobile and password) are acted on. Other types, such as
     * the 10 that onLogin posts on this same tag, pass through with no action.
     */
    @Subscriber(mode = ThreadMode.ASYNC, tag = LOGIN_TAG)
    private void parseLoginAsync(LoginEvent loginEvent) {
        switch (loginEvent.getType()){
            //登出
            case -1:
                presenter.logout();
                break;

            //本地登入
            case 0:
                UserBean userBean = new UserBean();
                userBean.setMobile(loginEvent.getMobile());
                userBean.setPwd(loginEvent.getPassword());
                presenter.login(userBean, 0);
                break;
        }

    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void parseMineEvent(MineEvent mineEvent) {
        Logger.log("mytest", "parseMineEvent:" + mineEvent.getType());
        mineEvent.getType();
    }


    /**
     * Listens on the web page's tag. Type 9 rebuilds both grids from the event's JSON, type 61
     * opens ConvertFragment, and type 8 only reads the stored record count.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "WebPageFragment.WEBPAGE_TAG")
    private void parseWebPageMessage(WebPageEvent webPageEvent) {
        Logger.log("parseWebPageMessage", webPageEvent.getType() + ":" + webPageEvent.getData());
        int type = webPageEvent.getType();
        switch (type) {
            case 8:
                UserManager.getInstance(context).getRecords().size();
                break;
            case 9:

                // A null payload leaves the current grids unchanged.
                if(webPageEvent.getData() != null){
                    MineFunctionBean functionBean = JsonUtils.fromJson(webPageEvent.getData(),MineFunctionBean.class);
                    WeatherInfoBean weatherInfoBean = UserManager.getInstance(context).getWeatherInfo();
                    // Both lists are cleared before loading because loadFunctions and loadFeatures
                    // only append. Without this, each type-9 event would add a second copy of
                    // every tile.
                    functionData.clear();
                    featureData.clear();
                   loadFunctions(functionBean,weatherInfoBean);
                   loadFeatures(functionBean);
                }

                break;
            case 61:
                startFragment(ConvertFragment.newInstance());
                break;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = PROFILE_TAG)
    private void updateProfileAsync(ProfileEvent profileEvent) {
        switch (profileEvent.getType()) {
            case 7:
                showLoggedIn();
                break;
        }

    }

    @Override
    protected void initListener() {
        super.initListener();

        gv_mine_category.setOnItemSelectedListener(this);
        gv_mine_category.setOnItemClickListener(this);

        // Function taps are matched on the tile's title text, not its position, so the titles in
        // the JSON decide which page opens. A title with no case, or 游戏中心, does nothing.
        gv_mine_function.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(functionData.get(position).get("categoty") != null){
                    switch (functionData.get(position).get("categoty").toString()){
                        case "游戏中心":

                            break;
                        case "任务中心":
                            MainNavigator.getInstance(context).onSettingClick();
                            startFragment(MineGoldTaskFragment.newInstance(0));
                            break;
                        case "乐豆规则":
                            MainNavigator.getInstance(context).onFavorClick();
                            startFragment(WebFragment.newInstance("http://browser.example/gold/beanRule?app=br&platform=android", "乐豆规则"));
                            break;
                    }
                }
            }
        });


        // loadFeatures puts the user's bean count in front of the 乐豆 title, for example "120乐豆",
        // so this match uses contains rather than equals.
        gv_mine_feature.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(featureData.get(position).get("categoty") != null){
                    if(featureData.get(position).get("categoty").toString().contains("乐豆")){
                        MainNavigator.getInstance(context).onSettingClick();
                        startFragment(MineGoldTaskFragment.newInstance(0));
                    }
                }
            }
        });

    }

    @Override
    protected void resetApp() {
        // Starts InitService again, empties the container, resets the ad loader and posts
        // HomePageEvent type 19.
        Intent it = new Intent(getActivity(), InitService.class);
        getActivity().startService(it);
        fl_container.removeAllViews();
        AdLoader.getInstance(context).reset();
        EventBus.getDefault().post(new HomePageEvent(19));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // Registered first so the init, login, profile and web-page subscribers can receive
        // events; onDestroy unregisters.
        EventBus.getDefault().register(this);

        if (UserManager.getInstance(context).isLogin()) {
            showLoggedIn();
        } else {
            showLoggedOut();
        }

        // The grids must be set up here, before any type-9 event arrives, because loadFunctions
        // and loadFeatures notify the adapters that setupFunctionGrid and setupFeatureGrid create.
        setupCategoryGrid();
        setupFunctionGrid();
        setupFeatureGrid();
    }

    @OnClick({R.id.ll_setting})
    public void initOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.ll_setting:
                MainNavigator.getInstance(context).onSettingClick();
                startFragment(SettingCenterFragment.newInstance());
                break;
            default:
                break;
        }

    }

    /**
     * 填充自定义功能列表
     */
    private void loadFunctions(MineFunctionBean functionBean,WeatherInfoBean weatherInfoBean) {

        // Each function becomes a map of icon, title and description. For the 天气预报 entry, the
        // description is replaced with the forecast text and current temperature. This happens
        // only when the weather data has a first forecast day with both day and night parts.
        for(int i = 0 ; i< functionBean.getFunction().size();i++){
            Map<String, Object> map = new HashMap<>();
            map.put("image", functionBean.getFunction().get(i).getIcon());
            map.put("categoty", functionBean.getFunction().get(i).getTitle());
            map.put("desc", functionBean.getFunction().get(i).getDesc());
            if(functionBean.getFunction().get(i).getTitle().equals("天气预报")){
                if(weatherInfoBean != null && weatherInfoBean.getForecast() != null && weatherInfoBean.getForecast().getWeatherList().size()>0){
                    if(weatherInfoBean.getForecast().getWeatherList().get(0).getDay() !=null && weatherInfoBean.getForecast().getWeatherList().get(0).getNight() !=null){
                        Date date = new Date(System.currentTimeMillis());
                        // Date.getHours uses the device's local time. Before 18:00 the day text is
                        // used, and from 18:00 the night text. For example, at 17:59 with day text
                        // 晴 and temperature 25 the tile reads "晴 25℃".
                        int hour = date.getHours();
                        if(hour < 18){
                            map.put("desc", weatherInfoBean.getForecast().getWeatherList().get(0).getDay().getWeatherText() +" "+ weatherInfoBean.getTemperature()+"℃");
                        }else{
                            map.put("desc", weatherInfoBean.getForecast().getWeatherList().get(0).getNight().getWeatherText() +" "+ weatherInfoBean.getTemperature()+"℃");
                        }
                    }

                }
            }
            functionData.add(map);
        }

        // The height is fixed to fit the content before notifying, measuring one tile for every
        // two items.
        setGridHeight(gv_mine_function, 2);
        functionAdapter.notifyDataSetChanged();


    }

    private void loadFeatures(MineFunctionBean functionBean){
        if(UserManager.getInstance(context).getFeatureState() == 1)
                gv_mine_feature.setVisibility(View.GONE);
            else
                gv_mine_feature.setVisibility(View.VISIBLE);

        for (int i = 0; i < functionBean.getFeature().size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", functionBean.getFeature().get(i).getCover());

            if(functionBean.getFeature().get(i).getTitle().equals("乐豆")){
                // The 乐豆 tile shows the stored user's bean count before its title, so a count of
                // 120 gives "120乐豆"; other features keep their title as sent.
                map.put("categoty", UserManager.getInstance(context).getUser().getBean()+functionBean.getFeature().get(i).getTitle());
            }else{
                map.put("categoty", functionBean.getFeature().get(i).getTitle());
            }

            map.put("desc", functionBean.getFeature().get(i).getDesc());
            featureData.add(map);
        }
        // The feature grid is measured one tile in every three.
        setGridHeight(gv_mine_feature, 3);
        featureAdapter.notifyDataSetChanged();

    }


    /**
     * Clears the stored user and starts the app over (resetApp loads the device's user again), then
     * posts type -2 on LOGIN_TAG. parseLoginAsync ignores -2, so this post does not start another
     * logout.
     */
    @Override
    public void logout() {
        UserManager.getInstance(context).clearUser();
        showLoggedOut();
        resetApp();

        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setType(-2);
        EventBus.getDefault().post(loginEvent, LOGIN_TAG);
    }

    /**
     * 设置GridView的高度
     */
    public  static void setGridHeight(GridView view, int row) {
        // Sets the grid's height to the sum of the natural heights of one tile per step of row
        // items, which matches the grid's rows when row equals its column count. For example, with
        // 7 items and row 3, tiles 0, 3 and 6 are measured and their heights added. With no
        // adapter set, the height is left unchanged.
        ListAdapter listAdapter = view.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i += row) {
            View listItem = listAdapter.getView(i, null, view);
            // measure(0, 0) passes UNSPECIFIED specs, so each tile reports the height it wants
            // rather than one limited by the grid.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = totalHeight;
        //params.height最后得到整个GridView完整显示需要的高度
        view.setLayoutParams(params);
    }

    @Override
    public void onLoginFailed(int type, String message) {
        Logger.log("onLoginFaild:[" + type + "]" + message);
    }

    @Override
    public void onLogin(UserBean userBean) {
        Logger.log("onLogin:" + userBean.getNickname());
        UserManager.getInstance(getActivity()).saveUser(userBean);
        if (UserManager.getInstance(context).isLogin()) {
            Toast.makeText(context, getString(R.string.login_success), Toast.LENGTH_SHORT).show();
           showLoggedIn();
            LoginEvent loginEvent = new LoginEvent();
            loginEvent.setType(10);
            EventBus.getDefault().post(loginEvent, LOGIN_TAG);
        }
    }

    @Override
    public void onTokenInvalid(int type, String message) {
        // Only code 1001 clears the stored user; any other token error is ignored.
        if (type == 1001) {
            UserManager.getInstance(getActivity()).clearUser();
            showLoggedOut();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering is wrapped so that an exception here is only printed and does not
            // interrupt teardown after super.onDestroy.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads each time the fragment is shown again, before the base class handles the change.
        if (!hidden) {
            reloadData();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        Logger.log("onItemSelected", categroyNames[position]);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

        Logger.log("onNothingSelected", parent.getCount() + "");

    }

    @Override
    public void onStatusChanged(String isAdd) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Maps the tapped label to an id whose order differs from the grid's. Position 1 (历史)
        // gives id 2, which opens MineCategoryListFragment with 1. Position 2 (下载) gives id 1 and
        // opens DownloadFragment. Labels with no case keep -1 and open nothing.
        int category_id = -1;

        switch (categroyNames[position]) {
            case "收藏":
                category_id = 0;
                break;
            case "下载":
                category_id = 1;
                break;
            case "历史":
                category_id = 2;
                break;
            case "评论":
                category_id = 3;
                break;
        }

        switch (category_id) {
            case 0:
                MainNavigator.getInstance(context).onFavorClick();
                startFragment(MineCategoryListFragment.newInstance(0));
                break;
            case 1:
                MainNavigator.getInstance(context).onDownloadClick();
                startFragment(DownloadFragment.newInstance());
                break;
            case 2:
                MainNavigator.getInstance(context).onHistoryClick();
                startFragment(MineCategoryListFragment.newInstance(1));
                break;
            case 3:
                MainNavigator.getInstance(context).onCommentClick();
                break;
        }
    }

    private void openMineItem(MineBean bean) {
        // A non-empty url takes precedence: it is appended to the fixed host with the app and
        // platform query and opened in WebFragment under the bean's title. Otherwise the key picks
        // the page, for example SETTING gives 1 and opens the settings centre. Unknown keys keep
        // -1 and open nothing. When the url is empty, the key must not be null, since a switch on
        // a null String throws.
        if (bean.getUrl() != null && bean.getUrl().length() > 0) {
            startFragment(WebFragment.newInstance("http://browser.example/" + bean.getUrl() + "?app=br&platform=android", bean.getTitle()));
        } else {
            String key = bean.getKey();
            int category_id = -1;
            switch (key) {
                case "FAVOR":
                    category_id = 2;
                    break;
                case "SETTING":
                    category_id = 1;
                    break;
                case "COMMENT":
                    category_id = 4;
                    break;
                case "FEEDBACK":
                    category_id = 3;
                    break;
                case "EXCHANGE":
                    category_id = 0;
                    break;
                default:

                    break;
            }

            switch (category_id) {
                case 0:
                    startFragment(ConvertFragment.newInstance());
                    break;
                case 1:
                    MainNavigator.getInstance(context).onSettingClick();
                    startFragment(SettingCenterFragment.newInstance());
                    break;
                case 2:
                    MainNavigator.getInstance(context).onFavorClick();
                    startFragment(MineCategoryListFragment.newInstance(0));
                    break;
                case 3:
                    startFragment(FeedBackFragment.newInstance());
                    break;
                case 4:
                    MainNavigator.getInstance(context).onCommentClick();
                    startFragment(MineCommentFragment.newInstance());
                    break;
            }
        }
    }

    private String getResourceUri(Context context, String name, String defType) {
        // Builds an android.resource URI from the package name and the looked-up id. getIdentifier
        // returns 0 when no resource matches, which gives a URI ending in /0.
        int imageResId = context.getResources().getIdentifier(name, defType, context.getPackageName());
        return ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + context.getPackageName() + "/" + imageResId;
    }

}
