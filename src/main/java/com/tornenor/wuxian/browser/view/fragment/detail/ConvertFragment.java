/*
 * Lets the user exchange their bean balance through a chosen channel and amount, then shows the
 * new balance. onCreateView inflates or reuses the root view, binds it, runs initView (toolbar,
 * EventBus registration, current balance, two grid adapters) and wraps it in the loading layout.
 * initData asks the presenter for exchange options; the answer comes back through
 * showExchangeInfo, which fills both grids and the web view, or through onLoadFailed, which shows
 * retry. Taps on the grids store the chosen item maps in payWay and payAmount, which the
 * fast-convert button reads. The withdraw and convert callbacks close the progress dialog opened
 * at submit, and on success save the returned user and refresh the balance.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornenor.base.ui.BaseMvpBackFragment;
import com.tornenor.base.widget.loadandretry.LoadingAndRetryLayout;
import com.tornenor.base.widget.loadandretry.LoadingRetryListener;
import com.tornenor.base.widget.loadandretry.LoadingRetryManager;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.event.model.ProfileEvent;
import com.tornenor.wuxian.browser.presenter.ConvertPresenter;
import com.tornenor.wuxian.browser.presenter.contract.convert.ConvertView;
import com.tornenor.wuxian.browser.util.DialogUtil;
import com.tornenor.wuxian.browser.helper.UserManager;
import com.tornenor.wuxian.browser.model.http.response.bean.ExchangeBean;
import com.tornenor.wuxian.browser.model.http.response.bean.UserBean;
import com.tornenor.wuxian.browser.model.http.response.data.ExchangeData;
import com.tornenor.wuxian.browser.view.adapter.NiceGridAdapter;

import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ConvertFragment extends BaseMvpBackFragment<ConvertPresenter> implements ConvertView, LoadingRetryListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_lequbean)
    TextView tv_lequbean;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.tv_toolbar)
    TextView tv_toolbar;
    @BindView(R.id.tv_toolbar_more)
    TextView tv_toolbar_more;
    @BindView(R.id.ll_record_convert_btn)
    LinearLayout ll_record_convert_btn;
    @BindView(R.id.gv_channel_category)
    GridView gv_channel_category;
    @BindView(R.id.gv_exchange_category)
    GridView gv_exchange_category;
    @BindView(R.id.wv_content)
    WebView wv_content;

    NiceGridAdapter channelAdapter;
    NiceGridAdapter exchangeAdapter;

    /**
     * Created with the fragment itself; onCreate restores its state, wrapWithLoading wraps the
     * root view with it, and it switches between loading, content and retry.
     */
    LoadingRetryManager loadingHelper=new LoadingRetryManager(this);

    private ProgressDialog progressDialog;

    /**
     * Both stay null until the user taps a grid item; each then holds that adapter item, read
     * through its "value" key when submitting. A later tap replaces the earlier choice.
     */
    Map<String,Object> payWay=null;
    Map<String,Object> payAmount=null;

    public static ConvertFragment newInstance() {
        return new ConvertFragment();
    }

    /**
     * Only type 1 opens phone binding; any other value on this tag is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "MainActivity.BINDPHONE_TAG")
    private void bindPhone(int type)
    {
        if (type==1)
        {
            startFragment(PhoneBindingFragment.newInstance());
        }
    }

    /**
     * The balance is read from the user UserManager holds, not from the argument, so callers must
     * save the returned user first, as both success callbacks do. The ProfileEvent of type 7 tells
     * subscribers on the profile tag that the balance changed.
     */
    private void refreshBalance(UserBean user)
    {
        tv_lequbean.setText(String.valueOf(UserManager.getInstance(context).getUser().getBean()));
        EventBus.getDefault().post(new ProfileEvent(7),"MineFragment.PROFILE_TAG");
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        loadingHelper.setListener(new ConvertLoadingListener(this));
        gv_channel_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unchecked cast: the channel adapter's items must be Map<String,Object> with a
                // "value" entry, or submitting fails later.
                payWay=(Map<String,Object>)parent.getAdapter().getItem(position);
            }
        });
        gv_exchange_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                payAmount=(Map<String,Object>)parent.getAdapter().getItem(position);
            }
        });

        loadingHelper.setListener(new ConvertRetryListener(this));
        // Loading stays on screen until showExchangeInfo shows content or onLoadFailed shows
        // retry.
        loadingHelper.showLoading();

    }

    @Override
    protected void initData()
    {
        super.initData();
        // The presenter replies through showExchangeInfo on success or onLoadFailed on error.
        presenter.loadExchangeInfo();
    }


    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        initToolbar(toolbar);

        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        tv_toolbar_more.setVisibility(View.GONE);
        tv_toolbar.setText(getResources().getString(R.string.exchange));
        // Assumes UserManager already holds a user; getUser() is used without a null check.
        tv_lequbean.setText(String.valueOf(UserManager.getInstance(context).getUser().getBean()));

        // The adapters are only created here; showExchangeInfo gives them data and attaches them
        // to the grids.
        channelAdapter=new NiceGridAdapter(context, 0);
        exchangeAdapter=new NiceGridAdapter(context,1);

    }



    @Override
    public View wrapWithLoading(View view) {
        return loadingHelper.wrap(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_convert;
    }



    @Override
    protected ConvertPresenter createPresenter() {
        return new ConvertPresenter();
    }

    @Override
    public void showExchangeInfo(ExchangeBean exchangeBean) {
        // Data is set before each adapter is attached so the grid draws the loaded items on first
        // layout.
        channelAdapter.setData(exchangeBean.getChannel());
        gv_channel_category.setAdapter(channelAdapter);
        exchangeAdapter.setData(exchangeBean.getExchange());
        gv_exchange_category.setAdapter(exchangeAdapter);
        // The server's info text is rendered as an HTML string with an empty base and history URL,
        // using UTF-8.
        wv_content.loadDataWithBaseURL("", exchangeBean.getInfo(),
                "text/html", "UTF-8", "");
        loadingHelper.showContent();
    }

    /**
     * One handler serves both buttons and dispatches on the clicked view's id.
     */
    @OnClick({R.id.tv_fast_convert, R.id.ll_record_convert_btn})
        public void initOnClickListener(View v) {
        switch (v.getId())
        {
            case R.id.tv_fast_convert:
                // Channel is checked before amount: with neither chosen only the exchange_way
                // toast shows, and the amount toast shows only once a channel is set.
                if (payWay == null)
                {
                    Toast.makeText(context, getResources().getString(R.string.exchange_way), Toast.LENGTH_SHORT).show();
                }
                else if (payAmount == null)
                {
                    Toast.makeText(context, getResources().getString(R.string.exchange_money), Toast.LENGTH_SHORT).show();
                }
                else {
                    UserBean userBean=UserManager.getInstance(context).getUser();
                    // "weixin" and "alipay" submit only when the user has a non-empty linked
                    // account name, otherwise they open the matching auth screen; "phone" always
                    // opens mobile auth; any other value does nothing. The amount is sent as its
                    // "value" string, trimmed.
                    switch (payWay.get("value").toString()) {
                        case "weixin":

                            if (userBean.getWeixin_name()!=null && !userBean.getWeixin_name().isEmpty())
                            {
                                // The dialog is kept in the field so whichever withdraw or convert
                                // callback arrives can dismiss it.
                                progressDialog = ProgressDialog.show(getActivity(), getString(R.string.app_name), getString(R.string.withdraw_tip));
                                DialogUtil.show(progressDialog);
                                presenter.exchangeToWechat(payAmount.get("value").toString().trim());
                            }
                            else {
                                startFragment(AuthWechatFragment.newInstance());
                            }

                            break;
                        case "alipay":
                            if (userBean.getAlipay_name()!=null && !userBean.getAlipay_name().isEmpty())
                            {
                                progressDialog = ProgressDialog.show(getActivity(), getString(R.string.app_name), getString(R.string.withdraw_tip));
                                DialogUtil.show(progressDialog);
                                presenter.exchangeToAlipay(payAmount.get("value").toString().trim());
                            }
                            else {
                                startFragment(AuthAlipayFragment.newInstance());
                            }
                            break;
                        case "phone":
                            startFragment(AuthMobileFragment.newInstance());
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.ll_record_convert_btn:
                // Logged-out users get no response and no message from the record button.
                if (UserManager.getInstance(context).isLogin())
                {
                    String url="http://portal.example/userCenter/exchangeRecord?app=br&platform=android";
                    startFragment(WebFragment.newInstance(url,context.getString(R.string.record_convert)));
                }
                break;
        }
    }

    @Override
    public void showMessage(String content) {

    }

    @Override
    public void onWithdrawSuccess(ExchangeData exchangeBean) {
        // Order matters: the returned user is saved before refreshBalance, which reads the balance
        // from the stored user.
        DialogUtil.dismiss(progressDialog);
        Toast.makeText(context,exchangeBean.getRemark(),Toast.LENGTH_SHORT).show();
        UserManager.getInstance(context).saveUser(exchangeBean.getUser());
        refreshBalance(exchangeBean.getUser());
    }

    @Override
    public void onWithdrawFailed(int code, String msg) {
        // Failure only closes the dialog; the code and message are not shown.
        DialogUtil.dismiss(progressDialog);
    }

    @Override
    public void onConvertSuccess(ExchangeData exchangeBean) {
        // Same steps as onWithdrawSuccess: close the dialog, toast the remark, save the user, then
        // refresh the balance.
        DialogUtil.dismiss(progressDialog);
        Toast.makeText(context,exchangeBean.getRemark(),Toast.LENGTH_SHORT).show();
        UserManager.getInstance(context).saveUser(exchangeBean.getUser());
        refreshBalance(exchangeBean.getUser());
    }

    @Override
    public void onConvertFailed(int code, String msg) {
        DialogUtil.dismiss(progressDialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the loading state is restored before the root view
        // is wrapped.
        loadingHelper.restoreInstanceState(savedInstanceState);
    }

    @Override
    public LoadingAndRetryLayout getLoadingLayout() {
        return loadingHelper.getLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused when the fragment's view is recreated.
        if (rootView==null)
            rootView=inflater.inflate(getLayoutId(),container,false);
        // A reused root may still be attached to its old parent; it is removed first because
        // Android will not add a view that already has a parent.
        ViewGroup parent= (ViewGroup) rootView.getParent();
        if (parent!=null)
            parent.removeView(rootView);
        // Binding and initView run on every call, including when the root is reused.
        unbinder= ButterKnife.bind(this, rootView);
        initView(inflater);
        return attachSwipeBack(wrapWithLoading(rootView));
    }

    @Override
    public void onLoadFailed(int errorCode, String msg) {
        // Every failure shows retry, whatever the error code.
        loadingHelper.showRetry();
    }

}
