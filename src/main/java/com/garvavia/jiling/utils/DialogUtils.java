/*
 * Static helpers that build and show the app's Android dialogs: a three-choice permission prompt,
 * a network-error retry prompt that can restart playback through MediaPlayService, two-button
 * confirm alerts, consent alerts that report link taps by code, and a loading spinner. Each kind
 * of dialog keeps its instance in a static field, so a later call reuses, replaces or dismisses
 * that same object. The confirm and consent alerts all share one field, which dismissAlert closes
 * and clears. The retry prompt also stores the caller's Activity and application, and
 * dismissDialog depends on that stored Activity, so it only acts after showDialogIsNetWork has
 * run.
 */
package com.garvavia.jiling.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.JLMEApplication;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.FindDetailBean;
import com.garvavia.jiling.bean.FrequencyBean;
import com.garvavia.jiling.interfaces.DialogConfirmCallbackInterface;
import com.garvavia.jiling.interfaces.DialogConfirmCallbackInterface0;
import com.garvavia.jiling.interfaces.DialogInterface;
import com.garvavia.jiling.services.MediaPlayService;
import com.garvavia.jiling.views.CustomProgressDialog;
import com.garvavia.jiling.views.FontTextView;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("all")
public class DialogUtils {
	/**
	 * Shared by showAlert1, showAlert2, showAlert10 and showAlert11. Each call overwrites it, so
	 * dismissAlert closes only the most recent of those alerts.
	 */
	private static Dialog dialog;
	/**
	 * Holds the last permission prompt from showDialog; whether it is showing decides if
	 * showDialog builds a new one.
	 */
	private static AlertDialog alertDialog;
	/**
	 * Holds the last network-error prompt. The retry and cancel handlers read this field rather
	 * than a local, so they act on whichever prompt is current.
	 */
	private static AlertDialog alertDialogIsNet;
	private static CustomProgressDialog progressDialog;
    /**
     * Set only by showDialogIsNetWork; dismissDialog does nothing while it is still null.
     */
    private static Activity mActivity;
	/**
	 * Application state read by the retry handler: the play flag, the position, and the live and
	 * on-demand play lists.
	 */
	private static JLMEApplication application;

