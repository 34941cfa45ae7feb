/*
 * Lists the content server's rows for the "typeid" id it is given.
 */
package cn.lorvaria.balllolipop;

/** A general list, asked by "typeid". */
public class NewsListPage extends TongYongListPage {

	@Override
	protected String idName() {
		return "typeid";
	}
}
