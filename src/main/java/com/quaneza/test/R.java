package com.quaneza.test;

public final class R {
    private R() {}
    public static final class array {
        public static int font_sizes = 0x7f030004;
        public static int text_sizes = 0x7f030009;
        private array() {}
    }
    public static final class color {
        public static int black = 0x7f060034;
        public static int nav_item_bg_color = 0x7f06037a;
        public static int nav_item_icon_color = 0x7f06037b;
        public static int nav_item_text_color = 0x7f06037c;
        public static int white = 0x7f06041b;
        private color() {}
    }
    public static final class drawable {
        public static int nav_icon_color = 0x7f080298;
        public static int nav_item_bg = 0x7f080299;
        public static int nav_text_color = 0x7f08029a;
        private drawable() {}
    }
    public static final class id {
        public static int action_align_center = 0x7f090042;
        public static int action_align_left = 0x7f090043;
        public static int action_align_right = 0x7f090044;
        public static int action_bg_color = 0x7f09004c;
        public static int action_blockquote = 0x7f09004d;
        public static int action_bold = 0x7f09004e;
        public static int action_clear = 0x7f09004f;
        public static int action_heading1 = 0x7f090053;
        public static int action_heading2 = 0x7f090054;
        public static int action_heading3 = 0x7f090055;
        public static int action_heading4 = 0x7f090056;
        public static int action_heading5 = 0x7f090057;
        public static int action_heading6 = 0x7f090058;
        public static int action_indent = 0x7f09005a;
        public static int action_insert_audio = 0x7f09005b;
        public static int action_insert_bullets = 0x7f09005c;
        public static int action_insert_checkbox = 0x7f09005d;
        public static int action_insert_image = 0x7f09005e;
        public static int action_insert_link = 0x7f09005f;
        public static int action_insert_numbers = 0x7f090060;
        public static int action_insert_video = 0x7f090061;
        public static int action_insert_youtube = 0x7f090062;
        public static int action_italic = 0x7f090063;
        public static int action_outdent = 0x7f090069;
        public static int action_redo = 0x7f09006a;
        public static int action_strikethrough = 0x7f09006c;
        public static int action_subscript = 0x7f09006d;
        public static int action_superscript = 0x7f09006e;
        public static int action_txt_color = 0x7f090070;
        public static int action_underline = 0x7f090071;
        public static int action_undo = 0x7f090072;
        public static int bg_color = 0x7f0900c9;
        public static int blockquote = 0x7f0900cb;
        public static int bold = 0x7f0900e1;
        public static int boldButton = 0x7f0900e2;
        public static int btnInsertImage = 0x7f0900f4;
        public static int btn_bold = 0x7f090100;
        public static int btn_color = 0x7f090103;
        public static int btn_italic = 0x7f09010c;
        public static int btn_preview = 0x7f090113;
        public static int btn_publish = 0x7f090114;
        public static int bullet_list = 0x7f09011f;
        public static int clearStyleButton = 0x7f090152;
        public static int clear_format = 0x7f090153;
        public static int closeButton = 0x7f090158;
        public static int code_block = 0x7f09015a;
        public static int colorBlack = 0x7f090165;
        public static int colorBlue = 0x7f090166;
        public static int colorButton = 0x7f090167;
        public static int colorCyan = 0x7f090168;
        public static int colorGray = 0x7f090169;
        public static int colorGreen = 0x7f09016a;
        public static int colorOrange = 0x7f09016b;
        public static int colorPink = 0x7f09016c;
        public static int colorPurple = 0x7f09016d;
        public static int colorRed = 0x7f09016e;
        public static int colorYellow = 0x7f09016f;
        public static int contentEditText = 0x7f090186;
        public static int editor = 0x7f0901f7;
        public static int et_editor = 0x7f090208;
        public static int fontSizeSpinner = 0x7f09023c;
        public static int format_toolbar = 0x7f09023e;
        public static int heading = 0x7f090258;
        public static int imageButton = 0x7f090274;
        public static int insert_image = 0x7f090292;
        public static int insert_video = 0x7f090293;
        public static int italic = 0x7f09029a;
        public static int italicButton = 0x7f09029b;
        public static int iv_image = 0x7f0902ce;
        public static int iv_preview = 0x7f0902ee;
        public static int main = 0x7f0903c3;
        public static int numbered_list = 0x7f090459;
        public static int preview = 0x7f09049d;
        public static int richEditor = 0x7f09050c;
        public static int spinner_text_size = 0x7f090592;
        public static int strikethrough = 0x7f0905b1;
        public static int submitButton = 0x7f0905b3;
        public static int test_permission = 0x7f0905d7;
        public static int text_color = 0x7f0905e9;
        public static int text_title = 0x7f0905f5;
        public static int titleEditText = 0x7f090609;
        public static int toolbar = 0x7f090613;
        public static int underline = 0x7f090745;
        public static int videoButton = 0x7f090752;
        public static int videoView = 0x7f090753;
        public static int viewPager = 0x7f09075c;
        public static int webView = 0x7f0907ee;
        private id() {}
    }
    public static final class layout {
        public static int activity_code_test = 0x7f0c0025;
        public static int activity_doubao_editor = 0x7f0c0027;
        public static int activity_gallery = 0x7f0c0033;
        public static int activity_game_pad = 0x7f0c0034;
        public static int activity_html_input = 0x7f0c0036;
        public static int activity_rich_editor = 0x7f0c0061;
        public static int activity_trae = 0x7f0c0069;
        public static int dialog_color_picker = 0x7f0c008b;
        public static int dialog_html_preview = 0x7f0c008c;
        public static int dialog_image_gallery = 0x7f0c008d;
        public static int dialog_video_player = 0x7f0c0092;
        public static int item_image = 0x7f0c00f6;
        private layout() {}
    }
    public static final class string {
        public static int change = 0x7f130056;
        public static int color_picker = 0x7f130065;
        public static int delete = 0x7f1300b7;
        public static int font_size_prompt = 0x7f1300c2;
        public static int play = 0x7f13017f;
        public static int view = 0x7f13021c;
        private string() {}
    }
}
