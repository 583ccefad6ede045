/*
 * Declares JavaCPP bindings for a native navigation engine, grouped as nested classes of one
 * holder class. Each Pointer subclass maps to the C++ class or struct named by its @Name, or by
 * its own simple name, and each FunctionPointer subclass lets a Java override of call() serve as a
 * native callback. PolnavApplication, constructed with a size and a path, returns wrappers for the
 * config manager, finder, map panel, navigation engine, route planner and view cache. Struct
 * wrappers with wide-character array members add helpers that copy zero-terminated strings between
 * Java and native memory. Struct arrays are allocated with the size constructors and walked with
 * position().
 */
package com.dorritec.polnav.noodoesdk.jni;

import com.googlecode.javacpp.BoolPointer;
import com.googlecode.javacpp.BytePointer;
import com.googlecode.javacpp.DoublePointer;
import com.googlecode.javacpp.FloatPointer;
import com.googlecode.javacpp.FunctionPointer;
import com.googlecode.javacpp.IntPointer;
import com.googlecode.javacpp.JNIEnv;
import com.googlecode.javacpp.Loader;
import com.googlecode.javacpp.Pointer;
import com.googlecode.javacpp.PointerPointer;
import com.googlecode.javacpp.ShortPointer;
import com.googlecode.javacpp.WCharPointer;
import com.googlecode.javacpp.annotation.ByRef;
import com.googlecode.javacpp.annotation.ByVal;
import com.googlecode.javacpp.annotation.Cast;
import com.googlecode.javacpp.annotation.Name;
import com.googlecode.javacpp.annotation.Platform;

/**
 * The include list is copied into the JNI source that JavaCPP generates for this holder class, so
 * every C++ type named by a nested class must be declared in one of these headers. define makes
 * J2CPP a preprocessor macro when that source is compiled. A binding for a new native class
 * therefore needs its header added here as well as its nested class below.
 */
@Platform
(
    define = "J2CPP"
    ,include = {
          "PolnavApplication.h"
        , "GPSInterface.h"

        , "CSdkFeature.h"
        , "CDbFinder.h"
        , "CNaviEngine.h"
        , "CRoutePlanner.h"
        , "CTmcReporter.h"
        , "CConfigManager.h"

        , "fiImage.h"
        , "db.h"
        , "CDownload.h"
        , "CMultiDownload.h"

        , "CMapViewPanel.h"
        , "fiTypes.h"

        , "CAndroidSysInfo.h"
        , "CFtsSearch.h"
        , "CLicenseManager.h"

        , "<j2cpp/j2cpp.hpp>"
        , "<j2cpp/raw_environment.hpp>"
    }

)

public class Polnav6
{
		public static final String TAG = "Polnav6";

		// Wraps a native GPSInterface that allocate() creates in the constructor. The Java object
		// holds only the native address. The static Loader.load() call loads the JNI library
		// before the first native method of this class runs, and allocate depends on that.
		@Name("GPSInterface")
		public static class GPSInterface extends Pointer
		{
			    static { Loader.load(); }
			
			    public GPSInterface() { allocate(); }
			

			    private native void allocate();

			    public native void NativeGPSstart(int BaudRate);
			    public native void NativeGPSNmeaSupport(boolean enable);
			    /**
			     * Returns a BytePointer over the native char buffer without copying it. Reads go
			     * straight to native memory, and the wrapper carries no length of its own.
			     */
			    public native @Cast("char *") BytePointer GetNmeaBuffer();
			    public native void NativeGPSposition(double longitude, double latitude, double altitude, double speed, float bearing, float hdop, float pdop);
			    public native void NativeGPStime(int hour, int minute, int second, int year, int month, int day);
			    /**
			     * JavaCPP hands the native side the elements of the Java prn array for the
			     * duration of the call and copies them back when it returns. Native code receives
			     * a plain int pointer, so prn_buffer_size and prn_size are the only length
			     * information it gets.
			     */
			    public native void NativeSatInfo(int prn_buffer_size, int prn_size, @Cast("int*") int[] prn);
			    public native void NativeGPSinit();
		}

    // JavaCPP turns each FunctionPointer subclass into a native function pointer. allocate()
    // creates the native thunk, and when native code invokes that thunk, control returns to call()
    // on this Java object. To receive the event, callers subclass and override call(). This one is
    // installed with CConfigManager.SetDialogPopupHandler.
    public static class DialogPopupHandler extends FunctionPointer
    {
        public DialogPopupHandler() { allocate(); }

        private native void allocate();

        public native void call();
    }

    // Has no @Name, so JavaCPP binds it to a native struct of the same simple name. The struct
    // holds a wchar_t name array and five boolean flags. An array made with the size constructor
    // is filled element by element through position(i). It is then passed to
    // PolnavApplication.setMapFunctionSet together with its count.
    public static class MapFunctionalOption_S extends Pointer
    {
        static { Loader.load(); }

        public MapFunctionalOption_S()     { allocate();        }
        public MapFunctionalOption_S(int size) { allocateArray(size); }
        /**
         * Wraps an existing native address, the form JavaCPP uses for returned values and casts.
         * Nothing is allocated or copied.
         */
        public MapFunctionalOption_S(Pointer p) { super(p);        }

        private native void allocate();
        private native void allocateArray(int size);

        /**
         * Getter and setter for one element of the wchar_t array member. The getter widens the
         * wide character at index to an int. The setter narrows the int back to wchar_t and
         * returns this, so calls can be chained. index must lie within the member array's declared
         * length.
         */
        public native @Cast("wchar_t") int name(int index);
        public native MapFunctionalOption_S name(int index, @Cast("wchar_t") int in);

        /**
         * Builds the Java string from the values collected by getStringCodePoints. new
         * String(int[], int, int) treats each element as one Unicode code point, so the array {65,
         * 66} becomes "AB".
         */
        public String getName()
        {
            int [] codePoints = getStringCodePoints();

            return new String(codePoints, 0, codePoints.length);
        }

        /**
         * Writes one element per Java char index, storing the value of codePointAt at that index,
         * and then a terminating zero at in.length(). For "Hi" that sets element 0 to 72, element
         * 1 to 105 and element 2 to 0. The native array needs room for in.length()+1 elements.
         */
        public void setName
        (
            String in
        )
        {
            for (int index = 0; index < in.length(); index++)
            {
                name(index, in.codePointAt(index));
            }

            // getStringCodePoints stops at this zero. Without it, a shorter name written over a
            // longer one would read back with the tail of the old name still attached.
            name(in.length(), 0);
        }

        /**
         * Reads elements until the first zero. It collects them in a buffer that starts at 16 ints
         * and doubles whenever it fills, then returns a copy trimmed to the number read. An empty
         * name, where element 0 is already zero, gives a zero-length array.
         */
        public int [] getStringCodePoints()
        {
            int [] codePoints = new int[16];

            int index = 0;

            // Each element is stored in the buffer before it is tested against zero. The buffer
            // therefore needs a free slot at index on every pass, and the growth check right after
            // the increment guarantees one.
            while ((codePoints[index] = name(index)) != 0)
            {
                ++index;

                // Example: after the 16th non-zero element, index becomes 16, which equals the
                // length, so the buffer grows to 32 before element 16 is read. A 40-character name
                // grows it again, to 64, when index reaches 32.
                if (index >= codePoints.length)
                {
                    int [] temp = new int[codePoints.length * 2];

                    System.arraycopy(codePoints, 0, temp, 0, codePoints.length);

                    codePoints = temp;
                }
            }

            // The trimmed copy drops the terminating zero and the unused capacity, so the returned
            // length equals the string length.
            int [] trimmed = new int[index];

            System.arraycopy(codePoints, 0, trimmed, 0, index);

            codePoints = trimmed;

            return codePoints;
        }

        /**
         * Each boolean member has a getter and a setter that returns this. Several flags can
         * therefore be set in one chained expression on the element currently selected with
         * position().
         */
        public native boolean bM3dFunction();
        public native MapFunctionalOption_S bM3dFunction(boolean e);

        public native boolean b3dCityModelFunction();
        public native MapFunctionalOption_S b3dCityModelFunction(boolean e);

        public native boolean bJunctionViewFunction();
        public native MapFunctionalOption_S bJunctionViewFunction(boolean e);

        public native boolean bCameraFunction();
        public native MapFunctionalOption_S bCameraFunction(boolean e);

        public native boolean bNatureGuidanceFunction();
        public native MapFunctionalOption_S bNatureGuidanceFunction(boolean e);

        /**
         * position moves this wrapper to element index of the array it was allocated with and
         * returns the same object, not a new one. The override only narrows the return type. Set
         * position back to 0 before passing the array to native code, because JavaCPP passes the
         * address at the current position.
         */
        @Override public MapFunctionalOption_S position(int index)
        {
            return (MapFunctionalOption_S)super.position(index);
        }
    }

    // Common interface of CDownload and CMultiDownload. Code that starts, pauses, stops and polls
    // a download can work with either through this type, and both classes implement every method
    // natively.
    public static interface IDownload
    {
        public void start();
        public void stop();
        public void pause();
        public boolean isMd5Correct();
        public int getDownloadState();
        public double getFileSize();
        public double getDownloadSize();
    }

    @Name("CDownload")
    public static class CDownload extends Pointer implements IDownload
    {
        static { Loader.load(); }

        /**
         * Named state values 0, 1 and 2. They are plain int constants, so the compiler does not
         * tie them to what getDownloadState returns.
         */
        public final static int DOWNLOAD_STATE_DOWNLOADING = 0;
        public final static int DOWNLOAD_STATE_PAUSE = 1;
        public final static int DOWNLOAD_STATE_DONE = 2;

        /**
         * The three buffers reach native code as char pointers, in the order url, store, md5.
         */
        protected native void allocate
        (
            @Cast("char*") BytePointer  url
            ,@Cast("char*")     BytePointer  store
            ,@Cast("char*")     BytePointer  md5
        );

        public static native void globalInit();

        /**
         * BytePointer(String) encodes each argument with the platform default charset into a new
         * native buffer with a terminating zero. This happens before the native allocate runs.
         */
        public CDownload
        (
            String url
            ,String store
            ,String md5
        )
        {
            allocate(new BytePointer(url), new BytePointer(store), new BytePointer(md5));
        }

        @Override public native void start();
        @Override public native void stop();
        @Override public native void pause();
        @Override public native boolean isMd5Correct();
        @Override public native int getDownloadState();
        @Override public native double getFileSize();
        @Override public native double getDownloadSize();
    }

    // Starts empty. Unlike CDownload, its constructor takes no file details; each file is supplied
    // through addDownload instead.
    @Name("CMultiDownload")
    public static class CMultiDownload extends Pointer implements IDownload
    {
        static { Loader.load(); }

        public CMultiDownload()
        {
            allocate();
        }

        protected native void allocate();

        public static native void globalInit();

        @Override public native void start();
        @Override public native void stop();
        @Override public native void pause();

        @Override public native double getDownloadSize();
        @Override public native double getFileSize();
        @Override public native int getDownloadState();
        @Override public native boolean isMd5Correct();

        /**
         * The argument order is store, url, md5, which differs from CDownload's url, store, md5.
         * All three are BytePointer, so swapping two of them still compiles.
         */
        public native void addDownload(
             @Cast("char*") BytePointer store
            ,@Cast("char*")     BytePointer url,
            @Cast("char*")     BytePointer md5
        );
    }

    // Callback that receives two wide-string arguments, installed through
    // CNaviEngine.RegisterTraverseCB. Override call() to receive them. The WCharPointer arguments
    // wrap native memory directly rather than Java strings.
    public static class TrafficGridTraverseCB extends FunctionPointer
    {
        static { Loader.load(); }
        public TrafficGridTraverseCB() { allocate(); }
        private native void allocate();
        public native void call(WCharPointer data, WCharPointer params);
    }

    // Installed with CNaviEngine.TrfBarGraph_SetCallback. call() carries no data, so an override
    // gets its values through the CNaviEngine TrfBarGraph_ getters.
    public static class TrfBarGraphOnDataChange extends FunctionPointer
    {
        static { Loader.load(); }
        public TrfBarGraphOnDataChange() { allocate(); }
        private native void allocate();
        public native void call();
    }

    // Installed with CNaviEngine.RegisterPassingETCFunc. @ByRef makes etcInfop a wrapper around
    // the struct the native caller passed, so getInfo() or the field getters read that struct in
    // place.
    public static class PassingETCFUNC extends FunctionPointer
    {
        public PassingETCFUNC() { allocate(); }

        private native void allocate();

        public native void call(@ByRef sdkETCInfo_S etcInfop, boolean bPassETC);
    }

    // Binds a native struct with eleven wchar_t array members, a boolean flag and two int
    // coordinates. getInfo reads all eleven strings in one call. The struct is passed by reference
    // to CNaviEngine.GetETCInfoAlongRouteAt and GetNextEtcInfo, and to the PassingETCFUNC
    // callback.
    public static class sdkETCInfo_S extends Pointer
    {
        static { Loader.load(); }

        /**
         * Gives every wchar_t member getter the same shape, so getStringCodePoints can run one
         * read loop over all the members.
         */
        public static interface Worker { int work(int index); }

        public sdkETCInfo_S(int size) { allocateArray(size); }
        public sdkETCInfo_S(Pointer p) { super(p); }
        public sdkETCInfo_S() { allocate(); }
        private native void allocate();
        private native void allocateArray(int size);

        public native @Cast("wchar_t") int wRoute(int index);
        public native sdkETCInfo_S wRoute(int index, @Cast("wchar_t") int p);

        public native @Cast("wchar_t") int wDirCode(int index);
        public native sdkETCInfo_S wDirCode(int index, @Cast("wchar_t") int p);

        public native @Cast("wchar_t") int wPosition(int index);
        public native sdkETCInfo_S wPosition(int index, @Cast("wchar_t") int p);

        public native @Cast("wchar_t") int wPrevExit(int index);
        public native sdkETCInfo_S wPrevExit(int index, @Cast("wchar_t") int p);

        public native @Cast("wchar_t") int wNextExit(int index);
        public native sdkETCInfo_S wNextExit(int index, @Cast("wchar_t") int p);

        public native @Cast("wchar_t") int wDistance(int index);
        public native sdkETCInfo_S wDistance(int index, @Cast("wchar_t") int p);

        public native @Cast("wchar_t") int wCarFee(int index);
        public native sdkETCInfo_S wCarFee(int index, @Cast("wchar_t") int p);

        public native @Cast("wchar_t") int wTaxiFee(int index);
        public native sdkETCInfo_S wTaxiFee(int index, @Cast("wchar_t") int p);

        public native @Cast("wchar_t") int wTruckFee(int index);
        public native sdkETCInfo_S wTruckFee(int index, @Cast("wchar_t") int p);

        public native @Cast("wchar_t") int wDirection(int index);
        public native sdkETCInfo_S wDirection(int index, @Cast("wchar_t") int p);

        public native @Cast("wchar_t") int wGateName(int index);
        public native sdkETCInfo_S wGateName(int index, @Cast("wchar_t") int p);

