/*
 * Shows one image, scaled to fit, as a page of a picture viewer; the URL travels in the fragment
 * arguments so it is still there when the system recreates the fragment.
 */
package com.garvavia.jiling.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 大图浏览的一页：显示一张图片
 */
public class PhotoFragment extends Fragment {

    public static Fragment newInstance(String url, Context context) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        // Stored under "url", the same key that onCreateView reads back.
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        // FIT_CENTER scales the whole image into the view while keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Loading is asynchronous through the Universal Image Loader singleton, which has to be
        // configured before displayImage is called.
        ImageLoader.getInstance().displayImage(getArguments().getString("url"), imageView);
        return imageView;
    }
}
