/*
 * Collects the server endpoints as string constants built on Base_Url, the distinct integer
 * request codes, the play type and play mode numbers, and a set of mutable static playback fields.
 * All values are static, so there is one copy per process, and the endpoint strings and storage
 * paths are computed once when the class loads. A template with %s placeholders takes its
 * arguments in the order they appear. One ending in '=' without a placeholder expects a single
 * value appended to it.
 */
package com.garvavia.jiling;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

/**
 * 接口地址、请求码、播放类型和全局播放状态。所有服务器地址都由 Base_Url 拼出，
 * 它取自系统属性 jiling.server（以 / 结尾）。
 */
public class Configs {

    public static String Base_Url = System.getProperty("jiling.server", "http://127.0.0.1:8080/");
    private static final String Root = Base_Url.endsWith("/") ? Base_Url.substring(0, Base_Url.length() - 1) : Base_Url;
    /**
     * Copies of Base_Url taken at class load, trailing slash included. Assigning Base_Url later
     * changes neither these nor any endpoint derived below.
     */
    public static String Base_img = Base_Url;
    public static String Base_Url3 = Base_Url;
    /**
     * These two have no trailing slash, unlike Base_img, so whatever is appended to them must
     * begin with '/'.
     */
    public static String typeImageUrl = Root;
    public static String Base_Upload = Root;
    /**
     * Ends in 'id=', so the push id is appended directly. For example, id 7 gives Base_Url
     * followed by 'push/detail?id=7'.
     */
    public static String Base_TuiSong_jpush = Base_Url + "push/detail?id=";

    /**
     * Built from the external storage root at class load. This class only names the folder and
     * does not create it.
     */
    public static String DOWNLOAD_PATH_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jiling";
    /**
     * Ends in '/', so a cached image's file name can be appended directly.
     */
    public static String FileCache_imgs = DOWNLOAD_PATH_NAME + "/imgs/";
    /**
     * One fixed file path inside the download folder, not a folder.
     */
    public static String audioPath = DOWNLOAD_PATH_NAME + "/record.mp3";
    /**
     * A key constant whose value is the same text as its name.
     */
    public static final String proName = "proName";

    // 启动、广告、版本
    public static final String Url_Advers = Base_Url + "advert/list";
    /**
     * Endpoints without placeholders are used exactly as written.
     */
    public static final String greyUrl = Base_Url + "app/grey";
    public static final String Version_manager = Base_Url + "app/version";
    public static final String Url_WebViewUrl = Base_Url + "app/webview";

    // 用户
    public static final String Url_logins = Base_Url + "user/login?pwd=%s&pwd2=%s&phone=%s&devid=%s";
    /**
     * Seven placeholders filled in order: openid, type, accessTime, devid, sign, name, sex.
     * Arguments given in another order are sent silently under the wrong keys.
     */
    public static final String Login_third = Base_Url + "user/thirdLogin?openid=%s&type=%s&accessTime=%s&devid=%s&sign=%s&name=%s&sex=%s";
    /**
     * Ends in 'phone=' with no placeholder, so the caller appends the number to the string.
     */
    public static final String Url_IS_PHONE_REGISTERED = Base_Url + "user/isRegistered?phone=";
    /**
     * Takes one data value in place of separate fields. The caller decides what it holds.
     */
    public static final String Url_send_identify_code2 = Base_Url + "sms/send?data=%s";
    /**
     * Fills phone first, then code.
     */
    public static final String Url_is_code_right = Base_Url + "sms/check?phone=%s&code=%s";
    /**
     * The order is name, pwd, code, phone, with phone last, unlike the verification endpoint
     * above.
     */
    public static final String Url_register = Base_Url + "user/register?name=%s&pwd=%s&code=%s&phone=%s";
    public static final String Url_MODIFY_PWD = Base_Url + "user/modifyPwd?phone=%s&code=%s&pwd=%s";
    public static final String Url_bind = Base_Url + "user/bindPhone?uid=%s&phone=%s&code=%s";
    public static final String bindingUrl = Base_Url + "user/changePhone?uid=%s&phone=%s&code=%s";
    public static final String Url_is_name_exist = Base_Url + "user/nameExist?name=";
    public static final String Url_SAVE_USER_NAME = Base_Url + "user/name?name=%s&uid=%s";
    public static final String Url_SAVE_USER_AGE = Base_Url + "user/age?age=%s&uid=%s";
    public static final String Url_SAVE_LICENCE_PLATE = Base_Url + "user/licencePlate?uid=%s&city=%s&code=%s&plate=%s";
    /**
     * Two literals joined into one constant with twelve placeholders: name, uid, address,
     * comefrom, birthday, gender, age, incomeLevel, hobby, zodiac, education, profession.
     */
    public static final String Url_SAVE_USER_DATA = Base_Url + "user/save?name=%s&uid=%s&address=%s&comefrom=%s&birthday=%s"
            + "&gender=%s&age=%s&incomeLevel=%s&hobby=%s&zodiac=%s&education=%s&profession=%s";
    /**
     * Six placeholders in order: uid, uid2, platform, version, imei, count.
     */
    public static final String UpLoadHeadUrl = Base_Url + "user/photo?uid=%s&uid2=%s&platform=%s&version=%s&imei=%s&count=%s";
    public static final String jiHuoUrl = Base_Url + "user/activate?code=%s&phone=%s&uid=%s";
    public static final String getSignStatusUrl = Base_Url + "sign/status?uid=%s";
    public static final String signStatusUrl = Base_Url + "sign/in?uid=%s";
    public static final String Share_Jifen = Base_Url + "points/add?uid=%s&action=%s";
    public static final String yanZhiPercentageUrl = Base_Url + "points/rate";
    /**
     * Takes uid, then the point amount, then speech.
     */
    public static final String jifenToYanzhiUrl = Base_Url + "points/exchange?uid=%s&point=%s&speech=%s";
    /**
     * The feedback text comes before the phone number.
     */
    public static final String feedBackUrl = Base_Url + "feedback?content=%s&phone=%s";

