/*
 * Builds and shows the app's three custom dialogs (loading, a timed error tip, and lock) from
 * inflated layouts, and returns each shown Dialog to the caller. The loading and error dialogs get
 * a full-width, content-height window centred on screen with a shared animation style. The error
 * tip dismisses itself through DismissTask, while the loading dialog stays up until the caller
 * closes it. The lock dialog is also kept in a static field, and UnlockState decides which of its
 * controls are visible. dismissDialog closes any of the returned dialogs.
 */
package com.dorlebex.minimouse.minimouse.Utils;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.model.UnlockState;

public class DialogUtils {
    /**
     * Holds only the most recent lock dialog; every call to showLockDialog overwrites it, and no
     * other method in this class reads it.
     */
    private static Dialog currentDialog = null;

    /**
     * Back can cancel the spinner but a touch outside cannot; nothing here closes it, so the
     * caller must pass the returned dialog to dismissDialog.
     */
    public static Dialog showLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_loading_view);
        TextView loadText = (TextView)v.findViewById(R.id.tipTextView);
        loadText.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.MyDialogStyle);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The content is the inner LinearLayout found by id in the inflated view, sized to fill
        // the dialog.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width fills the screen, height follows the content and the window is centred;
        // setAttributes is what makes the edited values take effect.
        lp.width = MATCH_PARENT;
        lp.height = WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * Unlike the loading dialog, this tip can be closed by back or by an outside touch as well as
     * by its timer.
     */
    public static Dialog showErrorDialog(Context context, String errText) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_tip, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_tip_view);
        TextView errorMsg = (TextView)v.findViewById(R.id.err_msg);
        Dialog tipDialog = new Dialog(context, R.style.ErrorDialogStyle);
        tipDialog.setCancelable(true);
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.setContentView(layout, new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        errorMsg.setText(errText);

        Window dialogWindow = tipDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = MATCH_PARENT;
        lp.height = WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        tipDialog.show();

        // dismiss the tip automatically after one second
        Handler handler = new Handler();
        // The Handler binds to the calling thread's Looper, so this method must run on a thread
        // that has one, normally the main thread.
        handler.postDelayed(new DismissTask(tipDialog), 1000);
        return  tipDialog;
    }

    /**
     * One layout serves three states. Success shows only the tip and the success image; failure
     * shows the tip and err in lock_fail. Every other state shows the unlock key entry and scan
     * hint and makes the dialog non-cancelable, so back cannot close it. err is read only on
     * failure.
     */
    public static Dialog showLockDialog(Context context, final UnlockState state, String err) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_lock, null);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context,R.style.MyDialogStyle);
        alertBuilder.setView(v);
        currentDialog = alertBuilder.create();

        Window window = currentDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // A colour of 0 is fully transparent, so only the inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        TextView lock_tip = (TextView) v.findViewById(R.id.lock_tip);
        TextView open_lock = (TextView) v.findViewById(R.id.open_lock);
        ImageView lock_success = (ImageView) v.findViewById(R.id.lock_success);
        TextView lock_fail = (TextView) v.findViewById(R.id.lock_fail);
        TextView unlock_key_tip = (TextView) v.findViewById(R.id.unlock_key_tip);
        EditText unlock_key_code = (EditText) v.findViewById(R.id.unlock_key_code);
        TextView unlock_scan_tip = (TextView) v.findViewById(R.id.unlock_scan_tip);

        switch (state) {
            case UNLOCK_SUCCESS:
                lock_tip.setText(context.getString(R.string.lock_sucess));
                open_lock.setVisibility(View.GONE);
                unlock_key_code.setVisibility(View.GONE);
                unlock_scan_tip.setVisibility(View.GONE);
                unlock_key_tip.setVisibility(View.GONE);
                lock_success.setVisibility(View.VISIBLE);
                lock_fail.setVisibility(View.GONE);
                currentDialog.show();
                break;
            case UNLOCK_FAILED:
                lock_tip.setText(R.string.lock_fail);
                open_lock.setVisibility(View.GONE);
                unlock_key_code.setVisibility(View.GONE);
                unlock_scan_tip.setVisibility(View.GONE);
                unlock_key_tip.setVisibility(View.GONE);
                lock_success.setVisibility(View.GONE);
                lock_fail.setVisibility(View.VISIBLE);
                lock_fail.setText(err);
                currentDialog.show();
                break;
            default:
                currentDialog.setCancelable(false);
                lock_tip.setText(context.getString(R.string.lock_tip));
                open_lock.setVisibility(View.VISIBLE);
                unlock_key_code.setVisibility(View.VISIBLE);
                unlock_scan_tip.setVisibility(View.VISIBLE);
                unlock_key_tip.setVisibility(View.VISIBLE);
                lock_success.setVisibility(View.GONE);
                lock_fail.setVisibility(View.GONE);
                currentDialog.show();
                break;
        }

        return currentDialog;
    }

    /**
     * Accepts null so that a caller can pass a dialog that was never created.
     */
    public static void dismissDialog(Dialog dialog) {
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Checks isShowing first, so a tip the user already closed is left alone when the timer fires.
     */
    static final class DismissTask implements Runnable {
        final Dialog dialog;

        DismissTask(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            if (this.dialog != null && this.dialog.isShowing())
            {
                this.dialog.dismiss();
            }
        }
    }
}