        /**
         * Unlike the other members, bIsFake has its setter declared before its getter. Both map to
         * the same boolean member.
         */
        public native sdkETCInfo_S bIsFake(boolean p);
        public native boolean bIsFake();

        public native int iLocX();
        public native sdkETCInfo_S iLocX(int p);

        public native int iLocY();
        public native sdkETCInfo_S iLocY(int p);

        /**
         * Returns exactly what getStringCodePoints returns, which is strings rather than code
         * points.
         */
        public String[] getInfo() { return getStringCodePoints(); }

        /**
         * Returns one string per member, in worker order: 0 wRoute, 1 wDirCode, 2 wPosition, 3
         * wPrevExit, 4 wNextExit, 5 wDistance, 6 wCarFee, 7 wTaxiFee, 8 wTruckFee, 9 wDirection,
         * 10 wGateName. Callers index the result by these positions, so reordering the workers
         * changes what every caller reads.
         */
        public String [] getStringCodePoints()
        {
            final Worker [] workers = {
                new Worker() { @Override public int work(int index) { return wRoute(index); }}
                , new Worker() { @Override public int work(int index) { return wDirCode(index); }}
                , new Worker() { @Override public int work(int index) { return wPosition(index); }}
                , new Worker() { @Override public int work(int index) { return wPrevExit(index); }}
                , new Worker() { @Override public int work(int index) { return wNextExit(index); }}
                , new Worker() { @Override public int work(int index) { return wDistance(index); }}
                , new Worker() { @Override public int work(int index) { return wCarFee(index); }}
                , new Worker() { @Override public int work(int index) { return wTaxiFee(index); }}
                , new Worker() { @Override public int work(int index) { return wTruckFee(index); }}
                , new Worker() { @Override public int work(int index) { return wDirection(index); }}
                , new Worker() { @Override public int work(int index) { return wGateName(index); }}
            };

            String [] returnVal = new String [workers.length];
            // All eleven members share this one buffer. It starts at 128 ints, and once it has
            // grown for a long member it keeps that size for the members that follow.
            int [] codePoints = new int[128];

            for (int i = 0; i < workers.length; i++)
            {
                // index restarts at 0 for each member, and only the first index elements are
                // copied out. Values left over from an earlier, longer member therefore never
                // reach the result.
                int index = 0;

                while ((codePoints[index] = workers[i].work(index)) != 0)
                {
                    ++index;

                    // Growth keeps a free slot at index for the next read. For example, the 128th
                    // non-zero character makes index 128 and doubles the buffer to 256.
                    if (index >= codePoints.length)
                    {
                        int [] temp = new int[codePoints.length * 2];

                        System.arraycopy(codePoints, 0, temp, 0, codePoints.length);

                        codePoints = temp;
                    }
                }

                int [] trimmed = new int[index];

                System.arraycopy(codePoints, 0, trimmed, 0, index);

                // A member whose first element is zero yields an empty string, not null, so every
                // slot of the returned array is non-null.
                returnVal[i] = new String(trimmed, 0, index);
            }

            return returnVal;
        }
    }

    // Binds a native struct with a wchar_t name array and two int members, value and aheadType.
    // sdkHighwayInfo_S holds it by value in nextExit, nextToll, currentPos and nextServiceArea.
    public static class sdkHighwayPtInfo_S extends Pointer
    {
        static { Loader.load(); }

        public sdkHighwayPtInfo_S(int size)        { allocateArray(size); }
        public sdkHighwayPtInfo_S(Pointer p)       { super(p);            }
        public sdkHighwayPtInfo_S()                { allocate();          }
        private native void allocate();
        private native void allocateArray(int size);

        public native @Cast("wchar_t") int name(int index);
        public native sdkHighwayPtInfo_S name(int index, @Cast("wchar_t") int p);

        public native int value();
        public native sdkHighwayPtInfo_S value(int p);

        public native int aheadType();
        public native sdkHighwayPtInfo_S aheadType(int p);

        @Override public sdkHighwayPtInfo_S position(int index)
        {
            return (sdkHighwayPtInfo_S)super.position(index);
        }

        public String getName()
        {
            int [] codePoints = getStringCodePoints();

            return new String(codePoints, 0, codePoints.length);
        }

        /**
         * Uses the same zero-terminated read as the other struct helpers: a 16-int start, doubling
         * when full, and a trimmed copy returned without the zero.
         */
        public int [] getStringCodePoints()
        {
            int [] codePoints = new int[16];

            int index = 0;

            while ((codePoints[index] = name(index)) != 0)
            {
                ++index;

                if (index >= codePoints.length)
                {
                    int [] temp = new int[codePoints.length * 2];

                    System.arraycopy(codePoints, 0, temp, 0, codePoints.length);

                    codePoints = temp;
                }
            }

            int [] trimmed = new int[index];

            System.arraycopy(codePoints, 0, trimmed, 0, index);

            return trimmed;
        }
    }

    // Same members on the Java side as sdkHighwayPtInfo_S, but a separate native type, so one
    // cannot stand in for the other in a binding. It is the element type of
    // sdkHighwayInfo_S.nextEvent and of the pEvent argument of CNaviEngine.GetHighwayInfoByTurn.
    public static class sdkHighwayNextNInfo_S extends Pointer
    {
        static { Loader.load(); }

        public sdkHighwayNextNInfo_S(int size)        { allocateArray(size); }
        public sdkHighwayNextNInfo_S(Pointer p)       { super(p);            }
        public sdkHighwayNextNInfo_S()                { allocate();          }
        private native void allocate();
        private native void allocateArray(int size);

        public native @Cast("wchar_t") int name(int index);
        public native sdkHighwayNextNInfo_S name(int index, @Cast("wchar_t") int p);

        public native int value();
        public native sdkHighwayNextNInfo_S value(int p);

        public native int aheadType();
        public native sdkHighwayNextNInfo_S aheadType(int p);

        @Override public sdkHighwayNextNInfo_S position(int index)
        {
            return (sdkHighwayNextNInfo_S)super.position(index);
        }

        public String getName()
        {
            int [] codePoints = getStringCodePoints();

            return new String(codePoints, 0, codePoints.length);
        }

        public int [] getStringCodePoints()
        {
            int [] codePoints = new int[16];

            int index = 0;

            while ((codePoints[index] = name(index)) != 0)
            {
                ++index;

                if (index >= codePoints.length)
                {
                    int [] temp = new int[codePoints.length * 2];

                    System.arraycopy(codePoints, 0, temp, 0, codePoints.length);

                    codePoints = temp;
                }
            }

            int [] trimmed = new int[index];

            System.arraycopy(codePoints, 0, trimmed, 0, index);

            codePoints = trimmed;

            return codePoints;
        }
    }

    // Aggregate struct passed by reference to CNaviEngine.GetHighwayInfo and GetNextNHighwayInfo.
    // Its members are structs held by value, plus the int numEvent.
    public static class sdkHighwayInfo_S extends Pointer
    {
        static { Loader.load(); }

        public sdkHighwayInfo_S(int size)               { allocateArray(size); }
        public sdkHighwayInfo_S(Pointer p)              { super(p);            }
        public sdkHighwayInfo_S()                       { allocate();          }
        private native void allocate();
        private native void allocateArray(int size);

        @ByVal public native sdkHighwayNextNInfo_S nextEvent(int index);
        public native sdkHighwayInfo_S nextEvent(int index, @ByVal sdkHighwayNextNInfo_S p);

        @ByVal public native sdkHighwayPtInfo_S nextExit();
        public native sdkHighwayInfo_S nextExit(@ByVal sdkHighwayPtInfo_S p);

        @ByVal public native sdkHighwayPtInfo_S nextToll();
        public native sdkHighwayInfo_S nextToll(@ByVal sdkHighwayPtInfo_S p);

        @ByVal public native sdkHighwayPtInfo_S currentPos();
        public native sdkHighwayInfo_S currentPos(@ByVal sdkHighwayPtInfo_S p);

        @ByVal public native sdkHighwayPtInfo_S nextServiceArea();
        public native sdkHighwayInfo_S nextServiceArea(@ByVal sdkHighwayPtInfo_S p);

        public native int numEvent();
        public native sdkHighwayInfo_S numEvent(int p);

        @Override public sdkHighwayInfo_S position(int index)
        {
            return (sdkHighwayInfo_S)super.position(index);
        }

    }
    // Binds a native struct that holds a map name and a folder name as wchar_t arrays and a code
    // as a char array. An array of these, made with the size constructor and filled through
    // position(i), is passed to PolnavApplication.setValidMapInfoArray with its count.
    public static class ValidMapInfo extends Pointer
    {
        static { Loader.load(); }
        public ValidMapInfo(int size)   { allocateArray(size); }
        public ValidMapInfo(Pointer p)  { super(p); }
        public ValidMapInfo()           { allocate(); }

        private native void allocate();
        private native void allocateArray(int size);

        public native @Cast("wchar_t") int mapName(int index);
        public native ValidMapInfo mapName(int index, @Cast("wchar_t") int c);
        public native @Cast("wchar_t") int mapFolderName(int index);
        public native ValidMapInfo mapFolderName(int index, @Cast("wchar_t") int c);
        /**
         * mapCode is a char array, not wchar_t. The getter widens each char to an int and the
         * setter narrows the int back to char, so only values that fit in one char survive a write
         * and read.
         */
        public native @Cast("char") int mapCode(int index);
        public native ValidMapInfo mapCode(int index, @Cast("char") int p);

        public String getMapName()
        {
            int [] codePoints = getMapNameStringCodePoints();

            return new String(codePoints, 0, codePoints.length);
        }
        /**
         * The three *StringCodePoints readers use one algorithm: read until zero, grow from 16 by
         * doubling, return a trimmed copy. They differ only in which array member they read.
         */
        public int [] getMapNameStringCodePoints()
        {
            int [] codePoints = new int[16];

            int index = 0;

            while ((codePoints[index] = mapName(index)) != 0)
            {
                ++index;

                if (index >= codePoints.length)
                {
                    int [] temp = new int[codePoints.length * 2];

                    System.arraycopy(codePoints, 0, temp, 0, codePoints.length);

                    codePoints = temp;
                }
            }

            int [] trimmed = new int[index];

            System.arraycopy(codePoints, 0, trimmed, 0, index);

            codePoints = trimmed;

            return codePoints;
        }


        public String getMapFolderName()
        {
            int [] codePoints = getMapFolderNameStringCodePoints();

            return new String(codePoints, 0, codePoints.length);
        }
        public int [] getMapFolderNameStringCodePoints()
        {
            int [] codePoints = new int[16];

            int index = 0;

            while ((codePoints[index] = mapFolderName(index)) != 0)
            {
                ++index;

                if (index >= codePoints.length)
                {
                    int [] temp = new int[codePoints.length * 2];

                    System.arraycopy(codePoints, 0, temp, 0, codePoints.length);

                    codePoints = temp;
                }
            }

            int [] trimmed = new int[index];

            System.arraycopy(codePoints, 0, trimmed, 0, index);

            codePoints = trimmed;

            return codePoints;
        }


        public String getMapCode()
        {
           int [] codePoints = getMapCodeStringCodePoints();

           return new String(codePoints, 0, codePoints.length);
        }
        public int [] getMapCodeStringCodePoints()
        {
            int [] codePoints = new int[16];

            int index = 0;

            while ((codePoints[index] = mapCode(index)) != 0)
            {
                ++index;

                if (index >= codePoints.length)
                {
                    int [] temp = new int[codePoints.length * 2];

                    System.arraycopy(codePoints, 0, temp, 0, codePoints.length);

                    codePoints = temp;
                }
            }


            int [] trimmed = new int[index];

            System.arraycopy(codePoints, 0, trimmed, 0, index);

            codePoints = trimmed;
            return codePoints;
        }

        /**
         * Stores one element per Java char and then a zero at in.length(), so the member needs
         * in.length()+1 slots. The two setters after it follow the same pattern.
         */
        public void setMapName(String in)
        {
            for (int index = 0; index < in.length(); index++)
                mapName(index, in.codePointAt(index));

            mapName(in.length(), 0);
        }
        public void setMapFolderName(String in)
        {
            for (int index = 0; index < in.length(); index++)
                mapFolderName(index, in.codePointAt(index));

            mapFolderName(in.length(), 0);
        }
        public void setMapCode(String in)
        {
            for (int index = 0; index < in.length(); index++)
                mapCode(index, in.codePointAt(index));

            mapCode(in.length(), 0);
        }

        /**
         * Narrows the return type of position(); the same object comes back, moved to element
         * index.
         */
        @Override public ValidMapInfo position(int index)
        {
            return (ValidMapInfo)super.position(index);
        }
    }
    // The gyro callbacks take a single untyped native pointer wrapped as a plain Pointer. This one
    // is installed with CNaviEngine.SetFeedbackGyroFunc, and UpdateGyroFUNC with
    // SetUpdateGyroFunc. To read param as a struct, wrap it in a typed class through that class's
    // Pointer constructor.
    public static class FeedbackGyroFUNC extends FunctionPointer
    {
        public FeedbackGyroFUNC() { allocate(); }
        private native void allocate();

        public native void call(@Cast("void *") Pointer param);
    }

    // Installed with CNaviEngine.SetEncodeGpsFunc. Unlike the other callbacks in this file, its
    // call returns an int to native code.
    public static class EncodeGpsFUNC extends FunctionPointer
    {
        public EncodeGpsFUNC() { allocate(); }
        private native void allocate();

        /**
         * Arguments cast from unsigned int arrive as Java ints, so values of 2^31 or more look
         * negative. Integer.toUnsignedLong recovers them; for example, -1 becomes 4294967295.
         * pPacket1 and pPacket2 point into native memory, and an override can write results
         * through them with put().
         */
        public native int call(int nSatellites
                , @Cast("unsigned int") int nCoordinate_a
                , @Cast("unsigned int") int nCoordinate_b
                , int nGpsAngle
                , int nGpsVelocity
                , @Cast("unsigned int") int nGpsStatus
                , @Cast("unsigned int*") IntPointer pPacket1
                , @Cast("unsigned int*") IntPointer pPacket2);
    }

    public static class UpdateGyroFUNC extends FunctionPointer
    {
        public UpdateGyroFUNC() { allocate(); }
        private native void allocate();

        public native void call(@Cast("void *") Pointer param);
    }

    // Native struct with a single int member. It is the out argument of GetRenderedStreetAttrFUNC.
    public static class RenderStreetAttr extends Pointer
    {
        static { Loader.load(); }
        public RenderStreetAttr(int size)   { allocateArray(size); }
        public RenderStreetAttr(Pointer p)  { super(p); }
        public RenderStreetAttr()           { allocate(); }
        private native void allocate();
        private native void allocateArray(int size);

        public native int nTrafficType();

        public native RenderStreetAttr nTrafficType(int p);

        @Override
        public RenderStreetAttr position(int index) {
            return (RenderStreetAttr) super.position(index);
        }
    }

