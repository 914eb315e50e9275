package com.dalmelia.puzzle18;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int b_0=0x7f020000;
        public static final int b_1=0x7f020001;
        public static final int b_play=0x7f020002;
        public static final int bg=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int mainpic=0x7f020006;
        public static final int pic1=0x7f020007;
        public static final int pic10=0x7f020008;
        public static final int pic11=0x7f020009;
        public static final int pic12=0x7f02000a;
        public static final int pic13=0x7f02000b;
        public static final int pic14=0x7f02000c;
        public static final int pic15=0x7f02000d;
        public static final int pic16=0x7f02000e;
        public static final int pic17=0x7f02000f;
        public static final int pic18=0x7f020010;
        public static final int pic19=0x7f020011;
        public static final int pic2=0x7f020012;
        public static final int pic20=0x7f020013;
        public static final int pic21=0x7f020014;
        public static final int pic22=0x7f020015;
        public static final int pic23=0x7f020016;
        public static final int pic24=0x7f020017;
        public static final int pic25=0x7f020018;
        public static final int pic26=0x7f020019;
        public static final int pic27=0x7f02001a;
        public static final int pic28=0x7f02001b;
        public static final int pic29=0x7f02001c;
        public static final int pic3=0x7f02001d;
        public static final int pic30=0x7f02001e;
        public static final int pic4=0x7f02001f;
        public static final int pic5=0x7f020020;
        public static final int pic6=0x7f020021;
        public static final int pic7=0x7f020022;
        public static final int pic8=0x7f020023;
        public static final int pic9=0x7f020024;
    }
    public static final class id {
        public static final int choose_game_set_button=0x7f070003;
        public static final int first_block_button=0x7f070000;
        public static final int second_block_button=0x7f070001;
        public static final int third_block_button=0x7f070002;
    }
    public static final class layout {
        public static final int level_chooser=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class raw {
        public static final int record=0x7f040000;
        public static final int solved=0x7f040001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int first_block=0x7f050002;
        public static final int next_puzzle=0x7f050005;
        public static final int play=0x7f050001;
        public static final int replay=0x7f050007;
        public static final int second_block=0x7f050003;
        public static final int set_completed=0x7f050006;
        public static final int third_block=0x7f050004;
    }
}
