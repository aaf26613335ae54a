package com.google.android.gms.appindexing;

public final class R {

	public static final class attr {

		public static final int buttonSize = 0x7f01014d;

		public static final int circleCrop = 0x7f01010b;

		public static final int colorScheme = 0x7f01014e;

		public static final int imageAspectRatio = 0x7f01010a;

		public static final int imageAspectRatioAdjust = 0x7f010109;

		public static final int scopeUris = 0x7f01014f;

	}

	public static final class color {

		public static final int common_action_bar_splitter = 0x7f0b0049;

		public static final int common_google_signin_btn_text_dark = 0x7f0b00cd;

		public static final int common_google_signin_btn_text_dark_default = 0x7f0b004a;

		public static final int common_google_signin_btn_text_dark_disabled = 0x7f0b004b;

		public static final int common_google_signin_btn_text_dark_focused = 0x7f0b004c;

		public static final int common_google_signin_btn_text_dark_pressed = 0x7f0b004d;

		public static final int common_google_signin_btn_text_light = 0x7f0b00ce;

		public static final int common_google_signin_btn_text_light_default = 0x7f0b004e;

		public static final int common_google_signin_btn_text_light_disabled = 0x7f0b004f;

		public static final int common_google_signin_btn_text_light_focused = 0x7f0b0050;

		public static final int common_google_signin_btn_text_light_pressed = 0x7f0b0051;

		public static final int common_plus_signin_btn_text_dark = 0x7f0b00cf;

		public static final int common_plus_signin_btn_text_dark_default = 0x7f0b0052;

		public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0b0053;

		public static final int common_plus_signin_btn_text_dark_focused = 0x7f0b0054;

		public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0b0055;

		public static final int common_plus_signin_btn_text_light = 0x7f0b00d0;

		public static final int common_plus_signin_btn_text_light_default = 0x7f0b0056;

		public static final int common_plus_signin_btn_text_light_disabled = 0x7f0b0057;

		public static final int common_plus_signin_btn_text_light_focused = 0x7f0b0058;

		public static final int common_plus_signin_btn_text_light_pressed = 0x7f0b0059;

	}

	public static final class dimen {
	}

	public static final class drawable {

		public static final int common_full_open_on_phone = 0x7f0200b4;

		public static final int common_google_signin_btn_icon_dark = 0x7f0200b5;

		public static final int common_google_signin_btn_icon_dark_disabled = 0x7f0200b6;

		public static final int common_google_signin_btn_icon_dark_focused = 0x7f0200b7;

		public static final int common_google_signin_btn_icon_dark_normal = 0x7f0200b8;

		public static final int common_google_signin_btn_icon_dark_pressed = 0x7f0200b9;

		public static final int common_google_signin_btn_icon_light = 0x7f0200ba;

		public static final int common_google_signin_btn_icon_light_disabled = 0x7f0200bb;

		public static final int common_google_signin_btn_icon_light_focused = 0x7f0200bc;

		public static final int common_google_signin_btn_icon_light_normal = 0x7f0200bd;

		public static final int common_google_signin_btn_icon_light_pressed = 0x7f0200be;

		public static final int common_google_signin_btn_text_dark = 0x7f0200bf;

		public static final int common_google_signin_btn_text_dark_disabled = 0x7f0200c0;

		public static final int common_google_signin_btn_text_dark_focused = 0x7f0200c1;

		public static final int common_google_signin_btn_text_dark_normal = 0x7f0200c2;

		public static final int common_google_signin_btn_text_dark_pressed = 0x7f0200c3;

		public static final int common_google_signin_btn_text_light = 0x7f0200c4;

		public static final int common_google_signin_btn_text_light_disabled = 0x7f0200c5;

		public static final int common_google_signin_btn_text_light_focused = 0x7f0200c6;

		public static final int common_google_signin_btn_text_light_normal = 0x7f0200c7;

		public static final int common_google_signin_btn_text_light_pressed = 0x7f0200c8;

		public static final int common_ic_googleplayservices = 0x7f0200c9;

		public static final int common_plus_signin_btn_icon_dark = 0x7f0200ca;

		public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f0200cb;

		public static final int common_plus_signin_btn_icon_dark_focused = 0x7f0200cc;

		public static final int common_plus_signin_btn_icon_dark_normal = 0x7f0200cd;

		public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f0200ce;

		public static final int common_plus_signin_btn_icon_light = 0x7f0200cf;

		public static final int common_plus_signin_btn_icon_light_disabled = 0x7f0200d0;

		public static final int common_plus_signin_btn_icon_light_focused = 0x7f0200d1;

