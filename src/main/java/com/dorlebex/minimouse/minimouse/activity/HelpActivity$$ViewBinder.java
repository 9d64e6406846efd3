/*
 * Connects HelpActivity's view fields to its layout. bind looks up each id in the source, casts
 * the view to the field's declared type and assigns it. unbind clears the same twelve fields so
 * the activity no longer holds the views. ButterKnife.bind(this) in HelpActivity's onCreate drives
 * bind, which has to run after setContentView so the ids exist.
 */
package com.dorlebex.minimouse.minimouse.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the field text when an id is missing from the
    // layout, so every listed id must exist in activity_help.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    // castView converts to the field's declared type, TextView here and ImageView for the icon
    // fields; a widget of another type fails at this point instead of later.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    view = finder.findRequiredView(source, R.id.how_connect, "field 'howConnect'");
    target.howConnect = finder.castView(view, R.id.how_connect, "field 'howConnect'");
    view = finder.findRequiredView(source, R.id.common_question, "field 'commonQuestion'");
    target.commonQuestion = finder.castView(view, R.id.common_question, "field 'commonQuestion'");
    view = finder.findRequiredView(source, R.id.service_download, "field 'serviceDownload'");
    target.serviceDownload = finder.castView(view, R.id.service_download, "field 'serviceDownload'");
    view = finder.findRequiredView(source, R.id.activity_help, "field 'activityHelp'");
    target.activityHelp = finder.castView(view, R.id.activity_help, "field 'activityHelp'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.r_img, "field 'rImg'");
    target.rImg = finder.castView(view, R.id.r_img, "field 'rImg'");
    view = finder.findRequiredView(source, R.id.right_icon2, "field 'rightIcon2'");
    target.rightIcon2 = finder.castView(view, R.id.right_icon2, "field 'rightIcon2'");
    view = finder.findRequiredView(source, R.id.right_icon3, "field 'rightIcon3'");
    target.rightIcon3 = finder.castView(view, R.id.right_icon3, "field 'rightIcon3'");
    view = finder.findRequiredView(source, R.id.right_icon4, "field 'rightIcon4'");
    target.rightIcon4 = finder.castView(view, R.id.right_icon4, "field 'rightIcon4'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigned, so no bound view stays referenced after unbinding.
    target.btnBack = null;
    target.title = null;
    target.textView = null;
    target.howConnect = null;
    target.commonQuestion = null;
    target.serviceDownload = null;
    target.activityHelp = null;
    target.tvRight = null;
    target.rImg = null;
    target.rightIcon2 = null;
    target.rightIcon3 = null;
    target.rightIcon4 = null;
  }
}
