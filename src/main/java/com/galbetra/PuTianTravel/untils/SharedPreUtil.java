/*
 * Static helpers store and read values in Android SharedPreferences: typed put and get pairs, key
 * removal, string lists kept under indexed keys, and Serializable objects stored either as Base64
 * (saveObj and getObj) or as uppercase hex (saveObject and readObject). The typed methods go
 * through getPrefs, which opens the myConfig file into the static prefs field once and hands out a
 * fresh editor on every call. Every write commits synchronously. The prefs field is shared:
 * whichever method first finds it null picks its file (myConfig from getPrefs, zct from saveObj or
 * getObj, the given name from saveArray or loadArray), and later typed calls, saveObj and getObj
 * all use that file. Each object encoding can only be read back by its own pair of methods.
 */
package com.galbetra.PuTianTravel.untils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class SharedPreUtil {
   
    private static SharedPreferences prefs;
    /**
     * Replaced by a new editor on every getPrefs call, so each put method calls getPrefs first and
     * commits on that same editor.
     */
    private static SharedPreferences.Editor editor;

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("myConfig",
                    Context.MODE_PRIVATE);
        }
        // This runs even when prefs already exists, so each caller starts with an editor that
        // holds no changes staged by earlier calls.
        editor = prefs.edit();
        return prefs;
    }

    public static void putIntValue(Context context, String key, int value) {
        getPrefs(context);
        editor.putInt(key, value);
        // commit writes to storage before returning; its boolean result is dropped here.
        editor.commit();

    }

    public static int getIntValue(Context context, String key, int defValue) {
        getPrefs(context);
        return prefs.getInt(key, defValue);
    }

    public static void putStringValue(Context context, String key, String value) {
        getPrefs(context);
        Log.e("ContentValues", "putStringValue: " + value + "==");
        if (editor != null) {

            editor.putString(key, value);
            editor.commit();
        }

    }

    public static String getStringValue(Context context, String key,
            String defValue) {
        getPrefs(context);

        return prefs.getString(key, defValue);
    }

    public static void putBooleanValue(Context context, String key,
            boolean value) {
        getPrefs(context);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBooleanValue(Context context, String key,
            boolean defValue) {
        getPrefs(context);
        return prefs.getBoolean(key, defValue);

    }

    public static void putLongValue(Context context, String key, long value) {
        getPrefs(context);
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * The primitive long from getLong is boxed into the Long return value.
     */
    public static Long getLongValue(Context context, String key, long defValue) {
        getPrefs(context);
        return prefs.getLong(key, defValue);
    }

    /**
     * All removals are staged on one editor and written by a single commit; an empty key list
     * commits no change.
     */
    public static void cleatValue(Context context, String... keys) {
        getPrefs(context);
        for (int i = 0; i < keys.length; ++i) {
            editor.remove(keys[i]);
        }
        editor.commit();
    }

    // 以Base64字符串形式保存对象
    public static void saveObj(Context context, String key, Object obj) {
        // Opens zct only when no earlier call has set prefs; otherwise the object is written to
        // whichever file prefs already names.
        if (prefs == null) {
            prefs = context.getSharedPreferences("zct",
                    Context.MODE_PRIVATE);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // A non-Serializable object makes writeObject throw an IOException, which is caught
            // below, so nothing is stored.
            oos.writeObject(obj);
            // Base64 turns the binary serialization stream into text that putString can hold;
            // getObj reverses both steps.
            String objBase64 = new String(Base64.encodeBase64(baos
                    .toByteArray()));

            prefs.edit().putString(key, objBase64).commit();

            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 读取Base64字符串形式保存的对象
    public static Object getObj(Context context, String key) {
        Object obj = null;
        if (prefs == null) {
            prefs = context.getSharedPreferences("zct",
                    Context.MODE_PRIVATE);
        }
        // A missing key gives null, and TextUtils.isEmpty treats null and the empty string alike,
        // so both return null without any decoding.
        String objBase64 = prefs.getString(key, null);
        if (!TextUtils.isEmpty(objBase64)) {
            byte[] buffer = Base64.decodeBase64(objBase64.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            try {
                ObjectInputStream ois = new ObjectInputStream(bais);
                obj = ois.readObject();
                ois.close();
            } catch (Exception e) {
                // Any decoding, stream or class-loading failure is printed, and the method returns
                // null.
                e.printStackTrace();
            }
        }

        return obj;
    }


    /**
     * 保存 list<String>
     */
    public static boolean saveArray(Context context,String sharedPreferencesName,List<String> mArray) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(
                    sharedPreferencesName, Context.MODE_PRIVATE);
        }
        // This editor always targets the named file, whatever the static prefs field holds.
        SharedPreferences.Editor arrayEditor = context.getSharedPreferences(
                sharedPreferencesName, Context.MODE_PRIVATE).edit();
        // The count lets loadArray know how many Status_i keys to read. Example: saving [a, b, c]
        // and then [x] leaves Status_1 and Status_2 on disk, but Status_size becomes 1, so
        // loadArray returns only [x].
        arrayEditor.putInt("Status_size", mArray.size());
        for (int i = 0; i < mArray.size(); i++) {
            // The put that follows on the same key in the same editor overrides this remove, so
            // each index ends up holding the new string.
            arrayEditor.remove("Status_" + i);
            arrayEditor.putString("Status_" + i, mArray.get(i));
        }
        // Returns commit's result, which is true when the values reached persistent storage.
        return arrayEditor.commit();
    }

    /**
     * 获取 List<String>
     */
    public static List<String> loadArray(Context context,String sharedPreferencesName) {
        List<String> mArray = new ArrayList<String>();
        if (prefs == null) {
            prefs = context.getSharedPreferences(
                    sharedPreferencesName, Context.MODE_PRIVATE);
        }
        mArray.clear();
        SharedPreferences arrayPrefs = context.getSharedPreferences(
                sharedPreferencesName, Context.MODE_PRIVATE);
        // A list that was never saved has no Status_size, so size is 0 and an empty list comes
        // back; a missing element key adds null at its index.
        int size = arrayPrefs.getInt("Status_size", 0);
        for (int i = 0; i < size; i++) {
            mArray.add(arrayPrefs.getString("Status_" + i, null));
        }
        return mArray;
    }

    /**
     * 保存Object对象到SharedPreferences中
     *
     * @param context   上下文
     * @param key       对象与SharedPreferences关联的key
     * @param obj 实现Serializable接口的对象
     */
    public static void saveObject(Context context, String key, Object obj) {
        try {
            // This local editor shadows the static one and always writes to zct.
            SharedPreferences.Editor editor = context.getSharedPreferences("zct",
                    Context.MODE_PRIVATE)
                    .edit();

            // 创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // 创建对象输出流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(obj);

            // 将字节数组转换为16进制的字符串
            String hex = toHexString(baos.toByteArray());
            // 将16进制字符串写入SharedPreferences
            editor.putString(key, hex);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }

    /**
     * 将字节数组转换成16进制的字符串
     *
     * @param value
     * @return
     */
    private static String toHexString(byte[] value) {
        // Null input returns null and an empty array returns the empty string, before any buffer
        // is built.
        String result = null;
        // 对参数进行校验
        if (value == null) {
            return result;
        }

        if (value.length == 0) {
            return "";
        }

        // 利用字符串缓冲区拼接字符串
        StringBuffer sb = new StringBuffer(value.length);
        String sTemp;
        for (int i = 0; i < value.length; i++) {
            // Masking with 0xFF maps the signed byte to 0..255. Byte -1 gives 255, printed as FF;
            // byte 10 gives a, which is padded to 0A. Each byte therefore yields exactly two
            // characters.
            sTemp = Integer.toHexString(0xFF & value[i]);
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toUpperCase());
        }

        return sb.toString();
    }

    private static byte[] hexToBytes(String source) {
        // Upper-casing lets lowercase digits decode, and trim drops surrounding whitespace before
        // the length check.
        String str = source.toUpperCase().trim();
        // Two characters make one byte, so an odd length cannot be decoded and returns null.
        if (str.length() % 2 != 0) {
            return null;
        }

        byte[] bytes = new byte[str.length() / 2];
        int i, unc, dnc, j;
        // i advances twice per pass, once in the body and once in the loop header, while j
        // advances once, so j indexes the output byte.
        for (j = 0, i = 0; i < str.length(); j++, i++) {
            unc = str.charAt(i);
            if (unc >= '0' && unc <= '9') {
                // The first character is the high nibble: for the pair 3F, the character 3 gives
                // 48.
                dnc = (unc - '0') * 16;
            } else if (unc >= 'A' && unc <= 'F') {
                dnc = (unc - 'A' + 10) * 16;
            } else {
                // A single non-hex character aborts the whole decode with null.
                return null;
            }

            i++;
            unc = str.charAt(i);
            if (unc >= '0' && unc <= '9') {
                // The low nibble is added: F adds 15, so 3F becomes 63. FF becomes 255, which the
                // narrowing cast stores as byte -1.
                dnc += (unc - '0');
            } else if (unc >= 'A' && unc <= 'F') {
                dnc += (unc - 'A' + 10);
            } else {
                return null;
            }
            bytes[j] = (byte) dnc;
        }

        return bytes;
    }

    public static Object readObject(Context context, String key) {
        try {
            SharedPreferences sp = context.getSharedPreferences("zct",
                    Context.MODE_PRIVATE);
            // Reads zct directly and expects saveObject's hex form. An absent key, an empty value,
            // or text that is not even-length hex all return null.
            if (sp.contains(key)) {
                String string = sp.getString(key, "");
                if (TextUtils.isEmpty(string)) {
                    return null;
                } else {
                    // 将16进制的字符串恢复成字节数组
                    byte[] bytes = hexToBytes(string);
                    if (bytes == null) {
                        return null;
                    }
                    // 将字节数组包装成字节流
                    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                    // 将字节流封装成对象流
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    // 返回Object对象，得到此对象即可转换成实现Serializable接口的对象
                    return ois.readObject();
                }
            }
        } catch (StreamCorruptedException e) {
            // StreamCorruptedException extends IOException, so Java requires it to be caught
            // first; each caught case is printed and then falls through to return null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
