/*
 * Runs the boot sequence. It can show an animated logo first, then a splash layout with a progress
 * bar, a status line and a random tip. While that is on screen, fonts, the splash texture,
 * downloaded content, world sounds and the main game screen load in turn. The constructor picks
 * the starting stage and queues the first assets, and createUI builds either the logo view or the
 * splash view. render advances the LoadingState stage machine each frame and adds each stage's
 * share to totalProgress, which updateLoadProgress also feeds from download reports through a
 * posted runnable. After the game screen is created, with no transition pending and the
 * three-second deadline passed, it shows that screen unless a tutorial restriction suppresses it.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetLoaderParameters.LoadedCallback;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.PerfStats;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.profile.BooleanCallback;
import com.prirevik.dragonslayer.download.AssetUpdater;
import com.prirevik.dragonslayer.download.UpdateState;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialRestriction;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.CommonColors;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.ShadedImage;
import com.prirevik.dragonslayer.herocard.ProgressBarWidget;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.Random;
import java.util.concurrent.TimeUnit;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

public class LoadingScreen extends BaseScreen2 {

    /**
     * Shared by all instances; used only to pick the tip index.
     */
    private static final Random random = new Random();
    StyledLabel statusLabel;
    /**
     * Set once the splash texture has been queued, so the constructor, loadSplashScreen and the
     * FONTS stage don't queue it again.
     */
    private boolean splashRequested;
    private ProgressBarWidget progressBar;
    /**
     * Asset manager progress read at the end of each render call.
     */
    private float progress;
    /**
     * Progress seen on the previous frame. Each stage change resets it to 0 so the next stage's
     * delta starts from zero.
     */
    float lastProgress;
    /**
     * Last download percent reported to updateLoadProgress. Only the rise since the previous
     * report is credited, and ASSET_UPDATE tops up the remainder when the update finishes.
     */
    int lastPercent;
    // Progress allocated to game related loading tasks
    private float prevGameProgress = 0f, gameProgress = 0f;
    private Label tipLabel;
    /**
     * Becomes true when the splash fade-in action ends; the WAITING_FOR_ANIMATION stage waits on
     * it.
     */
    boolean animationDone = false;
    /**
     * Guards the one-time work done on the first render call.
     */
    private boolean started = false;
    private boolean skipLogo;
    private Preferences prefs;
    /**
     * Wall-clock millisecond time, 3000 ms after construction, before which the game screen is
     * never shown.
     */
    private long splashDeadline;
    private LoadingState state3;
    /**
     * Overall 0..1 value shown by the bar. The shares are 0.01 for fonts, 0.01 for the splash,
     * 0.25 for the download, 0.23 for pre-game assets, 0.25 for creating the game screen and 0.25
     * for its loading, which sum to 1.0. It is forced to 1.0 at handover.
     */
    float totalProgress;

    public LoadingScreen(GameContext game, boolean skipLogo) {
        super(game, "LoadingScreen", false);
        this.skipLogo = skipLogo;
        showWhiteOverlay = false;

        game.setBootListener(new AssetUpdater());

        // bootCount in the rpgPrefs store starts at 1 and grows by one on each construction. Each
        // branch flushes so the count is written straight away.
        prefs = Gdx.app.getPreferences("rpgPrefs");
        if (prefs.contains("bootCount")) {
            prefs.putInteger("bootCount", prefs.getInteger("bootCount") + 1);
            prefs.flush();
        }
        else {
            prefs.putInteger("bootCount", 1);
            prefs.flush();
        }

        // The boot atlas supplies the logo, flag, circle, progress bar and tip drawables used by
        // both views.
        queueAsset("ui/boot.atlas", TextureAtlas.class);
        splashDeadline = System.currentTimeMillis() + 3000L;

        // Skipping the logo jumps straight to the download stage. The splash is queued now, the
        // 0.02 that the fonts and splash stages would have added is credited up front, and the
        // update starts immediately.
        if (skipLogo) {
            queueSplashAsset();
            state3 = LoadingState.ASSET_UPDATE;
            totalProgress = 0.02f;
            game.getBootListener().startUpdate();
        }
        else {
            // Without skipping, the logo background and boot sound are queued and the FONTS stage
            // runs first; render starts font loading on its first frame.
            queueAsset("ui/logo_gradient_bg.png", Texture.class);
            queueAsset(SoundEvent.prirevik.getAssetPath(), com.badlogic.gdx.audio.Sound.class);
            state3 = LoadingState.FONTS;
        }
    }

    /**
     * Queues the splash texture at most once per screen; splashRequested blocks repeats.
     */
    private void queueSplashAsset() {
        if (!splashRequested) {
            queueAsset("ui/splash_normal.png", Texture.class);
            splashRequested = true;
        }
    }

    /**
     * Shows the logo animation, or goes straight to the splash screen when the logo is skipped.
     */
    @Override
    public void createUI() {

        // With the logo skipped, the splash is built at once. A load time of 0 gives it the full
        // 0.5 s fade-in.
        if (skipLogo) {
            createSplashScreen(0L);
        }
        else {

            // Registers the background texture under a name so the drawable lookup on the next
            // line can find it.
            assets.add("logo_gradient_bg", assetManager.get("ui/logo_gradient_bg.png"));
            ShadedImage bg = new ShadedImage(assets.getDrawable("logo_gradient_bg"));
            bg.setOutlined(true);
            bg.setFillParent(true);

            Image logo = new Image(assets, "boot/logo_prirevik");
            logo.setScaling(Scaling.none);
            logo.setPosition(Gdx.graphics.getWidth() / 2f - logo.getWidth() / 2f, Gdx.graphics.getHeight() / 2f - logo.getHeight() / 2f);
            logo.setVisible(false);
            // The logo shows at 0.37 s, then grows to 1.05 over 2.6 s. Scaling grows from the
            // actor's origin, so the moveTo shifts the logo by half the extra size to keep it
            // centred.
            logo.addAction(Actions.sequence(Actions.delay(0.37f), Actions.visible(true)));
            logo.addAction(Actions.sequence(Actions.delay(0.37f), Actions.visible(true),
                    Actions.parallel(Actions.scaleTo(1.05f, 1.05f, 2.60f), Actions.moveTo(Gdx.graphics.getWidth() / 2f - 1.05f * logo.getWidth()
                            / 2f, Gdx.graphics.getHeight() / 2f - 1.05f * logo.getHeight() / 2f, 2.60f))));

            Image flag = new Image(assets, "boot/logo_flag");
            flag.setScaling(Scaling.none);
            // The flag starts at the top edge of the screen. After 0.2 s it drops in 0.17 s to a
            // point 10% of the logo height below centre, then hides at 0.37 s, exactly when the
            // circle and logo appear.
            flag.setPosition(Gdx.graphics.getWidth() / 2f - logo.getWidth() * 0.40555555f, Gdx.graphics.getHeight());
            flag.addAction(Actions.sequence(
                    Actions.delay(0.2f),
                    Actions.moveTo(Gdx.graphics.getWidth() / 2f - logo.getWidth() * 0.40555555f, Gdx.graphics.getHeight() / 2f - logo.getHeight() * 0.1f,
                            0.17f), Actions.visible(false)));

            Image logoCircle = new Image(assets, "boot/logo_circle");
            logoCircle.setScaling(Scaling.none);
            logoCircle.getColor().a = 0.5f;
            logoCircle.setVisible(false);
            // Centres the circle on the flag's landing point.
            logoCircle.setPosition(Gdx.graphics.getWidth() / 2f - logo.getWidth() * 0.40555555f - logoCircle.getWidth() / 2f, Gdx.graphics.getHeight() / 2f
                    - logo.getHeight() * 0.1f - logoCircle.getHeight() / 2f);
            // From 0.37 s the circle fades in while scaling to 6.75 over 0.66 s. Its position is
            // moved by the same amount so its centre stays on that point, and it hides afterwards.
            logoCircle.addAction(Actions.sequence(Actions.delay(0.37f), Actions.visible(true), Actions.parallel(Actions.fadeIn(0.65999997f),
                    Actions.scaleTo(6.75f, 6.75f, 0.65999997f),
                    Actions.moveTo(Gdx.graphics.getWidth() / 2f - logo.getWidth() * 0.40555555f - 6.75f * logoCircle.getWidth() / 2f,
                            Gdx.graphics.getHeight() / 2f - logo.getHeight() * 0.1f - 6.75f * logoCircle.getHeight() / 2f, 0.65999997f)), Actions.visible(
                    false)));

            Image wiBg = new Image(assets.getDrawable("boot/logo_wi_bg"), Scaling.none);
            wiBg.setPosition(Gdx.graphics.getWidth() / 2 - logo.getWidth() * -0.12f - wiBg.getWidth() / 2f, Gdx.graphics.getHeight() / 2f
                    - logo.getHeight() * 0.18f - wiBg.getHeight() / 2f);
            wiBg.getColor().a = 0;
            wiBg.setVisible(false);
            wiBg.addAction(Actions.sequence(Actions.delay(0.37f), Actions.visible(true), Actions.fadeIn(0.65999997f)));

            // Actors are drawn in the order added, so the background is at the back and the flag
            // on top.
            Group root = new Group();
            root.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            root.addActor(bg);
            root.addActor(wiBg);
            root.addActor(logoCircle);
            root.addActor(logo);
            root.addActor(flag);

            // At 2.3 s the whole group fades out over about 0.67 s, ending near 2.97 s. The switch
            // is posted to a later runnable so that rootStack.clear() in loadSplashScreen runs
            // outside this action, which belongs to a child of rootStack.
            root.addAction(Actions.sequence(Actions.delay(2.3f), Actions.fadeOut(0.6700001f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    // With a boot error pending, the logo view stays and the
                                    // switch is only logged.
                                    if (!game.hasPendingError()) {
                                        loadSplashScreen();
                                        PerfStats.end("PrirevikLoadScreen");
                                    }
                                    else {
                                        game.getServerListener().logMessage("could not switch to splash screen, game has boot error");
                                    }
                                }
                            });
                        }
                    })));

            rootStack.add(root);

            PerfStats.begin("PrirevikLoadScreen");
        }
    }

    /**
     * Replaces the logo view with the splash. It clears rootStack, makes sure the splash texture
     * is queued, then blocks in finishLoading until everything queued is loaded. The time spent is
     * passed to createSplashScreen so the fade-in can be shortened.
     */
    void loadSplashScreen() {
        rootStack.clear();

        if (!splashRequested) {
            queueSplashAsset();
            // Linear min and mag filtering for the splash texture.
            TextureParameter params = new TextureParameter();
            params.magFilter = Texture.TextureFilter.Linear;
            params.minFilter = Texture.TextureFilter.Linear;
            assetManager.load("ui/splash_normal.png", Texture.class, params);
        }

        long startTime = System.currentTimeMillis();
        assetManager.finishLoading();
        createSplashScreen(System.currentTimeMillis() - startTime);
    }

    /**
     * Builds the splash over a full-screen background. A stack of logo, progress bar and status
     * label sits near the bottom with a tip row below it, and rootStack then fades in.
     */
    private void createSplashScreen(long assetLoadTime) {
        game.getServerListener().logMessage("creating splash screen");

        assets.add("splash_bg", assetManager.get("ui/splash_normal.png"));
        ShadedImage bg = new ShadedImage(assets.getDrawable("splash_bg"));
        bg.setOutlined(true);
        bg.setScaling(Scaling.fill);
        Table bgTable = new Table();
        bgTable.add(bg).expand().fill();
        rootStack.addActor(bgTable);

        progressBar = new ProgressBarWidget(null, assets.getDrawable("boot/boot_progress"), false);
        // The bar starts at the current totalProgress so credit given before the bar existed is
        // kept: the 0.02 from a skipped logo, or download percents.
        progressBar.setValueInstant(totalProgress);
        progressBar.setPadding(0, 0);

        Image logo = new Image(assets.getDrawable("boot/logo"), Scaling.fillY);
        // The logo height comes from heightPercent(45f), and its width follows the image's aspect
        // ratio.
        float ratio = logo.getWidth() / logo.getHeight();
        float logoHeight = UiUtils.heightPercent(45f);
        float logoWidth = ratio * logoHeight;

        Table logoTable = new Table();
        logoTable.add(logo).height(logoHeight).width(logoWidth).fill().expand();

        Table progressTable = new Table();
        // Bar and label placement are fractions of the logo size. For example, a logo 450 px tall
        // gets a 27 px bar with 40.5 px bottom padding, and the label 69.75 px up.
        float percentOfHeight = 0.06f;
        float percentOfWidth = 0.20f;
        float percentOfPadBottom = 0.09f;
        progressTable.add(progressBar).height(percentOfHeight * logoHeight).width(percentOfWidth * logoWidth).bottom()
                .padBottom(percentOfPadBottom * logoHeight).expand().padLeft(-logoWidth * 0.015f);

        statusLabel = new StyledLabel(TextKeys.loadingEllipsis, new SmoothLabelStyle(game.getAssetManager().loadFont("Klepto",
                14), CommonColors.getWhite(), FontStyle.SHADOW), AppHolder.app.getFontProvider());

        Table loadingTable = new Table();
        float percentOfStatusHeight = 0.155f;
        float percentOfStatusWidth = 0.015f;
        loadingTable.add(statusLabel).bottom().padBottom(percentOfStatusHeight * logoHeight).expand().padLeft(-logoWidth * percentOfStatusWidth);
        // If a download is already running when the splash is built, startingDownload is shown
        // instead of the loading text.
        if (AppHolder.app.getBootListener().isDownloading()) {
            statusLabel.setText(TextKeys.startingDownload);
        }

        // Stack overlays the three tables, so the bar and label sit on top of the logo artwork.
        Stack statusStack = new Stack();
        statusStack.add(logoTable);
        statusStack.add(progressTable);
        statusStack.add(loadingTable);

        SmoothLabelStyle tipStyle = new SmoothLabelStyle(game.getAssetManager().loadFont("Klepto", 16), CommonColors.getWhite(), FontStyle.SHADOW);
        tipLabel = new StyledLabel(randomTip(), tipStyle, AppHolder.app.getFontProvider());
        tipLabel.setWrap(true);
        // 1 is libGDX's centre alignment, used both horizontally and vertically.
        tipLabel.setAlignment(1, 1);

        Table tipTable = new Table();
        tipTable.add(new Image(assets.getDrawable("boot/tip"), Scaling.fit)).height(UiUtils.scaleDp(55.0f));
        tipTable.add(tipLabel).expandX().width(logoWidth);

        Table centeringTable = new Table();
        centeringTable.bottom();
        centeringTable.add(statusStack).padBottom(UiUtils.heightPercent(5.0f));
        centeringTable.row();
        // The tip row is capped at the screen width minus 45 dp.
        centeringTable.add(tipTable).maxWidth(Gdx.graphics.getWidth() - UiUtils.scaleDp(45)).expandX().bottom().padBottom(UiUtils.scaleDp(5));

        rootStack.addActor(centeringTable);

        // The fade lasts 0.5 s minus the splash load time, never less than 0.01 s. A 200 ms load
        // gives 0.3 s; a 600 ms load gives 0.01 s. When it ends, animationDone is set.
        rootStack.addAction(Actions.sequence(Actions.fadeIn(Math.max(.5f - assetLoadTime / 1000f, 0.01f)), Actions.run(new Runnable() {
            @Override
            public void run() {
                animationDone = true;
            }
        })));
    }

    /**
     * Advances the loading stages and updates the progress bar.
     */
    @Override
    public void render(float deltaTime) {
        super.render(deltaTime);
        // The first frame starts the perf trace and, unless the logo is skipped, font loading.
        if (!started) {
            PerfStats.trace("Loading.total", "Loading.fonts");
            started = true;
            if (!skipLogo) {
                game.loadFonts();
            }
        }

        switch (state3) {
            case FONTS:
                // When the font queue drains, the download starts and the splash texture is queued
                // with linear filtering if no earlier path queued it.
                if (assetManager.update(33)) {
                    lastProgress = 0;
                    PerfStats.end("Loading.fonts");
                    game.getBootListener().startUpdate();
                    PerfStats.begin("Loading.splash");
                    state3 = LoadingState.SPLASH_PART_2;
                    if (!splashRequested) {
                        queueSplashAsset();
                        TextureParameter params = new TextureParameter();
                        params.magFilter = Texture.TextureFilter.Linear;
                        params.minFilter = Texture.TextureFilter.Linear;
                        assetManager.load("ui/splash_normal.png", Texture.class, params);
                    }
                }
                break;
            case SPLASH_PART_2:
                // Waits for the splash texture before moving on to the download stage.
                if (assetManager.update(33)) {
                    lastProgress = 0;
                    PerfStats.end("Loading.splash");
                    PerfStats.begin("Loading.assetUpdate");
                    state3 = LoadingState.ASSET_UPDATE;
                }
                break;
            case ASSET_UPDATE:
                // Waits until the boot listener reports FINISHED.
                if (game.getBootListener().getState() == UpdateState.FINISHED) {
                    lastProgress = 0;

                    // Credits whatever part of the 0.25 download share updateLoadProgress didn't.
                    // If the last report was 60%, this adds 0.1; with no reports at all it adds
                    // the full 0.25.
                    totalProgress += ((100 - lastPercent) / 100f) * 0.25f;

                    PerfStats.end("Loading.assetUpdate");
                    PerfStats.begin("Loading.preGame");

                    // Starts the server task and queues world sounds; PRE_GAME waits for that
                    // queue.
                    game.initServerTask();
                    assetManager.loadWorldSounds();
                    state3 = LoadingState.PRE_GAME;
                }
                break;
            case PRE_GAME:
                if (assetManager.update(33)) {
                    PerfStats.end("Loading.preGame");
                    state3 = LoadingState.WAITING_FOR_ANIMATION;
                }
                break;
            case WAITING_FOR_ANIMATION:
                // Holds until the splash fade-in has finished, so the handover never cuts the fade
                // short.
                if (animationDone) {
                    state3 = LoadingState.GAME;
                }
                break;
            case GAME:
                // Creates the game screen once, when it is still uninitialized, and credits the
                // 0.25 creation share.
                if (game.getCurrentScreen().getState() == ScreenLoadState.UNINITIALIZED) {
                    PerfStats.begin("Loading.createGame");
                    game.getCurrentScreen().create(); // Create assets for the main game screen
                    totalProgress += 0.25f;
                    PerfStats.end("Loading.createGame");
                    // Posted so the gameAssets timer and the lastProgress reset take effect on the
                    // next frame.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            PerfStats.begin("Loading.gameAssets");
                            lastProgress = 0;
                        }
                    });
                }
                if (game.getCurrentScreen().getState() == ScreenLoadState.CREATING) {
                    game.removeMessagesFor(game.getCurrentScreen());
                    // While the screen is creating, gameProgress follows getAlpha(33); the
                    // accounting below credits its rise at a 0.25 share.
                    gameProgress = game.getCurrentScreen().getAlpha(33);
                }
                if (game.getCurrentScreen().getState() == ScreenLoadState.CREATED) {
                    // Handover needs the screen created, no pending screen transition and the
                    // splash deadline passed.
                    if (!game.getScreenManager().isTransitionPending() && splashDeadline < System.currentTimeMillis()) {
                        totalProgress = 1.0f;
                        PerfStats.end("Loading.gameAssets");
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                PerfStats.end("Loading.total");
                                PerfStats.end("FullLoad");
                                PerfStats.flush();
                                // A tutorial restriction can suppress showing the game screen
                                // after the splash.
                                if (!TutorialHelper.isRestrictedFor(game.getPlayerState(),
                                        TutorialRestriction.SUPRESS_NORMAL_SCREEN_AFTER_SPLASH)) {
                                    gameStateManager.showScreen(game.getCurrentScreen());
                                }
                                // Schedules another update check 3 seconds later.
                                game.getBootListener().startUpdateDelayed(TimeUnit.SECONDS.toMillis(3));
                                EventBus.post(EventFactory.create(game.getPlayerState(), TutorialEvent.START_APP));
                                // When a local profile exists, a tween on the game's tween manager
                                // registers a callback after 3 s that links the account. The
                                // boolean result isn't used.
                                if (game.getProfileProvider().getLocalProfile() != null) {
                                    Tween.call(new TweenCallback() {
                                        @Override
                                        public void onEvent(int type, BaseTween<?> source) {
                                            game.getProfileProvider().getLocalProfile().addBooleanCallback(new BooleanCallback() {
                                                @Override
                                                public void onResult(boolean result) {
                                                    game.linkAccount(game.getProfileProvider().getLocalProfile(), null,
                                                            game.getPlayerState().getId());
                                                }
                                            });
                                        }
                                    }).delay(3.0f).start(game.getTweenManager());
                                }
                                game.logBootTiming();
                            }
                        });
                    }
                }
                break;
        }
        // Adds the change since the last frame times the current stage's share. In PRE_GAME, a
        // rise from 0.4 to 0.9 adds 0.5 × 0.23 = 0.115. The check skips frames where the queue
        // reads complete and lastProgress was just reset, so a finished stage isn't credited a
        // full jump of 1. ASSET_UPDATE and WAITING_FOR_ANIMATION add nothing here.
        progress = assetManager.getProgress();
        if (lastProgress != 0 || progress != 1f) {
            switch (state3) {
                case FONTS:
                    totalProgress += (progress - lastProgress) * 0.01f;
                    break;
                case SPLASH_PART_2:
                    totalProgress += (progress - lastProgress) * 0.01f;
                    break;
                case PRE_GAME:
                    totalProgress += (progress - lastProgress) * 0.23f;
                    break;
                case GAME:
                    // GAME measures the game screen's own progress instead of the asset manager's.
                    totalProgress += (gameProgress - prevGameProgress) * 0.25f;
                    break;
            }
            if (progressBar != null && totalProgress > progressBar.getValue()) {
                progressBar.setValueInstant(totalProgress);
            }
            lastProgress = progress;
            prevGameProgress = gameProgress;
        }
        // The bar only ever moves forward. This second check covers frames where the block above
        // is skipped but totalProgress changed from a stage transition or a posted download
        // update.
        if (progressBar != null && totalProgress > progressBar.getValue()) {
            progressBar.setValueInstant(totalProgress);
        }
    }

    @Override
    public boolean isIdle() {
        return false;
    }

    @Override
    public boolean tryReleaseKeyboardFocus() {
        // Exits the application and reports the request as handled.
        Gdx.app.exit();
        return true;
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void show() {
        super.show();
        if (settingsManager.isSoundEnabled()) {
            // The boot sound plays only when sound is enabled and loadSound returns a sound.
            Sound sound = assetManager.loadSound(SoundEvent.prirevik.getAssetPath(), (LoadedCallback) null);
            if (sound != null) {
                sound.play();
            }
        }
    }

    /**
     * Switches the status text to startingDownload; does nothing before the splash has created the
     * label.
     */
    public void getAccelerationStep() {
        if (statusLabel != null) {
            statusLabel.setText(TextKeys.startingDownload);
        }
    }

    /**
     * Posts the report to the render thread, where render also reads totalProgress, lastPercent
     * and the label.
     */
    public void updateLoadProgress(final int percent, final long amountDownloaded, final long totalBytes) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

                // Credits only the rise since the last report. Going from 40% to 60% adds 0.2 ×
                // 0.25 = 0.05.
                totalProgress += ((percent - lastPercent) / 100f) * 0.25f;

                lastPercent = percent;
                if (statusLabel != null) {
                    // 99 shows the installing text, 100 the loading text, and any other value
                    // shows the percent with the downloaded size.
                    if (percent == 99) {
                        statusLabel.setText(TextKeys.installing);
                    }
                    else if (percent == 100) {
                        statusLabel.setText(TextKeys.loadingEllipsis);
                    }
                    else {
                        statusLabel.setText(TextKeys.updatingContent.format(percent, formatProgressText(amountDownloaded, totalBytes)));
                    }
                }
            }
        });
    }

    /**
     * Uses decimal units with truncation: KB below 1,000,000 total bytes, MB otherwise. 250,000 of
     * 800,000 gives 250 of 800 KB; 3,500,000 of 12,000,000 gives 3 of 12 MB.
     */
    public static String formatProgressText(long amountDownloaded, long totalBytes) {
        if (totalBytes < 1000 * 1000L) {
            int kbFinished = (int)(amountDownloaded / 1000L);
            int kbTotal = (int)(totalBytes / 1000L);
            return TextKeys.kbDownloadFormat.format(kbFinished, kbTotal);
        }
        else {
            int mbFinished = (int)(amountDownloaded / 1000000L);
            int mbTotal = (int)(totalBytes / 1000000L);
            return TextKeys.mbDownloadFormat.format(mbFinished, mbTotal);
        }
    }

    /**
     * The tip index is drawn from 0 to 39.
     */
    private String randomTip() {
        return LocalizedStrings.getTip(random.nextInt(40));
    }
}
