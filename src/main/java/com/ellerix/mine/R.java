package com.ellerix.mine;

public final class R {

    public static final class drawable {

        public static final int ic_about = 2131231014;

        public static final int ic_about_item_enter = 2131231015;

        public static final int ic_app_logo = 2131231017;

        public static final int ic_cancel_account_success_placeholder = 2131231024;

        public static final int ic_code = 2131231028;

        public static final int ic_country_search = 2131231029;

        public static final int ic_country_selected = 2131231030;

        public static final int ic_email = 2131231031;

        public static final int ic_feedback_image_add = 2131231034;

        public static final int ic_feedback_item_remove = 2131231035;

        public static final int ic_feedback_right_arrow = 2131231036;

        public static final int ic_information_right_arrow = 2131231040;

        public static final int ic_mine_item_enter = 2131231044;

        public static final int ic_mine_top = 2131231048;

        public static final int ic_name = 2131231054;

        public static final int ic_notice_email = 2131231055;

        public static final int ic_order = 2131231056;

        public static final int ic_order_placeholder = 2131231057;

        public static final int ic_password = 2131231058;

        public static final int ic_password_hide = 2131231059;

        public static final int ic_password_show = 2131231060;

        public static final int ic_self_upgrade_close = 2131231065;

        public static final int ic_self_upgrade_top = 2131231066;

        public static final int ic_self_upgrade_top_design = 2131231067;

        public static final int ic_signup_and_login_top = 2131231069;

        public static final int ic_signup_and_login_top_design = 2131231070;

        public static final int ic_support = 2131231072;

        public static final int ic_user_portrait = 2131231073;

        public static final int ic_vip_active = 2131231074;

        public static final int ic_vip_inactive = 2131231075;

        private drawable() {}
    }

    public static final class string {

        public static final int a_maximum_of_8_images_are_allowed_to_be_uploaded = 2131820544;

        public static final int about_ellerix_app = 2131820572;

        public static final int account_cancellation = 2131820573;

        public static final int account_related = 2131820574;

        public static final int address = 2131820577;

        public static final int app_name = 2131820579;

        public static final int are_you_sure_want_to_log_out = 2131820581;

        public static final int back_to_login = 2131820587;

        public static final int bad_user_experience = 2131820589;

        public static final int birthday = 2131820591;

        public static final int cancel = 2131820596;

        public static final int cancel_account_desc = 2131820597;

        public static final int cancel_account_desc2 = 2131820598;

        public static final int cancel_account_title = 2131820599;

        public static final int change_notification_email = 2131820606;

        public static final int change_notification_email_note = 2131820607;

        public static final int check_for_updates = 2131820611;

        public static final int confirm = 2131820638;

        public static final int confirm_password = 2131820639;

        public static final int confirm_your_account_email = 2131820640;

        public static final int contact_email = 2131820641;

        public static final int contact_support = 2131820642;

        public static final int country = 2131820645;

        public static final int create_account = 2131820646;

        public static final int creating_account_agree_parameter = 2131820647;

        public static final int current_email = 2131820648;

        public static final int describe_in_detail = 2131820652;

        public static final int do_not_have_account_parameter = 2131820655;

        public static final int download_or_install_issues = 2131820656;

        public static final int email = 2131820659;

        public static final int enter_your_name = 2131820660;

        public static final int feedback = 2131820724;

        public static final int female = 2131820725;

        public static final int first_name = 2131820726;

        public static final int forgot_password = 2131820727;

        public static final int function_suggestions = 2131820728;

        public static final int gender = 2131820730;

        public static final int it_is_already_the_latest_version = 2131820751;

        public static final int last_name = 2131820754;

        public static final int log_in = 2131820758;

        public static final int log_out = 2131820759;

        public static final int login = 2131820760;

        public static final int login_dialog_agree_cancel = 2131820761;

        public static final int login_dialog_agree_confirm = 2131820762;

        public static final int login_dialog_agree_context = 2131820763;