    // 电台
    public static final String Url_Radio_Station = Base_Url + "radio/station";
    /**
     * The station id is appended after 'stationId='.
     */
    public static final String Url_Radio_frequency = Base_Url + "radio/frequency?stationId=";
    /**
     * A single placeholder carries every id, so several ids must already be one string before
     * formatting.
     */
    public static final String Url_Radio_LiveProgram = Base_Url + "radio/nowLive?ids=%s";
    /**
     * Takes channelId, then date.
     */
    public static final String Url_Radio_Program = Base_Url + "radio/program?channelId=%s&date=%s";
    public static final String radomUrl = Base_Url + "radio/random";

    // 首页推荐、分类、节目
    public static final String recommendUrl = Base_Url + "recommend/list?position=%s";
    public static final String memberUrl = Base_Url + "recommend/node?node=%s";
    /**
     * Pages with start and size, where most list endpoints here use page and size.
     */
    public static final String musicUrl = Base_Url + "recommend/music?point=%s&start=%s&size=%s";
    public static final String typeUrl = Base_Url + "classify/list";
    public static final String getColumListUrl = Base_Url + "column/list?classifyId=%s&page=%s&size=%s";
    public static final String secondChildUrl = Base_Url + "column/child?classifyId=%s&page=%s&size=%s";
    public static final String pubNewsByClassifyUrl = Base_Url + "news/byClassify?classifyId=%s";
    public static final String recommendToProgramListUrl = Base_Url + "program/node?id=%s";
    /**
     * Six placeholders, and size comes before page here: nodeId, uid, imei, size, version, page.
     */
    public static final String programListUrl = Base_Url + "program/list?nodeId=%s&uid=%s&imei=%s&size=%s&version=%s&page=%s";
    public static final String programDetailsUrl = Base_Url + "program/detail?id=%s";
    public static final String aboutProgramUrl = Base_Url + "program/about?id=%s&size=%s";
    public static final String authenticationUrl = Base_Url + "program/auth?id=%s&uid=%s";
    /**
     * Takes version, then imei, then the search key.
     */
    public static final String searchUrl = Base_Url + "search?version=%s&imei=%s&key=%s";
    public static final String Url_Hot_search = Base_Url + "search/hot";

