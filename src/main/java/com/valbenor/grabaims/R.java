package com.valbenor.grabaims;

public final class R {
    public static final class anim {
        public static final int slide_in_right = 2130968576;
        public static final int slide_out_left = 2130968577;
    }

    public static final class attr {
        public static final int cameraBearing = 2130771969;
        public static final int cameraTargetLat = 2130771970;
        public static final int cameraTargetLng = 2130771971;
        public static final int cameraTilt = 2130771972;
        public static final int cameraZoom = 2130771973;
        public static final int confirm_logout = 2130771994;
        public static final int done_button_background = 2130771988;
        public static final int done_button_text = 2130771986;
        public static final int extra_fields = 2130771983;
        public static final int fetch_user_info = 2130771995;
        public static final int is_cropped = 2130771999;
        public static final int login_text = 2130771996;
        public static final int logout_text = 2130771997;
        public static final int mapType = 2130771968;
        public static final int multi_select = 2130771989;
        public static final int preset_size = 2130771998;
        public static final int radius_in_meters = 2130771990;
        public static final int results_limit = 2130771991;
        public static final int search_text = 2130771992;
        public static final int show_pictures = 2130771982;
        public static final int show_search_box = 2130771993;
        public static final int show_title_bar = 2130771984;
        public static final int title_bar_background = 2130771987;
        public static final int title_text = 2130771985;
        public static final int uiCompass = 2130771974;
        public static final int uiRotateGestures = 2130771975;
        public static final int uiScrollGestures = 2130771976;
        public static final int uiTiltGestures = 2130771977;
        public static final int uiZoomControls = 2130771978;
        public static final int uiZoomGestures = 2130771979;
        public static final int useViewLifecycle = 2130771980;
        public static final int zOrderOnTop = 2130771981;
    }

    public static final class color {
        public static final int common_signin_btn_dark_text_default = 2131099648;
        public static final int common_signin_btn_dark_text_disabled = 2131099650;
        public static final int common_signin_btn_dark_text_focused = 2131099651;
        public static final int common_signin_btn_dark_text_pressed = 2131099649;
        public static final int common_signin_btn_default_background = 2131099656;
        public static final int common_signin_btn_light_text_default = 2131099652;
        public static final int common_signin_btn_light_text_disabled = 2131099654;
        public static final int common_signin_btn_light_text_focused = 2131099655;
        public static final int common_signin_btn_light_text_pressed = 2131099653;
        public static final int common_signin_btn_text_dark = 2131099663;
        public static final int common_signin_btn_text_light = 2131099664;
        public static final int com_facebook_blue = 2131099658;
        public static final int com_facebook_loginview_text_color = 2131099662;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color = 2131099660;
        public static final int com_facebook_usersettingsfragment_connected_text_color = 2131099659;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color = 2131099661;
        public static final int common_action_bar_splitter = 2131099657;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296268;
        public static final int activity_vertical_margin = 2131296269;
        public static final int com_facebook_loginview_height = 2131296263;
        public static final int com_facebook_loginview_padding_bottom = 2131296261;
        public static final int com_facebook_loginview_padding_left = 2131296258;
        public static final int com_facebook_loginview_padding_right = 2131296259;
        public static final int com_facebook_loginview_padding_top = 2131296260;
        public static final int com_facebook_loginview_text_size = 2131296264;
        public static final int com_facebook_loginview_width = 2131296262;
        public static final int com_facebook_profilepictureview_preset_size_large = 2131296267;
        public static final int com_facebook_profilepictureview_preset_size_normal = 2131296266;
        public static final int com_facebook_profilepictureview_preset_size_small = 2131296265;
        public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131296257;
        public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131296256;
    }

