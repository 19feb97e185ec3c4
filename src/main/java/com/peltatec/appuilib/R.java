package com.peltatec.appuilib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int in_from_left=0x7f050002;
        public static final int in_from_right=0x7f050003;
        public static final int input_error_anim=0x7f050004;
        public static final int none_animation=0x7f050006;
        public static final int out_to_left=0x7f050007;
        public static final int out_to_right=0x7f050008;
    }
    public static final class array {
        public static final int arr_month=0x7f0c0003;
        public static final int arr_week_abbreviation=0x7f0c0001;
        public static final int arr_week_complete=0x7f0c0002;
        public static final int week=0x7f0c0000;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int backgroundOff=0x7f010021;
        public static final int backgroundOn=0x7f010020;
        public static final int borderColor=0x7f010028;
        public static final int borderWidth=0x7f010027;
        public static final int buyButtonAppearance=0x7f010018;
        public static final int buyButtonHeight=0x7f010015;
        public static final int buyButtonText=0x7f010017;
        public static final int buyButtonWidth=0x7f010016;
        public static final int cameraBearing=0x7f010004;
        public static final int cameraTargetLat=0x7f010005;
        public static final int cameraTargetLng=0x7f010006;
        public static final int cameraTilt=0x7f010007;
        public static final int cameraZoom=0x7f010008;
        public static final int dot_normal=0x7f010023;
        public static final int dot_selected=0x7f010022;
        public static final int environment=0x7f010012;
        public static final int fragmentMode=0x7f010014;
        public static final int fragmentStyle=0x7f010013;
        public static final int key_bg=0x7f010025;
        public static final int mapType=0x7f010003;
        public static final int maskedWalletDetailsBackground=0x7f01001b;
        public static final int maskedWalletDetailsButtonBackground=0x7f01001d;
        public static final int maskedWalletDetailsButtonTextAppearance=0x7f01001c;
        public static final int maskedWalletDetailsHeaderTextAppearance=0x7f01001a;
        public static final int maskedWalletDetailsLogoImageType=0x7f01001f;
        public static final int maskedWalletDetailsLogoTextColor=0x7f01001e;
        public static final int maskedWalletDetailsTextAppearance=0x7f010019;
        public static final int oval=0x7f010029;
        public static final int path_color=0x7f010024;
        public static final int pstsDividerColor=0x7f01002d;
        public static final int pstsDividerPadding=0x7f010030;
        public static final int pstsIndicatorColor=0x7f01002b;
        public static final int pstsIndicatorHeight=0x7f01002e;
        public static final int pstsScrollOffset=0x7f010032;
        public static final int pstsShouldExpand=0x7f010034;
        public static final int pstsTabBackground=0x7f010033;
        public static final int pstsTabPaddingLeftRight=0x7f010031;
        public static final int pstsTabSelectedColor=0x7f01002a;
        public static final int pstsTextAllCaps=0x7f010035;
        public static final int pstsUnderlineColor=0x7f01002c;
        public static final int pstsUnderlineHeight=0x7f01002f;
        public static final int theme=0x7f010011;
        public static final int uiCompass=0x7f010009;
        public static final int uiRotateGestures=0x7f01000a;
        public static final int uiScrollGestures=0x7f01000b;
        public static final int uiTiltGestures=0x7f01000c;
        public static final int uiZoomControls=0x7f01000d;
        public static final int uiZoomGestures=0x7f01000e;
        public static final int useViewLifecycle=0x7f01000f;
        public static final int view_type=0x7f010026;
        public static final int zOrderOnTop=0x7f010010;
    }
    public static final class color {
        public static final int black=0x7f090017;
        public static final int common_action_bar_splitter=0x7f090009;
        public static final int common_signin_btn_dark_text_default=0x7f090000;
        public static final int common_signin_btn_dark_text_disabled=0x7f090002;
        public static final int common_signin_btn_dark_text_focused=0x7f090003;
        public static final int common_signin_btn_dark_text_pressed=0x7f090001;
        public static final int common_signin_btn_default_background=0x7f090008;
        public static final int common_signin_btn_light_text_default=0x7f090004;
        public static final int common_signin_btn_light_text_disabled=0x7f090006;
        public static final int common_signin_btn_light_text_focused=0x7f090007;
        public static final int common_signin_btn_light_text_pressed=0x7f090005;
        public static final int common_signin_btn_text_dark=0x7f090029;
        public static final int common_signin_btn_text_light=0x7f09002a;
        public static final int red=0x7f090019;
        public static final int transparent=0x7f09001a;
        public static final int transparent_black=0x7f09001b;
        public static final int wallet_bright_foreground_disabled_holo_light=0x7f09000f;
        public static final int wallet_bright_foreground_holo_dark=0x7f09000a;
        public static final int wallet_bright_foreground_holo_light=0x7f090010;
        public static final int wallet_dim_foreground_disabled_holo_dark=0x7f09000c;
        public static final int wallet_dim_foreground_holo_dark=0x7f09000b;
        public static final int wallet_dim_foreground_inverse_disabled_holo_dark=0x7f09000e;
        public static final int wallet_dim_foreground_inverse_holo_dark=0x7f09000d;
        public static final int wallet_highlighted_text_holo_dark=0x7f090014;
        public static final int wallet_highlighted_text_holo_light=0x7f090013;
        public static final int wallet_hint_foreground_holo_dark=0x7f090012;
        public static final int wallet_hint_foreground_holo_light=0x7f090011;
        public static final int wallet_holo_blue_light=0x7f090015;
        public static final int wallet_link_text_light=0x7f090016;
        public static final int wallet_primary_text_holo_light=0x7f09002b;
        public static final int wallet_secondary_text_holo_dark=0x7f09002c;
        public static final int white=0x7f090018;
    }
    public static final class drawable {
        public static final int app_icon_default=0x7f020002;
        public static final int app_promotion_big_img_default=0x7f020003;
        public static final int battery_1=0x7f020007;
        public static final int battery_10=0x7f020008;
        public static final int battery_11=0x7f020009;
        public static final int battery_12=0x7f02000a;
        public static final int battery_13=0x7f02000b;
        public static final int battery_14=0x7f02000c;
        public static final int battery_15=0x7f02000d;
        public static final int battery_16=0x7f02000e;
        public static final int battery_17=0x7f02000f;
        public static final int battery_2=0x7f020010;
        public static final int battery_3=0x7f020011;
        public static final int battery_4=0x7f020012;
        public static final int battery_5=0x7f020013;
        public static final int battery_6=0x7f020014;
        public static final int battery_7=0x7f020015;
        public static final int battery_8=0x7f020016;
        public static final int battery_9=0x7f020017;
        public static final int bg_com_list=0x7f020029;
        public static final int btn_cancel_selector=0x7f02002b;
        public static final int btn_download_blue00=0x7f02002d;
        public static final int btn_download_blue01=0x7f02002e;
        public static final int btn_download_green=0x7f02002f;
        public static final int btn_download_lightblue00=0x7f020030;
        public static final int btn_download_lightblue01=0x7f020031;
        public static final int btn_headerbar_back_n=0x7f020032;
        public static final int common_signin_btn_icon_dark=0x7f020040;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020041;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020042;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020043;
        public static final int common_signin_btn_icon_disabled_light=0x7f020044;
        public static final int common_signin_btn_icon_focus_dark=0x7f020045;
        public static final int common_signin_btn_icon_focus_light=0x7f020046;
        public static final int common_signin_btn_icon_light=0x7f020047;
        public static final int common_signin_btn_icon_normal_dark=0x7f020048;
        public static final int common_signin_btn_icon_normal_light=0x7f020049;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02004a;
        public static final int common_signin_btn_icon_pressed_light=0x7f02004b;
        public static final int common_signin_btn_text_dark=0x7f02004c;
        public static final int common_signin_btn_text_disabled_dark=0x7f02004d;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02004e;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02004f;
        public static final int common_signin_btn_text_disabled_light=0x7f020050;
        public static final int common_signin_btn_text_focus_dark=0x7f020051;
        public static final int common_signin_btn_text_focus_light=0x7f020052;
        public static final int common_signin_btn_text_light=0x7f020053;
        public static final int common_signin_btn_text_normal_dark=0x7f020054;
        public static final int common_signin_btn_text_normal_light=0x7f020055;
        public static final int common_signin_btn_text_pressed_dark=0x7f020056;
        public static final int common_signin_btn_text_pressed_light=0x7f020057;
        public static final int dialog_item_bg_selector=0x7f02005a;
        public static final int dialog_item_selected=0x7f02005b;
        public static final int dialog_item_unselected=0x7f02005c;
        public static final int dialog_middle_btn_selector=0x7f02005d;
        public static final int dialog_negative_btn_selector=0x7f02005e;
        public static final int dialog_positive_btn_selector=0x7f02005f;
        public static final int download_animation=0x7f020060;
        public static final int drop=0x7f020061;
        public static final int edit_bg=0x7f020062;
        public static final int editdel_delete=0x7f020063;
        public static final int ic_launcher_market_holo=0x7f02007c;
        public static final int ic_plusone_medium_off_client=0x7f020082;
        public static final int ic_plusone_small_off_client=0x7f020083;
        public static final int ic_plusone_standard_off_client=0x7f020084;
        public static final int ic_plusone_tall_off_client=0x7f020085;
        public static final int icon_back=0x7f02008f;
        public static final int icon_color_picker_arrow=0x7f020093;
        public static final int icon_five_star=0x7f020096;
        public static final int icon_firefly2=0x7f020095;
        public static final int icon_google_plus=0x7f020097;
        public static final int icon_poor01=0x7f0200ab;
        public static final int icon_poor02=0x7f0200ac;
        public static final int icon_poor_animation=0x7f0200ad;
        public static final int icon_tick=0x7f0200b0;
        public static final int index_dot_normal=0x7f0200b6;
        public static final int index_dot_selected=0x7f0200b7;
        public static final int isix_cancel_btn_normal=0x7f0200ba;
        public static final int isix_cancel_btn_pressed=0x7f0200bb;
        public static final int isix_half_translate_black_bg=0x7f0200bd;
        public static final int isix_input_code_bg=0x7f0200be;
        public static final int isix_keyboard_btn_nor=0x7f0200bf;
        public static final int isix_keyboard_btn_sel=0x7f0200c0;
        public static final int isix_keyboard_btn_selector=0x7f0200c1;
        public static final int isix_slide_line=0x7f0200c2;
        public static final int isix_slider=0x7f0200c3;
        public static final int password_key_bg_normal=0x7f0200d2;
        public static final int password_key_bg_pressed=0x7f0200d3;
        public static final int password_key_bg_selector=0x7f0200d4;
        public static final int pattern_dot_normal=0x7f0200d5;
        public static final int pattern_dot_selected=0x7f0200d6;
        public static final int powered_by_google_dark=0x7f0200dd;
        public static final int powered_by_google_light=0x7f0200de;
        public static final int promotion_big_img_leon_lock=0x7f0200df;
        public static final int promotion_big_img_stephen_fingerprint_lock=0x7f0200e0;
        public static final int promotion_big_img_sue_launcher=0x7f0200e1;
        public static final int promotion_icon_leon_lock=0x7f0200e2;
        public static final int promotion_icon_sue_launcher=0x7f0200e3;
        public static final int pull_to_refresh_header_background=0x7f0200e4;
        public static final int selector_btn_normal=0x7f0200ea;
        public static final int switch_off=0x7f0200ee;
        public static final int switch_on=0x7f0200ef;
        public static final int text_color_selector=0x7f0200f9;
        public static final int transparent_bg=0x7f0200ff;
        public static final int white_point_nor=0x7f020103;
        public static final int white_point_sel=0x7f020104;
    }
    public static final class id {
        public static final int ad_viewpager=0x7f110055;
        public static final int ad_viewpager_index=0x7f110087;
        public static final int app_description=0x7f110054;
        public static final int app_icon=0x7f110052;
        public static final int app_listview=0x7f110051;
        public static final int app_name=0x7f110053;
        public static final int battery_value=0x7f110099;
        public static final int book_now=0x7f11000e;
        public static final int btn_cancel=0x7f11004e;
        public static final int btn_download=0x7f11004d;
        public static final int btn_exit=0x7f11004f;
        public static final int btn_later=0x7f110063;
        public static final int btn_more=0x7f110050;
        public static final int btn_ok=0x7f11004a;
        public static final int btn_yes=0x7f110062;
        public static final int buyButton=0x7f11000a;
        public static final int buy_now=0x7f11000f;
        public static final int buy_with_google=0x7f110010;
        public static final int classic=0x7f110011;
        public static final int color_picker_view=0x7f110047;
        public static final int curr_tips=0x7f110092;
        public static final int dialog_btn_cancel=0x7f11005d;
        public static final int dialog_btn_yes=0x7f110068;
        public static final int dialog_layout=0x7f110045;
        public static final int energy_display=0x7f110098;
        public static final int grayscale=0x7f110012;
        public static final int holo_dark=0x7f110005;
        public static final int holo_light=0x7f110006;
        public static final int hybrid=0x7f110000;
        public static final int icon_poor=0x7f110061;
        public static final int input_length_tips=0x7f110067;
        public static final int iphone=0x7f110014;
        public static final int isix_keyboard=0x7f1100a0;
        public static final int isix_passcode_layout=0x7f11009f;
        public static final int isix_unlock_tips=0x7f11009c;
        public static final int item1=0x7f110057;
        public static final int item1_select_tag=0x7f110059;
        public static final int item1_txt=0x7f110058;
        public static final int item2=0x7f11005a;
        public static final int item2_select_tag=0x7f11005c;
        public static final int item2_txt=0x7f11005b;
        public static final int iv_download=0x7f110076;
        public static final int iv_icon=0x7f110075;
        public static final int iv_left=0x7f1100d1;
        public static final int keyguard_date=0x7f110089;
        public static final int keyguard_time=0x7f110088;
        public static final int keyguard_week=0x7f11008a;
        public static final int layout=0x7f11005e;
        public static final int lianfeng=0x7f110015;
        public static final int live_wallpaper_view=0x7f11004c;
        public static final int ll_header_bar=0x7f1100d0;
        public static final int lock_month=0x7f1100d8;
        public static final int lock_time=0x7f1100d9;
        public static final int lock_week=0x7f1100da;
        public static final int lock_viewpager=0x7f11008c;
        public static final int lv_promotion=0x7f110060;
        public static final int match_parent=0x7f11000c;
        public static final int monochrome=0x7f110013;
        public static final int new_color_panel=0x7f110049;
        public static final int none=0x7f110001;
        public static final int normal=0x7f110002;
        public static final int old_color_panel=0x7f110048;
        public static final int page_code_cancel=0x7f110091;
        public static final int page_pattern_cancel=0x7f110097;
        public static final int page_pattern_tips=0x7f110095;
        public static final int page_pattern_view=0x7f110096;
        public static final int password_key=0x7f1100a7;
        public static final int password_key_index=0x7f110093;
        public static final int password_view=0x7f110094;
        public static final int production=0x7f110007;
        public static final int pull_to_refresh_image=0x7f1100a9;
        public static final int pull_to_refresh_progress=0x7f1100a8;
        public static final int pull_to_refresh_text=0x7f1100aa;
        public static final int pull_to_refresh_updated_at=0x7f1100ab;
        public static final int rate_btn_later=0x7f110065;
        public static final int rate_btn_yes=0x7f110064;
        public static final int sandbox=0x7f110008;
        public static final int satellite=0x7f110003;
        public static final int selectionDetails=0x7f11000b;
        public static final int slide_text_view=0x7f11008b;
        public static final int strict_sandbox=0x7f110009;
        public static final int terrain=0x7f110004;
        public static final int title=0x7f11004b;
        public static final int title_tv=0x7f110056;
        public static final int tv_description=0x7f110077;
        public static final int tv_title=0x7f11005f;
        public static final int unlock_block=0x7f11009e;
        public static final int unlock_block_layout=0x7f11009d;
        public static final int unlock_block_shodow_layout=0x7f11009b;
        public static final int unlock_main_layout=0x7f11009a;
        public static final int unlock_text_et=0x7f110066;
        public static final int view_layout=0x7f110046;
        public static final int wallpaper_preview=0x7f11002e;
        public static final int wrap_content=0x7f11000d;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0a0000;
    }
    public static final class layout {
        public static final int activity_promotion=0x7f040007;
        public static final int dialog_color_picker=0x7f040015;
        public static final int dialog_exit_live_app=0x7f040016;
        public static final int dialog_exit_recommend_app=0x7f040017;
        public static final int dialog_exit_recommend_app_item=0x7f040018;
        public static final int dialog_exit_recommend_single_app=0x7f040019;
        public static final int dialog_item_select=0x7f04001a;
        public static final int dialog_promotion_view=0x7f04001b;
        public static final int dialog_rate=0x7f04001c;
        public static final int dialog_rate_view=0x7f04001d;
        public static final int dialog_unlock_text_edit=0x7f04001e;
        public static final int item_promotion_list=0x7f040025;
        public static final int item_promotion_list_bak=0x7f040026;
        public static final int layout_ad_viewpager=0x7f040029;
        public static final int layout_iseven_iphone_page_slide=0x7f04002a;
        public static final int layout_iseven_lock_view=0x7f04002b;
        public static final int layout_iseven_page_password=0x7f04002d;
        public static final int layout_iseven_page_pattern=0x7f04002e;
        public static final int layout_iseven_page_slide=0x7f04002f;
        public static final int layout_isix_lock_view=0x7f040030;
        public static final int layout_rate_view=0x7f040034;
        public static final int main=0x7f040035;
        public static final int password_key_item=0x7f04003a;
        public static final int pull_to_refresh_footer=0x7f04003b;
    }
    public static final class raw {
        public static final int unlock=0x7f070001;
    }
    public static final class string {
        public static final int app_hot_app=0x7f080033;
        public static final int auth_client_needs_enabling_title=0x7f080001;
        public static final int auth_client_needs_installation_title=0x7f080002;
        public static final int auth_client_needs_update_title=0x7f080003;
        public static final int auth_client_play_services_err_notification_msg=0x7f080004;
        public static final int auth_client_requested_by_msg=0x7f080005;
        public static final int auth_client_using_bad_version_title=0x7f080000;
        public static final int cancel=0x7f080022;
        public static final int china_mobile=0x7f08002c;
        public static final int china_telecom=0x7f08002e;
        public static final int china_unicom=0x7f08002d;
        public static final int common_google_play_services_enable_button=0x7f080011;
        public static final int common_google_play_services_enable_text=0x7f080010;
        public static final int common_google_play_services_enable_title=0x7f08000f;
        public static final int common_google_play_services_error_notification_requested_by_msg=0x7f08000a;
        public static final int common_google_play_services_install_button=0x7f08000e;
        public static final int common_google_play_services_install_text_phone=0x7f08000c;
        public static final int common_google_play_services_install_text_tablet=0x7f08000d;
        public static final int common_google_play_services_install_title=0x7f08000b;
        public static final int common_google_play_services_invalid_account_text=0x7f080017;
        public static final int common_google_play_services_invalid_account_title=0x7f080016;
        public static final int common_google_play_services_needs_enabling_title=0x7f080009;
        public static final int common_google_play_services_network_error_text=0x7f080015;
        public static final int common_google_play_services_network_error_title=0x7f080014;
        public static final int common_google_play_services_notification_needs_installation_title=0x7f080007;
        public static final int common_google_play_services_notification_needs_update_title=0x7f080008;
        public static final int common_google_play_services_notification_ticker=0x7f080006;
        public static final int common_google_play_services_unknown_issue=0x7f080018;
        public static final int common_google_play_services_unsupported_date_text=0x7f08001b;
        public static final int common_google_play_services_unsupported_text=0x7f08001a;
        public static final int common_google_play_services_unsupported_title=0x7f080019;
        public static final int common_google_play_services_update_button=0x7f08001c;
        public static final int common_google_play_services_update_text=0x7f080013;
        public static final int common_google_play_services_update_title=0x7f080012;
        public static final int common_signin_button_text=0x7f08001d;
        public static final int common_signin_button_text_long=0x7f08001e;
        public static final int hello=0x7f080020;
        public static final int ok=0x7f080021;
        public static final int prompt=0x7f080023;
        public static final int pull_to_refresh_more=0x7f08002a;
        public static final int pull_to_refresh_pull=0x7f080025;
        public static final int pull_to_refresh_refreshing=0x7f080027;
        public static final int pull_to_refresh_release=0x7f080026;
        public static final int pull_to_refresh_tap=0x7f080028;
        public static final int pull_to_refresh_update=0x7f080029;
        public static final int str_charged_full=0x7f080032;
        public static final int str_charging=0x7f080031;
        public static final int str_later=0x7f080030;
        public static final int str_yes=0x7f08002f;
        public static final int sure_to_exit=0x7f080024;
        public static final int wallet_buy_button_place_holder=0x7f08001f;
        public static final int zip_not_enough_space=0x7f08002b;
    }
    public static final class style {
        public static final int Animation_Activity=0x7f0b0006;
        public static final int LRActivityTheme=0x7f0b0005;
        public static final int WalletFragmentDefaultButtonTextAppearance=0x7f0b0002;
        public static final int WalletFragmentDefaultDetailsHeaderTextAppearance=0x7f0b0001;
        public static final int WalletFragmentDefaultDetailsTextAppearance=0x7f0b0000;
        public static final int WalletFragmentDefaultStyle=0x7f0b0003;
        public static final int lock_dialog_style=0x7f0b0004;
    }
    public static final class styleable {
        public static final int[] AdsAttrs={
			R.attr.adSize, R.attr.adSizes, R.attr.adUnitId
		};
        public static final int AdsAttrs_adSize=0;
        public static final int AdsAttrs_adSizes=1;
        public static final int AdsAttrs_adUnitId=2;
        public static final int[] ISevenViewStyleable={
			R.attr.view_type
		};
        public static final int ISevenViewStyleable_view_type=0;
        public static final int[] MapAttrs={
			R.attr.mapType, R.attr.cameraBearing, R.attr.cameraTargetLat,
			R.attr.cameraTargetLng, R.attr.cameraTilt, R.attr.cameraZoom,
			R.attr.uiCompass, R.attr.uiRotateGestures, R.attr.uiScrollGestures,
			R.attr.uiTiltGestures, R.attr.uiZoomControls, R.attr.uiZoomGestures,
			R.attr.useViewLifecycle, R.attr.zOrderOnTop
		};
        public static final int MapAttrs_cameraBearing=1;
        public static final int MapAttrs_cameraTargetLat=2;
        public static final int MapAttrs_cameraTargetLng=3;
        public static final int MapAttrs_cameraTilt=4;
        public static final int MapAttrs_cameraZoom=5;
        public static final int MapAttrs_mapType=0;
        public static final int MapAttrs_uiCompass=6;
        public static final int MapAttrs_uiRotateGestures=7;
        public static final int MapAttrs_uiScrollGestures=8;
        public static final int MapAttrs_uiTiltGestures=9;
        public static final int MapAttrs_uiZoomControls=10;
        public static final int MapAttrs_uiZoomGestures=11;
        public static final int MapAttrs_useViewLifecycle=12;
        public static final int MapAttrs_zOrderOnTop=13;
        public static final int[] PagerSlidingTabStrip={
			R.attr.pstsTabSelectedColor, R.attr.pstsIndicatorColor, R.attr.pstsUnderlineColor,
			R.attr.pstsDividerColor, R.attr.pstsIndicatorHeight, R.attr.pstsUnderlineHeight,
			R.attr.pstsDividerPadding, R.attr.pstsTabPaddingLeftRight, R.attr.pstsScrollOffset,
			R.attr.pstsTabBackground, R.attr.pstsShouldExpand, R.attr.pstsTextAllCaps
		};
        public static final int PagerSlidingTabStrip_pstsDividerColor=3;
        public static final int PagerSlidingTabStrip_pstsDividerPadding=6;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor=1;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight=4;
        public static final int PagerSlidingTabStrip_pstsScrollOffset=8;
        public static final int PagerSlidingTabStrip_pstsShouldExpand=10;
        public static final int PagerSlidingTabStrip_pstsTabBackground=9;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight=7;
        public static final int PagerSlidingTabStrip_pstsTabSelectedColor=0;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps=11;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor=2;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight=5;
        public static final int[] PasswordViewStyleable={
			R.attr.key_bg
		};
        public static final int PasswordViewStyleable_key_bg=0;
        public static final int[] PatternViewStyleable={
			R.attr.dot_selected, R.attr.dot_normal, R.attr.path_color
		};
        public static final int PatternViewStyleable_dot_normal=1;
        public static final int PatternViewStyleable_dot_selected=0;
        public static final int PatternViewStyleable_path_color=2;
        public static final int[] SwitchViewStyleable={
			R.attr.backgroundOn, R.attr.backgroundOff
		};
        public static final int SwitchViewStyleable_backgroundOff=1;
        public static final int SwitchViewStyleable_backgroundOn=0;
        public static final int[] WalletFragmentOptions={
			R.attr.theme, R.attr.environment, R.attr.fragmentStyle,
			R.attr.fragmentMode
		};
        public static final int WalletFragmentOptions_environment=1;
        public static final int WalletFragmentOptions_fragmentMode=3;
        public static final int WalletFragmentOptions_fragmentStyle=2;
        public static final int WalletFragmentOptions_theme=0;
        public static final int[] WalletFragmentStyle={
			R.attr.buyButtonHeight, R.attr.buyButtonWidth, R.attr.buyButtonText,
			R.attr.buyButtonAppearance, R.attr.maskedWalletDetailsTextAppearance, R.attr.maskedWalletDetailsHeaderTextAppearance,
			R.attr.maskedWalletDetailsBackground, R.attr.maskedWalletDetailsButtonTextAppearance, R.attr.maskedWalletDetailsButtonBackground,
			R.attr.maskedWalletDetailsLogoTextColor, R.attr.maskedWalletDetailsLogoImageType
		};
        public static final int WalletFragmentStyle_buyButtonAppearance=3;
        public static final int WalletFragmentStyle_buyButtonHeight=0;
        public static final int WalletFragmentStyle_buyButtonText=2;
        public static final int WalletFragmentStyle_buyButtonWidth=1;
        public static final int WalletFragmentStyle_maskedWalletDetailsBackground=6;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground=8;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance=7;
        public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance=5;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType=10;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor=9;
        public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance=4;
        public static final int[] boxRoundedImageView={
			android.R.attr.scaleType, android.R.attr.radius, android.R.attr.topLeftRadius,
			android.R.attr.topRightRadius, android.R.attr.bottomLeftRadius, android.R.attr.bottomRightRadius,
			R.attr.borderWidth, R.attr.borderColor, R.attr.oval
		};
        public static final int boxRoundedImageView_android_bottomLeftRadius=4;
        public static final int boxRoundedImageView_android_bottomRightRadius=5;
        public static final int boxRoundedImageView_android_radius=1;
        public static final int boxRoundedImageView_android_scaleType=0;
        public static final int boxRoundedImageView_android_topLeftRadius=2;
        public static final int boxRoundedImageView_android_topRightRadius=3;
        public static final int boxRoundedImageView_borderColor=7;
        public static final int boxRoundedImageView_borderWidth=6;
        public static final int boxRoundedImageView_oval=8;
    }
}
