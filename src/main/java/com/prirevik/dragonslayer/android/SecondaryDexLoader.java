/*
 * Copies the secondary_dex.jar asset into the app's private dex directory and builds a
 * DexClassLoader over the copy. The loader writes optimized output to the private outdex directory
 * and uses the app's class loader as parent. Copy failures are logged and reported silently to
 * ACRA, but the loader is still created, so the problem only shows when loadClass is called.
 */
package com.prirevik.dragonslayer.android;

import android.content.Context;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.acra.ACRA;

public class SecondaryDexLoader {


    private ClassLoader classLoader;

    public SecondaryDexLoader(Context pContext) {
        loadSecondaryDex(pContext);
    }

    public void loadSecondaryDex(Context pContext) {
        // FileOutputStream truncates the file, so each call replaces any earlier copy.
        final File dstFile = new File(pContext.getDir("dex", Context.MODE_PRIVATE), "secondary_dex.jar");
        try {
            InputStream input = new BufferedInputStream(pContext.getAssets().open("secondary_dex.jar"));
            OutputStream output = new BufferedOutputStream(new FileOutputStream(dstFile));
            byte[] data = new byte[8192];
            // Copies in 8 KB chunks and stops as soon as read returns 0 or -1.
            while (true) {
                int count = input.read(data, 0, 8192);
                if (count > 0) {
                    output.write(data, 0, count);
                } else {
                    break;
                }
            }
            output.close();
            input.close();
        } catch (Exception e) {
            Log.e("error", "error", e);
            ACRA.getErrorReporter().handleSilentException(e);
        }
        File secondDex = pContext.getDir("outdex", Context.MODE_PRIVATE);
        classLoader = new DexClassLoader(dstFile.getAbsolutePath(), secondDex.getAbsolutePath(), null, pContext.getClassLoader());
    }

    public Class<?> loadClass(String className) throws ClassNotFoundException {
        return classLoader.loadClass(className);
    }

}
