/*
 * Builds a full-width payment popup at the bottom for one FindDetailBean. It shows the item's name
 * and VIP price next to the caller's balance. The close icon and both pay buttons share one
 * OnClickListener, which tells them apart by view id. The price and the balance must both be
 * numeric strings, because they are parsed before anything is shown.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindDetailBean;

public class SimpleSetPayPopupWindow extends PopupWindow {
	private TextView tv_money;
	private TextView tv_proName;
	private TextView tv_nowpay;
	private ImageView img_close;
	private TextView tv_balance;
	private TextView tv_piliangpay;

	public SimpleSetPayPopupWindow(Context context,OnClickListener onPopItemClickListener,FindDetailBean finddetail,String balance,int status) {
		View view = View.inflate(context, R.layout.simpleset_pay_popup_show, null);
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		img_close = (ImageView) view.findViewById(R.id.img_close);
		tv_money = (TextView) view.findViewById(R.id.tv_money);
		tv_proName = (TextView) view.findViewById(R.id.tv_proName);
		tv_balance = (TextView) view.findViewById(R.id.tv_balance);
		tv_nowpay = (TextView) view.findViewById(R.id.tv_nowpay);
		tv_piliangpay = (TextView) view.findViewById(R.id.tv_piliangpay);
		// Double.parseDouble throws NumberFormatException for non-numeric text and
		// NullPointerException for null. A bad getVipMoney() or balance therefore stops
		// construction.
		double money1 = Double.parseDouble(finddetail.getVipMoney());
		double money2 = Double.parseDouble(balance);
		// The test is strictly greater: with price 10 and balance 10 the difference is 0, so the
		// else branch runs.
		if(money2-money1>0){
			tv_balance.setText("立刻购买");
		}else{
			tv_balance.setText("余额不足立刻充值");
		}
		// Status 10 hides the batch-pay view with INVISIBLE, which keeps its layout space so the
		// other controls do not move. Its click listener is still attached.
		if (status==10) {
			//表示单集
			tv_piliangpay.setVisibility(View.INVISIBLE);
		}
		tv_money.setText(finddetail.getVipMoney());
		tv_proName.setText(finddetail.getName());
		// The balance is shown as the raw string followed by the unit suffix, so "25.5" becomes
		// "25.5言值".
		tv_balance.setText(balance+"言值");
		img_close.setOnClickListener(onPopItemClickListener);
		tv_nowpay.setOnClickListener(onPopItemClickListener);
		tv_piliangpay.setOnClickListener(onPopItemClickListener);
		this.setAnimationStyle(R.style.AnimBottom);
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

}
