/*
 * Last step of NewHeroWindow's hide animation; it pops the window from its stack.
 */
package com.prirevik.dragonslayer.herocard;

class EntryCompleteRunnable implements Runnable {
    
    final NewHeroWindow window;
    
    EntryCompleteRunnable(NewHeroWindow parent) {
        window = parent;
    }
    
    @Override
    public void run() {
        window.popFromStack();
    }
}
