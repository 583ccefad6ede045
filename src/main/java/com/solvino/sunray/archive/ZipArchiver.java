/*
 * Packs a SunrayCreation into a zip written to a Uri, and rebuilds a creation from such a zip.
 * Archiving works in a fresh UUID-named folder under the app's creation_dir. It serializes the
 * creation with Gson adapters that are handed a SunrayFileAdapter bound to that folder, and writes
 * creation.json there. It then zips every file the adapter tracks plus that JSON, and finally
 * deletes the folder and clears the adapter. Unarchiving unzips into a folder named from the zip's
 * last path segment, parses creation.json with a widget deserializer bound to an adapter on that
 * folder, and reflectively calls the creation's listenAllWidgetPropertyChanges.
 */
package com.solvino.sunray.archive;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solvino.sunray.SunrayApplication;
import com.solvino.sunray.archive.fileadapter.SunrayFileAdapter;
import com.solvino.sunray.gson.adapter.DateSerializer;
import com.solvino.sunray.gson.adapter.FontNamePropertyWidgetProxySerializer;
import com.solvino.sunray.gson.adapter.IgnoreNullElementListSerializer;
import com.solvino.sunray.gson.adapter.ImageSerializer;
import com.solvino.sunray.gson.adapter.PresetWeatherIconPropertyProxySerializer;
import com.solvino.sunray.gson.adapter.SpeedBarWidgetSerializer;
import com.solvino.sunray.gson.adapter.SpeedMarkWidgetSerializer;
import com.solvino.sunray.gson.adapter.SpeedNeedleWidgetSerializer;
import com.solvino.sunray.gson.adapter.SunrayWidgetDeserializer;
import com.solvino.sunray.gson.adapter.WatchHandWidgetSerializer;
import com.solvino.sunray.gson.adapter.WeatherBackgroundWidgetSerializer;
import com.solvino.sunray.model.creation.SunrayCreation;
import com.solvino.sunray.model.creation.SunrayWidget;
import com.solvino.sunray.model.creation.clock.DateWidget;
import com.solvino.sunray.model.creation.clock.WatchHandWidget;
import com.solvino.sunray.model.creation.data.Image;
import com.solvino.sunray.model.creation.proxy.HasFontNamePropertyProxy;
import com.solvino.sunray.model.creation.proxy.HasPresetWeatherIconPropertyProxy;
import com.solvino.sunray.model.creation.speed.SpeedBarWidget;
import com.solvino.sunray.model.creation.speed.SpeedMarkWidget;
import com.solvino.sunray.model.creation.speed.SpeedNeedleWidget;
import com.solvino.sunray.model.creation.weather.WeatherBackgroundWidget;
import com.solvino.sunray.utils.FileUtils;
import com.solvino.sunray.utils.ZipManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

public class ZipArchiver implements Archiver {

    /**
     * Entry name written at the root of the working folder on archive and read back from the
     * extracted folder on unarchive, so both sides must agree on it.
     */
    private static final String CREATION_JSON_FILE_NAME = "creation.json";

    @Override
    public void archive(SunrayCreation creation, Uri saveTo) {
        // Runs synchronously on the caller's thread; the IllegalStateException from a failed JSON
        // write propagates to the caller.
        archiveInternal(creation, saveTo);
    }

    @Override
    public void archive(SunrayCreation creation, OnArchivedListener listener) {
        // Only the synchronous form is supported; the listener form always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public SunrayCreation unarchive(Uri uriCreation) {
        // Returns null when the Uri has no scheme, when the stream cannot be opened, or when the
        // derived folder name falls outside creation_dir.
        return unarchiveInternal(uriCreation);
    }

    @Override
    public void unarchive(Uri uriCreation, OnUnarchivedListener listener) {
        throw new UnsupportedOperationException();
    }

    private void archiveInternal(SunrayCreation creation, Uri uriSaveTo) {
        SunrayFileAdapter fileAdapter = genFileAdapter();
        Gson gson = gsonGenerator(fileAdapter);
        // Serialization runs before getFiles() is read below, so any file the serializers register
        // with the adapter is already in the list that gets zipped.
        String jsonCreation = gson.toJson(creation);

        String creationJsonPath = fileAdapter.getRootFolder().getAbsolutePath() + "/" + CREATION_JSON_FILE_NAME;
        // On a failed write the temporary folder is deleted and tracking cleared before throwing,
        // so no half-built working folder is left behind.
        if (stringToFile(jsonCreation, creationJsonPath) == null) {
            Timber.e("archiveInternal: cannot write " + CREATION_JSON_FILE_NAME);
            deleteFolder(fileAdapter.getRootFolder().getAbsolutePath());
            fileAdapter.reset();
            throw new IllegalStateException("cannot write " + CREATION_JSON_FILE_NAME);
        }

        // getFiles() returns a new list, so appending creation.json here does not add it to the
        // adapter's tracking table or trigger its copy listener.
        List<Uri> files = fileAdapter.getFiles();
        files.add(Uri.parse(creationJsonPath));
        List<String> paths = new ArrayList<>();
        // Tracked keys are file: Uris built from the root folder, and creationJsonPath parses as a
        // scheme-less Uri, so getPath() yields a plain filesystem path for both.
        for (Uri uri : files) {
            paths.add(uri.getPath());
        }
        ZipManager zipManager = new ZipManager();
        // The root folder path is passed as the base for the zip, and the target is opened in
        // "rwt" mode, so an existing file at that Uri is truncated rather than partly overwritten.
        zipManager.zip(paths, getOutputStreamFromUri(uriSaveTo), fileAdapter.getRootFolder().getAbsolutePath());

        // The working folder is only scratch space; once zipped it is removed together with every
        // copied file.
        deleteFolder(fileAdapter.getRootFolder().getAbsolutePath());
        fileAdapter.reset();
    }

