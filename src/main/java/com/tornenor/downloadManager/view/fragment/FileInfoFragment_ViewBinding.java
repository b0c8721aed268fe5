/*
 * Assigns FileInfoFragment's six text views from the given root view, failing when any of them is
 * missing or is not a TextView, and sets them back to null in unbind. None of these views gets a
 * click listener, so only the target reference has to be kept.
 */
package com.tornenor.downloadManager.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ti_ding.browser.R;

public class FileInfoFragment_ViewBinding implements Unbinder {
  private FileInfoFragment target;

  @UiThread
  public FileInfoFragment_ViewBinding(FileInfoFragment target, View source) {
    this.target = target;

    target.tv_file_name = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tv_file_name'", TextView.class);
    target.tv_file_type = Utils.findRequiredViewAsType(source, R.id.tv_file_type, "field 'tv_file_type'", TextView.class);
    target.tv_file_size = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tv_file_size'", TextView.class);
    target.tv_file_created = Utils.findRequiredViewAsType(source, R.id.tv_file_created, "field 'tv_file_created'", TextView.class);
    target.tv_file_folder = Utils.findRequiredViewAsType(source, R.id.tv_file_folder, "field 'tv_file_folder'", TextView.class);
    target.tv_file_url = Utils.findRequiredViewAsType(source, R.id.tv_file_url, "field 'tv_file_url'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileInfoFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_file_name = null;
    target.tv_file_type = null;
    target.tv_file_size = null;
    target.tv_file_created = null;
    target.tv_file_folder = null;
    target.tv_file_url = null;
  }
}
