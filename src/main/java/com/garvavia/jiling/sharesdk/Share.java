/*
 * Turns a JSON share request into a share through SharePopupWindow. showShare reads the logged-in
 * user from the hosting Activity's application and stores it in a field. It then parses the four
 * JSON keys and maps shareType to a position code from 1 to 4. postShare1 uses the stored user and
 * fills a ShareModel, then calls share with that platform's index.
 */
package com.garvavia.jiling.sharesdk;

import android.app.Activity;
import android.content.Context;

import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.belratix.adagent.tools.TLog;
import com.belratix.newssdk.sharesdk.NewsSDKShare;

import org.json.JSONException;
import org.json.JSONObject;

public class Share extends NewsSDKShare {

    private JLMEApplication application;
    /**
     * Set by showShare and read by postShare1, so a share only sees the user fetched on the
     * current call.
     */
    private LoginResultBean loginResultBean;

    /**
     * 分享入口，参数为 JSON 字符串。
     * <p>
     * 参数说明
     * shareType:  Wechat：微信好友；WechatMoments：微信朋友圈；SinaWeibo：微博；QQ：QQ好友；
     * text:       分享文本内容；
     * img:        分享图片链接，为空时会分享默认图片；
     * uri:        分享点击后跳转的链接。
     */
    @Override
    public void showShare(String json, Context context) {
        TLog.log("a..................==" + json);

        // The context must be an Activity, or this cast throws ClassCastException.
        application = (JLMEApplication) ((Activity) context).getApplication();
        loginResultBean = application.getLoginResultBean();

        JSONObject jsonObject;
        String shareType;
        String text;
        String img;
        String uri;
        if (json != null) {
            try {
                jsonObject = new JSONObject(json);
                // getString throws JSONException when a key is missing, so all four keys must be
                // present, even img, which may be empty.
                shareType = jsonObject.getString("shareType");
                text = jsonObject.getString("text");
                img = jsonObject.getString("img");
                uri = jsonObject.getString("uri");
                // A shareType outside these four values shares nothing.
                if (shareType.equals("Wechat")) {
                    postShare1(context, text, img, uri, 1);
                } else if (shareType.equals("WechatMoments")) {
                    postShare1(context, text, img, uri, 2);
                } else if (shareType.equals("SinaWeibo")) {
                    postShare1(context, text, img, uri, 3);
                } else if (shareType.equals("QQ")) {
                    postShare1(context, text, img, uri, 4);
                }
            } catch (JSONException e) {
                // A parse failure is only printed, and nothing is shared.
                e.printStackTrace();
            }
        }
    }

    /**
     * 通过 SharePopupWindow 分享到指定平台
     */
    private void postShare1(Context context, String text, String img, String uri, int fromPosition) {

        // A new popup window is built for every share.
        SharePopupWindow share = new SharePopupWindow(context, 7, loginResultBean, false);
        ShareModel model = new ShareModel();
        if (IsNonEmptyUtils.isString(img)) {
            model.setImageUrl(img);
        } else {
            model.setImageUrl("http://images.example/a_images/logo.png");
        }
        // The one text value fills every text field of the model.
        model.setText(text);
        model.setTitle(text);
        model.setUrl(uri);
        model.setLanmuname(text);
        model.setPinlvname(text);
        model.setDestrtion(text);
        share.initShareParams(model);
        // Position codes map to share indices, for example QQ gives 4 and then share(2), and
        // SinaWeibo gives 3 and then share(3).
        if (fromPosition == 1) {
            // 微信好友
            share.share(0);
        } else if (fromPosition == 2) {
            // 微信朋友圈
            share.share(1);
        } else if (fromPosition == 3) {
            //微博
            share.share(3);
        } else if (fromPosition == 4) {
            // QQ好友
            share.share(2);
        }
    }
}
