/*
 * Callback signalling, with no arguments, that a search query has finished.
 */
package com.dorritec.polnav.noodoesdk.shell;

public interface IFtsResponseListener {
	
    public void OnQueryFinish();
    
}
