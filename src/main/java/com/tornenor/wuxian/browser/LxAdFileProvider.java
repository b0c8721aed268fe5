/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package com.tornenor.wuxian.browser;

import android.support.v4.content.FileProvider;

public class LxAdFileProvider extends FileProvider {
}
