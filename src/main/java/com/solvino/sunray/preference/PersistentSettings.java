package com.solvino.sunray.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * This holds one SharedPreferences per PREF_NAME, so every accessor must say which file it
 * targets. The same key string in two targets refers to two unrelated entries.
 */
public class PersistentSettings {
	private final HashMap<PREF_NAME, SharedPreferences> preferencesHashMap;

	public PersistentSettings(SharedPreferences genericSharedPreferences, Context context) {
		// Every enum value gets an entry here, so getPreferences returns null only for a null
		// target. A null target then fails on the caller's next line.
		preferencesHashMap = new HashMap<>(PREF_NAME.values().length);
		for (PREF_NAME prefName : PREF_NAME.values()) {
			// GENERIC is not opened by its name "generic". It uses the instance passed in,
			// whatever file that is backed by.
			if(prefName == PREF_NAME.GENERIC){
				preferencesHashMap.put(prefName, genericSharedPreferences);
			}else{
				// toString(), not name(), supplies the file name, for example "colloectedcreation"
				// for COLLECTEDCREATION.
				preferencesHashMap.put(prefName, context.getSharedPreferences(prefName.toString(), Context.MODE_PRIVATE));
			}
		}
	}


	public enum PREF_NAME{
		GENERIC("generic"),
		/**
		 * Each string is a file name. Changing one, including its letter case, starts an empty
		 * file and leaves the old data unread.
		 */
		COLLECTEDCREATION("colloectedcreation"),
		POLNAVSDK("polnavsdk"),
		MAP("map"),
		LICENSING("licensing"),
		CACHED_REGISTRATION_INFO("cached_registration_info"),
		OOBE("OOBE"),
		EMERGENCY("EMERGENCY"),
		MAINTENANCE("MAINTENANCE");


		//this name also determines the file name that the preference is stored in by the OS
		private String name;

		PREF_NAME(String name) {
			this.name = name;
		}

		/**
		 * This override returns the file name. Enum name() still returns the constant name, which
		 * differs from it.
		 */
		@Override
		public String toString(){
			return name;
		}
	}


	/**
	 * Save a boolean with the specified key
	 *
	 * @param key key of the boolean to save
	 * @param value value of the boolean to save
	 */
    public void setBoolean(final PREF_NAME target, final String key, final boolean value) {
		SharedPreferences sharedPreferences = getPreferences(target);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // apply() updates memory at once and writes to disk asynchronously without reporting
        // failure. A read right after this sees the new value.
        editor.apply();
    }

	/**
	 * Read a boolean for the specified key
	 *
	 * @param key key of the boolean to retrieve
	 * @param defaultValue default value if no setting for the specified key is stored
	 * @return the restored boolean value
	 */
    public boolean getBoolean(final PREF_NAME target, final String key, final boolean defaultValue) {
		SharedPreferences sharedPreferences = getPreferences(target);
        // If the key holds a value stored with a different type, SharedPreferences throws
        // ClassCastException instead of returning the default.
        return sharedPreferences.getBoolean(key, defaultValue);
    }

