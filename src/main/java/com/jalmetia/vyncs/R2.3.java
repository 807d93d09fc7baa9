package com.jalmetia.vyncs;

/**
 * R2 maps resource names to int identifiers, one nested class per resource kind. Every field is
 * static final with a constant initializer, so each one is a compile-time constant. That lets it
 * appear in annotation arguments and switch case labels, and javac copies the number itself into
 * each class that uses it. After a value changes here, classes compiled against the old number
 * keep using it until they are rebuilt too.
 */
public final class R2 {
	/**
	 * The single plurals entry is declared first but numbered 4727, right after menu's last value
	 * 4726. So declaration order does not give numeric order across the nested classes. Compare
	 * values, not positions, when looking for a free number.
	 */
	public static final class plurals {
		/**
		 * Only one plurals identifier exists. A new plural cannot take 4728 without checking it
		 * against every other block, since no other value gap is reserved next to it.
		 */
		public static final int mtrl_badge_content_description = 4727;
	}

	/**
	 * Menu identifiers take 4723 to 4726, the single plurals identifier takes 4727, and strings
	 * start at 5405. No number is used twice across the three classes. A switch mixing identifiers
	 * of different kinds compiles only while this stays true, because Java rejects duplicate
	 * constant case labels.
	 */
	public static final class menu {
		public static final int breathe_bottom_nav = 4723;
		public static final int fillup_card_menu = 4724;
		public static final int fullscreen = 4725;
		/**
		 * main is the last menu value at 4726. A fifth menu entry would collide with plurals at
		 * 4727 unless one of the two blocks is renumbered.
		 */
		public static final int main = 4726;
	}

	/**
	 * String identifiers fill the block 5405 to 5810 with no gaps, rising by one in name order.
	 * That is 5810 - 5405 + 1 = 406 entries. The banner comments inside only group names for
	 * reading and have no effect on any value. Because the run is consecutive, a name slotted
	 * between two neighbours has no free number. Keeping the sequence would mean shifting every
	 * later value, and with it every caller that has the old numbers inlined.
	 */
	public static final class string {

		//
		//  INFO RELATED TO POPUP ALERTS
		//

		public static final int no_vehicle_maintenance = 5405;
		public static final int no_vehicle_notifications = 5406;
		public static final int no_vehicle_recalls = 5407;
		public static final int no_vehicle_warnings = 5408;
		public static final int not_available = 5409;
		public static final int not_likely = 5410;
		public static final int not_moving = 5411;
		public static final int not_selected = 5412;
		public static final int note_colon = 5413;
		public static final int note_point = 5414;
		/**
		 * notificaiton (5415) and notificaiton_settings (5416) are referenced by these exact
		 * names. Renaming them means updating every caller, while the numbers stay free to remain
		 * the same.
		 */
		public static final int notificaiton = 5415;
		public static final int notificaiton_settings = 5416;
		public static final int notification_curfew_description = 5417;
		public static final int notification_email = 5418;
		public static final int notification_fault_code_description = 5419;
		public static final int notification_fillup_description = 5420;
		public static final int notification_low_fuel_description = 5421;
		public static final int notification_maintenance_description = 5422;
		public static final int notification_preference_saved = 5423;
		public static final int notification_push = 5424;
		public static final int notification_sms = 5425;
		public static final int notification_speeding_description = 5426;
		public static final int notification_tamper_description = 5427;
		public static final int notification_title = 5428;
		public static final int notification_tow_description = 5429;
		public static final int notification_zone_description = 5430;
		public static final int notify_me = 5431;
		public static final int num_warnings = 5432;
		public static final int odometer = 5433;
		public static final int odometer_is_used_for_maintenance_reminders_ = 5434;
		public static final int off = 5435;
		public static final int oil_points = 5436;
		public static final int ok_caps = 5437;
		public static final int on = 5438;
		public static final int on_demand_updates = 5439;
		public static final int one_last_thing = 5440;
		public static final int one_question = 5441;
		public static final int only_mobile_phone_needed = 5442;
		public static final int oops = 5443;
		public static final int open_drawer = 5444;
		public static final int optional = 5445;
		public static final int optional_information = 5446;
		public static final int options_menu_add_device = 5447;
		public static final int options_menu_group_settings = 5448;
		public static final int options_menu_groups = 5449;
		public static final int options_menu_groups_create_join = 5450;
		public static final int options_menu_notifications = 5451;
		public static final int options_menu_refresh = 5452;
		public static final int or = 5453;

