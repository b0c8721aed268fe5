package com.tornenor.base.ui;

/**
 * Base of the activities that are left with back, hosting their screens as BaseActivity does.
 * The edge swipe that also closes them is a gesture of the original and is not rebuilt here.
 */
public abstract class BaseBackActivity extends BaseActivity {
}
