/*
 * Shows a plain text list filled from the content server. onCreate reads the id extra named by
 * idName, sends it as a one-pair list query, and passes itself as both callback and context. The
 * answer arrives later on the main thread. There, backcall appends each row's title to the
 * adapter, or errorBackcall shows a message and leaves the list empty.
 */
package cn.lorvaria.balllolipop;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;

import cn.lorvaria.balllolipop.webinterface.DataGeterAsyImpl;
import cn.lorvaria.balllolipop.webinterface.GetDataBackcall;

/**
 * The general list: lists the title of each row that the content server holds for the id extra
 * its tile hands it ("sid" here; the other list pages name their own).
 */
public class TongYongListPage extends Activity implements GetDataBackcall {

	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_page);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
		// A missing extra gives 0, so the query becomes, for example, sid=0 rather than failing.
		String id = String.valueOf(getIntent().getIntExtra(idName(), 0));
		new DataGeterAsyImpl().getListData(new String[][] { { idName(), id } }, this, this);
	}

	/** The extra, and query, that names this page's list. */
	protected String idName() {
		return "sid";
	}

	@Override
	public void backcall(Object obj) {
		JSONArray rows = (JSONArray) obj;
		for (int i = 0; i < rows.length(); i++) {
			// optString gives an empty string for a row without "title", so such a row shows as a
			// blank line.
			adapter.add(rows.optJSONObject(i).optString("title"));
		}
	}

	@Override
	public void errorBackcall(Object obj) {
		((TextView) findViewById(R.id.message)).setText("加载失败，请稍后再试");
	}
}
