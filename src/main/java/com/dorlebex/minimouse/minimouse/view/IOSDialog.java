/*
 * Shows a layout resource as a cancelable dialog anchored to the bottom of the window. If the
 * layout has a view with id cancel, clicking that view dismisses the dialog.
 */
package com.dorlebex.minimouse.minimouse.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dorlebex.minimouse.minimouse.R;

public class IOSDialog extends Dialog {

    public Context context;
    private LinearLayout contentLayout;

    @SuppressWarnings("deprecation")
    public IOSDialog(Context context, int resourceId) {
        super(context, R.style.ButtomPopWindowDialogStyle);
        this.context = context;
        contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(resourceId, null);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;
        // A minimum width larger than any screen makes the content take all the width the window
        // allows.
        contentLayout.setMinimumWidth(10000);
        onWindowAttributesChanged(wl);
        setCancelable(true);
        setContentView(contentLayout);
        //点击取消按钮关闭对话框
        View otherView = this.findViewById(R.id.cancel);
        if (otherView != null) {
            otherView.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

}