    // Installed through CMapViewPanel.SetStreetAttrRenderFunc. attr is passed @ByRef, so calling
    // attr.nTrafficType(v) inside call() writes into the native struct supplied by the caller.
    public static class GetRenderedStreetAttrFUNC extends FunctionPointer {
        public GetRenderedStreetAttrFUNC() {allocate();}
        private native void allocate();
        public native void call(WCharPointer streetId, @ByRef RenderStreetAttr attr);
    }

    // Passed by reference to CNaviEngine.GetLaneMarkingsInfo. laneMark(index) returns a copy of
    // one element of the embedded array, so to change the struct, edit a copy and store it back
    // with the two-argument laneMark.
    public static class sdkLaneMarkingsInfo_S extends Pointer
    {
        static { Loader.load(); }
        public sdkLaneMarkingsInfo_S(int size) { allocateArray(size); }

        public sdkLaneMarkingsInfo_S(Pointer p) { super(p); }

        public sdkLaneMarkingsInfo_S() { allocate(); }

        private native void allocate();
        private native void allocateArray(int size);

        @ByVal public native sdkLaneMarkingPtInfo_S laneMark(int index);
        public native sdkLaneMarkingsInfo_S laneMark(int index, @ByVal sdkLaneMarkingPtInfo_S point);

    }

    // Element type of sdkLaneMarkingsInfo_S.laneMark. It has an int laneMarkingType and a boolean
    // isTaken, each with a chaining setter.
    public static class sdkLaneMarkingPtInfo_S extends Pointer
    {
        static { Loader.load(); }

        public sdkLaneMarkingPtInfo_S(int size) { allocateArray(size); }

        public sdkLaneMarkingPtInfo_S(Pointer p) { super(p); }

        public sdkLaneMarkingPtInfo_S() { allocate(); }

        private native void allocate();
        private native void allocateArray(int size);
        public native int laneMarkingType();
        public native sdkLaneMarkingPtInfo_S laneMarkingType(int p);

        public native boolean isTaken();
        public native sdkLaneMarkingPtInfo_S isTaken(boolean p);

        @Override
        public sdkLaneMarkingPtInfo_S position(int index) {
            return (sdkLaneMarkingPtInfo_S)super.position(index);
        }
    }

    // The two POI callbacks return a C++ bool to native code and are passed together to
    // CDbFinder.GetNearbyPOIObjs. This one receives each POI id by value, as a native copy.
    public static class TraversePOIObjCB extends FunctionPointer {
        public TraversePOIObjCB() {allocate();}
        private native void allocate();
        public native @Cast("bool") boolean call(@ByVal sdkPOIId id);
    }

    public static class TraversePOIExtendCB extends FunctionPointer {
        public TraversePOIExtendCB() {allocate();}
        private native void allocate();
        public native @Cast("bool") boolean call(int index);
    }



    // Declares no members or constructors, so Java code can only create it through Pointer's
    // no-argument constructor, which leaves the address null.
    public static class fiNotify extends Pointer
    {
    }

    // Native colour with four int channels. They are read through r(), g(), b() and a() and
    // written only through Set. CMapViewPanel.GetRenderStAttrColor takes fiColor by reference and
    // writes into it. The SetRenderStAttrColor overloads take it either by value or as a plain
    // pointer.
    @Name("fiColor")
    public static class fiColor extends Pointer
    {

        static { Loader.load(); }


        public fiColor() { allocate();   }


        private native void allocate();


        public native int r();
        public native int g();
        public native int b();
        public native int a();
        public native void Set(int r, int g, int b, int a);
    }

    // The no-argument constructor allocates a new native configuration object.
    // PolnavApplication.getConfigManager and CNaviEngine.GetConfigManager instead wrap the native
    // pointers those calls return, without allocating anything.
    @Name("CConfigManager")
    public static class CConfigManager extends Pointer
    {

        static { Loader.load(); }


        /**
         * Day/night codes 0 to 2, declared as plain int constants rather than an enum type.
         */
        public static final int CONFIG_DAYNIGHT_AUTO    = 0;
        public static final int CONFIG_DAYNIGHT_DAY     = 1;
        public static final int CONFIG_DAYNIGHT_NIGHT   = 2;

        /**
         * The LANDMARK_3D_* codes also run 0 to 2, the same values as the day/night codes above,
         * so an int on its own does not show which set it came from.
         */
        public static final int LANDMARK_3D_OFF      = 0;
        public static final int LANDMARK_3D_LESS      = 1;
        public static final int LANDMARK_3D_MORE      = 2;
        //--------------------------------------------------------------------------------


        public CConfigManager() { allocate();   }


        private native void allocate();


        /**
         * WCharPointer return values wrap native wide-character memory without copying it into a
         * Java String.
         */
        public native WCharPointer GetSDKVersion();
        public native WCharPointer GetCaptionOfUnicodeMap();

        //--------------------------------------------------------------------------------
        public native int GetTotalMapCount();
        public native WCharPointer GetMapVersionAt(int index);
        public native WCharPointer GetMapRegionAt(int index);


        //--------------------------------------------------------------------------------
        // text language run time switch
        public native int GetTotalTextLanguage();
        public native int GetCurrentTextLangIndex();
        public native WCharPointer GetTextLanguageAt(int index);
        public native boolean SetTextLanguageAt(int index, boolean bReboot);
        public native void SwitchToNextTextLanguage();
        public native void SwitchToPrevTextLanguage();


        // voice language run time switch
        public native int GetTotalVoiceLanguage();
        public native int GetCurrentVoiceLangIndex();
        public native WCharPointer GetVoiceLanguageAt(int index);
        public native WCharPointer GetVoiceLanguageValueAt(int index);
        public native boolean SetVoiceLanguageAt(int index);
        public native void SwitchToNextVoiceLanguage();
        public native void SwitchToPrevVoiceLanguage();
        public native boolean ReloadVoiceLanguage();


        // setup TTS vendor 
        public native void SetTTSVendor(@Cast("const char *") BytePointer lpszVendor,
                                        @Cast("const char *") BytePointer lpszLicenceVendor,
                                        @Cast("const char *") BytePointer lpszAuthorizationCode);

        //GPS Info 
        public native boolean    IsGPSInfoValid();
        public native int        GetGPSInfoFixMode();
        public native WCharPointer  GetGPSInfoFixModeText();
        /**
         * The unsigned casts widen into int without a sign. GetGPSInfoYear therefore covers 0 to
         * 65535, and the month, day and time getters cover 0 to 255.
         */
        public native @Cast("unsigned short") int GetGPSInfoYear();
        public native @Cast("unsigned char")  int GetGPSInfoMonth();
        public native @Cast("unsigned char")  int GetGPSInfoDay();
        public native @Cast("unsigned char")  int GetGPSInfoHour();
        public native @Cast("unsigned char")  int GetGPSInfoMinute();
        public native @Cast("unsigned char") int GetGPSInfoSecond();
        /**
         * Each per-satellite getter takes the same (index, mode) pair. The unsigned short results
         * fit in int as values from 0 to 65535.
         */
        public native @Cast("unsigned short")   int GetGPSInfoAzimuthAt(int index, int mode);
        public native @Cast("unsigned short")   int GetGPSInfoElevationAt(int index, int mode);
        public native @Cast("unsigned short")   int GetGPSInfoSignalQualityAt(int index, int mode);
        public native boolean    IsGPSInfoUsedInSolutionAt(int index, int mode);
        public native @Cast("unsigned short")   int GetGPSInfoSatelliteNumberAt(int index, int mode);
        public native double GetGPSInfoLatitude();
        public native double GetGPSInfoLongitude();
        public native double GetGPSInfoCarSpeed();
        public native double GetGPSInfoCarAltitude();
        public native @Cast("unsigned short")  int GetGPSTotalNumSatsInView(int index);

        //Other Config 
        public native int     GetCurrentDayNightMode();
        public native void    SetDayNightMode(int config);


        public native int     GetCurrentDaySkinIndex();
        public native void    SetCurrentDaySkin(int indxe);
        public native int     GetCurrentNightSkinIndex();
        public native void    SetCurrentNightSkin(int indxe);


        public native boolean     IsDayMode();
        public native boolean     IsDualMapMode();

        public native void SetGhostCarEnable(boolean enable);
        public native boolean IsGhostCarEnabled();

        public native void EnableSpeedAlert(boolean bSet);
        public native boolean IsEnableSpeedAlert();

        public native void SetSpeedAlertType(int nIndex);
        public native int GetSpeedAlertTypeIndex();

        public native void SetSpeedCameraDistance(int nIndex);
        public native int GetSpeedCameraDistanceIndex();

        public native void EnableApproachingView(boolean bSet);
        public native boolean IsEnableApproachingView();

        /**
         * These return nothing. The WCharPointer arguments are buffers that the native code fills,
         * so pass allocated buffers, for example new WCharPointer(n).
         */
        public native void     GetSpeedFormat(double dnKMPH, WCharPointer strSpeedScale, WCharPointer strText);
        public native void     GetDistanceFormat(double fKiloMeter, WCharPointer strDistanceScale, WCharPointer strText);
        public native void     SetSpeedCameraSound(boolean on);
        public native boolean  IsSpeedCameraSoundOn();

        public native void     SetSpeedCameraVisual(boolean on);
        public native boolean  IsSpeedCameraVisualOn();

        public native int  GetSolvinoDistancePenaltyOnClosedRoad();
        public native void SetSolvinoDistancePenaltyOnClosedRoad(int nDistInMeter);

        public native int  GetMotorClosedPromptVoicePeriod();
        public native void SetMotorClosedPromptVoicePeriod(int nTime);

        public native boolean  IsDayModeForceAuto();

        public native boolean  IsAutoZoomOn();
        public native void SetIsAutoZoomOn(boolean bAutoZoom);

        public native boolean  Is3DBuildingDisplayed();
        public native void SetIs3DBuildingDisplayed(boolean bDisplayed);

        public native int  GetCarOrientation();
        public native int  GetVehicleHeadingState();
        public native void SetVehicleHeadingState(int nHead);


        public native void SetDialogPopupHandler(DialogPopupHandler handler);
        public native void SetUnitDistance(int index);
        public native void SetUnitTime(int index);

        public native boolean IsLicenseValid();


        public native void SetVolumeMute(boolean bSet);

        public native void SetDrawRealCar(boolean bSet);

        public native void SetNoSpeedCamRelease(boolean state);
        public native boolean IsNoSpeedCamRelease();


        public native boolean IsSaveCarAllowed();

        public native void GetCarLocation(@ByRef IntPointer pLat, @ByRef IntPointer pMinute);
        public native void SetSaveCarLoc(boolean bSaveCar);

        public native void SetRepeatSimulate(boolean bSet);
        public native boolean IsSimualationRepeated();

        public native boolean GetIsShowPOIAt(int nPOIindex);
        public native void SetShowPOIAt(int nPOIindex, boolean bIsShown);
        public native boolean SetDualMiddleEastMode(int nEnable);
        public native int IsEnglishOfDualMap();


        /**
         * SetGpsBaudRateAt takes an index, as its parameter nBaudRateIndex says, not a baud rate.
         * GetGpsBaudRateAt returns the int stored for a given index. The COM port methods below
         * follow the same index-based shape.
         */
        public native int GetGpsBaudRateIndex();
        public native int GetGpsBaudRateCount();
        public native int GetGpsBaudRateAt(int index);
        public native boolean SetGpsBaudRateAt(int nBaudRateIndex);

            public native int GetGpsComPortIndex();
            public native int GetGpsComPortCount();
            public native int GetGpsComPortAt(int nComIndex);
            public native boolean SetGpsComPortAt(int nComPortIndex);

            public native int GetSimulateNaviCarSpeed();

            public native void SetSimulateNaviCarSpeed(int nSpeed);

            public native void SetShowAllPOI(boolean bSet);
            public native void SetPOISizeOnMap(int nSize);

            public native void Set3DLandmarkDisplayState(int index);
            public native int  Get3DLandmarkDisplayState();
            public native void SetHideGeoNameAboveScale(float scale);
            public native void SetHideOnewayAboveScale(float scale);
            public native void SetHideTurnAboveScale(float scale);
            public native void SetSpeedCamShowBelowScale(float scale);
            public native void SetRoadSignImageSize(int nSize);

            public native void SetPOIShowOnMap(boolean bSet);

            public native void SetStreetTextRatio(float ratio);
            public native void SetTurnArrowRatio(float ratio);
            public native void SetStreetWidthRatio(float ratio);

            // Manual Itinerary drawing with calculated route
            public native void SetDrawItinerary(boolean bToShow, boolean bWithCar, boolean bZoomEnabled);
            public native void SetDisplayFontSize(int size);

            public native int GetPOICategoryCount();                   // POI Category count.
            public native WCharPointer GetPOITextAt(int index);        // POI Category name.
            /**
             * Returns a wrapper over the native fiImage pointer. JavaCPP does not copy the image,
             * so reads through it go to native memory.
             */
            public native fiImagePointer GetPOIIconAt(int index);          // POI Category Icon.

            /**
             * total is passed separately from array, so it must not exceed the IntPointer's
             * element count. An IntPointer built from a Java int[] copies those values into native
             * memory when it is created.
             */
            public native void SetShowPOICategoryArray(IntPointer array, int total);

            public native long GetJpegExifLatitude(WCharPointer fileName);
            public native long GetJpegExifLongitude(WCharPointer fileName);
            public native void GetJpegExifPoint(WCharPointer fileName, @ByRef IntPointer x, @ByRef IntPointer y);
            public native void GetJpegExifSize(WCharPointer fileName, @ByRef IntPointer width, @ByRef IntPointer height);


        //--------------------------------------------------------------------------------
    }

    // The constructor copies the address returned by GetInstance instead of allocating. A
    // CNaviEngine wrapper therefore points at the object that GetInstance provides, and the Java
    // wrapper allocates nothing of its own.
    @Name("CNaviEngine")
    public static class CNaviEngine extends Pointer
    {

        static { Loader.load(); }


        /**
         * GPS signal codes 0 to 3, for comparison with the int that GetGPSSignalState returns.
         */
        public static final int GPS_SIGNAL_STATE_LOSS    = 0;
        public static final int GPS_SIGNAL_STATE_2D      = 1;
        public static final int GPS_SIGNAL_STATE_3D      = 2;
        public static final int GPS_SIGNAL_STATE_FAKE    = 3;


        /**
         * Eight freeway-info codes, numbered 0 to 7 in the order listed, from RESERVED to
         * CURRENT_POS.
         */
        public static final int   SDK_FREEWAYINFO_RESERVED_AHEAD       = 0;
        public static final int   SDK_FREEWAYINFO_SYS_RAMP_AHEAD       = 1;
        public static final int   SDK_FREEWAYINFO_RAMP_AHEAD           = 2;
        public static final int   SDK_FREEWAYINFO_SERVICE_AREA_AHEAD   = 3;
        public static final int   SDK_FREEWAYINFO_PARKING_AREA_AHEAD   = 4;
        public static final int   SDK_FREEWAYINFO_TOLL_AHEAD           = 5;
        public static final int   SDK_FREEWAYINFO_EXIT_AHEAD           = 6;
        public static final int   SDK_FREEWAYINFO_CURRENT_POS_AHEAD    = 7;


