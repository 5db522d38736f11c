/*
 * Builds a bottom popup with a grid of share targets and, when an item is tapped, publishes a web
 * link through the UMeng share SDK or opens a WeChat mini program through the WeChat SDK. The
 * caller constructs it with an Activity context, a content type code and the logged-in user. It
 * then passes the content through initShareParams, calls showShareWindow, and displays the popup
 * itself. A grid tap goes to share(position), which hands off to one per-network method. Each of
 * these reads the shared ShareModel and the TYPE code to fill the title, description, link and
 * thumbnail of a UMWeb before sending it, and their results come back to umShareListener as
 * toasts.
 */
package com.garvavia.jiling.sharesdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.utils.AnimationUtils;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.UserToast;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;

/**
 * All share state lives in fields, so one instance serves one content item at a time, and every
 * share method reads whatever initShareParams last stored.
 */
public class SharePopupWindow extends PopupWindow {
	private ShareModel mShareModel;
	private UMShareListener mUMShareListener;
	private Context context;
	private EditText tv;
	/**
	 * Holds the same object as context, cast once, because ShareAction is constructed from an
	 * Activity.
	 */
	private Activity mActivity;
	/**
	 * Content type code that picks the text template in share() and in each network method;
	 * branches exist for 1 to 7 and 10, and any other value makes the network methods build
	 * nothing and send nothing.
	 */
	private int TYPE;
	// 是否显示小程序分享 true显示
	private boolean mIsShowSmall;
	/**
	 * Read only by the TYPE 4 branches, to tag the shared link with the sharer's user id.
	 */
	private LoginResultBean loginbean;
	/**
	 * View from the share layout whose click dismisses the popup; it is faded through
	 * AnimationUtils on show and on every dismiss path.
	 */
	View viewtask;
	/**
	 * Prefill for the editable share dialog; being a field, it keeps its value between calls.
	 */
	private String text = null;

	/**
	 * Overwritten at the start of each network method before being handed to
	 * ShareAction.setPlatform.
	 */
	private SHARE_MEDIA share_media;

	public SharePopupWindow(Context context, int TYPE, LoginResultBean loginbean, boolean isShowSmall) {
		this.context = context;
		// Throws ClassCastException if the caller passes a non-Activity context.
		this.mActivity = (Activity) context;
		this.TYPE = TYPE;
		this.mIsShowSmall = isShowSmall;
		this.loginbean = loginbean;
		// Filled here so the index lookups in sinaweibo, weixinbo and weixinCircle find entries.
		initPlatforms();
	}

	/**
	 * Holds at most four entries, in the declaration order of SHARE_MEDIA, and sinaweibo, weixinbo
	 * and weixinCircle take entries 0, 2 and 3 by position, so which network each reaches follows
	 * that enum order.
	 */
	public ArrayList<SnsPlatform> platforms = new ArrayList<SnsPlatform>();

	private void initPlatforms() {
		// Cleared first so a repeated call does not append a second copy of each platform.
		platforms.clear();
		for (SHARE_MEDIA e : SHARE_MEDIA.values()) {

			// Values are matched by their string form; only WEIXIN, WEIXIN_CIRCLE, QQ and SINA
			// pass the inner test and are converted with toSnsPlatform.
			if (!e.toString().equals(SHARE_MEDIA.GENERIC.toString())) {
				if (e.toString().equals(SHARE_MEDIA.WEIXIN.toString()) || e.toString().equals(SHARE_MEDIA.WEIXIN_CIRCLE.toString()) || e.toString().equals(SHARE_MEDIA.QQ.toString()) || e.toString()
						.equals(SHARE_MEDIA.SINA.toString())) {
					platforms.add(e.toSnsPlatform());
				}
			}
		}


	}

	public UMShareListener getUMShareListener() {
		return mUMShareListener;
	}

	public void setUMShareListener(UMShareListener mUMShareListener) {
		this.mUMShareListener = mUMShareListener;
	}

	/**
	 * Only configures the popup; no show call is made here, so the caller must display it after
	 * this returns.
	 */
	public void showShareWindow() {
		View view = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
		GridView gridView = (GridView) view.findViewById(R.id.share_gridview);
		viewtask = view.findViewById(R.id.viewtask);
		// Grid positions are the only key share() uses, so the adapter's item order decides which
		// network method each tap reaches.
		gridView.setAdapter(new ShareAdapter(context, mIsShowSmall));
		// On older platform versions a PopupWindow needs a non-null background before outside
		// touches and the back key dismiss it.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setContentView(view);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focus lets the popup receive key events, including back.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		AnimationUtils.showAlpha(viewtask);
		// Both dismiss paths, tapping viewtask and picking a grid item, also run
		// AnimationUtils.hideAlpha so the fade is undone.
		viewtask.setOnClickListener(new hideAlphaClick(this));
		gridView.setOnItemClickListener(new ShareItemClickListener(this));
	}

