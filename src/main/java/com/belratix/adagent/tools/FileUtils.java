/*
 * Keeps single key/value settings in Java properties files and builds a comma-separated favorites
 * list on top of them, plus two separate helpers: one downloads a URL to a file and one tests
 * whether a name exists in the APK assets. CacheOnApp and CacheMenuOnApp first set the static
 * directory fields filePath or assetPaths, then hand off to saveProperties, readProperties or
 * readAssetsProperties. Those three read the fields instead of taking a directory argument, so a
 * setter must run first. isCollect and collect go through CacheOnApp with key itemIdListStr in
 * collect.properties.
 */
package com.belratix.adagent.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Properties;

public class FileUtils {

    private Context context;

    /**
     * Directory that saveProperties writes into and readProperties reads from; CacheOnApp sets it
     * to the app's external cache dir plus hnews/, and CacheMenuOnApp swaps it only for the length
     * of one save.
     */
    private static String filePath;

    /**
     * Fixed directory /assets/ at the filesystem root, not the APK assets, read by
     * readAssetsProperties and written through a temporary swap of filePath.
     */
    private static String assetPaths;
    /**
     * Any operate other than "set" is a read; a set returns "", while a read returns the stored
     * value, "" when the file is missing, or null when the file exists without the key.
     */
    public static String CacheMenuOnApp(Context mContext, String v, String operate,String k,String f){
        TLog.log("ttt CacheOnApp method="+operate);

        String s = "/assets/";
        assetPaths =  s;

        File file = new File(assetPaths);
        if (!file.exists()) {
            TLog.log("ttt !file 不存在！");
            // mkdir creates only this one level and its result is ignored; a failure surfaces
            // later as a caught exception in the save or a missing file on read.
            file.mkdir();
        }


        if(operate.equals("set"))
        {
            //  存值
            String previousPath = filePath;
            // saveProperties only reads filePath, so it is pointed at assetPaths for this one call
            // and restored afterwards, leaving CacheOnApp's directory in place for later reads.
            filePath = assetPaths;
            saveProperties(f,k,v,mContext );
            filePath = previousPath;

        }else {
            return readAssetsProperties(f,k,mContext );

        }
        return "";
    }
    //  保存cache
    public static String CacheOnApp(Context mContext, String v, String operate,String k,String f){
        // The path ends with a separator because readProperties joins it to the file name by plain
        // string concatenation.
        String s = mContext.getApplicationContext().getExternalCacheDir()+File.separator+"hnews"+File.separator;
        filePath =  s;

        File file = new File(filePath);
        if (!file.exists()) {
            TLog.log("ttt !file 不存在！");
            file.mkdir();
        }


        if(operate.equals("set"))
        {
            //  存值
            saveProperties(f,k,v,mContext );

        }else {
            return readProperties(f,k,mContext );

        }
        return "";
    }



