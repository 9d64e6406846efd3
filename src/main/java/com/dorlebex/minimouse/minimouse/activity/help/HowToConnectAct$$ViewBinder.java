/*
 * Finds the title, back button and the two selection rows of HowToConnectAct in the given source
 * and stores them in the target. Each lookup is required, so bind throws if an id is absent;
 * unbind nulls the same four fields.
 */
package com.dorlebex.minimouse.minimouse.activity.help;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;

public class HowToConnectAct$$ViewBinder<T extends HowToConnectAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.select_windows, "field 'selectWindows'");
    target.selectWindows = finder.castView(view, R.id.select_windows, "field 'selectWindows'");
    view = finder.findRequiredView(source, R.id.select_mac, "field 'selectMac'");
    target.selectMac = finder.castView(view, R.id.select_mac, "field 'selectMac'");
  }

  /**
   * Nulls the four fields bind set, releasing the activity's hold on its views.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.selectWindows = null;
    target.selectMac = null;
  }
}
