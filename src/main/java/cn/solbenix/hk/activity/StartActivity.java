/*
 * Shows the welcome pager: plain background pages, then a final page inflated from
 * activity_start_final whose button goes to StartLoginClickListener, with a CircleIndicator
 * tracking the current page.
 */
package cn.solbenix.hk.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.solbenix.hk.R;
import cn.solbenix.hk.adapter.RelationShipAdapter;
import cn.solbenix.hk.view.viewpage.indicator.CircleIndicator;

import java.util.ArrayList;

public class StartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitleBarVisible(false);
		setContentView(R.layout.activity_start);
	}

	@Override
	protected void initViews() {
		viewPager = (ViewPager) findViewById(R.id.startViewPager);
		startButton = (Button) findViewById(R.id.start);
		indicator = (CircleIndicator) findViewById(R.id.indicator_custom);
		// All background pages share this one MATCH_PARENT params object.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		pages = new ArrayList<View>();
		RelativeLayout page;
		// Runs to pageBackgrounds.length - 1, so with three drawables only p1 and p2 become pages;
		// the inflated page comes third, for three pages in all.
		for (int i = 0; i < pageBackgrounds.length - 1; i++) {
			page = new RelativeLayout(context);
			page.setLayoutParams(params);
			page.setBackgroundResource(pageBackgrounds[i]);
			pages.add(page);
		}
		View start = View.inflate(context,
				R.layout.activity_start_final, null);
		pages.add(start);
		// Replaces the button found in the activity layout, so the click listener is attached to
		// the button inside the final page.
		startButton = (Button) start.findViewById(R.id.start);
		viewPager.setAdapter(new RelationShipAdapter(context, pages));
		indicator.setViewPager(viewPager, pages.size());
		startButton.setOnClickListener(new StartLoginClickListener(this));
		// Page changes are observed through the indicator, which was attached to the pager just
		// above.
		indicator.setOnPageChangeListener(new StartPageChangeListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	ArrayList<View> pages;
	Button startButton;
	private ViewPager viewPager;
	private CircleIndicator indicator;
	private int[] pageBackgrounds = { R.drawable.p1, R.drawable.p2,
			R.drawable.p3 };

	@Override
	protected void initListeners() {
	}
}
