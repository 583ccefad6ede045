/*
 * Maps between outside file: Uris and archive-local "relative" Uris while keeping the creation's
 * files inside one root folder. A tracking table keyed by absolute Uris under the root drives the
 * disk side effects. Adding a new key copies its source file to the key's path, and removing a key
 * deletes the file at the key's path. clear() drops entries without touching the disk. put()
 * imports file: Uris under random names, or accepts relative Uris that are already tracked or
 * already on disk; get() maps a relative Uri back to its absolute Uri only while it is tracked.
 */
package com.solvino.sunray.archive.fileadapter;

import android.net.Uri;
import android.text.TextUtils;

import com.solvino.sunray.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import timber.log.Timber;

public class SunrayFileAdapter implements FileAdapter {

    private static final String URI_SCHEME_FILE = "file";
    private static final String URI_SCHEME_RELATIVE = "relative";

    /**
     * Key is the absolute destination Uri inside the root; value is the source Uri the file was
     * copied from.
     */
    private TrackingTable<Uri, Uri> trackingTable;
    private final java.io.File rootFolder;
    /**
     * file: Uri of the root folder, used as the base in every resolve call.
     */
    private final Uri rootUri;


    public SunrayFileAdapter(java.io.File rootFolder){
        super();
        this.rootFolder = rootFolder;
        // Created before rootUri is built so later copies have an existing target directory.
        if(!rootFolder.exists()) rootFolder.mkdirs();
        this.rootUri = Uri.fromFile(this.rootFolder);
        trackingTable = new TrackingTable<>();
        // Equal source and destination means the file is already in place (see the relative branch
        // of put), so no copy is made.
        trackingTable.setOnNewKeyListener(   (key, value) -> {
            Uri destination = (Uri) key;
            Uri source = (Uri) value;
            try {
                if(source.equals(destination)) return;
                copy( new File( source.getPath()), new File( destination.getPath()) );
            }catch (IOException e){
                Timber.e(e, "Copy " + source.toString() +" to " + destination.toString() + " failed!");
                // Removing the entry fires the remove listener, which deletes any partial
                // destination file before the exception leaves put().
                trackingTable.remove(destination);
                throw new IllegalArgumentException("Unable to copy uri: " + source.toString(), e);
            }

        });
        // Deletes the file at the key's path; for file-scheme removals the caller's Uri is used as
        // the key exactly as given.
        trackingTable.setOnRemoveKeyListener( (key, value	)-> {
            Uri source = (Uri) key;
            delete( new File( source.getPath()) );
        });
    }

    public File getRootFolder(){
        return this.rootFolder;
    }

    @Override
    public Uri put(Uri uriFile) {
        // Null or scheme-less input yields null rather than an exception.
        if(uriFile == null) return null;
        if(uriFile.getScheme() == null) return null;

        Uri newFile = null;
        if( uriFile.getScheme().equals(URI_SCHEME_FILE) ){
            // Each file: Uri gets a new random name, e.g. /sdcard/pic.png becomes relative path
            // <uuid>.png at <root>/<uuid>.png, so putting the same file twice makes two copies.
            newFile = relativize(this.rootUri, uriFile);
            Uri uriAbsolute = resolve(this.rootUri, newFile);
            trackingTable.put(uriAbsolute, uriFile);
        } else if( uriFile.getScheme().equals(URI_SCHEME_RELATIVE) ){
            Uri uriAbsolute = resolve(this.rootUri, uriFile);
            // Already tracked: returned unchanged with no copy.
            if(trackingTable.containsKey(uriAbsolute)){
                newFile = uriFile;
            }else if( new File(uriAbsolute.getPath()).exists()){

                // A file already present under the root, for example one extracted from a zip, is
                // registered with itself as source, so the listener skips the copy.
                trackingTable.put(uriAbsolute, uriAbsolute);
                newFile = uriFile;
            }else{
                throw  new IllegalArgumentException("Unable to map uri: " + uriFile.toString());
            }
        }else{
            throw new IllegalArgumentException("Unsupported uri scheme: " + uriFile.getScheme() );
        }

        return newFile;
    }

    @Override
    public Uri get(Uri uriFile) {
        Uri newFile = null;
        Uri uriAbsolute = resolve(this.rootUri, uriFile);
        if(trackingTable.containsKey(uriAbsolute)){
            newFile = uriAbsolute;
        }
        return newFile;
    }

    @Override
    public void remove(Uri uriFile) {

        if(uriFile.getScheme() != null && uriFile.getScheme().equals(URI_SCHEME_FILE) ){
            // Removing an untracked key is a no-op: the listener fires only for keys that were
            // present.
            trackingTable.remove(uriFile);
        }else if( uriFile.getScheme() != null && uriFile.getScheme().equals(URI_SCHEME_RELATIVE) ){
            Uri uriAbsolute = resolve(this.rootUri, uriFile);
            trackingTable.remove(uriAbsolute);
        }else{
            throw new IllegalArgumentException("Unsupported uri scheme: " + uriFile.getScheme() );
        }
    }

    @Override
    public int getCount() {
        return trackingTable.size();
    }

    @Override
    public List<Uri> getFiles() {
        // Snapshot copy, so callers may change the list without affecting tracking.
        return new ArrayList<>(trackingTable.keySet());
    }

