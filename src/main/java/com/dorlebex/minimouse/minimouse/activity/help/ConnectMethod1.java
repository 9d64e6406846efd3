/*
 * Final step of the connection guide, titled "2/2". It offers a link to QuestionAct and a button
 * that closes the whole guide. That button finishes HowToConnectAct and ConnectMethod through
 * their static instance fields and then finishes itself. Back finishes only this screen and
 * returns to ConnectMethod.
 */
package com.dorlebex.minimouse.minimouse.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.activity.BaseActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class ConnectMethod1 extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.why_connect_fail)
    TextView whyConnectFail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, as in the other guide screens, so the flag is in place before
        // the base class runs.
        skipLockCheck = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_method1);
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
        btnBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        whyConnectFail.setOnClickListener(this);
        // This is the same right-hand button that the first step labels next; here it carries the
        // completion text instead.
        tvRight.setVisibility(View.VISIBLE);
        title.setText("2/2");
        tvRight.setText(R.string.complet);

    }

    @Override
    public void onClick(View view) {
        // Stays null for back and finish, so only the failure-help link starts a new activity.
        Intent i = null;
        switch (view.getId()) {
            case R.id.why_connect_fail:
                i = new Intent(this, QuestionAct.class);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right:
                // Closes the whole connection guide. Both statics are set only in their onCreate,
                // so after the system restores this screen alone they are null.
                if (HowToConnectAct.instance != null)
                    HowToConnectAct.instance.finish();
                if (ConnectMethod.instance != null)
                    ConnectMethod.instance.finish();
                // Finished last, after the two earlier guide screens, so none of the guide remains
                // on the back stack.
                finish();
                break;
        }
        if (i != null) {
            startActivity(i);
        }

    }
}
