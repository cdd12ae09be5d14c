/*
 * Gives the campaign map screen its layout data: an asset path for each map, an x,y position for
 * each stage marker in each chapter, the map width and offset, and the tower and boss for a stage.
 * The coordinates live in per-instance arrays, reached through getInstance, while the tower and
 * boss lookups are static. The indexing differs between methods: getMapPath takes ids 0 to 7, getX
 * and getY take chapters 1 to 8 with another pair as the default, and getBossForLevel takes
 * chapters 0 to 8. Any input a method does not list falls to that method's default.
 */
package com.prirevik.dragonslayer.campaign.map;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;

public class CampaignMap  {

    /**
     * When true, each getInstance call builds a new object with the same arrays. When false, every
     * call returns the one shared object.
     */
    public static boolean forceNewInstance = false;
    
	/**
	 * Each coordinate array holds 20 values, with 0 as the last. getX and getY use this default
	 * pair for any chapter other than 1 to 8, including 0. An index outside 0 to 19 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private float[] xDefault  = {95,  260, 255, 150, 350, 390, 450, 600, 600, 580, 700, 810, 930,   1030, 950, 780, 820, 930, 1060, 0};
	private float[] yDefault  = {60,  80,  220, 320, 390, 260, 30,  90,  220, 350, 430, 450, 390,   300,  235, 180, 45,  30,  50,   0};
	
	private float[] xCoords1  = {150, 280, 360, 500, 495, 420, 290, 425, 515, 640, 770, 730, 820, 1000, 1110, 1010, 900, 910, 1050, 0};
	private float[] yCoords1  = {180, 260, 300, 290, 190, 140, 40,  28,  30,  50,  130, 230, 330, 365,  320,  200,  175, 60,  30,   0};
	
	private float[] xCoords2  = {100,  250,  270, 230,  390, 490,  500, 400, 560, 700, 860, 970, 900, 750,  635,  630, 790, 880, 1020, 0};
	private float[] yCoords2  = {50,   90,   180, 270,  310, 280,  130, 60,  30,  30,  35,  40,  130, 170,  220,  330, 400, 410, 330,  0};
				 
	private float[] xCoords3  = {180,  330, 410, 500, 410, 340, 250,   410, 500, 630, 695, 735,  860, 900,  910, 965,  1060, 1040, 1060, 0};
	private float[] yCoords3  = {280,  350, 335, 270, 200, 160,  40,    40,  50,  95, 275, 370,  350, 265,  175,  45,   130, 220, 310,  0};
			                                                          
	private float[] xCoords4  = {120, 110, 140, 260, 390, 470, 600, 640, 570, 460, 590, 730, 880, 920, 840, 760, 870, 960, 1060, 0};
	private float[] yCoords4  = {300, 225, 130, 140,  90,  50,  70, 195, 255, 300, 405, 415, 350, 270, 230, 100,  40,  50,  120,  0};
	                                                                               
	private float[] xCoords5  = {170, 250, 160, 280, 410, 490, 580, 540, 480, 630, 760, 820, 780, 850, 930, 1050, 1100, 1020,  1020, 0};
	private float[] yCoords5  = {280, 200, 140,  40,  50, 80,  170, 290, 360, 365, 350, 280, 140,  50,  35,   40,  150,  230,   330,  0};
	                                                                                                              
	private float[] xCoords6  = {120, 140, 100,  190, 310, 380, 340, 480, 560, 675, 810, 780, 650, 670,  770,  885,  1000, 1020, 1080, 0};
	private float[] yCoords6  = {320, 230, 140,  40,  80,  140, 220, 320, 350, 345, 340, 250, 140,  50,   40,   35,   120,  210,  300,  0};
	                                                                   
	private float[] xCoords7  = {160, 120, 200, 300, 450, 530, 430, 430, 510, 605, 730, 750, 660, 720, 820, 925, 1040, 1060, 1070, 0};
	private float[] yCoords7  = {200, 140, 70,  50,  60, 110, 180, 310, 380, 385, 370, 280, 190, 110,  85,  100, 140,  240,  320,  0};
	                                                                                                                
	private float[] xCoords8  = {110, 280, 200, 180, 330, 400, 400, 470, 580, 590, 580, 670, 810, 960, 980, 820, 820, 930, 1090, 0};
	private float[] yCoords8  = {10,  110, 210, 320, 350, 260, 130, 50,  60,  170, 300, 370, 370, 360, 240, 140, 45,  20,  50,   0};

    /**
     * Built once, when the class is initialised.
     */
    private static CampaignMap sharedInstance = new CampaignMap();
	

