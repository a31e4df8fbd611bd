/*
 * Resolves app resources and assets by name: resource lookups map a type and name to an id in the
 * app's own package, and asset helpers build or check paths under the APK's assets folder.
 * getAssetPath can also pick a locale subfolder, and bitmapToPng encodes an image to bytes.
 */
package com.ralnenor.sdk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ResourceUtil {

	public static final String stringType = "string";

	public static final String idType = "id";

	public static final String layoutType = "layout";

	public static final String drawableType = "drawable";

	/**
	 * R.color
	 */
	public static final String colorType = "color";

	public static String getAssetPath(Context context, String dir, String fileName, boolean autoLocaleFolder) {
		if (!dir.endsWith("/")) {
			dir += "/";
		}
		if (autoLocaleFolder) {
			// Prefer a language/country subfolder, then a language subfolder, when it holds the file
			boolean done = false;
			AssetManager am = context.getResources().getAssets();
			// The country is lowercased, so locale folders must use lowercase country codes.
			String tmpDir = dir + DeviceInfo.getLanguage(context) + "/" + DeviceInfo.getCountry(context).toLowerCase();
			try {
				String[] files = am.list(tmpDir);
				for (String f : files) {
					if (fileName.equals(f)) {
						done = true;
						break;
					}
				}
			} catch (IOException e) {
			}
			if (!done) {
				try {
					tmpDir = dir + DeviceInfo.getLanguage(context);
					String[] files = am.list(tmpDir);
					for (String f : files) {
						if (fileName.equals(f)) {
							done = true;
							break;
						}
					}
				} catch (IOException e) {
				}
			}
			if (done) {
				dir = tmpDir + "/";
			}
		}
		return "file:///android_asset/" + dir + fileName;
	}

	public static int getLayoutRes(Context context, String layoutName) {
		return getResId(context, layoutType, layoutName);
	}

	public static int getDrawableRes(Context context, String name) {
		return getResId(context, drawableType, name);
	}

	public static String getStringRes(Context context, String name) {
		int id = getResId(context, stringType, name);
		// getIdentifier returns 0 for an unknown name, which maps to an empty string here instead
		// of an exception.
		return 0 == id ? "" : context.getString(id);
	}

	public static int getIdRes(Context context, String idName) {
		return getResId(context, idType, idName);
	}

	public static int getResId(Context context, String resType, String resName) {
		return context.getResources().getIdentifier(resName, resType, context.getPackageName());
	}

	public static boolean assetExists(Context context, String dir, String fileName) {
		boolean done = false;
		AssetManager am = context.getResources().getAssets();
		if (!dir.endsWith("/")) {
			dir += "/";
		}
		try {
			String[] files = am.list(dir);
			for (int i = 0; i < files.length; ++i) {
				// Only the requested name is trimmed; listing entries must match it exactly, and a
				// failed listing counts as absent.
				if (files[i].equals(fileName.trim())) {
					done = true;
					break;
				}
			}
		} catch (IOException e) {
		}
		return done;
	}

	public static String getErrorString(Context context, String key) {
		// Error texts are string resources prefixed E_: key "NET" looks up E_NET and yields an
		// empty string when absent.
		return getStringRes(context, "E_" + key);
	}

	public static String getText(Context context, int textId) {
		return context.getString(textId);
	}

	public static byte[] bitmapToPng(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}

}
