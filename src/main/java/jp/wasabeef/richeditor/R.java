package jp.wasabeef.richeditor;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int aa = 2131230761;
        public static int bg = 2131230867;
        public static int bg_color = 2131230902;
        public static int blockquote = 2131230990;
        public static int bold = 2131230991;
        public static int bullets = 2131231039;
        public static int clear = 2131231043;
        public static int h1 = 2131231127;
        public static int h2 = 2131231128;
        public static int h3 = 2131231129;
        public static int h4 = 2131231130;
        public static int h5 = 2131231131;
        public static int h6 = 2131231132;
        public static int html_edit = 2131231138;
        public static int indent = 2131231214;
        public static int insert_image = 2131231219;
        public static int insert_image2 = 2131231220;
        public static int insert_link = 2131231221;
        public static int italic = 2131231223;
        public static int justify_center = 2131231232;
        public static int justify_left = 2131231233;
        public static int justify_right = 2131231234;
        public static int music = 2131231358;
        public static int numbers = 2131231402;
        public static int outdent = 2131231403;
        public static int redo = 2131231486;
        public static int strikethrough = 2131231514;
        public static int subscript = 2131231515;
        public static int superscript = 2131231516;
        public static int txt_color = 2131231561;
        public static int underline = 2131231583;
        public static int undo = 2131231584;
        public static int video = 2131231595;
        public static int video2 = 2131231596;
        public static int youtube = 2131231632;

        private drawable() {
        }
    }
}
