/*
 * Defines the string keys under which app settings are stored in shared preferences. The class
 * holds only constants and has no methods. Most constants are complete keys. Others end in an
 * underscore and act as prefixes, or contain format specifiers and become keys through
 * String.format. Two compiled patterns reverse that formatting, so a key can be tested against a
 * template and its variable part read from group 1.
 */
package com.solvino.sunray.preference;

import java.util.regex.Pattern;

/**
 * Key names of the app settings stored in the shared preferences.
 */
public class AppSettingsConstants {

    // CAUTION: As a general rule, NEVER change key names, otherwise the user (current session) will lose all his settings
    // on the next app update

    // app settings constants
    static final String SETTINGS_FIREBASE_TOKEN = "firebase_token";

    /**
     * The user identity keys below and the USER_PROFILE_ keys further down use different strings,
     * so a value written under one set is never returned when reading the other.
     */
    static final String SETTINGS_USER_ID = "user_id";
    static final String SETTINGS_USER_EMAIL = "user_email";
    static final String SETTINGS_USER_PHONE = "user_phone";
    static final String SETTINGS_USER_DISPLAYNAME = "user_display_name";
    static final String SETTINGS_USER_AVATAR_IMAGE = "user_avatar_image";
    static final String SETTINGS_USER_BIRTHDAY = "user_birthday";
    static final String SETTINGS_USER_GENDER = "user_gender";
    @Deprecated
    static final String SETTINGS_HOME_LOCATION = "home_location";

    /**
     * Declared protected rather than package-private, so subclasses in other packages can also
     * reach this key, unlike its package-private neighbours.
     */
    @Deprecated
    protected static final String SETTINGS_HOME_ADDRESS = "home_address";
    @Deprecated
    static final String SETTINGS_WORK_LOCATION = "work_location";

    @Deprecated
    protected static final String SETTINGS_WORK_ADDRESS = "work_address";
    @Deprecated
    static final String SETTINGS_FAVORITE_LOCATION = "favorite_location";
    @Deprecated
    static final String SETTINGS_FAVORITE_ADDRESS = "favorite_address";
    /**
     * The public keys are used outside this package. The package-private ones are reachable only
     * from com.solvino.sunray.preference.
     */
    public static final String SETTINGS_PUSH_NOTIFY_ON_NAV = "push_notify_on_nav";
    /**
     * Unlike most keys here, the stored string repeats the constant name in upper case; preference
     * keys are matched case-sensitively, so the exact spelling must be kept.
     */
    static final String SETTINGS_CCU_ID = "SETTINGS_CCU_ID";
    static final String SETTINGS_BOOTLOADER_VERSION = "SETTINGS_BOOTLOADER_VERSION";
    static final String BACKLIGHT = "backlight";
    static final String SETTINGS_BRIGHTNESS_VALUE = "brightness_value";
    static final String SETTINGS_AROUND_ME_CONFIG = "around_me_config";
    /**
     * This value and the next two end in an underscore and are prefixes rather than whole keys: a
     * full key is the prefix followed by a suffix, and keys sharing one prefix can be found by
     * scanning the stored key set.
     */
    static final String KEY_PREFIX_GROUP_ID = "group_";
    static final String KEY_PREFIX_AROUND_ME = "aroundme_";
    static final String KEY_PREFIX_INTEREST_LOCATION = "nav_";
    static final String SETTINGS_PLATE_NUMBER = "plate_number";
    static final String SETTINGS_DISPLAY_BY_SPEED = "display_by_speed";
    static final String SETTINGS_ENGINE_DISPLACEMENT = "engine_displacement";
    static final String SETTINGS_VIN_NUMBER = "vin_number";

