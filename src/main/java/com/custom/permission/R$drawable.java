/*
 * Gives drawable resource names fixed integer IDs, held as public static final int fields on a
 * final class with no methods. Most fields are initialized where they are declared, so each is a
 * compile-time constant that javac copies into any class reading it. The seven ic_lack_* fields
 * are blank finals that get their values in the static block at the end, so reads of them stay
 * field accesses on this class and start its initialization. Names run in alphabetical order, and
 * going down the list each ID is larger than the one above it, with gaps between some neighbours.
 */
package com.custom.permission;

/**
 * Being final, the class cannot be subclassed, and all its state is static, so every reader sees
 * the same single set of values for the life of the loaded class.
 */
public final class R$drawable {
    /**
     * A constant initializer like this one makes the field a constant expression, so it can be
     * used as a switch case label. Its value is also inlined into classes compiled against it, so
     * changing a number here does not reach those classes until they are recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165206;
    public static final int abc_action_bar_item_background_material = 2131165207;
    public static final int abc_btn_borderless_material = 2131165208;
    public static final int abc_btn_check_material = 2131165209;
    public static final int abc_btn_check_material_anim = 2131165210;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165211;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165212;
    public static final int abc_btn_colored_material = 2131165213;
    public static final int abc_btn_default_mtrl_shape = 2131165214;
    public static final int abc_btn_radio_material = 2131165215;
    public static final int abc_btn_radio_material_anim = 2131165216;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165217;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165218;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165219;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165220;
    public static final int abc_cab_background_internal_bg = 2131165221;
    public static final int abc_cab_background_top_material = 2131165222;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165223;
    public static final int abc_control_background_material = 2131165224;
    public static final int abc_dialog_material_background = 2131165225;
    public static final int abc_edit_text_material = 2131165226;
    public static final int abc_ic_ab_back_material = 2131165227;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165228;
    public static final int abc_ic_clear_material = 2131165229;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165230;
    public static final int abc_ic_go_search_api_material = 2131165231;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165232;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165233;
    public static final int abc_ic_menu_overflow_material = 2131165234;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165235;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165236;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165237;
    public static final int abc_ic_search_api_material = 2131165238;
    public static final int abc_ic_voice_search_api_material = 2131165239;
    public static final int abc_item_background_holo_dark = 2131165240;
    public static final int abc_item_background_holo_light = 2131165241;
    public static final int abc_list_divider_material = 2131165242;
    public static final int abc_list_divider_mtrl_alpha = 2131165243;
    public static final int abc_list_focused_holo = 2131165244;
    public static final int abc_list_longpressed_holo = 2131165245;
    public static final int abc_list_pressed_holo_dark = 2131165246;
    public static final int abc_list_pressed_holo_light = 2131165247;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165248;
    public static final int abc_list_selector_background_transition_holo_light = 2131165249;
    public static final int abc_list_selector_disabled_holo_dark = 2131165250;
    public static final int abc_list_selector_disabled_holo_light = 2131165251;
    public static final int abc_list_selector_holo_dark = 2131165252;
    public static final int abc_list_selector_holo_light = 2131165253;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165254;
    public static final int abc_popup_background_mtrl_mult = 2131165255;
    public static final int abc_ratingbar_indicator_material = 2131165256;
    public static final int abc_ratingbar_material = 2131165257;
    public static final int abc_ratingbar_small_material = 2131165258;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165259;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165260;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165261;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165262;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165263;
    public static final int abc_seekbar_thumb_material = 2131165264;
    public static final int abc_seekbar_tick_mark_material = 2131165265;
    public static final int abc_seekbar_track_material = 2131165266;
    public static final int abc_spinner_mtrl_am_alpha = 2131165267;
    public static final int abc_spinner_textfield_background_material = 2131165268;
    public static final int abc_star_black_48dp = 2131165269;
    public static final int abc_star_half_black_48dp = 2131165270;
    public static final int abc_switch_thumb_material = 2131165271;
    public static final int abc_switch_track_mtrl_alpha = 2131165272;
    public static final int abc_tab_indicator_material = 2131165273;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165274;
    public static final int abc_text_cursor_material = 2131165275;
    public static final int abc_text_select_handle_left_mtrl = 2131165276;
    public static final int abc_text_select_handle_middle_mtrl = 2131165277;
    public static final int abc_text_select_handle_right_mtrl = 2131165278;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165279;
    public static final int abc_textfield_default_mtrl_alpha = 2131165280;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165281;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165282;
    public static final int abc_textfield_search_material = 2131165283;
    public static final int abc_vector_test = 2131165284;
    /**
     * The IDs are not contiguous: the value jumps from 2131165284 on the line above to 2131165297
     * here, a step of 13. An ID therefore cannot be derived by adding an offset to a neighbour,
     * and each has to be read from its own field.
     */
    public static final int avd_hide_password = 2131165297;
    public static final int avd_show_password = 2131165298;
    public static final int bg_standard_button_green_pressed = 2131165338;
    public static final int bg_standard_button_green_unpressed = 2131165339;
    public static final int bg_standard_button_orange_pressed = 2131165340;
    public static final int bg_standard_button_orange_unpressed = 2131165341;
    /**
     * Another gap: 2131165341 above, 2131165352 here, a step of 11, with the alphabetical and
     * numeric orders still agreeing.
     */
    public static final int btn_background = 2131165352;
    public static final int btn_checkbox_checked_mtrl = 2131165356;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165357;
    public static final int btn_checkbox_unchecked_mtrl = 2131165358;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165359;
    public static final int btn_radio_off_mtrl = 2131165361;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165362;
    public static final int btn_radio_on_mtrl = 2131165363;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165364;
    public static final int design_fab_background = 2131165369;
    public static final int design_ic_visibility = 2131165370;
    public static final int design_ic_visibility_off = 2131165371;
    public static final int design_password_eye = 2131165372;
    public static final int design_snackbar_background = 2131165373;
    public static final int framework_ui_dialog_bottom_bg = 2131165378;
    public static final int framework_ui_dialog_negative_button_bg = 2131165379;
    public static final int framework_ui_dialog_positive_blue_button_bg = 2131165380;
    public static final int framework_ui_dialog_positive_green_button_bg = 2131165381;
    public static final int framework_ui_dialog_positive_orange_button_bg = 2131165382;
    public static final int framework_ui_dialog_positive_red_button_bg = 2131165383;
    public static final int framework_ui_dialog_positive_yellow_button_bg = 2131165384;
    public static final int framework_ui_dialog_regular_bg = 2131165385;
    public static final int framework_ui_square_blue_check_box_selector = 2131165386;
    public static final int framework_ui_square_green_check_box_selector = 2131165387;
    public static final int ic_app_no_permission = 2131165418;
    public static final int ic_back = 2131165419;
    public static final int ic_clock_black_24dp = 2131165420;
    /**
     * The step from 2131165420 above to 2131165422 here skips one value, while
     * ic_keyboard_black_24dp below takes 2131165423, the value just before the first one the
     * static block assigns.
     */
    public static final int ic_framework_ui_dialog_close = 2131165422;
    public static final int ic_keyboard_black_24dp = 2131165423;
    /**
     * These seven fields have no initializer, which makes them blank finals. Java requires each to
     * be assigned exactly once in a static initializer, or the class does not compile. Because
     * they are not constant expressions, they cannot serve as switch case labels, and readers
     * fetch them from this class at run time instead of inlining them.
     */
    public static final int ic_lack_accessibility_setting_permission;
    public static final int ic_lack_lock_screen_permission;
    public static final int ic_lack_notification_permission;
    public static final int ic_lack_overlay_permission;
    public static final int ic_lack_phone_permission;
    public static final int ic_lack_storage_permission;
    public static final int ic_lack_usage_access_permission;
    /**
     * Numbering resumes at 2131165433, above the 2131165430 given to the last ic_lack_* field in
     * the static block. The blank finals therefore fit the ascending order between 2131165423 and
     * 2131165433, just as their names fit alphabetically.
     */
    public static final int ic_mtrl_checked_circle = 2131165433;
    public static final int ic_mtrl_chip_checked_black = 2131165434;
    public static final int ic_mtrl_chip_checked_circle = 2131165435;
    public static final int ic_mtrl_chip_close_circle = 2131165436;
    public static final int ic_square_blue_check_box_checked = 2131165438;
    public static final int ic_square_check_box_unchecked = 2131165439;
    public static final int ic_square_green_check_box_checked = 2131165440;
    /**
     * This is the largest jump in the list, from 2131165440 above to 2131165740 here, a step of
     * 300, so position in the list says nothing about distance between values.
     */
    public static final int material_cursor_drawable = 2131165740;
    public static final int material_ic_calendar_black_24dp = 2131165741;
    public static final int material_ic_clear_black_24dp = 2131165742;
    public static final int material_ic_edit_black_24dp = 2131165743;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165744;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165745;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165746;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165747;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165748;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165749;
    public static final int mtrl_dialog_background = 2131165751;
    public static final int mtrl_dropdown_arrow = 2131165752;
    public static final int mtrl_ic_arrow_drop_down = 2131165753;
    public static final int mtrl_ic_arrow_drop_up = 2131165754;
    public static final int mtrl_ic_cancel = 2131165755;
    public static final int mtrl_ic_error = 2131165756;
    public static final int mtrl_navigation_bar_item_background = 2131165757;
    public static final int mtrl_popupmenu_background = 2131165758;
    public static final int mtrl_popupmenu_background_dark = 2131165759;
    public static final int mtrl_tabs_default_indicator = 2131165760;
    public static final int navigation_empty_icon = 2131165762;
    public static final int notification_action_background = 2131165764;
    public static final int notification_bg = 2131165765;
    public static final int notification_bg_low = 2131165766;
    public static final int notification_bg_low_normal = 2131165767;
    public static final int notification_bg_low_pressed = 2131165768;
    public static final int notification_bg_normal = 2131165769;
    public static final int notification_bg_normal_pressed = 2131165770;
    public static final int notification_icon_background = 2131165771;
    public static final int notification_template_icon_bg = 2131165772;
    public static final int notification_template_icon_low_bg = 2131165773;
    public static final int notification_tile_bg = 2131165774;
    public static final int notify_panel_notification_icon_bg = 2131165775;
    /**
     * Values keep rising past here to the last field, 2131165823, which is the largest ID declared
     * in the class.
     */
    public static final int permission_shape_wait_background = 2131165783;
    public static final int test_custom_background = 2131165813;
    public static final int tooltip_frame_dark = 2131165822;
    public static final int tooltip_frame_light = 2131165823;

    /**
     * The public no-argument constructor does nothing, and since every field is static, an
     * instance holds no state of its own. Creating one changes none of the values.
     */
    public R$drawable() {
    }

    static {
        // The JVM runs this static initializer once, when the class is initialized. That happens
        // before the first read of any of the seven blank finals, so no reader ever sees them
        // unassigned. The block assigns the consecutive values 2131165424 through 2131165430 in
        // the same alphabetical order as the declarations, one step apart; for example, lock
        // screen gets 2131165425, one more than accessibility setting.
        ic_lack_accessibility_setting_permission = 2131165424;
        ic_lack_lock_screen_permission = 2131165425;
        ic_lack_notification_permission = 2131165426;
        ic_lack_overlay_permission = 2131165427;
        ic_lack_phone_permission = 2131165428;
        ic_lack_storage_permission = 2131165429;
        // This is the final assignment, 2131165430. Adding another blank-final field to the class
        // needs a matching assignment in this block, and a second assignment to any field already
        // set here is rejected by the compiler.
        ic_lack_usage_access_permission = 2131165430;
    }
}
