/*
 * Binds a list of RecommendBean records to card views in a RecyclerView, showing title, synopsis
 * and a picture loaded with Glide. Each created and bound card is also handed to a
 * CardAdapterHelper, which receives the position and total count on every bind. Clicks on a card
 * go to the optional SubClickListener together with that card's bean and position.
 */
package com.garvavia.jiling.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvavia.jiling.Configs;
import com.garvavia.jiling.R;
import com.garvavia.jiling.bean.RecommendBean;
import com.garvavia.jiling.thegalleryl.CardAdapterHelper;
import com.garvavia.jiling.utils.IsNonEmptyUtils;

import java.util.List;

/**
 * 会员专享卡片画廊
 */
public class TheagalAdapter extends RecyclerView.Adapter<TheagalAdapter.ViewHolder> {
    private List<RecommendBean> mList;
    /**
     * One helper instance is shared by all holders, so it receives every create and bind call this
     * adapter makes.
     */
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();
    /**
     * May stay null; card clicks do nothing until setsubClickListener is called.
     */
    private SubClickListener subClickListener;

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show
     * only after the caller notifies the adapter.
     */
    public TheagalAdapter(List<RecommendBean> list) {
        this.mList = list;
    }

    public void setsubClickListener(SubClickListener subClickListener) {
        this.subClickListener = subClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card, parent, false);
        mCardAdapterHelper.onCreateViewHolder(parent, itemView);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Runs before the data is bound, passing the position and total count to the helper, e.g.
        // position 0 of 5 for the first of five cards.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        final RecommendBean bean = mList.get(position);
        holder.tv_name.setText(bean.getTitle());
        holder.tv_context.setText(bean.getProgramSynopsis());
        String pic = bean.getPic();
        if (IsNonEmptyUtils.isString(pic)) {
            // A path not starting with "http" is treated as relative and prefixed with
            // Configs.Base_img; a full URL is loaded as is.
            Glide.with(holder.itemView.getContext()).load(pic.startsWith("http") ? pic : Configs.Base_img + pic)
                    .into(holder.rimg_card);
        } else {
            // Loading null into the view when there is no picture clears any image a recycled
            // holder still shows from an earlier card.
            Glide.with(holder.itemView.getContext()).load((String) null).into(holder.rimg_card);
        }
        // A new listener is set on each bind so the captured bean and position match the card's
        // current data after recycling.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subClickListener != null) {
                    subClickListener.OntopicClickListener(v, bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no cards instead of failing.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_context;
        ImageView rimg_card;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_context = (TextView) itemView.findViewById(R.id.tv_context);
            rimg_card = (ImageView) itemView.findViewById(R.id.rimg_card);
        }
    }

    public interface SubClickListener {
        void OntopicClickListener(View v, RecommendBean bean, int position);
    }
}
