/*
 * Lists the user's saved articles page by page, using lastPublishedAt as the paging cursor.
 * initView registers for events, sets the cursor to the current time and builds the list;
 * initData, pull-to-refresh and a type-14 profile event load a first page, and scrolling to the
 * footer loads more from the cursor. Each non-empty page moves the cursor to its last article's
 * published_at. Tapping an item opens its detail in ContentFragment; the empty-state button posts
 * a WebPageEvent and closes this screen.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.tornenor.base.ui.BaseMvpBackFragment;
import com.tornenor.base.util.DisplayUtils;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.event.model.ProfileEvent;
import com.tornenor.wuxian.browser.event.model.WebPageEvent;
import com.tornenor.wuxian.browser.presenter.FavorsPresenter;
import com.tornenor.wuxian.browser.presenter.contract.favors.FavorsView;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleBean;
import com.tornenor.wuxian.browser.view.adapter.InfoLeftImagAdapter;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 收藏 Fragment
 *
 */
public class FavorsFragment extends BaseMvpBackFragment<FavorsPresenter> implements FavorsView,SwipeRefreshLayout.OnRefreshListener,RecyclerArrayAdapter.OnLoadMoreListener,RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar)
    TextView tv_toolbar;
    @BindView(R.id.tv_toolbar_more)
    TextView tv_toolbar_more;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.ll_cotent_count_0)
    LinearLayout ll_cotent_count_0;
    @BindView(R.id.tv_return_collect)
    TextView tv_return_collect;


    /**
     * Starts at 0 and is set to the current time by resetPublishedAt; later it holds the last
     * loaded article's published_at.
     */
    private long lastPublishedAt;

    InfoLeftImagAdapter adapter;

    View footerView;

    TextView retryText;

    LinearLayout moreLayout;

    public static FavorsFragment newInstance()
    {
        return new FavorsFragment();
    }

    private void resetPublishedAt()
    {
        lastPublishedAt=System.currentTimeMillis();
    }

    /**
     * Builds the adapter and list: the view_more footer triggers onLoadMore, view_nomore shows
     * when paging ends, and item taps reach onItemClick.
     */
    private void setupRecyclerView()
    {
        adapter=new InfoLeftImagAdapter(context);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setErrorView(R.layout.view_error);
        // Inflated without a parent because the adapter attaches it as the load-more footer.
        footerView = LayoutInflater.from(context).inflate(R.layout.view_more, null);
        retryText = (TextView) ButterKnife.findById(footerView, R.id.tv_retry);
        moreLayout= (LinearLayout) ButterKnife.findById(footerView,R.id.ll_more);

        adapter.setMore(footerView, this);
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setOnItemClickListener(this);
        // A transparent 1dp divider with margin_x_small padding on both sides; it is not drawn
        // after the last item.
        DividerDecoration itemDecoration = new DividerDecoration(android.R.color.transparent, DisplayUtils.dp2px(getContext(), 1), (int) getResources().getDimension(R.dimen.margin_x_small), (int) getResources().getDimension(R.dimen.margin_x_small));
        itemDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.getRecyclerView().setRecyclerListener(new RecyclerItemRecycleListener(this));
    }

    /**
     * Only ProfileEvent type 14 reloads, from the current time as a refresh does. Other types are
     * ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "MineFragment.PROFILE_TAG")
    private void updateProfileAsync(ProfileEvent profileEvent)
    {
        switch (profileEvent.getType())
        {
            case 14:
                resetPublishedAt();
                presenter.loadFavors(lastPublishedAt);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        // Pull-to-refresh calls onRefresh; tapping the error view shown by onRefreshFailed goes to
        // ErrorViewClickListener.
        recyclerView.setRefreshListener(this);
        recyclerView.getErrorView().setOnClickListener(new ErrorViewClickListener(this));
    }

    @Override
    protected void initData()
    {
        super.initData();
        // Loads from whatever the cursor holds when this runs.
        presenter.loadFavors(lastPublishedAt);
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        EventBus.getDefault().register(this);
        resetPublishedAt();
        initToolbar(toolbar);
        setupRecyclerView();
    }

    @Override
    public void showMessage(String content) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected FavorsPresenter createPresenter() {
        return new FavorsPresenter();
    }



    @Override
    public void onRefresh() {
        // Same as resetPublishedAt: a refresh always starts from now, dropping the paged cursor.
        lastPublishedAt=System.currentTimeMillis();
        presenter.loadFavors(lastPublishedAt);
    }

    @Override
    public void onLoadMore() {
        // Continues from the last loaded article's published_at.
        presenter.loadMoreFavors(lastPublishedAt);
    }

    @Override
    public void onLoadMoreFailed(String msg) {
        // Stops the footer's loading state after a failed page.
        adapter.stopMore();
    }

    @Override
    public void onRefreshSuccess(List<ArticleBean> articleBeans) {
        // An empty result empties the list and shows the empty-state layout, leaving the cursor as
        // it was. A non-empty result hides that layout and moves the cursor to its last item.
        if (articleBeans.size()<=0)
        {
            adapter.clear();
            ll_cotent_count_0.setVisibility(View.VISIBLE);
        }
        else {
            ll_cotent_count_0.setVisibility(View.GONE);

            lastPublishedAt=articleBeans.get(articleBeans.size()-1).getPublished_at();
            adapter.clear();
            adapter.addAll(articleBeans);
        }


    }

    @Override
    public void onLoadMoreSuccess(List<ArticleBean> articleBeans)
    {
        // An empty page leaves the cursor as it was and adds nothing.
        if (articleBeans.size()>0)
        {
            lastPublishedAt=articleBeans.get(articleBeans.size()-1).getPublished_at();
        }
        adapter.addAll(articleBeans);
    }

    @Override
    public void onRefreshFailed(String msg)
    {
        // Refresh failures replace the list with the error view.
        recyclerView.showError();
    }


    @Override
    public void onItemClick(int position)
    {
        // The article at the tapped position is handed to ContentFragment.
        ContentFragment fragment= ContentFragment.newInstance(adapter.getItem(position));
        startFragment(fragment);

    }

    @OnClick(R.id.tv_return_collect)
    public void initOnClickListener(View v) {
        switch (v.getId()) {
            case R.id.tv_return_collect:
                // Posts WebPageEvent type 6 with "1" on the web page tag, then leaves this screen.
                EventBus.getDefault().post(new WebPageEvent(6,"1"),"WebPageFragment.WEBPAGE_TAG");
                pop();
                break;
        }
    }


}
