package com.jalmetia.vyncs;

/**
 * Holds nothing but int constants. Each one is static final with a literal initializer, so it is a
 * compile-time constant expression. javac copies the number into every class that reads it, so
 * changing a value here has no effect on classes already compiled against the old number until
 * they are rebuilt too.
 */
public final class R2 {
    /**
     * The 538 fields run from 2609 to 3146 with no gap and no repeat, each exactly one more than
     * the field above it. A value is therefore 2609 plus the field's zero-based position in the
     * list. For example, account_info_container is at position 16, and 2609 + 16 = 2625.
     */
    public final static class id {
        /**
         * Fields are ordered by plain character-code comparison of their names, case-sensitive,
         * the same order String.compareTo gives. Adding a name anywhere but the end shifts every
         * value below it by one, which is why the inlining rule above matters.
         */
        public static final int accessibility_custom_action_23 = 2609;
        public static final int accessibility_custom_action_24 = 2610;
        public static final int accessibility_custom_action_25 = 2611;
        public static final int accessibility_custom_action_26 = 2612;
        public static final int accessibility_custom_action_27 = 2613;
        public static final int accessibility_custom_action_28 = 2614;
        /**
         * Order is decided character by character, not by the numeric suffix. "29" sorts before
         * "3" because '2' is lower than '3'. "3" then sorts before "30" because a name that is a
         * prefix of another comes first. That is why _3 is 2616, between _29 (2615) and _30
         * (2617).
         */
        public static final int accessibility_custom_action_29 = 2615;
        public static final int accessibility_custom_action_3 = 2616;
        public static final int accessibility_custom_action_30 = 2617;
        public static final int accessibility_custom_action_31 = 2618;
        /**
         * The suffixes carry no arithmetic: _3 is 2616 but _4 is 2619, because _30 and _31 sit
         * between them. A value cannot be computed from the suffix.
         */
        public static final int accessibility_custom_action_4 = 2619;
        public static final int accessibility_custom_action_5 = 2620;
        public static final int accessibility_custom_action_6 = 2621;
        public static final int accessibility_custom_action_7 = 2622;
        public static final int accessibility_custom_action_8 = 2623;
        public static final int accessibility_custom_action_9 = 2624;
        /**
         * Unlike the block above, these names do not share a numbered prefix, so their order
         * follows the letters alone.
         */
        public static final int account_info_container = 2625;
        public static final int account_info_view = 2626;
        public static final int action0 = 2627;
        public static final int action_bar = 2628;
        public static final int action_bar_activity_content = 2629;
        public static final int action_bar_container = 2630;
        public static final int action_bar_root = 2631;
        public static final int action_bar_spinner = 2632;
        public static final int action_bar_subtitle = 2633;
        public static final int action_bar_title = 2634;
        public static final int action_button = 2635;
        public static final int action_container = 2636;
        public static final int action_context_bar = 2637;
        public static final int action_divider = 2638;
        public static final int action_image = 2639;
        public static final int action_menu_divider = 2640;
        public static final int action_menu_presenter = 2641;
        public static final int action_mode_bar = 2642;
        public static final int action_mode_bar_stub = 2643;
        public static final int action_mode_close_button = 2644;
        public static final int action_settings = 2645;
        public static final int action_text = 2646;
        public static final int actions = 2647;
        public static final int activate_Device = 2648;
        public static final int activity_chooser_view_content = 2649;
        public static final int activity_settings = 2650;
        public static final int activity_tech_support = 2651;
        public static final int adapter = 2652;
        public static final int add = 2653;
        public static final int add_edit_button = 2654;
        public static final int add_edit_type_header = 2655;
        public static final int add_entry_btn = 2656;
        public static final int add_geofence = 2657;
        public static final int add_maintenance_history = 2658;
        public static final int add_new_device = 2659;
        public static final int add_new_vehicle = 2660;
        public static final int add_text = 2661;
        public static final int add_vehicle_image = 2662;
        public static final int add_zone_btn = 2663;
        public static final int address_details_label = 2664;
        public static final int address_marker_click = 2665;
        public static final int address_tv = 2666;
        public static final int adjust_height = 2667;
        public static final int adjust_width = 2668;
        public static final int admin_desk = 2669;
        public static final int jalmetia = 2670;
        public static final int agree_btn = 2671;
        public static final int air_flow = 2672;
        /**
         * An uppercase letter (here 'T', code 84) sorts before '_' (code 95), and lowercase
         * letters sort after '_'. So alertTitle (2673) comes before alert_detail (2674), even
         * though the underscore names look like they belong together.
         */
        public static final int alertTitle = 2673;
        public static final int alert_detail = 2674;
        public static final int alert_name_tv = 2675;
        public static final int alert_text = 2676;
        public static final int alert_time = 2677;
        public static final int alert_title = 2678;
        public static final int alertsRecyclerView = 2679;
        public static final int alerts_tag_tv = 2680;
        public static final int alerts_tv = 2681;
        /**
         * The same rule places allFriendsB and allVehiclesB ('F' and 'V') ahead of
         * all_trip_record_btn ('_'), giving 2682, 2684 and 2685.
         */
        public static final int allFriendsB = 2682;
        public static final int allFriendsLabel = 2683;
        public static final int allVehiclesB = 2684;
        public static final int all_trip_record_btn = 2685;
        public static final int all_vehicle_check = 2686;
        public static final int apply = 2687;
        public static final int ask_anything = 2688;
        public static final int ask_community = 2689;
        /**
         * ask_community is a prefix of this name, so it sorts first: 2689, then 2690.
         */
        public static final int ask_communityBTN = 2690;
        public static final int ask_learderboard = 2691;
        public static final int ask_photo_selected = 2692;
        public static final int ask_popular_posts = 2693;
        public static final int ask_question = 2694;
        public static final int ask_select_image = 2695;
        public static final int ask_topic = 2696;
        public static final int asked_description = 2697;
        public static final int asked_time = 2698;
        public static final int asked_topic = 2699;
        public static final int asked_username = 2700;
        public static final int asked_userpic = 2701;
        public static final int async = 2702;
        public static final int audio_record = 2703;
        public static final int audio_recorded = 2704;
        public static final int auto = 2705;
        public static final int auto_focus = 2706;
        public static final int auto_refresh = 2707;
        public static final int auto_wheel_base = 2708;
        public static final int avg_off = 2709;
        public static final int avg_on = 2710;
        public static final int barchart = 2711;
        public static final int barcode_text = 2712;
        public static final int basic_button = 2713;
        public static final int battery_btn = 2714;
        public static final int battery_details = 2715;
        public static final int battery_drop_arrow = 2716;
        public static final int battery_level_graph = 2717;
        public static final int battery_status = 2718;
        public static final int battery_status_img = 2719;
        public static final int battery_text = 2720;
        public static final int best_performance_economy = 2721;
        public static final int blocking = 2722;
        public static final int body = 2723;
        public static final int bottom = 2724;
        public static final int bottom_friends_holder = 2725;
        public static final int bottom_navigation = 2726;
        public static final int bottom_sheet_arrow = 2727;
        public static final int bottom_sheet_station_address = 2728;
        public static final int bottom_sheet_station_economy = 2729;
        public static final int bottom_sheet_station_name = 2730;
        public static final int bottombuffer = 2731;
        public static final int braking_scoring = 2732;
        public static final int breath_status_label = 2733;
        public static final int breathe_view = 2734;
        public static final int breathing_diff = 2735;
        public static final int browse_products = 2736;
        public static final int btn_delete = 2737;
        public static final int btn_email_sign_up = 2738;
        public static final int btn_forum_page_cantact_us = 2739;
        public static final int btn_next = 2740;
        public static final int btn_password_sign_up = 2741;
        public static final int btn_phone_sign_up = 2742;
        public static final int btn_profile_sign_up = 2743;
        public static final int btn_skip = 2744;
        public static final int btn_submit = 2745;
        public static final int bump_speed_text = 2746;
        /**
         * buttonCancel (2747) and button_cancel (2751) are separate fields with separate values.
         * Using one where the other is meant still compiles, so the name has to be checked against
         * the place that defines it.
         */
        public static final int buttonCancel = 2747;
        public static final int buttonCreate = 2748;
        public static final int buttonPanel = 2749;
        public static final int button_add_group = 2750;
        /**
         * This is the underscore twin of buttonCancel. The 'C' in buttonCancel sorts before '_',
         * which puts four entries between the two.
         */
        public static final int button_cancel = 2751;
        public static final int button_container = 2752;
        public static final int button_dev_check = 2753;
        public static final int button_dont_show_again = 2754;
        public static final int button_extra = 2755;
        public static final int button_extra_text = 2756;
        public static final int button_grant = 2757;
        public static final int button_layout = 2758;
        public static final int button_map_group = 2759;
        public static final int button_no = 2760;
        public static final int button_ok = 2761;
        public static final int button_submit = 2762;
        public static final int button_yes = 2763;
        public static final int buy_now = 2764;
        public static final int buy_now_btn = 2765;
        public static final int by_day_legend = 2766;
        public static final int calender = 2767;
        public static final int calender_container = 2768;
        /**
         * cancel, cancelAccount, cancelBtn, cancel_action and cancel_button are five distinct
         * values (2769 to 2773). They follow the prefix-first, uppercase-before-'_' order.
         */
        public static final int cancel = 2769;
        public static final int cancelAccount = 2770;
        public static final int cancelBtn = 2771;
        public static final int cancel_action = 2772;
        public static final int cancel_button = 2773;
        public static final int cancel_forgot_password = 2774;
        public static final int cancel_forgot_username = 2775;
        public static final int caption1 = 2776;
        public static final int caption2 = 2777;
        public static final int caption3 = 2778;
        public static final int car_bus_votes_text = 2779;
        public static final int carbon_footprint_btn = 2780;
        public static final int card = 2781;
        public static final int cardView = 2782;
        public static final int cardView2 = 2783;
        public static final int cardView3 = 2784;
        public static final int cardView4 = 2785;
        public static final int cardView5 = 2786;
        public static final int cardView6 = 2787;
        public static final int cardView7 = 2788;
        public static final int carrier = 2789;
        public static final int category = 2790;
        public static final int category_container = 2791;
        public static final int category_spinner = 2792;
        public static final int category_text = 2793;
        public static final int center = 2794;
        public static final int change_image_icon = 2795;
        public static final int change_password_container = 2796;
        public static final int chat_support_image = 2797;
        public static final int chat_support_layout = 2798;
        public static final int chat_support_need_help = 2799;
        public static final int chat_support_remove = 2800;
        /**
         * checkBox (2801) and checkbox (2805) differ only in letter case. Java names are
         * case-sensitive, so they are two fields with two values. 'B' (66) sorts before '_', which
         * puts checkBox ahead of the check_ names.
         */
        public static final int checkBox = 2801;
        public static final int check_device_image = 2802;
        public static final int check_recall_image = 2803;
        public static final int check_rewards = 2804;
        /**
         * 'b' (98) sorts after '_' (95), so checkbox lands after check_rewards. That leaves four
         * values between it and checkBox.
         */
        public static final int checkbox = 2805;
        public static final int checked = 2806;
        public static final int chip = 2807;
        public static final int chip1 = 2808;
        public static final int chip2 = 2809;
        public static final int chip3 = 2810;
        public static final int chip_group = 2811;
        public static final int chronometer = 2812;
        public static final int circle = 2813;
        public static final int circleImageView = 2814;
        public static final int circleImageView2 = 2815;
        public static final int circleImageView3 = 2816;
        public static final int circle_indicator = 2817;
        public static final int city_form = 2818;
        public static final int city_input = 2819;
        public static final int clear_text = 2820;
        public static final int clientEmailTv = 2821;
        public static final int clientNameTv = 2822;
        public static final int close = 2823;
        public static final int co2_emission_history_graph = 2824;
        public static final int co2_label_tv = 2825;
        public static final int co2_tag_tv = 2826;
        public static final int co2_tv = 2827;
        /**
         * co2_ names sort before coin because '2' (code 50) is lower than any letter. This gives
         * 2824 to 2827 ahead of 2828.
         */
        public static final int coin = 2828;
        public static final int coin_balance = 2829;
        public static final int coin_progress = 2830;
        public static final int coin_stat = 2831;
        public static final int coin_transaction_history = 2832;
        public static final int collapsed = 2833;
        public static final int color_container = 2834;
        public static final int comment_container = 2835;
        public static final int communityPolicy = 2836;
        public static final int compare_btn = 2837;
        public static final int compare_btn_add = 2838;
        public static final int compare_btn_delete = 2839;
        public static final int compare_btn_edit = 2840;
        public static final int complete_web_view = 2841;
        public static final int component_tv = 2842;
        public static final int confirm_button = 2843;
        public static final int confirm_password_edit = 2844;
        public static final int consequence_tv = 2845;
        public static final int constraintLayout = 2846;
        public static final int constraintLayout2 = 2847;
        public static final int consumed_tag_tv = 2848;
        public static final int consumed_tv = 2849;
        public static final int consumer_map_hybrid_container = 2850;
        public static final int contact_cardview = 2851;
        public static final int container = 2852;
        public static final int content = 2853;
        public static final int contentPanel = 2854;
        public static final int continue_btn = 2855;
        public static final int coordinator = 2856;
        public static final int copy_coupon_code = 2857;
        public static final int cornering_scoring = 2858;
        public static final int cost_edit = 2859;
        public static final int cost_header = 2860;
        public static final int cost_header_tv = 2861;
        public static final int cost_tv = 2862;
        public static final int count_layout = 2863;
        public static final int count_tv = 2864;
        public static final int counter = 2865;
        public static final int country_spinner = 2866;
        public static final int coupon_code = 2867;
        public static final int coupon_container = 2868;
        public static final int create_custom_maintenance = 2869;
        public static final int create_group = 2870;
        public static final int create_group_button = 2871;
        public static final int create_group_header = 2872;
        public static final int create_group_name = 2873;
        public static final int create_header = 2874;
        public static final int creation_time = 2875;
        public static final int curfew_container = 2876;
        public static final int curfew_description = 2877;
        public static final int curfew_email = 2878;
        public static final int curfew_push = 2879;
        public static final int curfew_sms = 2880;
        public static final int current_class_text = 2881;
        public static final int current_distance_text = 2882;
        public static final int current_espeed_text = 2883;
        public static final int current_gps_text = 2884;
        public static final int current_password_edit = 2885;
        public static final int current_pca_text = 2886;
        public static final int current_speed = 2887;
        public static final int current_speed_text = 2888;
        public static final int current_state_text = 2889;
        /**
         * custom is a prefix of the next two names, so it comes first. Then 'P' sorts before '_',
         * giving custom (2890), customPanel (2891) and custom_group_code (2892).
         */
        public static final int custom = 2890;
        public static final int customPanel = 2891;
        public static final int custom_group_code = 2892;
        public static final int custom_list_child_item_image = 2893;
        public static final int custom_list_child_item_name = 2894;
        public static final int custom_list_child_remove_member = 2895;
        public static final int custom_list_group_color = 2896;
        public static final int custom_list_group_delete = 2897;
        public static final int custom_list_group_edit = 2898;
        public static final int custom_list_group_name = 2899;
        public static final int custom_list_group_switch = 2900;
        public static final int custom_maintenance_recycler_view = 2901;
        public static final int cut = 2902;
        public static final int dark = 2903;
        public static final int data_processing_lable = 2904;
        public static final int date_card = 2905;
        public static final int date_edit = 2906;
        public static final int date_header = 2907;
        public static final int date_picker_actions = 2908;
        public static final int date_selector = 2909;
        public static final int date_time = 2910;
        public static final int date_tv = 2911;
        public static final int datetime_forum = 2912;
        public static final int days = 2913;
        public static final int days_tb = 2914;
        public static final int deal_finder = 2915;
        public static final int decode = 2916;
        public static final int decode_failed = 2917;
        public static final int decode_succeeded = 2918;
        public static final int decor_content_parent = 2919;
        public static final int default_activity_button = 2920;
        public static final int delete_geofence = 2921;
        public static final int delete_zone_btn = 2922;
        public static final int desc_label = 2923;
        public static final int desc_label1 = 2924;
        public static final int desc_line = 2925;
        public static final int desc_section = 2926;
        public static final int description = 2927;
        public static final int description_tv = 2928;
        public static final int design_bottom_sheet = 2929;
        public static final int design_menu_item_action_area = 2930;
        public static final int design_menu_item_action_area_stub = 2931;
        public static final int design_menu_item_text = 2932;
        public static final int design_navigation_view = 2933;
        public static final int details_stepper = 2934;
        public static final int device = 2935;
        public static final int device_activation = 2936;
        public static final int device_id = 2937;
        public static final int device_image = 2938;
        public static final int device_input = 2939;
        public static final int device_label = 2940;
        public static final int device_selection_spinner = 2941;
        public static final int device_selector = 2942;
        public static final int device_selector_container = 2943;
        public static final int dialog_button = 2944;
        public static final int dialog_content = 2945;
        public static final int dialog_group_name = 2946;
        public static final int dialog_header = 2947;
        public static final int dialog_message = 2948;
        public static final int dialog_save_button = 2949;
        public static final int dialog_select_color = 2950;
        public static final int dialog_title = 2951;
        public static final int diesel_price = 2952;
        public static final int discussion = 2953;
        public static final int dislikeIcon = 2954;
        public static final int dislike_container = 2955;
        public static final int dislike_count_forum = 2956;
        public static final int distance_tag_tv = 2957;
        public static final int distance_tv = 2958;
        public static final int distance_val = 2959;
        public static final int divider = 2960;
        public static final int do_not_have_vyncs_device = 2961;
        /**
         * doneBtn (2962) and done_btn (2963) are adjacent but distinct. Swapping one for the other
         * compiles and reads a different value.
         */
        public static final int doneBtn = 2962;
        public static final int done_btn = 2963;
        public static final int drawer = 2964;
        public static final int drawer_layout = 2965;
        public static final int driverScoreGraph = 2966;
        public static final int driver_alert_recycler_view = 2967;
        public static final int driver_button = 2968;
        public static final int driver_container = 2969;
        public static final int driver_dob_input = 2970;
        public static final int driver_email_input = 2971;
        public static final int driver_first_input = 2972;
        public static final int driver_last_input = 2973;
        public static final int driver_license_btnText = 2974;
        public static final int driver_license_input = 2975;
        public static final int driver_list = 2976;
        public static final int driver_name = 2977;
        public static final int driver_phone_input = 2978;
        public static final int driver_safety = 2979;
        public static final int dropdown_menu = 2980;
        public static final int econ_tag_tv = 2981;
        public static final int econ_tv = 2982;
        /**
         * Digits sort before '_', so editText1 and editText2 come before editText_join_group. All
         * three come before edit_btn because 'T' is lower than '_'.
         */
        public static final int editText1 = 2983;
        public static final int editText2 = 2984;
        public static final int editText_join_group = 2985;
        /**
         * This is the first edit_ name, placed after every editText name. The split comes from the
         * 'T' against '_' comparison, not from meaning.
         */
        public static final int edit_btn = 2986;
        public static final int edit_container = 2987;
        public static final int edit_email_sign_up = 2988;
        public static final int edit_first_name_sign_up = 2989;
        public static final int edit_geofence = 2990;
        public static final int edit_last_name_sign_up = 2991;
        public static final int edit_password_sign_up = 2992;
        public static final int edit_phone_sign_up = 2993;
        public static final int edit_query = 2994;
        public static final int edit_user_name_sign_up = 2995;
        public static final int edit_zone_btn = 2996;
        public static final int emergency_img = 2997;
        /**
         * emissionBtn, emissionImg and emissionTv (2998 to 3000) sort by their capital letters.
         * They precede emission_rel (3001) because capitals are lower than '_'.
         */
        public static final int emissionBtn = 2998;
        public static final int emissionImg = 2999;
        public static final int emissionTv = 3000;
        public static final int emission_rel = 3001;
        /**
         * empty_ names come before enableGroup and end. The comparison is settled at the second
         * character, 'm' against 'n'.
         */
        public static final int empty_create_join = 3002;
        public static final int empty_list_tv = 3003;
        public static final int empty_more_info = 3004;
        public static final int enableGroup = 3005;
        public static final int end = 3006;
        public static final int end_address_text = 3007;
        public static final int end_date = 3008;
        public static final int end_padder = 3009;
        public static final int end_time = 3010;
        public static final int end_val = 3011;
        public static final int enter_your = 3012;
        public static final int evaluate_gas_station_card = 3013;
        public static final int expand_activities_button = 3014;
        public static final int expand_collapse_image = 3015;
        public static final int expanded_menu = 3016;
        public static final int extra_buttons = 3017;
        public static final int fade = 3018;
        public static final int false_negative_button = 3019;
        public static final int false_positive_button = 3020;
        public static final int family_list_parent_view = 3021;
        public static final int family_locator_action_bar = 3022;
        public static final int faq = 3023;
        public static final int faq_answer_text = 3024;
        public static final int faq_arrow_img = 3025;
        public static final int faq_image = 3026;
        public static final int faq_list = 3027;
        public static final int faq_number_text = 3028;
        public static final int faq_question_text = 3029;
        public static final int faqs = 3030;
        public static final int fault_code_container = 3031;
        public static final int fault_code_description = 3032;
        public static final int fault_code_email = 3033;
        public static final int fault_code_push = 3034;
        public static final int fault_code_sms = 3035;
        public static final int feature_dialog_cancel_button = 3036;
        public static final int feature_dialog_ok_button = 3037;
        public static final int fill = 3038;
        public static final int fill_ups_btn = 3039;
        public static final int filled = 3040;
        public static final int fillup_bottom_sheet = 3041;
        public static final int fillup_container = 3042;
        public static final int fillup_delete = 3043;
        public static final int fillup_descriptino = 3044;
        public static final int fillup_edit = 3045;
        public static final int fillup_email = 3046;
        public static final int fillup_push = 3047;
        public static final int fillup_sms = 3048;
        public static final int filter_forum = 3049;
        public static final int first_tv = 3050;
        public static final int fixed = 3051;
        public static final int fleet_auto_refresh_btn = 3052;
        public static final int fleet_button = 3053;
        public static final int fleet_home_container = 3054;
        public static final int fleet_hybrid_btn = 3055;
        public static final int fleet_map_btn = 3056;
        public static final int fleet_refresh_mode_container = 3057;
        public static final int fleet_search_hint = 3058;
        public static final int fleet_search_results = 3059;
        public static final int fleet_search_view = 3060;
        public static final int fleet_show_all_button = 3061;
        public static final int floating = 3062;
        public static final int forever = 3063;
        public static final int forgot_password_button = 3064;
        public static final int form_city = 3065;
        public static final int form_confirm_password = 3066;
        public static final int form_email = 3067;
        public static final int form_firstname = 3068;
        public static final int form_lastname = 3069;
        public static final int form_password = 3070;
        public static final int form_phone = 3071;
        public static final int form_username = 3072;
        public static final int form_zipcode = 3073;
        /**
         * forumView (3074) precedes every forum_ name because 'V' is lower than '_'.
         */
        public static final int forumView = 3074;
        public static final int forum_all = 3075;
        public static final int forum_editDialog_cancel = 3076;
        public static final int forum_editDialog_description = 3077;
        public static final int forum_editDialog_edit = 3078;
        public static final int forum_editDialog_header = 3079;
        public static final int forum_filterLB = 3080;
        public static final int forum_filter_submit = 3081;
        public static final int forum_onlyme = 3082;
        /**
         * The lowercase letters in forumlist_ and forumnotice are higher than '_', so
         * forum_replies (3083) is the last forum_ entry before them.
         */
        public static final int forum_replies = 3083;
        public static final int forumlist_likecount = 3084;
        public static final int forumlist_postcount = 3085;
        public static final int forumlist_uName = 3086;
        public static final int forumnotice = 3087;
        public static final int found_deal_items = 3088;
        public static final int fp_driverScore_icon = 3089;
        public static final int fp_driverScore_text = 3090;
        public static final int fp_emissionScore_icon = 3091;
        public static final int fp_emissionScore_text = 3092;
        public static final int fp_fuelScore_icon = 3093;
        public static final int fp_fuelScore_text = 3094;
        /**
         * fp_healthScore is a prefix of fp_healthScore_icon and fp_healthScore_text, so it takes
         * the lower value, 3095, ahead of 3096 and 3097.
         */
        public static final int fp_healthScore = 3095;
        public static final int fp_healthScore_icon = 3096;
        public static final int fp_healthScore_text = 3097;
        public static final int fragment_color_radio_group = 3098;
        public static final int fragment_container = 3099;
        public static final int fragment_container_view_tag = 3100;
        public static final int free_vyncs_basic_desc = 3101;
        public static final int front_back_class_text = 3102;
        /**
         * fuelBtn, fuelImg and fuelTv are scattered among the fuel_ names by the same case rule.
         * fuelBtn (3103) is first, and fuel_cost_text (3106) follows fuelTv.
         */
        public static final int fuelBtn = 3103;
        public static final int fuelImg = 3104;
        public static final int fuelTv = 3105;
        public static final int fuel_cost_text = 3106;
        public static final int fuel_eco_container = 3107;
        public static final int fuel_eco_header_tv = 3108;
        public static final int fuel_eco_tv = 3109;
        public static final int fuel_econ_tag_tv = 3110;
        public static final int fuel_economy_history_graph = 3111;
        public static final int fuel_entry_recycler = 3112;
        public static final int fuel_fillup_card = 3113;
        public static final int fuel_level_click = 3114;
        public static final int fuel_level_container = 3115;
        public static final int fuel_level_history_graph = 3116;
        public static final int fuel_level_input = 3117;
        public static final int fuel_level_label1 = 3118;
        public static final int fuel_level_label2 = 3119;
        public static final int fuel_percentage = 3120;
        public static final int fuel_percentage_view = 3121;
        public static final int fuel_rel = 3122;
        public static final int fuel_type_card = 3123;
        public static final int fuel_type_spinner = 3124;
        public static final int fuel_type_tv = 3125;
        public static final int fuel_update_now_msg = 3126;
        public static final int fuel_val = 3127;
        public static final int fuel_volume_edit = 3128;
        public static final int fuel_volume_header = 3129;
        /**
         * full_name sorts after every fuel name because 'l' is higher than 'e' at the third
         * character.
         */
        public static final int full_name = 3130;
        public static final int gas_info_card = 3131;
        public static final int gas_price_tb = 3132;
        public static final int gas_station_add_fillup_link = 3133;
        public static final int gas_station_address = 3134;
        public static final int gas_station_city_economy = 3135;
        public static final int gas_station_close = 3136;
        public static final int gas_station_controller_view = 3137;
        public static final int gas_station_current_price = 3138;
        public static final int gas_station_distance = 3139;
        public static final int gas_station_economy_container = 3140;
        public static final int gas_station_gas_types = 3141;
        public static final int gas_station_highway_economy = 3142;
        public static final int gas_station_make_model_economy = 3143;
        public static final int gas_station_make_model_year_container = 3144;
        public static final int gas_station_marker_average = 3145;
        /**
         * This is the highest value, 3146. A field whose name sorts after this one would take 3147
         * and leave every existing value unchanged. A field sorting anywhere earlier renumbers all
         * fields after its slot.
         */
        public static final int gas_station_marker_best = 3146;
    }
}