    // 听单、关注
    public static final String selectTingdanUrl = Base_Url + "tingdan/list?uid=%s&uid2=%s&imei=%s&version=%s";
    /**
     * The plural ids takes all program ids in one value, while delTingdanUrl removes by a single
     * id.
     */
    public static final String addTingdanUrl = Base_Url + "tingdan/add?uid=%s&uid2=%s&imei=%s&version=%s&ids=%s";
    public static final String delTingdanUrl = Base_Url + "tingdan/del?uid=%s&uid2=%s&imei=%s&version=%s&id=%s";
    public static final String addGuanzhuUrl = Base_Url + "follow/add?uid=%s&type=%s&id=%s";
    public static final String canneclGuanzhuUrl = Base_Url + "follow/cancel?uid=%s&type=%s&id=%s";

    // 新闻
    public static final String getNewsAttrUrl = Base_Url + "news/attr?node=%s&page=%s&size=%s";
    public static final String getNewsListUrl = Base_Url + "news/list?node=%s&page=%s&size=%s";
    public static final String newsDetailsUrl = Base_Url + "news/detail?node=%s&id=%s";

    // 活动、社区、评论
    public static final String Url_Activitys_Huodong = Base_Url + "activity/list?size=%s&page=%s";
    public static final String friendUrl = Base_Url + "friend/list?node=%s&uid=%s&page=%s&size=%s";
    /**
     * The same path as friendUrl without uid, so its three placeholders are node, page, size.
     */
    public static final String friendUrl1 = Base_Url + "friend/list?node=%s&page=%s&size=%s";
    public static final String atMyUrl = Base_Url + "friend/atMe?node=%s&uid=%s&page=%s&size=%s";
    public static final String Url_HuoDongList = Base_Url + "comment/list?id=%s&uid=%s&type=%s&size=%s&page=%s";
    /**
     * Load-more variants take a last marker in place of page, as Url_messageBoardMore does.
     */
    public static final String Url_HuoDongListLoadMore = Base_Url + "comment/more?id=%s&uid=%s&type=%s&last=%s&size=%s";
    /**
     * Posts a comment. Placeholders are uid, id, type, op, content, in that order.
     */
    public static final String Url_HuodongList = Base_Url + "comment/post?uid=%s&id=%s&type=%s&op=%s&content=%s";
    public static final String Url_CommunityReplyWord = Base_Url + "comment/reply?uid=%s&id=%s&messageId=%s&op=%s&content=%s";
    public static final String Url_messageBoard = Base_Url + "board/list?uid=%s&id=%s&size=%s&page=%s";
    public static final String Url_messageBoardMore = Base_Url + "board/more?uid=%s&id=%s&last=%s&size=%s";
    public static final String Url_ActivityList = Base_Url + "board/post?uid=%s&id=%s&op=%s&content=%s";
    public static final String Url_ActivityReplyWord = Base_Url + "board/reply?uid=%s&id=%s&messageId=%s&op=%s&content=%s";
    /**
     * Continues from a cursor value rather than a page number.
     */
    public static final String Url_MyMessage = Base_Url + "message/mine?uid=%s&cursor=%s";
    public static final String myCommentUrl = Base_Url + "comment/mine?uid=%s&page=%s&size=%s";
    public static final String myPrivateMessageUrl = Base_Url + "message/private?uid=%s&page=%s&size=%s";

    // 直播
    public static final String HotLiveUrl = Base_Url + "live/hot?type=%s&page=%s&size=%s&uid=%s";
    public static final String getLiveDetailUrl = Base_Url + "live/detail?id=%s";
    public static final String liveUserTwoUrl = Base_Url + "live/users";
    public static final String enterLiveRoomUrl = Base_Url + "live/enter?uid=%s";
    /**
     * Pages with start and size, and uid comes last.
     */
    public static final String liveMessageUrl = Base_Url + "live/message?id=%s&type=%s&start=%s&size=%s&uid=%s";
    public static final String sendLiveMessageUrl = Base_Url + "live/send?uid=%s&id=%s&type=%s&op=%s&content=%s";
    public static final String startAndEndLiveUrl = Base_Url + "live/state?id=%s&state=%s";