    public static final class drawable {
        public static final int arrow = 2130837504;
        public static final int back = 2130837505;
        public static final int com_facebook_button_check = 2130837506;
        public static final int com_facebook_button_check_off = 2130837507;
        public static final int com_facebook_button_check_on = 2130837508;
        public static final int com_facebook_button_grey_focused = 2130837509;
        public static final int com_facebook_button_grey_normal = 2130837510;
        public static final int com_facebook_button_grey_pressed = 2130837511;
        public static final int com_facebook_close = 2130837512;
        public static final int com_facebook_icon = 2130837513;
        public static final int com_facebook_list_divider = 2130837514;
        public static final int com_facebook_list_section_header_background = 2130837515;
        public static final int com_facebook_loginbutton_blue = 2130837516;
        public static final int com_facebook_loginbutton_blue_focused = 2130837517;
        public static final int com_facebook_loginbutton_blue_normal = 2130837518;
        public static final int com_facebook_loginbutton_blue_pressed = 2130837519;
        public static final int com_facebook_loginbutton_silver = 2130837520;
        public static final int com_facebook_logo = 2130837521;
        public static final int com_facebook_picker_item_background = 2130837522;
        public static final int com_facebook_picker_list_focused = 2130837523;
        public static final int com_facebook_picker_list_longpressed = 2130837524;
        public static final int com_facebook_picker_list_pressed = 2130837525;
        public static final int com_facebook_picker_list_selector = 2130837526;
        public static final int com_facebook_picker_list_selector_background_transition = 2130837527;
        public static final int com_facebook_picker_list_selector_disabled = 2130837528;
        public static final int com_facebook_picker_top_button = 2130837529;
        public static final int com_facebook_place_default_icon = 2130837530;
        public static final int com_facebook_profile_default_icon = 2130837531;
        public static final int com_facebook_profile_picture_blank_portrait = 2130837532;
        public static final int com_facebook_profile_picture_blank_square = 2130837533;
        public static final int com_facebook_top_background = 2130837534;
        public static final int com_facebook_top_button = 2130837535;
        public static final int com_facebook_usersettingsfragment_background_gradient = 2130837536;
        public static final int common_signin_btn_icon_dark = 2130837537;
        public static final int common_signin_btn_icon_disabled_dark = 2130837538;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837539;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837540;
        public static final int common_signin_btn_icon_disabled_light = 2130837541;
        public static final int common_signin_btn_icon_focus_dark = 2130837542;
        public static final int common_signin_btn_icon_focus_light = 2130837543;
        public static final int common_signin_btn_icon_light = 2130837544;
        public static final int common_signin_btn_icon_normal_dark = 2130837545;
        public static final int common_signin_btn_icon_normal_light = 2130837546;
        public static final int common_signin_btn_icon_pressed_dark = 2130837547;
        public static final int common_signin_btn_icon_pressed_light = 2130837548;
        public static final int common_signin_btn_text_dark = 2130837549;
        public static final int common_signin_btn_text_disabled_dark = 2130837550;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837551;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837552;
        public static final int common_signin_btn_text_disabled_light = 2130837553;
        public static final int common_signin_btn_text_focus_dark = 2130837554;
        public static final int common_signin_btn_text_focus_light = 2130837555;
        public static final int common_signin_btn_text_light = 2130837556;
        public static final int common_signin_btn_text_normal_dark = 2130837557;
        public static final int common_signin_btn_text_normal_light = 2130837558;
        public static final int common_signin_btn_text_pressed_dark = 2130837559;
        public static final int common_signin_btn_text_pressed_light = 2130837560;
        public static final int compose_mail = 2130837561;
        public static final int email = 2130837562;
        public static final int fb = 2130837563;
        public static final int forword_mail = 2130837564;
        public static final int ic_launcher = 2130837565;
        public static final int inbox = 2130837566;
        public static final int inbox_next = 2130837567;
        public static final int inbox_next_disable = 2130837568;
        public static final int inbox_pre = 2130837569;
        public static final int inbox_pre_disable = 2130837570;
        public static final int list_item_clicked = 2130837571;
        public static final int list_item_white = 2130837572;
        public static final int loader = 2130837573;
        public static final int loading = 2130837574;
        public static final int next = 2130837575;
        public static final int notification = 2130837576;
        public static final int notification1 = 2130837577;
        public static final int phone = 2130837578;
        public static final int photo = 2130837579;
        public static final int previous = 2130837580;
        public static final int reply_mail = 2130837581;
        public static final int rounded_bottom_corner_black_footer = 2130837582;
        public static final int rounded_corner_black = 2130837583;
        public static final int rounded_corner_green = 2130837584;
        public static final int rounded_corner_pure_black = 2130837585;
        public static final int rounded_corner_transparent = 2130837586;
        public static final int rounded_corner_white = 2130837587;
        public static final int rounded_upper_corner_white = 2130837588;
        public static final int rownded_corner_clicked = 2130837589;
        public static final int splash = 2130837590;
        public static final int splash_tab = 2130837591;
        public static final int subject = 2130837592;
    }

