package com.quarevia.library.slideoutactivity;

public final class R {
    
    public static final class drawable {
        public static final int drawer_bg = 0x7f02003a;
        public static final int favorittes_bg = 0x7f020044;
        public static final int ic_launcher = 0x7f02004a;
    }
    public static final class id {
        public static final int menu_settings = 0x7f05006a;
        public static final int slidedout_cover = 0x7f05005e;
        public static final int slideout_placeholder = 0x7f05005d;
    }
    public static final class layout {
        public static final int activity_slideout = 0x7f030016;
    }
    public static final class menu {
        public static final int activity_slideout = 0x7f080001;
    }
    public static final class string {
        public static final int app_name = 0x7f060015;
        public static final int hello_world = 0x7f060016;
        public static final int menu_settings = 0x7f060017;
    }
    public static final class style {  
        public static final int AppBaseTheme = 0x7f070000;  
        public static final int AppTheme = 0x7f070001;  
    }

}
