/*
 * Shows the download link for the chosen computer type and is the first of two steps, titled
 * "1/2". The link is picked from the PC_TYPE extra that HowToConnectAct sends. Pressing next
 * copies the link to the clipboard and opens ConnectMethod1. The running instance is kept in a
 * static field so that ConnectMethod1 can close this screen when the guide is completed. onCreate
 * sets the layout and binds the views before initView, which uses the bound fields.
 */
package com.dorlebex.minimouse.minimouse.activity.help;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.Utils.ToastUtils;
import com.dorlebex.minimouse.minimouse.activity.BaseActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorlebex.minimouse.minimouse.model.SysType;

public class ConnectMethod extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate and never cleared here, so it can still point to a finished activity;
     * ConnectMethod1 reads it to close this screen.
     */
    public static Activity instance;
    private static String TAG = "ConnectMethod";
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.download_link)
    TextView downloadLink;
    @Bind(R.id.question_install)
    TextView questionInstall;
    /**
     * Stays empty unless a PC_TYPE extra arrives; any value other than SysType_Win's name,
     * including the OSX name, selects the second installer link.
     */
    private String pcType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place if the base class checks it
        // during its own setup.
        skipLockCheck = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_method);
        ButterKnife.bind(this);
        // Only from API 19 is the status bar made translucent and tinted black; older devices keep
        // their default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {//4.4以上
            setTranslucentFlag(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_black);
        }
        instance = this;
        initView();
    }

    private void initView() {

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.tv_next));
        tvRight.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        title.setText("1/2");
        questionInstall.setOnClickListener(this);
        Intent i = getIntent();

        // Example: choosing Windows sends SysType_Win's name and shows the first installer link;
        // choosing Mac sends the OSX name, fails the equals test and shows the second; starting
        // with no extra shows the home page link.
        if (i != null && i.getStringExtra("PC_TYPE") != null) {
            pcType = i.getStringExtra("PC_TYPE");
            if (pcType.equals(SysType.SysType_Win.name())) {
                downloadLink.setText("http://downloads.example/installer.msi");
            } else {
                downloadLink.setText("http://downloads.example/installer.dmg");
            }
        } else {
            downloadLink.setText("http://www.homepage.example");
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for back, so only the question and next buttons start an activity.
        Intent i = null;
        switch (v.getId()) {
            case R.id.question_install:
                i = new Intent(this, QuestionAct.class);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right:
                // Runs on every press of next, so coming back and pressing again copies the link
                // and shows the toast again.
                copyDownloadLink();
                i = new Intent(this, ConnectMethod1.class);
                break;
        }
        if (i != null) {
            startActivity(i);
        }
    }

    // Copies the shown download link to the clipboard
    private void copyDownloadLink() {
        ClipboardManager cm = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);
        // Copies whatever text the link view holds, so it follows the choice made in initView.
        cm.setText(downloadLink.getText());
        ToastUtils.showToast(this, "已复制下载地址");
    }

}
