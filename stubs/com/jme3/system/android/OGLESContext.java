/*
 * Touches queued by touch from the UI thread reach the application only when the input manager
 * calls update on this mouse input, once each frame.
 */
package com.jme3.system.android;

import com.jme3.input.MouseInput;
import com.jme3.input.RawInputListener;
import com.jme3.input.dummy.DummyMouseInput;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.system.NullContext;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for jme3-android's GL context: draws nothing (jme3-core's NullContext runs the
 * frame loop) and hands the application the touches as mouse input.
 */
public class OGLESContext extends NullContext {

    /** Touches waiting for the next frame. */
    protected final Queue<MouseButtonEvent> touches = new ConcurrentLinkedQueue<>();

    protected final MouseInput mouseInput = new DummyMouseInput() {
        private RawInputListener listener;

        @Override
        public void setInputListener(RawInputListener listener) {
            this.listener = listener;
        }

        @Override
        public void update() {
            for (MouseButtonEvent event; (event = touches.poll()) != null; ) {
                listener.onMouseButtonEvent(event);
            }
        }
    };

    @Override
    public MouseInput getMouseInput() {
        return mouseInput;
    }

    /**
     * A touch at x, y (jME's y, up from the bottom) as a left button press or release.
     */
    public void touch(float x, float y, boolean pressed) {
        touches.add(new MouseButtonEvent(MouseInput.BUTTON_LEFT, pressed, (int) x, (int) y));
    }
}
