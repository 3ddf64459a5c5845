package androidx.kotlin;

public final class R {
	public static final class attr {
		public static final int font = 2130968777;
		public static final int fontProviderAuthority = 2130968779;
		public static final int fontProviderCerts = 2130968780;
		public static final int fontProviderFetchStrategy = 2130968781;
		public static final int fontProviderFetchTimeout = 2130968782;
		public static final int fontProviderPackage = 2130968783;
		public static final int fontProviderQuery = 2130968784;
		public static final int fontStyle = 2130968785;
		public static final int fontWeight = 2130968786;
	}

	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 2131034112;
	}

	public static final class color {
		public static final int notification_action_color_filter = 2131100111;
		public static final int notification_icon_bg_color = 2131100112;
		public static final int ripple_material_light = 2131100141;
		public static final int secondary_text_default_material_light = 2131100144;
	}

	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 2131165284;
		public static final int compat_button_inset_vertical_material = 2131165285;
		public static final int compat_button_padding_horizontal_material = 2131165286;
		public static final int compat_button_padding_vertical_material = 2131165287;
		public static final int compat_control_corner_material = 2131165288;
		public static final int notification_action_icon_size = 2131165474;
		public static final int notification_action_text_size = 2131165475;
		public static final int notification_big_circle_margin = 2131165476;
		public static final int notification_content_margin_start = 2131165477;
		public static final int notification_large_icon_height = 2131165478;
		public static final int notification_large_icon_width = 2131165479;
		public static final int notification_main_column_padding_top = 2131165480;
		public static final int notification_media_narrow_margin = 2131165481;
		public static final int notification_right_icon_size = 2131165482;
		public static final int notification_right_side_padding_top = 2131165483;
		public static final int notification_small_icon_background_padding = 2131165484;
		public static final int notification_small_icon_size_as_large = 2131165485;
		public static final int notification_subtext_size = 2131165486;
		public static final int notification_top_pad = 2131165487;
		public static final int notification_top_pad_large_text = 2131165488;
	}

	public static final class drawable {
		public static final int notification_action_background = 2131231082;
		public static final int notification_bg = 2131231083;
		public static final int notification_bg_low = 2131231084;
		public static final int notification_bg_low_normal = 2131231085;
		public static final int notification_bg_low_pressed = 2131231086;
		public static final int notification_bg_normal = 2131231087;
		public static final int notification_bg_normal_pressed = 2131231088;
		public static final int notification_icon_background = 2131231089;
		public static final int notification_template_icon_bg = 2131231090;
		public static final int notification_template_icon_low_bg = 2131231091;
		public static final int notification_tile_bg = 2131231092;
		public static final int notify_panel_notification_icon_bg = 2131231093;
	}

	public static final class id {
		public static final int action_container = 2131296275;
		public static final int action_divider = 2131296278;
		public static final int action_image = 2131296279;
		public static final int action_text = 2131296300;
		public static final int actions = 2131296302;
		public static final int async = 2131296318;
		public static final int blocking = 2131296329;
		public static final int chronometer = 2131296367;
		public static final int forever = 2131296462;
		public static final int icon = 2131296483;
		public static final int icon_group = 2131296484;
		public static final int info = 2131296500;
		public static final int italic = 2131296508;
		public static final int line1 = 2131296525;
		public static final int line3 = 2131296526;
		public static final int normal = 2131296626;
		public static final int notification_background = 2131296627;
		public static final int notification_main_column = 2131296628;
		public static final int notification_main_column_container = 2131296629;
		public static final int right_icon = 2131296702;
		public static final int right_side = 2131296703;
		public static final int tag_transition_group = 2131296774;
		public static final int text = 2131296775;
		public static final int text2 = 2131296776;
		public static final int time = 2131296817;
		public static final int title = 2131296818;
	}

	public static final class integer {
		public static final int status_bar_notification_info_maxnum = 2131361803;
	}

	public static final class layout {
		public static final int notification_action = 2131427488;
		public static final int notification_action_tombstone = 2131427489;
		public static final int notification_template_custom_big = 2131427496;
		public static final int notification_template_icon_group = 2131427497;
		public static final int notification_template_part_chronometer = 2131427501;
		public static final int notification_template_part_time = 2131427502;
	}

	public static final class string {
		public static final int status_bar_notification_info_overflow = 2131689888;
	}

	public static final class style {
		public static final int TextAppearance_Compat_Notification = 2131755323;
		public static final int TextAppearance_Compat_Notification_Info = 2131755324;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131755326;
		public static final int TextAppearance_Compat_Notification_Time = 2131755329;
		public static final int TextAppearance_Compat_Notification_Title = 2131755331;
		public static final int Widget_Compat_NotificationActionContainer = 2131755451;
		public static final int Widget_Compat_NotificationActionText = 2131755452;
	}

	public static final class styleable {
		public static final int[] FontFamily = { 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784 };
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130968777, 2130968785, 2130968786 };
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_font = 3;
		public static final int FontFamilyFont_fontStyle = 4;
		public static final int FontFamilyFont_fontWeight = 5;
	}
}
