/*
 * Shows remembered devices as list rows with a used date, an IP and a user name, each row with a
 * clickable right-hand area. getView reuses row views through ViewHolder tags and resizes the
 * right area to the width passed in. It then routes clicks on that area to
 * IOnItemRightClickListener with the row position. The device list is kept by reference, so
 * changes to the caller's list appear once the list view redraws.
 */
package com.dorlebex.minimouse.minimouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.model.Device_Model;

import java.text.SimpleDateFormat;
import java.util.List;

public class HistoryDeviceAdapter extends BaseAdapter {
    Context context;
    List<Device_Model> devices;
    /**
     * Formats only the date part, e.g. 2020-03-05; it is used only from getView.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Width applied to the right-hand area of every row in getView.
     */
    private int itemWidth = 0;
    /**
     * May be null, in which case clicks on the right area are ignored.
     */
    IOnItemRightClickListener rightClickListener = null;

    public HistoryDeviceAdapter(Context context, List<Device_Model> devices, int itemWidth, IOnItemRightClickListener rightClickListener) {
        this.context = context;
        this.devices = devices;
        this.itemWidth = itemWidth;
        this.rightClickListener = rightClickListener;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int i) {
        return devices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View itemView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (itemView == null) {
            // Inflated without a parent, then tagged with its holder so that reused rows skip the
            // view lookup.
            itemView = LayoutInflater.from(context).inflate(R.layout.adapter_ip_record, null);
            holder = new ViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        // Set on every bind, reused rows included, so all rows share itemWidth.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.rightLayout.setLayoutParams(layoutParams);
        // The position is stored on the view, and the click handler reads it back from the clicked
        // view.
        holder.rightLayout.setTag(i);
        holder.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != rightClickListener) {
                    int index = (Integer) v.getTag();
                    rightClickListener.onItemRightClick(v, index);
                }
            }
        });
        Device_Model device = devices.get(i);

        // getUsedDate gives a Calendar and getTime turns it into a Date for the formatter; a null
        // used date throws here.
        holder.dateView.setText(dateFormat.format(device.getUsedDate().getTime()));
        holder.ipView.setText(device.getIp());
        holder.userNameView.setText(device.getUserName());
        return itemView;
    }

    // 内部类
    class ViewHolder {
        //如可可点击的右方控件
        @Bind(R.id.item_right_txt)
        TextView rightTxtView;
        @Bind(R.id.item_right)
        RelativeLayout rightLayout;
        @Bind(R.id.adapter_date)
        TextView dateView;
        @Bind(R.id.adapter_ip)
        TextView ipView;
        @Bind(R.id.adapter_username)
        TextView userNameView;

        ViewHolder(View itemView) {
            // Fills the annotated fields from the row view by id.
            ButterKnife.bind(this, itemView);
        }
    }

    // 自定义接口，用于回调按钮点击（右）事件
    public interface IOnItemRightClickListener {
        /**
         * position is the adapter index of the row whose right area was clicked.
         */
        void onItemRightClick(View v, int position);
    }
}