    private SunrayCreation unarchiveInternal(Uri uriFile) {
        InputStream is = getInputStreamFromUri(uriFile);
        if (is==null) return null;
        // The folder name comes from the file's last path segment after
        // FileUtils.stripFileExtension, so unarchiving two files with the same base name lands in
        // the same folder.
        File creationFolder = getWorkingFoler(FileUtils.stripFileExtension(uriFile.getLastPathSegment()));
        // A name that canonicalizes outside creation_dir is rejected here before anything is
        // unzipped.
        if (creationFolder == null) return null;
        SunrayFileAdapter fileAdapter = new SunrayFileAdapter(creationFolder);

        ZipManager zipManager = new ZipManager();
        zipManager.unzip(is, fileAdapter.getRootFolder().getAbsolutePath());

        String str = null;
        try {
            // If reading fails, str stays null and parsing below still runs on it.
            str = readFile(fileAdapter.getRootFolder().getAbsolutePath()+ File.separator+ CREATION_JSON_FILE_NAME);
        } catch (IOException e) {
            Timber.e("unarchiveInternal:" + e.getMessage());
            e.printStackTrace();
        }
        // Deserialization uses an adapter on the extracted folder, so widgets can resolve relative
        // file Uris against the unzipped files.
        Gson gson = genCreationGson(fileAdapter);
        SunrayCreation creation = gson.fromJson(str, SunrayCreation.class);

        try {
            // getDeclaredMethod only finds a method declared on the runtime class itself, and
            // setAccessible allows a private one; any failure is logged and the creation is still
            // returned.
            Method method = creation.getClass().getDeclaredMethod("listenAllWidgetPropertyChanges");
            method.setAccessible(true);
            method.invoke(creation);
        }catch (Exception e){
            Timber.e("unarchiveInternal:" + e.getMessage());
            e.printStackTrace();
        }



        // reset() only clears tracking; clearing bypasses the delete listener, so the extracted
        // files stay on disk for the returned creation to use.
        fileAdapter.reset();
        return creation;
    }

    /**
     * Parsing needs only the SunrayWidget adapter; pretty printing has no effect on reading.
     */
    private Gson genCreationGson(SunrayFileAdapter fileAdapter){
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(SunrayWidget.class,  new SunrayWidgetDeserializer(fileAdapter) );
        gsonBuilder.setPrettyPrinting();
        return gsonBuilder.create();
    }



    /**
     * Returns the path of a file: Uri directly; for a content: Uri it reads MediaStore's DATA
     * column from the first row of the query. It returns null for a null Uri, a missing scheme or
     * any other scheme.
     */
    private String getFilePathFromUri(Uri uriFile) {
        String filePath = null;
        if (uriFile == null) {
            return null;
        }

        String uriFileSchema = uriFile.getScheme();
        if (uriFileSchema == null) {
            return null;
        } else if (uriFileSchema.toLowerCase().equals("file")) {
            return uriFile.getPath();
        } else if (uriFileSchema.toLowerCase().equals("content")) {
            String columnName = MediaStore.Images.Media.DATA;

            Cursor cursor = null;
            try
            {
                Context context = SunrayApplication.getAppContext();
                ContentResolver contentResolver = context.getContentResolver();

                String [] columns = {columnName};

                cursor = contentResolver.query(uriFile, columns,null,null,null);
                if(cursor != null)
                {
                    int columnIndex = cursor.getColumnIndexOrThrow(columnName);

                    cursor.moveToFirst();

                    filePath = cursor.getString(columnIndex);
                }
            }finally {
                if(cursor!=null){
                    cursor.close();
                }
            }

            return filePath;

        } else {
            return null;
        }
    }

