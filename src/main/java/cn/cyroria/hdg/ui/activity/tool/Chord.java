/*
 * Loads a chord library from a text stream and indexes it by chord name and then by type. Each
 * data line describes one chord's six fret values, its starting fret and its finger placements.
 * setDataSource must be called before the first call to getChordTable, getRoots, getTypes or
 * findChords. The first of these calls reads the stream once, closes it and caches the results in
 * static fields. Finger placements and per-string states are parsed lazily for each chord on first
 * request.
 */
package cn.cyroria.hdg.ui.activity.tool;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class Chord implements Serializable {
    private String name;
    private String type;
    /**
     * Always has six entries. Strings missing from the line are filled with empty strings.
     */
    private String[] frets = new String[6];
    private int startFret;
    private String fingerData;
    /**
     * Built on the first call to getFingers or getStringStates.
     */
    private List<Finger> fingers;
    private int[] stringStates;

    private static List<String> roots;
    private static List<String> types;
    private static Hashtable<String, Hashtable<String, List<Chord>>> chordsByName;
    /**
     * loadChords reads this stream once and closes it, so a fresh stream must be set before any
     * later load.
     */
    private static InputStream dataStream;

    // 行格式: 名称|类型|各弦品位(逗号分隔)|起始品位(一位十六进制)+指法数据
    private Chord(String line) {
        if (line != null) {
            line = line.replaceAll("\\s", "");// 先去除白空字符
            // split takes a regex, and a bare "|" would split between every character, so it is
            // wrapped in a character class.
            String[] parts = line.split("[|]");
            this.name = parts[0];
            this.type = parts[1];

            // For example, "x,3,2,0,1,0" fills all six frets, while "3,2" gives "3" and "2"
            // followed by four empty strings.
            String[] fingering = parts[2].split(",");
            for (int i = 0; i < 6; i++) {
                if (i < fingering.length) {
                    frets[i] = fingering[i];
                } else {
                    frets[i] = "";
                }
            }

            try {
                // Only the first character of the fourth field is read, as one hex digit, so the
                // starting fret is 0–15. A bad digit leaves startFret at 0.
                startFret = Integer.parseInt(new StringBuilder(String.valueOf(parts[3].charAt(0))).toString(), 16);
            } catch (Exception e) {
            }
            // The rest of the fourth field is the finger data, with four characters per finger.
            fingerData = parts[3].substring(1);
        }
    }

    /**
     * Returns null if name is null or unknown, or if there are no chords of that type. A null type
     * is looked up as "" because Hashtable rejects null keys.
     */
    public static List<Chord> findChords(String name, String type) {
        List<Chord> chords = null;
        Hashtable<String, List<Chord>> chordByType = null;

        if (name != null) {
            chordByType = getChordTable().get(name);
            if (chordByType != null) {
                if (type == null) {
                    type = "";
                }
                chords = chordByType.get(type);
            }
        }
        return chords;
    }

    /**
     * 设置弦谱数据源文件
     */
    public static void setDataSource(InputStream inputStream) {
        dataStream = inputStream;
    }


    /**
     * Returns null for a null line, for example when the stream ends before the header rows.
     */
    private static List<String> splitLine(String line, String splitChars) {
        if (line != null) {
            String[] splits = line.split(splitChars);
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < splits.length; i++) {
                list.add(splits[i]);
            }
            return list;
        }
        return null;
    }

    /**
     * Loads on first use. If loading fails before the table is created, it stays null and every
     * later call tries to load again.
     */
    public static Hashtable<String, Hashtable<String, List<Chord>>> getChordTable() {
        if (chordsByName == null) {
            loadChords();
        }
        return chordsByName;
    }

    public static List<String> getRoots() {
        if (roots == null) {
            loadChords();
        }
        return roots;
    }

    public static List<String> getTypes() {
        if (types == null) {
            loadChords();
        }
        return types;
    }

    private void parseFingers() {
        // 0=该弦无品位数据, 1=被手指按住, 2=未被手指按住
        int[] states = new int[]{2, 2, 2, 2, 2, 2};

        // 解析指法
        fingers = new ArrayList<Finger>();
        // Each finger takes four characters, so a trailing partial group is ignored.
        int cnt = fingerData.length() / 4;
        for (int i = 0; i < cnt; i++) {
            Finger f = new Finger(this, fingerData.substring(i * 4, i * 4 + 4));
            fingers.add(f);
            // Strings are numbered from 1 in the data. For example, finger "1115" marks states[0]
            // through states[4] as pressed.
            for (int s = f.getStartString() - 1; s < f.getEndString(); s++) {
                states[s] = 1;
            }
        }

        // A missing fret value overrides the pressed state, so that string gets 0 even under a
        // barre.
        for (int i = 0; i < frets.length; i++) {
            if (frets[i] == null || frets[i].length() == 0) {
                states[i] = 0;
            }
        }

        this.stringStates = states;
    }

    private static void loadChords() {
        try {
            InputStreamReader isr = new InputStreamReader(dataStream, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            // The first two lines list the roots and the types, comma-separated. Every later
            // non-blank line is a chord.
            roots = splitLine(br.readLine(), ",");
            types = splitLine(br.readLine(), ",");
            chordsByName = new Hashtable<String, Hashtable<String, List<Chord>>>();

            String line;
            Chord chord;
            while ((line = br.readLine()) != null) {
                // Whitespace is stripped here so that blank lines can be skipped. The constructor
                // strips it again.
                line = line.replaceAll("\\s", "");// 先去除白空字符
                if (line.length() == 0) {
                    continue;
                }
                chord = new Chord(line);
                // Chords with the same name and type go into one list in file order. That is the
                // order the chord screen steps through.
                Hashtable<String, List<Chord>> chordsSub = chordsByName.get(chord.name);
                if (chordsSub == null) {
                    chordsSub = new Hashtable<String, List<Chord>>();
                    chordsByName.put(chord.name, chordsSub);

                }
                List<Chord> subList = chordsSub.get(chord.type);
                if (subList == null) {
                    subList = new ArrayList<Chord>();
                    chordsSub.put(chord.type, subList);
                }
                subList.add(chord);
            }
            br.close();
        } catch (Exception e) {
            // On error, the tables built so far are kept, and the stream is still closed in
            // finally.
            e.printStackTrace();
        } finally {
            try {
                if (dataStream != null) {
                    dataStream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public int getStartFret() {
        return startFret;
    }

    public String[] getFrets() {
        return frets;
    }

    public List<Finger> getFingers() {
        if (fingers == null) {
            parseFingers();
        }
        return fingers;
    }

    public int[] getStringStates() {
        if (stringStates == null) {
            parseFingers();
        }
        return this.stringStates;
    }

    public static final class Finger implements Serializable {
        /**
         * The chord this finger placement belongs to.
         */
        final Chord chord;
        private int finger;
        private int fret;
        private int startString;
        private int endString;

        Finger(Chord chord, String desc) {
            this.chord = chord;
            // Each character is one decimal digit, 0–9. For example, "2324" is finger 2 at fret 3
            // across strings 2 to 4.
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
}
