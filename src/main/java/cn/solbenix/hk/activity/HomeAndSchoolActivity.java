/*
 * Lets a user view and edit a watch's home-and-school settings. These cover school and family
 * addresses with coordinates, a morning and an afternoon time window that share one seven-day
 * mask, a class switch, a mute switch and a reminder distance. onCreate asks the server for the
 * current settings by imei, while initViews shows any cached copy and registers receivers for the
 * query reply and for the save answer; applyInfo copies either source into the views and fields.
 * Checkboxes, pickers and the address screen set the changed flag and relabel the right title
 * button, and saveSettings packs the whole screen state into one upload. Users who are not admins
 * get disabled controls, and leaving with unsaved edits goes through a confirm dialog.
 */
package cn.solbenix.hk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.CfgListEntity;
import cn.solbenix.hk.bean.ClockListEntity;
import cn.solbenix.hk.bean.ImeiPara;
import cn.solbenix.hk.bean.JxInfoResult;
import cn.solbenix.hk.bean.WearSetPara;
import cn.solbenix.hk.dao.AttributeCache;
import cn.solbenix.hk.network.MessageKeys;
import cn.solbenix.hk.network.RequestCommands;
import cn.solbenix.hk.network.ResponseCommands;
import cn.solbenix.hk.view.GradePickerPopup;
import cn.solbenix.hk.view.SwitchButton;
import cn.solbenix.hk.view.TimePickerPopup;
import cn.solbenix.hk.view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the rows and its own checked-change listener for the seven
 * weekday boxes; the two switches get separate listener objects in initListeners.
 */
