/*
 * Searches the local network by the last address byte for reachable devices, using the native
 * testConnect call, and posts each hit's IP to a Handler. buildIpQueue fills a static queue with
 * history IPs, then scanned IPs, then addresses spreading outward from the local one. startScan
 * then has pool workers drain that queue in parallel. checkedCount and totalCount decide when the
 * scan is finished, at which point the queue is emptied and both counts reset.
 */
package com.dorlebex.minimouse.minimouse.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorlebex.minimouse.minimouse.Utils.IPUtils;
import com.dorlebex.minimouse.minimouse.Utils.LimitQueue;
import com.dorlebex.minimouse.minimouse.Utils.MiniApplication;
import com.dorlebex.minimouse.minimouse.model.Device_Model;
import com.dorlebex.minimouse.minimouse.model.SError;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * IP 扫描器
 * */

public class Scaner {

   Context context;
   Handler handler;
   static Scaner instance;

   /**
    * One shared instance; each call replaces its context and handler, so hits go to the latest
    * caller's handler.
    */
   public static Scaner getInstance(Context ctx,Handler handler){
       if(null == instance)
           instance = new Scaner();
       instance.context = ctx;
       instance.handler = handler;
       return instance;
   }

    static String logTag = "Scaner";
    private static int threadCount = 20;
    private static int ipRange = 254;
    int checkedCount = 0;
    int totalCount = 0;
    /**
     * Pool of 20 threads, of which each startScan call submits six tasks.
     */
    ExecutorService executor = Executors.newFixedThreadPool(threadCount);

    /**
     * Static, so it is shared by every instance and outlives getInstance calls.
     */
    static final ConcurrentLinkedQueue pendingIps = new ConcurrentLinkedQueue<String>();

    public void startScan(){
        // Drops what is left from an earlier scan before rebuilding the queue.
        clearPendingIps();
        buildIpQueue();

        // Six tasks, for i from 0 to 5, share one queue; each exits when the queue is empty or the
        // scan counts as complete.
        for(int i = 0; i <= 5; i ++){
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    while (true){
                        String ip = (String) pendingIps.poll();
                        // Counted before the null check, so the final empty poll also raises the
                        // count.
                        ++ checkedCount;
                        if(null == ip){
                            break;
                        }
                        // The native result is an index into SError, and SError_OK means the
                        // address answered.
                        SError code = SError.values()[MiniApplication.getJniApi().testConnect(ip)];
                        if(code == SError.SError_OK){
                             Log.d(logTag, "IP address " + ip + " founded");

                            Message msg = new Message();
                            msg.obj = ip;
                            // The receiving handler tells scan hits apart by this what value, and
                            // obj carries the IP string.
                            msg.what = 131073;
                            handler.sendMessage(msg);
                            // Lowering the total makes the completion check below trip early. With
                            // 260 queued, a hit at checkedCount 170 leaves totalCount at 160, so
                            // 170 >= 160 clears the queue and ends the scan.
                            totalCount -= 100;

                        }else{
                            Log.d(logTag, "IP address " + ip + " not founded," + code.name());
                        }
                        // Once the count reaches the total, clearing the queue makes the other
                        // workers poll null and stop too.
                        if (checkedCount >= totalCount) {
                            // scan complete, clear all ips
                            pendingIps.clear();
                            checkedCount = 0;
                            totalCount = 0;
                            break;
                        }
                    }
                }
            });

        }

    }

    public boolean hasPendingIps(){
        return pendingIps.size() != 0;
    }

    public void clearPendingIps(){
        if(hasPendingIps()){
            pendingIps.clear();
        }
    }

    /**
     * Without a local IP the queue stays empty and totalCount becomes 0.
     */
    private void buildIpQueue() {
        // get local ip
        String ip = IPUtils.getLocalIp(context);
        if (ip == null) {
            Log.d(logTag, "没有获取到IP地址");
        } else {
            Log.d(logTag, "获取到IP地址:" + ip);
            int index = ip.lastIndexOf(".");
            // 首先把保存的IP加入队列
            LimitQueue<Device_Model> historyDevices = MiniApplication.getDeviceManager().getHistoryDevices();
            // Saved IPs go first so that known devices are tested before the sweep; contains keeps
            // each IP only once.
            for(Device_Model d : historyDevices){
                String s = d.getIp();
                if(!pendingIps.contains(s)){
                    pendingIps.add(s);
                }
            }
            LimitQueue<Device_Model> scannedDevices = MiniApplication.getDeviceManager().getScannedDevices();
            for(Device_Model d : scannedDevices){
                String s = d.getIp();
                if(!pendingIps.contains(s)){
                    pendingIps.add(s);
                }
            }
            // then add the ips around the local ip
            int targetIp = Integer.parseInt(ip.substring(index + 1, ip.length()));
            // gen ips
            for (int i = 1; i <= ipRange; i++) {
                // target-1、target+1、target-2、target+2的顺序把IP加入到队列
                // 这样的好处是，距离本机器IP越近的IP越快被遍历到

                // add prev
                int offset = targetIp - i;
                String temp = ip.substring(0, index + 1) + offset;
                // Offsets of 0 or less are skipped, so the sweep never goes below .1.
                if (offset > 0 && !pendingIps.contains(temp)) {
                    pendingIps.add(ip.substring(0, index + 1) + offset);
                }
                // add next
                offset = targetIp + i;
                temp = ip.substring(0, index + 1) + offset;
                // Offsets of 255 or more are skipped, so the sweep never goes above .254.
                if (offset < 255 && !pendingIps.contains(temp)) {
                    pendingIps.add(ip.substring(0, index + 1) + offset);
                }
            }
        }
        // get total count
        checkedCount = 0;
       // totalCount counts every queued IP, saved ones from other networks included.
       totalCount = pendingIps.size();
    }

}
