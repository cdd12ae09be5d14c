/*
 * Runs a test scene of two units whose Spine animations, movement and head rotation are driven by
 * keyboard and mouse. Input handlers never change a unit directly: they wrap a command and the
 * selected unit's id in a MachinimaAction and send it through the server connection, and
 * handleCommand later looks the unit up by id and applies the action to the unit and its
 * AnimationTrackState. Each frame, updateStage reads the movement keys, advances the clock, then
 * updates every ally's shape and its track's own AnimationState and applies the head angle. The
 * tracks array is built in getAlpha once assets finish loading and must stay index-aligned with
 * model.getAllies(). selectUnit(0) runs at that point too, and it sets the selectedTrack that
 * updateStage reads.
 */
package com.prirevik.dragonslayer.animtool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.prirevik.common.random.GameRandom;
import com.prirevik.dragonslayer.LoadMode;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.AiMode;
import com.prirevik.dragonslayer.skills.CombatSkillRegistry;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.clock.ClockListener;
import com.prirevik.dragonslayer.clock.FixedStepClock;
import com.prirevik.dragonslayer.effect.PanZoomCamera;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.vfx.DisplayDataRegistry;
import com.prirevik.dragonslayer.game.data.sound.AnimationSounds;
import com.prirevik.dragonslayer.game.entity.AnimationElement;
import com.prirevik.dragonslayer.game.entity.SceneModel;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.AnimationCommand;
import com.prirevik.dragonslayer.arena.MachinimaAction;
import com.prirevik.dragonslayer.arena.Replay;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.screens.BaseSceneScreen;
import com.prirevik.dragonslayer.screens.ScreenLoadState;
import com.prirevik.gesture.GestureScrollListener;

/**
 * Keys and mouse buttons arrive through InputProcessor, gestures through GestureScrollListener,
 * and FixedStepClock step and finish callbacks through ClockListener.
 */
public class AnimationTestScreen extends BaseSceneScreen implements InputProcessor, GestureScrollListener, ClockListener {

    /**
     * Pan and zoom camera returned by getCamera; it also gets its own gesture detector in
     * screenInterested.
     */
    protected PanZoomCamera viewport;
    /**
     * Advanced by updateStage with the frame delta.
     */
    protected FixedStepClock animationDriver;
    /**
     * Every sendCommand targets this unit; only selectUnit assigns it.
     */
    protected UnitActor selectedUnit;
    /**
     * Track at the same index as selectedUnit; its headTracking flag decides whether mouse height
     * is sent every frame.
     */
    private AnimationTrackState selectedTrack;
    /**
     * One entry per ally, in getAllies order; updateStage and handleCommand both use the ally's
     * index to find its track.
     */
    protected Array<AnimationTrackState> tracks = new Array<>();

    public AnimationTestScreen() {
        super(AnimationTestScreen.class.toString());
    }

    /**
     * Builds a scene seeded with the current time and adds two units through addAttacker. Allies
     * and enemies each get their skills applied, their third position coordinate set and AI
     * initialised; allies also have their passive skill, if any, barred from casting.
     */
    private SceneModel getAccelerationStep() {

        SceneModel scene = new SceneModel(new GameRandom(System.currentTimeMillis()));

        scene.addAttacker(createUnit(scene, UnitType.BONE_DRAGON));
        scene.addAttacker(createUnit(scene, UnitType.DARK_DRACUL));
        for (UnitActor unit : scene.getAllies()) {
            CombatSkillRegistry.applySkills(unit);

            SkillBase passiveSkill = unit.findPassiveSkill();
            if (passiveSkill != null) {
                passiveSkill.setCanCast(false);
            }
            // Keeps x and y and sets the third coordinate to the physics scale that
            // DisplayDataRegistry gives for the unit's kind.
            unit.setPosition(unit.getPosition().x, unit.getPosition().y, DisplayDataRegistry.getUnitPhysicsScale(unit.getUnitInfo().getKind()));
            AiDispatcher.initUnit(unit);
        }

        for (UnitActor unit : scene.getEnemies()) {
            CombatSkillRegistry.applySkills(unit);
            unit.setPosition(unit.getPosition().x, unit.getPosition().y, DisplayDataRegistry.getUnitPhysicsScale(unit.getUnitInfo().getKind()));
            AiDispatcher.initUnit(unit);
        }

        return scene;
    }

