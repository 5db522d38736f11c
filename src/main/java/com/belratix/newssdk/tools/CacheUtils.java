/*
 * Keeps a local template version record under external storage and refreshes it in the background.
 * templetChecked first builds the directory paths through init. It then starts a thread in which
 * versionCheck compares the version listed in the template's .version file with the one saved in
 * the _version properties file. When they differ, updateTemplet records the new version through
 * saveVersion. All methods share the static path fields, which stay empty strings until
 * templetChecked has run init.
 */
package com.belratix.newssdk.tools;

import com.belratix.adagent.tools.TLog;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Properties;

@SuppressLint("SimpleDateFormat")
public class CacheUtils {
	
	private static String templateXml;//模板xml
	static final SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");   
	/**
	 * Root and subfolder paths, each ending in a separator so file names can be appended directly;
	 * the getters return them as they are, which is "" until init fills them.
	 */
	private static String rootPath = "";
	private static String dataPath ="";
	private static String imgPath = "";
	private static String tplPath = "";
	
	public static String getTemplateXml(){
		return templateXml;
	}
	
	public static String getRootPath(){
		return rootPath;
	}
	public static String getDataPath(){
		return dataPath;
	}
	public static String getImgPath(){
		return imgPath;
	}
	public static String getTplPath(){
		return tplPath;
	}
	
	private static void init(Context context){
		// Every call rebuilds all four paths from the external storage root, e.g. tplPath becomes
		// the root followed by belratix/template/.
		rootPath = Environment.getExternalStorageDirectory() + File.separator +"belratix"+ File.separator;	
		dataPath = rootPath+"cfg"+File.separator;	
		imgPath = rootPath+"img"+File.separator;	
		tplPath = rootPath+"template"+File.separator;	
	}
	/**
	 * 检测模板是否有更新，线程
	 * @param context
	 */
	public static void templetChecked(final Context context){
		// init runs on the calling thread before the worker starts, and Thread.start makes those
		// field writes visible to the worker, so it reads the filled paths.
		init(context);
		new Thread(new Runnable(){
			@Override
			public void run() {
				String newVersion = versionCheck(context);
				// A null or empty result means the versions match or no new version was found, so
				// updateTemplet is skipped.
				if(newVersion != null && !"".equals(newVersion)){
					updateTemplet(newVersion,  context);
				}
			}}
		).start();	
	}
	
	public static String versionCheck(Context context){
		TLog.log("ttt versionCheck...");
		// Creates the template folder before the version files inside it are looked up.
		File file = new File(tplPath);
	    if (!file.exists()) {
	    	file.mkdirs();
	    }
		String newVersion = readNewVersion(context);//新版本
		String oldVersion = readVersionByPro(context);//老版本
		TLog.log("ttt newVersion="+newVersion);
		TLog.log("ttt oldVersion="+oldVersion);
		// A missing record (empty, or null when the properties file has no version key) counts as
		// outdated. Example: old "1.0" and new "1.1" returns "1.1", while both "1.1" returns "".
		if(oldVersion == ""|| oldVersion == null || !(oldVersion.equals(newVersion))){
			TLog.log("ttt update go !!");
			//更新
			return newVersion;
		}else{
			//不更新
			TLog.log("ttt update null !!");
			return "";
		}
	}
	
	public static void updateTemplet(String newVersion,Context context){
		TLog.log("ttt updateTemplet ");
        File file = new File(CacheUtils.tplPath);
        if (!file.exists()) {
            file.mkdirs();
        }
		//本地模板路径
		String path = tplPath;
	    File file2 = new File(path);
	    if (!file2.exists()) {
	    	file2.mkdirs();
	    }
	    String httppath = "";
	    // 获取文件名  
	    int index = httppath.lastIndexOf("/");  
	    String fileName = httppath.substring(index + 1, httppath.length());
	    TLog.log("ttt httppath is ="+httppath);
	    TLog.log("ttt fileName is ="+fileName);
		if(httppath.contains("\\")){
			httppath.replace("\\", "");
		}
		//保存版本号
		saveVersion(newVersion,context);
	}
	/**
	 * 保存版本号
	 * @param newVersion
	 * @param context
	 */
	private static void saveVersion(String newVersion,Context context  ) {			
		try{
			String sdState = Environment.getExternalStorageState();
	        // Returns without writing when external storage is not mounted; the old record then
	        // stays, and the next check reports the update again.
	        if (!Environment.MEDIA_MOUNTED.equals(sdState)) {
	        	TLog.log("SD卡不可用!");
	        	return;
	        }				
			Properties pro = new Properties();
			String fileName=tplPath + templateXml + File.separator +"_version";
			TLog.log("saveVersion to path=="+fileName);
			File file = new File(fileName);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			// With append false the file is truncated on open, so an empty newVersion leaves it
			// empty and a later read of the version key yields null.
			FileOutputStream fos = new FileOutputStream(fileName, false);
			try {
				if (newVersion != null && !"".equals(newVersion)) {
					pro.put("version", newVersion);
					pro.store(fos, "");// can be showed in file
				}
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			// Failures are only printed, so the caller cannot tell whether the version was saved.
			e.printStackTrace();
		}
	}
	/**
	 * 读取保存的版本号
	 * @param context
	 * @return
	 */
	private static String readVersionByPro(Context context) {
		try{
			Properties pro = new Properties();
			String filePath = tplPath + templateXml +File.separator+ "_version";
			TLog.log("ttt filePath="+filePath);
			File file = new File(filePath);
		    if (file.exists()) {
				FileInputStream fis = new FileInputStream(filePath);
				try {
					pro.load(fis);// load
				} finally {
					fis.close();
				}
				// getProperty returns null when the file exists but holds no version entry.
				return pro.getProperty("version");
		    }else{
				TLog.log("ttt _version is null!");		    	
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when the file is missing or reading it threw.
		return "";
	}
	
	
	/**
	 * 读取新版本号文件中的版本号
	 * @param context
	 * @return
	 */
	private static String readNewVersion(Context context) {
		String tmp = "";
		// The _version record sits inside a folder named after the template, while this file sits
		// beside that folder with a .version suffix.
		String fileName = tplPath + templateXml + ".version";
		File file = new File(fileName);
		if (!file.exists()) {
			TLog.log(templateXml + ".version is null!");
		} else {
			int line = 1;
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(file));
				String tempString = null;
				// Each non-blank line overwrites tmp, so the last non-blank line wins: "1.0" then
				// "1.1" yields "1.1", and blank lines are skipped.
				while ((tempString = reader.readLine()) != null) {
					TLog.log("line " + line + ": " + tempString);
					if (tempString != null && !"".equals(tempString.trim())) {
						tmp = tempString.trim();
					}
					line++;
				}
				reader.close();
				return tmp;
			} catch (IOException e) {
				// On a read error tmp keeps the last non-blank line read so far, and that value is
				// returned below.
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e1) {
					}
				}
			}
		}
		return tmp;
	}
	public static void main(String[] args) throws Exception{
		// Prints the URL of this class's package folder, or null when it cannot be resolved.
		System.out.println(CacheUtils.class.getResource(""));
		String httppath = "a/b/c.zip";
		 // 获取文件名
	    int index = httppath.lastIndexOf("/");
	    // Trace: lastIndexOf("/") is 3 in "a/b/c.zip", so substring(4, 9) prints "c.zip"; the end
	    // index 9 equals the string's length.
	    String fileName = httppath.substring(index + 1, 9);
	    System.out.println(fileName);
	}

}
