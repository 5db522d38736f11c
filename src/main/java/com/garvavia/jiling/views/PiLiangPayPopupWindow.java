/*
 * Batch-purchase popup that lists groups from mListKey and their items from mListValue in an
 * expandable list drawn by PiLiangPayAdapter, with a total, a selected count, the balance and a
 * buy button. The adapter receives this window as its PiLiangExpandableListViewInterface:
 * setExpand and setcollapse change which group is open, and setSpeechValue stores the chosen price
 * and IDS and updates the labels. The buy button passes those stored values to the
 * PiLiangPayInterface from the constructor. The context must be an Activity, since it is cast to
 * read the screen size.
 */
package com.garvavia.jiling.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.PiLiangPayAdapter;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.PiLiangKeyBean;
import com.garvavia.jiling.interfaces.PiLiangExpandableListViewInterface;
import com.garvavia.jiling.interfaces.PiLiangPayInterface;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.ScrollExpandableListView;

import java.util.List;

/**
 * 批量购买弹出选择框
 */
public class PiLiangPayPopupWindow extends PopupWindow implements PiLiangExpandableListViewInterface {

    //可扩展ListView
    private ExpandableListView expandableListView1;
    //适配器
    private PiLiangPayAdapter adapter;
    //关闭按钮
    private ImageView img_piliangclose;
    //总价钱
    private TextView tv_money;
    //现在支付
    private TextView tv_nowpay;
    //选择集数
    private TextView tv_selectnum;
    //总言值
    private TextView tv_speech;
    //传入的数据
    private List<PiLiangKeyBean> mListKey;
    private List<List<FindDetailBean>> mListValue;
    //支付的回调
    private PiLiangPayInterface mPiLiangPayInterface;
    //已选集数的价钱
    double mSpeechValue;
    /**
     * Value returned by ScrollExpandableListView.setListViewHeightBasedOnChildren; it stays 0 when
     * either list is empty, and setShipei adds extra pixels to it.
     */
    private int expandableListViewHeight;
    private int screenWidth;
    private int screenHeight;
    /**
     * Balance parsed from the constructor's string; setSpeechValue compares the chosen price
     * against it.
     */
    double allSpeechValue;
    /**
     * Set only by setSpeechValue, so it is null until the first selection.
     */
    String IDS;

    public PiLiangPayPopupWindow(Context context, View.OnClickListener itemsOnClick, List<PiLiangKeyBean> mListKey, List<List<FindDetailBean>> mListValue,
                                 String allSpeechValue, PiLiangPayInterface piLiangPayInterface) {
        this.mListKey = mListKey;
        this.mListValue = mListValue;
        this.mPiLiangPayInterface = piLiangPayInterface;

        // The pixel size read here sets the popup height and the choice of extra height in
        // setExpand; a context that is not an Activity throws ClassCastException at the cast.
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        View view = View.inflate(context, R.layout.piliang_pay_popup_show, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置宽度
        // Division comes first: 1920 / 4 = 480, times 3 gives 1440 px; for 1283 px the remainder
        // is dropped, 320 × 3 = 960.
        setHeight(screenHeight / 4 * 3);//高度
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        //关闭按钮
        img_piliangclose = (ImageView) view.findViewById(R.id.img_piliangclose);
        //总价钱
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        //现在支付
        tv_nowpay = (TextView) view.findViewById(R.id.tv_piliangnowpay);
        //选择集数
        tv_selectnum = (TextView) view.findViewById(R.id.tv_selectnum);
        //总言值
        tv_speech = (TextView) view.findViewById(R.id.tv_speech);
        //可扩展的ListView
        expandableListView1 = (ExpandableListView) view.findViewById(R.id.expandableListView1);
        expandableListView1.setCacheColorHint(0);
        expandableListView1.setGroupIndicator(null);
        //适配器
        if (IsNonEmptyUtils.isList(mListKey) && IsNonEmptyUtils.isList(mListValue)) {
            // The adapter exists only when both lists are non-empty, and setExpand reads its group
            // count, so that method needs non-empty lists.
            adapter = new PiLiangPayAdapter(context, mListKey, mListValue, this);
            //设置适配器
            expandableListView1.setAdapter(adapter);
            //可伸缩ListView的高
            expandableListViewHeight = ScrollExpandableListView.setListViewHeightBasedOnChildren(expandableListView1);
            adapter.notifyDataSetChanged();//刷新
        }
        //总言值
        this.allSpeechValue = Double.parseDouble(allSpeechValue);
        // The label uses Java's double text, so a balance of "100" shows as 100.0; a non-numeric
        // string throws NumberFormatException in the parse above.
        tv_speech.setText(this.allSpeechValue + "言值");

        // setSpeechValue may later switch this label to the recharge text.
        tv_nowpay.setText("立即购买");

        //为关闭按钮设置监听
        img_piliangclose.setOnClickListener(itemsOnClick);
        //为现在支付按钮设置监听
        tv_nowpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPiLiangPayInterface != null) {
                    // Sends what the last setSpeechValue call stored, or 0 and null if nothing was
                    // selected yet.
                    mPiLiangPayInterface.piliangPay(mSpeechValue, IDS);
                }

            }
        });

        //设置弹出动画
        setAnimationStyle(R.style.AnimBottom);
    }

    public String getString(String s) {
        if (s == null) {
            return "";
        }
        for (int i = s.length() - 1; i > 0; i--) {
            s.charAt(i);
        }
        return null;
    }

    /**
     * Opens only the group at GroupId and collapses every other one, then resizes the list: the
     * last group gets 5 × 50 = 250 extra px on a 720x1280 screen, 7 × 50 = 350 on 1080x1920, and
     * 200 otherwise. A GroupId outside the range collapses every group and leaves the height
     * unchanged.
     */
    @Override
    public void setExpand(int GroupId) {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (i == GroupId) {
                expandableListView1.expandGroup(i);
                if (i == mListKey.size() - 1) {
                    if (screenHeight == 1280 && screenWidth == 720) {
                        setShipei(5);
                    } else if (screenHeight == 1920 && screenWidth == 1080) {
                        setShipei(7);
                    } else {
                        setShipei(4);
                    }
                } else {
                    setShipei(4);
                }
            } else {
                expandableListView1.collapseGroup(i);
            }
        }

    }

    @Override
    public void setcollapse(int groupPosition) {
        // Collapses without resizing, so the height set by the last setExpand stays.
        expandableListView1.collapseGroup(groupPosition);
    }

    /**
     * 接口实现--获取选择的集数，处理接口
     *
     * @param mSpeechValue 所花言值
     * @param num          选择集数
     */
    @Override
    public void setSpeechValue(double mSpeechValue, int num, String IDS) {
        this.IDS = IDS;
        this.mSpeechValue = mSpeechValue;
        if (tv_money != null) {
            tv_money.setText(mSpeechValue + "");
        }
        if (tv_selectnum != null) {
            tv_selectnum.setText("已全选" + num + "集");
        }
        // The test is strictly greater than zero, so a price equal to the balance, such as 50 of
        // 50, shows the recharge label.
        if ((allSpeechValue - mSpeechValue) > 0) {
            tv_nowpay.setText("立即购买");
        } else {
            tv_nowpay.setText("余额不足 立即充值");
        }
    }

    private void setShipei(int a) {
        // Fixed height is the measured list height plus a × 50 px; with a measured 600 px and a =
        // 4 it becomes 800 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, expandableListViewHeight + a * 50);
        expandableListView1.setLayoutParams(layoutParams);
    }
}
