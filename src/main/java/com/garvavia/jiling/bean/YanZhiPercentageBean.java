/*
 * Holds BBS_INTEGRAL_RATIO as a string; a caller that needs the ratio as a number must parse it.
 */
package com.garvavia.jiling.bean;

public class YanZhiPercentageBean {
    private String BBS_INTEGRAL_RATIO;

    public String getBBS_INTEGRAL_RATIO() {
        return BBS_INTEGRAL_RATIO;
    }

    public void setBBS_INTEGRAL_RATIO(String BBS_INTEGRAL_RATIO) {
        this.BBS_INTEGRAL_RATIO = BBS_INTEGRAL_RATIO;
    }
}
