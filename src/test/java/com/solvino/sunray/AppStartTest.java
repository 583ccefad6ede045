package com.solvino.sunray;

import static org.junit.Assert.assertTrue;

import com.solvino.sunray.intro.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** SunrayApplication starts and the launcher routes a new user to the intro. */
@RunWith(AppStart.class)
public class AppStartTest {

    @Test
    public void launcherRoutesNewUserToIntro() throws Exception {
        assertTrue(AppStart.launch() instanceof IntroActivity);
    }
}
