/*
 * Zips the files under the app's private data directory into entries named Internal/<relative
 * path>.
 */
package com.solvino.sunray.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.solvino.sunray.SunrayApplication;

import java.io.File;

public class DebugTask_sysIFZ extends DebugTaskAbstractFileZip
{

	public DebugTask_sysIFZ(String paramericString)
	{
		super(paramericString);
	}

	public DebugTask_sysIFZ()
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
				return new File(info.dataDir);
			}
		}

		return null;
	}

	@Override
	public String getEntryRoot()
	{
		return "Internal";
	}

	@Override
	public String getName()
	{
		return "Internal Resources Zip";
	}

	@Override
	public int getResult()
	{
		return 0;
	}

}
