/*
 * Sizes and spaces the cards of a horizontal gallery. onCreateViewHolder makes each card the
 * parent width minus 2 × (15 + 15) = 60 dp; onBindViewHolder gives every card 15 dp of side
 * padding, and gives the first card a 30 dp left margin and the last card a 30 dp right margin, so
 * the end cards can sit in the middle with a neighbour showing beside them.
 */
package com.garvavia.jiling.thegalleryl;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 卡片画廊的每张卡：宽度比列表窄两边各 PAGE_PADDING + SHOW_LEFT_CARD_WIDTH，
 * 首尾两张留出边距，使旁边的卡露出一条
 */
public class CardAdapterHelper {

    static final int PAGE_PADDING = 15;
    static final int SHOW_LEFT_CARD_WIDTH = 15;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Needs the parent already laid out. Example at density 2 on a 720 px parent: 720 - dp(60)
        // = 720 - 120 = 600 px.
        lp.width = parent.getWidth() - dp(itemView, 2 * (PAGE_PADDING + SHOW_LEFT_CARD_WIDTH));
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int padding = dp(itemView, PAGE_PADDING);
        itemView.setPadding(padding, 0, padding, 0);
        int edge = padding + dp(itemView, SHOW_LEFT_CARD_WIDTH);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Margins are reset to 0 for middle positions because recycled views keep margins set for
        // an earlier position; a single card gets both margins.
        lp.leftMargin = position == 0 ? edge : 0;
        lp.rightMargin = position == itemCount - 1 ? edge : 0;
        itemView.setLayoutParams(lp);
    }

    static int dp(View view, int dp) {
        // The cast truncates any fraction of a pixel, so dp(15) at density 1.5 gives 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                view.getResources().getDisplayMetrics());
    }
}
