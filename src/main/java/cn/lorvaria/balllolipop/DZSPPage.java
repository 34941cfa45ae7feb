package cn.lorvaria.balllolipop;

import android.app.Activity;

/** A plain page, titled in the manifest. */
public class DZSPPage extends Activity {
}
