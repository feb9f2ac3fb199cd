package com.segment.analytics.android.integrations.google.analytics;

public final class R {

  private R() {
  }

  public static final class id {

    public static final int adjust_height = 2131296328;
    public static final int adjust_width = 2131296329;
    public static final int auto = 2131296362;
    public static final int dark = 2131296445;
    public static final int icon_only = 2131296613;
    public static final int light = 2131296682;
    public static final int none = 2131296748;
    public static final int standard = 2131296968;
    public static final int wide = 2131297104;

    private id() {
    }
  }

  public static final class string {

    public static final int common_google_play_services_enable_button = 2131820728;
    public static final int common_google_play_services_enable_text = 2131820729;
    public static final int common_google_play_services_enable_title = 2131820730;
    public static final int common_google_play_services_install_button = 2131820731;
    public static final int common_google_play_services_install_text = 2131820732;
    public static final int common_google_play_services_install_title = 2131820733;
    public static final int common_google_play_services_notification_ticker = 2131820735;
    public static final int common_google_play_services_unknown_issue = 2131820736;
    public static final int common_google_play_services_unsupported_text = 2131820737;
    public static final int common_google_play_services_update_button = 2131820738;
    public static final int common_google_play_services_update_text = 2131820739;
    public static final int common_google_play_services_update_title = 2131820740;
    public static final int common_google_play_services_updating_text = 2131820741;
    public static final int common_google_play_services_wear_update_text = 2131820742;
    public static final int common_open_on_phone = 2131820743;
    public static final int common_signin_button_text = 2131820744;
    public static final int common_signin_button_text_long = 2131820745;

    private string() {
    }
  }

  public static final class integer {

    public static final int google_play_services_version = 2131361811;

    private integer() {
    }
  }

  public static final class drawable {

    public static final int common_full_open_on_phone = 2131230868;
    public static final int common_google_signin_btn_icon_dark = 2131230869;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230870;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230871;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230872;
    public static final int common_google_signin_btn_icon_disabled = 2131230873;
    public static final int common_google_signin_btn_icon_light = 2131230874;
    public static final int common_google_signin_btn_icon_light_focused = 2131230875;
    public static final int common_google_signin_btn_icon_light_normal = 2131230876;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230877;
    public static final int common_google_signin_btn_text_dark = 2131230878;
    public static final int common_google_signin_btn_text_dark_focused = 2131230879;
    public static final int common_google_signin_btn_text_dark_normal = 2131230880;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230881;
    public static final int common_google_signin_btn_text_disabled = 2131230882;
    public static final int common_google_signin_btn_text_light = 2131230883;
    public static final int common_google_signin_btn_text_light_focused = 2131230884;
    public static final int common_google_signin_btn_text_light_normal = 2131230885;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230886;
    public static final int googleg_disabled_color_18 = 2131230900;
    public static final int googleg_standard_color_18 = 2131230901;

    private drawable() {
    }
  }

  public static final class color {

    public static final int common_google_signin_btn_text_dark = 2131099727;
    public static final int common_google_signin_btn_text_dark_default = 2131099728;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099729;
    public static final int common_google_signin_btn_text_dark_focused = 2131099730;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099731;
    public static final int common_google_signin_btn_text_light = 2131099732;
    public static final int common_google_signin_btn_text_light_default = 2131099733;
    public static final int common_google_signin_btn_text_light_disabled = 2131099734;
    public static final int common_google_signin_btn_text_light_focused = 2131099735;
    public static final int common_google_signin_btn_text_light_pressed = 2131099736;
    public static final int common_google_signin_btn_tint = 2131099737;

    private color() {
    }
  }

  public static final class attr {

    public static final int buttonSize = 2130968680;
    public static final int circleCrop = 2130968718;
    public static final int colorScheme = 2130968742;
    public static final int imageAspectRatio = 2130968932;
    public static final int imageAspectRatioAdjust = 2130968933;
    public static final int scopeUris = 2130969093;

    private attr() {
    }
  }

  public static final class styleable {

    public static final int[] LoadingImageView = {2130968718, 2130968932, 2130968933};
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int[] SignInButton = {2130968680, 2130968742, 2130969093};
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;

    private styleable() {
    }
  }
}
