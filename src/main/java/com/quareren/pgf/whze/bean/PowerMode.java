package com.quareren.pgf.whze.bean;

/**
 * Snapshot of the device settings that the restore mode brings back; stored as JSON under
 * "resetPowerMode".
 */
public class PowerMode {
    /** Touch vibration setting, 1 on, 0 off. */
    public int touchVibrate;
    /** Touch sound setting, 1 on, 0 off. */
    public int touchVoice;
    /** Screen-off timeout in milliseconds. */
    public int dormant;
    public boolean isRingerNormal;
    public boolean bluetoothOpen;
    /** Screen brightness, 0 up to the device maximum. */
    public int brightness;
}
