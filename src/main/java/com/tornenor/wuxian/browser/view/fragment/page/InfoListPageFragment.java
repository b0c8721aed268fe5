/*
 * Shows one category's news feed as a pull-to-refresh, load-more list, with ads mixed in and the
 * article list cached per category name and page index. createPresenter reads the category and
 * page from the arguments, initView sets up the cache, event bus and list, and initData either
 * replays the cached list or pulls the first 15 articles. The presenter reports back through
 * onArticlesLoaded and onMoreLoaded, which merge the articles into the adapter, place ads through
 * AdLoader, rewrite the cache and track the rec_time range that every later request sends back.
 * Event-bus messages and list clicks start refreshes, scrolling and detail screens.
 */
package com.tornenor.wuxian.browser.view.fragment.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.tornenor.base.ui.BaseMvpFragment;
import com.tornenor.base.util.DisplayUtils;
import com.tornenor.base.util.JsonUtils;
import com.tornenor.base.util.Logger;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.cache.ArticleCache;
import com.tornenor.wuxian.browser.event.model.HomePageEvent;
import com.tornenor.wuxian.browser.event.model.ProfileEvent;
import com.tornenor.wuxian.browser.helper.AdLoader;
import com.tornenor.wuxian.browser.helper.TimeTypeHelper;
import com.tornenor.wuxian.browser.listener.WebEventListener;
import com.tornenor.wuxian.browser.navigation.MainNavigator;
import com.tornenor.wuxian.browser.presenter.InfoListPresenter;
import com.tornenor.wuxian.browser.presenter.contract.info.PageView;
import com.tornenor.wuxian.browser.model.http.response.bean.AdTDBean;
import com.tornenor.wuxian.browser.model.http.response.bean.AdTDVideoBean;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleBean;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleResBean;
import com.tornenor.wuxian.browser.model.http.response.bean.CategoryItemBean;
import com.tornenor.wuxian.browser.service.InitService;
import com.tornenor.wuxian.browser.view.adapter.InfoListADAdapter;
import com.tornenor.wuxian.browser.view.fragment.detail.ContentFragment;
import com.tornenor.wuxian.browser.view.fragment.detail.WebFragment;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class InfoListPageFragment extends BaseMvpFragment<InfoListPresenter> implements PageView,
    View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener,
    RecyclerArrayAdapter.OnItemClickListener, WebEventListener {
    /**
     * Tag that onCategoryChange subscribes to; posts on it make this page pull fresh articles.
     */
    public static final String REFRESH_DATA_TAG = "InfoListPageFragment.REFRSH_DATA_TAG";

    private static final String AD_DEMO_TAG = "InfoListPage.AD_DEMO";



    /**
     * Holds ArticleBean items mixed with ad beans, so every read of an item checks its type first.
     */
    InfoListADAdapter adapter;
    @BindView(R.id.recyclerView) EasyRecyclerView recyclerView;


    /**
     * Load-more footer views, inflated in setupRecyclerView; tv_retry inside it is the view that
     * onClick handles.
     */
    View loadMoreView;
    LinearLayout loadMoreLayout;
    TextView retryText;


    /**
     * categoryItem and page are set only in createPresenter, so every request, cache key and
     * navigator call depends on it having run first.
     */
    private CategoryItemBean categoryItem;
    private int page;
    /**
     * rec_time of the first and last article in the current list, sent with every pull and
     * load-more request; 0 means no range is known yet.
     */
    private long firstRecTime = 0;
    private long lastRecTime = 0;
    private ArticleCache articleCache;
    /**
     * One-shot flag: refreshIfStale clears it before its refresh, so the auto refresh happens at
     * most once per fragment.
     */
    private boolean needsRefresh = true;
    /**
     * Blocks repeat pulls from onCategoryChange until onArticlesLoaded clears it; a failed request
     * clears it only for code 2.
     */
    private boolean loading = false;

    /**
     * The "cateJson" and "page" keys must match the ones createPresenter reads back.
     */
    public static InfoListPageFragment newInstance(int page, String catJson) {
        Bundle args = new Bundle();
        args.putString("cateJson", catJson);
        args.putInt("page", page);
        InfoListPageFragment fragment = new InfoListPageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Checks the first article, skipping ads, against the current time with
     * TimeTypeHelper.getTimeDiff. A difference of 2 or more, in that helper's unit, resets the
     * rec_time range and calls onRefresh. onArticlesLoaded ends with this call, so a stale cached
     * list shown at start-up gets replaced.
     */
    private void refreshIfStale() {
        if (needsRefresh) {
            ArticleBean articleBean = null;
            for (Object bean : adapter.getAllData()) {
                if (bean instanceof ArticleBean) {
                    articleBean = (ArticleBean) bean;
                    break;
                }
            }
            // An empty or ads-only list gives nothing to compare, and the flag stays set so a
            // later load can still refresh.
            if (articleBean == null) return;
            long curt = System.currentTimeMillis();
            long delt = TimeTypeHelper.getTimeDiff(curt, articleBean.getRec_time());
            if (delt >= 2) {
                // Cleared before onRefresh, because that refresh comes back through
                // onArticlesLoaded, which calls this method again.
                needsRefresh = false;
                firstRecTime = 0;
                lastRecTime = 0;
                onRefresh();
            }
        }
    }


    private void setupRecyclerView() {
        adapter = new InfoListADAdapter(this.context, this);
        // The list shows a progress view until the adapter gets data; the error view is shown by
        // showError on failures.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setErrorView(R.layout.view_error);
        loadMoreView = LayoutInflater.from(context).inflate(R.layout.view_more, null);
        retryText = ButterKnife.findById(loadMoreView, R.id.tv_retry);
        loadMoreLayout = ButterKnife.findById(loadMoreView, R.id.ll_more);
        // Passing this as the OnLoadMoreListener makes reaching the footer call onLoadMore; the
        // no-more view appears after onNoMore calls stopMore.
        adapter.setMore(loadMoreView, this);
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setOnItemClickListener(this);
        // Transparent 1dp gap between rows, inset by margin_x_small on both sides, with no gap
        // after the last row.
        DividerDecoration itemDecoration =
            new DividerDecoration(android.R.color.transparent, DisplayUtils.dp2px(getContext(), 1f),
                (int) getResources().getDimension(R.dimen.margin_x_small),
                (int) getResources().getDimension(R.dimen.margin_x_small));
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.getRecyclerView().setRecyclerListener(new ViewRecycledListener(this));

    }


    ///事件接收块开始
    @Subscriber(mode = ThreadMode.MAIN, tag = InfoListPageFragment.REFRESH_DATA_TAG)
    private void onCategoryChange(CategoryItemBean evt) {
        // The payload is used only as a null check; the pull always uses this fragment's own
        // categoryItem, from offset 0.
        if (evt == null) {
            return;
        }
        if (!loading) {
            loading = true;
            presenter.pullArticles(categoryItem.getCategory(), "pull", 15, 0, firstRecTime,
                lastRecTime);
        }

    }

    @Subscriber(mode = ThreadMode.MAIN)
    private void parseHomePageEvent(HomePageEvent homePageEvent) {
        // Every page fragment gets the same broadcast, so isVisible keeps type 4 (refresh spinner)
        // and type 5 (scroll to top) on the page on screen.
        if (homePageEvent.getType() == 4) {
            if (isVisible()) {
                recyclerView.setRefreshing(true);
            }
        } else if (homePageEvent.getType() == 5) {
            if (isVisible()) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "MineFragment.PROFILE_TAG")
    private void updateProfileAsync(ProfileEvent profileEvent) {
        // Profile events of type 13 append the next page of articles.
        if (profileEvent.getType() == 13) {
            loadMore();
        }
    }

    /////事件接收块结束


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_page;
    }

    @Override
    protected void initListener() {
        super.initListener();
        recyclerView.setRefreshListener(this);
        // Tapping the error view goes through RetryClickListener with this fragment.
        recyclerView.getErrorView().setOnClickListener(new RetryClickListener(this));
    }


    @Override
    protected void initData() {
        super.initData();
        // The cache key is the category name plus the page index as a string, the same key
        // onArticlesLoaded writes. A hit is decoded with ArticleListType's generic type and handed
        // to the presenter; a miss pulls 15 articles from offset 0.
        String artListJson = articleCache.query(categoryItem.getName(), String.valueOf(page));
        if (artListJson != null) {
            List<ArticleBean> articleList =
                JsonUtils.fromJson(artListJson, new ArticleListType().getType());
            presenter.loadCachedArticles(articleList);
        } else {
            presenter.pullArticles(categoryItem.getCategory(), "pull", 15, 0, firstRecTime,
                lastRecTime);
        }

    }

    public CategoryItemBean getCategoryItem() {
        return categoryItem;
    }

    /**
     * The offset is the current adapter count, and the rec_time range ties the request to what is
     * already shown.
     */
    public void loadMore() {
        presenter.loadMoreArticles(categoryItem.getCategory(), "more", 15, adapter.getCount(), firstRecTime,
            lastRecTime);
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        // Registered here and unregistered in onDestroy; the rec_time range starts at 0 so the
        // first pull is unbounded.
        EventBus.getDefault().register(this);
        this.firstRecTime = 0;
        this.lastRecTime = 0;
        articleCache = new ArticleCache(this.context);
        setupRecyclerView();
    }

    @Override
    public void onArticlesLoaded(ArticleResBean articleRes) {
        loading = false;
        if (articleRes.getData().size() > 0) {
            // firstRecTime always follows the newest article, which is index 0 of the result.
            this.firstRecTime = articleRes.getData().get(0).getRec_time();
            if (articleRes.isMore()) {
                this.adapter.clear();
                lastRecTime = articleRes.getData().get(articleRes.getData().size() - 1).getRec_time();
                this.adapter.addAll(articleRes.getData());
                Logger.log("AdDebug", "onLoadIndex 1:" + this.adapter.getCount());
                AdLoader.getInstance(this.context).insertAds(this.adapter, 0, 0,
                    this.page);
            } else {
                if (this.adapter.getCount() > 0) {
                    this.adapter.insertAll(articleRes.getData(), 0);
                    recyclerView.scrollToPosition(0);
                    Logger.log("AdDebug", "onLoadIndex 3:" + this.adapter.getCount());
                    AdLoader.getInstance(this.context).insertAds(this.adapter, articleRes.getData().size(), 1,
                        this.page);
                } else {
                    lastRecTime = articleRes.getData().get(articleRes.getData().size() - 1).getRec_time();
                    this.adapter.addAll(articleRes.getData());
                    Logger.log("AdDebug", "onLoadIndex 2:" + this.adapter.getCount());
                    AdLoader.getInstance(this.context).insertAds(this.adapter, 0, 0,
                        this.page);
                }

            }

        } else {
            // An empty result inserts nothing; the list just scrolls to the top.
            this.adapter.insertAll(articleRes.getData(), 0);
            recyclerView.scrollToPosition(0);
        }

        // Only ArticleBean items go into the cache, so ads are never cached and are placed again
        // after each load.
        List<ArticleBean> articleBeanList = new ArrayList<>();
        for (int i = 0; i < this.adapter.getCount(); i++) {
            if (this.adapter.getItem(i) instanceof ArticleBean) {
                articleBeanList.add((ArticleBean) this.adapter.getItem(i));
            }
        }

        if (articleBeanList.size() > 0) {
            String articlesJson = new Gson().toJson(articleBeanList);
            // Insert for a new key, update for an existing one, so each category and page keeps a
            // single cache row.
            if (articleCache.query(categoryItem.getName(), String.valueOf(this.page)) == null) {
                articleCache.insert(categoryItem.getName(), articlesJson, String.valueOf(this.page));
            } else {
                articleCache.update(categoryItem.getName(), articlesJson, String.valueOf(this.page));
            }
            articleBeanList.clear();
        }
        // Runs last so the staleness check sees the list that was just merged.
        refreshIfStale();
    }

    @Override
    public void onRequestFailed(int code, String error) {
        // The range is cleared so the next request starts unbounded. Code 2 also frees the loading
        // guard and starts InitService.
        this.firstRecTime = 0;
        this.lastRecTime = 0;
        recyclerView.showError();
        if (code == 2) {
            loading = false;
            Intent intent = new Intent(getActivity(), InitService.class);
            getActivity().startService(intent);
        }
    }

    @Override
    public void onNoMore(int code, String error) {
        // Switches the footer to the no-more view so scrolling stops requesting pages.
        adapter.stopMore();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_retry:
                // Retries load-more from the current count with the same rec_time range, showing
                // progress meanwhile.
                presenter.loadMoreArticles(categoryItem.getCategory(), "more", 15, adapter.getCount(), firstRecTime,
                    lastRecTime);
                recyclerView.showProgress();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.simple.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Page 1 reports to onSecondPageAction and other pages to onPageAction, with the same
        // label; the pull uses the current adapter count as its offset.
        if (this.page == 1) {
            MainNavigator.getInstance(this.context).onSecondPageAction("刷新");
        } else {
            MainNavigator.getInstance(this.context).onPageAction("刷新");
        }
        presenter.pullArticles(categoryItem.getCategory(), "pull", 15, adapter.getCount(), firstRecTime,
            lastRecTime);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    protected InfoListPresenter createPresenter() {
        Bundle bundle = getArguments();
        // Decodes the category from the JSON argument; page is the index used in cache keys, ad
        // placement and navigator calls.
        categoryItem =
            JsonUtils.fromJson(bundle.getString("cateJson"), CategoryItemBean.class);
        this.page = bundle.getInt("page");
        return new InfoListPresenter();
    }

    @Override
    public void onLoadError(String error) {
        recyclerView.showError();
    }

    @Override
    public void onMoreLoaded(ArticleResBean articleRes) {
        if (this.page == 1) {
            MainNavigator.getInstance(this.context).onSecondPageAction("加载");
        } else {
            MainNavigator.getInstance(this.context).onPageAction("加载");
        }
        lastRecTime = articleRes.getData().get(articleRes.getData().size() - 1).getRec_time();
        // The count is taken before addAll so ads start at the first new item; for example, 30
        // shown plus 15 loaded gives insertAds from 30.
        int adIdx = this.adapter.getCount();
        adapter.addAll(articleRes.getData());
        Logger.log("AdDebug", "onLoadMore:" + this.adapter.getCount());
        AdLoader.getInstance(this.context).insertAds(this.adapter, adIdx, 0, this.page);

    }

    @Override
    public void onItemClick(int position) {

        // Any current video player is suspended before another screen opens.
        if (NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() != null) NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
        // Marking the article read and redrawing its row happens before navigation, so the row
        // looks read on return.
        if (this.adapter.getItem(position) instanceof ArticleBean) {
            ((ArticleBean) this.adapter.getItem(position)).setReaded(true);
            this.adapter.notifyItemChanged(position);
        }
        if (this.adapter.getItem(position) instanceof ArticleBean) {
            startFragment(ContentFragment.newInstance(
                (ArticleBean) this.adapter.getItem(position)));
        }
        // Banner ads open their click URL in a WebFragment.
        if (this.adapter.getItem(position) instanceof AdTDBean) {
            startFragment(WebFragment.newInstance(
                ((AdTDBean) this.adapter.getItem(position)).getClick()));
        }
    }

    @Override
    public void onItemChildClick(int position, View v) {
        // Video ads always open their click URL; banner ads do so only when their type is 0.
        if (this.adapter.getItem(position) instanceof AdTDVideoBean) {
            startFragment(WebFragment.newInstance(
                ((AdTDVideoBean) this.adapter.getItem(position)).getClick()));
        }
        if (this.adapter.getItem(position) instanceof AdTDBean) {
            AdTDBean ad = ((AdTDBean) this.adapter.getItem(position));
            switch (ad.getType()) {
                case 0:
                    startFragment(WebFragment.newInstance(ad.getClick()));
                    break;
            }
        }
        if (this.adapter.getItem(position) instanceof ArticleBean) {
            ((ArticleBean) this.adapter.getItem(position)).setReaded(true);
            this.adapter.notifyItemChanged(position);
        }
        // Article taps are reported for page 0 and page 1 only. Articles whose has_video is 1 open
        // nothing from here; the rest open ContentFragment.
        if (this.adapter.getItem(position) instanceof ArticleBean) {
            switch (this.page) {
                case 0:
                    MainNavigator.getInstance(this.context).onFirstPageItemClick();
                    break;
                case 1:
                    MainNavigator.getInstance(this.context).onSecondPageItemClick();
                    break;
                default:
                    break;
            }
            if (((ArticleBean) this.adapter.getItem(position)).getHas_video() == 1) {
                v.getId();
            } else {
                startFragment(ContentFragment.newInstance(
                    (ArticleBean) this.adapter.getItem(position)));
            }
        }
    }
}
