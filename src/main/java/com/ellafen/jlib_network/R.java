package com.ellafen.jlib_network;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static final int ic_launcher = 2131231045;
    }
    public static final class string {
        private string() {}
        public static final int app_name = 2131820579;
    }
    public static final class style {
        private style() {}
        public static final int AppBaseTheme = 2131886092;
        public static final int AppTheme = 2131886093;
    }
}
