/*
 * Fills the search fragment's empty-result text, search field, refresh layout and list from its
 * inflated layout, one required lookup each; onViewCreated and the search flow read these fields.
 */
package com.calnolia.findgrave.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnolia.findgrave.R;

public class SearchFragment_ViewBinding implements Unbinder {
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    // A missing id or wrong view type throws, with the quoted field name in the message.
    target.txtPostedResult = Utils.findRequiredViewAsType(source, R.id.txtPostedResult, "field 'txtPostedResult'", TextView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