        /**
         * super(Pointer) copies the address and position of the wrapper that GetInstance returns.
         * The new object and that wrapper then refer to the same native memory.
         */
        public CNaviEngine() { super(GetInstance());   }


        public static native CNaviEngine GetInstance();

        /**
         * Traffic bar graph group. TrfBarGraph_SetCallback installs a TrfBarGraphOnDataChange
         * whose call() carries no data, and the getters below supply the values.
         */
        public native void TrfBarGraph_SetCallback(TrfBarGraphOnDataChange callback);
        public native boolean TrfBarGraph_IsEnabled();
        public native int TrfBarGraph_GetCarPosition();
        public native boolean TrfBarGraph_IsApproachDestination();
        /**
         * Returns a FloatPointer over native data with no length attached. Read the values with
         * get(i).
         */
        public native FloatPointer TrfBarGraph_GetData();
        public native int TrfBarGraph_GetDistance();
        public native int TrfBarGraph_GetResolution();
        public native void TrfBarGraph_SetDistance(int dist, int reso);
        public native void TrfBarGraph_SetEnable(boolean enabled);
        public native void TrfBarGraph_GetColor(float value, @ByRef IntPointer red, @ByRef IntPointer green, @ByRef IntPointer blue);


        /**
         * Return wrappers around the native pointers the engine hands back. JavaCPP neither
         * allocates nor copies here, so these wrappers and the engine refer to the same native
         * objects.
         */
        public native CConfigManager GetConfigManager();
        public native CRoutePlanner GetRoutePlanner();
        public native CTmcReporter GetTmcReporter();

        /**
         * szRoadName is a buffer supplied by the caller that the native code writes into.
         */
        public native boolean GetCurrentRoadName(WCharPointer szRoadName);
        public native int GetCurrentSpdLimit(@ByRef BoolPointer bClassOK, @ByRef BoolPointer bCamera);
        /**
         * Four int outputs come back through references, and the boolean is returned alongside
         * them. Each IntPointer must be allocated before the call and is read with get()
         * afterwards.
         */
        public native boolean IsSpeedCameraAhead(@ByRef IntPointer piRelDist, @ByRef IntPointer piRelAzi, @ByRef IntPointer pnCameraSpeedType, @ByRef IntPointer pnCameraTrackable);
        public native boolean IsSpeedAlert();


        /**
         * Writes the car position into the two IntPointers through references. Longitude comes
         * first, then latitude.
         */
        public native void GetCurrentCarPos(@ByRef IntPointer StreetLon, @ByRef IntPointer StreetLat);
        public native CDbFinder GetDbFinder();


        public native void NormalPlayDemo();
        public native void SpeedUpDemo();
        public native void SlowDownDemo();


        public native boolean HasHighwayInfo();
        /**
         * Both wide-string arguments are inputs passed as native pointers.
         */
        public native void ParseTrafficFlowData(WCharPointer strServerFlowData,
                                                WCharPointer strCalObjectLanguagePack);
        public native void TrafficFlowDataProcessing();
        public native boolean IsTrafficJamOnRoute(int indexOfCalObject);
        public native boolean IsTrafficFlowEnabled();

        public native boolean StartNavi();
        public native void StartDemo(int speedup, boolean bIsSimulationWithDeviation);

        public native void PauseDemo();
        public native void ResumeDemo();

        public native void StopDemo();

        public native double GetCurrentSpeed();
        public native int GetGPSSignalState();

        public native boolean IsNavi();
        public native boolean IsSimulate();
        public native boolean IsSimulatePause();
        public native boolean IsApproaching();
        public native boolean IsApproximateItinerary();
        public native boolean IsGPSMoving();
        public native boolean IsNMEAReliable();
        public native boolean IsOnHighway();
        public native boolean IsOnMotorClosedStreet();
        public native boolean IsTimeStart();

        public native void SetDuringManualZoom(boolean b);
        public native void SetTrafficFlowEnabled(boolean bEnabled);
        public native void SetTrafficFlowDisableAboveScale(float scale);
        public native void SetMotorMode(int mode, boolean set);
        public native void SetNoArrivedRouteDraw(boolean bNoDraw);

        /**
         * The registration calls install the Java callbacks declared above in this file. Each
         * callback's call() runs when native code invokes it.
         */
        public native void RegisterTraverseCB(TrafficGridTraverseCB callback);
        public native void RegisterPassingETCFunc(PassingETCFUNC passingEtcFunc);
        public native void ClearAllAvoidedTrafficJams();
        public native void ResetTraverse();

        public native void AddPurchaseRegion(WCharPointer region);
        public native void RemoveAllPurchaseRegions();
        public native void CreateCoverageZone(WCharPointer zoneName, int minX, int minY, int maxX, int maxY);
        public native void RemoveAllCoverageZones();
        /**
         * pTrafficCalObjNames is a native array of wchar_t pointers, which can be built with new
         * PointerPointer from WCharPointer elements. nCalObjName is passed separately and must
         * match the number of entries.
         */
        public native boolean RerouteAvoidTrafficJam(@Cast("wchar_t **") PointerPointer pTrafficCalObjNames, int nCalObjName);
        public native void SetUpdateGyroFunc(UpdateGyroFUNC updateGyroFunc);
        public native void SetFeedbackGyroFunc(FeedbackGyroFUNC gyroFUNC);
        public native void SetEncodeGpsFunc(EncodeGpsFUNC encodeGpsFUNC);

        public native void SetCheckGpsTimerInterval(int time);

        public native int GetGyroSpeed();
        public native int GetGyroDerivedAbsAngle();
        /**
         * Writes the derived position through the two references, longitude first.
         */
        public native void GetGyroDerivedPos(@ByRef IntPointer lCarLon, @ByRef IntPointer rCarLat);


        public native void SetSolvinoSpeed(int speed);
        public native void SetGpsElapse(long time);
        public native int GetGpsElapse();
        public native int GetCheckGpsTimerInterval();
        public native boolean IsGPSDerived();


        /**
         * CalcDistance and GetAzimuth take two points as (lon, lat) int pairs. CalcDistance has
         * the same parameter shape as the CalcDistance callback given to CFtsSearch.
         */
        public native float CalcDistance(int nLon1, int nLat1, int nLong2, int nLat2);
        public native int  GetAzimuth(int nLon1, int nLat1, int nLong2, int nLat2);
        public native int  GetCarAzimuth();
        public native void PlayNMEACommand(WCharPointer wszCommand);

        public native void PromptMotorClosedVoice();
        public native void PromptTTSVoice(WCharPointer ptr);
        public native void PromptDongVoice();

        public native boolean IsOnRoundabout();
        public native boolean IsLeftDrive();
        /**
         * fromX, fromY and isTurnLeft are outputs written through references; index goes in by
         * value.
         */
        public native boolean GetTurnDTMInfo(int index, @ByRef IntPointer fromX,
                                             @ByRef IntPointer fromY, @ByRef BoolPointer isTurnLeft);


        /**
         * Returns a by-value copy of the current street id in a newly allocated native object. It
         * can be passed to CDbFinder.GetStreetName, GetStreetCity and Get3rdID, which take
         * sdkStreetId by value.
         */
        @ByVal public native sdkStreetId GetCurrentStreetId();

        /**
         * The first argument is the id to look up. The other four are buffers that receive street,
         * district, city and country names.
         */
        public native boolean GetStreetInfoBy3rdId(WCharPointer szStreetId3rd,
                                                   WCharPointer szStreetName,
                                                   WCharPointer szDistName,
                                                   WCharPointer szCityName,
                                                   WCharPointer szCountryName);

        public native void GetNextStreets(
                WCharPointer streetName1,
                WCharPointer streetSign1,
                WCharPointer streetName2,
                WCharPointer streetSign2);

        /**
         * All four results come back through references, and the boolean return comes with them.
         */
        public native boolean GetCrossInfoToNextTurn(@ByRef IntPointer posX, @ByRef IntPointer posY,
                                                     @ByRef IntPointer crossCount, @ByRef IntPointer distance);


        public native boolean IsOffRoad();
        public native boolean IsOffRoute();
        public native boolean IsShowTrafficFlow();
        public native void SetShowTrafficFlow(boolean bShow);

        /**
         * pEvent is a plain array wrapper of sdkHighwayNextNInfo_S. Keep its position at 0 when
         * passing it, because JavaCPP passes the address at the current position.
         */
        public native int GetHighwayInfoByTurn(int turn, int numOfshowWay, sdkHighwayNextNInfo_S pEvent, int defaultIsFalse);


        /**
         * buffer is a wide-character buffer reinterpreted as sdk_tStreetName*, and bufferLen is
         * passed alongside it.
         */
        public native int GetStreetNameByTurn(int turnIndex, int total, @Cast("sdk_tStreetName *") WCharPointer buffer, int bufferLen);
        public native boolean GetHighwayInfo(@ByRef sdkHighwayInfo_S pHighwayInfo);
        public native int GetLaneMarkingsInfo(@ByRef sdkLaneMarkingsInfo_S laneMarkingsInfo);

        public native int GetETCCountAlongRoute();
        /**
         * Writes through both the sdkETCInfo_S reference and pnDistInMeter, so both must be
         * allocated. After each call, getInfo() on that struct returns its eleven strings.
         */
        public native boolean GetETCInfoAlongRouteAt(int nIndex,
                @ByRef sdkETCInfo_S pETCInfo
                , @ByRef IntPointer pnDistInMeter);

        /**
         * fStat is dereferenced as a float reference, so only the one float at the FloatPointer's
         * current position is passed through it.
         */
        public native void GetETCStatsAlongRoute(@ByRef FloatPointer fStat);

        public native boolean GetNextEtcInfo(@ByRef sdkETCInfo_S pETCInfo);
        public native boolean GetNextNHighwayInfo(@ByRef sdkHighwayInfo_S nextNHighwayInfo);
    }

    // The constructor allocates a new native planner. PolnavApplication.getRoutePlanner and
    // CNaviEngine.GetRoutePlanner instead wrap the native pointers they return.
    @Name("CRoutePlanner")
    public static class CRoutePlanner extends Pointer
    {
        static { Loader.load(); }


        /**
         * Road-state codes built as offsets from sdkHLRoadStateUnknow: 0, 1, 2 and 3.
         * GetHLRoadState returns an int cast from the native sdkHLRoadState type.
         */
        public static final int sdkHLRoadStateUnknow      = 0;
        public static final int sdkHLRoadStateOnViaduct   = sdkHLRoadStateUnknow + 1;
        public static final int sdkHLRoadStateNearViaduct = sdkHLRoadStateUnknow + 2;
        public static final int sdkHLRoadStateOnLocal     = sdkHLRoadStateUnknow + 3;

        /**
         * Multi-route algorithm codes 0 to 4. MultiRoute_GetAlgorithmAt returns a plain int.
         */
        public static final int sdkMULTI_ROUTE_ALGORITHM_FASTER_FINDER        = 0;
        public static final int sdkMULTI_ROUTE_ALGORITHM_FASTER_NOHW_FINDER   = 1;
        public static final int sdkMULTI_ROUTE_ALGORITHM_HW1_PREFERRED_FINDER = 2;
        public static final int sdkMULTI_ROUTE_ALGORITHM_HW3_PREFERRED_FINDER = 3;
        public static final int sdkMULTI_ROUTE_ALGORITHM_SHORTER_FINDER       = 4;

        /**
         * Multi-route state codes 0 to 2. MultiRoute_GetState returns an int cast from the native
         * sdkMultiRouteState type.
         */
        public static final int sdkMULTI_ROUTE_STATE_NONE         = 0;
        public static final int sdkMULTI_ROUTE_STATE_UNDETERMINED = 1;
        public static final int sdkMULTI_ROUTE_STATE_DETERMINED   = 2;

        /**
         * sdkTurnInfoNormal and sdkTurnInfoTurn are both 0, and the codes that follow are offsets
         * from sdkTurnInfoTurn, from EnterFreeWay at 1 to EnterTollBooth at 13. A switch cannot
         * list Normal and Turn as separate cases, because they share a value.
         */
        public static final int sdkTurnInfoNormal = 0;
        public static final int sdkTurnInfoTurn = 0;
        public static final int sdkTurnInfoEnterFreeWay = sdkTurnInfoTurn + 1;
        public static final int sdkTurnInfoExitFreeWay  = sdkTurnInfoTurn + 2;
        public static final int sdkTurnInfoEnterRoundAbout = sdkTurnInfoTurn + 3;
        public static final int sdkTurnInfoEnterFerry   = sdkTurnInfoTurn + 4;
        public static final int sdkTurnInfoExitFerry    = sdkTurnInfoTurn + 5;
        public static final int sdkTurnInfoStartPoint   = sdkTurnInfoTurn + 6;
        public static final int sdkTurnInfoWayPoint     = sdkTurnInfoTurn + 7;
        public static final int sdkTurnInfoDestination  = sdkTurnInfoTurn + 8;
        public static final int sdkTurnInfoTakeRamp     = sdkTurnInfoTurn + 9;
        public static final int sdkTurnInfoExitRoundAbout = sdkTurnInfoTurn + 10;
        public static final int sdkTurnInfoEnterBridge    = sdkTurnInfoTurn + 11;
        public static final int sdkTurnInfoEnterTunnel    = sdkTurnInfoTurn + 12;
        public static final int sdkTurnInfoEnterTollBooth = sdkTurnInfoTurn + 13;


        public CRoutePlanner() { allocate();   }


        private native void allocate();


        /**
         * These take CSdkFeature wrappers such as those returned by CDbFinder's Create*Feature
         * methods. DoRoute and RouteAutoPlan report extra results through their IntPointer
         * arguments.
         */
        public native boolean SetDestination(CSdkFeature destination);
        public native boolean SetStart(CSdkFeature start);
        public native boolean AddVia(CSdkFeature viaPoint);
        public native boolean DoRoute(IntPointer result);
        public native boolean HasRoute();
        public native boolean RouteAutoPlan(int nMode, IntPointer plStatus, IntPointer plResult);

        public native void Reset();
        public native int GetRemainingTripCount();

        /**
         * The text forms write a number and a unit into two caller buffers. The Time* variants
         * that return long write hours and minutes instead.
         */
        public native void GetTripInfoDistToDestination(WCharPointer szDistance, WCharPointer szUnit);
        public native void GetTripInfoTimeAtDestination(WCharPointer szTimeInHour, WCharPointer szUnit);
        public native long GetTripInfoTimeToDestination(WCharPointer szHour, WCharPointer szMin);

        public native void GetTripInfoDistToWaypoint(WCharPointer szDistance, WCharPointer szUnit);
        public native void GetTripInfoTimeAtWaypoint(WCharPointer szTimeInHour, WCharPointer szUnit);
        public native long GetTripInfoTimeToWaypoint(WCharPointer szHour, WCharPointer szMin);

