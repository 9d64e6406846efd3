/*
 * Binds SettingActivity's views from its layout. bind finds each of nine required views by id,
 * casts it to the field's declared type and stores it on the target, and unbind sets the same nine
 * fields back to null. No listeners are attached here. SettingActivity.initView registers its own
 * click and seek bar handlers after binding, so binding must run first or those views would still
 * be null.
 */
package com.dorlebex.minimouse.minimouse.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Each lookup throws if the id is missing from the layout, and castView fails if the view is
    // not of the field's type; the quoted text names the field in either error.
    target.btnBack = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'"), R.id.btn_back, "field 'btnBack'"));
    target.titleView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'"));
    target.tvRight = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'"));
    target.laserPenSensitivity = ((SeekBar)finder.castView((View)finder.findRequiredView(source, R.id.laser_pen_sensitivity, "field 'laserPenSensitivity'"), R.id.laser_pen_sensitivity, "field 'laserPenSensitivity'"));
    // The two switches are plain TextViews. Their on or off look is a background drawable that
    // SettingActivity sets, not a checked state.
    target.screenAlwaysOnCheckbox = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.screen_always_on_checkbox, "field 'screenAlwaysOnCheckbox'"), R.id.screen_always_on_checkbox, "field 'screenAlwaysOnCheckbox'"));
    target.soundEffectCheckbox = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.sound_effect_checkbox, "field 'soundEffectCheckbox'"), R.id.sound_effect_checkbox, "field 'soundEffectCheckbox'"));
    target.currentVersion = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.current_version, "field 'currentVersion'"), R.id.current_version, "field 'currentVersion'"));
    target.activitySetting = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.activity_setting, "field 'activitySetting'"), R.id.activity_setting, "field 'activitySetting'"));
    target.aboutUs = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.about_us, "field 'aboutUs'"), R.id.about_us, "field 'aboutUs'"));
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.titleView = null;
    target.tvRight = null;
    target.laserPenSensitivity = null;
    target.screenAlwaysOnCheckbox = null;
    target.soundEffectCheckbox = null;
    target.currentVersion = null;
    target.activitySetting = null;
    target.aboutUs = null;
  }
}
