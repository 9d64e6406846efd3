/*
 * Finds the eight views QuestionAct uses, the root layout and the two answer texts among them, in
 * the given source and stores each in its target field. Each lookup is required, so bind throws
 * when an id is missing from the layout. unbind nulls every one of those fields again.
 */
package com.dorlebex.minimouse.minimouse.activity.help;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;

public class QuestionAct$$ViewBinder<T extends QuestionAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.e_mail, "field 'eMail'");
    target.eMail = finder.castView(view, R.id.e_mail, "field 'eMail'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    // The root layout is bound like the other views, so the activity_question id must exist in the
    // layout too.
    view = finder.findRequiredView(source, R.id.activity_question, "field 'activityQuestion'");
    target.activityQuestion = finder.castView(view, R.id.activity_question, "field 'activityQuestion'");
    view = finder.findRequiredView(source, R.id.question_text2, "field 'questionText2'");
    target.questionText2 = finder.castView(view, R.id.question_text2, "field 'questionText2'");
    view = finder.findRequiredView(source, R.id.question_text3, "field 'questionText3'");
    target.questionText3 = finder.castView(view, R.id.question_text3, "field 'questionText3'");
  }

  /**
   * Nulls all eight fields bind filled, so the activity stops holding its views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.tvRight = null;
    target.eMail = null;
    target.qq = null;
    target.activityQuestion = null;
    target.questionText2 = null;
    target.questionText3 = null;
  }
}
