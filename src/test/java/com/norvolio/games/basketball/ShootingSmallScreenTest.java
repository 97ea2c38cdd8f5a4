package com.norvolio.games.basketball;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The same at 320x480, where the court is read from the 480320 layout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-port-mdpi")
public class ShootingSmallScreenTest extends Shooting {
}
