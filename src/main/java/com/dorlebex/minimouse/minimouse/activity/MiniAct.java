/*
 * Home screen that finds devices on the network, shows each as a tappable point and connects to
 * one. A device IP arrives either from the Scaner through scanHandler or from a scanned QR code in
 * onActivityResult. Both paths call requestDeviceInfo, whose CmdTask result is parsed in
 * handleCmdResult into a Device_Model. That model is registered with the device manager and drawn
 * by addDevicePoint at a random free spot tracked in occupiedRects. Connecting runs
 * ConnectDeviceTask on a new thread, optionally after a LoginDialog password check. UI feedback
 * from that thread goes through dialogHandler, and the TouchPad screen is started on success. The
 * connectPending flag links a QR scan to the device info that answers it.
 */
package com.dorlebex.minimouse.minimouse.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.zxing.client.android.ZxingActivity;
import com.dorlebex.minimouse.jniapi.CmdRequest;
import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.Utils.DialogUtils;
import com.dorlebex.minimouse.minimouse.Utils.IPUtils;
import com.dorlebex.minimouse.minimouse.Utils.MiniApplication;
import com.dorlebex.minimouse.minimouse.Utils.PixelUtil;
import com.dorlebex.minimouse.minimouse.Utils.ScreenUtils;
import com.dorlebex.minimouse.minimouse.Utils.SharedPreferencesHelper;
import com.dorlebex.minimouse.minimouse.Utils.SoundEffectUtils;
import com.dorlebex.minimouse.minimouse.Utils.StringUtils;
import com.dorlebex.minimouse.minimouse.Utils.TimeUtils;
import com.dorlebex.minimouse.minimouse.manager.Scaner;
import com.dorlebex.minimouse.minimouse.model.CmdResult;
import com.dorlebex.minimouse.minimouse.model.CmdType;
import com.dorlebex.minimouse.minimouse.model.DeviceEntity;
import com.dorlebex.minimouse.minimouse.model.Device_Model;
import com.dorlebex.minimouse.minimouse.model.SError;
import com.dorlebex.minimouse.minimouse.model.SysType;
import com.dorlebex.minimouse.minimouse.statics.Constants;
import com.dorlebex.minimouse.minimouse.view.CircleWaveView2;
import com.dorlebex.minimouse.minimouse.view.ErrorDialog;
import com.dorlebex.minimouse.minimouse.view.LoginDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MiniAct extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag, also read by the static nested classes below.
     */
    static String tag = "MiniAct";

    @Bind(R.id.btn_help)
    LinearLayout btnHelp;

    @Bind(R.id.btn_setting)
    LinearLayout btnSetting;

    @Bind(R.id.home_day)
    TextView homeDay;

    @Bind(R.id.home_year)
    TextView homeYear;

    @Bind(R.id.home_week)
    TextView homeWeek;

    @Bind(R.id.iv_search)
    ImageButton ivSearch;

    @Bind(R.id.circleWaveView)
    CircleWaveView2 circleWaveView;
    @Bind(R.id.layout)
    AbsoluteLayout absoluteLayout;
    @Bind(R.id.search)
    TextView search;
    @Bind(R.id.activity_mini)
    RelativeLayout activityMini;
    @Bind(R.id.scanner)
    Button scanner;
    @Bind(R.id.no_net_layout)
    LinearLayout noNetLayout;
    private ErrorDialog pwdErrorDialog;
    /**
     * Set when a QR-scanned IP passes testConnect, so the next successful device-info result
     * connects at once instead of waiting for a tap. It is cleared when consumed or when a new
     * search starts.
     */
    private boolean connectPending;
    /**
     * Both dialogs are created through dialogHandler (codes 3 and 2) and dismissed and nulled in
     * onResume.
     */
    Dialog loadingDialog;
    Dialog messageDialog;

    LoginDialog loginDialog;
    /**
     * Side length in pixels of each device point, computed in initView as 70% of 120dp. For
     * example, at a density of 2 that is (int)(240 * 0.7) = 168.
     */
    private int pointSize = 0;
    private boolean scanRunning = false;
    /**
     * Rectangles already taken by device points, checked to keep new points from overlapping. It
     * is replaced by an empty list in clearDevicePoints.
     */
    private List<Rect> occupiedRects = new ArrayList<>();
    /**
     * Whether the pop sound plays when a point appears. It is read from preferences in initView
     * and again in onResume, so a change made in settings applies on return.
     */
    boolean soundEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini);
        // Views must be bound before initView, which sets text and listeners on them.
        ButterKnife.bind(this);

        initView();
        requestCameraPermission();
        // A search starts as soon as the screen is created, and again on each tap of the search
        // view.
        startSearch();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Any loading or error dialog left from a connect attempt is dropped when the user returns
        // to this screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        loadingDialog = null;
        messageDialog = null;

        MiniApplication.getDeviceManager().refresh();

        soundEnabled = SharedPreferencesHelper.getBoolean(MiniAct.this, Constants.soundEffectOpenKey,true);
    }

    protected void onStop() {
        super.onStop();
        // Pending IPs held by the Scaner are discarded while the screen is not visible.
        Scaner.getInstance(this, scanHandler).clearPendingIps();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 131074 is the request code passed to startActivityForResult in startQrScan.
            if (requestCode == 131074) {
                String scanResult = data.getStringExtra("RESULT");
                // A code containing card_id= is rejected with a message before any IP parsing.
                if(scanResult.toLowerCase().contains("card_id=")){
                    Toast.makeText(this,getString(R.string.no_need_unlock),Toast.LENGTH_SHORT).show();
                    return;
                }

                Log.d("scan", "onActivityResult: " + scanResult);
                // The scan result may carry several fields; each one that is a valid IP is tried.
                // Every IP that passes testConnect sets connectPending and posts its own 131076
                // message, so more than one device-info request can start from one code.
                String[] split = scanResult.split("\\^_7");
                boolean isYes = false;
                boolean isMiniMouse = false;
                for (int i = 0; i < split.length; i++) {
                    String ip = split[i];
                    if (ip != null && !"".equals(ip)) {
                        if (IPUtils.isValidIp(ip)) {
                            if (!isMiniMouse)
                                isMiniMouse = true;

                            if (MiniApplication.getJniApi().testConnect(ip) == SError.SError_OK.ordinal()) {
                                connectPending = true;
                                Message msg = Message.obtain();
                                msg.what = 131076;
                                msg.obj = ip;
                                scanHandler.sendMessage(msg);
                                isYes = true;
                            }
                        }
                    }
                }
                // No valid IP at all means the code is reported as unknown. At least one valid IP,
                // with none passing testConnect, means the connection failure is reported.
                if (!isMiniMouse)
                    Toast.makeText(this, getString(R.string.unknown_qr_code), Toast.LENGTH_SHORT).show();
                else if (!isYes)
                    Toast.makeText(this, getString(R.string.scan_connect_fail), Toast.LENGTH_SHORT).show();

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 密码错误提示框
     */
    public void showPwdErrorDialog() {
        // A new ErrorDialog is built on every call, replacing the previous reference.
        pwdErrorDialog = new ErrorDialog(this);
        pwdErrorDialog.setTopTitle(getResources().getString(R.string.pwd_error));
        pwdErrorDialog.setButtonText(getResources().getString(R.string.ok));
        pwdErrorDialog.show();
    }

    /**
     * Reuses a single LoginDialog, pre-filled with the device's stored password. Its OK listener
     * is replaced on each call, so the result always applies to the latest device.
     */
    public void showLoginDialog(Device_Model device) {
        if (loginDialog == null) {
            loginDialog = new LoginDialog(this);
        }
        loginDialog.setPassword(device.getPwd());
        loginDialog.setOkListener(new PasswordResultListener(this, device));
        loginDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 123 is the request code used in requestCameraPermission. The same message is shown when
        // the arrays differ in length or any permission is denied; nothing is done when all are
        // granted.
        if (requestCode == 123) {
            if (grantResults.length != permissions.length) {
                Toast.makeText(this, "please open camera permission", Toast.LENGTH_SHORT).show();
                return;
            }
            for (int i = 0, len = permissions.length; i < len; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "please open camera permission", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_help:
                this.openHelp();   //  帮助
                break;
            case R.id.btn_setting:
                this.openSettings();    // 设置页
                break;
            case R.id.iv_search:
                this.showPopupMenu();   //  展示浮动菜单
                break;
            case R.id.search:
                //  开启搜索
                search.setClickable(false);
                // The search view stays unclickable for 2000 ms, after which EnableSearchTask
                // turns it back on, so repeated taps cannot restart the scan within that window.
                this.startSearch();
                dialogHandler.postDelayed(new EnableSearchTask(this), 2000);
                break;
            // These two ids belong to the popup menu view, not to the activity layout. The popup
            // wires its own listeners in showPopupMenu, so these cases only run if this activity
            // is set as their listener.
            case R.id.auto_connect:
                this.startQrScan();   //  开启二维码扫描
                break;
            case R.id.manual_connect:
                this.openManualConnect();  // 手动连接
                break;
        }
    }

    /**
     * Created once on first use in showPopupMenu and reused afterwards.
     */
    PopupWindow popupMenu;

    final void openManualConnect() {
        Intent intent = new Intent(MiniAct.this, ManualActivity.class);
        startActivity(intent);

    }


    private void initView() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Day and month are padded to two digits. Calendar.MONTH is zero-based, hence the +1:
        // month index 2 is shown as 03.
        homeDay.setText(StringUtils.padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
        homeYear.setText(calendar.get(Calendar.YEAR) + "/" + StringUtils.padTwoDigits(calendar.get(Calendar.MONTH) + 1));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the index passed here is 0 to 6.
        homeWeek.setText(TimeUtils.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK) - 1, this));

        btnHelp.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        search.setOnClickListener(this);

        // pointSize must be set before any device point is placed, since findFreePosition and
        // tryPlaceDevicePoint size rectangles with it.
        pointSize = (int)(PixelUtil.dpToPx(120, this) * 0.7);

        soundEnabled = SharedPreferencesHelper.getBoolean(this, Constants.soundEffectOpenKey, true);
    }

    /**
     * be used when some device is found
     */

    private void addDevicePoint(final Device_Model deviceModel) {
        if (deviceModel != null) {
            // The point is tagged with the device name and shows a lock icon only when the device
            // has a non-empty password.
            RelativeLayout point = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.ui_imageview, null);
            point.bringToFront();
            ((RelativeLayout) point.findViewById(R.id.tv_point)).bringToFront();
            ImageView iv_lock = (ImageView) point.findViewById(R.id.iv_lock);
            point.setTag(deviceModel.getName());
            ((TextView) point.findViewById(R.id.tvDeviceName)).setText(deviceModel.getName());
            ((TextView) point.findViewById(R.id.tv)).setText(deviceModel.getUserName());
            if (!StringUtils.isEmpty(deviceModel.getPwd())) {
                iv_lock.setVisibility(View.VISIBLE);
            } else {
                iv_lock.setVisibility(View.GONE);
            }
            int xy[] = findFreePosition();
            point.setLayoutParams(new AbsoluteLayout.LayoutParams(pointSize, pointSize, xy[0], xy[1]));
            point.setOnClickListener(new DevicePointClickListener(this, deviceModel));

            // The animation is started at once, but the view is added to absoluteLayout by
            // ShowDevicePointTask only after 1000 ms, together with the pop sound.
            point.startAnimation(AnimationUtils.loadAnimation(this, R.anim.point_anim));
            // 创建一个Handler实例，延迟1秒加载
            Handler handler = new Handler();
            handler.postDelayed(new ShowDevicePointTask(this, point), 1000);
        }
    }

    /**
     * The JNI connect IP is set on the calling thread, and the blocking connectService call runs
     * on a new thread. Any exception thrown while doing so is caught and ignored.
     */
    final void connectDevice(final Device_Model deviceModel) {
        try {
            MiniApplication.getJniApi().setConnectIP(deviceModel.getIp());
            new Thread(new ConnectDeviceTask(this, deviceModel)).start();

        } catch (Exception e) {
        }
    }

    /**
     * Makes up to 21 random attempts to place a point. x is drawn from the full width, and y from
     * the lower half of the layout's visible height: with maxY = 1000, y falls in 500 to 999. A
     * candidate whose square would run past the right or bottom edge is skipped; for example, with
     * maxX = 1080 and pointSize = 168, x = 1000 is rejected. Returns the last coordinates tried.
     */
    private int[] findFreePosition() {
        int[] xy = new int[2];
        Rect parentRect = new Rect();
        absoluteLayout.getGlobalVisibleRect(parentRect);
        int maxX = Math.abs(parentRect.right - parentRect.left);
        int maxY = Math.abs(parentRect.bottom - parentRect.top);
        int parentY = (int) absoluteLayout.getY();
        Log.d(tag, "maxXY: " + maxX + ":" + maxY);
        for (int i = 0; i <= 20; i++) {
            // When the layout has not been measured yet its visible size is zero, so the loop
            // waits 10 ms and uses up an attempt.
            if(maxX==0||maxY==0)
            {
                try {
                    Thread.sleep(10);
                    continue;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            xy[0] = new Random().nextInt(maxX);
            xy[1] = new Random().nextInt(maxY/2) + maxY/2;
            if (xy[0] + pointSize > maxX || xy[1] + pointSize > maxY) continue;
            if (tryPlaceDevicePoint(xy[0], xy[1], parentY)) {
                break;
            }
        }
        return xy;
    }

    /**
     * Synchronized because it reads and appends occupiedRects. The search view's rectangle is
     * shifted up by the layout's y so both are in the same frame as the candidate. A spot is
     * accepted only if it misses that rectangle, isClearOfSearch returns false, and it overlaps no
     * recorded rectangle. On success its rectangle is recorded before returning true.
     */
    private synchronized boolean tryPlaceDevicePoint(int x, int y, int parentY) {
        Rect parentRect = new Rect();
        search.getGlobalVisibleRect(parentRect);
        parentRect.offset(0, 0 - parentY);
        Rect desired = new Rect(x, y, x + pointSize, y + pointSize);
        if (!Rect.intersects(parentRect, desired) && !isClearOfSearch(x, y)) {
            for (Rect occupied : occupiedRects) {
                if (Rect.intersects(occupied, desired)) {
                    return false;
                }
            }
            occupiedRects.add(desired);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the candidate with the search view's top-left corner on screen. Returns true only
     * when both the horizontal and the vertical distance, converted to dp, exceed 80.
     */
    private boolean isClearOfSearch(int x, int y) {
        int[] location = new int[2];
        search.getLocationOnScreen(location);
        int xCenter = location[0];
        int yCenter = location[1];

        Log.d("Hjjtest", "inCenter: " + xCenter + "," + yCenter + "--" + x + "," + y);
        Log.d("Hjjtest", "inCenter: " + ScreenUtils.pxToDp(this, (Math.abs(x - xCenter))) + "-----" + ScreenUtils.pxToDp(this, (Math.abs(y - yCenter))));

        return (ScreenUtils.pxToDp(this, (Math.abs(x - xCenter))) > 80 && ScreenUtils.pxToDp(this, (Math.abs(y - yCenter))) > 80);
    }

    private void showPopupMenu() {
        TextView auto_connect, manual_connect;
        // The menu view and its item listeners are set up only on the first call. Later calls
        // toggle the same window: dismiss it if it is showing, otherwise show it under the search
        // icon shifted 10dp left.
        if (popupMenu == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.pop_dialog, null);
            auto_connect = (TextView) popupView.findViewById(R.id.auto_connect);
            manual_connect = (TextView) popupView.findViewById(R.id.manual_connect);
            if (popupMenu == null) {
                popupMenu = new PopupWindow(popupView, ScreenUtils.dpToPx(this, 128), ScreenUtils.dpToPx(this, 75));
                popupMenu.setOutsideTouchable(true);
            }
            auto_connect.setOnClickListener(new QrScanItemListener(this));
            manual_connect.setOnClickListener(new ManualConnectItemListener(this));
        }
        if (popupMenu.isShowing()) {
            popupMenu.dismiss();
        } else {
            popupMenu.showAsDropDown(ivSearch, -ScreenUtils.dpToPx(this, 10), 0);
        }
    }

    /**
     * 启动二维码扫描
     */
    final void startQrScan() {
        Log.d(tag, "clickAuto");
        // The scanner is asked for a 251dp square area in the primary color. Its result comes back
        // to onActivityResult under request code 131074.
        Intent intent = new Intent(MiniAct.this, ZxingActivity.class);
        intent.putExtra("SCAN_WIDTH_DP", 251);
        intent.putExtra("SCAN_HEIGHT_DP", 251);
        intent.putExtra("SCAN_PIC", true);
        intent.putExtra("SCAN_COLOR", ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
        startActivityForResult(intent, 131074);
    }


    /**
     * 搜索点
     */
    private void startSearch() {
        // Order matters. The device list is refreshed and old pending IPs and points are cleared
        // before the new scan starts, so stale results are not drawn. connectPending is reset
        // last, so a QR connect started before this search will not auto-connect.
        Log.d(tag, "clickSearch");
        MiniApplication.getDeviceManager().refresh();
        Scaner.getInstance(this, scanHandler).clearPendingIps();
        clearDevicePoints();
        Scaner.getInstance(this, scanHandler).startScan();
        connectPending = false;
    }

    /**
     * Both handlers are created during construction of the activity, so their messages are handled
     * on the main thread where views can be touched.
     */
    Handler scanHandler = new ScanHandler(this);

    /**
     * 清除搜索到的图标
     */
    private void clearDevicePoints() {
        // Animations are cleared before the views are removed. occupiedRects is reset so new
        // points may reuse the freed space.
        int count = absoluteLayout.getChildCount();
        for (int n = 0; n < count; n++) {
            absoluteLayout.getChildAt(n).clearAnimation();
        }
        absoluteLayout.removeAllViews();
        occupiedRects = new ArrayList<>();
    }


    // 设置
    private void openSettings() {
        Log.d(tag, "clickBtnSet");
        Intent intent = new Intent(MiniAct.this, SettingActivity.class);
        startActivity(intent);
    }

    // 帮助
    private void openHelp() {
        Log.d(tag, "clickBtnHelp");
        Intent intent = new Intent(MiniAct.this, HelpActivity.class);
        startActivity(intent);
    }

    private void requestCameraPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Both branches make the same request with code 123, whether or not a rationale should
            // be shown.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 123);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 123);
            }
        }
    }

    /**
     * 获取设备信息
     *
     * @param ip
     */
    private void requestDeviceInfo(String ip) {
        // The command parameters are keyed by position: 0 is the target IP and 1 is the value from
        // DeviceEntity.getInfo(). The task runs without a progress display, and its result reaches
        // handleCmdResult through CmdTask.handleResult.
        Map<Integer, Object> api_params = new HashMap<Integer, Object>();
        api_params.put(0, ip);
        api_params.put(1, DeviceEntity.getInfo());
        CmdRequest cmdRequest = new CmdRequest(CmdType.GET_DEVICE_INFO, api_params);
        CmdTask cmdTask = new CmdTask();
        cmdTask.setShowProgress(false);
        cmdTask.execute(new CmdRequest[]{cmdRequest});
    }

    private void postDialogMessage(int what, Object str) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = str;
        dialogHandler.sendMessage(msg);
    }

    /**
     * Message codes: 1 dismisses the loading dialog, 2 shows an error dialog with msg.obj as text,
     * and 3 shows a loading dialog.
     */
    Handler dialogHandler = new DialogHandler(this);

    /**
     * 处理获取到的设备信息，(连接设备)
     *
     * @param result
     */

    private void handleCmdResult(CmdResult result) {
        if (result == null) {
            return;
        }
        CmdType cmdType = result.getCmdType();
        if (result.getErr() == SError.SError_OK) {
            Log.d("CmdTask", "Command Success!");
            switch (cmdType) {
                case GET_DEVICE_INFO:
                    // Fields come in order: IP, system type index, name, user name, home dir,
                    // password. For example, a result with three fields gives a model with an
                    // empty user name, home dir and password. A non-numeric type index is caught
                    // below and the result is dropped. Fewer than three fields are ignored.
                    String infos[] = result.getRetVal().split("\\^_7");
                    try {
                        // split drops trailing empty fields, so user name, home dir and password
                        // may be missing.
                        if (infos.length >= 3) {
                            Log.d(tag, "getDeviceInfo");
                            Device_Model model = new Device_Model();
                            model.setIp(infos[0]);
                            model.setSysType(SysType.values()[Integer.parseInt(infos[1])]);
                            model.setName(infos[2]);
                            model.setUserName(infos.length > 3 ? infos[3] : "");
                            model.setHomeDir(infos.length > 4 ? infos[4] : "");

                            if (infos.length > 5) {
                                model.setPwd(infos[5]);
                            } else {
                                model.setPwd("");
                            }

                            MiniApplication.getDeviceManager().addScannedDevice(model);

                            // Only a result arriving while a QR connect is pending triggers a
                            // connection: a login dialog if the device has a password, a direct
                            // connect if not. Either way the point is still drawn.
                            if (connectPending) {
                                connectPending = false;
                                if (!StringUtils.isEmpty(model.getPwd())) {
                                    showLoginDialog(model);
                                } else {
                                    connectDevice(model);
                                }
                            }

                            addDevicePoint(model);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    Log.d(tag, "unknown command type, do nothing.");
            }
        } else {
            Log.d(tag, "Command Failed!");
        }
    }

    protected class CmdTask extends BaseCmdTask {
        protected CmdTask() {
            super();
        }

        @Override
        protected CmdResult runCmd(CmdRequest... cmdRequests) {
            Log.i("CmdTask", "doInBackground(Params... params) called");
            if (cmdRequests.length != 0) {
                return cmdRequests[0].execute();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            Log.i("CmdTask", "onPreExecute() called");
        }

        @Override
        protected void handleResult(CmdResult res) {
            super.handleResult(res);
            Log.i("CmdTask", "onPostExecute(Result result) called");
            MiniAct.this.handleCmdResult(res);
        }

        // 在AsyncTask被取消时执行
        @Override
        protected void onCancelled() {
            Log.i("CmdTask", "onCancelled() called");
        }
    }

    /**
     * Receives the LoginDialog's password check result. On success it connects and then closes the
     * dialog; on failure it closes the dialog and shows the password error dialog.
     */
    static class PasswordResultListener implements LoginDialog.OnClickOKListener {
        final MiniAct activity;
        final Device_Model device;

        PasswordResultListener(MiniAct activity, Device_Model device) {
            this.activity = activity;
            this.device = device;
        }

        @Override
        public void onResult(boolean result) {
            if (result) {
                activity.connectDevice(device);
                activity.loginDialog.dismiss();
            } else {
                activity.loginDialog.dismiss();
                activity.showPwdErrorDialog();
            }
        }
    }

    static class EnableSearchTask implements Runnable {
        final MiniAct activity;

        EnableSearchTask(MiniAct activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.search.setClickable(true);
        }
    }

    /**
     * Connection is offered only for OSX and Windows devices; other types get a not-supported
     * message. Pending scan IPs are dropped first. A device without a password shows the loading
     * dialog (code 3) and connects at once; one with a password goes through the login dialog.
     */
    static class DevicePointClickListener implements View.OnClickListener {
        final MiniAct activity;
        final Device_Model device;

        DevicePointClickListener(MiniAct activity, Device_Model device) {
            this.activity = activity;
            this.device = device;
        }

        @Override
        public void onClick(View view) {
            Log.d(MiniAct.tag, "Click device");
            if (device.getSysType().equals(SysType.SysType_OSX) || device.getSysType().equals(SysType.SysType_Win)) {
                Scaner.getInstance(activity, activity.scanHandler).clearPendingIps();
                if (StringUtils.isEmpty(device.getPwd())) {
                    activity.postDialogMessage(3, "");
                    activity.connectDevice(device);
                } else {
                    activity.showLoginDialog(device);
                }
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.not_support_device), Toast.LENGTH_SHORT).show();
            }
        }
    }

    static class ShowDevicePointTask implements Runnable {
        final MiniAct activity;
        final RelativeLayout point;

        ShowDevicePointTask(MiniAct activity, RelativeLayout point) {
            this.activity = activity;
            this.point = point;
        }

        @Override
        public void run() {
            SoundEffectUtils.playSound(activity, R.raw.sonar_pop, activity.soundEnabled);
            activity.absoluteLayout.addView(point);
        }
    }

    static class ConnectDeviceTask implements Runnable {
        final MiniAct activity;
        final Device_Model device;

        ConnectDeviceTask(MiniAct activity, Device_Model device) {
            this.activity = activity;
            this.device = device;
        }

        @Override
        public void run() {
            // Runs on the thread started by connectDevice. The JNI return code is used as an index
            // into SError. Dismissal of the loading dialog (code 1) is posted with a 500 ms delay
            // whatever the outcome.
            SError err = SError.values()[MiniApplication.getJniApi().connectService()];
            activity.dialogHandler.sendEmptyMessageDelayed(1, 500);
            if (err == SError.SError_OK) {
                // On success the device is stamped with the current time and made the manager's
                // current device before the next screen is started.
                device.setUsedDate(Calendar.getInstance());
                MiniApplication.getDeviceManager().setCurrentDevice(device);

                Intent startTouchPadIntent = new Intent(activity, StartActivity.class);
                activity.startActivity(startTouchPadIntent);
            } else {
                Log.d(MiniAct.tag, "Connect device failed." + err.name());
                // Failures are shown through dialogHandler's code 2, which skips showing a new
                // dialog while an error dialog is already showing.
                activity.postDialogMessage(2, activity.getResources().getString(R.string.connec_error));
            }
        }
    }

    /**
     * Popup item listener that starts a QR scan and then closes the popup menu.
     */
    static class QrScanItemListener implements View.OnClickListener {
        final MiniAct activity;

        QrScanItemListener(MiniAct activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.startQrScan();
            activity.popupMenu.dismiss();
        }
    }

    /**
     * Popup item listener that opens the manual connect screen and then closes the popup menu.
     */
    static class ManualConnectItemListener implements View.OnClickListener {
        final MiniAct activity;

        ManualConnectItemListener(MiniAct activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.openManualConnect();
            activity.popupMenu.dismiss();
        }
    }

    static class QrScanClickListener implements View.OnClickListener {
        MiniAct activity;
        @Override
        public void onClick(View view) {
            activity.startQrScan();
        }
    }

    static class DialogHandler extends Handler {
        final MiniAct activity;

        DialogHandler(MiniAct activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    DialogUtils.dismissDialog(activity.loadingDialog);
                    break;
                case 2:
                    // A new error dialog replaces the reference only when none is showing, so
                    // repeated failures do not stack dialogs.
                    if (activity.messageDialog == null || !activity.messageDialog.isShowing())
                        activity.messageDialog = DialogUtils.showErrorDialog(activity, (String) msg.obj);
                    break;
                case 3:
                    activity.loadingDialog = DialogUtils.showLoadingDialog(activity, (String) msg.obj);
                    break;
            }
        }
    }

    static class ScanHandler extends Handler {
        final MiniAct activity;

        ScanHandler(MiniAct activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Both codes carry an IP string in msg.obj and lead to the same device-info request.
            // 131076 is the code posted by onActivityResult for scanned QR IPs.
            switch (msg.what) {
                case 131073:
                    Log.d(MiniAct.tag, "Message received: " + msg.obj);
                    String e = (String) msg.obj;
                    activity.requestDeviceInfo(e);
                    break;
                case 131076:
                    String ip = (String) msg.obj;
                    activity.requestDeviceInfo(ip);
                    break;
            }
        }
    }
}