        /**
         * Overload with no arguments that returns the distance as a double instead of filling text
         * buffers.
         */
        public native double GetTripInfoDistToWaypoint();


        public native boolean IsAllowHighway();
        public native void SetMajorRoadPreference(int nMajorRoadPreference);
        public native int GetMajorRoadPreferenced();

        public native void GetTimeDifference(
                WCharPointer szHours, WCharPointer szMinutes);

        /**
         * The nine arguments are positional. Swapping two of the seven booleans still compiles but
         * changes which route rules are applied.
         */
        public native boolean SetRouteOption(
                int routeMethod,
                int nVehicleType,
                boolean bAllowFerry, boolean bAllowHighway, boolean bAllowMinorRoad,
                boolean bAllowTollway, boolean bAllowUTurn, boolean bAllowUnpaved,
                boolean bFollowTrafficRule);


        public native boolean CanRoute(CSdkFeature feature);
        public native boolean GetShowAlternativeRoute();
        public native void SetShowAlternativeRoute(boolean bShowAlternative);
        public native boolean FindAlternativeRoute();
        public native boolean HasAlternativeRoute();
        public native void IgnoreAlternativeRoute();
        public native void AlternativeRouteBestFitMap();
        public native void ApplyAlternativeRoute();

        /**
         * Seven route method codes, 0 to 6. SDK_MAX_ROUTE_METHOD_TYPE is 7, the number of codes
         * before it, so every listed code is below it.
         */
        public final static int eSdkRouteShorter           = 0;
        public final static int eSdkRouteFaster            = 1;
        public final static int eSdkRouteEconomic          = 2;
        public final static int eSdkRouteTaiwanPreferNumber1 = 3;
        public final static int eSdkRouteTaiwanPreferNumber3 = 4;
        public final static int eSdkRouteAvoidHighway             = 5;
        public final static int eSdkRouteAvoidTollway             = 6;
        public final static int SDK_MAX_ROUTE_METHOD_TYPE     = 7;


        public native boolean GetBestFitMap(IntPointer startPos, IntPointer endPos,
                                            int nMarginInPixel, @ByRef IntPointer centerX,
                                            @ByRef IntPointer centerY, @ByRef DoublePointer dScale, boolean independentScale);

        public native boolean GetBestFitMap(
                @ByRef IntPointer nLong, @ByRef IntPointer nLat, @ByRef DoublePointer dblScale, double factor);

        public native boolean GetBestFitMap(
                @ByRef IntPointer nLong, @ByRef IntPointer nLat, @ByRef DoublePointer dblScale);

        public native void SetAutoFindAlternativeRoute(boolean autoFind);
        public native boolean IsAutoFindAlternativeRoute();

        public native int GetTurnInfoCount();
        /**
         * sdkTurnInfoId comes back by value as a new native copy. It is passed back by value into
         * GetTurnType, GetDistToTurn, GetTurnName and the other turn queries.
         */
        public native @ByVal sdkTurnInfoId GetTurnInfoAt(int nTurnIndex);


        public native int GetTurnType(@ByVal sdkTurnInfoId LPsdkTurnInfoId);
        public native void GetTurnInfoTextAt(int nTurnIndex, WCharPointer szText, WCharPointer szUnit, WCharPointer szExitNumber);
        public native void GetTripInfo2(int nTurnIndex, WCharPointer szDistance, WCharPointer szTime, WCharPointer szUnit, WCharPointer szText);


        public native double GetDistToTurn(@ByVal sdkTurnInfoId LPsdkTurnInfoId, WCharPointer szUnit, WCharPointer szText);
        public native void GetTripInfo(WCharPointer szDistance, WCharPointer szTime, WCharPointer szUnit);

        public native long GetTimeToTurn(@ByVal sdkTurnInfoId LPsdkTurnInfoId, WCharPointer szHours, WCharPointer szMinutes);

        public native int GetTurnAngle(@ByVal sdkTurnInfoId LPsdkTurnInfoId);
        public native int GetTurnOrientation(@ByVal sdkTurnInfoId LPsdkTurnInfoId);
        public native boolean GetTurnSignPost(@ByVal sdkTurnInfoId LPsdkTurnInfoId, WCharPointer szSignPost0, WCharPointer szSignPost1, WCharPointer szSignPost2);

        /**
         * The three GetTurnName overloads differ only in extra outputs: the second adds a hasSign
         * flag, and the third also adds a nameType int, both written through references.
         */
        public native void GetTurnName(@ByVal sdkTurnInfoId LPsdkTurnInfoId, WCharPointer szName, WCharPointer szSign);
        public native void GetTurnName(@ByVal sdkTurnInfoId LPsdkTurnInfoId, WCharPointer szName, WCharPointer szSign, @ByRef BoolPointer hasSign);
        public native void GetTurnName(@ByVal sdkTurnInfoId LPsdkTurnInfoId, WCharPointer szName, WCharPointer szSign, @ByRef BoolPointer hasSign, @ByRef IntPointer nameType);

        /**
         * fiImagePointer wraps the native image pointer without copying pixels.
         */
        public native fiImagePointer GetTurnSymbol(@ByVal sdkTurnInfoId LPsdkTurnInfoId, boolean bIsFullSize);
        public native WCharPointer GetTurnSymbolFilename(@ByVal sdkTurnInfoId LPsdkTurnInfoId, boolean bIsFullSize, boolean bNight);

        public native boolean IsApproach(@ByVal sdkTurnInfoId LPsdkTurnInfoId);

        public native int GetForkDistanceThreshold();
        public native void SetForkDistanceThreshold(int nDistInMeter);
        public native void GetTurnCenter(@ByVal sdkTurnInfoId LPsdkTurnInfoId, @ByRef IntPointer lLat, @ByRef IntPointer lLon);

        public native WCharPointer GetNextTurnSignatureAt(int nTurnIndex);

        /**
         * GetNextTurn is overloaded to take either a turn index or an existing sdkTurnInfoId. Both
         * return a new by-value copy.
         */
        @ByVal public native sdkTurnInfoId GetNextTurn(int nTurnIndex);

        @ByVal public native sdkTurnInfoId GetNextTurn(@ByVal sdkTurnInfoId LPsdkTurnInfoId);

        public native boolean IsSeriesOfTurn(@ByVal sdkTurnInfoId LPsdkTurnInfoId);

        public native int GetRoundaboutExitNo(@ByVal sdkTurnInfoId LPsdkTurnInfoId);
        public native int GetLookaheadDistance();
        public native void SetLookaheadDistance(int nDistInMeter);
        public native boolean IsPlanningMode();
        public native void RepeatVoice(@ByVal sdkTurnInfoId ti);

        /**
         * Multi-route group. The index-taking MultiRoute_ getters address one route each, and
         * MultiRoute_GetRouteNum returns how many routes there are.
         */
        public native void MultiRoute_Reset();
        public native void MultiRoute_DetermineRoute();
        public native boolean MultiRoute_DoRoute(IntPointer plStatus);
        public native void MultiRoute_SetPreviewRouteIndex(int index);
        public native int MultiRoute_GetPreviewRouteIndex();
        public native void MultiRoute_SetPreviewRouteWidth(float fWidth);
        public native int MultiRoute_GetRouteNum();

        public native int MultiRoute_GetAlgorithmAt(int index);
        public native void MultiRoute_GetRouteTimeAt(int index, WCharPointer timeInMin, WCharPointer units);
        public native void MultiRoute_GetRouteDistanceAt(int index, WCharPointer distance, WCharPointer units);
        public native boolean MultiRoute_GetRouteRealTimeDifferenceAt(int index, WCharPointer timeInMin, WCharPointer units);
        public native void MultiRoute_GetRouteDescriptionAt(int index, WCharPointer szRouteDescription);
        public native void MultiRoute_BestFit();

        /**
         * Two RGBA colours given as eight separate ints, the first colour and then the second. The
         * parameter names start with f, but the types are int.
         */
        public native void MultiRoute_SetRouteColorAt(int index, int fRed1, int fGreen1, int fBlue1, int fAlpha1, int fRed2, int fGreen2, int fBlue2, int fAlpha2);
        public native @Cast("sdkMultiRouteState") int MultiRoute_GetState();
        public native int MultiRoute_GetRouteFastestIndex();
        public native int MultiRoute_GetRouteShortestIndex();
        public native boolean MultiRoute_GetRouteIsViaHighway(int index);

        public native boolean RecalculateRoute();
        public native @Cast("sdkHLRoadState") int GetHLRoadState();
        public native void DoHLSwitch();

        public native void SetTimeThreshold(int nTimeThreshold);
        public native int GetTimeThreshold();
        public native int GetVehicleType();
        public native int GetRouteMethod();
        public native boolean IsItineraryVisited(int i);
        public native int GetItineraryCount();
        public native boolean AvoidByTurn(int nTurnIndex);
        public native boolean BypassNext();
        public native boolean HasViaPointToBypass();
        public native boolean IsTimeToShowJunctionView();
        /**
         * Width and Height go in by value. The result wraps the native image pointer without
         * copying it.
         */
        public native fiImagePointer GetJunctionViewImage(int Width, int Height);

        public native boolean DetourByTurn(int turnIndex, int direction);
        public native boolean DetourByCar(int direction);

        public native boolean IsAllowTollway();
        public native boolean IsAllowFerry();
        public native boolean IsAllowMinorRoad();
        public native boolean IsAllowUnpaved();
        public native boolean IsAllowUTurn();
        public native boolean IsFollowTrafficRule();

    }

    // Has no allocator, so Java code can only wrap addresses obtained elsewhere. These include the
    // Create*Feature results of CDbFinder, which go to CRoutePlanner's SetStart, SetDestination,
    // AddVia and CanRoute.
    @Name("CSdkFeature")
    public static class CSdkFeature extends Pointer
    {
        public CSdkFeature(Pointer p) { super(p); }

    }

    // The per-event getters take an event index. The *ByLocId and *ByLocationId methods address
    // events by location id instead.
    @Name("CTmcReporter")
    public static class CTmcReporter extends Pointer
    {

        static { Loader.load(); }

        /**
         * The event type codes are not declared in numeric order, and SDK_TMC_QUEUE and
         * SDK_TMC_LEVEL_OF_SERVICE share the value 0. SDK_TMC_LAST is 25, one above the largest
         * other code, SDK_TMC_EVENT_CLEARED at 24.
         */
        public static final int SDK_TMC_QUEUE   = 0;
        public static final int SDK_TMC_ACTIVITIES   = 11;
        public static final int SDK_TMC_CLOSURES   = 2;
        public static final int SDK_TMC_DANGEROUS_VEHICLES   = 13;
        public static final int SDK_TMC_DELAYS_CANCELLATIONS   = 12;
        public static final int SDK_TMC_ENVIRONMENT   = 9;
        public static final int SDK_TMC_EVENT_CLEARED   = 24;
        public static final int SDK_TMC_EXCEPTIONAL_LOADS   = 14;
        public static final int SDK_TMC_INCIDENTS   = 1;
        public static final int SDK_TMC_INFORMATION   = 18;
        public static final int SDK_TMC_LANE_RESTRICTIONS   = 3;
        public static final int SDK_TMC_LAST   = 25;
        public static final int SDK_TMC_LEVEL_OF_SERVICE   = 0;
        public static final int SDK_TMC_OBSTRUCTION_HAZARDS   = 5;
        public static final int SDK_TMC_PARKING  = 17;
        public static final int SDK_TMC_ROADWORKS  = 4;
        public static final int SDK_TMC_ROAD_CONDITIONS  = 6;
        public static final int SDK_TMC_TEMPERATURE  = 10;
        public static final int SDK_TMC_TRAFFIC_EQUIPMENT_STATUS  = 15;
        public static final int SDK_TMC_TRAFFIC_REGULATIONS  = 16;
        public static final int SDK_TMC_WEATHER  = 7;
        public static final int SDK_TMC_WEATHER_CLOUD  = 20;
        public static final int SDK_TMC_WEATHER_RAIN  = 22;
        public static final int SDK_TMC_WEATHER_SUN  = 19;
        public static final int SDK_TMC_WEATHER_SUN_CLOUD  = 21;
        public static final int SDK_TMC_WEATHER_TYPHOON  = 23;
        public static final int SDK_TMC_WINDS  = 8;


        public CTmcReporter() { allocate();   }


        private native void allocate();


        public native int GetTotalEventCount();

        public native int GetTotalUrgentCount();
        public native boolean IsEventUrgentAt(int index);
        public native int GetUrgentIndexAt(int index);
        public native boolean GetEventPostionAt(int index, @ByRef IntPointer nEventY, @ByRef IntPointer nEventX);

        public native WCharPointer GetEventEndLocTextAt(int index);
        public native int GetEventLatitudeAt(int index);
        public native int GetEventLongitudeAt(int index);
        public native WCharPointer GetEventAreaNameAt(int index);
        /**
         * Delay time and distance each appear twice. These overloads write text and a unit into
         * caller buffers, while the int-returning overloads below give a number for the same
         * index.
         */
        public native void GetEventDelayTimeAt(int index, WCharPointer szDelayTime, WCharPointer szUnit);
        public native WCharPointer GetEventStartLocTextAt(int index);
        public native WCharPointer GetEventNameAt(int index);
        public native void GetEventAffectedDistAt(int index, WCharPointer szAffectedDist, WCharPointer szUnit);
        public native void GetEventDistanceAt(int index, WCharPointer szDistance, WCharPointer szUnit);
        public native boolean IsAvoidAt(int index);

        public native int GetEventDelayTimeAt(int index);
        public native int GetEventDistanceAt(int index);

        public native int GetEventTypeAt(int index);
        public native boolean IsEventOnHighwayAt(int index);
        public native void SetAvoidEventAt(int index);
        public native void UndoAvoidEventAt(int index);
        /**
         * UpdateXmlTmc takes a narrow char string, which new BytePointer(String) can build.
         * UpdateXmlTmcW takes a wide string.
         */
        public native void UpdateXmlTmc(@Cast("char *") BytePointer xmlTmcStr);
        public native void UpdateXmlTmcW(WCharPointer xmlTmcStr);
        public native void RerouteTmc();
        public native void QueryTMC();


        public native void SetAvoidEventByLocId(int locationId);
        public native void UndoAvoidEventByLocId(int locationId);
        public native int GetEventLocationIdAt(int index);
        public native boolean IsEventExistsByLocationId(int locationId);

    }

    // The Java name differs from the native fiImage given in @Name. With only a Pointer
    // constructor, instances come from native returns such as GetPOIIconAt, GetPoiIcon,
    // GetTurnSymbol, GetJunctionViewImage and GetMapSnap.
    @Name("fiImage")
    public static class fiImagePointer extends Pointer
    {
        public fiImagePointer(Pointer p)
        {
            super(p);
        }

        public native int GetW();
        public native int GetH();
        public native @Cast("unsigned char *") IntPointer GetBuffer();
        public native int GetStride();
    }