    /**
     * base is not used. Opaque and already-relative Uris are returned unchanged; otherwise a
     * random UUID name is made, keeping the source extension and carrying over query and fragment.
     */
    private Uri relativize(Uri base, Uri document){
        if(document.isOpaque()) return  document; 	//return immediately if this URI is opaque.
        if( document.getScheme() != null && document.getScheme().equals(URI_SCHEME_RELATIVE)) return document;

        File file = new File(document.getPath());
        String extension = FileUtils.getExtension(file);
        String  newPath;
        if (  TextUtils.isEmpty(extension)){
            newPath = UUID.randomUUID().toString();
        }else{
            newPath = UUID.randomUUID().toString() + "."+ FileUtils.getExtension(file);
        }


        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(URI_SCHEME_RELATIVE)
                .fragment( document.getFragment() )
                .query( document.getQuery() )
                .path(newPath);
        return uriBuilder.build();
    }

    /**
     * Only relative, hierarchical Uris are joined to the base; any other Uri, or a null or
     * scheme-less one, is returned unchanged.
     */
    private Uri resolve(Uri base, Uri child){

        // A child without a scheme is returned unresolved
        if( child == null || child.getScheme() == null ){
            return child;
        }

        // Check if child is absolute
        if( child != null && child.getScheme() != null &&   !child.getScheme().equals(URI_SCHEME_RELATIVE) && child.isAbsolute()){
            return child;
        }

        // Check if child is opaque that means it can't be resolved
        if( child.isOpaque() ){
            return child;
        }



        String cp = child.getPath();
        while( cp.charAt( 0 ) == '/' ){
            cp = cp.substring( 1 );
        }
        return Uri.withAppendedPath(base, cp);
    }

    /**
     * clear() bypasses the remove listener, so tracked files stay on disk.
     */
    public void reset(){
        if(trackingTable!=null){
            trackingTable.clear();
        }
    }

    /**
     * Copies the whole source size in one transferTo call, overwriting dst; both streams are
     * closed in finally even when opening the output fails.
     */
    private void copy(File src, File dst) throws IOException {
        FileInputStream inStream = null;
        FileOutputStream outStream = null;

        inStream = new FileInputStream(src);
        try {
            outStream = new FileOutputStream(dst);


            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            inStream.close();
            if (outStream != null) outStream.close();
        }

    }

    /**
     * Recursive; a null or missing file is ignored.
     */
    private void delete(File f) {
        if(f==null) return;
        if (!f.exists()) return;

        if (f.isDirectory()) {
            for (File c : f.listFiles())
                delete(c);
        }
        f.delete();
    }






    /**
     * Map wrapper whose put, putAll and remove fire listeners. entrySet, keySet and values return
     * the inner map's live views, so changes made through them bypass the listeners.
     */
    private static class TrackingTable<K,V> implements Map<K,V>{
        private final Map<K,V> map;

        public TrackingTable(){
            super();
            map = new HashMap<>();
        }

        /**
         * On new key Listener interface.
         */
        public interface OnNewKeyListener<K,V> {
            /**
             * Called when new key is put in table.
             *
             * @param key   the key being put in.
             * @param value the value being put in.
             */
            void onNewKey(K key, V value);
        }


        /**
         * On Remove key Listener interface.
         */
        public interface OnRemoveKeyListener<K,V> {
            /**
             * Called when a key is removed in table.
             *
             * @param key   the key being removed.
             * @param value the value being removed.
             */
            void onRemoveKey(K key, V value);
        }



        /**
         * Raw listener types; a null listener simply means no callback.
         */
        private OnNewKeyListener onNewKeyListener;
        private OnRemoveKeyListener onRemoveKeyListener;


        @Override
        public void clear() {
            map.clear();
        }

        @Override
        public boolean containsKey(Object key) {
            return map.containsKey(key);
        }

        @Override
        public boolean containsValue(Object value) {
            return map.containsValue(value);
        }

        @Override
        public Set<Entry<K, V>> entrySet() {
            return map.entrySet();
        }

        @Override
        public boolean equals(Object object) {
            return map.equals(object);
        }

        @Override
        public V get(Object key) {
            return map.get(key);
        }

        @Override
        public int hashCode() {
            return map.hashCode();
        }

        @Override
        public boolean isEmpty() {
            return map.isEmpty();
        }

        @Override
        public Set<K> keySet() {
            return map.keySet();
        }

        @Override
        public V put(K key, V value) {
            // Newness is checked before storing, so the listener fires only the first time a key
            // appears; re-putting a key just replaces its value. The callback runs after the entry
            // is stored, which lets the copy failure path remove it.
            boolean isNewKey = false;
            if (!map.containsKey(key)) {
                isNewKey = true;
            }
            V result = map.put(key, value);
            if (isNewKey) {
                if(onNewKeyListener!= null){
                    onNewKeyListener.onNewKey(key, value);
                }
            }

            return result;
        }

        @Override
        public void putAll(Map<? extends K, ? extends V> map) {
            // Routed through put so every new key still triggers the listener.
            for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }

        @Override
        public V remove(Object key) {
            boolean hadKey = false;
            // Presence is checked first so the remove callback fires only for keys that existed,
            // even when their stored value is null.
            if (map.containsKey(key)) {
                hadKey = true;
            }
            V value = map.remove(key);
            if (hadKey) {
                if(onRemoveKeyListener!=null){
                    onRemoveKeyListener.onRemoveKey(key, value);
                }
            }

            return value;
        }

        @Override
        public int size() {
            return map.size();
        }

        @Override
        public Collection<V> values() {
            return map.values();
        }


        public void setOnNewKeyListener(OnNewKeyListener onNewKeyListener) {
            this.onNewKeyListener = onNewKeyListener;
        }

        public void setOnRemoveKeyListener(OnRemoveKeyListener onRemoveKeyListener) {
            this.onRemoveKeyListener = onRemoveKeyListener;
        }
    }

}
