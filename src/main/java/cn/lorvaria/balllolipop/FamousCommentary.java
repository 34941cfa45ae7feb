/*
 * Sets the window title from the "title" extra; if that extra is missing, setTitle receives null.
 */
package cn.lorvaria.balllolipop;

import android.app.Activity;
import android.os.Bundle;

/** The video page, titled by its "title" extra. */
public class FamousCommentary extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
	}
}
