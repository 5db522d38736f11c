/*
 * Shows recommended items as an endlessly swiping focus-image carousel and opens a destination
 * when an image is tapped. getCount reports a fixed 10000 pages, and instantiateItem maps each
 * page to an item by position % size. Clicks branch on the item type. Type 4 needs a logged-in
 * user and an authentication request, type 3 fetches a program list, type 2 loads sub-tags, and
 * the other types start an activity directly. httpRequest does not switch to the main thread, so
 * it stores its results in the fields programId, succeed and findList and posts message 1 or 2 to
 * mHandler, which starts the activity.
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
import com.garvavia.jiling.activity.FindProgramRecommActivity;
import com.garvavia.jiling.activity.LivelihoodActivity;
import com.garvavia.jiling.activity.PackageBagManagerActivity;
import com.garvavia.jiling.activity.PlayDetailSecondActivity;
import com.garvavia.jiling.activity.SignDetailFromFragmentActivity;
import com.garvavia.jiling.activity.ZhuantiActivity;
import com.garvavia.jiling.bean.FindListBean;
import com.garvavia.jiling.bean.LoginResultBean;
import com.garvavia.jiling.bean.RecommendBean;
import com.garvavia.jiling.bean.TypeChildBean;
import com.garvavia.jiling.utils.IsNonEmptyUtils;
import com.garvavia.jiling.utils.ParseJsonUtils;
import com.garvavia.jiling.utils.UserToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

/**
 * 类   名：TitleImageAdapter
 * 功   能：焦点图适配器
 */

public class TitleImageAdapter extends PagerAdapter {
    /**
     * Recommended items backing the carousel; replaced only by a non-null list passed to setList.
     */
    private List<RecommendBean> listfocus;
    private Context context;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * The item count is taken from the current list, in the constructor and in setList, and is
     * the divisor for every position % size lookup.
     */
    private int size;

    /**
     * Program list parsed by the type-3 request; it is read by mHandler case 2 after message 2 is
     * sent.
     */
    private List<FindListBean> findList;
    /**
     * ID of the tapped type-4 item, saved at click time because mHandler case 1 needs it after the
     * asynchronous authentication reply.
     */
    private String programId;
    /**
     * Number parsed from the authentication reply's "data" field; mHandler case 1 treats 0 or 1 as
     * playable.
     */
    private int succeed;
    private JLMEApplication application;
    private LoginResultBean loginResultBean;

