/*
 * Splash ad fragment: it shows a welcome image and, when allowed, reports a tap and opens a
 * content page. The constructor stores the ad info, the context and a name that selects an entry
 * in AdAgent's content-page map. onCreateView inflates the layout and finds the image view, which
 * the overridden initData needs. initData loads the image address saved under
 * RAdAgentIDA.WELCOME_SP with Glide and copies the link, title and default flag from the ad. A tap
 * sends a click report through AdAgent.onAdClickEvent, then starts the mapped ContentAdActivity's
 * class with linkUrl and title extras.
 */
package com.belratix.adagent.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belratix.R;
import com.belratix.adagent.AdAgent;
import com.belratix.adagent.RAdAgentIDA;
import com.belratix.adagent.activitys.ContentAdActivity;
import com.belratix.adagent.bean.AdInfo;
import com.belratix.adagent.tools.SharedPreferencesUtils;
import com.belratix.adagent.tools.TLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：开屏广告页面
 */
@SuppressLint("ValidFragment")
public class ScreamFragment extends AdFragment {


    private ImageView iv_welcome_image;
    private AdInfo mAdInfo;
    private String linkUrl = null;
    private String title;
    //内容页名称，用于从内容页集合中获取要打开的页面
    private String mActivityName;

    /**
     * mContext is not declared here, so it comes from AdFragment and is shared with its code.
     */
    public ScreamFragment(AdInfo adInfo, Context context, String activityName) {
        mAdInfo = adInfo;
        mContext = context;
        mActivityName = activityName;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout parameters are not applied to
        // the root view.
        View inflate = inflater.inflate(R.layout.belratix_welcomefragment_layout, null);
        iv_welcome_image = (ImageView) inflate.findViewById(R.id.iv_welcome_image);
        return inflate;
    }

    @Override
    public void initData() {


        //默认返回的地址
        String url = (String) SharedPreferencesUtils.getParam(mContext, RAdAgentIDA.WELCOME_SP, "");
        if (url != null) {
            Glide.with(mContext).load(url).into(iv_welcome_image);
        }
        String isDefault = null;
        //接口返回的地址
        if (mAdInfo != null) {
            TLog.log("ScreamFragment==linkUrl==" + mAdInfo.getLinkUrl());
            // Kept in fields because the click listener reads them later, when the tap happens.
            linkUrl = mAdInfo.getLinkUrl();
            title = mAdInfo.getTitle();
            isDefault = mAdInfo.getIs_default();
        }
        // A tap handler is attached only when mAdInfo is present and either its is_default equals
        // AdAgent.IS_DEFAULT or AdAgent.IS_CLICKABLE is true; otherwise the image ignores taps.
        TLog.log("ScreamFragment==IS_DEFAULT==" + isDefault + "   IS_CLICKABLE====" + AdAgent.IS_CLICKABLE);
        //如果是默认的 或者isclickable是true；进行点击事件的处理
        if (mAdInfo != null && (AdAgent.IS_DEFAULT.equals(isDefault) || AdAgent.IS_CLICKABLE)) {
            //点击图片时上报点击并打开内容页
            iv_welcome_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Built fresh on each tap, so timestamp is the tap time in milliseconds;
                    // code_id comes from AdAgent.CODE_ID, not from the ad.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("uuid", AdAgent.getUuid());
                        json.put("ad_id", mAdInfo.getAd_id());
                        json.put("order_id", mAdInfo.getOrder_id());
                        json.put("code_id", AdAgent.CODE_ID);
                        json.put("material_id", mAdInfo.getMaterial_id());
                        json.put("ad_type", mAdInfo.getAd_type());
                        json.put("is_default", mAdInfo.getIs_default());
                        json.put("group_id", mAdInfo.getGroup_id());
                        json.put("plan_id", mAdInfo.getPlan_id());
                        json.put("originality_id", mAdInfo.getOriginality_id());
                        json.put("media_id", mAdInfo.getMedia_id());
                        json.put("platform_type", mAdInfo.getPlatform_type());
                        json.put("timestamp", System.currentTimeMillis());

                        AdAgent.onAdClickEvent(mContext, json.toString());
                        TLog.log("ScreamFragment=onAdClickEvent===" + json.toString());
                    } catch (JSONException e) {
                        // A JSON failure only logs and skips the report; the content page below
                        // still opens.
                        e.printStackTrace();
                    }


                    // mActivityName must be a key in AdAgent.getContentMap() whose value is a
                    // ContentAdActivity; otherwise the lookup or cast throws here. Only the
                    // entry's class is used to build the intent.
                    Intent intent = new Intent(mContext, ((ContentAdActivity) AdAgent.getContentMap().get(mActivityName)).getClass());
                    // Needed because mContext may not be an Activity, and starting an activity
                    // from a non-Activity context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // These keys match the ones read in ContentAdActivity.getInfo; no imageUrl is
                    // sent, so that activity's getImageUrl returns null on this path.
                    intent.putExtra("linkUrl", linkUrl);
                    intent.putExtra("title", title);
                    mContext.startActivity(intent);

                }
            });
        }
    }
}
