package almedex.development.placesLite;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int map=0x7f020000;
        public static final int places=0x7f020001;
    }
    public static final class id {
        public static final int RelativeLayout01=0x7f050000;
        public static final int button1=0x7f050001;
        public static final int button2=0x7f050002;
        public static final int adView=0x7f050003;
        public static final int listView1=0x7f050004;
        public static final int placename=0x7f050005;
        public static final int textView1=0x7f050006;
        public static final int nameTextView=0x7f050007;
        public static final int storeButton=0x7f050008;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int placesview=0x7f030001;
        public static final int row=0x7f030002;
        public static final int store=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int app_name_dutch=0x7f040002;
        public static final int btn_remember=0x7f040003;
        public static final int btn_remember_dutch=0x7f040004;
        public static final int btn_restore=0x7f040005;
        public static final int btn_restore_dutch=0x7f040006;
        public static final int btn_store=0x7f040009;
        public static final int btn_store_dutch=0x7f04000a;
        public static final int hello=0x7f040000;
        public static final int info_store=0x7f040007;
        public static final int info_store_dutch=0x7f040008;
    }
}