    // 会员、订单、礼物
    public static final String VIPListUrl = Base_Url + "vip/list?page=%s&size=%s";
    /**
     * Takes uid, vipId, phone, count.
     */
    public static final String VIPOrderUrl = Base_Url + "vip/order?uid=%s&vipId=%s&phone=%s&count=%s";
    public static final String VIPPayUrl = Base_Url + "vip/pay?uid=%s&orderSN=%s";
    public static final String myPackageUrl = Base_Url + "package/list?page=%s&size=%s";
    public static final String createProgramBagOrderUrl = Base_Url + "order/create?uid=%s&phone=%s&version=%s&name=%s&ids=%s&nodeId=%s";
    public static final String payProgramBagUrl = Base_Url + "order/pay?uid=%s&orderSN=%s&version=%s&name=%s&money=%s";
    public static final String myPayProUrl = Base_Url + "order/programs?uid=%s&page=%s&size=%s";
    public static final String giftUrl = Base_Url + "gift/list?page=%s&size=%s";
    /**
     * Eight placeholders: uid, uid2, imei, title, fileId, phone, version, giftId.
     */
    public static final String createGiftOrderUrl = Base_Url + "gift/order?uid=%s&uid2=%s&imei=%s&title=%s&fileId=%s&phone=%s&version=%s&giftId=%s";
    /**
     * price is the last of six placeholders, after orderSN and version.
     */
    public static final String sendGiftPayUrl = Base_Url + "gift/pay?uid=%s&uid2=%s&imei=%s&orderSN=%s&version=%s&price=%s";
    public static final String daShangHistoryUrl = Base_Url + "gift/history?uid=%s&page=%s&size=%s";
    public static final String rechangeHistroyUrl = Base_Url + "recharge/history?uid=%s&page=%s&size=%s&phone=%s";
    public static final String rechargeOrderUrl = Base_Url + "recharge/order?uid=%s&money=%s";

    // 请求码
    public static final int adversCode = 101;
    /**
     * The request codes run consecutively from adversCode at 101 to rechargeOrderCode at 207 with
     * no repeats, so a result callback can switch on the code to tell requests apart. A new code
     * must not reuse a taken value.
     */
    public static final int greyUrlCode = 102;
    public static final int versionCode = 103;
    public static final int webViewCode = 104;
    public static final int loginsCode = 105;
    public static final int thirdCode = 106;
    public static final int IsPhoneRegisteredCode = 107;
    public static final int sendIdentifyCode = 108;
    public static final int sendIdentifyCodeForgetCode = 109;
    public static final int sendIdentifyThirdloginCode = 110;
    public static final int isRightCode = 111;
    public static final int registerCode = 112;
    public static final int ModifypwdCode = 113;
    public static final int bindCode = 114;
    public static final int bindingCode = 115;
    public static final int isNameExistCode = 116;
    public static final int SaveUserNameCode = 117;
    public static final int SaveUserAgeCode = 118;
    public static final int SaveLicencePlateCode = 119;
    public static final int SaveUserDataCode = 120;
    public static final int jiHuoCode = 121;
    public static final int getSignStatusCode = 122;
    public static final int signStatusCode = 123;
    public static final int ShareJifenCode = 124;
    public static final int yanZhiPercentageCode = 125;
    public static final int jifenToYanzhiCode = 126;
    public static final int RadioStationCode = 127;
    public static final int RadioFrequencyCode = 128;
    public static final int RadioLiveProgramCode = 129;
    public static final int RadioProgramCode = 130;
    public static final int radomCode = 131;
    /**
     * recommendCode1 through recommendCode13 take 132 through 144.
     */
    public static final int recommendCode1 = 132;
    public static final int recommendCode2 = 133;
    public static final int recommendCode3 = 134;
    public static final int recommendCode4 = 135;
    public static final int recommendCode5 = 136;
    public static final int recommendCode6 = 137;
    public static final int recommendCode7 = 138;
    public static final int recommendCode8 = 139;
    public static final int recommendCode9 = 140;
    public static final int recommendCode10 = 141;
    public static final int recommendCode11 = 142;
    public static final int recommendCode12 = 143;
    public static final int recommendCode13 = 144;
    public static final int typeCode = 145;
    public static final int getColumListCode = 146;
    public static final int secondChildCode = 147;
    public static final int pubNewsByClassifyCode = 148;
    public static final int recommendToProgramListCode = 149;
    public static final int programListCode = 150;
    /**
     * A code separate from programListCode, so two program list requests can be told apart in the
     * callbacks.
     */
    public static final int programListCode1 = 151;
    public static final int programDetailsCode = 152;
    public static final int aboutProgramCode = 153;
    public static final int authenticationCode = 154;
    public static final int searchCode = 155;
    public static final int HotSearchCode = 156;
    public static final int addTingdanCode = 157;
    public static final int delTingdanCode = 158;
    public static final int myProgramCode = 159;
    public static final int addGuanzhuCode = 160;
    public static final int canneclGuanzhuCode = 161;
    public static final int addZanCode = 162;
    public static final int addZanCode1 = 163;
    public static final int canncelZanCode = 164;
    public static final int canncelZanCode1 = 165;
    public static final int NewsAttrCode = 166;
    public static final int NewsListCode = 167;
    public static final int newsDetailsCode = 168;
    public static final int ActivitysHuodongCode = 169;
    public static final int friendCode = 170;
    public static final int atMyCode = 171;
    public static final int HuoDongListCode = 172;
    public static final int HuoDongListLoadMoreCode = 173;
    public static final int HuodongListCode = 174;
    public static final int CommunityReplyWordCode = 175;
    public static final int messageBoardCode = 176;
    public static final int messageBoardMoreCode = 177;
    public static final int activityListCode = 178;
    public static final int activityReplyWordCode = 179;
    public static final int myMessageCode = 180;
    public static final int myMessageMoreCode = 181;
    public static final int myCommentCode = 182;
    public static final int myPrivateMessageCode = 183;
    public static final int HotLiveCode = 184;
    public static final int getLiveDetailCode = 185;
    public static final int liveUserTwoCode = 186;
    public static final int enterLiveRoomCode = 187;
    public static final int liveMessageCode = 188;
    public static final int sendLiveMessageCode = 189;
    public static final int startAndEndLiveCode = 190;
    public static final int VIPListUrlCode = 191;
    public static final int VIPOrderCode = 192;
    public static final int VIPPayCode = 193;
    public static final int packageUrlCode = 194;
    public static final int createProgramBagOrderCode = 195;
    public static final int createPiLiangOrderCode = 196;
    public static final int payProgramBagCode = 197;
    public static final int payPiLiangCode = 198;
    public static final int myPayProCode = 199;
    public static final int giftCode = 200;
    public static final int createGiftOrderCode = 201;
    public static final int sendGiftPayCode = 202;
    public static final int daShangHistoryCode = 203;
    public static final int rechangeHistroyCode = 204;
    public static final int TuiSongJpushCode = 205;
    public static final int HomeGuessLikeCode = 206;
    public static final int rechargeOrderCode = 207;

