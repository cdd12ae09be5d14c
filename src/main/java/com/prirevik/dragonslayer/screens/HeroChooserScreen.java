/*
 * Base screen for choosing a hero lineup before a battle. The constructor filters the profile's
 * heroes, and createUI builds the hero grid, the lineup group, the power bar, the fight button
 * and, in resource modes, a side panel. It preselects the saved lineup, then wires the toggle and
 * deselect listeners, which share this screen's fields. canSelectHero holds the selection rules,
 * used with errors by taps and silently by noMoreHeroesAvailable. Subclasses supply the fight
 * label and the fight start, and may persist the result with saveLineup. Methods that read lineup
 * need createUI to have run first, since lineup is assigned there.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.TypedPredicate;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.data.misc.LootValueKey;
import com.prirevik.dragonslayer.game.data.misc.UserValueStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.campaign.GameModes;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.arena.ActiveContentUpdateType;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.HeroLineup;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.arena.MercenaryHeroData;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.ui.dialog2.BaseStackPanel;
import com.prirevik.dragonslayer.ui.dialog2.DialogStyle;
import com.prirevik.dragonslayer.ui.dialog2.EquipSlotPanel;
import com.prirevik.dragonslayer.ui.dialog2.EquipmentListGroup;
import com.prirevik.dragonslayer.ui.dialog2.ShadedImage;
import com.prirevik.dragonslayer.herocard.HeroListWindow;
import com.prirevik.dragonslayer.herocard.PowerPanel;
import com.prirevik.dragonslayer.herocard.PurchaseTier;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.ArrayList;
import java.util.List;

/** Abstract base class for screens that involve a hero grid and some variant of a fight button */
public abstract class HeroChooserScreen extends BaseScreen {

    /**
     * Grid of every hero in heroes; its selection flag marks lineup members and, in crypt mode,
     * spent heroes.
     */
    protected HeroListWindow heroGrid;
    /**
     * Profile heroes that passed the constructor filter, fixed after construction;
     * noMoreHeroesAvailable scans only these.
     */
    protected Array<UnitStatBlock> heroes;

    protected BattleMode mode;
    /**
     * DEFAULT means no saved lineup is loaded or saved.
     */
    protected LineupBattleType chooserType;
    /**
     * Current lineup, null until createUI runs.
     */
    protected EquipmentListGroup lineup;

    protected PowerPanel powerBar;

    /**
     * Created only in resource modes and null otherwise, so every use checks for null.
     */
    EquipSlotPanel heroPanel;
    // A press disables it and shows loading; a start that is refused enables it again.
    LabeledButton fightButton;

    /**
     * Inits a new hero chooser screen for the provided mode
     *
     * @param mode The battle mode
     */
    public HeroChooserScreen(BattleMode mode, LineupBattleType chooserType, CharSequence title, TypedPredicate<UnitStatBlock> filter) {
        super("HeroChooserScreen");
        this.mode = mode;
        this.chooserType = chooserType;

        // A null filter keeps every profile hero.
        this.heroes = new Array<>();
        PlayerProfile profile = AppHolder.app.getPlayerState();
        for (UnitStatBlock u : profile.getProfiles()) {
            if (filter == null || filter.test(u)) {
                this.heroes.add(u);
            }
        }
        // Queued for the landing sound that both selection listeners play.
        queueAsset(SoundEvent.hero_landing.getAssetPath(), Sound.class);
    }

    @Override
    protected void addBackground() {
        // Campaign, elite campaign and fight pit get the precombat art; every other mode gets the
        // chests art, drawn grayscale at half opacity.
        if (mode == BattleMode.CAMPAIGN || mode == BattleMode.ELITE_CAMPAIGN || mode == BattleMode.FIGHT_PIT) {
            BackgroundImage b = new BackgroundImage(assets.getDrawable("base/precombat_background"));
            b.setFillParent(true);
            rootStack.add(b);
        } else {

            ShadedImage s = new ShadedImage(assets.getDrawable("base/chests_background"));
            s.getColor().a = .5f;
            s.setGrayscale(true);
            s.setFillParent(true);
            rootStack.add(s);
        }
    }