		public static final int common_plus_signin_btn_icon_light_normal = 0x7f0200d2;

		public static final int common_plus_signin_btn_icon_light_pressed = 0x7f0200d3;

		public static final int common_plus_signin_btn_text_dark = 0x7f0200d4;

		public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0200d5;

		public static final int common_plus_signin_btn_text_dark_focused = 0x7f0200d6;

		public static final int common_plus_signin_btn_text_dark_normal = 0x7f0200d7;

		public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0200d8;

		public static final int common_plus_signin_btn_text_light = 0x7f0200d9;

		public static final int common_plus_signin_btn_text_light_disabled = 0x7f0200da;

		public static final int common_plus_signin_btn_text_light_focused = 0x7f0200db;

		public static final int common_plus_signin_btn_text_light_normal = 0x7f0200dc;

		public static final int common_plus_signin_btn_text_light_pressed = 0x7f0200dd;

	}

	public static final class id {

		public static final int adjust_height = 0x7f0d0053;

		public static final int adjust_width = 0x7f0d0054;

		public static final int auto = 0x7f0d0037;

		public static final int dark = 0x7f0d005d;

		public static final int icon_only = 0x7f0d005a;

		public static final int light = 0x7f0d005e;

		public static final int none = 0x7f0d0026;

		public static final int normal = 0x7f0d0022;

		public static final int standard = 0x7f0d005b;

		public static final int wide = 0x7f0d005c;

		public static final int wrap_content = 0x7f0d0036;

	}

	public static final class integer {

		public static final int google_play_services_version = 0x7f0a0006;

	}

	public static final class layout {
	}

	public static final class raw {
	}

	public static final class string {

		public static final int auth_google_play_services_client_facebook_display_name = 0x7f060058;

		public static final int auth_google_play_services_client_google_display_name = 0x7f060059;

		public static final int common_google_play_services_api_unavailable_text = 0x7f060013;

		public static final int common_google_play_services_enable_button = 0x7f060014;

		public static final int common_google_play_services_enable_text = 0x7f060015;

		public static final int common_google_play_services_enable_title = 0x7f060016;

		public static final int common_google_play_services_install_button = 0x7f060017;

		public static final int common_google_play_services_install_text_phone = 0x7f060018;

		public static final int common_google_play_services_install_text_tablet = 0x7f060019;

		public static final int common_google_play_services_install_title = 0x7f06001a;

		public static final int common_google_play_services_invalid_account_text = 0x7f06001b;

		public static final int common_google_play_services_invalid_account_title = 0x7f06001c;

		public static final int common_google_play_services_network_error_text = 0x7f06001d;

		public static final int common_google_play_services_network_error_title = 0x7f06001e;

		public static final int common_google_play_services_notification_ticker = 0x7f06001f;

		public static final int common_google_play_services_restricted_profile_text = 0x7f060020;

		public static final int common_google_play_services_restricted_profile_title = 0x7f060021;

		public static final int common_google_play_services_sign_in_failed_text = 0x7f060022;

		public static final int common_google_play_services_sign_in_failed_title = 0x7f060023;

		public static final int common_google_play_services_unknown_issue = 0x7f060024;

		public static final int common_google_play_services_unsupported_text = 0x7f060025;

		public static final int common_google_play_services_unsupported_title = 0x7f060026;

		public static final int common_google_play_services_update_button = 0x7f060027;

		public static final int common_google_play_services_update_text = 0x7f060028;

		public static final int common_google_play_services_update_title = 0x7f060029;

		public static final int common_google_play_services_updating_text = 0x7f06002a;

		public static final int common_google_play_services_updating_title = 0x7f06002b;

		public static final int common_google_play_services_wear_update_text = 0x7f06002c;

		public static final int common_open_on_phone = 0x7f06002d;

		public static final int common_signin_button_text = 0x7f06002e;

		public static final int common_signin_button_text_long = 0x7f06002f;

	}

	public static final class style {
	}

	public static final class styleable {

		public static final int[] LoadingImageView = { 0x7f010109, 0x7f01010a, 0x7f01010b };

		public static final int LoadingImageView_circleCrop = 2;

		public static final int LoadingImageView_imageAspectRatio = 1;

		public static final int LoadingImageView_imageAspectRatioAdjust = 0;

		public static final int[] SignInButton = { 0x7f01014d, 0x7f01014e, 0x7f01014f };

		public static final int SignInButton_buttonSize = 0;

		public static final int SignInButton_colorScheme = 1;

		public static final int SignInButton_scopeUris = 2;

	}

}
