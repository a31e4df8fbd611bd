/*
 * Reads and writes typed key/value pairs in Android SharedPreferences, either in the default file
 * named by prefsName or in a caller-named file. Getters choose the typed accessor from the runtime
 * type of the default value; setters choose it from the value's type and store anything else as
 * its toString() text. Every write except removePrefCommit goes through EditorCompat, which uses
 * apply() when reflection finds it and commit() otherwise.
 */
package com.ralnenor.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.Method;

public class PrefsUtil {
	public static final String prefsName = "share_data";

	/**
	 * The type comes from defaultValue: 5 selects getInt, 5L getLong, "x" getString. A null
	 * default or an unsupported type such as Double returns null, and a stored value of a
	 * different type makes SharedPreferences throw ClassCastException.
	 */
	public static Object getPref(Context context, String key, Object defaultValue) {
		SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Object result = null;
		if (defaultValue instanceof String) {
			result = pref.getString(key, (String) defaultValue);
		}
		if (defaultValue instanceof Integer) {
			result = pref.getInt(key, (Integer) defaultValue);
		}
		if (defaultValue instanceof Boolean) {
			result = pref.getBoolean(key, (Boolean) defaultValue);
		}
		if (defaultValue instanceof Float) {
			result = pref.getFloat(key, (Float) defaultValue);
		}
		if (defaultValue instanceof Long) {
			result = pref.getLong(key, (Long) defaultValue);
		}
		return result;
	}

	public static void removePref(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.remove(key);
		EditorCompat.applyEditor(edit);
	}

	/**
	 * Same type dispatch as getPref, but against the file named prefName instead of prefsName.
	 */
	public static Object getPrefFrom(Context context, String prefName, String key, Object defaultValue) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		Object result = null;
		if (defaultValue instanceof String) {
			result = pref.getString(key, (String) defaultValue);
		}
		if (defaultValue instanceof Integer) {
			result = pref.getInt(key, (Integer) defaultValue);
		}
		if (defaultValue instanceof Boolean) {
			result = pref.getBoolean(key, (Boolean) defaultValue);
		}
		if (defaultValue instanceof Float) {
			result = pref.getFloat(key, (Float) defaultValue);
		}
		if (defaultValue instanceof Long) {
			result = pref.getLong(key, (Long) defaultValue);
		}
		return result;
	}

	/**
	 * A Double 1.5 or any other object is stored as its string, e.g. "1.5", and must be read back
	 * with a String default; a null value throws NullPointerException at toString().
	 */
	public static void putPref(Context context, String key, Object value) {
		SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		String valueString = "";
		if (value instanceof String) {
			valueString = (String) value;
			edit.putString(key, valueString);
		} else if (value instanceof Integer) {
			edit.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			edit.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			edit.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			edit.putLong(key, (Long) value);
		} else {
			valueString = value.toString();
			edit.putString(key, valueString);
		}
		EditorCompat.applyEditor(edit);
	}

	/**
	 * Removes every key in the default file, whoever wrote it.
	 */
	public static void clearPrefs(Context context) {
		SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.clear();
		EditorCompat.applyEditor(edit);
	}

	public static void putPrefTo(Context context, String prefName, String key, Object value) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		if (value instanceof String) {
			edit.putString(key, (String) value);
		} else if (value instanceof Integer) {
			edit.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			edit.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			edit.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			edit.putLong(key, (Long) value);
		} else {
			edit.putString(key, value.toString());
		}
		EditorCompat.applyEditor(edit);
	}

	public static void removePrefFrom(Context context, String prefName, String key) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.remove(key);
		EditorCompat.applyEditor(edit);
	}

	/**
	 * Uses commit() directly, so the removal is written before returning and the boolean reports
	 * whether it succeeded.
	 */
	public static boolean removePrefCommit(Context context, String prefName, String key) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		edit.remove(key);
		return edit.commit();
	}

	/**
	 * Checks only the default prefsName file.
	 */
	public static boolean hasPref(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return pref.contains(key);
	}

	/** Uses Editor.apply() when available, else commit(). */
	public static class EditorCompat {
		/**
		 * Resolved once when EditorCompat is first loaded and reused for every write; null means
		 * apply() was not found.
		 */
		public static final Method applyMethod = findApplyMethod();

		public static Method findApplyMethod() {
			try {
				return Editor.class.getMethod("apply");
			} catch (NoSuchMethodException e) {
			}

			return null;
		}

		/**
		 * If invoking apply() throws, the exception is swallowed and commit() runs instead, so the
		 * write is still attempted; apply() queues the disk write, while commit() blocks until it
		 * is done.
		 */
		public static void applyEditor(Editor editor) {
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (Exception e) {
			}

			editor.commit();
		}
	}
}
