package utility;

/**
 * Holds the head of the certificate page last built, which the WebView shows with its rows.
 */
public class HtmlPdfViewer {
    public static String html;
}
