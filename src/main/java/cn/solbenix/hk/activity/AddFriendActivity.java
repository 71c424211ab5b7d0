/*
 * Searches for friends to add and lists the results in a RecyclerView that starts empty. The
 * SearchView opens expanded without focus. Its plate background is cleared through reflection, and
 * its text field is padded and limited to 15 characters. Query text, close and item clicks go to
 * helper classes. Friend info replies and error answers go to two receivers registered in
 * onCreate. The adapter, friendList and tipText have package access for those helpers.
 */
package cn.solbenix.hk.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.adapter.AddFriendAdapter;
import cn.solbenix.hk.bean.BBAddFriendBean;
import cn.solbenix.hk.log.DensityUtil;
import cn.solbenix.hk.network.ResponseCommands;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SearchView searchView;
    AddFriendAdapter adapter;
    ArrayList<BBAddFriendBean> friendList;
    TextView tipText;

    private void initSearchView() {
        // 添加好友查询对应的
        searchView = (SearchView) findViewById(R.id.search_view_friend);
        searchView.onActionViewExpanded(); // 当展开无输入内容的时候，没有关闭的图标
        // 展示没有关闭的图标
        searchView.clearFocus();
        // 展开有关闭按钮的SearchView
        searchView.setIconified(false); // 强制查询界面一打开就加载查询控件

        // 添加好友查询对应的
        if (searchView != null) {
            try { // --拿到字节码
                Class<?> searchViewClass = searchView.getClass();
                // --指定某个私有属性
                Field searchPlateField = searchViewClass.getDeclaredField("mSearchPlate");
                // --暴力反射，只有暴力反射才能拿到私有属性
                searchPlateField.setAccessible(true);
                View searchPlate = (View) searchPlateField.get(searchView);
                // --设置背景
                searchPlate.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The framework's query field has no public id constant here, so its id is looked up by
        // name.
        int searchTextId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        EditText text = (EditText) searchView.findViewById(searchTextId);
        // 5 dp is converted to pixels, and only the left padding is set.
        text.setPadding(DensityUtil.dpToPx(this, 5.0F), 0, 0, 0);

        // 限制输入的内容长度
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(15);
        text.setFilters(new InputFilter[] { filter });

    }

    @Override
    protected void initViews() {
        setTitleText(getStringById(R.string.add_friend_title));
        applyTitleStyle("allshow");
        tipText = (TextView) findViewById(R.id.tv_add_friend_tip);
        recyclerView = (RecyclerView) findViewById(R.id.frient_list_view);
        initSearchView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same list object, so filling friendList changes what the adapter
        // shows once it is notified.
        friendList = new ArrayList<BBAddFriendBean>();
        adapter = new AddFriendAdapter(this, friendList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        searchView.setOnQueryTextListener(new AddFriendQueryListener(this));
        searchView.setOnCloseListener(new AddFriendCloseListener(this));
        adapter.setOnFriendClickListener(new AddFriendItemClickListener(this));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_2);
        registerActionReceiver(new AddFriendResultReceiver(this),
                ResponseCommands.friendInfoReply);
        registerActionReceiver(new AddFriendErrorReceiver(this),
                ResponseCommands.answer);
    }

}
