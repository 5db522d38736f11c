/*
 * Shows the upload task list and connects it to the shared upload queue in MainService, keeping
 * each task's state in SharedPreferences. The "JWZT_Tasks" file holds a "dataNum" count and slots
 * "data1".."dataN", each naming a per-task preferences file keyed by the task's UUID. onCreate
 * builds the views first, then initData: it may register a new task from the "bean" extra, then
 * reloads every slot into the list and queues unfinished ones. The service reports back through
 * refresh with one of the code constants plus a TaskInfo, which updates both the preferences and
 * the list rows.
 */
package com.garvavia.jiling.upload;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.garvavia.jiling.R;
import com.garvavia.jiling.uploadservice.FirstXmlParser;
import com.garvavia.jiling.uploadservice.MainService;
import com.garvavia.jiling.uploadservice.SendRequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
@TargetApi(9)
public class FileUpManageActivity extends Activity implements IWeiboActivity
{
	/**
	 * Points at the "JWZT_Tasks" index file once initData has run.
	 */
	SharedPreferences MyPreferences;

	/**
	 * Codes passed as param[0] to refresh; each selects one branch there.
	 */
	public static final int	CREATE_OVER = 0;
	public static final int	UI_REFRESH_STATUS = 1;
	public static final int	ERROR_CONNECTION = 2;
	public static final int	NO_FILE = 3;
	public static final int	FILE_UP_OVER = 4;
	public static final int	FILE_UP_SIZE = 5;
	
	private ImageButton back;
	private ImageButton editer;
	private ImageButton manager;
	private ListView listView;
	public FileUpAdapter adapter;
	/**
	 * The adapter is given this same list object, so changing it and calling notifyDataSetChanged
	 * is enough to redraw the rows.
	 */
	private List<TaskInfo> list = new ArrayList<TaskInfo>();
	
	/**
	 * Set from the "bean" extra when the screen is opened with a draft to upload.
	 */
	private RSSBean xmlMsgBean;
    