	public static CampaignMap getInstance(){
        return forceNewInstance ? new CampaignMap() : sharedInstance;
    }
	
	/**
	 * Ids 1 to 7 pick a path: id 1 is under "base/" and ids 2 to 7 are under
	 * "external_campaign_maps/". Any other id, including 0 or a negative one, gives the chapter
	 * one map. For example, mapId 3 gives "external_campaign_maps/chapter_four_map".
	 */
	public String getMapPath(int mapId){
	    String returnVal;
	    switch(mapId){
	    case 1:
            returnVal = "base/chapter_two_map";
            break;
	    case 2:
	        returnVal = "external_campaign_maps/chapter_three_map";
	        break;
	    case 3:
            returnVal = "external_campaign_maps/chapter_four_map";
            break;
	    case 4:
	        returnVal = "external_campaign_maps/chapter_five_map";
	        break;
	    case 5:
	        returnVal = "external_campaign_maps/chapter_six_map";
            break;
	    case 6:
	        returnVal = "external_campaign_maps/chapter_seven_map";
            break;
	    case 7:
	        returnVal = "external_campaign_maps/chapter_eight_map";
	        break;
        default:
            returnVal = "base/chapter_one_map";
	    }
	    return returnVal;
	}
	
	
	
	/**
	 * Chooses the x array by chapter and then indexes it. For example, getX(3, 4) reads
	 * xCoords3[4], which is 410. Any chapter outside 1 to 8 reads xDefault.
	 */
	public float getX(int chapter, int index) {
	    float returnVal;
	    switch(chapter){
	    case 1:
	        returnVal = xCoords1[index];
	        break;
	    case 2:
	        returnVal = xCoords2[index];
	        break;
	    case 3:
	        returnVal = xCoords3[index];
	        break;
	    case 4:
	        returnVal = xCoords4[index];
	        break;
	    case 5:
	        returnVal = xCoords5[index];
	        break;
	    case 6:
	        returnVal = xCoords6[index];
	        break;
	    case 7:
	        returnVal = xCoords7[index];
	        break;
	    case 8:
	        returnVal = xCoords8[index];
	        break;
	    default:
	        returnVal = xDefault[index];
            break;
	    }

	    return returnVal;
	}
	
	/**
	 * Pairs with getX through the same chapter switch, so one chapter and index give one point.
	 * For example, getY(3, 4) reads yCoords3[4], which is 200, so that stage sits at (410, 200).
	 */
	public float getY(int chapter, int index) {
	    float returnVal;
	    switch(chapter){
	    case 1:
            returnVal = yCoords1[index];
            break;
	    case 2:
            returnVal = yCoords2[index];
            break;
	    case 3:
            returnVal = yCoords3[index];
            break;
	    case 4:
            returnVal = yCoords4[index];
            break;
	    case 5:
            returnVal = yCoords5[index];
            break;
	    case 6:
            returnVal = yCoords6[index];
            break;
	    case 7:
            returnVal = yCoords7[index];
            break;
	    case 8:
            returnVal = yCoords8[index];
            break;
        default:
            returnVal = yDefault[index];
            break;
	    }

	    return returnVal; 
	}
	
	/**
	 * Ignores mapId, so every map is 1200 wide.
	 */
	public float getMapWidth(int mapId) {
	    return 1200f;
	}
	
	/**
	 * Map 0 gets 600 and every other id gets 531.
	 */
	public float getMapOffset(int mapId) {
        switch(mapId){
        case 0:
            return 600f;
        default:
            return 531f;
        }
	}
	
    /**
     * The order of the checks matters. Any stage with stars is FLAG, even before its unlock is
     * checked. Otherwise the stage is SWORD if CampaignManager reports it unlocked on NORMAL
     * difficulty for the player state held by AppHolder.app, and HORN if not.
     */
    public static TowerType getTowerType(int chapter, int stage, int stars) {
        if (stars > 0)
            return TowerType.FLAG;
        if (CampaignManager.isUnlocked(AppHolder.app.getPlayerState(), CampaignDifficulty.NORMAL, chapter, stage))
            return TowerType.SWORD;
        return TowerType.HORN;
    }

