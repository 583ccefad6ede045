package com.dorritec.polnav.noodoesdk.shell;

/**
 * License and product info callbacks, with separate success and failure methods for each
 * operation.
 */
public interface ILicenseListener {
	
	/** 
	 * @param productName : product of the installed license key
	 * @param productKey : installed product key
	 * */
	public void installLicenseKeySuccess(String productName, String productKey);
	
	/** 
	 * @param productName : product of the license key that failed to install
	 * @param productKey : failed product key
	 * */
	public void installLicenseKeyFailed(String productName, String productKey);
	
	/** When updating product map and voice info succeeded */
	public void updateProductMapVoiceInfoSuccess();
	
	/** When updating product map and voice info failed */
	public void updateProductMapVoiceInfoFailed();
	
	/** When the map CC value changed */
	public void mapCCValueChanged();
	
}
