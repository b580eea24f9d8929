package com.wellatra.mylaps;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131099700;
        public static int colorPrimary = 2131099739;
        public static int red = 2131100616;
        public static int tableRowEven = 2131100644;
        public static int tableRowOdd = 2131100645;
        public static int table_border = 2131100646;
        public static int table_header_bg = 2131100647;
        public static int white = 2131100699;

        private color() {
        }
    }

    public static final class dimen {
        public static int table_column_width = 2131166032;
        public static int table_header_height = 2131166033;
        public static int table_row_height = 2131166034;
        public static int table_text_size = 2131166035;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int cell_border = 2131231040;
        public static int ic_desc = 2131231149;
        public static int icon_back = 2131231164;
        public static int icon_share = 2131231172;
        public static int icon_share2 = 2131231173;
        public static int marker2 = 2131231296;
        public static int match_icon = 2131231297;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_add_row = 2131296321;
        public static int action_clear = 2131296335;
        public static int action_sort_reset = 2131296363;
        public static int chart = 2131296577;
        public static int hsv_view = 2131296868;
        public static int iv_desc = 2131296962;
        public static int iv_match_icon = 2131296985;
        public static int line_chart = 2131297161;
        public static int ll_view = 2131297196;
        public static int main = 2131297219;
        public static int table = 2131297734;
        public static int textColumn1 = 2131297754;
        public static int textColumn2 = 2131297755;
        public static int textColumn3 = 2131297756;
        public static int textColumn4 = 2131297757;
        public static int textHeader1 = 2131297759;
        public static int textHeader2 = 2131297760;
        public static int textHeader3 = 2131297761;
        public static int textHeader4 = 2131297762;
        public static int tvContent = 2131297836;
        public static int tv_item1 = 2131297949;
        public static int tv_sticky_content = 2131298075;
        public static int tv_sticky_header = 2131298076;
        public static int tv_text = 2131298079;
        public static int tv_time = 2131298081;
        public static int tv_title = 2131298084;
        public static int view_line = 2131298209;
        public static int webView = 2131298286;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_table_view = 2131492967;
        public static int activity_web_view_points = 2131492972;
        public static int custom_marker_view = 2131492986;
        public static int item_fixed_column = 2131493100;
        public static int item_hori_view = 2131493109;
        public static int item_mylaps_match_round = 2131493148;
        public static int item_scrollable_row = 2131493166;
        public static int item_sticky_content = 2131493169;
        public static int item_sticky_header = 2131493170;
        public static int item_table_header = 2131493173;
        public static int item_table_row = 2131493174;
        public static int item_text = 2131493177;
        public static int layout_toolbar_back = 2131493273;
        public static int layout_toolbar_share = 2131493274;

        private layout() {
        }
    }

    public static final class menu {
        public static int main_menu = 2131623936;

        private menu() {
        }
    }

    public static final class string {
        public static int action_add_row = 2131951643;
        public static int action_clear = 2131951644;
        public static int action_sort_reset = 2131951645;
        public static int age_column = 2131951646;
        public static int id_column = 2131951835;
        public static int name_column = 2131951976;
        public static int score_column = 2131952090;

        private string() {
        }
    }
}