    /**
     * Both units come out identical apart from class: level 1, ascension 1, team 1, full HP,
     * enabled and at the origin.
     */
    private UnitActor createUnit(SceneModel scene, UnitType unitType) {
        UnitStatBlock data = new UnitStatBlock();
        data.setUnitClass(unitType);
        data.setLevel(1);
        data.setAscension(1);
        UnitActor unit = new UnitActor(scene);
        unit.setUnitInfo(data);
        unit.setTeam(1);
        unit.setHp(unit.getMaxHp());
        unit.enabled = true;
        unit.setPosition(0, 0);
        return unit;
    }

    @Override
    public void create() {
        super.create();
        // Set before the scene is built, so the AiDispatcher.initUnit calls made while building
        // run with ANIM_TOOL already in place.
        AiDispatcher.mode = AiMode.ANIM_TOOL;
        model = getAccelerationStep();
        // The clock gets an empty Replay and this screen as its listener, and is resumed at once
        // so that advance in updateStage moves it.
        this.animationDriver = new FixedStepClock(new Replay(), this, model);
        this.animationDriver.resume();
        // Only starts loading here; getAlpha finishes with NO_LOAD once the asset manager reports
        // completion.
        sceneRenderer.loadBattle(model, LoadMode.LOAD_ONLY);
        model.addListener(sceneRenderer);
        AnimationSounds.preloadSounds(model, this);
        model.addListener(AppHolder.app.getSoundManager());

        // The larger screen side is always passed first, so 1920x1080 and 1080x1920 both give
        // PanZoomCamera(1920, 1080).
        float screenHeight = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        float screenWidth = Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        this.viewport = new PanZoomCamera(screenHeight, screenWidth);
        viewport.setWorldSize(4000, 3000);

    }

    @Override
    public void createUI() {
        // Driven by keys and gestures only; the screen adds no widgets.
    }

    public void onHide() {}

    /**
     * Polled while loading. When assetManager.update returns true, it completes the renderer load,
     * marks the screen CREATED, builds one track per ally and selects the first ally. It always
     * returns the loading progress.
     */
    @Override
    public float getAlpha(int ms) {
        if (this.assetManager.update(ms)) {
            sceneRenderer.loadBattle(model, LoadMode.NO_LOAD);
            state = ScreenLoadState.CREATED;

            for (UnitActor unit : model.getAllies()) {
                // Each track gets its own AnimationState from the skeleton's data, separate from
                // the shape's animationState. Mouth animations set on it are applied over the
                // shape's pose in updateStage.
                AnimationStateData stateData = new AnimationStateData(unit.getShape().skeleton.getData());
                AnimationState animationState = new AnimationState(stateData);
                AnimationTrackState trackState = new AnimationTrackState(this, animationState);
                tracks.add(trackState);
            }

            selectUnit(0);
        }
        return this.assetManager.getProgress();
    }

    /**
     * This screen handles raw keys and buttons, and two gesture detectors feed this screen and the
     * viewport.
     */
    @Override
    public InputProcessor[] screenInterested() {
        return new InputProcessor[] {this, createGestureDetector(this), createGestureDetector(viewport)};
    }

    @Override
    public void updateStage(float delta) {
        // Runs first, so any MOVE or idle command this frame is sent before the clock advances.
        applyMovementInput(delta);

        animationDriver.advance(delta);

        // Index i picks both the ally and its track, which relies on tracks matching getAllies
        // order.
        for (int i = 0; i < model.getAllies().size; ++i) {
            UnitActor unit = model.getAllies().get(i);
            AnimationTrackState trackState = tracks.get(i);
            AnimationState animationState = trackState.animationState;

            AnimationElement anim = unit.getShape();

            // The shape updates first, and the track's state is then applied to the same skeleton,
            // so mouth keys override the shape's pose.
            anim.update(delta);

            animationState.update(delta);
            animationState.apply(anim.skeleton);

            // While tracking, the head bone's rotation is overwritten after both animation states
            // have posed it. The world transform is then recomputed so the new rotation shows this
            // frame.
            if (trackState.headTracking) {
                String headBone = HeadInfo.getHeadBone(unit.getUnitInfo().getKind());
                unit.getShape().skeleton.findBone(headBone).setRotation(trackState.headAngle);
                anim.skeleton.updateWorldTransform();
            }
        }

        // Enemies only advance their shape, and only if they have one.
        for (UnitActor unit : model.getEnemies()) {
            if (unit.getShape() != null) {
                unit.getShape().update(delta);
            }
        }

        // While tracking, a fresh ROTATE_HEAD command carrying the mouse-derived angle goes out
        // every frame.
        if (selectedTrack.headTracking) {
            sendHeadAngle();
        }

        super.updateStage(delta);
    }