    public static final class id {
        public static final int action_abbr = 2131165262;
        public static final int action_exit = 2131165263;
        public static final int action_menu = 2131165261;
        public static final int action_settings = 2131165260;
        public static final int addressCompose = 2131165196;
        public static final int authButton = 2131165202;
        public static final int btn_no = 2131165256;
        public static final int btn_yes = 2131165255;
        public static final int button2 = 2131165194;
        public static final int checkBox = 2131165248;
        public static final int com_facebook_login_activity_progress_bar = 2131165225;
        public static final int com_facebook_picker_activity_circle = 2131165224;
        public static final int com_facebook_picker_checkbox = 2131165227;
        public static final int com_facebook_picker_checkbox_stub = 2131165231;
        public static final int com_facebook_picker_divider = 2131165235;
        public static final int com_facebook_picker_done_button = 2131165234;
        public static final int com_facebook_picker_image = 2131165228;
        public static final int com_facebook_picker_list_section_header = 2131165232;
        public static final int com_facebook_picker_list_view = 2131165223;
        public static final int com_facebook_picker_profile_pic_stub = 2131165229;
        public static final int com_facebook_picker_row_activity_circle = 2131165226;
        public static final int com_facebook_picker_title = 2131165230;
        public static final int com_facebook_picker_title_bar = 2131165237;
        public static final int com_facebook_picker_title_bar_stub = 2131165236;
        public static final int com_facebook_picker_top_bar = 2131165233;
        public static final int com_facebook_placepickerfragment_search_box_stub = 2131165238;
        public static final int com_facebook_usersettingsfragment_login_button = 2131165243;
        public static final int com_facebook_usersettingsfragment_logo_image = 2131165241;
        public static final int com_facebook_usersettingsfragment_profile_name = 2131165242;
        public static final int content = 2131165250;
        public static final int contentCompose = 2131165198;
        public static final int email = 2131165218;
        public static final int emailDate = 2131165253;
        public static final int emailDetail = 2131165251;
        public static final int emailIcon = 2131165217;
        public static final int emailNo = 2131165211;
        public static final int emailOrPhone = 2131165247;
        public static final int emailSubject = 2131165252;
        public static final int facebook = 2131165220;
        public static final int fbIcon = 2131165219;
        public static final int fbTextDisplay = 2131165205;
        public static final int footer = 2131165195;
        public static final int fragment_container = 2131165209;
        public static final int header = 2131165191;
        public static final int headlines_fragment = 2131165222;
        public static final int hybrid = 2131165188;
        public static final int inbox_list_fragment = 2131165213;
        public static final int invisibleFooter = 2131165207;
        public static final int large = 2131165190;
        public static final int largeLayout = 2131165208;
        public static final int linearLayout = 2131165245;
        public static final int listContainer = 2131165201;
        public static final int logo = 2131165244;
        public static final int message = 2131165206;
        public static final int newsDate = 2131165259;
        public static final int newsDetail = 2131165257;
        public static final int newsHeading = 2131165258;
        public static final int newsNo = 2131165221;
        public static final int none = 2131165184;
        public static final int normal = 2131165185;
        public static final int pager = 2131165212;
        public static final int pagerContainer = 2131165210;
        public static final int phoneContact = 2131165216;
        public static final int phoneIcon = 2131165215;
        public static final int picker_subtitle = 2131165240;
        public static final int publishButton = 2131165204;
        public static final int relativeLayout = 2131165214;
        public static final int satellite = 2131165186;
        public static final int sdcard = 2131165249;
        public static final int search_box = 2131165239;
        public static final int selectAll = 2131165200;
        public static final int send = 2131165199;
        public static final int sendRequestButton = 2131165203;
        public static final int small = 2131165189;
        public static final int subjectCompose = 2131165197;
        public static final int terrain = 2131165187;
        public static final int text = 2131165246;
        public static final int textView4 = 2131165193;
        public static final int textView6 = 2131165192;
        public static final int txt_dia = 2131165254;
    }

