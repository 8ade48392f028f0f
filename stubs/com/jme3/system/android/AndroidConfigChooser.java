package com.jme3.system.android;

/**
 * Stand-in for jme3-android's EGL config chooser: only its config types.
 */
public class AndroidConfigChooser {

    /**
     * FASTEST: 16 bits a pixel (RGB565); BEST: 24.
     */
    public enum ConfigType {
        FASTEST, BEST
    }
}
