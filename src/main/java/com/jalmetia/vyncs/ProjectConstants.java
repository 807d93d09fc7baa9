/*
 * Collects the app's shared constants in one interface: text for input-validation errors, regular
 * expressions with their matching length limits, string keys, numeric codes for categories, modes,
 * duty states and exceptions, unit conversion factors, and option lists. Every field of an
 * interface is implicitly public static final, so any class can read these through
 * ProjectConstants or by implementing the interface. None of them holds state or needs a call
 * order, except the shared arrays and the single shared Object near the category codes.
 */
package com.jalmetia.vyncs;

public interface ProjectConstants {
    /*
     * Consumer variables
     */
    String IS_BAD_GPS_SUPPORTED = "is bad gps supported";
    String URL_INDEX = "serverrequests url index";
    String URL_LIST = "url list";
    String USER_URL = "user tuple url";

    /**
     * Primitive and String fields initialized with constant expressions, like this one, are
     * compile-time constants, so javac copies their values into every class that uses them; after
     * changing one, recompile those classes as well.
     */
    int DEFAULT_REFRESH_RATE = 180;
    String STAY_SIGNED_IN = "STAYSIGNEDIN";
    String USERNAME_EMPTY = "Please enter a username.";
    String PASSWORD_EMPTY = "Please enter a password.";
    String FIRST_NAME_EMPTY = "Please enter your first name.";
    String LAST_NAME_EMPTY = "Please enter your last name.";
    String COUNTRY_EMPTY = "Please select your country.";
    String COUNTRY_SPECIFY = "Please specify your country.";
    String EMAIL_EMPTY = "Please enter your email address.";
    String STATE_SPECIFY = "Please specify your state.";
    String STATE_EMPTY = "Please select your state.";
    String CITY_EMPTY = "Please enter your city.";
    String ZIP_EMPTY = "Please enter your zipcode.";
    String ADDRESS_EMPTY = "Please enter your street address.";
    String PHONE_EMPTY = "Please enter your phone number.";
    String QUESTION_EMPTY = "Please pick a security question.";
    String ANSWER_EMPTY = "Please enter an answer for your security question.";
    String FIRST_BAD_FORMAT = "The first name you have entered contains an invalid character. Names can only contain uppercase and lowercase letters and one space or hyphen.";
    String LAST_BAD_FORMAT = "The last name you have entered contains an invalid character. Names can only contain uppercase and lowercase letters and one space or hyphen.";
    String USERNAME_BAD_FORMAT = "Please choose a username containing only letters and numbers.";
    String PASSWORD_BAD_FORMAT = "The password you have entered does not follow the proper format.";
    String EMAIL_BAD_FORMAT = "The email you have entered does not follow the proper format.";
    String PHONE_BAD_FORMAT = "Please enter only numbers for your phone number. Do not include any symbols or special characters.";
    String ANSWER_BAD_FORMAT = "The answer you have entered does not follow the proper format.";
    String FIRST_NAME_TOO_SHORT = "The first name you have entered is too short.";
    String FIRST_NAME_TOO_LONG = "The first name you have entered is too long.";
    String USERNAME_TOO_SHORT = "The username you entered is too short.";
    String USERNAME_TOO_LONG = "The username you entered is too long.";
    String PASSWORD_TOO_SHORT = "The password you entered is too short.";
    String PASSWORD_TOO_LONG = "The password you entered is too long.";
    String EMAIL_TOO_SHORT = "The email you entered is too short.";
    String EMAIL_TOO_LONG = "The email you entered is too long.";
    String PHONE_TOO_SHORT = "The phone number you entered is too short.";
    String PHONE_TOO_LONG = "The phone number you entered is too long.";
    String ANSWER_TOO_SHORT = "The security answer you entered is too short.";
    String ANSWER_TOO_LONG = "The security answer you entered is too long.";
    String LAST_NAME_TOO_SHORT = "The last name you have entered is too short.";
    String LAST_NAME_TOO_LONG = "The last name you have entered is too long.";
    String PASSWORDS_NO_MATCH = "Passwords do not match. Please confirm your password.";
    String PASSWORDS_DONT_MATCH = "The passwords you entered do not match.";
    String SHOW_DIALOG_ON_DEMAND = "PREFERENCES";
    String WEBCALL_STATUS_SUCCESS = "success";
    String WEBCALL_STATUS_FAILURE = "failure";
    String UNEXPECTED_WEBCALL_ERROR_MESSAGE = "An error occurred. Please ensure you have a data connection and try again.";
    String SUCCESS = "You have successfully registered for Vyncs. Check your email within the next few minutes to validate your account.";
    String ERROR = "";
    String SELECT_STATE = "Select State";
    String SELECT_COUNTRY = "Select Country";
    String OTHER_SPECIFY = "Other - Specify";

