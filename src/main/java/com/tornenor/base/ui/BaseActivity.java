/*
 * An AppCompatActivity base that sets the layout, binds views with ButterKnife and calls initView,
 * initListener and initData in that order. It also runs a fragment stack in a single container.
 * loadRootFragment puts the first fragment into a container; startFragment and
 * startFragmentWithAnim hide the top visible fragment and add the new one into that same
 * container, with a back-stack entry named after its class. A back press goes to the top
 * BaseFragment first and then to pop, which finishes the activity when only the root entry is
 * left.
 */
package com.tornenor.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tornenor.base.util.DeviceUtils;

import java.util.List;

/**
 * Base of the activities: layout, bound views, init hooks and a back stack of screens.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        DeviceUtils.init(getApplicationContext());
        setContentView(getLayoutId());
        // Bound after setContentView so the views exist; the Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Puts the first screen into containerId as one back-stack entry.
     */
    public void loadRootFragment(int containerId, Fragment fragment) {
        // The class name serves as both fragment tag and back-stack name, so two screens of one
        // class share a tag.
        String tag = fragment.getClass().getName();
        // commitAllowingStateLoss commits even after onSaveInstanceState, at the cost of the
        // change being lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void startFragment(Fragment fragment) {
        startFragment(fragment, false);
    }

    /**
     * Shows fragment over the top screen; with withPop it replaces the top screen.
     */
    public void startFragment(Fragment fragment, boolean withPop) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment top = getTopFragment();
        // With no visible container fragment there is nothing to stack on and the call is ignored,
        // so loadRootFragment must have run first.
        if (top == null) {
            return;
        }
        if (withPop) {
            // The pop is queued ahead of the new transaction, so the previous top entry is
            // reversed before the new fragment is added into the same container.
            fm.popBackStack();
        }
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = fm.beginTransaction();
        // The screen below is hidden, not removed, so it keeps its view and state; getTopFragment
        // skips hidden fragments, so the new one becomes the top.
        transaction.hide(top);
        // top.getId() is the id of the container the top fragment sits in, so every pushed screen
        // shares the root's container.
        transaction.add(top.getId(), fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /**
     * Like startFragment, with the four animations of FragmentTransaction.setCustomAnimations.
     */
    public void startFragmentWithAnim(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        Fragment top = getTopFragment();
        if (top == null) {
            return;
        }
        String tag = fragment.getClass().getName();
        // The same single-container push as startFragment, without the withPop option; the four
        // animation ids apply to this push and, as pop animations, when it is popped.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit)
                .hide(top)
                .add(top.getId(), fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Closes the top screen; at the root it closes the activity.
     */
    public void pop() {
        FragmentManager fm = getSupportFragmentManager();
        // More than one entry means a screen is stacked over the root. Exactly one entry (the
        // root) or none closes the activity. Example: root plus two pushed screens gives 3, so
        // back pops to 2.
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * The most recently added screen of the given class, or null.
     */
    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Walks from the end, so the last listed match wins; isInstance also matches subclasses.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (fragmentClass.isInstance(f)) {
                return fragmentClass.cast(f);
            }
        }
        return null;
    }

    /**
     * The last added screen that sits in a container (headless fragments have id 0).
     */
    public Fragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            // Null entries, fragments with no container and hidden ones are skipped, so the result
            // is the last listed visible screen.
            if (f != null && f.getId() != 0 && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Back goes to the top screen first, else to onBackPressedSupport.
     */
    @Override
    public void onBackPressed() {
        Fragment top = getTopFragment();
        // A BaseFragment that returns true has consumed back and nothing is popped; any other top
        // fragment goes straight to onBackPressedSupport.
        if (top instanceof BaseFragment && ((BaseFragment) top).onBackPressed()) {
            return;
        }
        onBackPressedSupport();
    }

    /**
     * Pops the top screen, or closes the activity at the root.
     */
    public void onBackPressedSupport() {
        pop();
    }
}
