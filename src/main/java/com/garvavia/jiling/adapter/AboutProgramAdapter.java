/*
 * Binds a list of NewsListBean items to rows of the aboutprogram_item layout, showing each item's
 * picture, name and formatted click count. The constructor prepares the image-loading options
 * once. getView reuses those options for every row and recycles row views through a holder stored
 * in each view's tag.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.NewsListBean;
import com.garvavia.jiling.utils.NumberUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AboutProgramAdapter extends BaseAdapter {
	private Context context;
	private List<NewsListBean> mList;

	public AboutProgramAdapter(Context context, List<NewsListBean> mList) {
		this.context = context;
		this.mList = mList;
		//获得ImageLoader的配置信息
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.recommand_guess)
				.showImageForEmptyUri( R.drawable.recommand_guess )
				.showImageOnFail( R.drawable.recommand_guess )
				.cacheInMemory( true )
				.cacheOnDisk( true )
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		imageLoader = ImageLoader.getInstance();
	}
	
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	
	
	
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get( position );
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderScript holder;
		
		if( convertView == null ){
			holder = new ViewHolderScript();
			// Passing the parent with attachToRoot false applies the parent's layout params to the
			// row without adding it; the list view attaches the row itself.
			convertView = LayoutInflater.from( context ).inflate( R.layout.aboutprogram_item, parent, false );
			
			holder.rimg_preview = (ImageView) convertView.findViewById(R.id.rimg_preview);
			holder.tv_shoutingliang = (TextView) convertView.findViewById(R.id.tv_shoutingliang);
			holder.tv_titleName = (TextView) convertView.findViewById( R.id.tv_titleName );
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolderScript) convertView.getTag();
		}
		
		imageLoader.displayImage(
				mList.get( position ).getNewsPic(),
				holder.rimg_preview, options);
		
		holder.tv_titleName.setText( mList.get( position ).getName() );
		holder.tv_shoutingliang.setText( NumberUtil.changeUnit( mList.get( position ).getClickCount() ) );
		
		
		return convertView;
	}
	
	/**
	 * Caches the three child views found at inflation, so a recycled row is rebound without
	 * repeating findViewById.
	 */
	class ViewHolderScript {
		ImageView rimg_preview;
		TextView tv_shoutingliang,tv_titleName;
		
	}
}