    /**
     * The {5,26} quantifier must stay equal to USERNAME_MIN_LENGTH and USERNAME_MAX_LENGTH below;
     * the class also admits the underscore besides letters and digits.
     */
    String USERNAME_FORMAT = "[a-zA-Z0-9_]{5,26}";
    // 8-15 chars with at least one uppercase letter, one lowercase letter, one digit and one special character
    String PASSWORD_FORMAT =
            "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{8,15}$";
    /**
     * Each of the 1 to 25 characters may be a letter, hyphen or space, matching NAME_MIN_LENGTH
     * and NAME_MAX_LENGTH; for example "Mary-Ann" passes and "O'Neil" fails on the apostrophe.
     */
    String NAME_FORMAT = "[a-zA-Z- ]{1,25}";
    String EMAIL_FORMAT = "@";
    /**
     * Allows digits, plus, parentheses, hyphen and dot up to 14 characters, the same bound as
     * PHONE_MAX_LENGTH; "+1(555)123-4567" has 15 characters and so fails, while "5551234567"
     * passes.
     */
    String PHONE_FORMAT = "[+0-9()\\-\\.]{1,14}";
    /**
     * Exactly five or six letters or digits, anchored at both ends: "94105" and "K1A0B1" pass,
     * "1234" and "K1A 0B1" fail.
     */
    String ZIPCODE_FORMAT = "^[0-9a-zA-Z]{5,6}$";
    String STREET_FORMAT = "^[0-9a-zA-Z. ]+$";
    String CITY_FORMAT = "^[a-zA-Z ]+$";
    /**
     * Matches any run of characters without line breaks, so answer checks rest on the ANSWER
     * length limits rather than on this pattern.
     */
    String ANSWER_FORMAT = ".*";
    /**
     * The min and max pairs below bound the same fields as the patterns above; where a pattern has
     * a quantifier, keep both in step or a value can pass one check and fail the other.
     */
    int USERNAME_MIN_LENGTH = 5;
    int USERNAME_MAX_LENGTH = 26;
    int PASSWORD_MIN_LENGTH = 8;
    int PASSWORD_MAX_LENGTH = 15;
    int NAME_MIN_LENGTH = 1;
    int NAME_MAX_LENGTH = 25;
    int EMAIL_MIN_LENGTH = 1;
    int EMAIL_MAX_LENGTH = 50;
    int PHONE_MIN_LENGTH = 1;
    int PHONE_MAX_LENGTH = 14;
    int ANSWER_MIN_LENGTH = 1;
    /**
     * Shares the 14-character upper bound with PHONE_MAX_LENGTH.
     */
    int ANSWER_MAX_LENGTH = 14;

    /*
     * Other Constants
     */

    String FUEL_INTRO_KEY = "fuel_intro";
    String VYNCS_LITE_STRING = "This feature requires you to purchase a Vyncs device.";

    String DEFAULT_NFC_DEVICE_ID = "0";
    String DEFAULT_NFC_VIN = "_DEFAULT_VIN_NFC_";

    /**
     * Zoom value for initial map position.
     */
    double DEFAULT_MAP_ZOOM = 12;
    /**
     * Same text as the first element of each option array below, so comparing a selection with
     * NONE detects the unselected placeholder at index 0.
     */
    String NONE = "None Selected";

