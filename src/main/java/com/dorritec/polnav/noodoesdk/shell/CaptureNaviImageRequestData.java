/*
 * Holds the settings for one navigation map image capture. Capture type and output size are fixed
 * at construction. Layer toggles, day/night mode, zoom, turn-arrow style, icon sizes, junction
 * position, best-fit border, verbosity, street and text scaling, and DPI use can be changed later.
 * The constructor fills every optional field with a default and the setters overwrite them, often
 * in related groups, so a caller sets only what differs. Getters read the values back, and
 * toString renders all of them for logging.
 */
package com.dorritec.polnav.noodoesdk.shell;

public class CaptureNaviImageRequestData
{
    /**
     * Capture type, width and height have no setters and stay fixed for the object's lifetime.
     */
    private int CaptureType;
    private int ImageWidth;
    private int ImageHeight;
    
    private boolean IsShowLabel;
    private boolean IsShowPOI;
    private boolean IsShowOneWay;
    private boolean IsShowSpeedCamera;
    private boolean IsShowCar;
    
    private int DayNightMode;
    private float ZoomScale;
    
    private PolnavColorData TurnArrowColor;
    private float TurnArrowWidthRatio;
    
    private int WaypointIconSize;
    private int RoadSigIconSize;
    
    private int JunctionIndex;
    private int JunctionDistance;
    
    private float BestfitBorderPercent;
    
    private boolean IsEnableVerbose;
    
    private float StreetRatio;
    private float TextRatio;
    
    private boolean IsApplyDpi;
    
    /**
     * No argument is validated here, so zero or negative sizes are stored as given.
     */
    public CaptureNaviImageRequestData(int captureType, int width, int height)
    {
    	this.CaptureType = captureType;
    	this.ImageWidth = width;
    	this.ImageHeight = height;
    	
    	// All five map layers start visible. setEnableMapComponent is the only way to change them,
    	// and it sets all five together.
    	this.IsShowLabel = true;
        this.IsShowPOI = true;
        this.IsShowOneWay = true;
        this.IsShowSpeedCamera = true;
        this.IsShowCar = true;
        
        this.DayNightMode = 0;
        this.ZoomScale = 0;
        
        // The turn-arrow colour starts null and, like its width ratio, changes only through
        // setTurnArrowStyle.
        this.TurnArrowColor = null;
        this.TurnArrowWidthRatio = 1;
        
        this.WaypointIconSize = 0;
        this.RoadSigIconSize = 0;
        
        this.JunctionIndex = 0;
        this.JunctionDistance = 0;
        
        // Default border fraction for best-fit views, replaced only by setBestFitViewParam.
        this.BestfitBorderPercent = (float) 0.8;
        
        this.IsEnableVerbose = false;
        
        // Street scaling starts at 1 and text scaling at 0.5. Their setters keep the current value
        // when handed zero or a negative number.
        this.StreetRatio = 1;
        this.TextRatio = (float) 0.5;
        
        // DPI scaling is on by default and turns off only through setApplyDpi(false).
        this.IsApplyDpi = true;
    }
    
    public float getBestfitBorderPercent()
    {
    	return this.BestfitBorderPercent;
    }
    
    public int getCaptureType()
    {
    	return this.CaptureType;
    }
    
    public int getDayNightMode()
    {
    	return this.DayNightMode;
    }
    
    public int getImageHeight()
    {
    	return this.ImageHeight;
    }
    
    public int getImageWidth()
    {
    	return this.ImageWidth;
    }
    
    public boolean getIsApplyDpi()
    {
    	return this.IsApplyDpi;
    }
    
    public boolean getIsEnableVerbose()
    {
    	return this.IsEnableVerbose;
    }
    
    public boolean getIsShowCar()
    {
    	return this.IsShowCar;
    }
    
    public boolean getIsShowLabel()
    {
    	return this.IsShowLabel;
    }
    
    public boolean getIsShowOneWay()
    {
    	return this.IsShowOneWay;
    }
    
    public boolean getIsShowPOI()
    {
    	return this.IsShowPOI;
    }
    
    public boolean getIsShowSpeedCamera()
    {
    	return this.IsShowSpeedCamera;
    }
    
    public int getJunctionDistance()
    {
    	return this.JunctionDistance;
    }
    
    public int getJunctionIndex()
    {
    	return this.JunctionIndex;
    }
    
    /**
     * Reads the RoadSigIconSize field, while this getter and its setter spell the name RoadSign.
     */
    public int getRoadSignIconSize()
    {
    	return this.RoadSigIconSize;
    }
    
    public float getStreetRatio()
    {
    	return this.StreetRatio;
    }
    
    public float getTextRatio()
    {
    	return this.TextRatio;
    }
    
    public PolnavColorData getTurnArrowColor()
    {
    	return this.TurnArrowColor;
    }
    
    public float getTurnArrowWidthRatio()
    {
    	return this.TurnArrowWidthRatio;
    }
    
    public int getWaypointIconSize()
    {
    	return this.WaypointIconSize;
    }
    
    public float getZoomScale()
    {
    	return this.ZoomScale;
    }
    
    public void setApplyDpi(boolean isApplyDpi)
    {
    	this.IsApplyDpi = isApplyDpi;
    }
    