		//
		// OTHER INFO
		//

		public static final int other_medium_error = 5454;
		public static final int other_medium_hint = 5455;
		public static final int pass_emissions_test = 5456;
		public static final int password_format = 5457;
		public static final int password_login = 5458;
		public static final int password_message = 5459;
		public static final int password_reset_success = 5460;
		public static final int password_toggle_content_description = 5461;
		public static final int past_days_data = 5462;
		public static final int path_password_eye = 5463;
		public static final int path_password_eye_mask_strike_through = 5464;
		public static final int path_password_eye_mask_visible = 5465;
		public static final int path_password_strike_through = 5466;
		public static final int payment_terms_agreement = 5467;
		public static final int period = 5468;
		public static final int permission_required_title = 5469;
		public static final int permissions = 5470;
		public static final int phone_create_wait_message = 5471;
		public static final int phone_name = 5472;
		public static final int phone_name_edit_message = 5473;
		public static final int phone_name_edit_title = 5474;
		public static final int phone_name_empty_warning = 5475;
		public static final int phone_name_placeholder = 5476;
		public static final int phone_no = 5477;
		public static final int phone_number = 5478;
		public static final int placeholder = 5479;
		public static final int please_enter_city = 5480;
		public static final int please_specify = 5481;
		public static final int please_specify_issue = 5482;
		public static final int please_wait = 5483;
		public static final int previous = 5484;
		public static final int price_changed = 5485;
		public static final int price_edit_note_available = 5486;
		public static final int price_edit_note_not_available = 5487;
		public static final int price_of_gas_imperial = 5488;
		public static final int price_of_gas_metric = 5489;
		public static final int prices_in_usd = 5490;
		public static final int prior_gas_mileage = 5491;
		public static final int privacy_policy = 5492;

		//
		//  INFO RELATED TO PROFILE GROUPS
		//

		public static final int private_group_desc = 5493;
		public static final int private_groups = 5494;
		

		//
		//  OTHER INFO
		//

