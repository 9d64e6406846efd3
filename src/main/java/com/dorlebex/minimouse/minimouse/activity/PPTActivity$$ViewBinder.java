/*
 * Wires PPTActivity's annotated view fields to views in its layout and is used when the activity
 * calls ButterKnife.bind(this) in onCreate. bind looks up each id through the Finder, casts the
 * view to the field's declared type and stores it on the target. The close, setting, white and
 * black views also get a DebouncingOnClickListener, and each one forwards to the activity's single
 * onClick, which switches on the view id. unbind clears the same seven fields, so the activity
 * stops referring to the views.
 */
package com.dorlebex.minimouse.minimouse.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlebex.minimouse.minimouse.R;

public class PPTActivity$$ViewBinder<T extends  PPTActivity>
        implements ButterKnife.ViewBinder<T>
{


    @Override
    public void bind(ButterKnife.Finder finder, final T t, Object obj)
    {
        // findRequiredView fails with the quoted description if the id is missing from the
        // inflated layout, so a renamed id shows up here rather than as a null field later.
        // localView is reused so that one lookup both fills the field and receives the listener.
        View localView = (View)finder.findRequiredView(obj, R.id.ppt_close, "field 'pptClose' and method 'onClick'");
        t.pptClose = ((TextView)finder.castView(localView, R.id.ppt_close, "field 'pptClose'"));
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so fast
        // taps on a button do not each reach onClick.
        localView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View paramAnonymousView)
            {
                t.onClick(paramAnonymousView);
            }
        });
        // pptTime, pptTouch and activityPpt only fill a field; touch handling for pptTouch is
        // attached separately in the activity's bindTouchListeners.
        t.pptTime = ((TextView)finder.castView((View)finder.findRequiredView(obj, R.id.ppt_time, "field 'pptTime'"), R.id.ppt_time, "field 'pptTime'"));
        localView = (View)finder.findRequiredView(obj, R.id.ppt_setting, "field 'pptSetting' and method 'onClick'");
        t.pptSetting = ((TextView)finder.castView(localView, R.id.ppt_setting, "field 'pptSetting'"));
        localView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View paramAnonymousView)
            {
                t.onClick(paramAnonymousView);
            }
        });
        t.pptTouch = ((RelativeLayout)finder.castView((View)finder.findRequiredView(obj, R.id.ppt_touch, "field 'pptTouch'"), R.id.ppt_touch, "field 'pptTouch'"));
        localView = (View)finder.findRequiredView(obj, R.id.ppt_white, "field 'pptWhite' and method 'onClick'");
        t.pptWhite = ((TextView)finder.castView(localView, R.id.ppt_white, "field 'pptWhite'"));
        localView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View paramAnonymousView)
            {
                t.onClick(paramAnonymousView);
            }
        });
        localView = (View)finder.findRequiredView(obj, R.id.ppt_black, "field 'pptBlack' and method 'onClick'");
        t.pptBlack = ((TextView)finder.castView(localView, R.id.ppt_black, "field 'pptBlack'"));
        localView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View paramAnonymousView)
            {
                t.onClick(paramAnonymousView);
            }
        });
        t.activityPpt = ((LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.activity_ppt, "field 'activityPpt'"), R.id.activity_ppt, "field 'activityPpt'"));
    }

    @Override
    public void unbind(T t) {
        // Only the fields are cleared; the click listeners set in bind stay attached to the views.
        t.pptClose = null;
        t.pptTime = null;
        t.pptSetting = null;
        t.pptTouch = null;
        t.pptWhite = null;
        t.pptBlack = null;
        t.activityPpt = null;
    }
}
