/*
 * Gives the tiles of a menu grid a staggered flip-in entrance.
 */
package cn.lorvaria.balllolipop.util;

import android.view.View;
import android.view.ViewGroup;

public class SwitchAnimationUtil {

	public enum AnimationType {
		/** Each tile turns in about its vertical axis. */
		FLIP_HORIZON
	}

	/**
	 * Turns the children of root in one after another, from edge-on to facing the user.
	 */
	public void startAnimation(View root, AnimationType type) {
		ViewGroup group = (ViewGroup) root;
		for (int i = 0; i < group.getChildCount(); i++) {
			View tile = group.getChildAt(i);
			tile.setRotationY(90);
			// Child i waits i × 40 ms, so the fourth child (i = 3) starts at 120 ms and faces
			// forward at 420 ms.
			tile.animate().rotationY(0).setStartDelay(i * 40L).setDuration(300);
		}
	}
}
