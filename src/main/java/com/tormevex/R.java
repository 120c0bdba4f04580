package com.tormevex;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int cursor_shape=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int nietje144=0x7f020002;
        public static final int nietje192=0x7f020003;
        public static final int nietje72=0x7f020004;
        public static final int nietje96=0x7f020005;
    }
    public static final class id {
        public static final int String_EditText1=0x7f040000;
    }
    public static final class layout {
        public static final int layout1=0x7f030000;
    }
}
