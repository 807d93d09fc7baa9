package com.jalmetia.vyncs;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

/**
 * Holds int constants grouped by resource kind in nested classes, reached through the class name,
 * e.g. R2.id.zip_search. Every field is static final with a literal initializer, so each is a
 * compile-time constant. That lets them serve as switch case labels and annotation arguments. It
 * also means the compiler copies the number into every class that uses it, so a changed value
 * reaches already-compiled callers only once they are rebuilt.
 */
public final class R2 {

    /**
     * Drawable constants run from 1747 to 2081 with no gaps, one per name, rising in name order:
     * 2081 - 1747 + 1 = 335 entries. Keeping that pattern means a name inserted mid-list pushes
     * every later value up by one. Every value in this class is distinct, which a switch over them
     * relies on, since two case labels with the same value do not compile.
     */
    public static final class drawable {

        @DrawableRes
        public static final int a_b_icon = 1747;
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 1748;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 1749;
        @DrawableRes
        public static final int abc_btn_borderless_material = 1750;
        @DrawableRes
        public static final int abc_btn_check_material = 1751;
        @DrawableRes
        public static final int abc_btn_check_material_anim = 1752;
        /**
         * The frame suffixes are zero-padded to the same width, so character order matches numeric
         * order: _000 gets 1753 and _015 gets 1754. Suffixes of unequal width would no longer sort
         * by their numeric value.
         */
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 1753;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 1754;
        @DrawableRes
        public static final int abc_btn_colored_material = 1755;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 1756;
        @DrawableRes
        public static final int abc_btn_radio_material = 1757;
        @DrawableRes
        public static final int abc_btn_radio_material_anim = 1758;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 1759;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 1760;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 1761;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 1762;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 1763;
        @DrawableRes
        public static final int abc_cab_background_top_material = 1764;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 1765;
        @DrawableRes
        public static final int abc_control_background_material = 1766;
        @DrawableRes
        public static final int abc_dialog_material_background = 1767;
        @DrawableRes
        public static final int abc_edit_text_material = 1768;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 1769;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 1770;
        @DrawableRes
        public static final int abc_ic_clear_material = 1771;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 1772;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 1773;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 1774;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 1775;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 1776;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 1777;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 1778;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 1779;
        @DrawableRes
        public static final int abc_ic_search_api_material = 1780;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 1781;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 1782;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 1783;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 1784;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 1785;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 1786;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 1787;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 1788;
        @DrawableRes
        public static final int abc_item_background_holo_light = 1789;
        @DrawableRes
        public static final int abc_list_divider_material = 1790;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 1791;
        @DrawableRes
        public static final int abc_list_focused_holo = 1792;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 1793;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 1794;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 1795;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 1796;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 1797;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 1798;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 1799;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 1800;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 1801;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 1802;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 1803;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 1804;
        @DrawableRes
        public static final int abc_ratingbar_material = 1805;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 1806;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 1807;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 1808;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 1809;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 1810;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 1811;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 1812;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 1813;
        @DrawableRes
        public static final int abc_seekbar_track_material = 1814;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 1815;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 1816;
        @DrawableRes
        public static final int abc_switch_thumb_material = 1817;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 1818;
        @DrawableRes
        public static final int abc_tab_indicator_material = 1819;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 1820;
        @DrawableRes
        public static final int abc_text_cursor_material = 1821;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 1822;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 1823;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 1824;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 1825;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 1826;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 1827;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 1828;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 1829;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 1830;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 1831;
        @DrawableRes
        public static final int abc_textfield_search_material = 1832;
        @DrawableRes
        public static final int abc_vector_test = 1833;
        @DrawableRes
        public static final int account_information = 1834;
        @DrawableRes
        public static final int add_friend = 1835;
        @DrawableRes
        public static final int add_icon_blue = 1836;
        @DrawableRes
        public static final int add_or_edit = 1837;
        @DrawableRes
        public static final int add_vehicle_icon = 1838;
        @DrawableRes
        public static final int add_zone = 1839;
        @DrawableRes
        public static final int admin_logo = 1840;
        @DrawableRes
        public static final int jalmetia = 1841;
        @DrawableRes
        public static final int air_flow = 1842;
        @DrawableRes
        public static final int air_flow_small = 1843;
        @DrawableRes
        public static final int alert_black = 1844;
        @DrawableRes
        public static final int alert_icon = 1845;
        @DrawableRes
        public static final int alerts_icon = 1846;
        @DrawableRes
        public static final int all_set = 1847;
        @DrawableRes
        public static final int app_icon_android = 1848;
        @DrawableRes
        public static final int arrow_down_grey = 1849;
        @DrawableRes
        public static final int arrow_down_white = 1850;
        @DrawableRes
        public static final int arrow_left_white = 1851;
        @DrawableRes
        public static final int arrow_more = 1852;
        @DrawableRes
        public static final int arrow_right_white = 1853;
        @DrawableRes
        public static final int arrow_up_white = 1854;
        @DrawableRes
        public static final int ask_anything = 1855;
        @DrawableRes
        public static final int association_cross = 1856;
        @DrawableRes
        public static final int association_tick = 1857;
        @DrawableRes
        public static final int audio_icon = 1858;
        @DrawableRes
        public static final int audio_recorded = 1859;
        @DrawableRes
        public static final int audio_recording = 1860;
        @DrawableRes
        public static final int auto_refresh = 1861;
        @DrawableRes
        public static final int avd_hide_password = 1862;
        @DrawableRes
        public static final int avd_show_password = 1863;
        @DrawableRes
        public static final int ballon = 1864;
        @DrawableRes
        public static final int barcode_area = 1865;
        @DrawableRes
        public static final int barcode_scan = 1866;
        @DrawableRes
        public static final int baseline_add_white_48 = 1867;
        @DrawableRes
        public static final int baseline_arrow_back_ios_white_36 = 1868;
        @DrawableRes
        public static final int baseline_menu_white_36 = 1869;
        @DrawableRes
        public static final int battery_page_menu_background = 1870;
        @DrawableRes
        public static final int below_dash_gradient = 1871;
        @DrawableRes
        public static final int bg_black_faded_edge = 1872;
        @DrawableRes
        public static final int bg_border_black = 1873;
        @DrawableRes
        public static final int bg_border_blue = 1874;
        @DrawableRes
        public static final int bg_color_circle = 1875;
        @DrawableRes
        public static final int bg_round_corner_blue = 1876;
        @DrawableRes
        public static final int bg_round_corner_blue_button = 1877;
        @DrawableRes
        public static final int bg_round_corner_border_black = 1878;
        @DrawableRes
        public static final int black_bottom_border = 1879;
        @DrawableRes
        public static final int black_dot = 1880;
        @DrawableRes
        public static final int blue_flag2 = 1881;
        @DrawableRes
        public static final int blue_white_gradiant = 1882;
        @DrawableRes
        public static final int border_edit_field = 1883;
        @DrawableRes
        public static final int bottom_gray_underline = 1884;
        @DrawableRes
        public static final int breathe = 1885;
        @DrawableRes
        public static final int breathe_at_vyncs = 1886;
        @DrawableRes
        public static final int btn_checkbox_checked_mtrl = 1887;
        @DrawableRes
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 1888;
        @DrawableRes
        public static final int btn_checkbox_unchecked_mtrl = 1889;
        @DrawableRes
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 1890;
        @DrawableRes
        public static final int btn_radio_off_mtrl = 1891;
        @DrawableRes
        public static final int btn_radio_off_to_on_mtrl_animation = 1892;
        @DrawableRes
        public static final int btn_radio_on_mtrl = 1893;
        @DrawableRes
        public static final int btn_radio_on_to_off_mtrl_animation = 1894;
        @DrawableRes
        public static final int building = 1895;
        @DrawableRes
        public static final int bullet_1 = 1896;
        @DrawableRes
        public static final int bullet_2 = 1897;
        @DrawableRes
        public static final int button = 1898;
        @DrawableRes
        public static final int button_border_blue = 1899;
        @DrawableRes
        public static final int buy_more = 1900;
        @DrawableRes
        public static final int calender_icon = 1901;
        @DrawableRes
        public static final int camera_white = 1902;
        @DrawableRes
        public static final int car = 1903;
        @DrawableRes
        public static final int car_2 = 1904;
        @DrawableRes
        public static final int car_empty = 1905;
        @DrawableRes
        public static final int car_recall = 1906;
        @DrawableRes
        public static final int chat_icon_for_suppot = 1907;
        @DrawableRes
        public static final int check = 1908;
        @DrawableRes
        public static final int circle = 1909;
        @DrawableRes
        public static final int circle_blue_8dp = 1910;
        @DrawableRes
        public static final int circle_white = 1911;
        @DrawableRes
        public static final int circular_view = 1912;
        @DrawableRes
        public static final int circular_view_black_outline = 1913;
        @DrawableRes
        public static final int circular_view_white = 1914;
        @DrawableRes
        public static final int close_icon = 1915;
        @DrawableRes
        public static final int clouds_1 = 1916;
        @DrawableRes
        public static final int clouds_2 = 1917;
        @DrawableRes
        public static final int clouds_3 = 1918;
        @DrawableRes
        public static final int co2_emission = 1919;
        @DrawableRes
        public static final int comm_policy = 1920;
        @DrawableRes
        public static final int common_full_open_on_phone = 1921;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark = 1922;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark_focused = 1923;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark_normal = 1924;
        @DrawableRes
        public static final int common_google_signin_btn_icon_dark_normal_background = 1925;
        @DrawableRes
        public static final int common_google_signin_btn_icon_disabled = 1926;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light = 1927;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light_focused = 1928;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light_normal = 1929;
        @DrawableRes
        public static final int common_google_signin_btn_icon_light_normal_background = 1930;
        @DrawableRes
        public static final int common_google_signin_btn_text_dark = 1931;
        @DrawableRes
        public static final int common_google_signin_btn_text_dark_focused = 1932;
        @DrawableRes
        public static final int common_google_signin_btn_text_dark_normal = 1933;
        @DrawableRes
        public static final int common_google_signin_btn_text_dark_normal_background = 1934;
        @DrawableRes
        public static final int common_google_signin_btn_text_disabled = 1935;
        @DrawableRes
        public static final int common_google_signin_btn_text_light = 1936;
        @DrawableRes
        public static final int common_google_signin_btn_text_light_focused = 1937;
        @DrawableRes
        public static final int common_google_signin_btn_text_light_normal = 1938;
        @DrawableRes
        public static final int common_google_signin_btn_text_light_normal_background = 1939;
        @DrawableRes
        public static final int community_policy_background = 1940;
        @DrawableRes
        public static final int community_policy_background2 = 1941;
        @DrawableRes
        public static final int correct_icon = 1942;
        @DrawableRes
        public static final int countdown_border = 1943;
        @DrawableRes
        public static final int countdown_button = 1944;
        @DrawableRes
        public static final int countdown_circle = 1945;
        /**
         * A name that is a prefix of another comes first, so covidicon (1946) precedes covidicon48
         * (1947). gasstation_32 (2014) and gasstation_32_128x64 (2015) follow the same rule.
         */
        @DrawableRes
        public static final int covidicon = 1946;
        @DrawableRes
        public static final int covidicon48 = 1947;
        @DrawableRes
        public static final int create_group_with_background = 1948;
        @DrawableRes
        public static final int current_status = 1949;
        @DrawableRes
        public static final int date_range_new = 1950;
        @DrawableRes
        public static final int delete_icon = 1951;
        @DrawableRes
        public static final int delete_zone = 1952;
        @DrawableRes
        public static final int design_bottom_navigation_item_background = 1953;
        @DrawableRes
        public static final int design_fab_background = 1954;
        @DrawableRes
        public static final int design_ic_visibility = 1955;
        @DrawableRes
        public static final int design_ic_visibility_off = 1956;
        @DrawableRes
        public static final int design_password_eye = 1957;
        @DrawableRes
        public static final int design_snackbar_background = 1958;
        @DrawableRes
        public static final int device_activation = 1959;
        @DrawableRes
        public static final int device_name_edit_icon = 1960;
        @DrawableRes
        public static final int device_with_red_rectangle = 1961;
        @DrawableRes
        public static final int diagram_1 = 1962;
        @DrawableRes
        public static final int diagram_2 = 1963;
        @DrawableRes
        public static final int donate_breath = 1964;
        @DrawableRes
        public static final int edit_1 = 1965;
        @DrawableRes
        public static final int edit_button = 1966;
        @DrawableRes
        public static final int edit_text_bg = 1967;
        @DrawableRes
        public static final int edit_zone = 1968;
        @DrawableRes
        public static final int email_group_frag = 1969;
        @DrawableRes
        public static final int emergency = 1970;
        @DrawableRes
        public static final int emission_new = 1971;
        @DrawableRes
        public static final int emission_selected = 1972;
        @DrawableRes
        public static final int emission_unselected = 1973;
        @DrawableRes
        public static final int faq = 1974;
        @DrawableRes
        public static final int faq_arrow = 1975;
        @DrawableRes
        public static final int faq_arrow_white = 1976;
        @DrawableRes
        public static final int fault = 1977;
        @DrawableRes
        public static final int fillup_card_internal_bg = 1978;
        @DrawableRes
        public static final int fillup_card_round_white_border_bg = 1979;
        @DrawableRes
        public static final int fillup_details = 1980;
        @DrawableRes
        public static final int flag_blue_128x64 = 1981;
        @DrawableRes
        public static final int flag_green_128x64 = 1982;
        @DrawableRes
        public static final int flag_red_128x64 = 1983;
        @DrawableRes
        public static final int forum_contact_us_background = 1984;
        @DrawableRes
        public static final int forum_filter = 1985;
        @DrawableRes
        public static final int forum_header_text_dark_background = 1986;
        @DrawableRes
        public static final int forum_header_text_light_background = 1987;
        @DrawableRes
        public static final int forum_page_posts_background = 1988;
        @DrawableRes
        public static final int forum_page_posts_background_outline = 1989;
        @DrawableRes
        public static final int forum_page_search_background = 1990;
        @DrawableRes
        public static final int fuel_bule = 1991;
        @DrawableRes
        public static final int fuel_consuption = 1992;
        @DrawableRes
        public static final int fuel_fill_up = 1993;
        @DrawableRes
        public static final int fuel_intro1 = 1994;
        @DrawableRes
        public static final int fuel_intro2 = 1995;
        @DrawableRes
        public static final int fuel_intro3 = 1996;
        @DrawableRes
        public static final int fuel_selected = 1997;
        @DrawableRes
        public static final int fuel_unselected = 1998;
        @DrawableRes
        public static final int gas_popup_top_section = 1999;
        @DrawableRes
        public static final int gas_rewards_tutorial_page1 = 2000;
        @DrawableRes
        public static final int gas_station = 2001;
        @DrawableRes
        public static final int gas_station_green_marker = 2002;
        @DrawableRes
        public static final int gas_station_green_marker_label = 2003;
        @DrawableRes
        public static final int gas_station_green_star_marker = 2004;
        @DrawableRes
        public static final int gas_station_grey_marker = 2005;
        @DrawableRes
        public static final int gas_station_grey_marker_label = 2006;
        @DrawableRes
        public static final int gas_station_new = 2007;
        @DrawableRes
        public static final int gas_station_red_marker = 2008;
        @DrawableRes
        public static final int gas_station_red_marker_label = 2009;
        @DrawableRes
        public static final int gas_station_tutorial = 2010;
        @DrawableRes
        public static final int gas_station_update_info_icon = 2011;
        @DrawableRes
        public static final int gas_station_yellow_marker = 2012;
        @DrawableRes
        public static final int gas_station_yellow_marker_label = 2013;
        @DrawableRes
        public static final int gasstation_32 = 2014;
        @DrawableRes
        public static final int gasstation_32_128x64 = 2015;
        @DrawableRes
        public static final int get_started_image_cropped = 2016;
        @DrawableRes
        public static final int googleg_disabled_color_18 = 2017;
        @DrawableRes
        public static final int googleg_standard_color_18 = 2018;
        @DrawableRes
        public static final int graph_bg_gradient = 2019;
        @DrawableRes
        public static final int graph_icon = 2020;
        @DrawableRes
        public static final int graph_icon_small = 2021;
        @DrawableRes
        public static final int green_flag2 = 2022;
        @DrawableRes
        public static final int greenhouse_source = 2023;
        @DrawableRes
        public static final int grey_button_shadow = 2024;
        @DrawableRes
        public static final int group_map = 2025;
        @DrawableRes
        public static final int groups_after_login_image1 = 2026;
        @DrawableRes
        public static final int groups_after_login_image2 = 2027;
        @DrawableRes
        public static final int groups_after_login_image3 = 2028;
        @DrawableRes
        public static final int groups_icon = 2029;
        @DrawableRes
        public static final int groups_image = 2030;
        @DrawableRes
        public static final int health_icon = 2031;
        @DrawableRes
        public static final int health_new = 2032;
        @DrawableRes
        public static final int health_selected = 2033;
        @DrawableRes
        public static final int health_unselected = 2034;
        @DrawableRes
        public static final int home = 2035;
        @DrawableRes
        public static final int home_icon = 2036;
        @DrawableRes
        public static final int home_new = 2037;
        @DrawableRes
        public static final int ic_baseline_back_24 = 2038;
        @DrawableRes
        public static final int ic_baseline_date_range_24 = 2039;
        @DrawableRes
        public static final int ic_baseline_phone_android_24 = 2040;
        @DrawableRes
        public static final int ic_black_arrow_drop_down_16 = 2041;
        @DrawableRes
        public static final int ic_bullet_right_arrow = 2042;
        @DrawableRes
        public static final int ic_check_box_black_24dp = 2043;
        @DrawableRes
        public static final int ic_close_black_24dp = 2044;
        @DrawableRes
        public static final int ic_content_copy_black_24dp = 2045;
        @DrawableRes
        public static final int ic_directions_white_48dp = 2046;
        @DrawableRes
        public static final int ic_dislike = 2047;
        @DrawableRes
        public static final int ic_dollar_16dp = 2048;
        @DrawableRes
        public static final int ic_exclamation = 2049;
        @DrawableRes
        public static final int ic_launcher = 2050;
        @DrawableRes
        public static final int ic_launcher_background = 2051;
        @DrawableRes
        public static final int ic_launcher_foreground = 2052;
        @DrawableRes
        public static final int ic_like = 2053;
        @DrawableRes
        public static final int ic_mail_outline_black_24dp = 2054;
        @DrawableRes
        public static final int ic_more_vert_white_48dp_small = 2055;
        @DrawableRes
        public static final int ic_mtrl_checked_circle = 2056;
        @DrawableRes
        public static final int ic_mtrl_chip_checked_black = 2057;
        @DrawableRes
        public static final int ic_mtrl_chip_checked_circle = 2058;
        @DrawableRes
        public static final int ic_mtrl_chip_close_circle = 2059;
        @DrawableRes
        public static final int ic_outline_dislike = 2060;
        @DrawableRes
        public static final int ic_outline_like = 2061;
        @DrawableRes
        public static final int ic_outline_odometer_24 = 2062;
        @DrawableRes
        public static final int ic_person_black_12dp = 2063;
        @DrawableRes
        public static final int ic_refresh_white_24dp = 2064;
        @DrawableRes
        public static final int ic_send = 2065;
        @DrawableRes
        public static final int icon = 2066;
        @DrawableRes
        public static final int icon_notif = 2067;
        @DrawableRes
        public static final int info24 = 2068;
        @DrawableRes
        public static final int info24_white = 2069;
        @DrawableRes
        public static final int info_icon = 2070;
        @DrawableRes
        public static final int intro_button_orange = 2071;
        @DrawableRes
        public static final int intro_gradient_cropped_short = 2072;
        @DrawableRes
        public static final int join_group_icon = 2073;
        @DrawableRes
        public static final int keep_track = 2074;
        @DrawableRes
        public static final int lable_breath = 2075;
        @DrawableRes
        public static final int last_location = 2076;
        @DrawableRes
        public static final int last_location_128x64 = 2077;
        @DrawableRes
        public static final int last_location_cyan = 2078;
        @DrawableRes
        public static final int last_location_cyan_128x64 = 2079;
        @DrawableRes
        public static final int last_location_green = 2080;
        /**
         * last_location_green_128x64 holds 2081, the top of the drawable range. A drawable added
         * after it that continued the count would take 2082.
         */
        @DrawableRes
        public static final int last_location_green_128x64 = 2081;
    }