    @Override
    public void createUI() {

        super.createUI();

        final LabeledButton fightB = UiFactory.createLabeledButtonWithFont(assets, getFightLabel(), FontFace.Klepto_Shadow, 24, ButtonStyle.BLUE);

        // The actor's name is the tutorial target's enum name, tying this button to
        // HERO_CHOOSER_FIGHT_BUTTON.
        fightB.setName(TutorialTarget.HERO_CHOOSER_FIGHT_BUTTON.name());
        fightButton = fightB;

        fightB.addListener(new FightButtonListener(this, fightB));

        powerBar = new PowerPanel(assets);

        // One select listener instance serves both the grid and, in resource modes, the side
        // panel.
        HeroToggleListener selectListener = new HeroToggleListener(this);

        HeroDeselectListener deselectListener = new HeroDeselectListener(this);

        heroGrid = new HeroListWindow(assets, heroes, selectListener, mode);

        // preselect the ones we already have
        List<UnitStatBlock> lineupHeroes = new ArrayList<>();

        PlayerProfile profile = AppHolder.app.getPlayerState();
        // For non-DEFAULT types the saved lineup is rebuilt in its stored order, and each hero is
        // also marked selected in the grid.
        if (chooserType != LineupBattleType.DEFAULT) {
            HeroLineup lineupData = profile.getQueueState(chooserType);
            for (UnitType t : lineupData.heroes) {
                // The saved mercenary slot is kept only if a mercenary is hired for this mode and
                // its hero type matches; otherwise the entry is skipped.
                if (t == lineupData.mercenaryType) {
                    MercenaryHeroData mercenary = profile.getBuildingInfo(mode);
                    if (mercenary == null || mercenary.heroData.heroType != t) {
                        continue; // they aren't even hiring a mercenary
                    }

                    // The mercenary comes from building data rather than the profile, so it is
                    // converted to a runtime unit before it joins the lineup.
                    UnitStatBlock mercenaryStat = DataConverters.toRuntimeUnit(mercenary.heroData);
                    lineupHeroes.add(mercenaryStat);
                    heroGrid.setHeroSelected(mercenaryStat, true);
                } else {
                    lineupHeroes.add(profile.findHero(t));
                    heroGrid.setHeroSelected(profile.findHero(t), true);
                }
            }
        }

        lineup = new EquipmentListGroup(assets, lineupHeroes, deselectListener, mode);

        // Starting power is the sum of the lineup's powers, for example 1200 + 800 = 2000, and it
        // is set without animation; the listeners animate later changes.
        int power = 0;
        for (UnitStatBlock cu : lineup.getHeroes()) {
            power += cu.getPower();
        }
        powerBar.setValue(power);

        // One row holds the power bar, the lineup and the fight button; the outer two cells are
        // uniformX so the layout sizes them alike.
        Table lineUpTable = new Table();
        lineUpTable.add(powerBar).uniformX().height(UiUtils.heightPercent(15f)).fillX().width(UiUtils.scaleDp(90f));
        lineUpTable.add(lineup).height(UiUtils.heightPercent(20f)).expandX().fillX();

        lineUpTable.add(fightB).uniformX().width(UiUtils.scaleDp(100f));

        Button backB = UiFactory.createBackButton(assets);

        // Setup table layout
        if (GameModes.isResourceMode(mode)) {
            // The side panel gets the same select listener, so taps there follow the same rules as
            // grid taps.
            this.heroPanel = new EquipSlotPanel(assets, mode, selectListener);

            // Marks the panel's current item as selected only when that hero is already in the
            // lineup.
            if (heroPanel.getSelectedItem() != null && lineup.hasHeroKey(heroPanel.getSelectedItem())) {
                heroPanel.setSelected(heroPanel.getSelectedItem(), true);
            }
            // In resource modes the back button and the lineup row span both columns, matching the
            // grid-plus-panel row between them.
            contentTable.add(backB).colspan(2).padLeft(UiUtils.widthPercent(1f)).height(UiUtils.heightPercent(11f))
                    .width(UiUtils.scaleDp(75f)).left().padTop(UiUtils.scaleDp(5f)).padBottom(UiUtils.scaleDp(-15f));

            contentTable.row();
            contentTable.add(heroGrid).expand().fill().padLeft(UiUtils.scaleDp(25f)).padTop(UiUtils.scaleDp(-5f));
            contentTable.add(heroPanel).expandY().height(UiUtils.heightPercent(50f)).padRight(UiUtils.scaleDp(25f))
                    .padLeft(UiUtils.scaleDp(-25f));
            contentTable.row();

            contentTable.add(lineUpTable).colspan(2).expandX().fillX().padLeft(UiUtils.scaleDp(8f)).padRight(UiUtils.scaleDp(8f))
                    .padBottom(UiUtils.scaleDp(16f));

            // Negative paddings make cells overlap, so draw order matters: the panel goes behind
            // its siblings, and the back button is later moved to the front.
            heroPanel.toBack();

        } else {
            contentTable.add(backB).padLeft(UiUtils.widthPercent(1f)).height(UiUtils.heightPercent(11f))
                    .width(UiUtils.scaleDp(75f)).left().padTop(UiUtils.scaleDp(5f)).padBottom(UiUtils.scaleDp(-15f));
            contentTable.row();
            contentTable.add(heroGrid).expand().fill().padLeft(UiUtils.scaleDp(15f)).padRight(UiUtils.scaleDp(15f))
                    .padTop(UiUtils.scaleDp(-5f));
            contentTable.row();

            contentTable.add(lineUpTable).expandX().fillX().padLeft(UiUtils.scaleDp(8f)).padRight(UiUtils.scaleDp(8f))
                    .padBottom(UiUtils.scaleDp(16f));
        }

        // Runs after preselection, so in crypt mode each profile hero's grid flag ends up as "slot
        // value is 0", overriding the saved lineup's marks.
        if (mode == BattleMode.CRYPT) {
            // disable the ones that can't be reused this way
            for (UnitStatBlock unit : profile.getProfiles()) {
                heroGrid.setHeroSelected(unit, unit.getSlotValue(mode) == 0);
            }

            // the hired mercenary follows the same rule
            MercenaryHeroData mercenary = AppHolder.app.getPlayerState().getBuildingInfo(mode);
            // Only applied when heroPanel exists, which requires a resource mode.
            UnitStatBlock mercenaryStat = mercenary == null ? null : DataConverters.toRuntimeUnit(mercenary.heroData);
            if (mercenaryStat != null && heroPanel != null) {
                heroPanel.setSelected(mercenaryStat, mercenaryStat.getSlotValue(mode) == 0);
            }
        }

        // Keeps the back button drawn above the grid, whose negative top pad overlaps it.
        backB.toFront();
    }