    /**
     * Maps mouse height to a value between the kind's headX and headY. Gdx getY counts from the
     * top, so the fraction is 0 at the bottom and 1 at the top. For NINJA_DWARF with height 1000
     * and mouseY 250, the fraction is 0.75, giving 245 + 0.75 * 115 = 331.25. Kinds missing from
     * HeadInfo get 0.
     */
    private float disableLifecycle() {
        float minY = HeadInfo.getHeadX(selectedUnit.getUnitInfo().getKind());
        float maxY = HeadInfo.getHeadY(selectedUnit.getUnitInfo().getKind());
        int mouseY = Gdx.input.getY();
        float height = Gdx.graphics.getHeight();
        float headY = MathUtils.lerp(minY, maxY, (height - mouseY) / height);
        return headY;
    }

    private void sendHeadAngle() {
        sendCommand(AnimationCommand.ROTATE_HEAD, Float.toString(disableLifecycle()));
    }

    /**
     * Opposite keys cancel. The vector is normalised so diagonals are no faster, then scaled by
     * move speed times delta. With D and W held, speed 300 and delta 0.016, it becomes (0.707,
     * 0.707) * 4.8, about (3.39, 3.39).
     */
    private void applyMovementInput(float delta) {
        // Check for movements
        if (selectedUnit != null) {
            Vector2 moveVector = Pools2.obtainVector2();
            if (Gdx.input.isKeyPressed(Keys.D)) {
                moveVector.x += 1;
            }
            if (Gdx.input.isKeyPressed(Keys.A)) {
                moveVector.x -= 1;
            }
            if (Gdx.input.isKeyPressed(Keys.W)) {
                moveVector.y += 1;
            }
            if (Gdx.input.isKeyPressed(Keys.S)) {
                moveVector.y -= 1;
            }
            if (moveVector.x != 0 || moveVector.y != 0) {
                moveVector.nor();
                moveVector.scl(selectedUnit.getMoveSpeed() * delta);
                sendMove(AnimationCommand.MOVE, moveVector.x, moveVector.y, 0);
            } else {
                // With no key held, a walking unit is sent back to idle, and any other animation
                // is left alone.
                if (selectedUnit.getShape().getCurrentAnimationName().equals(AnimationName.walk.name())) {
                    sendCommand(AnimationCommand.PLAY_ANIMATION, AnimationName.idle.name());
                }
            }

            // Returned to the pool on every path after use.
            Pools2.freeVector2(moveVector);
        }
    }

    @Override
    protected OrthographicCamera getCamera() {
        return viewport;
    }

    @Override
    public void onStep(long newTime) {

    }

    @Override
    public void onFinish() {

    }

	/**
	 * Every gesture callback on this screen reports the event as unhandled.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

    /**
     * Key actions fire on release in keyUp instead.
     */
    @Override
    public boolean keyDown(int i) {
        return false;
    }

