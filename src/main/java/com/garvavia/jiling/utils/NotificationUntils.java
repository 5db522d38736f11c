/*
 * Builds and posts an ongoing music-playback notification whose custom layout shows cover art,
 * singer, song title and previous, play/pause and next buttons. showCustomView loads the cover
 * into the static bitmap field and then picks a path by SDK level: API 26 and later go through
 * createNotificationChannel, which uses the channel builder from getNotificationBuilder, and older
 * versions go through createNotification. Button taps are sent as broadcasts carrying
 * ACTION_BUTTON and a button id extra. The static manager is shared by both posting paths and by
 * canncelNotifycation.
 */
package com.garvavia.jiling.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.garvavia.jiling.Configs;
import com.garvavia.jiling.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NotificationUntils {

	/**
	 * Action of the broadcasts sent by the three buttons; a receiver must listen for this exact
	 * string, and it finds which button was tapped in the extra named by INTENT_BUTTONID_TAG.
	 */
	public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";
	public static final String INTENT_BUTTONID_TAG = "ButtonId";
	/**
	 * Each button constant serves twice: as the extra value naming the button and as the
	 * PendingIntent request code that keeps the three broadcasts apart.
	 */
	private static final int PREVIOUS = 1;
	private static final int PLAY_PAUSE = 2;
	private static final int NEXT = 3;
	/**
	 * Cached system service shared by both posting paths and by canncelNotifycation; it stays null
	 * until one of the posting methods has run.
	 */
	private static NotificationManager manager;
	static RemoteViews remoteViews;
	private boolean isFirst;
	private static DisplayImageOptions optionss;
	private static ImageLoader imageLoader;
	/**
	 * Cover image for the next build; both builders only read this field, so showCustomView has to
	 * set it before calling either of them.
	 */
	private static Bitmap bitmap;
	static NotificationCompat.Builder mBuilder;

	@SuppressLint("InlinedApi")
	public static void showCustomView(Context context, String singer,
			String songName, String url, boolean isPlaying) {
		optionss = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.replace)
				.showImageForEmptyUri(R.drawable.replace)
				.showImageOnFail(R.drawable.replace).cacheInMemory(true)
				.cacheOnDisk(true).build();
		imageLoader = ImageLoader.getInstance();
		// bitmap is cleared first and loaded only when url is non-empty. An empty or null url
		// shows the placeholder cover.
		bitmap = null;
		if (IsNonEmptyUtils.isString(url)) {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				// loadImageSync returns only after loading finishes, so this call blocks the
				// caller's thread for the whole download.
				bitmap = imageLoader.loadImageSync(url);
			} else {
				bitmap = imageLoader.loadImageSync(Configs.Base_img + url);
			}

		}
		// Notification channels exist only from API 26, so those versions post through the channel
		// builder under id 3 and older ones under id 200.
		if (Build.VERSION.SDK_INT >= 26) {
			createNotificationChannel(context, singer, songName, url, isPlaying);
		} else {
			createNotification(context, singer, songName, url, isPlaying);
		}

	}

	private static void createNotification(Context mContext, String singer,
			String songName, String url, boolean isPlaying) {
		mBuilder = new NotificationCompat.Builder(mContext);
		remoteViews = new RemoteViews(mContext.getPackageName(),
				R.layout.view_custom_button);

		if (bitmap != null) {
			remoteViews.setImageViewBitmap(R.id.custom_song_icon, bitmap);
		} else {
			remoteViews.setImageViewResource(R.id.custom_song_icon,
					R.drawable.replace);
		}

		remoteViews.setTextViewText(R.id.tv_custom_song_singer, singer);
		if (IsNonEmptyUtils.isString(songName)) {
			// Titles longer than 8 characters are cut to their first 8 plus an ellipsis, e.g.
			// "ABCDEFGHIJ" shows as "ABCDEFGH..."; null or empty titles show as blank.
			if (songName.length() > 8) {
				remoteViews.setTextViewText(R.id.tv_custom_song_name,
						songName.substring(0, 8) + "...");
			} else {
				remoteViews.setTextViewText(R.id.tv_custom_song_name, songName);
			}
		} else {
			remoteViews.setTextViewText(R.id.tv_custom_song_name, "");
		}
		

		if (isPlaying) {
			remoteViews.setImageViewResource(R.id.cb_custom_play,
					R.drawable.remote_pause_selector);
		} else {
			remoteViews.setImageViewResource(R.id.cb_custom_play,
					R.drawable.remote_play_selector);
		}
		// One Intent is reused for all three buttons, with the extra changed before each
		// getBroadcast call. The distinct request codes make three separate PendingIntents; with a
		// shared code, FLAG_UPDATE_CURRENT would rewrite a single PendingIntent's extras and every
		// button would send NEXT.
		Intent intent = new Intent(ACTION_BUTTON);
		intent.putExtra(INTENT_BUTTONID_TAG, PREVIOUS);
		PendingIntent prevIntent = PendingIntent.getBroadcast(mContext, PREVIOUS, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.btn_custom_prev, prevIntent);

		intent.putExtra(INTENT_BUTTONID_TAG, PLAY_PAUSE);
		PendingIntent playIntent = PendingIntent.getBroadcast(mContext, PLAY_PAUSE, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.cb_custom_play, playIntent);

		intent.putExtra(INTENT_BUTTONID_TAG, NEXT);
		PendingIntent nextIntent = PendingIntent.getBroadcast(mContext, NEXT, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.btn_custom_next, nextIntent);
		Intent notificationIntent = new Intent();
		PendingIntent intent2 = PendingIntent.getActivity(mContext, 1,
				notificationIntent, 2);

		mBuilder.setContent(remoteViews)
				.setContentIntent(intent2)
				.setWhen(System.currentTimeMillis())
				.setTicker("正在播放")
				.setPriority(Notification.PRIORITY_DEFAULT)
				.setOngoing(true)
				.setSmallIcon(R.drawable.notify_music_default);
		Notification notification = mBuilder.build();
		// Plain assignment replaces every flag the builder set with FLAG_ONGOING_EVENT alone,
		// which keeps the notification from being swiped away.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		manager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting again under id 200 replaces the earlier playback notification instead of adding
		// a second one.
		manager.notify(200, notification);
	}

	/**
	 * 取消通知栏
	 */
	public static void canncelNotifycation() {
		// Nothing happens until a posting method has stored the manager; cancelAll then removes
		// every notification this app has posted, not only the player.
		if (manager != null) {
			manager.cancelAll();
		}
	}

	@TargetApi(26)
	private static void createNotificationChannel(Context context,
			String singer, String songName, String url, boolean isPlaying) {

		mBuilder = getNotificationBuilder(context);
		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.view_custom_button);
		if (bitmap != null) {
			remoteViews.setImageViewBitmap(R.id.custom_song_icon, bitmap);
		} else {
			remoteViews.setImageViewResource(R.id.custom_song_icon,
					R.drawable.replace);
		}

		remoteViews.setTextViewText(R.id.tv_custom_song_singer, singer);
		if (IsNonEmptyUtils.isString(songName)) {
			if (songName.length() > 8) {
				remoteViews.setTextViewText(R.id.tv_custom_song_name,
						songName.substring(0, 8) + "...");
			} else {
				remoteViews.setTextViewText(R.id.tv_custom_song_name, songName);
			}
		} else {
			remoteViews.setTextViewText(R.id.tv_custom_song_name, "");
		}
		

		if (isPlaying) {
			remoteViews.setImageViewResource(R.id.cb_custom_play,
					R.drawable.remote_pause_selector);
		} else {
			remoteViews.setImageViewResource(R.id.cb_custom_play,
					R.drawable.remote_play_selector);
		}
		
		Intent intent = new Intent(ACTION_BUTTON);
		intent.putExtra(INTENT_BUTTONID_TAG, PREVIOUS);
		PendingIntent prevIntent = PendingIntent.getBroadcast(context, PREVIOUS, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.btn_custom_prev, prevIntent);

		intent.putExtra(INTENT_BUTTONID_TAG, PLAY_PAUSE);
		PendingIntent playIntent = PendingIntent.getBroadcast(context, PLAY_PAUSE, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.cb_custom_play, playIntent);

		intent.putExtra(INTENT_BUTTONID_TAG, NEXT);
		PendingIntent nextIntent = PendingIntent.getBroadcast(context, NEXT, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.btn_custom_next, nextIntent);
		mBuilder.setCustomContentView(remoteViews);
		mBuilder.setOnlyAlertOnce(true);// 设置该标志后，同一个notification不会重复振动，除非你先把他取消。
		// Re-posting under id 3 updates the existing notification in place, so each track or
		// play-state change replaces the previous one.
		getNotificationManager(context).notify(3, mBuilder.build());
	}

	@NonNull
	private static NotificationCompat.Builder getNotificationBuilder(
			Context context) {
		// Every call uses the same channel id, so the channel is created on the first call and
		// reused afterwards; re-creating an existing channel does not change its importance or
		// sound.
		String channelId = "channel_id";
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationChannel channel = new NotificationChannel(channelId,
					"channel_name", NotificationManager.IMPORTANCE_LOW);
			// A null sound together with IMPORTANCE_LOW keeps the repeated playback updates
			// silent.
			channel.setSound(null, null);
			getNotificationManager(context).createNotificationChannel(channel);
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
		builder.setContentTitle("新消息来了");
		builder.setContentText("周末到了，不用上班了");
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setAutoCancel(true);
		builder.setPriority(Notification.PRIORITY_DEFAULT);
		return builder;
	}

	/**
	 * Fetches the service once and caches it in the shared field, which createNotification also
	 * overwrites on each of its calls.
	 */
	private static NotificationManager getNotificationManager(Context context) {
		if (manager == null) {
			manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return manager;
	}

}
