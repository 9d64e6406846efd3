/*
 * Fills StartActivity's back button, title, touch pad and presentation button from the views under
 * source. Each view is looked up by id and cast to its field's type, and a missing id stops bind
 * with an error naming the field.
 */
package com.dorlebex.minimouse.minimouse.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.touch_pad, "field 'touchPad'");
    target.touchPad = finder.castView(view, R.id.touch_pad, "field 'touchPad'");
    view = finder.findRequiredView(source, R.id.btn_ppt, "field 'btnPpt'");
    target.btnPpt = finder.castView(view, R.id.btn_ppt, "field 'btnPpt'");
  }

  /**
   * Clears the four fields so the activity stops referring to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.touchPad = null;
    target.btnPpt = null;
  }
}
