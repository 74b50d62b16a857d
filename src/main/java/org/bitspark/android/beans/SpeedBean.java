/*
 * A Menu entry that also carries a float speed; the no-argument constructor leaves speed at 0 and
 * name null.
 */
package org.bitspark.android.beans;

public class SpeedBean extends Menu {
    public float speed;

    public SpeedBean() {
    }

    public SpeedBean(String name, float speed, boolean selected) {
        super(name, selected);
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
