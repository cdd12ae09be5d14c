/*
 * Builds and animates a full-screen tutorial narrator overlay: a character portrait, a nameplate
 * and a speech bubble placed in one of four screen corners, with the layout mirrored for the right
 * side. The constructor builds two stacked bubble rows, a current one that holds the shown text
 * and a hidden second one that later shows the outgoing text while new text pops in. update
 * compares the incoming style, text and character with the stored ones and, if any differ, calls
 * applyMode once. applyMode kills earlier tweens on the shared TweenManager and starts the
 * animations for NORMAL, TAP_TO_CONTINUE or DEEMPHASISED. queueText, setDragonType and animateIn
 * all work on the widget fields the constructor fills, so they need the constructor to have run
 * with a non-null skin.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.tutorial.MessagePosition;
import com.prirevik.dragonslayer.game.tutorial.MessageStyle;
import com.prirevik.dragonslayer.game.tutorial.TutorialCharacter;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialMessage;
import com.prirevik.dragonslayer.game.tutorial.TutorialRestriction;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.Divider;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.screens.TutorialAttackScreen;
import com.prirevik.dragonslayer.text.TextKeys;

public class NarratorView extends Table {
    /**
     * Created only for the current bubble in buildBubble; applyMode hides it, pulses it or dims it
     * depending on the mode.
     */
    private Table glow;
    /**
     * Bubble row that holds currentLabel; animateIn scales it in from zero width each time a mode
     * is applied with a pop-in.
     */
    Table currentRow;
    private StyledLabel currentLabel;
    /**
     * Second bubble row, hidden after construction; animateIn shows and collapses it only when
     * queueText has set hasPendingText, so the previous text visibly squeezes out.
     */
    Table nextRow;
    private StyledLabel nextLabel;
    private Table currentBackground;
    private Table nextBackground;
    /**
     * Set by queueText and read by animateIn to decide whether the outgoing bubble is animated as
     * well.
     */
    private boolean hasPendingText;
    private AtlasSkin skin;
    /**
     * Decides both the side (through isRightSide) and the corner that anchorTable places the
     * bubble in.
     */
    private MessagePosition position;
    private TutorialCharacter dragonType;
    /**
     * Last text put in currentLabel; update compares new text against it with equals to decide
     * whether to queue it.
     */
    private String text;
    private Stack bubbleStack;
    private Divider dragonPortrait;
    private StyledLabel nameLabel;
    private Table nameplate;
    /**
     * The chevron bobs and pulses inside chevronTable, while chevronTable itself controls whether
     * the chevron is seen at all.
     */
    private Image chevron;
    private Table chevronTable;
    /**
     * Places bubbleStack in its corner and receives taps; it is made touchable only in
     * TAP_TO_CONTINUE, so taps reach the listener only in that mode.
     */
    private Table anchorTable;
    private Stack rootStack;
    /**
     * Stays null unless the restriction check in the constructor passed; every later use checks it
     * for null first.
     */
    private Table tapToContinueTable;
    /**
     * Current style; applyMode switches on it, so it must be assigned before applyMode runs.
     */
    MessageStyle mode;

    /**
     * Public entry point that unpacks the character, position, text and style from the message.
     */
    public NarratorView(AtlasSkin skin, TutorialMessage msg) {
        this(skin, msg.getCharacter(), msg.getPosition(), msg.getText(), msg.getStyle());
    }

    /**
     * When skin is null only skin, position and dragonType are stored and no widgets are built.
     */
    private NarratorView(AtlasSkin skin, TutorialCharacter dragonType, MessagePosition position, String text, MessageStyle mode) {
        this.skin = skin;
        this.position = position;
        this.dragonType = dragonType;
        if (skin != null) {
            this.text = text;
            this.setName("NarratorView");
            this.setFillParent(true);
            this.bubbleStack = new Stack();
            // Computed once; every left/right branch below mirrors the layout so that spacers sit
            // toward the portrait.
            boolean rightSide = isRightSide(position);
            // The second bubble is built first so it is added to bubbleStack beneath the current
            // one, and currentLabel only exists after the second call, which is why setText comes
            // after both.
            this.buildBubble(false, rightSide);
            this.buildBubble(true, rightSide);
            this.currentLabel.setText(text);
            // The second row stays hidden until a text change needs it.
            this.nextRow.setVisible(false);
            Stack dragonFullFrameStack = new Stack();
            // isPortraitEnabled returns true for every character, so the portrait ends up flipped
            // exactly when the view is on the right side.
            boolean enabled = rightSide && this.isPortraitEnabled(dragonType);
            this.dragonPortrait = new Divider(skin.getDrawable(this.getPortraitPath(dragonType))).setFlipped(enabled);
            Table frameTable = new Table();
            // Portrait is a fixed 150 by 150 dp square, centred in its frame.
            frameTable.add(this.dragonPortrait).height(UiUtils.scaleDp(150.0f)).width(UiUtils.scaleDp(150.0f)).center();
            dragonFullFrameStack.add(frameTable);
            Table dragonTable = new Table();
            // On the right side the portrait sits bottom-right with the 8 dp spacer after it; on
            // the left side the spacer comes first and the portrait sits bottom-left.
            if (rightSide) {
                dragonTable.add(dragonFullFrameStack).expand().bottom().right();
                dragonTable.add().width(UiUtils.scaleDp(8.0f));
            } else {
                dragonTable.add().width(UiUtils.scaleDp(8.0f));
                dragonTable.add(dragonFullFrameStack).expand().bottom().left();
            }
            dragonTable.row();
            // Empty 35 dp bottom row spanning both columns lifts the portrait above the bottom
            // edge of the stack.
            dragonTable.add().colspan(2).height(UiUtils.scaleDp(35.0f));
            this.bubbleStack.add(dragonTable);
            this.nameLabel = new StyledLabel(this.getDragonName(dragonType), UiFactory.createFont(FontFace.Klepto_Shadow, 18, "gray_blue"), AppHolder.app.getFontProvider());
            // Copies the font colour so changes made through this label's style do not alter the
            // Color object the style was created with.
            this.nameLabel.getStyle().fontColor = new Color(this.nameLabel.getStyle().fontColor);
            this.nameplate = new Table();
            this.nameplate.setBackground(skin.getDrawable("base/tutorial_nameplate"));
            this.nameplate.add(this.nameLabel).padBottom(UiUtils.scaleDp(2.0f)).center();
            Table nameplateTable = new Table();
            // Nameplate is 166 by 40 dp, pushed to the bottom corner on the same side as the
            // portrait.
            if (rightSide) {
                nameplateTable.add(this.nameplate).height(UiUtils.scaleDp(40.0f)).width(UiUtils.scaleDp(166.0f)).expand().bottom().right();
            } else {
                nameplateTable.add(this.nameplate).height(UiUtils.scaleDp(40.0f)).width(UiUtils.scaleDp(166.0f)).expand().bottom().left();
            }
            this.bubbleStack.add(nameplateTable);
            this.chevron = new Image(skin.getDrawable("base/tutorial_chevron"));
            this.chevronTable = new Table();
            Table table = this.chevronTable;
            Image chevronImage = this.chevron;
            // Chevron is 40 by 26 dp, pushed 4 dp below its cell by the negative bottom padding,
            // and sits 250 dp in from the side edge chosen below.
            Cell<Image> imageCell = table.add(chevronImage).bottom().height(UiUtils.scaleDp(26.0f)).width(UiUtils.scaleDp(40.0f)).expand().padBottom(UiUtils.scaleDp(-4.0f));
            if (rightSide) {
                imageCell.padRight(UiUtils.scaleDp(250.0f)).right();
            } else {
                imageCell.padLeft(UiUtils.scaleDp(250.0f)).left();
            }
            // Starts fully transparent; only the TAP_TO_CONTINUE branch of applyMode fades it in.
            this.chevronTable.setColor(1.0f, 1.0f, 1.0f, 0.0f);
            this.bubbleStack.add(this.chevronTable);
            this.anchorTable = new Table();
            // Each case adds bubbleStack to anchorTable at one corner; if position matches none of
            // the four cases, bubbleStack is never added and the bubble is not shown.
            switch(position) {
                case UPPER_LEFT: {
                    Table anchor = this.anchorTable;
                    Stack bubbles = this.bubbleStack;
                    anchor.add(bubbles).top().left().expand();
                    break;
                }
                case LOWER_LEFT: {
                    Table anchor = this.anchorTable;
                    Stack bubbles = this.bubbleStack;
                    anchor.add(bubbles).bottom().left().expand();
                    break;
                }
                case UPPER_RIGHT: {
                    Table anchor = this.anchorTable;
                    Stack bubbles = this.bubbleStack;
                    anchor.add(bubbles).top().right().expand();
                    break;
                }
                case LOWER_RIGHT: {
                    Table anchor = this.anchorTable;
                    Stack bubbles = this.bubbleStack;
                    anchor.add(bubbles).bottom().right().expand();
                    break;
                }
                default:
                    break;
            }
            // rootStack layers anchorTable with the optional tap-to-continue text and help button,
            // and fills the whole view.
            this.rootStack = new Stack();
            Stack stack = this.rootStack;
            Table anchor = this.anchorTable;
            stack.add(anchor);
            this.add(this.rootStack).expand().fill();
            // One listener instance is shared by anchorTable and tapToContinueTable, so tapping
            // either target goes to the same handler.
            TapToContinueListener listener = new TapToContinueListener(this);
            this.anchorTable.addListener(listener);
            // The tap text is built only when TutorialHelper reports this restriction, and starts
            // with alpha 0 so applyMode can fade it in.
            if (TutorialHelper.isRestricted(TutorialRestriction.NARRATOR_VIEW_SHOW_TAP_TO_CONTINUE_TEXT)) {
                StyledLabel label = new StyledLabel(TextKeys.tapToContinue, new SmoothLabelStyle("Klepto", 22, "yellow", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
                label.setTouchable(Touchable.enabled);
                this.tapToContinueTable = new Table();
                this.tapToContinueTable.addListener(listener);
                this.tapToContinueTable.add(label).center();
                this.tapToContinueTable.getColor().a = 0.0f;
                this.rootStack.add(this.tapToContinueTable);
            }
            // The constructor runs the first mode itself, so a new view starts animating as soon
            // as it is built.
            this.mode = mode;
            this.applyMode();
            // The help button depends only on the initial style; later style changes through
            // update neither add nor remove it.
            if (mode == MessageStyle.TAP_TO_CONTINUE) {
                TutorialAttackScreen.addHelpButton(skin, this.rootStack);
            }
        }
    }

    /**
     * Builds one bubble row and adds it to bubbleStack; isCurrent chooses which set of fields it
     * fills and whether it gets the glow. The row is a 40 dp top spacer, then the bordered label
     * (175 dp label beside a 65 dp spacer) next to an 85 dp side spacer, then a 10 dp bottom
     * spacer.
     */
    private void buildBubble(boolean isCurrent, boolean rightSide) {
        Stack stack = new Stack();
        StyledLabel bubbleLabel = new StyledLabel("", UiFactory.createFont(FontFace.Swanse_Shadow, 16, "white"), AppHolder.app.getFontProvider());
        // Same colour copy as for the name label, so each bubble label owns its own Color.
        bubbleLabel.getStyle().fontColor = new Color(bubbleLabel.getStyle().fontColor);
        bubbleLabel.setWrap(true);
        bubbleLabel.setAlignment(10);
        Table borderTable = new Table();
        borderTable.setBackground(skin.getDrawable("base/tutorial_border"));
        if (rightSide) {
            borderTable.add(bubbleLabel).width(UiUtils.scaleDp(175.0f)).top();
            borderTable.add().width(UiUtils.scaleDp(65.0f));
        } else {
            borderTable.add().width(UiUtils.scaleDp(65.0f));
            borderTable.add(bubbleLabel).width(UiUtils.scaleDp(175.0f)).top();
        }
        stack.add(borderTable);
        // The glow is added to the same stack after the border, so it is drawn over the bubble
        // frame and fills it.
        if (isCurrent) {
            this.glow = new Table();
            this.glow.add(new ShadedImage(skin.getDrawable("base/narrator_glow"))).expand().fill();
            this.glow.setFillParent(true);
            stack.add(this.glow);
        }
        Table bubbleTable = new Table();
        bubbleTable.add().colspan(2).height(UiUtils.scaleDp(40.0f));
        bubbleTable.row();
        if (rightSide) {
            bubbleTable.add(stack).expand().bottom().left();
            bubbleTable.add().width(UiUtils.scaleDp(85.0f));
        } else {
            bubbleTable.add().width(UiUtils.scaleDp(85.0f));
            bubbleTable.add(stack).expand().bottom().left();
        }
        bubbleTable.row();
        bubbleTable.add().colspan(2).height(UiUtils.scaleDp(10.0f));
        this.bubbleStack.add(bubbleTable);
        // The fields are filled after the row is added, so the constructor can hide nextRow and
        // set currentLabel's text right after both calls.
        if (isCurrent) {
            this.currentRow = bubbleTable;
            this.currentBackground = borderTable;
            this.currentLabel = bubbleLabel;
        } else {
            this.nextRow = bubbleTable;
            this.nextBackground = borderTable;
            this.nextLabel = bubbleLabel;
        }
    }

    /**
     * Maps a character to the atlas region name for its portrait; any character not listed falls
     * back to the same region as DRAGON_LADY.
     */
    private String getPortraitPath(TutorialCharacter character) {
        switch(character) {
            default: {
                return "base/dragon_lady";
            }
            case BROZERKER: {
                return "base/brozerker";
            }
            case DRAGON_LADY: {
                return "base/dragon_lady";
            }
            case ELECTROYETI: {
                return "base/yeti";
            }
            case CRIMSON_WITCH: {
                return "base/shaman";
            }
            case CENTAUR_OF_ATTENTION: {
                return "base/centaur";
            }
            case BROZERKER_POSSESSED: {
                return "base/brozerker_possessed";
            }
            case ELECTROYETI_POSSESSED: {
                return "base/yeti_possessed";
            }
            case CRIMSON_WITCH_POSSESSED: {
                return "base/shaman_possessed";
            }
            case DARK_DRACUL: {
                return "base/dark_dracul";
            }
            case DARK_DRACUL_POSSESSED: {
                return "base/dark_dracul_possessed";
            }
            case DUST_DEVIL: {
                return "base/dust_devil";
            }
            case DUST_DEVIL_POSSESSED: {
                return "base/dust_devil_possessed";
            }
            case GOBLIN: {
                return "base/goblin";
            }
            case HYDRA: {
                return "base/hydra";
            }
            case HYDRA_POSSESSED: {
                return "base/hydra_possessed";
            }
            case MOON_DRAKE: {
                return "base/moon_drake";
            }
            case MOON_DRAKE_POSSESSED: {
                return "base/moon_drake_possessed";
            }
            case SNAP_DRAGON: {
                return "base/snap_dragon";
            }
            case SNAP_DRAGON_POSSESSED: {
                return "base/snap_dragon_possessed";
            }
            case VULCAN: {
                return "base/vulcan";
            }
            case MAGIC_DRAGON: {
                return "base/magic_dragon";
            }
            case MAGIC_DRAGON_POSSESSED: {
                return "base/magic_dragon_possesed";
            }
            case BONE_DRAGON: {
                return "base/bone_dragon";
            }
            case BONE_DRAGON_POSSESSED: {
                return "base/bone_dragon_possessed";
            }
            case UNSTABLE_UNDERSTUDY_POSSESSED: {
                return "base/apprentice_possessed";
            }
            case UNSTABLE_UNDERSTUDY: {
                return "base/apprentice";
            }
        }
    }

    /**
     * Looks up the localized unit name for the character; each possessed variant reuses its base
     * unit's name, GOBLIN uses NPC_GOBLIN, VULCAN uses COSMIC_ELF, and any character not listed
     * shows "???".
     */
    private CharSequence getDragonName(TutorialCharacter character) {
        switch(character) {
            default: {
                return "???";
            }
            case BROZERKER: {
                return LocalizedStrings.getUnitName(UnitType.BROZERKER);
            }
            case DRAGON_LADY: {
                return LocalizedStrings.getUnitName(UnitType.DRAGON_LADY);
            }
            case ELECTROYETI: {
                return LocalizedStrings.getUnitName(UnitType.ELECTROYETI);
            }
            case CRIMSON_WITCH: {
                return LocalizedStrings.getUnitName(UnitType.CRIMSON_WITCH);
            }
            case CENTAUR_OF_ATTENTION: {
                return LocalizedStrings.getUnitName(UnitType.CENTAUR_OF_ATTENTION);
            }
            case BROZERKER_POSSESSED: {
                return LocalizedStrings.getUnitName(UnitType.BROZERKER);
            }
            case ELECTROYETI_POSSESSED: {
                return LocalizedStrings.getUnitName(UnitType.ELECTROYETI);
            }
            case CRIMSON_WITCH_POSSESSED: {
                return LocalizedStrings.getUnitName(UnitType.CRIMSON_WITCH);
            }
            case DARK_DRACUL: {
                return LocalizedStrings.getUnitName(UnitType.DARK_DRACUL);
            }
            case DARK_DRACUL_POSSESSED: {
                return LocalizedStrings.getUnitName(UnitType.DARK_DRACUL);
            }
            case DUST_DEVIL: {
                return LocalizedStrings.getUnitName(UnitType.DUST_DEVIL);
            }
            case DUST_DEVIL_POSSESSED: {
                return LocalizedStrings.getUnitName(UnitType.DUST_DEVIL);
            }
            case GOBLIN: {
                return LocalizedStrings.getUnitName(UnitType.NPC_GOBLIN);
            }
            case HYDRA: {
                return LocalizedStrings.getUnitName(UnitType.HYDRA);
            }
            case HYDRA_POSSESSED: {
                return LocalizedStrings.getUnitName(UnitType.HYDRA);
            }
            case MOON_DRAKE: {
                return LocalizedStrings.getUnitName(UnitType.MOON_DRAKE);
            }
            case MOON_DRAKE_POSSESSED: {
                return LocalizedStrings.getUnitName(UnitType.MOON_DRAKE);
            }
            case SNAP_DRAGON: {
                return LocalizedStrings.getUnitName(UnitType.SNAP_DRAGON);
            }
            case SNAP_DRAGON_POSSESSED: {
                return LocalizedStrings.getUnitName(UnitType.SNAP_DRAGON);
            }
            case VULCAN: {
                return LocalizedStrings.getUnitName(UnitType.COSMIC_ELF);
            }
            case MAGIC_DRAGON: {
                return LocalizedStrings.getUnitName(UnitType.MAGIC_DRAGON);
            }
            case MAGIC_DRAGON_POSSESSED: {
                return LocalizedStrings.getUnitName(UnitType.MAGIC_DRAGON);
            }
            case BONE_DRAGON: {
                return LocalizedStrings.getUnitName(UnitType.BONE_DRAGON);
            }
            case BONE_DRAGON_POSSESSED: {
                return LocalizedStrings.getUnitName(UnitType.BONE_DRAGON);
            }
            case UNSTABLE_UNDERSTUDY_POSSESSED: {
                return LocalizedStrings.getUnitName(UnitType.UNSTABLE_UNDERSTUDY);
            }
            case UNSTABLE_UNDERSTUDY: {
                return LocalizedStrings.getUnitName(UnitType.UNSTABLE_UNDERSTUDY);
            }
        }
    }

    /**
     * The character argument is not read, so the result never depends on which character is shown.
     */
    private boolean isPortraitEnabled(TutorialCharacter character) {
        // Every character currently shows an active portrait.
        return true;
    }

    /**
     * Only UPPER_RIGHT and LOWER_RIGHT count as right side; the constructor, animateIn and
     * setDragonType all use it, so the layout, the pop origin and the portrait flip agree.
     */
    public static boolean isRightSide(MessagePosition position) {
        switch(position) {
            case UPPER_RIGHT:
            case LOWER_RIGHT: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Only detaches the view from its parent; it does not change mode, text or tweens.
     */
    public void dismiss() {
        this.remove();
    }

    /**
     * Each of the three checks can set applyNow, and applyMode then runs once even if several
     * values changed. For example, with the same style and character but new text, queueText swaps
     * the text and applyMode replays the current mode's animation, which pops in the new bubble
     * and squeezes out the old one. If nothing differs, no animation restarts.
     */
    public void update(MessageStyle style, String text, TutorialCharacter character) {
        boolean applyNow = false;
        if (this.mode != style) {
            applyNow = true;
            this.mode = style;
        }
        if (!this.text.equals(text)) {
            applyNow = true;
            this.queueText(text);
        }
        if (this.dragonType != character) {
            this.setDragonType(character);
            applyNow = true;
        }
        if (applyNow) {
            this.applyMode();
        }
    }

    /**
     * Kills earlier loops, resets or dims colours and starts the animations for the current mode;
     * every branch begins with clearTweens so that repeated calls do not pile up endless loops on
     * the shared TweenManager.
     */
    private void applyMode() {
        GameContext ctx = AppHolder.app;
        // The tap text is hidden and made untouchable for every mode, and only the TAP_TO_CONTINUE
        // branch turns it back on.
        if (this.tapToContinueTable != null) {
            this.tapToContinueTable.setVisible(false);
            this.tapToContinueTable.setTouchable(Touchable.disabled);
        }
        switch(this.mode) {
            // Plain message: the bubble ignores taps, colours go back to full brightness, the glow
            // is made invisible and the bubble pops in.
            case NORMAL: {
                this.clearTweens();
                this.anchorTable.setTouchable(Touchable.disabled);
                this.resetColors();
                this.glow.setColor(1.0f, 1.0f, 1.0f, 0.0f);
                this.animateIn();
                break;
            }
            // The bubble waits for a tap: the tap text appears after a 5 second delay and then
            // pulses between 1.0 and 0.5 forever, the glow pulses, and the chevron fades in and
            // bobs.
            case TAP_TO_CONTINUE: {
                this.clearTweens();
                if (this.tapToContinueTable != null) {
                    this.tapToContinueTable.setVisible(true);
                    this.tapToContinueTable.setTouchable(Touchable.enabled);
                    this.tapToContinueTable.getColor().a = 0.0f;
                    ((Tween) ((Tween) Tween.to(this.tapToContinueTable, 3, 1.0f).delay(5.0f)).target(1.0f).start(AppHolder.app.getTweenManager())).start(AppHolder.app.getTweenManager());
                    // The sequence goes to 1.0 then 0.5 over 1.05 seconds each, and repeatYoyo
                    // with -1 repeats it forever; the 5 second delay matches the first fade-in.
                    Timeline seq = Timeline.createSequence();
                    seq.push(Tween.to(this.tapToContinueTable, 3, 1.05f).target(1.0f));
                    seq.push(Tween.to(this.tapToContinueTable, 3, 1.05f).target(0.5f));
                    Timeline repeat = (Timeline) seq.repeatYoyo(-1, 0.0f);
                    ((Timeline) repeat.delay(5.0f)).start(AppHolder.app.getTweenManager());
                }
                // Enabling touch here is what lets the shared listener on anchorTable receive taps
                // in this mode.
                this.anchorTable.setTouchable(Touchable.enabled);
                this.resetColors();
                this.glow.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                this.animateIn();
                // Glow loop runs 2.5 seconds toward 0.5 and 2.5 seconds back to 1.0, starting
                // after 0.4 seconds and repeating forever.
                Timeline fade = Timeline.createSequence();
                fade.push(Tween.to(this.glow, 3, 2.5f).target(0.5f));
                fade.push(Tween.to(this.glow, 3, 2.5f).target(1.0f));
                // Transform is turned on, the scale reset and the origin centred on the glow's
                // current size before any scaling of the glow.
                this.glow.setTransform(true);
                this.glow.setScale(1.0f);
                this.glow.setOrigin(this.glow.getWidth() / 2.0f, this.glow.getHeight() / 2.0f);
                Timeline scale = Timeline.createSequence();
                scale.push(Tween.to(this.glow, 9, 0.65f).target(1.02f));
                scale.push(Tween.to(this.glow, 9, 0.65f).target(1.0f));
                Timeline rotation = Timeline.createSequence();
                rotation.push(Tween.to(this.glow, 6, 0.65f).target(1.1f));
                rotation.push(Tween.to(this.glow, 6, 0.65f).target(1.0f));
                ((Timeline) ((Timeline) Timeline.createParallel().push(fade).delay(0.4f)).repeat(-1, 0.0f)).start(AppHolder.app.getTweenManager());
                // The chevron is reset to full colour and to scaleDp(1.0) each time, so repeated
                // runs start from the same state.
                this.chevron.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                this.chevron.setY(UiUtils.scaleDp(1.0f));
                // chevronTable fades in over 0.3 seconds after a 2.6 second delay, making the
                // chevron visible only once the bubble has been on screen a while.
                Timeline action = Timeline.createParallel();
                action.push((Tween) Tween.to(this.chevronTable, 3, 0.3f).target(1.0f).delay(2.6f));
                action.start(AppHolder.app.getTweenManager());
                // Chevron loop moves between scaleDp(-4.0) and scaleDp(1.0) and pulses between 0.5
                // and 1.0, 1.05 seconds per step, starting after the same 2.6 second delay.
                Timeline movement = Timeline.createSequence();
                movement.push(Tween.to(this.chevron, 5, 1.05f).target(UiUtils.scaleDp(-4.0f)));
                movement.push(Tween.to(this.chevron, 5, 1.05f).target(UiUtils.scaleDp(1.0f)));
                Timeline chevronFade = Timeline.createSequence();
                chevronFade.push(Tween.to(this.chevron, 3, 1.05f).target(0.5f));
                chevronFade.push(Tween.to(this.chevron, 3, 1.05f).target(1.0f));
                ((Timeline) ((Timeline) Timeline.createParallel().push(movement).push(chevronFade).repeat(-1, 0.0f)).delay(2.6f)).start(AppHolder.app.getTweenManager());
                break;
            }
            // Dims the whole narrator in 0.2 seconds without popping the bubble in again, so a
            // text change in this mode just replaces the text and the second row stays hidden.
            case DEEMPHASISED: {
                this.clearTweens();
                this.anchorTable.setTouchable(Touchable.disabled);
                // The old Color objects are detached from the labels before the targets are read
                // from them, so the halved targets come from unchanged values; a white label, for
                // example, goes from (1, 1, 1, 1) to (0.5, 0.5, 0.5, 1), keeping its alpha.
                Color color = this.nameLabel.getStyle().fontColor;
                this.nameLabel.getStyle().fontColor = new Color(color);
                Color currentColor = this.currentLabel.getStyle().fontColor;
                this.currentLabel.getStyle().fontColor = new Color(currentColor);
                // Kills running tweens on every widget this branch animates, including ones
                // clearTweens leaves alone, so the dim tweens are the only ones driving them.
                ctx.getTweenManager().killTarget(this.glow);
                ctx.getTweenManager().killTarget(this.dragonPortrait);
                ctx.getTweenManager().killTarget(this.nameplate);
                ctx.getTweenManager().killTarget(this.currentBackground);
                ctx.getTweenManager().killTarget(this.nameLabel);
                ctx.getTweenManager().killTarget(this.currentLabel);
                ctx.getTweenManager().killTarget(this.chevronTable);
                Timeline flare = Timeline.createParallel();
                // The glow goes to fully transparent, while the portrait, nameplate and bubble
                // frame go to mid grey with full alpha.
                flare.push(Tween.to(this.glow, 7, 0.2f).target(1.0f, 1.0f, 1.0f, 0.0f));
                flare.push(Tween.to(this.dragonPortrait, 7, 0.2f).target(0.5f, 0.5f, 0.5f, 1.0f));
                flare.push(Tween.to(this.nameplate, 7, 0.2f).target(0.5f, 0.5f, 0.5f, 1.0f));
                flare.push(Tween.to(this.currentBackground, 7, 0.2f).target(0.5f, 0.5f, 0.5f, 1.0f));
                flare.push(Tween.to(this.nameLabel, 3, 0.2f).target(color.r * 0.5f, color.g * 0.5f, color.b * 0.5f, color.a));
                flare.push(Tween.to(this.currentLabel, 3, 0.2f).target(currentColor.r * 0.5f, currentColor.g * 0.5f, currentColor.b * 0.5f, currentColor.a));
                // Zero duration, so the chevron disappears at once.
                flare.push(Tween.to(this.chevronTable, 3, 0.0f).target(0.0f));
                flare.start(ctx.getTweenManager());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Kills tweens only on the glow, the chevron, its table and the tap text; tweens on the rows,
     * portrait, nameplate and labels are left running.
     */
    private void clearTweens() {
        TweenManager queue = AppHolder.app.getTweenManager();
        queue.killTarget(this.glow);
        queue.killTarget(this.chevron);
        queue.killTarget(this.chevronTable);
        if (this.tapToContinueTable != null) {
            queue.killTarget(this.tapToContinueTable);
        }
    }

    /**
     * Undoes the dimming of DEEMPHASISED by restoring full white on the widgets and fresh font
     * styles, each with its own copied Color; the glow is left fully opaque, and NORMAL hides it
     * right after.
     */
    private void resetColors() {
        this.glow.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        this.dragonPortrait.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        this.nameLabel.setStyle(UiFactory.createFont(FontFace.Klepto_Shadow, 18, "gray_blue"));
        this.nameLabel.getStyle().fontColor = new Color(this.nameLabel.getStyle().fontColor);
        this.nameplate.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        this.currentBackground.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        this.currentLabel.setStyle(UiFactory.createFont(FontFace.Swanse_Shadow, 16, "white"));
        this.currentLabel.getStyle().fontColor = new Color(this.currentLabel.getStyle().fontColor);
    }

    /**
     * Pops the current bubble in by scaling its width from 0 to 1.05 in 0.25 seconds, then to 1.0
     * in 0.07 seconds, and calls HideTransformListener once those 0.32 seconds have passed.
     */
    private void animateIn() {
        GameContext ctx = AppHolder.app;
        // validate lays the widgets out first, so the getWidth reads below return real sizes for
        // the origin.
        this.validate();
        Timeline popupSequence = Timeline.createSequence();
        this.currentRow.setTransform(true);
        this.currentRow.setScaleX(0.0f);
        popupSequence.push(Tween.to(this.currentRow, 9, 0.25f).target(1.05f));
        popupSequence.push(Tween.to(this.currentRow, 9, 0.07f).target(1.0f));
        // The scale origin sits 80 dp in from the portrait side, so the bubble grows out of the
        // speaker; for example, a 325 dp wide row on the right side gets its origin at 245 dp.
        if (NarratorView.isRightSide(this.position)) {
            this.currentRow.setOriginX(this.currentRow.getWidth() - UiUtils.scaleDp(80.0f));
        } else {
            this.currentRow.setOriginX(UiUtils.scaleDp(80.0f));
        }
        Timeline showAll = Timeline.createParallel();
        showAll.push(popupSequence);
        showAll.start(ctx.getTweenManager());
        ((Tween) Tween.call(new HideTransformListener(this)).delay(popupSequence.getDuration())).start(ctx.getTweenManager());
        // When the text was replaced, the previous bubble is kept visible, waits 0.15 seconds,
        // then has its X scale squeezed to 0 over 0.1 seconds, after which HideWidgetListener is
        // attached once the sequence's duration has passed.
        if (this.hasPendingText) {
            // The second row is shown with the outgoing text before collapsing, and the whole
            // collapse takes 0.25 seconds.
            this.nextRow.setVisible(true);
            Timeline storeSequence = Timeline.createSequence();
            this.nextRow.setTransform(true);
            storeSequence.pushPause(0.15f);
            storeSequence.push(Tween.to(this.nextRow, 9, 0.1f).target(0.0f));
            // Uses the same origin rule as the current row, so the old bubble shrinks toward the
            // point the new one grows from.
            if (NarratorView.isRightSide(this.position)) {
                this.nextRow.setOriginX(this.nextRow.getWidth() - UiUtils.scaleDp(80.0f));
            } else {
                this.nextRow.setOriginX(UiUtils.scaleDp(80.0f));
            }
            Timeline storeAll = Timeline.createParallel();
            storeAll.push(storeSequence);
            storeAll.start(ctx.getTweenManager());
            ((Tween) Tween.call(new HideWidgetListener(this)).delay(storeSequence.getDuration())).start(ctx.getTweenManager());
        }
    }

    /**
     * Only makes the view visible; it does not restart any animation.
     */
    public void show() {
        this.setVisible(true);
    }

    /**
     * Moves the shown text into the second bubble before overwriting it. For example, with "A"
     * shown and "B" queued, nextLabel gets "A", currentLabel and text get "B", and the next
     * animateIn collapses "A" while "B" pops in. update calls applyMode afterwards, which plays
     * that swap in the modes that call animateIn.
     */
    private void queueText(String text) {
        this.nextLabel.setText(this.currentLabel.getText());
        this.currentLabel.setText(text);
        this.text = text;
        this.hasPendingText = true;
    }

    /**
     * The portrait is only mirrored on the right side, matching the rule used in the constructor.
     */
    private void setDragonType(TutorialCharacter character) {
        boolean enabled = NarratorView.isRightSide(this.position) && this.isPortraitEnabled(character);
        // Swaps the drawable and the name in place inside the existing cells, so the layout built
        // by the constructor is kept.
        this.dragonPortrait.setDrawable(this.skin.getDrawable(this.getPortraitPath(character)));
        this.dragonPortrait.setFlipped(enabled);
        this.nameLabel.setText(this.getDragonName(character));
        this.dragonType = character;
    }
}
