/*
 * Reads and writes values in one private preferences file named "Mini Mouse", including arbitrary
 * objects stored as Base64 text of their Java serialization. Writes use apply, so they reach
 * memory at once and disk later. getObject reverses putObject for the same key.
 */
package com.dorlebex.minimouse.minimouse.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.io.IOUtils;

// Helper class to handle saving and retrieving values to shared preferences
public class SharedPreferencesHelper {


    public static SharedPreferences getPreferences(Context context) {

        // Mode 0 is MODE_PRIVATE; every method here, getInt2 included, uses this same file, so all
        // keys share one namespace.
        return context.getSharedPreferences("Mini Mouse", 0);

    }


    public static void putBoolean(Context context, String key, boolean value) {

        getPreferences(context).edit().putBoolean(key, value).apply();

    }


    public static boolean getBoolean(Context context, String key, boolean defaultValue) {

        return getPreferences(context).getBoolean(key, defaultValue);

    }

    public static void putInt2(Context context, String key, int value) {

        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt2(Context context, String key, int defaultValue) {

        SharedPreferences pref = context.getSharedPreferences("Mini Mouse", 0);
        return pref.getInt(key, defaultValue);
    }

    /**
     * The object and everything it references must be Serializable; otherwise writeObject throws,
     * the exception is printed and the key keeps its old value.
     */
    public static void putObject(Context context, String key, Object object) {
        SharedPreferences preferences = getPreferences(context);


        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;

        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.flush();
            // Base64 turns the serialized bytes into text that putString can store; the DEFAULT
            // flag adds line breaks, which decode accepts.
            String userProfileString = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, userProfileString);
            editor.apply();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            IOUtils.closeQuietly(oos);
            IOUtils.closeQuietly(bos);
        }
    }

    /**
     * Returns null when the key is missing or empty, or when decoding or deserialization fails; on
     * success the result must be cast back to the stored type.
     */
    public static Object getObject(Context context, String key) {
        final SharedPreferences preferences = getPreferences(context);
        String userProfileString = preferences.getString(key, "");

        if (!StringUtils.isEmpty(userProfileString)) {
            byte[] bytes = Base64.decode(userProfileString.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = null;
            Object obj = null;

            try {
                ois = new ObjectInputStream(bis);
                obj = ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(ois);
                IOUtils.closeQuietly(bis);
            }

            return obj;
        }

        return null;
    }
}
