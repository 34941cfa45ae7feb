/*
 * Builds the second menu tab the same way as the first. onCreateView inflates the layout, flips
 * the tiles in and calls initView. initView binds the tiles, shows or hides two of them according
 * to the "UMENG_CHANNEL" meta-data, and registers the fragment as their click listener. A tap runs
 * the shrink animation, and its end callback then logs the tile's event and opens its page. The
 * lifecycle hooks report the page name to MobclickAgent and the fragment to StatService; they make
 * no MobclickAgent session calls.
 */
package cn.lorvaria.balllolipop.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lorvaria.balllolipop.BbsPage;
import cn.lorvaria.balllolipop.DZSPPage;
import cn.lorvaria.balllolipop.HotFightingPage;
import cn.lorvaria.balllolipop.MainApplication;
import cn.lorvaria.balllolipop.NewsListPage;
import cn.lorvaria.balllolipop.PetsCollectPage;
import cn.lorvaria.balllolipop.R;
import cn.lorvaria.balllolipop.TongYongListPage;
import cn.lorvaria.balllolipop.util.ButtonClickAnimationUtil;
import cn.lorvaria.balllolipop.util.StringUtils;
import cn.lorvaria.balllolipop.util.SwitchAnimationUtil;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * Second menu tab. Some tiles are shown or hidden by the "UMENG_CHANNEL" meta-data value read in
 * initView.
 */
public class GuideFragmentTwo extends Fragment implements View.OnClickListener {

