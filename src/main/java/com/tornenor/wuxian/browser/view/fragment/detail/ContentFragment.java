/*
 * Shows one article from the "bean" argument in a detail page that has a video header or a text
 * app bar, an HTML WebView, a recommendation list and a paged comment list. initView builds the
 * header, player, comment list and WebView, and initData asks ContentPresenter for the article.
 * The presenter answers through the ContentView callbacks: onArticleLoaded fills the page, and the
 * comment and favour callbacks update the list and the commentPending flag. Stay time is summed
 * over start/stop spans from playback events and onStop, then posted on EventBus with tag
 * "WebPageFragment.WEBPAGE_TAG" when the user leaves.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tornenor.base.ui.BaseMvpBackFragment;
import com.tornenor.base.util.AppUtil;
import com.tornenor.base.util.DisplayUtils;
import com.tornenor.base.util.Logger;
import com.tornenor.pictureviewer.config.ImageConfig;
import com.tornenor.pictureviewer.view.activity.ImagePagerActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.event.model.WebPageEvent;
import com.tornenor.wuxian.browser.helper.AdLoader;
import com.tornenor.wuxian.browser.helper.JsBridge;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.helper.VideoUrlHelper;
import com.tornenor.wuxian.browser.model.bean.JSNativeBean;
import com.tornenor.wuxian.browser.model.bean.JsCommandBean;
import com.tornenor.wuxian.browser.model.http.response.MainResponse;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleBean;
import com.tornenor.wuxian.browser.model.http.response.bean.ArticleImageBean;
import com.tornenor.wuxian.browser.model.http.response.bean.CommentBean;
import com.tornenor.wuxian.browser.model.http.response.bean.ExposeBean;
import com.tornenor.wuxian.browser.model.http.response.bean.WebRecBean;
import com.tornenor.wuxian.browser.model.http.response.data.ContentData;
import com.tornenor.wuxian.browser.navigation.MainNavigator;
import com.tornenor.wuxian.browser.presenter.ContentPresenter;
import com.tornenor.wuxian.browser.presenter.contract.ContentContract;
import com.tornenor.wuxian.browser.view.adapter.CommentListAdapter;
import com.tornenor.wuxian.browser.view.adapter.RecommendListAdapter;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.tornenor.base.util.ImageLoader;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.simple.eventbus.EventBus;

/**
 * Also acts as listener for refresh, comment paging, JavaScript bridge calls and player events, so
 * most fields here are shared state mutated by those callbacks on the UI thread.
 */
