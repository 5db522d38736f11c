// Stand-in for SwipeCardsView (com.huxq17.swipecardsview): a stack of cards; drag or slideCardOut throws the top card off left or right.
package com.huxq17.swipecardsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeCardsView extends FrameLayout {

    public enum SlideType {
        LEFT, RIGHT
    }

    public interface CardsSlideListener {
        void onShow(int index);

        void onCardVanish(int index, SlideType type);

        void onItemClick(View cardImageView, int index);
    }

    private BaseCardAdapter adapter;
    private CardsSlideListener listener;
    private int showingIndex;
    private boolean retainLastCard;
    private boolean enableSwipe = true;
    private boolean sliding;
    private View topCard;
    private float downX;
    private final int touchSlop;

    public SwipeCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(BaseCardAdapter adapter) {
        this.adapter = adapter;
        notifyDatasetChanged(0);
    }

    public void setCardsSlideListener(CardsSlideListener listener) {
        this.listener = listener;
    }

    public void retainLastCard(boolean retain) {
        retainLastCard = retain;
    }

    public void enableSwipe(boolean enable) {
        enableSwipe = enable;
    }

    /** Rebuilds the stack with the card at index on top. */
    public void notifyDatasetChanged(int index) {
        removeAllViews();
        topCard = null;
        sliding = false;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        showingIndex = Math.max(0, Math.min(index, count));
        int visible = Math.min(adapter.getVisibleCardCount(), count - showingIndex);
        float step = getResources().getDisplayMetrics().density * 8;
        for (int i = visible - 1; i >= 0; i--) {
            View card = LayoutInflater.from(getContext()).inflate(adapter.getCardLayoutId(), this, false);
            adapter.onBindData(showingIndex + i, card);
            card.setTranslationY(i * step);
            card.setScaleX(1 - 0.05f * i);
            addView(card);
            topCard = card;
        }
        if (topCard != null) {
            topCard.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return dragTop(v, event);
                }
            });
            if (listener != null) {
                listener.onShow(showingIndex);
            }
        }
    }

    private boolean canSlide() {
        return topCard != null && !sliding && enableSwipe
                && !(retainLastCard && showingIndex >= adapter.getCount() - 1);
    }

    private boolean dragTop(View card, MotionEvent event) {
        float dx = event.getRawX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (canSlide()) {
                    card.setTranslationX(dx);
                    card.setRotation(dx / 20);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(dx) < touchSlop) {
                    card.setTranslationX(0);
                    if (listener != null) {
                        listener.onItemClick(card, showingIndex);
                    }
                } else if (canSlide() && Math.abs(dx) > getWidth() / 3) {
                    slideCardOut(dx < 0 ? SlideType.LEFT : SlideType.RIGHT);
                } else {
                    card.animate().translationX(0).rotation(0).setDuration(200);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                card.animate().translationX(0).rotation(0).setDuration(200);
                return true;
            default:
                return false;
        }
    }

    public void slideCardOut(final SlideType type) {
        if (!canSlide()) {
            return;
        }
        sliding = true;
        final int index = showingIndex;
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        topCard.animate().translationX(type == SlideType.LEFT ? -width : width)
                .rotation(type == SlideType.LEFT ? -20 : 20).setDuration(250)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCardVanish(index, type);
                        }
                        notifyDatasetChanged(index + 1);
                    }
                });
    }
}