	private List<ListTitleBean> mtitleBeans;
	private List<ListTitleBean> mtitleBeans_4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature must come before setContentView, or the framework rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fileup);
		// These policies only log disk and network use on the main thread; they do not stop it.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
		        .penaltyLog().build());
		init();
		// findView runs before initData so the adapter already wraps the list that initData fills.
		findView();
		initData();
	}
	private void init()
	{
        mtitleBeans = new ArrayList<ListTitleBean>();
        mtitleBeans_4 = new ArrayList<ListTitleBean>();
	}
	private void initData()
	{
		Intent intent = this.getIntent();
		
		Bundle bundle = intent.getExtras();
		if(bundle != null)
		{
			xmlMsgBean = (RSSBean)bundle.get("bean");
			if(xmlMsgBean != null)
			{
				//从草稿箱中传来的任务，创建一个新任务。
				String UUID = CommonUtil.getUUID();
				String caogao_msg_path = xmlMsgBean.getDataXmlPath();
				System.out.println("=============== 开始 添加任务 =============== ");
				
				// The new task gets the next slot, so the reload loop below picks it up along with
				// the stored tasks.
				addTasks(UUID,null,caogao_msg_path);
			}
		}
		
		MyPreferences = this.getSharedPreferences("JWZT_Tasks", 0);
		String dataNum = MyPreferences.getString("dataNum", "");
		if(dataNum!=null && !"".equals(dataNum))
		{
			// dataNum is stored as a decimal string; a value that is not numeric makes parseInt
			// throw here.
			int j = Integer.parseInt(dataNum);
			for(int i = 1; i< j+1; i++)
			{
				String data = MyPreferences.getString("data"+i, "");
				if(data!=null && !"".equals(data))
				{
					SharedPreferences sp = this.getSharedPreferences(data, 0);
					String task_name = sp.getString("task_name", "");
					String task_path = sp.getString("task_path", "");
					String task_length = sp.getString("task_length", "");
					String task_upsize = sp.getString("task_upsize", "");
					boolean task_isok = sp.getBoolean("task_isok", false);
					String data_xml_path = sp.getString("data_xml_path", "");
					// Slots whose task file lacks a name or draft XML path are skipped, as are
					// drafts that getCaoGaoMsg cannot read.
					if(!"".equals(task_name) && !"".equals(data_xml_path))
					{
				         RSSBean rssBean = CommonActivity.getCaoGaoMsg(new File(data_xml_path));
						if(rssBean!=null)
						{
					        TaskInfo taskInfo = new TaskInfo();
							taskInfo.setTask_title(rssBean.getTitle());
					        taskInfo.setTask_name(task_name);
							taskInfo.setTask_path(task_path);
							taskInfo.setTask_length(task_length);
							taskInfo.setTask_upsize(task_upsize);
							taskInfo.setTask_isok(task_isok);
							System.out.println("setTask_isok==="+task_isok);
							taskInfo.setDataXmlPath(data_xml_path);
							// Both values are compared as strings: length "2048" with upsize
							// "2048" counts as finished (status 3). A task just made by addTasks
							// has no task_length yet, so "" against "0" sends it to the queue with
							// status -1.
							if(taskInfo.getTask_length().equals(taskInfo.getTask_upsize()))
							{
								taskInfo.setTask_statu(3);
								list.add(taskInfo);
							}else{
								taskInfo.setTask_statu(-1);
								list.add(taskInfo);
								// This activity is added to MainService.allActivity once for each
								// unfinished task that is loaded.
								MainService.allActivity.add(this);
//								执行任务
								startService(new Intent(this, MainService.class));
								this.init(taskInfo);
							}
						}
					}
				}
			}
			
		}
	}
	@SuppressLint("NewApi")
    private void findView()
	{
		this.back = (ImageButton)findViewById(R.id.back);
		this.back.setOnClickListener(backListener);
		this.editer = (ImageButton)findViewById(R.id.editer);
		this.editer.setOnClickListener(editerListener);
		this.manager = (ImageButton)findViewById(R.id.manager);
		this.manager.setClickable(false);
		
		listView = (ListView) findViewById(R.id.lv);
		adapter= new FileUpAdapter(FileUpManageActivity.this,list);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				TaskInfo task_info = list.get(position);
				// task_statu drives the row display (1 uploading, 2 paused, 3 finished, 4 failed);
				// the separate TaskStatus field is what gets set on entries in
				// MainService.allTask.
				switch(task_info.getTask_statu())
				{
					case 1: //假如正在上传  可 暂停上传
						task_info.setTask_statu(2);
						list.set(position, task_info);
						adapter.setList(list);
						adapter.notifyDataSetChanged();
						// Every queued entry with the same task name gets TaskStatus 1, not only
						// the object shown in the row.
						for(int i = 0; i < MainService.allTask.size(); i++)
						{
							TaskInfo task = MainService.allTask.get(i);
							if(task.getTask_name().equals(task_info.getTask_name()))
							{
								task.setTaskStatus(1);
							}
						}
						break;
					case 2://假如 暂停中，可再次上传
						
						// A paused row is resumed only when getTaskstop() returns 0; any other
						// value leaves the click with no effect.
						if(task_info.getTaskstop()==0)
						{
							task_info.setTask_statu(1);
							list.set(position, task_info);
							adapter.setList(list);
							adapter.notifyDataSetChanged();
							//把正在上传，还未传完中断上传的文件重新加入上传
							if (MainService.allTask.indexOf(task_info) > -1)
							{
								task_info.setTaskStatus(0);
							}else{
								task_info.setTaskStatus(0);
								init(task_info);
							}
						}
						break;
					case 3:
						break;
					// Execution continues into case -1 after this block, which only breaks.
					case 4:// 假如上传失败，可以重新上传
						task_info.setTask_statu(1);
						list.set(position, task_info);
						adapter.setList(list);
						adapter.notifyDataSetChanged();
						if (MainService.allTask.indexOf(task_info) > -1)
						{
							
						}else{
							task_info.setTaskStatus(0);
							init(task_info);
						}
					case -1:
						break;
				}
			}
		});
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,final int position, long arg3)
			{
				new AlertDialog.Builder(FileUpManageActivity.this)
				.setTitle("操作选项")
				.setItems(new CharSequence[]{"删除","取消"}, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) {
						if(which==0)
						{
							final TaskInfo task_info = list.get(position);
							//删除上传添加的任务
							MainService.allTask.remove(task_info);
							
							//删除对应稿件xml 与 copy_xml
							String cg_xml = task_info.getDataXmlPath();
							// For a draft at /x/uploading/a.xml this removes /x/uploading/a.xml,
							// /x/uploading/a-copy.xml and /x/caogao/a.xml, but only when the first
							// file exists.
							File tmp_xml_file = new File(cg_xml);    
							String copy_cg_xml =  cg_xml.replace(".xml", "-copy.xml");
							if(tmp_xml_file.exists())
							{
								FileUtil.delFile1(cg_xml);
                                FileUtil.delFile1(copy_cg_xml);
                                FileUtil.delFile1(cg_xml.replace("uploading", "caogao"));
							}
							else
							{
								System.out.println("%%%%%%%%%%%%  *任务对应的 稿件xml 不存在*  %%%%%%% %%%%%");
							}
							
							SharedPreferences MyPreferences_AA = getSharedPreferences("JWZT_Tasks", 0);
							String dataname = task_info.getTask_name();
							String dataNum = MyPreferences_AA.getString("dataNum", "");
							// Deleting assumes dataNum is present; an empty value makes parseInt
							// throw.
							int dataNum_1 = Integer.parseInt(dataNum);
							//更新 上传任务数目
							Editor editor = MyPreferences_AA.edit();
							editor.remove(task_info.getDataNum());
							// The search keeps the last slot whose value equals the task name;
							// zero means no slot matched.
							int slot = 0;
							for(int i = 1; i < dataNum_1+1; i++)
							{
								if(task_info.getTask_name().equals(MyPreferences_AA.getString("data"+i, "")))
								{
									slot = i;
								}
							}
							// With dataNum 3 and the task in data2: data2 receives data3's value,
							// data3 is removed and dataNum becomes "2". When no slot matched, the
							// count is still lowered.
							if(slot > 0)
							{
								for(int i = slot; i < dataNum_1; i++)
								{
									editor.putString("data"+i, MyPreferences_AA.getString("data"+(i+1), ""));
								}
								editor.remove("data"+dataNum_1);
							}
							editor.remove("dataNum");
							// The count is lowered and later dataN slot keys move down by one.
							editor.putString("dataNum", (dataNum_1-1)+"");
							editor.commit();
							// The task's own preferences file is emptied after the index is
							// committed.
							Editor editor3 = getSharedPreferences(dataname, 0).edit();
							editor3.clear();
							editor3.commit();
							// position comes from the long press, so the row removed is the one
							// the dialog was opened for.
							list.remove(position);
							adapter.notifyDataSetChanged();
							File file = new File(task_info.getTask_path());
							file.delete();
							// Logs whether the archive still exists after delete().
							System.out.println("删除 rar 包:"+file.exists());
							Toast.makeText(getApplicationContext(), "已删除", Toast.LENGTH_SHORT).show();
							
						}
					}
				}).show();
				return true;
			}
		});
	}
	private OnClickListener backListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Closing the screen does not touch the queue in MainService.
			finish();
		}
	};
	private OnClickListener editerListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			
		}
	};
	private OnClickListener newsbiderListener = new OnClickListener() {
		
		@SuppressLint("NewApi")
        @Override
		public void onClick(View v)
		{
			// The file name is the hashCode of the fixed string, under JL/XML1 on external
			// storage.
			String xml_path = Environment.getExternalStorageDirectory() + "/JL/XML1/" + "http://phone.station.example/nodeXml/11561.xml".hashCode() + ".xml";
			File file = new File(xml_path);
			Log.i("desc", xml_path);
			Log.i("desc", xml_path);
			Log.i("desc", xml_path);
			if(file.exists())
			{
				FirstXmlParser mXmlParser = new FirstXmlParser();
		        try
				{
					// If parsing throws, mtitleBeans keeps its earlier value, which init set to an
					// empty list.
					mtitleBeans= mXmlParser.parserXml(xml_path);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
		        if (mtitleBeans.size() != 0)
		        {
					for(ListTitleBean item: mtitleBeans)
					{
						// Each item's attr must parse as an int; items equal to
						// AppContacts.FIVEATTR are collected into mtitleBeans_4.
						if(AppContacts.FIVEATTR==Integer.parseInt(item.getAttr()))
						{
					        System.out.println(item.getName());
					        System.out.println(item.getAddress().get(0));
							mtitleBeans_4.add(item);
						}
					}
				}
			}
	        int i = mtitleBeans_4.size();
	        finish();
		}
	};
	/**
	 * Appends UUID as a new slot: with dataNum "3" it writes "4" and data4=UUID, and with no count
	 * it starts at "1" and data1. The per-task file gets upsize "0", task_isok false and the draft
	 * XML path, while task_path and task_length come later from CREATE_OVER.
	 */
	private void addTasks(String UUID,File rar_path,String caogao_msg_path) {
		SharedPreferences sp = this.getSharedPreferences("JWZT_Tasks", 0);
		Editor editor = sp.edit(); 
		String dataNum = sp.getString("dataNum", "");
		String dataname = "";
		if(dataNum==null||"".equals(dataNum))
		{
			editor.putString("dataNum", "1");
			dataname = "data1";
			editor.putString(dataname, UUID);
			editor.commit();
			Editor editor2 = this.getSharedPreferences(UUID, 0).edit();    
			editor2.putString("task_name", UUID);
			editor2.putString("task_upsize", "0");
			editor2.putBoolean("task_isok", false);
			editor2.putString("data_xml_path", caogao_msg_path);
			editor2.commit();
		}else{  
			int data_num_tmp = Integer.parseInt(dataNum);
			editor.remove("dataNum");
			editor.putString("dataNum", (data_num_tmp+1)+"");
			dataname = "data"+(data_num_tmp+1);
			editor.putString(dataname, UUID);
			editor.commit();
			Editor editor2 = this.getSharedPreferences(UUID, 0).edit();    
			editor2.putString("task_name", UUID);
			editor2.putString("task_upsize", "0");
			editor2.putBoolean("task_isok", false);
			editor2.putString("data_xml_path", caogao_msg_path);
			editor2.commit();
		}
	}
	@Override
	public void refresh(Object... param)
	{
		// param[0] must be an Integer code; every branch except NO_FILE also casts param[1] to
		// TaskInfo.
		int value = (Integer) param[0];
		switch (value)
		{
		 
		case CREATE_OVER:
			TaskInfo taskInfo = (TaskInfo) param[1];
            String uuid = taskInfo.getTask_name();	
            System.out.println("rar包文件创建完毕后返回的值：");
            System.out.println("UUID = "+uuid);
            System.out.println("rar-path = "+taskInfo.getTask_path());   //任务对应的 稿件 压缩文件。
            System.out.println("rar-length = "+taskInfo.getTask_length());
            
            //更新 上传任务配置文件信息 
            Editor editor = getSharedPreferences(uuid, 0).edit();
            editor.putString("task_path", taskInfo.getTask_path());
    		editor.putString("task_length", taskInfo.getTask_length());
			editor.commit();
			
            // Every row with the same task name is set to status 1.
            for(int i = 0; i < list.size(); i++)
            {
            	TaskInfo task_info = list.get(i);
            	if(taskInfo.getTask_name().equals(task_info.getTask_name()))
            	{
            		
            		task_info.setTask_statu(1);
            		list.set(i, task_info);
            		adapter.setList(list);
            		adapter.notifyDataSetChanged();
            	}
            }
			break;
		case UI_REFRESH_STATUS:
			TaskInfo task_info = (TaskInfo) param[1];
			for (int i = 0; i < list.size(); i++)
			{
				TaskInfo task = list.get(i);
				if (task_info.getTask_name().equals(task.getTask_name()))
				{					
					// The row's length and upsize are copied from the reported task, then the
					// reported object itself is put into that slot.
					task.setTask_length(task_info.getTask_length());
					task.setTask_upsize(task_info.getLength()+"");
					list.set(i, task_info);
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case ERROR_CONNECTION:
			// A duration of 1 is the value of Toast.LENGTH_LONG.
			Toast.makeText(getApplicationContext(), "网络连接异常，请稍后再试...",1).show();
			//从 上传队列中移除  出错的上传项   ， 在刷新列表时  出错的文件上传  的状态 为失败  ==》4
			TaskInfo e_up_task_info = (TaskInfo) param[1];
			if(e_up_task_info!=null)
			{
				// Bytes sent so far are saved as task_upsize, so a later reload does not treat the
				// task as finished.
				SharedPreferences sp_e = getSharedPreferences(e_up_task_info.getTask_name(), 0);
				Editor editor_e = sp_e.edit();
				editor_e.remove("task_upsize");
				editor_e.putString("task_upsize", e_up_task_info.getLength()+"");
				editor_e.commit();
			}
			
			for(int i = 0; i < MainService.allTask.size(); i++)
			{
				TaskInfo task_info_m = MainService.allTask.get(i);
				
				if(task_info_m.getTask_name().equals(e_up_task_info.getTask_name()))
				{
					MainService.allTask.remove(task_info_m);
					// Stepping back after a removal keeps the next entry from being skipped: in
					// [A, A, B], removing A at 0 brings i back to 0 for the second A.
					i--;
				}
			}
			//比较e_up_task_info  在调用之后 更改状态信息  上传状态 更改为失败。
			for(int i = 0; i < list.size(); i++)
            {
            	TaskInfo task_info_up = list.get(i);
            	if(task_info_up.getTask_name().equals(e_up_task_info.getTask_name()))
            	{
            		
            		e_up_task_info.setTask_statu(4);
            		list.set(i, task_info_up);
            		adapter.setList(list);
            		adapter.notifyDataSetChanged();
            	}
            }
			
			break;
		case NO_FILE:
			Toast.makeText(getApplicationContext(), "所要上传的文件不存在（路径更改 或者 已经删除）...",1).show();
			//提示  文件不存在  
			break;
		case FILE_UP_OVER:
			TaskInfo task_info_up_o = (TaskInfo) param[1];
			String url = task_info_up_o.getTask_name()+".zip";
			// The completion request names the archive as the task name plus ".zip"; "1" means
			// accepted, "0" failed, and any other result leaves everything unchanged.
			String result_o = SendRequestManager.sendUpOverRequest(url);
			if("1".equals(result_o))
			{
				//更改配置文件的  此文件存储状态。。。。。。。
				SharedPreferences sp_o = getSharedPreferences(task_info_up_o.getTask_name(), 0);
				Editor editor_o = sp_o.edit();
				// task_isok is set and any stored task_statu key is dropped before the rows are
				// marked finished.
				editor_o.putBoolean("task_isok", true);
				//修改 状态
				editor_o.remove("task_statu");
				editor_o.commit();
				task_info_up_o.setTask_isok(true);
				
				//更新UI 列表
				for(int i = 0; i < list.size(); i++)
	            {
	            	TaskInfo task_info_up = list.get(i);
	            	if(task_info_up.getTask_name().equals(task_info_up_o.getTask_name()))
	            	{
	            		task_info_up.setTask_statu(3);	
	            		list.set(i, task_info_up);
	            		adapter.setList(list);
	            		adapter.notifyDataSetChanged();
	            	}
	            }
			}
			if("0".equals(result_o))
			{
				Toast.makeText(FileUpManageActivity.this,"上传失败，请重试.",Toast.LENGTH_SHORT).show();
				//从 上传队列中移除  出错的上传项   ， 在刷新列表时  出错的文件上传  的状态 为失败  ==》4
				for(int i = 0; i < MainService.allTask.size(); i++)
				{
					TaskInfo task_info_m = MainService.allTask.get(i);
					
					if(task_info_m.getTask_name().equals(task_info_up_o.getTask_name()))
					{
						MainService.allTask.remove(task_info_m);
						i--;
					}
				}
				
				for(int i = 0; i < list.size(); i++)
	            {
	            	TaskInfo task_info_up = list.get(i);
	            	if(task_info_up.getTask_name().equals(task_info_up_o.getTask_name()))
	            	{
	            		task_info_up_o.setTask_statu(4);
	            		list.set(i, task_info_up);
	            		adapter.setList(list);
	            		adapter.notifyDataSetChanged();
	            	}
	            }
				
			}
			else if("1".equals(result_o))
			{
				Toast.makeText(FileUpManageActivity.this,"您的作品已上传，审核通过后将在精彩分享栏目发布。谢谢您的参与",Toast.LENGTH_SHORT).show();		
			}
			
			break;
		case FILE_UP_SIZE:
			TaskInfo file_up_info  = (TaskInfo)param[1];
			SharedPreferences sp1 = getSharedPreferences(file_up_info.getTask_name(), 0);
			Editor editor1 = sp1.edit();
			editor1.remove("task_upsize");
			// Progress is saved on each report so reloading can tell a partial upload from a
			// finished one.
			editor1.putString("task_upsize", file_up_info.getLength()+"");
			editor1.commit();
			break;
		default:
			break;
		}
	}
	@Override
	public void init(TaskInfo task_info)
	{
		// MainService.startThread is called before the task is appended to MainService.allTask.
		MainService.startThread();
		MainService.allTask.add(task_info);
	}
}
