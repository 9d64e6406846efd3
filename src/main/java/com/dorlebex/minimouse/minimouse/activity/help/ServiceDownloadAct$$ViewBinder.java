/*
 * Finds the title, back button and root layout of ServiceDownloadAct in the given source and
 * stores them in the target's fields. Each lookup is required, so bind throws if the layout lacks
 * an id; unbind clears all three.
 */
package com.dorlebex.minimouse.minimouse.activity.help;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;

public class ServiceDownloadAct$$ViewBinder<T extends ServiceDownloadAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.activity_service_download, "field 'activityServiceDownload'");
    target.activityServiceDownload = finder.castView(view, R.id.activity_service_download, "field 'activityServiceDownload'");
  }

  /**
   * Clears the three fields bind filled, so the activity no longer holds its views.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.activityServiceDownload = null;
  }
}
