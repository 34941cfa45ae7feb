/*
 * Builds the first menu tab. onCreateView inflates the layout, starts the tile flip-in and calls
 * initView. initView looks up the tiles, sets typecode and the iv_5 icon from the channel
 * meta-data, and makes this fragment the click listener of every tile. A tap plays the shrink
 * animation first; only its end callback logs the tile's MobclickAgent event and starts the target
 * page with the extras that page reads. onResume and onPause report the page to both analytics
 * libraries.
 */
package cn.lorvaria.balllolipop.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lorvaria.balllolipop.FamousCommentary;
import cn.lorvaria.balllolipop.GGWebActivity;
import cn.lorvaria.balllolipop.LoveActivity;
import cn.lorvaria.balllolipop.MainApplication;
import cn.lorvaria.balllolipop.NewsListPage;
import cn.lorvaria.balllolipop.PhoneassistCollection;
import cn.lorvaria.balllolipop.R;
import cn.lorvaria.balllolipop.TJDQPage;
import cn.lorvaria.balllolipop.TongYongListPage;
import cn.lorvaria.balllolipop.util.ButtonClickAnimationUtil;
import cn.lorvaria.balllolipop.util.StringUtils;
import cn.lorvaria.balllolipop.util.SwitchAnimationUtil;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * Home-menu tab: each tile logs its own analytics event, then opens a list, video or
 * recommendation page. The tile-to-page mapping lives entirely in onClick.
 */
public class GuideFragmentOne extends Fragment implements View.OnClickListener {