		public static final int problems_detected = 5495;
		public static final int professional_and_courtious = 5496;
		public static final int profile_header = 5497;
		public static final int provide_a_description_of_the_problem_here = 5498;
		public static final int provide_description_of_ticket = 5499;
		public static final int pull_to_select_gas_station = 5500;
		public static final int purchase = 5501;
		public static final int push_notification_beta_description = 5502;
		public static final int push_notification_description = 5503;
		public static final int push_notification_title = 5504;
		public static final int rapid_maneuvering_colon = 5505;
		public static final int ready_to_go_header = 5506;
		public static final int real_time_tracking_info_consumer_message = 5507;
		public static final int real_time_tracking_info_fleet_message = 5508;
		public static final int real_time_tracking_info_header = 5509;
		public static final int recall = 5510;
		public static final int recall_done_error = 5511;
		public static final int recall_done_message = 5512;
		public static final int recall_done_title = 5513;
		public static final int record_audio_reasoning = 5514;
		public static final int red_highg_description = 5515;
		public static final int refer_a_friend = 5516;
		public static final int refer_a_friend_description = 5517;
		public static final int refer_a_friend_description2 = 5518;
		public static final int refresh = 5519;
		public static final int register_btn = 5520;
		public static final int register_phone_description = 5521;
		public static final int remove = 5522;
		public static final int renew = 5523;
		public static final int replace_phone = 5524;
		public static final int report_missing_gas_station = 5525;
		public static final int request_permission = 5526;
		public static final int request_title = 5527;
		public static final int required_fields = 5528;
		public static final int required_star = 5529;
		/**
		 * requried_fields (5530) is its own identifier, distinct from required_fields (5528). The
		 * two numbers are not interchangeable in comparisons or case labels.
		 */
		public static final int requried_fields = 5530;
		public static final int reset_code_message = 5531;
		public static final int retrieve_username_success = 5532;
		public static final int retry = 5533;
		public static final int reward_redeemed_desc = 5534;
		public static final int rma_id = 5535;
		public static final int roadside_assistance = 5536;
		public static final int roadside_phone_reasoning = 5537;
		public static final int rpm_tip_na = 5538;
		public static final int same_make_model_year = 5539;
		public static final int satisfaction_with_response = 5540;
		public static final int save = 5541;
		public static final int save_fillup_desc = 5542;
		public static final int save_your_fill_up_and_your_money = 5543;
		public static final int saved = 5544;
		public static final int scheduled_odometer_text = 5545;
		public static final int score = 5546;
		public static final int search_for_vehicle = 5547;
		public static final int search_menu_title = 5548;
		public static final int search_postal_code = 5549;
		public static final int search_vehicle_name_or_vin = 5550;
		public static final int secure_location_desc = 5551;
		public static final int secure_location_sharing = 5552;
		public static final int security_answer = 5553;
		public static final int security_answers_do_not_match = 5554;
		public static final int security_question = 5555;
		public static final int see_all_caps = 5556;
		public static final int select = 5557;
		public static final int select_date_range = 5558;
		public static final int select_device_test = 5559;
		public static final int select_driver = 5560;
		public static final int select_from_map = 5561;
		public static final int select_from_map_desc = 5562;
		public static final int select_gas_station = 5563;
		public static final int select_medium = 5564;
		public static final int select_phone = 5565;
		public static final int select_phone_heading = 5566;
		public static final int select_phone_new = 5567;
		public static final int select_vehicle = 5568;
		public static final int selected = 5569;
		public static final int send = 5570;
		public static final int set_as_homePage = 5571;

		//
		//  SETTINGS RELATED INFO
		//

		public static final int setting_txt = 5572;
		public static final int settings_account_information = 5573;
		public static final int settings_error_invalid = 5574;
		public static final int settings_group_enable_disable = 5575;
		public static final int settings_group_settings = 5576;
		public static final int settings_notifications = 5577;
		public static final int settings_saved = 5578;
		public static final int settings_saved_slow = 5579;
		public static final int settings_trip_display = 5580;
		public static final int settings_trip_display_description = 5581;
		public static final int settings_trip_display_popup_message = 5582;
		public static final int settings_units_preferences = 5583;

		//
		//  OTHER INFO
		//

		public static final int share_a_link = 5584;
		public static final int share_code_warning = 5585;
		public static final int share_facebook_title = 5586;
		public static final int share_google_title = 5587;
		public static final int share_group_code = 5588;
		public static final int share_report = 5589;
		public static final int share_twitter_title = 5590;
		public static final int share_via = 5591;
		public static final int share_your_location_on_demand = 5592;
		public static final int shipping_address = 5593;
		public static final int shopAtVyncs_label = 5594;
		public static final int shop_at_vyncs = 5595;
		public static final int show_data = 5596;
		public static final int sign_up = 5597;
		/**
		 * The four sign_up_tos_privacy_accept entries run 5598 to 5601 in suffix order 0 to 3.
		 * Code that steps through them by adding to the first value depends on that order and on
		 * no entry being inserted between them.
		 */
		public static final int sign_up_tos_privacy_accept_0 = 5598;
		public static final int sign_up_tos_privacy_accept_1 = 5599;
		public static final int sign_up_tos_privacy_accept_2 = 5600;
		public static final int sign_up_tos_privacy_accept_3 = 5601;
		public static final int similar_vehicle = 5602;
		public static final int similar_vehicle_mileage = 5603;
		public static final int skip = 5604;
		public static final int skip_add_device_tutorial = 5605;
		public static final int skip_tutorial = 5606;