    /**
     * Sets only the best-fit border fraction. No range is enforced, so values above 1 or below 0
     * are stored as given.
     */
    public void setBestFitViewParam(float bestfitBorderPercent)
    {
    	this.BestfitBorderPercent = bestfitBorderPercent;
    }
    
    public void setDayNightMode(int dayNightMode)
    {
    	this.DayNightMode = dayNightMode;
    }
    
    /**
     * Sets all five layer flags at once. To hide just one layer, pass the current values of the
     * other four, for example from the matching getters.
     */
    public void setEnableMapComponent(boolean isShowLabel, boolean isShowPOI, boolean isShowOneWay, boolean isShowSpeedCamera, boolean isShowCar)
    {
    	this.IsShowLabel = isShowLabel;
    	this.IsShowPOI = isShowPOI;
    	this.IsShowOneWay = isShowOneWay;
    	this.IsShowSpeedCamera = isShowSpeedCamera;
    	this.IsShowCar = isShowCar;
    }
    
    public void setEnableVerbose(boolean isEnableVerbose)
    {
    	this.IsEnableVerbose = isEnableVerbose;
    }
    
    /**
     * Index and distance are set as a pair and are not checked against each other or against any
     * range.
     */
    public void setJunctionViewParam(int junctionIndex, int junctionDistance)
    {
    	this.JunctionIndex = junctionIndex;
    	this.JunctionDistance = junctionDistance;
    }
    
    public void setRoadSignIconSize(int roadSigIconSize)
    {
    	this.RoadSigIconSize = roadSigIconSize;
    }
    
    public void setStreetRatio(float streetRatio)
    {
    	// Only positive ratios are taken, so setStreetRatio(0) or setStreetRatio(-2) leaves the
    	// previous value, such as the default 1, in place.
    	if(streetRatio > 0)
    	this.StreetRatio = streetRatio;
    }
    
    public void setTextRatio(float textRatio)
    {
    	// Uses the same positive-only guard as setStreetRatio, so setTextRatio(0) keeps the
    	// default 0.5.
    	if(textRatio > 0)
    	this.TextRatio = textRatio;
    }
    
    /**
     * Unlike the street and text ratios, the width ratio is stored without a positivity check, and
     * a null colour is accepted.
     */
    public void setTurnArrowStyle(PolnavColorData turnArrowColor, float turnArrowWidthRatio)
    {
    	this.TurnArrowColor = turnArrowColor;
    	this.TurnArrowWidthRatio = turnArrowWidthRatio;
    }
    
    public void setWayPointIconSize(int waypointIconSize)
    {
    	this.WaypointIconSize = waypointIconSize;
    }
    
    public void setZoomScale(float zoomScale)
    {
    	this.ZoomScale = zoomScale;
    }
    
    @Override
    public String toString()
    {
    	// Fields are appended in declaration order. A null TurnArrowColor prints as null, and a
    	// set one uses its own toString.
    	String captureNaviImageRequestDataString;
    	captureNaviImageRequestDataString = "CaptureNaviImageRequestData{";
    	captureNaviImageRequestDataString += "CaptureType="+this.CaptureType;
    	captureNaviImageRequestDataString += ", ImageWidth="+this.ImageWidth;
    	captureNaviImageRequestDataString += ", ImageHeight="+this.ImageHeight;
    	
    	captureNaviImageRequestDataString += ", IsShowLabel="+this.IsShowLabel;
    	captureNaviImageRequestDataString += ", IsShowPOI="+this.IsShowPOI;
    	captureNaviImageRequestDataString += ", IsShowOneWay="+this.IsShowOneWay;
    	captureNaviImageRequestDataString += ", IsShowSpeedCamera="+this.IsShowSpeedCamera;
    	captureNaviImageRequestDataString += ", IsShowCar="+this.IsShowCar;
        
    	captureNaviImageRequestDataString += ", DayNightMode="+this.DayNightMode;
    	captureNaviImageRequestDataString += ", ZoomScale="+this.ZoomScale;
        
    	captureNaviImageRequestDataString += ", TurnArrowColor="+this.TurnArrowColor;
    	captureNaviImageRequestDataString += ", TurnArrowWidthRatio="+this.TurnArrowWidthRatio;
        
    	captureNaviImageRequestDataString += ", WaypointIconSize="+this.WaypointIconSize;
    	captureNaviImageRequestDataString += ", RoadSigIconSize="+this.RoadSigIconSize;
        
    	captureNaviImageRequestDataString += ", JunctionIndex="+this.JunctionIndex;
    	captureNaviImageRequestDataString += ", JunctionDistance="+this.JunctionDistance;
        
    	captureNaviImageRequestDataString += ", BestfitBorderPercent="+this.BestfitBorderPercent;
    	captureNaviImageRequestDataString += ", IsEnableVerbose="+this.IsEnableVerbose;
        
    	captureNaviImageRequestDataString += ", StreetRatio="+this.StreetRatio;
    	captureNaviImageRequestDataString += ", TextRatio="+this.TextRatio;
    	captureNaviImageRequestDataString += ", IsApplyDpi="+this.IsApplyDpi;
        captureNaviImageRequestDataString += "}";
        
        return captureNaviImageRequestDataString;
    }
}
