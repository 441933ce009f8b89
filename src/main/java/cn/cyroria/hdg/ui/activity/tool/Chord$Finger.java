package cn.cyroria.hdg.ui.activity.tool;

import java.io.Serializable;

public final class Chord$Finger implements Serializable {
    final Chord chord;
    private int finger;
    private int fret;
    private int startString;
    private int endString;

    /**
     * desc is four digit chars: finger, fret, start string and end string. For example, "2312"
     * means finger 2 on fret 3, covering strings 1 to 2. Each char is read as its offset from '0'.
     */
    Chord$Finger(Chord chord, String desc) {
        this.chord = chord;
        this.finger = desc.charAt(0) - '0';
        this.fret = desc.charAt(1) - '0';
        this.startString = desc.charAt(2) - '0';
        this.endString = desc.charAt(3) - '0';
    }

    public int getFinger() {
        return this.finger;
    }

    public int getFret() {
        return this.fret;
    }

    public int getStartString() {
        return this.startString;
    }

    public int getEndString() {
        return this.endString;
    }
}
