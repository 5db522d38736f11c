/*
 * Holder for version update data: a file size, a path, an update type and a version code, all
 * strings. A plain string comparison of codes puts "10" before "9", so numeric comparison of
 * verCode or filesize requires callers to parse them.
 */
package com.garvavia.jiling.bean;

public class VersionManagerBean {
    private String filesize;
    private String path;
    private String updateType;
    private String verCode;

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }
}
