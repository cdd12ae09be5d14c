/*
 * The libGDX application root that owns the game's rendering, assets, sound and server session.
 * The constructor registers the tween accessors. create() then builds assets, shaders, the stage,
 * the screen manager and the sound manager, and picks a first screen, and render() draws one frame
 * at a time. connect() opens a NetworkClient, sendClientInfo() registers message handlers around
 * the ClientInfo handshake, and restartSession() tears session state down and reconnects. Dialogs,
 * restarts and server messages that arrive before the game is running or before a screen can take
 * them are parked in pendingRequest, the restart fields and queuedMessages. showPendingDialogs()
 * and removeMessagesFor() replay them later.
 */
package com.prirevik.dragonslayer;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics.DisplayMode;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.PBStage;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.esotericsoftware.spine.Skeleton;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.net.core.MessageListener;
import com.prirevik.net.core.NetworkException;
import com.prirevik.common.text.FontProvider;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.common.text.label.ThresholdShader;
import com.prirevik.common.util.CallerUtil;
import com.prirevik.dragonslayer.arena.ClientInfo;
import com.prirevik.dragonslayer.arena.ConfigEnvironment;
import com.prirevik.dragonslayer.arena.ErrorResponse;
import com.prirevik.dragonslayer.arena.ExistingUserInfos;
import com.prirevik.dragonslayer.arena.FlagKey;
import com.prirevik.dragonslayer.arena.GuildInfo;
import com.prirevik.dragonslayer.arena.GuildRankings;
import com.prirevik.dragonslayer.arena.HeroLineupUpdate;
import com.prirevik.dragonslayer.arena.IAPProducts;
import com.prirevik.dragonslayer.arena.InGameNotification;
import com.prirevik.dragonslayer.arena.ItemUpdate;
import com.prirevik.dragonslayer.arena.LoadTime;
import com.prirevik.dragonslayer.arena.Logout;
import com.prirevik.dragonslayer.arena.MachinimaAction;
import com.prirevik.dragonslayer.arena.MailMessage;
import com.prirevik.dragonslayer.arena.MerchantUpdate;
import com.prirevik.dragonslayer.arena.MercenaryList;
import com.prirevik.dragonslayer.arena.Notification2;
import com.prirevik.dragonslayer.arena.FrameReport;
import com.prirevik.dragonslayer.arena.PlayerRankings;
import com.prirevik.dragonslayer.arena.PossibleChestDrops;
import com.prirevik.dragonslayer.arena.PrivateUserInfo;
import com.prirevik.dragonslayer.arena.PurchaseStore;
import com.prirevik.dragonslayer.arena.ArenaRandom;
import com.prirevik.dragonslayer.arena.ReconnectionComplete;
import com.prirevik.dragonslayer.arena.ReferralTracking;
import com.prirevik.dragonslayer.arena.RemoveChat;
import com.prirevik.dragonslayer.arena.RemoveInProgressCryptAttack;
import com.prirevik.dragonslayer.arena.ResetExpeditionResponse;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ResourceUpdate;
import com.prirevik.dragonslayer.arena.ResyncData;
import com.prirevik.dragonslayer.arena.SignInConfigHolder;
import com.prirevik.dragonslayer.arena.SocialHistory;
import com.prirevik.dragonslayer.arena.SpecialEvents;
import com.prirevik.dragonslayer.arena.StartArenaAttackResponse;
import com.prirevik.dragonslayer.arena.StartCryptRaidAttackResponse;
import com.prirevik.dragonslayer.arena.UpdateChat;
import com.prirevik.dragonslayer.arena.UpdateClient;
import com.prirevik.dragonslayer.arena.UserExtra;
import com.prirevik.dragonslayer.arena.UserGuildUpdate;
import com.prirevik.dragonslayer.arena.AccountEntry;
import com.prirevik.dragonslayer.arena.VIPPromoCard;
import com.prirevik.dragonslayer.arena.AuthType;
import com.prirevik.dragonslayer.arena.ChangeServer;
import com.prirevik.dragonslayer.arena.ClearAuthType;
import com.prirevik.dragonslayer.arena.CryptRaidData;
import com.prirevik.dragonslayer.arena.ActiveContentUpdateType;
import com.prirevik.dragonslayer.arena.CryptRaidStartTimeUpdate;
import com.prirevik.dragonslayer.arena.CryptRaidHeroesUpdate;
import com.prirevik.dragonslayer.arena.CryptRaidUpdate;
import com.prirevik.dragonslayer.arena.BootData;
import com.prirevik.dragonslayer.arena.Chat;
import com.prirevik.dragonslayer.arena.ArenaUpdateMessage;
import com.prirevik.dragonslayer.arena.ABTestGroups;
import com.prirevik.dragonslayer.arena.ArenaPromotion;
import com.prirevik.dragonslayer.arena.ArenaDemotion;
import com.prirevik.dragonslayer.arena.AddInProgressCryptAttack;
import com.prirevik.dragonslayer.assets.RpgAssetManager;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.download.AssetUpdater;
import com.prirevik.dragonslayer.download.FileDownloader;
import com.prirevik.dragonslayer.effect.ContinuousRenderThrottle;
import com.prirevik.dragonslayer.effect.EffectKey;
import com.prirevik.dragonslayer.effect.GameShaderProgram;
import com.prirevik.dragonslayer.effect.PooledLabel;
import com.prirevik.dragonslayer.effect.RenderableEntity;
import com.prirevik.dragonslayer.effect.SceneRenderer;
import com.prirevik.dragonslayer.enummap.ClientConfig;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.LanguageHelper;
import com.prirevik.dragonslayer.enummap.LanguageListener;
import com.prirevik.dragonslayer.enummap.NotificationPref;
import com.prirevik.dragonslayer.enummap.NotificationScheduler;
import com.prirevik.dragonslayer.enummap.RequestData;
import com.prirevik.dragonslayer.enummap.SoundInstance;
import com.prirevik.dragonslayer.enummap.SoundManager;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.enummap.UpdateMode;
import com.prirevik.dragonslayer.game.action.ActionFreezeManager;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.campaign.ChestRewards;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.data.chat.ChatManager;
import com.prirevik.dragonslayer.game.data.misc.QuestStats;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.ProfileField;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.ui.ColorRegistry;
import com.prirevik.dragonslayer.ui.OutlineShader;
import com.prirevik.dragonslayer.ui.RedDotState;
import com.prirevik.dragonslayer.herocard.AccountLinkDialog;
import com.prirevik.dragonslayer.herocard.AccountLinkState;
import com.prirevik.dragonslayer.herocard.FillBarWidget;
import com.prirevik.dragonslayer.tween.ActorAccessor;
import com.prirevik.dragonslayer.tween.ColorAccessor;
import com.prirevik.dragonslayer.tween.EffectAccessor;
import com.prirevik.dragonslayer.tween.EmitterAccessor;
import com.prirevik.dragonslayer.tween.GainAccessor;
import com.prirevik.dragonslayer.tween.LabelAccessor;
import com.prirevik.dragonslayer.tween.MoverAccessor;
import com.prirevik.dragonslayer.tween.PositionAccessor;
import com.prirevik.dragonslayer.tween.RangeAccessor;
import com.prirevik.dragonslayer.tween.SkeletonAccessor;
import com.prirevik.dragonslayer.tween.SoundAccessor;
import com.prirevik.dragonslayer.tween.SpriteAccessor;
import com.prirevik.dragonslayer.tween.Vector2Accessor;
import com.prirevik.dragonslayer.tween.Vector3Accessor;
import com.prirevik.dragonslayer.animtool.AnimationTestScreen;
import com.prirevik.dragonslayer.animtool.CombatSimScreen;
import com.prirevik.dragonslayer.profile.Profile;
import com.prirevik.dragonslayer.profile.ProfileProvider;
import com.prirevik.dragonslayer.store.Store;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.screens.GuildRecommendationScreen;
import com.prirevik.dragonslayer.screens.GuildSummaryScreen;
import com.prirevik.dragonslayer.screens.LoadingScreen;
import com.prirevik.dragonslayer.screens.MainMenuScreen;
import com.prirevik.dragonslayer.screens.PurchasingScreen;
import com.prirevik.dragonslayer.screens.ScreenLoadState;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.ConnectingWindow;
import com.prirevik.dragonslayer.ui.dialog2.MessageDialog;
import com.prirevik.dragonslayer.ui.dialog2.VortexEffect;
import com.prirevik.dragonslayer.ui.dialog2.WindowState;
import com.prirevik.dragonslayer.network.NetworkClient;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GameContext extends ApplicationAdapter {
    
    /**
     * Ten minutes in seconds, 600; the int cast loses nothing at this size.
     */
    protected static final int SHORT_TIMEOUT_SECONDS = (int) TimeUnit.MINUTES.toSeconds(10);
    /**
     * Twenty minutes in seconds, 1200.
     */
    protected static final int LONG_TIMEOUT_SECONDS = (int) TimeUnit.MINUTES.toSeconds(20);
    
    /**
     * Handed to the ScreenViewport in create(); the float is copied into the viewport there, so
     * changing it after create() does not rescale the existing stage.
     */
    public static float unitsPerPixel = 1f;
    
    static Log LOG = LogFactory.getLog(GameContext.class);
    /**
     * Shader for the UI SpriteBatch, chosen by loadShaders() from the texture format; create()
     * builds the batch with it, so loadShaders() has to run first.
     */
    private GameShaderProgram atlasShader;
    private GameShaderProgram defaultShader;
    private GameShaderProgram darkenShader;
    private GameShaderProgram desaturateShader;
    private GameShaderProgram alphaTestShader;
    /**
     * Built directly from the iris shader files rather than taken from the asset manager, and
     * passed to the SceneRenderer.
     */
    private ShaderProgram irisShader;
    private boolean forceXhdpi;
    /**
     * Only read and written through isLoggingOut and setLoggingOut; nothing in this class acts on
     * it.
     */
    private boolean loggingOut;
    private AssetUpdater bootListener;
    /**
     * Set through setRestartRequired. While it is true, render() asks for a session restart
     * instead of drawing, and restartSession() clears it only once the game is running.
     */
    private boolean paused;
    /**
     * Gate for sendPendingClientInfo: while false, neither the client info nor the pending log
     * message is sent.
     */
    volatile boolean connected;
    /**
     * Newest log text passed to reportLog before device info was ready. Each early call overwrites
     * the previous one, so only the last survives, and sendPendingClientInfo forwards it once
     * connected.
     */
    volatile String pendingMessage;
    /**
     * Any non-null value makes hasPendingError report true; restartSession() sets it back to null.
     */
    private volatile String connectionError;
    /**
     * Counts as a pending error in hasPendingError and is cleared only by restartSession().
     */
    volatile boolean stickyError;
    volatile boolean disconnected;
    /**
     * A dialog request held back until the game is running. showReloadDialog and showUpdateDialog
     * fill it, and showPendingDialogs shows and, for RELOAD, clears it.
     */
    RequestData pendingRequest;
    private boolean testBuild;
    /**
     * Set by handlePurchase and setDisplayingDialog, and cleared on restart.
     */
    boolean displayingDialog;
    /**
     * Guards dispose() so GPU resources are released only once, even if dispose() is called again.
     */
    private boolean disposed;
    /**
     * True only while dispose() is running; isDisposed() returns this flag, not disposed.
     */
    private boolean disposing;
    private boolean needsReload;
    /**
     * Main menu built by initServerTask(); restartSession() disposes and clears it, and
     * getCurrentScreen() returns it.
     */
    private volatile BaseScreen2 startupScreen;
    private ContinuousRenderThrottle renderThrottle;
    private PossibleChestDrops chestDrops;
    boolean pendingSaveScheduled;
    /**
     * Created in create(); loadShaders(), the fonts and the SceneRenderer all depend on it, so it
     * has to exist before any of them.
     */
    private RpgAssetManager assetManager;
    ScreenManager screenManager;
    NetworkClient serverConnection;
    NetworkSession serverListener;
    AnalyticsTracker analytics;
    /** Set by the platform when it follows language changes; null otherwise. */
    private LanguageListener languageListener;
    /** Set by the platform when it reports crashes; null otherwise. */
    CrashReporter crashReporter;
    Store store;
    private ProfileProvider profileProvider;
    ProgressListener progressListener;
    MessageHandler messageHandler;
    private SoundManager soundManager;
    private Stage stage;
    private SceneRenderer renderers;
    private SpriteBatch spriteBatch;
    private ThresholdShader distanceFieldShader;
    private ThresholdShader dropShadowShader;
    private long lastMemoryCheckTime = System.currentTimeMillis();
    private int lastRefreshIndex = -1;
    /**
     * Taken from the channel's content URL when the object is built and never changed in this
     * class.
     */
    String sessionId = GameConfig.channel.getContentUrl();
    /**
     * One-shot guard for sendLogoutMessage. Once it is set, later calls send nothing until
     * sendClientInfo resets it after a fresh handshake.
     */
    volatile boolean logoutSent = false;
    volatile boolean needsUpdate = false;
    /**
     * Accounts the server found for this device. A non-null value counts as a pending error and
     * makes showPendingDialogs offer account linking; restart clears it.
     */
    volatile ExistingUserInfos existingUsers = null;
    /**
     * Stays false until showPendingDialogs first runs. Until then reload dialogs, update dialogs
     * and restarts are recorded rather than performed.
     */
    boolean running = false;
    /** Accounts already offered for linking in this session. */
    final Set<Long> seenAccounts = new HashSet<Long>();
    /** Ids of the player's units at the last login or resync. */
    final Set<Long> unitTracker = new HashSet<Long>();
    /** The install's referral code, sent once connected; null when there is none. */
    volatile String referralCode;
    boolean iapLoading;
    boolean countersPending;
    /**
     * Server messages that no screen has accepted yet; queueMessage adds to it, the remove methods
     * drain it, and restart empties it.
     */
    private List<GruntMessage> queuedMessages = new ArrayList<GruntMessage>();
    boolean googleStore = true;
    private long lastRenderCheckTime = System.currentTimeMillis();
    List<Long> frameTimes = new ArrayList<Long>();
    /**
     * Replaced by a fresh PlayerProfile on every restart, so callers must read it again through
     * getPlayerState afterwards instead of keeping the old reference.
     */
    PlayerProfile playerState = new PlayerProfile();
    IAPProducts iapProducts = new IAPProducts();
    VIPPromoCard eventLog = new VIPPromoCard();
    ActiveContentUpdateType activeContentType = ActiveContentUpdateType.UNKNOWN;
    PrivateUserInfo privateUserInfo = new PrivateUserInfo();
    GuildInfo guildInfo = new GuildInfo();
    MercenaryList mercenaryList = null;
    CryptRaidData cryptRaidData = null;
    /**
     * EnumMap keyed by FlagKey; getFlagName returns null for any key that has never been put.
     */
    Map<FlagKey, String> flagNames = new EnumMap<>(FlagKey.class);
    public boolean debug = false;
    /** Debug menu switch for automatic fighting. */
    public boolean autoBattle = false;
    /** Set when the combat simulator starts a battle. */
    public boolean simulatedBattle = false;
    /**
     * Frame statistics keyed by screen name, filled by trackRenderStats and emptied on restart.
     */
    private ObjectMap<String, FrameStats> frameStats = new ObjectMap<String, FrameStats>();
    /**
     * Sequence number put into each FrameReport; it goes up once per report sent and returns to 0
     * on restart.
     */
    private int reportIndex = 0;
    /**
     * These three fields hold a restart requested before the game was running; showPendingDialogs
     * replays it with the stored time and server.
     */
    private boolean restartPending = false;
    private long pendingRestartTime = 0;
    private ChangeServer pendingChangeServer = null;
    private ConnectingWindow connectingWindow = null;
    private GameFontProvider fontProvider = new GameFontProvider();
    
    /**
     * Start of the current load, measured from construction and reset by each restart;
     * logBootTiming reports the time elapsed since then.
     */
    private long startTime = System.currentTimeMillis();
    
    ClientConfig clientConfig;
    
    private String bootSource;
    
    ChatManager chatManager;
    
    /**
     * Tween manager advanced once per frame in render(); restartSession() kills all its tweens.
     */
    private TweenManager scheduler;
    
    /**
     * Resets the performance tracing, clears the event bus and registers the UI colors before any
     * screen exists. It then tells the tween engine how to animate each game type, so tweens on
     * those types work only after construction.
     */
    public GameContext(String bootSource, boolean googleStore, ClientConfig clientConfig) {
        PerfStats.reset();
        PerfStats.trace("FullLoad", "RPGMain");
        EventBus.clear();
        ColorRegistry.registerColors();
        this.clientConfig = clientConfig;
        this.bootSource = bootSource;
        this.googleStore = googleStore;
        this.chatManager = new ChatManager();
        
        Tween.registerAccessor(Vector2.class, new Vector2Accessor());
        Tween.registerAccessor(Vector3.class, new Vector3Accessor());
        Tween.registerAccessor(Color.class, new ColorAccessor());
        Tween.registerAccessor(Actor.class, new ActorAccessor());
        Tween.registerAccessor(Skeleton.class, new SkeletonAccessor());
        Tween.registerAccessor(StyledLabel.class, new LabelAccessor());
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        Tween.registerAccessor(PooledLabel.class, new EffectAccessor());
        Tween.registerAccessor(SoundInstance.class, new SoundAccessor());
        Tween.registerAccessor(RenderableEntity.class, new EmitterAccessor());
        Tween.registerAccessor(Entity.class, new PositionAccessor());
        Tween.registerAccessor(Spawn.class, new MoverAccessor());
        Tween.registerAccessor(VortexEffect.class, new RangeAccessor());
        Tween.registerAccessor(FillBarWidget.class, new GainAccessor());
        // The tween engine sizes its pooled buffers from these static limits, so no tween in the
        // game may use more than two waypoints or animate more than four values at once.
        Tween.setWaypointsLimit(2);
        Tween.setCombinedAttributesLimit(4);
        
        this.scheduler = new TweenManager();
        PerfStats.end("RPGMain");
    }
    
    @Override
    public void create() {
        // The order below matters: the asset manager comes first, then the shaders drawn from it,
        // then the batch that uses the atlas shader, then the stage and screen manager built on
        // that batch.
        PerfStats.begin("RPG.create");
        
        AppHolder.captureListener();
        TutorialHelper.init();
        this.chatManager.initPreferences();
        
        this.assetManager = new RpgAssetManager();
        
        this.assetManager.loadUiSounds();

        loadShaders();
        
        {
            // The batch holds up to 1000 sprites and draws them with the atlas shader loaded just
            // above.
            spriteBatch = new SpriteBatch(1000, atlasShader);
            ScreenViewport viewport = new ScreenViewport();
            viewport.setUnitsPerPixel(unitsPerPixel);
            stage = new PBStage(viewport, spriteBatch);
            // With this off, stage actions do not call Gdx.graphics.requestRendering themselves.
            stage.setActionsRequestRendering(false);
            this.screenManager = new ScreenManager(stage);
            
            // Sends the Android back key to the input processor instead of letting the system
            // close the app; the screen manager receives all input.
            Gdx.input.setCatchBackKey(true);
            Gdx.input.setInputProcessor(this.screenManager);
            
            this.screenManager.create();
            this.renderers = new SceneRenderer(this.defaultShader, darkenShader, desaturateShader, irisShader, this.assetManager);
            
            soundManager = new SoundManager(this);
            soundManager.setVolumeSource(clientConfig);
            
            // Preferences are loaded before the music and sound switches are read from them;
            // reading the switches first would apply values that were not loaded yet.
            NotificationPref.load(Gdx.app.getPreferences("UserPrefs"));
            soundManager.setMusicEnabled(NotificationPref.MUSIC_ENABLED.isEnabled());
            soundManager.setSoundEnabled(NotificationPref.SOUND_ENABLED.isEnabled());
            LanguageHelper.applyStoredLanguage();
        }
        
        // Tool modes turn on the extra world assets and open a test screen, and the normal game
        // opens a LoadingScreen. The combat render screen is looked up by class name; if that
        // lookup or instantiation fails, the stack trace is printed and no screen is shown.
        switch( GameConfig.currentMode ) {
            case ANIMATION:
                assetManager.setHasWorldAdditional(true);
                this.screenManager.showScreen(new AnimationTestScreen());
                break;
            case COMBAT_RENDER:
                assetManager.setHasWorldAdditional(true);
                setBootListener(new AssetUpdater());
                try {
                    Class<? extends BaseScreen2> clazz = (Class<? extends BaseScreen2>) Class
                            .forName("com.prirevik.dragonslayer.tools.CombatRenderScreen");
                    this.screenManager.showScreen(clazz.newInstance());
                } catch( InstantiationException | IllegalAccessException
                        | ClassNotFoundException e ) {
                    e.printStackTrace();
                }
                break;
            case COMBAT_SIMULATOR:
            case COMBAT_AUTOMATOR:
                assetManager.setHasWorldAdditional(true);
                setBootListener(new AssetUpdater());
                this.screenManager.showScreen(new CombatSimScreen());
                break;
            default:
                this.screenManager.showScreen(new LoadingScreen(this, false));
                break;
        }
        
        {
            // The continuous render throttle is created and started only on iOS and Android; on
            // other platforms getRenderThrottle returns null.
            if( Gdx.app.getType() == ApplicationType.iOS || Gdx.app.getType() == ApplicationType.Android ) {
                renderThrottle = new ContinuousRenderThrottle();
                renderThrottle.start();
            }
        }
        
        PerfStats.end("RPG.create");
    }
    
    /**
     * Turns null into the four-letter text "null", so the ClientInfo string fields filled through
     * it always get text; a null device model, for example, is sent as "null".
     */
    public static String toStringOrNull(Object obj) {
        return obj == null ? "null" : obj.toString();
    }
    
    /**
     * Asks the asset manager for the two fonts by base name; each name goes through loadFont.
     */
    public void loadFonts() {
        loadFont("Klepto");
        loadFont("Swanse");
    }
    
    /**
     * For a name such as "Klepto" this requests fonts/Klepto.png as a mipmapped texture with
     * linear filtering, then fonts/Klepto.fnt as a BitmapFont with linear filtering.
     */
    public void loadFont(String fontName) {
        String font = "fonts/" + fontName + ".fnt";
        
        TextureParameter textureParameter = new TextureParameter();
        textureParameter.genMipMaps = true;
        textureParameter.minFilter = TextureFilter.Linear;
        textureParameter.magFilter = TextureFilter.Linear;
        assetManager.load("fonts/" + fontName + ".png", Texture.class, textureParameter);

        BitmapFontParameter param = new BitmapFontParameter();
        param.minFilter = TextureFilter.Linear;
        param.magFilter = TextureFilter.Linear;
        assetManager.load(font, BitmapFont.class, param);
    }
    
    private void loadShaders() {
        // ETC textures use the alpha-atlas shader variants
        boolean hasAlpha = getTextureFormat(false) == MediaFormat.ETC;
        
        if( hasAlpha ) {
            this.atlasShader = assetManager.obtainEffect(EffectKey.ALPHA_ATLAS, EffectKey.RENDER_TYPE);
        } else {
            this.atlasShader = assetManager.obtainEffect(EffectKey.RENDER_TYPE);
        }
        
        // A shader that fails to compile stops startup with the compiler log rather than rendering
        // with a broken program.
        if( !atlasShader.isCompiled() ) {
            throw new GdxRuntimeException(atlasShader.getLog());
        }
        
        if( hasAlpha ) {
            this.defaultShader = assetManager.obtainEffect(EffectKey.ALPHA_ATLAS);
            this.darkenShader = assetManager.obtainEffect(EffectKey.ALPHA_ATLAS, EffectKey.DARKEN);
            this.desaturateShader = assetManager.obtainEffect(EffectKey.ALPHA_ATLAS, EffectKey.DESATURATE);
            this.alphaTestShader = assetManager.obtainEffect(EffectKey.ALPHA_ATLAS, EffectKey.ALPHA_TEST);
        } else {
            this.defaultShader = assetManager.obtainDefaultEffect();
            this.darkenShader = assetManager.obtainEffect(EffectKey.DARKEN);
            this.desaturateShader = assetManager.obtainEffect(EffectKey.DESATURATE);
            this.alphaTestShader = assetManager.obtainEffect(EffectKey.ALPHA_TEST);
        }

        // The iris program is not checked for compile errors here, unlike the atlas and
        // distance-field programs.
        this.irisShader = new ShaderProgram(Gdx.files.internal("shaders/iris-vs.glsl"),
                Gdx.files.internal("shaders/iris-fs.glsl"));
        this.distanceFieldShader = 
                new ThresholdShader(Gdx.files.internal("shaders/distancefield-vs.glsl"), Gdx.files.internal("shaders/distancefield-fs.glsl"));
        if( !distanceFieldShader.isCompiled() ) {
            throw new GdxRuntimeException(distanceFieldShader.getLog());
        }
        
        // The drop-shadow shader reuses the distance-field vertex shader with its own fragment
        // shader.
        this.dropShadowShader = 
                new OutlineShader(Gdx.files.internal("shaders/distancefield-vs.glsl"), Gdx.files.internal("shaders/distancefield_dropshadow-fs.glsl"));
        if( !dropShadowShader.isCompiled() ) {
            throw new GdxRuntimeException(dropShadowShader.getLog());
        }
    }
    
    @Override
    public void render() {
        PerfStats.end("RPG non-render");
        // Before the game is running, restartSession only records the request and leaves paused
        // true, so each frame repeats this call and returns without drawing.
        if( this.paused ) {
            restartSession(0, null);
            return;
        }

        PerfStats.begin("RPG render");
        
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        float deltaTime = Gdx.graphics.getDeltaTime();
        long now = System.currentTimeMillis();
        
        // Every 10 seconds the performance counters are reset, so they never cover more than that
        // span of frames.
        if( now - this.lastMemoryCheckTime > 10000 ) {
            PerfStats.reset();
            this.lastMemoryCheckTime = now;
        }
        
        // Screens are rendered before the stage draws, so the stage's UI ends up on top.
        this.screenManager.render();
        PerfStats.begin("UI update");
        this.stage.act(deltaTime);
        this.scheduler.update(deltaTime);
        this.soundManager.update(deltaTime);
        PerfStats.end("UI update");
        
        PerfStats.begin("UI render");
        stage.draw();
        PerfStats.end("UI render");
        
        // Statistics are read before the render-call counters are zeroed. Swapping these two calls
        // would record zero calls every frame.
        trackRenderStats();
        resetRenderCounters();
        
        PerfStats.end("RPG render");
        
        // A second, 20-second reset timer that runs alongside the 10-second one above.
        if( System.currentTimeMillis() - lastRenderCheckTime > 20000 ) {
            PerfStats.reset();
            lastRenderCheckTime = System.currentTimeMillis();
        }
        PerfStats.begin("RPG non-render");
    }
    
    @Override
    public void resize(int width, int height) {
        screenManager.resize(width, height);
    }
    
    /**
     * The parameter picks the kind of format returned: audio when true, texture when false. iOS
     * gets MP3 or PVRTC, and every other platform gets OGG or ETC.
     */
    public MediaFormat getTextureFormat(boolean useMp3) {
        switch( Gdx.app.getType() ) {
        case iOS:
            return useMp3 ? MediaFormat.MP3 : MediaFormat.PVRTC;
        case Android:
        case Desktop:
        case WebGL:
        default:
            return useMp3 ? MediaFormat.OGG : MediaFormat.ETC;
        }
    }
    
    /**
     * Asking for variance, or running on iOS, always gives XHDPI. On Android the version code
     * picks the bucket, on the web forceXhdpi or the measured bucket decides, and otherwise the
     * result stays HDPI.
     */
    public ScreenDensity getScreenDensity(boolean applyVariance) {
        if( applyVariance ) {
            return ScreenDensity.XHDPI;
        }
        if( Gdx.app.getType() == ApplicationType.iOS ) {
            return ScreenDensity.XHDPI;
        }
        ScreenDensity density = ScreenDensity.HDPI;
        if( clientConfig.getPlatform() == ConfigEnvironment.ANDROID ) {
            // the thousands digit selects the density bucket
            switch( clientConfig.getVersionCode() % 10000 / 1000 ) {
                case 1:
                    density = ScreenDensity.MDPI;
                    break;
                case 3:
                    density = ScreenDensity.XHDPI;
                    break;
                default:
                    break;
            }
        } else if( clientConfig.getPlatform() == ConfigEnvironment.WEB ) {
            if( forceXhdpi ) {
                density = ScreenDensity.XHDPI;
            } else {
            	density = UiUtils.getDensityBucket();
            }
        }
        return density;
    }
    
    public Stage getStage() {
        return this.stage;
    }
    
    public ThresholdShader getDistanceFieldShader() {
        return this.distanceFieldShader;
    }

    public ThresholdShader getDropShadowShader() {
        return this.dropShadowShader;
    }
    
    public RpgAssetManager getAssetManager() {
        return assetManager;
    }
    
    public ScreenManager getScreenManager() {
        return screenManager;
    }
    
    /**
     * Sends the handshake when connected; a NetworkException is logged but does not stop the
     * pending log message from being sent afterwards.
     */
    public void sendPendingClientInfo(long cantWalkAwayID) {
        if( this.connected ) {
            try {
                sendClientInfo(false, cantWalkAwayID);
            } catch( NetworkException exception ) {
                LOG.error("Failed to send client info and setup listeners", exception);
            }
            // pendingMessage is not cleared after it is sent here, so a later call sends it again.
            if( pendingMessage != null ) {
                ReferralTracking referral = new ReferralTracking();
                referral.url = clientConfig.getDeviceId();
                referral.message = pendingMessage;
                this.serverConnection.send(referral);
            }
        }
    }
    
    public TweenManager getTweenManager() {
        return this.scheduler;
    }
    
    /**
     * Sends Logout with the sound manager's volume, when there is a sound manager, and shuts the
     * connection down with true. Unlike sendLogoutMessage it ignores logoutSent, so it sends even
     * after a logout has already gone out.
     */
    public void logout() {
        if( this.serverConnection != null ) {
            Logout logout = new Logout();
            if( this.soundManager != null ) {
                logout.value = this.soundManager.getVolume();
            }
            this.serverConnection.send(logout);
            this.serverConnection.shutdown(true);
        }
    }
    
    @Override
    public void dispose() {
        disposing = true;
        System.out.println("RPGMain.dispose()");
        if( !disposed ) {
            screenManager.dispose();
            logout();
            spriteBatch.dispose();
            stage.dispose();
            atlasShader.dispose();
            distanceFieldShader.dispose();
            dropShadowShader.dispose();
            defaultShader.dispose();
            darkenShader.dispose();
            alphaTestShader.dispose();
            disposed = true;
        }
        AppHolder.app = null;
        disposing = false;
    }
    
    public ClientConfig getClientConfig() { return clientConfig; }
    
    public boolean isLoggingOut() {
        return this.loggingOut;
    }
    
    public void setLoggingOut(boolean loggingOut) {
        this.loggingOut = loggingOut;
    }
    
    public String getSessionId() {
        return sessionId;
    }
    
    public NetworkClient getServerConnection() {
        return serverConnection;
    }
    
    /**
     * The name describes the effect: setting true makes the next render() request a session
     * restart.
     */
    public void setRestartRequired(boolean paused) {
        this.paused = paused;
    }
    
    public boolean isPaused() {
        return paused;
    }
    
    public SceneRenderer getRenderers() {
        return this.renderers;
    }

    public ShaderProgram getDefaultShader() {
        return this.defaultShader;
    }

    /**
     * Sends the text at once when device info is ready. Otherwise it keeps only this latest
     * message in pendingMessage for sendPendingClientInfo.
     */
    public void reportLog(String message) {
        if( clientConfig.isDeviceInfoReady() ) {
            ReferralTracking referral = new ReferralTracking();
            referral.url = clientConfig.getDeviceId();
            referral.message = message;
            serverConnection.send(referral);
        } else {
            pendingMessage = message;
        }
    }
    
    /**
     * Builds a new NetworkClient on each call. A ChangeServer redirect supplies the host and port;
     * otherwise the channel's address is used. restartSession calls sendLogoutMessage on the old
     * client before it calls this.
     */
    public void connect(final long cantWalkAwayID, final ChangeServer changeServer) {
        this.serverConnection = new NetworkClient(new DeferredReloadTask(this), new ClientInfoSendTask(this, cantWalkAwayID));
        if( changeServer != null ) {
            this.serverConnection.setAddress(changeServer.host, changeServer.port);
        } else {
            this.serverConnection.setAddress(GameConfig.channel.getHost(), GameConfig.channel.getPort());
        }
        // After the connection is made, PostConnectTask gets the same cantWalkAwayID; connection
        // problems go to ConnectionIssueTask.
        this.serverConnection.connect(new PostConnectTask(this, cantWalkAwayID), new ConnectionIssueTask(this));
    }
    
    public NetworkSession getServerListener() {
        return this.serverListener;
    }
    
    public void setServerListener(NetworkSession listener) {
        this.serverListener = listener;
    }
    
    /**
     * With no screen manager yet, the request is always stored, replacing any earlier one. After
     * that, a call made while a transition is under way is dropped. Otherwise the transition flag
     * is set, and the dialog either appears now or, before the game runs, is stored only if
     * nothing is stored already.
     */
    public void showReloadDialog(String title, String message, String trackingString, String buttonText, ChoiceCallback listener) {
        if( this.screenManager == null ) {
            this.pendingRequest = new RequestData();
            this.pendingRequest.mode = UpdateMode.RELOAD;
            pendingRequest.params.put("title", title);
            pendingRequest.params.put("message", message);
            pendingRequest.params.put("reason", trackingString);
            pendingRequest.params.put("buttonText", buttonText);
            pendingRequest.params.put("listener", listener);
            return;
        }
        if( !this.screenManager.isTransitioning() ) {
            this.screenManager.setTransitioning(true);
            
            if( this.running ) {
                MessageDialog dialog = new MessageDialog(title, true)
                    .setDismissable(true)
                    .setMessage(message)
                    .setButtonText(buttonText);
                // With no listener supplied, the dialog falls back to a DialogButtonListener.
                if( listener == null ) {
                    dialog.setListener(new DialogButtonListener(this));
                } else {
                    dialog.setListener(listener);
                }
                dialog.show(true);
            } else if( this.pendingRequest == null ) {
                this.pendingRequest = new RequestData();
                this.pendingRequest.mode = UpdateMode.RELOAD;
                pendingRequest.params.put("title", title);
                pendingRequest.params.put("message", message);
                pendingRequest.params.put("reason", trackingString);
                pendingRequest.params.put("buttonText", buttonText);
                pendingRequest.params.put("listener", listener);
            }
        }
    }
    
    /**
     * While running the update dialog opens at once; before that a SOFT_UPDATE request is
     * recorded, but only if no other request is already waiting.
     */
    public void showUpdateDialog() {
        if( this.running ) {
            new MessageDialog(TextKeys.updateGame.toString()).setMessage(TextKeys.updateInfoServer)
                .setButtonText(
                        TextKeys.updateGame)
                        .setListener(
                                new ReloadDialogListener(this)).show(true);
        } else if( this.pendingRequest == null ) {
            this.pendingRequest = new RequestData();
            this.pendingRequest.mode = UpdateMode.SOFT_UPDATE;
        }
    }
    
    /**
     * Marks the game as running, then handles at most one deferred item in this order: a pending
     * restart, then the stored dialog request, then the account-link offer.
     */
    public void showPendingDialogs() {
        running = true;
        if( restartPending ) {
            restartSession(pendingRestartTime, pendingChangeServer);
        } else if( this.pendingRequest != null ) {
            switch( this.pendingRequest.mode ) {
                case RELOAD:
                    this.screenManager.setTransitioning(true);
                    // A replayed reload dialog with no stored listener uses ExitDialogListener,
                    // not the DialogButtonListener that showReloadDialog uses when it shows the
                    // dialog at once.
                    MessageDialog dialog = new MessageDialog((String)pendingRequest.params.get("title"), true).setMessage((String)pendingRequest.params.get("message"))
                        .setButtonText((String)pendingRequest.params.get("buttonText"));
                    if( pendingRequest.params.get("listener") != null ) {
                        dialog.setListener((ChoiceCallback)pendingRequest.params.get("listener"));
                    } else {
                        dialog.setListener(new ExitDialogListener(this));
                    }
                    dialog.show(true);
                    // Of the request modes, only RELOAD clears pendingRequest here.
                    this.pendingRequest = null;
                    break;
                case UPDATE: {
                    showUpdatePrompt((String)pendingRequest.params.get("message"), (String)pendingRequest.params.get("updateURL"), (String)pendingRequest.params.get("updatePackage"));
                    break;
                }
                case SOFT_UPDATE:
                    new MessageDialog(TextKeys.updateGame.toString(), true).setMessage(TextKeys.updateInfoServer)
                        .setButtonText(
                                TextKeys.updateGame).setListener(
                                        new UpdateDialogListener(this)).show(true);
                    break;
                default:
                    break;
            }
        } else if( this.existingUsers != null ) {
            AccountLinkDialog accountLink = null;
            if( screenManager.getCurrentScreen() != null ) {
                // Looks for an account-link dialog already open on the current screen; when there
                // are several, the last one in the window list is updated instead of opening
                // another.
                for( Actor actor : screenManager.getCurrentScreen().getWindows() ) {
                    accountLink = actor instanceof AccountLinkDialog ? (AccountLinkDialog) actor : accountLink;
                }
            }
            if( accountLink != null ) {
                accountLink.setData(existingUsers);
            } else {
                new AccountLinkDialog(existingUsers, AccountLinkState.SERVER_FOUND_ACCOUNT_ON_BOOT).show(true);
            }
        }
    }
    
    /**
     * The message passed in is shown as it is, except on Android when the offered package differs
     * from this app's package. In that case the limit check on that package picks between the
     * soft-update install text and the open text, and QuitDialogListener receives the choice.
     */
    void showUpdatePrompt(String message, String updateURL, String updatePackage) {
        boolean softUpdate = false;
        String buttonText = TextKeys.updateGame.toString();
        if( clientConfig.getPlatform() == ConfigEnvironment.ANDROID && !updatePackage.equals(clientConfig.getPackageName()) ) {
            if( checkLimit(updatePackage) ) {
                softUpdate = true;
                buttonText = TextKeys.updateInstall.toString();
                message = TextKeys.softUpdateInfo.toString();
            } else {
                buttonText = TextKeys.updateOpen.toString();
                message = TextKeys.updateInfo.toString();
            }
        }
        String title = TextKeys.updateTitle.toString();
        new MessageDialog(title, true)
            .setDismissable(true)
            .setMessage(message)
            .setButtonText(buttonText)
            .setListener(new QuitDialogListener(this, softUpdate, updatePackage, updateURL))
            .show(true);
    }
    
    /**
     * Same check with -1 for both payload and delta; the result comes from the server listener.
     */
    public boolean checkLimit(String limitKey) {
       return checkLimit(limitKey, -1, -1);
    }
    
    public boolean checkLimit(String limitKey, int payload, int delta) {
        return this.serverListener.checkLimit(limitKey, payload, delta);
    }
    
    public boolean launchUpdate(String packageName, boolean finish) {
        return this.serverListener.launchUpdate(packageName, finish);
    }
    
    /**
     * Restart now, with -1 as the first argument of restartSession.
     */
    public void restart() {
        restartSession(-1, null);
    }
    
    /**
     * Passes the duration in the first argument of restartSession.
     */
    public void restartAfter(long durationMS) {
        restartSession(durationMS, null);
    }
    
    /**
     * Before the game is running, this only records the arguments for showPendingDialogs. Once
     * running it closes overlays, logs out, clears chat, profiles, caches, timers and tweens,
     * rebuilds the stage with a new LoadingScreen, and reconnects.
     */
    public void restartSession(long cantWalkAwayID, ChangeServer changeServer) {
        if( !this.running ) {
            restartPending = true;
            pendingRestartTime = cantWalkAwayID;
            pendingChangeServer = changeServer;
            return;
        }
        restartPending = false;
        pendingRestartTime = 0;
        pendingChangeServer = null;
        this.paused = false;
        Gdx.app.log(CallerUtil.getCallerFileName(), "Restarting...");
        this.screenManager.closeAllOverlays();
        
        // The logout goes out before the state below is cleared, and returns false if a logout was
        // already sent since the last handshake.
        sendLogoutMessage(true);
        
        this.chatManager.clearHistory();
        if( bootListener != null ) {
            bootListener.cancelUpdate();
        }
        
        // Each of the four profiles is refreshed only if the provider has it, so the provider must
        // already be set.
        if( this.profileProvider.getRemoteProfile() != null ) {
            this.profileProvider.getRemoteProfile().refresh();
        }
        if( this.profileProvider.getCachedProfile() != null ) {
            this.profileProvider.getCachedProfile().refresh();
        }
        if( this.profileProvider.getDefaultProfile() != null ) {
            this.profileProvider.getDefaultProfile().refresh();
        }
        if( this.profileProvider.getLocalProfile() != null ) {
            this.profileProvider.getLocalProfile().refresh();
        }
        if( this.connectingWindow != null ) {
            this.connectingWindow.close();
        }
        // Clears the deferred errors and account offers, so hasPendingError reports false until
        // new ones arrive.
        queuedMessages.clear();
        connectionError = null;
        displayingDialog = false;
        needsUpdate = false;
        stickyError = false;
        disconnected = false;
        existingUsers = null;
        mercenaryList = null;
        cryptRaidData = null;
        RedDotState.reset();
        ActionFreezeManager.resetFreeze();
        CampaignStats.invalidateCache();
        // Load timing starts over here, so logBootTiming measures from this restart.
        startTime = System.currentTimeMillis();
        EventBus.clear();
        // Tutorial state is reset against the old profile before it is replaced below.
        TutorialHelper.resetAll(playerState);
        TutorialHelper.init();
        Timer.instance().clear();
        // The new profile starts from an empty UserExtra until the server sends fresh data.
        playerState = new PlayerProfile();
        playerState.loadData(new UserExtra());
        // Every running tween is stopped so no animation keeps driving actors from the old
        // session.
        scheduler.killAll();
        screenManager.setTransitioning(false);
        frameStats.clear();
        reportIndex = 0;
        // The main menu built by initServerTask is disposed so that a new one is created for the
        // next session.
        if( this.startupScreen != null ) {
            this.startupScreen.dispose();
            this.startupScreen = null;
        }
        
        this.soundManager.stopAllSounds();
        this.soundManager.registerHandlers();
        // Clearing the stage also drops the overlay group and listeners, so they are attached
        // again afterwards; reversing this order would leave the new screens without overlays.
        this.screenManager.clearScreens();
        this.stage.clear();
        screenManager.attachOverlayGroup();
        screenManager.registerListeners();
        Gdx.app.log(CallerUtil.getCallerFileName(), "showing load screen");
        // The load screen is shown before connecting, so connection results arrive while it is on
        // screen.
        LoadingScreen tempLoadScreen = new LoadingScreen(this, true);
        this.screenManager.showScreen(tempLoadScreen);
        connect(cantWalkAwayID, changeServer);

    }
    
    /**
     * Sends at most one Logout per handshake, checked through logoutSent. It reports true only
     * when a connection existed and the message was sent.
     */
    public boolean sendLogoutMessage(boolean realLogout) {
        if( !logoutSent ) {
            logoutSent = true;
        } else {
            return false;
        }
        if( this.serverConnection != null ) {
            Logout logout = new Logout();
            // The music volume goes into the Logout only once device info is ready; otherwise the
            // field stays at its default.
            if( clientConfig.isDeviceInfoReady() ) {
                logout.value = clientConfig.getMusicVolume();
            }
            this.serverConnection.send(logout);
            // The shutdown argument is true on every platform except iOS.
            this.serverConnection.shutdown(Gdx.app.getType() != ApplicationType.iOS);
            return true;
        }
        return false;
    }
    
    public PlayerProfile getPlayerState() {
        return this.playerState;
    }
    
    public GuildInfo getGuildInfo() {
        return this.guildInfo;
    }
    
    /**
     * Handlers are registered in two rounds: the early ones before ClientInfo goes out, so replies
     * such as errors and boot data are caught, and the game ones after it. logoutSent is reset at
     * the end so a later logout can be sent.
     */
    void sendClientInfo(boolean restart, long cantWalkAwayID) throws NetworkException {
        this.registerEarlyHandlers();
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.platform = clientConfig.getPlatform();
        // The last three digits of the version code, so 2013456 gives 456.
        clientInfo.retrySuffix = clientConfig.getVersionCode() % 1000;
        clientInfo.language = LanguageHelper.getSystemLanguage().getCode();
        clientInfo.country = Locale.getDefault().getCountry();
        // serverListener must be set before the handshake; its server time is cut to an int.
        clientInfo.serverTime = (int) serverListener.getServerTime();
        clientInfo.versionCode = clientConfig.getSdkVersion();
        clientInfo.port = toStringOrNull(clientConfig.getAndroidId());
        clientInfo.host = toStringOrNull(clientConfig.getHost());
        clientInfo.sessionKey = toStringOrNull(clientConfig.getWifiSsid());
        clientInfo.deviceId = toStringOrNull(clientConfig.getMacAddress());
        clientInfo.analyticsEnabled = clientConfig.isWifiConnected();
        clientInfo.pushEnabled = clientConfig.isMobileDataConnected();
        clientInfo.locale = toStringOrNull(clientConfig.getCarrierName());
        clientInfo.countryCode = toStringOrNull(clientConfig.getNetworkType());
        clientInfo.buildTag = toStringOrNull(clientConfig.getBuildIdAndProduct());
        clientInfo.storeUrl = toStringOrNull(clientConfig.getTelephonyDeviceId());
        clientInfo.languageCode = toStringOrNull(clientConfig.getAdvertisingId());
        clientInfo.debugBuild = clientConfig.isLimitAdTracking();
        clientInfo.ppiX = Gdx.graphics.getPpiX();
        clientInfo.ppiY = Gdx.graphics.getPpiY();
        clientInfo.socialId = toStringOrNull(clientConfig.getOsVersion());
        clientInfo.maxRetries = clientConfig.getVersionCode();
        
        DisplayMode desktop = Gdx.graphics.getDisplayMode();
        // Largest and smallest screen sides, so the values are the same in portrait and landscape.
        clientInfo.maxDisplaySize = Math.max(desktop.width, desktop.height);
        clientInfo.minDisplaySize = Math.min(desktop.width, desktop.height);
        clientInfo.density = Gdx.graphics.getDensity();
        clientInfo.privacyUrl = toStringOrNull(clientConfig.getDeviceModel());
        clientInfo.supportUrl = toStringOrNull(clientConfig.getInstallReferrer());
        clientInfo.assetPath = toStringOrNull(clientConfig.getGcmRegistrationId());
        clientInfo.cdnUrl = toStringOrNull(clientConfig.getPackageName());
        clientInfo.systemLanguage = clientInfo.language;
        
        clientInfo.timeoutSeconds = clientConfig.getScreenLayoutSize();
        clientInfo.bootSource = toStringOrNull(bootSource);
        clientInfo.reconnect = restart;
        
        clientInfo.timezone = clientConfig.getTimezoneName();
        
        // iOS always reports the iOS store; elsewhere the googleStore flag chosen in the
        // constructor picks GOOGLE or OTHER.
        if( Gdx.app.getType() == ApplicationType.iOS ) {
            clientInfo.store = PurchaseStore.IOS;
        } else if( googleStore ) {
            clientInfo.store = PurchaseStore.GOOGLE;
        } else {
            clientInfo.store = PurchaseStore.OTHER;
        }
        
        clientInfo.termsUrl = toStringOrNull(clientConfig.getAccountEmail());

        clientInfo.testBuild = testBuild;
        
        clientInfo.timestamp = cantWalkAwayID;
        // The restart flag goes into the message and also to sendMessage.
        this.serverConnection.sendMessage(clientInfo, restart);
        
        registerGameHandlers();
        logoutSent = false;
    }
    
    /**
     * A null listener is ignored. Every other listener is wrapped in a PostingListener with this
     * object before it is registered.
     */
    public <M extends GruntMessage> void registerMessageHandler(Class<M> type, MessageListener<M> listener) throws NetworkException {
        if( listener != null ) {
            this.serverConnection.addHandler(type, new PostingListener<M>(this, listener));
        }
    }
    
    /**
     * Handlers needed before and during login: errors, update demands, boot and resync data,
     * notifications, reconnection, server change and social history.
     */
    private void registerEarlyHandlers() throws NetworkException {
        registerMessageHandler(ErrorResponse.class, new GameMessageListener(this));
        registerMessageHandler(UpdateClient.class, new UpdateInfoHandler(this));
        registerMessageHandler(BootData.class, new LoginResponseHandler(this));
        registerMessageHandler(ResyncData.class, new StateUpdateHandler(this));
        registerMessageHandler(Notification2.class, new InboxHandler(this));
        registerMessageHandler(ReconnectionComplete.class, new ReconnectHandler(this));
        registerMessageHandler(ChangeServer.class, new ChannelHandler(this));
        registerMessageHandler(SocialHistory.class, new GuildListHandler(this));
    }
    
    /**
     * Handlers for in-game traffic, registered only after ClientInfo has been sent.
     */
    private void registerGameHandlers() throws NetworkException {
        registerMessageHandler(IAPProducts.class, new ServerInfoHandler(this));
        registerMessageHandler(ResourceUpdate.class, new ResourceGrantHandler(this));
        registerMessageHandler(ItemUpdate.class, new ItemGrantHandler(this));
        registerMessageHandler(Chat.class, new RosterUpdateHandler(this));
        registerMessageHandler(MerchantUpdate.class, new PlayerStatHandler(this));
        registerMessageHandler(ArenaRandom.class, new CounterMapHandler(this));
        registerMessageHandler(MailMessage.class, new ResourceUpdateHandler(this));
        registerMessageHandler(SignInConfigHolder.class, new SyncDataHandler(this));
        registerMessageHandler(SpecialEvents.class, new ProfileSyncHandler(this));
        registerMessageHandler(ArenaPromotion.class, new ServerTimeHandler(this));
        registerMessageHandler(ArenaDemotion.class, new RegionInfoHandler(this));
        registerMessageHandler(MachinimaAction.class, new AnimationEventHandler(this));
        registerMessageHandler(PlayerRankings.class, new ItemDefinitionHandler(this));
        registerMessageHandler(GuildRankings.class, new ArmyDefinitionHandler(this));
        registerMessageHandler(StartArenaAttackResponse.class, new ServerStatusHandler(this));
        registerMessageHandler(PossibleChestDrops.class, new ErrorResponseHandler(this));
        registerMessageHandler(AccountEntry.class, new UserInfoHandler(this));
        registerMessageHandler(ExistingUserInfos.class, new AccountFoundHandler(this));
        registerMessageHandler(InGameNotification.class, new MessageDisplayHandler(this));
        registerMessageHandler(ArenaUpdateMessage.class, new AlertHandler(this));
        registerMessageHandler(ABTestGroups.class, new PlayerFlagHandler(this));
        registerMessageHandler(HeroLineupUpdate.class, new ResourceSetHandler(this));
        registerMessageHandler(ResetExpeditionResponse.class, new ExpeditionResetHandler(this));
        registerMessageHandler(UserGuildUpdate.class, new GuildInfoHandler(this));
        registerMessageHandler(GuildInfo.class, new ClientConfigHandler(this));
        registerMessageHandler(UpdateChat.class, new NotificationHandler(this));
        registerMessageHandler(RemoveChat.class, new TimerStopHandler(this));
        registerMessageHandler(MercenaryList.class, new AssetsHandler(this));
        registerMessageHandler(CryptRaidData.class, new GuildSetHandler(this));
        registerMessageHandler(StartCryptRaidAttackResponse.class, new ServerEventHandler(this));
        registerMessageHandler(AddInProgressCryptAttack.class, new CardCompleteHandler(this));
        registerMessageHandler(RemoveInProgressCryptAttack.class, new CardResetHandler(this));
        registerMessageHandler(CryptRaidUpdate.class, new CoreUpdateListener(this));
        registerMessageHandler(CryptRaidStartTimeUpdate.class, new SettingsUpdateListener(this));
        registerMessageHandler(CryptRaidHeroesUpdate.class, new CryptModeListener(this));
    }
    
    public GameShaderProgram getAtlasShader() {
        return this.atlasShader;
    }
    
    public Store getStore() {
        return this.store;
    }
    
    public IAPProducts getIAPProducts() {
        return this.iapProducts;
    }
    
    /**
     * Removes only messages of exactly this class; subclasses stay queued. Matches are collected
     * first so the list is not changed while it is being iterated.
     */
    public void removeQueuedMessages(Class<? extends GruntMessage> clazz) {
        List<GruntMessage> toRemove = new ArrayList<GruntMessage>();
        for( GruntMessage msg : queuedMessages ) {
            if( msg.getClass().equals(clazz) ) {
                toRemove.add(msg);
            }
        }
        for( GruntMessage msg : toRemove ) {
            queuedMessages.remove(msg);
        }
    }
    
    /**
     * Offers every queued message to the screen and drops the ones it accepts. It does nothing for
     * a null screen or one that is still UNINITIALIZED. It iterates a copy, so the queue can
     * change while the screen handles a message.
     */
    public void removeMessagesFor(BaseScreen2 screen) {
        if( screen == null || screen.getState() == ScreenLoadState.UNINITIALIZED ) {
            return;
        }
        List<GruntMessage> toCheck = new ArrayList<GruntMessage>();
        toCheck.addAll(queuedMessages);
        List<GruntMessage> toRemove = new ArrayList<GruntMessage>();
        for( GruntMessage msg : toCheck ) {
            if( screen.handleKeyEvent(msg) ) {
                toRemove.add(msg);
            }
        }
        for( GruntMessage msg : toRemove ) {
            queuedMessages.remove(msg);
        }
    }
    
    /**
     * The current screen gets the message first. It is queued when there is no screen manager or
     * screen, when the screen is UNINITIALIZED, or when handleKeyEvent returns false.
     */
    public void queueMessage(GruntMessage message) {
        if( screenManager == null || screenManager.getCurrentScreen() == null || screenManager.getCurrentScreen().getState() == ScreenLoadState.UNINITIALIZED ||
                !screenManager.getCurrentScreen().handleKeyEvent(message) ) {
            queuedMessages.add(message);
        }
    }
    
    public VIPPromoCard getEventLog() {
        return this.eventLog;
    }
    
    public PossibleChestDrops getChestDrops() {
        return this.chestDrops;
    }
    
    /**
     * The drops are stored here and also passed to ChestRewards, so both see the same value.
     */
    public void setChestDrops(PossibleChestDrops drops) {
        this.chestDrops = drops;
        ChestRewards.setChestState(drops);
    }
    
    public ChatManager getChatManager() {
        return this.chatManager;
    }
    
    public ProfileProvider getProfileProvider() {
        return this.profileProvider;
    }
    
    public void setProfileProvider(ProfileProvider chestRewardHandler) {
        this.profileProvider = chestRewardHandler;
    }
    
    public ProgressListener getProgressListener() {
        return this.progressListener;
    }
    
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
    
    public void setMessageHandler(MessageHandler messageHandler) {
      this.messageHandler = messageHandler;
    }

    public MessageHandler getUpdateHandler() {
      return messageHandler;
    }
    
    /**
     * Nothing happens without a profile or a server connection. Otherwise the profile's fields are
     * requested, and SocialProfileCallback receives the user id and runnable.
     */
    public void linkAccount(final Profile profile, final Runnable runnable, final long userId) {
        if( profile == null ) {
            return;
        }
        if( serverConnection == null ) {
            return;
        }
        profile.requestFields(new SocialProfileCallback(this, profile, userId, runnable));
    }
    
    @Override
    public void pause() {
        // Except on the desktop, the connection is restricted while paused; resume() lifts the
        // restriction again.
        if( Gdx.app.getType() != ApplicationType.Desktop && this.serverConnection != null ) {
            this.serverConnection.setRestricted(true);
        }
        PlayerProfile state = getPlayerState();
        // Local notifications are scheduled only for a player with a positive user key, that is,
        // after login.
        if( state.getUserKey() > 0 ) {
            NotificationScheduler.scheduleNotifications(state);
        }
        // serverListener must be set by the time the app is paused; it is flushed before the
        // screens pause.
        serverListener.flush();
        screenManager.pause();
    }
    
    @Override
    public void resume() {
        // Screens resume before the connection restriction is lifted, the reverse of pause().
        screenManager.resume();
        if( this.serverConnection != null ) {
            this.serverConnection.setRestricted(false);
        }
    }

    public void setTestBuild(boolean testBuild) {
        this.testBuild = testBuild;
    }
    
    public void setDisplayingDialog(boolean displayingDialog) {
        this.displayingDialog = displayingDialog;
    }
    
    public boolean isDisplayingDialog() {
        return this.displayingDialog;
    }

    public ActiveContentUpdateType getActiveContentUpdate() {
        return this.activeContentType;
    }

    public void setBootListener(AssetUpdater bootListener) {
        this.bootListener = bootListener;
    }
    
    public AssetUpdater getBootListener() {
        return this.bootListener;
    }
    
    /**
     * Logs each cause through the server listener, then returns true if any of the four is set: a
     * connection error, a needed update, a sticky error or found accounts.
     */
    public boolean hasPendingError() {
        if( this.connectionError != null ) {
            getServerListener().logMessage("has connection error");
        }
        
        if( this.needsUpdate ) {
            getServerListener().logMessage("needs update");
        }
        
        if( this.stickyError ) {
            getServerListener().logMessage("has sticky error");
        }
        
        if( this.existingUsers != null ) {
            getServerListener().logMessage("has existing users");
        }
        return this.connectionError != null || this.needsUpdate || this.stickyError || this.existingUsers != null;
    }
    
    /**
     * Creates the main menu screen and queues its assets.
     */
    public void initServerTask() {      
        // The main menu is created and its assets are queued here; restartSession disposes it
        // again.
        this.startupScreen = new MainMenuScreen();
        this.startupScreen.loadQueuedAssets();
    }
    
    /**
     * Returns the startup screen from initServerTask, not the screen manager's current screen.
     */
    public BaseScreen2 getCurrentScreen() {
        return this.startupScreen;
    }
    
    /**
     * Creates the stats for a screen name on first use, so each name maps to a single FrameStats.
     */
    public FrameStats getOrCreateFrameStats(String screen) {
        FrameStats stats = frameStats.get(screen);
        if( stats == null ) {
            stats = new FrameStats(screen);
            frameStats.put(screen, stats);
        }
        return stats;
    }
    
    /**
     * Adds this frame's raw delta and render-call counts to the current screen's stats. Once the
     * stored seconds, times 1000, pass the report window, it sends one FrameReport, resets the
     * stats and advances reportIndex; 1.2 seconds, for example, counts as 1200 ms.
     */
    private void trackRenderStats() {
        BaseScreen2 screen = screenManager.getCurrentScreen();
        if( shouldTrackRender(screen) ) {
            FrameStats stats = getOrCreateFrameStats(screen.getScreenName());
            stats.frameDeltas.add(Gdx.graphics.getRawDeltaTime());
            stats.totalTime += Gdx.graphics.getRawDeltaTime();
            stats.frameCount++;
            // Both counts are per frame only because resetRenderCounters zeros them after every
            // frame.
            stats.stutterCount += spriteBatch.totalRenderCalls;
            stats.droppedFrames += renderers.getBatch().totalRenderCalls;
            
            long now = System.currentTimeMillis();
            if( stats.totalTime * 1000f > FrameStats.WINDOW_MILLIS ) {
                FrameReport report = stats.buildReport(clientConfig, reportIndex);
                serverConnection.send(report);
                stats.reset(now, reportIndex);
                reportIndex++;
            }
        }
    }
    
    private void resetRenderCounters() {
        spriteBatch.totalRenderCalls = 0;
        renderers.getBatch().totalRenderCalls = 0;
    }
    
    /**
     * Loading screens and frames during a pending transition are skipped, so their timings never
     * enter a report.
     */
    private boolean shouldTrackRender(BaseScreen2 screen) {
        return screen != null && !screenManager.isTransitionPending() &&
                !(screen instanceof LoadingScreen);
    }
    
    public SoundManager getSoundManager() {
        return soundManager;
    }
    
    public void markNeedsReload() {
        this.needsReload = true;
    }
    
    /**
     * Sets a download marker for each boot milestone reached, then sends a LoadTime covering the
     * time from startTime to now. It needs the boot listener and the server connection to be set.
     */
    public void logBootTiming() {
        // Marker set when gold chests are held and the gold-chest roll counter is exactly 1.
        if( playerState.getUnitCount(CurrencyType.GOLD_CHEST) > 0 && playerState.getCounter(ProfileFlag.GOLD_CHEST_ROLLS) == 1 ) {
            AppHolder.app.getBootListener().setDownloadMarker("Boot-2ndSilverChest");
        }
        // Marker set when the daily sign-in check reports true for 6.
        if( DailySignIn.isClaimable(playerState, 6) ) {
            AppHolder.app.getBootListener().setDownloadMarker("Boot-DailySigninHero");
        }
        if( playerState.getTeamLevel() >= 5 ) {
            AppHolder.app.getBootListener().setDownloadMarker("Boot-TeamLevel5");
        }
        LoadTime load = new LoadTime();
        load.url = clientConfig.getDeviceId();
        load.platform = clientConfig.getPlatform();
        load.startTime.setTime(GameTime.fromServerTime(startTime));
        load.endTime.setTime(GameTime.fromServerTime(System.currentTimeMillis()));
        load.phase = "start";
        load.durationMillis = System.currentTimeMillis() - startTime;
        this.serverConnection.send(load);
    }
    
    public String getBackupContentUrl() {
        return "http://backupcontent.mobilegame.example/index.txt";
    }
    
    public void setAnalytics(AnalyticsTracker analytics) {
        this.analytics = analytics;
    }
    
    public void trackEvent(String label) {
        if( analytics != null ) {
            analytics.trackEvent(label);
        }
    }
    
    public void trackScreen(String label) {
        if( analytics != null ) {
            analytics.trackScreen(label);
        }
    }
    
    /**
     * Downloads the server-down notice; ConnectionHandler receives the result together with the
     * downloader.
     */
    final void checkServerDown() {
        FileDownloader downloader = new FileDownloader("RPG", new ErrorReporter2(this));
        downloader.download("http://mobilegame.example/serverDown.txt", new ConnectionHandler(this, downloader));
    }
    
    /**
     * The text is split on '|' into header, button text and link. "Down|Retry", for example, gives
     * header "Down", button "Retry" and no link. Text containing '<' is ignored entirely and the
     * localized defaults are kept.
     */
    final void handleServerDown(String data) {
        String titleHeader = TextKeys.serverDown.toString();
        String headerString = titleHeader;
        String[] split = data.split("\\|");
        if( data.contains("<") ) {
            split = new String[0];
        }
        if( split.length >= 1 ) {
            headerString = split[0];
        }
        String buttonText = TextKeys.reload.toString();
        if( split.length >= 2 ) {
            buttonText = split[1];
        }
        String url = null;
        if( split.length >= 3 ) {
            url = split[2];
        }
        // The dialog title is always the localized server-down text; only the message, the button
        // and the listener's link come from the downloaded text.
        showReloadDialog(TextKeys.serverDown.toString(), headerString, "serverDown", buttonText, new ServerErrorListener(this, url));
    }
    
    public boolean isDisposed() {
        return disposing;
    }
    
    public ContinuousRenderThrottle getRenderThrottle() {
        return renderThrottle;
    }
    
    /**
     * Repeated calls do nothing while pendingSaveScheduled is true; the first call runs
     * PendingSaveRunnable after a 10-second delay.
     */
    public void schedulePendingSave() {
        if( !pendingSaveScheduled ) {
            pendingSaveScheduled = true;
            UiUtils.runAfterDelay(new PendingSaveRunnable(this), 10f);
        }
    }
    
    /**
     * A purchase the server could not verify is reported on the current screen.
     */
    public void onPurchaseVerified(boolean verified) {
        if( !verified && screenManager.getCurrentScreen() != null ) {
            screenManager.getCurrentScreen().showError(TextKeys.purchaseFailed);
        }
    }
    
    /**
     * Plays the purchase sound and marks a dialog as showing, then applies product-specific
     * effects and clears the product from a purchasing screen if one is open.
     */
    public void handlePurchase(String productID) {
        setDisplayingDialog(true);
        AppHolder.app.getSoundManager().playSound(SoundEvent.purchase_diamonds.getAssetPath());
        
        // A product id containing "daily" adds 30 to the monthly diamond days counter, so 5
        // becomes 35. It posts the change and raises a VIP level of 0 to 3.
        if( productID.contains("daily") ) {
            playerState.setFlag(ProfileFlag.MONTHLY_DIAMOND_DAYS, playerState.getCounter(ProfileFlag.MONTHLY_DIAMOND_DAYS) + 30);
            EventBus.post(EventFactory.create(playerState, ProfileField.MONTHLY_CARD));
            if( playerState.getVipLevel() == 0 ) {
                playerState.setVipLevel(3);
            }
        }
        
        BaseScreen2 screen = screenManager.getCurrentScreen();
        if( screen instanceof PurchasingScreen ) {
            PurchasingScreen purchScreen = (PurchasingScreen) screen;
            purchScreen.clearContent(productID);
        }
    }
    
    public String getAppId() {
        return clientConfig.getVersionName();
    }

    public MercenaryList getMercenaryList() {
        return mercenaryList;
    }

    private final PromptManager promptManager = new PromptManager();

    public PromptManager getPromptManager() {
        return promptManager;
    }
    
    public ConnectingWindow getOverlay() {
        return connectingWindow;
    }

    /**
     * Members see their own guild's summary; a player without a guild gets the guild list.
     */
    public void openGuildScreen() {
        if( playerState.getGuildTime() > 0L ) {
            screenManager.showScreen(new GuildSummaryScreen(playerState.getGuildTime()));
        } else {
            screenManager.showScreen(new GuildRecommendationScreen());
        }
    }

    /**
     * A new connecting window is made only when none exists or the existing one is not shown, so
     * repeated calls never stack two.
     */
    public void showConnectingWindow() {
        if( connectingWindow == null || connectingWindow.getState() != WindowState.SHOWN ) {
            connectingWindow = new ConnectingWindow();
            connectingWindow.show(true);
        }
    }

    /**
     * A null value for the field changes nothing. Otherwise the value is written to the local,
     * cached and default profiles that exist, but not to the remote one.
     */
    public void updateQuestField(int field) {
        String newValue = QuestStats.getGoogleId(field);
        if( newValue == null ) {
            return;
        }
        Profile profile = profileProvider.getLocalProfile();
        if( profile != null ) {
            profile.setField(field, newValue);
        }
        profile = profileProvider.getCachedProfile();
        if( profile != null ) {
            profile.setField(field, newValue);
        }
        profile = profileProvider.getDefaultProfile();
        if( profile != null ) {
            profile.setField(field, newValue);
        }
    }

    public CryptRaidData getCryptRaidData() {
        return cryptRaidData;
    }

    /**
     * Local auth data is cleared only when the id is the signed-in player's, and a Facebook clear
     * also resets last login to 0. The ClearAuthType message is sent for any id.
     */
    public void clearLinkedAuth(long userId, AuthType type) {
        if( type == AuthType.FACEBOOK ) {
            if( userId == AppHolder.app.getPlayerState().getUserKey() ) {
                playerState.setLastLogin(0);
                privateUserInfo.facebookId = 0L;
                privateUserInfo.facebookToken = "";
            }
        }
        if( type == AuthType.GOOGLE_PLUS ) {
            if( userId == AppHolder.app.getPlayerState().getUserKey() ) {
                privateUserInfo.googlePlusId = "";
                privateUserInfo.googlePlusToken = "";
            }
        }
        if( type == AuthType.GAME_CENTER ) {
            if( userId == AppHolder.app.getPlayerState().getUserKey() ) {
                privateUserInfo.gameCenterId = "";
                privateUserInfo.gameCenterToken = "";
            }
        }
        ClearAuthType logout = new ClearAuthType();
        logout.authType = type;
        logout.userID = userId;
        this.serverConnection.send(logout);
    }

    public String getFlagName(FlagKey flagKey) {
        return flagNames.get(flagKey);
    }

    public LanguageListener getLanguageListener() {
        return languageListener;
    }

    public void setLanguageListener(LanguageListener languageListener) {
        this.languageListener = languageListener;
    }

    public void setCrashReporter(CrashReporter crashReporter) {
        this.crashReporter = crashReporter;
    }

    /** Set by a host that follows the tutorial; null otherwise. */
    private TutorialListener tutorialListener;

    public TutorialListener getTutorialListener() {
        return tutorialListener;
    }

    public void setTutorialListener(TutorialListener tutorialListener) {
        this.tutorialListener = tutorialListener;
    }

    public FontProvider getFontProvider() {
        return fontProvider;
    }

}
