/*
 * Holder for one selectable option: an ID, a moneyName, a yanzhiMoney value kept as text, and a
 * select flag. select starts false, and the money value must be parsed by callers before any
 * arithmetic.
 */
package com.garvavia.jiling.bean;

public class VIPBean {
    private String id;
    private String moneyName;
    private String yanzhiMoney;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoneyName() {
        return moneyName;
    }

    public void setMoneyName(String moneyName) {
        this.moneyName = moneyName;
    }

    public String getYanzhiMoney() {
        return yanzhiMoney;
    }

    public void setYanzhiMoney(String yanzhiMoney) {
        this.yanzhiMoney = yanzhiMoney;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
