/*
 * Shared static object pools let frequently run code reuse vectors, boxes, matrices, float arrays
 * and entity lists instead of allocating new ones. A caller takes an object with an obtain method
 * and returns it with the matching free method, after which it must stop using it, because the
 * next obtain may hand it to someone else. Each free method leaves the object blanked as a zero
 * vector, an empty box, an identity matrix or an empty list. The pools are plain static fields
 * with no locking.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Pool;
import com.prirevik.dragonslayer.effect.FloatRect;

public class Pools2 {
    /**
     * When no freed instance is waiting, each pool creates one through its subclass's newObject,
     * so obtaining never runs dry.
     */
    private static Pool<BoundingBox> boundingBoxPool = new BoundingBoxPool();
    private static Pool<Vector2> vector2Pool = new Vector2Pool();
    private static Pool<Vector3> vector3Pool = new Vector3Pool();
    private static Pool<FloatRect> resultPool = new ResultPool();
    private static Pool<Rectangle> rectanglePool = new RectanglePool();
    private static Pool<Matrix4> matrix4Pool = new Matrix4Pool();
    private static Pool<FloatArray> floatArrayPool = new FloatArrayPool();
    private static Pool<IntArray> intArrayPool = new IntArrayPool();
    private static Pool<Array<com.prirevik.dragonslayer.game.entity.Entity>> unitArrayPool = new GameEntityArrayPool();

    public Pools2() {
    }

    /**
     * Returns a previously freed vector if one is pooled, otherwise a new one; a reused vector has
     * already been zeroed by freeVector2.
     */
    public static Vector2 obtainVector2() {
        return vector2Pool.obtain();
    }

    public static Vector3 obtainVector3() {
        return vector3Pool.obtain();
    }

    public static BoundingBox obtainBoundingBox() {
        return boundingBoxPool.obtain();
    }

    public static Matrix4 obtainMatrix4() {
        return matrix4Pool.obtain();
    }

    public static FloatArray obtainFloatArray() {
        return floatArrayPool.obtain();
    }

    /**
     * Lists come back empty because freeUnitArray clears them before pooling.
     */
    public static Array<com.prirevik.dragonslayer.game.entity.Entity> obtainUnitArray() {
        return unitArrayPool.obtain();
    }

    public static void freeVector2(Vector2 vector) {
        vector2Pool.free(vector);
        vector.set(0.0F, 0.0F);
    }

    public static void freeVector3(Vector3 vector) {
        vector3Pool.free(vector);
        vector.set(0.0F, 0.0F, 0.0F);
    }

    public static void freeBoundingBox(BoundingBox box) {
        boundingBoxPool.free(box);
        box.clr();
    }

    public static void freeMatrix4(Matrix4 matrix) {
        matrix4Pool.free(matrix);
        matrix.idt();
    }

    /**
     * Clearing sets the size to zero and keeps the backing capacity, so the next caller gets an
     * empty array without a reallocation.
     */
    public static void freeFloatArray(FloatArray array) {
        array.clear();
        floatArrayPool.free(array);
    }

    /**
     * Clearing nulls the entity references, so a pooled list does not keep entities reachable
     * while it waits for reuse.
     */
    public static void freeUnitArray(Array<com.prirevik.dragonslayer.game.entity.Entity> array) {
        array.clear();
        unitArrayPool.free(array);
    }
}
