/*
 * Builds a tabbed page in code: a horizontal radio group of four titles above a ViewPager of four
 * child fragments. Each radio button's id equals its index, so a checked id is used directly as a
 * pager position and a selected page is used directly as a button id. Two listeners keep the tab
 * bar and the pager in step in both directions. showHead and hidleHead toggle the tab bar and do
 * nothing before the view has been created.
 */
package com.garvavia.jiling.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garvavia.jiling.R;

/**
 * “节目”页：推荐、分类、朋友圈、活动四个标签，标签栏下是各自的页面
 */
public class ProgramFragment extends Fragment {
    /**
     * The order here must match the switch in getItem; the length also sets the button count, the
     * page count and the offscreen limit.
     */
    private static final String[] TITLES = {"推荐", "分类", "朋友圈", "活动"};
    /**
     * Null until onCreateView runs, which is why showHead and hidleHead check it first.
     */
    private RadioGroup rg_nav_content;

    public static Fragment newInstance(Context context) {
        return new ProgramFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        rg_nav_content = new RadioGroup(getActivity());
        rg_nav_content.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < TITLES.length; i++) {
            // Inflating with attachToRoot false returns the inflated view itself, so the cast only
            // holds if the layout's root is a RadioButton.
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.nav_radiogroupnews_item, rg_nav_content, false);
            // Ids 0 to 3 double as pager positions; check(position) and setCurrentItem(checkedId)
            // rely on this.
            rb.setId(i);
            rb.setText(TITLES[i]);
            // Width 0 with weight 1 splits the row equally among the buttons.
            rg_nav_content.addView(rb, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(rg_nav_content);
        final ViewPager pager = new ViewPager(getActivity());
        // FragmentPagerAdapter tags its fragments with the container id, so the pager needs a
        // fixed id for pages to be found again after recreation.
        pager.setId(R.id.vp_program);
        // A limit equal to the page count keeps every page alive once it has been created.
        pager.setOffscreenPageLimit(TITLES.length);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return IndexRecommendFragment.newInstance();
                    case 1:
                        return IndexClassifyFragment.newInstance();
                    case 2:
                        return IndexFriendFragment.newInstance();
                    // Covers position 3; getCount keeps positions from going any higher.
                    default:
                        return IndexActivityFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }
        });
        // Height 0 with weight 1 lets the pager take all the space below the tab bar.
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The two listeners call each other, but the loop stops because checking the
                // button that is already checked, or selecting the current page, fires nothing
                // further.
                pager.setCurrentItem(checkedId);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                rg_nav_content.check(position);
            }
        });
        // Checking the first button also moves the pager to page 0 through the listener above.
        rg_nav_content.check(0);
        return root;
    }

    public void showHead() {
        if (rg_nav_content != null) {
            rg_nav_content.setVisibility(View.VISIBLE);
        }
    }

    public void hidleHead() {
        if (rg_nav_content != null) {
            // GONE removes the bar from layout, so the pager grows to fill its space.
            rg_nav_content.setVisibility(View.GONE);
        }
    }
}
