package com.a7477.game001;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f050000;
        public static final int done = 0x7f050001;
        public static final int go = 0x7f050002;
        public static final int next = 0x7f050003;
        public static final int search = 0x7f050004;
        public static final int send = 0x7f050005;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f040000;
    }
    public static final class layout {
        public static final int activity_welcome = 0x7f030000;
    }
    public static final class id {
        public static final int wel_iv = 0x7f020000;
    }
    public static final class drawable {
        public static final int wel_1 = 0x7f060000;
        public static final int wel_10 = 0x7f060001;
        public static final int wel_12 = 0x7f060002;
        public static final int wel_14 = 0x7f060003;
        public static final int wel_16 = 0x7f060004;
        public static final int wel_18 = 0x7f060005;
        public static final int wel_2 = 0x7f060006;
        public static final int wel_20 = 0x7f060007;
        public static final int wel_22 = 0x7f060008;
        public static final int wel_24 = 0x7f060009;
        public static final int wel_26 = 0x7f06000a;
        public static final int wel_28 = 0x7f06000b;
        public static final int wel_30 = 0x7f06000c;
        public static final int wel_32 = 0x7f06000d;
        public static final int wel_34 = 0x7f06000e;
        public static final int wel_36 = 0x7f06000f;
        public static final int wel_38 = 0x7f060010;
        public static final int wel_4 = 0x7f060011;
        public static final int wel_40 = 0x7f060012;
        public static final int wel_42 = 0x7f060013;
        public static final int wel_44 = 0x7f060014;
        public static final int wel_46 = 0x7f060015;
        public static final int wel_48 = 0x7f060016;
        public static final int wel_50 = 0x7f060017;
        public static final int wel_6 = 0x7f060018;
        public static final int wel_8 = 0x7f060019;
    }
}
