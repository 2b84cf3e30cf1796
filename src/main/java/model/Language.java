package model;

/**
 * A language the settings page offers: the name shown and the locale code stored.
 */
public class Language {
    public String name;
    public String code;

    /**
     * Both kept as given; nothing checks that the code is a known locale.
     */
    public Language(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
