/*
 * Turns a free-text search term into a country-specific store search URL. buildSearchUrl
 * normalizes the stored term in place, URL-encodes it as UTF-8 and appends it to a search prefix
 * chosen from the setCountry string set in SharedPreferences. Any failure while choosing the
 * prefix, such as an unrecognized country code or a missing set, makes buildSearchUrl return null.
 * The term can be replaced with setSearchTerm, and the same instance can then be used for another
 * build.
 */
package com.gallemex.pricecomparisonforamazonsellers.helpers;

import android.content.SharedPreferences;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Set;

public class SearchUrlBuilder {
    private SharedPreferences preferences;
    private String searchTerm;
    private static final String logTag = SearchUrlBuilder.class.getSimpleName();

    public SearchUrlBuilder(String searchTerm, SharedPreferences preferences) {
        this.searchTerm = searchTerm;
        this.preferences = preferences;
    }

    private String encodeSearchTerm() {
        try {
            // If UTF-8 is rejected, the exception is logged and the raw, unencoded term is
            // returned instead.
            return URLEncoder.encode(searchTerm, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return searchTerm;
    }

    private String normalizeSearchTerm() {
        // Overwrites the field, so later calls see the normalized term; for example "  usb   cable
        // " becomes "usb cable".
        searchTerm = searchTerm.trim();
        searchTerm = searchTerm.replaceAll("\\s+", " ");
        return searchTerm;
    }


    public String buildSearchUrl() {
        // Normalizing must come before encoding because the encoder turns each space into '+'. So
        // "usb cable" becomes "usb+cable", whereas unnormalized repeated spaces would become
        // repeated plus signs.
        normalizeSearchTerm();
        String searchTermUrlEncoded = encodeSearchTerm();
        Log.d("custom", "Searchterm encoded: " + searchTermUrlEncoded);

        try {
            return buildLink(searchTermUrlEncoded);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String buildLink(String searchTermUrlEncoded) throws Exception {
        String returnValue = "";
        // the last selected country decides the link
        Set<String> preferencesStringSet = preferences.getStringSet("setCountry", null);
        // Each code in the set overwrites returnValue; an empty set leaves it empty, so the result
        // is just the encoded term with no host. The de, us, ca, it, gb, es and fr prefixes carry
        // a tag parameter, the rest do not.
        for (String countryCode : preferencesStringSet) {
            Log.d(logTag, "\t\t\t*****Building link with countrycode: " + countryCode);
            switch (countryCode) {
                case "de":
                    returnValue = "https://www.amazon.de/gp/search?ie=UTF8&index=aps&linkCode=qs1&tag=ASSOCIATE_TAG_DE&keywords=";
                    break;
                case "us":
                    returnValue = "https://www.amazon.com/gp/search?ie=UTF8&index=aps&linkCode=qs1&tag=ASSOCIATE_TAG_US&keywords=";
                    break;
                case "ca":
                    returnValue = "https://www.amazon.ca/gp/search?ie=UTF8&index=aps&linkCode=qs1&tag=ASSOCIATE_TAG_CA&keywords=";
                    break;
                case "it":
                    returnValue = "https://www.amazon.it/gp/search?ie=UTF8&index=aps&linkCode=qs1&tag=ASSOCIATE_TAG_IT&keywords=";
                    break;
                case "gb":
                    returnValue = "https://www.amazon.co.uk/gp/search?ie=UTF8&index=aps&linkCode=qs1&tag=ASSOCIATE_TAG_GB&keywords=";
                    break;
                case "es":
                    returnValue = "https://www.amazon.es/gp/search?ie=UTF8&index=aps&linkCode=qs1&tag=ASSOCIATE_TAG_ES&keywords=";
                    break;
                case "fr":
                    returnValue = "https://www.amazon.fr/gp/search?ie=UTF8&index=aps&linkCode=qs1&tag=ASSOCIATE_TAG_FR&keywords=";
                    break;
                case "cn":
                    returnValue = "https://www.amazon.cn/gp/search?ie=UTF8&index=aps&linkCode=qs1&keywords=";
                    break;
                case "nl":
                    returnValue = "https://www.amazon.nl/gp/search?ie=UTF8&index=aps&linkCode=qs1&keywords=";
                    break;
                case "jp":
                    returnValue = "https://www.amazon.jp/gp/search?ie=UTF8&index=aps&linkCode=qs1&keywords=";
                    break;
                case "br":
                    returnValue = "https://www.amazon.com.br/gp/search?ie=UTF8&index=aps&linkCode=qs1&keywords=";
                    break;
                case "mx":
                    returnValue = "https://www.amazon.com.mx/gp/search?ie=UTF8&index=aps&linkCode=qs1&keywords=";
                    break;
                case "in":
                    returnValue = "https://www.amazon.in/gp/search?ie=UTF8&index=aps&linkCode=qs1&keywords=";
                    break;
                case "au":
                    returnValue = "https://www.amazon.com.au/gp/search?ie=UTF8&index=aps&linkCode=qs1&keywords=";
                    break;
                default:
                    // One unknown code aborts the whole build, even if another code in the set is
                    // valid.
                    throw new Exception("Unknown Countrycode " + countryCode);
            }

        }
        Log.d(logTag, "\t\t\t*****Komplette URL wie im Browser: " + returnValue.concat(searchTermUrlEncoded));
        return returnValue.concat(searchTermUrlEncoded);
    }


    /**
     * Gives the same result as normalizeSearchTerm but works on the given string and leaves the
     * stored term untouched; for example "a<tab>  b " returns "a b".
     */
    public String normalizeWhitespace(String input) {
        return input.replaceAll("\\s+", " ").trim();
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }
}