    // 播放类型（与 PlayMusicUtils 里的 10001/10002/10003 一致）
    public static final int DemendPlayLeiXing = 10001;
    public static final int LivePlayLeiXing = 10002;
    public static final int HuiFangLeiXing = 10003;
    /**
     * Extends the play type numbers to 10004, after the three listed above.
     */
    public static final int DownloadCompleteLeiXiang = 10004;
    // 播放模式
    public static final int SequenceCode = 1;
    public static final int RandomCode = 2;
    public static final int CirculationCode = 3;
    public static final int SingleCode = 4;

    // 全局播放状态
    public static Activity mActivity;
    /**
     * Static, so the image stays referenced until it is replaced or set to null.
     */
    public static Bitmap bitmap;
    /**
     * Starts as an empty string, not null.
     */
    public static String filePath = "";
    /**
     * Starts at SequenceCode (1) and holds one of the four mode values from 1 to 4.
     */
    public static int playmodle = SequenceCode;
    public static int PlayType = 1;
    public static int playState;
    /**
     * The booleans here start false, except isClickFirst and isClickFirstRecommend, which start
     * true.
     */
    public static boolean isPause;
    public static boolean isFirst;
    public static boolean isMediaPlay;
    public static boolean isRegistLockScreen;
    public static int playPosition;
    public static int groupPlayPosition;
    /**
     * Starts at -1, while every other position here starts at 0.
     */
    public static int demondPlayPosition = -1;
    public static int playDemondPosition;
    public static String UpDemandPlayFileId;
    public static String upFileId;
    /**
     * Starts as the text 'live'.
     */
    public static String huiFang = "live";
    public static int livePosition;
    public static int scrollPosition;
    public static int scrollPositionRecommend;
    public static boolean isClickFirst = true;
    public static boolean isClickFirstRecommend = true;
    /**
     * Both time strings start as the text '00:00', and the int fields below start at 0.
     */
    public static String currentTime = "00:00";
    public static String totalTime = "00:00";
    public static int current;
    public static int duration;
}
