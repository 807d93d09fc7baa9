package com.jalmetia.vyncs;

/**
 * Every field here is a public static final int set from a literal, so the Java compiler treats it
 * as a compile-time constant and copies the number into each class that reads it. Changing a value
 * here does not reach callers that are already compiled until they are recompiled too. Until then
 * a stale caller keeps the old number, and nothing fails at run time to show it. Because the
 * values are constant expressions they can be used in switch case labels and annotation arguments;
 * making any field non-final or computing its value would break those uses at compile time.
 */
public final class R2 {
    /**
     * The color constants run from 947 to 1325 without gaps, which is 379 names (1325 - 947 + 1).
     * Each name has its own value and no two names share one. The order is by the name's
     * characters, and each line gets one more than the line before it.
     */
    public static final class color {
        /**
         * Character-code order puts every name that starts with a capital letter ahead of all
         * lowercase names. That is why Green through Red hold 947 to 951 even though they would
         * fall elsewhere in a case-blind sort.
         */
        public static final int Green = 947;
        public static final int Orange = 948;
        public static final int Orange_dark = 949;
        public static final int Orange_light = 950;
        public static final int Red = 951;
        /**
         * This is the first lowercase name, so it takes 952, one more than Red. A new capitalised
         * color would go before this line and move it and everything after it up by one.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 952;
        public static final int abc_background_cache_hint_selector_material_light = 953;
        public static final int abc_btn_colored_borderless_text_material = 954;
        public static final int abc_btn_colored_text_material = 955;
        public static final int abc_color_highlight_material = 956;
        public static final int abc_hint_foreground_material_dark = 957;
        public static final int abc_hint_foreground_material_light = 958;
        public static final int abc_input_method_navigation_guard = 959;
        public static final int abc_primary_text_disable_only_material_dark = 960;
        public static final int abc_primary_text_disable_only_material_light = 961;
        public static final int abc_primary_text_material_dark = 962;
        public static final int abc_primary_text_material_light = 963;
        public static final int abc_search_url_text = 964;
        public static final int abc_search_url_text_normal = 965;
        public static final int abc_search_url_text_pressed = 966;
        public static final int abc_search_url_text_selected = 967;
        public static final int abc_secondary_text_material_dark = 968;
        public static final int abc_secondary_text_material_light = 969;
        public static final int abc_tint_btn_checkable = 970;
        public static final int abc_tint_default = 971;
        public static final int abc_tint_edittext = 972;
        public static final int abc_tint_seek_thumb = 973;
        public static final int abc_tint_spinner = 974;
        public static final int abc_tint_switch_track = 975;
        /**
         * accent (976) comes before accent_material_dark (977) because a name that is a prefix of
         * a longer name sorts first. The same rule puts primary (1232) before primary_dark (1233).
         */
        public static final int accent = 976;
        public static final int accent_material_dark = 977;
        public static final int accent_material_light = 978;
        public static final int androidx_core_ripple_material_light = 979;
        public static final int androidx_core_secondary_text_default_material_light = 980;
        public static final int association_bg_green = 981;
        public static final int association_bg_reg = 982;
        public static final int background_floating_material_dark = 983;
        public static final int background_floating_material_light = 984;
        public static final int background_material_dark = 985;
        public static final int background_material_light = 986;
        public static final int battery_page_menu_back_color = 987;
        public static final int black = 988;
        public static final int black_overlay = 989;
        public static final int blue = 990;
        public static final int blue_circle = 991;
        public static final int breatheBG = 992;
        public static final int breatheButtonColor = 993;
        public static final int breatheOptional = 994;
        public static final int bright_foreground_dark = 995;
        public static final int bright_foreground_disabled_material_dark = 996;
        public static final int bright_foreground_disabled_material_light = 997;
        public static final int bright_foreground_inverse_material_dark = 998;
        public static final int bright_foreground_inverse_material_light = 999;
        public static final int bright_foreground_material_dark = 1000;
        public static final int bright_foreground_material_light = 1001;
        public static final int button_material_dark = 1002;
        public static final int button_material_light = 1003;
        public static final int cardview_dark_background = 1004;
        public static final int cardview_light_background = 1005;
        public static final int cardview_shadow_end_color = 1006;
        public static final int cardview_shadow_start_color = 1007;
        public static final int charcoal = 1008;
        public static final int checkbox_themeable_attribute_color = 1009;
        public static final int checkout_green = 1010;
        public static final int checkout_grey = 1011;
        public static final int colorPrimary = 1012;
        public static final int common_google_signin_btn_text_dark = 1013;
        public static final int common_google_signin_btn_text_dark_default = 1014;
        public static final int common_google_signin_btn_text_dark_disabled = 1015;
        public static final int common_google_signin_btn_text_dark_focused = 1016;
        public static final int common_google_signin_btn_text_dark_pressed = 1017;
        public static final int common_google_signin_btn_text_light = 1018;
        public static final int common_google_signin_btn_text_light_default = 1019;
        public static final int common_google_signin_btn_text_light_disabled = 1020;
        public static final int common_google_signin_btn_text_light_focused = 1021;
        public static final int common_google_signin_btn_text_light_pressed = 1022;
        public static final int common_google_signin_btn_tint = 1023;
        public static final int contents_text = 1024;
        public static final int dark_grey = 1025;
        public static final int dark_yellow_circle = 1026;
        public static final int design_bottom_navigation_shadow_color = 1027;
        public static final int design_box_stroke_color = 1028;
        public static final int design_dark_default_color_background = 1029;
        public static final int design_dark_default_color_error = 1030;
        public static final int design_dark_default_color_on_background = 1031;
        public static final int design_dark_default_color_on_error = 1032;
        public static final int design_dark_default_color_on_primary = 1033;
        public static final int design_dark_default_color_on_secondary = 1034;
        public static final int design_dark_default_color_on_surface = 1035;
        public static final int design_dark_default_color_primary = 1036;
        public static final int design_dark_default_color_primary_dark = 1037;
        public static final int design_dark_default_color_primary_variant = 1038;
        public static final int design_dark_default_color_secondary = 1039;
        public static final int design_dark_default_color_secondary_variant = 1040;
        public static final int design_dark_default_color_surface = 1041;
        public static final int design_default_color_background = 1042;
        public static final int design_default_color_error = 1043;
        public static final int design_default_color_on_background = 1044;
        public static final int design_default_color_on_error = 1045;
        public static final int design_default_color_on_primary = 1046;
        public static final int design_default_color_on_secondary = 1047;
        public static final int design_default_color_on_surface = 1048;
        public static final int design_default_color_primary = 1049;
        public static final int design_default_color_primary_dark = 1050;
        public static final int design_default_color_primary_variant = 1051;
        public static final int design_default_color_secondary = 1052;
        public static final int design_default_color_secondary_variant = 1053;
        public static final int design_default_color_surface = 1054;
        public static final int design_error = 1055;
        public static final int design_fab_shadow_end_color = 1056;
        public static final int design_fab_shadow_mid_color = 1057;
        public static final int design_fab_shadow_start_color = 1058;
        public static final int design_fab_stroke_end_inner_color = 1059;
        public static final int design_fab_stroke_end_outer_color = 1060;
        public static final int design_fab_stroke_top_inner_color = 1061;
        public static final int design_fab_stroke_top_outer_color = 1062;
        public static final int design_icon_tint = 1063;
        public static final int design_snackbar_background_color = 1064;
        public static final int design_tint_password_toggle = 1065;
        public static final int dim_foreground_disabled_material_dark = 1066;
        public static final int dim_foreground_disabled_material_light = 1067;
        public static final int dim_foreground_material_dark = 1068;
        public static final int dim_foreground_material_light = 1069;
        public static final int divider = 1070;
        public static final int dot_active_screen1 = 1071;
        public static final int dot_active_screen2 = 1072;
        public static final int dot_active_screen3 = 1073;
        public static final int dot_inactive_screen1 = 1074;
        public static final int dot_inactive_screen2 = 1075;
        public static final int dot_inactive_screen3 = 1076;
        public static final int edittextBG = 1077;
        public static final int encode_view = 1078;
        public static final int error_color_material_dark = 1079;
        public static final int error_color_material_light = 1080;
        public static final int family_locator_text_color = 1081;
        public static final int fillup_gray = 1082;
        public static final int foreground_material_dark = 1083;
        public static final int foreground_material_light = 1084;
        public static final int forumLikeColor = 1085;
        public static final int fuel_entry_date_green = 1086;
        public static final int gas_info_card_background = 1087;
        public static final int gas_reward_page_bg = 1088;
        public static final int go_daddy_blue = 1089;
        public static final int go_daddy_dark_gray = 1090;
        public static final int go_daddy_green = 1091;
        public static final int go_daddy_light_gray = 1092;
        public static final int go_daddy_orange = 1093;
        public static final int gray = 1094;
        public static final int gray_darker = 1095;
        public static final int gray_hint = 1096;
        public static final int green = 1097;
        public static final int green_circle = 1098;
        public static final int grey = 1099;
        public static final int group_locator_light_gray_button_color = 1100;
        public static final int groups_tutorial_orange = 1101;
        public static final int help_button_view = 1102;
        public static final int help_view = 1103;
        public static final int highlighted_text_material_dark = 1104;
        public static final int highlighted_text_material_light = 1105;
        public static final int hillol_blue = 1106;
        public static final int hillol_blue_pressed = 1107;
        public static final int hillol_green = 1108;
        public static final int hillol_green_new = 1109;
        public static final int hillol_green_pressed = 1110;
        public static final int hillol_orange = 1111;
        public static final int hillol_orange_pressed = 1112;
        public static final int hillol_purple = 1113;
        public static final int hillol_purple_pressed = 1114;
        public static final int hillol_red = 1115;
        public static final int hillol_red_pressed = 1116;
        public static final int hillol_yellow = 1117;
        public static final int hillol_yellow_pressed = 1118;
        public static final int holo_blue = 1119;
        public static final int icons = 1120;
        public static final int intro_tutorial_blue = 1121;
        public static final int intro_tutorial_orange = 1122;
        public static final int light_black = 1123;
        public static final int light_blue_circle = 1124;
        public static final int light_grey = 1125;
        public static final int light_text_color = 1126;
        public static final int loading_background = 1127;
        public static final int login_background = 1128;
        public static final int login_background2 = 1129;
        public static final int login_title = 1130;
        public static final int mapbox_blue = 1131;
        public static final int mapbox_gray = 1132;
        public static final int mapbox_gray_dark = 1133;
        public static final int mapbox_location_layer_blue = 1134;
        public static final int mapbox_location_layer_gray = 1135;
        public static final int material_blue_grey_800 = 1136;
        public static final int material_blue_grey_900 = 1137;
        public static final int material_blue_grey_950 = 1138;
        public static final int material_deep_teal_200 = 1139;
        public static final int material_deep_teal_500 = 1140;
        public static final int material_grey_100 = 1141;
        public static final int material_grey_300 = 1142;
        /**
         * Names are compared as text, not by their numeric suffix. So material_grey_50 (1143)
         * comes after material_grey_300 (1142) and before material_grey_600 (1144), because the
         * character 5 sorts after 3 and before 6. Adding material_grey_200 would put it between
         * material_grey_100 and material_grey_300 and shift every later color by one.
         */
        public static final int material_grey_50 = 1143;
        public static final int material_grey_600 = 1144;
        public static final int material_grey_800 = 1145;
        public static final int material_grey_850 = 1146;
        public static final int material_grey_900 = 1147;
        public static final int material_on_background_disabled = 1148;
        public static final int material_on_background_emphasis_high_type = 1149;
        public static final int material_on_background_emphasis_medium = 1150;
        public static final int material_on_primary_disabled = 1151;
        public static final int material_on_primary_emphasis_high_type = 1152;
        public static final int material_on_primary_emphasis_medium = 1153;
        public static final int material_on_surface_disabled = 1154;
        public static final int material_on_surface_emphasis_high_type = 1155;
        public static final int material_on_surface_emphasis_medium = 1156;
        public static final int material_on_surface_stroke = 1157;
        public static final int material_slider_active_tick_marks_color = 1158;
        public static final int material_slider_active_track_color = 1159;
        public static final int material_slider_halo_color = 1160;
        public static final int material_slider_inactive_tick_marks_color = 1161;
        public static final int material_slider_inactive_track_color = 1162;
        public static final int material_slider_thumb_color = 1163;
        public static final int mtrl_bottom_nav_colored_item_tint = 1164;
        public static final int mtrl_bottom_nav_colored_ripple_color = 1165;
        public static final int mtrl_bottom_nav_item_tint = 1166;
        public static final int mtrl_bottom_nav_ripple_color = 1167;
        public static final int mtrl_btn_bg_color_disabled = 1168;
        public static final int mtrl_btn_bg_color_selector = 1169;
        public static final int mtrl_btn_ripple_color = 1170;
        public static final int mtrl_btn_stroke_color_selector = 1171;
        public static final int mtrl_btn_text_btn_bg_color_selector = 1172;
        public static final int mtrl_btn_text_btn_ripple_color = 1173;
        public static final int mtrl_btn_text_color_disabled = 1174;
        public static final int mtrl_btn_text_color_selector = 1175;
        public static final int mtrl_btn_transparent_bg_color = 1176;
        public static final int mtrl_calendar_item_stroke_color = 1177;
        public static final int mtrl_calendar_selected_range = 1178;
        public static final int mtrl_card_view_foreground = 1179;
        public static final int mtrl_card_view_ripple = 1180;
        public static final int mtrl_chip_background_color = 1181;
        public static final int mtrl_chip_close_icon_tint = 1182;
        public static final int mtrl_chip_ripple_color = 1183;
        public static final int mtrl_chip_surface_color = 1184;
        public static final int mtrl_chip_text_color = 1185;
        public static final int mtrl_choice_chip_background_color = 1186;
        public static final int mtrl_choice_chip_ripple_color = 1187;
        public static final int mtrl_choice_chip_text_color = 1188;
        public static final int mtrl_error = 1189;
        public static final int mtrl_fab_bg_color_selector = 1190;
        public static final int mtrl_fab_icon_text_color_selector = 1191;
        public static final int mtrl_fab_ripple_color = 1192;
        public static final int mtrl_filled_background_color = 1193;
        public static final int mtrl_filled_icon_tint = 1194;
        public static final int mtrl_filled_stroke_color = 1195;
        public static final int mtrl_indicator_text_color = 1196;
        public static final int mtrl_navigation_item_background_color = 1197;
        public static final int mtrl_navigation_item_icon_tint = 1198;
        public static final int mtrl_navigation_item_text_color = 1199;
        public static final int mtrl_on_primary_text_btn_text_color_selector = 1200;
        public static final int mtrl_outlined_icon_tint = 1201;
        public static final int mtrl_outlined_stroke_color = 1202;
        public static final int mtrl_popupmenu_overlay_color = 1203;
        public static final int mtrl_scrim_color = 1204;
        public static final int mtrl_tabs_colored_ripple_color = 1205;
        public static final int mtrl_tabs_icon_color_selector = 1206;
        public static final int mtrl_tabs_icon_color_selector_colored = 1207;
        public static final int mtrl_tabs_legacy_text_color_selector = 1208;
        public static final int mtrl_tabs_ripple_color = 1209;
        public static final int mtrl_text_btn_text_color_selector = 1210;
        public static final int mtrl_textinput_default_box_stroke_color = 1211;
        public static final int mtrl_textinput_disabled_color = 1212;
        public static final int mtrl_textinput_filled_box_default_background_color = 1213;
        public static final int mtrl_textinput_focused_box_stroke_color = 1214;
        public static final int mtrl_textinput_hovered_box_stroke_color = 1215;
        public static final int nav_bar_background = 1216;
        public static final int nav_bar_sub_item_background = 1217;
        public static final int new_blue = 1218;
        public static final int new_grey = 1219;
        public static final int new_grey_summary_bg = 1220;
        public static final int normal_text_color = 1221;
        public static final int normal_text_hint_color = 1222;
        public static final int not_black = 1223;
        public static final int notif_bar_back = 1224;
        public static final int notification_action_color_filter = 1225;
        public static final int notification_icon_bg_color = 1226;
        public static final int notification_material_background_media_default_color = 1227;
        public static final int orange_button_color = 1228;
        public static final int pastel_blue = 1229;
        public static final int possible_result_points = 1230;
        public static final int pressed_tab_layout = 1231;
        public static final int primary = 1232;
        public static final int primary_dark = 1233;
        public static final int primary_dark_material_dark = 1234;
        public static final int primary_dark_material_light = 1235;
        public static final int primary_light = 1236;
        public static final int primary_material_dark = 1237;
        public static final int primary_material_light = 1238;
        public static final int primary_text = 1239;
        public static final int primary_text_default_material_dark = 1240;
        public static final int primary_text_default_material_light = 1241;
        public static final int primary_text_disabled_material_dark = 1242;
        public static final int primary_text_disabled_material_light = 1243;
        public static final int radiobutton_themeable_attribute_color = 1244;
        public static final int red = 1245;
        public static final int red_circle = 1246;
        public static final int refer_text = 1247;
        public static final int result_image_border = 1248;
        public static final int result_minor_text = 1249;
        public static final int result_points = 1250;
        public static final int result_text = 1251;
        public static final int result_view = 1252;
        public static final int ripple_material_dark = 1253;
        public static final int ripple_material_light = 1254;
        public static final int sam_black = 1255;
        public static final int sam_blue = 1256;
        public static final int sam_blue2 = 1257;
        public static final int sam_dark_blue = 1258;
        public static final int sam_green = 1259;
        public static final int sam_grey = 1260;
        public static final int sam_light_grey = 1261;
        public static final int sam_line = 1262;
        public static final int sam_orange = 1263;
        public static final int sam_red = 1264;
        public static final int sam_score_color = 1265;
        public static final int sam_teal = 1266;
        public static final int sam_text_grey = 1267;
        public static final int sam_white = 1268;
        public static final int sbc_header_text = 1269;
        public static final int sbc_header_view = 1270;
        public static final int sbc_layout_view = 1271;
        public static final int sbc_list_item = 1272;
        public static final int sbc_page_number_text = 1273;
        public static final int sbc_snippet_text = 1274;
        public static final int secondary_text = 1275;
        public static final int secondary_text_default_material_dark = 1276;
        public static final int secondary_text_default_material_light = 1277;
        public static final int secondary_text_disabled_material_dark = 1278;
        public static final int secondary_text_disabled_material_light = 1279;
        public static final int see_thru = 1280;
        public static final int share_text = 1281;
        public static final int slate_black = 1282;
        public static final int slide_dot_active = 1283;
        public static final int slide_dot_inactive = 1284;
        public static final int solid_black = 1285;
        public static final int standard_green_bg = 1286;
        public static final int status_text = 1287;
        public static final int status_view = 1288;
        public static final int summary_page_profile_back_color = 1289;
        public static final int switch_thumb_disabled_material_dark = 1290;
        public static final int switch_thumb_disabled_material_light = 1291;
        public static final int switch_thumb_material_dark = 1292;
        public static final int switch_thumb_material_light = 1293;
        public static final int switch_thumb_normal_material_dark = 1294;
        public static final int switch_thumb_normal_material_light = 1295;
        public static final int test_mtrl_calendar_day = 1296;
        public static final int test_mtrl_calendar_day_selected = 1297;
        public static final int tile_shadow = 1298;
        public static final int tooltip_background_dark = 1299;
        public static final int tooltip_background_light = 1300;
        public static final int top_bar_color = 1301;
        public static final int trans_green = 1302;
        public static final int trans_red = 1303;
        public static final int translucent_dark = 1304;
        public static final int translucenter_dark = 1305;
        public static final int transluscent_blue = 1306;
        public static final int transparent = 1307;
        public static final int tutorial_color = 1308;
        public static final int update_blue = 1309;
        public static final int user_Forum_Background = 1310;
        public static final int viewfinder_frame = 1311;
        public static final int viewfinder_laser = 1312;
        public static final int viewfinder_mask = 1313;
        public static final int vyncs_action_bar = 1314;
        public static final int vyncs_action_bar_light = 1315;
        public static final int vyncs_blue = 1316;
        public static final int vyncs_darkgreen = 1317;
        public static final int vyncs_darkgrey = 1318;
        public static final int vyncs_green = 1319;
        public static final int vyncs_grey = 1320;
        public static final int white = 1321;
        public static final int zone_allowed_fill_color = 1322;
        public static final int zone_allowed_stroke_color = 1323;
        public static final int zone_disallowed_fill_color = 1324;
        /**
         * This is the last and highest color entry at 1325. A color name sorting after it would
         * take 1326, which neither nested class uses, so appending here changes no existing value.
         */
        public static final int zone_disallowed_stroke_color = 1325;
    }

