/*
 * Stores string values in small properties files inside a hnews folder under the app's external
 * cache folder, and keeps a favourites list of news IDs in them. CacheOnApp sets the shared static
 * filePath and then either writes a value through saveProperties or reads one through
 * readProperties. Both of those build their paths from filePath, so CacheOnApp must have run
 * first. isCollect and collect keep the favourites as one comma-separated string under the
 * itemIdListStr key of collect.properties.
 */
package com.belratix.newssdk.tools;

import com.belratix.adagent.tools.TLog;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class FileUtils {

	private Context context = null;
	/**
	 * Shared folder path ending in a separator, reset on every CacheOnApp call.
	 */
	private static String filePath;

	public static String CacheOnApp(Context context,String item,String action,String property,String fileName){
		filePath = context.getApplicationContext().getExternalCacheDir()+File.separator+"hnews"+File.separator;
		 File file = new File(filePath);  
		 if(!file.exists()){  
			TLog.log("ttt !file 不存在！");
			// mkdir creates only this last folder, so it relies on the external cache folder
			// already existing.
			file.mkdir(); 
		 }
		// Any action other than "set" reads. fileName names the file, property is the key and item
		// is the value written.
		if(action.equals("set")){
			saveProperties(fileName,property,item,context);
			return "";
		}else{
			return readProperties(fileName,property,context);
		}		
	}
	
	//保存Properties
    public static void saveProperties(String key,String value,String value2,Context context) {  
        FileOutputStream fos= null ;  
        try {  
            String sdState = Environment.getExternalStorageState(); 
            Log.e("TAG", "state");
            if (!Environment.MEDIA_MOUNTED.equals(sdState)) {  
                Log.e("TAG","Environment");  
                return;  
            }  
            Properties pro = new Properties();
            Log.e("TAG","pro");  
            TLog.log("ttt saveProperties =="+filePath);
            File file = new File(filePath);  
            if (!file.isFile() || !file.exists()) {  
                file.createNewFile();  
            }  
            File filePro = new File(file+File.separator+key);
            if(!filePro.exists()){
            	filePro.createNewFile();
            }
            // The stream truncates the file, so each save replaces the whole file with at most one
            // key; an empty value2 leaves the file empty.
            fos= new FileOutputStream(filePro);  
            if(value2!=null && !"".equals(value2)){
           	 pro.put(value, value2);
           	 pro.store(fos, "");  
           	 // can be showed in file  
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }  

     //获取Properties  目前只需要返回String类型,所以 只用读取部分就行了
	public static String readProperties(String key,String value,Context context) {
		try {
			Properties pro = new Properties();
			// Because filePath ends with a separator, appending key gives the file inside the
			// hnews folder.
			String path = filePath + key;
		  	TLog.log("ttt readProperties =="+path);
		  	File file = new File(filePath + key);
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(path);
				try {
					pro.load(fis);// load  
				} finally {
					fis.close();
				}
				// Returns null when the file lacks this key, e.g. after an empty value was saved;
				// a missing file or a read error returns "" below.
				String tmp = pro.getProperty(value);   
				TLog.log("readProperties tmp="+tmp);	
				return tmp;
			}else{
				TLog.log("filePath is null!!!!");	
			}
		} catch (Exception e) {  
           e.printStackTrace();  
		}
		return "";
	}
	/**
	 * 判断文件是否收藏
	 * @param context
	 * @param newsId
	 */
	public static boolean isCollect(Context context,String newsId){
		String itemIdListStr = FileUtils.CacheOnApp(context, "", "get", "itemIdListStr", "collect.properties");
		if(!TextUtils.isEmpty(itemIdListStr)&&(itemIdListStr.length()>0)){
			// 按逗号拆分后逐项比较，避免部分匹配
			for(String item : itemIdListStr.split(",")){
				// Each item is compared exactly, so with a stored "12,345" the newsId "34" is not
				// found.
				if(item.equals(newsId)){
					return true;
				}
			}
			return false;
		}else{
			return false;
		}
	}
	

	/**
	 * 收藏类
	 * @param context
	 * @param currentNewsId
	 * @param act
	 */
	public static void collect(Context context,String currentNewsId,String act){
		String itemIdListStr = CacheOnApp(context, "", "get", "itemIdListStr", "collect.properties");
		// With a stored list, one pass builds two lists: itemIdListStrDelete holds every ID except
		// currentNewsId, and itemIdListStrAdd holds every ID. act then picks which one is saved.
		// When nothing is stored yet, the else branch saves currentNewsId as the whole list.
		if(!TextUtils.isEmpty(itemIdListStr)&&itemIdListStr.length()>0){
			String[] itemids = itemIdListStr.split(",");
			//删除方案
			boolean bFlagAdd = true;//true添加，即doc不存在，集合中也没有
			String itemIdListStrDelete = "";
			String itemIdListStrAdd = "";
			for(int i=0;i<itemids.length;i++){
				String item = itemids[i];
				if(TextUtils.isEmpty(itemIdListStr)){
				}else{
					boolean bAdd = true;//true即添加到集合，不删除
					if(item.equals(currentNewsId)){
						bAdd = false;
						bFlagAdd = false;
					}
					if(bAdd){
						if(TextUtils.isEmpty(itemIdListStrDelete)){
							itemIdListStrDelete = itemIdListStrDelete+item;
						}else{
							itemIdListStrDelete = itemIdListStrDelete+","+item;
						}
					}
					//添加
					if(TextUtils.isEmpty(itemIdListStrAdd)){
						itemIdListStrAdd = itemIdListStrAdd+item;
					}else{
						itemIdListStrAdd = itemIdListStrAdd+","+item;
					}
				}
			}
			// currentNewsId is appended only when it was not found, so adding keeps each ID once.
			// Example with "1,2" stored: adding "3" saves "1,2,3", adding "2" saves "1,2"
			// unchanged, and deleting "2" saves "1".
			if(bFlagAdd){
				itemIdListStrAdd = itemIdListStrAdd+","+currentNewsId;
			}
			TLog.log("ttt itemIdListStrDelete="+itemIdListStrDelete);
			TLog.log("ttt itemIdListStrAdd="+itemIdListStrAdd);
			// Any act other than "delete" adds. Deleting the only ID saves "", which
			// saveProperties writes as an empty file, so later reads give null and isCollect
			// returns false.
			if("delete".equals(act)){
				//删除
				CacheOnApp(context, itemIdListStrDelete, "set", "itemIdListStr", "collect.properties");
			}else{
				//添加
				CacheOnApp(context, itemIdListStrAdd, "set", "itemIdListStr", "collect.properties");
			}
		}else{
			//添加
			CacheOnApp(context, currentNewsId, "set", "itemIdListStr", "collect.properties");
		}
	}
	
	
}
