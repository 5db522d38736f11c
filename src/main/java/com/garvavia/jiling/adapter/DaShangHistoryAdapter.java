/*
 * Lists DaShangHistoryBean records, each row showing the goods name, the comment time and the
 * money amount. setList replaces the list and redraws. Rows are recycled through a ViewHolder tag.
 * Amounts lose a trailing ".0", so 10.0 shows as 10, while 10.50 and 10 stay as they are.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.DaShangHistoryBean;
import com.garvavia.jiling.utils.TimeUtil;

import java.util.List;

public class DaShangHistoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<DaShangHistoryBean> mList;

    public DaShangHistoryAdapter(Context context,List<DaShangHistoryBean> list){
        mContext = context;
        mList = list;
    }

    public void setList(List<DaShangHistoryBean> list) {
        mList = list;
        // The redraw is what makes the new list appear, because the adapter keeps only a reference
        // to it.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is not handled here, so callers must always pass a list, even an empty one.
        return mList.size();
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.dashanghistroy_item, parent,false);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each field is rewritten on every bind so that recycled rows drop the previous record's
        // text.
        holder.tv_title.setText(mList.get(position).getGoods_name());
        // The comment time is converted with new Long, so it must be numeric. It is then
        // multiplied by 1000 because it is taken as seconds and TimeUtil.getDateToString receives
        // milliseconds, for example 1500000000 becomes 1500000000000.
        holder.tv_time.setText(TimeUtil.getDateToString(new Long(mList.get(position).getComment_time()) * 1000));
        // 去掉金额末尾的 ".0"
        holder.tv_money.setText(mList.get(position).getMoney().replaceAll("\\.0$",""));



        return convertView;
    }

    class ViewHolder{
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_money;
    }

}
