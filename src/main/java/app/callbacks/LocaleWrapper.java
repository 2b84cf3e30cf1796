/*
 * Returns a Context whose resources use the language saved in the settings, or the given Context
 * unchanged when no language is saved.
 */
package app.callbacks;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a screen the language chosen in the settings ("stblanguagepref" / "stblanguageis").
 */
public final class LocaleWrapper {

    public static Context wrap(Context context) {
        String language = context.getSharedPreferences("stblanguagepref", Context.MODE_PRIVATE)
                .getString("stblanguageis", "");
        return language.isEmpty() ? context : wrapContext(context, language);
    }

    public static Context wrapContext(Context context, String language) {
        Locale locale = new Locale(language);
        // This changes the JVM default locale for the whole process, not only for the returned
        // context, so locale-based formatting elsewhere follows it too.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