    String KEY_BT_TIME = "bluetooth time key";
    String KEY_CREATION_TIME = "creation time key";
    String KEY_TIMEZONE_PREF = "settings pref timezone";
    /**
     * A plain int, and like the other category and mode numbers here its meaning depends on the
     * code that reads it.
     */
    int ONE_YEAR_VYNCS_BASIC_AND_SERVICES_REWARD = 33;
    String DEFAULT_TIMEZONE = "(GMT) Coordinated Universal Time";

    String KEY_CATEGORY = "CATEGORY KEY";

    String KEY_PERMISSION = "PERMISSION KEY";
    String KEY_LOGGED_IN = "LOGGED IN KEY";

    String PREF_FILENAME = "JALMETIA_PREFERANCES.txt";

    String KEY_PASSWORD = "PASSWORD KEY";

    String KEY_CALL_TIMESTAMPS = "CALL TIMESTAMPS KEY";
    String KEY_SMS_TIMESTAMPS = "SMS TIMESTAMPS KEY";
    String KEY_MMS_TIMESTAMPS = "MMS TIMESTAMPS KEY";

    String ADD_KEY = "ADD";
    String EDIT_OR_ADD_KEY = "EDIT_OR_ADD_KEY";
    String EDIT_KEY = "EDIT_KEY";
    String VID_KEY = "VID";

    String KEY_SHOW_CATEGORY_INFORMATION = "show category information";
    String AUTO_REFRESH_PURCHASED = "auto refresh purchased";
    String AUTO_REFRESH_LOCATION = "auto refresh location";
    String DEFAULT_REFRESH_MESSAGE = "This vehicle does not have AutoRefresh. Please select a vehicle with AutoRefresh to use this feature.";
    String DEFAULT_FLEET_REFRESH_MESSAGE = "This vehicle does not have AutoRefresh. Please select a vehicle with AutoRefresh to use this feature.";
    String YEAR_SELECTED = "All";
    String MAKE_SELECTED = "All";
    String MODEL_SELECTED = "All";
    String DEVICEID_SELECTED = "All";
    /**
     * Kept as a String, not a number, so callers parse it where they need arithmetic.
     */
    String DEFAULT_TIMEZONE_OFFSET = "0";
    String LAST_VIEWED_ACTIVITY = "last viewed activity";


    // Keys
    String KEY_USERNAME = "USERNAME KEY";
    String USERNAME_EMAIL = "username email";
    String KEY_DEVICE_ID = "devie ID";
    String KEY_VIN = "vin key";
    String KEY_RECEIVED_TIME = "received time key";
    String KEY_ACK_TIME = "ack time key";
    String KEY_NUM_CODES = "num codes key";
    String KEY_HEARTBEAT_TIME = "last heartbeat time key";
    String KEY_EXCEPTION = "exception key";
    String KEY_REPORT_TIME = "service report time key";

    String KEY_PIN = "pin key";
    String KEY_DRIVER_ID = "vehicle driver id key";

    String KEY_STATUS = "driving status key";
    String KEY_START_TIME = "start time key";
    String KEY_DRIVING_TIME = "driving time key";
    String KEY_END_TIME = "end time key";
    String KEY_LAST_DRIVER_ID = "last driver id key";
    String KEY_DISTANCE = "distance key";
    String KEY_FUEL_ECONOMY = "fuel economy key";
    String KEY_FUEL_CONSUMED = "fuel consumed key";
    String KEY_VIN_LAST_ANALYTIC = "vin of last analytic key";
    String KEY_USER_LAST_NAME = "user first name";
    String KEY_USER_FIRST_NAME = "user last name";
    String KEY_LAST_ANALYTIC = "last analytic name key";
    String KEY_DRIVER_BEHAVIOR_FLAG = "driver behavior flag key";
    String KEY_FUEL_CONSUMED_FLAG = "fuel consumed flag key";
    String KEY_HOURS_OF_SERVICE_FLAG = "hours of service flag key";
    String KEY_HEALTH_TEST_FLAG = "health test flag key";
    String KEY_NUM_ACKS_RECEIVED = "number of acks received key";
    String KEY_ODOMETER_FLAG = "odometer flag key";
    String KEY_VEHICLE_LOGGING = "vehicle logging key";
    String KEY_LICENSE_FK = "LICENSE FK KEY";
    String KEY_MF_FAULT_CODE_FLAG = "mf fault code flag key";
    String KEY_LICENSE_STATE = "license state key";