public class ContentFragment
        extends BaseMvpBackFragment<ContentPresenter>
        implements ContentContract.ContentView,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, RecyclerArrayAdapter.OnItemClickListener,
        JsBridge.JsCallback, TxVideoPlayerController.TxVideoPlayListener, JsBridge.JsNativeListener, TxVideoPlayerController.OnSharePressedListener {

    RecommendListAdapter recommendAdapter;

    CommentListAdapter commentAdapter;

    /**
     * Footer parts inflated in initCommentList and handed to the comment adapter as its load-more
     * view.
     */
    View moreFooterView;
    TextView retryView;
    LinearLayout loadMoreView;

    @BindView(R.id.adImage)
    SimpleDraweeView adImage;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    @BindView(R.id.iv_avatar)
    SimpleDraweeView iv_avatar;

    @BindView(R.id.iv_video_media_avatar)
    SimpleDraweeView iv_video_media_avatar;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.ll_toolbar_media)
    LinearLayout ll_toolbar_media;

    @BindView(R.id.ll_video_media_info)
    LinearLayout ll_video_media_info;

    @BindView(R.id.nice_video_player)
    NiceVideoPlayer mVideoPlayer;

    /**
     * Both live inside headerView rather than the fragment layout, so they are looked up in
     * initHeaderView and not bound by ButterKnife.
     */
    FrameLayout webContainer;
    WebView contentWebView;

    @BindView(R.id.recyclerView_comment)
    EasyRecyclerView recyclerView_comment;

    @BindView(R.id.rl_video_content)
    RelativeLayout rl_video_content;

    RelativeLayout headerLayout;

    ListView recommendListView;

    @BindView(R.id.tv_toolbar_more)
    TextView toolBarMore;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_left_back)
    TextView tv_left_back;

    @BindView(R.id.tv_media_follow)
    TextView tv_media_follow;

    @BindView(R.id.tv_media_name)
    TextView tv_media_name;

    @BindView(R.id.tv_toolbar_favors)
    TextView tv_toolbar_favors;

    @BindView(R.id.tv_video_media_follow)
    TextView tv_video_media_follow;
    @BindView(R.id.tv_video_media_name)
    TextView tv_video_media_name;

    /**
     * Set from the arguments first, then replaced by the server copy in onArticleLoaded; most
     * methods dereference it without a null check.
     */
    ArticleBean article;
    /**
     * Recommendation items plus at most one ad object, rebuilt on every article load.
     */
    private List<Object> feedItems;

    private TxVideoPlayerController videoController;

    @Override
    protected int getLayoutId() {
        // Parsing the arguments here means article and videoDurationMs are set as a side effect of
        // supplying the layout id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            article = (ArticleBean) bundle.getSerializable("bean");
            // Converts the seconds value to milliseconds and truncates it, e.g. 12.5 s gives
            // 12500; onStop later caps video stay time with it.
            videoDurationMs = (int) (article.getVideo_duration() * 1000);
        }
        return R.layout.fragment_content;
    }

    /**
     * The bean goes in as a Serializable under the key "bean", which getLayoutId reads back.
     */
    public static ContentFragment newInstance(ArticleBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);

        ContentFragment fragment = new ContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    TextView wechatButton, wechatCircleButton;

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);

        // 回调订阅消息
        EventBus.getDefault().register(this);

        // The header must be inflated before initWebView and initCommentList, because both use
        // views that exist only inside headerView.
        initToolbar(toolbar);

        initHeaderView(inflater);

        // Seeds the comment paging cursor with the current time until a loaded batch replaces it.
        lastCommentTime = System.currentTimeMillis();
        toolBarMore.setVisibility(View.INVISIBLE);

        // The player and its controller are only created for video articles; bindArticle's video
        // branch relies on videoController existing.
        if (article.getHas_video() == 1) {
            initVideoPlayer();
        }

        initCommentList();
        initWebView();

    }

    @Override
    protected void initListener() {
        super.initListener();
        // The error view exists only after initCommentList has called setErrorView, so this
        // listener wiring depends on initView having run first.
        recyclerView_comment.getErrorView().setOnClickListener(new ErrorRetryListener(this));
        recommendListView.setOnItemClickListener(new RecommendItemClickListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads by uuid only; the full article, recommendations and first comments come back in
        // onArticleLoaded.
        presenter.loadArticle(article.getUuid());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initCommentList() {

        // Assigns the adapter field inline so the later setMore and addHeader calls act on the
        // adapter that is shown.
        recyclerView_comment.setAdapterWithProgress(commentAdapter = new CommentListAdapter(context));

        recyclerView_comment.setLayoutManager(new LinearLayoutManager(context));
        recyclerView_comment.setErrorView(R.layout.view_error);


        // Inflated with a null parent because the adapter, not a layout, owns this footer view.
        moreFooterView = LayoutInflater.from(context).inflate(R.layout.view_more, null);
        retryView = ButterKnife.findById(moreFooterView, R.id.tv_retry);
        loadMoreView = ButterKnife.findById(moreFooterView, R.id.ll_more);

        // Passing this registers onLoadMore as the pager, which asks for comments older than
        // lastCommentTime.
        commentAdapter.setMore(moreFooterView, this);
        commentAdapter.setNoMore(R.layout.view_nomore_comment);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setNotifyOnChange(true);
        // The header occupies adapter position 0, so the first comment sits at position 1.
        commentAdapter.addHeader(new ContentHeaderItem(this));

        recyclerView_comment.addOnScrollListener(new CommentScrollListener(this));

        recyclerView_comment.getRecyclerView().setOnTouchListener(new CommentTouchListener(this));

    }


    /**
     * Called before the controller is wired up, and it releases any player the global manager
     * still holds, so an earlier page's video does not keep playing.
     */
    private void initVideoPlayer() {

        if (NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() != null) {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }

        videoController = new TxVideoPlayerController(context);
        videoController.setOnSharePressedListener(this);
        mVideoPlayer.setController(videoController);

        videoController.setTxVideaPlayListener(this);
    }

    /**
     * Read by reportAdExposure together with adExposed; both must be true before an exposure is
     * sent.
     */
    boolean hasDuration = false;

    /**
     * Builds a new OkHttpClient per call and enqueues asynchronously, so VideoUrlCallback runs on
     * an OkHttp worker thread, not the UI thread.
     */
    public void fetchVideoUrl(String url){

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new VideoUrlCallback(this));

    }

    @Override
    public void onCommentLoadError(int errorCode, String errorMessage) {
        this.recyclerView_comment.showError();
    }

    /**
     * Only ret 0 counts as success; the new comment is built locally from the content and the
     * current user instead of being reloaded.
     */
    @Override
    public void onCommentPosted(MainResponse response, String content) {
        Logger.log("");
        if (response.getRet() == 0) {
            Toast.makeText(context, "评论成功！", Toast.LENGTH_SHORT).show();

            CommentBean comment = new CommentBean();
            comment.setContent(content);
            comment.setCreated_at(System.currentTimeMillis());
            comment.setUser(UserManager.getInstance(context).getUser());
            commentAdapter.insert(comment, 0);
            // Position 1 rather than 0 because the content header holds position 0.
            recyclerView_comment.scrollToPosition(1);
        } else {
            Toast.makeText(context, "评论失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCommentFailed(int errorCode, String errorMessage) {
        Toast.makeText(context, "评论失败,请稍后再试！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFavorSuccess(MainResponse data) {
        // Every favour result path clears commentPending so the next request is not blocked;
        // onCollectFailed only shows a toast.
        commentPending = false;
    }

    @Override
    public void onCollectFailed(int errorCode, String errorMessage) {
        Toast.makeText(context, "添加收藏失败，请稍后再试！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteCollectFailed(int errorCode, String errorMessage) {
        Toast.makeText(context, "删除收藏失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        commentPending = false;
    }

    @Override
    public void onUnfavorSuccess(MainResponse data) {
        commentPending = false;
    }

    @Override
    public void onFavorFailed(int errorCode, String errorMessage) {
        commentPending = false;
        Toast.makeText(context, "添加收藏失败，请稍后再试！", Toast.LENGTH_SHORT).show();
    }


    boolean adExposed = false;

    boolean stayTimerRunning = false;

    /**
     * The countdown lasts 15 s and ticks every 1 s; it is started only for text articles in
     * onArticleLoaded.
     */
    private static final long TIMER_TOTAL_MILLIS = 15000L;
    private static final long TIMER_INTERVAL_MILLIS = 1000L;

    CountDownTimer stayTimer = new StayTimer(this, TIMER_TOTAL_MILLIS, TIMER_INTERVAL_MILLIS);

    /**
     * Sends nothing unless both flags are set; the payload is the article uuid, a Unix timestamp
     * in seconds and a signature.
     */
    final void reportAdExposure() {
        Logger.log("===>expose   isAdExpose:" + adExposed + "<=>idDuration:" + hasDuration);
        if (adExposed && hasDuration) {

            long timestamp = System.currentTimeMillis() / 1000;

            ExposeBean bean = new ExposeBean();
            bean.setId(article.getUuid());
            bean.setTs(timestamp);

            // 签名规则
            String uid = String.valueOf(UserManager.getInstance(context).getUserId());
            // The signature input is uid, uuid and timestamp joined by underscores, e.g. uid 42
            // gives "42_<uuid>_<ts>", then MD5 lower-cased.
            String sRaw = uid + "_" + article.getUuid() + "_" + timestamp;
            String sign = AppUtil.md5(sRaw).toLowerCase();
            bean.setSign(sign);

            // Event type 4 with the bean as JSON; any subscriber must use the same tag string to
            // receive it.
            EventBus.getDefault().post(new WebPageEvent(4, new com.google.gson.Gson().toJson(bean)), "WebPageFragment.WEBPAGE_TAG");
        }
    }

    // 交替开始/结束一段停留计时，并累计有效时长
    final void toggleStayTimer() {
        // Calls alternate between opening and closing a span, so every caller must pair up; an
        // unpaired call flips the meaning of the next one.
        if (!stayTimerRunning) {
            stayTimerRunning = true;
            stayStartMs = System.currentTimeMillis();
        } else {
            stayTimerRunning = false;
            long timeMs = System.currentTimeMillis() - stayStartMs;
            // Spans of 1500 ms or less are dropped. A 12000 ms text span adds min(12000, 10000) =
            // 10000 ms, while a 12000 ms video span adds all 12000 ms.
            if (timeMs > MIN_STAY_MS) {
                if (article.getHas_video() == 1) {
                    totalStayMs += timeMs;
                } else {
                    // 文章最多计时10秒
                    totalStayMs += Math.min(timeMs, MAX_TEXT_STAY_MS);
                }
            }
        }
    }

    private static final int MIN_STAY_MS = 1500;

    private static final int MAX_TEXT_STAY_MS = 10000;

    /**
     * onStop reports only when the summed stay is strictly above this value.
     */
    private static final int MIN_REPORT_STAY_MS = 15000; // 15s

    /**
     * Filled from the arguments in getLayoutId and used as the cap for video stay time.
     */
    private int videoDurationMs = 0;

    private long totalStayMs = 0;
    private long stayStartMs = 0;

    /**
     * Paging cursor: the created_at value of the oldest comment shown so far, sent with each
     * load-more request.
     */
    private long lastCommentTime;

    private List<CommentBean> comments = new ArrayList<>();

    private boolean commentPending = false;

    private static final String AD_DEMO_TAG = "ContentFragment.AD_DEMO";

    private void initHeaderView(LayoutInflater inflater) {
        // Inflated against the container's parent without attaching, since the view is later
        // handed to the comment adapter as its header.
        headerView = inflater.inflate(R.layout.view_content_header, (ViewGroup) container.getParent(), false);

        contentWebView = headerView.findViewById(R.id.webView);
        webContainer = headerView.findViewById(R.id.fl_container);
        webContainer.setVisibility(View.VISIBLE);

        recommendListView = headerView.findViewById(R.id.lv_recommend);
        recommendListView.setDivider(null);

        wechatButton = headerView.findViewById(R.id.tv_wechat);
        wechatCircleButton = headerView.findViewById(R.id.tv_wechat_circle);

        wechatButton.setVisibility(View.GONE);
        wechatCircleButton.setVisibility(View.GONE);

        recommendAdapter = new RecommendListAdapter(context);
        recommendListView.setAdapter(recommendAdapter);

        // Stays hidden until the page reports it is ready through onNativeCommand.
        headerView.setVisibility(View.GONE);
    }

    /**
     * A true argument hides the toolbar media block, so callers pass whether the article is
     * text-only.
     */
    private void setToolbarMediaVisible(boolean isText) {
        if (isText == true) {
            ll_toolbar_media.setVisibility(View.GONE);
        } else {
            ll_toolbar_media.setVisibility(View.VISIBLE);
        }
    }

    private void startStayTimerIfText(ArticleBean bean) {
        if (bean.getHas_video() != 1) {
            stayTimer.start();
        }
    }

    View headerView;

    /**
     * The empty base URL and history URL mean relative links in the HTML have no origin to resolve
     * against.
     */
    private void loadContent() {
        contentWebView.loadDataWithBaseURL("", article.getContent(), "text/html", "UTF-8", "");
    }

    /**
     * The target URL and icon are pasted into the script unescaped, so a quote in either value
     * changes the generated JavaScript.
     */
    private void injectFloatingIcon(WebRecBean bean) {
        StringBuilder jsBuffer = new StringBuilder("javascript:(function() {")
                .append("var wrap = document.createElement(\"a\");")
                .append("wrap.setAttribute(\"href\", \"" + bean.getUrl() + "\");")
                .append("wrap.innerHTML = '<img src=\"" + bean.getIcon() + "\" width=\"100\" height=\"100\"" +
                        "style=\"z-index:999999999;position:fixed;bottom:10px;right:10px\"/>';")
                .append("document.body.append(wrap);")
                .append("})();");
        String js = jsBuffer.toString();
        Logger.log("^^^ js => " + js);
        // Loading a javascript: URL runs the script inside the current page instead of navigating
        // away.
        contentWebView.loadUrl(js);
    }

    /**
     * Every img element gets an onclick that calls nativeHandler.openImage with its src; the name
     * must match the one registered in initWebView.
     */
    void injectImageClickHandler(WebView webView) {
        StringBuilder clickBuffer = new StringBuilder("javascript:(function()")
                .append("{")
                .append("var objs = document.getElementsByTagName(\"img\"); ")
                .append("for(var i=0;i<objs.length;i++) ")
                .append("{ ")
                .append("objs[i].onclick=function() ")
                .append(" {   ")
                .append("window.nativeHandler.openImage(this.src); ")
                .append(" } ")
                .append("}")
                .append("})()");
        String clickJS = clickBuffer.toString();
        webView.loadUrl(clickJS);
    }

    @Override
    protected ContentPresenter createPresenter() {
        return new ContentPresenter();
    }

    @OnClick({R.id.tv_left_back})
    public void initOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_left_back:
                this.pop();
                break;
        }
    }

    /**
     * The navigator is told to go to the matching tab first, then the player may consume back (for
     * example to leave full screen) before the fragment pops.
     */
    @Override
    public boolean onBackPressed() {
        if (article.getHas_video() == 1) {
            MainNavigator.getInstance(context).navigateTo("VIDEO");
        } else {
            MainNavigator.getInstance(context).navigateTo("TEXT");
        }
        // When the player manager does not consume back, any remaining player is released so audio
        // does not continue after the page closes.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return true;
        if (NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() != null) {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }
        return super.onBackPressed();
    }

    private void initWebView() {
        WebSettings webSetting = contentWebView.getSettings();

        /**启用支持javascript**/
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Only the last layout algorithm set takes effect, so the page uses SINGLE_COLUMN.
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Cached copies are used whenever present, even if stale, and the network is used only on
        // a cache miss.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        contentWebView.setOnLongClickListener(new WebViewLongClickListener(this));

        // 注册供页面脚本调用的原生接口
        contentWebView.addJavascriptInterface(new JsBridge(this, this), "nativeHandler");

        contentWebView.setWebViewClient(new ContentWebViewClient(this));

        contentWebView.setWebChromeClient(new ContentWebChromeClient(this));

    }

    /**
     * Uses the same cursor-based request as showComments; onCommentsLoaded advances the cursor
     * afterwards.
     */
    @Override
    public void onLoadMore() {
        Logger.log("");
        presenter.loadMoreComments(article.getUuid(), lastCommentTime);
    }

    @Override
    public void onRefresh() {
        Logger.log("");
        presenter.loadArticle(article.getUuid());
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void openVideo() {

    }

    @Override
    public void onCall(JSNativeBean bean) {

    }

    @Override
    public void onNativeMessage(String message) {

    }

    @Override
    public void onCallFailed(String result) {

    }

    /**
     * Builds the gallery from the first URL of each detail image and opens it at the tapped one.
     */
    @Override
    public void openImage(String url) {
        ArrayList<String> imageUrlList = new ArrayList<>();
        if (article != null && article.getWebp_detail_image_list() != null) {
            for (ArticleImageBean bean : article.getWebp_detail_image_list()) {
                if (bean != null && bean.getUrl_list() != null && bean.getUrl_list().size() > 0) {
                    imageUrlList.add(bean.getUrl_list().get(0).getUrl());
                }
            }
        }

        // indexOf needs an exact string match with the img src from the page; if none matches, the
        // position is -1.
        int position = imageUrlList.indexOf(url);

        ImageConfig config = new ImageConfig.Builder()
                .setListData(imageUrlList)// 数据集合
                .setPosition(position)// 起始位置
                .setDownloadPath(context.getResources().getString(R.string.app_name))
                .setIsShowNumber(true)
                .needDownload(true)
                .setPlacrHolder(R.mipmap.icon)
                .build();

        ImagePagerActivity.start(context, config);

    }

    /**
     * Moves the cursor to the last comment in the batch; an empty batch leaves it unchanged and
     * adds nothing.
     */
    @Override
    public void onCommentsLoaded(List<CommentBean> comments) {
        Logger.log("");
        if (comments.size() > 0) {
            lastCommentTime = comments.get(comments.size() - 1).getCreated_at();
        }
        commentAdapter.addAll(comments);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the comment list and requests the next page from the current cursor; the view
     * parameter is not read.
     */
    private void showComments(EasyRecyclerView view) {
        showContent();
        recyclerView_comment.setVisibility(View.VISIBLE);
        presenter.loadMoreComments(article.getUuid(), lastCommentTime);
    }

    /**
     * Replaces the argument article with the server copy, then fills content, header, comments and
     * recommendations in that order.
     */
    @Override
    public void onArticleLoaded(ContentData data) {
        article = data.getArticle();
        feedItems = new ArrayList<>();
        feedItems.addAll(data.getRecommend());
        Object ad = AdLoader.getInstance(context).getAd();

        // 在推荐列表中插入广告
        if (ad != null) {
            // The ad goes at index 2 when there are more than 3 items, otherwise just before the
            // last one: 5 items put it at 2, 3 items also at 2, 1 or 0 items at 0.
            feedItems.add(feedItems.size() > 3 ? 2 : Math.max(feedItems.size() - 1, 0), ad);
        }

        comments = data.getComment();

        loadContent();
        bindArticle(data);

        if (data.getComment().size() > 0) {
            lastCommentTime = data.getComment().get(data.getComment().size() - 1).getCreated_at();
        }
        commentAdapter.addAll(data.getComment());

        // Re-enables paging if the load-more footer is attached, since a refresh reuses the same
        // adapter.
        if (commentAdapter.getFooterCount() > 0) {
            commentAdapter.resumeMore();
        }

        commentAdapter.setOnLoadMoreListener(new CommentLoadMoreListener(this));

        // Raw cast because the list mixes recommendation beans with an ad object of unknown type.
        recommendAdapter.setData((List) feedItems);
        recommendAdapter.notifyDataSetChanged();

        // Text articles start the 15 s countdown here; video articles count time through player
        // events instead.
        startStayTimerIfText(data.getArticle());

    }

    /**
     * Switches the page between video layout (full-bleed player, no app bar) and text layout (app
     * bar with a 64 dp offset).
     */
    private void bindArticle(ContentData data) {

        if (data.getArticle().getHas_video() == 1) {
            ll_video_media_info.setVisibility(View.VISIBLE);
            app_bar.setVisibility(View.GONE);
            RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) ll_content.getLayoutParams();
            llParams.setMargins(0, 0, 0, 0);
            ll_content.setLayoutParams(llParams);

            LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) rl_video_content.getLayoutParams();
            // The top margin equals the status bar height, keeping the player below the status bar
            // now that the app bar is gone.
            rlParams.setMargins(0, AppUtil.getStatusBarHeight(), 0, 0);
            rl_video_content.setLayoutParams(rlParams);

            iv_video_media_avatar.setImageURI(Uri.parse(data.getArticle().getMedia_info().getAvatar()));
            tv_video_media_name.setText(data.getArticle().getMedia_info().getName());
            if (data.getArticle().getMedia_info().getFollow() == 0){
                tv_video_media_follow.setVisibility(View.GONE);
            } else {
                tv_video_media_follow.setVisibility(View.VISIBLE);
                tv_video_media_follow.setText(String.format(getString(R.string.follow_count), data.getArticle().getMedia_info().getFollow()));
            }

            // Takes the first URL of the cover image, so an article with an empty url_list throws
            // here.
            ImageLoader.getInstance().load(videoController.imageView(), data.getArticle().getImage().getUrl_list().get(0).getUrl());

            fetchVideoUrl(VideoUrlHelper.getVideoUrl(data.getArticle().getVideo_id()));

            // The controller receives the duration in milliseconds, e.g. 95.4 s becomes 95400.
            videoController.setLength(new Double(data.getArticle().getVideo_duration() * 1000).longValue());

        } else {
            ll_video_media_info.setVisibility(View.GONE);
            app_bar.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) ll_content.getLayoutParams();
            // 64 dp leaves room for the app bar made visible just above.
            llParams.setMargins(0, DisplayUtils.dp2px(context, 64), 0, 0);
            ll_content.setLayoutParams(llParams);

            iv_avatar.setImageURI(Uri.parse(data.getArticle().getMedia_info().getAvatar()));
            tv_media_name.setText(data.getArticle().getMedia_info().getName());
            if (data.getArticle().getMedia_info().getFollow() == 0){
                tv_media_follow.setVisibility(View.GONE);
            } else {
                tv_media_follow.setText(String.format(getString(R.string.follow_count), data.getArticle().getMedia_info().getFollow()));
            }
        }
    }

    @Override
    public void onNativeCommand(JsCommandBean command) {
        Logger.log("mydebug", "onNativeCmd:" + command.getCode() + ":" + command.getData());
        // Only code 200 is acted on; the Runnable is posted to the WebView so it runs on the UI
        // thread after the bridge call returns.
        if (command.getCode() == 200) {
            contentWebView.post(new ShowHeaderRunnable(this));
        }
    }

    @Override
    public void onNativeCommandFailed(String reason) {
        Logger.log("mydebug", "onNativeCmdFaild:" + reason);
    }

    /**
     * Start, pause, resume and stop each toggle, so start→pause records one span and resume→stop
     * records a second.
     */
    @Override
    public void onPlayStart() {
        toggleStayTimer();
    }

    @Override
    public void onPlayPause() {
        toggleStayTimer();
    }

    @Override
    public void onPlayResume() {
        toggleStayTimer();
    }

    /**
     * Only pauses playback for a logged-in user; suspend keeps the player so playback can continue
     * later.
     */
    @Override
    public void onShareWechat() {
        if (UserManager.getInstance(getContext()).isLogin()) {
            if (NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() != null) {
                NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
            }
        }
    }

    @Override
    public void onPlayStop() {
        toggleStayTimer();
    }

    @Override
    public void onShareMoments() {
        if (UserManager.getInstance(getContext()).isLogin()) {
            if (NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() != null) {
                NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
            }
        }
    }

    /**
     * Suspends playback, closes the open stay span, and reports the total before calling super.
     */
    @Override
    public void onStop() {
        if (NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() != null) {
            NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
        }

        // If no span was open, this call opens one instead of closing one, and nothing new is
        // added to the total.
        toggleStayTimer();

        // 计入合计阅读时长
        if (totalStayMs > MIN_REPORT_STAY_MS) {
            if (article.getHas_video() == 1) {
                // Video stay time cannot exceed the video length: 20000 ms over an 18500 ms video
                // reports 18500.
                totalStayMs = Math.min(totalStayMs, videoDurationMs);
            }
            // Integer division drops the fraction, so 18500 ms is sent as "18" with event type 5.
            String totalSeconds = String.valueOf(totalStayMs / 1000L);
            EventBus.getDefault().post(new WebPageEvent(5, totalSeconds), "WebPageFragment.WEBPAGE_TAG");
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消订阅消息
        EventBus.getDefault().unregister(this);
        // Cancels the countdown so it cannot fire after the view is gone; the EventBus unregister
        // above matches the register in initView.
        if (stayTimer != null) {
            stayTimer.cancel();
        }
    }
}
