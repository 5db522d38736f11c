/*
 * Plain holder for four strings with no logic; every field has a setter, but only breakpoints has
 * a getter, so it is the only value readable through this class.
 */
package com.garvavia.jiling.upload;

public class ServerMsgInfo {
    private String breakpoints;
    private String fileID;
    private String message;
    private String success;

    public String getBreakpoints() {
        return breakpoints;
    }

    public void setBreakpoints(String breakpoints) {
        this.breakpoints = breakpoints;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
