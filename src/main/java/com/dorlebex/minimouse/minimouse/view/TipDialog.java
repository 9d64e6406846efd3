/*
 * Builds its view once in the constructor and keeps the two buttons and the message text for the
 * setters. No listener is set on either button here, so a click does nothing until the caller sets
 * one, and closing the dialog is left to that listener.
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

/**
 * Confirm tip with a message and two buttons; the caller decides what each button does.
 */
public class TipDialog extends Dialog {
    private Button okButton;
    private Button cancelButton;
    private TextView messageView;

    public TipDialog(Context context) {
        super(context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent, the root LayoutParams from the layout's XML are not applied.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_tip_sure, null);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Four fifths of the screen width; multiplying before dividing keeps 4/5 from truncating
        // to 0, so 1080 px gives 864.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        View contentView = layout.findViewById(R.id.dialog_title_text);
        contentView.setLayoutParams(lp);

        okButton = (Button) layout.findViewById(R.id.sure);
        cancelButton = (Button) layout.findViewById(R.id.cancel);
        messageView = (TextView) layout.findViewById(R.id.tip_message);

        setContentView(layout);
        WindowManager.LayoutParams lp2 = this.getWindow().getAttributes();
        lp2.gravity = Gravity.CENTER;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setOnSureClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
