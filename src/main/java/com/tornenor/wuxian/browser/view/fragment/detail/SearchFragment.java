/*
 * Search screen where the user types a query or an address and sees hot words, stored history for
 * the current type and live suggestions. The typed text is turned either into a search-engine URL
 * or into a direct address. Setup starts in initView, which registers on the event bus and creates
 * the engine popup, the adapters, the text watcher and the hot-app strip; initListener and
 * initData then use what it built. The presenter replies through the SearchContract.View
 * callbacks, which fill the article list, hot words, suggestions, banner and app strip.
 * performSearch opens the result in a new BrowserAcitivity, or in the BrowserFragment of a hosting
 * BrowserAcitivity, and then calls pop(). setAssociateMode and showDefaultState switch which of
 * the hot, history and suggestion panels is visible as the text changes.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.tornenor.base.ui.BaseMvpFragment;
import com.tornenor.base.util.DisplayUtils;
import com.tornenor.base.util.Logger;
import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.navigation.MainNavigator;
import com.tornenor.wuxian.browser.event.model.SearchPageEvent;
import com.tornenor.wuxian.browser.event.model.SearchUIEvent;
import com.tornenor.wuxian.browser.listener.WebEventListener;
import com.tornenor.wuxian.browser.presenter.SearchPresenter;
import com.tornenor.wuxian.browser.presenter.contract.SearchContract;
import com.tornenor.wuxian.browser.helper.RegexUtils;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.AssociateBean;
import com.tornenor.wuxian.browser.model.http.response.HotWordsBean;
import com.tornenor.wuxian.browser.model.http.response.bean.AdBannerItemBean;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleBean;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleResBean;
import com.tornenor.wuxian.browser.model.http.response.bean.TdAdDynamicResponseBean;
import com.tornenor.wuxian.browser.model.http.response.bean.TdAppBean;
import com.tornenor.wuxian.browser.view.activity.BrowserAcitivity;
import com.tornenor.wuxian.browser.view.adapter.HotWordsAdapter;
import com.tornenor.wuxian.browser.view.adapter.InfoLeftImagAdapter;
import com.tornenor.wuxian.browser.view.adapter.SearchHistoryListAdapter;
import com.tornenor.wuxian.browser.view.adapter.TdAppListAdapter;
import com.tornenor.wuxian.browser.view.fragment.BrowserFragment;
import com.tornenor.wuxian.browser.view.widget.SelectEnginesPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Serves as the view for SearchPresenter; the article load-more and item-click callbacks and the
 * hot-app click callback are wired to this instance in initAdapters and initView.
 */
