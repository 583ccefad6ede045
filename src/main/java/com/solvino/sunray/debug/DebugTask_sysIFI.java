/*
 * Feeds the app's private data directory to the file-info base class under the entry name
 * Internal_files.json.
 */
package com.solvino.sunray.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.solvino.sunray.SunrayApplication;

import java.io.File;

public class DebugTask_sysIFI extends DebugTaskAbstractFileInfo
{
	public DebugTask_sysIFI(String paramericString)
	{
		super(paramericString);
	}

	public DebugTask_sysIFI()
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
		// Without an application context or its ApplicationInfo, the root is null.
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
	public String getEntryName()
	{
		return "Internal_files.json";
	}

	@Override
	public String getName()
	{
		return "Internal Resources Info";
	}

	@Override
	public int getResult()
	{
		return 0;
	}
}