		//
		//  SOCIAL MEDIA RELATED INFO
		//

		public static final int social_media_sharing = 5607;
		public static final int socialhome_title = 5608;
		public static final int some_issues = 5609;
		public static final int specify_country = 5610;
		public static final int specify_state = 5611;
		public static final int speeding = 5612;
		public static final int speeding_alert_info_title = 5613;
		public static final int speeding_colon = 5614;
		public static final int standard_deviation = 5615;
		public static final int start = 5616;
		public static final int start_countdown = 5617;
		public static final int start_over = 5618;
		public static final int start_the_countdown = 5619;
		public static final int start_time_colon = 5620;
		public static final int state = 5621;
		public static final int status_bar_notification_info_overflow = 5622;
		public static final int stay = 5623;
		public static final int still_need_help = 5624;
		public static final int stop = 5625;
		public static final int str_tv_title = 5626;
		public static final int street_address = 5627;
		public static final int subfleet_disabled_description = 5628;
		public static final int subfleet_disabled_title = 5629;
		public static final int subject = 5630;

		//
		//  INFO RELATED TO SUBMISSIONS
		//

		public static final int submission_decs = 5631;
		public static final int submission_text = 5632;
		public static final int submit = 5633;
		public static final int submit_a_breath = 5634;
		public static final int submit_a_new_ticket = 5635;
		public static final int submit_another_breath = 5636;
		public static final int submit_ticket = 5637;
		public static final int submit_your_breath = 5638;
		public static final int subsystem_alerts = 5639;

		//
		//  INFO RELATED TO TS
		//

		public static final int success = 5640;
		public static final int support = 5641;
		public static final int supports_ios_android_devices = 5642;
		public static final int swipe_right = 5643;
		public static final int sync_your_life = 5644;
		public static final int system_check_up = 5645;
		public static final int take_a_few_trips = 5646;
		public static final int tap_learn_more = 5647;
		public static final int tap_on_link_below_to_copy_it = 5648;
		public static final int tech_support = 5649;
		public static final int tech_support_feedback_start_desc = 5650;
		public static final int ten_p = 5651;
		public static final int terms_of_services = 5652;
		public static final int test_again = 5653;
		public static final int test_again_error_not_complete = 5654;
		public static final int test_device_btn = 5655;
		public static final int test_did_not_complete = 5656;
		public static final int test_has_errors = 5657;
		public static final int test_page_access_message = 5658;
		public static final int test_page_access_title = 5659;
		public static final int test_pending = 5660;
		public static final int test_please_wait = 5661;
		public static final int test_running_dialog_message = 5662;
		public static final int test_running_dialog_title = 5663;
		public static final int test_running_wait = 5664;
		public static final int test_success = 5665;
		public static final int this_how_you_will_appear_on_the_map = 5666;

		//
		//  INFO RELATED TO TICKETS
		//

		public static final int ticket_empty_error = 5667;
		public static final int ticket_history = 5668;
		public static final int ticket_specify_empty = 5669;
		public static final int ticket_subject_select = 5670;
		public static final int ticket_too_long_error = 5671;

		//
		//  OTHER INFO
		//

		public static final int time_done_error = 5672;
		public static final int timezone = 5673;
		public static final int title_activity_faqview = 5674;
		public static final int title_activity_fleet_main = 5675;
		public static final int title_activity_main_controller = 5676;
		public static final int title_activity_mobile1 = 5677;
		public static final int title_activity_mobile2 = 5678;
		public static final int title_activity_new_drawer = 5679;
		/**
		 * title_section1 to title_section3 sit at 5680 to 5682, consecutive in suffix order.
		 */
		public static final int title_section1 = 5680;
		public static final int title_section2 = 5681;
		public static final int title_section3 = 5682;
		public static final int top_performers_caps = 5683;
		public static final int total_gallons = 5684;
		public static final int total_liters = 5685;
		public static final int total_points = 5686;
		public static final int total_points_title = 5687;
		public static final int tpi_good = 5688;
		public static final int tpi_needs_improvement = 5689;
		public static final int track_beyond_car_header = 5690;
		public static final int track_beyond_car_message = 5691;
		public static final int trademark_symbol = 5692;
		public static final int trajectory = 5693;
		public static final int transmission = 5694;