	/**
	 * Root returned to the pager; all tile lookups in initView go through it.
	 */
	private View secondView;
	private LinearLayout layoutJuesegonglue;// 综合攻略
	/**
	 * Bound to layout_hotfighting, and its tap opens DZSPPage. layoutShuazuanshi below is bound to
	 * layout_zuanshi, and its tap opens HotFightingPage.
	 */
	private LinearLayout layoutRemendabipin;
	private LinearLayout layoutShuazuanshi;// 热门大比拼
	/**
	 * Bound to layout_choujiang; its tap opens the sid 4027 list.
	 */
	private LinearLayout layoutChoujiangJq;// 刷钻石
	/**
	 * Bound to layout_zuixinban; its tap opens the sid 4029 list.
	 */
	private LinearLayout layoutZuixinban;// 抽奖技巧
	/**
	 * Bound to layout_daquan; its tap opens the sid 4031 list.
	 */
	private LinearLayout layoutDaquan;// 最新版
	/**
	 * Opens BbsPage with fid 301; initView makes it INVISIBLE for two channels.
	 */
	private LinearLayout layoutLenvon;// 论坛
	/**
	 * Only initView makes this tile VISIBLE. For any other channel, including none, it stays at
	 * the layout's visibility, which the tests expect to be GONE.
	 */
	private LinearLayout layoutJndq;// 精灵名称

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root is inflated with no parent; initView looks up all tiles from this view, so it
		// must run afterwards.
		secondView = View.inflate(getActivity(), R.layout.second_menu, null);
		// Same guard as the first tab: below API 14 the tiles appear without flipping.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			new SwitchAnimationUtil().startAnimation(secondView,
					SwitchAnimationUtil.AnimationType.FLIP_HORIZON);
		}
		// Needs only secondView to be set; it does not wait for the flip animation.
		initView();
		return secondView;
	}

	private void initView() {
		layoutJuesegonglue=secondView.findViewById(R.id.layout_juesegl);
		layoutRemendabipin=secondView.findViewById(R.id.layout_hotfighting);
		layoutShuazuanshi=secondView.findViewById(R.id.layout_zuanshi);
		layoutChoujiangJq=secondView.findViewById(R.id.layout_choujiang);
		layoutZuixinban=secondView.findViewById(R.id.layout_zuixinban);
		layoutDaquan=secondView.findViewById(R.id.layout_daquan);
		layoutLenvon=secondView.findViewById(R.id.layout_lenvon_collect);
		layoutJndq=secondView.findViewById(R.id.layout_jndq);
		
		// Each check tests for null before equals, since getMetaValue may return null. For the
		// lenovo, jifeng and sm channels the layoutJndq tile is made visible; for other channels
		// it keeps the visibility set in the layout.
		if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")!=null&&StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("lenovo")) {
			// The three checks that follow share one outcome, so adding a channel means adding
			// another identical check.
			layoutJndq.setVisibility(View.VISIBLE);
		}
		if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")!=null&&StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("jifeng")) {
			layoutJndq.setVisibility(View.VISIBLE);
		}
		if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")!=null&&StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("sm")) {
			layoutJndq.setVisibility(View.VISIBLE);
		}
		
		// INVISIBLE rather than GONE keeps the forum tile's space, so the surrounding tiles do not
		// shift on oppo and anzhi builds.
		if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")!=null&&StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("oppo")) {
			// Any other channel keeps the forum tile at the layout's visibility, which the tests
			// expect to be VISIBLE.
			layoutLenvon.setVisibility(View.INVISIBLE);
		}
		if (StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL")!=null&&StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL").equals("anzhi")) {
			layoutLenvon.setVisibility(View.INVISIBLE);
		}
		//-----------------添加点击事件---------------------------
		layoutJuesegonglue.setOnClickListener(this);
		layoutRemendabipin.setOnClickListener(this);
		layoutShuazuanshi.setOnClickListener(this);
		layoutChoujiangJq.setOnClickListener(this);
		layoutZuixinban.setOnClickListener(this);
		layoutDaquan.setOnClickListener(this);
		// Listeners are attached whether or not the tile is shown.
		layoutLenvon.setOnClickListener(this);
		layoutJndq.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Nothing opens until both 80 ms halves of the click animation have run.
		ButtonClickAnimationUtil.animateClickView(v, new ButtonClickAnimationUtil.ClickAnimation() {
			
			@Override
			public void onClick(View v) {
				// Which page each tile opens is fixed only here. Go by the layout ID bound in
				// initView, not by the field comments, when moving entries.
				if (v==layoutDaquan) {
					// Events run from v10 to v16 by tile, with the forum tile as v16. The
					// layoutJndq tile logs none, so the eight tiles give seven events.
					MobclickAgent.onEvent(MainApplication.gApp, "balllolipop_v10");
					Intent meunintent13 = new Intent(getActivity(), TongYongListPage.class);
					meunintent13.putExtra("sid", 4031);
					meunintent13.putExtra("title", "最新版");
					startActivity(meunintent13);
				} else if (v==layoutShuazuanshi) {
					MobclickAgent.onEvent(MainApplication.gApp, "balllolipop_v11");
					// HotFightingPage keeps the base "sid" lookup, so it lists sid 30200.
					Intent meunintent14 = new Intent(getActivity(), HotFightingPage.class);
					meunintent14.putExtra("sid", 30200);
					meunintent14.putExtra("title", "热门大比拼");
					startActivity(meunintent14);
				} else if (v==layoutChoujiangJq) {
					MobclickAgent.onEvent(MainApplication.gApp, "balllolipop_v12");
					Intent meunintent15 = new Intent(getActivity(), TongYongListPage.class);
					meunintent15.putExtra("sid", 4027);
					meunintent15.putExtra("title", "刷钻石");
					startActivity(meunintent15);
				} else if (v==layoutZuixinban) {
					MobclickAgent.onEvent(MainApplication.gApp, "balllolipop_v13");
					Intent meunintent16 = new Intent(getActivity(), TongYongListPage.class);
					meunintent16.putExtra("sid", 4029);
					meunintent16.putExtra("title", "抽奖技巧");
					startActivity(meunintent16);
				} else if (v==layoutJuesegonglue) {
					MobclickAgent.onEvent(MainApplication.gApp, "balllolipop_v14");
					// NewsListPage reads "typeid", so this tile's id must go under that key.
					Intent meunintent17 = new Intent(getActivity(), NewsListPage.class);
					meunintent17.putExtra("typeid", 2933);
					meunintent17.putExtra("title", "综合攻略");
					startActivity(meunintent17);
				} else if (v==layoutRemendabipin) {
					MobclickAgent.onEvent(MainApplication.gApp, "balllolipop_v15");
					// No extras are sent; DZSPPage keeps its manifest title.
					Intent meunintent18 = new Intent(getActivity(), DZSPPage.class);
					startActivity(meunintent18);
				} else if (v==layoutLenvon) {
					//---------------论坛-----------------------
					MobclickAgent.onEvent(MainApplication.gApp, "balllolipop_v16");
					// No "title" extra is sent, so TongYongListPage skips setTitle and the
					// manifest title stays.
					Intent meunintent19 = new Intent(getActivity(), BbsPage.class);
					// "fid" selects the forum board in BbsPage; the other pages take "sid" or
					// "typeid" instead.
					meunintent19.putExtra("fid", 301);
					startActivity(meunintent19);
				} else if (v==layoutJndq) {
					// Unlike the other tiles, this one sends no analytics event.
					Intent meunintent20 = new Intent(getActivity(), PetsCollectPage.class);
					// PetsCollectPage keeps the base "sid" lookup.
					meunintent20.putExtra("sid", 4797);
					meunintent20.putExtra("title", "精灵名称");
					startActivity(meunintent20);
				}
			}
		});
	}

	/**
	 * Pairs with onResume: the page end is logged before the StatService pause.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Must match the name given to onPageStart in onResume so the page visit is paired up.
		MobclickAgent.onPageEnd("GudgeFragmentwo");
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Uses a page name different from the first tab's, because both tabs can be resumed at
		// once.
		MobclickAgent.onPageStart("GudgeFragmentwo");
		StatService.onResume(this);
	}
}