    // The id classes below have no allocator. Their values come from @ByVal returns such as
    // CDbFinder.GetPoiIdAt and GetPoiById, and they are passed back by value to the lookup
    // methods.
    @Name("sdkPOIId")
    public static class sdkPOIId extends Pointer
    {
        public sdkPOIId(Pointer p)
        {
            super(p);
        }
    }

    @Name("CFeature")
    public static class CFeature extends Pointer
    {
        public CFeature(Pointer p)
        {
            super(p);
        }
    }

    // Returned by value from CDbFinder.GetFeatureById.
    @Name("sdkFeatureId")
    public static class sdkFeatureId extends Pointer
    {
        public sdkFeatureId(Pointer p)
        {
            super(p);
        }
    }

    // Returned by value from CNaviEngine.GetCurrentStreetId and CDbFinder.GetStreetById and
    // GetReverse3rdID.
    @Name("sdkStreetId")
    public static class sdkStreetId extends Pointer
    {
        public sdkStreetId(Pointer p)
        {
            super(p);
        }
    }

    // Returned by value from CDbFinder.Addr_GetAddressPointIdAt and GetAddressPointIdById.
    @Name("sdkAddressPointId")
    public static class sdkAddressPointId extends Pointer
    {
        public sdkAddressPointId(Pointer p)
        {
            super(p);
        }
    }

    // Returned by value from CDbFinder.GetAddressById and GetSelectedAddress, and passed back to
    // SetSelectedAddress.
    @Name("sdkAddrId")
    public static class sdkAddrId extends Pointer
    {
        public sdkAddrId(Pointer p)
        {
            super(p);
        }
    }

    @Name("sdkTurnInfoId")
    public static class sdkTurnInfoId extends Pointer
    {
        public sdkTurnInfoId(Pointer p) { super(p);    }
    }

    // The constructor passes both wide-string paths, a CalcDistance callback and the enabled flag
    // to the native allocate. After query, results are read by position through the getQueryObj*
    // getters.
    @Name("CFtsSearch")
    public static class CFtsSearch extends Pointer
    {
        /**
         * Query type codes 0 to 5, passed as the queryType argument of query and
         * getQueryTypeSupport.
         */
        public static final int queryTypePoi          = 0;
        public static final int queryTypeStreet       = 1;
        public static final int queryTypeStreetAddr   = 2;
        public static final int queryTypeAddr         = 3;
        public static final int queryTypeApt          = 4;
        public static final int queryTypeIntersection = 5;

        /**
         * Sorting codes 0 and 1, passed as the sorting argument of query.
         */
        public static final int sortingDefault  = 0;
        public static final int sortingDistance = 1;

        static { Loader.load(); }

        /**
         * calcDistance is a Java callback passed to native code, which can then invoke its call().
         */
        public CFtsSearch(WCharPointer databasePath, WCharPointer configPath, CalcDistance calcDistance, boolean enabled)
        {
            allocate(databasePath, configPath, calcDistance, enabled);
        }

        private native void allocate(WCharPointer databasePath, WCharPointer configPath, CalcDistance calcDistance, boolean enabled);

        public native int getDisplayCount();
        public native boolean getHighMoreMatches(int index);
        public native int getHighQueryPos();
        public native boolean getIntersectionSupport();
        public native boolean getLowMoreMatches(int index);
        public native int getLowQueryPos();
        public native int getQueryCount();
        public native int getQueryDBVersion();
        public native WCharPointer getQueryObjCity(int index);
        public native float getQueryObjDistance(int index);
        public native WCharPointer getQueryObjHighCity(int index);
        public native WCharPointer getQueryObjId(int index);
        public native WCharPointer getQueryObjLowCity(int index);
        public native WCharPointer getQueryObjName(int index);
        public native double getQueryObjOriginalScore(int index);
        public native void getQueryObjPosition(int index, @ByRef IntPointer x, @ByRef IntPointer y);
        public native void getQueryObjRoutePosition(int index, @ByRef IntPointer x, @ByRef IntPointer y);
        public native double getQueryObjScore(int index);
        public native int getQueryType(int index);
        public native boolean getQueryTypeSupport(int queryType);
        /**
         * The second overload adds an x, y position; the first has none.
         */
        public native void query(WCharPointer queryText, int queryType, int sorting, int maxCount);
        public native void query(WCharPointer queryText, int queryType, int sorting, int maxCount, int x, int y);
    }

    // Same shape as CNaviEngine.CalcDistance: two (lon, lat) int pairs in and a float out. An
    // override of call can therefore delegate to the engine.
    public static class CalcDistance extends FunctionPointer
    {
        public CalcDistance() { allocate(); }

        private native void allocate();

        public native float call(int nLon1, int nLat1, int nLon2, int nLat2);
    }

    // Exposes the native license manager. GetInstance is static and returns a wrapper around the
    // native pointer.
    @Name("CLicenseManager")
    public static class CLicenseManager extends Pointer
    {
        static { Loader.load(); }

        public CLicenseManager() { GetInstance(); }

        public static native CLicenseManager GetInstance();

        public native WCharPointer GetFormatDeviceId();
    }

    // Like CNaviEngine, the constructor copies the address returned by GetInstance instead of
    // allocating.
    @Name("CAndroidSysInfo")
    public static class CAndroidSysInfo extends Pointer
    {
        static { Loader.load(); }

        public CAndroidSysInfo() { super(GetInstance()); }

        public static native CAndroidSysInfo GetInstance();

        /**
         * sdid is a narrow char string and can be built with new BytePointer(String).
         */
        public native void SetAndroidSDID(@Cast("char *") BytePointer sdid);
    }

    // Map database finder covering country, province and city browsing; address, street and POI
    // text input; POI category browsing; and lookups by the opaque id types. The Select* methods
    // take an index, while the GetSelect* and St_GetSelected* getters take no arguments. Those
    // getters therefore read state that earlier calls left in the same native object.
    @Name("CDbFinder")
    public static class CDbFinder extends Pointer
    {
        /**
         * Each group's dbcAll* code is a multiple of 16, and the sub-category codes in that group
         * follow it directly. For example, dbcAllTransport is 16 and dbcRailwayStation through
         * dbcRoadSign are 17 to 27, while dbcAllService is 160 and dbcPostOffice through
         * dbcCommonService are 161 to 166.
         */
        public static final int dbcATM = 164;
        public static final int dbcAirPort = 18;
        public static final int dbcAllCategory = 0;
        public static final int dbcAllEmergency = 128;
        public static final int dbcAllEntertain = 64;
        public static final int dbcAllFoodDrink = 96;
        public static final int dbcAllGovCommunity = 112;
        public static final int dbcAllLodge = 144;
        public static final int dbcAllMyPOI = 176;
        public static final int dbcAllService = 160;
        public static final int dbcAllShopping = 32;
        public static final int dbcAllSportRecreate = 48;
        /**
         * dbcAllSubCategory and dbcAllCategory share the value 0.
         */
        public static final int dbcAllSubCategory = 0;
        public static final int dbcAllTourism = 80;
        public static final int dbcAllTransport = 16;
        public static final int dbcAmusementPark = 82;
        public static final int dbcAutoClub = 56;
        public static final int dbcAutoDealer = 24;
        public static final int dbcBank = 163;
        public static final int dbcBarPubNightClub = 68;
        public static final int dbcBookStore = 36;
        public static final int dbcBorderCross = 26;
        public static final int dbcBowling = 52;
        public static final int dbcBusStation = 19;
        public static final int dbcBusiness = 162;
        public static final int dbcCarRental = 22;
        public static final int dbcCarRepair = 23;
        public static final int dbcCasino = 65;
        public static final int dbcCityHall = 114;
        public static final int dbcCoffeeShop = 98;
        public static final int dbcCommonService = 166;
        public static final int dbcCommunityCenter = 113;
        public static final int dbcCouncil = 115;
        public static final int dbcCourtHouse = 116;
        public static final int dbcEmbassy = 117;
        public static final int dbcEmergency = 8;
        /**
         * Each *Num constant is one more than the number of sub-category codes listed for its
         * group. Emergency has 129 and 130, and dbcEmergencyNum is 3. Transport has 17 to 27,
         * eleven codes, and dbcTransportNum is 12.
         */
        public static final int dbcEmergencyNum = 3;
        public static final int dbcEntertain = 4;
        public static final int dbcEntertainNum = 5;
        public static final int dbcExhibitionCenter = 121;
        public static final int dbcFerryTerminal = 20;
        public static final int dbcFoodDrink = 6;
        public static final int dbcFoodDrinkNum = 3;
        public static final int dbcGasStation = 25;
        public static final int dbcGolfCourse = 53;
        public static final int dbcGovCommunity = 7;
        public static final int dbcGovCommunityNum = 13;
        public static final int dbcGroceryStore = 34;
        public static final int dbcGuestHouse = 146;
        public static final int dbcHighEducation = 118;
        public static final int dbcHospitalClinic = 129;
        public static final int dbcHotelMotel = 145;
        public static final int dbcIceSkatingRink = 51;
        public static final int dbcIndustrialZone = 123;
        public static final int dbcLibrary = 120;
        public static final int dbcLodge = 9;
        public static final int dbcLodgeNum = 3;
        public static final int dbcMarina = 55;
        public static final int dbcMedicalService = 165;
        public static final int dbcMovieTheater = 67;
        public static final int dbcMuseumMonument = 81;
        public static final int dbcMyPOI = 11;
        public static final int dbcPark = 87;
        public static final int dbcParkingRestArea = 21;
        public static final int dbcPerformArt = 66;
        public static final int dbcPharmacy = 35;
        public static final int dbcPoliceStation = 130;
        public static final int dbcPostOffice = 161;
        public static final int dbcRailwayStation = 17;
        public static final int dbcReligion = 122;
        public static final int dbcRestaurant = 97;
        public static final int dbcRoadSign = 27;
        public static final int dbcSchool = 119;
        public static final int dbcService = 10;
        public static final int dbcServiceNum = 7;
        public static final int dbcSettlementZone = 124;
        public static final int dbcShop = 33;
        public static final int dbcShopping = 2;
        public static final int dbcShoppingNum = 6;
        public static final int dbcSkiResort = 85;
        public static final int dbcSportAirport = 54;
        public static final int dbcSportCenter = 49;
        public static final int dbcSportGoods = 37;
        public static final int dbcSportRecreate = 3;
        public static final int dbcSportRecreateNum = 9;
        public static final int dbcStadiumSportClub = 50;
        public static final int dbcTourism = 5;
        public static final int dbcTourismNum = 8;
        public static final int dbcTouristAttration = 83;
        public static final int dbcTouristInfo = 84;
        /**
         * dbcTransport 1 through dbcMyPOI 11 are group indexes, and each group's dbcAll* code is
         * its index times 16. For example, dbcShopping 2 gives dbcAllShopping 32, and dbcService
         * 10 gives dbcAllService 160.
         */
        public static final int dbcTransport = 1;
        public static final int dbcTransportNum = 12;
        public static final int dbcWinery = 86;

        /**
         * The language codes are not declared in numeric order. The values 7, 8 and 9 are absent,
         * and sdkLangCodeSGP is 21.
         */
        public static final int sdkLangCodeARA = 12;
        public static final int sdkLangCodeCHS = 11;
        public static final int sdkLangCodeCHT = 10;
        public static final int sdkLangCodeDUT = 3;
        public static final int sdkLangCodeENG = 0;
        public static final int sdkLangCodeFRE = 2;
        public static final int sdkLangCodeGER = 1;
        public static final int sdkLangCodeGRE = 14;
        public static final int sdkLangCodeHEB = 18;
        public static final int sdkLangCodeITA = 4;
        public static final int sdkLangCodeNum = 20;
        public static final int sdkLangCodePER = 17;
        public static final int sdkLangCodePOR = 6;
        public static final int sdkLangCodeRUS = 13;
        public static final int sdkLangCodeSGP = 21;
        public static final int sdkLangCodeSPA = 5;
        public static final int sdkLangCodeTHA = 16;
        public static final int sdkLangCodeTRK = 15;
        public static final int sdkLangCodeVIE = 19;
        /**
         * sdkLangUnicodeBegin shares the value 10 with sdkLangCodeCHT. The codes below it are ENG,
         * GER, FRE, DUT, ITA, SPA and POR, 0 to 6.
         */
        public static final int sdkLangUnicodeBegin = 10;

        static { Loader.load(); }

        /**
         * Allocates a new native finder. PolnavApplication.getDbFinder and CNaviEngine.GetDbFinder
         * instead wrap the native pointers they return.
         */
        public CDbFinder() { allocate(); }

        private native void allocate();

        public native WCharPointer Addr_GetAddressAt(int index);
        public native int Addr_GetAddressCount();
        @ByVal public native sdkAddressPointId Addr_GetAddressPointIdAt(int index);
        public native void Addr_GetAddressPt(@ByRef IntPointer x, @ByRef IntPointer y);
        public native WCharPointer Addr_GetSelectAddressCityName();
        public native WCharPointer Addr_GetSelectAddressName();
        public native WCharPointer Addr_GetSmartInputString();
        public native WCharPointer Addr_GetSubAddressAt(int index);
        public native WCharPointer Addr_GetTokenAt(int index);
        public native int Addr_GetTokenCount(int index);
        /**
         * key is one wide character passed as an int; for example, 'A' is passed as 65. It is
         * narrowed to wchar_t on the native side.
         */
        public native IntPointer Addr_InputKey(@Cast("wchar_t") int key, @ByRef IntPointer count);
        public native void Addr_SelectAddress(int index);
        public native IntPointer Addr_SelectToken(int index, @ByRef IntPointer count);
        public native IntPointer Addr_SmartInput(WCharPointer text, @ByRef IntPointer count, @ByRef IntPointer tokenCount);
        public native IntPointer Addr_SmartInputWords(WCharPointer text);
        public native IntPointer Addr_Start(@ByRef IntPointer count);

        /**
         * Same shape as the Addr_ group: each call returns an IntPointer and reports a count
         * through the reference.
         */
        public native WCharPointer Bpm_GetTokenAt(int index);
        public native int Bpm_GetTokenCount();
        public native IntPointer Bpm_Input(@Cast("wchar_t") int key, @ByRef IntPointer count);
        public native IntPointer Bpm_InputDel(@ByRef IntPointer count);
        public native IntPointer Bpm_Start(@ByRef IntPointer count);

        public native void BreakScanNearbyPOIObjs();
        /**
         * distance and time come back through references, while x, y and option go in by value.
         */
        public native boolean CalculateRoutedDisTime(int x, int y, @ByRef IntPointer distance, @ByRef IntPointer time, int option);
        public native boolean CheckCityCenterifNoAddrToken();

