/*
 * Holds a fixed list of four loading-screen tips and picks two different ones, using a generator
 * seeded from the server clock. Every call made in the same millisecond returns the same pair.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.common.collect.Pair;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.ArrayList;
import java.util.Random;

public class LoadingTips {
    private static ArrayList<LoadingTip> tips = new ArrayList<LoadingTip>();
    
    static {
        tips.add(new LoadingTip("base/tip_level_up", TextKeys.tipDetail1.toString(), TextKeys.tipHeader1.toString()));
        tips.add(new LoadingTip("base/tip_evolve_hero", TextKeys.tipDetail2.toString(), TextKeys.tipHeader2.toString()));
        tips.add(new LoadingTip("base/tip_upgrade_skills", TextKeys.tipDetail3.toString(), TextKeys.tipHeader3.toString()));
        tips.add(new LoadingTip("base/tip_equip_gear", TextKeys.tipDetail4.toString(), TextKeys.tipHeader4.toString()));
    }
    
    /**
     * Picks two different tips, seeded from the current server time.
     */
    public static Pair<LoadingTip, LoadingTip> pickTipPair() {
        Random random = new Random();
        random.setSeed(GameTime.serverNow());
        int first = random.nextInt(tips.size());
        // The offset runs from 1 to size minus 2, so the second tip never equals the first. With
        // four tips the offset is 1 or 2, and fewer than three tips would make nextInt throw.
        int second = (first + (random.nextInt(tips.size() - 2) + 1)) % tips.size();
        Pair<LoadingTip, LoadingTip> toReturn = new Pair<>(tips.get(first), tips.get(second));
        return toReturn;
    }
}
