// Stand-in for the device's EGL (part of the GPU stand-in): answers libGDX's EGL check with one
// config; the real OpenGL context comes from device.Phone. Replaces the framework class, whose
// native EGL can't load on the JVM.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    /**
     * Unlike Android's EGL: one config, every attribute 8, other calls give true or null.
     */
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
                switch (method.getName()) {
                case "eglChooseConfig":
                    if (args[4] != null) ((int[]) args[4])[0] = 1;
                    return true;
                case "eglGetConfigAttrib":
                    ((int[]) args[3])[0] = 8;
                    return true;
                default:
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
