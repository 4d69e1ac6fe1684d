package com.selrilix.wifi.ui.activity;

/**
 * The splash end of WelcomeActivity2, the same as WelcomeActivity's.
 */
class SplashRunnable2 extends SplashRunnable {

    /**
     * Adds nothing: the finishing check and hand-off are SplashRunnable's.
     */
    SplashRunnable2(WelcomeActivity2 activity) {
        super(activity);
    }
}
