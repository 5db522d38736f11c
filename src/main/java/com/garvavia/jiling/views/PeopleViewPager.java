/*
 * ViewPager that takes over a move gesture only once the finger has moved far enough sideways,
 * leaving shorter drags to its children. Each constructor turns the 15 dp threshold into pixels,
 * and the horizontal distance is measured from the position of the last down event.
 */
package com.garvavia.jiling.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 描述：ViewPager滑动效果控制
 */
public class PeopleViewPager extends ViewPager{

	private final float MINIMUM_DISTANCE = 15.0f;
	private int distance ;//将MINIMUM_DISTANCE转成px值
	private float xPosition;
	private float yPosition;
	public PeopleViewPager(Context context) {
		super(context);
		distance = dip2px(context, MINIMUM_DISTANCE);
	}

	public PeopleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		distance = dip2px(context, MINIMUM_DISTANCE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			xPosition = ev.getX();
		}
		yPosition = ev.getY();
		if(ev.getAction() == MotionEvent.ACTION_MOVE){
			//横向移动距离不足时不拦截，交给子控件处理
			System.out.println("Math.abs (ev.getX () - xPosition)===" + Math.abs(ev.getX() - xPosition));
			System.out.println("Math.abs (ev.getX () - xPosition)===" + Math.abs(ev.getX() - xPosition));
			// Only the x distance counts: at density 2.0 the threshold is 30 px, so a 20 px
			// sideways drag stays with the child, whatever the vertical movement.
			if(Math.abs(ev.getX() - xPosition) < distance){
				System.out.println("false====");
				return false;
			}else{
				System.out.println("true====");
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变
	 * @param context 上下文
	 * @param dpValue dp值
	 * @return px值
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 15 dp at density 1.5 is 22.5
		// + 0.5, giving 23 px.
		return (int) (dpValue * scale + 0.5f);
	}
}