    static final String SETTINGS_ENABLE_TRACE_TRIP = "enable_trace_trip";
    static final String REPEAT_PLAY = "repeat_play";
    static final String PIN_NO = "pin_no";
    static final String SETTINGS_FW_VERSION = "fw_version";
    static final String MODEL_NO = "model_no";
    static final String CCU_DEVICE_CODE = "CCU_DEVICE_CODE";
    /**
     * The service tokens are three separate entries; the expiry time sits under its own key, so
     * writing a new access token leaves the stored expiry unchanged unless that key is written
     * too.
     */
    static final String MASTER_TOKEN = "master_token";
    static final String DEVICE_SUPPORT_LANGUAGES = "device_support_languages";
    static final String SERVICE_ACCESS_TOKEN = "service_access_token";
    static final String SERVICE_ACCESS_TOKEN_EXPIRED_TIME = "service_access_token_expired_time";
    static final String SERVICE_REFRESH_TOKEN = "service_refresh_token";
    static final String SETTINGS_CONNECTION_STATUS = "connection_status";
    public static final String SETTINGS_SHUT_DOWN_TIME = "shut_down_time";
    static final String SETTINGS_LAST_KNOWN_ODO = "last_known_odo";
    static final String USER_PROFILE_DISPLAY_NAME = "user_profile_display_name";
    static final String USER_PROFILE_EMAIL = "user_profile_email";
    static final String USER_PROFILE_PHONE = "user_profile_phone";
    static final String USER_PROFILE_AVATAR = "user_profile_avatar";
    static final String USER_PROFILE_THUMBNAIL = "user_profile_thumbnail";
    static final String USER_PROFILE_BIRTHDAY = "user_profile_birthday";
    static final String USER_PROFILE_GENDER = "user_profile_gender";
    static final String SETTINGS_DO_NOT_SHOW_MAP_LICENSE_EXPIRED_DIALOG = "do_not_show_map_license_expired_dialog";
    static final String SETTINGS_ALWAYS_AGREE_DISCLAIMER_OF_WARRANTY = "always_agree_disclaimer_of_warranty";
    static final String USER_INIT_TASKS_DONE = "user_init_tasks_done";

    static final String SETTINGS_INDICATED_LOCATION = "indicated_location";
    static final String SETTINGS_IS_CREATION_INSTALLED = "is_creation_installed";
    static final String SETTINGS_TO_BE_INSTALLED_FW_VERSION = "to_be_installed_fw_version";
    static final String SETTINGS_MUSIC_OPERATION = "music_operation";
    static final String SETTINGS_MUSIC_SPEED_LIMIT = "music_speed_limit";
    static final String SETTINGS_MAX_SPEED = "max_speed";
    static final String DEVICE_TYPE = "device_type";
    /**
     * Holds the same string as SETTINGS_MAX_SPEED, so both constants address a single stored
     * entry, and a write through either one replaces the value read through the other.
     */
    static final String MAX_SPEED = "max_speed";
    static final String SETTINGS_IS_CREATION_MUSIC_INSTALLED = "is_creation_music_installed";
    static final String SETTINGS_CURRENT_LAT = "current_lat";
    static final String SETTINGS_CURRENT_LNG = "current_lng";
    static final String SETTINGS_MAINTENANCE_LAST_ODO = "maintenance_last_odo_value";
    public static final String SETTINGS_BREATHING_LIGHT = "breathing_light";
    static final String SETTINGS_BREATHING_LIGHT_COUNT = "breathing_light_count";
    static final String SETTINGS_DASHBOARD_ID = "dashboard_id";

    static final String BT_DEVICE_NAME = "device_name";
    static final String BT_MAC_ADDRESS = "mac_address";
    static final String SETTINGS_VEHICLE_NAME = "vehicle_name";

    /**
     * Prefixes for versioned info keys; sunray_v_ is not a prefix of the other two strings, so a
     * startsWith check on one of these prefixes does not pick up keys of the others.
     */
    static final String SETTINGS_RESOURCE_INFO_PREFIX = "sunray_resource_v_";
    static final String SETTINGS_FW_INFO_PREFIX = "sunray_v_";
    static final String SETTINGS_TARGET_FW_INFO_PREFIX = "sunray_target_v_";
    static final String MODEM_VERSION = "MODEM_VERSION";
    static final String COMM_MCU_FW_VERSION = "COMM_MCU_FW_VERSION";
    static final String HOST_MCU_FW_VERSION = "HOST_MCU_FW_VERSION";

    static final String PCBA = "pcba";
    static final String CCU_HW_VERSION = "CCU_HW_VERSION";
    static final String CCU_IMEI = "CCU_IMEI";
    static final String CCU_PIN_CODE = "CCU_PIN_CODE";

    public static final String SETTINGS_SMART_LOCK = "SETTINGS_SMART_LOCK";
    public static final String SETTINGS_SMART_START = "SETTINGS_SMART_START";

    static final String MUSIC_INTERCEPTOR_USE_FIXED_RATE_TIMER = "MUSIC_INTERCEPTOR_USE_FIXED_RATE_TIMER";

