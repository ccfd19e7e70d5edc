/*
 * Binds PostViewHolder's four text views and the close icon from the row view by resource id. Each
 * lookup throws when the view is absent or has another type, and the field name appears in the
 * message. unbind is empty, so the holders keep their views.
 */
package com.calnolia.findgrave.ui.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnolia.findgrave.R;

public class PostedAdapter$PostViewHolder_ViewBinding implements Unbinder {
  public PostedAdapter$PostViewHolder_ViewBinding(PostedAdapter.PostViewHolder target,
      View source) {
    // These ids must match the @BindView annotations in PostedAdapter.PostViewHolder and the views
    // of the item_posted layout.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    target.mTxtBorn = Utils.findRequiredViewAsType(source, R.id.text_born, "field 'mTxtBorn'", TextView.class);
    target.mTxtDied = Utils.findRequiredViewAsType(source, R.id.text_died, "field 'mTxtDied'", TextView.class);
    target.mTxtCemetery = Utils.findRequiredViewAsType(source, R.id.txt_cemetery, "field 'mTxtCemetery'", TextView.class);
    target.mImgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'mImgClose'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
