package com.umeng.socialize.core;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131231440;
        public static final int umeng_socialize_btn_bg = 2131231441;
        public static final int umeng_socialize_copy = 2131231442;
        public static final int umeng_socialize_copyurl = 2131231443;
        public static final int umeng_socialize_delete = 2131231444;
        public static final int umeng_socialize_edit_bg = 2131231445;
        public static final int umeng_socialize_menu_default = 2131231447;
        public static final int umeng_socialize_more = 2131231448;
        public static final int umeng_socialize_share_music = 2131231449;
        public static final int umeng_socialize_share_video = 2131231450;
        public static final int umeng_socialize_share_web = 2131231451;

        private drawable() {
        }
    }

    public static final class id {
        public static final int progress_bar_parent = 2131297138;
        public static final int root = 2131297217;
        public static final int socialize_image_view = 2131297330;
        public static final int socialize_text_view = 2131297331;
        public static final int umeng_back = 2131297754;
        public static final int umeng_del = 2131297755;
        public static final int umeng_image_edge = 2131297756;
        public static final int umeng_share_btn = 2131297757;
        public static final int umeng_share_icon = 2131297758;
        public static final int umeng_socialize_follow = 2131297759;
        public static final int umeng_socialize_follow_check = 2131297760;
        public static final int umeng_socialize_share_bottom_area = 2131297761;
        public static final int umeng_socialize_share_edittext = 2131297762;
        public static final int umeng_socialize_share_titlebar = 2131297763;
        public static final int umeng_socialize_share_word_num = 2131297764;
        public static final int umeng_socialize_titlebar = 2131297765;
        public static final int umeng_title = 2131297766;
        public static final int umeng_web_title = 2131297767;
        public static final int webView = 2131297805;

        private id() {
        }
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131493171;
        public static final int umeng_socialize_oauth_dialog = 2131493197;
        public static final int umeng_socialize_share = 2131493198;

        private layout() {
        }
    }

    public static final class string {
        public static final int umeng_socialize_sharetodouban = 2131820895;
        public static final int umeng_socialize_sharetolinkin = 2131820896;
        public static final int umeng_socialize_sharetorenren = 2131820897;
        public static final int umeng_socialize_sharetosina = 2131820898;
        public static final int umeng_socialize_sharetotencent = 2131820899;
        public static final int umeng_socialize_sharetotwitter = 2131820900;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131886611;
        public static final int umeng_socialize_popup_dialog = 2131886868;

        private style() {
        }
    }
}
