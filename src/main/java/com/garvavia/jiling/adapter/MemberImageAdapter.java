/*
 * Feeds a ViewPager with a looping banner of RecommendBean items. getCount reports 10000 pages and
 * each page shows the item at position % size, so a list of 4 repeats every 4 pages.
 * instantiateItem inflates the page, loads its picture through Universal Image Loader and wires a
 * click that either calls jump to open a screen by item type or, for type 4, first sends an
 * authorization request. httpRequest runs that request on an RxJava io thread, stores the returned
 * number in succeed and posts message 1 to mHandler, which then picks the play screen or the
 * package screen using programId and succeed.
 */
package com.garvavia.jiling.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.activity.PackageBagManagerActivity;
import com.garvavia.jiling.activity.PlayDetailSecondActivity;
import com.garvavia.jiling.activity.ProgramListActivity;
import com.garvavia.jiling.activity.SignDetailFromFragmentActivity;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.RecommendBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MemberImageAdapter extends PagerAdapter {
	private List<RecommendBean> listfocus;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private JLMEApplication application;
	private LoginResultBean loginResultBean;
	private String programId;
	/**
	 * Cached list length, used as the modulus that maps pager positions to items; setList keeps it
	 * in step with the list.
	 */
	private int size;
	/**
	 * Result code from the last successful authorization reply, written on the io thread in onNext
	 * and read by mHandler once message 1 arrives.
	 */
	private int succeed;
	/**
	 * Bound to the looper of the thread that constructs the adapter, so the reply from the io
	 * thread is moved back there before starting activities or showing a toast.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Codes 0 and 1 open the program; any other code, for example 2, shows a toast and
				// opens the package screen instead.
				if (succeed == 0||succeed==1) {//购买过其中的套餐包
					Intent intent = new Intent(context,PlayDetailSecondActivity.class);
					intent.putExtra("tag", "defulate");
					intent.putExtra("ID", programId);
					context.startActivity(intent);
				}else{
					UserToast.toSetToast(context,"付费节目请先购买相应套餐包");
					Intent intent = new Intent(context,PackageBagManagerActivity.class);
					context.startActivity(intent);
				}
			}
			
		};
	};

		
		
	private String stringTag = "鉴权接口请求";

	public MemberImageAdapter(List<RecommendBean> list, Context context) {
		this.context = context;
		this.listfocus = list;
		// The list must be non-null here; an empty list gives size 0, and instantiateItem then
		// builds no page.
		this.size = listfocus.size();
		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				// 设置图片下载期间显示的图片
				.showImageOnLoading(R.drawable.discover_big1)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.discover_big1)
				// 设置图片加载或解码过程中发生错误显示的图片
				.showImageOnFail(R.drawable.discover_big1)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(false)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				// 图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)

				.imageScaleType(ImageScaleType.NONE)

				.build();// 构建完成

		imageLoader = ImageLoader.getInstance();
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		application = (JLMEApplication) ((Activity) context).getApplication();
	}

	public void setList(List<RecommendBean> list) {
		// A null list is ignored, keeping the previous items and size.
		if (list != null) {
			this.listfocus = list;
			this.size = list.size();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A fixed large count lets the user keep swiping; items repeat through position % size
		// rather than through this count.
		return 10000;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		// With no items nothing is inflated or added, and null is returned as the page object.
		if (size>0) {
			view = LayoutInflater.from(context).inflate(
					R.layout.focusimage_layout, container, false);
			final ImageView focusimage = (ImageView) view
					.findViewById(R.id.img_focusimage);
			TextView tvProtype = (TextView) view.findViewById(R.id.tv_protype);
			System.out.println("urlposition=========>>"+position % size);
			if (IsNonEmptyUtils.isString(listfocus.get(position % size)
					.getPic())) {
				// Absolute http or https addresses are used as they are; any other value is
				// treated as a path and prefixed with Configs.typeImageUrl.
				if (listfocus.get(position % size).getPic()
						.startsWith("http://") || listfocus.get(position % size).getPic()
						.startsWith("https://")) {
					imageLoader.displayImage(
							listfocus.get(position % size).getPic().trim(), focusimage,
							options);
				} else {
					imageLoader.displayImage(
							Configs.typeImageUrl
									+ listfocus.get(position % size).getPic().trim(),
							focusimage, options);
				}
			}
			tvProtype.setVisibility(View.GONE);
			
			// The pager position is stored as the view id so the click handler can recover it;
			// with 4 items, position 10003 maps to item 3.
			focusimage.setId(position);
			focusimage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = focusimage.getId();
					// Type 4 never reaches jump from here: it goes through the authorization
					// request, and only a logged-in user with a successful reply moves on.
					if (new Integer(listfocus.get(position % size).getType()) == 4) {
						programId = listfocus.get(position % size).getID();
						loginResultBean = application.getLoginResultBean();
						if (loginResultBean != null) {
							// Fills the URL template with the item ID first and the user ID
							// second.
							String param = String.format(Configs.authenticationUrl, listfocus.get(position % size).getID(),
									loginResultBean.getUserID());
							httpRequest(param);
						} else {
							UserToast.toSetToast(context, "请先登录");
						}

					} else {
						jump(new Integer(listfocus.get(position % size).getType()),
								listfocus.get(position % size).getID(),
								listfocus.get(position % size).getTitle(),
								listfocus.get(position % size).getURL());
					}
				}

			});
			container.addView(view);
		}
		
		return view;
	}

	// 跳转页面操作
	private void jump(int type, String id, String title, String url) {
		// Types 10, 11 and 20 all open the same sign detail screen with identical extras; type 1
		// and unknown types do nothing.
		switch (type) {
		case 1://专题
			break;
		case 4: // 节目
			Intent intent_a = new Intent(context, PlayDetailSecondActivity.class);
			intent_a.putExtra("tag", "defulate");
			intent_a.putExtra("ID", id);
			context.startActivity(intent_a);
			break;
		case 2: // 栏目
			TitleImageAdapter.openLivelihood(context, id);
			break;

		case 3: // 地方台
			Intent intent_b = new Intent(context, ProgramListActivity.class);
			intent_b.putExtra("title", title);
			intent_b.putExtra("ID", id);
			context.startActivity(intent_b);
			break;

		case 10:// 两日一晚
			Intent intent_two = new Intent(context, SignDetailFromFragmentActivity.class);
			intent_two.putExtra("url", url);
			intent_two.putExtra("title", title);
			intent_two.putExtra("activityid", id);
			context.startActivity(intent_two);
			break;
		case 11:// 本地吃喝玩乐
			Intent intent_three = new Intent(context, SignDetailFromFragmentActivity.class);
			intent_three.putExtra("url", url);
			intent_three.putExtra("title", title);
			intent_three.putExtra("activityid", id);
			context.startActivity(intent_three);
			break;
		case 20:// H5网页
			Intent intent_h5 = new Intent(context, SignDetailFromFragmentActivity.class);
			intent_h5.putExtra("url", url);
			intent_h5.putExtra("title", title);
			intent_h5.putExtra("activityid", id);
			context.startActivity(intent_h5);
			break;

		default:
			break;
		}
	}
	//鉴权接口请求
	private void httpRequest(final String url) {
		// Builds a GET whose body is converted to a String and wraps it in an Observable of the
		// full Response.
		Observable<Response<String>> observableNet = OkGo.<String> get(url)
				.headers("aaa", "111")
				.params("bbb", "222")
				.converter(new StringConvert())
				.adapt(new ObservableResponse<String>());

		// subscribeOn moves the request to the io scheduler and there is no observeOn, so the
		// Observer callbacks also run off the main thread, which is why onNext hands off to
		// mHandler.
		observableNet
				.subscribeOn(Schedulers.io())
				.doOnSubscribe(new Consumer<Disposable>() {
					@Override
					public void accept(@NonNull Disposable disposable) throws Exception {
						Log.i(stringTag + "请求开始==>>", url);
					}
				})
				.subscribe(new Observer<Response<String>>() {
					@Override
					public void onSubscribe(@NonNull Disposable disposable) {
						Log.i("====>>", "adsfghj");
					}

					@Override
					public void onNext(@NonNull Response<String> stringResponse) {
						String result = stringResponse.body();
						Log.i(stringTag + "请求结果==>>", url + "==" + result);
						JSONObject jsonObj = JSON.parseObject(result);
						// Only a reply whose succeed field is "1" updates succeed and triggers
						// navigation, and its data field must be a decimal integer or new Integer
						// throws; other replies and errors are only logged.
						if (jsonObj.getString("succeed").equals("1")) {
							succeed=new Integer(jsonObj.getString("data"));
							mHandler.sendEmptyMessage(1);
						}
					}

					@Override
					public void onError(@NonNull Throwable e) {
						Log.i(stringTag + "请求失败==>>", url);
					}

					@Override
					public void onComplete() {
						Log.i(stringTag + "请求完成==>>", url);
					}
				});
	}
}