		//
		//  INFO RELATED TO TRIPS
		//

		public static final int trip_caps = 5695;
		public static final int trip_cost = 5696;
		public static final int trip_display_gps = 5697;
		public static final int trip_display_line = 5698;
		public static final int trip_performance_index_colon = 5699;
		public static final int trip_summary = 5700;
		public static final int true_speed_limits_map = 5701;
		public static final int turn_location_on = 5702;
		/**
		 * The tutorial_header entries (5703 to 5707) and the tutorial_info entries (5708 to 5713)
		 * are separate runs. A header and its matching info text differ by 5 for breathe, device
		 * and fuel, but not for groups or recall, because tutorial_info_device_backup at 5710
		 * shifts the later ones. Pair them by name rather than by offset.
		 */
		public static final int tutorial_header_breathe = 5703;
		public static final int tutorial_header_device = 5704;
		public static final int tutorial_header_fuel = 5705;
		public static final int tutorial_header_groups = 5706;
		public static final int tutorial_header_recall = 5707;

		//
		//  TUTORIAL INFO DATA
		//

		public static final int tutorial_info_breathe = 5708;
		public static final int tutorial_info_device = 5709;
		public static final int tutorial_info_device_backup = 5710;
		public static final int tutorial_info_fuel = 5711;
		public static final int tutorial_info_groups = 5712;
		public static final int tutorial_info_recall = 5713;
		/**
		 * tutorial_text1 and tutorial_text2 are adjacent at 5714 and 5715. Any arithmetic from one
		 * to the other relies on that adjacency.
		 */
		public static final int tutorial_text1 = 5714;
		public static final int tutorial_text2 = 5715;
		public static final int twenty_p = 5716;
		public static final int two_step_process = 5717;
		public static final int units = 5718;
		public static final int unleash_your_cars_potential = 5719;
		public static final int update_add_vehicle = 5720;
		public static final int update_price = 5721;
		public static final int update_price_earn_coin = 5722;
		public static final int update_price_earn_coin_desc = 5723;
		public static final int update_ticket = 5724;
		public static final int updates_engine_off = 5725;

		//
		//  UPGRADE RELATED INFO
		//

		public static final int upgrade_activate_device = 5726;
		public static final int upgrade_adapter_cable = 5727;
		public static final int upgrade_auto_refresh = 5728;
		public static final int upgrade_device_to_fleet = 5729;
		public static final int upgrade_driver_safety = 5730;
		public static final int upgrade_extension_cable = 5731;
		public static final int upgrade_gps_rate = 5732;
		public static final int upgrade_monthly_service = 5733;
		public static final int upgrade_new_device = 5734;
		public static final int upgrade_new_shield = 5735;
		public static final int upgrade_roadside = 5736;
		public static final int upgrade_shield_sos_sms = 5737;
		public static final int upgrade_vyncs_fleet = 5738;

		public static final int upgrades = 5739;
		public static final int upgrades_menu = 5740;
		public static final int use_current = 5741;
		public static final int use_current_location = 5742;
		public static final int use_now = 5743;

		//
		//       INFO DISPLAYED ON THE USE VYNCS SCREEN
		//

		public static final int use_vyncs_anywhere_header = 5744;
		public static final int user_vyncs_anywhere_message = 5745;
		public static final int username = 5746;
		public static final int username_login = 5747;
		public static final int valid_mail_msg = 5748;
		public static final int validate = 5749;
		public static final int validation_code = 5750;

		//
		//  INFO RELATED TO VEHICLES
		//

