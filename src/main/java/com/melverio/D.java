/*
 * Builds the fixed table of image components for the game and gives each drawable frame an integer
 * constant. Each nested class holds one component's id (__ID), its frame count (__SIZE) and one
 * constant per frame. In each constant the upper bits repeat __ID and the low 16 bits give the
 * frame's slot, so 0x030012 is slot 18 of component 3. A matching initX method builds that
 * component's OpenGLImage sheets and one Texture or PlistTexture per slot. __initall stores each
 * result at the array position equal to its __ID, and createCompMgr passes that array to a new
 * ComponentManager.
 */
package com.melverio;

import android.content.Context;

import com.melverio.game.model.ComponentManager;
import com.melverio.game.model.FixComponent;
import com.melverio.game.textures.OpenGLImage;
import com.melverio.game.textures.PlistTexture;
import com.melverio.game.textures.ResPath;
import com.melverio.game.textures.Texture;

/**
 * All members are static, so none of them needs an instance and no state is kept between calls;
 * each call to the factory methods builds fresh objects.
 */
public class D {

    /**
     * Must equal the number of nested component classes. The fixed component ids are 0..24, so
     * both must change together.
     */
    public static final int COMPONENTS = 25;
    
    /**
     * Builds all 25 components before ComponentManager.init runs, so each call constructs every
     * OpenGLImage, Texture and FixComponent in this class anew. Two calls give two managers that
     * hold separate component objects. The context reaches every FixComponent constructor through
     * __initall.
     */
    public static ComponentManager createCompMgr(Context context) {
        ComponentManager componentMgr = new ComponentManager();
        // init receives an array whose position i holds the component built with __ID i, from
        // framework at 0 to ui_shop at 24.
        componentMgr.init(__initall(context));
        return componentMgr;
    }
    
    /**
     * Moves a caller's id past the fixed range by adding COMPONENTS, so 0 becomes 25 and 7 becomes
     * 32. For non-negative input the result can never equal one of the fixed ids 0..24. The offset
     * follows COMPONENTS, so adding a fixed component shifts every value returned here. An input
     * near Integer.MAX_VALUE wraps to a negative number under int addition.
     */
    public static int genComponentId(int componentId){
        return componentId + COMPONENTS;
    }

    /**
     * Component 0 has a single slot. Because __ID is 0, the upper part of TEXTBUFFER is empty and
     * the constant is plain 0.
     */
    public static class framework {
        /**
         * __ID is both the position __initall stores this component at and the upper part of every
         * constant in the class. __SIZE is the length of the Texture array the matching init
         * method allocates.
         */
        public static final int __ID = 0;

        public static final int __SIZE = 1;

        public static final int TEXTBUFFER = 0x0000;
    }

    /**
     * Component 1, constants 0x010000 to 0x010006, one for each of the seven slots initeffect
     * fills. The five LD_ frames share one sheet, while STAR and STARTS each cover a whole image
     * of their own.
     */
    public static class effect {
        public static final int __ID = 1;

        public static final int __SIZE = 7;

        public static final int LD_1 = 0x010000;

        public static final int LD_2 = 0x010001;

        public static final int LD_3 = 0x010002;

        public static final int LD_4 = 0x010003;

        public static final int LD_5 = 0x010004;

        /**
         * Slot 5, which initeffect builds from star.png, the third image in its array rather than
         * the sixth.
         */
        public static final int STAR = 0x010005;

        public static final int STARTS = 0x010006;
    }

    /**
     * Component 2 with 16 slots. F1..F8 and FLAGBAR are cut from end_f.png, NL_1ST..NL_5TH from
     * end.png, and MOUNTAIN and TREE are whole-image textures. The low part is the slot, so TREE
     * at 0x02000f is slot 15, the last one.
     */
    public static class end {
        public static final int __ID = 2;

        public static final int __SIZE = 16;

        public static final int F1 = 0x020000;

        public static final int F2 = 0x020001;

        public static final int F3 = 0x020002;

        public static final int F4 = 0x020003;

        public static final int F5 = 0x020004;

        public static final int F6 = 0x020005;

        public static final int F7 = 0x020006;

        public static final int F8 = 0x020007;

        public static final int FLAGBAR = 0x020008;

        public static final int MOUNTAIN = 0x020009;

        public static final int NL_1ST = 0x02000a;

        public static final int NL_2ND = 0x02000b;

        public static final int NL_3RD = 0x02000c;

        public static final int NL_4TH = 0x02000d;

        public static final int NL_5TH = 0x02000e;

        public static final int TREE = 0x02000f;
    }

    /**
     * Component 3 with 20 slots. B01 comes from game.png, but B01_G, B02, B02_G, BT_BOOST and
     * BT_BOOST_G come from game_c.png. The constant alone does not say which sheet a frame is on;
     * only initgame does.
     */
    public static class game {
        public static final int __ID = 3;

        public static final int __SIZE = 20;

        public static final int B01 = 0x030000;

        public static final int B01_G = 0x030001;

        public static final int B02 = 0x030002;

        public static final int B02_G = 0x030003;

        public static final int BONUSNUMBER = 0x030004;

        public static final int BT_BOOST = 0x030005;

        public static final int BT_BOOST_G = 0x030006;

        public static final int BUFF_X2 = 0x030007;

        public static final int END_FLAG = 0x030008;

        public static final int GOOD = 0x030009;

        public static final int GREAT = 0x03000a;

        public static final int NUM_BACK = 0x03000b;

        public static final int NUM_FRONT = 0x03000c;

        public static final int NUM_TIME = 0x03000d;

        public static final int OVER_1 = 0x03000e;

        public static final int PERFECT = 0x03000f;

        public static final int PLY_MINE = 0x030010;

        public static final int PLY_OTHER = 0x030011;

        public static final int PROGRESS_BAR = 0x030012;

        public static final int PROGRESS_BAR_RED = 0x030013;
    }

    /**
     * Component 4: three full 512 by 512 backgrounds, one texture per image.
     */
    public static class gamebg {
        public static final int __ID = 4;

        public static final int __SIZE = 3;

        public static final int BG_1 = 0x040000;

        public static final int BG_2 = 0x040001;

        public static final int BG_3 = 0x040002;
    }

    /**
     * Component 5: four button frames, the help picture and two masks, all cut from one 1024 by
     * 512 sheet.
     */
    public static class help {
        public static final int __ID = 5;

        public static final int __SIZE = 7;

        public static final int BT_NEXT_01 = 0x050000;

        public static final int BT_NEXT_02 = 0x050001;

        public static final int BT_R_01 = 0x050002;

        public static final int BT_R_02 = 0x050003;

        public static final int HELPPIC = 0x050004;

        public static final int MASK1 = 0x050005;

        public static final int MASK2 = 0x050006;
    }

    /**
     * Component 6 with 11 slots. The numbers in the names skip 04, so from MAP_05 on the slot is
     * not the map number minus one. MAP_05 is slot 3 and MAP_12 is slot 10. Use the constant
     * rather than computing it from a map number.
     */
    public static class map {
        public static final int __ID = 6;

        public static final int __SIZE = 11;

        public static final int MAP_01 = 0x060000;

        public static final int MAP_02 = 0x060001;

        public static final int MAP_03 = 0x060002;

        public static final int MAP_05 = 0x060003;

        public static final int MAP_06 = 0x060004;

        public static final int MAP_07 = 0x060005;

        public static final int MAP_08 = 0x060006;

        public static final int MAP_09 = 0x060007;

        public static final int MAP_10 = 0x060008;

        public static final int MAP_11 = 0x060009;

        public static final int MAP_12 = 0x06000a;
    }

    /**
     * Component 7: two bird frames, four clouds and two moons, all taken from one sheet.
     */
    public static class moon {
        public static final int __ID = 7;

        public static final int __SIZE = 8;

        public static final int BIRD_01 = 0x070000;

        public static final int BIRD_02 = 0x070001;

        public static final int CLOUDY_01 = 0x070002;

        public static final int CLOUDY_02 = 0x070003;

        public static final int CLOUDY_03 = 0x070004;

        public static final int CLOUDY_04 = 0x070005;

        public static final int MOON = 0x070006;

        public static final int MOON_RED = 0x070007;
    }

    /**
     * Component 8, the first of six character classes with identical member names and identical
     * low parts. Only the upper part differs, from 0x08 here to 0x0d for ninjar_robber. Slots 0..7
     * hold the plain frames and 8..15 the X-prefixed ones, so XRUN_01 minus RUN_01 is 8 in all six
     * classes.
     */
    public static class ninjar_cowboy {
        public static final int __ID = 8;

        public static final int __SIZE = 16;

        public static final int DOWN_01 = 0x080000;

        public static final int DOWN_02 = 0x080001;

        public static final int FLY = 0x080002;

        public static final int RUN_01 = 0x080003;

        public static final int RUN_02 = 0x080004;

        public static final int RUN_03 = 0x080005;

        public static final int RUN_04 = 0x080006;

        public static final int SITE = 0x080007;

        public static final int XDOWN_01 = 0x080008;

        public static final int XDOWN_02 = 0x080009;

        public static final int XFLY = 0x08000a;

        public static final int XRUN_01 = 0x08000b;

        public static final int XRUN_02 = 0x08000c;

        public static final int XRUN_03 = 0x08000d;

