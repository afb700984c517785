package com.android.databinding.library;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034193;
        public static final int notification_icon_bg_color = 2131034194;
        public static final int ripple_material_light = 2131034205;
        public static final int secondary_text_default_material_light = 2131034207;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099730;
        public static final int compat_button_inset_vertical_material = 2131099731;
        public static final int compat_button_padding_horizontal_material = 2131099732;
        public static final int compat_button_padding_vertical_material = 2131099733;
        public static final int compat_control_corner_material = 2131099734;
        public static final int notification_action_icon_size = 2131099801;
        public static final int notification_action_text_size = 2131099802;
        public static final int notification_big_circle_margin = 2131099803;
        public static final int notification_content_margin_start = 2131099804;
        public static final int notification_large_icon_height = 2131099805;
        public static final int notification_large_icon_width = 2131099806;
        public static final int notification_main_column_padding_top = 2131099807;
        public static final int notification_media_narrow_margin = 2131099808;
        public static final int notification_right_icon_size = 2131099809;
        public static final int notification_right_side_padding_top = 2131099810;
        public static final int notification_small_icon_background_padding = 2131099811;
        public static final int notification_small_icon_size_as_large = 2131099812;
        public static final int notification_subtext_size = 2131099813;
        public static final int notification_top_pad = 2131099814;
        public static final int notification_top_pad_large_text = 2131099815;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165376;
        public static final int notification_bg = 2131165377;
        public static final int notification_bg_low = 2131165378;
        public static final int notification_bg_low_normal = 2131165379;
        public static final int notification_bg_low_pressed = 2131165380;
        public static final int notification_bg_normal = 2131165381;
        public static final int notification_bg_normal_pressed = 2131165382;
        public static final int notification_icon_background = 2131165383;
        public static final int notification_template_icon_bg = 2131165384;
        public static final int notification_template_icon_low_bg = 2131165385;
        public static final int notification_tile_bg = 2131165386;
        public static final int notify_panel_notification_icon_bg = 2131165387;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131230754;
        public static final int action_divider = 2131230756;
        public static final int action_image = 2131230757;
        public static final int action_text = 2131230763;
        public static final int actions = 2131230764;
        public static final int async = 2131230778;
        public static final int blocking = 2131230788;
        public static final int chronometer = 2131230819;
        public static final int dataBinding;
        public static final int forever = 2131230907;
        public static final int icon = 2131230918;
        public static final int icon_group = 2131230919;
        public static final int info = 2131230937;
        public static final int italic = 2131230939;
        public static final int line1 = 2131230971;
        public static final int line3 = 2131230972;
        public static final int normal = 2131231082;
        public static final int notification_background = 2131231083;
        public static final int notification_main_column = 2131231084;
        public static final int notification_main_column_container = 2131231085;
        public static final int right_icon = 2131231132;
        public static final int right_side = 2131231133;
        public static final int text = 2131231202;
        public static final int text2 = 2131231203;
        public static final int time = 2131231210;
        public static final int title = 2131231211;

        static {
            dataBinding = 2131230833;
        }

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296262;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131361900;
        public static final int notification_action_tombstone = 2131361901;
        public static final int notification_template_custom_big = 2131361908;
        public static final int notification_template_icon_group = 2131361909;
        public static final int notification_template_part_chronometer = 2131361913;
        public static final int notification_template_part_time = 2131361914;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131558696;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131624195;
        public static final int TextAppearance_Compat_Notification_Info = 2131624196;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624198;
        public static final int TextAppearance_Compat_Notification_Time = 2131624201;
        public static final int TextAppearance_Compat_Notification_Title = 2131624203;
        public static final int Widget_Compat_NotificationActionContainer = 2131624311;
        public static final int Widget_Compat_NotificationActionText = 2131624312;

        private style() {
        }
    }

    public static final class attr {
        public static final int font = 2130903224;
        public static final int fontProviderAuthority = 2130903226;
        public static final int fontProviderCerts = 2130903227;
        public static final int fontProviderFetchStrategy = 2130903228;
        public static final int fontProviderFetchTimeout = 2130903229;
        public static final int fontProviderPackage = 2130903230;
        public static final int fontProviderQuery = 2130903231;
        public static final int fontStyle = 2130903232;
        public static final int fontWeight = 2130903234;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903224, 2130903232, 2130903233, 2130903234, 2130903686};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        static {
            FontFamily = new int[]{2130903226, 2130903227, 2130903228, 2130903229, 2130903230, 2130903231};
        }

        private styleable() {
        }
    }
}
