/*
 * Builds the team level-up dialog, comparing a passed-in old team level with the team level
 * currently held in the game state. The layout has up to four randomly chosen heroes posed for
 * victory over a level-up image, a stats panel of old and new values, an unlock panel shown only
 * when something unlocked, and a close button. Showing plays the level-up sound, and the heroes
 * get applyVictory only once the modal reports itself shown. blockInput defers showing through
 * LevelUpCheckTask until no attack screen, reward dialog or narrator is present.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer.Task;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.game.data.misc.TeamLevelStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.StageBattleAction;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

/** Basic idea is the colored panel in the middle that lists what new things/increases you get for leveling up */
public class LevelUpPopup extends VictoryDialog
{

    /**
     * Unlockables gained between oldLevel and newLevel. It stays null until buildLayout assigns
     * it, and that happens before getRightConfetti reads it.
     */
    private Set<Unlockable>         unlocks;

    /**
     * Label styles for the stat rows: white for names, orange for old values and green for new
     * values. Field initializers run before the constructor body, so these exist by the time
     * buildLayout reaches addStatRow.
     */
    private SmoothLabelStyle            whiteStyle  = new SmoothLabelStyle("Swanse", 14, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
    private SmoothLabelStyle            orangeStyle = new SmoothLabelStyle("Swanse", 14, "soft_orange", FontStyle.SHADOW, AppHolder.app.getFontProvider());
    private SmoothLabelStyle            greenStyle  = new SmoothLabelStyle("Swanse", 14, "bright_green", FontStyle.SHADOW, AppHolder.app.getFontProvider());
    private SmoothLabelStyle            headerStyle = new SmoothLabelStyle("Klepto", 16, "soft_orange", FontStyle.SHADOW, AppHolder.app.getFontProvider());

    /**
     * Hero figures picked in buildLayout, never more than four; they are kept so notifyModalShown
     * can call applyVictory on them.
     */
    private Array<StageBattleAction>    heroes      = new Array<StageBattleAction>();

    private int                         oldLevel;

    private int                         newLevel;
    
    /**
     * Both levels must be set before buildLayout, which reads them for the stat rows and the
     * unlock lookup.
     */
    public LevelUpPopup(int oldTeamLevel) {
        oldLevel = oldTeamLevel;
        newLevel = state2.getTeamLevel();

        buildLayout();
    }

    /**
     * Appends one row of five cells: icon, stat name, old value aligned right, a 48dp arrow pulled
     * 12dp left toward the old value, then the new value. A null statImage leaves the first cell
     * empty, so the columns stay aligned.
     */
    private void addStatRow(Table table, String statName, String oldStatValue, String newStatValue, Table statImage){
        table.add(statImage).left();
        table.add(new StyledLabel(statName, whiteStyle, AppHolder.app.getFontProvider())).left();
        table.add(new StyledLabel(oldStatValue, orangeStyle, AppHolder.app.getFontProvider())).right().padLeft(UiUtils.scaleDp(5));
        table.add(new Image(assets.getDrawable("common/arrow_stat_upgrade"))).width(UiUtils.scaleDp(48)).padLeft(UiUtils.scaleDp(-12));
        table.add(new StyledLabel(newStatValue, greenStyle, AppHolder.app.getFontProvider())).left().padLeft(UiUtils.scaleDp(2));
        table.row();
    }

    /**
     * Builds the 'new stuff' banner with one row per unlock. A chapter unlock shows the chapter
     * number plus one (index 0 reads as 1) and then the chapter name in orange. A feature unlock
     * shows the 'new feature' label and the unlockable's name. Any other unlock still adds an
     * empty row. The method reads unlocks, so it must run after buildLayout assigns that field.
     */
    private Table getRightConfetti() {
        SmoothLabelStyle itemStyle = new SmoothLabelStyle("Swanse", 14, "white", FontStyle.SHADOW,
                AppHolder.app.getFontProvider());
        SmoothLabelStyle itemStyle2 = new SmoothLabelStyle("Swanse", 14, "orange", FontStyle.SHADOW,
                AppHolder.app.getFontProvider());
        Table confetti = new TextBanner(assets, TextKeys.newStuff);
        confetti.pad(UiUtils.scaleDp(7)).padTop(0);

        // Add chapter / feature unlocks

        if(unlocks.size() > 0) {
            for(Unlockable unlockable : unlocks) {
                if(unlockable.hasChapterLevel()) {
                    confetti.add(new StyledLabel(TextKeys.chapterFormat.format(unlockable.getChapterNumber() + 1), itemStyle,
                            AppHolder.app.getFontProvider()));
                    confetti.add(
                            new StyledLabel(LocalizedStrings.getChapterName(unlockable.getChapterNumber()), itemStyle2,
                                    AppHolder.app.getFontProvider()));
                } else if(unlockable.isFeatureUnlock()) {
                    confetti.add(new StyledLabel(TextKeys.newFeature + ":", itemStyle, AppHolder.app.getFontProvider()));
                    confetti.add(new StyledLabel(LocalizedStrings.getUnlockableName(unlockable), itemStyle,
                            AppHolder.app.getFontProvider()));
                }
                confetti.row();
            }
        }

        // The trailing empty cell expands vertically and takes up spare height. This keeps the
        // unlock rows at the top when buildLayout stretches the banner with fillY.
        confetti.row();
        confetti.add().expandY();

        return confetti;
    }

    /**
     * Builds the table that shows the team level rewards
     */
    private Table buildWindowFrame() {
        // This is the gain for reaching newLevel, and subtracting it from current stamina gives
        // the old value in the stamina row. Example: with 30 stamina now and a gain of 10, the row
        // reads 20 then 30.
        int staminaIncrease = TeamLevelStats.getStaminaGainOnLevel(newLevel);

        Table frame = new TextBanner(assets, TextKeys.newStats);
        frame.pad(UiUtils.scaleDp(8));
        frame.padTop(0);

        // Team level info
        Table teamLevelImgContainer = new Table();
        Image teamLevelImg = new Image(assets.getDrawable("base/team_level"));
        teamLevelImgContainer.add(teamLevelImg).size(UiUtils.widthPercent(3.5f));
        addStatRow(frame, (TextKeys.teamLevel).toString() + ":", UiUtils.formatCount(this.oldLevel),
                UiUtils.formatCount(this.newLevel), teamLevelImgContainer);

        // Add stamina entry but with no image
        addStatRow(frame, TextKeys.currentStamina.toString(),
                UiUtils.formatCount(this.state2.getUnitCount(CurrencyType.STAMINA) - staminaIncrease),
                UiUtils.formatCount(this.state2.getUnitCount(CurrencyType.STAMINA)), null);

        // Max stamina stat
        Table maxStaminaContainer = new Table();
        Image maxStaminaImg = new Image(assets.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.STAMINA)));
        maxStaminaContainer.add(maxStaminaImg).size(UiUtils.widthPercent(3.5f));
        // Max stamina for both levels comes straight from TeamLevelStats, not from the player's
        // state.
        addStatRow(frame, TextKeys.maxStamina.toString(),
                UiUtils.formatCount(TeamLevelStats.getMaxStamina(this.oldLevel)),
                UiUtils.formatCount(TeamLevelStats.getMaxStamina(this.newLevel)), maxStaminaContainer
        );
        return frame;
    }

    /**
     * Wraps the blue 'sweet' button in its own table; the button's listener closes this popup.
     */
    private Table buildCloseButtonTable() {
        Table table = new Table();
        Button closeButton = UiFactory.createLabeledButtonSized(assets, TextKeys.sweet, 16, ButtonStyle.BLUE);
        closeButton.addListener(new CloseButtonListener3(this));
        table.add(closeButton);
        return table;
    }

    /**
     * The steps run in order: heroes are chosen and posed first, unlocks is assigned before the
     * stats and unlock panels are built, and the close-button table is added to rootStack last.
     */
    private void buildLayout() {
        // Get the full list of heroes and randomly select hero's to show
        List<UnitType> allHeroes = new ArrayList<UnitType>();
        // Collects the kind of each profile in the player's state, so a kind is listed once for
        // every profile that has it.
        for(UnitStatBlock hero: AppHolder.app.getPlayerState().getProfiles()) {
            allHeroes.add(hero.getKind());
        }

        Random rand = new Random();

        // Pick up to 4 random heroes from the player's existing collection
        while(allHeroes.size() > 0 && heroes.size < 4) {
            // Picks without replacement, since each chosen kind is removed from the list. Six
            // kinds give four picks, two kinds give two, and no profiles leave the people table
            // empty.
            int i = rand.nextInt(allHeroes.size());
            UnitType hero = allHeroes.get(i);
            allHeroes.remove(hero);
            // heroes.size is 0, 1, 2 and 3 before each add, so the third argument is false for the
            // first two picks and true for the third and fourth.
            heroes.add(new StageBattleAction(hero, false, heroes.size >= 2));
        }

        Table peopleTable = new Table();
        // The negative side pads make neighbouring heroes overlap, and the negative top pad pulls
        // the row upward.
        peopleTable.defaults().size(UiUtils.widthPercent(13), UiUtils.heightPercent(20)).padLeft(UiUtils.scaleDp(-4)).padRight(UiUtils.scaleDp(-4))
                .padTop(UiUtils.scaleDp(-28));
        for(StageBattleAction action : heroes) {
            // This only sets the outcome; applyVictory is called later, in notifyModalShown.
            action.setOutcome(AnimationName.victory);
            peopleTable.add(action);
        }

        // An empty set here means buildLayout adds no unlock column beside the stats frame.
        unlocks = Unlockable.getUnlockedBetween(oldLevel, newLevel);

        Table frameContents = new Table();
        frameContents.add(buildWindowFrame());
        if(unlocks.size() > 0) {
            frameContents.add(getRightConfetti()).padLeft(UiUtils.scaleDp(10)).top().expandY().fillY();
        }

        // The level-up image is added first, so the heroes' table is drawn on top of it in the
        // Stack.
        Stack layered = new Stack();
        layered.add(new Image(assets.getDrawable("common/icon_team_level_up")));
        layered.add(peopleTable);

        // The title, the hero stack and the stats and unlock panels go into leftContent one per
        // row, top to bottom.
        leftContent.add(UiFactory.createLabel(TextKeys.teamHasLeveled, FontFace.Klepto_Shadow, 24, "soft_orange")).padTop(0).padBottom(UiUtils.heightPercent(1));
        leftContent.row();
        leftContent.add(layered).padTop(UiUtils.scaleDp(32)).padBottom(UiUtils.scaleDp(4));
        leftContent.row();
        leftContent.add(frameContents).pad(5);

        // Build out the close layout..
        Table endCap = buildCloseButtonTable();
        // capTable expands over its container and aligns the close button to the bottom.
        Table capTable = new Table();
        capTable.add(endCap).expand().bottom();
        this.rootStack.add(capTable);
    }

    @Override
    protected void notifyModalShown() {
        // Runs the inherited notification first and then calls applyVictory on each chosen hero.
        super.notifyModalShown();
        for(StageBattleAction b : heroes)
            b.applyVictory();
    }

    @Override
    protected CharSequence getTitle() {
        return TextKeys.niceJob;
    }

    @Override
    protected Color getConfettiColor() {
        return super.getConfettiColor();
    }

    @Override
    protected Color getGlowColor() {
        // Packed RGBA8888 value; its last byte, FF, makes the glow fully opaque.
        return new Color(0x0A630AFF);
    }

    public void blockInput() {
        // Timer.Task implements Runnable, so postRunnable runs the first check on the next frame
        // on the rendering thread. From then on the task reschedules itself until it shows the
        // popup.
        Task t = new LevelUpCheckTask(this);
        Gdx.app.postRunnable(t);
    }

    @Override
    public BaseModalWindow show(boolean animated) {
        // Ignores the animated argument and always shows with animation after playing the level-up
        // sound; LevelUpCheckTask calls this overload with true.
        AppHolder.app.getSoundManager().playSound(SoundEvent.team_level_up.getAssetPath());
        return super.show(true);
    }

    @Override
    public BaseModalWindow show() {
        // The no-argument overload plays the same sound before calling the inherited show.
        AppHolder.app.getSoundManager().playSound(SoundEvent.team_level_up.getAssetPath());
        return super.show();
    }
}
