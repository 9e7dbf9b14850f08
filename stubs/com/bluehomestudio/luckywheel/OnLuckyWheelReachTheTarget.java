// Stand-in for the lucky wheel library: told when a spin stops at its target segment.
package com.bluehomestudio.luckywheel;

public interface OnLuckyWheelReachTheTarget {
    void onReachTarget();
}
