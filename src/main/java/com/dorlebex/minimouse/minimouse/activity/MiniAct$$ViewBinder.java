/*
 * Binds the views of a MiniAct to its annotated fields and later releases them. bind looks up each
 * view by its layout id in the given source, casts it to the field's type and assigns it to the
 * target. unbind sets the same twelve fields back to null. bind must run before any code reads
 * these fields, and after unbind any access to them sees null.
 */
package com.dorlebex.minimouse.minimouse.activity;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.view.CircleWaveView2;

/**
 * The type parameter lets the same binder serve MiniAct or any subclass of it, since every field
 * it writes is declared on MiniAct.
 */
public class MiniAct$$ViewBinder<T extends MiniAct> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required: ButterKnife's findRequiredView throws when the id is absent from
     * the source, and castView throws when the view is not of the field's type. The quoted text
     * only names the field in that error message. So every id used here must exist in the inflated
     * layout with a matching widget class.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.btnHelp = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.btn_help, "field 'btnHelp'"),
                R.id.btn_help, "field 'btnHelp'");
        target.btnSetting = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.btn_setting, "field 'btnSetting'"),
                R.id.btn_setting, "field 'btnSetting'");
        target.homeDay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.home_day, "field 'homeDay'"),
                R.id.home_day, "field 'homeDay'");
        target.homeYear = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.home_year, "field 'homeYear'"),
                R.id.home_year, "field 'homeYear'");
        target.homeWeek = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.home_week, "field 'homeWeek'"),
                R.id.home_week, "field 'homeWeek'");
        target.ivSearch = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'"),
                R.id.iv_search, "field 'ivSearch'");
        target.circleWaveView = (CircleWaveView2) finder.castView((View) finder.findRequiredView(source, R.id.circleWaveView, "field 'circleWaveView'"),
                R.id.circleWaveView, "field 'circleWaveView'");
        // The field name and the id differ here: absoluteLayout is bound to R.id.layout, so
        // renaming that id in the layout requires changing this line.
        target.absoluteLayout = (AbsoluteLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout, "field 'absoluteLayout'"),
                R.id.layout, "field 'absoluteLayout'");
        target.search = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search, "field 'search'"),
                R.id.search, "field 'search'");
        target.activityMini = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_mini, "field 'activityMini'"),
                R.id.activity_mini, "field 'activityMini'");
        target.scanner = (Button) finder.castView((View) finder.findRequiredView(source, R.id.scanner, "field 'scanner'"),
                R.id.scanner, "field 'scanner'");
        target.noNetLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.no_net_layout, "field 'noNetLayout'"),
                R.id.no_net_layout, "field 'noNetLayout'");
    }

    /**
     * Clears exactly the fields set in bind, so the target holds no view references after this
     * call.
     */
    @Override
    public void unbind(T target) {
        target.btnHelp = null;
        target.btnSetting = null;
        target.homeDay = null;
        target.homeYear = null;
        target.homeWeek = null;
        target.ivSearch = null;
        target.circleWaveView = null;
        target.absoluteLayout = null;
        target.search = null;
        target.activityMini = null;
        target.scanner = null;
        target.noNetLayout = null;
    }
}
