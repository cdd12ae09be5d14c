/*
 * Thread that runs a wrapped Runnable; on interrupt it calls c() on that Runnable if it is an l,
 * then interrupts normally.
 */
package com.dalsalio.TrustDefenderMobile;

final class s extends Thread {
    private Runnable a = null;

    public s(Runnable t) {
        this.a = t;
    }

    /**
     * Returns null whenever the wrapped task is not an l.
     */
    public final l a() {
        if (this.a instanceof l) {
            return (l) this.a;
        }
        return null;
    }

    @Override
    public final void run() {
        this.a.run();
    }

    @Override
    public final void interrupt() {
        if (this.a instanceof l) {
            ((l) this.a).c();
        }
        super.interrupt();
    }
}
