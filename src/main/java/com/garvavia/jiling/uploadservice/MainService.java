/*
 * A Service whose background thread checks a static task queue about once a second and uploads
 * each task's zip file over HTTP, resuming from the offset the server reports. Other code
 * registers activities in allActivity and adds tasks to allTask. run takes the head task under a
 * lock on allTask and calls doTask, which builds the zip if it is missing, asks the server where
 * to resume, streams the rest, parses the server's XML reply and removes the task. Progress and
 * results reach the screen through handler, whose codes 0 to 5 become refresh calls on the
 * registered FileUpManageActivity.
 */
package com.garvavia.jiling.uploadservice;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.upload.CommonActivity;
import com.garvavia.jiling.upload.FileUpManageActivity;
import com.garvavia.jiling.upload.FileUtil;
import com.garvavia.jiling.upload.ServerMsgInfo;
import com.garvavia.jiling.upload.TaskInfo;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MainService extends Service implements Runnable{
	/**
	 * Static, so it is shared by every run loop, including those started by startThread; onCreate
	 * and onStart set it true and onDestroy sets it false.
	 */
	public static boolean isrun = true;
	public static ArrayList<Activity> allActivity = new ArrayList<Activity>(); //所有的 Activity 的列表

	public static List<TaskInfo> allTask = new ArrayList<TaskInfo>();	//任务列表
	

	/**
	 * Matches on a substring of the fully qualified class name, so "FileUpManageActivity" matches
	 * com.garvavia.jiling.upload.FileUpManageActivity. The loop does not stop at a match, so the
	 * last matching activity wins; it returns null when nothing matches.
	 */
	public static Activity getActivityByName(String name) {

		Activity currentActivity = null;
		for (Activity activity : allActivity) {
			if (activity.getClass().getName().indexOf(name) >= 0) {
				currentActivity = activity;
			}
		}
		return currentActivity;
	}
	//输出当前任务数量
	public static void newTask(TaskInfo task){

		System.out.println("#======== service 开始添加任务,allTask.size()="+allTask.size()+" =========#");
	}

	public static void exitApp() {

	}

	/**
	 * Swallows any failure from close, so the cleanup in doTask's finally never throws.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception ignored) {
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}
	/**
	 * The polling thread runs this instance, so its messages go to this service's handler.
	 */
	public void onCreate() {
		super.onCreate();
		isrun = true;

		(new Thread(this )).start();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		isrun = false;

	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		isrun = true;
		Log.d("service", "service is started");
		System.out.println("#======== service 开始启动 =========#");
	}
	@Override
	public void run() {
		TaskInfo task = null;
		try {
			System.out.println("#=============== 线程开始 ================#");
			while (isrun) {
				// The lock is held through the whole doTask call, network upload included, so
				// other code that synchronizes on allTask waits until that task ends.
				synchronized (allTask) {
					if (allTask.size() > 0) {

						// Only the head task is taken; doTask removes it when it finishes, so the
						// next pass picks up the next one.
						task = allTask.get(0);
						try {
							doTask(task);
						} catch (Exception e) {
							// A task whose doTask throws is dropped rather than retried, and code
							// 2 reports it.
							allTask.remove(task);
							Message msg = this.handler.obtainMessage();
							msg.what = 2;
							msg.obj = task;
							if (this.handler != null) {
								this.handler.sendMessage(msg);
							}
						}
						
					} 
				}

				// Sleeping outside the lock lets other threads add tasks between passes.
				try {
					Thread.sleep(1000);
				} catch (Exception e) {

				}
			}
			
		} catch (Exception e) {
			// An exception that escapes the loop ends it, so polling stops after code 2 is
			// sent.
			Message msg = this.handler.obtainMessage();
			msg.what = 2;
			msg.obj = task;
			if (this.handler != null) {
				this.handler.sendMessage(msg);
			}
		}
		
	}
	
   public void doTask(TaskInfo task)throws Exception{
	   
	if(task != null){
		//缓存文件路径
		File date_xmlfile = new File(task.getDataXmlPath());
		String file_path = date_xmlfile.getPath();		//全路径
		// The directory part of the data XML path: /sdcard/a/data.xml gives /sdcard/a, so the zip
		// is /sdcard/a/<task_name>.zip. A path with no '/' makes substring throw, and run treats
		// that as a failed task.
		String path = file_path.substring(0, file_path.lastIndexOf("/"));		//根路径
		File file = new File(path + "/" + task.getTask_name()+".zip");	//压缩文件
		//压缩文件是否存在
		if(!file.exists()){
			//生成包含所需文件路径的列表
			ArrayList packedList = CommonActivity.getCaoGaoMsg(date_xmlfile).getList();
			// Every ".xml" in the path becomes "-copy.xml", so data.xml adds data-copy.xml to the
			// archive.
			packedList.add(new File(date_xmlfile.getPath().replace(".xml", "-copy.xml")).getPath());
			
			//压缩文件并获取文件
			file = FileUtil.packageFile(task.getTask_name(), path, packedList);
		}
		
		if(file.exists()){
			task.setTask_path(file.getPath());
			task.setTask_length(file.length() + "");
			
			//任务开始通知Handler通知任务管理对话框刷新
			Message msg = this.handler.obtainMessage();
			msg.what = 0;
			msg.obj = task;
			if(this.handler != null){
				this.handler.sendMessage(msg);
			}
			//得到服务器返回值信息
			ServerMsgInfo sm = SendRequestManager.sendUpRequest(file.getName());
			if(sm == null){
				allTask.remove(task);
				return;
			}
			HttpURLConnection con = null;
			OutputStream os = null;
			FileInputStream fis = null;
			InputStream is = null;
			try{
				//获取断点位置
				int start_position = Integer.parseInt(sm.getBreakpoints());
				String urlstr = Configs.Base_Upload+"/mobileServer/cms/service/cms.Interface.MobileServlet?"
						+"function=UpLoadFile&FileID="+file.getName();
				Log.i("====上传请求====2", urlstr);
				URL url = new URL(urlstr);
				//打开连接
				con = (HttpURLConnection)url.openConnection();
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setUseCaches(true);
				con.setRequestMethod("POST");
				con.setUseCaches(false);
				con.setInstanceFollowRedirects(true);
				// Chunked mode sends the body in 1024-byte chunks without needing its length up
				// front and without buffering the whole file.
				con.setChunkedStreamingMode(1024);
				con.connect();
				os = con.getOutputStream();
				//创建读取文件的输入流
				fis = new FileInputStream(file);
				// Resumes the upload: with a breakpoint of 4096 and a file of 10000 bytes, only
				// bytes 4096 to 9999 are sent.
				fis.skip(start_position);	//跳过断点位置
				byte[] buffer = new byte[1024];
				int len = -1;	//本次读取的长度
				//-------------只要当前任务在任务列表中,就一直执行----------------------
				while(allTask.indexOf(task) > -1){
					//读取文件的一块内容
					len = fis.read(buffer);
					//如果读取完毕,退出
					if(len == -1) break;
					//任务状态为1时,标记停止并退出
					if(task.getTaskStatus() == 1){
						task.setTaskstop(1);
						break;
					}
				
					os.write(buffer,0,len);
					os.flush();
					// start_position stays an absolute offset into the file, so it can be compared
					// with the file length directly.
					start_position += len;
					//更新长度
					task.setLength(start_position);
					//任务进行中通知Handler通知任务管理对话框刷新
					 msg = this.handler.obtainMessage();
					// Each chunk sends two messages: code 1 refreshes the task dialog and code 5
					// refreshes the progress.
					msg.what = 1;
					msg.obj = task;
					if(this.handler != null){
						this.handler.sendMessage(msg);
					}
					//上传任务进行中通知Handler通知界面更新上传进度状态
					 msg = this.handler.obtainMessage();
					msg.what = 5;
					msg.obj = task;
					if(this.handler != null){
						this.handler.sendMessage(msg);
					}
				}
				//断点位置大于等于任务长度说明任务已全部完成
				if(start_position >= new Integer(task.getTask_length())){
					//关闭资源
					fis.close();
					is = con.getInputStream();
					StringBuffer buf = new StringBuffer();
					int i=-1;
					while((i=is.read()) != -1){
						// Each byte becomes one char from 0 to 255, so getBytes("iso8859-1")
						// restores the raw bytes unchanged and they are decoded as UTF-8.
						buf.append((char)i);
					}
					os.close();
					String fanhuiString = buf.toString();
					fanhuiString = new String(fanhuiString.getBytes("iso8859-1"),"utf-8");
					System.out.println("上传后返回的  xml 信息为：");
					System.out.println(fanhuiString);
					String success = "";
					String rut_msg = "";
					try{
						SAXParserFactory factory = SAXParserFactory.newInstance();
						SAXParser tf = factory.newSAXParser();
						XMLReader reader = tf.getXMLReader();
						//不解析外部实体
						try{
							reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
							reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						}catch(Exception ignored){
						}
						UploadHandler handler = new UploadHandler();
						reader.setContentHandler(handler);
						reader.parse(new InputSource(new ByteArrayInputStream(fanhuiString.getBytes())));
						List list = handler.getValue();
						// The handler's first entry is the success flag and the second is the
						// message; the reply counts as successful only for "1" together with
						// "true".
						if(list!=null && list.size()>0){
							success = (String)list.get(0);
							rut_msg = (String)list.get(1);
						}
						System.out.println("success : " + success);
						System.out.println("rultmsg : " + rut_msg);
					}catch(Exception e){
						e.printStackTrace();
					}
					// On success, a task still at status 0 is reported finished with code 4, and
					// any other status has its stop flag cleared; a failed reply sends nothing.
					if("1".equals(success) && "true".equals(rut_msg)){
						//0--上传
						if(task.getTaskStatus() == 0){
							//上传完成通知Handler通知任务管理对话框刷新
							 msg = this.handler.obtainMessage();
							msg.what = 4;
							msg.obj = task;
							if(this.handler != null){
								this.handler.sendMessage(msg);
							}
						}else{
							task.setTaskstop(0);
						}
						
					}
				}else{
					//关闭资源
					fis.close();
					is = con.getInputStream();
					StringBuffer buf = new StringBuffer();
					int i=-1;
					while((i=is.read()) != -1){
						buf.append((char)i);
					}
					os.close();
					String fanhuiString = buf.toString();
					fanhuiString = new String(fanhuiString.getBytes("iso8859-1"),"utf-8");
					System.out.println("上传后返回的  xml 信息为：");
					System.out.println(fanhuiString);
					String success = "";
					String rut_msg = "";
					try{
						SAXParserFactory factory = SAXParserFactory.newInstance();
						SAXParser tf = factory.newSAXParser();
						XMLReader reader = tf.getXMLReader();
						//不解析外部实体
						try{
							reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
							reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						}catch(Exception ignored){
						}
						UploadHandler handler = new UploadHandler();
						reader.setContentHandler(handler);
						reader.parse(new InputSource(new ByteArrayInputStream(fanhuiString.getBytes())));
						List list = handler.getValue();
						if(list!=null && list.size()>0){
							success = (String)list.get(0);
							rut_msg = (String)list.get(1);
						}
						System.out.println("success : " + success);
						System.out.println("rultmsg : " + rut_msg);
					}catch(Exception e){
						e.printStackTrace();
					}
					// For a partial upload, a successful reply only clears the stop flag, and no
					// completion message is sent.
					if("1".equals(success) && "true".equals(rut_msg)){
						//0--上传  1--暂停
						if(task.getTaskstop()==1){
							task.setTaskstop(0);
						}
					}
				
				}
			}catch(Exception e){
				// A failure while connecting, sending or parsing becomes code 2; it is not
				// rethrown, so the task is still removed at the end of doTask.
				e.printStackTrace();
				msg = this.handler.obtainMessage();
				msg.what = 2;
				msg.obj = task;
				if(this.handler != null){
					this.handler.sendMessage(msg);
				}
			}finally{
				// Closes every resource, including those already closed above; closeQuietly
				// ignores the second close.
				closeQuietly(fis);
				closeQuietly(os);
				closeQuietly(is);
				if(con != null){
					con.disconnect();
				}
			}
			
		}else{	
			//如果压缩文件不存在,即异常
			Message msg = this.handler.obtainMessage();
			// Code 3 carries an empty string instead of a task.
			msg.what = 3;
			String temp = "";
			msg.obj = temp;
			if(this.handler != null){
				this.handler.sendMessage(msg);
			}
		}
	}else{	
		//如果传递参数即异常
		Message msg = this.handler.obtainMessage();
		msg.what = 3;
		String temp = "";
		msg.obj = temp;
		if(this.handler != null){
			this.handler.sendMessage(msg);
		}
		
	}
	//将任务从任务列表中清除
	allTask.remove(task);
	
}
   
    /**
     * Built by the default constructor when the service object is created, so it is bound to that
     * thread's Looper, and handleMessage runs there, where the activity refresh calls are made.
     */
    public Handler handler = new Handler(){
    	public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			// Each code looks up the registered FileUpManageActivity and passes msg.obj with the
			// matching constant: 0 CREATE_OVER, 1 UI_REFRESH_STATUS, 2 ERROR_CONNECTION, 3
			// NO_FILE, 4 FILE_UP_OVER, 5 FILE_UP_SIZE.
			switch(msg.what){
			case 0:		//任务开始
				FileUpManageActivity fm = (FileUpManageActivity)
						getActivityByName("FileUpManageActivity");
				fm.refresh(FileUpManageActivity.CREATE_OVER, msg.obj);
				break;
			case 1:		//任务进行中
				FileUpManageActivity fm1 = (FileUpManageActivity)
						getActivityByName("FileUpManageActivity");
				fm1.refresh(FileUpManageActivity.UI_REFRESH_STATUS, msg.obj);
				break;
				
			case 2:		//任务发生异常
				FileUpManageActivity fm2 = (FileUpManageActivity)
						getActivityByName("FileUpManageActivity");
				fm2.refresh(FileUpManageActivity.ERROR_CONNECTION, msg.obj);
				break;
			case 3:		//任务文件不存在
				FileUpManageActivity fm3 = (FileUpManageActivity)
						getActivityByName("FileUpManageActivity");
				fm3.refresh(FileUpManageActivity.NO_FILE, msg.obj);
				break;
			case 4:		//任务完成
				FileUpManageActivity fm4 = (FileUpManageActivity)
						getActivityByName("FileUpManageActivity");
				fm4.refresh(FileUpManageActivity.FILE_UP_OVER, msg.obj);
				break;
			case 5:		//上传进度
				FileUpManageActivity fm5 = (FileUpManageActivity)
						getActivityByName("FileUpManageActivity");
				fm5.refresh(FileUpManageActivity.FILE_UP_SIZE, msg.obj);
				break;
			default:
				break;
			}
		}
    
    
    };
    
    
    
  
    /**
     * Creates a new MainService only to run its loop; it shares the static queue and flag, and
     * creating it also creates its Handler, which needs a Looper on the calling thread.
     */
    public static void startThread() {

    	(new Thread(new MainService())).start();
	}
}
