/*
 * Shows and edits a watch's settings: on/off switches, a sleep time range, a screen light time and
 * an alarm with weekdays. initViews binds the views and calls loadConfig, which queries the
 * checked watch, registers the reply and answer receivers, and fills the views from the cached
 * copy through applyConfig. For an admin, onCheckedChanged and the picker popups mark hasChanges
 * and turn the right button into save. saveConfig then turns the views and weekTags back into a
 * CfgListEntity and sends it. Back first closes an open popup, then asks to save if anything
 * changed.
 */
package cn.solbenix.hk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.CfgListEntity;
import cn.solbenix.hk.bean.CfgListEntity.Cfg;
import cn.solbenix.hk.bean.CfgListEntity.Clock;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.view.SecondPickerPopup;
import cn.solbenix.hk.view.SwitchButton;
import cn.solbenix.hk.view.TimePickerPopup;
import cn.solbenix.hk.view.HourMinutePickerPopup;
import cn.solbenix.hk.view.dialog.ConfirmDialog;

import java.util.ArrayList;

public class WatchSettingActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    // Alarm weekdays, index 0 is Sunday
    private char weekTags[] = {'0', '1', '1', '1', '1', '1', '0'};
    /**
     * Each popup field holds the popup last opened by onClick. dismissDialogs nulls the field when
     * it closes that popup.
     */
    TimePickerPopup timeRangeDialog;
    private SecondPickerPopup lightTimeDialog;
    private HourMinutePickerPopup alarmTimeDialog;
    /**
     * Set by every onCheckedChanged call, whether from a tap or from setChecked. It decides
     * whether back asks to save and whether onRightClick calls saveConfig.
     */
    boolean hasChanges = false;
    /**
     * Set from AttributeCache in loadConfig, then from each cfgList reply.
     */
    CfgListEntity receivedCfgs;
    /**
     * Rebuilt from scratch on every saveConfig call, so it holds only the last payload built.
     */
    CfgListEntity sentCfgs;

    private LinearLayout sleepLayout;
    private LinearLayout alarmLayout;
    private LinearLayout timeRangeLayout;
    private SwitchButton autoRecvSwitch;
    private SwitchButton refuseStrangerSwitch;
    private SwitchButton sleepSwitch;
    private SwitchButton alarmSwitch;
    private SwitchButton makeFriendSwitch;
    private SwitchButton stepSwitch;
    private SwitchButton dropSwitch;

    /**
     * The text in these views is the stored value itself, read back by saveConfig and onClick. The
     * two range views and the alarm view are expected to hold "HH:MM".
     */
    TextView edTimeView;
    TextView bgTimeView;
    TextView alarmTimeView;
    TextView lightTimeView;
    private CheckBox mondayBox;
    private CheckBox tuesdayBox;
    private CheckBox wednesdayBox;
    private CheckBox thursdayBox;
    private CheckBox fridayBox;
    private CheckBox saturdayBox;
    private CheckBox sundayBox;

    /**
     * The query is sent before the cached copy is applied, so the views show cached values while
     * the reply is pending. The timer starts before the request goes out.
     */
    private void loadConfig() {
        ImeiPara para = new ImeiPara();
        para.imei = HKApplication.getInstance().getCheckWatch().imei;

        this.startTimer(timeoutHandler);
        sendRequest(RequestCommands.cfgQuery, para, null);

        registerActionReceiver(new WatchSettingCfgReceiver(this),
                ResponseCommands.cfgListReply);
        registerActionReceiver(new WatchSettingSaveReceiver(this),
                ResponseCommands.answer);

        // Cache key is this class name followed by the entity name, e.g.
        // "cn.solbenix.hk.activity.WatchSettingActivityCfgListEntity".
        String key = WatchSettingActivity.class.getName()
                + CfgListEntity.class.getSimpleName();
        // A null result, such as when nothing is cached yet, skips applyConfig and leaves the
        // layout's defaults.
        receivedCfgs = (CfgListEntity) AttributeCache.getEntityByKey(key,
                CfgListEntity.class);
        if (receivedCfgs != null) {
            applyConfig(receivedCfgs);
        }

    }

    /**
     * Copies a CfgListEntity into the views by matching each cfg key. Keys not handled here, such
     * as muteSwh, are ignored, and a switch whose key is absent keeps its state. Only the value
     * "1" checks a switch; anything else unchecks it. config.cfgs and config.clocks must both be
     * non-null.
     */
    void applyConfig(CfgListEntity config) {
        for (Cfg cfg : config.cfgs) {
            if (cfg.key.equals("autoRecv")) {
                autoRecvSwitch.setChecked(cfg.value.equals("1"));
            }
            if (cfg.key.equals("refusStrg")) {
                refuseStrangerSwitch.setChecked(cfg.value.equals("1"));
            }
            if (cfg.key.equals("makeFri")) {
                makeFriendSwitch.setChecked(cfg.value.equals("1"));
            }
            // A sleepSwh of "1" shows the sleep layout, while "0" leaves its visibility as it was.
            // alarmSwh below both shows and hides its layout.
            if (cfg.key.equals("sleepSwh")) {
                sleepSwitch.setChecked(cfg.value.equals("1"));
                if (cfg.value.equals("1")) {
                    sleepLayout.setVisibility(View.VISIBLE);
                }
            }
            if (cfg.key.equals("stepSwh")) {
                stepSwitch.setChecked(cfg.value.equals("1"));
            }
            if (cfg.key.equals("dropSwh")) {
                dropSwitch.setChecked(cfg.value.equals("1"));
            }
            if (cfg.key.equals("alarmSwh")) {
                alarmSwitch.setChecked(cfg.value.equals("1"));
                if (alarmSwitch.isChecked()) {
                    alarmLayout.setVisibility(View.VISIBLE);
                } else {
                    alarmLayout.setVisibility(View.GONE);
                }
            }

            if (cfg.key.equals("lightTime")) {
                // The value is shown with a fixed suffix character. saveConfig strips the suffix
                // again by splitting on the second_symbol string.
                lightTimeView.setText(cfg.value + "\u79d2");
            }
        }
        // Clocks are told apart by fl: "0" is skipped, "1" fills the sleep range, "2" fills the
        // alarm time and weekdays, and other values are ignored.
        for (Clock clock : config.clocks) {
            if (clock.fl.equals("0")) {
                continue;
            }
            if (clock.fl.equals("1")) {
                bgTimeView.setText(clock.bgTime);
                edTimeView.setText(clock.edTime);
            }
            if (clock.fl.equals("2")) {
                // An empty alarm bgTime keeps the text already in alarmTimeView.
                if (!TextUtils.isEmpty(clock.bgTime)) {
                    alarmTimeView.setText(clock.bgTime);
                }
                // weekTags is replaced by the received string, so saveConfig sends these days back
                // unless boxes change them. Example: "0111110" unchecks Sunday and Saturday and
                // checks Monday to Friday. A string shorter than seven characters leaves the later
                // boxes as they were. If listeners are attached, each box that changes state fires
                // onCheckedChanged, which writes the same character into the new array and sets
                // hasChanges.
                weekTags = clock.weekTag.toCharArray();
                for (int i = 0; i < weekTags.length; i++) {
                    switch (i) {
                        case 0:
                            if (weekTags[i] == '1') {
                                sundayBox.setChecked(true);
                            } else {
                                sundayBox.setChecked(false);
                            }
                            break;
                        case 1:
                            if (weekTags[i] == '1') {
                                mondayBox.setChecked(true);
                            } else {
                                mondayBox.setChecked(false);
                            }
                            break;
                        case 2:
                            if (weekTags[i] == '1') {
                                tuesdayBox.setChecked(true);
                            } else {
                                tuesdayBox.setChecked(false);
                            }
                            break;
                        case 3:
                            if (weekTags[i] == '1') {
                                wednesdayBox.setChecked(true);
                            } else {
                                wednesdayBox.setChecked(false);
                            }
                            break;
                        case 4:
                            if (weekTags[i] == '1') {
                                thursdayBox.setChecked(true);
                            } else {
                                thursdayBox.setChecked(false);
                            }
                            break;
                        case 5:
                            if (weekTags[i] == '1') {
                                fridayBox.setChecked(true);
                            } else {
                                fridayBox.setChecked(false);
                            }
                            break;
                        case 6:
                            if (weekTags[i] == '1') {
                                saturdayBox.setChecked(true);
                            } else {
                                saturdayBox.setChecked(false);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Builds the set that cfgSet sends: nine cfgs in a fixed order (autoRecv, refusStrg, sleepSwh,
     * alarmSwh, makeFri, lightTime, stepSwh, muteSwh, dropSwh) and two clocks. It sends them only
     * if the alarm weekday check passes. A switch is "1" when checked and "0" otherwise.
     */
    final void saveConfig() {
        sentCfgs = new CfgListEntity();
        sentCfgs.cfgs = new ArrayList<CfgListEntity.Cfg>();
        sentCfgs.clocks = new ArrayList<CfgListEntity.Clock>();
        sentCfgs.imei = HKApplication.getInstance().getCheckWatch().imei;

        Cfg cfg = new Cfg();
        cfg.key = "autoRecv";
        if (autoRecvSwitch.isChecked()) {
            cfg.value = "1";
        } else {
            cfg.value = "0";
        }
        sentCfgs.cfgs.add(cfg);

        cfg = new Cfg();
        cfg.key = "refusStrg";
        if (refuseStrangerSwitch.isChecked()) {
            cfg.value = "1";
        } else {
            cfg.value = "0";
        }
        sentCfgs.cfgs.add(cfg);

        cfg = new Cfg();
        cfg.key = "sleepSwh";
        if (sleepSwitch.isChecked()) {
            cfg.value = "1";
        } else {
            cfg.value = "0";
        }
        sentCfgs.cfgs.add(cfg);

        cfg = new Cfg();
        cfg.key = "alarmSwh";
        if (alarmSwitch.isChecked()) {
            cfg.value = "1";
        } else {
            cfg.value = "0";
        }
        sentCfgs.cfgs.add(cfg);

        cfg = new Cfg();
        cfg.key = "makeFri";
        if (makeFriendSwitch.isChecked()) {
            cfg.value = "1";
        } else {
            cfg.value = "0";
        }
        sentCfgs.cfgs.add(cfg);

        cfg = new Cfg();
        cfg.key = "lightTime";
        // String.split treats the resource as a regular expression, and split[0] is the text
        // before its first match; with no match it is the whole trimmed text. Example: a view
        // showing 15 followed by that symbol gives "15".
        String strLightTime = getTrimmedText(lightTimeView);
        String[] split = strLightTime.split(getStringById(R.string.second_symbol));
        cfg.value = split[0];
        sentCfgs.cfgs.add(cfg);

        cfg = new Cfg();
        cfg.key = "stepSwh";
        if (stepSwitch.isChecked()) {
            cfg.value = "1";
        } else {
            cfg.value = "0";
        }
        sentCfgs.cfgs.add(cfg);

        cfg = new Cfg();
        cfg.key = "muteSwh";
        // The received value is passed back as it came, found by its key.
        cfg.value = "";
        // If several received cfgs share this key, the last one wins. With no received config, the
        // empty string is sent.
        if (receivedCfgs != null) {
            for (Cfg received : receivedCfgs.cfgs) {
                if (received.key.equals("muteSwh")) {
                    cfg.value = received.value;
                }
            }
        }
        sentCfgs.cfgs.add(cfg);

        cfg = new Cfg();
        cfg.key = "dropSwh";
        if (dropSwitch.isChecked()) {
            cfg.value = "1";
        } else {
            cfg.value = "0";
        }
        sentCfgs.cfgs.add(cfg);

        // The fl "1" clock carries the sleep range: trimmed begin and end texts, enabled by the
        // sleep switch, and all seven days in weekTag.
        Clock clock = new Clock();
        clock.index = "0";
        clock.bgTime = bgTimeView.getText().toString().trim();
        clock.edTime = edTimeView.getText().toString().trim();
        if (sleepSwitch.isChecked()) {
            clock.enabled = "1";
        } else {
            clock.enabled = "0";
        }
        clock.weekTag = "1111111";
        clock.fl = "1";
        sentCfgs.clocks.add(clock);

        // The fl "2" clock is the alarm: a begin time only, taken untrimmed, with weekTag built
        // from weekTags. Both clocks use index "0".
        clock = new Clock();
        clock.index = "0";
        clock.bgTime = alarmTimeView.getText().toString();
        clock.edTime = "";
        if (alarmSwitch.isChecked()) {
            clock.enabled = "1";
        } else {
            clock.enabled = "0";
        }
        String weekTag = "";
        // Joins the seven slots in order; the initial array gives "0111110".
        for (int i = 0; i < 7; i++) {
            weekTag += weekTags[i];
        }
        // An enabled alarm with no weekday only shows a toast: nothing is sent, no timer starts
        // and hasChanges stays true. A disabled alarm with "0000000" is still sent.
        if (weekTag.equals("0000000") && alarmSwitch.isChecked()) {
            showToast(getStringById(R.string.alarm_clock_alert));
        } else {
            clock.weekTag = weekTag;
            clock.fl = "2";
            sentCfgs.clocks.add(clock);
            this.startTimer(timeoutHandler);
            sendRequest(RequestCommands.cfgSet, sentCfgs, null);

        }
    }

    /**
     * Closes at most one popup per call, checking the time range, alarm and light time popups in
     * that order. Returns true only when it closed one. onBackPressed uses this so that a back
     * press with a popup open only closes the popup.
     */
    private boolean dismissDialogs() {
        boolean result = true;
        if (timeRangeDialog != null && timeRangeDialog.isShowing()) {
            timeRangeDialog.dismiss();
            timeRangeDialog = null;
            return result;
        }
        if (alarmTimeDialog != null && alarmTimeDialog.isShowing()) {
            alarmTimeDialog.dismiss();
            alarmTimeDialog = null;
            return result;
        }
        if (lightTimeDialog != null && lightTimeDialog.isShowing()) {
            lightTimeDialog.dismiss();
            lightTimeDialog = null;
            return result;
        }
        result = false;
        return result;
    }

    /**
     * With unsaved changes, a dialog asks whether to save, and its buttons go to
     * WatchSettingConfirmListener and WatchSettingExitListener. Without changes, the activity
     * finishes at once.
     */
    private void handleBack() {
        if (this.hasChanges) {
            ConfirmDialog dialog = new ConfirmDialog(this.context);
            dialog.setMessage(getStringById(R.string.ask_for_save));
            dialog.setPositiveButton(getStringById(R.string.save), new WatchSettingConfirmListener(this));
            dialog.setNegativeButton(getStringById(R.string.cancel), new WatchSettingExitListener(this));
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * All views are bound before loadConfig, because applyConfig may write the cached copy into
     * them right away. alarmSwitch and timeRangeLayout use the noSchoolTask ids, which
     * onCheckedChanged and onClick match on.
     */
    @Override
    protected void initViews() {
        autoRecvSwitch = (SwitchButton) findViewById(R.id.autoReceivePhotoSwitch);
        refuseStrangerSwitch = (SwitchButton) findViewById(R.id.refuseStranderMessageSwitch);
        sleepSwitch = (SwitchButton) findViewById(R.id.sleepEnableSwitchButton);
        alarmSwitch = (SwitchButton) findViewById(R.id.noSchoolTaskSwitchButton);
        makeFriendSwitch = (SwitchButton) findViewById(R.id.refuseMakeFriendSwitch);
        stepSwitch = (SwitchButton) findViewById(R.id.stepCountSwitchButton);
        dropSwitch = (SwitchButton) findViewById(R.id.dropRemindSwitch);

        sleepLayout = (LinearLayout) findViewById(R.id.sleepRemindTimeLayout);
        alarmLayout = (LinearLayout) findViewById(R.id.alarmSettingLayout);
        timeRangeLayout = (LinearLayout) findViewById(R.id.edNoSchoolTaskLayout);
        bgTimeView = (TextView) findViewById(R.id.bgTimeTextView);
        edTimeView = (TextView) findViewById(R.id.edTimeTextView);
        alarmTimeView = (TextView) findViewById(R.id.clockTextView);
        lightTimeView = (TextView) findViewById(R.id.lightTimeTextView);
        mondayBox = (CheckBox) findViewById(R.id.mondayTagCheckBox);
        tuesdayBox = (CheckBox) findViewById(R.id.tuesdayTagCheckBox);
        wednesdayBox = (CheckBox) findViewById(R.id.wednesdayTagCheckBox);
        thursdayBox = (CheckBox) findViewById(R.id.thursdayTagCheckBox);
        fridayBox = (CheckBox) findViewById(R.id.fridayTagCheckBox);
        saturdayBox = (CheckBox) findViewById(R.id.saturdayTagCheckBox);
        sundayBox = (CheckBox) findViewById(R.id.sundayTagCheckBox);

        this.loadConfig();
    }

    /**
     * Unlike onBackPressed, the title back button goes on to handleBack even after closing a
     * popup.
     */
    @Override
    protected void onBackClick(View v) {
        dismissDialogs();
        handleBack();
    }

    /**
     * Only when isAdmin is "1" are listeners attached. Otherwise the boxes and switches are
     * disabled and no listener is set here, so taps never mark hasChanges, back simply finishes,
     * and a notice dialog is shown.
     */
    @Override
    protected void initListeners() {
        if (!HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")) {
            mondayBox.setEnabled(false);
            tuesdayBox.setEnabled(false);
            wednesdayBox.setEnabled(false);
            thursdayBox.setEnabled(false);
            fridayBox.setEnabled(false);
            saturdayBox.setEnabled(false);
            sundayBox.setEnabled(false);
            refuseStrangerSwitch.setEnabled(false);
            sleepSwitch.setEnabled(false);
            alarmSwitch.setEnabled(false);
            autoRecvSwitch.setEnabled(false);
            makeFriendSwitch.setEnabled(false);
            stepSwitch.setEnabled(false);
            dropSwitch.setEnabled(false);
            new ConfirmDialog(this).setMessage(getStringById(R.string.only_admin_can_change))
                    .setPositiveButton(getStringById(R.string.know), null).show();
        } else {
            autoRecvSwitch.setOnCheckedChangeListener(this);
            refuseStrangerSwitch.setOnCheckedChangeListener(this);
            sleepSwitch.setOnCheckedChangeListener(this);
            alarmSwitch.setOnCheckedChangeListener(this);
            makeFriendSwitch.setOnCheckedChangeListener(this);
            stepSwitch.setOnCheckedChangeListener(this);
            dropSwitch.setOnCheckedChangeListener(this);
            timeRangeLayout.setOnClickListener(this);
            findViewById(R.id.lightTimeLayout).setOnClickListener(this);
            findViewById(R.id.clockLayout).setOnClickListener(this);

            mondayBox.setOnCheckedChangeListener(this);
            tuesdayBox.setOnCheckedChangeListener(this);
            wednesdayBox.setOnCheckedChangeListener(this);
            thursdayBox.setOnCheckedChangeListener(this);
            fridayBox.setOnCheckedChangeListener(this);
            saturdayBox.setOnCheckedChangeListener(this);
            sundayBox.setOnCheckedChangeListener(this);
        }

    }

    /**
     * Saves only when something changed; the base handling runs afterwards either way.
     */
    @Override
    protected void onRightClick(View v) {
        dismissDialogs();
        if (this.hasChanges) {
            this.saveConfig();
        }

        super.onRightClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!dismissDialogs()) {
            this.handleBack();
        }
    }

    /**
     * Runs for every registered box and switch, whether tapped or set by code. Each call closes
     * one open popup, marks hasChanges and relabels the right button as save, even if the new
     * state equals the saved one.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        dismissDialogs();
        hasChanges = true;
        setRightText(getStringById(R.string.message_save));

        switch (button.getId()) {
            // Each weekday box writes its slot in weekTags, Sunday at 0 through Saturday at 6.
            // Example: unchecking Monday turns "0111110" into "0011110".
            case R.id.sundayTagCheckBox:
                if (isChecked) {
                    weekTags[0] = '1';
                } else {
                    weekTags[0] = '0';
                }
                break;
            case R.id.mondayTagCheckBox:
                if (isChecked) {
                    weekTags[1] = '1';
                } else {
                    weekTags[1] = '0';
                }
                break;
            case R.id.tuesdayTagCheckBox:
                if (isChecked) {
                    weekTags[2] = '1';
                } else {
                    weekTags[2] = '0';
                }
                break;
            case R.id.wednesdayTagCheckBox:
                if (isChecked) {
                    weekTags[3] = '1';
                } else {
                    weekTags[3] = '0';
                }
                break;
            case R.id.thursdayTagCheckBox:
                if (isChecked) {
                    weekTags[4] = '1';
                } else {
                    weekTags[4] = '0';
                }
                break;
            case R.id.fridayTagCheckBox:
                if (isChecked) {
                    weekTags[5] = '1';
                } else {
                    weekTags[5] = '0';
                }
                break;
            case R.id.saturdayTagCheckBox:
                if (isChecked) {
                    weekTags[6] = '1';
                } else {
                    weekTags[6] = '0';
                }
                break;
            case R.id.sleepEnableSwitchButton:
                if (button.isChecked()) {
                    sleepLayout.setVisibility(View.VISIBLE);
                } else {
                    sleepLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.noSchoolTaskSwitchButton:
                if (button.isChecked()) {
                    alarmLayout.setVisibility(View.VISIBLE);
                } else {
                    alarmLayout.setVisibility(View.GONE);
                }
                break;
            // The drop and step switches only show the not_effective toast when turned on.
            // saveConfig still sends their state.
            case R.id.dropRemindSwitch:
                if (button.isChecked()) {
                    showToast(getStringById(R.string.not_effective));
                }
                break;
            case R.id.stepCountSwitchButton:
                if (button.isChecked()) {
                    showToast(getStringById(R.string.not_effective));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each case opens a new popup at the bottom of the scroll view, seeded from the current view
     * text, with a callback from another class in this package.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edNoSchoolTaskLayout:
                timeRangeDialog = new TimePickerPopup();
                timeRangeDialog.setTimeMode("all_day");
                String bgTime = bgTimeView.getText().toString();
                String edTime = edTimeView.getText().toString();
                // Both views must contain a ':'; for example "22:30" gives "22" and "30".
                String[] bgParts = bgTime.split(":");
                String[] edParts = edTime.split(":");
                timeRangeDialog.setSelectedTimes(bgParts[0].trim(),
                        bgParts[1].trim(), edParts[0].trim(), edParts[1].trim());
                timeRangeDialog.init(this);
                final ScrollView scrollView = (ScrollView) findViewById(R.id.watchSettingScrollView);
                timeRangeDialog.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
                timeRangeDialog.setCallback(new WatchSettingTimeListener(this));
                break;

            case R.id.lightTimeLayout:
                lightTimeDialog = new SecondPickerPopup();
                String lightTime = lightTimeView.getText().toString();
                // The whole view text, including the suffix, goes to setSelectedSeconds.
                lightTimeDialog.setSelectedSeconds(lightTime);
                lightTimeDialog.init(this);
                lightTimeDialog.showAtLocation(findViewById(R.id.watchSettingScrollView), Gravity.BOTTOM, 0, 0);
                lightTimeDialog.setListener(new WatchSettingLightTimeListener(this));
                break;

            case R.id.clockLayout:
                alarmTimeDialog = new HourMinutePickerPopup();
                String alarmTime = alarmTimeView.getText().toString();
                String[] alarmParts = alarmTime.split(":");
                alarmTimeDialog.setSelected(alarmParts[0].trim(), alarmParts[1].trim());
                alarmTimeDialog.init(this);
                alarmTimeDialog.show(findViewById(R.id.watchSettingScrollView), Gravity.BOTTOM, 0, 0);
                alarmTimeDialog.setSelectListener(new WatchSettingAlarmTimeListener(this));
                break;
            default:
                break;
        }

    }

    /**
     * Only sets the layout and title; views and listeners are set up in initViews and
     * initListeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_watch_setting);
        applyTitleStyle("allshow");
        setTitleText(getStringById(R.string.watch_setting));
    }

    /**
     * onPause and onStop each close at most one popup, so with two open, both calls are needed to
     * close them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.dismissDialogs();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.dismissDialogs();
    }
}
