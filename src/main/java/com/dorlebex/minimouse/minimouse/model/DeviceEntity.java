/*
 * Builds a fixed device-info payload as UTF-8 bytes: six values, each followed by the separator,
 * so the text ends with a separator too.
 */
package com.dorlebex.minimouse.minimouse.model;

import java.io.UnsupportedEncodingException;

public class DeviceEntity {

    public static byte[] getInfo() {
        byte[] data = null;
        String sep = "^_7";
        //各字段以分隔符拼接
        StringBuilder builder = new StringBuilder();
        builder.append("4");
        builder.append(sep);
        builder.append("Android");
        builder.append(sep);
        builder.append("hello");
        builder.append(sep);
        builder.append("world");
        builder.append(sep);
        // The empty value still gets its separator, which leaves two separators in a row, so each
        // later value keeps its position.
        builder.append("");
        builder.append(sep);
        builder.append(30);
        builder.append(sep);

        try {
            data = builder.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }
}
