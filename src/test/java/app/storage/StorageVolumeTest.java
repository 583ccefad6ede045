/*
 * Checks what a mounted volume reports: its state, its name, its sizes from StatFs, and whether
 * its map folder exists and how much it holds. It also checks that a path that is absent counts as
 * removed, and that a mounts table with no card makes the secondary lookup throw.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.dorritec.polnav.noodoesdk.storage.StorageInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** A mounted volume and the space and map folder figures that the map SDK chooses its storage by. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageVolumeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mountedVolumeReportsItsSpaceAndMapFolder() throws IOException {
        StorageVolumes.getPrimaryVolume();
        File root = folder.newFolder("card");
        write(new File(root, "PolnavMobile/Map/taiwan.map"), 100);
        write(new File(root, "PolnavMobile/license.db"), 50);

        // The volume's name comes from the last segment of its mount path, which is "card" here.
        MountedStorageVolume volume = new MountedStorageVolume("/dev/block/vold/1", root.getPath());
        assertEquals(Environment.MEDIA_MOUNTED, volume.getState());
        assertEquals("card", volume.getName());

        File files = volume.getDirectory(context);
        // The shadow StatFs counts 4096-byte blocks, so 1000 total blocks and 400 available blocks
        // give the asserted byte sizes. The 500 free blocks do not appear in the available size.
        ShadowStatFs.registerStats(files, 1000, 500, 400);
        StorageInfo info = new StorageInfo(context, volume);
        assertFalse(info.isUnavailable());
        assertEquals(1000L * 4096, info.getTotalSize());
        assertEquals(400L * 4096, info.getAvailableSize());
        assertTrue(info.isExistPolnavDir());
        assertFalse(info.isExistPolnavDirASD());
        // 150 is the 100 bytes of the map file plus the 50 bytes of the licence file, so the map
        // one folder down is counted too.
        assertEquals(150, info.getPolnavDirSize());
        assertEquals(root.getPath(), info.getStoragePath());
        // The storage path is the volume root, while the path is the files directory on that
        // volume.
        assertEquals(files.getPath(), info.getPath());

        // The mount path of this volume does not exist, so it is unavailable and reports a total
        // size of zero.
        StorageInfo missing = new StorageInfo(context, new MountedStorageVolume("/dev/block/vold/2", root.getPath() + "/gone"));
        assertTrue(missing.isUnavailable());
        assertEquals(0, missing.getTotalSize());
        // more total space here, but under 3 GiB free: the free space decides
        assertEquals(400L * 4096, info.sizeDifference(missing));
    }

    @Test
    public void missingVolumeIsRemovedAndNoCardIsFound() throws IOException {
        StorageVolumes.getPrimaryVolume();
        // A mount path that does not exist makes the volume unmounted, with the state
        // MEDIA_REMOVED.
        MountedStorageVolume volume = new MountedStorageVolume("/dev/block/vold/1", folder.getRoot() + "/absent");
        assertFalse(volume.isMounted());
        assertEquals(Environment.MEDIA_REMOVED, volume.getState());

        File mounts = folder.newFile("mounts");
        try (FileWriter writer = new FileWriter(mounts)) {
            // Each line follows the mounts table format: device, mount point, type, options and
            // two numbers. None of these three entries is taken as a secondary card.
            writer.write("proc /proc proc rw 0 0\n/dev/sda1 / ext4 rw 0 0\n/dev/fuse /storage/emulated fuse rw 0 0\n");
        }
        assertThrows(StorageException.class, () -> StorageVolumes.findSecondaryVolume(mounts.getPath()));
    }

    private static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            // Each 'x' is one byte, so the file is exactly size bytes long, which the folder total
            // depends on.
            for (int i = 0; i < size; i++) writer.write('x');
        }
    }
}
