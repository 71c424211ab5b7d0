/*
 * Shows and edits the profile of the checked watch's wearer: name, mobile, short number, birthday,
 * grade, avatar, and the school and family addresses with their coordinates. initViews fills the
 * screen from the cached WearInfoEntity, then sends a wearQuery and starts the shared timeout
 * timer. Edits come back through picker listeners and child screens via onActivityResult, which
 * set the right title text to the OK string. onBackClick and onBackPressed treat that text as the
 * unsaved-changes flag. submitInfo validates the values held in this activity and sends them as a
 * wearSet request. Users whose isAdmin is not "1" get a warning dialog instead of most editors.
 */
package cn.solbenix.hk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.WearInfoEntity;
import cn.solbenix.hk.bean.WearSetPara;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.network.MessageKeys;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.view.DatePickerDialog;
import cn.solbenix.hk.view.GradePickerPopup;
import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.PicturePickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint({ "NewApi"})
public class BBInformationActivity extends BaseActivity implements android.view.View.OnClickListener{

	// View references are looked up in initViews, which runs inside setContentView during
	// onCreate.
	ImageView avatarView;
	TextView nameText;
	TextView birthDayText;
	private TextView shortNumText;
	private TextView mobileText;
	private TextView familyAddrText;
	/**学校地址*/
	private TextView schoolAddrText;
	TextView gradeText;
	// Address text that submitInfo sends. submitInfo refuses to send while either value is null,
	// so each must come from the cached entity or from an address result.
	private String schoolAddr ;
	private String familyAddr;
	// Coordinates paired with the addresses above. They are set at the same points as the
	// addresses and are sent as they are, even when null.
	private  WearSetPara.AdressL schoolCoord;
	private  WearSetPara.AdressL familyCoord;
	String cachedPicId;
	// Drawable name of the chosen avatar. When it is null, submitInfo sends the first entry of
	// picIdList instead.
	String picId;
	PicturePickerDialog picPicker;
	// Created on the first grade click and reused. onBackPressed dismisses it and clears it, so
	// the next grade click builds a new one.
	GradePickerPopup gradePicker;
	// Created on first use and shared by every "not an admin" warning on this screen.
	private ConfirmDialog adminDialog;
	/** 图片ID列表 */
	List<String> picIdList;
	/** 生日 */
	String birthDay; //保存生日
	
	// Entity from AttributeCache, possibly null. Address results are written back into it, so
	// reopening an address screen passes the newly picked location.
	WearInfoEntity wearInfo;
    private  Boolean isSaving=false;

    Boolean  finishAfterSubmit=false;

	// Looks up a drawable id by resource name in this package. For example, "pic_boy" gives the id
	// of the drawable named pic_boy. getIdentifier returns 0 when no drawable has that name.
	final int getDrawableId(String name){
		
		return context.getResources().getIdentifier(name, "drawable",
				getPackageName());
	}

	/**
	 * 初始化界面上的值
	 */
	final void showWearInfo() {
		// Nothing is copied unless the cache holds a wearer name, so an entity with an empty name
		// leaves every field and backing value at its default.
		if (!TextUtils.isEmpty(wearInfo.wearName)) {
			nameText.setText(wearInfo.wearName);
			//缓存生日
			birthDay=wearInfo.birthDay;
			// For a non-admin, the warning pops up at once and the editable rows are greyed out.
			// The values are still filled in below.
			if (!HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")) {
				
				if (adminDialog == null)
					adminDialog = new ConfirmDialog(context);
				adminDialog.setMessage(getStringById(R.string.chargemsg)).setPositiveButton(getStringById(R.string.sure), null).show();
				shortNumText.setTextColor(getResources().getColor(R.color.rightgray));
				mobileText.setTextColor(getResources().getColor(R.color.rightgray));
				gradeText.setTextColor(getResources().getColor(R.color.rightgray));
				schoolAddrText.setTextColor(getResources().getColor(R.color.rightgray));
				familyAddrText.setTextColor(getResources().getColor(R.color.rightgray));
				birthDayText.setTextColor(getResources().getColor(R.color.rightgray));
			}
			
			// The short number is only overwritten when the cache has one; otherwise the layout
			// text stays and is later read by submitInfo.
			if (!TextUtils.isEmpty(wearInfo.shortNum)) {
				shortNumText.setText(wearInfo.shortNum);
			}
			mobileText.setText(wearInfo.mobile);
			gradeText.setText(wearInfo.grade);
			familyAddrText.setText(wearInfo.famAddr);
			schoolAddrText.setText(wearInfo.schAddr);
			birthDayText.setText(birthDay);
			
			// Copies the cached addresses, coordinates and avatar into the fields submitInfo
			// reads. A save without edits therefore resends the cached values.
			familyAddr= wearInfo.famAddr;
			schoolAddr=wearInfo.schAddr;
			familyCoord=wearInfo.famCood;
			picId=wearInfo.picID;
			// The default pic_1 avatar set in initViews stays when the cache has no picID.
			if(!TextUtils.isEmpty(wearInfo.picID)){
				avatarView.setImageResource(getDrawableId(wearInfo.picID));
			}
			schoolCoord=wearInfo.schCood;
		}
	}

