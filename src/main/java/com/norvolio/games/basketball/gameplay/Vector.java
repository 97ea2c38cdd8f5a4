package com.norvolio.games.basketball.gameplay;

/**
 * Position and velocity pair.
 */
public final class Vector {
    /**
     * Mutable position and velocity pair. setVelocity leaves the position untouched.
     */
    public float posX, posY, velX, velY;

     public final void setVelocity(float x, float y) {
            this.velX = x;
            this.velY = y;
    }

}
