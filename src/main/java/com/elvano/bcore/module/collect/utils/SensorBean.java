/*
 * Holder for battery readings (temperature, voltage, level, scale, health and status), with
 * getters and setters for temperature and voltage.
 */
package com.elvano.bcore.module.collect.utils;

public class SensorBean {

    private int temp;
    private int vol;
    private int level;
    private int scale;
    private String health;
    private String status;


    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getVol() {
        return vol;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }
}
