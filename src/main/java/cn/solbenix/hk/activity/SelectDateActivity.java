/*
 * Shows the day names from select_date_days as list rows under the school-time title; taps go to
 * SelectDateItemClickListener, and both exit paths return result code 102.
 */
package cn.solbenix.hk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.solbenix.hk.R;

import java.util.ArrayList;
import java.util.List;

public class SelectDateActivity extends BaseActivity {
	private ListView listView;
	SelectDateAdapter adapter;
	List<SelectDateItem> items;

	@Override
	protected void initViews() {
		applyTitleStyle("defalut");
		setTitleText(getStringById(R.string.schoolTime));
		setRightText(getStringById(R.string.back));
		listView = (ListView) findViewById(R.id.selectDateList);
		// One unchecked row per day of the week.
		items = new ArrayList<SelectDateItem>();
		for (String day : getResources().getStringArray(R.array.select_date_days)) {
			SelectDateItem item = new SelectDateItem();
			item.text = day;
			items.add(item);
		}
		adapter = new SelectDateAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onBackClick(View v) {
		// Back and the right-hand button both finish with 102, so the caller cannot tell them
		// apart by result code.
		setResult(102);
		finish();
	}

	@Override
	protected void initListeners() {
		listView.setOnItemClickListener(new SelectDateItemClickListener(this));
	}

	@Override
	protected void onRightClick(View v) {
		setResult(102);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectdate);
	}
}
