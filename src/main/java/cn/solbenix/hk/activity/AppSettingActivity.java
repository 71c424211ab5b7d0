/*
 * Shows and changes three notification settings: new message alerts, sound and vibration. It keeps
 * the switches, the local preferences and the server config in step. onCreate applies a cached
 * config list first, then sends a fresh query. AppSettingCfgReceiver takes the query reply and
 * AppSettingSaveReceiver takes answers to saves. Each user toggle writes a preference and sends an
 * appCfgSet request. suppressListener stops the switch changes made by applyConfigs from being
 * sent back. Other rows open the about and password screens, a clear-cache confirmation, and a
 * logout or change-account sheet.
 */
package cn.solbenix.hk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.CfgListEntity;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.dao.ChatMessageDao;
import cn.solbenix.hk.dao.DaoProvider;
import cn.solbenix.hk.log.PrefsUtil;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.view.SwitchButton;
import cn.solbenix.hk.view.dialog.ChoiceSheet;
import cn.solbenix.hk.view.dialog.ConfirmDialog;

import java.util.List;

public class AppSettingActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView logoutButton;
    SwitchButton newMsgSwitch; // 新消息提醒开关
    SwitchButton voiceSwitch; // 声音播放开关
    SwitchButton vibSwitch; // 震动提醒开关
    /**
     * True only while applyConfigs is setting switches, so onCheckedChanged ignores those
     * programmatic changes.
     */
    private boolean suppressListener = false;
    ChatMessageDao chatMessageDao = DaoProvider.getChatMessageDao();
    Handler handler = new SettingHandler(this);

    /**
     * Each key maps to a switch and a preference: newMsgSwh to sp_notify, voiceSwh to sp_ringer,
     * vibSwh to sp_shake. "1" turns the setting on and any other value turns it off. Unknown keys
     * are skipped. Turning new message alerts off also hides the shake and ringer rows.
     */
    void applyConfigs(List<CfgListEntity.Cfg> cfgs) {
        // Raised before any setChecked call, because each call would otherwise fire
        // onCheckedChanged and send the server's own value back as an appCfgSet request.
        suppressListener = true;
        for (CfgListEntity.Cfg cfg : cfgs) {
            if (cfg.key.equals("newMsgSwh")) {
                if (cfg.value.equals("1")) {
                    newMsgSwitch.setChecked(true);
                    findViewById(R.id.layout_shake).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_ringer).setVisibility(
                            View.VISIBLE);
                    PrefsUtil.put(context, "sp_notify", true);
                } else {
                    newMsgSwitch.setChecked(false);
                    findViewById(R.id.layout_shake).setVisibility(View.GONE);
                    findViewById(R.id.layout_ringer).setVisibility(View.GONE);
                    PrefsUtil.put(context, "sp_notify", false);
                }
            } else if (cfg.key.equals("voiceSwh")) {
                if (cfg.value.equals("1")) {
                    voiceSwitch.setChecked(true);
                    PrefsUtil.put(context, "sp_ringer", true);
                } else {
                    voiceSwitch.setChecked(false);
                    PrefsUtil.put(context, "sp_ringer", false);
                }
            } else if (cfg.key.equals("vibSwh")) {
                if (cfg.value.equals("1")) {
                    vibSwitch.setChecked(true);
                    PrefsUtil.put(context, "sp_shake", true);
                } else {
                    vibSwitch.setChecked(false);
                    PrefsUtil.put(context, "sp_shake", false);
                }
            }
        }
        // Lowered after the loop, so later user toggles are saved and sent again.
        suppressListener = false;
    }

    @Override
    protected void initViews() {
        logoutButton = (Button) findViewById(R.id.tv_logout);
        newMsgSwitch = (SwitchButton) findViewById(R.id.reco_mess_switch);
        voiceSwitch = (SwitchButton) findViewById(R.id.tv_voice_switch);
        vibSwitch = (SwitchButton) findViewById(R.id.tv_shake_switch);
    }

    @Override
    protected void initListeners() {
        logoutButton.setOnClickListener(this);
        findViewById(R.id.btn_about_app).setOnClickListener(this);
        findViewById(R.id.btn_update_pwd).setOnClickListener(this);
        findViewById(R.id.btn_clear_cache).setOnClickListener(this);
        findViewById(R.id.btn_update_account).setOnClickListener(this);

        newMsgSwitch.setOnCheckedChangeListener(this);
        voiceSwitch.setOnCheckedChangeListener(this);
        vibSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Example: the user turns vibration on. "sp_shake" is stored as true and appCfgSet is sent
        // with key vibSwh, value "1" and enabled "1".
        if (!suppressListener) {
            CfgListEntity.Cfg reqCfg = new CfgListEntity.Cfg();
            String prefKey = "";
            switch (compoundButton.getId()) {
            case R.id.reco_mess_switch:
                // Shows or hides the shake and ringer rows the same way applyConfigs does for
                // newMsgSwh.
                if (!checked) {
                    findViewById(R.id.layout_shake).setVisibility(View.GONE);
                    findViewById(R.id.layout_ringer).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.layout_shake).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_ringer)
                            .setVisibility(View.VISIBLE);
                }
                prefKey = "sp_notify";
                reqCfg.key = "newMsgSwh";
                break;
            case R.id.tv_voice_switch: // 声音
                reqCfg.key = "voiceSwh";
                prefKey = "sp_ringer";
                break;
            case R.id.tv_shake_switch: // 震动
                reqCfg.key = "vibSwh";
                prefKey = "sp_shake";
                break;
            }
            // The preference is written before the request is sent, so the local value changes
            // whatever the server answers.
            PrefsUtil.put(context, prefKey, checked);
            reqCfg.value = checked ? "1" : "0";
            reqCfg.enabled = "1";
            sendRequest("appCfgSet", reqCfg, null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_about_app: {
            startActivityOf(AboutAppActivity.class);
        }
            break;
        case R.id.btn_update_pwd: {
            startActivityOf(UpdatePwdActivity.class);
        }
            break;
        case R.id.btn_clear_cache: {
            // The positive button runs AppSettingClearCacheConfirm and the negative button runs
            // AppSettingCancelListener.
            final ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setMessage(getStringById(R.string.txt_confirm_logout));
            dialog.setPositiveButton(getStringById(R.string.sure),
                    new AppSettingClearCacheConfirm(this));
            dialog.setNegativeButton(getStringById(R.string.cancel),
                    new AppSettingCancelListener(this));
            dialog.show();
        }
            break;
        // Logout and update account open the same ChoiceSheet. AppSettingLogoutListener handles
        // the item picked.
        case R.id.tv_logout:
        case R.id.btn_update_account: {
            ChoiceSheet sheet = new ChoiceSheet(context);
            sheet.setOnItemClickListener(new AppSettingLogoutListener(this));
            sheet.show();
        }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);
        applyTitleStyle("allshow");
        setTitleText(getStringById(R.string.title_setting));

        // The cache key is this class name followed by "CfgListEntity". Cached values fill the
        // switches before the query reply comes in.
        CfgListEntity cache = AttributeCache.getEntityByKey(this.getClass()
                .getName() + "CfgListEntity", CfgListEntity.class);
        if (cache != null && null != cache.cfgs) {
            applyConfigs(cache.cfgs);
        }
        ImeiPara para = new ImeiPara();
        para.key = "";
        sendRequest(RequestCommands.appCfgQuery, para, null);
        registerActionReceiver(new AppSettingCfgReceiver(this),
                ResponseCommands.appCfgListReply);
        registerActionReceiver(new AppSettingSaveReceiver(this),
                ResponseCommands.answer);
    }
}
