/*
 * Fills a popup from alipayvip_popu that slides in from the bottom with the name and amount held
 * in a VIPBean, and routes the confirm and cancel taps to one listener supplied by the caller. All
 * text is set once in the constructor, so later changes to the bean do not appear on screen.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.VIPBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;

public class AlipayVipPopupWindow extends PopupWindow {
    private Context mContext;
    private TextView pay_vipconfirm;
    private ImageView img_vipcanncel;
    private TextView viptime;
    private TextView vipmoney;
    private TextView vipyanzhi;
    /**
     * vipBean must not be null, since its getters are called without a check.
     */
    public AlipayVipPopupWindow(Context context, View.OnClickListener itemListener, VIPBean vipBean) {
        this.mContext = context;
        View contentView = View.inflate(context, R.layout.alipayvip_popu, null);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        img_vipcanncel = (ImageView) contentView.findViewById(R.id.img_vipcanncel);
        viptime = (TextView) contentView.findViewById(R.id.viptime);
        vipmoney = (TextView) contentView.findViewById(R.id.vipmoney);
        vipyanzhi = (TextView) contentView.findViewById(R.id.vipyanzhi);
        pay_vipconfirm = (TextView) contentView.findViewById(R.id.pay_vipconfirm);


        // 设置按钮监听
        pay_vipconfirm.setOnClickListener(itemListener);
        img_vipcanncel.setOnClickListener(itemListener);

        // An empty name sets viptime to an empty string instead of leaving whatever text the
        // layout declares.
        if (IsNonEmptyUtils.isString(vipBean.getMoneyName())){
            viptime.setText(vipBean.getMoneyName());
        }else {
            viptime.setText("");
        }

        // One amount feeds three views: for an amount of "30" they read 30言值, 30言值 and 立即支付30言值,
        // while an empty amount blanks the first two and the button shows 立即支付0言值.
        if (IsNonEmptyUtils.isString(vipBean.getYanzhiMoney())){
            vipmoney.setText(vipBean.getYanzhiMoney()+"言值");
            vipyanzhi.setText(vipBean.getYanzhiMoney()+"言值");
            pay_vipconfirm.setText("立即支付"+vipBean.getYanzhiMoney()+"言值");
        }else {
            vipmoney.setText("");
            vipyanzhi.setText("");
            pay_vipconfirm.setText("立即支付0言值");
        }
        // 设置动画效果
        this.setAnimationStyle(R.style.AnimBottom);

    }

}