    /**
     * Returns null for a scheme-less Uri or when the resolver throws FileNotFoundException, which
     * is only printed.
     */
    private InputStream getInputStreamFromUri(Uri uri){
        if(uri.getScheme()==null) return null;
        InputStream is = null;
        try {
            is = SunrayApplication.getAppContext().getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return is;
    }

    private OutputStream getOutputStreamFromUri(Uri uri){
        if(uri.getScheme()==null) return null;
        OutputStream os = null;
        try {
            os = SunrayApplication.getAppContext().getContentResolver().openOutputStream(uri, "rwt");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return os;
    }

    /**
     * Lines are rejoined with "\n" and a trailing "\n" is always added, so "a\r\nb" comes back as
     * "a\nb\n"; JSON parsing is unaffected.
     */
    private String readFile(String fileName) throws IOException {
        try (BufferedReader br
                     = new BufferedReader(new FileReader(fileName))) {

            StringBuilder sb = new StringBuilder();
            String line = br.readLine();

            while (line != null) {
                sb.append(line);
                sb.append("\n");
                line = br.readLine();
            }
            return sb.toString();
        }
    }

    /**
     * Returns the file on success and null on any IOException; FileWriter is not in append mode,
     * so earlier content is replaced.
     */
    private File stringToFile(String str, String fileName){
        try {
            File file =new File(fileName);
            if(!file.exists()){ //If it doesn't exist create it
                file.createNewFile();
            }
            //Initialize FileWriter and BufferedWriter
            FileWriter fileWriter = new FileWriter(file.getAbsoluteFile());
            try (BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
                bufferedWriter.write(str);
            }
            return file;
        }catch(IOException e){
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Deletes files and subfolders depth first so each folder is empty when its own delete runs; a
     * path that is not a directory is left alone.
     */
    private  void deleteFolder(String folderName){
        File folder = new File(folderName);
        if(folder.isDirectory())
        {
            String[] children = folder.list();
            for (int i = 0; i < children.length; i++)
            {
                File child = new File(folder, children[i]);
                if (child.isDirectory()) deleteFolder(child.getAbsolutePath());
                else child.delete();
            }
            folder.delete();
        }
    }

    /**
     * Creates the folder if needed; genFileAdapter's UUID names always pass the containment check,
     * while names from unarchived Uris may not.
     */
    private File getWorkingFoler(String creationFileName){
        String creationBase = SunrayApplication.getAppContext().getFilesDir().getAbsolutePath() + File.separator + "creation_dir";
        String creationFolder  = creationBase + File.separator + creationFileName;
        File folder = new File(creationFolder);
        // A name such as "../x" canonicalizes to filesDir/x, which lacks the creation_dir prefix,
        // so null is returned.
        if(!isInsideFolder(new File(creationBase), folder)) return null;
        if(!folder.exists()) folder.mkdirs();
        return folder;
    }

    private boolean isInsideFolder(File base, File target){
        try {
            // The trailing separator keeps a sibling like "creation_dir2" from matching the
            // prefix, and also rejects an empty name that would resolve to creation_dir itself.
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            Timber.e("isInsideFolder:" + e.getMessage());
            return false;
        }
    }

    /**
     * Serializers for writing: several take the file adapter, and List is registered so lists go
     * through IgnoreNullElementListSerializer.
     */
    private Gson gsonGenerator(SunrayFileAdapter fileAdapter){
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Image.class, new ImageSerializer(fileAdapter)  );
        gsonBuilder.registerTypeAdapter(SpeedMarkWidget.class, new SpeedMarkWidgetSerializer()  );
        gsonBuilder.registerTypeAdapter(SpeedNeedleWidget.class, new SpeedNeedleWidgetSerializer()  );
        gsonBuilder.registerTypeAdapter(SpeedBarWidget.class, new SpeedBarWidgetSerializer()  );
        gsonBuilder.registerTypeAdapter(WatchHandWidget.class, new WatchHandWidgetSerializer(fileAdapter)  );
        gsonBuilder.registerTypeAdapter(WeatherBackgroundWidget.class, new WeatherBackgroundWidgetSerializer(fileAdapter)  );
        gsonBuilder.registerTypeAdapter(HasFontNamePropertyProxy.class, new FontNamePropertyWidgetProxySerializer()   );
        gsonBuilder.registerTypeAdapter(HasPresetWeatherIconPropertyProxy.class, new PresetWeatherIconPropertyProxySerializer()   );
        gsonBuilder.registerTypeAdapter(List.class, new IgnoreNullElementListSerializer());
        gsonBuilder.registerTypeAdapter(DateWidget.class, new DateSerializer());
        gsonBuilder.setPrettyPrinting();
        return gsonBuilder.create();
    }

    /**
     * A random UUID folder keeps separate archive runs from sharing working files.
     */
    private SunrayFileAdapter genFileAdapter(){
        String randomFolder = UUID.randomUUID().toString();
        File workingFolder = getWorkingFoler(randomFolder);
        return new SunrayFileAdapter(workingFolder);
    }
}