        public native WCharPointer City_GetCurrentCityName();
        public native WCharPointer City_GetSelectedCityName();
        public native WCharPointer City_GetSmartInputObjAt(int index);
        public native int City_GetSmartInputObjCount();
        public native int City_GetSmartInputObjId();
        public native WCharPointer City_GetSmartInputString();
        public native WCharPointer City_GetSmartInputSubObjAt(int index);
        public native int City_GetSmartInputTokenCount(int index);
        public native void City_ResetCityList();
        public native void City_SelectCurrentCity();
        public native void City_SelectSmartInputObjAt(int index);
        public native IntPointer City_SelectToken(int index, @ByRef IntPointer count);
        public native boolean City_SelectedCityHasCityCenter();
        public native boolean City_SelectedCityIsAllCity();
        public native boolean City_SelectedCityIsPostcode();
        public native IntPointer City_SmartInput(@Cast("wchar_t") int key, @ByRef IntPointer count);
        public native IntPointer City_SmartInput(WCharPointer text, @ByRef IntPointer count, @ByRef IntPointer tokenCount);
        public native IntPointer City_StartSmartInput(@ByRef IntPointer count);

        /**
         * Create*Feature return wrappers over native CSdkFeature pointers for use with
         * CRoutePlanner. CreatePoiFeature takes its id by reference, whereas the lookup methods
         * take ids by value.
         */
        public native CSdkFeature CreateAddressFeature(int streetIndex, int houseNumber, int option);
        public native CSdkFeature CreateAddressPointFeature(sdkAddressPointId addressPointId);
        public native CSdkFeature CreateCityCenterFeature();
        public native CSdkFeature CreateCoordinateFeature(int x, int y);
        public native CSdkFeature CreateIntersectionFeature(int streetIndex, int intersectionIndex);
        public native CSdkFeature CreatePoiFeature(@ByRef sdkPOIId poiId);
        public native CSdkFeature CreateStreetCenterFeature(int streetIndex, int cityIndex);

        public native boolean DrivingDirectionIsPositive();
        public native WCharPointer Get3rdID(@ByVal sdkStreetId streetId);
        public native int GetAddrLocalId(@ByVal sdkAddrId addrId);
        @ByVal public native sdkAddrId GetAddressById(int id);
        public native WCharPointer GetAddressCity(@ByVal sdkAddrId addrId);
        public native WCharPointer GetAddressName(@ByVal sdkAddrId addrId);
        public native WCharPointer GetAddressPointHighCityName(@ByVal sdkAddressPointId addressPointId);
        @ByVal public native sdkAddressPointId GetAddressPointIdById(int id);
        public native WCharPointer GetAddressPointLowCityName(@ByVal sdkAddressPointId addressPointId);
        public native WCharPointer GetAddressPointName(@ByVal sdkAddressPointId addressPointId);
        public native void GetAddressPointRoutePt(@ByVal sdkAddressPointId addressPointId, @ByRef IntPointer x,
                @ByRef IntPointer y);
        public native void GetAddressPt(@ByVal sdkAddrId addrId, @ByRef IntPointer x, @ByRef IntPointer y);
        public native int GetAlongRoutePoiCount(int category, int subCategory, int startIndex, int range, int maxCount);
        public native WCharPointer GetBpmKey(@Cast("wchar_t") int key);
        public native int GetCityCenter(@ByRef IntPointer x, @ByRef IntPointer y);
        public native WCharPointer GetCountryAt(int index);
        public native int GetCountryCount();
        public native int GetCountryId();
        @ByVal public native sdkFeatureId GetFeatureById(int id);
        public native WCharPointer GetFullAddr(@ByVal sdkPOIId poiId);
        public native int GetHighCity();
        public native WCharPointer GetHighCityAt(int index);
        public native int GetHighCityCount();
        public native void GetHouseNoPt(int houseNumber, @ByRef IntPointer x, @ByRef IntPointer y);
        public native boolean GetHouseNoRange(@ByRef IntPointer min, @ByRef IntPointer max);
        public native WCharPointer GetIntersectionAt(int index);
        public native int GetIntersectionCount();
        public native void GetIntersectionPt(int index, @ByRef IntPointer x, @ByRef IntPointer y);
        public native WCharPointer GetLBSParkingLotName(@ByVal sdkPOIId poiId);
        /**
         * The int comes from the native sdkCountryCode type.
         */
        public native @Cast("sdkCountryCode") int GetLangCode();
        /** exact is a bool& out parameter. Pass an allocated BoolPointer. */
        public native WCharPointer GetLocAddress(int x, int y, @ByRef IntPointer houseNumber, @ByRef BoolPointer exact);
        public native WCharPointer GetLocCity(int x, int y);
        public native WCharPointer GetLocCountry(int x, int y);
        public native WCharPointer GetLocHighCity(int x, int y);
        public native WCharPointer GetLocLowCity(int x, int y);
        public native WCharPointer GetLocMapFolderName(int x, int y);
        public native WCharPointer GetLocProvince(int x, int y);
        public native WCharPointer GetLocStreetName(int x, int y);
        public native int GetLocalId(@ByVal sdkPOIId poiId);
        public native int GetLowCity();
        public native WCharPointer GetLowCityAt(int index);
        public native int GetLowCityCount();
        public native WCharPointer GetMapInfoAt(int x, int y);
        public native WCharPointer GetMapInfoAtCarPos();
        public native boolean GetMapInfoAtCarPos(WCharPointer mapName, WCharPointer mapVersion, WCharPointer mapRegion);
        public native boolean GetMapInfoByLocation(int x, int y, WCharPointer mapName, WCharPointer mapVersion, WCharPointer mapRegion);
        public native int GetNearByPoiCount(int x, int y);
        public native int GetNearByPoiCountByIconCode(int mapX, int mapY, int poiCat);
        public native int GetNearByPoiCountByMultiSubCategory(int mapX, int mapY, IntPointer arrayPoiCat, int total);
        /**
         * poiCallback receives each POI id by value and extendCallback receives an int index, and
         * both return a bool to native code. filter is a wide string.
         */
        public native boolean GetNearbyPOIObjs(TraversePOIObjCB poiCallback, TraversePOIExtendCB extendCallback, int x, int y,
                WCharPointer filter);
        public native int GetNearbyStreet(int x, int y);
        public native WCharPointer GetNearbyStreetSubTextAt(int index);
        public native WCharPointer GetNearbyStreetTextAt(int index);
        public native int GetPOILocalId(@ByVal sdkPOIId poiId);
        public native WCharPointer GetPinyinKey(@Cast("wchar_t") int key);
        public native int GetPoiAzimuth(int index);
        @ByVal public native sdkPOIId GetPoiById(int id);
        public native WCharPointer GetPoiCatAt(int index);
        public native int GetPoiCatSelectIndex();
        public native int GetPoiCategory(@ByVal sdkPOIId poiId);
        public native void GetPoiCategoryName(@ByVal sdkPOIId poiId, WCharPointer name);
        public native WCharPointer GetPoiCityName(int index);
        public native void GetPoiCityName(@ByVal sdkPOIId poiId, WCharPointer name);
        /**
         * name and phone are typed IntPointer but cast to wchar_t*. Each int element therefore
         * stands for one wide character.
         */
        public native int GetPoiCountByName(@Cast("wchar_t *") IntPointer name);
        public native int GetPoiCountByPhone(@Cast("wchar_t *") IntPointer phone);
        public native WCharPointer GetPoiCountryName(@ByVal sdkPOIId poiId);
        public native int GetPoiDistance(int index);
        public native WCharPointer GetPoiHiCityName(@ByVal sdkPOIId poiId);
        /**
         * Returns an image wrapper without copying pixels; category, subCategory and size go in by
         * value.
         */
        public native fiImagePointer GetPoiIcon(int category, int subCategory, int size);
        public native int GetPoiIconCode(@ByVal sdkPOIId poiId);
        @ByVal public native sdkPOIId GetPoiIdAt(int index);
        public native WCharPointer GetPoiLowCityName(@ByVal sdkPOIId poiId);
        public native WCharPointer GetPoiName(@ByVal sdkPOIId poiId);
        public native WCharPointer GetPoiPhoneNum(@ByVal sdkPOIId poiId);
        public native WCharPointer GetPoiProvinceName(@ByVal sdkPOIId poiId);
        public native void GetPoiPt(@ByVal sdkPOIId poiId, @ByRef IntPointer x, @ByRef IntPointer y);
        public native void GetPoiRoutePt(@ByVal sdkPOIId poiId, @ByRef IntPointer x, @ByRef IntPointer y);
        public native WCharPointer GetPoiStreetName(@ByVal sdkPOIId poiId);
        public native WCharPointer GetPoiSubCatAt(int index);
        public native int GetPoiSubCatEnumAt(int index);
        public native fiImagePointer GetPoiSubCatIcon(int category, int subCategory, int size);
        public native fiImagePointer GetPoiSubCatIconAt(int index);
        public native int GetPoiSubCatSelectIndex();
        public native int GetPoiSubCategory(@ByVal sdkPOIId poiId);
        public native void GetPoiSubCategoryName(@ByVal sdkPOIId poiId, WCharPointer name);
        public native WCharPointer GetPoiSubTextAt(int index);
        public native WCharPointer GetPoiTextAt(int index);
        public native int GetPoiVendorCategory(@ByVal sdkPOIId poiId);
        public native int GetProvince();
        public native WCharPointer GetProvinceAt(int index);
        public native int GetProvinceCount();
        public native WCharPointer GetRegionName();
        @ByVal public native sdkStreetId GetReverse3rdID(WCharPointer id3rd, WCharPointer mapName);
        public native int GetRoadFrcAtCarPos();
        public native WCharPointer GetRoadIdAt(int x, int y);
        public native WCharPointer GetRoadIdAtCarPos();
        public native int GetRoadSpdAtCarPos();
        public native WCharPointer GetSelectCountryDir();
        public native WCharPointer GetSelectHighCity();
        public native WCharPointer GetSelectLowCity();
        public native WCharPointer GetSelectProvince();
        @ByVal public native sdkAddrId GetSelectedAddress();
        public native WCharPointer GetSmartInputTokenAt(int index);
        @ByVal public native sdkStreetId GetStreetById(int id);
        public native void GetStreetCenter(@ByRef IntPointer x, @ByRef IntPointer y);
        public native WCharPointer GetStreetCity(@ByVal sdkStreetId streetId);
        public native WCharPointer GetStreetCityNameAt(int index);
        public native WCharPointer GetStreetLocalSMID(@ByVal sdkStreetId streetId);
        public native WCharPointer GetStreetName(@ByVal sdkStreetId streetId);
        public native WCharPointer GetStreetNameAt(int index);
        public native int GetStreetObjCount(WCharPointer name);

        /**
         * strokes are FI_U16 values held in a ShortPointer. Java shorts are signed, so 16-bit
         * values above 32767 read as negative; (s & 0xFFFF) recovers them, so -1 reads as 65535.
         */
        public native int HandWritingRecongnize(@Cast("FI_U16 *") ShortPointer strokes, WCharPointer result, int count);

        /**
         * House-number input. Hn_EnterKey follows the same IntPointer-return-plus-count shape as
         * the other key-entry groups.
         */
        public native void Hn_Clean();
        public native IntPointer Hn_EnterKey(@Cast("wchar_t") int key, @ByRef IntPointer count);
        public native IntPointer Hn_GetAllowedKeys();

        public native int InitPoiCat();
        public native boolean IsCoordinateShownIllegal(int x, int y);
        public native boolean IsCountryChinaAt(int index);
        public native boolean IsCountryUSAAt(int index);
        public native boolean IsHandWritingSupport();
        public native boolean IsHighwayAtCarPos();
        public native boolean IsPostcodeAsCitySupport();

        /**
         * Pinyin input follows the same IntPointer-return-plus-count shape as the Bpm_ group
         * above.
         */
        public native WCharPointer Pinyin_GetTokenAt(int index);
        public native int Pinyin_GetTokenCount();
        public native IntPointer Pinyin_Input(@Cast("wchar_t") int key, @ByRef IntPointer count);
        public native IntPointer Pinyin_InputDel(@ByRef IntPointer count);
        public native IntPointer Pinyin_Start(@ByRef IntPointer count);

        /**
         * POI input group, with phone, postcode, short-spell and smart-input variants. Each Start*
         * and key method returns an IntPointer and reports a count through its reference.
         */
        public native WCharPointer Poi_GetPhoneInputKeyArray();
        @ByVal public native sdkPOIId Poi_GetPhoneInputObjAt(int index);
        public native int Poi_GetPhoneInputObjCount();
        public native WCharPointer Poi_GetPhoneSubTextAt(int index);
        public native WCharPointer Poi_GetPhoneTextAt(int index);
        @ByVal public native sdkPOIId Poi_GetPostcodeInputObjAt(int index);
        public native int Poi_GetPostcodeInputObjCount();
        public native WCharPointer Poi_GetPostcodeSmartInputString();
        public native WCharPointer Poi_GetPostcodeSubTestAt(int index);
        public native WCharPointer Poi_GetPostcodeTestAt(int index);
        public native WCharPointer Poi_GetShortSpellWordAt(int index);
        public native int Poi_GetShortSpellWordCount();
        public native WCharPointer Poi_GetSmartInputObjAt(int index);
        public native int Poi_GetSmartInputObjCount();
        public native WCharPointer Poi_GetSmartInputSubObjAt(int index);
        public native int Poi_GetSmartInputTokenCount(int index);
        public native IntPointer Poi_PhoneInput(@Cast("wchar_t") int key, @ByRef IntPointer count);
        public native IntPointer Poi_PostcodeInput(@Cast("wchar_t") int key, @ByRef IntPointer count);
        public native void Poi_SelectPhoneInputObjAt(int index);
        public native void Poi_SelectPostcodeInputObjAt(int index);
        public native void Poi_SelectSmartInputObjAt(int index);
        public native IntPointer Poi_SelectToken(int index, @ByRef IntPointer count);
        public native IntPointer Poi_ShortSpell(@Cast("wchar_t") int key, @ByRef IntPointer count);
        public native IntPointer Poi_SmartInput(@Cast("wchar_t") int key, @ByRef IntPointer count);
        public native IntPointer Poi_SmartInput(WCharPointer text, @ByRef IntPointer count, @ByRef IntPointer tokenCount);
        public native IntPointer Poi_StartPhoneInput(@ByRef IntPointer count);
        public native IntPointer Poi_StartPostcodeInput(@ByRef IntPointer count);
        public native IntPointer Poi_StartShortSpell(@ByRef IntPointer count);
        public native IntPointer Poi_StartSmartInput(@ByRef IntPointer count);

        /**
         * Some Select* methods return an int and others return nothing. All take an index into a
         * list the finder supplies.
         */
        public native void SelectCountry(int index);
        public native int SelectHighCity(int index);
        public native int SelectLowCity(int index);
        public native void SelectNearbyStreet(int index);
        public native int SelectPoiCat(int index);
        public native void SelectPoiSubCat(int index);
        public native void SelectProvince(int index);
        public native void SelectStreet(int index);
        public native void SetPoiFilterString(WCharPointer filter);
        public native void SetScanNearbyPOIObjsFilterName(WCharPointer name);
        public native void SetSelectedAddress(@ByVal sdkAddrId addrId);