    static final String SCOOTER_INFO_POWER_RESOURCE_TYPE = "scooter_type";
    static final String SCOOTER_INFO_RESOURCE_ID = "resource_id";
    static final String SCOOTER_INFO_DEFAULT_DASHBOARD_ID = "default_dashboard_id";
    static final String SCOOTER_INFO_MOTOR_SERIES = "motor_series";
    static final String SCOOTER_INFO_LANGUAGE_PACKET = "language_packet";

    /**
     * Format template with a string slot and an integer slot:
     * String.format(SETTINGS_DASHBOARD_INFO, "abc", 3) gives dashboard_info_abc_3. Passing a
     * non-integral value for %d throws IllegalFormatConversionException.
     */
    static final String SETTINGS_DASHBOARD_INFO = "dashboard_info_%s_%d";
    static final String FAKE_DISPLACEMENT = "fake_displacement";

    static final String SCOOTER_SERIES_INFO = "scooter_series_info";

    static final String HARDWARE_ID = "hardware_id";
    static final String APP_REQUIRED_VERSION = "app_required_version";
    static final String APP_UPDATE_CHECKING_TIMESTAMP = "app_update_checking_timestamp";
    static final String NOTIFICATION_APP_SETTINGS = "notification_app_settings";

    static final String NOTIFICATION_INCOMING_CALL_ENABLED = "notification_incoming_call_enabled";
    static final String NOTIFICATION_SMS_ENABLED = "notification_sms_enabled";
    static final String NOTIFICATION_MISSED_CALL_ENABLED = "notification_missed_call_enabled";
    public static final String CACHED_REG_INFO_EMAIL = "cached_reg_info_email";
    /**
     * The value is upper case while the other cached registration keys are lower case; keys are
     * case-sensitive, so this spelling must stay as it is.
     */
    public static final String CACHED_REG_INFO_PWD = "CACHED_REG_INFO_PWD";
    public static final String CACHED_REG_INFO_DISPLAY_NAME = "cached_reg_info_display_name";
    public static final String CACHED_REG_INFO_PROFILE_IMG_FILE_PATH = "cached_reg_info_profile_img_file_path";

    public static final String IS_MAP_SDK_COPYING_SUCCESSFUL = "is_map_sdk_copying_successful";
    static final String SETTINGS_MAP_MANAGER_VOICES = "map_manager_voices_%s";
    /**
     * Built by putting (.*) into the template, giving the regex map_manager_voices_(.*) with
     * case-insensitive matching. A full match of map_manager_voices_en yields group 1 = en, and
     * the bare map_manager_voices_ also matches, with an empty group.
     */
    static Pattern PATTERN_MAP_MANAGER_VOICES = Pattern.compile(String.format(SETTINGS_MAP_MANAGER_VOICES, "(.*)"), Pattern.CASE_INSENSITIVE);
    static final String SETTINGS_MAP_MANAGER_PRODUCTS = "map_manager_products_%s";
    /**
     * Same construction as the voices pattern, applied to the products template, so
     * map_manager_products_x yields group 1 = x.
     */
    static Pattern PATTERN_MAP_MANAGER_PRODUCTS = Pattern.compile(String.format(SETTINGS_MAP_MANAGER_PRODUCTS, "(.*)"), Pattern.CASE_INSENSITIVE);
    /**
     * Templates with one %s slot; String.format fills it, so the value x gives
     * map_manager_receipt_sent_x or map_china_consumed_x.
     */
    static final String SETTINGS_MAP_MANAGER_RECEIPT_SENT = "map_manager_receipt_sent_%s";
    static final String SETTINGS_MAP_CHINA_CONSUMED = "map_china_consumed_%s";
    static final String SETTINGS_MAP_MANAGER_DOWNLOAD_TASKS = "map_manager_download_tasks";
    static final String SETTINGS_POI_BOOKMARKS = "poi_bookmarks";
    static final String POI_USAGE_RECORDS = "poi_usage_records";
    static final String SETTINGS_POI_LOCATIONS = "poi_locations";
    static final String SETTINGS_POI_HISTORIES = "poi_histories";
    static final String SETTINGS_POI_SERVICES = "poi_services";
    static final String NAV_LOG_ENABLED = "nav_log_enabled";
    /**
     * The stored string is device_current_language, not the constant's name; code reading this
     * setting must use this constant or that exact string.
     */
    public static final String USER_PREFERRED_DEVICE_LANGUAGE = "device_current_language";

