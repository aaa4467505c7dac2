/*
 * Keeps the plugin's resource identifiers as int constants, with one holder class per kind:
 * styles, attributes, layouts, view ids, drawables, colours, XML files, strings, dimensions and
 * one attribute set. Code can then refer to a resource by field name instead of a raw number. No
 * holder has state or can be instantiated; each only exposes constants. The one link between
 * groups is Attr and Styleable: Styleable.CodeScannerView repeats every Attr value in the same
 * order, and the CodeScannerView_* constants are positions in that array.
 */
package com.garvoto.btechrelay;

/**
 * Resource identifiers of the plugin, grouped by resource type.
 */
public final class AppResources {
    /**
     * The private constructor keeps the outer holder from being instantiated, and each nested
     * class repeats the pattern. With every class final, only the static constants are reachable.
     */
    private AppResources() {
    }

    /**
     * Style and theme ids, twelve values rising by one from 2131230720 to 2131230731 in
     * declaration order.
     */
    public static final class Style {
        /**
         * Every field in these holders is a static final int set from a literal, so Java inlines
         * the number into each class that reads it. After a value changes, every class that uses
         * it must be recompiled or it keeps the old number.
         */
        public static final int ATAKEditText = 2131230720;
        public static final int TalvaTorTheme = 2131230721;
        public static final int ATAKSpinner = 2131230722;
        public static final int ATAKSpinnerDropDownItem = 2131230723;
        public static final int ATAKSpinnerItem = 2131230724;
        public static final int ATAKTheme = 2131230725;
        public static final int AppBaseTheme = 2131230726;
        public static final int AppTheme = 2131230727;
        public static final int FullDropdownStyle = 2131230728;
        public static final int PopupMenuTextAppearance = 2131230729;
        public static final int darkButton = 2131230730;
        public static final int unpaddedButton = 2131230731;

        private Style() {
        }
    }

    /**
     * Attribute ids: 23 values from 2130771968 to 2130771990 in this order, and
     * Styleable.CodeScannerView copies them element for element. Adding, removing or renumbering
     * one here needs the same edit in that array and in the matching index constants.
     */
    public static final class Attr {
        public static final int autoFocusButtonColor = 2130771968;
        public static final int autoFocusButtonOffIcon = 2130771969;
        public static final int autoFocusButtonOnIcon = 2130771970;
        public static final int autoFocusButtonPaddingHorizontal = 2130771971;
        public static final int autoFocusButtonPaddingVertical = 2130771972;
        public static final int autoFocusButtonPosition = 2130771973;
        public static final int autoFocusButtonVisible = 2130771974;
        public static final int flashButtonColor = 2130771975;
        public static final int flashButtonOffIcon = 2130771976;
        public static final int flashButtonOnIcon = 2130771977;
        public static final int flashButtonPaddingHorizontal = 2130771978;
        public static final int flashButtonPaddingVertical = 2130771979;
        public static final int flashButtonPosition = 2130771980;
        public static final int flashButtonVisible = 2130771981;
        public static final int frameAspectRatioHeight = 2130771982;
        public static final int frameAspectRatioWidth = 2130771983;
        public static final int frameColor = 2130771984;
        public static final int frameCornersRadius = 2130771985;
        public static final int frameCornersSize = 2130771986;
        public static final int frameSize = 2130771987;
        public static final int frameThickness = 2130771988;
        public static final int frameVerticalBias = 2130771989;
        public static final int maskColor = 2130771990;

        private Attr() {
        }
    }

    /**
     * Layout ids, five values rising by one from 2131099648. They name whole layouts; the ids of
     * views inside those layouts are kept in Id.
     */
    public static final class Layout {
        public static final int camera_layout = 2131099648;
        public static final int main_layout = 2131099649;
        public static final int radio_connection_layout = 2131099650;
        public static final int radio_list_item = 2131099651;
        public static final int settings_popup = 2131099652;

        private Layout() {
        }
    }

