/*
 * Holds the server endpoints the SDK uses. The root address comes from the "jiling.server" system
 * property, falls back to a local default, and has its trailing slashes removed. The other URLs
 * are built by appending a path that starts with "/" to that root. The fragments also compare
 * getId with as to choose how they look up layout resources.
 */
package com.belratix.newssdk.constant;

public class Constants {

    public static String BEHS_ROOT_URL_UAR = System.getProperty("jiling.server", "http://127.0.0.1:8080/").replaceAll("/+$", "");
    public static String BEHS_ROOT_URL_UAR_TEST = "http://10.101.67.13:3000";
    public static String BEHS_ROOT_URL_UAR_DEV = "http://10.10.32.62:3000";
    /**
     * The value is copied once when the class is initialised, so assigning BEHS_ROOT_URL_UAR later
     * changes neither this field nor the derived URLs below.
     */
    public static String BEHS_ROOT_URL = BEHS_ROOT_URL_UAR;

    public static final String SVR_CFG_URL = "/cfg/sdk";
    // 点击上报
    public static final String RCV_CLICK_UEL = "/rcv/aclk?tm=";

    public static final String GZIP_BEHS_URL = "/rcv/m?tm=";
    public static final String GZIP_BEHS_URL_LBM = "/lbm/m?tm=";

    // 行为上报
    public static final String ACLK_BEHS_URL = "/rcv/aclk?tm=";
    public static final String ASHARE_BEHS_URL = "/rcv/ashare?tm=";
    public static final String APUSH_BEHS_URL = "/rcv/apush?tm=";
    public static final String ALIKE_BEHS_URL = "/rcv/afav?tm=";//点赞
    public static final String ACOMMENT_BEHS_URL = "/rcv/acomment?tm=";

    //推荐流接口
    public static String baseurl = BEHS_ROOT_URL_UAR + "/promotion?from=m&u=";
    //推荐流接口点击 上报接口
    public static String send_pro_url = BEHS_ROOT_URL_UAR + "/promotion/clk";

    /**
     * Built during static initialisation, so the system property must be set before Constants is
     * first touched.
     */
    public static final String recom_url = BEHS_ROOT_URL_UAR + "/recom?";

    public static final String searchRecom_url = BEHS_ROOT_URL_UAR + "/recom?";

    public static final String negativeRecom_url = BEHS_ROOT_URL_UAR + "/recom/negative?";

    public static final String webview_url = BEHS_ROOT_URL_UAR + "/static/tpl/recom/default/recom.html?";

    public static final String env_type = "pro";

    public static final String CACHE_WEB = "/cacheweb";

    /**
     * Read by RecomViewFragment.onCreate as the page it loads.
     */
    public static String getWebviewUrl() {
    	return webview_url;
    }
    
    
    /**
     * Both fields hold "as", so while they stay equal the fragments inflate through the R
     * constants and not through MResource name lookup.
     */
    public static String getId="as";
    
    public static String as="as";

}