    @Override
    public boolean keyUp(int i) {
        switch (i) {
            case Keys.X:
                sendCommand(AnimationCommand.PLAY_ANIMATION, AnimationName.death.name());
                break;
            case Keys.SPACE:
                sendCommand(AnimationCommand.PLAY_ANIMATION, AnimationName.jump.name());
                break;
            case Keys.Q:
                sendCommand(AnimationCommand.PLAY_ANIMATION, AnimationName.skill1.name());
                break;
            case Keys.R:
                sendCommand(AnimationCommand.PLAY_ANIMATION, AnimationName.kick.name());
                break;
            case Keys.E:
                sendCommand(AnimationCommand.PLAY_ANIMATION, AnimationName.attack.name());
                break;
            case Keys.F:
                sendCommand(AnimationCommand.PLAY_ANIMATION, AnimationName.victory.name());
                break;
            case Keys.C:
                sendCommand(AnimationCommand.PLAY_ANIMATION, AnimationName.hit.name());
                break;
            // Ctrl+1 selects the first ally. Without Ctrl, 1 toggles head tracking, sending
            // "false," to stop or "true," plus the current mouse-derived angle to start.
            case Keys.NUM_1:
                if (Gdx.input.isKeyPressed(Keys.CONTROL_LEFT) || Gdx.input.isKeyPressed(Keys.CONTROL_RIGHT)) {
                    selectUnit(i - Keys.NUM_1);
                } else if (selectedTrack.headTracking) {
                    sendCommand(AnimationCommand.HEAD_TRACKING_MODE, "false,");
                } else {
                    sendCommand(AnimationCommand.HEAD_TRACKING_MODE, "true," + disableLifecycle());
                }
                break;
            // Ctrl+digit selects index digit minus 1, e.g. NUM_5 gives 4, which selectUnit clamps
            // to the last ally.
            case Keys.NUM_2:
            case Keys.NUM_3:
            case Keys.NUM_4:
            case Keys.NUM_5:
            case Keys.NUM_6:
            case Keys.NUM_7:
            case Keys.NUM_8:
            case Keys.NUM_9:
                if (Gdx.input.isKeyPressed(Keys.CONTROL_LEFT) || Gdx.input.isKeyPressed(Keys.CONTROL_RIGHT)) {
                    selectUnit(i - Keys.NUM_1);
                }
        }
        return false;
    }

    /**
     * Only the upper end is clamped: index 4 with two allies becomes 1.
     */
    private void selectUnit(int index) {
        Array<UnitActor> attackers = model.getAllies();
        index = Math.min(index, attackers.size - 1);
        selectedUnit = attackers.get(index);
        selectedTrack = tracks.get(index);
    }

