/*
 * Keeps the connected device plus a scanned list and a history list of devices, each stored in
 * SharedPreferences as a LimitQueue created with a limit of 10. Every read and every add reloads
 * the list from storage and overwrites the in-memory field. Every change writes the list back, so
 * storage, not the fields, holds the real state. setCurrentDevice also records the device in
 * history, and disconnect closes the native service.
 */
package com.dorlebex.minimouse.minimouse.manager;

import android.content.Context;

import com.dorlebex.minimouse.minimouse.Utils.LimitQueue;
import com.dorlebex.minimouse.minimouse.Utils.MiniApplication;
import com.dorlebex.minimouse.minimouse.Utils.SharedPreferencesHelper;
import com.dorlebex.minimouse.minimouse.model.Device_Model;

import java.util.Calendar;

public class DeviceManager {

    /**
     * Starts as an empty model and is reset to one on disconnect, so it is never null.
     */
    private Device_Model currentDevice = new Device_Model();

    private LimitQueue<Device_Model> scannedDevices = new LimitQueue<Device_Model>(10);

    private LimitQueue<Device_Model> historyDevices = new LimitQueue<Device_Model>(10);

    private Context context;


    public DeviceManager(Context context) {
        this.context = context;
    }


    public void disconnect(){
        MiniApplication.getJniApi().closeService();
        // Replaced with a blank model rather than null, so callers of getCurrentDevice need no
        // null check.
        currentDevice = new Device_Model();
    }

    public Device_Model getCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(Device_Model device) {
        this.currentDevice = device;
        // Recording also persists the history, so each connect refreshes that device's used date.
        addHistoryDevice(device);
    }

    /**
     * Reloads the scanned and the history lists from storage.
     */
    public void refresh() {
        getScannedDevices();
        getHistoryDevices();
    }

    public LimitQueue<Device_Model> getScannedDevices() {
        // A missing key gives null, which is replaced by an empty queue; that queue is not saved
        // until an add.
        scannedDevices = (LimitQueue<Device_Model>) SharedPreferencesHelper.getObject(context, "SP_CACHE_SCANNED_DEVICE");
        if (scannedDevices == null) {
            scannedDevices = new LimitQueue<Device_Model>(10);
        }
        return scannedDevices;
    }

    public LimitQueue<Device_Model> getHistoryDevices() {
        historyDevices = (LimitQueue<Device_Model>) SharedPreferencesHelper.getObject
                (context, "SP_HISTORY_DEVICE");
        if (historyDevices == null) {
            historyDevices = new LimitQueue<Device_Model>(10);
        }
        return historyDevices;
    }

    public void addScannedDevice(Device_Model d) {
        scannedDevices = (LimitQueue<Device_Model>) SharedPreferencesHelper.getObject(context, "SP_CACHE_SCANNED_DEVICE");
        if (scannedDevices == null) {
            scannedDevices = new LimitQueue<Device_Model>(10);
        }
        // Duplicates are judged by Device_Model.equals, so a known device is not offered again.
        if (!scannedDevices.contains(d)) {
            scannedDevices.offer(d);
        }
        SharedPreferencesHelper.putObject(context, "SP_CACHE_SCANNED_DEVICE", scannedDevices);
    }

    public void addHistoryDevice(Device_Model d) {
        historyDevices = (LimitQueue<Device_Model>) SharedPreferencesHelper.getObject
                (context, "SP_HISTORY_DEVICE");
        if (historyDevices == null) {
            historyDevices = new LimitQueue<Device_Model>(10);
        }

        if (!historyDevices.contains(d)) {
            historyDevices.offer(d);
        } else {
            // Existing entries keep their place in the queue; only matching entries get their used
            // date set to now, which the history list displays.
            for (Device_Model dm : historyDevices) {
                if (dm.equals(d)) {
                    dm.setUsedDate(Calendar.getInstance());
                }
            }
        }
        SharedPreferencesHelper.putObject(context, "SP_HISTORY_DEVICE", historyDevices);
    }

    public void removeHistoryDevice(Device_Model d) {
        // Requires the history to have been stored before, because there is no empty-queue
        // fallback here.
        historyDevices = (LimitQueue<Device_Model>) SharedPreferencesHelper.getObject(context, "SP_HISTORY_DEVICE");

        if (historyDevices.contains(d)) {

            historyDevices.remove(d);

        }
        SharedPreferencesHelper.putObject(context, "SP_HISTORY_DEVICE", historyDevices);

    }


}
