/*
 * Hosts a two-page ViewPager. The adapter hands out the first menu tab at position 0 and the
 * second tab for any other position, and getCount limits positions to 0 and 1.
 * FragmentPagerAdapter keeps each fragment once it is made and calls getItem only for a page it
 * has not built yet.
 */
package cn.lorvaria.balllolipop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.lorvaria.balllolipop.fragment.GuideFragmentOne;
import cn.lorvaria.balllolipop.fragment.GuideFragmentTwo;

/**
 * Launcher: pages between the two menu tabs.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return position == 0 ? new GuideFragmentOne() : new GuideFragmentTwo();
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
	}
}
