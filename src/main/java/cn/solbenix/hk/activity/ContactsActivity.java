/*
 * Shows the contacts of the checked watch. Rows cached by ContactDao are displayed first, then an
 * fnQuery request with the watch IMEI asks the server for the current list. ContactListReceiver
 * handles fnGetReply broadcasts and ContactActionReceiver handles answer broadcasts; both get this
 * activity and requestTag. Only an admin of the checked watch gets the add icon, swipe menu and
 * long-press handler. Adding (request 200) and editing (request 101) both go through
 * AddContactActivity, and on return from either the list is queried again.
 */
package cn.solbenix.hk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.adapter.ContactListAdapter;
import cn.solbenix.hk.bean.ContactEntity.ContactMsg;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.dao.ContactDao;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.listview.swipemenulistview.SwipeMenuCreator;
import cn.solbenix.hk.listview.swipemenulistview.SwipeMenuListView;
import cn.solbenix.hk.network.LoginChecker;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.view.dialog.ConfirmDialog;

import java.util.ArrayList;

/**
 * 联系人主界面.
 */
public class ContactsActivity extends BaseActivity {
	private ImageView avatarView; // 头像
	private TextView nickNameView; // 昵称
	SwipeMenuListView contactList; // 联系人列表
	ArrayList<ContactMsg> contacts = new ArrayList<ContactMsg>();
	ConfirmDialog dialog;
	/**
	 * The same tag goes out with every fnQuery request and is given to both receivers.
	 */
	String requestTag = "Co+111";

	private SwipeMenuCreator menuCreator = new SwipeMenuCreatorImpl(this);

	/**
	 * 请求编辑当前点击联系人.
	 */
	void openEditContact(int editIndex, ContactMsg msg) {
		// The title is the modify text, the contact name and the contacts text joined together,
		// and the index and FNID travel with the stored fields. Request code 101 matches the check
		// in onActivityResult, which queries the list again when the editor returns.
		Intent addContactIntent = new Intent(context, AddContactActivity.class);
		addContactIntent.putExtra(AddContactActivity.EXTRA_TITLE, getStringById(R.string.modify) + msg.gxName
				+ getStringById(R.string.contacts));
		addContactIntent.putExtra(AddContactActivity.EXTRA_PIC, msg.getPicID());
		addContactIntent.putExtra(AddContactActivity.EXTRA_NAME, msg.gxName);
		addContactIntent.putExtra(AddContactActivity.EXTRA_NUM, msg.getMobile());
		addContactIntent.putExtra(AddContactActivity.EXTRA_INDEX, editIndex);
		addContactIntent.putExtra(AddContactActivity.EXTRA_FNID, msg.FNID);

		((Activity)context).startActivityForResult(addContactIntent, 101);
	}

	/**
	 * 根据图片名获取资源ID.
	 */
	private int getDrawableId(String drawableName) {
		// Looks the name up among this package's drawables. getIdentifier returns 0 when no
		// drawable matches.
		return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
	}

	/**
	 * 显示删除提示.
	 */
	final void showUnbindDialog(String userId) {
		// One dialog is reused. Buttons and message are set again on every call so the confirm
		// listener gets the current user id.
		if (dialog == null) {
			dialog = new ConfirmDialog(context);
		}
		dialog.setRightButton(getStringById(R.string.i_know), new UnbindConfirmListener(this, userId));
		dialog.setLeftButton(getStringById(R.string.cancel), new DialogDismissListener(this));
		dialog.setMessage(getStringById(R.string.contact_name) + userId + getStringById(R.string.exc_del));
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 101 is the edit request and 200 the add request. The result code is not checked, so the
		// query also goes out after a cancel. Nothing is sent when the checked watch has no IMEI.
		if (requestCode == 101 || requestCode == 200) {
			ImeiPara para = new ImeiPara();
			if (HKApplication.getInstance().getCheckWatch().imei == null) {
				return;
			} else
				para.imei = HKApplication.getInstance().getCheckWatch().imei;
			sendUploadBytes(RequestCommands.fnQuery, requestTag, para, null);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);

		// 判断管理员则选择页面显示加号，其他用户不显示加号
		if (HKApplication.getInstance().getCheckWatch() != null && HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")) {
			// Admin rights are the string "1" in isAdmin. Any other value, or no checked watch,
			// leaves the list read-only with no add icon.
			setRightIcon(R.drawable.contacts_add);
			contactList.setMenuCreator(menuCreator);
			contactList.setOnItemLongClickListener(new ContactLongClickListener(this));
		}
		setTitleText(getStringById(R.string.home_menu_contacts));

		// 接收fnGetReply消息
		registerActionReceiver(new ContactListReceiver(this, requestTag), ResponseCommands.fnGetReply);
		// 接收answer消息
		registerActionReceiver(new ContactActionReceiver(this, requestTag), ResponseCommands.answer);
	}

	@Override
	protected void initViews() {
		avatarView = (ImageView) findViewById(R.id.avatar);
		avatarView.setImageResource(R.drawable.default_avatar);
		nickNameView = (TextView) findViewById(R.id.nick_name);
		contactList = (SwipeMenuListView) findViewById(R.id.contactList);
		contactList.setAdapter(new ContactListAdapter(this, contacts));

		// 显示头像和昵称
		if (HKApplication.getInstance().getCheckWatch() != null) {
			avatarView.setImageResource(getDrawableId(HKApplication.getInstance().getCheckWatch().picID));
			nickNameView.setText(HKApplication.getInstance().getCheckWatch().nickName);
		}
		contactList.setOnMenuItemClickListener(new SwipeMenuItemListener(this));

		loadContacts();
	}

	private void loadContacts() {
		if (HKApplication.getInstance().getCheckWatch() != null) {
			ContactDao contactDao = DaoProvider.getContactDao();
			contacts.clear();
			// Cached rows are keyed by the account id and the watch IMEI, and they show before the
			// server reply arrives.
			contacts.addAll(contactDao.queryContacts(HKApplication.getInstance().getAccountId(), HKApplication.getInstance()
					.getCheckWatch().imei));
			contactList.setAdapter(new ContactListAdapter(this, contacts));

			// 发送联系人查询请求
			if (LoginChecker.checkLogin(context)) {
				// 开始超时计时
				startTimer(timeoutHandler);
				ImeiPara para = new ImeiPara();
				// With a null IMEI the request still goes out, with imei left unset.
				if (HKApplication.getInstance().getCheckWatch().imei != null) {
					para.imei = HKApplication.getInstance().getCheckWatch().imei;
				}
				// 消息封装请求联系人消息
				sendUploadBytes(RequestCommands.fnQuery, requestTag, para, null);
			}
		}
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void onRightClick(View view) {
		// Twelve contacts is the cap. With 11, the add screen opens under request 200; with 12 or
		// more, a limit dialog shows instead.
		if (contacts.size() < 12) {
			Intent addContactIntent = new Intent(this, AddContactActivity.class);
			startActivityForResult(addContactIntent, 200);
		} else {
			ConfirmDialog dialog = new ConfirmDialog(context);
			dialog.setMessage(getStringById(R.string.add_contacts_limit));
			dialog.setLeftButton(getStringById(R.string.confirm), new DialogCloseListener(this));
			dialog.setRightButton(getStringById(R.string.cancel), new DialogHideListener(this));
			dialog.show();
		}

	}
}
