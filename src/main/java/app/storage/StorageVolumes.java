package app.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Finds the storage volumes: the primary shared storage, and a secondary removable volume read
 * from the mount table.
 */
public class StorageVolumes {

	static final String MOUNT_TABLE = "/proc/mounts";

	/** Set on the first getPrimaryVolume; MountedStorageVolume compares against it. */
	static StorageVolume primaryVolume;

	private StorageVolumes() {
	}

	public static StorageVolume getPrimaryVolume() {
		if (primaryVolume == null)
			primaryVolume = new PrimaryStorageVolume(Environment.getExternalStorageDirectory());
		return primaryVolume;
	}

	/**
	 * The first mounted, writable removable volume of the mount table. Only lines whose mount
	 * point lies under /storage/ or /mnt/ and whose file system is a removable card's are probed.
	 * Throws StorageException when there is none.
	 */
	public static StorageVolume getSecondaryVolume() throws StorageException {
		return findSecondaryVolume(MOUNT_TABLE);
	}

	static StorageVolume findSecondaryVolume(String mountTable) throws StorageException {
		getPrimaryVolume();
		try (BufferedReader reader = new BufferedReader(new FileReader(mountTable))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.trim().split("\\s+");
				if (fields.length < 3 || !isRemovable(fields[1], fields[2]))
					continue;
				TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(' ');
				splitter.setString(line.trim());
				MountedStorageVolume volume = new MountedStorageVolume(splitter);
				if (volume.isMounted() && volume.isWritable())
					return volume;
			}
		} catch (IOException e) {
			// an unreadable mount table lists no volume
		}
		throw new StorageException();
	}

	private static boolean isRemovable(String mountPoint, String type) {
		if (!mountPoint.startsWith("/storage/") && !mountPoint.startsWith("/mnt/"))
			return false;
		if (mountPoint.contains("emulated") || mountPoint.equals(primaryVolume.getPath()))
			return false;
		return type.equals("vfat") || type.equals("exfat") || type.equals("sdcardfs") || type.equals("fuse");
	}

	/** The primary shared storage, with the state Environment reports for it. */
	static class PrimaryStorageVolume extends StorageVolume {

		PrimaryStorageVolume(File root) {
			path = root.getPath();
			space = SpaceInfo.forFile(root);
		}

		@Override
		public String getState() {
			return Environment.getExternalStorageState();
		}

		@Override
		public boolean isMounted() {
			String state = getState();
			return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
		}

		@Override
		public boolean isWritable() {
			return Environment.MEDIA_MOUNTED.equals(getState());
		}

		@Override
		public File getDirectory(Context context) {
			return buildDirectory(context, "/files");
		}
	}
}
