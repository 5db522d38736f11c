// Stand-in for SwipeCardsView's BaseCardAdapter (com.huxq17.swipecardsview).
package com.huxq17.swipecardsview;

import android.view.View;

public abstract class BaseCardAdapter {

    public abstract int getCount();

    public abstract int getCardLayoutId();

    public abstract void onBindData(int position, View cardview);

    public abstract int getVisibleCardCount();
}