    /**
     * View ids, 72 values rising by one from 2131034112 to 2131034183 in declaration order. Two
     * fields sharing a number would make a lookup by id unable to tell those views apart.
     */
    public static final class Id {
        public static final int audio_monitor_status = 2131034112;
        public static final int audio_monitor_toggle = 2131034113;
        public static final int audio_rx_status = 2131034114;
        public static final int audio_rx_switch = 2131034115;
        public static final int audio_section = 2131034116;
        public static final int back_button = 2131034117;
        public static final int bluetooth_status_icon = 2131034118;
        /**
         * bottomEnd, bottomStart, topEnd and topStart differ from the rest only in their camelCase
         * names; they are plain view ids in the same sequence.
         */
        public static final int bottomEnd = 2131034119;
        public static final int bottomStart = 2131034120;
        public static final int btech_relay_switch = 2131034121;
        public static final int channel_buttons_container = 2131034122;
        public static final int channel_selector_button = 2131034123;
        public static final int channel_selector_section = 2131034124;
        public static final int close_settings_button = 2131034125;
        public static final int connection_status_text = 2131034126;
        public static final int debug_log_label = 2131034127;
        public static final int debug_log_text = 2131034128;
        public static final int device_info_button = 2131034129;
        public static final int disconnect_button = 2131034130;
        public static final int discovered_devices_list = 2131034131;
        public static final int floating_window_button = 2131034132;
        public static final int footer_section = 2131034133;
        public static final int footer_status_text = 2131034134;
        public static final int footer_version_text = 2131034135;
        public static final int header_section = 2131034136;
        public static final int info_button = 2131034137;
        public static final int message_input_text = 2131034138;
        public static final int next_channel_button = 2131034139;
        public static final int ptt_test_main = 2131034140;
        public static final int ptt_test_monitor = 2131034141;
        public static final int ptt_test_section = 2131034142;
        public static final int ptt_test_toggle_tx = 2131034143;
        public static final int quick_connect_button = 2131034144;
        public static final int radio_callsign = 2131034145;
        public static final int radio_color_indicator = 2131034146;
        public static final int radio_info_line = 2131034147;
        public static final int radio_list = 2131034148;
        public static final int radio_list_section = 2131034149;
        public static final int radio_status = 2131034150;
        public static final int radio_status_bar = 2131034151;
        public static final int radio_status_text = 2131034152;
        public static final int save_settings_button = 2131034153;
        public static final int saved_mac_section = 2131034154;
        public static final int saved_mac_text = 2131034155;
        public static final int scan_radios_button = 2131034156;
        public static final int scan_results_section = 2131034157;
        public static final int scanner_view = 2131034158;
        public static final int send_message_button = 2131034159;
        public static final int send_message_section = 2131034160;
        public static final int settings_button = 2131034161;
        public static final int settings_chat_rebroadcast_switch = 2131034162;
        public static final int settings_content_container = 2131034163;
        public static final int settings_cot_broadcast_switch = 2131034164;
        public static final int settings_encryption_passphrase_input = 2131034165;
        public static final int settings_encryption_switch = 2131034166;
        public static final int settings_incoming_cot_forwarding_switch = 2131034167;
        public static final int settings_network_discovery_switch = 2131034168;
        public static final int settings_pli_update_poll_time_input = 2131034169;
        public static final int settings_pli_update_switch = 2131034170;
        public static final int settings_stale_timeout_input = 2131034171;
        public static final int settings_stop_local_polling_switch = 2131034172;
        public static final int settings_virtual_contact_forwarding_switch = 2131034173;
        public static final int settings_virtual_contact_poll_time_input = 2131034174;
        public static final int settings_voice_encryption_switch = 2131034175;
        public static final int show_paired_button = 2131034176;
        public static final int title = 2131034177;
        public static final int topEnd = 2131034178;
        public static final int topStart = 2131034179;
        public static final int track_specific_contacts_button = 2131034180;
        public static final int user_guide_link = 2131034181;
        public static final int voice_ptt_button = 2131034182;
        public static final int voice_ptt_status = 2131034183;

        private Id() {
        }
    }

