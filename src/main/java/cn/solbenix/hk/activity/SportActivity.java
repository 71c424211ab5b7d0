/*
 * Shows step counts for the selected watch: today's total, the maximum and the day it was reached,
 * and a line chart of daily steps. initViews binds the views and calls loadSteps. loadSteps starts
 * the timeout timer, sends stepQuery for the watch's imei and registers SportStepReceiver for
 * stepListReply. When the network is down, a cached StepListEntity is shown at once through
 * buildLineData and setupChart. The right-hand title button shares a link built from the imei.
 */
package cn.solbenix.hk.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.StepListEntity;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.log.NetworkUtil;
import cn.solbenix.hk.network.LoginChecker;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动的详细页
 */
public class SportActivity extends BaseActivity {
	ImageView picView;
	/**
	 * Read when the activity object is constructed, so a watch must already be selected by then or
	 * this throws NullPointerException.
	 */
	private String imei = HKApplication.getInstance().getCheckWatch().imei;

	LineChart chart;

	/**
	 * Disables touch and the right axis, places x labels at the bottom with none skipped, sets the
	 * data, then animates the y values over 2000 ms.
	 */
	void setupChart(LineChart chart, LineData data) {
		chart.setDrawBorders(false);
		chart.setDescription("");
		chart.setNoDataTextDescription("没有数据");
		chart.setDrawGridBackground(true);
		chart.setGridBackgroundColor(Color.TRANSPARENT);
		chart.setTouchEnabled(false);
		chart.getAxisRight().setEnabled(false);
		chart.getXAxis().setPosition(XAxisPosition.BOTTOM);// TOP,BOTTOM
		chart.getXAxis().setGridColor(Color.TRANSPARENT);
		chart.getXAxis().setAvoidFirstLastClipping(true);// 在X轴上是否留出第一个和最后一个Y值的空间
		chart.getXAxis().setLabelsToSkip(0);// 如果LabelCount小于图标中点的个数的话，可以用setLabelsToSkip(0),隔几个点显示X轴的值
		chart.setPinchZoom(false);// 与X轴和Y轴的同时缩放有关
		chart.setHighlightEnabled(true);// 设置打开或关闭当前视图上突出显示的可用性，
		chart.setBackgroundColor(Color.TRANSPARENT);
		chart.setData(data);
		Legend legend = chart.getLegend();
		legend.setForm(LegendForm.CIRCLE);
		legend.setFormSize(1f);
		legend.setTextColor(Color.BLUE);
		chart.animateY(2000);
	}

