/*
 * A Fragment base that inflates its layout once and reuses that view when the view is re-created.
 * It binds the view with ButterKnife and runs initView, then runs initListener once the activity
 * exists. Loading is deferred: checkLazyLoad runs onLazyInitView and initData once, the first time
 * the view is ready and the fragment is both user-visible and not hidden. That moment is reached
 * from onActivityCreated, setUserVisibleHint or onHiddenChanged, whichever comes last. onVisible
 * runs whenever the fragment is resumed and shown, and navigation calls are forwarded to the host,
 * which must be a BaseActivity.
 */
package com.tornenor.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tornenor.base.widget.loadandretry.LoadingAndRetryLayout;
import com.tornenor.base.widget.loadandretry.LoadingRetryListener;

/**
 * Base of the screens: inflates once, binds, runs the init hooks; initData when first visible.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected View rootView;
    protected ViewGroup container;
    protected Unbinder unbinder;

    /**
     * The Bundle from onCreate, kept for onLazyInitView, which can run long after onCreate has
     * returned.
     */
    private Bundle savedState;
    /**
     * True between onActivityCreated and onDestroyView; lazy init never runs without a view.
     */
    private boolean viewReady;
    /**
     * Set once and never cleared, so lazy init and its initData happen once per instance, even if
     * the view is destroyed and rebuilt.
     */
    private boolean lazyInitDone;

    protected abstract int getLayoutId();

    protected void initView(LayoutInflater inflater) {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /**
     * Runs once, the first time the screen is visible, before initData.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Runs each time the screen comes into view.
     */
    protected void onVisible() {
    }

    /**
     * Back on this screen; true when the screen used it, false lets the activity pop.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        // Reuses the view kept from an earlier onCreateView, so a screen coming back keeps its
        // view state.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // A reused view may still sit in its old container and is detached first, since a view
        // that has a parent cannot be added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Rebound on every view creation because onDestroyView unbinds; initView also runs again
        // each time, so it must cope with a reused view.
        unbinder = ButterKnife.bind(this, rootView);
        initView(inflater);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListener();
        // Marked ready after initListener, so lazy init finds the listeners in place. If the
        // fragment is not visible yet, a later hint or unhide triggers the load.
        viewReady = true;
        checkLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden screen lower in the stack is skipped here, so it gets no onVisible when the
        // activity resumes.
        if (isUserVisible()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the hint arrives before the fragment is resumed, only lazy init is checked and
        // onVisible is left to onResume.
        if (isVisibleToUser) {
            checkLazyLoad();
            if (isResumed()) {
                onVisible();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being shown again, for example when the screen above is popped, can trigger the first
        // lazy load and reports onVisible.
        if (!hidden) {
            checkLazyLoad();
            if (isResumed()) {
                onVisible();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that any lazy check before the next onActivityCreated does nothing.
        viewReady = false;
        unbinder.unbind();
    }

    /**
     * Runs onLazyInitView and initData the first time the view is ready and visible.
     */
    public void checkLazyLoad() {
        // Example: a fragment added hidden reaches onActivityCreated with viewReady true but
        // isUserVisible false, so nothing loads; its later onHiddenChanged(false) passes all three
        // checks and loads once.
        if (!lazyInitDone && viewReady && isUserVisible()) {
            lazyInitDone = true;
            onLazyInitView(savedState);
            initData();
        }
    }

    /**
     * Loads the screen's data again.
     */
    protected void reloadData() {
        // Calls initData directly, outside the once-only lazy guard, so it runs every time it is
        // called.
        initData();
    }

    /**
     * A short description of the screen for logs: its class and tag.
     */
    public String describe() {
        return getClass().getSimpleName() + "(" + getTag() + ")";
    }

    /**
     * Hook to start app-wide state over; the base screen starts none.
     */
    protected void resetApp() {
    }

    /**
     * Calls Fragment's own getUserVisibleHint, so screens that override it are not re-entered.
     */
    private boolean isUserVisible() {
        return super.getUserVisibleHint() && !isHidden();
    }

    /**
     * Shows the content state of the screen's loading layout, when it has one.
     */
    protected void showContent() {
        // The loading layout is reached only through LoadingRetryListener; a fragment that does
        // not implement it, or returns null, changes nothing.
        if (this instanceof LoadingRetryListener) {
            LoadingAndRetryLayout layout = ((LoadingRetryListener) this).getLoadingLayout();
            if (layout != null) {
                layout.showContent();
            }
        }
    }

    public void startFragment(Fragment fragment) {
        hostActivity().startFragment(fragment);
    }

    public void startFragmentWithAnim(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        hostActivity().startFragmentWithAnim(fragment, enter, exit, popEnter, popExit);
    }

    public void pop() {
        hostActivity().pop();
    }

    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        return hostActivity().findFragment(fragmentClass);
    }

    /**
     * Before this screen hands a page to another screen: the keyboard goes away.
     */
    protected void beginNavigation() {
        hideSoftInput();
    }

    /**
     * Closes this screen when it was started over another one, so the page's screen shows.
     */
    protected void endNavigation() {
        // Pops only when this fragment is the top screen stacked over the root; as the root, or
        // below another screen, it does nothing.
        if (hostActivity().getSupportFragmentManager().getBackStackEntryCount() > 1
                && hostActivity().getTopFragment() == this) {
            pop();
        }
    }

    protected void hideSoftInput() {
        FragmentActivity activity = getActivity();
        // Uses the decor view's window token, so the keyboard closes whichever view has focus; the
        // fragment must be attached, since getActivity is used directly.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    protected void showSoftInput(View view) {
        // Focus is requested first because showSoftInput acts on the given view as the input
        // target.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private BaseActivity hostActivity() {
        // An unchecked cast: every navigation call throws ClassCastException if the host is not a
        // BaseActivity.
        return (BaseActivity) getActivity();
    }
}
