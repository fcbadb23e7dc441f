package com.garrodex.appupdate;

public final class R {

    public static final class attr {
        public static final int progress_reached_color = 2130969491;
        public static final int progress_text_color = 2130969492;
        public static final int progress_text_size = 2130969493;
        public static final int progress_unreached_color = 2130969494;

        private attr() {
        }
    }

    public static final class color {
        public static final int bgColor;
        public static final int translucent_background = 2131100358;

        static {
            bgColor = 2131099692;
        }

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_blue3 = 2131230822;
        public static final int bg_blue4;
        public static final int bg_btn = 2131230824;
        public static final int bg_dialog_white = 2131230826;
        public static final int bg_gray4;
        public static final int btn_bg_type_7 = 2131230833;
        public static final int dialog_bg;
        public static final int dialog_bg2;
        public static final int dialog_bg3;
        public static final int dialog_bg4;
        public static final int dialog_bg5;
        public static final int ic_update = 2131230999;
        public static final int ic_xx = 2131231000;
        public static final int up_download_progress_bar_color = 2131231172;

        static {
            bg_blue4 = 2131230823;
            bg_gray4 = 2131230827;
            dialog_bg = 2131230848;
            dialog_bg2 = 2131230849;
            dialog_bg3 = 2131230850;
            dialog_bg4 = 2131230851;
            dialog_bg5 = 2131230852;
        }

        private drawable() {
        }
    }

    public static final class id {
        public static final int btnClose;
        public static final int btnUpdate;
        public static final int btnUpdate2;
        public static final int imageView;
        public static final int img_close;
        public static final int linearLayout = 2131362220;
        public static final int llBg;
        public static final int progress;
        public static final int progressbar_geturl = 2131362390;
        public static final int recyclerView;
        public static final int root;
        public static final int textView = 2131362558;
        public static final int textView2;
        public static final int textView3 = 2131362560;
        public static final int textView4 = 2131362561;
        public static final int tvBtn = 2131362604;
        public static final int tvContent;
        public static final int tvInfo;
        public static final int tvRevert;
        public static final int tvTitle;
        public static final int tvVersion;
        public static final int tv_button;
        public static final int tv_content;
        public static final int tv_copy;
        public static final int tv_download_size;
        public static final int tv_progress;
        public static final int tv_title;
        public static final int tv_update;
        public static final int tv_version;

        static {
            btnClose = 2131361919;
            btnUpdate = 2131361921;
            btnUpdate2 = 2131361922;
            imageView = 2131362163;
            img_close = 2131362171;
            llBg = 2131362226;
            progress = 2131362387;
            recyclerView = 2131362415;
            root = 2131362434;
            textView2 = 2131362559;
            tvContent = 2131362607;
            tvInfo = 2131362608;
            tvRevert = 2131362609;
            tvTitle = 2131362611;
            tvVersion = 2131362612;
            tv_button = 2131362614;
            tv_content = 2131362617;
            tv_copy = 2131362618;
            tv_download_size = 2131362623;
            tv_progress = 2131362629;
            tv_title = 2131362636;
            tv_update = 2131362638;
            tv_version = 2131362639;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_up_datae = 2131558453;
        public static final int activity_we_chat_official_account_update = 2131558454;
        public static final int dialog_download = 2131558479;
        public static final int item_we_chat_official_account_update = 2131558505;
        public static final int popup_update_v2 = 2131558599;

        private layout() {
        }
    }

    public static final class string {
        public static final int background_downloading = 2131886115;
        public static final int click_hint = 2131886128;
        public static final int continue_downloading = 2131886130;
        public static final int dialog_new = 2131886133;
        public static final int dialog_new_size = 2131886134;
        public static final int download_completed = 2131886143;
        public static final int download_error = 2131886144;
        public static final int hi = 2131886205;
        public static final int info2;
        public static final int latest_version = 2131886211;
        public static final int start_download = 2131886402;
        public static final int start_download_hint = 2131886403;
        public static final int start_downloading = 2131886404;
        public static final int up_date = 2131886416;
        public static final int update = 2131886417;

        static {
            info2 = 2131886208;
        }

        private string() {
        }
    }

    public static final class style {
        public static final int DialogActivity = 2131951913;
        public static final int UpdateDialog = 2131952418;
        public static final int dialog_style = 2131952772;
        public static final int dialog_translucent = 2131952773;

        private style() {
        }
    }

    public static final class styleable {
        public static final int NumberProgressBar_progress_reached_color;
        public static final int NumberProgressBar_progress_text_color;
        public static final int NumberProgressBar_progress_text_size;
        public static final int NumberProgressBar_progress_unreached_color;
        public static final int[] NumberProgressBar;

        static {
            NumberProgressBar_progress_reached_color = 0;
            NumberProgressBar_progress_text_color = 1;
            NumberProgressBar_progress_text_size = 2;
            NumberProgressBar_progress_unreached_color = 3;
            NumberProgressBar = new int[]{2130969491, 2130969492, 2130969493, 2130969494};
        }

        private styleable() {
        }
    }

    public static final class xml {
        public static final int provider_paths = 2132082693;

        private xml() {
        }
    }

    private R() {
    }
}
