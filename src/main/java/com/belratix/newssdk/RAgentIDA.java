/*
 * Runs two independent jobs behind one eagerly created singleton. init stores the config, then
 * starts a one-shot AMap location fix whose listener saves province, city and district into the
 * SharedPreferences file CITY. The three static request methods build a GET URL from JSONObject
 * fields and enqueue it with OkHttp. On the callback thread they put the parsed body into static
 * reqJson and the outcome into JsonStatus, which getDefaultRecomStatus exposes for polling; since
 * all three share that one slot, whichever callback finishes last decides both.
 */
package com.belratix.newssdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belratix.android.MAgent;
import com.belratix.newssdk.constant.Constants;
import com.belratix.newssdk.handle.SDKConfigHandle;
import com.belratix.adagent.tools.TLog;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RAgentIDA {

    //请求中
    public static final String GOING = "1";
    //请求完成
    public static final String FINISH = "2";

    //请求失败
    public static final String FAILED = "3";
    //等待请求
    public static final String WAIT = "0";


    private static RAgentIDA instance = new RAgentIDA();
    public static SDKConfigHandle config = null;
    /**
     * Last JSON body parsed by any request callback; it keeps its old value while a new request is
     * GOING and after a FAILED one, so it belongs to the latest request only when status is
     * FINISH.
     */
    public static org.json.JSONObject reqJson;
    /**
     * volatile so a thread polling getDefaultRecomStatus sees the write made on OkHttp's callback
     * thread.
     */
    private static volatile String JsonStatus = WAIT;
    private RAgentIDA() {
    }


    public static RAgentIDA getInstance() {
        return instance;
    }
    /**
     * Created in init before location starts; the listener writes through it on the first fix.
     */
    private SharedPreferences.Editor editor;
    public void init(Context context, SDKConfigHandle defaultConfig) throws Exception {
        editor = context.getSharedPreferences("CITY",0).edit();
        this.config = defaultConfig;
        this.doUarAsynchronousHttp(context);
    }

    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption locationOption = null;

    public void doUarAsynchronousHttp(Context context){

        TLog.log("这里是doUarAsynchronousHttp");


        //获取位置
        initLocation(context);
        // initLocation must come first: startLocation dereferences locationClient, which is null
        // until then.
        startLocation();

    }




    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    private void initLocation(Context context) {
        locationClient = new AMapLocationClient(context);
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);


    }

    /**
     * Writes only when errorCode is 0, so a failed fix is dropped; commit writes synchronously on
     * the listener's thread.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {

                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if(location.getErrorCode() == 0){
                    editor.putString("district",location.getDistrict());
                    editor.putString("city",location.getCity());
                    editor.putString("province",location.getProvince());
                    editor.commit();
                    TLog.log("省=========市=========区========="+ location.getProvince()+"   +"+location.getCity()+"    +"+ location.getDistrict());
                }
            }
        }
    };


    /**
     * Asks for a single high-accuracy fix with reverse geocoding, which the listener needs for
     * province, city and district, with a 30000 ms network timeout; setLocationProtocol is a
     * static call, so it applies to every AMapLocationClient in the process.
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }





    // 搜索推荐网络请求
    public static void doSearchRecomJsonHttp(JSONObject JSONobject){
        // Status turns GOING before the URL is built, so a poller does not mistake an earlier
        // FINISH for this request's result.
        JsonStatus = GOING;
        TLog.log("doRecomJsonHttp...........");
        String doRecomJsonUrl = "";
        try {
            // max_count, page, format, type and query are required; a missing key is caught, the
            // URL stays "", and Request.Builder.url then throws IllegalArgumentException on the
            // caller's thread, leaving status at GOING.
            String doRecomJsonMax_count = JSONobject.getString("max_count");
            String doRecomJsonPage = JSONobject.getString("page");
            String doRecomJsonFormat = JSONobject.getString("format");
            String doRecomJsonType = JSONobject.getString("type");
            // Only query is URL-encoded, with spaces becoming +; adspot here always comes from
            // NewsAgent.mNewsSpotTag.
            String doRecomJsonQuery = URLEncoder.encode(JSONobject.getString("query"));
            doRecomJsonUrl = Constants.searchRecom_url + "appkey="+NewsAgent.getAppKey()+"&adspot="+NewsAgent.mNewsSpotTag+"&t=" + System.currentTimeMillis() + "&uuid=" + MAgent.getUuid() + "&from=m&max_count="+doRecomJsonMax_count+"&format="+doRecomJsonFormat+"&type="+doRecomJsonType+"&page="+doRecomJsonPage+"&query="+doRecomJsonQuery;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        TLog.log("doRecomJsonHttp="+ doRecomJsonUrl);
        //获取OkHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建一个Request
        final Request request = new Request.Builder()
                .url(doRecomJsonUrl)
                .build();
        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            // Network failure sets FAILED, and reqJson keeps its previous value.
            @Override
            public void onFailure(Call call, IOException e) {
                JsonStatus = FAILED;
                TLog.log("doRecomJsonHttp onFailure="+e);
            }
            // The HTTP status code is not checked: any body that parses as a JSON object sets
            // FINISH, even from an error response, and one that does not parse sets FAILED;
            // body().string() reads the whole body and closes it.
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //子线程，不可更新UI
                String response_str = response.body().string();
                TLog.log("doRecomJsonHttp response json="+ response_str);
                try {
                    reqJson = new JSONObject(response_str);
                    TLog.log("doRecomJsonHttp response json====="+ reqJson);
                    JsonStatus = FINISH;
                } catch (JSONException e) {
                    JsonStatus = FAILED;
                    e.printStackTrace();
                }
            }
        });

    }

    // 推荐网络请求
    public static void doRecomJsonHttp(JSONObject JSONobject){

        // Keys max_count, format, duplicat_flag, show_model and max_behot_time are required.
        // adspot, item_id and titile are appended only when present, and only titile is
        // encoded.
        JsonStatus = GOING;
        TLog.log("doRecomJsonHttp...........");

        // Stays "" if any required key is missing, since the first assignment follows all five
        // reads.
        String doRecomJsonUrl = "";
        try {
            String doRecomJsonMax_count = JSONobject.getString("max_count");
            String doRecomJsonFormat = JSONobject.getString("format");
            String doRecomJsonDuplicat_flag = JSONobject.getString("duplicat_flag");
            String doRecomJsonShow_model = JSONobject.getString("show_model");
            String doRecomJsonMax_behot_time = JSONobject.getString("max_behot_time");

            // This URL gets adspot only from the JSON. Example: adspot "x" and titile "a b" end it
            // with &adspot=x&titile=a+b.
            doRecomJsonUrl = Constants.recom_url + "appkey="+NewsAgent.getAppKey()+"&t=" + System.currentTimeMillis() + "&uuid=" + MAgent.getUuid() + "&from=m&max_count="+doRecomJsonMax_count+"&format="
                    +doRecomJsonFormat;

            doRecomJsonUrl = doRecomJsonUrl + "&max_behot_time="+doRecomJsonMax_behot_time+"&duplicat_flag="+doRecomJsonDuplicat_flag+"&show_model="+doRecomJsonShow_model;

            // 可选参数
            if(JSONobject.has("adspot")){
                String doRecomJsonAdspot = JSONobject.getString("adspot");
                doRecomJsonUrl = doRecomJsonUrl + "&adspot=" + doRecomJsonAdspot;
            }
            if(JSONobject.has("item_id")){
                String doRecomJsonItem_id = JSONobject.getString("item_id");
                doRecomJsonUrl = doRecomJsonUrl + "&item_id=" + doRecomJsonItem_id;
            }
            if(JSONobject.has("titile")){
                String doRecomJsonTitile = URLEncoder.encode(JSONobject.getString("titile"));
                doRecomJsonUrl = doRecomJsonUrl + "&titile=" + doRecomJsonTitile;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        TLog.log("doRecomJsonHttp="+ doRecomJsonUrl);


        //获取OkHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建一个Request
        final Request request = new Request.Builder()
                .url(doRecomJsonUrl)
                .build();
        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                JsonStatus = FAILED;
                TLog.log("doRecomJsonHttp onFailure="+e);
            }
            // Same outcome rules as the search callback; the log line prints the Response object
            // rather than the body.
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //子线程，不可更新UI
                String response_str = response.body().string();
                TLog.log("doRecomJsonHttp response json="+ response);
                try {
                    reqJson = new JSONObject(response_str);
                    TLog.log("doRecomJsonHttp response json======"+ reqJson);
                    JsonStatus = FINISH;
                } catch (JSONException e) {
                    JsonStatus = FAILED;
                    e.printStackTrace();
                }
            }
        });


    }

    // 负反馈网络请求
    public static void doNavigationRecomJsonHttp(JSONObject JSONobject){

        // Needs do, item and reason, and only reason is encoded; the URL carries uuid, adspot from
        // NewsAgent.mNewsSpotTag and rec_time in milliseconds, but no appkey.
        JsonStatus = GOING;
        TLog.log("doNavigationRecomJsonHttp...........");
        String doNavigationRecomJsonUrl = "";

        try {
            String doNavigationDo = JSONobject.getString("do");
            String doNavigationItem = JSONobject.getString("item");
            String doNavigationReason = URLEncoder.encode(JSONobject.getString("reason"));

            doNavigationRecomJsonUrl = Constants.negativeRecom_url + "&uuid=" + MAgent.getUuid() + "&from=m&adspot="+NewsAgent.mNewsSpotTag+"&do=" + doNavigationDo
                    + "&rec_time=" + System.currentTimeMillis() + "&item=" + doNavigationItem + "&reason=" + doNavigationReason;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        TLog.log("doNavigationRecomJsonHttp="+ doNavigationRecomJsonUrl);
        //获取OkHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建一个Request
        final Request request = new Request.Builder()
                .url(doNavigationRecomJsonUrl)
                .build();
        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            // Success or failure updates the same JsonStatus and reqJson as the recommendation
            // requests, so this reply replaces any recommendation result still held.
            @Override
            public void onFailure(Call call, IOException e) {
                JsonStatus = FAILED;
                TLog.log("doNavigationRecomJsonHttp onFailure="+e);
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //子线程，不可更新UI
                String response_str = response.body().string();
                TLog.log("doNavigationRecomJsonHttp response json="+ response);
                try {
                    reqJson = new JSONObject(response_str);
                    TLog.log("doNavigationRecomJsonHttp response json===="+ reqJson);
                    JsonStatus = FINISH;
                } catch (JSONException e) {
                    JsonStatus = FAILED;
                    e.printStackTrace();
                }
            }
        });


    }




    /**
     * Returns WAIT "0", GOING "1", FINISH "2" or FAILED "3"; status starts at WAIT and no code
     * path sets it back.
     */
    public   String  getDefaultRecomStatus(){
        return JsonStatus;
    }


}
