/*
 * Plain serializable pair of an ID string and a name, with getters and setters and no other logic.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

public class CommuniTypeBean implements Serializable {
    private String ID;
    private String name;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