public class HomeAndSchoolActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private SwitchButton muteSwitch;
    private TextView familyAddrText;
    private TimePickerPopup pmTimePicker;
    private GradePickerPopup reminderPicker;
    private SwitchButton classSwitch;
    private TimePickerPopup amTimePicker;
    TextView reminderText;
    private RelativeLayout pmRow,schoolRow,familyRow,amRow;
    LinearLayout muteRow;
    TextView amStartText,amEndText,pmStartText,pmEndText;
    RelativeLayout classSwitchRow;
    /**
     * The same id is handed to HomeSchoolSaveReceiver when it is registered and to sendUploadBytes
     * when the settings are uploaded.
     */
    private String moduleId = "HSCMdId";
    /**
     * True only while setCheckedSilently runs; onCheckedChanged returns at once while it is set,
     * so checks made from server data are not counted as user edits.
     */
    boolean ignoreCheckChanges = false;

    /**
     * CompoundButton.setChecked calls its listener synchronously when the state changes, so the
     * flag is up for exactly that callback and is cleared again either way.
     */
    private void setCheckedSilently(CompoundButton view,Boolean checked){
        this.ignoreCheckChanges = true;
        view.setChecked(checked);
        this.ignoreCheckChanges = false;

        return;
    }

    void applyInfo(JxInfoResult info){
        // Kept so onClick can pass the server's coordinates and addresses on to the address
        // screen.
        this.jxInfo = info;
        schoolAddrText.setText(info.schAddr);
        familyAddrText.setText(info.famAddr);
        this.familyAddress =  info.famAddr;
        this.familyCoord = info.famCood;
        this.schoolAddress = info.schAddr;
        this.schoolCoord = info.schCood;
        // This return also skips the clock section below, so a reply without cfgs leaves the times
        // and weekday boxes as they were.
        if(info.cfgs==null||info.cfgs.size()==0){
            return ;
        }
        for (CfgListEntity.Cfg cfg :info.cfgs){
            if(cfg.getKey().equals("JXSW")){//家校开关
                // Only the text "1" turns the switch on; any other value turns it off and hides
                // the row.
                if(cfg.getValue().equals("1")){
                    this.setCheckedSilently(classSwitch,true);
                    // The row is hidden and then shown at once, so in this branch it always ends
                    // up visible.
                    classSwitchRow.setVisibility(View.GONE);
                    classSwitchRow.setVisibility(View.VISIBLE);
                }else{
                    this.setCheckedSilently(classSwitch,false);
                    classSwitchRow.setVisibility(View.GONE);
                }
            }else if(cfg.getKey().equals("SWBJ")){
                // The stored number is shown with the meter unit appended; saveSettings strips the
                // last character off again before sending.
                reminderText.setText(cfg.getValue()+getStringById(R.string.common_meter));
            }else if(cfg.getKey().equals("muteSwh")){
                if(cfg.getValue().equals("1")){
                    this.setCheckedSilently(muteSwitch,true);
                    muteRow.setVisibility(View.VISIBLE);
                }else{
                    this.setCheckedSilently(muteSwitch,false);
                    muteRow.setVisibility(View.GONE);
                }
            }
        }

        // Clocks are read only when fl is "0", the same value saveSettings sends.
        if(info.fl.equals("0")){
            for (CfgListEntity.Clock clock: info.clocks){
                if(clock.index.equals("0")){
                    //上学
                    amStartText.setText(clock.bgTime);
                    amEndText.setText(clock.edTime);
                }
                if(clock.index.equals("1")){
                    //放学
                    pmStartText.setText(clock.bgTime);
                    pmEndText.setText(clock.edTime);
                }
                // Each clock replaces weekTag with its own mask, so when both clocks are present
                // the last one in the list wins, and saveSettings later sends that single mask for
                // both.
                this.weekTag = clock.weekTag.toCharArray();
                // Position i maps Sunday at 0 through Saturday at 6. For example, "0111110" checks
                // Monday to Friday and clears Sunday and Saturday; any character other than '1'
                // clears a box, and positions past 6 match no case.
                for(int i=0;i<weekTag.length;i++){
                    switch (i){
                        case 0://周日
                            if(weekTag[i]=='1'){
                                setCheckedSilently(sundayBox,true);
                            }else{
                                setCheckedSilently(sundayBox,false);
                            }

                            break;
                        case 1:
                            if(weekTag[i]=='1'){
                                setCheckedSilently(mondayBox,true);
                            }else{
                                setCheckedSilently(mondayBox,false);
                            }
                            break;
                        case 2:
                            if(weekTag[i]=='1'){
                                setCheckedSilently(tuesdayBox,true);
                            }else{
                                setCheckedSilently(tuesdayBox,false);
                            }
                            break;
                        case 3:
                            if(weekTag[i]=='1'){
                                setCheckedSilently(wednesdayBox,true);
                            }else{
                                setCheckedSilently(wednesdayBox,false);
                            }
                            break;
                        case 4:
                            if(weekTag[i]=='1'){
                                setCheckedSilently(thursdayBox,true);
                            }else{
                                setCheckedSilently(thursdayBox,false);
                            }
                            break;
                        case 5:
                            if(weekTag[i]=='1'){
                                setCheckedSilently(fridayBox,true);
                            }else{
                                setCheckedSilently(fridayBox,false);
                            }
                            break;
                        case 6:
                            if(weekTag[i]=='1'){
                                setCheckedSilently(saturdayBox,true);
                            }else{
                                setCheckedSilently(saturdayBox,false);
                            }
                            break;
                    }
                }

            }
        }

    }

    private void loadCachedInfo() {
        // Key is the class's toString plus a suffix, e.g. "class
        // cn.solbenix.hk.activity.HomeAndSchoolActivityJxInfoResult"; a cached copy fills the
        // screen before the server reply arrives.
        JxInfoResult info = (JxInfoResult) AttributeCache.getEntityByKey(this.getClass().toString() + "JxInfoResult",JxInfoResult.class);
        if (info != null) {
            this.applyInfo(info);
        }

        // These receivers take the reply to the query sent in onCreate and the answer to the
        // upload in saveSettings.
        this.registerActionReceiver(new HomeSchoolQueryReceiver(this), ResponseCommands.jxInfoReply);
        this.registerActionReceiver(new HomeSchoolSaveReceiver(this, moduleId), ResponseCommands.answer);
    }
    /**
     * Closes at most one time picker per call, the morning one first, and drops the reference so a
     * fresh popup is built next time. Returns true only if a picker was closed; the reminder
     * distance picker is not touched.
     */
    final boolean dismissPopups(){
        boolean processed = false;
        if (this.amTimePicker != null && this.amTimePicker.isShowing()) {
            this.amTimePicker.dismiss();
            this.amTimePicker = null;
            processed = true;
        }else if (this.pmTimePicker != null && this.pmTimePicker.isShowing()) {
            this.pmTimePicker.dismiss();
            this.pmTimePicker = null;
            processed = true;
        }

        return processed;
    }
    /**
     * With no change, the screen returns 102 and closes. With changes, the user is asked whether
     * to save or go back, unless the weekday set is invalid.
     */
    private void exitOrConfirm()
    {
        // Joins the seven flags, e.g. the default mask gives "0111110".
        String weekTagText = new String(this.weekTag);
        if (this.changed) {
            // An empty weekday mask is rejected only while the mute switch is on; with mute off it
            // goes on to the dialog.
            if (weekTagText.equals("0000000") && muteSwitch.isChecked()) {
                this.showToast(getStringById(R.string.home_school_invalid_tag));
            } else {
                ConfirmDialog confirmDialog = new ConfirmDialog(this.context);
                confirmDialog.setMessage(getStringById(R.string.trash_info_2));
                // Save and back actions are separate listener objects that hold this activity.
                confirmDialog.setPositiveButton(getStringById(R.string.home_informative_6),new HomeSchoolSaveListener(this));
                confirmDialog.setNegativeButton(getStringById(R.string.txt_back),new HomeSchoolExitListener(this));
                confirmDialog.show();
            }
        } else {
            // Result code 102 marks an exit with nothing edited.
            this.setResult(102);
            this.finish();
        }

        return;
    }
    final void saveSettings()
    {
        // Builds the upload from what the views currently show rather than from jxInfo, so
        // untouched fields are sent exactly as displayed.
        ClockListEntity para = new ClockListEntity();
        para.cmdID = "008";
        para.imei = HKApplication.getInstance().getCheckWatch().imei;
        // fl "0" is the value for which applyInfo reads the clocks back.
        para.fl = "0";
        para.clocks = new ArrayList<ClockListEntity.Clock>();
        ClockListEntity.Clock amClock = new ClockListEntity.Clock();
        amClock.index = "0";
        amClock.bgTime = amStartText.getText().toString().trim();
        amClock.edTime = amEndText.getText().toString().trim();
        amClock.enabled = "1";
        String tagString = "";
        // Reads exactly seven entries, so weekTag must hold at least seven characters; after
        // applyInfo its length is that of the server's mask.
        for (int i = 0; i < 7; i++)
        {
            tagString += this.weekTag[i];
        }

        amClock.weekTag = tagString;
        para.clocks.add(amClock);
        ClockListEntity.Clock pmClock = new ClockListEntity.Clock();
        pmClock.index = "1";
        pmClock.bgTime = pmStartText.getText().toString().trim();
        pmClock.edTime = pmEndText.getText().toString().trim();
        pmClock.enabled = "1";
        // Both windows share one mask built from weekTag.
        pmClock.weekTag = tagString;
        para.clocks.add(pmClock);
        CfgListEntity.Cfg classCfg = new CfgListEntity.Cfg();
        classCfg.key = "JXSW";
        classCfg.value = this.classSwitch.isChecked() ? "1" : "0";
        classCfg.enabled = "1";
        CfgListEntity.Cfg muteCfg = new CfgListEntity.Cfg();
        muteCfg.key = "muteSwh";
        muteCfg.value = this.muteSwitch.isChecked() ? "1" : "0";
        muteCfg.enabled = "1";
        CfgListEntity.Cfg reminderCfg = new CfgListEntity.Cfg();
        reminderCfg.key = "SWBJ";
        // Drops the final character, which removes a one-character meter unit; a display of 500
        // plus that unit sends "500".
        reminderCfg.value = this.reminderText.getText().toString().trim().substring(0, this.reminderText.getText().toString().length() - 1);
        reminderCfg.enabled = "1";

        para.cfgs = new ArrayList<CfgListEntity.Cfg>();
        para.cfgs.add(classCfg);
        // The config list is sent in the order JXSW, SWBJ, muteSwh.
        para.cfgs.add(reminderCfg);
        para.cfgs.add(muteCfg);
        // Addresses and coordinates come from the fields set by applyInfo or by the address screen
        // in onActivityResult.
        para.famAddr = this.familyAddress;
        para.famCood = this.familyCoord;
        para.schAddr = this.schoolAddress;
        para.schCood = this.schoolCoord;

        // The timeout timer starts before the upload, as in onCreate before the query.
        startTimer(timeoutHandler);
        //see HomeSchoolSaveReceiver
        sendUploadBytes(RequestCommands.jxswSet, moduleId, para, null);
        return;
    }


    private CheckBox mondayBox,tuesdayBox,wednesdayBox,thursdayBox,fridayBox,saturdayBox,sundayBox;
    /**
     * Index 0 is Sunday through index 6 Saturday, '1' meaning on; the default turns on Monday to
     * Friday. It is written by applyInfo and onCheckedChanged and read by saveSettings and both
     * empty-mask checks.
     */
    private char[] weekTag = { '0', '1', '1', '1', '1','1', '0' };
    private TextView schoolAddrText;
    private String schoolAddress;
    /**
     * Coordinates as received from the server or from the address screen result.
     */
    private WearSetPara.AdressL schoolCoord;
    private String familyAddress;
    private WearSetPara.AdressL familyCoord;
    private JxInfoResult jxInfo;
    /**
     * Set by any user edit, address result or picker row click; it decides between saving, the
     * confirm dialog and a plain exit.
     */
    boolean changed = false;

    @Override
    protected void initViews() {
        this.applyTitleStyle("allshow");
        this.setTitleText(getStringById(R.string.home_school_title));
        amRow = (RelativeLayout)findViewById(R.id.ampicker);
        pmRow = (RelativeLayout)findViewById(R.id.pmpicker);
        schoolRow = (RelativeLayout)findViewById(R.id.home_school_school_adress);
        familyRow = (RelativeLayout)findViewById(R.id.home_school_family_adress);
        classSwitchRow  =(RelativeLayout)findViewById(R.id.start_stop_switch_row);
        muteRow = (LinearLayout)findViewById(R.id.on_slient_time_switch_row);
        amStartText = (TextView)findViewById(R.id.home_school_am_start);
        amEndText = (TextView)findViewById(R.id.home_school_am_stop);
        familyAddrText = (TextView)findViewById(R.id.home_school_family_adress_text);
        pmStartText = (TextView)findViewById(R.id.home_school_pm_start);
        pmEndText = (TextView)findViewById(R.id.home_school_pm_end);
        reminderText = (TextView)findViewById(R.id.returnCome);
        classSwitch = (SwitchButton)findViewById(R.id.start_stop_switch);
        muteSwitch = (SwitchButton)findViewById(R.id.on_slient_time_switch);
        schoolAddrText =  (TextView)findViewById(R.id.home_school_school_adress_text);
        mondayBox = (CheckBox)findViewById(R.id.home_school_monday);
        tuesdayBox = (CheckBox)findViewById(R.id.home_school_tuesday);
        wednesdayBox = (CheckBox)findViewById(R.id.home_school_wednesday);
        thursdayBox = (CheckBox)findViewById(R.id.home_school_thursday);
        fridayBox = (CheckBox)findViewById(R.id.home_school_friday);
        saturdayBox = (CheckBox)findViewById(R.id.home_school_saturday);
        sundayBox = (CheckBox)findViewById(R.id.home_school_sunday);


        // Only the value "0" disables these here; initListeners disables more controls for any
        // value other than "1".
        if(HKApplication.getInstance().getCheckWatch().isAdmin.equals("0")){
            classSwitch.setEnabled(false);

            sundayBox.setEnabled(false);
            mondayBox.setEnabled(false);
            tuesdayBox.setEnabled(false);
            wednesdayBox.setEnabled(false);
            thursdayBox.setEnabled(false);
            fridayBox.setEnabled(false);
            saturdayBox.setEnabled(false);
        }
        // Called last because applyInfo writes into the views looked up above.
        loadCachedInfo();
    }


    @Override
    protected void onBackClick(View v) {
        // The title back button goes straight to the exit check without first closing an open time
        // picker, unlike onBackPressed.
        exitOrConfirm();
    }

    @Override
    protected void initListeners() {
        // Both address rows respond for every user; onClick chooses a title that tells the address
        // screen whether editing is allowed.
        schoolRow.setOnClickListener(this);
        familyRow.setOnClickListener(this);
        // Any value other than "1" disables every control and shows a notice; no listeners are
        // attached to the pickers, boxes or switches, so none of their edits can mark the screen
        // changed.
        if(!HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")){
            amRow.setEnabled(false);
            pmRow.setEnabled(false);
            classSwitchRow.setEnabled(false);
            muteRow.setEnabled(false);
            mondayBox.setEnabled(false);
            tuesdayBox.setEnabled(false);
            wednesdayBox.setEnabled(false);
            thursdayBox.setEnabled(false);
            fridayBox.setEnabled(false);
            saturdayBox.setEnabled(false);
            sundayBox.setEnabled(false);
            classSwitch.setEnabled(false);
            muteSwitch.setEnabled(false);
            ConfirmDialog  viewConfirmDialog = new ConfirmDialog(this);
            viewConfirmDialog.setMessage(getStringById(R.string.login_none_admin_approve)).setPositiveButton(getStringById(R.string.common_ok_cap),null).show();
        }else{
            amRow.setOnClickListener(this);
            pmRow.setOnClickListener(this);
            classSwitchRow.setOnClickListener(this);
            mondayBox.setOnCheckedChangeListener(this);
            tuesdayBox.setOnCheckedChangeListener(this);
            wednesdayBox.setOnCheckedChangeListener(this);
            thursdayBox.setOnCheckedChangeListener(this);
            fridayBox.setOnCheckedChangeListener(this);
            saturdayBox.setOnCheckedChangeListener(this);
            sundayBox.setOnCheckedChangeListener(this);
            // The switches report through their own listener classes, not through
            // onCheckedChanged.
            classSwitch.setOnCheckedChangeListener(new HomeSchoolSwitchListener(this));
            muteSwitch.setOnCheckedChangeListener(new HomeSchoolMuteSwitchListener(this));

        }
    }

    @Override
    protected void onRightClick(View v) {
        // Same empty-mask rule as exitOrConfirm, but a valid edit is saved directly without the
        // dialog.
        if(changed){
            if(new String(weekTag).equals("0000000")&&muteSwitch.isChecked()){
                this.showToast(getStringById(R.string.home_school_invalid_tag));
            }else{
                this.saveSettings();
            }
        }else{
            this.showToast(getStringById(R.string.home_school_no_change));
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only result code 200 is taken; both request codes read the address under the
        // schoolAddress key and the coordinates under the schoolList key.
        if (resultCode == 200)
        {
            String adress = data.getStringExtra(MessageKeys.schoolAddress);
            switch (requestCode){
               // 205 is the request code onClick uses for the school row.
               case 205:
                    this.schoolAddrText.setText(adress);
                    this.schoolCoord = (WearSetPara.AdressL) data.getSerializableExtra(MessageKeys.schoolList);
                    this.schoolAddress = adress;
                    this.changed = true;
                   setRightText(getStringById(R.string.common_save_changes));
                    break;
               // 206 is the request code onClick uses for the family row.
               case 206:
                    this.familyAddress = adress;
                    this.familyAddrText.setText(adress);
                   this.familyCoord = (WearSetPara.AdressL) data.getSerializableExtra(MessageKeys.schoolList);
                    this.changed = true;
                   setRightText(getStringById(R.string.common_save_changes));
                    break;
               default:
                   break;
           }
        }
        // The base class still sees every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
        return;
    }



    @Override
    public void onBackPressed() {
        // A first back press only closes an open time picker; the exit check runs when no picker
        // was showing.
        if(!this.dismissPopups()){
            this.exitOrConfirm();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(this.ignoreCheckChanges){
            return ;
        }
        // Any user toggle marks the screen changed, even one that restores the original state.
        this.changed = true;
        setRightText(getStringById(R.string.common_save_changes));
        // Closes an open time picker so it does not stay over the edited boxes.
        this.dismissPopups();
        // Box ids map to the same Sunday-at-0 through Saturday-at-6 positions that applyInfo
        // reads.
        switch (buttonView.getId()) {
            case R.id.home_school_sunday:
                if (isChecked) {
                    this.weekTag[0] = '1';
                } else {
                    this.weekTag[0] = '0';
                }
                break;
            case R.id.home_school_monday:
                if (isChecked) {
                    this.weekTag[1] = '1';
                } else {
                    this.weekTag[1] = '0';
                }
                break;
            case R.id.home_school_tuesday:
                if (isChecked) {
                    this.weekTag[2] = '1';
                } else {
                    this.weekTag[2] = '0';
                }
                break;
            case R.id.home_school_wednesday:
                if (isChecked) {
                    this.weekTag[3] = '1';
                } else {
                    this.weekTag[3] = '0';
                }
                break;
            case R.id.home_school_thursday:
                if (isChecked) {
                    this.weekTag[4] = '1';
                } else {
                    this.weekTag[4] = '0';
                }
                break;
            case R.id.home_school_friday:
                if (isChecked) {
                    this.weekTag[5] = '1';
                } else {
                    this.weekTag[5] = '0';
                }
                break;
            case R.id.home_school_saturday:
                if (isChecked) {
                    this.weekTag[6] = '1';
                } else {
                    this.weekTag[6] = '0';
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {

            case R.id.home_school_school_adress:
                intent = new Intent(HomeAndSchoolActivity.this,SchoolAdressActivity.class);
                intent.setClass(HomeAndSchoolActivity.this, SchoolAdressActivity.class);
                // This title is always overwritten by one of the two branches just below.
                intent.putExtra("title",getStringById(R.string.home_school_school_adress));
                if(HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")){
                    intent.putExtra("title",getStringById(R.string.home_school_school_adress));
                }else{
                    intent.putExtra("title",getStringById(R.string.home_school_school_familyadress_admin_disable));
                }

                // Server coordinates are passed only when present and when lat is not the text
                // "undefined"; otherwise the address screen opens without them. Both branches use
                // request code 205.
                if(jxInfo!=null&&jxInfo.schAddr!=null&&jxInfo.schCood!=null&&!jxInfo.schCood.lat.equals("undefined")){
                    intent.putExtra("isread",false);
                    intent.putExtra("LocalData",jxInfo.schCood);
                    intent.putExtra("adressLocal",jxInfo.schAddr);
                    this.startActivityForResult(intent, 205);
                }else{
                    this.startActivityForResult(intent, 205);
                }


                break;
            case R.id.home_school_family_adress:
                intent = new Intent(HomeAndSchoolActivity.this,SchoolAdressActivity.class);
                intent.setClass(HomeAndSchoolActivity.this, SchoolAdressActivity.class);
                if(HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")){
                    intent.putExtra("title",getStringById(R.string.home_school_homework_familyadress_admin));
                }else{
                    intent.putExtra("title",getStringById(R.string.home_school_familyadress));
                }
                // Unlike the school branch, this check does not test famAddr before passing it.
                if(jxInfo!=null&&jxInfo.famCood!=null&&!jxInfo.famCood.lat.equals("undefined")){
                    intent.putExtra("LocalData",jxInfo.famCood);
                    intent.putExtra("isread",false);
                    intent.putExtra("adressLocal",jxInfo.famAddr);
                    this.startActivityForResult(intent, 206);
                }else{
                    this.startActivityForResult(intent, 206);
                }
                break;
            // This row opens the reminder distance picker that writes reminderText.
            case R.id.start_stop_switch_row:
                if (HKApplication.getInstance().getCheckWatch().isAdmin.equals("0")){
                    this.showToast(getStringById(R.string.home_school_none_admin));
                }else{
                    // The screen counts as changed as soon as the picker opens, before any choice
                    // is made.
                    changed = true;
                    setRightText(getStringById(R.string.common_save_changes));
                    List<String> distances = new ArrayList<String>();
                    // The picker is created once and reused, while its list is rebuilt on every
                    // click.
                    if (this.reminderPicker == null)
                    {
                        this.reminderPicker = new GradePickerPopup();
                    }
                    // Five choices from 300 to 700 in steps of 100, each the number plus the meter
                    // unit, the same form applyInfo writes.
                    distances.add("300"+getStringById(R.string.common_meter));
                    distances.add("400"+getStringById(R.string.common_meter));
                    distances.add("500"+getStringById(R.string.common_meter));
                    distances.add("600"+getStringById(R.string.common_meter));
                    distances.add("700"+getStringById(R.string.common_meter));

                    // Preselects the entry matching the text currently shown.
                    this.reminderPicker.setGrade(this.reminderText.getText().toString().trim());
                    this.reminderPicker.init(context,
                            distances);
                    this.reminderPicker.show(this.findViewById(R.id.forPopLead), Gravity.BOTTOM, 0,
                            0);
                    this.reminderPicker.setSelectListener(new HomeSchoolTextUpdater(this));
                }

                break;
            case R.id.ampicker:
                if (HKApplication.getInstance().getCheckWatch().isAdmin.equals("0")){
                    this.showToast(getStringById(R.string.home_school_none_admin));
                }else{
                    changed = true;
                    setRightText(getStringById(R.string.common_save_changes));
                    // A new popup is built on each open, and dismissPopups drops the reference
                    // again.
                    this.amTimePicker = new TimePickerPopup();
                    String     beginText= amStartText.getText().toString();
                    String     endText= amEndText.getText().toString();
                    // Expects times of the form "HH:MM", e.g. "07:30" splits into "07" and "30";
                    // text without a colon has no second element.
                    String[] beginTimes= beginText.split(":");
                    String[]  endTime=  endText.split(":");
                    this.amTimePicker.setSelectedTimes(beginTimes[0].trim(), beginTimes[1].trim(), endTime[0].trim(), endTime[1].trim());
                    this.amTimePicker.setTimeMode("am");
                    this.amTimePicker.init(this);

                    this.amTimePicker.showAtLocation((LinearLayout) findViewById(R.id.home_school_setting_root_layout), Gravity.BOTTOM, 0,
                            0);
                    this.amTimePicker.setCallback(new HomeSchoolAmTimeListener(this));
                }
                    break;
            case R.id.pmpicker:
                if (HKApplication.getInstance().getCheckWatch().isAdmin.equals("0")){
                    this.showToast(getStringById(R.string.home_school_none_admin));
                }else{
                    changed = true;
                    setRightText(getStringById(R.string.common_save_changes));
                    // Same steps as the morning picker, using the afternoon texts and mode "pm".
                    this.pmTimePicker = new TimePickerPopup();
                    String  beginText= pmStartText.getText().toString();
                    String   endText= pmEndText.getText().toString();
                    String[] beginTime= beginText.split(":");
                    String[] endTime= endText.split(":");
                    pmTimePicker.setSelectedTimes(beginTime[0].trim(), beginTime[1].trim(), endTime[0].trim(), endTime[1].trim());
                    this.pmTimePicker.setTimeMode("pm");
                    this.pmTimePicker.init(this);
                    this.pmTimePicker.showAtLocation((LinearLayout) findViewById(R.id.home_school_setting_root_layout), Gravity.BOTTOM, 0,
                            0);
                    this.pmTimePicker.setCallback(new HomeSchoolPmTimeListener(this));
                }
        // The afternoon case runs on into this default, which only breaks.
        default:
            break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the request so the reply can fill the views.
        setContentView(R.layout.com_home_school_setting);

        ImeiPara
                para = new ImeiPara();
        // The timer starts before the query, matching saveSettings.
        startTimer(timeoutHandler);
        para.imei = HKApplication.getInstance().getCheckWatch().imei;
        // The reply is handled by HomeSchoolQueryReceiver, registered for jxInfoReply in
        // loadCachedInfo.
        sendRequest(RequestCommands.jxInfoQuery,para,null);
        // Clears the right button label; the first edit sets it to the save-changes text.
        this.setRightText("");

    }

}
