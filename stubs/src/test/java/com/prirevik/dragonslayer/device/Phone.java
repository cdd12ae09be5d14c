// Stand-in for the phone: the Play Store installed and a media player that plays the game's sound
// files (Robolectric's, given what they need); the GPU and display: a real OpenGL context through
// LWJGL on a hidden window (Xvfb and Mesa here), given to libGDX's Android backend the way a device's
// GL thread would, and the frames that thread would draw, with screenshots on request; the activity
// paused and resumed as the system does, the renderer thread acknowledging the pause.
package com.prirevik.dragonslayer.device;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.content.pm.PackageInfo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.prirevik.dragonslayer.android.AndroidLauncher;

public final class Phone {
    private static long window;
    private static AndroidGraphics graphics;
    private static GL10 gl10;
    private static int width, height;
    private static ActivityController<AndroidLauncher> activity;

    private Phone() {
    }

    /**
     * The system launches the game on a phone that has the Play Store, whose media player plays each
     * of the game's sound files (a minute long, prepared at once).
     */
    public static AndroidLauncher launch() {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playStore);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup();
        return activity.get();
    }

    /** The surface appears: what GLSurfaceView's renderer thread does when the window is shown. */
    public static void showSurface(int w, int h) throws Exception {
        width = w;
        height = h;
        graphics = (AndroidGraphics) Gdx.graphics;
        if (window == 0) {
            if (!GLFW.glfwInit()) throw new IllegalStateException("no display for the GPU stand-in (run under xvfb-run)");
            GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
            window = GLFW.glfwCreateWindow(w, h, "phone", 0, 0);
        } else {
            GLFW.glfwSetWindowSize(window, w, h);
        }
        GLFW.glfwMakeContextCurrent(window);
        GL.createCapabilities();
        // Only glGetString and glViewport reach the LWJGL context; every other GL10 call does
        // nothing and gives null, unlike a device's GL10.
        gl10 = (GL10) Proxy.newProxyInstance(Phone.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> {
            switch (method.getName()) {
            case "glGetString":
                return GL11.glGetString((Integer) args[0]);
            case "glViewport":
                GL11.glViewport((Integer) args[0], (Integer) args[1], (Integer) args[2], (Integer) args[3]);
                return null;
            default:
                return null;
            }
        });
        // The EGL config passed here is null, whereas GLSurfaceView passes the config it chose.
        graphics.onSurfaceCreated(gl10, null);
        Constructor<?> gl20 = Class.forName("com.badlogic.gdx.backends.lwjgl3.Lwjgl3GL20").getDeclaredConstructor();
        gl20.setAccessible(true);
        // Unlike on a device, libGDX then draws through its desktop LWJGL3 GL20 on the context
        // made current above.
        graphics.setGL20((GL20) gl20.newInstance());
        graphics.onSurfaceChanged(gl10, w, h);
    }

    /** One frame of the renderer thread. */
    public static void drawFrame() {
        graphics.onDrawFrame(gl10);
    }

    /**
     * The player leaves the game for the time and comes back: the activity loses the focus, pauses
     * (the renderer thread acknowledges the pause as GLSurfaceView's does, with the GL context
     * meanwhile) and stops; the phone's clock runs on; the activity restarts, resumes and gets the
     * focus back, and the next frame resumes the game.
     */
    public static void leaveFor(long millis) throws Exception {
        Field pauseRequested = AndroidGraphics.class.getDeclaredField("pause");
        pauseRequested.setAccessible(true);
        AtomicBoolean paused = new AtomicBoolean();
        GLFW.glfwMakeContextCurrent(0);
        // Unlike GLSurfaceView's thread, this one draws only while a pause is pending, and it ends
        // once the activity's pause returns.
        Thread renderer = new Thread(() -> {
            GLFW.glfwMakeContextCurrent(window);
            try {
                while (!paused.get()) {
                    if (pauseRequested.getBoolean(graphics)) graphics.onDrawFrame(gl10);
                    Thread.onSpinWait();
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } finally {
                GLFW.glfwMakeContextCurrent(0);
            }
        }, "GLThread");
        renderer.start();
        activity.windowFocusChanged(false).pause();
        paused.set(true);
        renderer.join();
        GLFW.glfwMakeContextCurrent(window);
        activity.stop();
        // Robolectric moves the main looper's clock on by millis and runs what falls due, without
        // that time passing.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        activity.restart().resume().windowFocusChanged(true);
        drawFrame();
    }

    /** Saves what the last frame drew as a PNG. */
    public static void screenshot(File png) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        BufferUtils.copy(ScreenUtils.getFrameBufferPixels(0, 0, width, height, true), 0, pixmap.getPixels(), width * height * 4);
        PixmapIO.writePNG(new FileHandle(png), pixmap);
        pixmap.dispose();
    }
}
