/*
 * Lists the analytics events the app can report, each enum constant carrying the string sent as
 * the event name through eventName. Callers pick a constant and read eventName rather than typing
 * strings, so every event name in use is kept in one place. The constants hold no other state or
 * behaviour.
 */
package analytics3

/**
 * eventName is the value that gets recorded. Renaming a constant leaves it unchanged, but editing
 * the string changes which event is logged.
 */
enum class AnalyticsEvent(val eventName: String) {
    SHAKE_SHOW_SNOW_EFFECT("shake_show_snow_effect"),

    CLICK_EDIT_SELF_PROFILE("click_edit_self_profile"),

    CLICK_MO_OF_ME("click_mo_of_me"),

    VIEW_DISCOVER_TORRATIX("view_discover_torratix"),

    VIEW_TORRATIX_DETAIL("view_torratix_detail"),

    VIEW_USER_DETAIL("view_user_detail"),

    CLICK_CREATE_TORRATIX("click_create_torratix"),

    VIEW_NETWORK_ERROR_HELP("view_network_error_help"),

    CLICK_DOWNVOTE("click_downvote"),

    CLICK_UPVOTE("click_upvote"),

    VIEW_MOD_TORRATIX_MANAGE_PAGE("view_mod_torratix_manage_page"),

    VIEW_MOD_EDIT_TORRATIX_PROFILE("view_mod_edit_torratix_profile"),

    VIEW_MOD_EDIT_TORRATIX_POST_TYPE("view_mod_edit_torratix_post_type"),

    VIEW_MOD_EDIT_TORRATIX_TOPIC("view_mod_edit_torratix_topic"),
    VIEW_CREATE_TORRATIX_DESCRIPTION_PAGE("view_create_torratix_description_page"),

    CREATE_TORRATIX_SUCCESS("create_torratix_success"),

    VIEW_CREATE_TORRATIX_ICON_PAGE("view_create_torratix_icon_page"),

    VIEW_CREATE_TORRATIX_NAMING_PAGE("view_create_torratix_naming_page"),

    POST_EDITOR_ADD_LINK_SUCCESS("post_editor_add_link_success"),

    CLICK_POST_EDITOR_IMAGE_TYPE("click_post_editor_image_type"),

    CLICK_POST_EDITOR_LINK_TYPE("click_post_editor_link_type"),

    CLICK_POST_EDITOR_TEXT_TYPE("click_post_editor_text_type"),

    CREATE_POST_SUCCESS("create_post_success"),

    VIEW_POST_EDITOR("view_post_editor"),

    JOIN_TORRATIX_IN_DISCOVER_TORRATIX("join_torratix_in_discover_torratix"),

    MOD_DELETE_POST_SUCCESS("mod_delete_post_success"),

    CLICK_MOD_STICKY("click_mod_sticky"),

    RECEIVE_NOTIFICATION("receive_notification"),

    SEND_COMMENT_SUCCESS("send_comment_success"),

    CLICK_TIMELINE_MOD("click_timeline_mod"),

    CLICK_COMMENT("click_comment"),

    CLICK_TIMELINE_MORE_MENU("click_timeline_more_menu"),

    VIEW_REPORT("view_report"),

    DELETE_SELF_POST_SUCCESS("delete_self_post_success"),

    CLICK_CREATE_POST("click_create_post"),

    CLICK_TAB_TORRATIX("click_tab_torratix"),

    CLICK_TAB_NOTIFICATION("click_tab_notification"),

    CLICK_TAB_ME("click_tab_me"),

    VIEW_HOME_FOLLOWING("view_home_following"),

    CLICK_MOD_DELETE("click_mod_delete"),

    VIEW_HOME_RECOMMEND("view_home_recommend"),

    CLICK_TAB_ME_ABOUT("click_tab_me_about"),

    CLICK_WHAT_IS_MO("click_what_is_mo"),

    CLICK_POST_LINK("click_post_link"),

    /**
     * These four constants differ from the rest: their strings begin with two underscores and are
     * not the lower-case form of the constant name, so they must be kept exactly as written.
     */
    UMENG_APP_TRACK_REGISTER("__register"),
    UMENG_APP_TRACK_LOGIN("__login"),
    UMENG_APP_TRACK_SUBMIT_PAYMENT("__submit_payment"),
    UMENG_APP_TRACK_FINISH_PAYMENT("__finish_payment"),
    /**
     * The semicolon ends the constant list, so members added after it belong to the enum body.
     */
    ;
}
