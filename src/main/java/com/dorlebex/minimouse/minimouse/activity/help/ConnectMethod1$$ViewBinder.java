/*
 * Finds the four views ConnectMethod1 uses in the given source and stores them in the target's
 * fields, then nulls them on unbind. Each lookup is required, so bind throws if the layout lacks
 * one of the ids.
 */
package com.dorlebex.minimouse.minimouse.activity.help;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;

public class ConnectMethod1$$ViewBinder<T extends ConnectMethod1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.why_connect_fail, "field 'whyConnectFail'");
    target.whyConnectFail = finder.castView(view, R.id.why_connect_fail, "field 'whyConnectFail'");
  }

  /**
   * Clears all four fields bind filled, so the finished activity stops holding its views.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.tvRight = null;
    target.whyConnectFail = null;
  }
}
