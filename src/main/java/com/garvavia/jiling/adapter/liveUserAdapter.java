/*
 * Builds list rows in code, each a horizontal LinearLayout with a name TextView and a CheckBox,
 * and fills them from LiveUserBean records. Rows are reused through a ViewHolder kept in the
 * view's tag, and on every call the box is set from the bean's flag, so the check mark follows the
 * stored flag whenever rows are redrawn.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.jiling.bean.LiveUserBean;

import java.util.List;

/**
 * @好友列表：昵称和勾选框，勾选状态取自LiveUserBean.isBo()
 */
public class liveUserAdapter extends BaseAdapter {
    private List<LiveUserBean> mList;
    private Context mContext;

    public liveUserAdapter(List<LiveUserBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Converts 12 dp to pixels; at a density of 2.0 the padding is 24 px on each side.
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            holder = new ViewHolder();
            holder.tv_name = new TextView(mContext);
            // Width 0 with weight 1 lets the name take all the space left after the CheckBox.
            row.addView(holder.tv_name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.checkBox = new CheckBox(mContext);
            // 由整行点击切换
            holder.checkBox.setClickable(false);
            // A focusable child inside a list row would take focus and keep the list's item click
            // from firing.
            holder.checkBox.setFocusable(false);
            row.addView(holder.checkBox);
            convertView = row;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LiveUserBean bean = mList.get(position);
        holder.tv_name.setText(bean.getNickname());
        // Set on every bind, because a reused row still carries the previous user's check state.
        holder.checkBox.setChecked(bean.isBo());
        return convertView;
    }

    public static class ViewHolder {
        TextView tv_name;
        /**
         * Public so code outside the adapter can reach the box through the row's tag.
         */
        public CheckBox checkBox;
    }
}
