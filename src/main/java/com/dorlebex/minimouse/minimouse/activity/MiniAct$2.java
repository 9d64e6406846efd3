package com.dorlebex.minimouse.minimouse.activity;

/**
 * Allows the search text to be tapped again after the 2 second lockout.
 */
class MiniAct$2 implements Runnable {
    final MiniAct activity;

    MiniAct$2(MiniAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.search.setClickable(true);
    }
}
