/*
 * Lists the selected watch's friends from the local database, then asks the server for a fresh
 * list. Only when the watch's isAdmin is "1" are the swipe menu, the long-click listener and the
 * add button enabled. Friend list replies and answers go to two receivers registered in onCreate.
 * The list reloads whenever another activity returns a result here.
 */
package cn.solbenix.hk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.FriendListEntity;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.adapter.FriendListAdapter;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.dao.FriendDao;
import cn.solbenix.hk.listview.swipemenulistview.SwipeMenuCreator;
import cn.solbenix.hk.listview.swipemenulistview.SwipeMenuListView;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.view.TipPopup;

import java.util.ArrayList;
import java.util.List;

public class BBFriendActivity extends BaseActivity implements View.OnClickListener {
    SwipeMenuListView listView;
    private Button addFriendButton;
    List<FriendListEntity.Friend> friends;
    TipPopup dialog;
    /**
     * Both values are read once, when the activity is constructed. imei requires getCheckWatch to
     * return a watch at that moment.
     */
    String token = HKApplication.getInstance().getAccountId();
    String imei = HKApplication.getInstance().getCheckWatch().imei;
    FriendDao friendRepo = DaoProvider.getFriendDao();

    private AdapterView.OnItemLongClickListener itemLongClickListener = new FriendLongClickListener(this);
    private SwipeMenuCreator menuCreator = new FriendMenuCreator(this);

    /**
     * Shows the database rows at once, then sends friendQuery. The database query uses getToken()
     * and getImei(), while the request uses the imei field.
     */
    private void loadFriends() {
        List<FriendListEntity.Friend> dbFriends = friendRepo.queryFriends(
                getToken(), getImei());
        // The list is cleared and refilled in place. A null result from the DAO leaves it empty.
        friends.clear();
        if (null != dbFriends) {
            friends.addAll(dbFriends);
        }
        // Each load sets a new FriendListAdapter over the same list.
        listView.setAdapter(new FriendListAdapter(this, friends));
        // An empty list shows a placeholder background; a transparent background color
        // removes it.
        if (friends.size() == 0) {
            listView.setBackgroundResource(R.drawable.friend_empty_bg);
        } else {
            listView.setBackgroundColor(Color.TRANSPARENT);
        }

        ImeiPara para = new ImeiPara();
        para.imei = imei;
        sendRequest(RequestCommands.friendQuery, para, null);
    }

    @Override
    protected void initViews() {
        setTitleText(getStringById(R.string.title_friend_setting));
        applyTitleStyle("allshow");
        listView = (SwipeMenuListView) findViewById(R.id.friend_list_view);
        addFriendButton = (Button) findViewById(R.id.btn_add_friend);
        // Created before loadFriends, which clears and refills this list.
        friends = new ArrayList<FriendListEntity.Friend>();
        listView.setAdapter(new FriendListAdapter(this, friends));
        // The admin check runs only if a watch is selected, and only the exact string "1" counts
        // as admin.
        if (HKApplication.getInstance().getCheckWatch() != null
                && HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")) {
            listView.setMenuCreator(menuCreator);
            listView.setOnItemLongClickListener(itemLongClickListener);
            addFriendButton.setVisibility(View.VISIBLE);
        }
        loadFriends();
        // The menu item listener is set for every user, but menus are created only when the admin
        // check above passed.
        listView.setOnMenuItemClickListener(new FriendMenuItemClickListener(this));
    }

    @Override
    protected void initListeners() {
        addFriendButton.setOnClickListener(new AddFriendClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        registerActionReceiver(new FriendListReceiver(this),
                ResponseCommands.friendListReply);
        registerActionReceiver(new FriendUpdateReceiver(this),
                ResponseCommands.answer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for any request code and result code, before the superclass handles the result.
        loadFriends();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

    }

}
