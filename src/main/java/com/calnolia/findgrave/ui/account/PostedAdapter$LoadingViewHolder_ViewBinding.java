/*
 * Binds LoadingViewHolder's progress bar by resource id; the lookup throws if the view is missing
 * or is not a ProgressBar. unbind does nothing.
 */
package com.calnolia.findgrave.ui.account;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnolia.findgrave.R;

public class PostedAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  public PostedAdapter$LoadingViewHolder_ViewBinding(PostedAdapter.LoadingViewHolder target,
      View source) {
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
