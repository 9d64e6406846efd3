/*
 * Finds the five views ConnectMethod uses in the given source and stores each in the matching
 * field of the target, then clears those fields on unbind. Every lookup is required, so the layout
 * must already be set when bind runs; a missing id makes the finder throw rather than leave a
 * field null.
 */
package com.dorlebex.minimouse.minimouse.activity.help;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;

public class ConnectMethod$$ViewBinder<T extends ConnectMethod> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each id names the field, so a failed lookup or cast reports which field
   * could not be filled.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.download_link, "field 'downloadLink'");
    target.downloadLink = finder.castView(view, R.id.download_link, "field 'downloadLink'");
    view = finder.findRequiredView(source, R.id.question_install, "field 'questionInstall'");
    target.questionInstall = finder.castView(view, R.id.question_install, "field 'questionInstall'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field bind filled, so the activity no longer holds its views.
    target.btnBack = null;
    target.title = null;
    target.tvRight = null;
    target.downloadLink = null;
    target.questionInstall = null;
  }
}
