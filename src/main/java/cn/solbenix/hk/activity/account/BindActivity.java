/*
 * Screen for binding a wearable by IMEI, which comes either from typing or from the scan screen.
 * The relationship is picked by swiping a pager of image pages built from three parallel string
 * arrays. initViews wires the page views, adapter and PageChangeListener, and initListeners
 * attaches watchers to the name field and focus handling. The bind button sends wearBdNew with the
 * current page's picture name, and BindResultReceiver, registered in onCreate, handles the
 * bindResult reply. Leaving by either back path sets result 102, while skip opens MainActivity
 * directly.
 */
package cn.solbenix.hk.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.activity.BaseActivity;
import cn.solbenix.hk.activity.MainActivity;
import cn.solbenix.hk.activity.MipcaActivityCapture;
import cn.solbenix.hk.adapter.RelationShipAdapter;
import cn.solbenix.hk.bean.WearBdPara;
import cn.solbenix.hk.log.FormValidator;
import cn.solbenix.hk.network.ReconnectHelper;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.selectlist.ClipViewPager;
import cn.solbenix.hk.view.selectlist.ScalePageTransformer;

import java.util.ArrayList;

public class BindActivity extends BaseActivity implements View.OnClickListener {
	private EditText imeiEdit;
	EditText nameEdit;
	ClipViewPager pager;
	ArrayList<View> pageViews;
	private Button bindButton;
	private RelativeLayout touchContainer;
	private RelationShipAdapter pagerAdapter;
	private PageChangeListener pageListener;

	/**
	 * One entry per relationship page, filled in initViews. Its order matches the pager positions.
	 */
	private ArrayList<PageItem> pageItems = new ArrayList<>();

	private View createPageView(String title, int resId) {
		View view = View.inflate(context, R.layout.item_viewpager_rs, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.page_image);
		TextView textView = (TextView) view.findViewById(R.id.bind_page_title);

		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageResource(resId);
		textView.setText(title);

		return view;
	}

	private ArrayList<View> createPageViews(ArrayList<PageItem> items) {
		ArrayList<View> views = new ArrayList<>();
		for (PageItem item : items) {
			View view = this.createPageView(item.title, item.iconRes);
			views.add(view);
		}

		return views;
	}

	/**
	 * Looks up a drawable by its resource name in this package. getIdentifier returns 0 when no
	 * drawable has that name.
	 */
	private int getDrawableId(String image) {
		return context.getResources().getIdentifier(image, "drawable", this.getPackageName());
	}

	/**
	 * The one-button dialog appears only when the launching intent carries a non-empty tipsText
	 * extra.
	 */
	private void showTipsDialog() {
		String tipsText = getIntent().getStringExtra("tipsText");
		if (!TextUtils.isEmpty(tipsText)) {
			new ConfirmDialog(context).setMessage(tipsText).setButton(getStringById(R.string.ok), null)
					.show();
		}

	}

	@Override
	protected void initViews() {
		imeiEdit = (EditText) findViewById(R.id.imei_edit);
		nameEdit = (EditText) findViewById(R.id.name_edit);
		bindButton = (Button) findViewById(R.id.bind_button);

		String[] relationshipImages = getResources().getStringArray(R.array.pics_string);
		String[] relationshipTexts = getResources().getStringArray(R.array.bind_pages_title);
		String[] relationshipDefaults = getResources().getStringArray(R.array.pics_default);

		// The loop is driven by the titles array and indexes the image and default arrays with the
		// same i. Both of those arrays therefore need at least as many entries as
		// bind_pages_title, or this throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < relationshipTexts.length; i++) {
			PageItem item = new PageItem(relationshipTexts[i],
					this.getDrawableId(relationshipImages[i]), relationshipDefaults[i]);
			pageItems.add(item);
		}
		this.pager = (ClipViewPager) findViewById(R.id.pager);
		this.touchContainer = (RelativeLayout) findViewById(R.id.container);
		// The offscreen limit equals the page count, so every page view stays attached rather than
		// being recreated while swiping.
		this.pager.setOffscreenPageLimit(this.pageItems.size());
		this.pager.setPageTransformer(true, new ScalePageTransformer());
		this.pageViews = this.createPageViews(this.pageItems);
		this.pagerAdapter = new RelationShipAdapter(context, pageViews);
		this.pager.setAdapter(this.pagerAdapter);
		this.pageListener = new PageChangeListener(this);
		this.pager.setOnPageChangeListener(this.pageListener);
		this.touchContainer.setOnTouchListener(new BindPagerTouchListener(this));