    /**
     * Id constants run from 4213 to 4335 with no gaps, 4335 - 4213 + 1 = 123 entries, again rising
     * in name order and all distinct. This range does not overlap the drawable range (1747 to
     * 2081), so no id value here equals any drawable value above.
     */
    public static final class id {

        @IdRes
        public static final int upper_layout = 4213;
        @IdRes
        public static final int upper_line = 4214;
        /**
         * Names here follow plain character-code order, where uppercase letters come before '_'
         * and '_' comes before lowercase. So userForum_TopicPageFilter (4215) precedes userVehList
         * (4216), which precedes user_address (4217). Each value is one more than the name before
         * it.
         */
        @IdRes
        public static final int userForum_TopicPageFilter = 4215;
        @IdRes
        public static final int userVehList = 4216;
        @IdRes
        public static final int user_address = 4217;
        @IdRes
        public static final int user_forum_red_flag = 4218;
        @IdRes
        public static final int user_image = 4219;
        @IdRes
        public static final int user_images = 4220;
        @IdRes
        public static final int user_info = 4221;
        @IdRes
        public static final int user_info_label = 4222;
        @IdRes
        public static final int user_suggestion = 4223;
        /**
         * By the same order, user_suggestion (4223) comes before userforum_admin_filter (4224),
         * because '_' has a lower character code than 'f'. A new name placed by ordinary
         * dictionary alphabetizing can land in a different slot than this sequence uses.
         */
        @IdRes
        public static final int userforum_admin_filter = 4224;
        @IdRes
        public static final int userforum_filter = 4225;
        @IdRes
        public static final int userimage = 4226;
        @IdRes
        public static final int username = 4227;
        @IdRes
        public static final int username_et = 4228;
        @IdRes
        public static final int username_forum = 4229;
        @IdRes
        public static final int veh_map = 4230;
        @IdRes
        public static final int vehicleRecyclerView = 4231;
        @IdRes
        public static final int vehicle_battery_header = 4232;
        @IdRes
        public static final int vehicle_battery_recycler_view = 4233;
        @IdRes
        public static final int vehicle_button = 4234;
        @IdRes
        public static final int vehicle_card = 4235;
        @IdRes
        public static final int vehicle_container = 4236;
        @IdRes
        public static final int vehicle_drivetrain_btn = 4237;
        @IdRes
        public static final int vehicle_drivetrain_input = 4238;
        @IdRes
        public static final int vehicle_engine_size_btn = 4239;
        @IdRes
        public static final int vehicle_engine_size_input = 4240;
        @IdRes
        public static final int vehicle_header = 4241;
        @IdRes
        public static final int vehicle_imageView1 = 4242;
        @IdRes
        public static final int vehicle_info_tv = 4243;
        @IdRes
        public static final int vehicle_maintenance_header = 4244;
        @IdRes
        public static final int vehicle_maintenance_recycler_view = 4245;
        @IdRes
        public static final int vehicle_make_btn = 4246;
        @IdRes
        public static final int vehicle_make_input = 4247;
        @IdRes
        public static final int vehicle_miles_input = 4248;
        @IdRes
        public static final int vehicle_model_btn = 4249;
        @IdRes
        public static final int vehicle_model_input = 4250;
        @IdRes
        public static final int vehicle_name = 4251;
        @IdRes
        public static final int vehicle_name_header_tv = 4252;
        @IdRes
        public static final int vehicle_name_input = 4253;
        @IdRes
        public static final int vehicle_name_tv = 4254;
        @IdRes
        public static final int vehicle_notification_header = 4255;
        @IdRes
        public static final int vehicle_notification_recycler_view = 4256;
        @IdRes
        public static final int vehicle_odometer_container = 4257;
        @IdRes
        public static final int vehicle_odometer_edit = 4258;
        @IdRes
        public static final int vehicle_odometer_header = 4259;
        @IdRes
        public static final int vehicle_odometer_input = 4260;
        @IdRes
        public static final int vehicle_recall_header = 4261;
        @IdRes
        public static final int vehicle_recalls_recycler_view = 4262;
        @IdRes
        public static final int vehicle_results = 4263;
        @IdRes
        public static final int vehicle_select_btn = 4264;
        @IdRes
        public static final int vehicle_transmission_btn = 4265;
        @IdRes
        public static final int vehicle_transmission_input = 4266;
        @IdRes
        public static final int vehicle_vin = 4267;
        @IdRes
        public static final int vehicle_vin_input = 4268;
        @IdRes
        public static final int vehicle_warning_header = 4269;
        @IdRes
        public static final int vehicle_warnings_recycler_view = 4270;
        @IdRes
        public static final int vehicle_year_btn = 4271;
        @IdRes
        public static final int vehicle_year_input = 4272;
        @IdRes
        public static final int vehicles = 4273;
        @IdRes
        public static final int velocity_tv = 4274;
        @IdRes
        public static final int version_number_text = 4275;
        @IdRes
        public static final int vertical = 4276;
        /**
         * view (4277) precedes view1 to view3 (4278 to 4280) by the prefix rule. viewCount (4281)
         * comes next, because 'C' sorts after the digits and before '_', which puts it ahead of
         * view_address (4282).
         */
        @IdRes
        public static final int view = 4277;
        @IdRes
        public static final int view1 = 4278;
        @IdRes
        public static final int view2 = 4279;
        @IdRes
        public static final int view3 = 4280;
        @IdRes
        public static final int viewCount = 4281;
        @IdRes
        public static final int view_address = 4282;
        @IdRes
        public static final int view_container = 4283;
        @IdRes
        public static final int view_current_speed = 4284;
        @IdRes
        public static final int view_data = 4285;
        @IdRes
        public static final int view_gps_location = 4286;
        @IdRes
        public static final int view_gps_signal = 4287;
        @IdRes
        public static final int view_group_button = 4288;
        @IdRes
        public static final int view_offset_helper = 4289;
        @IdRes
        public static final int view_speed_limit = 4290;
        @IdRes
        public static final int view_speeding_sign = 4291;
        @IdRes
        public static final int view_time = 4292;
        @IdRes
        public static final int view_tree_lifecycle_owner = 4293;
        @IdRes
        public static final int visible = 4294;
        @IdRes
        public static final int voltagePageContainer = 4295;
        @IdRes
        public static final int voltageStatus = 4296;
        @IdRes
        public static final int volume_card = 4297;
        @IdRes
        public static final int vyncs_basic_reward_container = 4298;
        @IdRes
        public static final int vyncs_fleet = 4299;
        @IdRes
        public static final int vyncs_icon = 4300;
        @IdRes
        public static final int vyncs_vehicle_header = 4301;
        @IdRes
        public static final int warnings_drop_arrow = 4302;
        @IdRes
        public static final int warnings_status_img = 4303;
        /**
         * webView, web_View and web_view are three separate constants (4304, 4305, 4306) whose
         * names differ only in case and underscore. Using the wrong spelling still compiles but
         * yields a different number.
         */
        @IdRes
        public static final int webView = 4304;
        @IdRes
        public static final int web_View = 4305;
        @IdRes
        public static final int web_view = 4306;
        @IdRes
        public static final int webview_progressbar = 4307;
        @IdRes
        public static final int weighted_speed_text = 4308;
        @IdRes
        public static final int welcome_back = 4309;
        @IdRes
        public static final int welcome_sign_up = 4310;
        @IdRes
        public static final int white_line_sign_up = 4311;
        @IdRes
        public static final int white_line_user_sign_up = 4312;
        @IdRes
        public static final int white_shadow = 4313;
        @IdRes
        public static final int wide = 4314;
        @IdRes
        public static final int withinBounds = 4315;
        @IdRes
        public static final int wrap = 4316;
        @IdRes
        public static final int wrap_content = 4317;
        @IdRes
        public static final int year = 4318;
        @IdRes
        public static final int yes = 4319;
        @IdRes
        public static final int your_groups = 4320;
        @IdRes
        public static final int your_groups_image = 4321;
        @IdRes
        public static final int your_groups_tv = 4322;
        @IdRes
        public static final int zero_corner_chip = 4323;
        @IdRes
        public static final int zip_loading_container = 4324;
        @IdRes
        public static final int zip_no_stations = 4325;
        @IdRes
        public static final int zip_search = 4326;
        @IdRes
        public static final int zip_search_container = 4327;
        @IdRes
        public static final int zip_search_hint = 4328;
        @IdRes
        public static final int zone_container = 4329;
        @IdRes
        public static final int zone_description = 4330;
        @IdRes
        public static final int zone_display_button = 4331;
        @IdRes
        public static final int zone_email = 4332;
        @IdRes
        public static final int zone_push = 4333;
        @IdRes
        public static final int zone_refresh_container = 4334;
        /**
         * zone_sms holds 4335, the top of the id range. An id added after it that continued the
         * count would take 4336.
         */
        @IdRes
        public static final int zone_sms = 4335;
    }
}
