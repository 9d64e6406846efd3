/*
 * Entry screen of the connection guide. The user picks a Windows or Mac computer, and
 * ConnectMethod then opens with that choice as the PC_TYPE extra. Back simply finishes the screen.
 * The instance is stored in a static field so that ConnectMethod1 can close this screen when the
 * guide is completed.
 */
package com.dorlebex.minimouse.minimouse.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.activity.BaseActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorlebex.minimouse.minimouse.model.SysType;

public class HowToConnectAct extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate and not cleared on destroy, so it can refer to an activity that has
     * already finished; ConnectMethod1 null-checks it before finishing it.
     */
    public static Activity instance;
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.select_windows)
    RelativeLayout selectWindows;
    @Bind(R.id.select_mac)
    RelativeLayout selectMac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        skipLockCheck = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_connect);
        ButterKnife.bind(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {//4.4以上
            setTranslucentFlag(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_black);
        }
        // Stored only after the layout and bar setup, so any reader sees an activity whose views
        // are bound.
        instance = this;
        initView();
    }

    private void initView() {
        title.setText(R.string.please_select_pc);
        selectWindows.setOnClickListener(this);
        selectMac.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent i = null;
        switch (v.getId()) {
            case R.id.select_windows:
                i = new Intent(this, ConnectMethod.class);
                // ConnectMethod compares this name with SysType_Win's to choose the installer link.
                i.putExtra("PC_TYPE", SysType.SysType_Win.name());
                break;
            case R.id.select_mac:
                i = new Intent(this, ConnectMethod.class);
                // The OSX name differs from SysType_Win's name, so ConnectMethod falls to its
                // second installer link.
                i.putExtra("PC_TYPE", SysType.SysType_OSX.name());
                break;
            case R.id.btn_back:
                finish();
                break;
        }
        // Only the two selection rows leave an intent here; back has already finished the
        // activity.
        if (i != null) {
            startActivity(i);
        }
    }
}
