/*
 * Reads string values from the application's manifest meta-data.
 */
package cn.lorvaria.balllolipop.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class StringUtils {

	/**
	 * The application's manifest meta-data value for metaKey, or null when there is none.
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// metaData is null when the manifest declares no meta-data at all; getString also
			// returns null for a missing key.
			return metaData == null ? null : metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