	/**
	 * Returns false for every key and amount, so share() always takes its else branch and neither
	 * call has any effect.
	 */
	@SuppressLint("UseValueOf")
	public boolean toDealWithSum(String key, int addsum) {
		return false;

	}

	/**
	 * Created with the default constructor, so it is bound to the Looper of the thread that builds
	 * this popup; after normal dispatch, code 40 shows msg.obj as an image toast and other codes
	 * are ignored. A code 40 message must carry a non-null obj.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {

				case 40:
					UserToast.showImageToast(context, msg.obj.toString());
					break;

			}
		}
	};

	private class ShareItemClickListener implements AdapterView.OnItemClickListener {
		private PopupWindow pop;

		public ShareItemClickListener(PopupWindow pop) {
			this.pop = pop;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
			// Sharing runs before dismissal; for position 3 the edit dialog is already shown when
			// the popup closes.
			share(position);
			pop.dismiss();
			AnimationUtils.hideAlpha(viewtask);

		}
	}

	/**
	 * Positions map as 0 to weixinbo, 1 to weixinCircle, 2 to qqweibo, 3 to the edit dialog that
	 * ends in sinaweibo, and 4 to smallProcedure; any other position does nothing.
	 */
	public void share(int position) {

		// Always false here, so the else branch below runs.
		boolean isFirstShare = toDealWithSum("firstShare", 1);

		if (isFirstShare) {
			toDealWithSum("shareContent", 0);
		} else {
			toDealWithSum("shareContent", 1);
		}
		if (position == 0) {

			weixinbo();
		} else if (position == 1) {
			weixinCircle();
		} else if (position == 2) {
			qqweibo();
		} else if (position == 3) {

			// Position 3 posts nothing immediately: it first shows a dialog whose text the user
			// can edit.
			View views = View.inflate(context, R.layout.sharecomm, null);
			final Dialog dialog = new Dialog(context, R.style.sharedialog);
			dialog.setContentView(views);
			dialog.show();
			tv = (EditText) views.findViewById(R.id.et_content);
			// 传进来的是什么类型分享，就显示什么类型分享的名字

			switch (TYPE) {
				case 1:
					text = "【" + mShareModel.getTitle() + "】 #声海FM#，点击【" + mShareModel.getUrl() + "】发现更多！";
					break;
				case 2:
					text = "【" + mShareModel.getTitle() + "】 #声海FM#，点击【" + mShareModel.getUrl() + "】发现更多！";
					break;
				case 3:
					text = "这里很精彩【" + mShareModel.getTitle() + "】 #声海FM#，点击【" + mShareModel.getUrl() + "】发现更多！";
					break;
				case 4:
					text = "【" + mShareModel.getTitle() + "】 #声海FM#，点击【" + mShareModel.getUrl() + "】发现更多！";
					break;
				case 5:
					text = "我正在听【" + mShareModel.getTitle() + "】 #声海FM#，点击【" + mShareModel.getUrl() + "】发现更多！";
					break;
				case 6: // 分享app
					// TYPE 6 ignores the share model and uses fixed app-promotion text and a fixed
					// download link.
					text = "懂你的好声音，你懂的小世界。海量音频节目、多彩社区互动，与最爱的明星主播零距离，点击下载#声海FM#【http://share.example/download.shtml#】，发现更多！";
					break;
				case 7:
					text = "【" + mShareModel.getTitle() + "】 #声海FM#，点击【" + mShareModel.getUrl() + "】发现更多！";
					break;
				case 10:
					text = "聚焦【" + mShareModel.getTitle() + "】 #声海FM#，点击【" + mShareModel.getUrl() + "】发现更多！";
					break;
			}
			// If TYPE matched no case, text keeps the value from an earlier call, or null on the
			// first call, which leaves the field empty.
			tv.setText(text);

			views.findViewById(R.id.pinglun_quxiao).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});