    /**
     * Checks run in order and the first failure wins; displayError false is used for silent
     * probing. Heroes already in the lineup pass the first three checks, so they can still be
     * tapped off. The expedition, crypt and fight-pit checks apply to members too, so a crypt
     * member with slot value 0 is refused and the toggle listener cannot remove it.
     */
    protected boolean canSelectHero(UnitStatBlock unit, boolean displayError) {
        if (lineup.isFull() && !lineup.hasHeroKey(unit)) {
            // lineup is FULL
            if (displayError) {
                // Only non-members are refused when full; members still pass so they can be
                // removed.
                showError(TextKeys.lineupFullError);
            }
            return false;
        } else if (lineup.hasHeroType(unit.getKind()) && !lineup.hasHeroKey(unit)) {
            // already have this hero type

            if (displayError) {
                // At most one hero of each kind may be in the lineup.
                showError(TextKeys.lineupAlreadyHasTypeError.format(LocalizedStrings.getUnitName(unit.getKind())));
            }
            return false;
        } else if (!lineup.hasHeroKey(unit) && PurchaseTier.forType(mode).usesStamina && unit.getSlotValue(mode) == 0) {
            // if the goal requires a fresh hero, and this one is a dead
            if (displayError) {
                // Modes whose tier uses stamina refuse heroes with a slot value of 0.
                showError(TextKeys.cantPickDeadHero.format(LocalizedStrings.getGameModeName(mode)));
            }
            return false;
        } else if (mode == BattleMode.EXPEDITION && unit.getLevel() < 20) {
            if (displayError) {
                // Expedition needs level 20 or more, so a level 19 hero is refused.
                showError(TextKeys.heroTooLowLevelForExpedition.format(20));
            }
            return false;
        } else if (mode == BattleMode.CRYPT && unit.getSlotValue(mode) == 0) {
            if (displayError) {
                showErrorWithStyle(TextKeys.cryptHeroAlreadyUsed.format(LocalizedStrings.getUnitName(unit.getKind())), 4f, DialogStyle.DEFAULT);
            }
            return false;
        } else if (mode == BattleMode.FIGHT_PIT) {
            // Make sure the hero's content update type comes before the locked one
            ActiveContentUpdateType currentValue = null;
            // The lock is stored as an enum constant name; a missing or unrecognised value leaves
            // currentValue null and falls through to the unlocked rules.
            String serialized = UserValueStats.getValue(LootValueKey.FIGHT_PIT_CONTENT_UPDATE_LOCK);
            if (serialized != null) {
                ActiveContentUpdateType fromString = EnumLookup.lookup(ActiveContentUpdateType.class, serialized, null);
                if (fromString != null) {
                    currentValue = fromString;
                }
            }

            if (currentValue != null) {
                // With a lock, the hero's content update must be strictly earlier: with a lock
                // ordinal of 3, ordinal 2 passes and 3 is refused.
                if (UnitStats.getContentUpdate(unit.getKind()).ordinal() >= currentValue.ordinal()) {
                    if (displayError) {
                        AppHolder.app.getScreenManager().getCurrentScreen().showError(TextKeys.fightPitInvalidHero);
                    }
                    return false;
                }
            } else {
                // server hasn't issued us a value yet
                ActiveContentUpdateType heroType = UnitStats.getContentUpdate(unit.getKind());
                // Without a lock, UNKNOWN heroes are refused, and others pass up to and including
                // the app's active content update, so equal ordinals pass here, unlike the locked
                // case.
                if (heroType == ActiveContentUpdateType.UNKNOWN) {
                    if (displayError) {
                        AppHolder.app.getScreenManager().getCurrentScreen().showError(TextKeys.fightPitInvalidHero);
                    }
                    return false;
                }

                ActiveContentUpdateType cityBarType = AppHolder.app.getActiveContentUpdate();
                if (heroType.ordinal() > cityBarType.ordinal()) {
                    if (displayError) {
                        AppHolder.app.getScreenManager().getCurrentScreen().showError(TextKeys.fightPitInvalidHero);
                    }
                    return false;
                }
            }
        }
        return true;
    }

