/*
 * Starts the real game once per JVM on libGDX's headless backend and gives tests helpers that run
 * code on the render thread. GL is a Mockito mock, so no display is needed, and the desktop
 * launcher is a spy that tests stub and verify. run posts work to the render thread and blocks
 * until it has run. tap, open and each prefs write go through run, so test code and the game's
 * code never touch game state at once.
 */
package com.lanrevex.logoquizusbrands;

import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.spy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.lanrevex.logoquizusbrands.desktop.DesktopLauncher;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/**
 * The game as the desktop launcher creates it, on the headless backend with a GL20 mock, started
 * once for every test class. Each test starts from empty prefs.
 */
class HeadlessGame {

    static DesktopLauncher launcher;
    static QuizGame game;

    static void start() throws Exception {
        // The static game survives between test classes, so later calls skip building and only
        // clear the prefs.
        if (game == null) {
            GL20 gl = mock(GL20.class);
            // Non-zero shader and program ids plus a success status make shader compile and link
            // checks pass against the mock.
            when(gl.glCreateShader(anyInt())).thenReturn(1);
            when(gl.glCreateProgram()).thenReturn(1);
            AtomicInteger textures = new AtomicInteger();
            // Each new texture gets the next handle from 1, so handles are distinct and never 0.
            when(gl.glGenTexture()).thenAnswer(i -> textures.incrementAndGet());
            doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
            doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
            // The mock is installed before the app is built, because the game loads its resources
            // on the render thread as soon as it starts.
            Gdx.gl = Gdx.gl20 = gl;
            launcher = spy(new DesktopLauncher());
            // The one spy fills all three launcher roles, so every platform call can be stubbed or
            // verified on it.
            game = new QuizGame(launcher, launcher, launcher);
            new HeadlessApplication(game);
            // This returns only after the splash has handed over to a real screen.
            waitFor(() -> game.getScreen() != null && !(game.getScreen() instanceof SplashScreen));
        }
        run(() -> {
            // Clearing and flushing here gives each test empty prefs, whatever the last test
            // wrote.
            prefs().clear();
            prefs().flush();
        });
    }

    static Preferences prefs() {
        return Gdx.app.getPreferences("LogoPrefs");
    }

    /** Runs on the render thread, as the game's own code does, and waits for it. */
    static void run(Runnable runnable) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            // If the runnable throws, countDown is skipped and the wait below fails after 5
            // seconds.
            runnable.run();
            done.countDown();
        });
        if (!done.await(5, TimeUnit.SECONDS)) {
            throw new AssertionError("the render thread did not run it");
        }
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 6 seconds, then fails the test.
        long end = System.currentTimeMillis() + 6000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Touches an actor as the stage would, on the render thread. */
    static void tap(Actor actor) throws InterruptedException {
        run(() -> {
            InputEvent event = new InputEvent();
            event.setType(InputEvent.Type.touchDown);
            // Firing straight at the actor skips the stage's hit test, so position and overlapping
            // actors make no difference.
            actor.fire(event);
        });
    }

    /** Opens a new screen of the game, as the game's own buttons do. */
    static <T extends BaseScreen> T open(Function<QuizGame, T> screen) throws InterruptedException {
        // The list carries the screen out of the lambda, which cannot assign a local variable.
        List<T> opened = new ArrayList<T>();
        run(() -> {
            opened.add(screen.apply(game));
            game.setScreen(opened.get(0));
        });
        return opened.get(0);
    }
}
