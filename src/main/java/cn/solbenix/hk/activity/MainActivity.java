/*
 * Hosts the app's main screen: a RadioGroup of four tabs, each backed by a lazily built fragment
 * placed in linear_content_main. Tab clicks reach onCheckedChanged, which first runs checkLogin.
 * selectTab picks a tab from the shared application attribute "mainToFrag" on create and on every
 * start, and clears it once it has acted. Checks made from code go through setCheckedSilently, so
 * the listener ignores them. switchFragment keeps each added fragment attached and only hides or
 * shows it, recording the visible one in currentFragment. onResume sends a reOffLine request when
 * refreshOnResume is set and the user is logged in, and onActivityResult can set that flag again.
 */
package cn.solbenix.hk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.fragment.BaseFragment;
import cn.solbenix.hk.fragment.CallPhoneFragment;
import cn.solbenix.hk.fragment.IndexFragment;
import cn.solbenix.hk.fragment.LocationFragment;
import cn.solbenix.hk.fragment.VoiceFragment;
import cn.solbenix.hk.log.DensityUtil;
import cn.solbenix.hk.log.LogUtil;
import cn.solbenix.hk.log.NotificationHelper;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.network.LoginChecker;
import cn.solbenix.hk.network.LongSocketClient;
import cn.solbenix.hk.network.MessageKeys;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.view.CircleBadgeView;
import cn.solbenix.hk.view.dialog.ConfirmDialog;
import cn.solbenix.hk.view.dialog.ProgressDialog;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	ConfirmDialog logoutDialog;
	ConfirmDialog loginDialog;
	private LocationFragment locationFragment;
	private CallPhoneFragment callPhoneFragment;
	private IndexFragment indexFragment;
	VoiceFragment voiceFragment;

	Boolean tabSelected = false;
	/** Set by MainLoginStateReceiver once a login arrives while a watch is checked. */
	boolean sessionChecked = false;
	ProgressDialog progressDialog;
	private CircleBadgeView badgeView;
	
	private RadioGroup tabGroup;
	private BaseFragment currentFragment;
	private FragmentManager fragmentManager = getSupportFragmentManager();
	/**
	 * While true, onCheckedChanged returns at once, so a tab checked from code does not rerun
	 * checkLogin or switch fragments a second time.
	 */
	private boolean suppressCheck = false;
	/**
	 * Starts true so the first onResume while logged in sends reOffLine; onResume clears it and a
	 * 102 result code sets it again.
	 */
	private boolean refreshOnResume = true;
	/**
	 * Raises suppressCheck only around the setChecked call; the RadioGroup listener fires
	 * synchronously inside that call, so it sees the flag and returns.
	 */
	private void setCheckedSilently(RadioButton rb, Boolean value) {
		suppressCheck = true;
		rb.setChecked(value);
		suppressCheck = false;
	}

	/**
	 * isFirstOpen is true only from onCreate. Without a checked watch the Find tab is forced and
	 * nothing else runs. Otherwise mainToFrag 1 or 3 selects the index tab and opens another
	 * activity, and 2 or a first open selects the voice tab. A null or other value with
	 * isFirstOpen false leaves the tab as it is.
	 */
	public void selectTab(Boolean isFirstOpen) {
		
		Integer mainToFrag = (Integer) HKApplication.getInstance().getAttribute("mainToFrag");
		if (HKApplication.getInstance().getCheckWatch() == null) {
			RadioButton rb = (RadioButton) findViewById(R.id.radioFind);
			// The switch is skipped when Find is already checked.
			if (!rb.isChecked()) {
				setCheckedSilently(rb, true);
				if (locationFragment == null) {
					locationFragment = new LocationFragment();
				}
				switchFragment(currentFragment, locationFragment);
			}
			return;
		}
		// Unboxing happens only after the null test. This branch comes first, so a first open with
		// mainToFrag 1 lands here and not on the voice tab.
		if (mainToFrag != null && mainToFrag == 1) {
			RadioButton rb = (RadioButton) findViewById(R.id.radioIndex);
			setCheckedSilently(rb, true);
			if (indexFragment == null) {
				indexFragment = new IndexFragment();
			}
			switchFragment(currentFragment, indexFragment);
			startActivityOf(BBInformationActivity.class);
			HKApplication.getInstance().putAttribute("mainToFrag", null);
		}else if(mainToFrag != null && mainToFrag == 2||isFirstOpen){
			RadioButton rb = (RadioButton) findViewById(R.id.radioDial);
			setCheckedSilently(rb, true);
			if (voiceFragment == null) {
				voiceFragment = new VoiceFragment();
			}
			switchFragment(currentFragment, voiceFragment);
			// On a first open the attribute is kept, so the onStart pass can still act on it.
			if(!isFirstOpen){
				HKApplication.getInstance().putAttribute("mainToFrag", null);
			}
		}else if(mainToFrag != null && mainToFrag == 3){
			RadioButton rb = (RadioButton) findViewById(R.id.radioIndex);
			setCheckedSilently(rb, true);
			if (indexFragment == null) {
				indexFragment = new IndexFragment();
			}
			switchFragment(currentFragment, indexFragment);
			startActivityOf(ChangeAccountActivity.class);
			HKApplication.getInstance().putAttribute("mainToFrag", null);
		}
	}

	// Fragment 切换
	private void switchFragment(BaseFragment from, BaseFragment target) {
		// from is null only before any tab has been shown; then the target is added and becomes
		// current. Passing the current fragment as target does nothing.
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		if (from != null) {
			if (from != target) {
				currentFragment = target;
				// Hidden fragments stay added, so a later switch shows them again with their state
				// instead of adding a second copy.
				if (!target.isAdded()) {
					fragmentTransaction.hide(from)
							.add(R.id.linear_content_main, target).commit();
				} else {
					fragmentTransaction.hide(from).show(target).commit();
				}
			}
		} else {
			fragmentTransaction.add(R.id.linear_content_main, target).commit();
			currentFragment = target;
		}
	}

	/**
	 * The dialog is built once and reused, with its buttons and message reset on each call: OK
	 * goes to MainExitListener and Cancel to MainLogoutListener. Back cannot cancel it, but a
	 * touch outside can.
	 */
	private void showLogoutDialog() {
		if (logoutDialog == null) {
			logoutDialog = new ConfirmDialog(this);
		}
		logoutDialog.setCancelable(false);
		logoutDialog.setCanceledOnTouchOutside(true);

		logoutDialog.setPositiveButton(getStringById(R.string.ok),
				new MainExitListener(this));
		logoutDialog.setNegativeButton(getStringById(R.string.cancel),
				new MainLogoutListener(this));

		logoutDialog.setMessage(getStringById(R.string.is_logout_msg));

		if (!logoutDialog.isShowing()) {
			logoutDialog.show();
		}
	}

	@Override
	protected void initViews() {
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		
		RadioGroup group = (RadioGroup) findViewById(R.id.rGroup_group_main);
		badgeView = new CircleBadgeView(this, group);
		badgeView.setBadgePosition(1);
		badgeView.setTextColor(Color.WHITE);
		badgeView.setBackgroundColor(Color.RED);
		badgeView.setTextSize(10);
		// The horizontal badge margin is an eighth of the screen width, e.g. 135 px on a 1080 px
		// wide screen. The other margin is 3 dp converted to pixels.
		badgeView.setBadgeMarginH(screenWidth / 8);
        badgeView.setBadgeMarginW(DensityUtil.dpToPx(context, 3));
	}

	@Override
	protected void initListeners() {
		tabGroup = (RadioGroup) findViewById(R.id.rGroup_group_main);
		tabGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * check login state
	 */
	public boolean checkLogin(int checkedId) {
		// Returns false and shows a dialog in both failing cases: without auto-login it shows the
		// logout dialog, and without a checked watch it shows the bind-or-login dialog. True means
		// the tab may switch.
		if (!HKApplication.getInstance().isAutoLogin()) {
			showLogoutDialog();
			return false;
		}
		if (HKApplication.getInstance().getCheckWatch() == null) {
			if (loginDialog == null) {
				loginDialog = new ConfirmDialog(context);
			}
			loginDialog.setMessage(getStringById(R.string.login_or_bind_hint));
			RadioButton button = (RadioButton) findViewById(R.id.radioFind);
			button.setChecked(true);
			loginDialog.setPositiveButton(getStringById(R.string.bind),
					new MainBindListener(this));
			loginDialog.setNegativeButton(getStringById(R.string.login),
					new MainLoginListener(this));
			if (!loginDialog.isShowing()) {
				loginDialog.show();
			}
			return false;
		}
		return true;
	}
	

	/**
	 * Called when the watch list or the checked watch changed: the voice tab reloads the messages
	 * of the checked watch; the other tabs redraw from it when they are shown or resumed.
	 */
	void refreshTabs() {
		// getView() is non-null only once the fragment's view exists, so a voice tab that was
		// never shown is not reloaded.
		if (voiceFragment != null && voiceFragment.getView() != null
				&& HKApplication.getInstance().getCheckWatch() != null) {
			voiceFragment.reloadMessages();
		}
	}

	public void setRefreshOnResume(Boolean refreshOnResume) {
		this.refreshOnResume = refreshOnResume;
	}

    public void setBadgeCount(String num){
    	// Null, empty or exactly "0" hides the badge. Any other text, such as "12" or "00", is
    	// shown as it is.
    	if(TextUtils.isEmpty(num) || num.equals("0")){
    		badgeView.hide();
    	}else{
    		badgeView.setText(num);
    		badgeView.show();
    	}
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code, not the request code. 102 makes the next onResume send
		// reOffLine again, and 202 reloads voice messages if the voice fragment has been built.
		switch (resultCode) {
		case 102:
			refreshOnResume = true;
			break;
		case 202:
			if(voiceFragment != null){
				voiceFragment.reloadMessages();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * RadioButton Selected Listener
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (suppressCheck) {
			return;
		}
		// On a refused switch, the radio selection goes back to Find without running this listener
		// again; the fragment on screen is left unchanged.
		if (!checkLogin(checkedId)) {
			setCheckedSilently((RadioButton) findViewById(R.id.radioFind),
					true);
			return;
		}
		// Each tab's fragment is created on first selection and reused afterwards.
		switch (checkedId) {
		case R.id.radioFind:
			if (locationFragment == null) {
				locationFragment = new LocationFragment();
			}
			switchFragment(currentFragment, locationFragment);
			break;
		case R.id.radioDial:
			if (voiceFragment == null) {
				voiceFragment = new VoiceFragment();
			}
			switchFragment(currentFragment, voiceFragment);
			break;
		case R.id.radioSOS:
			if (callPhoneFragment == null) {
				callPhoneFragment = new CallPhoneFragment();
			}
			switchFragment(currentFragment, callPhoneFragment);
			break;
		case R.id.radioIndex:
			if (indexFragment == null) {
				indexFragment = new IndexFragment();
			}
			switchFragment(currentFragment, indexFragment);
			break;
		}
	}

    /** 
     * Called when the activity is first created. 
     */  
    @Override  
    public void onCreate(Bundle savedInstanceState){
        // The tabs are not restored from the saved state: selectTab adds them again, and restored
        // copies would stay shown under the new ones.
        super.onCreate(null);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // requestWindowFeature has to come before setContentView, so the title is removed here and
        // not later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LogUtil.logInfo("main->onCreate");
        setContentView(R.layout.activity_main);        
        // currentFragment is still null here, so switchFragment adds the first fragment. onStart
        // then runs selectTab(false) as well.
        selectTab(true);
        setTitleBarVisible(false);
        //open dialog mode, and set auto mode
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setRichNotification(true);
        UmengUpdateAgent.update(this);
        //init crash report
        MobclickAgent.setCatchUncaughtExceptions(true);
        MobclickAgent.openActivityDurationTrack(false);
        // When logged in, the account id goes to analytics. Otherwise a success toast is shown if
        // the AutoLogin preference is set and a network is available.
        if(HKApplication.getInstance().isLogin()){
        	//umeng send account info
        	MobclickAgent.onProfileSignIn(HKApplication.getInstance().getAccountId());
        }else{
    		if ((Boolean)PrefsUtil.get(context, "AutoLogin", false) && LoginChecker.isNetworkAvailable(context)) {
                showToast(getStringById(R.string.auto_login_success));
            }
        }
        registerActionReceiver(new MainLoginStateReceiver(this), MessageKeys.loginSuccess);
        registerActionReceiver(new MainRefreshReceiver(this), "broadcast_updatewatch");
    }  
    
    @Override
    protected void onDestroy() {
    	// The voice fragment's resources are released and the reference is dropped before the base
    	// class tears the activity down.
    	if(voiceFragment != null){
    		voiceFragment.releaseResources();
    		voiceFragment = null;
    	}
    	super.onDestroy();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first Back press sends the task to the background instead of finishing, so this
		// activity and its fragments survive. Repeated events from a held key get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			moveTaskToBack(true);// 使activity实现类似Home的功能
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}	

	@Override
	protected void onResume() {
		// The request is sent at most once per setting of the flag: the flag is cleared after
		// sending, so later resumes skip it until a 102 result sets it again.
		if (refreshOnResume && HKApplication.getInstance().isLogin()) {
			ImeiPara body = new ImeiPara();
			body.offlineID = "";
			body.imei = getImei();
			LongSocketClient.getInstance().send(RequestCommands.reOffLine, body, null);
			refreshOnResume = false;
		}
	    LogUtil.logInfo("main->onResume");
        // Cancels the notification with id 501 each time the screen resumes.
        NotificationHelper.cancelNotification(getApplicationContext(), 501);
		super.onResume();
	}
	
	@Override
	  public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	  }
	@Override 
	protected void onStart(){
		super.onStart();
		// Runs on every start, so a mainToFrag value left by another screen takes effect when the
		// user comes back.
		selectTab(false);
	} 
}
