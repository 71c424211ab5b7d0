/*
 * Plain package-visible fields with no logic. Each starts at Java's default of false, null or zero
 * until some other class sets it.
 */
package cn.solbenix.hk.listview.dslv;

/**
 * The fling state that GestureFlingListener reads: a fling faster than flingVelocity, while
 * flingEnabled and flingReady, stops flingView's drag unless the row sits flingOffset pixels the
 * other way.
 */
class DragGestureController {

    boolean flingEnabled;

    boolean flingReady;

    DragSortListView flingView;

    float flingVelocity;

    int flingOffset;
}
