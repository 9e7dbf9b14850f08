/*
 * Sets the activity's reward image field by id, looked up as optional so a layout without it
 * leaves the field null; unbind clears nothing.
 */
package vms.com.vn.mymobi.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import vms.com.vn.mymobi.R;

public class SeaGameLuckyWheelActivity_ViewBinding implements Unbinder {
  public SeaGameLuckyWheelActivity_ViewBinding(SeaGameLuckyWheelActivity activity, View view) {
    activity.ivReward = Utils.findOptionalViewAsType(view, R.id.iv_reward,"field 'ivReward'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
