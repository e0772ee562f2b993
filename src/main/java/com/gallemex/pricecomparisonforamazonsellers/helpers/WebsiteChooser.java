/*
 * Maps a country code to the store search URL prefix that a caller appends keywords to, using the
 * same table as SearchUrlBuilder.buildLink.
 */
package com.gallemex.pricecomparisonforamazonsellers.helpers;

import android.util.Log;

public class WebsiteChooser {

	/**
	 * A static field shared by every call; each call overwrites it before returning it.
	 */
	private static String url;
	private static final String logTag = WebsiteChooser.class.getSimpleName();

	public static String getWebsite(String CC) {

		// Switching on a null code throws NullPointerException.
		switch (CC) {
			case "de":
				// The de, us, ca, it, gb, es and fr prefixes include a tag parameter; the
				// remaining prefixes go straight to keywords=.
				url= "https://www.amazon.de/gp/search?ie=UTF8&index=aps&linkCode=qs1&tag=ASSOCIATE_TAG_DE&keywords=";
				break;
			case "us":
				url = "https://www.amazon.com/gp/search?ie=UTF8&index=aps&linkCode=qs1&tag=ASSOCIATE_TAG_US&keywords=";
				break;
			case "ca":
				url= "https://www.amazon.ca/gp/search?ie=UTF8&index=aps&linkCode=qs1&tag=ASSOCIATE_TAG_CA&keywords=";
				break;
			case "it":
				url = "https://www.amazon.it/gp/search?ie=UTF8&index=aps&linkCode=qs1&tag=ASSOCIATE_TAG_IT&keywords=";
				break;
			case "gb":
				url = "https://www.amazon.co.uk/gp/search?ie=UTF8&index=aps&linkCode=qs1&tag=ASSOCIATE_TAG_GB&keywords=";
				break;
			case "es":
				url = "https://www.amazon.es/gp/search?ie=UTF8&index=aps&linkCode=qs1&tag=ASSOCIATE_TAG_ES&keywords=";
				break;
			case "fr":
				url = "https://www.amazon.fr/gp/search?ie=UTF8&index=aps&linkCode=qs1&tag=ASSOCIATE_TAG_FR&keywords=";
				break;
			case "cn":
				url = "https://www.amazon.cn/gp/search?ie=UTF8&index=aps&linkCode=qs1&keywords=";
				break;
			case "nl":
				url= "https://www.amazon.nl/gp/search?ie=UTF8&index=aps&linkCode=qs1&keywords=";
				break;
			case "jp":
				url = "https://www.amazon.jp/gp/search?ie=UTF8&index=aps&linkCode=qs1&keywords=";
				break;
			case "br":
				url = "https://www.amazon.com.br/gp/search?ie=UTF8&index=aps&linkCode=qs1&keywords=";
				break;
			case "mx":
				url = "https://www.amazon.com.mx/gp/search?ie=UTF8&index=aps&linkCode=qs1&keywords=";
				break;
			case "in":
				url = "https://www.amazon.in/gp/search?ie=UTF8&index=aps&linkCode=qs1&keywords=";
				break;
			case "au":
				url = "https://www.amazon.com.au/gp/search?ie=UTF8&index=aps&linkCode=qs1&keywords=";
				break;
			default:
				// Unlike buildLink, an unknown code does not throw. It returns a plain marker
				// string rather than a URL, so getWebsite("xx") yields ".xx@string/unsupported",
				// and the caller must recognize it.
				url = "." + CC + "@string/unsupported";
				break;
		}
		Log.d(logTag, "getWebsite: Websitechooser-countrycode:              " + url);
		return url;
	}

}
