package com.quarevia;

public final class R {
    public static final class attr {
        public static final int mapType=0x7f010000;
        public static final int cameraBearing=0x7f010001;
        public static final int cameraTargetLat=0x7f010002;
        public static final int cameraTargetLng=0x7f010003;
        public static final int cameraTilt=0x7f010004;
        public static final int cameraZoom=0x7f010005;
        public static final int uiCompass=0x7f010006;
        public static final int uiRotateGestures=0x7f010007;
        public static final int uiScrollGestures=0x7f010008;
        public static final int uiTiltGestures=0x7f010009;
        public static final int uiZoomControls=0x7f01000a;
        public static final int uiZoomGestures=0x7f01000b;
        public static final int useViewLifecycle=0x7f01000c;
        public static final int zOrderOnTop=0x7f01000d;
    }
    public static final class color {
        public static final int common_action_bar_splitter=0x7f040009;
        public static final int common_signin_btn_dark_text_default=0x7f040000;
        public static final int common_signin_btn_dark_text_disabled=0x7f040002;
        public static final int common_signin_btn_dark_text_focused=0x7f040003;
        public static final int common_signin_btn_dark_text_pressed=0x7f040001;
        public static final int common_signin_btn_default_background=0x7f040008;
        public static final int common_signin_btn_light_text_default=0x7f040004;
        public static final int common_signin_btn_light_text_disabled=0x7f040006;
        public static final int common_signin_btn_light_text_focused=0x7f040007;
        public static final int common_signin_btn_light_text_pressed=0x7f040005;
        public static final int common_signin_btn_text_dark=0x7f04000a;
        public static final int common_signin_btn_text_light=0x7f04000b;
    }
    public static final class drawable {
        public static final int a_moment=0x7f020000;
        public static final int a_random_moment=0x7f020001;
        public static final int background=0x7f020002;
        public static final int blue_border=0x7f020003;
        public static final int btn_default_disabled_focused_holo_light=0x7f020004;
        public static final int btn_default_disabled_holo_light=0x7f020005;
        public static final int btn_default_focused_holo_light=0x7f020006;
        public static final int btn_default_holo_light=0x7f020007;
        public static final int btn_default_normal_holo_light=0x7f020008;
        public static final int btn_default_pressed_holo_light=0x7f020009;
        public static final int btn_radio_holo_light=0x7f02000a;
        public static final int btn_radio_off_disabled_focused_holo_light=0x7f02000b;
        public static final int btn_radio_off_disabled_holo_light=0x7f02000c;
        public static final int btn_radio_off_focused_holo_light=0x7f02000d;
        public static final int btn_radio_off_holo_light=0x7f02000e;
        public static final int btn_radio_off_pressed_holo_light=0x7f02000f;
        public static final int btn_radio_on_disabled_focused_holo_light=0x7f020010;
        public static final int btn_radio_on_disabled_holo_light=0x7f020011;
        public static final int btn_radio_on_focused_holo_light=0x7f020012;
        public static final int btn_radio_on_holo_light=0x7f020013;
        public static final int btn_radio_on_pressed_holo_light=0x7f020014;
        public static final int calender=0x7f020015;
        public static final int calender_79x57=0x7f020016;
        public static final int calender_hover_79x57=0x7f020017;
        public static final int camera=0x7f020018;
        public static final int camera_1=0x7f020019;
        public static final int camera_hover=0x7f02001a;
        public static final int cancel=0x7f02001b;
        public static final int close=0x7f02001c;
        public static final int colored_quotes=0x7f02001d;
        public static final int common_signin_btn_icon_dark=0x7f02001e;
        public static final int common_signin_btn_icon_disabled_dark=0x7f02001f;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020020;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020021;
        public static final int common_signin_btn_icon_disabled_light=0x7f020022;
        public static final int common_signin_btn_icon_focus_dark=0x7f020023;
        public static final int common_signin_btn_icon_focus_light=0x7f020024;
        public static final int common_signin_btn_icon_light=0x7f020025;
        public static final int common_signin_btn_icon_normal_dark=0x7f020026;
        public static final int common_signin_btn_icon_normal_light=0x7f020027;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020028;
        public static final int common_signin_btn_icon_pressed_light=0x7f020029;
        public static final int common_signin_btn_text_dark=0x7f02002a;
        public static final int common_signin_btn_text_disabled_dark=0x7f02002b;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02002c;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02002d;
        public static final int common_signin_btn_text_disabled_light=0x7f02002e;
        public static final int common_signin_btn_text_focus_dark=0x7f02002f;
        public static final int common_signin_btn_text_focus_light=0x7f020030;
        public static final int common_signin_btn_text_light=0x7f020031;
        public static final int common_signin_btn_text_normal_dark=0x7f020032;
        public static final int common_signin_btn_text_normal_light=0x7f020033;
        public static final int common_signin_btn_text_pressed_dark=0x7f020034;
        public static final int common_signin_btn_text_pressed_light=0x7f020035;
        public static final int content_2_bg=0x7f020036;
        public static final int content_2_bg_white=0x7f020037;
        public static final int content_black_bg=0x7f020038;
        public static final int divider=0x7f020039;
        public static final int drawer_bg=0x7f02003a;
        public static final int facebook_icon=0x7f02003b;
        public static final int favorite=0x7f02003c;
        public static final int favorite_=0x7f02003d;
        public static final int favorite_72x72=0x7f02003e;
        public static final int favorite_red=0x7f02003f;
        public static final int favorite_red_=0x7f020040;
        public static final int favorite_red_72x72=0x7f020041;
        public static final int favorites=0x7f020042;
        public static final int favorites_hover=0x7f020043;
        public static final int favorittes_bg=0x7f020044;
        public static final int gallery=0x7f020045;
        public static final int gallery_1=0x7f020046;
        public static final int gallery_hover=0x7f020047;
        public static final int ic_empty=0x7f020048;
        public static final int ic_error=0x7f020049;
        public static final int ic_launcher=0x7f02004a;
        public static final int ic_launcher_old=0x7f02004b;
        public static final int ic_launcherold=0x7f02004c;
        public static final int ic_menu_add_moment=0x7f02004d;
        public static final int ic_menu_favourite=0x7f02004e;
        public static final int ic_menu_play=0x7f02004f;
        public static final int ic_menu_share=0x7f020050;
        public static final int ic_menu_show=0x7f020051;
        public static final int ic_menu_trash=0x7f020052;
        public static final int ic_stub=0x7f020053;
        public static final int icon=0x7f020054;
        public static final int left_drawer_search_bg=0x7f020055;
        public static final int left_icon=0x7f020056;
        public static final int left_icon_white=0x7f020057;
        public static final int list_bg=0x7f020058;
        public static final int list_white_bg=0x7f020059;
        public static final int location=0x7f02005a;
        public static final int location_79x57=0x7f02005b;
        public static final int location_hover=0x7f02005c;
        public static final int logo_bg=0x7f02005d;
        public static final int logo_bg_1=0x7f02005e;
        public static final int logo_bg_1_old=0x7f02005f;
        public static final int logo_bg_720x82=0x7f020060;
        public static final int logo_new=0x7f020061;
        public static final int logo_new_1=0x7f020062;
        public static final int logo_new_720x82=0x7f020063;
        public static final int media_selector=0x7f020064;
        public static final int news_feed=0x7f020065;
        public static final int opt5_orange=0x7f020066;
        public static final int opt5_orange2=0x7f020067;
        public static final int panel_background=0x7f020068;
        public static final int pause=0x7f020069;
        public static final int pause_hover=0x7f02006a;
        public static final int pin=0x7f02006b;
        public static final int play=0x7f02006c;
        public static final int play_hover=0x7f02006d;
        public static final int plus=0x7f02006e;
        public static final int plus_=0x7f02006f;
        public static final int plus_icon=0x7f020070;
        public static final int push_pin=0x7f020071;
        public static final int rec_=0x7f020072;
        public static final int record=0x7f020073;
        public static final int record_79x57=0x7f020074;
        public static final int record_bg=0x7f020075;
        public static final int record_hover=0x7f020076;
        public static final int record_red=0x7f020077;
        public static final int record_stop_hover=0x7f020078;
        public static final int save=0x7f020079;
        public static final int search_icon=0x7f02007a;
        public static final int shake_for_another=0x7f02007b;
        public static final int shake_for_random=0x7f02007c;
        public static final int share=0x7f02007d;
        public static final int share_hover=0x7f02007e;
        public static final int show=0x7f02007f;
        public static final int stack_white=0x7f020080;
        public static final int stop_=0x7f020081;
        public static final int sun_smiley=0x7f020082;
        public static final int tab_plus=0x7f020083;
        public static final int tap_arrow=0x7f020084;
        public static final int tap_here=0x7f020085;
        public static final int text_view_background=0x7f020086;
        public static final int tick_icon=0x7f020087;
    }
    public static final class id {
        public static final int SeekBar_Audio=0x7f05001a;
        public static final int body_inner=0x7f050024;
        public static final int btn_add_new_moment=0x7f050023;
        public static final int btn_calender=0x7f050011;
        public static final int btn_camera=0x7f05000c;
        public static final int btn_camera_new=0x7f050022;
        public static final int btn_del_moment=0x7f05005c;
        public static final int btn_fav_moment=0x7f05004c;
        public static final int btn_gallery=0x7f05000b;
        public static final int btn_gallery_new=0x7f050021;
        public static final int btn_left_drawer=0x7f050007;
        public static final int btn_location=0x7f050012;
        public static final int btn_ok=0x7f050017;
        public static final int btn_payment_submit=0x7f050048;
        public static final int btn_play_moment=0x7f05004d;
        public static final int btn_record=0x7f050010;
        public static final int btn_save=0x7f050009;
        public static final int btn_save_location=0x7f05001d;
        public static final int btn_search_moment=0x7f050056;
        public static final int btn_search_moment_by_date=0x7f05003d;
        public static final int btn_search_moment_from=0x7f05003a;
        public static final int btn_search_moment_to=0x7f05003c;
        public static final int btn_share_moment=0x7f05004e;
        public static final int btn_trash=0x7f050063;
        public static final int contentr=0x7f050049;
        public static final int date_loc=0x7f050041;
        public static final int ed_add_new_moment=0x7f05000e;
        public static final int edt_location=0x7f05001c;
        public static final int edt_search=0x7f05005f;
        public static final int edt_search_moment=0x7f050055;
        public static final int edt_search_moment_from=0x7f050039;
        public static final int edt_search_moment_to=0x7f05003b;
        public static final int faq_ans_1=0x7f050028;
        public static final int faq_ans_2=0x7f05002a;
        public static final int faq_ans_3=0x7f05002c;
        public static final int faq_ans_4=0x7f05002e;
        public static final int faq_ans_5=0x7f050030;
        public static final int faq_ans_6=0x7f050032;
        public static final int faq_ans_7=0x7f050034;
        public static final int faq_ans_8=0x7f050036;
        public static final int faq_ques_1=0x7f050027;
        public static final int faq_ques_2=0x7f050029;
        public static final int faq_ques_3=0x7f05002b;
        public static final int faq_ques_4=0x7f05002d;
        public static final int faq_ques_5=0x7f05002f;
        public static final int faq_ques_6=0x7f050031;
        public static final int faq_ques_7=0x7f050033;
        public static final int faq_ques_8=0x7f050035;
        public static final int faq_rl=0x7f050026;
        public static final int gridview=0x7f050057;
        public static final int header_title=0x7f050068;
        public static final int hybrid=0x7f050004;
        public static final int icon=0x7f050066;
        public static final int image=0x7f050065;
        public static final int img_moment_pic=0x7f05004a;
        public static final int img_preview=0x7f050014;
        public static final int img_thumbnail=0x7f050061;
        public static final int imgv_full_screen=0x7f050040;
        public static final int imgv_moment_pic=0x7f050059;
        public static final int items=0x7f050069;
        public static final int list_search=0x7f05003e;
        public static final int list_show_all=0x7f050064;
        public static final int logo=0x7f050006;
        public static final int logo_text=0x7f050008;
        public static final int map=0x7f050053;
        public static final int mapview=0x7f05001e;
        public static final int mediaPlay=0x7f05001b;
        public static final int menu_settings=0x7f05006a;
        public static final int moment_date=0x7f050042;
        public static final int moment_name=0x7f050044;
        public static final int moment_text=0x7f050062;
        public static final int new_moment_settings=0x7f05000f;
        public static final int none=0x7f050000;
        public static final int normal=0x7f050001;
        public static final int playPauseButton=0x7f050020;
        public static final int preview_moment_rl=0x7f050013;
        public static final int product_info_scrl=0x7f050025;
        public static final int purchase_heading_1_tv=0x7f050045;
        public static final int purchase_heading_2_tv=0x7f050046;
        public static final int purchase_heading_3_tv=0x7f050047;
        public static final int purchase_paymentOption=0x7f050054;
        public static final int random_tap_here=0x7f050052;
        public static final int rl_body=0x7f05000a;
        public static final int rl_controls=0x7f05004b;
        public static final int rl_filter_by_date=0x7f050037;
        public static final int rl_image_full_screen=0x7f05003f;
        public static final int rl_list_item=0x7f050060;
        public static final int rl_main=0x7f050005;
        public static final int rl_main_empty_db=0x7f05004f;
        public static final int rl_player=0x7f05001f;
        public static final int rl_search=0x7f050038;
        public static final int rl_show_details=0x7f05005b;
        public static final int satellite=0x7f050002;
        public static final int scroll_about=0x7f050016;
        public static final int slidedout_cover=0x7f05005e;
        public static final int slideout_placeholder=0x7f05005d;
        public static final int tap_here=0x7f050050;
        public static final int tap_ing=0x7f050051;
        public static final int terrain=0x7f050003;
        public static final int title=0x7f050067;
        public static final int tv_moment_date=0x7f050058;
        public static final int tv_moment_details=0x7f05005a;
        public static final int tv_moment_location=0x7f050043;
        public static final int txt_about_us=0x7f050015;
        public static final int txt_about_us_text=0x7f050018;
        public static final int txt_current_date=0x7f05000d;
        public static final int videoView1=0x7f050019;
    }
    public static final class layout {
        public static final int activity_add_new_moment=0x7f030000;
        public static final int activity_as_dialog_about_us=0x7f030001;
        public static final int activity_as_dialog_audio_player=0x7f030002;
        public static final int activity_as_dialog_enter_location=0x7f030003;
        public static final int activity_as_dialog_location=0x7f030004;
        public static final int activity_as_dialog_play_moment=0x7f030005;
        public static final int activity_as_dialog_recorder=0x7f030006;
        public static final int activity_as_dialog_upload_image=0x7f030007;
        public static final int activity_faq=0x7f030008;
        public static final int activity_filter_by_date=0x7f030009;
        public static final int activity_full_image=0x7f03000a;
        public static final int activity_in_app_purchase=0x7f03000b;
        public static final int activity_left_drawer=0x7f03000c;
        public static final int activity_main=0x7f03000d;
        public static final int activity_main_db=0x7f03000e;
        public static final int activity_main_empty_database=0x7f03000f;
        public static final int activity_main_empty_database_new=0x7f030010;
        public static final int activity_map_v2=0x7f030011;
        public static final int activity_purchase_new=0x7f030012;
        public static final int activity_search_moment=0x7f030013;
        public static final int activity_show_all_grid=0x7f030014;
        public static final int activity_show_moment_details=0x7f030015;
        public static final int activity_slideout=0x7f030016;
        public static final int activity_slider_adapter=0x7f030017;
        public static final int adapter_search_moment_list=0x7f030018;
        public static final int adapter_show_all_list=0x7f030019;
        public static final int item_grid_image=0x7f03001a;
        public static final int menu_list_item=0x7f03001b;
        public static final int moment_common_layout=0x7f03001c;
        public static final int popup_menu=0x7f03001d;
        public static final int slider_menu_item=0x7f03001e;
        public static final int spinner_row=0x7f03001f;
    }
    public static final class menu {
        public static final int activity_main=0x7f080000;
        public static final int activity_slideout=0x7f080001;
    }
    public static final class string {
        public static final int about_moments=0x7f06002b;
        public static final int about_moments_text=0x7f06002c;
        public static final int add_to_fav=0x7f060025;
        public static final int app_name=0x7f060015;
        public static final int auth_client_availability_notification_title=0x7f06000f;
        public static final int auth_client_play_services_err_notification_msg=0x7f060010;
        public static final int auth_client_requested_by_msg=0x7f060011;
        public static final int common_google_play_services_enable_button=0x7f060006;
        public static final int common_google_play_services_enable_text=0x7f060005;
        public static final int common_google_play_services_enable_title=0x7f060004;
        public static final int common_google_play_services_install_button=0x7f060003;
        public static final int common_google_play_services_install_text_phone=0x7f060001;
        public static final int common_google_play_services_install_text_tablet=0x7f060002;
        public static final int common_google_play_services_install_title=0x7f060000;
        public static final int common_google_play_services_unknown_issue=0x7f060009;
        public static final int common_google_play_services_unsupported_text=0x7f06000b;
        public static final int common_google_play_services_unsupported_title=0x7f06000a;
        public static final int common_google_play_services_update_button=0x7f06000c;
        public static final int common_google_play_services_update_text=0x7f060008;
        public static final int common_google_play_services_update_title=0x7f060007;
        public static final int common_signin_button_text=0x7f06000d;
        public static final int common_signin_button_text_long=0x7f06000e;
        public static final int delete=0x7f060020;
        public static final int enter_a_moment_to_preserve_hint=0x7f060018;
        public static final int enter_location=0x7f06002a;
        public static final int faq_ans_1=0x7f06003c;
        public static final int faq_ans_2=0x7f06003d;
        public static final int faq_ans_3=0x7f06003e;
        public static final int faq_ans_4=0x7f06003f;
        public static final int faq_ans_5=0x7f060040;
        public static final int faq_ans_6=0x7f060041;
        public static final int faq_ans_7=0x7f060042;
        public static final int faq_ans_8=0x7f060043;
        public static final int faq_ques_1=0x7f060034;
        public static final int faq_ques_2=0x7f060035;
        public static final int faq_ques_3=0x7f060036;
        public static final int faq_ques_4=0x7f060037;
        public static final int faq_ques_5=0x7f060038;
        public static final int faq_ques_6=0x7f060039;
        public static final int faq_ques_7=0x7f06003a;
        public static final int faq_ques_8=0x7f06003b;
        public static final int fetching=0x7f06001a;
        public static final int hello_world=0x7f060016;
        public static final int in_app_purchase_button_text=0x7f060033;
        public static final int in_app_purchase_options_1=0x7f060030;
        public static final int in_app_purchase_options_2=0x7f060031;
        public static final int in_app_purchase_options_3=0x7f060032;
        public static final int in_app_purchase_text_1=0x7f06002d;
        public static final int in_app_purchase_text_2=0x7f06002e;
        public static final int in_app_purchase_text_3=0x7f06002f;
        public static final int location=0x7f06001c;
        public static final int location_client_ulr_inactive_age_under_13=0x7f060012;
        public static final int location_client_ulr_inactive_age_unknown=0x7f060013;
        public static final int location_client_ulr_inactive_unknown_restriction=0x7f060014;
        public static final int menu_settings=0x7f060017;
        public static final int my_fav=0x7f060026;
        public static final int play=0x7f06001e;
        public static final int save=0x7f060024;
        public static final int search=0x7f060021;
        public static final int search_from=0x7f060022;
        public static final int search_to=0x7f060023;
        public static final int searching=0x7f06001b;
        public static final int share=0x7f06001f;
        public static final int share_via_email=0x7f060027;
        public static final int share_via_facebook=0x7f060028;
        public static final int show=0x7f06001d;
        public static final int uploading=0x7f060019;
        public static final int using_map=0x7f060029;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int Button=0x7f070007;
        public static final int ButtonButton=0x7f070003;
        public static final int ImageButtonButton=0x7f070004;
        public static final int MyDialogTheme=0x7f070006;
        public static final int RadioButtonradioButton=0x7f070005;
        public static final int mapView=0x7f070002;
        public static final int radioButton=0x7f070008;
    }
    public static final class styleable {
        /**
         * Attribute ids of the MapAttrs styleable, indexed by the MapAttrs_* offsets.
         * @see #MapAttrs_cameraBearing
         * @see #MapAttrs_cameraTargetLat
         * @see #MapAttrs_cameraTargetLng
         * @see #MapAttrs_cameraTilt
         * @see #MapAttrs_cameraZoom
         * @see #MapAttrs_mapType
         * @see #MapAttrs_uiCompass
         * @see #MapAttrs_uiRotateGestures
         * @see #MapAttrs_uiScrollGestures
         * @see #MapAttrs_uiTiltGestures
         * @see #MapAttrs_uiZoomControls
         * @see #MapAttrs_uiZoomGestures
         * @see #MapAttrs_useViewLifecycle
         * @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
         * <p>This symbol is the offset where the {@link com.quarevia.R.attr#cameraBearing}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * @attr name com.quarevia:cameraBearing
         */
        public static final int MapAttrs_cameraBearing=1;
        /**
         * <p>This symbol is the offset where the {@link com.quarevia.R.attr#cameraTargetLat}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * @attr name com.quarevia:cameraTargetLat
         */
        public static final int MapAttrs_cameraTargetLat=2;
        /**
         * <p>This symbol is the offset where the {@link com.quarevia.R.attr#cameraTargetLng}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * @attr name com.quarevia:cameraTargetLng
         */
        public static final int MapAttrs_cameraTargetLng=3;
        /**
         * <p>This symbol is the offset where the {@link com.quarevia.R.attr#cameraTilt}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * @attr name com.quarevia:cameraTilt
         */
        public static final int MapAttrs_cameraTilt=4;
        /**
         * <p>This symbol is the offset where the {@link com.quarevia.R.attr#cameraZoom}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * @attr name com.quarevia:cameraZoom
         */
        public static final int MapAttrs_cameraZoom=5;
        /**
         * <p>This symbol is the offset where the {@link com.quarevia.R.attr#mapType}
         * attribute's value can be found in the {@link #MapAttrs} array.
         * @attr name com.quarevia:mapType
         */
        public static final int MapAttrs_mapType=0;
        /**
         * <p>This symbol is the offset where the {@link com.quarevia.R.attr#uiCompass}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * @attr name com.quarevia:uiCompass
         */
        public static final int MapAttrs_uiCompass=6;
        /**
         * <p>This symbol is the offset where the {@link com.quarevia.R.attr#uiRotateGestures}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * @attr name com.quarevia:uiRotateGestures
         */
        public static final int MapAttrs_uiRotateGestures=7;
        /**
         * <p>This symbol is the offset where the {@link com.quarevia.R.attr#uiScrollGestures}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * @attr name com.quarevia:uiScrollGestures
         */
        public static final int MapAttrs_uiScrollGestures=8;
        /**
         * <p>This symbol is the offset where the {@link com.quarevia.R.attr#uiTiltGestures}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * @attr name com.quarevia:uiTiltGestures
         */
        public static final int MapAttrs_uiTiltGestures=9;
        /**
         * <p>This symbol is the offset where the {@link com.quarevia.R.attr#uiZoomControls}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * @attr name com.quarevia:uiZoomControls
         */
        public static final int MapAttrs_uiZoomControls=10;
        /**
         * <p>This symbol is the offset where the {@link com.quarevia.R.attr#uiZoomGestures}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * @attr name com.quarevia:uiZoomGestures
         */
        public static final int MapAttrs_uiZoomGestures=11;
        /**
         * <p>This symbol is the offset where the {@link com.quarevia.R.attr#useViewLifecycle}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * @attr name com.quarevia:useViewLifecycle
         */
        public static final int MapAttrs_useViewLifecycle=12;
        /**
         * <p>This symbol is the offset where the {@link com.quarevia.R.attr#zOrderOnTop}
         * attribute's value can be found in the {@link #MapAttrs} array.
         *
         * @attr name com.quarevia:zOrderOnTop
         */
        public static final int MapAttrs_zOrderOnTop=13;
    };
}
