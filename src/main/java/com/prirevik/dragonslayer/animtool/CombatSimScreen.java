/*
 * Sets up a combat simulator screen with four team panels, attackers first and then three stages,
 * plus option toggles and buttons to start, randomize or reload a battle. The panels live in
 * teamPanels, and the listeners reach into it by index. The option flags here are flipped by their
 * listeners and read when a battle starts. Battles are stored in the COMBAT_SIM preferences under
 * a name: saveBattle writes them as text, and readTeam and readRounds parse that text back into
 * units through UnitFactory.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.ScreenMode;
import com.prirevik.dragonslayer.arena.ActiveContentUpdateType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.Random;

public class CombatSimScreen extends BaseScreen2 {
   /**
    * Static, so its value outlives the screen and is shared by every instance; the button label is
    * built from it when the UI is made.
    */
   public static boolean reducedDamage = false;
   /**
    * Index 0 holds the attackers and indices 1 to 3 the stages, in the order createUI adds them.
    */
   Array<TeamPanel> teamPanels = new Array();
   /**
    * Also drawn from by RandomizeListener for stars, level and rarity.
    */
   Random random = new Random();
   protected boolean attackerEnergy;
   protected boolean showOutcome = true;
   protected boolean debugText = false;

   public CombatSimScreen() {
      super(CombatSimScreen.class.toString());
   }

   /**
    * Empty, so refreshing this screen does nothing; the panels redraw their own slots when their
    * units change.
    */
   @Override
   public void refreshUI() {
   }

   @Override
   public void createUI() {
      // In COMBAT_AUTOMATOR mode nothing is built, so teamPanels stays empty and no controls
      // exist.
      if (GameConfig.currentMode != ScreenMode.COMBAT_AUTOMATOR) {
         Table outerTable = new Table();
         outerTable.setFillParent(true);
         Table teamTable = new Table();
         ScrollPane teams = new ScrollPane(teamTable);
         teams.setFillParent(true);
         this.teamPanels.add(new TeamPanel(this.assets, "Attackers"));
         this.teamPanels.add(new TeamPanel(this.assets, "Stage 1"));
         this.teamPanels.add(new TeamPanel(this.assets, "Stage 2"));
         this.teamPanels.add(new TeamPanel(this.assets, "Stage 3"));

         for (TeamPanel tp : this.teamPanels) {
            teamTable.add(tp).pad(UiUtils.scaleDp(10.0F)).expand().bottom();
         }

         outerTable.add(teams).fill().top();
         LabeledButton startButton = UiFactory.createLabeledButtonSized(this.assets, "Start Battle", 12, ButtonStyle.BLUE);
         startButton.addListener(new StartBattleListener(this));
         LabeledButton randomizeButton = UiFactory.createLabeledButtonSized(this.assets, "Randomize", 12, ButtonStyle.BLUE);
         randomizeButton.addListener(new RandomizeListener(this));
         LabeledButton energyButton = UiFactory.createLabeledButtonSized(this.assets, "Attacker Energy: 0", 12, ButtonStyle.BLUE);
         energyButton.addListener(new AttackerEnergyListener(this, energyButton));
         LabeledButton outcomeButton = UiFactory.createLabeledButtonSized(this.assets, "Show Outcome: Yes", 12, ButtonStyle.BLUE);
         outcomeButton.addListener(new ShowOutcomeListener(this, outcomeButton));
         LabeledButton reducedDamageButton = UiFactory.createLabeledButtonSized(
            this.assets, reducedDamage ? "Reduced Damage: Yes" : "Reduced Damage: No", 12, ButtonStyle.BLUE
         );
         reducedDamageButton.addListener(new ReducedDamageListener(this, reducedDamageButton));
         LabeledButton debugTextButton = UiFactory.createLabeledButtonSized(
            this.assets, this.debugText ? "Debug Text: Yes" : "Debug Text: No", 12, ButtonStyle.BLUE
         );
         debugTextButton.addListener(new DebugTextListener(this, debugTextButton));
         LabeledButton lastBattleButton = UiFactory.createLabeledButtonSized(this.assets, "Load Last Battle", 12, ButtonStyle.BLUE);
         lastBattleButton.addListener(new LoadLastBattleListener(this));
         Table optionsTable = new Table();
         optionsTable.add(energyButton);
         optionsTable.add(reducedDamageButton);
         optionsTable.add(debugTextButton);
         optionsTable.add(outcomeButton);
         Table optionsControls = new Table();
         optionsControls.add(startButton);
         optionsControls.add(randomizeButton);
         optionsControls.add(lastBattleButton);
         Table buttonTables = new Table();
         buttonTables.add(optionsTable);
         buttonTables.row();
         buttonTables.add(optionsControls);
         ScrollPane controls = new ScrollPane(buttonTables);
         controls.setOverscroll(false, false);
         outerTable.row();
         outerTable.add(controls).expand().bottom();
         this.rootStack.add(outerTable);
      }
   }

   /**
    * Loads the named battle into the panels: the attackers go to panel 0 and round i goes to panel
    * i + 1. Panels past the last saved round are left unchanged. A name with no entry gives empty
    * arrays, so then nothing changes.
    */
   protected void restoreBattle(String battleName) {
      Array<UnitStatBlock> attackers = this.readTeam(battleName);
      Array<Array<UnitStatBlock>> rounds = this.readRounds(battleName);
      this.teamPanels.get(0).setUnits(attackers);

      for (int i = 0; i < rounds.size; i++) {
         this.teamPanels.get(i + 1).setUnits(rounds.get(i));
      }
   }

   protected Array<UnitStatBlock> readTeam(String battleName) {
      Preferences prefs = Gdx.app.getPreferences("COMBAT_SIM");
      String savedTeams = prefs.getString(battleName, null);
      // Only the text before the first ';' is the attacker team; a name with no saved entry gives
      // an empty team.
      return savedTeams == null ? new Array() : this.parseTeam(savedTeams.split(";")[0]);
   }

   /**
    * Each hero is "type/rarity/stars/level", for example "UNSTABLE_UNDERSTUDY/WHITE/1/1"; valueOf
    * and parseInt throw on text that does not match.
    */
   private Array<UnitStatBlock> parseTeam(String encodedTeam) {
      Array<UnitStatBlock> result = new Array();
      String[] encodedHeroes = encodedTeam.split(",");

      for (String encodedHero : encodedHeroes) {
         String[] encodedHeroPieces = encodedHero.split("/");
         UnitType kind = UnitType.valueOf(encodedHeroPieces[0]);
         Rarity state = Rarity.valueOf(encodedHeroPieces[1]);
         int stars = Integer.parseInt(encodedHeroPieces[2]);
         int level = Integer.parseInt(encodedHeroPieces[3]);
         UnitStatBlock currentUnit = UnitFactory.createUnit(kind, state, stars, level);
         result.add(currentUnit);
      }

      return result;
   }

   /**
    * Each team after the first ';' is one round, so a saved "A;B;C" gives two rounds, B and C.
    */
   protected Array<Array<UnitStatBlock>> readRounds(String battleName) {
      Preferences prefs = Gdx.app.getPreferences("COMBAT_SIM");
      String savedTeams = prefs.getString(battleName, null);
      Array<Array<UnitStatBlock>> result = new Array();
      if (savedTeams != null) {
         String[] encodedTeams = savedTeams.split(";");

         for (int i = 1; i < encodedTeams.length; i++) {
            result.add(this.parseTeam(encodedTeams[i]));
         }
      }

      return result;
   }

   // Stored as "attackers;stage1;stage2...", each team a comma-separated list of type/rarity/stars/level.
   protected void saveBattle(String battleName, Array<UnitStatBlock> attackers, Array<Array<UnitStatBlock>> stages) {
      Preferences prefs = Gdx.app.getPreferences("COMBAT_SIM");
      String encodedBattle = this.encodeTeam(attackers);
      // The ';' after the attackers is always written, so with no stages the text is "attackers;".
      // String.split drops the trailing empty piece, and readRounds then finds zero rounds.
      encodedBattle = encodedBattle + ";";

      for (int i = 0; i < stages.size; i++) {
         encodedBattle = encodedBattle + this.encodeTeam(stages.get(i));
         // Separators go only between stages, never after the last one.
         if (i + 1 < stages.size) {
            encodedBattle = encodedBattle + ";";
         }
      }

      prefs.putString(battleName, encodedBattle);
      // flush writes the preferences out; without it the entry may not survive a restart.
      prefs.flush();
   }

   /**
    * Joins the units with ',' and adds no trailing comma; an empty array gives an empty string.
    */
   private String encodeTeam(Array<UnitStatBlock> attackers) {
      String encodedTeam = "";

      for (int i = 0; i < attackers.size; i++) {
         encodedTeam = encodedTeam + this.encodeUnit(attackers.get(i));
         if (i + 1 < attackers.size) {
            encodedTeam = encodedTeam + ",";
         }
      }

      return encodedTeam;
   }

   /**
    * Fields are written as kind, state, getAscension(), getLevel(), and parseTeam reads them back in
    * the same positions.
    */
   private String encodeUnit(UnitStatBlock u) {
      String encodedUnit = u.getKind().name() + "/" + u.getState().name();
      encodedUnit = encodedUnit + "/" + u.getAscension();
      return encodedUnit + "/" + u.getLevel();
   }

   /**
    * Fills all five slots of the panel with units of distinct types at the given rarity, stars and
    * level, replacing whatever the slots held. The set of picked types is new on each call, so
    * different panels may share types.
    */
   final void fillTeam(TeamPanel panel, Rarity rarity, int stars, int level) {
      ObjectSet<UnitType> pickedTypes = new ObjectSet();

      for (int i = 0; i < 5; i++) {
         UnitType type = this.pickUnitType(pickedTypes);
         pickedTypes.add(type);
         panel.setUnit(UnitFactory.createUnit(type, rarity, stars, level), i);
      }
   }

   // Draws random types until one is neither DEFAULT, already picked, nor of category R2.
   private UnitType pickUnitType(ObjectSet<UnitType> skip) {
      UnitType type;
      // Each attempt draws a fresh uniform index; the loop body is empty and all the work is in
      // the condition and the update.
      for (type = UnitType.getCachedValues()[this.random.nextInt(UnitType.getCachedValues().length)];
         type == UnitType.DEFAULT
            || skip.contains(type)
            || UnitStats.getContentUpdate(type) == ActiveContentUpdateType.R2;
         type = UnitType.getCachedValues()[this.random.nextInt(UnitType.getCachedValues().length)]
      ) {
      }

      return type;
   }

   @Override
   public void create() {
      super.create();
   }

   @Override
   public void render(float delta) {
      super.render(delta);
   }
}
