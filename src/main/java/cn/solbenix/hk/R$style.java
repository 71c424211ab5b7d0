package cn.solbenix.hk;

/**
 * Each constant is the int ID of one style resource and can go wherever Android takes a style
 * resource ID. A name is the style's name with its dots turned into underscores, so the style
 * Theme.AppCompat.Light is read here as Theme_AppCompat_Light. These are static final int
 * compile-time constants, so Java copies the number into every class that reads one. A changed
 * value reaches another class only when that class is compiled again.
 */
public final class R$style {
    /**
     * Entries are listed by the character codes of their names, not by value. ActivityDialog is
     * 2131296382 and the next entry is 2131296383, but that run of consecutive numbers does not
     * hold across the file. Never work out one ID from its neighbour.
     */
    public final static int ActivityDialog = 2131296382;
    public final static int AlertDialog_AppCompat = 2131296383;
    public final static int AlertDialog_AppCompat_Light = 2131296384;
    public final static int Animation_AppCompat_Dialog = 2131296385;
    public final static int Animation_AppCompat_DropDownUp = 2131296386;
    public final static int AppBaseTheme = 2131296387;
    public final static int AppTextViewStyle = 2131296388;
    public final static int AppTheme = 2131296389;
    public final static int BYTDialog = 2131296390;
    public final static int Base_AlertDialog_AppCompat = 2131296391;
    public final static int Base_AlertDialog_AppCompat_Light = 2131296392;
    public final static int Base_Animation_AppCompat_Dialog = 2131296393;
    public final static int Base_Animation_AppCompat_DropDownUp = 2131296394;
    /**
     * This entry comes before Base_DialogWindowTitle_AppCompat because 'B' (66) sorts before '_'
     * (95). Its value, 2131296396, is still one higher than that entry's 2131296395.
     */
    public final static int Base_DialogWindowTitleBackground_AppCompat = 2131296396;
    public final static int Base_DialogWindowTitle_AppCompat = 2131296395;
    /**
     * This value, 2131296304, is lower than the 2131296382 of ActivityDialog, which is listed
     * first. The order of names and the order of values go separate ways.
     */
    public final static int Base_TextAppearance_AppCompat = 2131296304;
    public final static int Base_TextAppearance_AppCompat_Body1 = 2131296305;
    public final static int Base_TextAppearance_AppCompat_Body2 = 2131296306;
    public final static int Base_TextAppearance_AppCompat_Button = 2131296282;
    public final static int Base_TextAppearance_AppCompat_Caption = 2131296307;
    public final static int Base_TextAppearance_AppCompat_Display1 = 2131296308;
    public final static int Base_TextAppearance_AppCompat_Display2 = 2131296309;
    public final static int Base_TextAppearance_AppCompat_Display3 = 2131296310;
    public final static int Base_TextAppearance_AppCompat_Display4 = 2131296311;
    public final static int Base_TextAppearance_AppCompat_Headline = 2131296312;
    public final static int Base_TextAppearance_AppCompat_Inverse = 2131296261;
    public final static int Base_TextAppearance_AppCompat_Large = 2131296313;
    public final static int Base_TextAppearance_AppCompat_Large_Inverse = 2131296262;
    public final static int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131296314;
    public final static int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131296315;
    public final static int Base_TextAppearance_AppCompat_Medium = 2131296316;
    public final static int Base_TextAppearance_AppCompat_Medium_Inverse = 2131296263;
    public final static int Base_TextAppearance_AppCompat_Menu = 2131296317;
    public final static int Base_TextAppearance_AppCompat_SearchResult = 2131296397;
    public final static int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131296318;
    public final static int Base_TextAppearance_AppCompat_SearchResult_Title = 2131296319;
    public final static int Base_TextAppearance_AppCompat_Small = 2131296320;
    public final static int Base_TextAppearance_AppCompat_Small_Inverse = 2131296264;
    public final static int Base_TextAppearance_AppCompat_Subhead = 2131296321;
    public final static int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131296265;
    public final static int Base_TextAppearance_AppCompat_Title = 2131296322;
    public final static int Base_TextAppearance_AppCompat_Title_Inverse = 2131296266;
    public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131296323;
    public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131296324;
    public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131296325;
    public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131296326;
    public final static int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131296327;
    public final static int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131296328;
    public final static int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131296329;
    public final static int Base_TextAppearance_AppCompat_Widget_Button = 2131296330;
    public final static int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131296378;
    public final static int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131296398;
    public final static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131296331;
    public final static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131296332;
    public final static int Base_TextAppearance_AppCompat_Widget_Switch = 2131296333;
    public final static int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131296334;
    public final static int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131296399;
    public final static int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131296335;
    public final static int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131296336;
    public final static int Base_ThemeOverlay_AppCompat = 2131296408;
    public final static int Base_ThemeOverlay_AppCompat_ActionBar = 2131296409;
    public final static int Base_ThemeOverlay_AppCompat_Dark = 2131296410;
    public final static int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131296411;
    public final static int Base_ThemeOverlay_AppCompat_Light = 2131296412;
    public final static int Base_Theme_AppCompat = 2131296337;
    public final static int Base_Theme_AppCompat_CompactMenu = 2131296400;
    public final static int Base_Theme_AppCompat_Dialog = 2131296267;
    public final static int Base_Theme_AppCompat_DialogWhenLarge = 2131296258;
    public final static int Base_Theme_AppCompat_Dialog_Alert = 2131296401;
    public final static int Base_Theme_AppCompat_Dialog_FixedSize = 2131296402;
    public final static int Base_Theme_AppCompat_Dialog_MinWidth = 2131296403;
    public final static int Base_Theme_AppCompat_Light = 2131296338;
    public final static int Base_Theme_AppCompat_Light_DarkActionBar = 2131296404;
    public final static int Base_Theme_AppCompat_Light_Dialog = 2131296268;
    public final static int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131296259;
    public final static int Base_Theme_AppCompat_Light_Dialog_Alert = 2131296405;
    public final static int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131296406;
    public final static int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131296407;
    /**
     * The V7, V11, V12, V21, V22 and V23 parts belong to the name. Each entry with such a part is
     * a separate constant with its own value, and none of them picks anything at run time.
     */
    public final static int Base_V11_Theme_AppCompat_Dialog = 2131296269;
    public final static int Base_V11_Theme_AppCompat_Light_Dialog = 2131296270;
    public final static int Base_V12_Widget_AppCompat_AutoCompleteTextView = 2131296278;
    public final static int Base_V12_Widget_AppCompat_EditText = 2131296279;
    public final static int Base_V21_Theme_AppCompat = 2131296339;
    public final static int Base_V21_Theme_AppCompat_Dialog = 2131296340;
    public final static int Base_V21_Theme_AppCompat_Light = 2131296341;
    public final static int Base_V21_Theme_AppCompat_Light_Dialog = 2131296342;
    public final static int Base_V22_Theme_AppCompat = 2131296376;
    public final static int Base_V22_Theme_AppCompat_Light = 2131296377;
    public final static int Base_V23_Theme_AppCompat = 2131296379;
    public final static int Base_V23_Theme_AppCompat_Light = 2131296380;
    public final static int Base_V7_Theme_AppCompat = 2131296413;
    public final static int Base_V7_Theme_AppCompat_Dialog = 2131296414;
    public final static int Base_V7_Theme_AppCompat_Light = 2131296415;
    public final static int Base_V7_Theme_AppCompat_Light_Dialog = 2131296416;
    public final static int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131296417;
    public final static int Base_V7_Widget_AppCompat_EditText = 2131296418;
    public final static int Base_Widget_AppCompat_ActionBar = 2131296419;
    public final static int Base_Widget_AppCompat_ActionBar_Solid = 2131296420;
    public final static int Base_Widget_AppCompat_ActionBar_TabBar = 2131296421;
    public final static int Base_Widget_AppCompat_ActionBar_TabText = 2131296343;
    public final static int Base_Widget_AppCompat_ActionBar_TabView = 2131296344;
    public final static int Base_Widget_AppCompat_ActionButton = 2131296345;
    public final static int Base_Widget_AppCompat_ActionButton_CloseMode = 2131296346;
    public final static int Base_Widget_AppCompat_ActionButton_Overflow = 2131296347;
    public final static int Base_Widget_AppCompat_ActionMode = 2131296422;
    public final static int Base_Widget_AppCompat_ActivityChooserView = 2131296423;
    public final static int Base_Widget_AppCompat_AutoCompleteTextView = 2131296280;
    public final static int Base_Widget_AppCompat_Button = 2131296348;
    public final static int Base_Widget_AppCompat_ButtonBar = 2131296352;
    public final static int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131296425;
    public final static int Base_Widget_AppCompat_Button_Borderless = 2131296349;
    public final static int Base_Widget_AppCompat_Button_Borderless_Colored = 2131296350;
    public final static int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131296424;
    public final static int Base_Widget_AppCompat_Button_Colored = 2131296381;
    public final static int Base_Widget_AppCompat_Button_Small = 2131296351;
    public final static int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131296353;
    public final static int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131296354;
    public final static int Base_Widget_AppCompat_CompoundButton_Switch = 2131296426;
    /**
     * At 2131296256 this is the lowest value in the file. Every value here lies between 2131296256
     * and 2131296621.
     */
    public final static int Base_Widget_AppCompat_DrawerArrowToggle = 2131296256;
    public final static int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131296427;
    public final static int Base_Widget_AppCompat_DropDownItem_Spinner = 2131296355;
    public final static int Base_Widget_AppCompat_EditText = 2131296281;
    public final static int Base_Widget_AppCompat_ImageButton = 2131296356;
    public final static int Base_Widget_AppCompat_Light_ActionBar = 2131296428;
    public final static int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131296429;
    public final static int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131296430;
    public final static int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131296357;
    public final static int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131296358;
    public final static int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131296359;
    public final static int Base_Widget_AppCompat_Light_PopupMenu = 2131296360;
    public final static int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131296361;
    public final static int Base_Widget_AppCompat_ListPopupWindow = 2131296362;
    public final static int Base_Widget_AppCompat_ListView = 2131296363;
    public final static int Base_Widget_AppCompat_ListView_DropDown = 2131296364;
    public final static int Base_Widget_AppCompat_ListView_Menu = 2131296365;
    public final static int Base_Widget_AppCompat_PopupMenu = 2131296366;
    public final static int Base_Widget_AppCompat_PopupMenu_Overflow = 2131296367;
    public final static int Base_Widget_AppCompat_PopupWindow = 2131296431;
    public final static int Base_Widget_AppCompat_ProgressBar = 2131296271;
    public final static int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131296272;
    public final static int Base_Widget_AppCompat_RatingBar = 2131296368;
    public final static int Base_Widget_AppCompat_SearchView = 2131296432;
    public final static int Base_Widget_AppCompat_SearchView_ActionBar = 2131296433;
    public final static int Base_Widget_AppCompat_SeekBar = 2131296369;
    public final static int Base_Widget_AppCompat_Spinner = 2131296370;
    public final static int Base_Widget_AppCompat_Spinner_Underlined = 2131296260;
    public final static int Base_Widget_AppCompat_TextView_SpinnerItem = 2131296371;
    public final static int Base_Widget_AppCompat_Toolbar = 2131296434;
    public final static int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131296372;
    public final static int Base_Widget_Design_TabLayout = 2131296435;
    public final static int BgDroEditStyle = 2131296436;
    public final static int BgEditStyle = 2131296437;
    public final static int ButtonStyle = 2131296438;
    public final static int CheckBoxTimeStyle = 2131296439;
    public final static int DarkBgButtonStyle = 2131296440;
    public final static int EditStyle = 2131296441;
    public final static int EditTextViewStyle = 2131296442;
    public final static int ItemButtonStyle = 2131296443;
    public final static int ItemEditStyle = 2131296444;
    public final static int ItemLayoutStyle = 2131296445;
    public final static int LText = 2131296446;
    public final static int ListViewStyle = 2131296447;
    public final static int MText = 2131296448;
    public final static int NicknameDialogStyle = 2131296449;
    /**
     * A constant's name must match its style's name character for character, spelling included. If
     * the style is renamed, this constant's name changes with it, and every reference to the old
     * name stops compiling.
     */
    public final static int NomalTextViewStyle = 2131296450;
    public final static int OrangeDarkBgButtonStyle = 2131296451;
    public final static int Platform_AppCompat = 2131296273;
    public final static int Platform_AppCompat_Light = 2131296274;
    public final static int Platform_ThemeOverlay_AppCompat = 2131296373;
    public final static int Platform_ThemeOverlay_AppCompat_Dark = 2131296374;
    public final static int Platform_ThemeOverlay_AppCompat_Light = 2131296375;
    public final static int Platform_V11_AppCompat = 2131296275;
    public final static int Platform_V11_AppCompat_Light = 2131296276;
    public final static int Platform_V14_AppCompat = 2131296283;
    public final static int Platform_V14_AppCompat_Light = 2131296284;
    public final static int Platform_Widget_AppCompat_Spinner = 2131296277;
    public final static int PopAnimStyle = 2131296452;
    public final static int RadioButtonTimeStyle = 2131296453;
    public final static int RadioButtonWardStyle = 2131296454;
    public final static int RedBgButtonStyle = 2131296455;
    public final static int RedItemButtonStyle = 2131296456;
    public final static int RtlOverlay_DialogWindowTitle_AppCompat = 2131296290;
    public final static int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131296291;
    public final static int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131296292;
    public final static int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131296293;
    public final static int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131296294;
    public final static int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131296295;
    public final static int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131296301;
    public final static int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131296296;
    public final static int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131296297;
    public final static int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131296298;
    public final static int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131296299;
    public final static int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131296300;
    public final static int RtlUnderlay_Widget_AppCompat_ActionButton = 2131296302;
    public final static int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131296303;
    public final static int SSText = 2131296457;
    public final static int SText = 2131296458;
    public final static int StyleProgressBarMini = 2131296459;
    public final static int TextAppearance_AppCompat = 2131296460;
    public final static int TextAppearance_AppCompat_Body1 = 2131296461;
    public final static int TextAppearance_AppCompat_Body2 = 2131296462;
    public final static int TextAppearance_AppCompat_Button = 2131296463;
    public final static int TextAppearance_AppCompat_Caption = 2131296464;
    public final static int TextAppearance_AppCompat_Display1 = 2131296465;
    public final static int TextAppearance_AppCompat_Display2 = 2131296466;
    public final static int TextAppearance_AppCompat_Display3 = 2131296467;
    public final static int TextAppearance_AppCompat_Display4 = 2131296468;
    public final static int TextAppearance_AppCompat_Headline = 2131296469;
    public final static int TextAppearance_AppCompat_Inverse = 2131296470;
    public final static int TextAppearance_AppCompat_Large = 2131296471;
    public final static int TextAppearance_AppCompat_Large_Inverse = 2131296472;
    public final static int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131296473;
    public final static int TextAppearance_AppCompat_Light_SearchResult_Title = 2131296474;
    public final static int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131296475;
    public final static int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131296476;
    public final static int TextAppearance_AppCompat_Medium = 2131296477;
    public final static int TextAppearance_AppCompat_Medium_Inverse = 2131296478;
    public final static int TextAppearance_AppCompat_Menu = 2131296479;
    public final static int TextAppearance_AppCompat_SearchResult_Subtitle = 2131296480;
    public final static int TextAppearance_AppCompat_SearchResult_Title = 2131296481;
    public final static int TextAppearance_AppCompat_Small = 2131296482;
    public final static int TextAppearance_AppCompat_Small_Inverse = 2131296483;
    public final static int TextAppearance_AppCompat_Subhead = 2131296484;
    public final static int TextAppearance_AppCompat_Subhead_Inverse = 2131296485;
    public final static int TextAppearance_AppCompat_Title = 2131296486;
    public final static int TextAppearance_AppCompat_Title_Inverse = 2131296487;
    public final static int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131296488;
    public final static int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131296489;
    public final static int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131296490;
    public final static int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131296491;
    public final static int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131296492;
    public final static int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131296493;
    public final static int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131296494;
    public final static int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131296495;
    public final static int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131296496;
    public final static int TextAppearance_AppCompat_Widget_Button = 2131296497;
    public final static int TextAppearance_AppCompat_Widget_Button_Inverse = 2131296498;
    public final static int TextAppearance_AppCompat_Widget_DropDownItem = 2131296499;
    public final static int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131296500;
    public final static int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131296501;
    public final static int TextAppearance_AppCompat_Widget_Switch = 2131296502;
    public final static int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131296503;
    public final static int TextAppearance_Design_CollapsingToolbar_Expanded = 2131296504;
    public final static int TextAppearance_Design_Counter = 2131296505;
    public final static int TextAppearance_Design_Counter_Overflow = 2131296506;
    public final static int TextAppearance_Design_Error = 2131296507;
    public final static int TextAppearance_Design_Hint = 2131296508;
    public final static int TextAppearance_Design_Snackbar_Message = 2131296509;
    public final static int TextAppearance_Design_Tab = 2131296510;
    public final static int TextAppearance_StatusBar_EventContent = 2131296285;
    public final static int TextAppearance_StatusBar_EventContent_Info = 2131296286;
    public final static int TextAppearance_StatusBar_EventContent_Line2 = 2131296287;
    public final static int TextAppearance_StatusBar_EventContent_Time = 2131296288;
    public final static int TextAppearance_StatusBar_EventContent_Title = 2131296289;
    public final static int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131296511;
    public final static int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131296512;
    public final static int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131296513;
    public final static int TextViewAppSettingStyle = 2131296514;
    public final static int TextViewStyle = 2131296515;
    public final static int TextViewTipStyle = 2131296516;
    /**
     * ThemeOverlay_ entries come before Theme_ entries because 'O' (79) sorts before '_' (95).
     */
    public final static int ThemeOverlay_AppCompat = 2131296532;
    public final static int ThemeOverlay_AppCompat_ActionBar = 2131296533;
    public final static int ThemeOverlay_AppCompat_Dark = 2131296534;
    public final static int ThemeOverlay_AppCompat_Dark_ActionBar = 2131296535;
    public final static int ThemeOverlay_AppCompat_Light = 2131296536;
    public final static int Theme_AppCompat = 2131296517;
    public final static int Theme_AppCompat_CompactMenu = 2131296518;
    public final static int Theme_AppCompat_Dialog = 2131296519;
    /**
     * Theme_AppCompat_DialogWhenLarge is listed before Theme_AppCompat_Dialog_Alert because 'W'
     * (87) sorts before '_' (95). Its value, 2131296522, is still higher than the 2131296520 of
     * Dialog_Alert.
     */
    public final static int Theme_AppCompat_DialogWhenLarge = 2131296522;
    public final static int Theme_AppCompat_Dialog_Alert = 2131296520;
    public final static int Theme_AppCompat_Dialog_MinWidth = 2131296521;
    public final static int Theme_AppCompat_Light = 2131296523;
    public final static int Theme_AppCompat_Light_DarkActionBar = 2131296524;
    public final static int Theme_AppCompat_Light_Dialog = 2131296525;
    public final static int Theme_AppCompat_Light_DialogWhenLarge = 2131296528;
    public final static int Theme_AppCompat_Light_Dialog_Alert = 2131296526;
    public final static int Theme_AppCompat_Light_Dialog_MinWidth = 2131296527;
    public final static int Theme_AppCompat_Light_NoActionBar = 2131296529;
    public final static int Theme_AppCompat_NoActionBar = 2131296530;
    public final static int Theme_AppStartLoadTranslucent = 2131296531;
    /**
     * A lowercase letter sorts after every uppercase one ('a' is 97, 'A' is 65). That places
     * Theme_audioDialog after Theme_AppStartLoadTranslucent.
     */
    public final static int Theme_audioDialog = 2131296537;
    public final static int TimeSelectDialog = 2131296538;
    public final static int TimeTextViewStyle = 2131296539;
    public final static int Widget_AppCompat_ActionBar = 2131296540;
    public final static int Widget_AppCompat_ActionBar_Solid = 2131296541;
    public final static int Widget_AppCompat_ActionBar_TabBar = 2131296542;
    public final static int Widget_AppCompat_ActionBar_TabText = 2131296543;
    public final static int Widget_AppCompat_ActionBar_TabView = 2131296544;
    public final static int Widget_AppCompat_ActionButton = 2131296545;
    public final static int Widget_AppCompat_ActionButton_CloseMode = 2131296546;
    public final static int Widget_AppCompat_ActionButton_Overflow = 2131296547;
    public final static int Widget_AppCompat_ActionMode = 2131296548;
    public final static int Widget_AppCompat_ActivityChooserView = 2131296549;
    public final static int Widget_AppCompat_AutoCompleteTextView = 2131296550;
    public final static int Widget_AppCompat_Button = 2131296551;
    public final static int Widget_AppCompat_ButtonBar = 2131296557;
    public final static int Widget_AppCompat_ButtonBar_AlertDialog = 2131296558;
    public final static int Widget_AppCompat_Button_Borderless = 2131296552;
    public final static int Widget_AppCompat_Button_Borderless_Colored = 2131296553;
    public final static int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131296554;
    public final static int Widget_AppCompat_Button_Colored = 2131296555;
    public final static int Widget_AppCompat_Button_Small = 2131296556;
    public final static int Widget_AppCompat_CompoundButton_CheckBox = 2131296559;
    public final static int Widget_AppCompat_CompoundButton_RadioButton = 2131296560;
    public final static int Widget_AppCompat_CompoundButton_Switch = 2131296561;
    public final static int Widget_AppCompat_DrawerArrowToggle = 2131296562;
    public final static int Widget_AppCompat_DropDownItem_Spinner = 2131296563;
    public final static int Widget_AppCompat_EditText = 2131296564;
    public final static int Widget_AppCompat_ImageButton = 2131296565;
    public final static int Widget_AppCompat_Light_ActionBar = 2131296566;
    public final static int Widget_AppCompat_Light_ActionBar_Solid = 2131296567;
    public final static int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131296568;
    public final static int Widget_AppCompat_Light_ActionBar_TabBar = 2131296569;
    public final static int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131296570;
    public final static int Widget_AppCompat_Light_ActionBar_TabText = 2131296571;
    public final static int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131296572;
    public final static int Widget_AppCompat_Light_ActionBar_TabView = 2131296573;
    public final static int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131296574;
    public final static int Widget_AppCompat_Light_ActionButton = 2131296575;
    public final static int Widget_AppCompat_Light_ActionButton_CloseMode = 2131296576;
    public final static int Widget_AppCompat_Light_ActionButton_Overflow = 2131296577;
    public final static int Widget_AppCompat_Light_ActionMode_Inverse = 2131296578;
    public final static int Widget_AppCompat_Light_ActivityChooserView = 2131296579;
    public final static int Widget_AppCompat_Light_AutoCompleteTextView = 2131296580;
    public final static int Widget_AppCompat_Light_DropDownItem_Spinner = 2131296581;
    public final static int Widget_AppCompat_Light_ListPopupWindow = 2131296582;
    public final static int Widget_AppCompat_Light_ListView_DropDown = 2131296583;
    public final static int Widget_AppCompat_Light_PopupMenu = 2131296584;
    public final static int Widget_AppCompat_Light_PopupMenu_Overflow = 2131296585;
    public final static int Widget_AppCompat_Light_SearchView = 2131296586;
    public final static int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131296587;
    public final static int Widget_AppCompat_ListPopupWindow = 2131296588;
    public final static int Widget_AppCompat_ListView = 2131296589;
    public final static int Widget_AppCompat_ListView_DropDown = 2131296590;
    public final static int Widget_AppCompat_ListView_Menu = 2131296591;
    public final static int Widget_AppCompat_PopupMenu = 2131296592;
    public final static int Widget_AppCompat_PopupMenu_Overflow = 2131296593;
    public final static int Widget_AppCompat_PopupWindow = 2131296594;
    public final static int Widget_AppCompat_ProgressBar = 2131296595;
    public final static int Widget_AppCompat_ProgressBar_Horizontal = 2131296596;
    public final static int Widget_AppCompat_RatingBar = 2131296597;
    public final static int Widget_AppCompat_SearchView = 2131296598;
    public final static int Widget_AppCompat_SearchView_ActionBar = 2131296599;
    public final static int Widget_AppCompat_SeekBar = 2131296600;
    public final static int Widget_AppCompat_Spinner = 2131296601;
    public final static int Widget_AppCompat_Spinner_DropDown = 2131296602;
    public final static int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131296603;
    public final static int Widget_AppCompat_Spinner_Underlined = 2131296604;
    public final static int Widget_AppCompat_TextView_SpinnerItem = 2131296605;
    public final static int Widget_AppCompat_Toolbar = 2131296606;
    public final static int Widget_AppCompat_Toolbar_Button_Navigation = 2131296607;
    public final static int Widget_Design_AppBarLayout = 2131296608;
    public final static int Widget_Design_CollapsingToolbar = 2131296609;
    public final static int Widget_Design_CoordinatorLayout = 2131296610;
    public final static int Widget_Design_FloatingActionButton = 2131296611;
    public final static int Widget_Design_NavigationView = 2131296612;
    public final static int Widget_Design_ScrimInsetsFrameLayout = 2131296613;
    public final static int Widget_Design_Snackbar = 2131296614;
    /**
     * The value 2131296257 is the second lowest in the file, even though the name puts the entry
     * near the end. Nothing about an ID's size can be read from where its entry sits.
     */
    public final static int Widget_Design_TabLayout = 2131296257;
    public final static int Widget_Design_TextInputLayout = 2131296615;
    /**
     * Names that start with a lowercase letter come last, because lowercase letters (97 and up)
     * sort after uppercase letters (65 to 90) and after '_' (95).
     */
    public final static int chat_text_date_style = 2131296616;
    public final static int chat_text_name_style = 2131296617;
    public final static int menu_text_style = 2131296618;
    public final static int popupAnimation = 2131296619;
    public final static int selectorDialog = 2131296620;
    public final static int widget_dropdownlistview = 2131296621;
}
