/*
 * Shows a list of purchase notices, one row per PrivateMessageBean. Each row has the logged-in
 * user's avatar, the package name and a congratulation message built from that name. Rows are
 * reused through a ViewHolder kept in the view tag.
 */
package com.garvavia.jiling.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.PrivateMessageBean;
import com.garvavia.jiling.utils.GreyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 私信列表的适配器
 *
 */
public class PersonalLetterAdapter extends BaseAdapter{

	private Context context;
	private List<PrivateMessageBean> mList;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private JLMEApplication applicaation;
	private LoginResultBean loginResultBean;
	
	
	/**
	 * The context must be an Activity whose application is a JLMEApplication; either cast throws
	 * ClassCastException otherwise.
	 */
	public PersonalLetterAdapter(Context context,  List<PrivateMessageBean> mList) {
		this.context = context;
		this.mList = mList;
		// Images are cached on disk but not in memory and are decoded as RGB_565, which uses two
		// bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.discover_big1)
				.showImageForEmptyUri(R.drawable.discover_big1)
				.showImageOnFail(R.drawable.discover_big1)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)			
				.build();	
		imageLoader = ImageLoader.getInstance();
		applicaation = (JLMEApplication) ((Activity) context).getApplication();
		// The login result is read once here, so every row shows the photo that was current when
		// the adapter was built.
		loginResultBean = applicaation.getLoginResultBean();
	}
	
	@Override
	public int getCount() {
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
		
		ViewHolder holder = null ;
		if(convertView == null){
			holder = new  ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.personal_letter_item, parent, false);
			holder.iv_icon =  (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tv_title =  (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_name =  (TextView) convertView.findViewById(R.id.tv_name);
			holder.v_line1 = convertView.findViewById(R.id.v_line1);
			// The divider is greyed only when the row is inflated; recycled rows keep that
			// styling.
			GreyUtils.newInstance().setBackGreyLine(holder.v_line1);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
	
		imageLoader.displayImage(loginResultBean.getPhoto(), holder.iv_icon, options );
		holder.tv_title.setText(mList.get(position).getGoods_name());
		// The goods name is inserted into a fixed Chinese sentence; a null name would appear as
		// the text "null".
		holder.tv_name.setText("Hi,我是小沐,恭喜您成功购买"+mList.get(position).getGoods_name()+"套餐,快去看看吧");
		
		return convertView;
	}
		    
	class ViewHolder{
		ImageView  iv_icon;//头像
		TextView tv_title;//套餐名称
		TextView tv_name;//消息内容
		View v_line1;
	}
	
	 
}