    public static final class layout {
        public static final int abbreviation_view = 2130903040;
        public static final int activity_compose_mail = 2130903041;
        public static final int activity_email = 2130903042;
        public static final int activity_facebook = 2130903043;
        public static final int activity_inbox = 2130903044;
        public static final int activity_invite_friend = 2130903045;
        public static final int activity_main = 2130903046;
        public static final int activity_news = 2130903047;
        public static final int activity_sms = 2130903048;
        public static final int com_facebook_friendpickerfragment = 2130903049;
        public static final int com_facebook_login_activity_layout = 2130903050;
        public static final int com_facebook_picker_activity_circle_row = 2130903051;
        public static final int com_facebook_picker_checkbox = 2130903052;
        public static final int com_facebook_picker_image = 2130903053;
        public static final int com_facebook_picker_list_row = 2130903054;
        public static final int com_facebook_picker_list_section_header = 2130903055;
        public static final int com_facebook_picker_search_box = 2130903056;
        public static final int com_facebook_picker_title_bar = 2130903057;
        public static final int com_facebook_picker_title_bar_stub = 2130903058;
        public static final int com_facebook_placepickerfragment = 2130903059;
        public static final int com_facebook_placepickerfragment_list_row = 2130903060;
        public static final int com_facebook_usersettingsfragment = 2130903061;
        public static final int email_list_item = 2130903062;
        public static final int gallery = 2130903063;
        public static final int inbox_detail_fragment = 2130903064;
        public static final int inbox_list_fragment = 2130903065;
        public static final int inbox_list_item = 2130903066;
        public static final int installer_dialog = 2130903067;
        public static final int news_detail = 2130903068;
        public static final int news_headlines = 2130903069;
        public static final int news_list_item = 2130903070;
    }

    public static final class menu {
        public static final int abb_dialog = 2131427328;
        public static final int activity_main = 2131427329;
        public static final int activity_main_login = 2131427330;
        public static final int compose_mail = 2131427331;
        public static final int facebook = 2131427332;
        public static final int inbox = 2131427333;
        public static final int invite_friend = 2131427334;
        public static final int invite_friend_facebook_activity2 = 2131427335;
        public static final int news = 2131427336;
    }

    public static final class string {
        public static final int action_exit = 2131230768;
        public static final int action_menu = 2131230767;
        public static final int action_settings = 2131230773;
        public static final int app_action = 2131230772;
        public static final int app_desc = 2131230771;
        public static final int app_name = 2131230766;

        public static final int auth_client_needs_enabling_title = 2131230736;
        public static final int auth_client_needs_installation_title = 2131230737;
        public static final int auth_client_needs_update_title = 2131230738;

        public static final int auth_client_play_services_err_notification_msg = 2131230739;

        public static final int auth_client_requested_by_msg = 2131230740;

        public static final int auth_client_using_bad_version_title = 2131230735;

        public static final int com_facebook_choose_friends = 2131230756;
        public static final int com_facebook_dialogloginactivity_ok_button = 2131230741;
        public static final int com_facebook_internet_permission_error_message = 2131230760;
        public static final int com_facebook_internet_permission_error_title = 2131230759;

        public static final int com_facebook_loading = 2131230758;

