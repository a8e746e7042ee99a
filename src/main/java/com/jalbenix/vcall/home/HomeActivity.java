package com.jalbenix.vcall.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.jalbenix.vcall.custom.CustomViewPager;
import com.valnebex.vcall2017.R;

/**
 * 主页：拨号、联系人、会员中心、更多四个分页
 */
public class HomeActivity extends FragmentActivity {
	private static final int[] BUTTONS = { R.id.btn_Dial, R.id.btn_Contact, R.id.btn_Vip, R.id.btn_More };
	private CustomViewPager mViewPager;
	private RadioGroup mRadioGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vcall_main_home);
		mRadioGroup = (RadioGroup) findViewById(R.id.main_bottom_bar);
		mViewPager = (CustomViewPager) findViewById(R.id.viewpager);
		final Fragment[] fragments = { new DialFragment(), new ContantFragment(), new VipFragment(),
				new MoreFragment() };
		// 四页都保留，联系人页要用拨号页读取的联系人
		mViewPager.setOffscreenPageLimit(fragments.length - 1);
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}

			@Override
			public int getCount() {
				return fragments.length;
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mRadioGroup.check(BUTTONS[position]);
			}
		});
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < BUTTONS.length; i++) {
					if (BUTTONS[i] == checkedId) {
						mViewPager.setCurrentItem(i);
					}
				}
			}
		});
	}
}
