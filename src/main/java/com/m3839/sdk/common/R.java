package com.m3839.sdk.common;

public final class R {
    private R() {}

    public static final class attr {
        public static int hykb_max_height=0x7f0301ef;

        private attr() {}
    }

    public static final class drawable {
        public static int hkyb_keyboard_delete=0x7f0700a9;
        public static int hykb_bg_default_dialog=0x7f0700ab;
        public static int hykb_bg_default_dialog_left_btn=0x7f0700ac;
        public static int hykb_bg_default_dialog_right_btn=0x7f0700ad;
        public static int hykb_bg_default_dialog_single_btn=0x7f0700ae;
        public static int hykb_bg_disable_button=0x7f0700af;
        public static int hykb_bg_edit=0x7f0700b0;
        public static int hykb_bg_enable_button=0x7f0700b1;
        public static int hykb_bg_network_bad=0x7f0700b2;
        public static int hykb_keyboard_delete=0x7f0700b5;
        public static int hykb_keyboard_delete_normal=0x7f0700b6;
        public static int hykb_keyboard_delete_pressed=0x7f0700b7;

        private drawable() {}
    }

    public static final class id {
        public static int bettermovementmethod_highlight_background_span=0x7f080063;
        public static int bottom_layout=0x7f08006a;
        public static int btn_paste=0x7f080074;
        public static int btn_send=0x7f080077;
        public static int cancel_txt=0x7f080081;
        public static int common_dialog_web_webView=0x7f080097;
        public static int confirm_txt=0x7f08009e;
        public static int content_txt=0x7f0800a2;
        public static int dialog_all_layout=0x7f0800c1;
        public static int dialog_bottom_layout=0x7f0800c2;
        public static int dialog_content_layout=0x7f0800c4;
        public static int divider_view=0x7f0800cb;
        public static int edit_input=0x7f0800da;
        public static int ll_input=0x7f08015b;
        public static int tip_txt=0x7f0802a8;
        public static int title_txt=0x7f0802ae;
        public static int tv_public_policy=0x7f0802dc;
        public static int tv_warm_tip=0x7f0802e7;

        private id() {}
    }

    public static final class layout {
        public static int hykb_common_dialog_abstract_body=0x7f0b003e;
        public static int hykb_common_dialog_abstract_bottom=0x7f0b003f;
        public static int hykb_common_dialog_abstract_web=0x7f0b0040;
        public static int hykb_common_dialog_network_bad=0x7f0b0041;
        public static int hykb_common_dialog_tip=0x7f0b0042;
        public static int hykb_digit_keyboard=0x7f0b0043;
        public static int hykb_widget_float_pop=0x7f0b0045;

        private layout() {}
    }

    public static final class string {
        public static int hykb_common_anti_dialog_close=0x7f100052;
        public static int hykb_common_anti_major=0x7f100053;
        public static int hykb_common_exit=0x7f100054;
        public static int hykb_common_login_exit_game=0x7f100055;
        public static int hykb_common_login_reset=0x7f100056;
        public static int hykb_common_login_switch=0x7f100057;
        public static int hykb_common_network_bad=0x7f100058;
        public static int hykb_common_network_bad_content=0x7f100059;
        public static int hykb_common_network_bad_tips=0x7f10005a;
        public static int hykb_common_not_init=0x7f10005b;
        public static int hykb_common_not_login=0x7f10005c;
        public static int hykb_common_param_error=0x7f10005d;
        public static int hykb_common_pay_dialog_close=0x7f10005e;
        public static int hykb_common_pay_good=0x7f10005f;
        public static int hykb_common_pay_good_long=0x7f100060;
        public static int hykb_common_pay_limit_dialog_close=0x7f100061;
        public static int hykb_common_pay_maintenance_close=0x7f100062;
        public static int hykb_common_pay_money=0x7f100063;
        public static int hykb_common_pay_money_long=0x7f100064;
        public static int hykb_common_pay_order_id=0x7f100065;
        public static int hykb_common_pay_order_id_long=0x7f100066;
        public static int hykb_common_pay_retry_dialog_close=0x7f100067;
        public static int hykb_common_server_exception=0x7f100068;
        public static int hykb_common_sever_error_content=0x7f100069;

        private string() {}
    }

    public static final class style {
        public static int CommonDlgBottomTheme=0x7f11011e;
        public static int CommonDlgTheme=0x7f11011f;

        private style() {}
    }

    public static final class styleable {
        public static int HykbMaxHeightView_hykb_max_height=0;
        public static int[] HykbMaxHeightView={0x7f0301ef};

        private styleable() {}
    }

    public static final class xml {
        public static int network_security_config=0x7f130000;

        private xml() {}
    }
}
