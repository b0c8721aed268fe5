package com.tornenor.base.widget.loadandretry;

import android.view.View;

/**
 * A screen that shows loading, retry and content states: it wraps its content view with its
 * LoadingRetryManager and hands out the resulting layout.
 */
public interface LoadingRetryListener {

    LoadingAndRetryLayout getLoadingLayout();

    View wrapWithLoading(View contentView);
}