	/**
	 * Shows a three-choice prompt and passes state back through the matching callback: tv_confirms
	 * ("仅一次") calls setConfirm, tv_cancel ("取消") calls setCanncel, and tv_play_in_back ("一直允许")
	 * calls setAlwaysConfirm; each then dismisses the dialog. If the previous prompt is still
	 * showing, the call does nothing, so two requests in a row give one prompt and the second
	 * state gets no callback. dialogInterface must be non-null by the time a button is tapped.
	 */
	public static void showDialog(Context context, String message, final String state, final DialogInterface dialogInterface) {
		if (alertDialog != null) {
			if (!alertDialog.isShowing()) {
				// The earlier prompt is hidden, so a fresh dialog replaces it in the static field;
				// both branches build the same dialog.
				alertDialog = new AlertDialog.Builder(context).create();
				alertDialog.setTitle(message);
				// show() runs before setContentView because the alert installs its own layout when
				// first shown, which would replace a view set earlier.
				alertDialog.show();
				View view = View.inflate(context, R.layout.alert_dialog_jiting, null);
				FontTextView title = (FontTextView) view.findViewById(R.id.tv_message);
				title.setText(message);
				FontTextView cancle = (FontTextView) view.findViewById(R.id.tv_confirms);
				cancle.setText("仅一次");
				FontTextView confirm = (FontTextView) view.findViewById(R.id.tv_cancel);
				confirm.setText("取消");
				final FontTextView tv_play_in_background = (FontTextView) view.findViewById(R.id.tv_play_in_back);
				tv_play_in_background.setText("一直允许");
				cancle.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogInterface.setConfirm(state);
						alertDialog.dismiss();
					}
				});
				confirm.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogInterface.setCanncel(state);
						alertDialog.dismiss();
					}
				});
				tv_play_in_background.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogInterface.setAlwaysConfirm(state);
						alertDialog.dismiss();
					}
				});
				alertDialog.setContentView(view);
			}
		} else {
			// First call: no prompt exists yet, so one is created exactly as in the branch above.
			alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setTitle(message);
			alertDialog.show();
			View view = View.inflate(context, R.layout.alert_dialog_jiting, null);
			FontTextView title = (FontTextView) view.findViewById(R.id.tv_message);
			title.setText(message);
			FontTextView cancle = (FontTextView) view.findViewById(R.id.tv_confirms);
			cancle.setText("仅一次");
			FontTextView confirm = (FontTextView) view.findViewById(R.id.tv_cancel);
			confirm.setText("取消");
			final FontTextView tv_play_in_background = (FontTextView) view.findViewById(R.id.tv_play_in_back);
			tv_play_in_background.setText("一直允许");
			cancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogInterface.setConfirm(state);
					alertDialog.dismiss();
				}
			});
			confirm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogInterface.setCanncel(state);
					alertDialog.dismiss();
				}
			});
			tv_play_in_background.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogInterface.setAlwaysConfirm(state);
					alertDialog.dismiss();
				}
			});
			alertDialog.setContentView(view);
		}
	}
	/**
	 * Shows a network-error prompt with cancel and retry buttons, hiding the third button. context
	 * must be an Activity, because it is cast and its application is kept for the retry handler.
	 * As with showDialog, a prompt still on screen blocks a new one. state must be non-null, since
	 * retry calls state.equals, and only "play" leads to a playback restart.
	 */
	public static void showDialogIsNetWork(final Context context, final String state) {

  		// These are stored before the showing check, so a call blocked by an open prompt still
  		// replaces the Activity and application that the open prompt's retry handler reads.
  		mActivity = (Activity) context;
		application= (JLMEApplication) mActivity.getApplication();
		if (alertDialogIsNet != null) {
			if (!alertDialogIsNet.isShowing()) {
				alertDialogIsNet = new AlertDialog.Builder(context).create();
				alertDialogIsNet.show();
				View view = View.inflate(context, R.layout.alert_dialog_jiting, null);
				FontTextView title = (FontTextView) view.findViewById(R.id.tv_message);
				title.setText("发生网络错误，是否重试");
				FontTextView cancle = (FontTextView) view.findViewById(R.id.tv_confirms);
				cancle.setText("取消");
				FontTextView confirm = (FontTextView) view.findViewById(R.id.tv_cancel);
				confirm.setText("重试");
				FontTextView tv_play_in_background = (FontTextView) view.findViewById(R.id.tv_play_in_back);
				// Hidden so only cancel and retry remain; the layout is the same one showDialog
				// uses.
				tv_play_in_background.setVisibility(View.GONE);
				cancle.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialogIsNet.dismiss();
					}
				});
				confirm.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (state.equals("play")) {//播放
							int type = JLMEApplication.getNetType();
							// -1 表示无网络
							if (type == -1) {
								// Still offline: dismissing and showing again keeps the same
								// prompt on screen for another try.
								alertDialogIsNet.dismiss();
								alertDialogIsNet.show();
							} else {
								// With a live or on-demand flag, this true value is reset to false
								// before the service starts; with any other flag it also ends
								// false and no service starts. No branch of this path dismisses
								// the prompt.
								application.setPlayOrPause(true);
								// Live playback restarts MediaPlayService at the saved position in
								// the frequency list.
								if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
									List<FrequencyBean> listfrequence = application.getListfrequence();
									int playposition = application.getPlayposition();
									application.setPlayOrPause(false);
									application.setPlayFlag(Configs.LivePlayLeiXing);
									Intent serviceIntent = new Intent(context, MediaPlayService.class);
									serviceIntent.putExtra("Play_State", "play");
									serviceIntent.putExtra("type", Configs.LivePlayLeiXing);
									// The position travels as a string, so position 3 is sent as
									// "3".
									serviceIntent.putExtra("position", playposition + "");
									// The cast lets the list fit an Intent extra; it fails at run
									// time if the list object is not Serializable.
									serviceIntent.putExtra("listData", (Serializable) listfrequence);
									context.startService(serviceIntent);
								} else if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
									List<FindDetailBean> demendplaylist = application.getDemendplaylist();
									int playposition = application.getPlayposition();
									JLMEApplication.setPlayDemondPosition(playposition);
									application.setPlayOrPause(false);
									application.setPlayFlag(Configs.DemendPlayLeiXing);
									Intent serviceIntent = new Intent(context, MediaPlayService.class);
									serviceIntent.putExtra("Play_State", "play");
									serviceIntent.putExtra("position", playposition + "");
									serviceIntent.putExtra("type", Configs.DemendPlayLeiXing);
									serviceIntent.putExtra("listData", (Serializable) demendplaylist);
									context.startService(serviceIntent);
								}
								else {
									application.setPlayOrPause(false);
								}
							}
						} else{
							// For any state other than "play", retry only closes the prompt.
							alertDialogIsNet.dismiss();
						}
					}
				});
				alertDialogIsNet.setContentView(view);
			}
		} else {
			// First call: the prompt is built as above and its cancel button works the same way.
			alertDialogIsNet = new AlertDialog.Builder(context).create();
			alertDialogIsNet.show();
			View view = View.inflate(context, R.layout.alert_dialog_jiting, null);
			FontTextView title = (FontTextView) view.findViewById(R.id.tv_message);
			title.setText("发生网络错误，是否重试");
			FontTextView cancle = (FontTextView) view.findViewById(R.id.tv_confirms);
			cancle.setText("取消");
			FontTextView confirm = (FontTextView) view.findViewById(R.id.tv_cancel);
			confirm.setText("重试");
			FontTextView tv_play_in_background = (FontTextView) view.findViewById(R.id.tv_play_in_back);
			tv_play_in_background.setVisibility(View.GONE);
			cancle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialogIsNet.dismiss();
				}
			});
			// In this first-creation branch, as in the other, retry restarts playback only for
			// "play" and just closes the dialog for any other value.
			confirm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
						if (!state.equals("play")) {
							alertDialogIsNet.dismiss();
							return;
						}
						int type = JLMEApplication.getNetType();
						// -1 表示无网络
						if (type == -1) {
							alertDialogIsNet.dismiss();
							alertDialogIsNet.show();
						} else {
							application.setPlayOrPause(true);
							if (application.getPlayFlag() == Configs.LivePlayLeiXing) {
								List<FrequencyBean> listfrequence = application.getListfrequence();
								int playposition = application.getPlayposition();
								application.setPlayOrPause(false);
								application.setPlayFlag(Configs.LivePlayLeiXing);
								Intent serviceIntent = new Intent(context, MediaPlayService.class);
								serviceIntent.putExtra("Play_State", "play");
								serviceIntent.putExtra("type", Configs.LivePlayLeiXing);
								serviceIntent.putExtra("position", playposition + "");
								serviceIntent.putExtra("listData", (Serializable) listfrequence);
								context.startService(serviceIntent);
							} else if (application.getPlayFlag() == Configs.DemendPlayLeiXing) {
								List<FindDetailBean> demendplaylist = application.getDemendplaylist();
								int playposition = application.getPlayposition();
								JLMEApplication.setPlayDemondPosition(playposition);
								application.setPlayOrPause(false);
								application.setPlayFlag(Configs.DemendPlayLeiXing);
								Intent serviceIntent = new Intent(context, MediaPlayService.class);
								serviceIntent.putExtra("Play_State", "play");
								serviceIntent.putExtra("position", playposition + "");
								serviceIntent.putExtra("type", Configs.DemendPlayLeiXing);
								serviceIntent.putExtra("listData", (Serializable) demendplaylist);
								context.startService(serviceIntent);
							} else {

								// Neither play type is set, so nothing restarts and the flag stays
								// false.
								application.setPlayOrPause(false);
							}
						}

				}
			});
			alertDialogIsNet.setContentView(view);
		}
	}

	/**
	 * Closes the network-error prompt, but only after showDialogIsNetWork has stored an Activity.
	 * The field is kept, so the next showDialogIsNetWork finds a prompt that is not showing and
	 * builds a new one.
	 */
	public static void dismissDialog(){

		if (mActivity!=null){
			if (alertDialogIsNet!=null){
				alertDialogIsNet.dismiss();
			}
		}
	}

	/**
	 * Shows a confirm dialog whose width is 65% of the screen width, so a screen 1080 px wide
	 * gives 702 px. A null callback is allowed, and the buttons then only close the dialog.
	 */
	public static void showAlert1(Context context, String message, final DialogConfirmCallbackInterface dialogConfirmCallbackInterface) {
		View view = View.inflate(context, R.layout.dialog_confirm, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);

		TextView textMessage = (TextView) view.findViewById(R.id.tv_message);
		textMessage.setText(message);

		TextView cancel = (TextView) view.findViewById(R.id.tv_confirms);
		cancel.setText("确定");
		TextView confirm = (TextView) view.findViewById(R.id.tv_cancel);
		confirm.setText("取消");
		cancel.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {

					dialogConfirmCallbackInterface.dialogConfirm();
				}
				// dismissAlert closes whatever the shared field holds, which is this dialog unless
				// another alert was shown after it.
				DialogUtils.dismissAlert();
			}
		});
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {
					dialogConfirmCallbackInterface.dialogCanncel();
				}

				DialogUtils.dismissAlert();
			}
		});
		builder.setView(view);

		// Stored in the shared field so dismissAlert, called from either button, can close it.
		dialog = builder.create();
		dialog.show();
		// The width is applied to the window after show(); the height follows the content.
		dialog.getWindow().setLayout((int) (DeviceUtils.getScreenWidth(context) * 0.65), LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Same as showAlert1, but with 15 sp message text and a width of 80% of the screen width, so
	 * 1080 px gives 864 px.
	 */
	public static void showAlert2(Context context, String message, final DialogConfirmCallbackInterface dialogConfirmCallbackInterface) {
		View view = View.inflate(context, R.layout.dialog_confirm, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);

		TextView textMessage = (TextView) view.findViewById(R.id.tv_message);
		textMessage.setTextSize(15);
		textMessage.setText(message);

		TextView cancel = (TextView) view.findViewById(R.id.tv_confirms);
		cancel.setText("确定");
		TextView confirm = (TextView) view.findViewById(R.id.tv_cancel);
		confirm.setText("取消");
		cancel.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {

					dialogConfirmCallbackInterface.dialogConfirm();
				}
				DialogUtils.dismissAlert();
			}
		});
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {
					dialogConfirmCallbackInterface.dialogCanncel();
				}

				// Like showAlert1, both buttons end in dismissAlert whether or not a callback was
				// given.
				DialogUtils.dismissAlert();
			}
		});
		builder.setView(view);

		dialog = builder.create();
		dialog.show();
		dialog.getWindow().setLayout((int) (DeviceUtils.getScreenWidth(context) * 0.8), LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Closes and clears the shared alert field; a second call finds null and does nothing.
	 */
	public static void dismissAlert() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Shows the loading dialog. The first call creates it with title and message. While the
	 * instance is kept, later calls show it again and ignore the new title and message. The back
	 * key dismisses it and clears the field, so the next call builds a fresh one.
	 */
	public static void showLoadingDialog(Context context, String title, String message) {
		if (progressDialog == null) {

			progressDialog = CustomProgressDialog.createDialog(context, title);
			progressDialog.setMessage(message);
			// Every key is consumed because each path returns true: search does nothing, back
			// closes the dialog, and all other keys are swallowed.
			progressDialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(android.content.DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_SEARCH) {
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
						return true;
					}
					return true;

				}
			});
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.show();
			}
		} else {
			progressDialog.show();
		}
	}

	/**
	 * Closes and clears the loading dialog only while it is showing. An instance that exists but
	 * is hidden stays in the field and is reused by showLoadingDialog.
	 */
	public static void dismisLoadingDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	/**
	 * DialogConfirmCallbackInterface0 适用于确定取消后需带参数回调的情形
	 */
	public static void showAlert10(Context context, String message, final DialogConfirmCallbackInterface0 dialogConfirmCallbackInterface) {
		View view = View.inflate(context, R.layout.dialog_confirm2, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);

		TextView textMessage = (TextView) view.findViewById(R.id.tv_message);
		TextView tv_message1 = (TextView) view.findViewById(R.id.tv_message1);
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		title.setVisibility(View.VISIBLE);
		title.setText(message);
		tv_message1.setVisibility(View.GONE);
		textMessage.setText("服务条款和稳私保护提示\n欢迎使用沐耳FM！为了更好的保护您的权益，在此为您介绍在服务过程中我们将如何规范安全地收集、存储及使用您的信息，请您充分了  解：\n" +
				"1.电话权限：为了正常识别手机设备、保证您的账号登陆安全，以及通话时自动暂停播放，需要您授权电话权限。\n" +
				"2.存储权限：为了缓存播放文件和下载音频文件，需要您授权存储权限。\n\n");


		// Builds a spannable copy of the text with an R.color.lan span over the 8-character phrase
		// searched for below. indexOf gives -1 when the phrase is absent, which skips setSpan.
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textMessage.getText().toString());
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.lan));
		int lan_pos = textMessage.getText().toString().indexOf("沐耳FM隐私政策");
		if( lan_pos != -1){
			spannableStringBuilder.setSpan(foregroundColorSpan,lan_pos,lan_pos+8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		TextView cancel = (TextView) view.findViewById(R.id.tv_confirms);
		cancel.setText("暂不使用");
		TextView confirm = (TextView) view.findViewById(R.id.tv_cancel);
		confirm.setText("同意并继续");
		cancel.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {

					dialogConfirmCallbackInterface.dialogConfirm();
				}
				DialogUtils.dismissAlert();
			}
		});
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {
					dialogConfirmCallbackInterface.dialogCanncel();
				}

				DialogUtils.dismissAlert();
			}
		});
		textMessage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {
					dialogConfirmCallbackInterface.onClick(1);
				}
			}
		});
		tv_message1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {
					dialogConfirmCallbackInterface.onClick(1);
				}
			}
		});
		builder.setView(view);

		dialog = builder.create();
		dialog.show();
		// The dialog is 85% of the screen width, so a 1080 px screen gives 918 px.
		dialog.getWindow().setLayout((int) (DeviceUtils.getScreenWidth(context) * 0.85), RadioGroup.LayoutParams.WRAP_CONTENT);
		// Outside taps no longer close it. The back key still can, which calls neither callback
		// and leaves the shared field set.
		dialog.setCanceledOnTouchOutside(false);
	}
	/**
	 * DialogConfirmCallbackInterface0 适用于确定取消后需带参数回调的情形
	 */
	public static void showAlert11(Context context, String message, final DialogConfirmCallbackInterface0 dialogConfirmCallbackInterface) {
		View view = View.inflate(context, R.layout.dialog_confirm3, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);

		TextView textMessage = (TextView) view.findViewById(R.id.tv_message);
		TextView tv_message1 = (TextView) view.findViewById(R.id.tv_message1);
		TextView tv_message6 = (TextView) view.findViewById(R.id.tv_message6);
		TextView tv_message8 = (TextView) view.findViewById(R.id.tv_message8);
		TextView tv_message15 = (TextView) view.findViewById(R.id.tv_message15);

		TextView tv_message20 = (TextView) view.findViewById(R.id.tv_message20);
		TextView tv_message21 = (TextView) view.findViewById(R.id.tv_message21);
		TextView tv_message22 = (TextView) view.findViewById(R.id.tv_message22);
		TextView tv_message23 = (TextView) view.findViewById(R.id.tv_message23);
		tv_message6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {
					dialogConfirmCallbackInterface.onClick(2);
				}
			}
		});
		tv_message8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {
					dialogConfirmCallbackInterface.onClick(3);
				}
			}
		});
		tv_message15.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {
					dialogConfirmCallbackInterface.onClick(1);
				}
			}
		});
		tv_message20.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {
					dialogConfirmCallbackInterface.onClick(2);
				}
			}
		});
		tv_message21.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {
					dialogConfirmCallbackInterface.onClick(3);
				}
			}
		});
		tv_message22.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {
					dialogConfirmCallbackInterface.onClick(1);
				}
			}
		});
		tv_message23.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {
					dialogConfirmCallbackInterface.onClick(1);
				}
			}
		});

		TextView title = (TextView) view.findViewById(R.id.tv_title);
		title.setVisibility(View.VISIBLE);
		title.setText(message);

		TextView cancel = (TextView) view.findViewById(R.id.tv_confirms);
		cancel.setText("暂不使用");
		TextView confirm = (TextView) view.findViewById(R.id.tv_cancel);
		confirm.setText("同意并继续");
		// As in showAlert10, tv_confirms reports dialogConfirm and tv_cancel reports
		// dialogCanncel, and both then close the shared alert.
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {

					dialogConfirmCallbackInterface.dialogConfirm();
				}
				DialogUtils.dismissAlert();
			}
		});
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {
					dialogConfirmCallbackInterface.dialogCanncel();
				}

				DialogUtils.dismissAlert();
			}
		});
		textMessage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {
					dialogConfirmCallbackInterface.onClick(1);
				}
			}
		});
		tv_message1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogConfirmCallbackInterface != null) {
					dialogConfirmCallbackInterface.onClick(1);
				}
			}
		});


		builder.setView(view);

		dialog = builder.create();
		dialog.show();
		// Same width and outside-tap rule as showAlert10: 85% of the screen, so 1080 px gives 918
		// px.
		dialog.getWindow().setLayout((int) (DeviceUtils.getScreenWidth(context) * 0.85), RadioGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
	}
}
