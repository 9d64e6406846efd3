/*
 * Shows a static page under the service-download title; its only action is back, which finishes
 * the screen. onCreate sets the layout and binds the views before initView sets the title and the
 * back listener.
 */
package com.dorlebex.minimouse.minimouse.activity.help;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.activity.BaseActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class ServiceDownloadAct extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.activity_service_download)
    LinearLayout activityServiceDownload;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, as in the other help screens, so the base class sees the flag
        // during setup.
        skipLockCheck = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_download);
        ButterKnife.bind(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {//4.4以上
            setTranslucentFlag(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_black);
        }
        initView();
    }

    private void initView() {
        title.setText(R.string.service_download);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back is the only view given this listener, so it is the only case the switch handles.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