		public static final int vehicle = 5751;
		public static final int vehicle_added_for_fuel_msg = 5752;
		public static final int vehicle_association_dialog_title = 5753;
		public static final int vehicle_association_problem_description1 = 5754;
		public static final int vehicle_association_problem_description2 = 5755;
		public static final int vehicle_battery = 5756;
		public static final int vehicle_maintenance = 5757;
		public static final int vehicle_notifications = 5758;
		public static final int vehicle_recalls = 5759;
		public static final int vehicle_update_success = 5760;
		public static final int vehicle_warnings = 5761;
		public static final int velocity_tip_na = 5762;

		//
		//  INFO RELATED TO VERIFY
		//

		public static final int verify = 5763;
		public static final int verify_device_imei = 5764;

		//
		//  OTHER INFO THAT IS DISPLAYED
		//

		public static final int version = 5765;
		public static final int view_banners = 5766;
		public static final int view_data = 5767;
		public static final int view_description = 5768;
		public static final int view_group = 5769;
		public static final int view_map = 5770;
		/**
		 * The 17 here is part of the name only. No length rule is enforced by this constant, whose
		 * value is 5771.
		 */
		public static final int vin_17_character = 5771;
		public static final int vin_is_used_for_maintenance_fault_codes_recalls = 5772;
		public static final int vyncs_basic_premium_pro = 5773;
		public static final int vyncs_com = 5774;
		public static final int vyncs_fleet = 5775;
		public static final int vyncs_your_car = 5776;
		public static final int vyncs_your_fleet = 5777;

		//
		//  INFO RELATED TO WARNING
		//

		public static final int warning = 5778;
		public static final int was_this_ans_helpful = 5779;
		public static final int we_are_almost_done = 5780;
		public static final int website_link = 5781;
		public static final int welcome = 5782;
		public static final int welcome_back = 5783;
		public static final int welcome_create_account_now = 5784;
		public static final int welcome_description = 5785;
		public static final int welcome_device_question = 5786;
		public static final int welcome_title = 5787;
		public static final int welcome_to_vyncs_description = 5788;
		public static final int welcome_to_vyncs_header = 5789;
		/**
		 * wellcome_back (5790) and welcome_back (5783) are distinct values. Code holding either
		 * one must compare against the exact constant it was given.
		 */
		public static final int wellcome_back = 5790;
		public static final int whats_this_caps = 5791;
		public static final int which_device_do_you_have = 5792;

		//
		//  MISCELLANEOUS INFO USED ON THE WHY ASKING QUESTION SCREEN
		//

		public static final int why_asking_question_desc = 5793;
		public static final int why_asking_question_title = 5794;
		public static final int write_a_review = 5795;
		public static final int year = 5796;
		public static final int year_of_birth = 5797;
		public static final int yes = 5798;
		public static final int your_cars_info_hub_header = 5799;
		public static final int your_cars_info_hub_message = 5800;
		public static final int your_cart = 5801;
		public static final int your_device_is_ready_to = 5802;
		public static final int your_fleets_best_friend_header = 5803;
		public static final int your_fleets_best_friend_message = 5804;
		public static final int your_found_deal_items = 5805;
		public static final int your_profile = 5806;
		/**
		 * The year in this name is only part of the identifier. Nothing in this class checks a
		 * vehicle year; the value is just the number 5807.
		 */
		public static final int your_vehicle_year_must_be_1997_or_later = 5807;
		public static final int your_vehicles_info_hub_header = 5808;
		/**
		 * zip_code (5809) and zipcode (5810) are separate identifiers with different values. Code
		 * that switches on one does not match the other, so both must be handled wherever either
		 * can arrive.
		 */
		public static final int zip_code = 5809;
		public static final int zipcode = 5810;

		//
		//  INFO RELATED TO ZONES
		//

		public static final int zone_add_discard_warning = 5811;
		public static final int zone_add_instructions = 5812;
		public static final int zone_display = 5813;
		public static final int zone_enter_exit_alerts = 5814;
		public static final int zones_disabled_while_autorefresh = 5815;

	}

}
