/*
 * Reads a plain-text demo route plan from route.cfg in a "demo" folder under the public Pictures
 * directory and keeps the parsed lists for later lookup by index. loadRoutingPlan must run before
 * any getter or lookup, because the lists stay null until then. routingAvailable can be called
 * first to check whether the config file exists. The parser skips lines up to a START line, then
 * reads these blocks in order: a drive-side boolean, a counted list of road names, a counted list
 * of turns whose road fields index into those names, a counted list of pause records and a counted
 * list of time logs.
 */
package com.solvino.navigation.demo;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import timber.log.Timber;

public class RouteInfoSource {

    private static final String CONFIG_FILE = "route.cfg";
    private static final String EXTENSION = ".png";
    /**
     * Resolved once when the class loads; the config file and the map images are both looked up in
     * this folder.
     */
    public static final File DEMO_DIRECTORY =  new File(Environment.
            getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            .getAbsolutePath() + File.separator + "demo" + File.separator);

    private List<DemoTurnInfo> demoTurnInfos;
    private List<TimeLog> timeLogList;
    private List<PauseInfo> pauseInfoList;
    /**
     * Stays true if loading stops before the boolean is read, for example when the file is
     * missing.
     */
    private boolean isLeftDrive = true;

    private List<String> roadNames;

    /**
     * getMapKey indexes into this array, and getMapFile turns a key into a file name, so "map2"
     * becomes demo/map2.png.
     */
    public String[] MAP_KEYS = { "map1" , "map2" , "map3" };

    public List<TimeLog> getTimeLogList(){
        return timeLogList;
    }

    public List<String> getRoadNames(){
        return roadNames;
    }

    public List<PauseInfo> getPauseInfoList(){
        return pauseInfoList;
    }

    /**
     * A missing file is only logged, which leaves every field as it was, null on a first call.
     * Malformed tokens or early end of input throw unchecked Scanner exceptions out of this
     * method. Closing the Scanner in try-with-resources also closes the stream.
     */
    public void loadRoutingPlan(){
        File file = new File(DEMO_DIRECTORY , CONFIG_FILE);

        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            try (Scanner scanner = new Scanner(fileInputStream)) {
            // Any header text before the START line is ignored.
            jumpToFirst(scanner);

            isLeftDrive = scanner.nextBoolean();

            // nextBoolean and nextInt leave the rest of the line unread, so nextLine drops it;
            // without it the first road name would be read as that leftover, usually empty text.
            scanner.nextLine();

            roadNames = new ArrayList<>();

            int _roadNameNum = scanner.nextInt();

            scanner.nextLine();

            // Each road name is a whole line, so names may contain spaces.
            for (int i = 0 ; i < _roadNameNum ; i++) {
                String nextLine = scanner.nextLine();
                roadNames.add(nextLine);
            }

            demoTurnInfos = new ArrayList<>();
            int turnNum = scanner.nextInt();
            scanner.nextLine();

            for (int i = 0 ; i < turnNum ; i++){
                DemoTurnInfo demoTurnInfo = new DemoTurnInfo();
                // Road fields are zero-based indexes into roadNames, so the road block must come
                // before the turns; an index outside the list throws IndexOutOfBoundsException.
                demoTurnInfo.currentRoadName = getRoadAt(scanner.nextInt());
                demoTurnInfo.nextRoadName = getRoadAt(scanner.nextInt());
                demoTurnInfo.symbol = scanner.next();
                // The signature is the turn's position as text, so the third turn gets "2".
                demoTurnInfo.signature = String.valueOf(i);
                demoTurnInfo.index = i;
                // With turnNum 3 only index 2 is flagged; with 0 turns no entry exists.
                demoTurnInfo.isDestination = i == turnNum - 1; //last one is destination

                scanner.nextLine();
                demoTurnInfos.add(demoTurnInfo);
            }

            int pauseInfoNum = scanner.nextInt();

            scanner.nextLine();
            pauseInfoList = new ArrayList<>();

            for (int i = 0 ; i < pauseInfoNum ; i ++ ){
                PauseInfo pauseInfo = new PauseInfo();
                // Each pause line holds four ints: the nav2D x and y, then the best-fit view x and
                // y.
                pauseInfo.nav2DX = scanner.nextInt();
                pauseInfo.nav2DY = scanner.nextInt();
                pauseInfo.bestFitViewX = scanner.nextInt();
                pauseInfo.bestFitViewY = scanner.nextInt();
                pauseInfo.index = i;
                pauseInfo.isEnded = i == pauseInfoNum - 1; //final one

                pauseInfoList.add(pauseInfo);
                scanner.nextLine();
            }

            timeLogList = new ArrayList<>();
            int timeLogNum =scanner.nextInt();

            Timber.d("timeLogNum " + timeLogNum);
            scanner.nextLine();

            for (int i = 0 ; i < timeLogNum ; i ++){
                TimeLog timeLog = new TimeLog();
                // Each time-log line holds time, junction index, block count (read as a short),
                // distance and pause index; nextLine discards any extra tokens.
                timeLog.time = scanner.nextInt();
                timeLog.junctionIndex = scanner.nextInt();
                timeLog.blockCount = scanner.nextShort();
                timeLog.distance = scanner.nextInt();
                timeLog.pauseIndex = scanner.nextInt();

                timeLogList.add(timeLog);
                scanner.nextLine();
            }
            }

        } catch (FileNotFoundException e) {
            Timber.e(e , "file not found");
        }
    }

    private String getRoadAt(int index) {
        return roadNames.get(index);
    }

    /**
     * The null start value makes the loop read at least once. If no START line exists, nextLine
     * throws NoSuchElementException.
     */
    private void jumpToFirst(Scanner scanner) {
        String nextLine = null;

        while (!"START".equals(nextLine)){
            Timber.d("next line " + nextLine);
            nextLine = scanner.nextLine();
        }
    }

    public List<DemoTurnInfo> getTurnInfoList() {
        return demoTurnInfos;
    }

    /**
     * An index past the end gives null instead of an exception: with 4 logs, index 4 returns null.
     * A negative index still throws.
     */
    public TimeLog getTimeLogAt(int currentSignatureIndex) {
        if (currentSignatureIndex >= timeLogList.size()){
            return null;
        } else {
            return timeLogList.get(currentSignatureIndex);
        }
    }

    public DemoTurnInfo getTurnAt(int index){
        return demoTurnInfos.get(index);
    }

    public PauseInfo getPauseInfoAt(int index){
        return pauseInfoList.get(index);
    }

    /**
     * Checks only that the file exists, not that it parses.
     */
    public static boolean routingAvailable() {
        return new File( DEMO_DIRECTORY , CONFIG_FILE).exists();
    }

    public String getMapKey(int localIndex) {
        return MAP_KEYS[localIndex];
    }

    /**
     * Builds the path for any key, whether or not that file exists.
     */
    public File getMapFile(String key) {
        return new File(DEMO_DIRECTORY , key + EXTENSION);
    }

    public boolean getIsLeftDrive(){
        return isLeftDrive;
    }

    public String[] getMapKeys() {
        return MAP_KEYS;
    }
}
