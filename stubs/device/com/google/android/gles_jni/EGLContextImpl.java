/*
 * Unlike Android's class, which keeps the native handle and hands out a GL object, this ignores
 * the handle and getGL gives null.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

// Device stand-in: an EGL context with no GL behind it (see EGLImpl).
public class EGLContextImpl extends EGLContext {

	public EGLContextImpl(long context) {
	}

	@Override
	public GL getGL() {
		return null;
	}
}
