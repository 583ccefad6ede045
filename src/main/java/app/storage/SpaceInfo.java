/*
 * Pairs usable space (first) with total space (second) in bytes for a file's filesystem; forFile
 * yields 0 and 0 for a null file or a failed query instead of null.
 */
package app.storage;

import android.util.Pair;

import java.io.File;

public class SpaceInfo extends Pair<Long, Long> {

	private SpaceInfo(long first, long second) {
		super(first, second);
	}

	public static SpaceInfo forFile(File file) {
		try {
			if (file != null)
				return new SpaceInfo(file.getUsableSpace(), file.getTotalSpace());
		} catch (Exception e) {
			// fall back to empty space info
		}
		return new SpaceInfo(0l, 0l);
	}

}
