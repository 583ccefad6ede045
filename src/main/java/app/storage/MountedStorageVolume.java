/*
 * Describes one mount-point directory as a storage volume whose state is fixed by a probe run once
 * at construction. Both constructors set path and then call probe, which fills name, space,
 * mounted and writable; the getters only report those values afterwards. Probe reads
 * StorageVolumes.primaryVolume, so that volume must be set before any mounted volume is built.
 */
package app.storage;

import static android.os.Environment.MEDIA_MOUNTED;
import static android.os.Environment.MEDIA_MOUNTED_READ_ONLY;
import static android.os.Environment.MEDIA_REMOVED;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

class MountedStorageVolume extends StorageVolume {
	
	private boolean mounted;
	private boolean writable;
	private String name;
	private String label;

	@Override
	public File getDirectory(Context context) {
		return buildDirectory(context, "/files");
	}
	
	public String getName() {
		return name;
	}
	
	protected final void setName(String value) {
		name = value;
	}
	
	MountedStorageVolume(String device, String mountPoint) {
		path = mountPoint;
		probe();
	}

	MountedStorageVolume(TextUtils.SimpleStringSplitter splitter) {
		// The first token is read only to advance the splitter; for "/dev/x /mnt/ext vfat" the
		// path becomes "/mnt/ext".
		splitter.next().trim();
		path = splitter.next().trim();
		probe();
	}

	@Override
	public String getState() {
		return (mounted ? (writable ? MEDIA_MOUNTED : MEDIA_MOUNTED_READ_ONLY) : MEDIA_REMOVED);
	}
	
	public String getLabel() {
		return label;
	}
	
	protected final void setLabel(String value) {
		label = value;
	}

	@Override
	public boolean isMounted() {
		return mounted;
	}

	@Override
	public boolean isWritable() {
		return writable;
	}
	
	protected void probe() {
		File path = new File(this.path);
		// The name is the last path segment, so "/mnt/ext" gives "ext".
		setName(path.getName());
		mounted = path.isDirectory() && path.canRead();
		if (mounted) {
			space = SpaceInfo.forFile(path);
			writable = path.canWrite();
			// canWrite() is not reliable, so try to create a directory
			File testDirectory = new File(this.path + "/polnavtestdir");
	        // An existing test directory skips the check and keeps canWrite's answer; otherwise a
	        // plain file of that name is removed, a failed mkdirs marks the volume read-only, and
	        // the test directory is deleted again.
	        if (!testDirectory.isDirectory()) {
	            if (testDirectory.exists())
	            	testDirectory.delete();
                if (!testDirectory.mkdirs())
    				writable = false;
                if (testDirectory.exists())
                	testDirectory.delete();
	        }
			// a path below the primary volume with the same space is that volume again
			if (this.path.startsWith(StorageVolumes.primaryVolume.path) && space.equals(StorageVolumes.primaryVolume.space)) {
				// Clearing mounted too makes getState report MEDIA_REMOVED for such a duplicate.
				writable = false;
				mounted = false;
			}
		} else
			writable = false;
	}

}
