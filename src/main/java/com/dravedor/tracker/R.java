package com.dravedor.tracker;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static final int black = 2131099682;
        public static final int purple_200 = 2131100522;
        public static final int purple_500 = 2131100523;
        public static final int purple_700 = 2131100524;
        public static final int teal_200 = 2131100539;
        public static final int teal_700 = 2131100540;
        public static final int white = 2131100544;
    }
    public static final class string {
        private string() {}
        public static final int err_appkey = 2131820647;
        public static final int err_cr = 2131820648;
        public static final int err_gpservice = 2131820649;
        public static final int err_permission = 2131820650;
        public static final int err_referrer = 2131820651;
        public static final int err_skey = 2131820652;
    }
}
