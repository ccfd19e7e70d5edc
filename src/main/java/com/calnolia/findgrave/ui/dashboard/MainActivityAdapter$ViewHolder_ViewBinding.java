/*
 * Binds a MainActivityAdapter row holder's image view by id; the lookup throws if the row layout
 * lacks it or holds another view type.
 */
package com.calnolia.findgrave.ui.dashboard;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnolia.findgrave.R;

public class MainActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MainActivityAdapter$ViewHolder_ViewBinding(MainActivityAdapter.ViewHolder target,
      View source) {
    target.mImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
