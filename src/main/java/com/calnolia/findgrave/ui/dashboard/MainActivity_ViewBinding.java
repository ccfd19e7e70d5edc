/*
 * Looks up MainActivity's navigation bar, pager and permission label in the given root view and
 * assigns them to its fields. Each lookup throws if the id is missing or the view has another
 * type, naming the field in the message. unbind drops only the activity reference, so the assigned
 * views stay in place.
 */
package com.calnolia.findgrave.ui.dashboard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnolia.findgrave.R;
import com.calnolia.findgrave.utils.CustomViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
    target.mTxtAllowPermission = Utils.findRequiredViewAsType(source, R.id.txtAllowPermission, "field 'mTxtAllowPermission'", TextView.class);
  }

  @Override
  public void unbind() {
    target = null;
  }
}