    /**
     * The dimension constants take 1680 to 1746, which is 67 values (1746 - 1680 + 1), one per
     * line with no gaps. This range does not overlap the color range of 947 to 1325, so within
     * this class a number picks out exactly one entry and its nested class. To keep the one-step
     * numbering, a name inserted in the middle pushes every later entry up by one, and each caller
     * that uses those entries must then be recompiled.
     */
    public static final class dimen {
        /**
         * This is the lowest dimension value. It starts well above the color range, so no
         * dimension shares a number with a color.
         */
        public static final int mtrl_textinput_end_icon_margin_start = 1680;
        public static final int mtrl_textinput_outline_box_expanded_padding = 1681;
        public static final int mtrl_textinput_start_icon_margin_end = 1682;
        public static final int mtrl_toolbar_default_height = 1683;
        public static final int mtrl_tooltip_arrowSize = 1684;
        public static final int mtrl_tooltip_cornerSize = 1685;
        public static final int mtrl_tooltip_minHeight = 1686;
        public static final int mtrl_tooltip_minWidth = 1687;
        public static final int mtrl_tooltip_padding = 1688;
        public static final int mtrl_transition_shared_axis_slide_distance = 1689;
        public static final int navigation_drawer_width = 1690;
        public static final int new_device_tutorial_button_height = 1691;
        public static final int notification_action_icon_size = 1692;
        public static final int notification_action_text_size = 1693;
        public static final int notification_big_circle_margin = 1694;
        public static final int notification_content_margin_start = 1695;
        public static final int notification_large_icon_height = 1696;
        public static final int notification_large_icon_width = 1697;
        public static final int notification_main_column_padding_top = 1698;
        public static final int notification_media_narrow_margin = 1699;
        public static final int notification_right_icon_size = 1700;
        public static final int notification_right_side_padding_top = 1701;
        public static final int notification_small_icon_background_padding = 1702;
        public static final int notification_small_icon_size_as_large = 1703;
        public static final int notification_subtext_size = 1704;
        public static final int notification_top_pad = 1705;
        public static final int notification_top_pad_large_text = 1706;
        public static final int refer_card_elevation = 1707;
        public static final int refer_discount_card_height = 1708;
        public static final int refer_discount_text_size = 1709;
        public static final int regular_text = 1710;
        public static final int small_Screen_tutorial_desc_txt = 1711;
        public static final int small_med_txt = 1712;
        public static final int small_text = 1713;
        public static final int small_txt = 1714;
        public static final int standard_elevation = 1715;
        public static final int standard_margin = 1716;
        public static final int subtitle_corner_radius = 1717;
        public static final int subtitle_outline_width = 1718;
        public static final int subtitle_shadow_offset = 1719;
        public static final int subtitle_shadow_radius = 1720;
        public static final int test_mtrl_calendar_day_cornerSize = 1721;
        public static final int thin_vyncs_logo_height = 1722;
        public static final int thin_vyncs_logo_width = 1723;
        public static final int toolbar_header_text = 1724;
        public static final int toolbar_txt = 1725;
        public static final int tooltip_corner_radius = 1726;
        public static final int tooltip_horizontal_padding = 1727;
        public static final int tooltip_margin = 1728;
        public static final int tooltip_precise_anchor_extra_offset = 1729;
        public static final int tooltip_precise_anchor_threshold = 1730;
        public static final int tooltip_vertical_padding = 1731;
        public static final int tooltip_y_offset_non_touch = 1732;
        public static final int tooltip_y_offset_touch = 1733;
        public static final int tutorial_description_text_size = 1734;
        public static final int tutorial_subtitle_text_size = 1735;
        public static final int tutorial_title_text_size = 1736;
        public static final int user_image_dia = 1737;
        public static final int web_tip_button_height = 1738;
        public static final int web_tip_button_txt = 1739;
        public static final int web_tip_button_width = 1740;
        public static final int web_tip_webview_height = 1741;
        /**
         * The x-prefixed text sizes are in spelling order, not size order: xlarge_txt 1742,
         * xsmall_txt 1743, xxlarge_txt 1744, xxsmall_txt 1745, xxxlarge_txt 1746. The numbers
         * carry no meaning about which size is larger, so code must not compare them to rank
         * sizes.
         */
        public static final int xlarge_txt = 1742;
        public static final int xsmall_txt = 1743;
        public static final int xxlarge_txt = 1744;
        public static final int xxsmall_txt = 1745;
        /**
         * This is the last and highest dimension entry at 1746. A dimension name sorting after it
         * would take 1747 without renumbering anything above.
         */
        public static final int xxxlarge_txt = 1746;
    }
}
