/*
 * Shows the title and version line once the layout is set, and closes on the back button; no state
 * is kept beyond the three bound views.
 */
package com.dorlebex.minimouse.minimouse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;

/**
 * Information screen: the app's name and version, and a back button.
 */
public class AboutUsAct extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.about_version)
    TextView aboutVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must follow setContentView, since the bound views are looked up in the layout just set.
        ButterKnife.bind(this);

        title.setText(R.string.about_us);
        // Joins the localized version label, a space and the name that
        // SettingActivity.getVersionName returns.
        aboutVersion.setText(getString(R.string.version) + " " + SettingActivity.getVersionName(this));
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