    /**
     * listfocus must be non-null because its size is read at once. The image options use one
     * placeholder drawable for the loading, empty-URI and failure states, and cache images on disk
     * but not in memory.
     */
    public TitleImageAdapter(List<RecommendBean> listfocus, Context context) {
        this.context = context;
        this.listfocus = listfocus;
        this.size = listfocus.size();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.discover_big1)
                .showImageForEmptyUri(R.drawable.discover_big1)
                .showImageOnFail(R.drawable.discover_big1).cacheInMemory(false)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE).build();
        imageLoader = ImageLoader.getInstance();
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        application = (JLMEApplication) ((Activity) context).getApplication();
    }

    /**
     * A null list is ignored and keeps the old items. Otherwise size is refreshed before
     * notifyDataSetChanged so the modulo lookups use the new count.
     */
    public void setList(List<RecommendBean> listfocus) {
        if (listfocus != null) {
            this.listfocus = listfocus;
            this.size = listfocus.size();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // This fixed page count is what makes the carousel loop. For example, with 5 items, page
        // 2503 shows item 2503 % 5 = 3.
        return 10000;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With an empty list, no view is inflated or added, and null is returned as the page key.
        View view = null;
        if (size > 0) {

            view = LayoutInflater.from(context).inflate(
                    R.layout.focusimage_layout, container, false);
            final ImageView focusImage = (ImageView) view
                    .findViewById(R.id.img_focusimage);
            final TextView tv = (TextView) view.findViewById(R.id.tv_protype);
            System.out.println("urlposition=========>>"+position%size);
            //显示焦点图
            if (IsNonEmptyUtils.isString(listfocus.get(position%size).getPic())) {
                if (listfocus.get(position%size).getPic().startsWith("http://") || listfocus.get(position%size).getPic().startsWith("https://")) {
                    imageLoader.displayImage(listfocus.get(position%size).getPic().trim(), focusImage,
                            options);
                } else {
                    imageLoader.displayImage(Configs.typeImageUrl + listfocus.get(position%size).getPic().trim(),
                            focusImage, options);
                }
            }

            // An empty label hides the TextView entirely instead of leaving blank space.
            if (IsNonEmptyUtils.isString(listfocus.get(position%size).getLabel())) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(listfocus.get(position%size).getLabel());
            } else {
                tv.setVisibility(View.GONE);
            }
            // The pager position is stored as the ImageView's id, replacing its layout id, so the
            // click listener can recover the item. It recomputes the index as id % size using the
            // size current at click time.
            focusImage.setId(position);
            focusImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int id = focusImage.getId();
                    // Type 4 is the only type routed through login and authentication. All other
                    // types go to jump.
                    if (new Integer(listfocus.get(id%size).getType()) == 4) {
                        // The ID is kept in a field because the result arrives later in mHandler,
                        // not in this call.
                        programId = listfocus.get(id%size).getID();
                        loginResultBean = application.getLoginResultBean();
                        if (loginResultBean != null) {
                            // 访问接口判断节目可不可播
                            String url = String.format(Configs.authenticationUrl,
                                    listfocus.get(id%size).getID(), loginResultBean.getUserID());
                            //判断节目可不可以播放
                            httpRequest(url,1);
                        } else {
                            UserToast.toSetToast(context, "请先登录");
                        }

                    } else {
                        jump(new Integer(listfocus.get(id%size).getType()), listfocus
                                        .get(id%size).getID(), listfocus.get(id%size)
                                        .getTitle(), listfocus.get(id%size).getURL(),
                                listfocus.get(id%size).getPic());
                    }
                }

            });
            container.addView(view);
        }
        return view;
    }

    /**
     * Dispatches on the item type. Type 1 and unknown types do nothing. The click listener never
     * passes type 4 here, so case 4 runs only if jump is called with 4 from elsewhere.
     */
    private void jump(int type, String id, String title, String url, String pic) {
        switch (type) {
            case 1:
                break;
            case 2:
                openLivelihood(context, id);
                break;
            case 3:
                initDateProgram(id);

                break;

            case 4:
                Intent intenturl = new Intent(context,
                        PlayDetailSecondActivity.class);
                intenturl.putExtra("tag", "defulate");
                intenturl.putExtra("ID", id);
                context.startActivity(intenturl);
                break;
            // Types 10 and 11 open the same activity with identical url, title and activityid
            // extras.
            case 10:
                Intent intentMessageActivity = new Intent(context,
                        SignDetailFromFragmentActivity.class);
                intentMessageActivity.putExtra("url", url);
                intentMessageActivity.putExtra("title", title);
                intentMessageActivity.putExtra("activityid", id);
                context.startActivity(intentMessageActivity);

                break;
            case 11:
                Intent intentSignDetailActivity = new Intent(context,
                        SignDetailFromFragmentActivity.class);
                intentSignDetailActivity.putExtra("url", url);
                intentSignDetailActivity.putExtra("title", title);
                intentSignDetailActivity.putExtra("activityid", id);
                context.startActivity(intentSignDetailActivity);

                break;
            // Type 20 opens the topic page and also passes the picture as "newspic".
            case 20:
                Intent intentActivity = new Intent(context,
                        ZhuantiActivity.class);
                intentActivity.putExtra("loadurl", url);
                intentActivity.putExtra("title", title);
                intentActivity.putExtra("newspic", pic);
                intentActivity.putExtra("activityid", id);
                context.startActivity(intentActivity);
                break;

            default:
                break;
        }
    }

    /**
     * 栏目：先取一级标签下的二级标签（TypeChildBean），再打开LivelihoodActivity
     */
    static void openLivelihood(final Context context, String classifyId) {
        OkGo.<String>get(String.format(Configs.pubNewsByClassifyUrl, classifyId)).converter(new StringConvert())
                .adapt(new ObservableResponse<String>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    List<TypeChildBean> list = ParseJsonUtils.getTypeChildBean(response.body());
                    if (IsNonEmptyUtils.isList(list) && IsNonEmptyUtils.isList(list.get(0).getChildList())) {
                        Intent intent = new Intent(context, LivelihoodActivity.class);
                        // The cast requires TypeChildBean to implement Serializable, otherwise
                        // ClassCastException is thrown at tap time.
                        intent.putExtra("typechild", (Serializable) list.get(0));
                        context.startActivity(intent);
                    } else {
                        UserToast.toSetToast(context, "该标签没有更多数据");
                    }
                }, e -> {
                    Log.i("获取二级标签失败==>>", classifyId);
                    UserToast.toSetToast(context, "获取数据失败，请稍后重试");
                });
    }

    /**
     * 根据推荐位菜单获取节目单
     *
     * @param id 推荐位菜单id
     */
    private void initDateProgram(final String id) {

        // Without a network connection, only the no-network toast is shown and no request is made.
        if (IsNonEmptyUtils.isNet(context)) {
            //根据推荐位获取节目单
            String url = String.format(Configs.recommendToProgramListUrl, id);
            httpRequest(url, 2);
        } else {
            UserToast.toSetToast(context, context.getResources().getString(R.string.noNetWork));
        }

    }

    /**
     * requestCode 1 handles the authentication reply and requestCode 2 the program-list reply.
     * Every request carries the same extra header and query parameter. The stream is never
     * observed on the main thread, so UI work is handed to mHandler.
     */
    private void httpRequest(final String url, final int requestCode) {
        //获取字符串结果
        final GetRequest<String> request = OkGo.<String>get(url)
                .headers("aaa", "111")
                .params("bbb", "222");
        //使用converter
        Observable<Response<String>> observable = request.converter(new StringConvert()).adapt(new ObservableResponse<String>());

        observable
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
                    public void onNext(@NonNull Response<String> response) {
                        String value = response.body();
                        if (requestCode == 1) {
                            Log.i(stringTag + "请求结果==>>", url + "==" + value);
                            JSONObject jsonObject = JSON.parseObject(value);
                            // Only a "succeed" value of "1" leads anywhere: "data" is parsed into
                            // succeed and message 1 is sent. Any other value ends silently.
                            if (jsonObject.getString("succeed").equals("1")) {
                                succeed = new Integer(jsonObject.getString("data"));
                                mHandler.sendEmptyMessage(1);
                            }

                        } else if (requestCode == 2) {
                            // The reply is parsed as a JSON array. Only a non-empty list triggers
                            // message 2; null or empty shows the resource-error toast.
                            findList = JSON.parseArray(value, FindListBean.class);
                            if (findList != null && findList.size() > 0) {
                                // 发送消息到主线程
                                mHandler.sendEmptyMessage(2);
                            } else {
                                UserToast.toSetToast(context, "资源错误");
                            }
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.i(stringTag + "请求失败==>>", url);
                        // The error toast is posted through mHandler so it runs on the handler's
                        // thread.
                        mHandler.post(() -> UserToast.toSetToast(context, "请求失败，请稍后重试"));
                    }

                    @Override
                    public void onComplete() {
                        Log.i(stringTag + "请求完成==>>", url);
                    }
                });

    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * adapter. Message 1 uses programId and succeed, and message 2 uses findList. Both fields must
     * be set before the message is sent, which onNext does.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    // For example, "data" of "0" or "1" opens playback for programId, while "2"
                    // shows the purchase toast and opens the package manager.
                    if (succeed == 0 || succeed == 1) {
                        Intent intent = new Intent(
                                context,
                                PlayDetailSecondActivity.class);
                        intent.putExtra("tag", "defulate");
                        intent.putExtra("ID", programId);
                        context.startActivity(intent);
                    } else {
                        UserToast.toSetToast(context, "付费节目请先购买相应套餐包");
                        Intent intent = new Intent(context,
                                PackageBagManagerActivity.class);
                        context.startActivity(intent);
                    }
                    break;
                case 2:
                    Intent intent = new Intent(context,
                            FindProgramRecommActivity.class);
                    // Only the first program of the fetched list is passed on. The cast requires
                    // FindListBean to be Serializable.
                    intent.putExtra("findbean", (Serializable) findList.get(0));
                    context.startActivity(intent);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Prefix for the request log tags in httpRequest. It is assigned during construction, before
     * any request can log.
     */
    private String stringTag = "鉴权接口请求";

}
