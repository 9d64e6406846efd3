/*
 * Each of the five row views is looked up by id under source and cast to the type of the matching
 * ViewHolder field. findRequiredView stops binding with an error naming the field when a row
 * layout lacks one of the ids, so every id must exist in the row.
 */
package com.dorlebex.minimouse.minimouse.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;

/**
 * Binds one history row of adapter_ip_record to its ViewHolder.
 */
public class HistoryDeviceAdapter$ViewHolder$$ViewBinder<T extends HistoryDeviceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // item_right_txt and item_right belong to the row's right part, the part that SwipeListView
    // scrolls into view.
    view = finder.findRequiredView(source, R.id.item_right_txt, "field 'rightTxtView'");
    target.rightTxtView = finder.castView(view, R.id.item_right_txt, "field 'rightTxtView'");
    view = finder.findRequiredView(source, R.id.item_right, "field 'rightLayout'");
    target.rightLayout = finder.castView(view, R.id.item_right, "field 'rightLayout'");
    view = finder.findRequiredView(source, R.id.adapter_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.adapter_date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.adapter_ip, "field 'ipView'");
    target.ipView = finder.castView(view, R.id.adapter_ip, "field 'ipView'");
    view = finder.findRequiredView(source, R.id.adapter_username, "field 'userNameView'");
    target.userNameView = finder.castView(view, R.id.adapter_username, "field 'userNameView'");
  }

  /**
   * Clears all five references so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.rightTxtView = null;
    target.rightLayout = null;
    target.dateView = null;
    target.ipView = null;
    target.userNameView = null;
  }
}
