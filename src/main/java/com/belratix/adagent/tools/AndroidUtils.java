/*
 * Static helpers for an ad SDK that read device identifiers and metrics, persist values in two
 * SharedPreferences files, and read and write byte files under external storage. "appcfgdata"
 * holds configuration strings and "apprtdata" holds runtime values (the uuid and the time the app
 * went to the background). generateUUID combines getIMEI and getMacAddress into one hashed id. Two
 * pieces of shared static state exist: the root check caches its result in systemRootState for the
 * life of the process, and setTraffic fills the traffic table.
 */
package com.belratix.adagent.tools;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.belratix.adagent.AdAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android 工具类<br>
 * 功能：<br>
 * 1，获取手机IEMI<br>
 * 2，获取系统版本号<br>
 * 3，获取独一无二的UUID<br>
 * 4，获取手机型号<br>
 * 5，获取SD卡剩余容量<br>
 * 6，获取手机剩余容量<br>
 * 7，获取mac地址<br>
 * 8，读取占用内存<br>
 * 9，读取物理分辨率<br>
 */
public class AndroidUtils {
    public final static int UNSUPPORTED = -1;
    /**
     * External storage root with a trailing slash, so saveFile and readClickurl can append a bare
     * file name.
     */
    public static final String ALBUM_PATH = Environment
            .getExternalStorageDirectory() + "/";
    public static final String DEV_FILE = "/proc/self/net/dev";
    public static final String WIFILINE = "tiwlan0";
    public static final String GPRSLINE = "rmnet0";
    public static final String ETHLINE = "eth0";
    public static final int BUFFER_SIZE = 4096;
    /**
     * Tri-state cache for isRootSystem; Unknow means the su search has not run yet.
     */
    private static final int kSystemRootStateUnknow=-1;
    private static final int kSystemRootStateDisable=0;
    private static final int kSystemRootStateEnable=1;
    private static final String SHARED_PREFERENCES_KEY_APPCFGDATA = "appcfgdata";
    private static final String SHARED_PREFERENCES_KEY_APPRTDATA = "apprtdata";
    private static File srcfile;
    /**
     * Two rows of {received, sent} strings; setTraffic picks the row by type (0 or 1).
     */
    private static String[][] traffic = {{"0", "0"}, {"0", "0"}};
    private static int systemRootState = kSystemRootStateUnknow;

