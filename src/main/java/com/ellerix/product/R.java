package com.ellerix.product;

public final class R {
  public static final class drawable {
    public static final int ic_add_more = 2131231016;

    public static final int ic_arrow_up = 2131231019;

    public static final int ic_benefits_empty_design = 2131231023;

    public static final int ic_checkbox_selected = 2131231025;

    public static final int ic_checkbox_unselected = 2131231026;

    public static final int ic_exclude_purchase = 2131231033;

    public static final int ic_mine_product_empty = 2131231045;

    public static final int ic_mine_product_enter = 2131231046;

    public static final int ic_mine_product_placeholder = 2131231047;

    public static final int ic_more = 2131231049;

    public static final int ic_payment_fail = 2131231061;

    public static final int ic_payment_success = 2131231062;

    public static final int ic_product_top = 2131231064;

    public static final int ic_vip_active = 2131231074;

    public static final int ic_vip_inactive = 2131231075;

    private drawable() {}
  }

  public static final class string {
    public static final int active = 2131820575;

    public static final int add_more = 2131820576;

    public static final int auto_renewal = 2131820582;

    public static final int auto_renewal_agreement = 2131820583;

    public static final int auto_renewal_sku_tips = 2131820584;

    public static final int available_parameters = 2131820585;

    public static final int back = 2131820586;

    public static final int bad_request_error_parameter = 2131820588;

    public static final int benefits = 2131820590;

    public static final int buy = 2131820594;

    public static final int buy_now_parameter = 2131820595;

    public static final int cancel_subscription = 2131820600;

    public static final int cancel_subscription_apple_tips = 2131820601;

    public static final int cancel_subscription_google_tips = 2131820602;

    public static final int cancel_subscription_icart_tips_parameter = 2131820603;

    public static final int cancel_subscription_now = 2131820604;

    public static final int cancelled = 2131820605;

    public static final int checked_that_you_already_have_product_benefits = 2131820612;

    public static final int click_here_for_help = 2131820615;

    public static final int close = 2131820616;

    public static final int disabled = 2131820654;

    public static final int duplicate_purchase = 2131820658;

    public static final int eula = 2131820662;

    public static final int expired_benefits = 2131820718;

    public static final int expires_parameters = 2131820719;

    public static final int failed_to_obtain_order_number = 2131820723;

    public static final int get_more_benefits = 2131820732;

    public static final int get_product = 2131820733;

    public static final int go_to_google_play = 2131820734;

    public static final int google_pay_version_on_mobile_phone_is_too_low = 2131820738;

    public static final int google_purchase_link_is_abnormal = 2131820739;

    public static final int highly_recommend = 2131820742;

    public static final int i_have_already_paid = 2131820744;

    public static final int if_you_have_paid_but_have_not_received_your_order_please_parameter = 2131820746;

    public static final int introduction = 2131820750;

    public static final int login_to_view_my_product = 2131820770;

    public static final int my_benefits = 2131820829;

    public static final int my_product = 2131820831;

    public static final int no_benefits = 2131820837;

    public static final int no_product_available = 2131820841;

    public static final int ok = 2131820847;

    public static final int open = 2131820849;

    public static final int open_product = 2131820850;

    public static final int order_number = 2131820852;

    public static final int payment_cancelled = 2131820862;

    public static final int payment_successful = 2131820863;

    public static final int payment_successful_desc = 2131820864;

    public static final int please_enter_the_correct_verification_code = 2131820873;

    public static final int please_hold_on_action = 2131820875;

    public static final int please_use_the_email_address_you_entered_when_you_purchased_to_login = 2131820878;

    public static final int pre_month_parameter = 2131820880;

    public static final int privacy_policy = 2131820882;

    public static final int product = 2131820884;

    public static final int product_agreement_parameter = 2131820885;

    public static final int product_does_not_exist = 2131820886;

    public static final int product_name = 2131820887;

    public static final int product_try = 2131820888;

    public static final int purchased = 2131820893;

    public static final int renew = 2131820897;

    public static final int sorry_your_order_was_not_processed_successfully = 2131820907;

    public static final int subscription_status_parameters = 2131820914;

    public static final int success = 2131820915;

    public static final int the_auto_subscription_of_your_order_has_been_canceled_successfully = 2131820924;

    public static final int the_verification_code_has_been_sent_to_your_email_address = 2131820927;

    public static final int total = 2131820933;

    public static final int translatable_hot = 2131820934;

    public static final int translatable_new = 2131820935;

    public static final int translatable_sale = 2131820936;

    public static final int upgrade = 2131820942;

    public static final int verification_code = 2131820945;

    public static final int view_my_rights = 2131820947;

    public static final int we_are_now_processing_your_order_it_will_take_a_few_minutes = 2131820948;

    private string() {}
  }
}
