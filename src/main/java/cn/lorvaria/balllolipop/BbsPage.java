/*
 * Lists the content server's rows for the "fid" id it is given.
 */
package cn.lorvaria.balllolipop;

/** A general list, asked by "fid". */
public class BbsPage extends TongYongListPage {

	@Override
	protected String idName() {
		return "fid";
	}
}
