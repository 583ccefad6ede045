/*
 * Base for storage volumes: subclasses supply state, mount and write status and a directory, and
 * set the path and space fields. buildDirectory resolves path/Android/data/package plus subpath
 * and creates it only when the volume is writable.
 */
package app.storage;

import android.content.Context;

import java.io.File;

public abstract class StorageVolume {
	
	public abstract String getState();
	public abstract boolean isMounted();
	public abstract boolean isWritable();
	public abstract File getDirectory(Context contex);

	protected File buildDirectory(Context context, String subpath) {
		// A subpath of "files" becomes "/files", and null falls back to "/files".
		if (subpath != null && !subpath.startsWith("/"))
			subpath = "/" + subpath;
		if (subpath == null)
			subpath = "/files";
		File result = new File(getPath() + "/Android/data/" +
			context.getPackageName() + subpath);
		if (!result.isDirectory() && isWritable()) 
			result.mkdirs(); 
		return result;
	}
	
	protected String path;
	public final String getPath() {
		return path;
	}
	
	protected SpaceInfo space;

}
