/*
 * Shows the help menu screen. onCreate skips the inherited unlock check, inflates activity_help,
 * binds its views through ButterKnife and re-tints the status bar black. initView makes the
 * activity the click listener for the menu entries, the back button and the right-hand image. It
 * also picks between that image and a text label, depending on whether a particular external
 * package is installed. onClick routes each id to a help sub-screen, to finish, or to an attempt
 * to launch that external app.
 */
package com.dorlebex.minimouse.minimouse.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.activity.help.HowToConnectAct;
import com.dorlebex.minimouse.minimouse.activity.help.QuestionAct;
import com.dorlebex.minimouse.minimouse.activity.help.ServiceDownloadAct;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.List;

public class HelpActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.how_connect)
    TextView howConnect;
    @Bind(R.id.common_question)
    TextView commonQuestion;
    @Bind(R.id.service_download)
    TextView serviceDownload;
    @Bind(R.id.activity_help)
    LinearLayout activityHelp;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.r_img)
    ImageView rImg;
    @Bind(R.id.right_icon2)
    ImageView rightIcon2;
    @Bind(R.id.right_icon3)
    ImageView rightIcon3;
    @Bind(R.id.right_icon4)
    ImageView rightIcon4;

    private static String TAG = "HelpActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which reads the flag, so this screen opens without the
        // unlock dialog.
        skipLockCheck = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // Binding has to follow setContentView so the views exist, and initView depends on the
        // fields it sets.
        ButterKnife.bind(this);
        // Overrides the base tint: the status bar stays translucent but is tinted color_black
        // instead of color_light, while the navigation bar keeps the base setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentFlag(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_black);
        }

        initView();
    }

    @Override
    public void onClick(View v) {
        // tv_right gets no listener in initView, so its label is display only; ids without a case
        // are ignored.
        switch (v.getId()) {
            case R.id.how_connect:
                startActivity(new Intent(HelpActivity.this, HowToConnectAct.class));
                break;
            case R.id.common_question:
                startActivity(new Intent(HelpActivity.this, QuestionAct.class));
                break;
            case R.id.service_download:
                startActivity(new Intent(HelpActivity.this, ServiceDownloadAct.class));
                break;

            case R.id.btn_back:
                finish();
                break;
            case R.id.r_img:
                openQQ();
                break;
        }
    }

    // Launches QQ's main activity, or shows the about page when QQ is not installed
    private void openQQ() {
        // The package is checked again at click time; getPackageInfo throws when it is absent,
        // which leaves packageInfo null and leads to the about page.
        PackageManager manager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = manager.getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            startActivity(new Intent(HelpActivity.this, AboutUsAct.class));
            return;
        }
        // Asks for the package's launcher activities and starts the first one through an explicit
        // component built from its package and class names.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageInfo.packageName);

        List<ResolveInfo> resolveinfoList = getPackageManager().queryIntentActivities(resolveIntent, 0);

        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            String packagename = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packagename, className);
            intent.setComponent(cn);
            startActivity(intent);
        }

    }

    /**
     * Listeners are set only after binding; the same package lookup as openQQ decides which
     * right-hand control is visible.
     */
    private void initView() {
        title.setText(R.string.home_help);
        howConnect.setOnClickListener(this);
        commonQuestion.setOnClickListener(this);
        serviceDownload.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        rImg.setOnClickListener(this);
        PackageManager manager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = manager.getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Without the package, the image is hidden and the label shows the info string in black;
        // with it, the label is hidden and the image shows btn_qq.
        if (packageInfo == null) {
            rImg.setVisibility(View.GONE);
            tvRight.setText(getResources().getString(R.string.info));
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setTextColor(getResources().getColor(R.color.color_black));
        } else {
            rImg.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            rImg.setImageResource(R.drawable.btn_qq);
        }
    }
}