	/**
	 * 提交资料
	 */
	final void submitInfo() {
		// Checks run in order and only the first failure is toasted: empty name or mobile, then
		// empty birthday, then a null address. An empty address string that is not null passes.
		if (TextUtils.isEmpty(getTrimmedText(nameText))|| TextUtils.isEmpty(getTrimmedText(mobileText))) {
			showToast(getStringById(R.string.info2));
		} else if (TextUtils.isEmpty(birthDay)) {
			showToast(getStringById(R.string.info4));
		} else if (familyAddr==null||schoolAddr==null) {
			showToast(getStringById(R.string.info3));
		} else {
			WearSetPara para = new WearSetPara();
			para.imei = HKApplication.getInstance().getCheckWatch().imei;
			para.birthDay = birthDay;
			para.wearName = getTrimmedText(nameText);
			para.mobile =getTrimmedText(mobileText);
			para.SG ="";
			// A null picId means no avatar was cached or picked. In that case the first list
			// entry, "pic_boy" as filled in onCreate, is sent.
			if (picId == null) {
				para.picID ="" + picIdList.get(0);
			} else {
				para.picID =""+picId;
			}
		// shortNum is only assigned when the field has text; otherwise it keeps whatever
		// WearSetPara starts with.
		if ( ! getTrimmedText(shortNumText).isEmpty()) {
		      para.shortNum = getTrimmedText(shortNumText);
		}
    		para.TZ = "";
			para.XB = "";
			para.cmdID = "12345";
			// The addresses and coordinates are those shown or picked on this screen.
			para.grade = gradeText.getText().toString();
			para.famAddr = familyAddr;
			para.famCood = familyCoord;
			para.schAddr = schoolAddr;
			para.schCood = schoolCoord;
			// With timeoutHandler, setTimer shows the loading dialog and runs the default 30
			// seconds, but only while the long connection is up. sendRequest may drop the request
			// when offline or logged out.
			startTimer(timeoutHandler);
			sendRequest(RequestCommands.wearSet, para, null);
		}
	}

	
	@Override
	protected void initViews() {
		// Runs from setContentView, so it runs before onCreate creates picIdList and registers the
		// reply receivers.
		avatarView =  (ImageView) findViewById(R.id.avatar);
		//设置默认头像
		avatarView.setImageResource(R.drawable.pic_1);
		mobileText = (TextView) findViewById(R.id.phoneText);
		birthDayText = (TextView) findViewById(R.id.item7_item_text);
		shortNumText = (TextView) findViewById(R.id.shortPhoneText);
		gradeText = (TextView) findViewById(R.id.gradeText);
		schoolAddrText = (TextView) findViewById(R.id.item9_item_text);
		familyAddrText = (TextView) findViewById(R.id.item11_item_text);
		nameText=(TextView)findViewById(R.id.nameEditText);
	
		// Starts from the layout's birthday text; showWearInfo overwrites it when the cache has a
		// named wearer.
		birthDay = getTrimmedText(birthDayText);
		wearInfo=(WearInfoEntity)AttributeCache.getEntity(WearInfoEntity.class);
		if (wearInfo!=null) {
			showWearInfo();	
		}
		// With no checked watch, neither the query nor the timer starts.
		ImeiPara para = new ImeiPara();
		if(HKApplication.getInstance().getCheckWatch()!=null){
			para.imei = HKApplication.getInstance().getCheckWatch().imei;
		sendRequest(RequestCommands.wearQuery, para, null);
				
		startTimer(timeoutHandler);}
	}
	@Override
	protected void onBackClick(View v) {
		// The result 102 is set before either branch, so the caller receives it whether the user
		// leaves at once or through the dialog.
		setResult(102);
		// Right text equal to the OK string marks unsaved edits, so a confirm dialog is shown
		// instead of finishing.
		if(rightText.getText().toString().equals(getStringById(R.string.ok))) { 
		ConfirmDialog dialog=new ConfirmDialog(context);
		dialog.setMessage(getStringById(R.string.savenow));
		dialog.setPositiveButton(getStringById(R.string.exit), new ConfirmExitListener(this));
		dialog.setNegativeButton(getStringById(R.string.cancel), new CancelFinishListener(this));
		dialog.show();
		}else {
			super.onBackClick(v);
		}
	}

