/*
 * Assigns MoreFragment's four view fields from its inflated layout. Each is looked up by id and
 * checked for type, and a missing or mismatched view throws with the field name in the message.
 * This binding keeps no reference to its target, so unbind has nothing to drop.
 */
package com.calnolia.findgrave.ui.more;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calnolia.findgrave.R;

public class MoreFragment_ViewBinding implements Unbinder {

  public MoreFragment_ViewBinding(MoreFragment target, View source) {

    target.btnLayers = Utils.findRequiredViewAsType(source, R.id.btn_layers, "field 'btnLayers'", ImageView.class);
    target.cbFocusLocation = Utils.findRequiredViewAsType(source, R.id.cb_focus, "field 'cbFocusLocation'", CheckBox.class);
    target.cbRadius = Utils.findRequiredViewAsType(source, R.id.cb_radius, "field 'cbRadius'", CheckBox.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance_value, "field 'txtDistance'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
