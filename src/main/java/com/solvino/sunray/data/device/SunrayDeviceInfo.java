/*
 * Mutable holder for what a connected device reports about itself: a version object, model,
 * identifier, speed, pin, backlight and board strings, several integer codes, a device type, a mac
 * and a name. Every field is public, and most also have a getter and setter pair, so callers may
 * fill it either way. isValidDeviceInfo decides whether enough has been filled in. toString dumps
 * every field for logging.
 */
package com.solvino.sunray.data.device;

import com.solvino.sunray.cmu.service.connection.handler.listener.ISunrayBTConnectionManager;

public class SunrayDeviceInfo {
	public SunrayVersion sunrayVersion;
	public String bikeModel;
	public String vinNumber;
	public String dashboardId;
    public String maxSpeed;
    public String pinCode;
    public String backLightInfo;
    public String pcbaVersion;
    /**
     * language_packet is the only int that isValidDeviceInfo checks, with -1 meaning unset. A new
     * instance holds 0, not -1, so it already passes this check once a version is set and mac is
     * non-null.
     */
    public int language_packet;
    public int motor_series;
    public int resource_id;
    public int default_dashboard_id;
    public int hardware_id;
    /**
     * deviceType starts as INVALID rather than null because toString calls deviceType.toString().
     * It keeps that value until a caller assigns another.
     */
    public ISunrayBTConnectionManager.DEVICE_TYPE deviceType = ISunrayBTConnectionManager.DEVICE_TYPE.INVALID;
    public String mac = "";
    public String name = "";

    /**
     * Returns true only when sunrayVersion is non-null, mac is non-null and language_packet is not
     * -1. Empty strings still pass. For example, mac "" with a version set and language_packet 3
     * gives true, while the same object with language_packet -1 gives false.
     */
    public boolean isValidDeviceInfo() {
        boolean result = false;
        if (sunrayVersion == null) {
            return false;
        }
        if (mac == null) {
            return false;
        }
        if (language_packet != -1) {
            result = true;
        }
        return result;
    }

    /**
     * Sets mac and name to "" again, matching their initializers, and leaves sunrayVersion null,
     * so isValidDeviceInfo is false until a version is set. maxSpeed, pinCode, backLightInfo and
     * pcbaVersion stay null, and the int codes stay 0.
     */
    public SunrayDeviceInfo() {
    	mac = "";
    	name = "";
    	sunrayVersion = null;
    	bikeModel = "";
    	vinNumber = "";
    	dashboardId = "";
    }

    public String getMac() {
		return mac;
	}
	
	public void setMac(String mac) {
		this.mac = mac;
	}
	
	public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SunrayVersion getSunrayVersion() {
		return sunrayVersion;
	}
	
	public void setSunrayVersion(SunrayVersion sunrayVersion) {
		this.sunrayVersion = sunrayVersion;
	}
	
	public String getBikeModel() {
		return bikeModel;
	}

	public void setBikeModel(String bikeModel) {
		this.bikeModel = bikeModel;
	}

	public String getVinNumber() {
		return vinNumber;
	}

	public void setVinNumber(String vinNumber) {
		this.vinNumber = vinNumber;
	}

	public String getDashboardId() {
		return dashboardId;
	}

	public void setDashboardId(String dashboardId) {
		this.dashboardId = dashboardId;
	}

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getBackLightInfo() {
        return backLightInfo;
    }

    public void setBackLightInfo(String backLightInfo) {
        this.backLightInfo = backLightInfo;
    }

    public String getPcbaVersion() {
        return pcbaVersion;
    }

    public void setPcbaVersion(String pcbaVersion) {
        this.pcbaVersion = pcbaVersion;
    }

    public int getLanguagePacket() {
        return language_packet;
    }

    /**
     * Passing -1 here makes isValidDeviceInfo return false again.
     */
    public void setLanguagePacket(int language_packet) {
        this.language_packet = language_packet;
    }

    public int getMotorSeries() {
        return motor_series;
    }

    public void setMotorSeries(int motor_series) {
        this.motor_series = motor_series;
    }

    public int getResourceId() {
        return resource_id;
    }

    public void setResourceId(int resource_id) {
        this.resource_id = resource_id;
    }

    public int getDefaultDashboardId() {
        return default_dashboard_id;
    }

    public void setDefaultDashboardId(int default_dashboard_id) {
        this.default_dashboard_id = default_dashboard_id;
    }

    @Override
    public String toString() {
        // Null string fields print as "null". deviceType must be non-null or this call throws
        // NullPointerException.
        return "SunrayDeviceInfo{" +
                "mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", sunrayVersion=" + sunrayVersion +
                ", bikeModel='" + bikeModel + '\'' +
                ", vinNumber='" + vinNumber + '\'' +
                ", dashboardId='" + dashboardId + '\'' +
                ", maxSpeed='" + maxSpeed + '\'' +
                ", pinCode='" + pinCode + '\'' +
                ", backLightInfo='" + backLightInfo + '\'' +
                ", pcbaVersion='" + pcbaVersion + '\'' +
                ", language_packet=" + language_packet +
                ", motor_series=" + motor_series +
                ", resource_id=" + resource_id +
                ", default_dashboard_id=" + default_dashboard_id +
                ", deviceType=" + deviceType.toString() +
                ", hardware_id=" + hardware_id +
                '}';
    }
}