	/**
	 * Adds one x label and one entry per step, in list order. Each entry's value is the count
	 * converted through Integer.valueOf, and its x index is the position, so a first step with
	 * count 1200 becomes Entry(1200, 0) under its date label. An empty list gives a chart with no
	 * points; SportValueFormatter formats the value labels.
	 */
	LineData buildLineData(List<StepListEntity.Step> steps) {
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < steps.size(); i++) {
			xVals.add(steps.get(i).getDateStr());
			yVals.add(new Entry(Integer.valueOf(steps.get(i).getNum()), i));
		}
		LineDataSet dataSet = new LineDataSet(yVals, "");// 折线
		dataSet.setLineWidth(3f);
		dataSet.setCircleSize(5f);
		dataSet.setColor(Color.rgb(35, 175, 234));// 折线颜色
		dataSet.setCircleColor(Color.rgb(35, 175, 234));
		dataSet.setHighLightColor(Color.rgb(35, 175, 234));
		dataSet.setValueTextColor(Color.rgb(72, 110, 203));// 数值字体颜色
		dataSet.setValueTextSize(10f);// 数值字体大小
		SportValueFormatter formatter = new SportValueFormatter(this);
		dataSet.setValueFormatter(formatter);// 数值
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(dataSet); // add the datasets
		return new LineData(xVals, dataSets);
	}

	@Override
	protected void initListeners() {
	}

	private void loadSteps() {
		startTimer(timeoutHandler);
		ImeiPara para = new ImeiPara();
		para.imei = this.imei;
		sendRequest(RequestCommands.stepQuery, para, null);
		// Registered after sendRequest; replies on stepListReply go to SportStepReceiver.
		registerActionReceiver(new SportStepReceiver(this),
				ResponseCommands.stepListReply);
		// The cache key is this class's full name followed by "StepListEntity".
		stepList = (StepListEntity) AttributeCache.getEntityByKey(
				SportActivity.class.getName() + StepListEntity.class.getSimpleName(), StepListEntity.class);
		// Cached data is shown only when offline; when the network is available, the screen waits
		// for stepListReply.
		if (stepList != null && !LoginChecker.isNetworkAvailable(context)) {
			todayView.setText(stepList.getToday());
			maxView.setText(stepList.getMax());
			maxDayView.setText(stepList.getMaxDay());
			LineData data = buildLineData(stepList.getSteps());
			setupChart(chart, data);
			// The watch's picID names a drawable; getIdentifier returns 0 when no drawable has
			// that name.
			picView.setImageResource(getDrawableId(HKApplication.getInstance()
					.getCheckWatch().picID));
		}
	}

	@Override
	protected void onRightClick(View v) {
		// The share link ends with the value of getImei().
		NetworkUtil
				.share(context, "分享好东西", "示例应用", "http://www.sportshare.example/app/sport/" + getImei(), null);
		super.onRightClick(v);
	}

	@Override
	protected void initViews() {
		picView = (ImageView) findViewById(R.id.userPic);
		// Runs before the text views are looked up; it depends only on the string passed in.
		showStepDigits("0");
		todayView = (TextView) findViewById(R.id.step_view);
		maxView = (TextView) findViewById(R.id.step_view1);
		maxDayView = (TextView) findViewById(R.id.step_view2);
		unitView = (TextView) findViewById(R.id.step_view3);
		chart = (LineChart) findViewById(R.id.chart);
		// loadSteps uses the text views, chart and picView, so it must run after they are bound.
		loadSteps();
	}

	/**
	 * Creates one ImageView per character, mapped to step_digit_0 through step_digit_9, so "12"
	 * gives views for step_digit_1 and step_digit_2; any other character leaves its view without
	 * an image.
	 */
	private void showStepDigits(String stepText) {
		char[] digits = stepText.toCharArray();
		for (int i = 0; i < digits.length; i++) {
			ImageView imageView = new ImageView(this);
			switch (digits[i]) {
			case '0':
				imageView.setImageResource(R.drawable.step_digit_0);
				break;
			case '1':
				imageView.setImageResource(R.drawable.step_digit_1);
				break;
			case '2':
				imageView.setImageResource(R.drawable.step_digit_2);
				break;
			case '3':
				imageView.setImageResource(R.drawable.step_digit_3);
				break;
			case '4':
				imageView.setImageResource(R.drawable.step_digit_4);
				break;
			case '5':
				imageView.setImageResource(R.drawable.step_digit_5);
				break;
			case '6':
				imageView.setImageResource(R.drawable.step_digit_6);
				break;
			case '7':
				imageView.setImageResource(R.drawable.step_digit_7);
				break;
			case '8':
				imageView.setImageResource(R.drawable.step_digit_8);
				break;
			case '9':
				imageView.setImageResource(R.drawable.step_digit_9);
				break;
			}
		}
	}

	final int getDrawableId(String name) {
		return context.getResources().getIdentifier(name, "drawable",
				getPackageName());
	}

	TextView todayView;

	TextView maxView;
	TextView maxDayView;
	private TextView unitView;

	StepListEntity stepList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport);
		applyTitleStyle("allshow");
		setTitleText(getStringById(R.string.sport));
		setRightText(getStringById(R.string.sport_share));
	}
}
