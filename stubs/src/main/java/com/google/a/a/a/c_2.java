// Stand-in for Play Games' BaseGameUtils GameHelper.GameHelperListener (sample code, obfuscated as the callers name it): b_() is onSignInFailed, b() onSignInSucceeded.
package com.google.a.a.a;

public interface c_2 {
    void b_();

    void b();
}