    /**
     * 从SD卡读取图片
     */
    public static Bitmap readBitmapFile(String fileName) {
        // The permission check uses AdAgent.context rather than a parameter, so that field must be
        // set before this is called.
        int permission = ContextCompat.checkSelfPermission(AdAgent.context,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Bitmap bitmap = null;
        if (permission == PackageManager.PERMISSION_GRANTED && checkSDCardAvailable()) {
            TLog.log("sd  readBitmapFile.....................");
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/images/" + fileName);
            if (file.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bitmap = BitmapFactory.decodeStream(fis);
                try {
                    if (fis != null) fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // A missing file creates the "images" directory (one level only), so later writes
                // there can succeed; a null bitmap is returned.
                file.getParentFile().mkdir();
            }
            return bitmap;
        }
        return null;
    }

    // 将UUID保存到SharedPreferences中
    public static void saveUUID(Context context, String uuid) {
        try {
            SharedPreferences sp = context
                    .getSharedPreferences(SHARED_PREFERENCES_KEY_APPRTDATA,
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("uuid", uuid);
            // commit writes synchronously and any failure is swallowed by the Throwable catch
            // below.
            editor.commit();
        } catch (Throwable e) {
            TLog.log(" 将uuid保存在手机上出现异常:" + e);
        }
    }

    // 读取之前保存的UUID
    public static String readUUID(Context context) {

        // Results: "" for a null context or a missing key, and null if reading the preferences
        // throws.
        if (context == null) {
            return "";
        }
        String uuid = null;
        try {
            SharedPreferences sp = context
                    .getSharedPreferences(SHARED_PREFERENCES_KEY_APPRTDATA,
                            Context.MODE_PRIVATE);
            uuid = sp.getString("uuid", "");
        } catch (Throwable e) {
            TLog.log(" 读取uuid出现异常:" + e);
        }

        return uuid;
    }

    // 读取进入后台时的时间
    public static Long readToBackTm(Context context) {

        Long backtm = null;
        try {
            SharedPreferences sp = context
                    .getSharedPreferences(SHARED_PREFERENCES_KEY_APPRTDATA,
                            Context.MODE_PRIVATE);
            // A missing key yields 0, while an exception leaves null; callers that unbox the Long
            // must handle both.
            backtm = sp.getLong("backtm", 0);
        } catch (Throwable e) {
            TLog.log(" 读取进入后台的时间出现异常:" + e);
        }

        return backtm;
    }

    // 保存进入后台的时间
    public static void saveToBackTm(Context context, Long backtm) {
        try {
            SharedPreferences sp = context
                    .getSharedPreferences(SHARED_PREFERENCES_KEY_APPRTDATA,
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // putLong unboxes backtm, so a null argument throws inside the try and is only logged.
            editor.putLong("backtm", backtm);
            editor.commit();
        } catch (Throwable e) {
            TLog.log(" 保存进入后台的时间出现异常:" + e);
        }

    }

    // 把整个配置保存在手机上
    public static void saveCfgData(Context context, Map<String, String> data) {
        if (data == null)
            return;
        SharedPreferences sp = context
                .getSharedPreferences(SHARED_PREFERENCES_KEY_APPCFGDATA,
                        Context.MODE_PRIVATE);
        Iterator<String> I = data.keySet().iterator();
        SharedPreferences.Editor editor = sp.edit();
        // Clearing first makes the stored config exactly equal to the map. For example, stored {a,
        // b} saved with {b, c} ends as {b, c}, and an empty map wipes the file.
        editor.clear();
        while (I.hasNext()) {
            String k = I.next();
            editor.putString(k, data.get(k));
        }
        editor.commit();
    }

    //读取手机的配置数据
    public static Map<String, String> readCfgData(Context context) {

        SharedPreferences sp = context
                .getSharedPreferences(SHARED_PREFERENCES_KEY_APPCFGDATA,
                        Context.MODE_PRIVATE);

        // The cast is unchecked; getAll returns whatever types are in the file, and the save
        // methods here only write Strings.
        return (Map<String, String>) sp.getAll();
    }

    /**
     * 保存单个配置项
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveCfgData(Context context, String key, String value) {
        try {
            SharedPreferences sp = context.getSharedPreferences(
                    SHARED_PREFERENCES_KEY_APPCFGDATA, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Throwable e) {
            TLog.log(" 将服务器配置保存在手机上出现异常:" + e);
        }
    }
    // 得到ad配置
    public static String readCfgData(Context context, String key){

        SharedPreferences sp = context.getSharedPreferences(
                SHARED_PREFERENCES_KEY_APPCFGDATA, Context.MODE_PRIVATE);
        // Unlike the map overload, a missing key returns "" rather than being absent.
        return sp.getString(key, "");
    }
    /**
     * 获取手机当前可用的内存
     */
    public static float getPhoneAvailMemory() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        // The result is in KB. For example, 1000 free blocks × 4096 bytes = 4,096,000 bytes, which
        // gives 4000.0. The multiply is done in long because availableBlocks is a long.
        return (availableBlocks * blockSize) * 1.0f / 1024;
    }

    /**
     * 获取手机的SD卡可用的内存
     */
    public static float getSDCardAvailMemory() {
        String sdcard = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(sdcard)) {
            // -1 signals that external storage is not mounted, distinct from 0 KB free.
            return -1;
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availablBlocks = stat.getAvailableBlocks();
        return (availablBlocks * blockSize) * 1.0f / 1024;
    }

    /**
     * 记录流量数据
     */
    private static void setTraffic(int type, String recv, String send) {
        // Types above 1 are ignored, so only the two traffic rows are ever written.
        if (type > 1) {
            return;
        }
        AndroidUtils.traffic[type][0] = recv;
        AndroidUtils.traffic[type][1] = send;
    }

    /**
     * 判断SDCard是否存在 [当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
     */
    public static boolean checkSDCardAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 根据IMEI和MAC地址产生UUID
     */
    public static String generateUUID(Context ctx) {
        // The id is an MD5 of the IMEI string followed by the MAC string. A null MAC is
        // concatenated as the text "null", and an IMEI without permission is "unknown".
        String szImei = getIMEI(ctx);
        String m_szLongID = szImei + getMacAddress(ctx);
        MessageDigest m = null;

        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
        // get md5 bytes
        byte p_md5Data[] = m.digest();
        // create a hex string
        String m_szUniqueID = new String();
        for (int i = 0; i < p_md5Data.length; i++) {
            // The mask turns the signed byte into 0..255: byte -1 becomes 255, giving "ff". Values
            // up to 0xF get a leading zero, so 10 becomes "0a" and the result is always 32 hex
            // characters before upper-casing.
            int b = (0xFF & p_md5Data[i]);
            // if it is a single digit, make sure it have 0 in front (proper padding)
            if (b <= 0xF)
                m_szUniqueID += "0";
            // add number to string
            m_szUniqueID += Integer.toHexString(b);
        }   // hex string to uppercase

        return m_szUniqueID.toUpperCase();

    }

    /**
     * 获取IEMI
     */
    public static String getIMEI(Context context) {

        if (context == null)
            return "";

        // "unknown" is returned whenever neither lookup below produces an id.
        String imei = "unknown";

        // Without READ_PHONE_STATE, only an Activity context asks for it, and this call still
        // returns "unknown".
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            //申请权限

            if (context instanceof Activity)
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        } else {
            //有权限

            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getDeviceId() != null
                    && !tm.getDeviceId().equals("")) {
                imei = tm.getDeviceId();
            } else {

                // On SDK levels above 23, an empty device id falls back to slot 0 of the multi-SIM
                // lookup.
                if (android.os.Build.VERSION.SDK_INT > 23) {
                    imei = tm.getDeviceId(0);
                }
            }

        }
        TLog.log("when proc imei is ====" +imei);
        return imei;
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // Returns whatever the platform reports for the current Wi-Fi connection; no null or
        // placeholder handling is done here.
        return info.getMacAddress();
    }

    /**
     * 获取手机的型号
     */
    public static String getPhoneDevBuild() {
        String model = Build.MODEL;
        // Trims the model string before returning it.
        model = model.trim();
        return model;
    }

    /**
     * 获取系统版本
     */
    public static String getOsVersion() {
        String version = android.os.Build.VERSION.RELEASE;
        // A literal "null" string is treated the same as a missing version.
        if (version == null || version.equalsIgnoreCase("null")) {
            version = ""; // 如果未获取到版本，则为空
        }
        return version;
    }

    /**
     * 读取占用内存
     */
    public static String getMemoryInfo(Context context) {
        if (context == null)
            return "";

        String free_mem = null;
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            am.getMemoryInfo(mi);
            long memory = mi.availMem;
            // Bytes are converted to MB with integer division: 1,610,612,736 becomes 1536. The
            // method returns null if the lookup throws.
            free_mem = String.valueOf(memory / 1024 / 1024);
        } catch (Throwable e) {
            TLog.log("读取内存出现异常:" + e);
        }

        return free_mem;
    }

