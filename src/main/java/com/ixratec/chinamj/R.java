package com.ixratec.chinamj;

public final class R {
	public static final class string {
		public static final int hello = 0x7f0c002b;

		public static final int abc_action_bar_home_description = 0x7f0c0000;
		public static final int abc_action_bar_up_description = 0x7f0c0001;
		public static final int abc_action_menu_overflow_description = 0x7f0c0002;
		public static final int abc_action_mode_done = 0x7f0c0003;
		public static final int abc_activity_chooser_view_see_all = 0x7f0c0004;
		public static final int abc_activitychooserview_choose_application = 0x7f0c0005;
		public static final int abc_capital_off = 0x7f0c0006;
		public static final int abc_capital_on = 0x7f0c0007;
		public static final int abc_font_family_body_1_material = 0x7f0c0008;
		public static final int abc_font_family_body_2_material = 0x7f0c0009;
		public static final int abc_font_family_button_material = 0x7f0c000a;
		public static final int abc_font_family_caption_material = 0x7f0c000b;
		public static final int abc_font_family_display_1_material = 0x7f0c000c;
		public static final int abc_font_family_display_2_material = 0x7f0c000d;
		public static final int abc_font_family_display_3_material = 0x7f0c000e;
		public static final int abc_font_family_display_4_material = 0x7f0c000f;
		public static final int abc_font_family_headline_material = 0x7f0c0010;
		public static final int abc_font_family_menu_material = 0x7f0c0011;
		public static final int abc_font_family_subhead_material = 0x7f0c0012;
		public static final int abc_font_family_title_material = 0x7f0c0013;
		public static final int abc_menu_alt_shortcut_label = 0x7f0c0014;
		public static final int abc_menu_ctrl_shortcut_label = 0x7f0c0015;
		public static final int abc_menu_delete_shortcut_label = 0x7f0c0016;
		public static final int abc_menu_enter_shortcut_label = 0x7f0c0017;
		public static final int abc_menu_function_shortcut_label = 0x7f0c0018;
		public static final int abc_menu_meta_shortcut_label = 0x7f0c0019;
		public static final int abc_menu_shift_shortcut_label = 0x7f0c001a;
		public static final int abc_menu_space_shortcut_label = 0x7f0c001b;
		public static final int abc_menu_sym_shortcut_label = 0x7f0c001c;
		public static final int abc_prepend_shortcut_label = 0x7f0c001d;
		public static final int abc_search_hint = 0x7f0c001e;
		public static final int abc_searchview_description_clear = 0x7f0c001f;
		public static final int abc_searchview_description_query = 0x7f0c0020;
		public static final int abc_searchview_description_search = 0x7f0c0021;
		public static final int abc_searchview_description_submit = 0x7f0c0022;
		public static final int abc_searchview_description_voice = 0x7f0c0023;
		public static final int abc_shareactionprovider_share_with = 0x7f0c0024;
		public static final int abc_shareactionprovider_share_with_application = 0x7f0c0025;
		public static final int abc_toolbar_collapse_description = 0x7f0c0026;
		public static final int accountid = 0x7f0c0027;
		public static final int app_name = 0x7f0c0028;
		public static final int common_google_play_services_unknown_issue = 0x7f0c0029;
		public static final int exit = 0x7f0c002a;
		public static final int here_must_login = 0x7f0c002c;
		public static final int jxyxts = 0x7f0c002d;
		public static final int jyyxok = 0x7f0c002e;
		public static final int jyyxxyx = 0x7f0c002f;
		public static final int login_tile = 0x7f0c0030;
		public static final int login_title = 0x7f0c0031;
		public static final int logining = 0x7f0c0032;
		public static final int no = 0x7f0c0033;
		public static final int ok = 0x7f0c0034;
		public static final int password = 0x7f0c0035;
		public static final int pls_waiting = 0x7f0c0036;
		public static final int s1 = 0x7f0c0037;
		public static final int s2 = 0x7f0c0038;
		public static final int s3 = 0x7f0c0039;
		public static final int s4 = 0x7f0c003a;
		public static final int s5 = 0x7f0c003b;
		public static final int s6 = 0x7f0c003c;
		public static final int s7 = 0x7f0c003d;
		public static final int search_menu_title = 0x7f0c003e;
		public static final int status_bar_notification_info_overflow = 0x7f0c003f;
		
	}
}