	/**
	 * Root of the tab, set in onCreateView and returned to the pager; every tile field is looked
	 * up from it.
	 */
	private View firstView;
	private ImageView iv_3;
	/**
	 * Keeps the layout's icon unless a channel check in initView swaps it to ic_9.
	 */
	private ImageView iv_5;
	/**
	 * The click callback compares the tapped view with these fields by reference, so each field
	 * must hold exactly the view bound in initView.
	 */
	private LinearLayout layoutJsdq;
	private LinearLayout layoutCwdq;
	private LinearLayout layoutCgms;
	private LinearLayout layoutJgms;
	private LinearLayout layoutCjwt;
	private LinearLayout layoutFzsf;
	private LinearLayout layoutZhgl;
	private LinearLayout layoutZonghe;
	private LinearLayout layoutGaoshou;
	/**
	 * 0 = default, 1 = "lenovo" channel, 2 = "jifeng" channel; chooses where the layoutGaoshou
	 * tile leads.
	 */
	private int typecode=0;//推荐

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the container's layout params are not applied to this root.
		firstView = View.inflate(getActivity(), R.layout.first_menu, null);
		// The flip animation is only started from API 14 up; older devices show the menu without
		// it.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			// The utility casts firstView to ViewGroup and flips only its direct children, so the
			// layout root has to be a ViewGroup.
			new SwitchAnimationUtil().startAnimation(firstView, SwitchAnimationUtil.AnimationType.FLIP_HORIZON);
		}
		// Must run after inflation, since every lookup goes through firstView.
		initView();
		return firstView;
	}

	private void initView() {
		layoutJsdq=firstView.findViewById(R.id.layout_zhuti_jsdq);
		layoutCwdq=firstView.findViewById(R.id.layout_zhuti_cwdq);
		layoutCgms=firstView.findViewById(R.id.layout_zhuti_cgms);
		// Field names and IDs differ here: layoutJgms takes layout_zhuti_jdms, and layoutZonghe
		// below takes layout_zhuangyuan_shiyong.
		layoutJgms=firstView.findViewById(R.id.layout_zhuti_jdms);
		layoutCjwt=firstView.findViewById(R.id.layout_zhuti_cjwt);
		layoutFzsf=firstView.findViewById(R.id.layout_zhuti_fzsf);
		layoutZhgl=firstView.findViewById(R.id.layout_zhuti_zhgl);
		layoutZonghe=firstView.findViewById(R.id.layout_zhuangyuan_shiyong);
		layoutGaoshou=firstView.findViewById(R.id.layout_gaoshou);
		iv_3=firstView.findViewById(R.id.iv_3);
		iv_5=firstView.findViewById(R.id.iv_5);
		
		//-------------联想渠道----------------------
		if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")!=null&&StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("lenovo")) {
			// The null check comes first because getMetaValue may return null when the meta-data
			// entry is absent. Channels are exclusive, so at most one of these two blocks applies.
			typecode=1;
			iv_5.setImageResource(R.drawable.ic_9);
		}
		//---------基峰渠道------------------------
		if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")!=null&&StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("jifeng")) {
			// typecode is read only later, when the layoutGaoshou tile is tapped, so it must be
			// set here before any tap can happen.
			typecode=2;
			iv_5.setImageResource(R.drawable.ic_9);
		}
		
		//--------点击事件----------
		layoutJsdq.setOnClickListener(this);
		layoutCwdq.setOnClickListener(this);
		layoutCgms.setOnClickListener(this);
		layoutCjwt.setOnClickListener(this);
		layoutFzsf.setOnClickListener(this);
		layoutZhgl.setOnClickListener(this);
		layoutJgms.setOnClickListener(this);
		layoutZonghe.setOnClickListener(this);
		// layoutGaoshou gets the same listener as the rest; its destination is picked from
		// typecode at tap time, not here.
		layoutGaoshou.setOnClickListener(this);
		
	}

	/**
	 * v is the tapped tile; it is handed on unchanged to the inner onClick once the animation
	 * ends.
	 */
	@Override
	public void onClick(View v) {
		// Navigation runs in the animation callback, not directly here, so the click animation is
		// started before the page launch.
		ButtonClickAnimationUtil.animateClickView(v, new ButtonClickAnimationUtil.ClickAnimation() {
			
			@Override
			public void onClick(View v) {
				// Tiles are matched by reference against the fields set in initView; a tile not
				// listed here does nothing.
				if (v==layoutJsdq) {
					// Each tile logs a fixed event name, numbered v1 to v9 in this branch order,
					// against the application object rather than the activity.
					MobclickAgent.onEvent(MainApplication.gApp, "balllolipop_v1");
					// getActivity() is read only when the animation ends, not at the moment of the
					// tap.
					Intent meunintent = new Intent(getActivity(), NewsListPage.class);
					// Extra keys ("typeid", "sid", "title") are read by the target pages; keep the
					// names in step with them.
					meunintent.putExtra("typeid", 32661);
					// The list pages pass this to setTitle when it is present.
					meunintent.putExtra("title", "每日更新");
					startActivity(meunintent);
				} else if (v==layoutCwdq) {
					MobclickAgent.onEvent(MainApplication.gApp, "balllolipop_v2");
					// The base list page queries by "sid", so only that key matters here.
					Intent meunintent1 = new Intent(getActivity(), TongYongListPage.class);
					meunintent1.putExtra("sid", 6543);
					meunintent1.putExtra("title", "棒棒糖");
					startActivity(meunintent1);
				}  else if (v==layoutCgms) {
					MobclickAgent.onEvent(MainApplication.gApp, "balllolipop_v3");
					Intent meunintent4 = new Intent(getActivity(), TongYongListPage.class);
					meunintent4.putExtra("sid", 5809);
					// This title is shared with the default layoutGaoshou branch, which lists sid
					// 6023 instead.
					meunintent4.putExtra("title", "新手攻略");
					startActivity(meunintent4);
				} else if (v==layoutJgms) {
					MobclickAgent.onEvent(MainApplication.gApp, "balllolipop_v4");
					Intent meunintent5 = new Intent(getActivity(), TongYongListPage.class);
					meunintent5.putExtra("sid", 6541);
					meunintent5.putExtra("title", "球战技巧");
					startActivity(meunintent5);
				} else if (v==layoutCjwt) {
					MobclickAgent.onEvent(MainApplication.gApp, "balllolipop_v5");
					Intent meunintent6 = new Intent(getActivity(), TongYongListPage.class);
					meunintent6.putExtra("sid", 6545);
					meunintent6.putExtra("title", "名字皮肤");
					startActivity(meunintent6);
				} else if (v==layoutFzsf) {
					MobclickAgent.onEvent(MainApplication.gApp, "balllolipop_v6");
					// TJDQPage takes no extras; its title comes from the manifest.
					Intent meunintent7 = new Intent(getActivity(), TJDQPage.class);
					startActivity(meunintent7);
				} else if (v==layoutZhgl) {
					MobclickAgent.onEvent(MainApplication.gApp, "balllolipop_v7");
					Intent meunintent8 = new Intent(getActivity(), FamousCommentary.class);
					// FamousCommentary's only input; without it the title would be set to null.
					meunintent8.putExtra("title", "游戏视频");
					startActivity(meunintent8);
				} else if (v==layoutZonghe) {
					MobclickAgent.onEvent(MainApplication.gApp, "balllolipop_v8");
					Intent meunintent9 = new Intent(getActivity(), LoveActivity.class);
					// No extras are sent, because LoveActivity reads none.
					startActivity(meunintent9);
				} else if (v==layoutGaoshou) {
					MobclickAgent.onEvent(MainApplication.gApp, "balllolipop_v9");
					// Any channel other than lenovo or jifeng, including a missing one, falls
					// through to the list page with sid 6023.
					if (typecode==1) {
						//----------------联想推荐-------------------------------
						Intent meunintent11 = new Intent(getActivity(), PhoneassistCollection.class);
						// No extras are sent; PhoneassistCollection keeps its manifest title.
						startActivity(meunintent11);
					} else if (typecode==2){
						//----------------基峰推荐-------------------------------
						Intent meunintent12 = new Intent(getActivity(), GGWebActivity.class);
						// GGWebActivity reads "webtitle" and "weburl", not the "title" key that
						// the list pages use.
						meunintent12.putExtra("webtitle", "游戏推荐");
						meunintent12.putExtra("weburl", "http://h5game.gfan.com/html.php?gid=7");
						startActivity(meunintent12);
					} else {
						Intent meunintent12 = new Intent(getActivity(), TongYongListPage.class);
						// Worked case: with no channel meta-data, typecode stays 0 and the tap
						// lands here, listing sid 6023.
						meunintent12.putExtra("sid", 6023);
						meunintent12.putExtra("title", "新手攻略");
						startActivity(meunintent12);
					}
				}
			}
		});
	}

	/**
	 * Ends the MobclickAgent page and session and the StatService record, mirroring onResume call
	 * for call.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one passed to onPageStart in onResume, or the page visit is
		// not paired up.
		MobclickAgent.onPageEnd("GudegFragmentone");
		MobclickAgent.onPause(getActivity());
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both tabs can be resumed together inside the pager, so each tab logs a page name of its
		// own.
		MobclickAgent.onPageStart("GudegFragmentone");
		MobclickAgent.onResume(getActivity());
		StatService.onResume(this);
	}
}
