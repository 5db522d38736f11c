/*
 * Builds a payment-choice popup from alipay_popu that slides in from the bottom and reports taps
 * to one listener supplied by the caller. The constructor inflates the layout, sizes the window to
 * full width and content height, and wires four views to that listener, so the listener must tell
 * them apart by view id. setWeixin then swaps the two indicator images to show which option is
 * selected, and it can be called again whenever the choice changes.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.utils.BitmapUtils;

public class AlipayPopupWindow extends PopupWindow {
    private Context mContext;
    private RelativeLayout img_zhifubaoalipay;
    private RelativeLayout img_weixinalipay;
    private TextView pay_confirm;
    private ImageView img_paycanncel;
    private ImageView img_payweixin;
    private ImageView img_payzhifubao;

    public AlipayPopupWindow(Context context, View.OnClickListener itemListener) {
        this.mContext = context;
        View contentView = View.inflate(context, R.layout.alipay_popu, null);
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

        // Each view is looked up once here and kept in a field, so a missing id in alipay_popu
        // surfaces as a NullPointerException on the next line that uses it.
        img_zhifubaoalipay = (RelativeLayout) contentView.findViewById(R.id.img_zhifubaoalipay);
        img_weixinalipay = (RelativeLayout) contentView.findViewById(R.id.img_weixinalipay);
        img_paycanncel = (ImageView) contentView.findViewById(R.id.img_paycanncel);
        img_payweixin = (ImageView) contentView.findViewById(R.id.img_payweixin);
        img_payzhifubao = (ImageView) contentView.findViewById(R.id.img_payzhifubao);
        pay_confirm = (TextView) contentView.findViewById(R.id.pay_confirm);

        // 设置按钮监听
        img_zhifubaoalipay.setOnClickListener(itemListener);
        // The two option rows, the cancel image and the confirm text all share itemListener;
        // img_payweixin and img_payzhifubao get no listener and only show state.
        img_weixinalipay.setOnClickListener(itemListener);
        img_paycanncel.setOnClickListener(itemListener);
        pay_confirm.setOnClickListener(itemListener);
        // 设置动画效果
        this.setAnimationStyle(R.style.AnimBottom);

    }

    /**
     * Type 1 gives img_payweixin the paytrue image and img_payzhifubao the payfalse image; any
     * other value, such as 0 or 2, gives the reverse, so exactly one of the two shows paytrue
     * after each call.
     */
    public void setWeixin(int type) {
        if (type == 1){
            img_payweixin.setImageBitmap(BitmapUtils.readBitMap(mContext,R.drawable.paytrue));
            img_payzhifubao.setImageBitmap(BitmapUtils.readBitMap(mContext,R.drawable.payfalse));
        }else {
            img_payweixin.setImageBitmap(BitmapUtils.readBitMap(mContext,R.drawable.payfalse));
            img_payzhifubao.setImageBitmap(BitmapUtils.readBitMap(mContext,R.drawable.paytrue));
        }
    }
}
