/*
 * Puts a ChildViewPager with two pages in a parent that records requestDisallowInterceptTouchEvent
 * calls. It then checks which touches the pager claims from the parent and that setNoScroll turns
 * off touch handling.
 */
package com.cynevel.uyghurime.ui.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChildViewPagerTest {

	private boolean parentKeptOut;
	private ChildViewPager pager;

	@Before
	public void placeInParent() {
		Context context = RuntimeEnvironment.getApplication();
		FrameLayout parent = new FrameLayout(context) {
			@Override
			public void requestDisallowInterceptTouchEvent(boolean disallow) {
				parentKeptOut = disallow;
			}
		};
		pager = new ChildViewPager(context, null);
		pager.addView(new View(context));
		pager.addView(new View(context));
		parent.addView(pager);
	}

	private static MotionEvent touch(int action, float x) {
		// Builds an event at x and y 10, with zero down and event times and no meta state.
		return MotionEvent.obtain(0, 0, action, x, 10, 0);
	}

	@Test
	public void keepsSwipesFromParentAndLetsTapThrough() {
		assertTrue(pager.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10)));
		assertTrue(parentKeptOut);
		parentKeptOut = false;
		assertTrue(pager.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 40)));
		assertTrue(parentKeptOut);
		// This DOWN sets the flag again, so false after the unmoved UP means the release hands
		// touches back to the parent.
		pager.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
		assertTrue(pager.onTouchEvent(touch(MotionEvent.ACTION_UP, 10)));
		assertFalse(parentKeptOut);
	}

	@Test
	public void noScrollNeitherInterceptsNorHandles() {
		pager.setNoScroll(true);
		// Even a 190-pixel move after the DOWN is not intercepted.
		pager.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
		assertFalse(pager.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 200)));
		assertFalse(pager.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10)));
		// The flag is still false from setup, so the no-scroll pager left the parent free to
		// intercept.
		assertFalse(parentKeptOut);
	}

}