public class SearchFragment extends BaseMvpFragment<SearchPresenter> implements
        SearchContract.View, RecyclerArrayAdapter.OnLoadMoreListener, WebEventListener, RecyclerArrayAdapter.OnItemClickListener, TdAppListAdapter.TdAppClickListener  {
    public static final String TAG = "SearchFragment";

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.et_search)
    TextInputEditText et_search;
    @BindView(R.id.lv_history)
    ListView lv_history;
    @BindView(R.id.lv_associate)
    ListView lv_associate;

    @BindView(R.id.ll_hot)
    LinearLayout ll_hot;
    @BindView(R.id.ll_history)
    LinearLayout ll_history;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.gv_hot)
    GridView gv_hot;
    @BindView(R.id.rv_hot_apps)
    RecyclerView rv_hot_apps;
    @BindView(R.id.iv_search)
    SimpleDraweeView iv_search;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.iv_banner)
    SimpleDraweeView iv_banner;
    @BindView(R.id.rl_banner)
    RelativeLayout rl_banner;
    @BindView(R.id.rl_lx_banner)
    RelativeLayout rl_lx_banner;
    @BindView(R.id.ll_hot_apps)
    LinearLayout ll_hot_apps;

    /**
     * Search category taken from the arguments; it keys the stored search history and is passed
     * with suggestion requests. In onRefresh it picks the search type: 2 gives video and anything
     * else gives all.
     */
    int type;
    InfoLeftImagAdapter articleAdapter;
    SearchHistoryListAdapter historyAdapter;
    SearchHistoryListAdapter associateAdapter;
    String query;
    HotWordsAdapter hotWordsAdapter;
    private String url;
    View moreView;
    TextView retryView;
    LinearLayout moreLayout;
    SelectEnginesPopupWindow enginesPopup;
    private List<TdAppBean> tdApps;

    /**
     * Suggestion words shown by lv_associate; onAssociateLoaded refills this same list in place,
     * and the lv_associate click handler indexes into it by row position.
     */
    private List<String> associateWords = new ArrayList<>();
    /**
     * Whether the last article response reported further pages; it starts true so the first
     * load-more reaches the presenter.
     */
    private boolean hasMore = true;
    Handler handler = new Handler();
    /**
     * Shows the soft keyboard for et_search when run.
     */
    Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            showSoftInput(et_search);
        }
    };

    private long lastActionTime;
    private TdAppListAdapter tdAppAdapter;
    AdBannerItemBean banner;

    /**
     * Builds the fragment with a search type and a starting url; initData puts a non-null url in
     * the box, selected, instead of showing the idle panels.
     */
    public static SearchFragment newInstanceWithUrl(int type,String url){
        SearchFragment nbFragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("url",url);
        nbFragment.setArguments(args);
        return nbFragment;
    }

    @Override
    protected int getLayoutId() {
        // Reads back what newInstanceWithUrl or newInstanceWithType stored; without arguments type
        // keeps 0 and url stays null.
        Bundle bundle = getArguments();

        if(bundle!=null) {
            type = (Integer) bundle.getSerializable("type");
            url = (String) bundle.getSerializable("url");
        }
        return R.layout.fragment_search;
    }

    private void initAdapters(){

        // The article list shows a progress view until data arrives; its error layout is the view
        // that initListener makes clickable.
        recyclerView.setAdapterWithProgress(articleAdapter=new InfoLeftImagAdapter(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setErrorView(R.layout.view_error);

        // Footer view for paging: tv_retry and ll_more are kept so onArticlesRefreshed can show
        // the more row and hide retry. setMore makes this fragment the load-more listener, which
        // leads to loadMore.
        moreView = LayoutInflater.from(context).inflate(R.layout.view_more,null);
        retryView = ButterKnife.findById(moreView, R.id.tv_retry);
        moreLayout = ButterKnife.findById(moreView, R.id.ll_more);
        articleAdapter.setMore(moreView,this);
        articleAdapter.setNoMore(R.layout.view_nomore);
        articleAdapter.setOnItemClickListener(this);
        // Transparent 1 dp divider with small horizontal margins, not drawn after the last row.
        DividerDecoration itemDecoration = new DividerDecoration(
                android.R.color.transparent, DisplayUtils.dp2px(getContext(),1.0f),
                (int) getResources().getDimension(R.dimen.margin_x_small),
                (int) getResources().getDimension(R.dimen.margin_x_small)
                );
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.getRecyclerView().setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
            }
        });

        // History and suggestions use the same adapter class but separate instances with separate
        // data.
        hotWordsAdapter = new HotWordsAdapter(context);
        historyAdapter = new SearchHistoryListAdapter(context);
        associateAdapter = new SearchHistoryListAdapter(context);
    }

    /**
     * While hasMore holds, requests the next page for the trimmed box text with the fixed type
     * all. Once the last response said there are no more pages, it shows a toast and stops the
     * footer instead.
     */
    private void loadMore(){
        if(hasMore)
            presenter.loadMoreArticles(et_search.getText().toString().trim(),"all");
        else{
            Toast.makeText(context,context.getResources().getText(R.string.holder_nomore),Toast.LENGTH_SHORT).show();
            articleAdapter.stopMore();
        }
    }


    /**
     * Returns to the idle panels; clearing the text also fires the TextWatcher, which leaves
     * suggestion mode and hides the clear button. The hot panel appears only when hot words are
     * cached, with the first one as hint, and history only when this type has entries; the result
     * list is hidden.
     */
    private void showDefaultState(){
        et_search.setText("");
        if(UserManager.getInstance(context).getHotWords().size()>0) {
            ll_hot.setVisibility(View.VISIBLE);
            try {
                et_search.setHint(UserManager.getInstance(context).getHotWords().get(0).getKwd());
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }
        if(UserManager.getInstance(context).getSearchHistory(type).size()>0)
            ll_history.setVisibility(View.VISIBLE);

        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Submits the typed text or, when the box is empty, its hint, which showDefaultState and
     * onHotWordsLoaded set to the first hot word; with neither it returns false.
     */
    private boolean submitSearch(){
        hideSoftInput();
        if(et_search.getText().toString().length()>0)
            return performSearch(et_search.getText().toString());
        else if(et_search.getHint().toString().length()>0)
            return performSearch(et_search.getHint().toString());
        else
            return false;
    }


    @OnEditorAction(R.id.et_search)
    public boolean onEditorAction(){
        return submitSearch();
    }


    /**
     * Switches from the idle panels to the results list and starts a fresh article search for the
     * trimmed text. Type 0 and any other unlisted type search all; type 2 searches video.
     */
    final void onRefresh(){
        hideSoftInput();
        ll_hot.setVisibility(View.GONE);
        ll_history.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        String searchType = "all";
        if(type==0)
            searchType="all";
        else if (type == 2) {
            searchType = "video";
        }
        presenter.searchArticles(et_search.getText().toString().trim(),searchType);
        recyclerView.showProgress();
        et_search.clearFocus();

    }

    /**
     * Records the key in this type's history, turns it into a URL, clears the box, opens the URL
     * and then calls pop(). An empty key only hides the keyboard and returns false.
     */
    final boolean performSearch(String key){
        hideSoftInput();
        if(key.length()>0){
            UserManager.getInstance(context).addSearchHistory(type,key);
            historyAdapter.notifyDataSetChanged();
            String keyword = key;
            // Text that is neither a domain nor an IP address is sent to the selected search engine
            if(!RegexUtils.matches("^(((http|https)?://)?)?(.*:.*@)?[a-z0-9]+([\\-\\.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?((\\/|\\?).*)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?$", keyword)
                    && !RegexUtils.matches("((http|https)://)?((25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))(:\\d{0,5})?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?", keyword)){

                // The engine is read at search time, so a pick made in the engines popup applies
                // to the next search.
                String api = UserManager.getInstance(context).getSearchEngine().getUrl();
                // Every "{keyword}" in the template is replaced with the URL-encoded text, so a
                // template ending "q={keyword}" and the input "a b" give "q=a%20b".
                String searchUrl = api.replace("{keyword}", Uri.encode(keyword));
                keyword = searchUrl;
            }
            else {
                if(!keyword.matches("(?i)https?://.*"))
                keyword = "http://" + key;
            }
            // Clearing the box also takes the TextWatcher back out of suggestion mode.
            et_search.setText("");

            // From the main screen the URL goes to a BrowserAcitivity, brought to the front if one
            // already exists in the task. Inside BrowserAcitivity it loads into the existing
            // BrowserFragment. In both cases the URL doubles as the title.
            if(getActivity() instanceof MainActivity){
                Intent intentBrowser = new Intent(context, BrowserAcitivity.class);
                intentBrowser.putExtra("url",keyword);
                intentBrowser.putExtra("title",keyword);
                intentBrowser.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intentBrowser);
            }else if(getActivity() instanceof BrowserAcitivity){
                if(findFragment(BrowserFragment.class)!=null)
                    findFragment(BrowserFragment.class).loadPage(keyword,keyword);
            }
            pop();
            return true;
        }
        return false;
    }

    

    @Override
    protected void initListener() {
        super.initListener();
        // Tapping the error view puts the list back into its progress state and takes focus off
        // the box.
        recyclerView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.showProgress();
                et_search.clearFocus();
            }
        });

        // Each of the three lists copies its entry into the box and searches it right away; the
        // setText first fires the TextWatcher, which requests suggestions for that text before
        // performSearch clears it.
        gv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_search.setText(((HotWordsBean) hotWordsAdapter.getItem(position)).getKwd());
                performSearch(et_search.getText().toString());
            }
        });

        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_search.setText((String) historyAdapter.getItem(position));
                performSearch(et_search.getText().toString());
            }
        });

        lv_associate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et_search.setText(associateWords.get(position));
                performSearch(et_search.getText().toString());
            }
        });

        // Stores the chosen engine index, closes the popup and refreshes the engine icon beside
        // the box.
        enginesPopup.setOnWindowItemClickListener(new SelectEnginesPopupWindow.OnWindowItemClickListener() {
            @Override
            public void OnWindowItemClick(int index, View v) {
                UserManager.getInstance(context).setSearchEngine(index);
                enginesPopup.dismiss();
                iv_search.setImageURI(Uri.parse(UserManager.getInstance(context).getSearchEngine().getIcon()));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        showSoftInput(et_search);

        // Requests the banner for the given slot and the hot words; the replies arrive through
        // showBanner and onHotWordsLoaded.
        presenter.loadBanner("YOUR_SOGOU_AD_SLOT_ID",12,16);
        presenter.loadHotWords();

        gv_hot.setAdapter(hotWordsAdapter);
        // The history list starts with the entries stored for this type.
        historyAdapter.setData(UserManager.getInstance(context).getSearchHistory(type));
        lv_history.setAdapter(historyAdapter);
        // Clearing from the history list also clears the navigator history, stores null for this
        // type, hides the history panel and refreshes the list.
        historyAdapter.setOnClearHistoryListener(new SearchHistoryListAdapter.OnClearHistoryListener() {
            @Override
            public void clearHistory() {
                MainNavigator.getInstance(context).clearHistory();
                UserManager.getInstance(context).setSearchHistory(type,null);
                ll_history.setVisibility(View.GONE);
                historyAdapter.notifyDataSetChanged();
            }
        });

        lv_associate.setAdapter(associateAdapter);
        associateAdapter.setData(associateWords);

        // The suggestion list gets the same clear action, without the adapter refresh.
        associateAdapter.setOnClearHistoryListener(new SearchHistoryListAdapter.OnClearHistoryListener() {
            @Override
            public void clearHistory() {
                MainNavigator.getInstance(context).clearHistory();
                UserManager.getInstance(context).setSearchHistory(type,null);
                ll_history.setVisibility(View.GONE);
            }
        });

        // With a starting url the box is filled and fully selected, so typing replaces it; setting
        // the text also fires a suggestion request for it. Otherwise the idle panels are shown.
        if(url!=null) {
            et_search.setText(url);
            et_search.selectAll();
        }else
        showDefaultState();

        // Shows the current engine's icon, which opens the engines popup when tapped.
        iv_search.setImageURI(Uri.parse(UserManager.getInstance(context).getSearchEngine().getIcon()));
    }

    @Override
    public void onDestroy() {
        // Matches the register call in initView so the bus drops this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        hideSoftInput();
    }
    public static SearchFragment newInstanceWithType(int type){
        SearchFragment nbFragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        nbFragment.setArguments(args);
        return nbFragment;
    }

    /**
     * Shows the clear button whenever the box has text; the TextWatcher from initView does the
     * same and also drives suggestions.
     */
    @OnTextChanged(R.id.et_search)
    public void onTextChanged(CharSequence text, int start, int count, int after) {
        if (text.length() > 0) {
            iv_clear.setVisibility(View.VISIBLE);
        } else {
            iv_clear.setVisibility(View.GONE);
        }
    }

    /**
     * iv_clear resets to the idle panels, iv_search opens the engine chooser under the search bar,
     * ll_clear wipes this type's history and tv_cancel leaves with pop().
     */
    @OnClick({R.id.iv_clear, R.id.tv_cancel, R.id.ll_clear, R.id.iv_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                showDefaultState();
                break;
            case R.id.iv_search:
                hideSoftInput();
                enginesPopup.showAsDropDown(ll_search);
                break;
            case R.id.ll_clear:
                MainNavigator.getInstance(context).clearHistory();
                UserManager.getInstance(context).setSearchHistory(type, null);
                ll_history.setVisibility(View.GONE);
                historyAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_cancel:
                pop();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onItemClick(int position) {
        hideSoftInput();
        et_search.setText("");
        setAssociateMode(false);

        Intent intentBrowser = new Intent(context, BrowserAcitivity.class);
        intentBrowser.putExtra("url",articleAdapter.getItem(position).getSource_url());
        intentBrowser.putExtra("title",articleAdapter.getItem(position).getTitle());
        intentBrowser.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intentBrowser);
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public void onSearchLoadError(String msg) {
        articleAdapter.stopMore();
    }

    @Override
    public void onHotWordsFailed(String msg) {
        Logger.log("mydebug", "onLoadHotWordsFaild:" + msg);
    }

    @Override
    public void onAssociateFailed(String msg) {
        Logger.log("===>onAssociateFaild:" + msg);
    }

    @Override
    public void onIgnored(String msg) {

    }

    /**
     * Suggestion mode shows only the suggestion list. Leaving it always shows the hot panel, and
     * shows history only when this type has entries.
     */
    private void setAssociateMode(boolean isAssociate) {
        if (isAssociate) {
            lv_associate.setVisibility(View.VISIBLE);
            ll_hot.setVisibility(View.GONE);
            ll_history.setVisibility(View.GONE);
        } else {
            lv_associate.setVisibility(View.GONE);
            ll_hot.setVisibility(View.VISIBLE);
            if(UserManager.getInstance(context).getSearchHistory(type).size()>0)
                ll_history.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHotWordsLoaded(List<HotWordsBean> hotWords) {
        if (hotWords!=null && hotWords.size()>0) {
            UserManager.getInstance(context).setHotWords(hotWords);
            et_search.setHint(UserManager.getInstance(context).getHotWords().get(0).getKwd());
            hotWordsAdapter.setData(hotWords);
            hotWordsAdapter.notifyDataSetChanged();

            EventBus.getDefault().post("","HomeFragment.HOT_WORDS_TAG");
        }
    }

    @Override
    protected void initView(LayoutInflater mInflater) {
        super.initView(mInflater);
        EventBus.getDefault().register(this);

        enginesPopup = new SelectEnginesPopupWindow(context, UserManager.getInstance(context).getSearchEngines());

        initAdapters();
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if(text.length()>0) {
                    if (!text.endsWith(" ")) {
                        iv_clear.setVisibility(View.VISIBLE);
                    setAssociateMode(true);
                   presenter.loadAssociateWords(text,type);
                    }
                }else {
                    setAssociateMode(false);
                    iv_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // When hot apps are enabled, the strip starts from the apps cached for adspace2, and the
        // presenter then fetches fresh ones, which onTdAppsLoaded applies; otherwise the strip is
        // hidden.
        if(UserManager.getInstance(getActivity()).isTdAppsEnabled()) {
            tdApps = UserManager.getInstance(context).getTdApps("adspace2");
            tdAppAdapter = new TdAppListAdapter(context, tdApps,this);
            rv_hot_apps.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rv_hot_apps.setAdapter(tdAppAdapter);
            presenter.initTdAd(getActivity());
            presenter.loadTdApps(getActivity(),"adspace2");
            ll_hot_apps.setVisibility(View.VISIBLE);
        }else{
            ll_hot_apps.setVisibility(View.GONE);
        }
        Logger.info("load td apps, init adspace2");
    }

    @Override
    public void onArticlesLoaded(ArticleResBean articles) {
        hasMore = articles.isMore();

        articleAdapter.clear();
        articleAdapter.addAll(articles.getData());
        if(!articles.isMore())
        articleAdapter.stopMore();
    }

    @Override
    public void onLoadMoreError(String msg) {
        recyclerView.showError();
    }

    @Override
    public void onTdAppsLoaded(List<TdAppBean> adBeans,String type) {
        if(adBeans==null || adBeans.size()==0){
            ll_hot_apps.setVisibility(View.GONE);
        }else {
            tdApps = adBeans;
            UserManager.getInstance(getActivity()).saveTdApps(tdApps,type);
            tdAppAdapter.setData(adBeans);
            ll_hot_apps.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Opens a plain link the same two ways as performSearch and then calls pop(). For an existing
     * BrowserFragment it first resets adBean to null, the opposite of openAdDownload, which sets
     * it.
     */
    private void openUrl(String title,String url){
        hideSoftInput();
        if(getActivity() instanceof MainActivity){
            Intent intentBrowser = new Intent(context, BrowserAcitivity.class);
            intentBrowser.putExtra("url",url);
            intentBrowser.putExtra("title",title);
            intentBrowser.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intentBrowser);
        }else if(getActivity() instanceof BrowserAcitivity){
            if(findFragment(BrowserFragment.class)!=null) {
                findFragment(BrowserFragment.class).adBean = null;
                findFragment(BrowserFragment.class).loadPage(title, url);
            }
        }
        pop();

    }

    /**
     * Opens the ad's first APK download URL. A new BrowserAcitivity gets the ad as JSON in the
     * tdAdBean extra, while an existing BrowserFragment receives the object itself in adBean. It
     * reads apks.get(0), so the ad needs at least one APK entry.
     */
    private void openAdDownload(TdAdDynamicResponseBean adBean){
        hideSoftInput();
        if(getActivity() instanceof MainActivity){

            Intent intentBrowser = new Intent(context, BrowserAcitivity.class);
            intentBrowser.putExtra("url",adBean.apks.get(0).downloadUrl.url);
            intentBrowser.putExtra("title",adBean.title);
            intentBrowser.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            Gson gson = new Gson();
            String serializeJson = gson.toJson(adBean);
            intentBrowser.putExtra("tdAdBean", serializeJson);
            intentBrowser.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intentBrowser);
        }else if(getActivity() instanceof BrowserAcitivity){
            if(findFragment(BrowserFragment.class)!=null) {
                findFragment(BrowserFragment.class).adBean = adBean;
                findFragment(BrowserFragment.class).loadPage(adBean.title, adBean.apks.get(0).downloadUrl.url);
            }
        }
        pop();

    }
    @Override
    public void onArticlesRefreshed(ArticleResBean response) {
        hasMore = response.isMore();
        articleAdapter.addAll(response.getData());
        moreLayout.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
        if(response.getData().size()<SearchPresenter.getPageSize())
            articleAdapter.addAll(new ArticleBean[0]);
    }
    @Override
    public void onAssociateLoaded(AssociateBean data) {
        if (data == null) {
            return;
        }
        Logger.log("===>onAssociate:" + data.toString());
        List<String> words = data.getS();
        setAssociateMode(true);
        associateWords.clear();
        associateWords.addAll(words);
        associateAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBanner(AdBannerItemBean adBannerItem) {
        if (adBannerItem == null) {
            banner = null;
            rl_banner.setVisibility(View.GONE);
            rl_lx_banner.setVisibility(View.GONE);
        } else {
            banner = adBannerItem;
            if (banner.getType() == 0) {
                // setOldController lets Fresco reuse the current controller, and
                // BannerImageListener sizes the view once the image is known.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(banner.getImage()))
                        .setOldController(iv_banner.getController())
                        .setControllerListener(new BannerImageListener())
                        .build();
                iv_banner.setController(controller);

                iv_banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reads the banner field at tap time, so it follows the latest
                        // showBanner; the landing URL serves as both title and address.
                        String landingUrl = banner.getLandingPage().getUrl();
                        openUrl(landingUrl, landingUrl);
                    }
                });
                rl_banner.setVisibility(View.VISIBLE);
            } else if (banner.getType() == 2) {

            } else {
                // other banner types are not displayed
            }
        }
    }

    /**
     * Fits iv_banner's shape to the loaded image; the other overrides only pass through to the
     * base class.
     */
    private class BannerImageListener extends BaseControllerListener<ImageInfo> {
        public BannerImageListener() {
        }

        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            super.onFinalImageSet(id, imageInfo, anim);
            // The aspect ratio is width over height, so a 720x240 image gives 3.0 and the view's
            // height becomes a third of its width.
            iv_banner.setAspectRatio(((float) imageInfo.getWidth()) / imageInfo.getHeight());
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            super.onIntermediateImageSet(id, imageInfo);
        }
    }
    @Override
    public void onTdAppClick(TdAppBean appBean) {
        if(appBean!=null) {
            if (appBean.getType() == 0) {
                openUrl(appBean.getTitle(), appBean.getUrl());
            } else if(appBean.getType() == 2){
                openAdDownload(appBean.tdAdBean);
            }
            UserManager.getInstance(getActivity()).recordTdAppClick("search");
        }
    }

    @Override
    public void onItemChildClick(int position, View ui) {
        if(articleAdapter.getItem(position) instanceof ArticleBean) {
            articleAdapter.getItem(position).setReaded(true);
            articleAdapter.notifyItemChanged(position);
        }
        et_search.setText("");
        setAssociateMode(false);
        startFragment(ContentFragment.newInstance(articleAdapter.getItem(position)));
    }

    @Subscriber(mode =ThreadMode.MAIN)
    private void parseSearchPageEvent(SearchPageEvent event){
        if(event.getType()==2){
            presenter.loadBanner("YOUR_SOGOU_AD_SLOT_ID",12,16);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void parseSearchUIEvent(SearchUIEvent event){
        if(event.getAction()==1){
            Logger.info("load td apps, EVENT_SEARCH_APPLIST_RESET_DATA adspace2");
            presenter.loadTdApps(getActivity(),"adspace2");
        }
    }
}
