/*
 * Looks up the loading row's progress bar in the inflated item view and stores it on the loading
 * holder; unbinding releases nothing.
 */
package com.calnolia.findgrave.ui.search;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnolia.findgrave.R;

public class SearchAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  public SearchAdapter$LoadingViewHolder_ViewBinding(SearchAdapter.LoadingViewHolder target,
      View source) {
    // Throws if the layout lacks this id or the view is not a ProgressBar; the quoted text names
    // the field in that error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
