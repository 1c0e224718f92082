package util;

import android.net.Uri;

public class UrlUtils {

    /**
     * The last path segment of the URL, e.g. "report.pdf" for "https://host/files/report.pdf?x=1";
     * the whole URL when it has no path.
     */
    public static String fileNameFrom(String url) {
        String segment = Uri.parse(url).getLastPathSegment();
        return segment != null ? segment : url;
    }
}
