package com.solvino.sunray;

import static org.junit.Assert.assertTrue;

import com.solvino.sunray.intro.IntroActivity;
import com.solvino.sunray.main.MainPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * SunrayApplication starts and the launcher routes a new user to the intro; a rider signs in to the
 * main page, and the app's end (onTerminate, after the test) stops what the sign-in started.
 */
@RunWith(AppStart.class)
public class AppStartTest {

    @Test
    public void launcherRoutesNewUserToIntro() throws Exception {
        assertTrue(AppStart.launch() instanceof IntroActivity);
    }

    @Test
    public void aRiderSignsInToTheMainPage() throws Exception {
        assertTrue(AppStart.signIn("rider@example.com", "secret12") instanceof MainPageActivity);
    }
}