    //  保存属性
    public static void saveProperties(String file,String key, String value,
                                      Context context) {
        // Writes a fresh Properties holding only this key, so every save replaces the whole file
        // instead of merging with keys already in it.
        try {

            FileOutputStream fos;
            Properties properties = new Properties();
            String state = Environment.getExternalStorageState();
            Log.e("TAG", "state");

            // Nothing is written unless external storage is mounted read-write; a read-only mount
            // also returns early.
            if (!android.os.Environment.MEDIA_MOUNTED.equals(state)) {

                Log.e("TAG", "Environment");
                return;
            }
            Log.e("TAG", "pro");
            String path =filePath;
            TLog.log("ttt saveProperties =="+path);

            File f = new File(path);
            if (!f.isFile() || !f.exists()) {
                f.createNewFile();

            }

            // CacheOnApp's trailing separator doubles here, which java.io.File normalizes away.
            File abspath = new File(f+File.separator + file); 
            if(!abspath.exists()){
                abspath.createNewFile(); 
            }

            // Opening the stream truncates the file before the value check, so a null or empty
            // value leaves it empty; when collect deletes the last favorite it saves "", and later
            // reads of the key return null.
            fos = new FileOutputStream(abspath);
            try {
                if(value!=null && !"".equals(value)) {
                    properties.put(key, value);
                    properties.store(fos, "");
                }
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //  CacheMenuOnApp
    public static String readAssetsProperties(String file ,String key, Context context) {
        try {
            String value = null;
            Properties pro = new Properties();
            FileInputStream in;
            String path = assetPaths+file;
            TLog.log("ttt readProperties =="+path);
            File abspath = new File(path);

            if (abspath.exists()) {

                in = new FileInputStream(path);

                try {
                    pro.load(in);
                } finally {
                    in.close();
                }

                value = pro.getProperty(key);

                TLog.log("readProperties tmp=" + value);

                return value;

            }else {
                TLog.log("filePath is null!!!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    //  读取属性
    public static String readProperties(String file ,String key, Context context) {
        try {
            String value = null;
            Properties pro = new Properties();
            FileInputStream in;
            String path = filePath+file;
            TLog.log("ttt readProperties =="+path);
            File abspath = new File(path);

            if (abspath.exists()) {

                in = new FileInputStream(path);

                try {
                    pro.load(in);
                } finally {
                    in.close();
                }

                value = pro.getProperty(key);

                TLog.log("readProperties tmp=" + value);

                return value;

            }else {
                TLog.log("filePath is null!!!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }



    /**
     * Exact match against the comma-split list: stored "12,34" gives true for "34" but false for
     * "3"; a missing file or key ("" or null) gives false.
     */
    public static boolean isCollect(Context context, String id){
        boolean iscollected = false;
        // 取属性
        String str = FileUtils.CacheOnApp(context,"", "get", "itemIdListStr", "collect.properties");
        if(!TextUtils.isEmpty(str) && str.length()>0){
            if(Arrays.asList(str.split(",")).contains(id)){
                iscollected = true;
            }else {
                iscollected = false;
            }
        }
        return iscollected;
    }

    //  collect
    public static void collect(Context context, String item_id, String listAction){
        // 取属性
        boolean isAdd = true;
        // One pass builds two candidates: itemIdListDelete drops every copy of item_id, and
        // itemIdListAdd keeps all entries, with item_id appended only if it was absent. Example:
        // stored "a,b" with item "b" gives delete "a" and add "a,b"; item "c" gives delete "a,b"
        // and add "a,b,c".
        String itemIdListStr = FileUtils.CacheOnApp(context,"", "get", "itemIdListStr", "collect.properties");
        if(!TextUtils.isEmpty(itemIdListStr) && itemIdListStr.length()>0){
            String[] itemIdListArray = itemIdListStr.split(",");
            String itemIdListDelete = "";
            String itemIdListAdd = "";
            for (int i = 0; i < itemIdListArray.length; i++) {
                String itemIdArray = itemIdListArray[i];
                if(!TextUtils.isEmpty(itemIdListStr)){
                    // 当前项是否保留在删除后的列表中
                    boolean keep;
                    if(itemIdArray.equals(item_id)){
                        keep = false;
                        isAdd = false;
                    }else {
                        keep = true;
                    }
                    if(keep){
                        if(TextUtils.isEmpty(itemIdListDelete)){
                            itemIdListDelete = itemIdListDelete+ itemIdArray;
                        }else {
                            itemIdListDelete = itemIdListDelete+ "," + itemIdArray;
                        }
                    }
                    if(TextUtils.isEmpty(itemIdListAdd)){
                        itemIdListAdd = itemIdListAdd+ itemIdArray;
                    }else {
                        itemIdListAdd = itemIdListAdd+ "," + itemIdArray;
                    }
                }
            }
            // isAdd stays true only when no stored entry equalled item_id.
            if(isAdd){
                itemIdListAdd = itemIdListAdd +","+ item_id ;
            }
            TLog.log("ttt itemIdListStrDelete="+itemIdListDelete);
            TLog.log("ttt itemIdListStrAdd="+itemIdListAdd);
            // Only the exact string "delete" removes; any other listAction, null included, stores
            // the add list.
            if("delete".equals(listAction)){
                FileUtils.CacheOnApp(context,itemIdListDelete, "set", "itemIdListStr", "collect.properties");
            }else {
                FileUtils.CacheOnApp(context,itemIdListAdd, "set", "itemIdListStr", "collect.properties");
            }


        }else {
            // With no stored list the item is saved alone whatever listAction is, so a delete on
            // an empty list still records item_id.
            FileUtils.CacheOnApp(context,item_id, "set", "itemIdListStr", "collect.properties");
        }
    }
    
    // 下载文件
    public static String download(String fileUrl, String savePath) {
        // Returns savePath after the whole body is copied, or fileUrl itself after any exception,
        // so a result equal to savePath means success.
        HttpURLConnection connection = null;
        TLog.log("fileUrl..............."+"===" + fileUrl);
        int byteRead;
        // Bytes move in chunks of up to 8096; the count from read() bounds each write, so a short
        // final chunk is not padded.
        byte[] buffer = new byte[8096];
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream bufferedOutputStream = null;
        try {

            URL url = new URL(fileUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            bufferedInputStream = new BufferedInputStream(connection.getInputStream());

            File file = new File(savePath);

            // Missing parent directories are created; a savePath with no parent makes
            // getParentFile() null, which ends in the catch and returns fileUrl.
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }

            bufferedOutputStream = new FileOutputStream(savePath);

            while ((byteRead = bufferedInputStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, byteRead);
            }
            bufferedOutputStream.close();
            bufferedInputStream.close();
            connection.disconnect();
            TLog.log("aaa  savePath ok!!!");
            return savePath;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the streams are closed through closeQuietly, so a close error cannot
            // escape the catch block.
            closeQuietly(bufferedOutputStream);
            closeQuietly(bufferedInputStream);
            if (connection != null) {
                connection.disconnect();
            }
            TLog.log("aaa fileUrl err!!!");

        }
        return fileUrl;

    }
    /**
     * Close that accepts null and swallows IOException, used for cleanup after a download has
     * already failed.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
    /**
     * Example: "img/a.png" lists asset directory img and looks for a.png, while "a.png" lists the
     * asset root; the outcome is also printed to standard output.
     */
    public static boolean isFileExists(Context context, String fileName) {
        AssetManager am = context.getAssets();
        try {
            // The parent of fileName is listed as an asset directory, and the match is against its
            // entries. An IOException gives false.
            String trimmed = fileName.trim();
            int slash = trimmed.lastIndexOf('/');
            String[] names = am.list(slash < 0 ? "" : trimmed.substring(0, slash));
            for (int j = 0; j < names.length; j++) {
                if (names[j].equals(trimmed.substring(slash + 1))) {
                    System.out.println(fileName + "存在");
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

            System.out.println(fileName + "不存在");
            return false;
        }
        System.out.println(fileName + "不存在");
        return false;
    }
}
