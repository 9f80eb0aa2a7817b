package com.telveto.android.slideout;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f020079;
    }
    public static final class id {
        public static final int slidedout_cover=0x7f0500aa;
        public static final int slideout_placeholder=0x7f0500a9;
    }
    public static final class layout {
        public static final int slideout=0x7f030028;
    }
}
