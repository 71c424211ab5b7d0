package cn.solbenix.hk;

/**
 * Each constant is an Android resource ID for a string, the kind of value passed to
 * Context.getString or Resources.getString. The top byte is the package (0x7F), the next byte is
 * the resource type (0x06), and the low 16 bits are the entry index. The IDs here run without gaps
 * from 0x7F060000 to 0x7F060195, which is 406 entries, one per field. Every field is a static
 * final int with a literal initializer, so it is a compile-time constant: javac copies the number
 * into each class that reads it. A class compiled against an older value keeps that old number
 * until it is recompiled. Each value must match the resource table the app ships with. A mismatch
 * makes a lookup return a different string or throw Resources.NotFoundException. Two fields
 * sharing one value would resolve to the same text. The dollar sign gives this class the binary
 * name that a nested class string inside R would get, so only one of the two can exist in this
 * package.
 */
public final class R$string {
	/**
	 * This is the only field out of ID order. It is entry 0x13 (2131099648 + 19 = 2131099667),
	 * which sits between abc_toolbar_collapse_description (0x12) and UMAppUpdate (0x14).
	 * Reordering the lines has no effect, because only the numbers are used.
	 */
	public static final int status_bar_notification_info_overflow = 2131099667;
	/**
	 * Worked example: 0x7F060000 = 0x7F × 2^24 + 0x06 × 2^16 + 0 = 2130706432 + 393216 =
	 * 2131099648. This field is entry 0, and entries 0 to 0x12 are taken by the abc_ names.
	 */
	public static final int abc_action_bar_home_description = 2131099648;
	public static final int abc_action_bar_home_description_format = 2131099649;
	public static final int abc_action_bar_home_subtitle_description_format = 2131099650;
	public static final int abc_action_bar_up_description = 2131099651;
	public static final int abc_action_menu_overflow_description = 2131099652;
	public static final int abc_action_mode_done = 2131099653;
	public static final int abc_activity_chooser_view_see_all = 2131099654;
	public static final int abc_activitychooserview_choose_application = 2131099655;
	public static final int abc_capital_off = 2131099656;
	public static final int abc_capital_on = 2131099657;
	public static final int abc_search_hint = 2131099658;
	public static final int abc_searchview_description_clear = 2131099659;
	public static final int abc_searchview_description_query = 2131099660;
	public static final int abc_searchview_description_search = 2131099661;
	public static final int abc_searchview_description_submit = 2131099662;
	public static final int abc_searchview_description_voice = 2131099663;
	public static final int abc_shareactionprovider_share_with = 2131099664;
	public static final int abc_shareactionprovider_share_with_application = 2131099665;
	public static final int abc_toolbar_collapse_description = 2131099666;
	/**
	 * The UM and umeng_common names take entries 0x14 to 0x2F (2131099668 to 2131099695). They are
	 * in one run, except that UMUpdateCheck comes after the umeng_common names and not next to the
	 * other UM ones.
	 */
	public static final int UMAppUpdate = 2131099668;
	public static final int UMBreak_Network = 2131099669;
	public static final int UMDialog_InstallAPK = 2131099670;
	public static final int UMGprsCondition = 2131099671;
	public static final int UMIgnore = 2131099672;
	public static final int UMNewVersion = 2131099673;
	public static final int UMNotNow = 2131099674;
	public static final int UMTargetSize = 2131099675;
	public static final int UMToast_IsUpdating = 2131099676;
	public static final int UMUpdateContent = 2131099677;
	public static final int UMUpdateNow = 2131099678;
	public static final int UMUpdateSize = 2131099679;
	public static final int UMUpdateTitle = 2131099680;
	public static final int umeng_common_action_cancel = 2131099681;
	public static final int umeng_common_action_continue = 2131099682;
	public static final int umeng_common_action_info_exist = 2131099683;
	public static final int umeng_common_action_pause = 2131099684;
	public static final int umeng_common_download_failed = 2131099685;
	public static final int umeng_common_download_finish = 2131099686;
	public static final int umeng_common_download_notification_prefix = 2131099687;
	public static final int umeng_common_info_interrupt = 2131099688;
	public static final int umeng_common_network_break_alert = 2131099689;
	public static final int umeng_common_patch_finish = 2131099690;
	public static final int umeng_common_pause_notification_prefix = 2131099691;
	public static final int umeng_common_silent_download_finish = 2131099692;
	public static final int umeng_common_start_download_notification = 2131099693;
	public static final int umeng_common_start_patch_notification = 2131099694;
	/**
	 * UMUpdateCheck is entry 0x2F. Its number follows umeng_common_start_patch_notification
	 * (2131099694), not UMUpdateTitle (2131099680), even though the names share a prefix.
	 */
	public static final int UMUpdateCheck = 2131099695;
	public static final int about_watch = 2131099696;
	public static final int action_settings = 2131099697;
	public static final int add = 2131099698;
	public static final int add_friends = 2131099699;
	public static final int add_watch = 2131099700;
	/**
	 * app_name is entry 0x35 (2131099701 - 2131099648 = 53). Its value is an ordinary string ID
	 * like every other field, so no rule in this class sets it apart from the rest.
	 */
	public static final int app_name = 2131099701;
	public static final int app_setting = 2131099702;
	public static final int appbar_scrolling_view_behavior = 2131099703;
	public static final int back = 2131099704;
	public static final int bb_about = 2131099705;
	public static final int bb_appsetting = 2131099706;
	public static final int bb_book = 2131099707;
	public static final int bb_datum = 2131099708;
	public static final int bb_feedback = 2131099709;
	public static final int bb_friend = 2131099710;
	public static final int bb_friends = 2131099711;
	public static final int bb_movement = 2131099712;
	public static final int bb_msgrecord = 2131099713;
	public static final int bb_setting = 2131099714;
	public static final int bb_sos = 2131099715;
	public static final int bb_wacthmoney = 2131099716;
	public static final int body = 2131099717;
	public static final int cache_clear = 2131099718;
	public static final int cache_clear_tip = 2131099719;
	public static final int cache_cleared = 2131099720;
	public static final int cache_clearing = 2131099721;
	public static final int cancel = 2131099722;
	public static final int character_counter_pattern = 2131099723;
	public static final int close_solbenix = 2131099724;
	public static final int code_recode_get = 2131099725;
	public static final int code_recode_get_s = 2131099726;
	public static final int code_recode_send_s = 2131099727;
	public static final int confirm = 2131099728;
	public static final int contacts = 2131099729;
	public static final int cornet = 2131099730;
	public static final int day = 2131099731;
	public static final int determine_exit = 2131099732;
	public static final int enter_normal_gxname_emptry_please = 2131099733;
	public static final int enter_normal_gxname_please = 2131099734;
	public static final int enter_normal_nickname_k_please = 2131099735;
	public static final int enter_normal_nickname_sz_please = 2131099736;
	public static final int enter_normal_phone_please = 2131099737;
	public static final int enter_normal_phone_right_please = 2131099738;
	public static final int enter_pwd_please = 2131099739;
	public static final int exit_user = 2131099740;
	public static final int hello_world = 2131099741;
	public static final int hint_modified_nickname = 2131099742;
	public static final int hint_modified_picture = 2131099743;
	public static final int info_finish = 2131099744;
	public static final int info_issave = 2131099745;
	public static final int link_interrupt = 2131099746;
	public static final int message_history = 2131099747;
	public static final int month = 2131099748;
	public static final int name_equal_first = 2131099749;
	public static final int name_equal_first_validate = 2131099750;
	public static final int name_equal_nickname_k = 2131099751;
	public static final int name_equal_pwd_zmsi = 2131099752;
	public static final int net_linking = 2131099753;
	public static final int net_no_net = 2131099754;
	public static final int net_no_net_linking = 2131099755;
	public static final int nofi_has_new_msg = 2131099756;
	public static final int nofi_has_unlone = 2131099757;
	public static final int nofi_money_phone_msg = 2131099758;
	public static final int nofi_money_phone_msg_click = 2131099759;
	public static final int nofi_money_voice_msg_content = 2131099760;
	public static final int nofi_new_friend_msg = 2131099761;
	public static final int nofi_new_manage_msg = 2131099762;
	public static final int nofi_new_msg = 2131099763;
	public static final int nofi_new_msg_nofi = 2131099764;
	public static final int nofi_new_msg_wait = 2131099765;
	public static final int nofi_new_valide_msg = 2131099766;
	public static final int nofi_please_relogin = 2131099767;
	public static final int nofi_select_msg = 2131099768;
	public static final int nofi_select_msg_content = 2131099769;
	public static final int normal = 2131099770;
	public static final int pwd_equal_no = 2131099771;
	public static final int query_bill = 2131099772;
	public static final int query_flow = 2131099773;
	public static final int rb_dh = 2131099774;
	public static final int rb_dw = 2131099775;
	public static final int rb_gl = 2131099776;
	public static final int rb_yl = 2131099777;
	public static final int recorder_duration_hint = 2131099778;
	public static final int recording = 2131099779;
	public static final int reward = 2131099780;
	public static final int scan_text = 2131099781;
	public static final int service_auto_login_fail = 2131099782;
	public static final int service_bind_other_watch = 2131099783;
	public static final int service_rebind_watch = 2131099784;
	public static final int service_request_admin = 2131099785;
	public static final int service_request_name = 2131099786;
	public static final int service_request_wear = 2131099787;
	public static final int shouzhishanghua = 2131099788;
	public static final int sms_hint = 2131099789;
	public static final int sos_setting = 2131099790;
	public static final int sport = 2131099791;
	public static final int suggestion_feedback = 2131099792;
	public static final int tb_munion_tip_download_prefix = 2131099793;
	public static final int tel = 2131099794;
	public static final int text_ack_msg = 2131099795;
	public static final int text_delivered_msg = 2131099796;
	public static final int text_enter_phone_or_shornum = 2131099797;
	public static final int text_school = 2131099798;
	public static final int text_select_both = 2131099799;
	public static final int text_select_home_school = 2131099800;
	public static final int tip_about_me = 2131099801;
	public static final int tip_add_power = 2131099802;
	public static final int tip_admin = 2131099803;
	public static final int tip_alarm_week = 2131099804;
	public static final int tip_alert_num = 2131099805;
	public static final int tip_alert_short_num = 2131099806;
	public static final int tip_alter = 2131099807;
	public static final int tip_back = 2131099808;
	public static final int tip_bind_watch_please = 2131099809;
	public static final int tip_break = 2131099810;
	public static final int tip_calll_watch = 2131099811;
	public static final int tip_cancel = 2131099812;
	public static final int tip_cancel_bd = 2131099813;
	public static final int tip_change_watch = 2131099814;
	public static final int tip_check_outtime = 2131099815;
	public static final int tip_close_app = 2131099816;
	public static final int tip_confirm = 2131099817;
	public static final int tip_confirm_unbind = 2131099818;
	public static final int tip_confirm_unbind_1 = 2131099819;
	public static final int tip_confirmppwd = 2131099820;
	public static final int tip_contacts_tips = 2131099821;
	public static final int tip_delete = 2131099822;
	public static final int tip_edit = 2131099823;
	public static final int tip_enter_confirm_pwd = 2131099824;
	public static final int tip_enter_imei11 = 2131099825;
	public static final int tip_enter_num = 2131099826;
	public static final int tip_enter_short_num = 2131099827;
	public static final int tip_entercode = 2131099828;
	public static final int tip_enterimei = 2131099829;
	public static final int tip_foot_footinfo = 2131099830;
	public static final int tip_go_gps_setting = 2131099831;
	public static final int tip_go_local = 2131099832;
	public static final int tip_gps_local = 2131099833;
	public static final int tip_home = 2131099834;
	public static final int tip_home_adress = 2131099835;
	public static final int tip_info_d = 2131099836;
	public static final int tip_is_manage_progress = 2131099837;
	public static final int tip_issave_home_school = 2131099838;
	public static final int tip_know = 2131099839;
	public static final int tip_know_tips = 2131099840;
	public static final int tip_law = 2131099841;
	public static final int tip_lbs_local = 2131099842;
	public static final int tip_loading = 2131099843;
	public static final int tip_loca_noresult = 2131099844;
	public static final int tip_local_title = 2131099845;
	public static final int tip_localing = 2131099846;
	public static final int tip_login_other = 2131099847;
	public static final int tip_login_suc = 2131099848;
	public static final int tip_logining = 2131099849;
	public static final int tip_manage = 2131099850;
	public static final int tip_manage_title = 2131099851;
	public static final int tip_me = 2131099852;
	public static final int tip_mi = 2131099853;
	public static final int tip_miao = 2131099854;
	public static final int tip_new_build = 2131099855;
	public static final int tip_new_build_request = 2131099856;
	public static final int tip_new_version = 2131099857;
	public static final int tip_next = 2131099858;
	public static final int tip_no = 2131099859;
	public static final int tip_no_blu_adress = 2131099860;
	public static final int tip_no_feekback = 2131099861;
	public static final int tip_no_version = 2131099862;
	public static final int tip_noadmin_tips = 2131099863;
	public static final int tip_not_add_self = 2131099864;
	public static final int tip_num_error = 2131099865;
	public static final int tip_num_tips = 2131099866;
	public static final int tip_offine_map = 2131099867;
	public static final int tip_online_watch = 2131099868;
	public static final int tip_phone_call = 2131099869;
	public static final int tip_phone_requestl = 2131099870;
	public static final int tip_place_enter = 2131099871;
	public static final int tip_plase = 2131099872;
	public static final int tip_please_new_reward = 2131099873;
	public static final int tip_post_feekback = 2131099874;
	public static final int tip_pot_out_time = 2131099875;
	public static final int tip_pwd = 2131099876;
	public static final int tip_pwd_not_equal = 2131099877;
	public static final int tip_pwd_not_equal2 = 2131099878;
	public static final int tip_reging = 2131099879;
	public static final int tip_relogin = 2131099880;
	public static final int tip_request_code = 2131099881;
	public static final int tip_request_code_6 = 2131099882;
	public static final int tip_reward = 2131099883;
	public static final int tip_reward_only_dmin = 2131099884;
	public static final int tip_save = 2131099885;
	public static final int tip_school_adress = 2131099886;
	public static final int tip_select_time = 2131099887;
	public static final int tip_send_money = 2131099888;
	public static final int tip_setting = 2131099889;
	public static final int tip_setting_content = 2131099890;
	public static final int tip_setting_home_adress = 2131099891;
	public static final int tip_setting_people = 2131099892;
	public static final int tip_setting_school_adress = 2131099893;
	public static final int tip_star = 2131099894;
	public static final int tip_start_end_time = 2131099895;
	public static final int tip_task_agree = 2131099896;
	public static final int tip_task_finish = 2131099897;
	public static final int tip_this_task = 2131099898;
	public static final int tip_tips_agree = 2131099899;
	public static final int tip_tips_bind = 2131099900;
	public static final int tip_tips_refuse = 2131099901;
	public static final int tip_tips_task = 2131099902;
	public static final int tip_unalter = 2131099903;
	public static final int tip_unbind = 2131099904;
	public static final int tip_unbind_plase = 2131099905;
	public static final int tip_uncheck_data = 2131099906;
	public static final int tip_uncheck_week = 2131099907;
	public static final int tip_unlogin = 2131099908;
	public static final int tip_unlogin_ing = 2131099909;
	public static final int tip_unonline_watch = 2131099910;
	public static final int tip_unonline_watch_local = 2131099911;
	public static final int tip_version = 2131099912;
	public static final int tip_version_loading = 2131099913;
	public static final int tip_watch_online = 2131099914;
	public static final int tip_watch_unonline = 2131099915;
	public static final int tip_wifi_local = 2131099916;
	public static final int tip_yes = 2131099917;
	public static final int tip_your_phone = 2131099918;
	public static final int title_about_app = 2131099919;
	public static final int title_about_watch = 2131099920;
	public static final int title_add_contact = 2131099921;
	public static final int title_add_friend = 2131099922;
	public static final int title_after_service = 2131099923;
	public static final int title_alert_pwd = 2131099924;
	public static final int title_app_setting = 2131099925;
	public static final int title_bb_friends = 2131099926;
	public static final int title_bb_info = 2131099927;
	public static final int title_bd = 2131099928;
	public static final int title_change_watch = 2131099929;
	public static final int title_contacts = 2131099930;
	public static final int title_ewm = 2131099931;
	public static final int title_feedback = 2131099932;
	public static final int title_foot_printk = 2131099933;
	public static final int title_forgetpwd = 2131099934;
	public static final int title_group = 2131099935;
	public static final int title_home_and_school = 2131099936;
	public static final int title_login = 2131099937;
	public static final int title_money_phone = 2131099938;
	public static final int title_phone = 2131099939;
	public static final int title_post_feedback = 2131099940;
	public static final int title_problem = 2131099941;
	public static final int title_record = 2131099942;
	public static final int title_reg = 2131099943;
	public static final int title_sos = 2131099944;
	public static final int title_sport = 2131099945;
	public static final int title_waitbd = 2131099946;
	public static final int title_watch_setting = 2131099947;
	public static final int tooshort = 2131099948;
	/**
	 * umeng_common_icon is declared in the string type (0x06 in the second byte), so it names a
	 * string resource, not a drawable. Passing this ID where a drawable ID is expected does not
	 * resolve to an image.
	 */
	public static final int umeng_common_icon = 2131099949;
	public static final int voice_chat = 2131099950;
	public static final int voice_chat_successful_loading_hint = 2131099951;
	public static final int voice_clear_no = 2131099952;
	public static final int voice_clear_successful_hint = 2131099953;
	public static final int voice_clear_title = 2131099954;
	public static final int voice_clear_yes = 2131099955;
	public static final int voice_del_hint = 2131099956;
	public static final int voice_recording_failed_hint = 2131099957;
	public static final int want_to_cancle = 2131099958;
	public static final int watch_bill = 2131099959;
	public static final int watch_setting = 2131099960;
	public static final int xlistview_footer_hint_normal = 2131099961;
	public static final int xlistview_footer_hint_ready = 2131099962;
	public static final int xlistview_header_hint_loading = 2131099963;
	public static final int xlistview_header_hint_normal = 2131099964;
	public static final int xlistview_header_hint_ready = 2131099965;
	public static final int xlistview_header_last_time = 2131099966;
	public static final int xml_about_me = 2131099967;
	public static final int xml_add_friends_tips = 2131099968;
	public static final int xml_adress_search = 2131099969;
	public static final int xml_aftermarket = 2131099970;
	public static final int xml_alarm_clock_time = 2131099971;
	public static final int xml_app_law = 2131099972;
	public static final int xml_app_update = 2131099973;
	public static final int xml_appsetting_about = 2131099974;
	public static final int xml_appsetting_clear = 2131099975;
	public static final int xml_appsetting_new_nofi = 2131099976;
	public static final int xml_appsetting_nofi = 2131099977;
	public static final int xml_appsetting_quit = 2131099978;
	public static final int xml_appsetting_update_pwd = 2131099979;
	public static final int xml_bind_code = 2131099980;
	public static final int xml_bind_index = 2131099981;
	public static final int xml_bind_next = 2131099982;
	public static final int xml_bind_skip = 2131099983;
	public static final int xml_bind_sys = 2131099984;
	public static final int xml_bind_tips = 2131099985;
	public static final int xml_book_gxname = 2131099986;
	public static final int xml_book_phone = 2131099987;
	public static final int xml_book_save = 2131099988;
	public static final int xml_brand = 2131099989;
	public static final int xml_common_problem = 2131099990;
	public static final int xml_confirm_update = 2131099991;
	public static final int xml_device_number = 2131099992;
	public static final int xml_enter_code = 2131099993;
	public static final int xml_feed_online_people = 2131099994;
	public static final int xml_feed_online_people_phone = 2131099995;
	public static final int xml_feed_online_people_wx = 2131099996;
	public static final int xml_feed_submit = 2131099997;
	public static final int xml_feed_txt = 2131099998;
	public static final int xml_feedback = 2131099999;
	public static final int xml_finish_press_get = 2131100000;
	public static final int xml_foot_before_day = 2131100001;
	public static final int xml_foot_next_day = 2131100002;
	public static final int xml_home_school_txt = 2131100003;
	public static final int xml_home_txt = 2131100004;
	public static final int xml_info_both = 2131100005;
	public static final int xml_info_class = 2131100006;
	public static final int xml_info_num = 2131100007;
	public static final int xml_login = 2131100008;
	public static final int xml_look_afternoon = 2131100009;
	public static final int xml_look_forenoon = 2131100010;
	public static final int xml_look_radius = 2131100011;
	/**
	 * xml_look_week_1 to xml_look_week_7 have consecutive IDs, 2131100013 to 2131100019. Computing
	 * a day's ID as xml_look_week_1 plus an offset only holds while no entry lies between them.
	 * Reading each field by name does not depend on that.
	 */
	public static final int xml_look_week = 2131100012;
	public static final int xml_look_week_1 = 2131100013;
	public static final int xml_look_week_2 = 2131100014;
	public static final int xml_look_week_3 = 2131100015;
	public static final int xml_look_week_4 = 2131100016;
	public static final int xml_look_week_5 = 2131100017;
	public static final int xml_look_week_6 = 2131100018;
	public static final int xml_look_week_7 = 2131100019;
	public static final int xml_make_friends = 2131100020;
	public static final int xml_manufacturer = 2131100021;
	public static final int xml_pedometer = 2131100022;
	public static final int xml_phone_number = 2131100023;
	public static final int xml_phone_short_number = 2131100024;
	public static final int xml_please_enter_reward = 2131100025;
	public static final int xml_please_phone_num = 2131100026;
	public static final int xml_police = 2131100027;
	public static final int xml_pwd = 2131100028;
	public static final int xml_pwd_enter_new = 2131100029;
	public static final int xml_pwd_forget = 2131100030;
	public static final int xml_pwd_new_qr = 2131100031;
	public static final int xml_pwd_old = 2131100032;
	public static final int xml_pwd_qr = 2131100033;
	public static final int xml_refuse_call = 2131100034;
	public static final int xml_reg = 2131100035;
	public static final int xml_school_mute = 2131100036;
	public static final int xml_school_time = 2131100037;
	public static final int xml_school_txt = 2131100038;
	public static final int xml_search_imei = 2131100039;
	public static final int xml_set_self_press = 2131100040;
	public static final int xml_sleep_time = 2131100041;
	public static final int xml_slight_time = 2131100042;
	public static final int xml_sos_txt = 2131100043;
	/**
	 * xml_today_7 shares only a digit with the week names. Its ID, 2131100044, is not part of the
	 * xml_look_week run.
	 */
	public static final int xml_today_7 = 2131100044;
	public static final int xml_today_bs = 2131100045;
	public static final int xml_today_max_record = 2131100046;
	public static final int xml_watch_auto_call = 2131100047;
	public static final int xml_watch_ble = 2131100048;
	public static final int xml_watch_mode = 2131100049;
	public static final int xml_watch_sys = 2131100050;
	public static final int xml_watch_unbind = 2131100051;
	public static final int xml_watch_update = 2131100052;
	/**
	 * year is the last entry: 2131100053 - 2131099648 = 405 = 0x195. This gives 406 string IDs in
	 * total. The next free ID in this type would be 2131100054 (0x7F060196). The low 16 bits allow
	 * at most 65536 entries per type.
	 */
	public static final int year = 2131100053;
}
