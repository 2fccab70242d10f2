package com.facebook.ads;

public final class R {

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131623976;
        public static final int common_google_play_services_enable_text = 2131623977;
        public static final int common_google_play_services_enable_title = 2131623978;
        public static final int common_google_play_services_install_button = 2131623979;
        public static final int common_google_play_services_install_text = 2131623980;
        public static final int common_google_play_services_install_title = 2131623981;
        public static final int common_google_play_services_notification_ticker = 2131623983;
        public static final int common_google_play_services_unknown_issue = 2131623984;
        public static final int common_google_play_services_unsupported_text = 2131623985;
        public static final int common_google_play_services_update_button = 2131623986;
        public static final int common_google_play_services_update_text = 2131623987;
        public static final int common_google_play_services_update_title = 2131623988;
        public static final int common_google_play_services_updating_text = 2131623989;
        public static final int common_google_play_services_wear_update_text = 2131623990;
        public static final int common_open_on_phone = 2131623991;
        public static final int common_signin_button_text = 2131623992;
        public static final int common_signin_button_text_long = 2131623993;
        public static final int fcm_fallback_notification_channel_label = 2131623996;
        public static final int status_bar_notification_info_overflow = 2131624042;
    }

    public static final class layout {
        public static final int notification_action = 2131361860;
        public static final int notification_action_tombstone = 2131361861;
        public static final int notification_media_action = 2131361862;
        public static final int notification_media_cancel_action = 2131361863;
        public static final int notification_template_big_media = 2131361864;
        public static final int notification_template_big_media_custom = 2131361865;
        public static final int notification_template_big_media_narrow = 2131361866;
        public static final int notification_template_big_media_narrow_custom = 2131361867;
        public static final int notification_template_custom_big = 2131361868;
        public static final int notification_template_icon_group = 2131361869;
        public static final int notification_template_lines_media = 2131361870;
        public static final int notification_template_media = 2131361871;
        public static final int notification_template_media_custom = 2131361872;
        public static final int notification_template_part_chronometer = 2131361873;
        public static final int notification_template_part_time = 2131361874;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296260;
        public static final int google_play_services_version = 2131296263;
        public static final int status_bar_notification_info_maxnum = 2131296266;
    }

    public static final class id {
        public static final int action0 = 2131230726;
        public static final int action_container = 2131230734;
        public static final int action_divider = 2131230736;
        public static final int action_image = 2131230737;
        public static final int action_text = 2131230743;
        public static final int actions = 2131230744;
        public static final int adjust_height = 2131230748;
        public static final int adjust_width = 2131230749;
        public static final int async = 2131230756;
        public static final int auto = 2131230757;
        public static final int blocking = 2131230761;
        public static final int cancel_action = 2131230770;
        public static final int center = 2131230772;
        public static final int chronometer = 2131230778;
        public static final int dark = 2131230789;
        public static final int end_padder = 2131230808;
        public static final int forever = 2131230818;
        public static final int icon = 2131230833;
        public static final int icon_group = 2131230834;
        public static final int icon_only = 2131230835;
        public static final int info = 2131230840;
        public static final int italic = 2131230846;
        public static final int item_touch_helper_previous_elevation = 2131230847;
        public static final int light = 2131230850;
        public static final int line1 = 2131230851;
        public static final int line3 = 2131230852;
        public static final int media_actions = 2131230874;
        public static final int none = 2131230888;
        public static final int normal = 2131230889;
        public static final int notification_background = 2131230890;
        public static final int notification_main_column = 2131230891;
        public static final int notification_main_column_container = 2131230892;
        public static final int progressBar = 2131230906;
        public static final int radio = 2131230909;
        public static final int right_icon = 2131230915;
        public static final int right_side = 2131230916;
        public static final int standard = 2131230952;
        public static final int status_bar_latest_event_content = 2131230955;
        public static final int text = 2131230960;
        public static final int text2 = 2131230961;
        public static final int time = 2131230968;
        public static final int title = 2131230970;
        public static final int wide = 2131230991;
        public static final int wrap_content = 2131230994;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131165294;
        public static final int common_google_signin_btn_icon_dark = 2131165295;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165296;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165297;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131165298;
        public static final int common_google_signin_btn_icon_disabled = 2131165299;
        public static final int common_google_signin_btn_icon_light = 2131165300;
        public static final int common_google_signin_btn_icon_light_focused = 2131165301;
        public static final int common_google_signin_btn_icon_light_normal = 2131165302;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131165303;
        public static final int common_google_signin_btn_text_dark = 2131165304;
        public static final int common_google_signin_btn_text_dark_focused = 2131165305;
        public static final int common_google_signin_btn_text_dark_normal = 2131165306;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131165307;
        public static final int common_google_signin_btn_text_disabled = 2131165308;
        public static final int common_google_signin_btn_text_light = 2131165309;
        public static final int common_google_signin_btn_text_light_focused = 2131165310;
        public static final int common_google_signin_btn_text_light_normal = 2131165311;
        public static final int common_google_signin_btn_text_light_normal_background = 2131165312;
        public static final int googleg_disabled_color_18 = 2131165321;
        public static final int googleg_standard_color_18 = 2131165322;
        public static final int notification_action_background = 2131165372;
        public static final int notification_bg = 2131165373;
        public static final int notification_bg_low = 2131165374;
        public static final int notification_bg_low_normal = 2131165375;
        public static final int notification_bg_low_pressed = 2131165376;
        public static final int notification_bg_normal = 2131165377;
        public static final int notification_bg_normal_pressed = 2131165378;
        public static final int notification_icon_background = 2131165379;
        public static final int notification_template_icon_bg = 2131165380;
        public static final int notification_template_icon_low_bg = 2131165381;
        public static final int notification_tile_bg = 2131165382;
        public static final int notify_panel_notification_icon_bg = 2131165383;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131100489;
        public static final int compat_button_inset_vertical_material = 2131100490;
        public static final int compat_button_padding_horizontal_material = 2131100491;
        public static final int compat_button_padding_vertical_material = 2131100492;
        public static final int compat_control_corner_material = 2131100493;
        public static final int fastscroll_default_thickness = 2131100535;
        public static final int fastscroll_margin = 2131100536;
        public static final int fastscroll_minimum_range = 2131100537;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131100545;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131100546;
        public static final int item_touch_helper_swipe_escape_velocity = 2131100547;
        public static final int notification_action_icon_size = 2131100586;
        public static final int notification_action_text_size = 2131100587;
        public static final int notification_big_circle_margin = 2131100588;
        public static final int notification_content_margin_start = 2131100589;
        public static final int notification_large_icon_height = 2131100590;
        public static final int notification_large_icon_width = 2131100591;
        public static final int notification_main_column_padding_top = 2131100592;
        public static final int notification_media_narrow_margin = 2131100593;
        public static final int notification_right_icon_size = 2131100594;
        public static final int notification_right_side_padding_top = 2131100595;
        public static final int notification_small_icon_background_padding = 2131100596;
        public static final int notification_small_icon_size_as_large = 2131100597;
        public static final int notification_subtext_size = 2131100598;
        public static final int notification_top_pad = 2131100599;
        public static final int notification_top_pad_large_text = 2131100600;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131034159;
        public static final int common_google_signin_btn_text_dark_default = 2131034160;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034161;
        public static final int common_google_signin_btn_text_dark_focused = 2131034162;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034163;
        public static final int common_google_signin_btn_text_light = 2131034164;
        public static final int common_google_signin_btn_text_light_default = 2131034165;
        public static final int common_google_signin_btn_text_light_disabled = 2131034166;
        public static final int common_google_signin_btn_text_light_focused = 2131034167;
        public static final int common_google_signin_btn_text_light_pressed = 2131034168;
        public static final int common_google_signin_btn_tint = 2131034169;
        public static final int notification_action_color_filter = 2131034210;
        public static final int notification_icon_bg_color = 2131034211;
        public static final int notification_material_background_media_default_color = 2131034212;
        public static final int primary_text_default_material_dark = 2131034217;
        public static final int ripple_material_light = 2131034222;
        public static final int secondary_text_default_material_dark = 2131034223;
        public static final int secondary_text_default_material_light = 2131034224;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class attr {
        public static final int buttonSize = 2130903114;
        public static final int circleCrop = 2130903129;
        public static final int colorScheme = 2130903146;
        public static final int fastScrollEnabled = 2130903202;
        public static final int fastScrollHorizontalThumbDrawable = 2130903203;
        public static final int fastScrollHorizontalTrackDrawable = 2130903204;
        public static final int fastScrollVerticalThumbDrawable = 2130903205;
        public static final int fastScrollVerticalTrackDrawable = 2130903206;
        public static final int font = 2130903207;
        public static final int fontProviderAuthority = 2130903209;
        public static final int fontProviderCerts = 2130903210;
        public static final int fontProviderFetchStrategy = 2130903211;
        public static final int fontProviderFetchTimeout = 2130903212;
        public static final int fontProviderPackage = 2130903213;
        public static final int fontProviderQuery = 2130903214;
        public static final int fontStyle = 2130903215;
        public static final int fontWeight = 2130903216;
        public static final int imageAspectRatio = 2130903232;
        public static final int imageAspectRatioAdjust = 2130903233;
        public static final int layoutManager = 2130903246;
        public static final int reverseLayout = 2130903397;
        public static final int scopeUris = 2130903399;
        public static final int spanCount = 2130903413;
        public static final int stackFromEnd = 2130903419;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130903209, 2130903210, 2130903211, 2130903212, 2130903213, 2130903214};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130903207, 2130903215, 2130903216};
        public static final int[] LoadingImageView = {2130903129, 2130903232, 2130903233};
        public static final int[] RecyclerView = {16842948, 16842993, 2130903202, 2130903203, 2130903204, 2130903205, 2130903206, 2130903246, 2130903397, 2130903413, 2130903419};
        public static final int[] SignInButton = {2130903114, 2130903146, 2130903399};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