    // Urls
    String GLOBAL_URL = "global url";
    String WEB_TIP_APP = "vyncs";

    /**
     * The category codes 0, 6, 14, 18 and 20 are all distinct, so any one of them can be told
     * apart from the others with a plain equality test.
     */
    int SUB_FLEET_CATEGORY = 18;

    int VYNCS_CONSUMER_CATEGORY = 0;
    int VYNCS_FLEET_CATEGORY = 6;
    int VYNCS_LITE_CATEGORY = 14;
    int VYNCS_FAMILY_LOCATOR = 20;
    /**
     * One Object instance created when the interface is initialized and shared by every class that
     * names it; an Object has no state, so only its identity can matter to callers.
     */
    Object synchConfigManagerPassthrough = new Object();

    /**
     * Declared as boxed Boolean, unlike DEMO_MODE below, so it is not a compile-time constant and
     * readers get its value when the interface is initialized rather than a copy inlined at
     * compile time.
     */
    Boolean VYNCS_LITE_TRUE = false;

    Boolean FOR_RELEASE = true;
    boolean DEMO_MODE = false;
    String DEVELOPER_USERNAME_10 = "developer";
    String DEVELOPER_PASSWORD_10 = "YOUR_DEVELOPER_PASSWORD";
    int APP_MODE_MV200 = 1;
    int APP_MODE_MV300 = 2;
    /**
     * Evaluates to 2, the MV300 mode; switching to APP_MODE_MV200 gives 1.
     */
    int APP_MODE = APP_MODE_MV300;
    String APP_PLATFORM = "android";
    boolean ONLY_ALLOW_VYNCS_USERS = true;  // default true
    boolean ONLY_ALLOW_BUYERS_CHECKUP_USERS = false; // default false

    String USE_PUSH_NOTIFICATIONS = "USE_PUSH_NOTIFICATIONS";
    String LAST_TIME_NOTIF_CHECKED = "Last Notification Checked";

    String KEY_MINEFLEET_USERNAME = "MINEFLEET USERNAME KEY";

    String KEY_IS_WRITE_ENABLED = "isWriteEnabled";
    String KEY_IS_TEST_DRIVE_STARTED = "TEST DRIVER IS STARTED";
    String KEY_TEST_DRIVE_START_TIME = "TEST DRIVER START TIME";
    String KEY_TEST_DRIVE_MAKE = "KEY_TEST_DRIVE_MAKE";
    String KEY_TEST_DRIVE_MODEL = "KEY_TEST_DRIVE_MODEL";
    String KEY_TEST_DRIVE_YEAR = "KEY_TEST_DRIVE_YEAR";
    String KEY_TEST_DRIVE_VEHICLE_NAME = "KEY_TEST_DRIVE_VEHICLE_NAME";
    String KEY_TEST_DRIVE_ID = "KEY_TEST_DRIVE_ID";
    String KEY_TEST_DRIVE_DEVICE_ID = "KEY_TEST_DRIVE_DEVICE_ID";
    String KEY_TEST_DRIVE_VIN = "KEY_TEST_DRIVE_VIN";
    String KEY_TEST_DRIVE_NOTES = "KEY_TEST_DRIVE_NOTES";
    String KEY_TEST_DRIVE_ODOMETER = "KEY_TEST_DRIVE_ODOMETER";
    String KEY_NFC_WRITE_STATUS = "NFCWrittenSuccessfully";

    String KEY_USER_ENCODED_REFERRAL_LINK = "user encoded referral link";

    String HOMEPAGE = "homepage";
    String LAST_LOGIN = "last login";
    String KEY_USE_RANGE = "DAY";

    String USER_ENABLED_LOGGING = "user enabled logging";

    /**
     * 24 * 3600 * 1000 is computed in int arithmetic as 86,400,000 and then widened to long; it
     * fits because it is below Integer.MAX_VALUE, but a product past that limit would overflow
     * before the widening.
     */
    long ONE_DAY = 24 * 3600 * 1000;