			views.findViewById(R.id.pinglun_tijiao).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The edited text is stored on the model before sinaweibo runs, because every
					// TYPE branch there uses getText as the description.
					mShareModel.setText(tv.getText().toString());
					sinaweibo();
					dialog.dismiss();
				}
			});
		} else if (position == 4) { // 小程序
			smallProcedure();
		}
	}

	private class hideAlphaClick implements View.OnClickListener {
		private PopupWindow pop;

		public hideAlphaClick(PopupWindow pop) {
			this.pop = pop;
		}

		@Override
		public void onClick(View v) {

			pop.dismiss();
			AnimationUtils.hideAlpha(viewtask);

		}

	}

	/**
	 * A null argument is ignored and the earlier model stays. The branches that read mShareModel
	 * need this to have run once with a non-null value before share() is called.
	 */
	public void initShareParams(ShareModel mShareModel) {
		if (mShareModel != null) {

			this.mShareModel = mShareModel;
		}
	}

	// ------------------------------------- 第三方分享
	// -------------------------------------

	public void qqweibo() {
		// Unlike the other network methods, QQ is chosen by constant rather than by index into
		// platforms.
		share_media = SHARE_MEDIA.QQ;
		ShareAction shareAction = new ShareAction(mActivity);
		switch (TYPE) {
			case 1:
				// Each TYPE sets its own QQ description: types 1 and 7 repeat the title and link,
				// 2 and 5 lead with a listening phrase, 3 and 10 with their own phrases.
				UMWeb umweb2 = new UMWeb(mShareModel.getUrl());
				umweb2.setTitle(mShareModel.getTitle());
				umweb2.setDescription("【" + mShareModel.getTitle() + "】 #声海FM#，点击" + mShareModel.getUrl() + "发现更多！");
				umweb2.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb2);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 2:
				UMWeb umweb3 = new UMWeb(mShareModel.getUrl());
				umweb3.setTitle(mShareModel.getTitle());
				umweb3.setDescription("我正在听【" + mShareModel.getTitle() + "】 ");
				umweb3.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb3);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 3:
				UMWeb umweb4 = new UMWeb(mShareModel.getUrl());
				umweb4.setTitle(mShareModel.getTitle());
				umweb4.setDescription("这里很精彩【" + mShareModel.getTitle() + "】 ");
				umweb4.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb4);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 4:
				UMWeb umweb5;
				// A user id is appended only if the login bean exists and its id is neither null
				// nor the literal text "null"; for url "x?id=5" and id "42" the link becomes
				// "x?id=5&ShareUserId=42".
				if (loginbean != null && loginbean.getUserID() != null && !loginbean.getUserID().equals("null")) {
					umweb5 = new UMWeb(mShareModel.getUrl() + "&ShareUserId=" + loginbean.getUserID());
				} else {
					umweb5 = new UMWeb(mShareModel.getUrl());
				}
				umweb5.setTitle(mShareModel.getTitle());
				// The same check repeats so the description shows the same tagged link as the
				// share target.
				if (loginbean != null && loginbean.getUserID() != null && !loginbean.getUserID().equals("null")) {
					umweb5.setDescription("【" + mShareModel.getTitle() + "】 #声海FM#，点击" + mShareModel.getUrl() + "&ShareUserId=" + loginbean.getUserID() + "发现更多！");
				} else {
					umweb5.setDescription("【" + mShareModel.getTitle() + "】 #声海FM#，点击" + mShareModel.getUrl() + "发现更多！");
				}
				// A blank image url falls back to the fixed logo thumbnail; types 4 and 7 have
				// this fallback here, while the other types use getImageUrl as is.
				if (!mShareModel.getImageUrl().trim().equals("")) {
					umweb5.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				} else {
					umweb5.setThumb(new UMImage(context, "http://share.example/a_images/logo.png"));
				}

				shareAction.withMedia(umweb5);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 5:
				UMWeb umweb6 = new UMWeb(mShareModel.getUrl());
				umweb6.setTitle(mShareModel.getTitle());
				umweb6.setDescription("我正在听【" + mShareModel.getTitle() + "】 ");
				umweb6.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb6);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 6: // 分享app
				// TYPE 6 builds its link, title, description and thumbnail from constants and
				// reads nothing from the model.
				UMWeb umweb7 = new UMWeb("http://share.example/download.shtml#");
				umweb7.setTitle("示例电台");
				umweb7.setDescription("懂你的好声音，你懂的小世界。海量音频节目...");
				umweb7.setThumb(new UMImage(context, "http://share.example/a_images/logo.png"));
				shareAction.withMedia(umweb7);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();

				break;
			case 7:
				UMWeb umweb8 = new UMWeb(mShareModel.getUrl());
				umweb8.setTitle(mShareModel.getTitle());
				umweb8.setDescription("【" + mShareModel.getTitle() + "】 #声海FM#，点击" + mShareModel.getUrl() + "发现更多！");
				if (!mShareModel.getImageUrl().trim().equals("")) {
					umweb8.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				} else {
					umweb8.setThumb(new UMImage(context, "http://share.example/a_images/logo.png"));
				}

				shareAction.withMedia(umweb8);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 10:
				UMWeb umweb = new UMWeb(mShareModel.getUrl());
				umweb.setTitle(mShareModel.getTitle());
				umweb.setDescription("聚焦【" + mShareModel.getTitle() + "】...");
				umweb.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;

			default:
				break;
		}

	}

	public void sinaweibo() {
		// Takes entry 0 of platforms, so the target follows the enum order noted on platforms.
		share_media = platforms.get(0).mPlatform;

		ShareAction shareAction = new ShareAction(mActivity);
		switch (TYPE) {
			case 1:
				UMWeb umweb2 = new UMWeb(mShareModel.getUrl());
				umweb2.setTitle(mShareModel.getTitle());
				// Descriptions in this method all come from getText, which the dialog in share()
				// fills before calling here.
				umweb2.setDescription(mShareModel.getText());
				umweb2.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb2);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 2:
				UMWeb umweb3 = new UMWeb(mShareModel.getUrl());
				umweb3.setTitle(mShareModel.getTitle());
				umweb3.setDescription(mShareModel.getText());
				umweb3.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb3);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 3:
				UMWeb umweb4 = new UMWeb(mShareModel.getUrl());
				umweb4.setTitle(mShareModel.getTitle());
				umweb4.setDescription(mShareModel.getText());
				umweb4.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb4);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 4:
				UMWeb umweb5 = new UMWeb(mShareModel.getUrl());
				umweb5.setTitle(mShareModel.getTitle());
				umweb5.setDescription(mShareModel.getText());
				if (!mShareModel.getImageUrl().trim().equals("")) {
					umweb5.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				} else {
					umweb5.setThumb(new UMImage(context, "http://share.example/a_images/logo.png"));
				}
				shareAction.withMedia(umweb5);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 5:
				UMWeb umweb6 = new UMWeb(mShareModel.getUrl());
				// TYPE 5 uses a fixed title instead of the model's title.
				umweb6.setTitle("示例电台");
				umweb6.setDescription(mShareModel.getText());
				umweb6.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb6);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 6: // 分享app
				UMWeb umweb7 = new UMWeb("http://share.example/download.shtml#");
				umweb7.setTitle("示例电台");
				// Even the app-promotion case reads getText, so the model must be set for TYPE 6
				// here as well.
				umweb7.setDescription(mShareModel.getText());
				umweb7.setThumb(new UMImage(context, "http://share.example/a_images/logo.png"));
				shareAction.withMedia(umweb7);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();

				break;
			case 7:
				UMWeb umweb8 = new UMWeb(mShareModel.getUrl());
				umweb8.setTitle(mShareModel.getTitle());
				umweb8.setDescription(mShareModel.getText());
				if (!mShareModel.getImageUrl().trim().equals("")) {
					umweb8.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				} else {
					umweb8.setThumb(new UMImage(context, "http://share.example/a_images/logo.png"));
				}

				shareAction.withMedia(umweb8);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 10:
				UMWeb umweb = new UMWeb(mShareModel.getUrl());
				umweb.setTitle(mShareModel.getTitle());
				umweb.setDescription(mShareModel.getText());
				if (!mShareModel.getImageUrl().trim().equals("")) {
					umweb.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				} else {
					umweb.setThumb(new UMImage(context, "http://share.example/a_images/logo.png"));
				}
				shareAction.withMedia(umweb);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;

			default:
				break;
		}
	}

	// 微信朋友
	public void weixinbo() {
		// Takes entry 2 of platforms; weixinCircle uses entry 3 with the same TYPE templates.
		share_media = platforms.get(2).mPlatform;
		ShareAction shareAction = new ShareAction(mActivity);
		switch (TYPE) {
			case 1:
				UMWeb umweb2 = new UMWeb(mShareModel.getUrl());
				umweb2.setTitle(mShareModel.getTitle());
				umweb2.setDescription("【" + mShareModel.getTitle() + "】| 声海FM");
				umweb2.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb2);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 2:
				UMWeb umweb3 = new UMWeb(mShareModel.getUrl());
				umweb3.setTitle(mShareModel.getTitle());
				umweb3.setDescription("【" + mShareModel.getTitle() + "】| 声海FM");
				umweb3.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb3);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 3:
				UMWeb umweb4 = new UMWeb(mShareModel.getUrl());
				umweb4.setTitle(mShareModel.getTitle());
				umweb4.setDescription("嗨！我正在【" + mShareModel.getTitle() + "】| 声海FM");
				umweb4.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb4);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 4:
				UMWeb umweb5;
				// Same user-id tagging as qqweibo TYPE 4, but only the link is tagged; the
				// description carries just the title.
				if (loginbean != null && loginbean.getUserID() != null && !loginbean.getUserID().equals("null")) {
					umweb5 = new UMWeb(mShareModel.getUrl() + "&ShareUserId=" + loginbean.getUserID());
				} else {
					umweb5 = new UMWeb(mShareModel.getUrl());
				}
				umweb5.setTitle(mShareModel.getTitle());
				// Descriptions for friend shares are short title-plus-suffix lines rather than the
				// longer text QQ gets.
				umweb5.setDescription("【" + mShareModel.getTitle() + "】"
						+ "| 声海FM");
				if (!mShareModel.getImageUrl().trim().equals("")) {
					umweb5.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				} else {
					umweb5.setThumb(new UMImage(context, "http://share.example/a_images/logo.png"));
				}

				shareAction.withMedia(umweb5);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 5:
				UMWeb umweb6 = new UMWeb(mShareModel.getUrl());
				// TYPE 5 replaces the model title with a fixed title and moves the content title
				// into the description.
				umweb6.setTitle("示例电台");
				umweb6.setDescription("嗨！我正在听【" + mShareModel.getTitle() + "】| 声海FM");
				umweb6.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb6);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 6: // 分享app
				UMWeb umweb7 = new UMWeb("http://share.example/download.shtml#");
				umweb7.setTitle("示例电台");
				umweb7.setDescription("陪伴你时时刻刻的品质声音...");
				umweb7.setThumb(new UMImage(context, "http://share.example/a_images/logo.png"));
				shareAction.withMedia(umweb7);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 7:
				UMWeb umweb8 = new UMWeb(mShareModel.getUrl());
				umweb8.setTitle(mShareModel.getTitle());
				umweb8.setDescription("【" + mShareModel.getTitle() + "】| 声海FM");
				if (!mShareModel.getImageUrl().trim().equals("")) {
					umweb8.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				} else {
					umweb8.setThumb(new UMImage(context, "http://share.example/a_images/logo.png"));
				}
				shareAction.withMedia(umweb8);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 10:
				UMWeb umweb = new UMWeb(mShareModel.getUrl());
				umweb.setTitle(mShareModel.getTitle());
				umweb.setDescription("【" + mShareModel.getTitle() + "】| 声海FM");
				umweb.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			default:
				break;
		}

	}

	// 微信朋友圈
	public void weixinCircle() {
		// Takes entry 3 of platforms; the branches below repeat weixinbo's templates case for
		// case.
		share_media = platforms.get(3).mPlatform;
		ShareAction shareAction = new ShareAction(mActivity);
		switch (TYPE) {
			case 1:
				UMWeb umweb2 = new UMWeb(mShareModel.getUrl());
				umweb2.setTitle(mShareModel.getTitle());
				umweb2.setDescription("【" + mShareModel.getTitle() + "】| 声海FM");
				umweb2.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb2);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 2:
				UMWeb umweb3 = new UMWeb(mShareModel.getUrl());
				umweb3.setTitle(mShareModel.getTitle());
				umweb3.setDescription("【" + mShareModel.getTitle() + "】| 声海FM");
				umweb3.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb3);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 3:
				UMWeb umweb4 = new UMWeb(mShareModel.getUrl());
				umweb4.setTitle(mShareModel.getTitle());
				umweb4.setDescription("嗨！我正在【" + mShareModel.getTitle() + "】| 声海FM");
				umweb4.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb4);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 4:
				UMWeb umweb5;
				// Appends the sharer's id under the same three conditions as qqweibo and weixinbo.
				if (loginbean != null && loginbean.getUserID() != null && !loginbean.getUserID().equals("null")) {
					umweb5 = new UMWeb(mShareModel.getUrl() + "&ShareUserId=" + loginbean.getUserID());
				} else {
					umweb5 = new UMWeb(mShareModel.getUrl());
				}
				umweb5.setTitle(mShareModel.getTitle());
				umweb5.setDescription("【" + mShareModel.getTitle() + "】"
						+ "| 声海FM");
				// Blank image urls fall back to the fixed logo thumbnail for types 4 and 7, as in
				// the other methods.
				if (!mShareModel.getImageUrl().trim().equals("")) {
					umweb5.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				} else {
					umweb5.setThumb(new UMImage(context, "http://share.example/a_images/logo.png"));
				}

				shareAction.withMedia(umweb5);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 5:
				UMWeb umweb6 = new UMWeb(mShareModel.getUrl());
				umweb6.setTitle("示例电台");
				umweb6.setDescription("嗨！我正在听【" + mShareModel.getTitle() + "】| 声海FM");
				umweb6.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb6);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 6: // 分享app
				// TYPE 6 again ignores the model and shares the fixed download link and logo.
				UMWeb umweb7 = new UMWeb("http://share.example/download.shtml#");
				umweb7.setTitle("示例电台");
				umweb7.setDescription("陪伴你时时刻刻的品质声音...");
				umweb7.setThumb(new UMImage(context, "http://share.example/a_images/logo.png"));
				shareAction.withMedia(umweb7);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 7:
				UMWeb umweb8 = new UMWeb(mShareModel.getUrl());
				umweb8.setTitle(mShareModel.getTitle());
				umweb8.setDescription("【" + mShareModel.getTitle() + "】| 声海FM");
				if (!mShareModel.getImageUrl().trim().equals("")) {
					umweb8.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				} else {
					umweb8.setThumb(new UMImage(context, "http://share.example/a_images/logo.png"));
				}
				shareAction.withMedia(umweb8);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			case 10:
				UMWeb umweb = new UMWeb(mShareModel.getUrl());
				umweb.setTitle(mShareModel.getTitle());
				umweb.setDescription("【" + mShareModel.getTitle() + "】| 声海FM");
				umweb.setThumb(new UMImage(context, mShareModel.getImageUrl()));
				shareAction.withMedia(umweb);
				shareAction.setPlatform(share_media).setCallback(umShareListener).share();
				break;
			default:
				break;
		}
	}

	public void smallProcedure() {
		// Creates the WeChat API from the context and an app id; sendReq below asks WeChat to open
		// the mini program named by userName.
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
		// With both ids present the play page is opened, e.g. proId "12" and fileId "34" give
		// "/pages/play?appAlbumId=12&appContentId=34"; with only proId the album page opens; with
		// no proId path stays unset.
		if (IsNonEmptyUtils.isString(mShareModel.getProId()) && IsNonEmptyUtils.isString(mShareModel.getFileId())) {
			req.path = "/pages/play?appAlbumId=" + mShareModel.getProId() + "&appContentId=" + mShareModel.getFileId();
		} else if (IsNonEmptyUtils.isString(mShareModel.getProId())) {
			req.path = "/pages/album?appAlbumId=" + mShareModel.getProId();
		}
		req.miniprogramType = 0;// 可选0-正式版，1-开发版，2-体验版
		api.sendReq(req);
	}

	/**
	 * Maps positions 0 to 5 to the names Wechat, WechatMoments, QQ, SinaWeibo, QZone and
	 * ShortMessage, and any other position to an empty string.
	 */
	private String getPlatform(int position) {
		String plat = "";
		switch (position) {
			case 0:
				plat = "Wechat";
				break;
			case 1:
				plat = "WechatMoments";
				break;
			case 2:
				plat = "QQ";
				break;
			case 3:
				plat = "SinaWeibo";
				break;
			case 4:
				plat = "QZone";
				break;
			case 5:
				plat = "ShortMessage";
				break;

		}
		return plat;
	}

	/**
	 * Registered as the callback of every ShareAction built in qqweibo, sinaweibo, weixinbo and
	 * weixinCircle; the mini program request does not report here.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			// Logs the platform before showing the success toast.
			Log.d("plat", "platform" + platform);

			UserToast.toSetToast(context, "分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			UserToast.toSetToast(context, "分享失败");
			// The throwable is checked before use, so a null error still produces the failure
			// toast.
			if (t != null) {
				Log.d("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			UserToast.toSetToast(context, "分享取消");
		}

		// Left empty, so nothing is shown when a share starts.
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}
	};
}
