package com.calnolia.findgrave.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.b.a;

import com.calnolia.findgrave.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountFragment_ViewBinding implements Unbinder {
  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    target.btnGoogle = a.c(source, R.id.btn_google, "field 'btnGoogle'", Button.class);
    target.imgAvatar = a.c(source, R.id.iv_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvName = a.c(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.clLogin = a.c(source, R.id.clLogin, "field 'clLogin'", ConstraintLayout.class);
    target.imgLogout = a.c(source, R.id.imgLogout, "field 'imgLogout'", ImageView.class);
    target.txtPostedResult = a.c(source, R.id.txtPostedResult, "field 'txtPostedResult'", TextView.class);
    target.swipeRefreshLayout = a.c(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = a.c(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
