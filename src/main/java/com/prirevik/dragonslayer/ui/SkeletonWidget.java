/*
 * Shows a Spine skeleton inside a scene2d layout. setDataWithDetail loads an asset group, builds a
 * Skeleton and AnimationState from its SkeletonData and wraps them in an AnimationElement; act
 * advances that animation every frame, and draw pauses the stage batch to render the skeleton with
 * a separate PolygonSpriteBatch, scaled to fit the widget. act and draw dereference skeleton, so
 * they rely on a skeleton having been built first. While ownsData is true, setStage unloads the
 * asset group when the widget leaves the stage outside any root window.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.prirevik.dragonslayer.LoadMode;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.RpgAssetManager;
import com.prirevik.dragonslayer.game.entity.AnimationElement;
import com.prirevik.dragonslayer.game.data.vfx.DisplayDataRegistry;
import com.prirevik.dragonslayer.game.data.vfx.PairedDataEntry;
import com.prirevik.dragonslayer.game.data.vfx.SourceGroup;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.enummap.UiUtils;

/**
 * A widget that draws a skeletal animation.
 */
public class SkeletonWidget extends Widget {

    /**
     * Sampled by RandomAnimationListener, which skips names a skeleton lacks, so the list can hold
     * skills that a given unit does not have.
     */
    static String[] clickAnimations = new String[] {
        AnimationName.attack.name(), AnimationName.hit.name(), AnimationName.skill1.name(),
        AnimationName.skill2.name(), AnimationName.skill3.name(), AnimationName.skill4.name(), AnimationName.victory.name()
    };

    private SourceGroup displayData;
    AnimationElement skeleton;
    /**
     * act replays this in a loop whenever track 0 is empty; protected so subclasses can pick
     * another default.
     */
    protected AnimationName defaultAnimation = AnimationName.idle;
    /**
     * When true, setStage unloads displayData on removal; set it false through setOwnsData when
     * something else releases the group.
     */
    private boolean ownsData = true;
    private boolean grayscale = false;
    /**
     * Mirrors the skeleton in draw by negating the x scale.
     */
    private boolean flipped = false;

    /**
     * Create a new SkeletonWidget based on the given data.
     */
    public SkeletonWidget(SourceGroup data, boolean randomTouchAnims) {
        this(data, randomTouchAnims, false);
    }

    /**
     * Create a new SkeletonWidget based on the given data.
     */
    public SkeletonWidget(SourceGroup data, boolean randomTouchAnims, boolean flipped) {
        this.flipped = flipped;
        setData(data);
        if (randomTouchAnims) {
            addListener(new RandomAnimationListener(this));
        }
    }

    /**
     * Plays the given animation on this widget if the skeleton has it.
     */
    public void playAnimation(final String name, final boolean loop) {
        // Names missing from the skeleton data are ignored, so the current animation keeps
        // running.
        if (skeleton.skeleton.getData().findAnimation(name) != null) {
            skeleton.playAnimation(null, name, loop);
        }
    }
    
    public void playAnimationByState(AnimationName animationName) {
        playAnimation(animationName.name(), false);
    }

    /**
     * Changes the data for this widget.
     */
    public void setData(SourceGroup data) {
        setDataWithDetail(data, LoadMode.FULL);
    }

    /**
     * Changes the data for this widget.
     */
    public void setDataWithDetail(SourceGroup data, LoadMode mode) {
        // displayData is replaced before loading, so it names the new group even when
        // loadAssetGroup returns false and no skeleton is built.
        SourceGroup oldData = displayData;
        displayData = data;
        RpgAssetManager assets = AppHolder.app.getAssetManager();
        if (assets.loadAssetGroup(data, mode)) {
            // In a simulated battle no skeleton is built, so skeleton keeps its previous value,
            // which is null on the first call.
            if (!AppHolder.app.simulatedBattle) {
                PairedDataEntry entry = DisplayDataRegistry.getSpineData(data);
                // The paired entry's secondaryName is the key under which the SkeletonData is
                // fetched from the asset manager.
                SkeletonData sd = AppHolder.app.getAssetManager().get(entry.secondaryName, SkeletonData.class);

                // Don't recreate if we already use this data
                if (skeleton != null) {
                    SkeletonData existingData = skeleton.skeleton.getData();
                    assets.unloadAssetGroup(oldData);
                    if (sd == existingData) {
                        return;
                    }
                }

                Skeleton skel = new Skeleton(sd);
                // Setup pose plus a world transform give the bones valid positions before any
                // animation is applied.
                skel.setToSetupPose();
                skel.updateWorldTransform();
                AnimationStateData animData = new AnimationStateData(sd);
                // Any two animations without an explicit mix crossfade over 0.1 seconds.
                animData.setDefaultMix(0.1f);
                AnimationState anim = new AnimationState(animData);
                // Picks the last skin in the list, so the data needs at least one skin.
                skel.setSkin(sd.getSkins().get(sd.getSkins().size - 1));
                skeleton = new AnimationElement(skel, anim);
                // Always starts with idle looping, whatever defaultAnimation is; act switches to
                // defaultAnimation only once track 0 is empty.
                skeleton.playAnimation(null, AnimationName.idle.name(), true);
            }
        }
    }