        public static final int XRUN_04 = 0x08000e;

        public static final int XSITE = 0x08000f;
    }

    /**
     * Component 9 has the same member layout as ninjar_cowboy, so ninjar_favor.RUN_01 minus
     * ninjar_cowboy.RUN_01 is 0x010000. The same difference holds for any shared name.
     */
    public static class ninjar_favor {
        public static final int __ID = 9;

        public static final int __SIZE = 16;

        public static final int DOWN_01 = 0x090000;

        public static final int DOWN_02 = 0x090001;

        public static final int FLY = 0x090002;

        public static final int RUN_01 = 0x090003;

        public static final int RUN_02 = 0x090004;

        public static final int RUN_03 = 0x090005;

        public static final int RUN_04 = 0x090006;

        public static final int SITE = 0x090007;

        public static final int XDOWN_01 = 0x090008;

        public static final int XDOWN_02 = 0x090009;

        public static final int XFLY = 0x09000a;

        public static final int XRUN_01 = 0x09000b;

        public static final int XRUN_02 = 0x09000c;

        public static final int XRUN_03 = 0x09000d;

        public static final int XRUN_04 = 0x09000e;

        public static final int XSITE = 0x09000f;
    }

    /**
     * Component 10, again the sixteen-frame character layout. DOWN_01 here is 0x0a0000, slot 0 of
     * component 10.
     */
    public static class ninjar_indian {
        public static final int __ID = 10;

        public static final int __SIZE = 16;

        public static final int DOWN_01 = 0x0a0000;

        public static final int DOWN_02 = 0x0a0001;

        public static final int FLY = 0x0a0002;

        public static final int RUN_01 = 0x0a0003;

        public static final int RUN_02 = 0x0a0004;

        public static final int RUN_03 = 0x0a0005;

        public static final int RUN_04 = 0x0a0006;

        public static final int SITE = 0x0a0007;

        public static final int XDOWN_01 = 0x0a0008;

        public static final int XDOWN_02 = 0x0a0009;

        public static final int XFLY = 0x0a000a;

        public static final int XRUN_01 = 0x0a000b;

        public static final int XRUN_02 = 0x0a000c;

        public static final int XRUN_03 = 0x0a000d;

        public static final int XRUN_04 = 0x0a000e;

        public static final int XSITE = 0x0a000f;
    }

    /**
     * Component 11, sixteen character frames. SITE is slot 7 and XSITE slot 15, as in the other
     * five character classes.
     */
    public static class ninjar_knight {
        public static final int __ID = 11;

        public static final int __SIZE = 16;

        public static final int DOWN_01 = 0x0b0000;

        public static final int DOWN_02 = 0x0b0001;

        public static final int FLY = 0x0b0002;

        public static final int RUN_01 = 0x0b0003;

        public static final int RUN_02 = 0x0b0004;

        public static final int RUN_03 = 0x0b0005;

        public static final int RUN_04 = 0x0b0006;

        public static final int SITE = 0x0b0007;

        public static final int XDOWN_01 = 0x0b0008;

        public static final int XDOWN_02 = 0x0b0009;

        public static final int XFLY = 0x0b000a;

        public static final int XRUN_01 = 0x0b000b;

        public static final int XRUN_02 = 0x0b000c;

        public static final int XRUN_03 = 0x0b000d;

        public static final int XRUN_04 = 0x0b000e;

        public static final int XSITE = 0x0b000f;
    }

    /**
     * Component 12, sixteen character frames with the same low parts as the other character
     * classes.
     */
    public static class ninjar_pirate {
        public static final int __ID = 12;

        public static final int __SIZE = 16;

        public static final int DOWN_01 = 0x0c0000;

        public static final int DOWN_02 = 0x0c0001;

        public static final int FLY = 0x0c0002;

        public static final int RUN_01 = 0x0c0003;

        public static final int RUN_02 = 0x0c0004;

        public static final int RUN_03 = 0x0c0005;

        public static final int RUN_04 = 0x0c0006;

        public static final int SITE = 0x0c0007;

        public static final int XDOWN_01 = 0x0c0008;

        public static final int XDOWN_02 = 0x0c0009;

        public static final int XFLY = 0x0c000a;

        public static final int XRUN_01 = 0x0c000b;

        public static final int XRUN_02 = 0x0c000c;

        public static final int XRUN_03 = 0x0c000d;

        public static final int XRUN_04 = 0x0c000e;

        public static final int XSITE = 0x0c000f;
    }

    /**
     * Component 13, the last of the six character classes. Its constants run from 0x0d0000 to
     * 0x0d000f.
     */
    public static class ninjar_robber {
        public static final int __ID = 13;

        public static final int __SIZE = 16;

        public static final int DOWN_01 = 0x0d0000;

        public static final int DOWN_02 = 0x0d0001;

        public static final int FLY = 0x0d0002;

        public static final int RUN_01 = 0x0d0003;

        public static final int RUN_02 = 0x0d0004;

        public static final int RUN_03 = 0x0d0005;

        public static final int RUN_04 = 0x0d0006;

        public static final int SITE = 0x0d0007;

        public static final int XDOWN_01 = 0x0d0008;

        public static final int XDOWN_02 = 0x0d0009;

        public static final int XFLY = 0x0d000a;

        public static final int XRUN_01 = 0x0d000b;

        public static final int XRUN_02 = 0x0d000c;

        public static final int XRUN_03 = 0x0d000d;

        public static final int XRUN_04 = 0x0d000e;

        public static final int XSITE = 0x0d000f;
    }

    /**
     * Component 14: a coin and two FAST frames on one 128 by 64 sheet. ui_gameover also has a
     * member named COIN with the different value 0x170003, so the class prefix decides which frame
     * is meant.
     */
    public static class property {
        public static final int __ID = 14;

        public static final int __SIZE = 3;

        public static final int COIN = 0x0e0000;

        public static final int FAST_1 = 0x0e0001;

        public static final int FAST_2 = 0x0e0002;
    }

    /**
     * Component 15: seven scenery frames N01..N07 in slot order 0..6, all on one atlas.
     */
    public static class theme_cowboy {
        public static final int __ID = 15;

        public static final int __SIZE = 7;

        public static final int N01 = 0x0f0000;

        public static final int N02 = 0x0f0001;

        public static final int N03 = 0x0f0002;

        public static final int N04 = 0x0f0003;

        public static final int N05 = 0x0f0004;

        public static final int N06 = 0x0f0005;

        public static final int N07 = 0x0f0006;
    }

    /**
     * Component 16, six frames. The name F01 also appears in ui_charge with the unrelated value
     * 0x130002, so only the enclosing class ties a name to a component.
     */
    public static class theme_forest {
        public static final int __ID = 16;

        public static final int __SIZE = 6;

        public static final int F01 = 0x100000;

        public static final int F02 = 0x100001;

        public static final int F03 = 0x100002;

        public static final int F04 = 0x100003;

        public static final int F05 = 0x100004;

        public static final int F06 = 0x100005;
    }

    /**
     * Component 17, seven frames Z01..Z07 in slot order.
     */
    public static class theme_middleages {
        public static final int __ID = 17;

        public static final int __SIZE = 7;

        public static final int Z01 = 0x110000;

        public static final int Z02 = 0x110001;

        public static final int Z03 = 0x110002;

        public static final int Z04 = 0x110003;

        public static final int Z05 = 0x110004;

        public static final int Z06 = 0x110005;

        public static final int Z07 = 0x110006;
    }

    /**
     * Component 18, six frames H01..H06 in slot order.
     */
    public static class theme_pirate {
        public static final int __ID = 18;

        public static final int __SIZE = 6;

        public static final int H01 = 0x120000;

        public static final int H02 = 0x120001;

        public static final int H03 = 0x120002;

        public static final int H04 = 0x120003;

        public static final int H05 = 0x120004;

        public static final int H06 = 0x120005;
    }

    /**
     * Component 19 with 14 slots from three images. F01 and F02 come from ui_charge_free.png,
     * TITLE covers its own title image, and the other eleven share ui_charge.png.
     */
    public static class ui_charge {
        public static final int __ID = 19;

        public static final int __SIZE = 14;

        public static final int AD_FREE = 0x130000;

        public static final int BT_BUY = 0x130001;

        public static final int F01 = 0x130002;

        public static final int F02 = 0x130003;

        public static final int G_01 = 0x130004;

        public static final int G_02 = 0x130005;

        public static final int G_03 = 0x130006;

        public static final int ICON_BG = 0x130007;

        public static final int ITEM_BG = 0x130008;

        public static final int ITEM_DOWN = 0x130009;

        public static final int M_01 = 0x13000a;

        public static final int M_02 = 0x13000b;

        public static final int M_03 = 0x13000c;

        public static final int TITLE = 0x13000d;
    }

    /**
     * Component 20. Members are declared out of slot order: BT_TRAIN01..03 hold slots 5..7, while
     * B_RACE_01..03, declared after them, hold 2..4. Only the hex value ties a name to its slot in
     * initui_common, not the declaration order.
     */
    public static class ui_common {
        public static final int __ID = 20;

        public static final int __SIZE = 17;

        public static final int ADD_01 = 0x140000;

        public static final int ADD_02 = 0x140001;