		// The name starts as the first page's title with the cursor placed at its end. This needs
		// bind_pages_title to be non-empty.
		nameEdit.setText(relationshipTexts[0]);
		Editable etext = nameEdit.getText();
		Selection.setSelection(etext, etext.length());
		this.showTipsDialog();
	}

	@Override
	protected void onBackClick(View view) {
		// Result 102 is set here and in onBackPressed, so the caller gets the same code whichever
		// back path is taken.
		setResult(102);
		super.onBackClick(view);
	}

	@Override
	protected void initListeners() {
		this.findViewById(R.id.bind_button).setOnClickListener(this);
		this.findViewById(R.id.start_capture).setOnClickListener(this);
		this.findViewById(R.id.skip_bind).setOnClickListener(this);
		this.bindButton.setOnClickListener(this);

		nameEdit.setOnFocusChangeListener(new HintFocusListener(this));
		nameEdit.addTextChangedListener(new PageTitleWatcher(this));
		this.getWindow().getDecorView().setOnTouchListener(new FocusClearTouchListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 2 is the scan screen started from onClick. Its "result" extra replaces the
		// IMEI text only on RESULT_OK with non-null data.
		case 2:
			if (resultCode == Activity.RESULT_OK && data != null) {
				Bundle bundle = data.getExtras();
				imeiEdit.setText(bundle.getString("result"));
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		setResult(102);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_capture:
			Intent intent = new Intent();
			intent.setClass(this, MipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 2);
			break;
		case R.id.bind_button:
			// The validators are negated, so the request goes out only when both return false. The
			// name checked is the title view supplied by pageListener, not nameEdit.
			if (!FormValidator.checkEmpty(context, imeiEdit, this.getStringById(R.string.tip_imei))
					&& !FormValidator.validateAccount(context, pageListener.getCurrentTitleView())) {
				String imei = getTrimmedText(imeiEdit);
				String[] pics = getResources().getStringArray(R.array.pics_string);
				// The picture name is chosen by the pager's current position. pics_string must
				// therefore stay aligned with the pages built in initViews, for example position 2
				// sends the third entry.
				String pic = pics[pager.getCurrentItem()];

				WearBdPara para = new WearBdPara();
				para.picID = pic;
				para.imei = imei;
				para.gxName = getTrimmedText(pageListener.getCurrentTitleView());
				sendRequest(RequestCommands.wearBdNew, para, null);

			}
			break;
		case R.id.skip_bind:
			// Skipping registers the reconnect receiver again before MainActivity is opened with
			// CLEAR_TOP and this activity finishes.
			ReconnectHelper.registerLinkReceiver(getApplicationContext());
			Intent i = new Intent();
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.setClass(this.context, MainActivity.class);
			startActivity(i);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_bind);
		applyTitleStyle("unlogin");
		setTitleText(getStringById(R.string.bind));

		// Unless the caller passes isBack as true, the title bar's back text and button are
		// hidden. LoginActivity passes false after saving its login state.
		Boolean isBack = getIntent().getBooleanExtra("isBack", false);
		if (!isBack) {
			leftText.setVisibility(View.GONE);
			leftButton.setVisibility(View.GONE);
		}

		registerActionReceiver(new BindResultReceiver(this), ResponseCommands.bindResult);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
