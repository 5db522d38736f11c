/*
 * Mutable holder for one task's values with plain getters and setters and no checks. Strings start
 * as null, ints as 0 and the boolean as false until set; task_isok has only a setter and dataNum
 * only a getter.
 */
package com.garvavia.jiling.upload;

public class TaskInfo {
    private String task_name;
    private String task_title;
    private String task_path;
    /**
     * task_length and task_upsize are kept as text, while length is a separate int; nothing here
     * parses them or keeps them in step.
     */
    private String task_length;
    private String task_upsize;
    private int task_statu;
    private boolean task_isok;
    /**
     * taskStatus is independent of task_statu above; setting one leaves the other unchanged, so a
     * reader sees only the field its writer used.
     */
    private int taskStatus;
    private int taskstop;
    private int length;
    /**
     * dataXmlPath is stored as given; no file at that path is created or checked here.
     */
    private String dataXmlPath;
    private String dataNum;

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_path() {
        return task_path;
    }

    public void setTask_path(String task_path) {
        this.task_path = task_path;
    }

    public String getTask_length() {
        return task_length;
    }

    public void setTask_length(String task_length) {
        this.task_length = task_length;
    }

    public String getTask_upsize() {
        return task_upsize;
    }

    public void setTask_upsize(String task_upsize) {
        this.task_upsize = task_upsize;
    }

    public int getTask_statu() {
        return task_statu;
    }

    public void setTask_statu(int task_statu) {
        this.task_statu = task_statu;
    }

    public void setTask_isok(boolean task_isok) {
        this.task_isok = task_isok;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getTaskstop() {
        return taskstop;
    }

    public void setTaskstop(int taskstop) {
        this.taskstop = taskstop;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getDataXmlPath() {
        return dataXmlPath;
    }

    public void setDataXmlPath(String dataXmlPath) {
        this.dataXmlPath = dataXmlPath;
    }

    public String getDataNum() {
        return dataNum;
    }
}
