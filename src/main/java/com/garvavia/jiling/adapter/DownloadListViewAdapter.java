/*
 * Shows one row per downloaded parent entry, with its image, name and actor text. It also shows a
 * count of finished download tasks that share the entry's parent id, read from DownloadTaskManager
 * each time the row is bound. Tapping the delete icon opens a confirmation dialog. Confirming
 * removes each of those finished tasks from the database and deletes its file, then calls
 * DownLoadDeleteInterface. The adapter never edits mDownLoadParentList itself, so that callback is
 * how the owner reloads the list and redraws.
 */
package com.garvavia.jiling.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.DownLoadParentBean;
import com.garvavia.jiling.download.DownloadTask;
import com.garvavia.jiling.download.DownloadTaskManager;
import com.garvavia.jiling.interfaces.DownLoadDeleteInterface;
import com.garvavia.jiling.views.FontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DownloadListViewAdapter extends BaseAdapter {


    private Context mContext;
    private List<DownLoadParentBean> mDownLoadParentList;
    /**
     * This callback is invoked after a confirmed delete, and it is how the owning screen learns it
     * must refresh, since the adapter's list stays unchanged.
     */
    private DownLoadDeleteInterface mDownLoadDeleteInterface;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    public DownloadListViewAdapter(Context context, List<DownLoadParentBean> downLoadParentList, DownLoadDeleteInterface downLoadDeleteInterface) {
        mContext = context;
        this.mDownLoadParentList = downLoadParentList;
        this.mDownLoadDeleteInterface=downLoadDeleteInterface;          //回调用于刷新数据
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.replace) // 加载等待时的图片
                .showImageForEmptyUri(R.drawable.replace) // url爲空會显示该图片，自己放在drawable里面的
                .showImageOnFail(R.drawable.replace) // 加载图片出现问题，会显示该图片
                .cacheInMemory(false) // 是否緩存都内存中
                .cacheOnDisk(true) // 是否緩存到sd卡上
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return mDownLoadParentList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDownLoadParentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so a new row is inflated on every call and no recycling happens.
        // This is why no holder class exists.
        View group = LayoutInflater.from(mContext).inflate(R.layout.download_item_layout, parent, false);
        RelativeLayout rl_childroot = (RelativeLayout) group.findViewById(R.id.rl_childroot);
        ImageView iv = (ImageView) group.findViewById(R.id.iv);
        ImageView iv2 = (ImageView) group.findViewById(R.id.iv2);
        FontTextView tv_username = (FontTextView) group.findViewById(R.id.tv_username);
        FontTextView tv_time = (FontTextView) group.findViewById(R.id.tv_time);
        FontTextView tv_comment = (FontTextView) group.findViewById(R.id.tv_comment);
        final ImageView iv3 = (ImageView) group.findViewById(R.id.iv3);


        // The background of iv3 must be an AnimationDrawable in the layout, otherwise this cast
        // throws ClassCastException. Each newly inflated row starts its own animation.
        AnimationDrawable anim= (AnimationDrawable) iv3.getBackground();
        anim.start();


        imageLoader.displayImage(mDownLoadParentList.get(position).getImgUrl(), iv, options);
        tv_username.setText(mDownLoadParentList.get(position).getName());//标题
        tv_time.setText(mDownLoadParentList.get(position).getActor());
        // The episode count is a fresh query on each bind. For example, three finished tasks under
        // the entry's parent id give the text 共3期.
        tv_comment.setText("共" + DownloadTaskManager.getInstance(mContext).getParentIdDinishDownloadTask(mDownLoadParentList.get(position).getParentId()).size() + "期");

        // position is final so that this listener deletes the entry this row was bound for.
        iv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog("确认删除?",  position);
            }
        });

        return group;
    }

    private void showDialog(String title,final int position) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setTitle(title);
        // show() comes before setContentView further down, because an AlertDialog builds its own
        // content when first shown and would replace a view set before that.
        alertDialog.show();

        View inflate = View.inflate(mContext, R.layout.alert_dialog_jiting, null);

        View tv_confirms = inflate.findViewById(R.id.tv_confirms);
        TextView tv_title =  (TextView)inflate.findViewById(R.id.tv_message);
        // The message line is fixed here, whatever title is passed in.
        tv_title.setText("确认删除吗？");
        View tv_cancel = inflate.findViewById(R.id.tv_cancel);
        View tv_play_in_back =  inflate.findViewById(R.id.tv_play_in_back);
        // The shared dialog layout has a third button, which is hidden because it has no role in a
        // delete.
        tv_play_in_back.setVisibility(View.GONE);

        tv_confirms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The finished tasks are fetched again when the user confirms, not reused from the
                // row's count, so any task finished in the meantime is also removed.
                List<DownloadTask> dinishDownloadTask = DownloadTaskManager.getInstance(mContext).getParentIdDinishDownloadTask(mDownLoadParentList.get(position).getParentId());
                for (DownloadTask task : dinishDownloadTask) {
                    // The database record and the file are both deleted for each task, so neither
                    // is left behind.
                    DownloadTaskManager.getInstance(mContext).deleteDownloadTask(task);  //数据库里删除
                    DownloadTaskManager.getInstance(mContext).deleteDownloadTaskFile(task);  //文件删除
                }

                // The owner is notified before the dialog closes, so its refresh runs even though
                // the adapter does not touch its own list.
                mDownLoadDeleteInterface.setDownLoadDelete();  //回调
                alertDialog.dismiss();
            }
        });

        // Cancel only closes the dialog and deletes nothing.
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setContentView(inflate);
    }


}