        /**
         * Street input group, with the same IntPointer-return-plus-count shape as the Addr_ and
         * Poi_ groups.
         */
        public native WCharPointer St_GetSelectedStreet();
        public native int St_GetSelectedStreetIndex();
        public native WCharPointer St_GetShortSpellWordAt(int index);
        public native int St_GetShortSpellWordCount();
        public native WCharPointer St_GetSmartInputObjAt(int index);
        public native int St_GetSmartInputObjCount();
        public native WCharPointer St_GetSmartInputString();
        public native WCharPointer St_GetSmartInputSubObjAt(int index);
        public native int St_GetSmartInputTokenCount(int index);
        public native WCharPointer St_GetToken(int index);
        public native void St_SelectSmartInputObjAt(int index);
        public native IntPointer St_SelectToken(int index, @ByRef IntPointer count);
        public native IntPointer St_ShortSpell(@Cast("wchar_t") int key, @ByRef IntPointer count);
        public native IntPointer St_SmartInput(@Cast("wchar_t") int key, @ByRef IntPointer count);
        public native IntPointer St_SmartInput(WCharPointer text, @ByRef IntPointer count, @ByRef IntPointer tokenCount);
        public native IntPointer St_SmartInputWords(WCharPointer text);
        public native IntPointer St_StartShortSpell(@ByRef IntPointer count);
        public native IntPointer St_StartSmartInput(@ByRef IntPointer count);

        public native int Stb_GetBrowseObjCount();
        public native int Stb_GetBrowseStrokeCount(int index);
        public native WCharPointer Stb_GetBrowseSubTextAt(int index);
        public native WCharPointer Stb_GetBrowseTextAt(int index);
        public native void Stb_SelectBrowseObjAt(int index);
        /**
         * Stb_StartBrowse reports its count only through the reference and returns nothing. The
         * other Start methods also return an IntPointer.
         */
        public native void Stb_StartBrowse(@ByRef IntPointer count);
    }

    // Map view binding covering conversion between device and world coordinates, zoom, rotation,
    // heading state, cursor and marks, object selection, street attribute rendering and AR view
    // settings.
    @Name("CMapViewPanel")
    public static class CMapViewPanel extends Pointer
    {
        /**
         * View codes 0 to 3, declared as plain int constants.
         */
        public static final int MAP_VIEW = 0;
        public static final int FR_VIEW = 1;
        public static final int NAVI_VIEW = 2;
        public static final int APPROACHING_VIEW = 3;

        /**
         * Heading codes 0 to 3, with HEADING_STATE_TOTAL at 4, their count. GetHeadingState and
         * SetHeadingState carry them as ints cast from and to the native HEADING_STATE type.
         */
        public static final int NORTH_UP_2D = 0;
        public static final int HEADING_UP_2D = 1;
        public static final int HEADING_UP_3D = 2;
        public static final int HUD_NAVI = 3;
        public static final int HEADING_STATE_TOTAL = 4;

        /**
         * AR mode codes 0 to 2. SetARViewMode and GetARViewType exchange plain ints.
         */
        public static final int SDK_AR_MODE_NONE = 0;
        public static final int SDK_AR_MODE_PARTIAL = 1;
        public static final int SDK_AR_MODE_FULL = 2;

        /**
         * Selected-object codes 0 to 4. GetSelectedObjectType returns a plain int.
         */
        public static final int SELECT_OBJECT_LATLON = 0;
        public static final int SELECT_OBJECT_STREET = 1;
        public static final int SELECT_OBJECT_POI = 2;
        public static final int SELECT_OBJECT_MULTIPLE_POI = 3;
        public static final int SELECT_OBJECT_GEO = 4;

        static { Loader.load(); }

        /**
         * Allocates a new native panel. PolnavApplication.getMapViewPanel instead wraps the native
         * pointer it returns.
         */
        public CMapViewPanel() { allocate(); }

        private native void allocate();

        public native boolean CheckOverlapCoverageZones();
        public native void ClearSelectedObjectOnMap();
        public native void Dev2World(int devX, int devY, @ByRef IntPointer worldX, @ByRef IntPointer worldY);
        public native int GetARViewType();
        public native boolean GetBestFitMapByBBox(int minX, int minY, int maxX, int maxY, @ByRef IntPointer centerX,
                @ByRef IntPointer centerY, @ByRef DoublePointer scale, double factor);
        public native void GetCenterXY(@ByRef IntPointer x, @ByRef IntPointer y);
        public native boolean GetCityStreetLoc(WCharPointer city, WCharPointer street, @ByRef IntPointer x,
                @ByRef IntPointer y);
        public native void GetCurrentCarXY(@ByRef IntPointer x, @ByRef IntPointer y);
        public native void GetCursorXY(@ByRef IntPointer x, @ByRef IntPointer y);
        /**
         * Reports a count through the reference and returns the first item. GetNextAddrListItem
         * takes no arguments, so it reads from state kept in the panel.
         */
        public native WCharPointer GetFirstAddrListItem(WCharPointer city, WCharPointer street, @ByRef IntPointer count);
        public native @Cast("HEADING_STATE") int GetHeadingState();
        public native void GetLocCityCenter(int x, int y, @ByRef IntPointer centerX, @ByRef IntPointer centerY,
                @ByRef IntPointer width, @ByRef IntPointer height);
        public native fiImagePointer GetMapSnap(int x, int y, int width, int height);
        public native @Cast("MAP_STATE") int GetMapState();
        /**
         * Two overloads: one returns the POI id by value, the other writes the name into a caller
         * buffer. Both write the distance through the reference.
         */
        @ByVal public native sdkPOIId GetNearestPoiName(int x, int y, @ByRef IntPointer distance);
        public native boolean GetNearestPoiName(int x, int y, WCharPointer name, @ByRef IntPointer distance);
        public native boolean GetNearestRoadName(int x, int y, WCharPointer name, @ByRef IntPointer distance);
        public native WCharPointer GetNextAddrListItem();
        public native float GetNextZoomScale(float scale, boolean zoomIn);
        public native void GetRenderStAttrColor(int type, @ByRef fiColor fillColor, @ByRef fiColor borderColor);
        public native int GetRenderStreetAttrAboveFRC();
        public native int GetRotate();
        public native WCharPointer GetSelectedObjectSubText();
        public native WCharPointer GetSelectedObjectText();
        public native int GetSelectedObjectType();
        @ByVal public native sdkPOIId GetSelectedPOI(int index);
        public native int GetSelectedPOICount();
        public native int GetSelectedStreetLocalId();
        public native float GetZoomScale();
        public native boolean IsBirdView();
        public native boolean IsEnableRenderStreetAttr();
        public native boolean IsInApproachView();
        public native boolean IsLock();
        public native void PanMap(int dx, int dy);
        /**
         * Eight ints forming four x, y points in argument order.
         */
        public native void SetARViewLayout(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4);
        public native void SetARViewMode(int mode);
        public native void SetCarPositionRate(float rate);
        public native void SetCenterXY(int x, int y);
        public native void SetCursorXY(int x, int y, int offsetX, int offsetY);
        public native void SetEnableRenderStreetAttr(boolean enable);
        public native void SetFastDraw(@Cast("bool") boolean fastDraw);
        public native int SetFirstMark(int x, int y, WCharPointer text);
        public native void SetHeadingState(@Cast("HEADING_STATE") int state);
        public native void SetLock(boolean lock);
        public native void SetPositionAndSize(int x, int y, int width, int height);
        /**
         * The three-argument overload copies both colours by value for one type. The two-argument
         * overload passes plain fiColor pointers.
         */
        public native void SetRenderStAttrColor(int type, @ByVal fiColor fillColor, @ByVal fiColor borderColor);
        public native void SetRenderStAttrColor(fiColor fillColor, fiColor borderColor);
        public native void SetRenderStreetAttrAboveFRC(int frc);
        public native void SetRotate(int angle);
        public native int SetSecondMark(int x, int y, WCharPointer text);
        /**
         * Installs a GetRenderedStreetAttrFUNC. Enabling attribute rendering and the FRC threshold
         * are separate settings on this panel.
         */
        public native void SetStreetAttrRenderFunc(GetRenderedStreetAttrFUNC renderFunc);
        public native void SetZoomScale(float scale);
        /**
         * Overloaded with an extra factor argument; otherwise it takes the same float scale as the
         * single-argument form.
         */
        public native void SetZoomScale(float scale, float factor);
        public native void ShowCityCenter(int x, int y, int scale);
        public native void World2Dev(int worldX, int worldY, @ByRef IntPointer devX, @ByRef IntPointer devY);
        public native void ZoomIn();
        public native void ZoomOut();
    }

    // Top-level native application. The getters return wrappers around the native pointers for the
    // config manager, finder, map panel, navigation engine, route planner and view cache manager,
    // and nothing is copied.
    @Name("PolnavApplication")
    public static class PolnavApplication extends Pointer
    {
        static { Loader.load(); }

        /**
         * BytePointer(String) encodes path with the platform default charset into a new native
         * buffer with a terminating zero. That buffer is then passed to the native allocate.
         */
        public PolnavApplication(int width, int height, String path)
        {
            allocate(width, height, new BytePointer(path));
        }

        protected native void allocate(int width, int height, @Cast("char*") BytePointer path);

        public native void change_size(int width, int height);
        /**
         * expired is written through the reference, so pass an allocated BoolPointer and read it
         * with get() afterwards.
         */
        public native void check_timer(@ByRef BoolPointer expired);
        public native void dialog_callback(int result);
        public native void exit_polnav();
        public native CConfigManager getConfigManager();
        public native CDbFinder getDbFinder();
        public native float getHeightScale();
        public native WCharPointer getMapCode(WCharPointer mapFolder);
        public native CMapViewPanel getMapViewPanel();
        public native CNaviEngine getNaviEngine();
        public native CNavigationViewCacheManager getNavigationViewCacheManager();
        public native CRoutePlanner getRoutePlanner();
        public native float getWidthScale();
        public native int getXOffset();
        public native int getYOffset();
        public native int get_min_time_interval();
        public native int init(int width, int height);
        public native boolean isMapViewPanelSizeEq(int width, int height, float widthScale, float heightScale);
        public native boolean mapValidate(WCharPointer mapFolder, WCharPointer mapCode);
        /**
         * flags is cast to unsigned, so Java values with the top bit set arrive as large positive
         * numbers.
         */
        public native void on_mouse_down(int x, int y, @Cast("unsigned") int flags);
        public native void on_mouse_move(int x, int y, @Cast("unsigned") int flags);
        public native void on_mouse_up(int x, int y, @Cast("unsigned") int flags);
        public native void redraw();
        public native void setForceChangeMapSize(boolean force);
        /**
         * options must sit at element 0 of an array holding at least count elements, because
         * JavaCPP passes the address at the wrapper's current position.
         */
        public native void setMapFunctionSet(@Cast("MapFunctionalOption_S *") MapFunctionalOption_S options, int count);
        public native void setMapViewPanelSize(int width, int height, float widthScale, float heightScale);
        public native void setMute(boolean mute);
        public native void setPackagePathname(WCharPointer path);
        /**
         * Same rule as setMapFunctionSet: reset infos to position 0 and keep count within the size
         * passed to the ValidMapInfo array constructor.
         */
        public native void setValidMapInfoArray(@Cast("ValidMapInfo *") ValidMapInfo infos, int count);
        public native void setVolume(int volume);
        /**
         * Each set_* method takes a JNIEnv plus a Java object. The object reaches the native side
         * as a JNI object reference.
         */
        public native void set_dialog_manager(JNIEnv env, Object manager);
        public native void set_enable_map_update(JNIEnv env, Object manager);
        public native void set_gps_manager(JNIEnv env, Object manager);
        public native void set_has_route_on_freeway(JNIEnv env, Object manager);
        public native void set_intent_manager(JNIEnv env, Object manager);
        public native void set_listener_manager(JNIEnv env, Object manager);
        public native void set_message_manager(JNIEnv env, Object manager);
        public native void set_surface(JNIEnv env, Object surface);
        public native void showMainMapPage();
        public native void start_graphics();
        public native void stop_graphics();
    }

    // This constructor allocates a new native manager.
    // PolnavApplication.getNavigationViewCacheManager instead wraps the native pointer it returns.
    @Name("CNavigationViewCacheManager")
    public static class CNavigationViewCacheManager extends Pointer
    {
        /**
         * Cache type codes 0 to 5, with CACHE_TOTAL_CONTEXT at 6, their count.
         * RequestNavigationView takes one of them as its cacheType argument.
         */
        public static final int CACHE_NAVI_VIEW_2D = 0;
        public static final int CACHE_NAVI_VIEW_3D = 1;
        public static final int CACHE_JUNCTION_VIEW_2D = 2;
        public static final int CACHE_JUNCTION_VIEW_3D = 3;
        public static final int CACHE_BEST_FIT = 4;
        public static final int CACHE_LOCATION_VIEW = 5;
        public static final int CACHE_TOTAL_CONTEXT = 6;

        /**
         * Mode codes 0 to 2. SetDayNightMode and GetDayNightMode exchange plain ints.
         */
        public static final int DEFAULT_MODE = 0;
        public static final int DAY_MODE = 1;
        public static final int NIGHT_MODE = 2;

        static { Loader.load(); }

        public CNavigationViewCacheManager() { allocate(); }

        private native void allocate();

        public native int GetCacheViewHeight();
        public native int GetCacheViewWidth();
        public native int GetDayNightMode();
        public native int GetItineraryIconSize();
        /**
         * Returns a wrapper over native memory without copying. name and key go in as wide
         * strings.
         */
        public native @Cast("unsigned char *") IntPointer GetNavigationView(WCharPointer name, WCharPointer key);
        public native float GetPOIRatio();
        public native int GetRoadSignSize();
        public native boolean GetShowCar();
        public native boolean GetShowLabel();
        public native boolean GetShowOneWay();
        public native boolean GetShowPOI();
        public native boolean GetShowSpeedCamera();
        public native float GetStreetRatio();
        public native float GetTextRatio();
        public native boolean PrepareDone();
        public native boolean RequestNavigationView(int cacheType, float scale, int x, int y);
        public native void Reset();
        public native void SetApplyDPI(boolean apply);
        public native void SetBestFitScale(float scale);
        public native void SetCacheViewSize(int width, int height);
        public native void SetDayNightMode(int mode);
        public native void SetItineraryIconSize(int size);
        public native void SetLocationViewAttribute(int x, int y, int rotation, boolean showCar);
        public native void SetPOIRatio(float ratio);
        public native void SetRoadSignSize(int size);
        public native void SetShowCar(boolean show);
        public native void SetShowLabel(boolean show);
        public native void SetShowOneWay(boolean show);
        public native void SetShowPOI(boolean show);
        public native void SetShowSpeedCamera(boolean show);
        public native void SetStreetRatio(float ratio);
        public native void SetTextRatio(float ratio);
        public native void SetTurnArrowColor(int r, int g, int b, int a);
        public native void SetTurnWidthRatio(float ratio);
        public native void SetVerboseMode(boolean verbose);
        /**
         * Writes the converted pair through the two references; name, x and y go in by value.
         */
        public native boolean Transfrom(WCharPointer name, int x, int y, @ByRef IntPointer outX, @ByRef IntPointer outY);
    }
}
