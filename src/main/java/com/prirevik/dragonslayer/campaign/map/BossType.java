/*
 * Lists the campaign bosses, nine chapters of seven, and pairs each with an asset path and five
 * float stats that other code reads through public fields. The three constructors chain into the
 * six-argument one, so a constant that lists fewer values gets defaults: with four stats, statFive
 * is 1; with the path alone, the stats are 0, 0, 1, 1 and 1. The fields are public and not final,
 * so a change to one constant's values holds for the rest of the run.
 */
package com.prirevik.dragonslayer.campaign.map;

public enum BossType {
    CH1_BOSS1("base/ch1_boss1", .22f, .06f, .60f, .9f, 1.2f),
    CH1_BOSS2("base/ch1_boss2", .18f, .06f, .80f, .95f, 1.1f),
    /**
     * Only four stats are given, so the five-argument constructor sets statFive to 1.
     */
    CH1_BOSS3("base/ch1_boss3", .12f, .12f, 0.87f, .88f),
    CH1_BOSS4("base/ch1_boss4", .12f, 0f, 0.89f, 1f),
    CH1_BOSS5("base/ch1_boss5", .20f, .05f, 0.62f, .95f, 0.8f),
    CH1_BOSS6("base/ch1_boss6", .15f, 0f, 0.86f, 1f, 0.8f),
    CH1_BOSS7("base/ch1_boss7", .12f, .05f, 0.88f, .95f, 0.8f),
    CH2_BOSS1("base/ch2_boss1", .06f, .05f, 0.94f, .95f),
    CH2_BOSS2("base/ch2_boss2", .00f, .10f, 1f, 0.9f, 0.8f),
    CH2_BOSS3("base/ch2_boss3", .05f, .05f, 0.9f, 0.95f, 0.8f),
    CH2_BOSS4("base/ch2_boss4", .00f, .05f, 1f, .95f, 0.8f),
    CH2_BOSS5("base/ch2_boss5", .00f, .05f, 1f, .95f),
    /**
     * The int literal 0 widens to 0f for statTwo.
     */
    CH2_BOSS6("base/ch2_boss6", .07f, 0, 0.8f, 1f, 0.8f),
    CH2_BOSS7("base/ch2_boss7", .07f, .05f, 0.93f, .95f, 0.9f),
    CH3_BOSS1("base/ch3_boss1", .25f, .05f, 0.75f, .98f),
    CH3_BOSS2("base/ch3_boss2", .08f, .05f, 0.92f, .98f, 1.2f),
    CH3_BOSS3("base/ch3_boss3", .06f, .05f, 0.92f, .98f, 1.0f),
    CH3_BOSS4("base/ch3_boss4", .10f, .10f, .90f, .9f, 0.9f),
    CH3_BOSS5("base/ch3_boss5", .10f, .0f, .90f, .98f, 1.2f),
    /**
     * Only the asset path is given, so statOne and statTwo become 0 and statThree, statFour and
     * statFive become 1.
     */
    CH3_BOSS6("base/ch3_boss6"),
    CH3_BOSS7("base/ch3_boss7", .05f, .05f, .95f, .95f),
    CH4_BOSS1("base/ch4_boss1", .07f, .08f, .92f, .92f),
    CH4_BOSS2("base/ch4_boss2", .20f, .06f, .80f, .95f, 1.2f),
    CH4_BOSS3("base/ch4_boss3", .15f, .03f, .85f, .7f),
    CH4_BOSS4("base/ch4_boss4", .10f, .05f, .90f, .95f, 0.8f),
    CH4_BOSS5("base/ch4_boss5", .10f, .05f, .90f, .95f, 0.8f),
    CH4_BOSS6("base/ch4_boss6", .20f, .08f, .60f, .5f),
    CH4_BOSS7("base/ch4_boss7", .10f, .02f, .90f, .98f),
    CH5_BOSS1("base/ch5_boss1", .20f, .08f, .78f, .92f),
    CH5_BOSS2("base/ch5_boss2", .10f, .02f, .90f, .98f, 1.1f),
    CH5_BOSS3("base/ch5_boss3", .08f, .02f, .94f, .9f, 0.7f),
    CH5_BOSS4("base/ch5_boss4", .15f, .03f, .80f, .95f),
    CH5_BOSS5("base/ch5_boss5", .15f, .08f, .80f, .92f, 0.8f),
    CH5_BOSS6("base/ch5_boss6", .10f, .02f, .83f, .94f, 0.9f),
    CH5_BOSS7("base/ch5_boss7", .10f, .02f, .76f, .98f),
    CH6_BOSS1("base/ch6_boss1", .05f, .10f, 0.92f, .80f),
    CH6_BOSS2("base/ch6_boss2", .10f, 0f, .88f, 1f, 0.8f),
    CH6_BOSS3("base/ch6_boss3", .00f, .03f, .97f, 1f),
    CH6_BOSS4("base/ch6_boss4", .10f, 0f, .90f, 1f, 0.8f),
    CH6_BOSS5("base/ch6_boss5", .10f, .05f, .90f, .95f, 0.8f),
    CH6_BOSS6("base/ch6_boss6", .15f, .05f, .85f, .7f, 0.8f),
    CH6_BOSS7("base/ch6_boss7", .02f, .05f, .97f, .87f, 0.8f),
    CH7_BOSS1("base/ch7_boss1", .15f, .05f, .70f, .95f),
    CH7_BOSS2("base/ch7_boss2", .15f, .05f, .75f, .95f, 0.9f),
    CH7_BOSS3("base/ch7_boss3", .05f, .10f, .95f, .85f, 0.8f),
    CH7_BOSS4("base/ch7_boss4", .08f, 0f, .92f, 1f, 0.8f),
    CH7_BOSS5("base/ch7_boss5", .05f, .05f, .95f, .90f, 0.8f),
    CH7_BOSS6("base/ch7_boss6", .15f, .05f, .75f, .95f, 0.9f),
    CH7_BOSS7("base/ch7_boss7", .15f, .03f, .70f, .97f),
    CH8_BOSS1("base/ch8_boss1", .15f, .05f, .70f, .80f),
    CH8_BOSS2("base/ch8_boss2", .15f, .05f, .75f, .95f, 0.9f),
    CH8_BOSS3("base/ch8_boss3", .05f, .10f, .95f, .85f, 0.6f),
    CH8_BOSS4("base/ch8_boss4", .08f, 0f, .92f, 1f, 0.6f),
    CH8_BOSS5("base/ch8_boss5", .05f, .05f, .95f, .90f, 0.7f),
    CH8_BOSS6("base/ch8_boss6", .15f, .05f, .75f, .95f, 0.9f),
    CH8_BOSS7("base/ch8_boss7", .15f, .03f, .70f, .97f),
    CH9_BOSS1("base/ch9_boss1", .15f, .05f, .70f, .80f, 0.9f),
    CH9_BOSS2("base/ch9_boss2", .15f, .05f, .75f, .95f, 0.9f),
    CH9_BOSS3("base/ch9_boss3", .05f, .10f, .95f, .85f, 0.6f),
    CH9_BOSS4("base/ch9_boss4", .08f, 0f, .92f, 1f, 0.6f),
    CH9_BOSS5("base/ch9_boss5", .05f, .05f, .95f, .90f, 0.7f),
    CH9_BOSS6("base/ch9_boss6", .15f, .05f, .75f, .95f, 0.9f),
    CH9_BOSS7("base/ch9_boss7", .15f, .03f, .70f, .97f),
    ;

    /**
     * Every constant's path starts with "base/".
     */
    public String assetPath;
    /**
     * The stats are stored as given and never checked or clamped. Across the constants, statOne
     * runs from 0 to .25, statTwo from 0 to .12, statThree from .60 to 1, statFour from .5 to 1
     * and statFive from .6 to 1.2.
     */
    public float statOne;
    public float statTwo;
    public float statThree;
    public float statFour;
    public float statFive;

    /**
     * Passes statOne and statTwo as 0 and statThree and statFour as 1 to the five-stat
     * constructor, which then adds statFive 1.
     */
    private BossType(String file){
        this(file, 0, 0, 1f, 1f);
    }
    /**
     * Passes statFive 1 to the full constructor.
     */
    private BossType(String file, float statOne, float statTwo, float statThree, float statFour) {
        this(file, statOne, statTwo, statThree, statFour, 1f);
    }
    
    /**
     * Every constant passes through here, so it is the only place all six fields are set.
     */
    private BossType(String file, float statOne, float statTwo, float statThree, float statFour, float statFive) {
        this.assetPath = file;
        this.statOne = statOne;
        this.statTwo = statTwo;
        this.statThree = statThree;
        this.statFour = statFour;
        this.statFive = statFive;
    }
}
