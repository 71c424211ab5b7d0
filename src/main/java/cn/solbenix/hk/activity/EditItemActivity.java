/*
 * Edits one text value described entirely by intent extras: title, hint, starting text, a data
 * type and a maximum length. The types "phone" and "shortphone" switch to a phone keypad and cap
 * the length at data_maxnum. The "char" type caps the length only when data_maxnum is non-zero,
 * and any other type leaves the input as the layout set it. Saving is handed to
 * EditItemSaveListener, which gets this activity.
 */
package cn.solbenix.hk.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.widget.EditText;

import cn.solbenix.hk.R;

/**
 * 列表项编辑界面.
 */
public class EditItemActivity extends BaseActivity {
	String data; // 列表项对应的数据
	EditText inputView; // 输入控件
	String dataType;
	int dataNum= 0;
	/**
	 * Read from data_maxnum, and 0 when that extra is absent; the char branch then sets no limit.
	 */
	int dataMaxNum = 0;
	private String title;
	private String hint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edititem);
	}

	@Override
	protected void initViews() {
		title = getIntent().getStringExtra("title");
		hint = getIntent().getStringExtra("hint");
		dataType = getIntent().getStringExtra("data_type");
		data = getIntent().getStringExtra("data");
		dataNum = getIntent().getIntExtra("data_num", 0);
		dataMaxNum = getIntent().getIntExtra("data_maxnum", 0);

		setTitleText(title);
		inputView = (EditText) findViewById(R.id.input_text);
		if (data != null) {
			inputView.setText(data);
			Editable etext = inputView.getText();
			// Puts the cursor after the prefilled text so that typing appends to it.
			Selection.setSelection(etext, etext.length());
		}

		if(!TextUtils.isEmpty(dataType)) {
			if(dataType.equals("phone") || dataType.equals("shortphone")) {
				inputView.setInputType(InputType.TYPE_CLASS_PHONE);
				// setFilters replaces any filters set earlier, including ones from the layout.
				inputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(dataMaxNum) });
			}
		}

		if(!TextUtils.isEmpty(dataType)) {
			if(dataType.equals("shortphone")) {
				inputView.setInputType(InputType.TYPE_CLASS_PHONE);
				inputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(dataMaxNum) });
			}
		}

		if(dataMaxNum != 0 && !TextUtils.isEmpty(dataType)) {
			if(dataType.equals("char")) {
				inputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(dataMaxNum) });
			}
		}

		inputView.setHint(hint);

		findViewById(R.id.edititem_save).setOnClickListener(new EditItemSaveListener(this));
	}

	@Override
	protected void initListeners() {
	}
}
