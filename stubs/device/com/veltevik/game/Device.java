/*
 * Unlike a phone, where a GL thread draws frames on its own, frames here run only when frame, run
 * or meanwhile calls onDrawFrame. launch must come before the other methods, since it sets the
 * controller, graphics and game they use.
 */
package com.veltevik.game;

import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.opengl.GLES20;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Device stand-in: plays the phone under Robolectric, where there is no GPU or GL thread. It
 * launches MainActivity, plays the GL thread (surface created and changed, a frame every 1/60 s of
 * real time) and the touch screen, and prints what the screen shows. As a program it plays the
 * commands in -Dscript (see README); the tests drive the same methods.
 */
@RunWith(RobolectricTestRunner.class)
public class Device {

	// the GPU's GLES20: Robolectric's gives ids; here shaders and programs always compile and link
	@Implements(GLES20.class)
	public static class Gles extends ShadowGLES20 {
		@Implementation
		protected static String glGetString(int name) {
			// A real GPU returns its vendor, renderer or version text; this returns an empty
			// string for every name.
			return "";
		}

		@Implementation
		protected static void glGetShaderiv(int shader, int name, IntBuffer params) {
			// A real GPU reports the actual compile result and real values for other names, such
			// as the info log length. Here compiling always succeeds and every other name reads 0.
			params.put(0, name == GLES20.GL_COMPILE_STATUS ? 1 : 0);
		}

		@Implementation
		protected static void glGetProgramiv(int program, int name, IntBuffer params) {
			params.put(0, name == GLES20.GL_LINK_STATUS ? 1 : 0);
		}
	}

	// the GL that the renderer callbacks get
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

	ActivityController<MainActivity> controller;
	AndroidGraphics graphics;
	Game game;
	int width, height;

	Device launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		game = (Game) controller.get().getApplicationListener();
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.onSurfaceCreated(GL, null);
		size(480, 640);
		return this;
	}

	void size(int w, int h) {
		width = w;
		height = h;
		graphics.onSurfaceChanged(GL, w, h);
		frame();
	}

	void frame() {
		graphics.onDrawFrame(GL);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void run(double seconds) throws InterruptedException {
		for (long end = System.nanoTime() + (long) (seconds * 1e9); System.nanoTime() < end; Thread.sleep(16))
			frame();
	}

	// one touch event with a pointer at each x, y pair, then a frame to read it
	void touch(int action, float... xy) {
		int n = xy.length / 2;
		PointerProperties[] properties = new PointerProperties[n];
		PointerCoords[] coords = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new PointerProperties();
			properties[i].id = i;
			properties[i].toolType = TOOL_TYPE_FINGER;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0));
		frame();
	}

	void tap(float x, float y) {
		touch(ACTION_DOWN, x, y);
		touch(ACTION_UP, x, y);
	}

	// a fast swipe right across the middle of the screen
	void swipe() {
		float y = height / 2f;
		touch(ACTION_DOWN, width / 4f, y);
		touch(ACTION_MOVE, width / 2f, y);
		touch(ACTION_MOVE, width * 3 / 4f, y);
		touch(ACTION_UP, width * 3 / 4f, y);
	}

	void hold() throws InterruptedException {
		touch(ACTION_DOWN, width / 2f, height / 2f);
		run(1.3);
		touch(ACTION_UP, width / 2f, height / 2f);
	}

	// a second finger comes down and moves away from the first
	void pinch() {
		float x = width / 2f, y = height / 2f;
		int second = 1 << ACTION_POINTER_INDEX_SHIFT;
		touch(ACTION_DOWN, x, y);
		touch(ACTION_POINTER_DOWN | second, x, y, x, y + 50);
		touch(ACTION_MOVE, x, y, x, y + 200);
		touch(ACTION_POINTER_UP | second, x, y, x, y + 200);
		touch(ACTION_UP, x, y);
	}

	// clicks the shown dialog's button with this label
	void press(String label) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE })
			if (dialog.getButton(which).getText().toString().equals(label))
				dialog.getButton(which).performClick();
		frame();
	}

	// the activity waits for the GL thread to take a pause or a quit, so frames run meanwhile
	void meanwhile(Runnable lifecycle) throws InterruptedException {
		AtomicBoolean done = new AtomicBoolean();
		Thread gl = new Thread(() -> {
			while (!done.get()) {
				graphics.onDrawFrame(GL);
				SystemClock.sleep(5);
			}
		});
		gl.start();
		lifecycle.run();
		done.set(true);
		gl.join();
	}

	void pause() throws InterruptedException {
		meanwhile(controller::pause);
		controller.resume();
		frame();
	}

	void quit() throws InterruptedException {
		controller.get().finish();
		meanwhile(controller::pause);
		controller.stop().destroy();
	}

	// what the screen shows
	String screen() {
		String line = (game.isPaused ? "paused" : "running") + " score " + game.score + " best " + game.highScore
				+ " message \"" + game.message.replace("\n", "\\n") + "\" ninja " + (int) game.player.getX() + ","
				+ (int) game.player.getY() + " viewport " + game.viewport;
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing())
			line += " dialog \"" + shadowOf(dialog).getTitle() + "\" \"" + shadowOf(dialog).getMessage() + "\" ["
					+ dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "] ["
					+ dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]";
		return line;
	}

	@Test
	public void play() throws Exception {
		launch();
		for (String command : System.getProperty("script").split(",")) {
			String[] words = command.trim().split(" +");
			switch (words[0]) {
			case "tap": tap(Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
			case "swipe": swipe(); break;
			case "hold": hold(); break;
			case "pinch": pinch(); break;
			case "wait": run(Double.parseDouble(words[1])); break;
			case "size": size(Integer.parseInt(words[1]), Integer.parseInt(words[2])); break;
			case "press": press(command.trim().substring(6)); break;
			case "pause": pause(); break;
			case "restart": quit(); launch(); break;
			default: throw new IllegalArgumentException(command);
			}
			System.out.println(command.trim() + ": " + screen());
		}
	}
}
