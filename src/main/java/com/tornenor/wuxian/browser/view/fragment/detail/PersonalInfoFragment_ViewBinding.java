/*
 * Connects PersonalInfoFragment to its layout. The constructor looks up ten views by ID in source
 * and stores them in the fragment's fields. It also gives seven clickable views a debouncing
 * listener that calls target.initOnClickListener with the clicked view. unbind clears every field
 * and listener it set and may run only once per binding.
 */
package com.tornenor.wuxian.browser.view.fragment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tornenor.wuxian.browser.R;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is null after unbind, which is how a second unbind is detected.
     */
    private PersonalInfoFragment target;

    /**
     * These references are kept only so unbind can remove the click listener each view was given.
     */
    private View viewBindingPhone;
    private View viewNickName;
    private View viewGender;
    private View viewIcon;
    private View viewBindingAlipay;
    private View viewBindingWechat;
    private View viewLogout;

    @UiThread
    public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the ID is missing from source; the quoted text names the
        // field or method in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tv_toolbar'", TextView.class);
        // rl_binding_phone is both a bound field and a click target, so it is found once, cast,
        // stored and given a listener.
        view = Utils.findRequiredView(source, R.id.rl_binding_phone, "field 'rl_binding_phone' and method 'initOnClickListener'");
        target.rl_binding_phone = Utils.castView(view, R.id.rl_binding_phone, "field 'rl_binding_phone'", RelativeLayout.class);
        viewBindingPhone = view;
        // Ignores a repeat click that arrives before the previous one has been handled, then
        // forwards the view so initOnClickListener can switch on its ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initOnClickListener(p0);
            }
        });
        target.tv_toolbar_more = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_more, "field 'tv_toolbar_more'", TextView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
        target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
        target.tv_wechat_name = Utils.findRequiredViewAsType(source, R.id.tv_wechat_name, "field 'tv_wechat_name'", TextView.class);
        target.tv_alipay_name = Utils.findRequiredViewAsType(source, R.id.tv_alipay_name, "field 'tv_alipay_name'", TextView.class);
        // The remaining click rows are not fragment fields; only their listener and a local
        // reference for unbind are kept.
        view = Utils.findRequiredView(source, R.id.rl_icon, "method 'initOnClickListener'");
        viewIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initOnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_nick_name, "method 'initOnClickListener'");
        viewNickName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initOnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_gender, "method 'initOnClickListener'");
        viewGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initOnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_binding_alipay, "method 'initOnClickListener'");
        viewBindingAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initOnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_binding_wechat, "method 'initOnClickListener'");
        viewBindingWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initOnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'initOnClickListener'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.initOnClickListener(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target before anything else means a second call hits the
        // IllegalStateException.
        PersonalInfoFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the destroyed view tree.
        target.toolbar = null;
        target.tv_toolbar = null;
        target.rl_binding_phone = null;
        target.tv_toolbar_more = null;
        target.iv_avatar = null;
        target.tv_nickname = null;
        target.tv_gender = null;
        target.tv_mobile = null;
        target.tv_wechat_name = null;
        target.tv_alipay_name = null;
        // Each listener is removed before its reference is dropped, so the views can no longer
        // call back into the fragment.
        viewBindingPhone.setOnClickListener(null);
        viewBindingPhone = null;
        viewIcon.setOnClickListener(null);
        viewIcon = null;
        viewNickName.setOnClickListener(null);
        viewNickName = null;
        viewGender.setOnClickListener(null);
        viewGender = null;
        viewBindingAlipay.setOnClickListener(null);
        viewBindingAlipay = null;
        viewBindingWechat.setOnClickListener(null);
        viewBindingWechat = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
    }
}
