package com.tornenor.base.ui;

/**
 * Base of the activities that are left with back (no edge swipe).
 */
public abstract class BaseBackActivity extends BaseActivity {
}
