// Stand-in for the ThreatMetrix TrustDefender Mobile SDK's obfuscated cancellable task (l); c() cancels it.
package com.dalsalio.TrustDefenderMobile;

interface l extends Runnable {
    void c();
}