    public void setGrayscale(boolean gray) {
        grayscale = gray;
    }

    @Override
    public void act(final float delta) {
        super.act(delta);
        // Restarting the default here keeps the widget from being left without any animation on
        // track 0.
        if (skeleton.animationState.getCurrent(0) == null) {
            skeleton.playAnimationType(null, defaultAnimation, true);
        }
        skeleton.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The stage batch is ended so its pending sprites are flushed before the skeleton is drawn
        // over them with another batch; it is begun again at the end.
        batch.end();

        SkeletonRenderer renderer = AppHolder.app.getRenderers().getSkeletonRenderer();
        PolygonSpriteBatch sb = AppHolder.app.getRenderers().getBatch();

        // Pooled copies of the shared batch's matrices are restored and freed below, so later
        // users of that batch find it unchanged.
        Matrix4 originalProjection = Pools2.obtainMatrix4().set(sb.getProjectionMatrix());
        Matrix4 originalTransform = Pools2.obtainMatrix4().set(sb.getTransformMatrix());

        // Fits the tighter axis and keeps the aspect ratio: widget 200x300 and bounds 100x200 give
        // min(2, 1.5) = 1.5.
        float spineSpaceScale = Math.min(getWidth() / skeleton.bounds.width, getHeight() / skeleton.bounds.height);
        // Offsets that put the bounds' horizontal center on the widget's center and the bounds'
        // bottom on the widget's bottom edge; with bounds x = -50, width 100 and scale 1.5,
        // spineSpaceX = -(-50 + 50) * 1.5 = 0.
        float spineSpaceX = -(skeleton.bounds.x + skeleton.bounds.width / 2) * spineSpaceScale;
        float spineSpaceY = -skeleton.bounds.y * spineSpaceScale;

        if (grayscale) {
            sb.setShader(AppHolder.app.getRenderers().getFadeShader());
        }
        sb.setProjectionMatrix(batch.getProjectionMatrix());
        sb.setTransformMatrix(batch.getTransformMatrix());
        // Translation comes before the scl calls, so these offsets act in widget units while the
        // later scaling applies only to skeleton coordinates.
        sb.getTransformMatrix().translate(spineSpaceX + (getX() + getWidth() / 2), spineSpaceY + getY(), 0);
        sb.getTransformMatrix().scl(spineSpaceScale);
        sb.getTransformMatrix().scl((flipped ? -1 : 1) * getScaleX(), getScaleY(), 1);
        sb.begin();
        skeleton.updateSkeleton();
        renderer.draw(sb, skeleton.skeleton);
        sb.end();
        // Restores the app's default shader, not whatever shader the batch had before.
        if (grayscale) {
            sb.setShader(AppHolder.app.getDefaultShader());
        }

        sb.setProjectionMatrix(originalProjection);
        sb.setTransformMatrix(originalTransform);
        Pools2.freeMatrix4(originalProjection);
        Pools2.freeMatrix4(originalTransform);

        batch.begin();
    }
    
    public void setOwnsData(boolean owned) {
        ownsData = owned;
    }
    
    @Override
    protected void setStage(final Stage stage) {
        Stage old = getStage();
        super.setStage(stage);
        // Acts only on a real removal, with a previous stage and no new one, and only while this
        // widget owns data that is still set.
        if (stage == null && old != null && ownsData && displayData != null) {
            // Removed from stage
            if (UiUtils.findRootWindow(this) == null) {
                AppHolder.app.getAssetManager().unloadAssetGroup(displayData);
                displayData = null;
            }
        }
    }

    public AnimationElement getSkeleton(){
        return skeleton;
    }
}
