package cn.solbenix.hk.view;

/**
 * Receives progress callbacks from a repeating scroll tick.
 */
interface AutoScrollTarget {
    void onStart();

    /**
     * @param distance distance to scroll by.
     */
    void onProgress(int distance);

    boolean canContinue();

    /**
     * Called when scrolling ends.
     */
    void onStop();
}
