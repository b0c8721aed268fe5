/*
 * Implemented by a screen that hands the manager its loading layout and wraps content views.
 */
package com.tornenor.base.widget.loadandretry;

import android.view.View;

/**
 * A screen with loading, retry and content states.
 */
public interface LoadingRetryListener {

    LoadingAndRetryLayout getLoadingLayout();

    View wrapWithLoading(View contentView);
}
