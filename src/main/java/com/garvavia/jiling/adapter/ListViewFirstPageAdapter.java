/*
 * Binds a list of NewsListBean items to a ListView using five row layouts. getItemViewType picks a
 * layout index from the item's news type and its args2 tag, and getView inflates or reuses a row
 * of that layout, clears it and fills it from the item. getItemViewType also stores the item in
 * the shared field bean. getView calls it first for the same position, so the TYPE_2 to TYPE_5
 * branches can read bean. Images load asynchronously through the shared ImageLoader with one set
 * of options, and setList and clearList replace or empty the data and trigger a redraw.
 */
package com.garvavia.jiling.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.NewsListBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 首页listview 适配器
 *
 */
public class ListViewFirstPageAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    /**
     * This empty default is replaced by the constructor's argument, so the list given there must
     * not be null because getCount calls size on it.
     */
    private List<NewsListBean> list =new ArrayList<>();
 // 共有5个分组
 	final int TYPE_1 = 0;
 	/**
 	 * Row type indices returned by getItemViewType must stay within 0..4, because getViewTypeCount
 	 * reports 5 and ListView uses them as recycle-bin indexes.
 	 */
 	final int TYPE_2 = 1;
 	final int TYPE_3 = 2;
 	final int TYPE_4 = 3;
 	final int TYPE_5 = 4;
 	
    private DisplayImageOptions options;
    private ImageLoader  imageLoader;
    /**
     * Holds the item last looked up by getItemViewType; getView reads it after its own
     * getItemViewType call, so it holds the item for the row being bound.
     */
    private NewsListBean bean;
    /**
     * Screen width and height in pixels as passed by the caller; the TYPE_4 row uses them for its
     * height and for one text-size case.
     */
    private int mWidth;//手机宽
    private int mHeight;//手机高
    public ListViewFirstPageAdapter(Context context,List<NewsListBean> list,final int mWidth,final int mHeight){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        // Loading, empty URI and failure all show the same placeholder; memory caching is off
        // while disk caching is on, and RGB_565 uses 2 bytes per pixel instead of 4.
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.discover_big1) //设置图片在下载期间显示的图片
        .showImageForEmptyUri(R.drawable.discover_big1)//设置图片Uri为空或是错误的时候显示的图片
        .showImageOnFail(R.drawable.discover_big1)  //设置图片加载/解码过程中错误时候显示的图片
        .cacheInMemory(false)//设置下载的图片是否缓存在内存中
        .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();         
        imageLoader = ImageLoader.getInstance();

    }
    
    /**
     * Keeps the caller's list object itself and redraws; a null argument is ignored and keeps the
     * current data without a refresh.
     */
    public void setList(List<NewsListBean> list){
        if(list!=null){
            this.list = list;
            this.notifyDataSetChanged();
        }
    }
    
    /**
     * Empties the stored list in place, which also empties the list object the caller passed in,
     * then redraws.
     */
    public void clearList(){
        if(list!=null){
            list.clear();
        }
        notifyDataSetChanged();
    }
	
	@Override
	public int getCount() {
		return list.size();
	}


	@Override
	public int getItemViewType(int position) {
		        // Stores the item in the shared field so getView can reuse it for the same
		        // position.
		        bean = list.get(position);
				final String newstype = bean.getNewsType();		
				// A missing or empty news type falls back to index 0, the tuwen layout.
				if(!IsNonEmptyUtils.isString(newstype)){				
					return TYPE_1;
				}
				// The news type must be numeric here; a non-numeric string makes the Integer
				// constructor throw NumberFormatException.
				final int type = new Integer(newstype);
			    // Type 3 maps to index 1 (shipin layout) and type 4 to index 3 (yinpin layout);
			    // other numbers fall through to the tag check.
			    if(type == 3){					
					return TYPE_2;
				}
				if(type == 4){				
					return TYPE_4;
				}
			    // For other types the args2 tag selects the layout: 图文 gives index 0, 三图 index 2
			    // with three images, and 大图 index 4. Unknown tags fall back to index 0, and the
			    // tag must not be null since equals is called on it.
			    String tag = bean.getNewsArgs2();
					if(tag.equals("图文")){	
					return TYPE_1;
					}
					if(tag.equals("三图")){	
					return TYPE_3;
					}
					if(tag.equals("大图")){	
					return TYPE_5;
				}
			
				return TYPE_1;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	/**
	 * Null observers are ignored instead of being passed to the superclass.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if(observer!=null){
		super.unregisterDataSetObserver(observer);
		}

	}

	/**
	 * Must equal the number of distinct values getItemViewType can return (0..4), so a reused
	 * convertView always carries the holder class its type expects.
	 */
	@Override
	public int getViewTypeCount() {
		return 5;
	}

	@Override
	public View getView(final int position, View convertView,  ViewGroup parent) {
		// Called first so the field bean refers to list.get(position) before the binding switch
		// below reads it.
		int type = getItemViewType(position);
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        ViewHolder4 holder4 = null;
        ViewHolder5 holder5 = null;
        View view = null;
        // For a fresh row, inflate the layout for this type, look up its views once and keep them
        // in a holder stored as the view's tag.
        if(convertView == null){

            switch (type) {
            case TYPE_1:
                holder1 = new ViewHolder1();
                view = inflater.inflate(R.layout.listview_adapter_tuwen, null);
                holder1.tv_title_1 = (TextView) view.findViewById(R.id.tv_title_1);
                holder1.ll_tw1 = (RelativeLayout) view.findViewById(R.id.ll_tw1);
                holder1.iv_image_1 = (ImageView) view.findViewById(R.id.iv_image_1);
                holder1.tv_source = (TextView) view.findViewById(R.id.tv_source);
                holder1.tv_clicknum = (TextView) view.findViewById(R.id.tv_clicknum);
                holder1.tv_time = (TextView) view.findViewById(R.id.tv_time);
                view.setTag(holder1);
                break;
            case TYPE_2:
                holder2 = new ViewHolder2();
                view = inflater.inflate(R.layout.listview_adapter_shipin, null);
                holder2.tv_title_2 = (TextView) view.findViewById(R.id.tv_title_2);
                holder2.iv_image_2 = (ImageView) view.findViewById(R.id.iv_image_2);
                holder2.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder2.tv_source = (TextView) view.findViewById(R.id.tv_source);
                view.setTag(holder2);
                break;
            case TYPE_3:
                holder3 = new ViewHolder3();
                view = inflater.inflate(R.layout.listview_adapter_tuji, null); 
                holder3.tv_title_3 = (TextView) view.findViewById(R.id.tv_title_3);
                holder3.iv_image1_3 = (ImageView) view.findViewById(R.id.iv_image1_3);
                holder3.iv_image2_3 = (ImageView) view.findViewById(R.id.iv_image2_3);
                holder3.iv_image3_3 = (ImageView) view.findViewById(R.id.iv_image3_3);
                holder3.tv_source = (TextView) view.findViewById(R.id.tv_source);
                holder3.tv_time = (TextView) view.findViewById(R.id.tv_time);
                view.setTag(holder3);
                break;
            case TYPE_4:
                holder4 = new ViewHolder4();
                view = inflater.inflate(R.layout.listview_adapter_yinpin, null);
                holder4.ll_yp4 = (LinearLayout) view.findViewById(R.id.ll_yp5);
                holder4.tv_title_4 = (TextView) view.findViewById(R.id.tv_title_5);    
                holder4.tv_timeaudio = (TextView) view.findViewById(R.id.tv_timeaudio);
                // Only a screen of exactly 1080 x 1812 gets a 13sp title; other sizes keep the
                // layout's size.
                if(mWidth==1080 &&mHeight==1812){
                	holder4.tv_title_4.setTextSize(13);
                }
                view.setTag(holder4);
                break;
            case TYPE_5:
                holder5 = new ViewHolder5();
                view = inflater.inflate(R.layout.listview_adapter_datu, null);
                holder5.tv_title_5 = (TextView) view.findViewById(R.id.tv_title_5);
                holder5.iv_image_5 = (ImageView) view.findViewById(R.id.iv_image_5);
                holder5.tv_source = (TextView) view.findViewById(R.id.tv_source);
                holder5.tv_time = (TextView) view.findViewById(R.id.tv_time);
                view.setTag(holder5);
                break;

        }
        }else{
        	
            // For a recycled row, ListView only passes back a view of the same type, so the cast
            // to this type's holder holds. Old text and images are cleared first so the previous
            // item's content does not show while the new image loads.
            switch (type) {
           
            case TYPE_1:
                holder1 = (ViewHolder1) convertView.getTag();
                holder1.tv_title_1.setText(null);
                holder1.iv_image_1.setImageBitmap(null);
                holder1.tv_source.setText(null);
                holder1.tv_clicknum.setText(null);
                holder1.tv_time.setText(null);
                view = convertView;
                break;
            case TYPE_2:
                holder2 = (ViewHolder2) convertView.getTag();
                holder2.tv_title_2.setText(null);              
                holder2.tv_time.setText(null);
                holder2.tv_source.setText(null);
                holder2.iv_image_2.setImageBitmap(null);
                view = convertView;
                break;
            case TYPE_3:
                holder3 = (ViewHolder3) convertView.getTag();
                holder3.tv_title_3.setText(null); 
                holder3.iv_image1_3.setImageBitmap(null);
                holder3.iv_image2_3.setImageBitmap(null);
                holder3.iv_image3_3.setImageBitmap(null);
                holder3.tv_source.setText(null);
                holder3.tv_time.setText(null);
                view = convertView;
                break;
            case TYPE_4:
                holder4 = (ViewHolder4) convertView.getTag();
                holder4.tv_title_4.setText(null);             
                view = convertView;
                break;
            case TYPE_5:
                holder5 = (ViewHolder5) convertView.getTag();
                holder5.tv_title_5.setText(null);
                holder5.iv_image_5.setImageBitmap(null);
                holder5.tv_source.setText(null);
                holder5.tv_time.setText(null);
                view = convertView;
                break;
            default:
                view = convertView;
                break;

        }
        }
        // Fresh and recycled rows share this binding step; name, picture and other string fields
        // are trimmed or concatenated, so they must not be null.
        switch (type) {
        case TYPE_1:
            holder1.tv_title_1.setText(list.get(position).getName().trim());
			imageLoader.displayImage(list.get(position).getNewsPic().trim(), holder1.iv_image_1,
					options);
          //如果新闻来源不为空则显示新闻来源，否则不显示
            if(IsNonEmptyUtils.isString(list.get(position).getNewsSource())){
                // The source view is shown only when the news source is non-empty, but its text
                // comes from args3.
                holder1.tv_source.setVisibility(View.VISIBLE);
                holder1.tv_source.setText(list.get(position).getNewsArgs3());
            }else{
                holder1.tv_source.setVisibility(View.GONE);
            }
            holder1.tv_clicknum.setText(list.get(position).getClickCount());
            // The time line is the news source plus a space, when present, followed by the publish
            // time reformatted by TimeUtil. For example, source A gives "A " plus the formatted
            // time, and no source gives the formatted time alone.
            holder1.tv_time.setText((IsNonEmptyUtils.isString(list.get(position).getNewsSource()) ? list.get(position).getNewsSource()+" " : "")+TimeUtil.toOtherForm(list.get(position).getPubtime()));
            break;
        case TYPE_2:
            if(bean !=null){
                holder2.tv_title_2.setText(bean.getName().trim());
				imageLoader.displayImage(bean.getNewsPic().trim(), holder2.iv_image_2,
						options);
             }
			holder2.tv_source.setText(list.get(position).getNewsArgs3());
            holder2.tv_time.setText((IsNonEmptyUtils.isString(list.get(position).getNewsSource()) ? list.get(position).getNewsSource()+" " : "")+TimeUtil.toOtherForm(list.get(position).getPubtime()));
            break;
        case TYPE_3:
            if(bean !=null){
                holder3.tv_title_3.setText(list.get(position).getName().trim());
				imageLoader.displayImage(list.get(position).getNewsPic().trim(),
						holder3.iv_image1_3, options);
				// The second and third pictures are paths from args4 and args5 appended to
				// Configs.Base_Url3, while the first uses the item's picture URL as given.
				imageLoader.displayImage(Configs.Base_Url3
								+ bean.getNewsArgs4().trim(),
						holder3.iv_image2_3, options);
				imageLoader.displayImage(Configs.Base_Url3
								+ bean.getNewsArgs5().trim(),
						holder3.iv_image3_3, options);
                holder3.tv_source.setText(list.get(position).getNewsArgs3());
                holder3.tv_time.setText((IsNonEmptyUtils.isString(list.get(position).getNewsSource()) ? list.get(position).getNewsSource()+" " : "")+TimeUtil.toOtherForm(list.get(position).getPubtime()));
            }
            break;
        case TYPE_4:
            if(bean!=null){
            	// Row height comes from screen width with integer division: 1080 px gives 1080 /
            	// 36 = 30, times 10 = 300 px, and 720 px gives 200 px.
            	holder4.ll_yp4.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT,
						(mWidth / 36) * 10));
                holder4.tv_title_4.setText(list.get(position).getName().trim());
                holder4.tv_timeaudio.setText((IsNonEmptyUtils.isString(list.get(position).getNewsSource()) ? list.get(position).getNewsSource()+" " : "")+TimeUtil.toOtherForm(list.get(position).getPubtime()));

            }
            break;
        case TYPE_5:
            if(bean!=null){
                holder5.tv_title_5.setText(list.get(position).getName().trim());
				imageLoader.displayImage(list.get(position).getNewsPic().trim(),
						holder5.iv_image_5, options);
                holder5.tv_source.setText(list.get(position).getNewsArgs3());
                holder5.tv_time.setText((IsNonEmptyUtils.isString(list.get(position).getNewsSource()) ? list.get(position).getNewsSource()+" " : "")+TimeUtil.toOtherForm(list.get(position).getPubtime()));
            }
            break;

        }  
        
		return view;
	}  
	
	/**
	 * Cached child views of one row layout, one holder class per row type, so findViewById runs
	 * only when a row is first inflated.
	 */
	private class ViewHolder1 {
	    private RelativeLayout ll_tw1;
		private TextView tv_title_1;
		private ImageView iv_image_1;
		private TextView tv_source;
		private TextView tv_clicknum;
		private TextView tv_time;
        private ImageView iv_image_live;
	}
	private class ViewHolder2 {
		private TextView tv_title_2;
		private ImageView iv_image_2;
		private TextView tv_time;
		private TextView tv_source;
	}
	private class ViewHolder3 {
		private TextView tv_title_3;
		private ImageView iv_image1_3;
		private ImageView iv_image2_3;
		private ImageView iv_image3_3;
		private TextView tv_source;
		private TextView tv_time;
	}
	private class ViewHolder4 {
	    private LinearLayout ll_yp4;
		private TextView tv_title_4;
		private TextView tv_timeaudio;
		
	}
	
	private class ViewHolder5 {
		private TextView tv_title_5;
		private ImageView iv_image_5;
		private TextView tv_source;
		private TextView tv_time;
	}
	
	 /**
	  * Sizes the given view to the screen width less 20dp, with a height of three quarters of
	  * that. At 1080 px wide and density 3, the margin is 60, the width 1020 and the height 765.
	  * It edits the view's existing layout params, so the view must already have them.
	  */
	 private ImageView getImageHW(ImageView height){
		 DisplayMetrics dm = context.getResources().getDisplayMetrics();
		 int margin = ListViewFirstPageAdapter.dip2px(context, 20);
		 int width = dm.widthPixels;
		 width = width - margin;
		 int height2 = (int) (width * 0.75f);
		 ViewGroup.LayoutParams lp = height.getLayoutParams();
		 lp.height = height2;
		 lp.width = width;
		 height.setLayoutParams(lp);
		 return height;
	    }
	    
	    /**
	     * Converts dp to pixels, adding 0.5 before the int cast to round to nearest: 13dp at
	     * density 1.5 is 19.5, plus 0.5 gives 20.
	     */
	    public static int dip2px(Context context,float dpvalue){
	        final float scale = context.getResources().getDisplayMetrics().density;
	        return (int) (dpvalue*scale + 0.5f);
	    }
}
