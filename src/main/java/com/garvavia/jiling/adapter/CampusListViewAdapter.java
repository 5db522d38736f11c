/*
 * Shows community channel rows with a name, a description, a follower count and a follow checkbox,
 * reusing row views through a ViewHolder. Follow state comes from the local SheQuDBuser table: a
 * row counts as followed when listByUserId returns entries for its BBSID. A checkbox click does
 * not write to the database here. It passes the row's bean to the GuanZhuAdapterCallbackInterface
 * to add or cancel the follow, or sends a logged-out user to LoginActivity.
 */
package com.garvavia.jiling.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.LoginActivity;
import com.garvavia.jiling.bean.CommunityListBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.dbuntils.SheQuDBuser;
import com.garvavia.jiling.interfaces.GuanZhuAdapterCallbackInterface;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能描述: 社区显示_adapter<br> 
 */
public class CampusListViewAdapter extends BaseAdapter {
	private JLMEApplication apps;
	private LoginResultBean loginbean;
	private SheQuDBuser shequdb;
	private Context mContext;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private GuanZhuAdapterCallbackInterface guanZhuAdapterCallbackInterface;
	
	private List<CommunityListBean> commlist = new ArrayList<CommunityListBean>();
	
	/**
	 * Shows a toast by message code: 0 shows the unfollow text and 1 the follow-success text;
	 * other codes do nothing.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				UserToast.toSetToast(mContext, "取消关注");
				break;

			case 1:
				UserToast.toSetToast(mContext, "关注成功");
				break;
			}
		};
	};
	
	public CampusListViewAdapter(Context context,List<CommunityListBean> commlist,GuanZhuAdapterCallbackInterface guanZhuAdapterCallbackInterface) {
		this.mContext = context;
		this.commlist = commlist;
		this.guanZhuAdapterCallbackInterface = guanZhuAdapterCallbackInterface;
		options = new DisplayImageOptions.Builder()  
	    .showImageOnLoading(R.drawable.recommand_guess)  
	    .showImageForEmptyUri(R.drawable.recommand_guess)  
	    .showImageOnFail(R.drawable.recommand_guess)
	    .cacheInMemory(true)  
	    .cacheOnDisk(true)  
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .displayer(new RoundedBitmapDisplayer(5))
	    .build();
		imageLoader = ImageLoader.getInstance();
		shequdb = new SheQuDBuser(mContext);
		// The cast requires the context to be an Activity whose application is a JLMEApplication;
		// any other context throws ClassCastException.
		apps = (JLMEApplication) ((Activity)context).getApplication();
	}
	
	/**
	 * A null or empty list is ignored, so the previous rows stay on screen instead of being
	 * cleared.
	 */
	public void setList(List<CommunityListBean> commlist) {
		if(IsNonEmptyUtils.isList(commlist)){
		    this.commlist = commlist;
		    notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return commlist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The login bean is read again on every bind, so a login or logout since the last bind
		// changes how the checkbox behaves.
		this.loginbean = apps.getLoginResultBean();
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.community_item_layout, parent,false);
			holder.roundview = (ImageView) convertView.findViewById(R.id.iv);
			holder.earphone = (ImageView) convertView.findViewById(R.id.earphone);
			holder.radio_name = (TextView) convertView.findViewById(R.id.radio_name);
			holder.now = (TextView) convertView.findViewById(R.id.now);
			holder.peopleNum = (TextView) convertView.findViewById(R.id.peopleNum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.radio_name.setText(commlist.get(position).getName());
		holder.now.setText(commlist.get(position).getChannelDes());
		// Example: a BBSFavCount of " 12 " is trimmed to "12" and shown with the earphone icon.
		// Null, "" or "0" hide both views with INVISIBLE, which keeps their layout space.
		if(commlist.size() > position){
			String comm = commlist.get(position).getBBSFavCount() == null ? null : commlist.get(position).getBBSFavCount().trim();
			System.out.println("comm" + comm);
			if(comm != null && !comm.equals("") && !comm.equals("0")){
			    holder.peopleNum.setText(""+comm);
			    holder.earphone.setVisibility(View.VISIBLE);
				holder.peopleNum.setVisibility(View.VISIBLE);
			}else{
				holder.earphone.setVisibility(View.INVISIBLE);
				holder.peopleNum.setVisibility(View.INVISIBLE);
			}
		}
		// The checkbox is looked up on every bind because it is not kept in the ViewHolder.
		final CheckBox cb_favorite = (CheckBox) convertView.findViewById(R.id.cb_favorite);
		/**
		 * 判断用户是否登录,判断是否关注过
		 */
		String bbsid = commlist.get(position).getBBSID();
		// The check runs only for a logged-in user with a non-empty BBSID, and the id must parse
		// as an integer or the Integer constructor throws NumberFormatException. When the
		// condition fails, the checkbox keeps whatever checked state it already had.
		if(loginbean != null && loginbean.getUserID() != null && bbsid != null && !bbsid.equals("")){
			List<CommunityListBean> listdb = shequdb.listByUserId(new Integer(bbsid));
		    if(listdb != null && listdb.size() > 0){
		    	/**
		    	 * 如果关注过 则状态为关注
		    	 */
		    	cb_favorite.setChecked(true);
		    }else{
		    	/**
		    	 * 如果没关注过 则状态为未关注
		    	 */
		    	cb_favorite.setChecked(false);
		    }
		}
		cb_favorite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A CheckBox toggles itself before onClick runs, so the choice below is made from
				// the database state, not from isChecked.
				if(loginbean != null && loginbean.getUserID() != null){
					String bbsid = commlist.get(position).getBBSID();
					if(bbsid != null && !bbsid.equals("")){
					    List<CommunityListBean> listdb = shequdb.listByUserId(new Integer(bbsid));
					    if(listdb != null && listdb.size() > 0 ){
					    	/**
					    	 * 先从数据库下查询此条是否已经关注过，若关注过则取消关注，若没关注过，则进行关注
					    	 */
					    	guanZhuAdapterCallbackInterface.setCanncelGuanZhuCallBack(commlist.get(position));
					    }else{
					    	// A null or empty database result means the row is not followed yet,
					    	// so the add callback is chosen.
					    	guanZhuAdapterCallbackInterface.setAddGuanzhuCallBack(commlist.get(position));
						}
					}
					
				}else{
					String bbsid = commlist.get(position).getBBSID();
					// For a logged-out user, the automatic toggle is undone by restoring the
					// database state; then a toast asks for login and LoginActivity is started.
					List<CommunityListBean> listdb = (bbsid != null && !bbsid.equals("")) ? shequdb.listByUserId(new Integer(bbsid)) : new ArrayList<CommunityListBean>();
					if(IsNonEmptyUtils.isList(listdb))
						cb_favorite.setChecked(true);
					else 
						cb_favorite.setChecked(false);
					UserToast.toSetToast(mContext, "请先登录");
					Intent it = new Intent(mContext,LoginActivity.class);
					mContext.startActivity(it);
				}
			}
		});
		// The corners are rounded to radius 5 by the RoundedBitmapDisplayer set in the
		// constructor's options.
		imageLoader.displayImage(commlist.get(position).getNodePic2(), holder.roundview,options);
		return convertView;
	}

	private static class ViewHolder {
		ImageView roundview;
		TextView radio_name;
		TextView now;
		ImageView earphone;
		TextView peopleNum;
	}

}
