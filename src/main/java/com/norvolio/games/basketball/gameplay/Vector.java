package com.norvolio.games.basketball.gameplay;

/**
 * Start and end points of a swipe.
 */
public final class Vector {
    /**
     * Mutable start and end points. setEnd leaves the start untouched.
     */
    public float startX, startY, endX, endY;

     public final void setEnd(float x, float y) {
            this.endX = x;
            this.endY = y;
    }

}
