/*
 * Holds the app's process-wide state for playback, login, downloads and network, and prepares
 * shared libraries at startup. onCreate sets up the image loader and the news SDK, records the
 * screen size and classifies the active network once. After that, the network code changes only
 * through setNetType. Part of the state is static and read through static getters from anywhere.
 * The rest lives on the single Application instance, which callers reach by casting
 * getApplication(). No member is synchronised, and every getter returns the stored object itself,
 * so callers and this class share the same lists.
 */
package com.garvavia.jiling;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.garvavia.jiling.bean.DownLoadParentBean;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.bean.LiveUserBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.MyCollectProgramBean;
import com.garvavia.jiling.bean.RadioStationNowLiveBean;
import com.garvavia.jiling.bean.RadioStationProgramBean;
import com.garvavia.jiling.bean.RadomBean;
import com.garvavia.jiling.bean.VersionManagerBean;
import com.garvavia.jiling.download.DownloadTask;
import com.garvavia.jiling.interfaces.NotifycationRefreshUiInterface;
import com.garvavia.jiling.activity.WebViewContentActivity;
import com.garvavia.jiling.sharesdk.Share;
import com.belratix.newssdk.NewsAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全局状态：播放、登录、网络
 */
public class JLMEApplication extends Application {

    public static boolean isFirst;
    public static boolean isShowQj;
    /**
     * These fields are written here only in onCreate, as pixels from the display metrics at
     * startup; they are public and static, so any code can read them.
     */
    public static int mScreenWidth;
    public static int mScreenHeight;

    /** 1 wifi, 2 以太网, 0 移动网络, -1 无网络（与 MyNetReceiver 相同） */
    private static int netType = -1;
    private static boolean isConfirm;
    private static String channelId;
    private static String liveId;
    private static String BBSID;
    private static String demondBBSID;
    private static String nowPlayUrl;
    private static int playDemondPosition;
    private static String notifycationName;
    private static String notifycationActor;
    private static String notifycationImage;
    private static int notifycationHuifang;
    /**
     * The field is static although some of its accessors are instance methods, so
     * setRadiostationprogram on the Application and the static getRadiostationprogramList act on
     * one shared list.
     */
    private static List<RadioStationProgramBean> radiostationprogram;
    /**
     * The list is created once with the class and never replaced or cleared here, so entries
     * callers add stay until callers remove them.
     */
    private static List<Integer> shanchuList = new ArrayList<>();

    /**
     * onCreate sets it to the Application itself. ChongzhiActivity and JiFenShangChengActivity
     * overwrite it in onResume with themselves, so it holds whichever screen last made that call.
     */
    private Context context;
    /**
     * It stays null until login code calls setLoginResultBean. ChongzhiActivity shows a zero
     * balance when it is null, while HobbyActivity's save and ChongzhiActivity's order request
     * read it without a check.
     */
    private LoginResultBean loginResultBean;
    private boolean loginFlag;
    /**
     * List fields below are stored by reference: each setter keeps the caller's list and each
     * getter returns it unchanged, so edits on either side are seen by both.
     */
    private List<FindDetailBean> demendplaylist;
    private List<FindDetailBean> programList;
    private List<FindDetailBean> mList;
    private FindListBean findbean;
    private List<FrequencyBean> listfrequence;
    private List<RadioStationNowLiveBean> nowLiveRadioStation;
    private List<LiveUserBean> listLiveUser;
    private Map<String, LiveUserBean> mapUserInfo;
    private List<MyCollectProgramBean> myCollectProgramBean;
    private List<DownloadTask> downloadCompeleteList;
    private List<DownLoadParentBean> downLoadParentList;
    private DownloadTask downloadTask;
    private RadomBean radomBean;
    private VersionManagerBean version;
    private NotifycationRefreshUiInterface notifycationRefreshUiInterface;
    /**
     * The playback fields below are plain storage with no validation; the meaning of each int code
     * is set by the callers that write it.
     */
    private int playFlag;
    private int playType;
    private int playposition;
    private int playCurrent;
    private int livesipnpositon;
    private int lastTimePlayPosition;
    private int temp_duration;
    private int huikanMax;
    private boolean playIsFlag;
    private boolean playOrPause;
    private boolean exitFirst;
    private boolean autoClose;
    private String playUrl;
    private String nodeID;
    private String mProgramName;
    private String mAuthor;
    private String mImageSource;
    private String mLastTimePlayUrl;