    @Override
    public boolean keyTyped(char c) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (button == Buttons.LEFT) {
            sendCommand(AnimationCommand.PLAY_ANIMATION, "mouth_open");
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (button == Buttons.LEFT) {
            sendCommand(AnimationCommand.PLAY_ANIMATION, "mouth_close");
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Formats "dx,dy,dz"; the zero dz from applyMovementInput prints as "0.0", and applyMove
     * splits the string back into three floats.
     */
    private void sendMove(AnimationCommand command, float dx, float dy, float dz) {
        String delta = dx + "," + dy + "," + dz;
        sendCommand(command, delta);
    }

    /**
     * Only sends the action; the unit changes only when handleCommand processes it.
     */
    private void sendCommand(AnimationCommand command, String delta) {
        MachinimaAction action = new MachinimaAction();
        action.command = command;
        action.unitId = selectedUnit.getId();
        action.argument = delta;
        game.getServerConnection().send(action);
    }

    /**
     * Linear search by unit id over the allies, then dispatches on the command. An id that matches
     * no ally drops the action.
     */
    public void handleCommand(MachinimaAction action) {
        int index;
        UnitActor unit = null;
        AnimationTrackState trackState = null;
        for (index = 0; index < model.getAllies().size; ++index) {
            unit = model.getAllies().get(index);
            if (unit.getId() == action.unitId) {
                trackState = tracks.get(index);
                break;
            }
            // Reset on each miss so that a full miss leaves unit null and the method returns.
            unit = null;
            trackState = null;
        }
        if (unit == null) {
            return;
        }

        switch (action.command) {
            case PLAY_ANIMATION:
                applyAnimation(unit, trackState, action.argument);
                break;
            case MOVE:
                applyMove(unit, trackState, action.argument);
                break;
            case HEAD_TRACKING_MODE:
                applyHeadTracking(unit, trackState, action.argument);
                break;
            case ROTATE_HEAD:
                // Only stored; updateStage applies it to the head bone while headTracking is true.
                trackState.headAngle = Float.parseFloat(action.argument);
                break;
            default:
                break;
        }
    }

    /**
     * "true,331.25" turns tracking on with angle 331.25. Anything but "true" in the first part
     * turns it off, and the previous angle is kept.
     */
    private void applyHeadTracking(UnitActor unit, AnimationTrackState trackState, String s) {
        String[] parts = s.split(",");
        trackState.headTracking = Boolean.parseBoolean(parts[0]);
        if (trackState.headTracking) {
            trackState.headAngle = Float.parseFloat(parts[1]);
        }
    }

    private void applyMove(UnitActor unit, AnimationTrackState trackState, String s) {
        String[] parts = s.split(",");
        float dx = Float.parseFloat(parts[0]);
        float dy = Float.parseFloat(parts[1]);
        float dz = Float.parseFloat(parts[2]);
        Vector2 moveVector = Pools2.obtainVector2().set(dx, dy);
        // All three offsets are added to the current position.
        if (moveVector.x != 0 || moveVector.y != 0) {
            unit.setPosition(dx + unit.getPosition().x, dy + unit.getPosition().y, dz + unit.getPosition().z);
            // Heading changes only when there is horizontal movement, so pure W or S moves keep
            // the current facing. (-3, 0) gives 180 degrees.
            if (moveVector.x != 0) {
                float angle = moveVector.angle();
                unit.setHeading(angle);
            }
            AnimationElement anim = unit.getShape();
            // Walk is not started over a jump, so moving during a jump doesn't cut it short.
            if (!anim.getCurrentAnimationName().equals(AnimationName.jump.name())) {
                anim.playAnimationType(unit, AnimationName.walk, true);
            }
        }
    }

    /**
     * Names missing from the skeleton data are ignored. Found names outside the handled set, such
     * as walk, also do nothing.
     */
    private void applyAnimation(UnitActor unit, AnimationTrackState trackState, String animationName) {
        Animation selectedAnimation = trackState.animationState.getData().getSkeletonData().findAnimation(animationName);
        if (selectedAnimation != null) {
            // Mouth animations play on track 1 of the track's own state after clearing it. The
            // mouthOpen flag stops a repeated press from replaying open, and close only plays when
            // the mouth was open.
            if (animationName.equals("mouth_close")) {
                trackState.animationState.clearTracks();
                if (trackState.mouthOpen) {
                    trackState.animationState.setAnimation(1, "mouth_close", false);
                }
                trackState.mouthOpen = false;
            } else if (animationName.equals("mouth_open")) {
                trackState.animationState.clearTracks();
                if (!trackState.mouthOpen) {
                    trackState.animationState.setAnimation(1, "mouth_open", false);
                    trackState.mouthOpen = true;
                }
            } else {
                AnimationElement anim = unit.getShape();
                // Each one-shot is followed by a looping idle queued on the shape's track 0. Death
                // gets no idle queued, so the unit stays in its death animation.
                if (animationName.equals(AnimationName.jump.name())) {
                    anim.playAnimationType(unit, AnimationName.jump, false);
                    anim.animationState.addAnimation(0, AnimationName.idle.toString(), true, 0);
                } else if (animationName.equals(AnimationName.skill1.name())) {
                    anim.playAnimationType(unit, AnimationName.skill1, false);
                    anim.animationState.addAnimation(0, AnimationName.idle.toString(), true, 0);
                } else if (animationName.equals(AnimationName.kick.name())) {
                    anim.playAnimationType(unit, AnimationName.kick, false);
                    anim.animationState.addAnimation(0, AnimationName.idle.toString(), true, 0);
                } else if (animationName.equals(AnimationName.attack.name())) {
                    anim.playAnimationType(unit, AnimationName.attack, false);
                    anim.animationState.addAnimation(0, AnimationName.idle.toString(), true, 0);
                } else if (animationName.equals(AnimationName.victory.name())) {
                    anim.playAnimationType(unit, AnimationName.victory, false);
                    anim.animationState.addAnimation(0, AnimationName.idle.toString(), true, 0);
                } else if (animationName.equals(AnimationName.hit.name())) {
                    anim.playAnimationType(unit, AnimationName.hit, false);
                    anim.animationState.addAnimation(0, AnimationName.idle.toString(), true, 0);
                } else if (animationName.equals(AnimationName.death.name())) {
                    anim.playAnimationType(unit, AnimationName.death, false);
                } else if (animationName.equals(AnimationName.idle.name())) {
                    anim.playAnimationType(unit, AnimationName.idle, true);
                }
            }
        }
    }
}
