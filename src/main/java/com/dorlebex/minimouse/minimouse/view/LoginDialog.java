/*
 * Asks for a password in a centered dialog. On OK it reports through OnClickOKListener whether the
 * trimmed entry equals the password given to setPassword. OK does not dismiss the dialog, so the
 * listener decides what happens next; the cancel button dismisses it.
 */
package com.dorlebex.minimouse.minimouse.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.Utils.StringUtils;

public class LoginDialog extends Dialog implements View.OnClickListener {
    private Button okButton;
    private Button cancelButton;
    /**
     * Stays empty unless setPassword gets a non-empty value, and then only an entry that is blank
     * after trimming matches.
     */
    String pwd = "";
    EditText pwdEdit;
    OnClickOKListener okListener;


    public LoginDialog(Context context) {
        super(context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_tip_login, null);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        View contentView = layout.findViewById(R.id.dialog_title_text);
        contentView.setLayoutParams(lp);

        okButton = (Button) layout.findViewById(R.id.sure);
        cancelButton = (Button) layout.findViewById(R.id.cancel);
        pwdEdit = (EditText) layout.findViewById(R.id.et);

        setContentView(layout);
        WindowManager.LayoutParams lp2 = this.getWindow().getAttributes();
        lp2.gravity = Gravity.CENTER;

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, pressing OK does nothing.
                if (okListener != null) {
                    // Trimming makes an entry of " abc " match an expected password of "abc", but
                    // the comparison is case-sensitive.
                    okListener.onResult(pwdEdit.getText().toString().trim().equals(pwd));
                }
            }
        });

        cancelButton.setOnClickListener(this);

    }

    public void setPassword(String pwd) {
        if (!StringUtils.isEmpty(pwd)) {
            this.pwd = pwd;
        }
    }

    /**
     * A null argument keeps any earlier listener, so a listener cannot be cleared through this
     * setter.
     */
    public void setOkListener(OnClickOKListener ok) {
        if (ok != null) {
            this.okListener = ok;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    /**
     * Receives true when the entered password matched and false otherwise.
     */
    public interface OnClickOKListener {
        void onResult(boolean succeed);

    }

}