    String KEY_FOURSQUARE_FILTER = "FOURSQUARE FILTER";
    String KEY_UNITS = "KEY UNITS";
    String IMPERIAL_UNIT = "Imperial";
    String METRIC_UNIT = "Metric";
    String DEFAULT_UNIT = "Imperial";
    String YES_NO_UNITS = "YES NO UNIT";
    String KEY_LAST_RESTART = "LAST RESTART KEY";
    String KEY_LAST_DISTRACTED_DRIVING_REPORT = "KEY LAST DISTRACTED DRIVING_REPORT";
    String KEY_DAYS_BACK = "KEY DAYS BACK";
    String KEY_START_DATE = "KEY START DATE";
    String KEY_END_DATE = "KEY END DATE";
    String KEY_GAS_PRICE = "KEY GAS PRICE";
    String KEY_4SQ_USERNAME = "4SQ USERNAME";
    String KEY_4SQ_LOGGED_IN = "IS LOGGED IN TO 4SQ";
    String KEY_4SQ_TOKEN = "4SQ TOKEN";

    /**
     * Pairs with KEY_DAYS_BACK as the fallback value of one day.
     */
    int DEFAULT_DAYS_BACK = 1;

    String KEY_UNBLOCKED_AT = "KEY_UNBLOCKED_AT";


    String DETAIL_MAP_EVENT_LOG = "detail map event log";
    String SUMMARY_LOCATION_MAP_EVENT_LOG = "summary location map even log";
    String CONSUMER_LOCATION_ALL_MAP_EVENT_LOG = "consumer location all map event log";
    String FLEET_MAP_EVENT_LOG = "fleet map event log";
    /**
     * The int literal 206 is widened to 206.0f.
     */
    float LOCATION_MARKER_ICON_VYNCS_BLUE = 206;
    float ZOOM_MAP_EVENT_THRESHOLD = 0.5F;
    String ZOOM_PREFERENCE = "zoom preference";

    String LAST_LOCATION_CHOICE_KEY = "last location choice";

    String DEVICE_ID_LIST = "device id list";
    String DEVICE_ID_KEY = "device_id";
    String PUSH_NOTIFICATION_SETTING = "push notification setting";
    String ACTIVATED_DEVICES_KEY = "activated_devices";
    String NEW_VYNCS_FONT_BOLD = "fonts/Karla-Bold.ttf";
    String VYNCS_FONT = "fonts/Karla-Regular.ttf";

    /**
     * Constants for deciding when to display the web tip dialog
     */
    String SHOW_WEB_TIP = "show web tip";

    String SHOULD_SEND_FCM_TOKEN = "should send fcm token";

    boolean IS_CAR_CONNECTION = true;

    String KEY_DDU_A2DP = "DDU A2DP KEY";
    String KEY_DDU_SCO_AVAIL = "DDU SCO AVAIL KEY";
    String KEY_DDU_FIRST_RUN = "DDU FIRST RUN KEY";
    String KEY_DDU_SCO_STATE = "DDU SCO STATE";
    String KEY_DDU_WIRED_HEADSET_FROM_AUDIO = "DDU WIRED HEADSET FROM AUDIO";
    String KEY_DDU_MIC_MUTED = "DDU MIC MUTED";
    String KEY_DDU_SPEAKERPHONE = "DDU SPEAKERPHONE";



    String GRID_LAYOUT_MANAGER = "grid_layout_manager";
    String LINEAR_LAYOUT_MANAGER = "linear_layout_manager";


    /**
     * Exception codes run consecutively from 0 to 4, with 0 standing for none.
     */
    int EXCEPTION_NONE = 0;
    int EXCEPTION_ADVERSE_CONDITIONS = 1;
    int EXCEPTION_EMERGENCY_RELIEF = 2;
    int EXCEPTION_EMERGENCY_CONDITIONS = 3;
    int EXCEPTION_PERSONAL_DRIVING = 4;

    /**
     * Duty states use the consecutive codes 0 to 3, distinct from one another, so an int field can
     * hold exactly one state.
     */
    int DRIVER_ON_DUTY = 0;
    int DRIVER_DRIVING = 1;
    int DRIVER_OFF_DUTY = 2;
    int DRIVER_SLEEPER_BERTH = 3;