	@Override
	protected void initListeners() {
		// Each row below routes to onClick; item9 leads to the school address (request 205) and
		// item11 to the family address (request 206).
		avatarView.setOnClickListener(this);
		findViewById(R.id.item9_view_parent).setOnClickListener(this);
		findViewById(R.id.item11_view_parent).setOnClickListener(this);
		findViewById(R.id.item2_view_parent).setOnClickListener(this);
		findViewById(R.id.item3_view_parent).setOnClickListener(this);
		findViewById(R.id.item7_view_parent).setOnClickListener(this);
		findViewById(R.id.item8_view_parent).setOnClickListener(this);

	}

	@Override
	protected void onRightClick(View v) {
		// Submits whatever is on screen, whether or not the right text currently reads OK.
		submitInfo();
	}

	// Results are applied only for admins or when no watch is checked; for other users they are
	// dropped, though super still runs.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//判断是否为管理员
		if (HKApplication.getInstance().getCheckWatch() == null||HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")) {
			
			// 输入框返回的数据
			if (resultCode == 406) {
				// resultCode 406 comes back from EditItemActivity: request 201 fills the mobile
				// and 202 the short number. OK is only shown for a non-empty value, yet an empty
				// value is still written into the field.
				String newValue = data.getStringExtra("data");
				if (!TextUtils.isEmpty(newValue))
					setRightText(getStringById(R.string.ok));

				switch (requestCode) {
				case 201:
					mobileText.setText(newValue);
					break;
				case 202:
					shortNumText.setText(newValue);
					break;
				}
			} else if (resultCode == 200) {
				// resultCode 200 comes back from SchoolAdressActivity. Both the school (205) and
				// family (206) cases read the schoolAddress and schoolList keys.
				String address = data.getStringExtra(MessageKeys.schoolAddress);
				
				switch (requestCode) {
				
				case 205:
					schoolAddrText.setText(address);
					schoolCoord=(WearSetPara.AdressL)data.getSerializableExtra(MessageKeys.schoolList);
					schoolAddr=address;
					if (wearInfo != null) {
						wearInfo.schCood=schoolCoord;
						wearInfo.schAddr=schoolAddr;
					}
					setRightText(getStringById(R.string.ok));
					break;
				case 206:
					familyAddr= address;
					familyAddrText.setText(address);
					familyCoord=(WearSetPara.AdressL)data.getSerializableExtra(MessageKeys.schoolList);
					if (wearInfo != null) {
						wearInfo.famAddr=familyAddr;
						wearInfo.famCood = familyCoord;
					}
					setRightText(getStringById(R.string.ok));
					break;
			}
				
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		 // A showing grade picker takes the first back press by itself. Unlike onBackClick, this
		 // path sets no result code.
		 if(gradePicker != null && gradePicker.isShowing()) {
			gradePicker.dismiss();
			gradePicker = null;
			return ;
		}else { 
		if(rightText.getText().toString().equals(getStringById(R.string.ok))) { 
		ConfirmDialog dialog=new ConfirmDialog(context);
		dialog.setMessage(getStringById(R.string.savenow));
		dialog.setPositiveButton(getStringById(R.string.exit), new ApplyExitListener(this));
		dialog.setNegativeButton(getStringById(R.string.cancel), new CloseDialogListener(this));
		dialog.show();
		}else {
			super.onBackPressed();
		}
	}
	}
	
	@Override
	public void onClick(final View view) {
		// One Intent serves every case; only the cases that launch a screen use it.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.avatar:
			//判断是否为管理员
			if (HKApplication.getInstance().getCheckWatch()==null||HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")) {
				if (picPicker == null) {
					picPicker = new PicturePickerDialog(context,R.style.PhotoPickerStyle);
				}
				// The list is handed over on every open. The preselection comes from the cached
				// picID, not from picId picked in this session.
				picPicker.setPicIds(picIdList);
				picPicker.show();
				picPicker.setPicName(nameText.getText().toString());
				if(wearInfo!=null&&!TextUtils.isEmpty(wearInfo.picID))
				picPicker.setSelectedPic(wearInfo.picID);
				picPicker.setItemPickListener(new ImagePickListener(this));
			} else {
				if (adminDialog == null) {

					adminDialog = new ConfirmDialog(context);
				}
				adminDialog
						.setMessage(getStringById(R.string.chargemsg))
						.setPositiveButton(getStringById(R.string.sure),
								null).show();
			}
			break;		
		case R.id.item2_view_parent:
			//判断是否为管理员
			if (HKApplication.getInstance().getCheckWatch() == null||HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")) {
				// Request code 201 routes the edited value back to mobileText. The editor gets
				// phone type and 11 for both data_maxnum and data_num.
				intent.setClass(BBInformationActivity.this, EditItemActivity.class);
				intent.putExtra("title", getStringById(R.string.mobile));
				intent.putExtra("hint", getStringById(R.string.inputmobile));
				intent.putExtra("data", getTrimmedText(mobileText));
				intent.putExtra("data_type", "phone");
				intent.putExtra("data_maxnum", 11);
				intent.putExtra("data_num", 11);
				startActivityForResult(intent, 201);
			} else {
				if (adminDialog == null) {

					adminDialog = new ConfirmDialog(context);
				}
				adminDialog
						.setMessage(getStringById(R.string.chargemsg))
						.setPositiveButton(getStringById(R.string.sure),
								null).show();
			}
			
			break;
		case R.id.item3_view_parent:
			//判断是否为管理员
			if (HKApplication.getInstance().getCheckWatch() != null&&!HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")) {
				if (adminDialog == null) {

					adminDialog = new ConfirmDialog(context);
				}
				adminDialog
						.setMessage(getStringById(R.string.chargemsg))
						.setPositiveButton(getStringById(R.string.sure),
								null).show();
				
			}
			else{
				
				// Request code 202 routes the edit back to shortNumText, with shortphone type and
				// 6 as both limits.
				intent.setClass(BBInformationActivity.this, EditItemActivity.class);
				intent.putExtra("title", getStringById(R.string.shortname));
				intent.putExtra("hint", getStringById(R.string.inputshortname));
				intent.putExtra("data", getTrimmedText(shortNumText));
				intent.putExtra("data_type", "shortphone");
				intent.putExtra("data_maxnum", 6);
				intent.putExtra("data_num", 6);
				startActivityForResult(intent, 202);
			}
			
			break;
		case R.id.item7_view_parent:
			//判断是否为管理员
			if (HKApplication.getInstance().getCheckWatch() == null||HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")) {
				
				DatePickerDialog datePicker=new DatePickerDialog(this);
				datePicker.setCanceledOnTouchOutside(true);
				datePicker.setCancelable(true);
				datePicker.getWindow().setGravity(Gravity.BOTTOM);
				datePicker.getWindow().setWindowAnimations(R.style.cart_anim);
				
				//从生日控件中解析年份，月份和日期
				String[] birth = birthDayText.getText().toString().split("-");
				datePicker.setDate(Integer.parseInt(birth[0]), Integer.parseInt(birth[1]), Integer.parseInt(birth[2]));
				
				datePicker.show();
				datePicker.setListener(new DatePickListener(this));
	
			} else {
				
					if (adminDialog == null) {

						adminDialog = new ConfirmDialog(context);
					}
					adminDialog
							.setMessage(getStringById(R.string.chargemsg))
							.setPositiveButton(getStringById(R.string.sure),
									null).show();
				
			}
		
			break;
		case R.id.item9_view_parent:
			// Every user can open the address screen; non-admins only get a different title, and
			// their results are later dropped in onActivityResult.
			intent.setClass(BBInformationActivity.this, SchoolAdressActivity.class);
			intent.putExtra("title", getStringById(R.string.worddelete10));
			//判断是否为管理员
			if (HKApplication.getInstance().getCheckWatch() == null||HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")) {

				intent.putExtra("title",getStringById(R.string.worddelete10));
			
			} else {
				intent.putExtra("title", getStringById(R.string.worddelete11));
				
			}
			// The current school location is passed only when its coordinates exist and lat is not
			// the string "undefined". Otherwise the screen opens with just the title, still under
			// request code 205.
			if(wearInfo!=null&&wearInfo.schCood!=null&&!wearInfo.schCood.lat.equals("undefined")){
				intent.putExtra("isread", false);
				intent.putExtra("LocalData", wearInfo.schCood);
				intent.putExtra("adressLocal", wearInfo.schAddr);
				startActivityForResult(intent,205 );
			}else			
			startActivityForResult(intent,205);
			break;			
		case R.id.item11_view_parent:
			//判断是否为管理员
			intent.setClass(BBInformationActivity.this, SchoolAdressActivity.class);
			if (HKApplication.getInstance().getCheckWatch() == null||HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")) {
				intent.putExtra("title", getStringById(R.string.worddelete8));
			} else {
				intent.putExtra("title", getStringById(R.string.worddelete9));
			}

			// The same rule applies to the family location, under request code 206.
			if(wearInfo!=null&&wearInfo.famCood!=null&&!wearInfo.famCood.lat.equals("undefined")){
				intent.putExtra("LocalData", wearInfo.famCood);
				intent.putExtra("isread", false);
				intent.putExtra("adressLocal", wearInfo.famAddr);
				startActivityForResult(intent,206);
			}				
			else {
			startActivityForResult(intent,206);
			}
			
			break;	
		case R.id.item8_view_parent:
			
			if (HKApplication.getInstance().getCheckWatch() == null|| HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")) {
				
				if (gradePicker == null) {
					gradePicker = new GradePickerPopup();
				}
				// The picker is re-initialised from the grade_data array on every open and preset
				// to the displayed grade.
				gradePicker.setGrade(gradeText.getText().toString());
				List<String> data = Arrays.asList(getResources().getStringArray(R.array.grade_data));
				gradePicker.init(this, data);
				// Anchored to the bottom of the scroll view.
				gradePicker.show(findViewById(R.id.scrollView), Gravity.BOTTOM, 0, 0);
				gradePicker.setSelectListener(new GradePickListener(this));
			} else {
				if (adminDialog == null) {
					adminDialog = new ConfirmDialog(context);
				}
				adminDialog.setMessage(getStringById(R.string.chargemsg))
						.setPositiveButton(getStringById(R.string.sure), null)
						.show();
			}
			
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets context; setContentView then runs initViews and initListeners, so
		// the views exist before the title style and title text are applied.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bab_information_activity);
		applyTitleStyle(styleAllShow);
		setTitleText(getStringById(R.string.bab_info));
		// 注册响应广播
		registerActionReceiver(new WearInfoReceiver(this), ResponseCommands.wearInfoReply);
		registerActionReceiver(new WatchListReceiver(this), ResponseCommands.wearListReply);
		registerActionReceiver(new WearSetReceiver(this), ResponseCommands.answer);
		
		// 图片集合
		picIdList = new ArrayList<String>();
		picIdList.add("pic_boy");
		picIdList.add("pic_g1");

	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

}
