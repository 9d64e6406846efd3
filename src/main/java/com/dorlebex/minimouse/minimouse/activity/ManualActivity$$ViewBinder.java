/*
 * Binds ManualActivity's views from its layout. bind looks up each required view by id, casts it
 * to the field's declared type and stores it on the target, and unbind sets the same five fields
 * back to null. The back button is the only view that also gets a listener here; the search box,
 * list, root layout and title are plain references that ManualActivity wires up itself after
 * binding.
 */
package com.dorlebex.minimouse.minimouse.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.view.SwipeListView;

public class ManualActivity$$ViewBinder<T extends ManualActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field and method in that error. The view is kept in a local so the click listener below can
    // be attached to it.
    View view = (View)finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = ((TextView)finder.castView(view, R.id.btn_back, "field 'btnBack'"));
    // The back button is wired here to onClick, which finishes ManualActivity; the
    // debouncing listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick();
      }
    });
    // castView fails if the found view is not the field's declared type, which keeps these casts
    // in line with the layout.
    target.editSearch = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'"), R.id.edit_search, "field 'editSearch'"));
    target.listView = ((SwipeListView)finder.castView((View)finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'"));
    target.activityManu = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.activity_manu, "field 'activityManu'"), R.id.activity_manu, "field 'activityManu'"));
    target.titleView = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'"));
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.editSearch = null;
    target.listView = null;
    target.activityManu = null;
    target.titleView = null;
  }
}