    /**
     * Distracted driving
     */
    boolean SHOULD_WATCH_DISTRACTED_DRIVING = false;


    //Colors
    String[] DEFAULT_GROUP_COLORS = {"#27bfdc", "#afeba8", "#ff672a", "#9633fb", "#fd2321", "#fee730", "#00f5f5"};

    boolean GUI_DEMO_MODE = false;

    int IMEI_LENGTH = 15;
    /**
     * Equals 3600 / 5280: one foot per second is 0.6818 miles per hour, so 44 ft/s times this
     * factor gives 30 mph.
     */
    float FPSS_TO_MPHS_CONVERSION_FACTOR = 0.6818182F;
    /**
     * One metre per second is 3.6 kilometres per hour, so 10 m/s gives 36 km/h.
     */
    float MPSS_TO_KPHS_CONVERSION_FACTOR = 3.6F;
    float FEET_TO_METERS_CONVERSION_FACTOR = 0.3048F;
    float MILE_TO_KILOMETER_CONVERSION_FACTOR = 1.609344F;
    float GALLON_TO_LITER_CONVERSION_FACTOR = 3.7854118F;
    float KG_TO_LBS_CONVERSION_FACTOR = 2.2046225F;
    /**
     * Equals MILE_TO_KILOMETER_CONVERSION_FACTOR divided by GALLON_TO_LITER_CONVERSION_FACTOR,
     * 1.609344 / 3.7854118; 30 mpg times this factor is about 12.75 km per litre.
     */
    float MPG_TO_KPL_CONVERSION_FACTOR = 0.42514372F;

    /**
     * The approximate inverse of MILE_TO_KILOMETER_CONVERSION_FACTOR: 100 km gives about 62.1
     * miles, and converting that back gives about 100 km.
     */
    float KILOMETER_TO_MILE_CONVERSION_FACTOR = 0.62137F;
    /**
     * Equals KG_TO_LBS_CONVERSION_FACTOR divided by 1000, since a gram is a thousandth of a
     * kilogram; 400 g/mile gives about 0.88 lb/mile.
     */
    float GRAM_PER_MILE_TO_LB_PER_MILE = 0.0022046226F;

    /**
     * Every option array below puts "None Selected" at index 0, so a real choice always has an
     * index of 1 or more.
     */
    String VEHICLE_TYPES[] = {"None Selected", "Convertibles", "Minivans or Vans", "Sport Utilities", "Crossovers",
            "Pickup Trucks", "Sports Cars", "Luxury Vehicles", "Sedans and Coupes", "Wagons", "Hybrids", "Diesel Engines", "4WD/AWD"};
    String ORIGINS[] = {"None Selected", "Import", "Domestic"};
    String TRANSMISSIONS[] = {"None Selected", "Manuel", "Automatic"};
    String NUM_CYLINDERS[] = {"None Selected", "2", "3", "4", "5", "6", "8", "10", "12"};
    String NUM_DOORS[] = {"None Selected", "2", "4"};
    String INTERIOR_COLORS[] = {"None Selected", "Black", "Blue", "Brown", "Gray", "Green", "Orange", "Red", "Tan", "White"};
    String EXTERIOR_COLORS[] = {"None Selected", "Black", "Blue", "Brown", "Gold", "Gray", "Green", "Orange", "Purple", "Red", "Silver", "Tan", "White", "Yellow"};


    /**
     * The default of 20 lies inside the range 10 to 60 given by the two bounds below.
     */
    float DEFAULT_LOW_FUEL_THRESHOLD = 20F;
    int LOW_FUEL_MIN_RANGE = 10;
    int LOW_FUEL_MAX_RANGE = 60;

    String KEY_SERVER_IP = "server ip key";

    String USER_PREF_JSON = "user preferences json";
    /**
     * Fixes the page size at ten results, so page n (counting from 0) covers results 10n to 10n +
     * 9.
     */
    int RESULTS_PER_PAGE = 10;
    float TRIP_MAP_ARROW_BASELINE_DENSITY = 3;

    String GROUPSTATUS = "group_status";

String SHOW_GROUP = "show_group";
    float DEFAULT_GAS_PRICE                 = 2.5f;
}
