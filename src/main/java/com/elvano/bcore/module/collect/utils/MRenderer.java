/*
 * Renderer that only captures the GL renderer, vendor and version strings when its surface is
 * created, and logs them. It draws nothing. The three public fields stay null until
 * onSurfaceCreated has run on the GL thread, so readers must wait for that callback.
 */
package com.elvano.bcore.module.collect.utils;

import android.opengl.GLSurfaceView;

import com.elvano.bcore.base.BCoreLog;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MRenderer implements GLSurfaceView.Renderer {

    public String gl_vendor;
    public String gl_version;
    public String gl_renderer;

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        this.gl_renderer = unused.glGetString(GL10.GL_RENDERER);
        this.gl_vendor = unused.glGetString(GL10.GL_VENDOR);
        this.gl_version = unused.glGetString(GL10.GL_VERSION);

        BCoreLog.d("DeviceInfo  gl_renderer==" + gl_renderer);
        BCoreLog.d("DeviceInfo  gl_vendor==" + gl_vendor);
        BCoreLog.d("DeviceInfo  gl_version==" + gl_version);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
    }
}
