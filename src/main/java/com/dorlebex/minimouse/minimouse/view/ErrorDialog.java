/*
 * Shows a centered error dialog from the dialog_tip_error layout, with a top title, a bottom title
 * and one button that dismisses it. Each setter changes its text only when StringUtils.isEmpty
 * rejects the argument; otherwise the layout's current text stays.
 */
package com.dorlebex.minimouse.minimouse.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.Utils.StringUtils;

public class ErrorDialog extends Dialog implements View.OnClickListener {
    private Button okButton;
    private TextView titleTopView;
    private TextView titleBottomView;

    public ErrorDialog(Context context) {
        super(context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_tip_error, null);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The title area is 4/5 of the screen width; on a 1080-pixel screen that is 864 pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        View contentView = layout.findViewById(R.id.dialog_title_text);
        contentView.setLayoutParams(lp);

        okButton = (Button) layout.findViewById(R.id.sure);
        titleTopView = (TextView) layout.findViewById(R.id.dialog_title_top);
        // All three lookups must find their views in the layout, since the constructor and setters
        // use them without checks.
        titleBottomView = (TextView) layout.findViewById(R.id.dialog_title_bottom);

        setContentView(layout);
        WindowManager.LayoutParams lp2 = this.getWindow().getAttributes();
        lp2.gravity = Gravity.CENTER;

        okButton.setOnClickListener(this);

    }

    public void setTopTitle(String title) {
        if (!StringUtils.isEmpty(title)) {
            titleTopView.setText(title);
        }
    }

    public void setBottomTitle(String title) {
        if (!StringUtils.isEmpty(title)) {
            titleBottomView.setText(title);
            // The bottom title becomes visible only once a non-empty text is set here.
            titleBottomView.setVisibility(View.VISIBLE);
        }
    }

    public void setButtonText(String text) {
        if (!StringUtils.isEmpty(text)) {
            okButton.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the sure button is registered with this listener, so it is the only id handled.
        switch (v.getId()) {
            case R.id.sure:
                dismiss();
                break;
        }
    }
}
