/*
 * Stores a search country and a language string in the SharedPreferences file named by NAME.
 * getSearchCriteria turns them into a SearchCriteria with a country and a list of languages.
 */
package cool.qmuh.kbj.data.preference;

import android.content.Context;
import android.text.TextUtils;

import com.online.library.util.SpUtils;

import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.model.SearchCriteria;

import java.util.ArrayList;
import java.util.List;

public class SearchPreference {

    public static final String NAME = "pre_search";
    private static final String COUNTRY = "search_country";
    private static final String LANGUAGE = "search_language";

    private static Context mContext = BaseApplication.getAppContext();

    private SearchPreference() {
    }

    public static void saveSearchCountry(String country) {
        SpUtils.putString2(mContext, NAME, COUNTRY, country);
    }

    public static void saveSearchLanguage(String language) {
        SpUtils.putString2(mContext, NAME, LANGUAGE, language);
    }

    public static SearchCriteria getSearchCriteria() {
        SearchCriteria searchCriteria = new SearchCriteria();
        searchCriteria.setCountry(SpUtils.getString2(mContext, NAME, COUNTRY, null));
        List<String> list = new ArrayList<>();
        // The languages are held as one comma-separated string, so "en,fr" becomes ["en", "fr"],
        // while a missing or empty value gives an empty list rather than null. A missing country
        // stays null.
        String string = SpUtils.getString2(mContext, NAME, LANGUAGE, null);
        if (!TextUtils.isEmpty(string)) {
            // String.split drops trailing empty pieces, so "en," yields just ["en"].
            String[] languages = string.split(",");
            if (languages.length > 0) {
                for (String str : languages) {
                    list.add(str);
                }
            }
        }
        searchCriteria.setSpokenLanguage(list);

        return searchCriteria;
    }
}
