package com.taldeno.christmasMusic;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int button_background_normal=0x7f020001;
        public static final int christmas_bells=0x7f020002;
        public static final int header=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int pause=0x7f020006;
        public static final int play=0x7f020007;
        public static final int playtab=0x7f020008;
        public static final int playtab_hover=0x7f020009;
        public static final int splash=0x7f02000a;
        public static final int tab1=0x7f02000b;
        public static final int tab1h=0x7f02000c;
        public static final int tab1hover=0x7f02000d;
        public static final int tab2=0x7f02000e;
        public static final int tab2hover=0x7f02000f;
        public static final int tab3=0x7f020010;
        public static final int tab3hover=0x7f020011;
    }
    public static final class id {
        public static final int Songid=0x7f07000e;
        public static final int ad=0x7f070003;
        public static final int ad2=0x7f070013;
        public static final int bottomad=0x7f070005;
        public static final int bottomtab1=0x7f070007;
        public static final int bottomtab2=0x7f070008;
        public static final int bottomtab3=0x7f070009;
        public static final int endduration=0x7f070012;
        public static final int header=0x7f070001;
        public static final int imageView1=0x7f070000;
        public static final int imageView2=0x7f070002;
        public static final int listimage=0x7f07000a;
        public static final int listtext1=0x7f07000b;
        public static final int listview=0x7f070004;
        public static final int menu_settings=0x7f070015;
        public static final int playbutton=0x7f070014;
        public static final int playerlayout=0x7f07000f;
        public static final int relativebottom=0x7f070006;
        public static final int ringtone=0x7f07000d;
        public static final int seekBarPlayer=0x7f070011;
        public static final int seekBarVolume=0x7f07000c;
        public static final int startduration=0x7f070010;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int customlistview=0x7f030001;
        public static final int player=0x7f030002;
        public static final int splash=0x7f030003;
    }
    public static final class menu {
        public static final int activity_main=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int hello_world=0x7f040001;
        public static final int menu_settings=0x7f040002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