        public static final int login_dialog_agree_tips = 2131820764;

        public static final int login_dialog_agree_tips_privacy = 2131820765;

        public static final int login_dialog_agree_tips_terms = 2131820766;

        public static final int login_dialog_agree_title = 2131820767;

        public static final int login_squeeze_out = 2131820768;

        public static final int login_to_view_my_order = 2131820769;

        public static final int male = 2131820771;

        public static final int membership_ui_have_not_account_signup_click_signup = 2131820793;

        public static final int my_order = 2131820830;

        public static final int network_error = 2131820833;

        public static final int new_email = 2131820834;

        public static final int new_parameter = 2131820835;

        public static final int new_password = 2131820836;

        public static final int no_keep_it = 2131820838;

        public static final int no_order = 2131820840;

        public static final int notification_email = 2131820845;

        public static final int ok = 2131820847;

        public static final int operation_is_successful = 2131820851;

        public static final int other = 2131820853;

        public static final int password = 2131820854;

        public static final int password_input_invalid = 2131820855;

        public static final int password_length_invalid = 2131820856;

        public static final int picture = 2131820865;

        public static final int please_check_if_you_need_to_completely_delete_your_account = 2131820866;

        public static final int please_enter_a_first_name = 2131820867;

        public static final int please_enter_a_password = 2131820868;

        public static final int please_enter_a_valid_email_address = 2131820869;

        public static final int please_enter_a_verification_code = 2131820870;

        public static final int please_enter_an_email_address = 2131820871;

        public static final int please_enter_the_correct_password = 2131820872;

        public static final int please_enter_the_correct_verification_code = 2131820873;

        public static final int please_enter_the_verification_code_received_by_your_email = 2131820874;

        public static final int please_parameter_or_parameter = 2131820876;

        public static final int please_select = 2131820877;

        public static final int please_wait_update_in_progress_parameter = 2131820879;

        public static final int privacy_policy = 2131820882;

        public static final int problem_type = 2131820883;

        public static final int profile_image = 2131820889;

        public static final int program_lag = 2131820890;

        public static final int purchase_related = 2131820892;

        public static final int register_successfully = 2131820896;

        public static final int request_too_many_times_please_try_again_an_hour_later = 2131820898;

        public static final int reset_password = 2131820899;

        public static final int save = 2131820901;

        public static final int search = 2131820902;

        public static final int sign_up = 2131820905;

        public static final int sorry_to_see_you_leave_your_account_has_been_cancelled = 2131820906;

        public static final int still_have_a_subscription_rights = 2131820909;

        public static final int still_have_a_subscription_rights_desc = 2131820910;

        public static final int still_have_a_valid_rights = 2131820911;

        public static final int still_have_a_valid_rights_desc = 2131820912;

        public static final int submit = 2131820913;

        public static final int successful_cancellation = 2131820916;

        public static final int system_crash = 2131820919;

        public static final int terms_of_use = 2131820922;

        public static final int the_account_does_not_exist = 2131820923;

        public static final int the_email_address_has_been_registered = 2131820925;

        public static final int the_password_has_been_reset_successfully = 2131820926;

        public static final int the_verification_code_has_been_sent_to_your_email_address = 2131820927;

        public static final int the_verification_code_has_been_sent_to_your_notification_email_parameter = 2131820928;

        public static final int to_ensure_your_rights_and_interests = 2131820932;

        public static final int two_passwords_does_not_match = 2131820937;

        public static final int unspecified = 2131820939;

        public static final int update = 2131820940;

        public static final int update_available = 2131820941;

        public static final int upgrade = 2131820942;

        public static final int verification_code = 2131820945;

        public static final int version_parameter = 2131820946;

        public static final int welcome_to_ellerix_assistant = 2131820949;

        public static final int yes = 2131820950;

        public static final int yes_delete_it = 2131820951;

        public static final int your_password_has_been_changed_please_login_again = 2131820952;

        private string() {}
    }
}
