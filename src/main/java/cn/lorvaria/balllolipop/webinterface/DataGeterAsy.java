/*
 * Declares three data requests; each returns void and hands its result back through the supplied
 * GetDataBackcall instead of returning it.
 */
package cn.lorvaria.balllolipop.webinterface;

import android.content.Context;

public interface DataGeterAsy{
	public void getData(String[][] sUrl ,GetDataBackcall mGetDataBackcall,Context context);
	public void getListData(String[][] sUrl ,GetDataBackcall mGetDataBackcall,Context context);
	public void getCommentData(String[][] sUrl ,GetDataBackcall mGetDataBackcall,Context context);
}