    /**
     * Drawable ids, 26 values rising by one from 2130968576 to 2130968601. Some names come in
     * groups, such as the normal and pressed shapes next to a selector, but nothing in this class
     * links those entries; each is only a number.
     */
    public static final class Drawable {
        public static final int btechrelay = 2130968576;
        public static final int btn_dark_gray_outline = 2130968577;
        public static final int btn_gray = 2130968578;
        public static final int btn_red = 2130968579;
        public static final int gotak = 2130968580;
        public static final int ic_bluetooth_connected = 2130968581;
        public static final int ic_bluetooth_disconnected = 2130968582;
        public static final int ic_btech_widget_off = 2130968583;
        public static final int ic_btech_widget_on = 2130968584;
        public static final int ic_code_scanner_auto_focus_off = 2130968585;
        public static final int ic_code_scanner_auto_focus_on = 2130968586;
        public static final int ic_code_scanner_flash_off = 2130968587;
        public static final int ic_code_scanner_flash_on = 2130968588;
        public static final int ic_launcher = 2130968589;
        public static final int ic_settings_gear = 2130968590;
        public static final int new_dark_button_bg = 2130968591;
        public static final int new_dark_button_disabled = 2130968592;
        public static final int new_dark_button_selected = 2130968593;
        public static final int ptt_button_normal_shape = 2130968594;
        public static final int ptt_button_pressed_shape = 2130968595;
        public static final int ptt_button_selector = 2130968596;
        public static final int radio_color_indicator_circle = 2130968597;
        public static final int send_button_normal_shape = 2130968598;
        public static final int send_button_pressed_shape = 2130968599;
        public static final int send_button_selector = 2130968600;
        public static final int walkie = 2130968601;

        private Drawable() {
        }
    }

    /**
     * Colour resource ids, not ARGB colour values. A field here used directly where a colour int
     * is expected would be read as that colour bits pattern, so it has to be resolved through the
     * resources first. RadioInfo.parseColor, by contrast, returns real colour ints.
     */
    public static final class Color {
        public static final int atak_green = 2130837504;
        public static final int atak_green_pressed = 2130837505;
        public static final int btech_switch_blue_on = 2130837506;
        public static final int btech_switch_gray_thumb_off = 2130837507;
        public static final int btech_switch_gray_track_off = 2130837508;
        public static final int btech_switch_thumb_colors = 2130837509;
        public static final int btech_switch_track_colors = 2130837510;
        public static final int cyan = 2130837511;
        public static final int darker_gray = 2130837512;
        public static final int heading_yellow = 2130837513;
        public static final int input_field_background_dark = 2130837514;
        public static final int switch_thumb_selector = 2130837515;
        public static final int switch_thumb_selector_custom = 2130837516;
        public static final int switch_track_selector = 2130837517;
        public static final int switch_track_selector_custom = 2130837518;
        public static final int track_blue_transparent = 2130837519;
        public static final int track_gray_transparent = 2130837520;
        public static final int white = 2130837521;

        private Color() {
        }
    }

    /**
     * Ids of XML resources, four values rising by one from 2131361792; the file records only their
     * numbers.
     */
    public static final class Xml {
        public static final int com_android_vending_archive_opt_out = 2131361792;
        public static final int file_paths = 2131361793;
        public static final int network_security_config = 2131361794;
        public static final int preferences = 2131361795;

        private Xml() {
        }
    }