    @Override
    public void onCreate() {
        // The framework's own setup must run first, before resources, preferences or system
        // services are used below.
        super.onCreate();
        context = this;
        // Universal Image Loader refuses to display images until its singleton is initialised, so
        // this default configuration must be in place before any screen loads an image.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The news SDK receives a freshly constructed WebViewContentActivity and a Share object as
        // its collaborators.
        NewsAgent.init(this, new WebViewContentActivity(), new Share());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        // getActiveNetworkInfo returns null when no network is active; the first branch handles
        // that case.
        NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // For example, a Wi-Fi connection gives 1 and mobile data gives 0. Any other type, such as
        // Bluetooth tethering, matches no branch and leaves netType at its initial -1, the same
        // value as no network.
        if (netInfo == null || !netInfo.isAvailable()) {
            netType = -1;
        } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
            netType = 2;
        } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            netType = 0;
        }
    }

    /** 移动网络下是否允许播放（系统设置） */
    public static boolean getAllowPlay(Context context) {
        // The method is static so callers holding only a Context can ask. It reads file
        // "allowPlay", key "isAllowPlay", and returns false until a setting has been saved, so
        // mobile playback starts disallowed.
        return context.getSharedPreferences("allowPlay", Context.MODE_PRIVATE).getBoolean("isAllowPlay", false);
    }

    /** 移动网络下是否允许下载（系统设置） */
    public boolean getAllowDown() {
        // It follows the same pattern on the Application's own preferences: file "allowDown", key
        // "isAllowDown", false when never saved.
        return getSharedPreferences("allowDown", Context.MODE_PRIVATE).getBoolean("isAllowDown", false);
    }

    /**
     * The value comes from onCreate's single check or from the last setNetType call; nothing here
     * queries the system again.
     */
    public static int getNetType() {
        return netType;
    }

    /**
     * Any int is stored without a range check, so callers must keep to -1, 0, 1 and 2.
     */
    public static void setNetType(int netType) {
        JLMEApplication.netType = netType;
    }

    public static boolean isIsConfirm() {
        return isConfirm;
    }

    public static void setIsConfirm(boolean isConfirm) {
        JLMEApplication.isConfirm = isConfirm;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String channelId) {
        JLMEApplication.channelId = channelId;
    }

    public static void setLiveId(String liveId) {
        JLMEApplication.liveId = liveId;
    }

    public static void setBBSID(String BBSID) {
        JLMEApplication.BBSID = BBSID;
    }

    public static String getDemondBBSID() {
        return demondBBSID;
    }

    public static void setDemondBBSID(String demondBBSID) {
        JLMEApplication.demondBBSID = demondBBSID;
    }

    /** 当前点播文件的 id */
    public static String getFileid() {
        // It reads the static Configs.UpDemandPlayFileId rather than a field of this class, so it
        // changes only when that value is reassigned.
        return Configs.UpDemandPlayFileId;
    }

    public static String getNowPlayUrl() {
        return nowPlayUrl;
    }

    public static void setNowPlayUrl(String nowPlayUrl) {
        JLMEApplication.nowPlayUrl = nowPlayUrl;
    }

    public static int getPlayDemondPosition() {
        return playDemondPosition;
    }

    public static void setPlayDemondPosition(int playDemondPosition) {
        JLMEApplication.playDemondPosition = playDemondPosition;
    }

    public static String getNotifycationName() {
        return notifycationName;
    }

    public static void setNotifycationName(String notifycationName) {
        JLMEApplication.notifycationName = notifycationName;
    }

    public static String getNotifycationActor() {
        return notifycationActor;
    }

    public static void setNotifycationActor(String notifycationActor) {
        JLMEApplication.notifycationActor = notifycationActor;
    }

    public static String getNotifycationImage() {
        return notifycationImage;
    }

    public static void setNotifycationImage(String notifycationImage) {
        JLMEApplication.notifycationImage = notifycationImage;
    }

    /**
     * These are instance accessors over a static field, so every caller, including
     * getHuiFangPosition, sees the same value.
     */
    public int getNotifycationHuifang() {
        return notifycationHuifang;
    }

    public void setNotifycationHuifang(int notifycationHuifang) {
        JLMEApplication.notifycationHuifang = notifycationHuifang;
    }

    /** 回放的位置 */
    public static int getHuiFangPosition() {
        // It reads the same static field that the instance setNotifycationHuifang writes.
        return notifycationHuifang;
    }

    public List<RadioStationProgramBean> getRadiostationprogram() {
        return radiostationprogram;
    }

    public void setRadiostationprogram(List<RadioStationProgramBean> radiostationprogram) {
        JLMEApplication.radiostationprogram = radiostationprogram;
    }

    /** 回放的节目单 */
    public static List<RadioStationProgramBean> getRadiostationprogramList() {
        return radiostationprogram;
    }

    /** 闹钟删除时选中的位置 */
    public static List<Integer> getShanchuList() {
        // It hands out the shared list itself, so a caller's adds and removes change what the next
        // caller sees.
        return shanchuList;
    }

    /**
     * The result may be an Activity rather than the Application, depending on who last called
     * setContext.
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public LoginResultBean getLoginResultBean() {
        return loginResultBean;
    }

    public void setLoginResultBean(LoginResultBean loginResultBean) {
        this.loginResultBean = loginResultBean;
    }

    public boolean isLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    public List<FindDetailBean> getDemendplaylist() {
        return demendplaylist;
    }

    public void setDemendplaylist(List<FindDetailBean> demendplaylist) {
        this.demendplaylist = demendplaylist;
    }

    public List<FindDetailBean> getProgramList() {
        return programList;
    }

    public void setProgramList(List<FindDetailBean> programList) {
        this.programList = programList;
    }

    public List<FindDetailBean> getmList() {
        return mList;
    }

    public void setmList(List<FindDetailBean> mList) {
        this.mList = mList;
    }

    public FindListBean getFindbean() {
        return findbean;
    }

    public void setFindbean(FindListBean findbean) {
        this.findbean = findbean;
    }

    public List<FrequencyBean> getListfrequence() {
        return listfrequence;
    }

    public void setListfrequence(List<FrequencyBean> listfrequence) {
        this.listfrequence = listfrequence;
    }

    public List<RadioStationNowLiveBean> getNowLiveRadioStation() {
        return nowLiveRadioStation;
    }

    public void setNowLiveRadioStation(List<RadioStationNowLiveBean> nowLiveRadioStation) {
        this.nowLiveRadioStation = nowLiveRadioStation;
    }

    public List<LiveUserBean> getListLiveUser() {
        return listLiveUser;
    }

    public void setListLiveUser(List<LiveUserBean> listLiveUser) {
        this.listLiveUser = listLiveUser;
    }

    public Map<String, LiveUserBean> getMapUserInfo() {
        return mapUserInfo;
    }

    public void setMapUserInfo(Map<String, LiveUserBean> mapUserInfo) {
        this.mapUserInfo = mapUserInfo;
    }

    public List<MyCollectProgramBean> getMyCollectProgramBean() {
        return myCollectProgramBean;
    }

    public void setMyCollectProgramBean(List<MyCollectProgramBean> myCollectProgramBean) {
        this.myCollectProgramBean = myCollectProgramBean;
    }

    public List<DownloadTask> getDownloadCompeleteList() {
        return downloadCompeleteList;
    }

    public void setDownloadCompeleteList(List<DownloadTask> downloadCompeleteList) {
        this.downloadCompeleteList = downloadCompeleteList;
    }

    public List<DownLoadParentBean> getDownLoadParentList() {
        return downLoadParentList;
    }

    public void setDownLoadParentList(List<DownLoadParentBean> downLoadParentList) {
        this.downLoadParentList = downLoadParentList;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    public RadomBean getRadomBean() {
        return radomBean;
    }

    public void setRadomBean(RadomBean radomBean) {
        this.radomBean = radomBean;
    }

    public void setVersion(VersionManagerBean version) {
        this.version = version;
    }

    public NotifycationRefreshUiInterface getNotifycationRefreshUiInterface() {
        return notifycationRefreshUiInterface;
    }

    public void setNotifycationRefreshUiInterface(NotifycationRefreshUiInterface notifycationRefreshUiInterface) {
        this.notifycationRefreshUiInterface = notifycationRefreshUiInterface;
    }

    public int getPlayFlag() {
        return playFlag;
    }

    public void setPlayFlag(int playFlag) {
        this.playFlag = playFlag;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getPlayposition() {
        return playposition;
    }

    public void setPlayposition(int playposition) {
        this.playposition = playposition;
    }

    public void setPlayCurrent(int playCurrent) {
        this.playCurrent = playCurrent;
    }

    public int getLivesipnpositon() {
        return livesipnpositon;
    }

    public void setLivesipnpositon(int livesipnpositon) {
        this.livesipnpositon = livesipnpositon;
    }

    public int getLastTimePlayPosition() {
        return lastTimePlayPosition;
    }

    public void setLastTimePlayPosition(int lastTimePlayPosition) {
        this.lastTimePlayPosition = lastTimePlayPosition;
    }

    public int getTemp_duration() {
        return temp_duration;
    }

    public void setTemp_duration(int temp_duration) {
        this.temp_duration = temp_duration;
    }

    public int getHuikanMax() {
        return huikanMax;
    }

    public boolean isPlayIsFlag() {
        return playIsFlag;
    }

    public void setPlayIsFlag(boolean playIsFlag) {
        this.playIsFlag = playIsFlag;
    }

    public boolean isPlayOrPause() {
        return playOrPause;
    }

    public void setPlayOrPause(boolean playOrPause) {
        this.playOrPause = playOrPause;
    }

    public boolean isExitFirst() {
        return exitFirst;
    }

    public void setExitFirst(boolean exitFirst) {
        this.exitFirst = exitFirst;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String nodeID) {
        this.nodeID = nodeID;
    }

    public String getmProgramName() {
        return mProgramName;
    }

    public void setmProgramName(String mProgramName) {
        this.mProgramName = mProgramName;
    }

    public String getmAuthor() {
        return mAuthor;
    }

    public void setmAuthor(String mAuthor) {
        this.mAuthor = mAuthor;
    }

    public String getmImageSource() {
        return mImageSource;
    }

    public void setmImageSource(String mImageSource) {
        this.mImageSource = mImageSource;
    }

    public String getmLastTimePlayUrl() {
        return mLastTimePlayUrl;
    }

    public void setmLastTimePlayUrl(String mLastTimePlayUrl) {
        this.mLastTimePlayUrl = mLastTimePlayUrl;
    }
}
