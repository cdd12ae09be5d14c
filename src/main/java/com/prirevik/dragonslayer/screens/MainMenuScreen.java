/*
 * Main menu: a horizontally scrolling grid of locations under a currency HUD, with looping ambient
 * sounds. The constructor queues assets and registers event listeners, and createUI() builds the
 * grid, the scroll pane and the HUD, starting the view centred. The load state stays CREATING from
 * create() until a BootData message marks it CREATED. show() starts the music and the ambient
 * loops and may open the daily events popup; hide() stops the loops unless a transition is
 * running. MenuLocationListener handles section taps, while PlayerUpdateListener and
 * StaminaRefreshListener2 update the HUD and the fire sounds through the package-visible fields.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.action.TimestampedTask;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialRestriction;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.arena.BootData;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.ui.RedDotState;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.mainmenu.MainMenuSection;
import com.prirevik.dragonslayer.mainmenu.MainMenuView;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.concurrent.TimeUnit;

public class MainMenuScreen extends BaseScreen2 {
   /**
    * Loaded in show() and set back to null by hide() unless a screen transition is running;
    * PlayerUpdateListener reads both fire loops to swap them when the sign-in state changes.
    */
   Sound smallFireSound;
   /**
    * Built in createUI(); refreshCurrencies() and the listeners null-check it so that they
    * tolerate events delivered before it exists.
    */
   CurrencyHeader topHud;
   Sound bigFireSound;
   private ScrollPane scrollPane;
   private Sound cricketsSound;
   /**
    * Also built in createUI(); PlayerUpdateListener skips sign-in updates while it is null.
    */
   MainMenuView locationGrid;

   /**
    * Gives MenuLocationListener, a separate class, a route to the private getLocationName so that
    * its locked toasts can start with the location's upsell name.
    */
   static String access$3000(MainMenuScreen screen, MainMenuSection section) {
      return screen.getLocationName(section);
   }

   /**
    * Queues the boot atlas and the three ambient sound files for loading, then registers the
    * stamina-throttle and player-update listeners for the event types they handle.
    */
   public MainMenuScreen() {
      super("MainMenuScreen");
      this.queueAsset("ui/boot.atlas", TextureAtlas.class);
      this.queueAsset(SoundEvent.main_screen_big_fire.getAssetPath(), Sound.class);
      this.queueAsset(SoundEvent.main_screen_crickets.getAssetPath(), Sound.class);
      this.queueAsset(SoundEvent.main_screen_small_fire.getAssetPath(), Sound.class);
      this.registerListener(TimestampedTask.class, new StaminaRefreshListener2(this));
      this.registerListener(RepeatActionTask.class, new PlayerUpdateListener(this));
   }

   @Override
   protected boolean usesBackgroundMusic() {
      return true;
   }

   @Override
   public void create() {
      super.create();
      // The screen stays CREATING until a BootData message reaches handleKeyEvent, which sets it
      // to CREATED.
      this.state = ScreenLoadState.CREATING;
      // topHud is used without a null check, so createUI() must already have built it.
      this.topHud.startCurrencyPulse(CurrencyType.STAMINA);
   }

   /**
    * Maps the sections that can show a locked toast to their upsell text. Every other section,
    * such as CAMPAIGN or EVENTS, gets an empty string, so MenuLocationListener's prefix is then a
    * single space.
    */
   private String getLocationName(MainMenuSection section) {
      String name;
      switch(section) {
      case FIGHT_PIT:
         name = TextKeys.upsellFightPit.toString();
         break;
      case MERCHANT:
         name = TextKeys.upsellTrader.toString();
         break;
      case GUILDS:
         name = TextKeys.upsellGuilds.toString();
         break;
      case ENCHANTING:
         name = TextKeys.upsellEnchanting.toString();
         break;
      case THE_MOUNTAIN:
         name = TextKeys.upsellMountain.toString();
         break;
      case CHALLENGES:
         name = TextKeys.upsellChallenges.toString();
         break;
      case CRYPT:
         name = TextKeys.upsellCrypt.toString();
         break;
      case EXPEDITION:
         name = TextKeys.upsellExpedition.toString();
         break;
      default:
         name = "";
         break;
      }

      return name;
   }

   @Override
   public void createUI() {
      MenuLocationListener listener = new MenuLocationListener(this);
      this.locationGrid = new MainMenuView(this.assets, listener);
      this.locationGrid.setFillParent(true);
      Table table = new Table();
      table.add(this.locationGrid);
      this.scrollPane = new ScrollPane(table);
      this.scrollPane.setOverscroll(false, false);
      // Only horizontal scrolling is allowed: the second argument disables the y axis.
      this.scrollPane.setScrollingDisabled(false, true);
      this.topHud = new CurrencyHeader(this, this.assets, UiUtils.widthPercent(7.0F));
      this.rootStack.add(this.scrollPane);
      // The HUD is pinned to the top of the stack, stretched to full width and capped at 90% of
      // the screen height, above the scroll pane added before it.
      this.rootStack.add((new Container<>(this.topHud)).top().fillX().maxHeight(UiUtils.heightPercent(90.0F)));
      // Validating and laying out now gives locationGrid its preferred width, which the scrollTo
      // below needs.
      this.rootStack.validate();
      this.rootStack.layout();
      // Starts centred. With a 3000 px grid on a 1000 px screen, x = 1500 - 500 = 1000, so the
      // pane shows 1000 to 2000; the int division truncates odd screen widths.
      this.scrollPane.scrollTo(this.locationGrid.getPrefWidth() / 2.0F - (float)(Gdx.graphics.getWidth() / 2), 0.0F, (float)Gdx.graphics.getWidth(), 0.0F, false, false);
      // Applies the scroll at once instead of letting the pane ease toward it.
      this.scrollPane.updateVisualScroll();
   }

   @Override
   public void show() {
      super.show();
      RedDotState.refresh(AppHolder.app.getPlayerState());
      this.refreshCurrencies();
      this.settingsManager.playMusic(SoundEvent.main_screen_music.getAssetPath());
      // Crickets always loop when sound is on, plus exactly one fire loop: the small one once
      // today's sign-in is claimed, the big one otherwise. A null from loadSound just skips that
      // loop.
      if(this.settingsManager.isSoundEnabled()) {
         this.cricketsSound = this.assetManager.loadSound(SoundEvent.main_screen_crickets.getAssetPath(), (AssetLoaderParameters.LoadedCallback)null);
         if(this.cricketsSound != null) {
            this.cricketsSound.loop();
         }

         this.bigFireSound = this.assetManager.loadSound(SoundEvent.main_screen_big_fire.getAssetPath(), (AssetLoaderParameters.LoadedCallback)null);
         this.smallFireSound = this.assetManager.loadSound(SoundEvent.main_screen_small_fire.getAssetPath(), (AssetLoaderParameters.LoadedCallback)null);
         if(DailySignIn.isTodayClaimed(AppHolder.app.getPlayerState())) {
            if(this.smallFireSound != null) {
               this.smallFireSound.loop();
            }
         } else if(this.bigFireSound != null) {
            this.bigFireSound.loop();
         }
      }

      // The events check runs only after the intro tutorial ends, and so does the special-events
      // refresh request.
      if(!TutorialHelper.isIntroActive(AppHolder.app.getPlayerState())) {
         ServerRequests.refreshSpecialEvents();
         Preferences preferences = Gdx.app.getPreferences("rpgPrefs");
         long lastEventsTime = preferences.getLong("lastEventsTime", 0L);
         // show the events popup at most once a day, and never on the first boot
         if(preferences.getInteger("bootCount", 0) > 1 && System.currentTimeMillis() - lastEventsTime >= TimeUnit.DAYS.toMillis(1L)) {
            (new EventsPopup(this)).show();
            // Flushed at once, so a later show() in this session or on a later boot sees the new
            // time.
            preferences.putLong("lastEventsTime", System.currentTimeMillis());
            preferences.flush();
         }
      }

   }

   @Override
   public void hide() {
      // locationGrid is used without a null check, so hide() expects createUI() to have
      // run already.
      this.locationGrid.resetButtons();
      if(this.topHud != null) {
         this.topHud.setLevelVisible(false);
      }

      // During a screen transition the ambient loops keep playing and stay referenced. Otherwise
      // each one is stopped and nulled, which also makes PlayerUpdateListener skip its sign-in
      // sound swap.
      if(!this.game.getScreenManager().isTransitioning()) {
         if(this.cricketsSound != null) {
            this.cricketsSound.stop();
            this.cricketsSound = null;
         }

         if(this.bigFireSound != null) {
            this.bigFireSound.stop();
            this.bigFireSound = null;
         }

         if(this.smallFireSound != null) {
            this.smallFireSound.stop();
            this.smallFireSound = null;
         }
      }

      super.hide();
   }

   /**
    * Restarts the pulse on all three currency counters and copies the name, team level, VIP level
    * and avatar from the profile into the HUD; before createUI() it changes nothing. It is called
    * from show(), on BootData and by PlayerUpdateListener.
    */
   final void refreshCurrencies() {
      PlayerProfile profile = this.game.getPlayerState();
      if(this.topHud != null) {
         this.topHud.startCurrencyPulse(CurrencyType.GOLD);
         this.topHud.startCurrencyPulse(CurrencyType.DIAMONDS);
         this.topHud.startCurrencyPulse(CurrencyType.STAMINA);
         this.topHud.setPlayerName(profile.getName());
         this.topHud.setTeamLevel(profile.getTeamLevel());
         this.topHud.setVipLevel(profile.getVipLevel());
         this.topHud.setAvatar(profile.getAvatar());
      }

   }

   @Override
   public boolean handleKeyEvent(GruntMessage event) {
      boolean handled = false;
      // Only BootData is consumed: it refreshes the HUD, shows pending dialogs and marks loading
      // finished. Any other message returns false.
      if(event instanceof BootData) {
         this.refreshCurrencies();
         AppHolder.app.showPendingDialogs();
         this.state = ScreenLoadState.CREATED;
         handled = true;
      }

      return handled;
   }

   @Override
   public boolean tryReleaseKeyboardFocus() {
      boolean handled = false;
      // When the base class has nothing to release, the main menu shows its logout prompt and
      // reports the request as handled.
      if(!super.tryReleaseKeyboardFocus()) {
         this.showLogoutPrompt();
         handled = true;
      }

      return handled;
   }

   @Override
   public void refreshUI() {
      super.refreshUI();
      PlayerProfile profile = AppHolder.app.getPlayerState();
      // A tutorial step can hide the whole top HUD.
      this.topHud.setVisible(!TutorialHelper.isRestrictedFor(profile, TutorialRestriction.MAIN_SCREEN_HIDE_TOP_HUD));
      this.locationGrid.refresh();
      this.topHud.refresh();
      if(TutorialHelper.isRestricted(TutorialRestriction.MAIN_SCREEN_START_SCROLLED_RIGHT)) {
         // Brings the right edge into view. With a 3000 px grid and a 1000 px screen the rectangle
         // spans 2500 to 3500, past the content's end, so the pane clamps to its rightmost scroll
         // of 2000.
         this.scrollPane.scrollTo(this.locationGrid.getPrefWidth() - (float)(Gdx.graphics.getWidth() / 2), 0.0F, (float)Gdx.graphics.getWidth(), 0.0F, false, false);
         this.scrollPane.updateVisualScroll();
      }

   }

   @Override
   public boolean isOverlay() {
      return true;
   }
}
