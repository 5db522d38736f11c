/*
 * Bottom popup for giving a gift: a four-column grid of gifts, a balance line and a send button.
 * Tapping a grid cell makes that gift the only selected one and reports it through
 * GiftInterface.clickGift. The caller must pass the balance text through setSpeechValue. Pressing
 * send checks that a gift is selected and that the balance, parsed as a number, covers the gift's
 * price. Only then does the popup dismiss and call GiftInterface.sendGift.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.jiling.R;
import com.garvavia.jiling.adapter.GiftGridViewAdapter;
import com.garvavia.jiling.bean.GiftBean;
import com.garvavia.jiling.interfaces.GiftInterface;

import java.util.List;

/**
 * 打赏礼物：选一个礼物，余额（音值）够时赠送
 */
public class GiftPopupWindow extends PopupWindow {
    private Context context;
    private TextView tv_speechValue;
    /**
     * Raw balance text kept for send to parse; it stays null until setSpeechValue is called, and
     * send then fails its parse check.
     */
    private String speechValue;
    /**
     * Gift picked in the grid, shared between the item listener and send; null until the first
     * tap.
     */
    private GiftBean selected;

    public GiftPopupWindow(Context context, OnClickListener itemsOnClick, final List<GiftBean> gifts,
            final GiftInterface giftInterface) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        final GiftGridViewAdapter adapter = new GiftGridViewAdapter(context, gifts);
        GridView gv_gift = new GridView(context);
        gv_gift.setNumColumns(4);
        gv_gift.setAdapter(adapter);
        gv_gift.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the flag on every gift first, so that after the tap exactly one gift in
                // the list is marked selected.
                for (GiftBean gift : gifts) {
                    if (gift != null) {
                        gift.setIsSelect(0);
                    }
                }
                selected = gifts.get(position);
                if (selected != null) {
                    selected.setIsSelect(1);
                    giftInterface.clickGift(selected);
                }
                // The flags live in the gift beans rather than in the views, so the adapter must
                // redraw to show the new selection.
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(gv_gift, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout bottom = new LinearLayout(context);
        tv_speechValue = new TextView(context);
        tv_speechValue.setTextColor(Color.DKGRAY);
        // Converts 12dp to pixels; for example a density of 2.0 gives 24px of left padding for the
        // balance text.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv_speechValue.setPadding(pad, 0, 0, 0);
        bottom.setGravity(android.view.Gravity.CENTER_VERTICAL);
        bottom.addView(tv_speechValue, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(VersionInfoPopupWindow.button(context, View.NO_ID, "赠送", Color.rgb(0xF9, 0x3F, 0x25), new OnClickListener() {
            @Override
            public void onClick(View v) {
                send(giftInterface);
            }
        }), new LinearLayout.LayoutParams((int) (80 * context.getResources().getDisplayMetrics().density), LayoutParams.WRAP_CONTENT));
        root.addView(bottom);
        setContentView(root);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
    }

    public void setSpeechValue(String speechValue) {
        this.speechValue = speechValue;
        tv_speechValue.setText("余额：" + speechValue + " 音值");
    }

    /**
     * Checks run in a fixed order and each failure shows a toast and returns, so sendGift is
     * reached only when all checks pass.
     */
    private void send(GiftInterface giftInterface) {
        if (selected == null) {
            Toast.makeText(context, "请选择礼物", Toast.LENGTH_SHORT).show();
            return;
        }
        double balance, price;
        // Any parse failure lands here, including a null balance or a non-numeric price string.
        try {
            balance = Double.parseDouble(speechValue);
            price = Double.parseDouble(selected.getGift_price());
        } catch (Exception e) {
            Toast.makeText(context, "礼物价格有误", Toast.LENGTH_SHORT).show();
            return;
        }
        // Equal values pass; for example a balance of "50" against a price of "66" is refused,
        // while "66" against "66" is sent.
        if (balance < price) {
            Toast.makeText(context, "余额不足", Toast.LENGTH_SHORT).show();
            return;
        }
        dismiss();
        giftInterface.sendGift(selected);
    }
}
