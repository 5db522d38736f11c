package com.belratix.newssdk.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base fragment that keeps the Context it is attached to in a protected field for subclasses.
 */
public class NewsAFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
