/*
 * ORMLite-mapped, serializable record with only an activity ID column.
 */
package com.garvavia.jiling.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * The lone column is not marked as id, so rows cannot be found or deleted by id through ORMLite.
 */
@DatabaseTable
public class MyActivityHuoDongBean implements Serializable {
    @DatabaseField
    private String activeID;

    public String getActiveID() {
        return activeID;
    }

    public void setActiveID(String activeID) {
        this.activeID = activeID;
    }
}
