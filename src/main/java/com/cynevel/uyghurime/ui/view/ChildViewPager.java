/*
 * A ViewPager that can be frozen and that keeps its parent from taking over its swipes. With
 * noScroll set, it neither intercepts nor handles touch events, so they are left to its children
 * or its parent. Otherwise, with two or more children, it asks the parent not to intercept on down
 * and move and lifts that request on up or cancel. A tap whose up point equals its down point is
 * reported as consumed without passing the up to the pager.
 */
package com.cynevel.uyghurime.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {
	PointF downPoint = new PointF();
	PointF currentPoint = new PointF();
	
	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 拦截ViewPager的事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		
		if(noScroll)
			return false;
		else
			return super.onInterceptTouchEvent(event);
	}

	// 拦截ViewPager的事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(noScroll)
			return false;
		else {
			// With one child or none, default handling is used and the parent may still intercept.
			if (getChildCount() <= 1) {
				return super.onTouchEvent(event);
			}
			
			// 每次进行onTouch事件都记录当前的按下的坐标
			currentPoint.x = event.getX();
			currentPoint.y = event.getY();
			
			// 如果是按下时，则记录按下时候的点坐标
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downPoint.x = event.getX();
				downPoint.y = event.getY();
				// 不允许父控件拦截触摸事件
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// 不允许父控件拦截触摸事件
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			
			// 如果是抬起或者取消操作
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				
				// 允许父控件拦截触摸事件
				getParent().requestDisallowInterceptTouchEvent(false);
				
				// 如果当前的浮点值和按下点的浮点值一致，表示是点击事件
				if (downPoint.x == currentPoint.x && downPoint.y == currentPoint.y) {
					return true;
				}
			}
			
			// Its result is ignored; the event is always reported as consumed, so the rest of the
			// gesture keeps coming here.
			super.onTouchEvent(event);
			
			return true;
			
		}
		
	}

	private boolean noScroll = false;
	
	/**
	 * Takes effect from the next touch event, since both touch methods read the flag on every
	 * call.
	 */
	public void setNoScroll(boolean noScroll){
		this.noScroll = noScroll;
	}
	
}
