/*
 * Holds a program's id and name, set only through setpId and setpName.
 */
package com.garvavia.jiling.upload;

public class ProgramInfo {
    private String pId;
    private String pName;

    public void setpId(String pId) {
        this.pId = pId;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }
}