    /**
     * 读取物理分辨率
     */
    public static String getRS(Context context) {
        if (context == null) {
            return "";
        }
        String rs = "0";
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm != null) {
            int w = dm.widthPixels;
            int h = dm.heightPixels;
            // The shorter side comes first regardless of orientation, so 1080×1920 and 1920×1080
            // both give "1080*1920". "0" remains only if the metrics are null.
            rs = (w > h) ? h + "*" + w : w + "*" + h;
        }

        return rs;
    }

    /**
     * 图片存为数组
     */
    public static byte[] saveFile(InputStream in, String fileName) {
        // Reads the whole stream into memory in 100-byte chunks, writes it to ALBUM_PATH plus
        // fileName, and returns the bytes. Every exception is swallowed, so the returned array
        // holds whatever was read before any failure.
        ByteArrayOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[100];
            int length = -1;
            while ((length = in.read(buffer, 0, 100)) > 0) {
                bos.write(buffer, 0, length);
            }
            fos = new FileOutputStream(ALBUM_PATH + fileName);
            fos.write(bos.toByteArray());
        } catch (Throwable e) {
        } finally {
            // All three closes share one try, so an exception from an earlier close skips the
            // later ones.
            try {
                bos.close();
                in.close();
                fos.close();
            } catch (Throwable e2) {
            }
        }
        return bos.toByteArray();
    }


    /**
     * 读取文件并转化为字节数组，超过一天的文件会被删除
     *
     * @param path 文件路径
     * @return byte[] 文件内容
     */
    public static byte[] readFile(String path) {
        File file = null;
        FileInputStream in = null;
        ByteArrayOutputStream baos = null;
        try {
            file = new File(path);
            in = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            baos = new ByteArrayOutputStream();
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            // This is just the file's lastModified millisecond value; wrapping it in a Date does
            // not change it.
            long resourceDelta = new Date(file.lastModified()).getTime();

            long fileDelta = System.currentTimeMillis();
            // The age limit is 86,400,000 ms (24 hours). An older file is deleted after its bytes
            // are already in baos, and the thrown exception is caught below.
            if (fileDelta - resourceDelta > 1000 * 60 * 60 * 24) {
                file.delete();
                throw new FileNotFoundException();

            }

        } catch (FileNotFoundException e) {

        } catch (Throwable e) {

        } finally {
            try {
                baos.close();
                in.close();
            } catch (Throwable e) {

            }
        }

        // null is returned only when baos was never created, that is, when opening the file
        // failed.
        return baos == null ? null : baos.toByteArray();
    }

    // 读取文件，返回字符串
    public static String readClickurl(String path) {

        FileInputStream fis = null;
        // path is relative to ALBUM_PATH. A missing file yields "" because baos is created before
        // the open.
        File file = new File(ALBUM_PATH + path);
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {

        } catch (Throwable e) {

        } finally {
            try {
                fis.close();
            } catch (Throwable e) {
            }
        }

        // Decodes with the platform default charset.
        return baos.toString();
    }

    /**
     * Only "1" after trimming counts as true; "true", "yes" and null all give false.
     */
    public static boolean string2Bool(String string) {
        if (string == null) {
            return false;
        } else if (string.trim().equalsIgnoreCase("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * After the first call the answer comes from systemRootState, so the directories are scanned
     * at most once per process.
     */
    public static boolean isRootSystem() {
        if(systemRootState == kSystemRootStateEnable)
        {
            return true;
        }
        else if(systemRootState == kSystemRootStateDisable)
        {
            return false;
        }
        File f=null;
        // Root is reported when an "su" file exists in any of these five directories.
        final String kSuSearchPaths[]={
                "/system/bin/",
                "/system/xbin/",
                "/system/sbin/",
                "/sbin/",
                "/vendor/bin/"
        };
        try{
            for(int i=0;i<kSuSearchPaths.length;i++)
            {
                f=new File(kSuSearchPaths[i]+ "su");
                if(f!=null&&f.exists()) {
                    systemRootState=kSystemRootStateEnable;
                    return true;
                }
            }
        }
        catch (Exception e)
        {

        }
        systemRootState=kSystemRootStateDisable;
        return false;
    }

    /**
     * Builds a JSON object mapping each installed package name to its display label. A
     * JSONException stops the loop, and the entries added so far are returned.
     */
    public static JSONObject getInstallPackageInfo(Context context){

        PackageManager pm = context.getPackageManager();
        JSONObject result = new JSONObject();
        List<PackageInfo>apps = pm.getInstalledPackages(0);
        try {
            for (int i=0;i<apps.size();i++){
                PackageInfo p = apps.get(i);
                result.put(p.packageName,p.applicationInfo.loadLabel(pm).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Formats today's date as yyyy-MM-dd in the device's default time zone.
     */
    public static String getCurrentDateString(){
        long tm = System.currentTimeMillis();
        Date dNow = new Date(tm);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(dNow);
    }

    /**
     * Whitespace-only strings count as empty, the same as null.
     */
    public static boolean isEmptyString(String s)
    {
        return  s == null || s.trim().length() == 0;
    }
}
