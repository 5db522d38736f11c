/*
 * Pairs an int icon value with a String newspic. Unlike the other beans here, it is not
 * Serializable.
 */
package com.garvavia.jiling.bean;

public class ManualListBean{
    private int icon;
    private String newspic;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getNewspic() {
        return newspic;
    }

    public void setNewspic(String newspic) {
        this.newspic = newspic;
    }
}