        public static final int com_facebook_loginview_cancel_action = 2131230747;
        public static final int com_facebook_loginview_log_in_button = 2131230743;
        public static final int com_facebook_loginview_log_out_action = 2131230746;
        public static final int com_facebook_loginview_log_out_button = 2131230742;
        public static final int com_facebook_loginview_logged_in_as = 2131230744;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131230745;
        public static final int com_facebook_logo_content_description = 2131230748;
        public static final int com_facebook_nearby = 2131230757;

        public static final int com_facebook_picker_done_button_text = 2131230755;

        public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131230753;
        public static final int com_facebook_placepicker_subtitle_format = 2131230752;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131230754;

        public static final int com_facebook_requesterror_password_changed = 2131230763;
        public static final int com_facebook_requesterror_permissions = 2131230765;
        public static final int com_facebook_requesterror_reconnect = 2131230764;
        public static final int com_facebook_requesterror_relogin = 2131230762;
        public static final int com_facebook_requesterror_web_login = 2131230761;

        public static final int com_facebook_usersettingsfragment_log_in_button = 2131230749;
        public static final int com_facebook_usersettingsfragment_logged_in = 2131230750;
        public static final int com_facebook_usersettingsfragment_not_logged_in = 2131230751;

        public static final int common_google_play_services_enable_button = 2131230726;
        public static final int common_google_play_services_enable_text = 2131230725;
        public static final int common_google_play_services_enable_title = 2131230724;

        public static final int common_google_play_services_install_button = 2131230723;
        public static final int common_google_play_services_install_text_phone = 2131230721;
        public static final int common_google_play_services_install_text_tablet = 2131230722;
        public static final int common_google_play_services_install_title = 2131230720;

        public static final int common_google_play_services_unknown_issue = 2131230729;
        public static final int common_google_play_services_unsupported_text = 2131230731;
        public static final int common_google_play_services_unsupported_title = 2131230730;

        public static final int common_google_play_services_update_button = 2131230732;
        public static final int common_google_play_services_update_text = 2131230728;
        public static final int common_google_play_services_update_title = 2131230727;

        public static final int common_signin_button_text = 2131230733;
        public static final int common_signin_button_text_long = 2131230734;
        public static final int fb_app_id = 2131230774;
        public static final int inbox = 2131230781;
        public static final int news = 2131230778;
        public static final int newsDetail = 2131230779;
        public static final int publish = 2131230776;
        public static final int request_message = 2131230770;
        public static final int send_request = 2131230775;
        public static final int share = 2131230777;
        public static final int title_activity_inbox = 2131230780;
        public static final int title_activity_my_facebook = 2131230769;
    }

    public static final class style {
        public static final int AppTheme = 2131361794;
        public static final int CustomTheme = 2131361799;
        public static final int DialogTheme = 2131361795;
        public static final int Divider = 2131361796;
        public static final int NewDialog = 2131361798;
        public static final int verticalDivider = 2131361797;
        public static final int com_facebook_loginview_default_style = 2131361792;
        public static final int com_facebook_loginview_silver_style = 2131361793;
    }

    public static final class styleable {
        public static final int[] MapAttrs = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981};
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
        public static final int[] com_facebook_friend_picker_fragment = new int[]{2130771989};
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        public static final int[] com_facebook_login_view = new int[]{2130771994, 2130771995, 2130771996, 2130771997};
        public static final int com_facebook_login_view_confirm_logout = 0;
        public static final int com_facebook_login_view_fetch_user_info = 1;
        public static final int com_facebook_login_view_login_text = 2;
        public static final int com_facebook_login_view_logout_text = 3;
        public static final int[] com_facebook_picker_fragment = new int[]{2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988};
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        public static final int com_facebook_picker_fragment_title_text = 3;
        public static final int[] com_facebook_place_picker_fragment = new int[]{2130771990, 2130771991, 2130771992, 2130771993};
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        public static final int[] com_facebook_profile_picture_view = new int[]{2130771998, 2130771999};
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        public static final int com_facebook_profile_picture_view_preset_size = 0;
    }

    public static final class xml {
        public static final int config = 2131034112;
    }
}
