package com.garvavia.jiling.upload;

/**
 * 上传任务界面：MainService 建好任务时 init，进度变化时 refresh
 */
public interface IWeiboActivity {

    void init(TaskInfo task);

    void refresh(Object... param);
}
