package com.ellerix.assistant;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 0x7f060021;

    public static final int purple_200 = 0x7f0600d4;

    public static final int purple_500 = 0x7f0600d5;

    public static final int purple_700 = 0x7f0600d6;

    public static final int teal_200 = 0x7f0600e5;

    public static final int teal_700 = 0x7f0600e6;

    public static final int white = 0x7f0600ed;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_index_home = 0x7f08013d;

    public static final int ic_index_my_product = 0x7f08013e;

    public static final int ic_index_personal = 0x7f08013f;

    public static final int ic_launcher_background = 0x7f080140;

    public static final int ic_launcher_foreground = 0x7f080141;

    public static final int ic_splash = 0x7f08015d;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0e0000;

    public static final int ic_launcher_round = 0x7f0e0001;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f110023;

    public static final int default_web_client_id = 0x7f11006b;

    public static final int gcm_defaultSenderId = 0x7f1100b9;

    public static final int google_api_key = 0x7f1100bf;

    public static final int google_app_id = 0x7f1100c0;

    public static final int google_crash_reporting_api_key = 0x7f1100c1;

    public static final int google_storage_bucket = 0x7f1100c4;

    public static final int home = 0x7f1100c7;

    public static final int me = 0x7f1100f8;

    public static final int my_product = 0x7f11011f;

    public static final int project_id = 0x7f11015b;
  }

  public static final class style {
    private style() {}

    public static final int Theme_App_Starting = 0x7f1201d5;

    public static final int Theme_ElleRixAssistant = 0x7f1201f2;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f140000;

    public static final int data_extraction_rules = 0x7f140001;

    public static final int network_security_config = 0x7f140002;
  }
}
