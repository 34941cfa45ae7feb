/*
 * Plays a press effect on a tapped view and defers the real click handling to a callback that runs
 * after the effect.
 */
package cn.lorvaria.balllolipop.util;

import android.view.View;

public class ButtonClickAnimationUtil {

	/** Called once the click animation has played. */
	public interface ClickAnimation {
		void onClick(View v);
	}

	/**
	 * Shrinks the view a little and lets it spring back, then hands it to clickAnimation.
	 */
	public static void animateClickView(View v, ClickAnimation clickAnimation) {
		// Two 80 ms steps are chained by end actions, so the callback fires about 160 ms after the
		// tap, on the UI thread.
		v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).withEndAction(() -> v.animate().scaleX(1f).scaleY(1f)
				.setDuration(80).withEndAction(() -> clickAnimation.onClick(v)));
	}
}
