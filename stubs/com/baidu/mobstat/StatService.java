package com.baidu.mobstat;

import android.support.v4.app.Fragment;

/**
 * Stand-in for Baidu's mobile statistics service (an analytics SDK): only the two calls that the
 * menu tabs make. It sends nothing.
 */
public class StatService {

	/**
	 * Empty, unlike the library, which starts recording the fragment's page view.
	 */
	public static void onResume(Fragment fragment) {
	}

	public static void onPause(Fragment fragment) {
	}
}