    static final String MYSTIQUE_USER_TOKEN = "mystique_user_token";
    static final String MYSTIQUE_ACCESS_TOKEN = "mystique_access_token";
    static final String LANGUAGE_CODE = "language_code";
    static final String ASSEMBLY_NO = "assembly_no";
    static final String MAINTENANCE_PLAN_ON_DEVICE = "maintenance_plan_on_device";
    static final String DASHBOARD_MODEL = "dashboard_model";
    static final String MAINTENANCE_PLAN_ON_CLOUD = "maintenance_plan_on_cloud";
    static final String SERIAL_NO = "serial_no";
    static final String PRESET_VERSION = "preset_version";
    static final String PANEL_VERSION = "panel_version";
    static final String PART_NO = "part_no";

    static final String SETTINGS_FW_CHECK_ENABLED = "fw_check_enabled";
    static final String SETTINGS_FW_UPDATE_CHECK_TIMESTAMP = "fw_update_check_timestamp";
    /**
     * A prefix rather than a whole key, like the other values here that end in an underscore.
     */
    static final String SETTINGS_FW_UPDATE_PREFIX = "fw_mac_";
    static final String INTRO_PAGES_VIEWED = "intro_pages_viewed";

    static final String INTRO_PAGES_VIEWED_VERSION = "intro_pages_viewed_version";

    /**
     * Six numbered gallery path keys, one entry per slot, so clearing one path means removing only
     * its own key.
     */
    static final String SETTINGS_GALLERY_IMAGE_ONE_PATH = "gallery_image_one_path";
    static final String SETTINGS_GALLERY_IMAGE_TWO_PATH = "gallery_image_two_path";
    static final String SETTINGS_GALLERY_IMAGE_THREE_PATH = "gallery_image_three_path";
    static final String SETTINGS_GALLERY_IMAGE_FOUR_PATH = "gallery_image_four_path";
    static final String SETTINGS_GALLERY_IMAGE_FIVE_PATH = "gallery_image_five_path";
    static final String SETTINGS_GALLERY_IMAGE_SIX_PATH = "gallery_image_six_path";

    static final String SETTINGS_CREATION_TAB_VISIBILITY = "SETTINGS_CREATION_TAB_VISIBILITY";

    /**
     * Each of the three positions uses the same five fields (file path, creation id, bundle path,
     * extra, preview image), and only the word one, two or three differs; the order of
     * declarations within a group carries no meaning.
     */
    static final String SETTINGS_POSITION_ONE_FILE_PATH = "position_one_file_path";
    static final String SETTINGS_POSITION_ONE_CREATION_ID = "position_one_creation_id";
    static final String SETTINGS_POSITION_ONE_BUNDLE_PATH = "position_one_bundle_path";
    static final String SETTINGS_POSITION_ONE_EXTRA = "position_one_extra";
    static final String SETTINGS_POSITION_ONE_PREVIEW_IMAGE = "position_one_preview_image";
    static final String SETTINGS_POSITION_TWO_BUNDLE_PATH = "position_two_bundle_path";
    static final String SETTINGS_POSITION_TWO_CREATION_ID = "position_two_creation_id";
    static final String SETTINGS_POSITION_TWO_FILE_PATH = "position_two_file_path";
    static final String SETTINGS_POSITION_TWO_EXTRA = "position_two_extra";
    static final String SETTINGS_POSITION_TWO_PREVIEW_IMAGE = "position_two_preview_image";
    static final String SETTINGS_POSITION_THREE_CREATION_ID = "position_three_creation_id";
    static final String SETTINGS_POSITION_THREE_BUNDLE_PATH = "position_three_bundle_path";
    static final String SETTINGS_POSITION_THREE_FILE_PATH = "position_three_file_path";
    static final String SETTINGS_POSITION_THREE_EXTRA = "position_three_extra";
    static final String SETTINGS_POSITION_THREE_PREVIEW_IMAGE = "position_three_preview_image";
    static final String SETTINGS_AUDIO_ID = "SETTINGS_AUDIO_ID";


    /**
     * Latitude and longitude are separate keys, so they must be written and read as a pair to form
     * one position.
     */
    static final String SETTINGS_SCOOTER_LAT = "scooter_lat";
    static final String SETTINGS_SCOOTER_LNG = "scooter_lng";
    static final String SETTINGS_SCOOTER_LOCATION_UPLOADED = "scooter_location_uploaded";
    static final String SETTINGS_SCOOTER_LOCATION_CREATED_AT = "scooter_location_created_at";
    static final String SETTINGS_SCOOTER_LOCATION_NOTE = "scooter_location_note";

