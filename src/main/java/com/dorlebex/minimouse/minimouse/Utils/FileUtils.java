/*
 * Creates folders and files from path strings and appends text lines to a file in the public
 * Documents directory. appendLine makes the folder and file through createFile, then appends with
 * a RandomAccessFile; failures are logged or printed, never thrown.
 */
package com.dorlebex.minimouse.minimouse.Utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;

public class FileUtils {

    public static void appendLine(String data, String markerPath, String fileName) {

        // Example: markerPath "logs" and fileName "a.txt" give Documents/logs/a.txt; the trailing
        // slash lets the file name be appended directly.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                .getPath() + "/" + markerPath +"/";
        createFile(path, fileName);
        String fullPath = path + fileName;
        String str = data + "\r\n";

        try {
            File file = new File(fullPath);
            // This second check covers createFile failing quietly; mkdirs then builds every
            // missing parent, which the single mkdir in createDirectory does not.
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + fullPath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // "rwd" mode writes content to storage synchronously, and seeking to the current
            // length turns each write into an append of data plus CRLF.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.seek(file.length());
            raf.write(str.getBytes());
            raf.close();
        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
        }
    }

    public static File createFile(String folderPath, String fileName){
        File file = null;
        createDirectory(folderPath);
        try {
            file = new File(folderPath+fileName);
            if(!file.exists()){
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }


    public static void createDirectory(String path) {
        try {
            File mfile=new File(path);
            if(!mfile.exists()) {
                mfile.mkdir();//创建文件夹
            }
        } catch (Exception e) {
            Log.i("error:", e+"");
        }
    }
}