    protected abstract void onFightStart();

    protected abstract CharSequence getFightLabel();

    /**
     * True when no hero outside the lineup passes the silent canSelectHero check, and also when
     * heroes is empty. The hired mercenary is not considered because it is not in heroes.
     */
    final boolean noMoreHeroesAvailable() {

        for (int i = 0; i < heroes.size; i++) {

            // If one is open and free, return false
            if (canSelectHero(heroes.get(i), false)) {
                // canSelectHero passes members too, so members are excluded here to find only
                // addable heroes.
                if (!lineup.containsHero(heroes.get(i))) {
                    return false;
                }
            }

        }

        return true;
    }

    @Override
    public BaseStackPanel createCurrencyBar() {
        // No currency bar panel is supplied for this screen.
        return null;
    }

    /**
     * Sends only non-DEFAULT lineups, in the format toHeroLineup builds and createUI reads back.
     */
    protected void saveLineup() {
        if (chooserType != LineupBattleType.DEFAULT) {
            ServerRequests.applyFormationChange(chooserType, toHeroLineup(lineup.getHeroes()));
        }
    }

    /**
     * Copies the list into a libGDX Array, keeping its order.
     */
    protected static Array<UnitStatBlock> toArray(List<UnitStatBlock> heroes) {
        Array<UnitStatBlock> ret = new Array<>();
        for (UnitStatBlock u : heroes) {
            ret.add(u);
        }
        return ret;
    }

    /**
     * Kinds are stored in lineup order, and a favorite marks its kind as the mercenary slot; if
     * several are favorites, the last one wins. For example [A, B favorite] gives heroes [A, B]
     * and mercenaryType B.
     */
    protected static HeroLineup toHeroLineup(List<UnitStatBlock> heroes) {
        HeroLineup lineup = new HeroLineup();
        for (UnitStatBlock u : heroes) {
            lineup.heroes.add(u.getKind());
            if (u.isFavorite()) {
                lineup.mercenaryType = u.getKind();
            }
        }
        return lineup;
    }

    /**
     * Message text for the empty-lineup dialog in FightButtonListener.
     */
    protected CharSequence getTitle() {
        return TextKeys.noHeroSelectedDetail;
    }

    /**
     * Message text for the lineup-not-full confirmation.
     */
    protected CharSequence getSubtitle() {
        return TextKeys.moreHeroesSelectableDetail;
    }

    /**
     * Label of that confirmation's proceeding button, which defaults to the fight label.
     */
    protected CharSequence disableLifecycle() {
        return getFightLabel();
    }


    @Override
    public boolean canGoBack() {
        // Returns false, meaning this screen does not allow going back.
        return false;
    }

    public HeroListWindow getHeroGrid() {
        return heroGrid;
    }

    public EquipmentListGroup getLineup() {
        return lineup;
    }

}