	/**
	 * Chapters are 0-based here: chapter 0 gives the CH1 bosses and chapter 8 gives the CH9
	 * bosses. Only stages 0, 3, 6, 9, 12, 15 and 18 have a boss. Any other stage, or a chapter
	 * outside 0 to 8, ends at CH1_BOSS1. For example, chapter 2 at stage 4 misses every inner
	 * switch, falls through to the break at case 8, misses the last switch too and returns
	 * CH1_BOSS1.
	 */
	public static BossType getBossForLevel(int chapter, int stage){
	    
	    // A stage without a boss falls through to the following chapters' lookups
	    switch(chapter){
	    case 0:
	        switch(stage){
            case 0:      return BossType.CH1_BOSS1;
            case 3:      return BossType.CH1_BOSS2;
            case 6:      return BossType.CH1_BOSS3;
            case 9:      return BossType.CH1_BOSS4;
            case 12:     return BossType.CH1_BOSS5;
            case 15:     return BossType.CH1_BOSS6;
            case 18:     return BossType.CH1_BOSS7;
            }
        case 1:
            switch(stage){
            case 0:      return BossType.CH2_BOSS1;
            case 3:      return BossType.CH2_BOSS2;
            case 6:      return BossType.CH2_BOSS3;
            case 9:      return BossType.CH2_BOSS4;
            case 12:     return BossType.CH2_BOSS5;
            case 15:     return BossType.CH2_BOSS6;
            case 18:     return BossType.CH2_BOSS7;
            }
        case 2:
            switch(stage){
            case 0:      return BossType.CH3_BOSS1;
            case 3:      return BossType.CH3_BOSS2;
            case 6:      return BossType.CH3_BOSS3;
            case 9:      return BossType.CH3_BOSS4;
            case 12:     return BossType.CH3_BOSS5;
            case 15:     return BossType.CH3_BOSS6;
            case 18:     return BossType.CH3_BOSS7;
            }
        case 3:
            switch(stage){
            case 0:      return BossType.CH4_BOSS1;
            case 3:      return BossType.CH4_BOSS2;
            case 6:      return BossType.CH4_BOSS3;
            case 9:      return BossType.CH4_BOSS4;
            case 12:     return BossType.CH4_BOSS5;
            case 15:     return BossType.CH4_BOSS6;
            case 18:     return BossType.CH4_BOSS7;
            }
        case 4:
            switch(stage){
            case 0:      return BossType.CH5_BOSS1;
            case 3:      return BossType.CH5_BOSS2;
            case 6:      return BossType.CH5_BOSS3;
            case 9:      return BossType.CH5_BOSS4;
            case 12:     return BossType.CH5_BOSS5;
            case 15:     return BossType.CH5_BOSS6;
            case 18:     return BossType.CH5_BOSS7;
            }
        case 5:
            switch(stage){
            case 0:      return BossType.CH6_BOSS1;
            case 3:      return BossType.CH6_BOSS2;
            case 6:      return BossType.CH6_BOSS3;
            case 9:      return BossType.CH6_BOSS4;
            case 12:     return BossType.CH6_BOSS5;
            case 15:     return BossType.CH6_BOSS6;
            case 18:     return BossType.CH6_BOSS7;
            }
        case 6:
            switch(stage){
            case 0:      return BossType.CH7_BOSS1;
            case 3:      return BossType.CH7_BOSS2;
            case 6:      return BossType.CH7_BOSS3;
            case 9:      return BossType.CH7_BOSS4;
            case 12:     return BossType.CH7_BOSS5;
            case 15:     return BossType.CH7_BOSS6;
            case 18:     return BossType.CH7_BOSS7;
            }
        case 7:
            switch(stage){
            case 0:      return BossType.CH8_BOSS1;
            case 3:      return BossType.CH8_BOSS2;
            case 6:      return BossType.CH8_BOSS3;
            case 9:      return BossType.CH8_BOSS4;
            case 12:     return BossType.CH8_BOSS5;
            case 15:     return BossType.CH8_BOSS6;
            case 18:     return BossType.CH8_BOSS7;
            }
        // Chapter 8 has no inner switch. The break sends it to the stage switch after the outer
        // switch, which holds the CH9 bosses.
        case 8:
            break;
        default:
            // Catches negative chapters and any chapter above 8.
            return BossType.CH1_BOSS1;
		}
		// Every inner switch matches the same seven stages, so a stage that falls through from an
		// earlier chapter never matches here either. Only chapter 8 gets a boss from this switch.
		switch(stage){
        case 0:      return BossType.CH9_BOSS1;
        case 3:      return BossType.CH9_BOSS2;
        case 6:      return BossType.CH9_BOSS3;
        case 9:      return BossType.CH9_BOSS4;
        case 12:     return BossType.CH9_BOSS5;
        case 15:     return BossType.CH9_BOSS6;
        case 18:     return BossType.CH9_BOSS7;
        }
        // Reached by any stage that is not a multiple of 3 from 0 to 18.
        return BossType.CH1_BOSS1;
	}
	
}
