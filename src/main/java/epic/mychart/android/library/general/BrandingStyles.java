/*
 * The organization's branding style sheet (brandingsettings.css): its declarations
 * ("WPColor-BrandPrimary: #0b5394;", custom properties with or without the leading "--"),
 * read by name.
 */
package epic.mychart.android.library.general;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrandingStyles implements Serializable {
    private static final Pattern DECLARATION = Pattern.compile("(?:--)?([A-Za-z][\\w-]*)\\s*:\\s*([^;{}]+)");

    private final CssParser cssParser = new CssParser();

    public static BrandingStyles parse(String css) {
        BrandingStyles styles = new BrandingStyles();
        Matcher matcher = DECLARATION.matcher(css.replaceAll("(?s)/\\*.*?\\*/", ""));
        while (matcher.find()) {
            styles.cssParser.properties.put(matcher.group(1), matcher.group(2).trim());
        }
        return styles;
    }

    public CssParser getCssParser() {
        return cssParser;
    }

    /** The declarations of the style sheet, by property name. */
    public static class CssParser implements Serializable {
        private final HashMap<String, Object> properties = new HashMap<>();

        public Map<String, Object> getProperties() {
            return properties;
        }
    }
}