        /**
         * Slot 5, which initui_common cuts from the second sheet, ui_common_t.png, not from
         * ui_common.png.
         */
        public static final int BT_TRAIN01 = 0x140005;

        public static final int BT_TRAIN02 = 0x140006;

        public static final int BT_TRAIN03 = 0x140007;

        /**
         * Slots 2..4, declared here after the BT_TRAIN constants although their slots come first.
         */
        public static final int B_RACE_01 = 0x140002;

        public static final int B_RACE_02 = 0x140003;

        public static final int B_RACE_03 = 0x140004;

        public static final int CIRCLE_B = 0x140008;

        public static final int CIRCLE_Y = 0x140009;

        public static final int FL = 0x14000a;

        public static final int ICON_SHARE = 0x14000b;

        public static final int NUMBER_1 = 0x14000c;

        public static final int NUMBER_2 = 0x14000d;

        public static final int NUMBER_3 = 0x14000e;

        public static final int NUMBER_4 = 0x14000f;

        public static final int NUMBER_5 = 0x140010;
    }

    /**
     * Component 21 with 20 slots, all cut from one 512 by 256 sheet.
     */
    public static class ui_connect {
        public static final int __ID = 21;

        public static final int __SIZE = 20;

        public static final int AUTO = 0x150000;

        public static final int AUTO_02 = 0x150001;

        public static final int AUTO_BG = 0x150002;

        public static final int BLOCK = 0x150003;

        public static final int BT_CANCEL01 = 0x150004;

        public static final int BT_CANCEL02 = 0x150005;

        public static final int BT_OK01 = 0x150006;

        public static final int BT_OK02 = 0x150007;

        public static final int ERROR = 0x150008;

        public static final int FM01 = 0x150009;

        public static final int FM02 = 0x15000a;

        public static final int HELP = 0x15000b;

        public static final int LEAVEORNOT = 0x15000c;

        public static final int RATE = 0x15000d;

        public static final int SD01 = 0x15000e;

        public static final int SD02 = 0x15000f;

        public static final int SD03 = 0x150010;

        public static final int SD04 = 0x150011;

        public static final int SOUND = 0x150012;

        public static final int UNLOCK = 0x150013;
    }

    /**
     * Component 22, also declared out of slot order. B_MORE_01 and B_MORE_02 are slots 0 and 1,
     * although they are listed after BG..BT_TRAIN02, which take slots 2..9.
     */
    public static class ui_cover {
        public static final int __ID = 22;

        public static final int __SIZE = 13;

        /**
         * Slot 2, the 800 by 480 area that initui_cover takes from the 1024 by 512 bg.png image.
         */
        public static final int BG = 0x160002;

        public static final int BG_LEFT = 0x160003;

        public static final int BG_MOON = 0x160004;

        public static final int BG_NINJAR = 0x160005;

        public static final int BG_RIGHT = 0x160006;

        public static final int BG_TR = 0x160007;

        public static final int BT_TRAIN01 = 0x160008;

        public static final int BT_TRAIN02 = 0x160009;

        public static final int B_MORE_01 = 0x160000;

        public static final int B_MORE_02 = 0x160001;

        public static final int FLOWER_05 = 0x16000a;

        public static final int FLOWER_06 = 0x16000b;

        public static final int LOGO = 0x16000c;
    }

    /**
     * Component 23. BG is declared first but is slot 2, after B_CONTINUE_01 and B_CONTINUE_02 at
     * slots 0 and 1.
     */
    public static class ui_gameover {
        public static final int __ID = 23;

        public static final int __SIZE = 14;

        public static final int BG = 0x170002;

        public static final int B_CONTINUE_01 = 0x170000;

        public static final int B_CONTINUE_02 = 0x170001;

        public static final int COIN = 0x170003;

        public static final int GAMEOVER = 0x170004;

        public static final int ICON_CIRCLE = 0x170005;

        public static final int ICON_CIRCLE_HL = 0x170006;

        public static final int LB_COINS = 0x170007;

        public static final int LB_NUM = 0x170008;

        public static final int LB_PERFECTS = 0x170009;

        public static final int LB_TIME = 0x17000a;

        public static final int SHELL = 0x17000b;

        public static final int SLIDE_BG = 0x17000c;

        public static final int SLIDE_BG_HL = 0x17000d;
    }

    /**
     * Component 24 with 28 slots, 0x00..0x1b. BG_01, BG_02 and BG_COINS take slots 12..14 although
     * they are declared before B_A_01..06 at 6..11. UPGRADE_FG at 0x18001b has an upper part of
     * 0x18 = 24 = __ID and a low part of 0x1b = 27, the last slot of __SIZE 28.
     */
    public static class ui_shop {
        public static final int __ID = 24;

        public static final int __SIZE = 28;

        public static final int ADD_01 = 0x180000;

        public static final int ADD_02 = 0x180001;

        public static final int ARROW_LEFT = 0x180002;

        public static final int ARROW_LEFT_G = 0x180003;

        public static final int ARROW_RIGHT = 0x180004;

        public static final int ARROW_RIGHT_G = 0x180005;

        public static final int BG_01 = 0x18000c;

        public static final int BG_02 = 0x18000d;

        public static final int BG_COINS = 0x18000e;

        public static final int B_A_01 = 0x180006;

        public static final int B_A_02 = 0x180007;

        public static final int B_A_03 = 0x180008;

        public static final int B_A_04 = 0x180009;

        public static final int B_A_05 = 0x18000a;

        public static final int B_A_06 = 0x18000b;

        public static final int ITEM_0_ACC = 0x18000f;

        public static final int ITEM_1_CLIB = 0x180010;

        public static final int ITEM_2_K = 0x180011;

        public static final int ITEM_3_BELT = 0x180012;

        public static final int ITEM_4_BOOST = 0x180013;

        public static final int LOCK = 0x180014;

        public static final int NAME_BG = 0x180015;

        public static final int NUMBER_UPDATE = 0x180016;

        public static final int TIP_COIN = 0x180017;

        public static final int TIP_SHELL = 0x180018;

        public static final int UNLOCK = 0x180019;

        public static final int UPGRADE_BG = 0x18001a;

        public static final int UPGRADE_FG = 0x18001b;
    }