	/**
	 * Save an integer value identified by a key parameter
	 *
	 * @param key key of the integer to save
	 * @param value value of the integer to save
	 */
	public void setInt(final PREF_NAME target, final String key, final int value)
	{
		SharedPreferences sharedPreferences = getPreferences(target);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

	/**
	 * Read an integer identified by a key parameter
	 *
	 * @param key key of the integer to read
	 * @return the restored integer
	 */
	public int getInt(final PREF_NAME target, final String key, final int defaultValue)
	{
		SharedPreferences sharedPreferences = getPreferences(target);
        // A value saved with setLong cannot be read here, and a value saved with setInt cannot be
        // read with getLong.
        return sharedPreferences.getInt(key, defaultValue);
    }

	/**
	 * Save a long value identified by a key parameter
	 *
	 * @param key key of the long to save
	 * @param value value of the long to save
	 */
	public void setLong(final PREF_NAME target, final String key, final long value)
	{
		SharedPreferences sharedPreferences = getPreferences(target);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

	/**
	 * Read a long value identified by a key parameter
	 *
	 * @param key key of the long to read
	 * @return the restored long
	 */
	public long getLong(final PREF_NAME target, final String key, final long defaultValue)
	{
		SharedPreferences sharedPreferences = getPreferences(target);
        return sharedPreferences.getLong(key, defaultValue);
    }

	/**
	 * Save a float identified by a key parameter
	 * @param key key of the float to save
	 * @param value value of the float to save
	 */
	public void setFloat(final PREF_NAME target, final String key, final float value)
	{
		SharedPreferences sharedPreferences = getPreferences(target);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

	/**
	 * Read a float identified by a key parameter
	 *
	 * @param key key of the float to read
	 * @return the restored float
	 */
	public float getFloat(final PREF_NAME target, final String key, final float defaultValue)
	{
		SharedPreferences sharedPreferences = getPreferences(target);
        return sharedPreferences.getFloat(key, defaultValue);
    }

	/**
	 * Save a string value identified by a key parameter
	 *
	 * @param key key of the string to save
	 * @param value value of the string to save
	 */
    public void setString(final PREF_NAME target, final String key, final String value) {
		SharedPreferences sharedPreferences = getPreferences(target);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

	/**
	 * Read a string value identified by a key parameter
	 *
	 * @param key key of the string to read
	 * @return the restored string
	 */
    public String getString(final PREF_NAME target, final String key, final String defaultValue) {
		SharedPreferences sharedPreferences = getPreferences(target);
        return sharedPreferences.getString(key, defaultValue);
    }

	/**
	 * Save a json encoded object value identified by a key parameter
	 *
	 * @param key    key of the json encoded object to save
	 * @param object object to save
	 */
	public void setObject(final PREF_NAME target, final String key, final Object object) {
		SharedPreferences sharedPreferences = getPreferences(target);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Gson serialises a null object as the string "null". getObject then returns null for this
		// key rather than its default.
		editor.putString(key, new Gson().toJson(object));
		editor.apply();
	}

	/**
	 * Read a json encoded object identified by a key parameter and tries to unmarshall it
	 * to the object.
	 *
	 * @param key key of the json encoded object to read
	 * @param targetType type of object to load
	 * @param defaultValue default value if object not found
	 * @return the restored object
	 */
	public <T> T getObject(final PREF_NAME target, final String key,final Class<T> targetType, final T defaultValue) {
        SharedPreferences sharedPreferences = getPreferences(target);
        String jsonEncodedObject = sharedPreferences.getString(key, null);
		// Only a missing key yields defaultValue. A stored "null" or an empty string makes Gson
		// return null.
		if (jsonEncodedObject == null) {
            return defaultValue;
        }

        Gson gson = new Gson();
        try {
			return gson.fromJson(jsonEncodedObject, targetType);

        } catch (JsonSyntaxException e) {
            // The JsonSyntaxException is not attached as the cause, so callers get only this
            // message.
            throw new IllegalStateException("Couldn't interpret stored object state");
        }
    }

	/**
	 * Return the set of keys stored inside the given preferences.
	 * @return keys stored inside the given preferences, or null if none are available
	 */
	public Set<String> keys(final PREF_NAME target){
		SharedPreferences sharedPreferences = getPreferences(target);
		Map<String,?> keys = sharedPreferences.getAll();
		return keys != null ?
				keys.keySet() : null;
	}

	public boolean hasKey(final PREF_NAME target, String key){
		return getPreferences(target).contains(key);
	}

	/**
	 * Remove an item stored in the application preferences identified by the specified key
	 *
	 * @param key key of the item to remove
	 */
    public void removeItemForKey(final PREF_NAME target, final String key) {
		SharedPreferences sharedPreferences = getPreferences(target);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

	public void resetAll(final PREF_NAME target){
		SharedPreferences sharedPreferences = getPreferences(target);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// This clears only the file for this target. The other PREF_NAME files are untouched.
		editor.clear();
		editor.apply();
	}

	public void registerOnSharedPreferenceChangedListener(final PREF_NAME target, SharedPreferences.OnSharedPreferenceChangeListener listener){
		SharedPreferences sharedPreferences = getPreferences(target);
		// SharedPreferences keeps only a weak reference to the listener, so the caller must hold
		// it or callbacks may stop.
		sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
	}

	public void unregisterOnSharedPreferenceChangedListener(final PREF_NAME target, SharedPreferences.OnSharedPreferenceChangeListener listener){
		SharedPreferences sharedPreferences = getPreferences(target);
		sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
	}

	//region private methods

	private SharedPreferences getPreferences(PREF_NAME target){
		return preferencesHashMap.get(target);
	}

	//endregion
}
