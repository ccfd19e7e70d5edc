/*
 * Binds AccountFragment's eight view fields from the inflated root by resource id, as
 * ButterKnife.bind does in onCreateView. Each lookup throws when the id is missing from the layout
 * or the view has another type, and the field description appears in the message. unbind does
 * nothing, so the fields keep their views.
 */
package com.calnolia.findgrave.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnolia.findgrave.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountFragment_ViewBinding implements Unbinder {
  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    target.btnGoogle = Utils.findRequiredViewAsType(source, R.id.btn_google, "field 'btnGoogle'", Button.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.clLogin = Utils.findRequiredViewAsType(source, R.id.clLogin, "field 'clLogin'", ConstraintLayout.class);
    target.imgLogout = Utils.findRequiredViewAsType(source, R.id.imgLogout, "field 'imgLogout'", ImageView.class);
    target.txtPostedResult = Utils.findRequiredViewAsType(source, R.id.txtPostedResult, "field 'txtPostedResult'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
