package com.hjq.http;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131099700;
        public static int purple_200 = 2131100611;
        public static int purple_500 = 2131100612;
        public static int purple_700 = 2131100613;
        public static int teal_200 = 2131100648;
        public static int teal_700 = 2131100649;
        public static int white = 2131100699;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131231153;
        public static int ic_launcher_foreground = 2131231154;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689503;
        public static int ic_launcher_round = 2131689504;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131951655;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_RCcar = 2132017824;

        private style() {
        }
    }
}
