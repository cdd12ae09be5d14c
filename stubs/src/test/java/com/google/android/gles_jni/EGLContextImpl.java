// Stand-in for the framework's EGL context handle (part of the GPU stand-in): the same class
// without the native GL binding, so that EGL10's constants load on the JVM.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        // Gives null, unlike the framework's class, which returns its GL.
        return null;
    }
}
