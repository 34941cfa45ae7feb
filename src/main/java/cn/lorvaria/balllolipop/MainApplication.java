/*
 * Publishes the application object in a static field as soon as the application is created.
 */
package cn.lorvaria.balllolipop;

import android.app.Application;

public class MainApplication extends Application {

	/** The running application; the menu tiles log their analytics events with it. */
	public static MainApplication gApp;

	@Override
	public void onCreate() {
		super.onCreate();
		gApp = this;
	}
}