    static final String SETTINGS_SOUND_THEME_ENABLED = "SETTINGS_SOUND_THEME_ENABLED";

    /**
     * These scooter info keys are %s templates. SETTINGS_SCOOTER_INFO_SERIAL_NO has no slot, so
     * formatting it with an argument returns the string unchanged and every caller shares one
     * entry.
     */
    static final String SETTINGS_SCOOTER_INFO_ASSEMBLY_NO = "scooter_info_assembly_no_%s";
    static final String SETTINGS_SCOOTER_INFO_MODEL_NO = "scooter_info_model_no_%s";

    static final String SETTINGS_SCOOTER_INFO_SERIAL_NO = "scooter_info_serial_no";

    static final String SETTINGS_SCOOTER_INFO_FRAME_NO = "scooter_info_frame_no_%s";
    static final String SETTINGS_SCOOTER_INFO_ENGINE_NO = "scooter_info_engine_no_%s";
    static final String SETTINGS_SCOOTER_INFO_DISPLACEMENT = "scooter_info_displacement_%s";
    static final String SCOOTER_NAME = "scooter_name_%s";

    static final String SETTINGS_SHARE_LOCATION_END_TIME = "share_location_end_time";
    static final String SETTINGS_SHARE_LOCATION_GROUP = "share_location_group";


    public static final String SETTINGS_TIRE_PRESSURE_TYPE = "SETTINGS_TIRE_PRESSURE_TYPE";
    static final String SETTINGS_FILTER_DISTANCE_TRIP_LOGS = "filter_distance_trip_logs";

    public static final String SETTINGS_SUPPORT_BLIND_SPOT = "SETTINGS_SUPPORT_BLIND_SPOT";
    public static final String SETTINGS_BLIND_SPOT_ENABLED = "SETTINGS_BLIND_SPOT_ENABLED";

    public static final String SETTINGS_SUPPORT_QS = "SETTINGS_SUPPORT_QS";
    public static final String SETTINGS_QS_ENABLED = "SETTINGS_QS_ENABLED";

    static final String SETTINGS_SPEED_CAMERA_ENABLED = "speed_camera_enabled";
    public static final String SETTINGS_SOUND_THEME = "SETTINGS_SOUND_THEME";
    public static final String SETTINGS_SOUND_VOLUME = "SETTINGS_SOUND_VOLUME";
    public static final String SETTINGS_MAX_SOUND_VOLUME = "SETTINGS_MAX_SOUND_VOLUME";
    public static final String SETTINGS_TIMEFORMAT = "time_format";

    public static final String SETTINGS_ENABLE_LOW_BATTERY_NAVIGATION = "SETTINGS_ENABLE_LOW_BATTERY_NAVIGATION";
    public static final String SETTINGS_RECOMMEND_NEARBY_STATIONS = "SETTINGS_RECOMMEND_NEARBY_STATIONS";

    public static final String SETTINGS_LIGHT_EFFECT_WHILE_STARTING = "SETTINGS_LIGHT_EFFECT_WHILE_STARTING";
    public static final String SETTINGS_LOW_SPEED_WARNING = "SETTINGS_LOW_SPEED_WARNING";
    public static final String SETTINGS_HEADLIGHT_OFF_DELAY = "SETTINGS_HEADLIGHT_OFF_DELAY";

    public static final String SETTINGS_TIRE_PRESSURE_UNIT = "SETTINGS_TIRE_PRESSURE_UNIT";
    /**
     * Short lowercase values; brightness here is a different key from brightness_value held by
     * SETTINGS_BRIGHTNESS_VALUE, so the two never overwrite each other.
     */
    public static final String SETTINGS_DISTANCE = "distance";
    public static final String SETTINGS_TEMPERATURE = "temperature";
    public static final String SETTINGS_FUEL_CONSUMPTION_UNIT = "SETTINGS_FUEL_CONSUMPTION_UNIT";
    public static final String SETTINGS_BRIGHTNESS = "brightness";

    /**
     * Follows the same layout as the blind spot and QS keys: a SETTINGS_SUPPORT_ key declared next
     * to a matching _ENABLED key, each stored as its own entry.
     */
    public static final String SETTINGS_SUPPORT_TCS = "SETTINGS_SUPPORT_TCS";
    public static final String SETTINGS_TCS_ENABLED = "SETTINGS_TCS_ENABLED";
}