    /**
     * Each initX method follows the same steps: build the OpenGLImage array, fill a Texture array
     * of exactly __SIZE slots so that slot i matches the constant with low part i, then pass both
     * with the class's __ID to FixComponent. A slot left unassigned would stay null when handed
     * over. Here one 512 by 512 image backs one texture.
     */
    public static final FixComponent initframework(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[1];
        Texture[] tarr = new Texture[framework.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/framework/textbuffer.png"), 512,512);
        // The texture gets the full image size, unlike the whole-image textures in initend and
        // initui_cover, which take a smaller area than their image.
        tarr[0] = new Texture(imgs[0], 512,512);
        // The id passed here must equal the index __initall stores the result at, 0 for this
        // component.
        return new FixComponent(context, framework.__ID, imgs, tarr);
    }

    /**
     * Three images back seven slots. Slots 0..4 are PlistTexture cuts of effect.png, slot 5 (STAR)
     * is all of star.png and slot 6 (STARTS) is all of starts.png. The imgs order differs from the
     * slot order, so imgs[2] feeds slot 5 and imgs[1] feeds slot 6.
     */
    public static final FixComponent initeffect(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[3];
        Texture[] tarr = new Texture[effect.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/effect.png"), 128,128);
        imgs[1] = new OpenGLImage(ResPath.asset("images/effect/starts.png"), 128,32);
        imgs[2] = new OpenGLImage(ResPath.asset("images/effect/star.png"), 64,64);
        // The first pair of arguments can be negative while its sum with the fifth and sixth
        // arguments is not. For LD_1, 46+27=73 and -1+22=21, and adding the last pair, 24 by 19,
        // reaches 97 and 40, inside the 128 by 128 image.
        tarr[0] = new PlistTexture(imgs[0], 46,-1,74,64,27,22,24,19);
        tarr[1] = new PlistTexture(imgs[0], 46,-21,74,64,27,22,24,19);
        tarr[2] = new PlistTexture(imgs[0], -14,70,74,64,15,16,43,30);
        // LD_4 and LD_5 share the third and fourth arguments, 74 and 64, with the other LD_ cuts,
        // while the remaining arguments vary per frame.
        tarr[3] = new PlistTexture(imgs[0], -9,34,74,64,10,11,52,40);
        tarr[4] = new PlistTexture(imgs[0], 0,-9,74,64,1,10,71,43);
        tarr[5] = new Texture(imgs[2], 64,64);
        tarr[6] = new Texture(imgs[1], 128,32);
        return new FixComponent(context, effect.__ID, imgs, tarr);
    }

    /**
     * Four images. end_f.png feeds F1..F8 and FLAGBAR (slots 0..8) and end.png feeds
     * NL_1ST..NL_5TH (10..14). MOUNTAIN (9) and TREE (15) are whole-image textures given sizes
     * smaller than their images: 1000 by 250 inside 1024 by 256, and 241 by 340 inside 256 by 512.
     */
    public static final FixComponent initend(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[4];
        Texture[] tarr = new Texture[end.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/end_f.png"), 512,256);
        imgs[1] = new OpenGLImage(ResPath.asset("images/plist/end.png"), 512,256);
        imgs[2] = new OpenGLImage(ResPath.asset("images/end/mountain.png"), 1024,256);
        imgs[3] = new OpenGLImage(ResPath.asset("images/end/tree.png"), 256,512);
        tarr[0] = new PlistTexture(imgs[0], 1,-15,200,58,0,16,196,32);
        tarr[1] = new PlistTexture(imgs[0], 198,21,200,58,2,13,195,35);
        tarr[2] = new PlistTexture(imgs[0], 0,55,200,58,1,15,193,38);
        tarr[3] = new PlistTexture(imgs[0], 195,62,200,58,0,8,191,49);
        tarr[4] = new PlistTexture(imgs[0], 192,118,200,58,0,2,192,54);
        tarr[5] = new PlistTexture(imgs[0], 0,115,200,58,1,5,190,50);
        tarr[6] = new PlistTexture(imgs[0], 0,20,200,58,1,14,198,33);
        tarr[7] = new PlistTexture(imgs[0], 198,-15,200,58,0,16,195,32);
        // FLAGBAR uses the same end_f sheet as F1..F8 but a 6 by 127 size with offsets of zero,
        // unlike the 200 by 58 F frames.
        tarr[8] = new PlistTexture(imgs[0], 385,120,6,127,0,0,6,127);
        // Slot 9 falls between the end_f and end.png cuts because slots follow the constants, not
        // the sheets they come from.
        tarr[9] = new Texture(imgs[2], 1000,250);
        tarr[10] = new PlistTexture(imgs[1], -1,-3,287,81,2,4,284,74);
        tarr[11] = new PlistTexture(imgs[1], -70,70,287,81,71,6,145,69);
        tarr[12] = new PlistTexture(imgs[1], -71,140,287,81,72,6,144,70);
        tarr[13] = new PlistTexture(imgs[1], 73,139,287,81,74,7,139,69);
        tarr[14] = new PlistTexture(imgs[1], 74,69,287,81,73,7,141,69);
        tarr[15] = new Texture(imgs[3], 241,340);
        return new FixComponent(context, end.__ID, imgs, tarr);
    }

    /**
     * game.png (imgs[1]) and game_c.png (imgs[0]) back the 20 slots. Slot 0 (B01) reads game.png,
     * slots 1..3, 5 and 6 read game_c.png, and the rest read game.png again.
     */
    public static final FixComponent initgame(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[2];
        Texture[] tarr = new Texture[game.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/game_c.png"), 128,256);
        imgs[1] = new OpenGLImage(ResPath.asset("images/plist/game.png"), 512,256);
        tarr[0] = new PlistTexture(imgs[1], 438,132,73,72,1,1,71,70);
        tarr[1] = new PlistTexture(imgs[0], 0,142,73,72,1,1,71,70);
        tarr[2] = new PlistTexture(imgs[0], 0,0,73,72,1,1,71,70);
        tarr[3] = new PlistTexture(imgs[0], 0,71,73,72,1,1,71,70);
        // BONUSNUMBER, like NUM_BACK, NUM_FRONT and NUM_TIME below, uses the ten-argument
        // PlistTexture form, passing two trailing integers that the eight-argument calls leave
        // out.
        tarr[4] = new PlistTexture(imgs[1], 4,67,440,44,5,1,426,42,1,11);
        tarr[5] = new PlistTexture(imgs[0], 63,-7,73,72,10,8,54,56);
        tarr[6] = new PlistTexture(imgs[0], 63,50,73,72,10,8,54,56);
        tarr[7] = new PlistTexture(imgs[1], 224,23,45,42,4,8,37,23);
        tarr[8] = new PlistTexture(imgs[1], 462,62,40,35,2,2,38,33);
        tarr[9] = new PlistTexture(imgs[1], 354,205,157,50,1,1,155,48);
        tarr[10] = new PlistTexture(imgs[1], 0,0,171,51,1,1,169,49);
        tarr[11] = new PlistTexture(imgs[1], 13,184,324,26,0,0,322,26,1,12);
        tarr[12] = new PlistTexture(imgs[1], 13,219,324,26,0,0,322,26,1,12);
        tarr[13] = new PlistTexture(imgs[1], 13,149,297,26,0,1,289,24,1,11);
        tarr[14] = new PlistTexture(imgs[1], 181,24,25,29,0,0,25,29);
        tarr[15] = new PlistTexture(imgs[1], 290,1,221,51,1,1,219,49);
        // PLY_MINE and PLY_OTHER are both 14 by 14 and differ only in the first argument, 199
        // against 181.
        tarr[16] = new PlistTexture(imgs[1], 199,5,14,14,0,0,14,14);
        tarr[17] = new PlistTexture(imgs[1], 181,5,14,14,0,0,14,14);
        tarr[18] = new PlistTexture(imgs[1], 227,5,40,19,0,0,40,19);
        tarr[19] = new PlistTexture(imgs[1], 463,103,40,19,0,0,40,19);
        return new FixComponent(context, game.__ID, imgs, tarr);
    }

    /**
     * imgs[1] holds bg_3.png and imgs[2] holds bg_2.png, so the slot assignments cross over: slot
     * 1 (BG_2) takes imgs[2] and slot 2 (BG_3) takes imgs[1]. Changing only the paths or only the
     * tarr lines would bind a constant to the wrong background.
     */
    public static final FixComponent initgamebg(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[3];
        Texture[] tarr = new Texture[gamebg.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/gamebg/bg_1.png"), 512,512);
        imgs[1] = new OpenGLImage(ResPath.asset("images/gamebg/bg_3.png"), 512,512);
        imgs[2] = new OpenGLImage(ResPath.asset("images/gamebg/bg_2.png"), 512,512);
        tarr[0] = new Texture(imgs[0], 512,512);
        tarr[1] = new Texture(imgs[2], 512,512);
        tarr[2] = new Texture(imgs[1], 512,512);
        return new FixComponent(context, gamebg.__ID, imgs, tarr);
    }

    /**
     * All seven slots are cut from the one help sheet. The four 146 by 56 button frames line up at
     * x 734 with y 172, 115, 58 and 1, in slot order BT_NEXT_01, BT_NEXT_02, BT_R_01, BT_R_02.
     */
    public static final FixComponent inithelp(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[1];
        Texture[] tarr = new Texture[help.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/help.png"), 1024,512);
        tarr[0] = new PlistTexture(imgs[0], 734,172,146,56,0,0,145,56);
        tarr[1] = new PlistTexture(imgs[0], 734,115,146,56,0,0,145,56);
        tarr[2] = new PlistTexture(imgs[0], 734,58,146,56,0,0,145,56);
        tarr[3] = new PlistTexture(imgs[0], 734,1,146,56,0,0,145,56);
        tarr[4] = new PlistTexture(imgs[0], 1,0,726,350,0,1,725,348);
        tarr[5] = new PlistTexture(imgs[0], 362,356,252,151,1,3,250,145);
        tarr[6] = new PlistTexture(imgs[0], 19,356,301,151,1,3,299,145);
        return new FixComponent(context, help.__ID, imgs, tarr);
    }

    /**
     * Eleven 256 by 512 jpg images, one whole-image texture per slot. imgs is filled in a
     * different order from the slots, so each tarr line picks its image by index. Slot 0 (MAP_01)
     * uses imgs[2], which is map_01.jpg, and slot 10 (MAP_12) uses imgs[0], which is map_12.jpg.
     * Keep a path, its imgs index and its tarr line in step when editing.
     */
    public static final FixComponent initmap(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[11];
        Texture[] tarr = new Texture[map.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/map/map_12.jpg"), 256,512);
        imgs[1] = new OpenGLImage(ResPath.asset("images/map/map_03.jpg"), 256,512);
        imgs[2] = new OpenGLImage(ResPath.asset("images/map/map_01.jpg"), 256,512);
        imgs[3] = new OpenGLImage(ResPath.asset("images/map/map_09.jpg"), 256,512);
        imgs[4] = new OpenGLImage(ResPath.asset("images/map/map_10.jpg"), 256,512);
        imgs[5] = new OpenGLImage(ResPath.asset("images/map/map_07.jpg"), 256,512);
        imgs[6] = new OpenGLImage(ResPath.asset("images/map/map_05.jpg"), 256,512);
        imgs[7] = new OpenGLImage(ResPath.asset("images/map/map_02.jpg"), 256,512);
        imgs[8] = new OpenGLImage(ResPath.asset("images/map/map_08.jpg"), 256,512);
        imgs[9] = new OpenGLImage(ResPath.asset("images/map/map_11.jpg"), 256,512);
        imgs[10] = new OpenGLImage(ResPath.asset("images/map/map_06.jpg"), 256,512);
        // From here the slots run in name order, MAP_01, 02, 03, 05 and so on, so each line's imgs
        // index is whatever position that file was given above.
        tarr[0] = new Texture(imgs[2], 256,512);
        tarr[1] = new Texture(imgs[7], 256,512);
        tarr[2] = new Texture(imgs[1], 256,512);
        tarr[3] = new Texture(imgs[6], 256,512);
        tarr[4] = new Texture(imgs[10], 256,512);
        tarr[5] = new Texture(imgs[5], 256,512);
        tarr[6] = new Texture(imgs[8], 256,512);
        tarr[7] = new Texture(imgs[3], 256,512);
        tarr[8] = new Texture(imgs[4], 256,512);
        tarr[9] = new Texture(imgs[9], 256,512);
        tarr[10] = new Texture(imgs[0], 256,512);
        return new FixComponent(context, map.__ID, imgs, tarr);
    }

    /**
     * One 512 by 256 sheet holds all eight frames. The birds use a 17 by 15 size, the clouds 120
     * by 55 and the two moons 216 by 216.
     */
    public static final FixComponent initmoon(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[1];
        Texture[] tarr = new Texture[moon.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/moon.png"), 512,256);
        tarr[0] = new PlistTexture(imgs[0], 0,-3,17,15,1,4,16,11);
        tarr[1] = new PlistTexture(imgs[0], 0,12,17,15,1,1,16,9);
        tarr[2] = new PlistTexture(imgs[0], -22,15,120,55,23,8,75,41);
        tarr[3] = new PlistTexture(imgs[0], -11,102,120,55,12,8,97,41);
        tarr[4] = new PlistTexture(imgs[0], -3,150,120,55,4,2,113,52);
        tarr[5] = new PlistTexture(imgs[0], -20,59,120,55,21,6,79,44);
        // MOON and MOON_RED differ only in the first argument, 99 against 297, a shift of 198
        // along the sheet, with the other seven arguments equal.
        tarr[6] = new PlistTexture(imgs[0], 99,-16,216,216,16,17,184,183);
        tarr[7] = new PlistTexture(imgs[0], 297,-16,216,216,16,17,184,183);
        return new FixComponent(context, moon.__ID, imgs, tarr);
    }

    /**
     * Slots 0..7 come from ninjar_cowboy.png, slots 8..10 (XDOWN_01, XDOWN_02, XFLY) from
     * ninjar_cowboy_x1.png, and slots 11..15 from the 1024 by 256 ninjar_cowboy_x.png. Plain
     * frames use a 200 by 210 size and X frames 220 by 230.
     */
    public static final FixComponent initninjar_cowboy(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[3];
        Texture[] tarr = new Texture[ninjar_cowboy.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/ninjar_cowboy.png"), 512,512);
        imgs[1] = new OpenGLImage(ResPath.asset("images/plist/ninjar_cowboy_x1.png"), 512,512);
        imgs[2] = new OpenGLImage(ResPath.asset("images/plist/ninjar_cowboy_x.png"), 1024,256);
        tarr[0] = new PlistTexture(imgs[0], 325,243,200,210,20,43,149,162);
        tarr[1] = new PlistTexture(imgs[0], 287,-42,200,210,20,43,149,162);
        tarr[2] = new PlistTexture(imgs[0], -42,286,200,210,43,44,152,161);
        tarr[3] = new PlistTexture(imgs[0], -38,123,200,210,39,42,152,164);
        tarr[4] = new PlistTexture(imgs[0], 115,279,200,210,40,47,151,159);
        tarr[5] = new PlistTexture(imgs[0], -40,-42,200,210,41,43,153,163);
        tarr[6] = new PlistTexture(imgs[0], 113,120,200,210,42,43,151,162);
        tarr[7] = new PlistTexture(imgs[0], 126,-44,200,210,29,45,151,161);
        tarr[8] = new PlistTexture(imgs[1], -4,177,220,230,5,27,201,203);
        tarr[9] = new PlistTexture(imgs[1], 197,-25,220,230,6,26,201,204);
        tarr[10] = new PlistTexture(imgs[1], -27,-27,220,230,28,28,192,202);
        tarr[11] = new PlistTexture(imgs[2], 181,-25,220,230,24,26,196,204);
        tarr[12] = new PlistTexture(imgs[2], 377,-30,220,230,25,31,195,199);
        tarr[13] = new PlistTexture(imgs[2], 572,-26,220,230,26,27,194,203);
        tarr[14] = new PlistTexture(imgs[2], 766,-26,220,230,27,27,193,203);
        tarr[15] = new PlistTexture(imgs[2], -13,-28,220,230,14,29,203,201);
        return new FixComponent(context, ninjar_cowboy.__ID, imgs, tarr);
    }

    /**
     * The images are listed in a different order from ninjar_cowboy: imgs[1] is the main sheet and
     * imgs[0] the _x1 sheet. _x1 supplies only slots 8 and 9 here, and XFLY (slot 10) comes from
     * the _x sheet. Because the split differs per character, tarr lines cannot be copied between
     * init methods unchanged.
     */
    public static final FixComponent initninjar_favor(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[3];
        Texture[] tarr = new Texture[ninjar_favor.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/ninjar_favor_x1.png"), 256,512);
        imgs[1] = new OpenGLImage(ResPath.asset("images/plist/ninjar_favor.png"), 512,512);
        imgs[2] = new OpenGLImage(ResPath.asset("images/plist/ninjar_favor_x.png"), 1024,256);
        tarr[0] = new PlistTexture(imgs[1], 267,191,200,210,30,58,108,147);
        tarr[1] = new PlistTexture(imgs[1], 77,252,200,210,30,57,108,148);
        tarr[2] = new PlistTexture(imgs[1], 165,-54,200,210,51,55,116,150);
        tarr[3] = new PlistTexture(imgs[1], 54,103,200,210,53,51,106,154);
        tarr[4] = new PlistTexture(imgs[1], -51,-55,200,210,52,56,105,149);
        tarr[5] = new PlistTexture(imgs[1], -50,99,200,210,51,52,105,153);
        tarr[6] = new PlistTexture(imgs[1], 56,-52,200,210,51,53,105,152);
        tarr[7] = new PlistTexture(imgs[1], -43,243,200,210,44,62,105,143);
        tarr[8] = new PlistTexture(imgs[0], -14,149,220,230,15,42,161,188);
        tarr[9] = new PlistTexture(imgs[0], -14,-40,220,230,15,41,161,189);
        tarr[10] = new PlistTexture(imgs[2], -35,-38,220,230,36,39,168,191);
        tarr[11] = new PlistTexture(imgs[2], 609,-34,220,230,38,35,158,195);
        tarr[12] = new PlistTexture(imgs[2], 451,-39,220,230,37,40,158,190);
        tarr[13] = new PlistTexture(imgs[2], 293,-35,220,230,36,36,158,194);
        tarr[14] = new PlistTexture(imgs[2], 134,-36,220,230,36,37,158,193);
        tarr[15] = new PlistTexture(imgs[2], 777,-44,220,230,29,45,157,185);
        return new FixComponent(context, ninjar_favor.__ID, imgs, tarr);
    }

    /**
     * The split matches ninjar_favor, with the main sheet for 0..7, _x1 for 8..9 and _x for
     * 10..15. The imgs order, however, matches ninjar_cowboy: main, _x1, _x.
     */
    public static final FixComponent initninjar_indian(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[3];
        Texture[] tarr = new Texture[ninjar_indian.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/ninjar_indian.png"), 512,512);
        imgs[1] = new OpenGLImage(ResPath.asset("images/plist/ninjar_indian_x1.png"), 256,512);
        imgs[2] = new OpenGLImage(ResPath.asset("images/plist/ninjar_indian_x.png"), 1024,256);
        tarr[0] = new PlistTexture(imgs[0], 288,197,200,210,37,48,102,158);
        tarr[1] = new PlistTexture(imgs[0], 67,-47,200,210,37,48,102,158);
        tarr[2] = new PlistTexture(imgs[0], 156,-43,200,210,52,44,109,161);
        tarr[3] = new PlistTexture(imgs[0], -55,120,200,210,56,44,101,162);
        tarr[4] = new PlistTexture(imgs[0], -54,281,200,210,55,46,102,160);
        tarr[5] = new PlistTexture(imgs[0], -55,-43,200,210,56,44,100,162);
        tarr[6] = new PlistTexture(imgs[0], 49,115,200,210,55,45,102,161);
        tarr[7] = new PlistTexture(imgs[0], 57,274,200,210,47,48,103,157);
        // XDOWN_01 and XDOWN_02 share every argument but the second, -30 against 170, on the 256
        // by 512 _x1 sheet.
        tarr[8] = new PlistTexture(imgs[1], -20,-30,220,230,21,31,156,199);
        tarr[9] = new PlistTexture(imgs[1], -20,170,220,230,21,31,156,199);
        tarr[10] = new PlistTexture(imgs[2], -35,-27,220,230,36,28,163,202);
        tarr[11] = new PlistTexture(imgs[2], 596,-27,220,230,40,28,154,202);
        tarr[12] = new PlistTexture(imgs[2], 283,-29,220,230,39,30,156,200);
        tarr[13] = new PlistTexture(imgs[2], 751,-27,220,230,40,28,154,202);
        tarr[14] = new PlistTexture(imgs[2], 440,-28,220,230,39,29,156,201);
        tarr[15] = new PlistTexture(imgs[2], 134,-32,220,230,31,33,156,197);
        return new FixComponent(context, ninjar_indian.__ID, imgs, tarr);
    }

    /**
     * imgs[1] is _x and imgs[2] is _x1, the reverse of ninjar_indian, so slots 8 and 9 read
     * imgs[2] and slots 10..15 read imgs[1].
     */
    public static final FixComponent initninjar_knight(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[3];
        Texture[] tarr = new Texture[ninjar_knight.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/ninjar_knight.png"), 512,512);
        imgs[1] = new OpenGLImage(ResPath.asset("images/plist/ninjar_knight_x.png"), 1024,256);
        imgs[2] = new OpenGLImage(ResPath.asset("images/plist/ninjar_knight_x1.png"), 256,512);
        tarr[0] = new PlistTexture(imgs[0], 350,299,200,210,9,32,127,173);
        tarr[1] = new PlistTexture(imgs[0], 351,-31,200,210,8,32,128,173);
        tarr[2] = new PlistTexture(imgs[0], -47,148,200,210,48,29,118,177);
        tarr[3] = new PlistTexture(imgs[0], 78,160,200,210,42,23,118,182);
        tarr[4] = new PlistTexture(imgs[0], 198,-24,200,210,41,25,119,180);
        tarr[5] = new PlistTexture(imgs[0], 78,-23,200,210,42,24,118,181);
        tarr[6] = new PlistTexture(imgs[0], 198,160,200,210,41,22,119,183);
        tarr[7] = new PlistTexture(imgs[0], -34,-30,200,210,35,31,116,175);
        tarr[8] = new PlistTexture(imgs[2], 1,198,220,230,0,17,174,213);
        tarr[9] = new PlistTexture(imgs[2], 1,-16,220,230,0,17,174,213);
        tarr[10] = new PlistTexture(imgs[1], -32,-14,220,230,33,15,171,215);
        tarr[11] = new PlistTexture(imgs[1], 656,-5,220,230,29,6,169,224);
        tarr[12] = new PlistTexture(imgs[1], 145,-8,220,230,28,9,170,221);
        tarr[13] = new PlistTexture(imgs[1], 486,-7,220,230,29,8,169,222);
        tarr[14] = new PlistTexture(imgs[1], 316,-5,220,230,28,6,170,224);
        tarr[15] = new PlistTexture(imgs[1], 833,-14,220,230,22,15,166,215);
        return new FixComponent(context, ninjar_knight.__ID, imgs, tarr);
    }

    /**
     * As in ninjar_cowboy, _x1 supplies three slots (8..10, including XFLY) and _x the other five.
     * Here the main sheet sits at imgs[1] and _x1 at imgs[0].
     */
    public static final FixComponent initninjar_pirate(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[3];
        Texture[] tarr = new Texture[ninjar_pirate.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/ninjar_pirate_x1.png"), 512,512);
        imgs[1] = new OpenGLImage(ResPath.asset("images/plist/ninjar_pirate.png"), 512,512);
        imgs[2] = new OpenGLImage(ResPath.asset("images/plist/ninjar_pirate_x.png"), 1024,256);
        tarr[0] = new PlistTexture(imgs[1], 340,289,200,210,32,30,123,175);
        tarr[1] = new PlistTexture(imgs[1], -30,-28,200,210,31,29,124,176);
        tarr[2] = new PlistTexture(imgs[1], -37,145,200,210,38,33,136,172);
        tarr[3] = new PlistTexture(imgs[1], 88,144,200,210,50,34,117,171);
        tarr[4] = new PlistTexture(imgs[1], 312,-33,200,210,49,34,117,172);
        tarr[5] = new PlistTexture(imgs[1], 192,-31,200,210,52,32,116,174);
        tarr[6] = new PlistTexture(imgs[1], 72,-30,200,210,54,31,117,174);
        tarr[7] = new PlistTexture(imgs[1], 211,131,200,210,45,47,115,158);
        tarr[8] = new PlistTexture(imgs[0], 176,-12,220,230,15,13,176,217);
        tarr[9] = new PlistTexture(imgs[0], -15,201,220,230,16,13,177,217);
        tarr[10] = new PlistTexture(imgs[0], -21,-17,220,230,22,18,189,212);
        tarr[11] = new PlistTexture(imgs[2], 308,-18,220,230,34,19,171,211);
        tarr[12] = new PlistTexture(imgs[2], 653,-17,220,230,33,18,171,212);
        tarr[13] = new PlistTexture(imgs[2], 135,-15,220,230,36,16,170,214);
        tarr[14] = new PlistTexture(imgs[2], 476,-14,220,230,38,15,171,215);
        tarr[15] = new PlistTexture(imgs[2], -28,-30,220,230,29,31,169,199);
        return new FixComponent(context, ninjar_pirate.__ID, imgs, tarr);
    }

    /**
     * imgs[0] is the wide _x sheet, imgs[1] the main sheet and imgs[2] the 512 by 256 _x1 sheet.
     * Slots 8 and 9 come from _x1 and slots 10..15 from _x.
     */
    public static final FixComponent initninjar_robber(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[3];
        Texture[] tarr = new Texture[ninjar_robber.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/ninjar_robber_x.png"), 1024,256);
        imgs[1] = new OpenGLImage(ResPath.asset("images/plist/ninjar_robber.png"), 512,512);
        imgs[2] = new OpenGLImage(ResPath.asset("images/plist/ninjar_robber_x1.png"), 512,256);
        tarr[0] = new PlistTexture(imgs[1], 279,195,200,210,26,60,101,145);
        tarr[1] = new PlistTexture(imgs[1], -20,82,200,210,21,59,106,146);
        tarr[2] = new PlistTexture(imgs[1], 64,93,200,210,46,59,114,146);
        tarr[3] = new PlistTexture(imgs[1], 72,-54,200,210,38,55,111,150);
        tarr[4] = new PlistTexture(imgs[1], 192,-58,200,210,35,59,116,146);
        tarr[5] = new PlistTexture(imgs[1], -40,233,200,210,41,55,108,150);
        tarr[6] = new PlistTexture(imgs[1], 75,243,200,210,35,56,116,149);
        tarr[7] = new PlistTexture(imgs[1], -41,-65,200,210,42,66,99,139);
        tarr[8] = new PlistTexture(imgs[2], 151,-43,220,230,10,44,155,186);
        tarr[9] = new PlistTexture(imgs[2], -5,-42,220,230,6,43,159,187);
        tarr[10] = new PlistTexture(imgs[0], 451,-42,220,230,32,43,166,187);
        tarr[11] = new PlistTexture(imgs[0], 294,-37,220,230,24,38,164,192);
        tarr[12] = new PlistTexture(imgs[0], 629,-42,220,230,21,43,168,187);
        tarr[13] = new PlistTexture(imgs[0], 129,-38,220,230,27,39,161,191);
        tarr[14] = new PlistTexture(imgs[0], 798,-39,220,230,21,40,168,190);
        tarr[15] = new PlistTexture(imgs[0], -25,-48,220,230,26,49,154,181);
        return new FixComponent(context, ninjar_robber.__ID, imgs, tarr);
    }

    /**
     * Three cuts from one 128 by 64 sheet. COIN is 29 by 29, and the two FAST frames, 24 by 41,
     * sit side by side at x 1 and 26.
     */
    public static final FixComponent initproperty(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[1];
        Texture[] tarr = new Texture[property.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/property.png"), 128,64);
        tarr[0] = new PlistTexture(imgs[0], 51,1,29,29,0,0,29,29);
        tarr[1] = new PlistTexture(imgs[0], 1,1,24,41,0,0,24,40);
        tarr[2] = new PlistTexture(imgs[0], 26,1,24,41,0,0,24,40);
        return new FixComponent(context, property.__ID, imgs, tarr);
    }

    /**
     * Seven cuts from one 256 by 256 sheet in slot order N01..N07. N04 and N05 share every
     * argument but the second, 79 against -2.
     */
    public static final FixComponent inittheme_cowboy(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[1];
        Texture[] tarr = new Texture[theme_cowboy.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/theme_cowboy.png"), 256,256);
        tarr[0] = new PlistTexture(imgs[0], 1,176,60,35,0,0,60,35);
        tarr[1] = new PlistTexture(imgs[0], 1,212,60,35,0,0,60,35);
        tarr[2] = new PlistTexture(imgs[0], -4,122,76,53,5,0,64,53);
        tarr[3] = new PlistTexture(imgs[0], 56,79,66,83,11,3,46,80);
        tarr[4] = new PlistTexture(imgs[0], 56,-2,66,83,11,3,46,80);
        tarr[5] = new PlistTexture(imgs[0], 113,-5,36,101,1,6,33,95);
        tarr[6] = new PlistTexture(imgs[0], 1,1,66,120,0,0,65,120);
        return new FixComponent(context, theme_cowboy.__ID, imgs, tarr);
    }

    /**
     * Six cuts from a 128 by 256 sheet. Slot 1 (F02) has the negative first pair (-10, -2), and
     * adding the offsets 11 and 3 brings it to (1, 1).
     */
    public static final FixComponent inittheme_forest(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[1];
        Texture[] tarr = new Texture[theme_forest.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/theme_forest.png"), 128,256);
        tarr[0] = new PlistTexture(imgs[0], 64,0,71,83,2,1,61,82);
        tarr[1] = new PlistTexture(imgs[0], -10,-2,66,83,11,3,46,80);
        tarr[2] = new PlistTexture(imgs[0], 1,118,59,35,0,0,57,35);
        tarr[3] = new PlistTexture(imgs[0], 1,82,59,35,0,0,57,35);
        tarr[4] = new PlistTexture(imgs[0], 0,165,108,90,1,4,98,86);
        tarr[5] = new PlistTexture(imgs[0], 64,83,71,83,5,1,58,82);
        return new FixComponent(context, theme_forest.__ID, imgs, tarr);
    }

    /**
     * Seven cuts from a 256 by 256 sheet in slot order Z01..Z07. For Z07 the first argument is -15
     * and the fifth is 16, a sum of 1.
     */
    public static final FixComponent inittheme_middleages(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[1];
        Texture[] tarr = new Texture[theme_middleages.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/theme_middleages.png"), 256,256);
        tarr[0] = new PlistTexture(imgs[0], 60,1,69,40,0,0,69,40);
        tarr[1] = new PlistTexture(imgs[0], 41,149,134,104,23,0,111,104);
        tarr[2] = new PlistTexture(imgs[0], 39,42,98,106,21,0,77,106);
        tarr[3] = new PlistTexture(imgs[0], 138,2,143,111,0,1,118,110);
        tarr[4] = new PlistTexture(imgs[0], 1,107,53,78,0,0,47,78);
        tarr[5] = new PlistTexture(imgs[0], 1,184,69,58,0,2,62,56);
        tarr[6] = new PlistTexture(imgs[0], -15,1,55,105,16,0,22,105);
        return new FixComponent(context, theme_middleages.__ID, imgs, tarr);
    }

    /**
     * Six cuts H01..H06 from one 256 by 256 sheet. H02 and H03 share every argument but the
     * second, 59 against 136.
     */
    public static final FixComponent inittheme_pirate(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[1];
        Texture[] tarr = new Texture[theme_pirate.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/theme_pirate.png"), 256,256);
        tarr[0] = new PlistTexture(imgs[0], 0,1,94,97,1,0,91,97);
        tarr[1] = new PlistTexture(imgs[0], 93,59,43,76,0,0,43,76);
        tarr[2] = new PlistTexture(imgs[0], 93,136,43,76,0,0,43,76);
        tarr[3] = new PlistTexture(imgs[0], 0,89,92,82,1,10,89,72);
        tarr[4] = new PlistTexture(imgs[0], 92,1,48,57,1,0,46,57);
        tarr[5] = new PlistTexture(imgs[0], -4,169,92,82,5,3,80,79);
        return new FixComponent(context, theme_pirate.__ID, imgs, tarr);
    }

    /**
     * Slots 2 and 3 (F01, F02) read imgs[0], and slot 13 (TITLE) is a 381 by 57 area of the 512 by
     * 64 title image. The remaining eleven slots read imgs[1], ui_charge.png.
     */
    public static final FixComponent initui_charge(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[3];
        Texture[] tarr = new Texture[ui_charge.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/ui_charge_free.png"), 256,128);
        imgs[1] = new OpenGLImage(ResPath.asset("images/plist/ui_charge.png"), 256,256);
        imgs[2] = new OpenGLImage(ResPath.asset("images/ui_charge/title.png"), 512,64);
        tarr[0] = new PlistTexture(imgs[1], 63,165,46,48,0,1,46,46);
        tarr[1] = new PlistTexture(imgs[1], 109,165,79,44,1,1,77,42);
        tarr[2] = new PlistTexture(imgs[0], 1,50,173,48,0,0,173,48);
        tarr[3] = new PlistTexture(imgs[0], 1,1,173,48,0,0,173,48);
        tarr[4] = new PlistTexture(imgs[1], 153,92,77,74,3,2,69,69);
        tarr[5] = new PlistTexture(imgs[1], 79,93,77,74,0,1,76,71);
        tarr[6] = new PlistTexture(imgs[1], 101,1,77,74,0,0,77,74);
        tarr[7] = new PlistTexture(imgs[1], 187,165,27,26,1,1,25,24);
        tarr[8] = new PlistTexture(imgs[1], 51,0,50,93,0,1,49,92);
        tarr[9] = new PlistTexture(imgs[1], 1,0,50,93,0,1,49,92);
        tarr[10] = new PlistTexture(imgs[1], -7,162,77,74,8,4,61,67);
        tarr[11] = new PlistTexture(imgs[1], 174,0,77,74,5,1,68,73);
        tarr[12] = new PlistTexture(imgs[1], 1,91,77,74,0,3,77,71);
        tarr[13] = new Texture(imgs[2], 381,57);
        return new FixComponent(context, ui_charge.__ID, imgs, tarr);
    }

    /**
     * Slots 5..7, the BT_TRAIN frames, come from the 512 by 64 ui_common_t.png, and every other
     * slot is cut from ui_common.png. Slot 10 (FL) uses the ten-argument PlistTexture form.
     */
    public static final FixComponent initui_common(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[2];
        Texture[] tarr = new Texture[ui_common.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/ui_common.png"), 512,128);
        imgs[1] = new OpenGLImage(ResPath.asset("images/plist/ui_common_t.png"), 512,64);
        tarr[0] = new PlistTexture(imgs[0], 87,64,15,15,0,0,15,15);
        tarr[1] = new PlistTexture(imgs[0], 104,64,15,15,0,0,15,15);
        tarr[2] = new PlistTexture(imgs[0], 366,1,146,56,0,0,145,56);
        tarr[3] = new PlistTexture(imgs[0], 366,58,146,56,0,0,145,56);
        tarr[4] = new PlistTexture(imgs[0], 219,58,146,56,0,0,145,56);
        tarr[5] = new PlistTexture(imgs[1], 293,1,146,56,0,0,145,56);
        tarr[6] = new PlistTexture(imgs[1], 147,1,146,56,0,0,145,56);
        tarr[7] = new PlistTexture(imgs[1], 1,1,146,56,0,0,145,56);
        // CIRCLE_B and CIRCLE_Y share the 86 by 86 size but have different offsets and inner
        // sizes: 12, 13 and 62 by 61 against 1, 1 and 84 by 85.
        tarr[8] = new PlistTexture(imgs[0], 74,-12,86,86,12,13,62,61);
        tarr[9] = new PlistTexture(imgs[0], 0,0,86,86,1,1,84,85);
        tarr[10] = new PlistTexture(imgs[0], 11,97,148,23,0,0,137,23,1,4);
        tarr[11] = new PlistTexture(imgs[0], 149,1,40,47,0,0,40,47);
        tarr[12] = new PlistTexture(imgs[0], 183,60,42,47,8,0,25,47);
        tarr[13] = new PlistTexture(imgs[0], 285,1,42,47,0,0,41,47);
        tarr[14] = new PlistTexture(imgs[0], 207,1,42,47,2,0,36,47);
        tarr[15] = new PlistTexture(imgs[0], 325,1,42,47,2,0,37,47);
        tarr[16] = new PlistTexture(imgs[0], 245,1,42,47,1,0,38,47);
        return new FixComponent(context, ui_common.__ID, imgs, tarr);
    }

    /**
     * All 20 slots come from one 512 by 256 sheet. The four 146 by 56 button frames are slots
     * 4..7, in the order BT_CANCEL01, BT_CANCEL02, BT_OK01, BT_OK02.
     */
    public static final FixComponent initui_connect(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[1];
        Texture[] tarr = new Texture[ui_connect.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/ui_connect.png"), 512,256);
        tarr[0] = new PlistTexture(imgs[0], 293,226,218,29,0,0,218,29);
        tarr[1] = new PlistTexture(imgs[0], 5,89,14,16,0,1,13,14);
        tarr[2] = new PlistTexture(imgs[0], -1,0,56,84,1,0,54,83);
        tarr[3] = new PlistTexture(imgs[0], 2,220,21,36,1,1,19,34);
        tarr[4] = new PlistTexture(imgs[0], 55,58,146,56,0,0,145,56);
        tarr[5] = new PlistTexture(imgs[0], 201,58,146,56,0,0,145,56);
        tarr[6] = new PlistTexture(imgs[0], 201,1,146,56,0,0,145,56);
        tarr[7] = new PlistTexture(imgs[0], 55,1,146,56,0,0,145,56);
        tarr[8] = new PlistTexture(imgs[0], 33,231,257,24,0,0,257,24);
        tarr[9] = new PlistTexture(imgs[0], 314,172,192,23,1,1,190,21);
        tarr[10] = new PlistTexture(imgs[0], 316,199,192,23,3,3,186,17);
        tarr[11] = new PlistTexture(imgs[0], 425,-2,50,50,2,3,46,45);
        tarr[12] = new PlistTexture(imgs[0], 44,121,299,29,0,0,299,29);
        tarr[13] = new PlistTexture(imgs[0], 425,91,50,50,2,3,46,45);
        tarr[14] = new PlistTexture(imgs[0], 476,72,40,40,2,4,33,36);
        tarr[15] = new PlistTexture(imgs[0], 473,35,40,40,2,2,36,38);
        tarr[16] = new PlistTexture(imgs[0], 472,-3,40,40,3,4,36,35);
        tarr[17] = new PlistTexture(imgs[0], 472,111,40,40,3,2,36,38);
        tarr[18] = new PlistTexture(imgs[0], 425,45,50,50,2,3,46,45);
        tarr[19] = new PlistTexture(imgs[0], 34,157,240,70,2,0,232,70);
        return new FixComponent(context, ui_connect.__ID, imgs, tarr);
    }

    /**
     * Five images. The two atlases feed the PlistTexture slots, while bg.png, bg_moon.png and
     * bg_ninjar.png back whole-image slots 2, 4 and 5 at sizes smaller than their images, such as
     * 800 by 480 inside 1024 by 512 and 379 by 377 inside 512 by 512.
     */
    public static final FixComponent initui_cover(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[5];
        Texture[] tarr = new Texture[ui_cover.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/ui_cover.png"), 512,512);
        imgs[1] = new OpenGLImage(ResPath.asset("images/plist/ui_cover_d.png"), 256,256);
        imgs[2] = new OpenGLImage(ResPath.asset("images/ui_cover/bg_moon.png"), 512,512);
        imgs[3] = new OpenGLImage(ResPath.asset("images/ui_cover/bg_ninjar.png"), 512,512);
        imgs[4] = new OpenGLImage(ResPath.asset("images/ui_cover/bg.png"), 1024,512);
        tarr[0] = new PlistTexture(imgs[0], 346,172,146,56,0,0,145,56);
        tarr[1] = new PlistTexture(imgs[0], 345,58,146,56,0,0,145,56);
        tarr[2] = new Texture(imgs[4], 800,480);
        tarr[3] = new PlistTexture(imgs[0], 1,154,279,335,0,0,279,335);
        tarr[4] = new Texture(imgs[2], 379,377);
        tarr[5] = new Texture(imgs[3], 385,280);
        tarr[6] = new PlistTexture(imgs[0], 300,251,202,101,3,0,199,101);
        tarr[7] = new PlistTexture(imgs[1], 1,1,195,240,0,0,195,240);
        tarr[8] = new PlistTexture(imgs[0], 345,1,146,56,0,0,145,56);
        tarr[9] = new PlistTexture(imgs[0], 345,115,146,56,0,0,145,56);
        // FLOWER_05 and FLOWER_06 use the same 17 by 15 size and offsets as the two bird frames in
        // initmoon, but on the ui_cover_d sheet.
        tarr[10] = new PlistTexture(imgs[1], 196,-3,17,15,1,4,16,11);
        tarr[11] = new PlistTexture(imgs[1], 213,0,17,15,1,1,16,9);
        tarr[12] = new PlistTexture(imgs[0], 1,-1,343,148,0,2,343,146);
        return new FixComponent(context, ui_cover.__ID, imgs, tarr);
    }

    /**
     * All 14 slots come from one 512 by 256 sheet. LB_NUM (slot 8) uses the ten-argument
     * PlistTexture form, while LB_COINS, LB_PERFECTS and LB_TIME use the eight-argument form.
     */
    public static final FixComponent initui_gameover(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[1];
        Texture[] tarr = new Texture[ui_gameover.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/ui_gameover.png"), 512,256);
        tarr[0] = new PlistTexture(imgs[0], 180,58,146,56,0,0,145,56);
        tarr[1] = new PlistTexture(imgs[0], 180,1,146,56,0,0,145,56);
        tarr[2] = new PlistTexture(imgs[0], 372,16,121,61,3,1,115,57);
        tarr[3] = new PlistTexture(imgs[0], 0,0,22,23,1,1,21,22);
        tarr[4] = new PlistTexture(imgs[0], 179,115,167,35,1,0,163,31);
        tarr[5] = new PlistTexture(imgs[0], 0,119,64,64,1,1,62,62);
        tarr[6] = new PlistTexture(imgs[0], 63,0,76,76,1,1,74,74);
        tarr[7] = new PlistTexture(imgs[0], 62,75,86,21,2,1,83,19);
        tarr[8] = new PlistTexture(imgs[0], 177,166,200,21,3,1,195,19,1,10);
        tarr[9] = new PlistTexture(imgs[0], 179,186,199,21,1,1,197,19);
        tarr[10] = new PlistTexture(imgs[0], 179,146,168,21,1,1,166,19);
        tarr[11] = new PlistTexture(imgs[0], -3,23,45,43,4,1,37,42);
        tarr[12] = new PlistTexture(imgs[0], 0,66,41,54,1,1,38,52);
        tarr[13] = new PlistTexture(imgs[0], 64,96,100,69,0,0,100,69);
        return new FixComponent(context, ui_gameover.__ID, imgs, tarr);
    }

    /**
     * Two sheets feed 28 slots with no block order. ui_shop_bts.png (imgs[1]) supplies slots 0, 1,
     * 2, 6, 7, 9, 10, 23 and 25, and ui_shop.png supplies the rest, so B_A_03 and B_A_06 come from
     * a different sheet than the other B_A frames. NUMBER_UPDATE (slot 22) uses the ten-argument
     * form.
     */
    public static final FixComponent initui_shop(Context context) {
        OpenGLImage[] imgs = new OpenGLImage[2];
        Texture[] tarr = new Texture[ui_shop.__SIZE];
        imgs[0] = new OpenGLImage(ResPath.asset("images/plist/ui_shop.png"), 512,256);
        imgs[1] = new OpenGLImage(ResPath.asset("images/plist/ui_shop_bts.png"), 256,128);
        tarr[0] = new PlistTexture(imgs[1], 0,87,41,41,1,1,39,39);
        tarr[1] = new PlistTexture(imgs[1], 40,87,41,41,1,1,39,39);
        tarr[2] = new PlistTexture(imgs[1], 208,32,35,49,2,2,30,47);
        tarr[3] = new PlistTexture(imgs[0], 141,116,35,49,2,2,30,47);
        tarr[4] = new PlistTexture(imgs[0], 457,0,35,49,4,2,30,47);
        tarr[5] = new PlistTexture(imgs[0], 303,66,35,49,5,2,30,47);
        tarr[6] = new PlistTexture(imgs[1], 0,0,105,44,1,1,103,42);
        tarr[7] = new PlistTexture(imgs[1], 0,43,105,44,1,1,103,42);
        tarr[8] = new PlistTexture(imgs[0], 6,170,105,44,1,1,103,42);
        tarr[9] = new PlistTexture(imgs[1], 104,0,105,44,1,1,103,42);
        tarr[10] = new PlistTexture(imgs[1], 104,43,105,44,1,1,103,42);
        tarr[11] = new PlistTexture(imgs[0], 110,170,105,44,1,1,103,42);
        tarr[12] = new PlistTexture(imgs[0], 2,1,64,64,0,0,64,64);
        tarr[13] = new PlistTexture(imgs[0], 395,1,64,64,0,0,64,64);
        tarr[14] = new PlistTexture(imgs[0], 1,65,306,52,1,1,304,50);
        tarr[15] = new PlistTexture(imgs[0], 134,1,64,64,0,0,64,64);
        tarr[16] = new PlistTexture(imgs[0], 330,1,64,64,0,0,64,64);
        tarr[17] = new PlistTexture(imgs[0], 68,1,64,64,0,0,64,64);
        tarr[18] = new PlistTexture(imgs[0], 265,1,64,64,0,0,64,64);
        tarr[19] = new PlistTexture(imgs[0], 200,1,64,64,0,0,64,64);
        tarr[20] = new PlistTexture(imgs[0], 460,51,50,55,1,1,48,54);
        tarr[21] = new PlistTexture(imgs[0], 1,116,142,36,1,1,140,34);
        tarr[22] = new PlistTexture(imgs[0], 5,225,216,20,2,2,212,16,1,12);
        tarr[23] = new PlistTexture(imgs[1], 205,-5,41,41,6,6,29,29);
        tarr[24] = new PlistTexture(imgs[0], 353,70,41,41,0,0,41,41);
        tarr[25] = new PlistTexture(imgs[1], 81,86,171,42,1,1,169,40);
        tarr[26] = new PlistTexture(imgs[0], 291,191,216,29,1,0,214,28);
        tarr[27] = new PlistTexture(imgs[0], 292,223,216,29,2,2,212,24);
        return new FixComponent(context, ui_shop.__ID, imgs, tarr);
    }

    /**
     * Calls each initX method in __ID order, so comps[i] is built with __ID i, and all 25
     * positions are filled. To add a component, add a nested class with the next __ID, its init
     * method, a line here at that index and a larger COMPONENTS. Without the larger count, that
     * new line throws ArrayIndexOutOfBoundsException.
     */
    public static final FixComponent[] __initall(Context context) {
        // The array length is COMPONENTS, so index 24, ui_shop, is the last position that can be
        // written.
        FixComponent[] comps = new FixComponent[COMPONENTS];
        comps[0] = initframework(context);
        comps[1] = initeffect(context);
        comps[2] = initend(context);
        comps[3] = initgame(context);
        comps[4] = initgamebg(context);
        comps[5] = inithelp(context);
        comps[6] = initmap(context);
        comps[7] = initmoon(context);
        comps[8] = initninjar_cowboy(context);
        comps[9] = initninjar_favor(context);
        comps[10] = initninjar_indian(context);
        comps[11] = initninjar_knight(context);
        comps[12] = initninjar_pirate(context);
        comps[13] = initninjar_robber(context);
        comps[14] = initproperty(context);
        comps[15] = inittheme_cowboy(context);
        comps[16] = inittheme_forest(context);
        comps[17] = inittheme_middleages(context);
        comps[18] = inittheme_pirate(context);
        comps[19] = initui_charge(context);
        comps[20] = initui_common(context);
        comps[21] = initui_connect(context);
        comps[22] = initui_cover(context);
        comps[23] = initui_gameover(context);
        comps[24] = initui_shop(context);
        return comps;
    }

}
