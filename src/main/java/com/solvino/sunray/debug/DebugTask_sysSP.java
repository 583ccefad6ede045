/*
 * Zips the shared_prefs directory inside the app's private data directory into entries named
 * shared_prefs/<relative path>.
 */
package com.solvino.sunray.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.solvino.sunray.SunrayApplication;

import java.io.File;

public class DebugTask_sysSP extends DebugTaskAbstractFileZip
{
	public DebugTask_sysSP(String paramericString)
	{
		// Passes null instead of paramericString, so the include and exclude lists are whatever
		// DebugTask.parseParameters yields for null, whatever argument is given.
		super(null);
	}

	public DebugTask_sysSP()
	{
		this(null);
	}

	@Override
	public void onProcessed(double size)
	{
		// Nothing
	}

	@Override
	public File getRoot()
	{
		Context context = SunrayApplication.getAppContext();
		if (context != null) {
			ApplicationInfo info = context.getApplicationInfo();
			if (info != null) {
				// A null context or null ApplicationInfo yields a null root.
				return new File(info.dataDir, "shared_prefs");
			}
		}

		return null;
	}

	@Override
	public String getEntryRoot()
	{
		return "shared_prefs";
	}

	@Override
	public String getName()
	{
		return "Shared Preferences Zip";
	}

	@Override
	public int getResult()
	{
		return 0;
	}

}
