/*
 * Serializable holder of an ID and a name, set through setters; this class declares no getters.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

public class TypeBean implements Serializable {
    private String ID;
    private String name;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setName(String name) {
        this.name = name;
    }
}
