/*
 * Manual connection screen: the user types an IP, or picks one from a history of devices, to
 * connect to a device's service. A search action tests the IP and posts message -1 to
 * requestHandler, which sends a GET_DEVICE_INFO request through CmdTask. CmdTask.handleResult
 * parses the reply into a Device_Model and saves it as a history and current device. If the reply
 * carries a password, message -2 brings up the login dialog; otherwise connectDevice opens
 * StartActivity. The history list is loaded once on create, deduplicated by IP and sorted newest
 * first. Tapping a row connects to that device, and the swipe-revealed right button deletes it.
 */
package com.dorlebex.minimouse.minimouse.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.minimouse.jniapi.CmdRequest;
import com.dorlebex.minimouse.minimouse.R;
import com.dorlebex.minimouse.minimouse.Utils.DialogUtils;
import com.dorlebex.minimouse.minimouse.Utils.MiniApplication;
import com.dorlebex.minimouse.minimouse.Utils.StringUtils;
import com.dorlebex.minimouse.minimouse.adapter.HistoryDeviceAdapter;
import com.dorlebex.minimouse.minimouse.model.CmdResult;
import com.dorlebex.minimouse.minimouse.model.CmdType;
import com.dorlebex.minimouse.minimouse.model.DeviceEntity;
import com.dorlebex.minimouse.minimouse.model.Device_Model;
import com.dorlebex.minimouse.minimouse.model.SError;
import com.dorlebex.minimouse.minimouse.model.SysType;
import com.dorlebex.minimouse.minimouse.view.ErrorDialog;
import com.dorlebex.minimouse.minimouse.view.LoginDialog;
import com.dorlebex.minimouse.minimouse.view.SwipeListView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManualActivity extends BaseActivity implements AdapterView.OnItemClickListener ,TextView.OnEditorActionListener,HistoryDeviceAdapter.IOnItemRightClickListener
{

    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.edit_search)
    EditText editSearch;

    @Bind(R.id.listView)
    SwipeListView listView;
    @Bind(R.id.activity_manu)
    LinearLayout activityManu;
    @Bind(R.id.title)
    TextView titleView;

    /**
     * This same list instance is handed to the adapter, so removing from it and calling
     * notifyDataSetChanged updates the visible rows, and list positions index straight into it.
     */
    private List<Device_Model> devices ;
    private HistoryDeviceAdapter adapter;
    private static String TAG = "ManualActivity";
    LoginDialog loginDialog;
    private ErrorDialog errorDialog;

    private Dialog loadingDialog;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the activity. Message -1 carries an IP string and starts the device-info query;
     * message -2 carries a Device_Model and opens the login dialog.
     */
    @SuppressLint("HandlerLeak")
    Handler requestHandler=new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            if (msg.what == -1) {
                // Key 0 holds the IP to query and key 1 holds the value of DeviceEntity.getInfo();
                // both go to the GET_DEVICE_INFO request.
                Map<Integer, Object> params = new HashMap<Integer, Object>();
                params.put(0, (String) msg.obj);
                params.put(1, DeviceEntity.getInfo());
                CmdRequest ntfRequest = new CmdRequest(CmdType.GET_DEVICE_INFO, params);
                // A new CmdTask is created for each request, and its result is handled in
                // CmdTask.handleResult.
                new CmdTask().execute(ntfRequest);
            }
            //登录
            if (msg.what == -2) {
                showLoginDialog((Device_Model) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manu);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明导航栏
            setTranslucentFlag(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_black);
        }
        setListeners();
        initHistoryList();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is acted on. The final return false leaves the event
        // unconsumed for every action, so the editor's default handling still runs.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) editSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

            String ip = editSearch.getText().toString().trim();
            if (!StringUtils.isEmpty(ip)) {
                // testConnect runs on the caller's thread. Its int result is compared to SError_OK
                // by ordinal, and any other result ends here without showing the user anything.
                int res = MiniApplication.getJniApi().testConnect(ip);
                if (res == SError.SError_OK.ordinal()) {
                    requestDeviceInfo(ip);
                }
            }else{
                Toast.makeText(this, "ip not empty", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * Called after the device info has been saved, either directly or after a successful login. On
     * success it replaces this screen with StartActivity; on failure it does nothing.
     */
    private void connectDevice(String ip) {
        MiniApplication.getJniApi().setConnectIP(ip);
        int res = MiniApplication.getJniApi().connectService();
        if (res == SError.SError_OK.ordinal()) {
            startActivity(new Intent(this, StartActivity.class));
            finish();
        }
    }

    /**
     * Posted through requestHandler rather than run directly so the request is built on the
     * handler's thread.
     */
    private void requestDeviceInfo(String currentIp) {
        Message msg = Message.obtain();
        msg.what = -1;
        msg.obj = currentIp;
        requestHandler.sendMessage(msg);
    }

    /**
     * Uses the same message path as requestDeviceInfo, with what -2, so the handler opens the
     * login dialog for d.
     */
    private void sendLoginRequest(Device_Model d) {
        Message msg = Message.obtain();
        msg.what = -2;
        msg.obj = d;
        requestHandler.sendMessage(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id)
    {
        // position indexes devices directly, which is correct because the adapter was built on the
        // same list.
        Device_Model d = devices.get(position);
        loadingDialog = DialogUtils.showLoadingDialog(this,"");
        // Connects synchronously while the loading dialog is showing. On success the used date is
        // refreshed and the device is re-added to history, so it sorts first next time. Unlike
        // connectDevice, this path keeps the screen open behind StartActivity.
        MiniApplication.getJniApi().setConnectIP(d.getIp());
        int res=MiniApplication.getJniApi().connectService();
        if(res==SError.SError_OK.ordinal()){

            d.setUsedDate(Calendar.getInstance());
            MiniApplication.getDeviceManager().addHistoryDevice(d);

            startActivity(new Intent(this, StartActivity.class));
        }else{
            showConnectErrorDialog();
        }
        // Dismissed on both paths, after StartActivity has been started or the error dialog has
        // been shown.
        loadingDialog.dismiss();
    }

    public void showConnectErrorDialog()
    {
        // The dialog is created once and reused, but showPwdErrorDialog can replace it with one
        // that has other text, so both titles are set again on every call.
        if(errorDialog ==null)
        {
            errorDialog =new ErrorDialog(this);
        }
        errorDialog.setTopTitle(getResources().getString(R.string.connec_error));
        errorDialog.setBottomTitle(getResources().getString(R.string.connec_error_tip));
        errorDialog.show();
    }

    @OnClick(R.id.btn_back)
    public void onClick()
    {
        finish();
    }

    private void initHistoryList() {
        titleView.setText(getString(R.string.manual_connect));
        devices = loadHistoryDevices();
        adapter = new HistoryDeviceAdapter(this, devices, listView.getRightViewWidth(),this);
        listView.setAdapter(adapter);
    }

    private void setListeners(){
        editSearch.setOnEditorActionListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Keeps the first device seen for each IP. Any later device with an IP already kept is also
     * removed from the stored history, so duplicates are purged for good. Example: a history [A
     * with ip x, B with ip y, C with ip x] yields [A, B], and C is deleted from the store.
     */
    private List<Device_Model> loadHistoryDevices() {
        List<Device_Model> tempdataList = new ArrayList<>();
        for (Device_Model d : MiniApplication.getDeviceManager().getHistoryDevices()) {
            if (!containsIp(d, tempdataList)) {
                tempdataList.add(d);
            } else {
                MiniApplication.getDeviceManager().removeHistoryDevice(d);
            }
        }

        // most recently used first
        Collections.sort(tempdataList, new Comparator<Device_Model>() {
            @Override
            public int compare(Device_Model lhs, Device_Model rhs) {
                long timeA = lhs.getUsedDate().getTimeInMillis();
                long timeB = rhs.getUsedDate().getTimeInMillis();
                // Sorts descending by used time: when rhs is newer (timeB > timeA) the result is
                // 1, so rhs goes first. Comparing the two values instead of subtracting them
                // avoids truncating a long difference to an int.
                return timeB > timeA ? 1 : (timeB < timeA ? -1 : 0);
            }
        });
        return tempdataList;
    }

    /**
     * Linear scan that compares IP strings with equals, so deduplicating n devices takes up to
     * n²/2 comparisons.
     */
    boolean containsIp(final Device_Model d, List<Device_Model> deviceList) {
        for (Device_Model dv : deviceList) {
            if (dv.getIp().equals(d.getIp())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemRightClick(View view, int position) {
        // An out-of-range position skips the removal but still refreshes the adapter. The swiped
        // row is closed first, then the device is removed from the stored history and from the
        // shared list.
        if (position >= 0 && position < devices.size()) {
            listView.hideRightView();
            MiniApplication.getDeviceManager().removeHistoryDevice(devices.get(position));
            devices.remove(position);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs a CmdRequest through BaseCmdTask. runCmd executes only the first request and returns
     * null when none is given, and handleResult acts only on a successful GET_DEVICE_INFO result.
     */
    protected class CmdTask extends BaseCmdTask {

        @Override
        protected CmdResult runCmd(CmdRequest... params) {
            Log.i("Manual CmdTask", "doInBackground(Params... params) called");
            return params.length == 0 ? null : params[0].execute();
        }

        @Override
        protected void onPreExecute() {
            Log.i("Manual CmdTask", "onPreExecute() called");
        }

        @Override
        protected void handleResult(CmdResult result) {
            super.handleResult(result);
            Log.i("Manual CmdTask", "onPostExecute(Result result) called");
            if (result != null) {
                CmdType type = result.getCmdType();
                if (result.getErr() == SError.SError_OK) {
                    Log.d("Manual CmdTask", "Command Success!");
                    switch (type) {
                        case GET_DEVICE_INFO: {
                            // The reply is a set of fields joined by the literal "^_7", escaped
                            // here for regex: IP, system type index, name, then optional user
                            // name, home dir and password. Example: "ip^_71^_7box" gives three
                            // fields, so the system type is SysType.values()[1] and the user name,
                            // home dir and password are set to empty strings.
                            String[] fields = result.getRetVal().split("\\^_7");
                            try {
                                // split drops trailing empty fields, so user name and home dir
                                // may be missing, as the password may.
                                if (fields.length >= 3) {
                                    Log.d("Manual CmdTask", "getDeviceInfo");
                                    Device_Model d = new Device_Model();
                                    d.setIp(fields[0]);
                                    // A non-numeric type field throws NumberFormatException, which
                                    // is caught below, so the device is never saved or connected.
                                    d.setSysType(SysType.values()[Integer.parseInt(fields[1])]);
                                    d.setName(fields[2]);
                                    d.setUserName(fields.length > 3 ? fields[3] : "");
                                    d.setHomeDir(fields.length > 4 ? fields[4] : "");
                                    d.setPwd(fields.length > 5 ? fields[5] : "");
                                    d.setUsedDate(Calendar.getInstance());

                                    // The device is stored in history and set as current before
                                    // any connection attempt, so it stays listed even if the
                                    // connection fails.
                                    MiniApplication.getDeviceManager().addHistoryDevice(d);
                                    MiniApplication.getDeviceManager().setCurrentDevice(d);
                                    // A non-empty password goes through the handler to the login
                                    // dialog; an empty one connects right away with no prompt.
                                    if (!StringUtils.isEmpty(d.getPwd())) {
                                        sendLoginRequest(d);
                                    } else {
                                        connectDevice(d.getIp());
                                    }
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        default:
                            Log.d("Manual CmdTask", "unknown command type, do nothing.");
                            break;
                    }
                } else {
                    Log.d("Manual CmdTask", "Command Failed!");
                }
            }
        }

        @Override
        protected void onCancelled() {
            Log.i("Manual CmdTask", "onCancelled() called");
        }
    }

    /**
     * Always builds a new ErrorDialog with the password-error text, replacing the one
     * showConnectErrorDialog may have cached.
     */
    public void showPwdErrorDialog() {
        errorDialog = new ErrorDialog(this);
        errorDialog.setTopTitle(getResources().getString(R.string.pwd_error));
        errorDialog.setButtonText(getResources().getString(R.string.ok));
        errorDialog.show();
    }

    public void showLoginDialog(final Device_Model d) {
        // The dialog is created once and reused. A new OK listener is set on every call so that it
        // captures the device d passed this time.
        if (loginDialog == null) {
            loginDialog = new LoginDialog(this);
        }
        String p = d.getPwd();
        loginDialog.setPassword(p);
        loginDialog.setOkListener(new LoginDialog.OnClickOKListener() {
            @Override
            public void onResult(boolean isLoginOk) {
                // A correct login connects and then dismisses; a wrong one dismisses first and
                // then shows the password error dialog.
                if (isLoginOk) {
                    connectDevice(d.getIp());
                    loginDialog.dismiss();
                } else {
                    loginDialog.dismiss();
                    showPwdErrorDialog();
                }
            }
        });
        loginDialog.show();
    }
}