    /**
     * String resource ids, 37 values rising by one from 2131165184 to 2131165220. The class is
     * named Str; a nested class called String would shadow java.lang.String for code written
     * inside AppResources.
     */
    public static final class Str {
        public static final int app_desc = 2131165184;
        public static final int app_name = 2131165185;
        public static final int btech_preferences = 2131165186;
        public static final int color_code = 2131165187;
        public static final int local_id = 2131165188;
        public static final int location_database_category = 2131165189;
        public static final int logcat_channel_description = 2131165190;
        public static final int logcat_channel_name = 2131165191;
        public static final int ok = 2131165192;
        public static final int plugin_btechrelay_ble_scan_cancel = 2131165193;
        public static final int plugin_btechrelay_ble_scan_grant = 2131165194;
        public static final int plugin_btechrelay_ble_scan_permissions_required = 2131165195;
        public static final int plugin_btechrelay_logcat_relay_summary = 2131165196;
        public static final int plugin_btechrelay_logcat_relay_title = 2131165197;
        public static final int plugin_btechrelay_show_toolbar_summary = 2131165198;
        public static final int plugin_btechrelay_show_toolbar_title = 2131165199;
        public static final int plugin_name = 2131165200;
        public static final int poll_location_db_summary = 2131165201;
        public static final int poll_location_db_title = 2131165202;
        public static final int power_save_mode = 2131165203;
        public static final int preferences_summary = 2131165204;
        public static final int preferences_title = 2131165205;
        public static final int rx_frequency = 2131165206;
        public static final int scan_qr = 2131165207;
        public static final int server_relay = 2131165208;
        public static final int server_relay_summary = 2131165209;
        public static final int server_settings_category = 2131165210;
        public static final int settings_applied_successfully = 2131165211;
        public static final int status_error = 2131165212;
        public static final int status_monitoring = 2131165213;
        public static final int status_stopped = 2131165214;
        public static final int tx_enabled = 2131165215;
        public static final int tx_frequency = 2131165216;
        public static final int tx_high_power = 2131165217;
        public static final int tx_interval = 2131165218;
        public static final int tx_interval_summary = 2131165219;
        /**
         * versionName is a string resource id like its neighbours, not version text. The text
         * itself needs a resource lookup.
         */
        public static final int versionName = 2131165220;

        private Str() {
        }
    }

    /**
     * Dimension ids. As with Color, each field is an id, so using auto_margin or fontSize directly
     * as a size would treat the id number as the measurement.
     */
    public static final class Dimen {
        public static final int auto_margin = 2130903040;
        public static final int fontSize = 2130903041;

        private Dimen() {
        }
    }

    /**
     * Attribute set in the form Android's obtainStyledAttributes takes. The int[] lists the
     * attribute ids, and each CodeScannerView_* constant is an index into both that array and the
     * TypedArray returned for it.
     */
    public static final class Styleable {
        /**
         * Indices 0 through 22 match array positions one to one. For example,
         * CodeScannerView_frameColor is 16, and element 16 of CodeScannerView is 2130771968 + 16 =
         * 2130771984, which is Attr.frameColor.
         */
        public static final int CodeScannerView_autoFocusButtonColor = 0;
        public static final int CodeScannerView_autoFocusButtonOffIcon = 1;
        public static final int CodeScannerView_autoFocusButtonOnIcon = 2;
        public static final int CodeScannerView_autoFocusButtonPaddingHorizontal = 3;
        public static final int CodeScannerView_autoFocusButtonPaddingVertical = 4;
        public static final int CodeScannerView_autoFocusButtonPosition = 5;
        public static final int CodeScannerView_autoFocusButtonVisible = 6;
        public static final int CodeScannerView_flashButtonColor = 7;
        public static final int CodeScannerView_flashButtonOffIcon = 8;
        public static final int CodeScannerView_flashButtonOnIcon = 9;
        public static final int CodeScannerView_flashButtonPaddingHorizontal = 10;
        public static final int CodeScannerView_flashButtonPaddingVertical = 11;
        public static final int CodeScannerView_flashButtonPosition = 12;
        public static final int CodeScannerView_flashButtonVisible = 13;
        public static final int CodeScannerView_frameAspectRatioHeight = 14;
        public static final int CodeScannerView_frameAspectRatioWidth = 15;
        public static final int CodeScannerView_frameColor = 16;
        public static final int CodeScannerView_frameCornersRadius = 17;
        public static final int CodeScannerView_frameCornersSize = 18;
        public static final int CodeScannerView_frameSize = 19;
        public static final int CodeScannerView_frameThickness = 20;
        public static final int CodeScannerView_frameVerticalBias = 21;
        public static final int CodeScannerView_maskColor = 22;
        /**
         * The 23 values are Attr's ids in declaration order, which is also ascending order.
         * Inserting or removing an element shifts every later position, so each index constant
         * after it must move by the same amount.
         */
        public static final int[] CodeScannerView = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
                2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980,
                2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988,
                2130771989, 2130771990};

        private Styleable() {
        }
    }
}
