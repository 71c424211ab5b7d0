/*
 * Adds or edits a contact. The user picks a relationship picture in a clipped, scaling pager and
 * enters a name and a number. Relationship texts, picture resource names and codes come from three
 * parallel string arrays. If the intent carries a title, a picture and a number, the screen
 * switches to edit mode: it selects the matching page, fills the fields, relabels the submit
 * button, and disables both fields when the read flag is set. Page changes, text edits, submits
 * and the server's answer are handled by helper classes that hold this activity.
 */
package cn.solbenix.hk.activity;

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
import cn.solbenix.hk.adapter.RelationShipAdapter;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.view.selectlist.ClipViewPager;
import cn.solbenix.hk.view.selectlist.ScalePageTransformer;

import java.util.ArrayList;

public class AddContactActivity extends BaseActivity {
    private RelativeLayout rootLayout;
    ClipViewPager viewPager;
    EditText nameEdit;
    EditText numEdit;
    private Button submitButton;

    /**
     * 101 means adding a new contact. initViews sets it to 102 when the intent carries an existing
     * contact to edit.
     */
    private int requestMode = 101;
    /**
     * Extra keys for passing an existing contact in. initViews reads title, pic, num, name and
     * read.
     */
    public static String EXTRA_TITLE = "title";
    public static String EXTRA_PIC = "pic";
    public static String EXTRA_NUM = "num";
    public static String EXTRA_NAME = "name";
    public static String EXTRA_INDEX = "index";
    public static String EXTRA_FNID = "fnid";
    public static String EXTRA_READ = "read";
    ArrayList<View> pageViews = new ArrayList<View>();
    ArrayList<ContactPicItem> relationItems = new ArrayList<ContactPicItem>();

    /**
     * Passed to AddContactReceiver together with this activity when the answer receiver is
     * registered.
     */
    String requestTag = "AddC111";

    /**
     * picRes is a drawable resource name, resolved to an id by name.
     */
    private View createPageView(String title, String picRes) {
        // Inflated without a parent, because the adapter attaches each page to the pager.
        View v = View.inflate(context, R.layout.relation_ship_page_item, null);
        ImageView img = (ImageView) v.findViewById(R.id.image1);
        TextView text = (TextView) v.findViewById(R.id.title);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setImageResource(getDrawableId(picRes));
        text.setText(title);
        return v;
    }

    private ArrayList<View> createPageViews(
            ArrayList<ContactPicItem> viewItems) {
        ArrayList<View> vList = new ArrayList<View>();
        for (ContactPicItem picItem : viewItems) {
            vList.add(createPageView(picItem.name, picItem.picId));
        }
        return vList;
    }

    private Boolean readOnly = false;

    /**
     * getIdentifier returns 0 when no drawable has that name.
     */
    private int getDrawableId(String fileName) {
        return context.getResources().getIdentifier(fileName, "drawable",
                getPackageName());
    }

    @Override
    protected void initViews() {
        setTitleText(getStringById(R.string.friend_rel));
        submitButton = (Button) findViewById(R.id.btn_submit_contact);
        nameEdit = (EditText) findViewById(R.id.et_name);
        String[] pics = getResources().getStringArray(R.array.pics);// 装ResourceID
        String[] values = getResources().getStringArray(R.array.values);// 编号
        String[] textArr = getResources().getStringArray(R.array.texts);// 显示文本
        numEdit = (EditText) findViewById(R.id.et_number);
        // Items are paired by position from texts and pics, so pics needs at least as many entries
        // as texts.
        for (int i = 0; i < textArr.length; i++) {
            ContactPicItem item = new ContactPicItem(textArr[i], pics[i]);
            relationItems.add(item);
        }
        viewPager = (ClipViewPager) findViewById(R.id.viewpager);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        // The limit equals the page count, so every relationship page is kept alive off screen
        // instead of being rebuilt.
        viewPager.setOffscreenPageLimit(relationItems.size());
        pageViews = createPageViews(relationItems);
        RelationShipAdapter adapter = new RelationShipAdapter(context,
                pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new AddContactPageListener(this));
        rootLayout.setOnTouchListener(new AddContactTouchListener(this));
        viewPager.setPageTransformer(true, new ScalePageTransformer());
        // The default name is the first relationship text, which matches the pager's starting
        // page.
        nameEdit.setText(textArr[0]);// 默认亲友关系名
        Editable etext = nameEdit.getText();
        Selection.setSelection(etext, etext.length());// 光标置后

        // 从Intent中取数据，如果有，表示是编辑
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String pic = intent.getStringExtra(EXTRA_PIC);
        String num = intent.getStringExtra(EXTRA_NUM);
        String name = intent.getStringExtra(EXTRA_NAME);
        readOnly = intent.getBooleanExtra(EXTRA_READ, false);
        // Edit mode needs all three of title, pic and num. The name is optional and only replaces
        // the default text when present.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(pic)
                && !TextUtils.isEmpty(num)) {
            setTitleText(title);
            int index = 0;
            // The last matching picture wins. If nothing matches, index stays 0 and the first page
            // is shown.
            for (int i = 0; i < values.length; i++) {
                if (pic.equals(pics[i])) {
                    index = i;
                }
            }
            requestMode = 102;
            viewPager.setCurrentItem(index);
            numEdit.setText(num);
            submitButton.setText(getStringById(R.string.make_change));
            if (!TextUtils.isEmpty(name)) {
                nameEdit.setText(name);
            }
            // Read-only applies only in edit mode, and only to the two fields. The pager and the
            // submit button are not changed here.
            if (readOnly) {
                numEdit.setEnabled(false);
                nameEdit.setEnabled(false);
            }
        }
    }

    @Override
    protected void initListeners() {
        nameEdit.addTextChangedListener(new AddContactTextWatcher(this));
        submitButton.setOnClickListener(new AddContactSubmitListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // Listens for the answer response. The receiver gets requestTag along with the activity.
        registerActionReceiver(new AddContactReceiver(this, requestTag),
                ResponseCommands.answer);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
