/*
 * Works out the app language from the "app_language" preference number and applies it as the
 * default locale and as the resources' locale. getLanguage maps that number through the fixed
 * table from getLanguages, where 0 means the device language. updateLanguage builds on getLanguage
 * and returns the context that should be used afterwards.
 */
package hu.obritor.surveycloud.control.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import hu.obritor.surveycloud.thrift.object.Language;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class LocaleManager {

	public static Context updateLanguage(Context context) {
		String language = getLanguage(context);

		Locale locale = new Locale(language);
		Locale.setDefault(locale);

		Resources resources = context.getResources();
		Configuration configuration = new Configuration(
				resources.getConfiguration());
		// From API 17 a new context with the locale is created and returned, so callers must use
		// the return value; on older versions the shared resources are updated in place and the
		// original context is returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			configuration.setLocale(locale);
			context = context.createConfigurationContext(configuration);
		} else {
			configuration.locale = locale;
			resources.updateConfiguration(configuration,
					resources.getDisplayMetrics());
		}
		return context;
	}

	public static String getLanguage(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A value of 0, or a missing value, means the language follows the device, so the system
		// configuration's locale language is used.
		int selectedLanguageNumber = sharedPreferences.getInt(
				"app_language", 0);

		String language;
		if (selectedLanguageNumber != 0) {
			// Example: a stored 3 gives "bg". A number outside 0 to 4 has no map entry, so get
			// returns null and getShortName throws.
			language = getLanguages().get(selectedLanguageNumber)
					.getShortName();
		} else {
			language = Resources.getSystem().getConfiguration().locale
					.getLanguage();
		}
		return language;
	}

	public static Map<Integer, Language> getLanguages() {
		Map<Integer, Language> map = new TreeMap<>();
		map.put(0, new Language(0, "device", "Device"));
		map.put(1, new Language(1, "hu", "Magyar"));
		map.put(2, new Language(2, "en", "English"));
		map.put(3, new Language(3, "bg", "български"));
		map.put(4, new Language(4, "it", "Italiano"));
		return map;
	}

}
