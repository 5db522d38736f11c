/*
 * Builds each popup window from the caller's listener and data, shows it at the bottom centre of
 * the window holding parent, and returns it so the caller can dismiss it or read its state later.
 * Every public method goes through the private show helper, so the placement rule lives in one
 * place. The gift popup is the only one configured after construction: its balance is set before
 * it appears.
 */
package com.garvavia.jiling.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.GiftBean;
import com.garvavia.jiling.bean.PiLiangKeyBean;
import com.garvavia.jiling.bean.VIPBean;
import com.garvavia.jiling.interfaces.GiftInterface;
import com.garvavia.jiling.interfaces.PiLiangPayInterface;
import com.garvavia.jiling.views.AlipayVipPopupWindow;
import com.garvavia.jiling.views.AuthenticationPopupWindow;
import com.garvavia.jiling.views.GiftPopupWindow;
import com.garvavia.jiling.views.PhotoShowPopupWindow;
import com.garvavia.jiling.views.PiLiangPayPopupWindow;
import com.garvavia.jiling.views.SelectPhotoPopupWindow;
import com.garvavia.jiling.views.SignPopupWindow;
import com.garvavia.jiling.views.SimpleSetPayPopupWindow;
import com.garvavia.jiling.views.SpeedShowPopupWindow;
import com.garvavia.jiling.views.VipPayCompeletePopupWindow;

import java.util.List;

/**
 * 建好各个底部弹窗并在 parent 的底部弹出
 */
public class PhotoChangeUtil {

    /**
     * The method is generic over the popup subtype, so each factory returns its concrete class
     * without a cast. BOTTOM combined with CENTER_HORIZONTAL and zero offsets pins the window to
     * the bottom edge, centred. showAtLocation takes the window token from parent, so parent must
     * already be attached to a window.
     */
    private static <T extends PopupWindow> T show(T window, View parent) {
        window.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        return window;
    }

    /** 拍照 / 相册 */
    public static SelectPhotoPopupWindow getPicPopupWindow(Context context, OnClickListener l, View parent) {
        return show(new SelectPhotoPopupWindow(context, l), parent);
    }

    /** 选图片的宫格 */
    public static PhotoShowPopupWindow getPicPopupphoto(Context context, OnClickListener l, View parent) {
        return show(new PhotoShowPopupWindow(context, l), parent);
    }

    /**
     * This returns the base PopupWindow type, so a caller that needs the authentication popup's
     * own methods must cast. The constructor takes status ahead of the listener, which is the
     * reverse of this method's parameter order.
     */
    public static PopupWindow getAuthenticationPopupWindow(Context context, OnClickListener l, String status, View parent) {
        return show(new AuthenticationPopupWindow(context, status, l), parent);
    }

    /**
     * Same pattern as the authentication popup: text goes to the constructor ahead of the
     * listener.
     */
    public static PopupWindow getSignPopupWindow(Context context, OnClickListener l, String text, View parent) {
        return show(new SignPopupWindow(context, text, l), parent);
    }

    public static AlipayVipPopupWindow getAlipayVIPPopupWindow(Context context, OnClickListener l, VIPBean vipBean, View parent) {
        return show(new AlipayVipPopupWindow(context, l, vipBean), parent);
    }

    public static VipPayCompeletePopupWindow getVIPPayCompeletPopupWindow(Context context, OnClickListener l, View parent) {
        return show(new VipPayCompeletePopupWindow(context, l), parent);
    }

    /**
     * bean, balance and status are handed to the constructor unchanged. This factory does no
     * checking of them.
     */
    public static SimpleSetPayPopupWindow getSimpleSetPayPopupWindow(Context context, OnClickListener l, View parent,
                                                                     FindDetailBean bean, String balance, int status) {
        return show(new SimpleSetPayPopupWindow(context, l, bean, balance, status), parent);
    }

    /**
     * keys, values, balance and the payment callback go straight to the popup constructor. Nothing
     * here compares the sizes of keys and values.
     */
    public static PiLiangPayPopupWindow getPiLiangPayPopupWindow(Context context, OnClickListener l, View parent,
                                                                 List<PiLiangKeyBean> keys, List<List<FindDetailBean>> values,
                                                                 String balance, PiLiangPayInterface payInterface) {
        return show(new PiLiangPayPopupWindow(context, l, keys, values, balance, payInterface), parent);
    }

    /** 倍速播放 */
    public static SpeedShowPopupWindow getSpeedPopupp(Context context, OnClickListener l, View parent, String speed) {
        return show(new SpeedShowPopupWindow(context, l, speed), parent);
    }

    /** 打赏礼物，balance 为用户的音值余额 */
    public static GiftPopupWindow getGiftPopupWindow(Context context, OnClickListener l, View parent, List<GiftBean> gifts,
                                                     GiftInterface giftInterface, String balance) {
        // Setting the balance between construction and show means the popup already displays it
        // when it first appears.
        GiftPopupWindow window = new GiftPopupWindow(context, l, gifts, giftInterface);
        window.setSpeechValue(balance);
        return show(window, parent);
    }
}
