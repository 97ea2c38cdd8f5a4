/*
 * Runs the inherited shooting test at 480x800 portrait, the configuration the other screen tests
 * use.
 */
package com.norvolio.games.basketball;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class ShootingTest extends Shooting {
}
