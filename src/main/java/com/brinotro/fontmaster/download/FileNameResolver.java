/*
 * Turns download response headers and the request URL into a bare local file name, always dropping
 * any directory part from whichever source wins. resolveFileName runs the fallback chain and uses
 * the private Content-Disposition parser as its first source. The two location sources are ignored
 * when their decoded text ends in a slash or contains a query, so directory-like or parameterised
 * addresses never become names.
 */
package com.brinotro.fontmaster.download;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileNameResolver {
    static Random random = new Random(SystemClock.uptimeMillis());
    /**
     * Matches only a double-quoted name after "attachment;", e.g. attachment;
     * filename="fonts/a.ttf" yields fonts/a.ttf; unquoted or inline forms do not match.
     */
    private static final Pattern contentDispositionPattern =   
        Pattern.compile("attachment;\\s*filename\\s*=\\s*\"([^\"]*)\"");

    /**
     * Returns the first quoted filename found, or null when the header has no match.
     */
    private static String parseContentDisposition(String contentDisposition) {   
        try {   
            Matcher m = contentDispositionPattern.matcher(contentDisposition);   
            if (m.find()) {   
                return m.group(1);   
            }   
        } catch (IllegalStateException ex) {   
        }   
        return null;   
    }   
    
    // Takes the name from Content-Disposition, then Content-Location, then the URL, else a default.
    static String resolveFileName(String aUrl_, String aContentDisposition_, String aContentLocation_) {
    	String fileName = null;
        if (aContentDisposition_ != null) {   
            fileName = parseContentDisposition(aContentDisposition_);   
            if (fileName != null) {   
            	if(Constants.LOGV) Log.v("DownloadManager", "getting filename from content-disposition");
                // Keeps the text after the last slash: "fonts/a.ttf" gives index 6 and "a.ttf";
                // with no slash the index is 0 and the whole name is kept.
                int index = fileName.lastIndexOf('/') + 1;   
                if (index > 0) {   
                    fileName = fileName.substring(index);   
                }   
                // An empty name falls through to the next source.
                if (fileName.length() == 0) {
                    fileName = null;
                }
            }
        }

        if (fileName == null && aContentLocation_ != null) {   
            String decodedContentLocation = Uri.decode(aContentLocation_);   
            // Skipped for values such as "/fonts/" or "/get?id=3", leaving the URL to supply the
            // name.
            if (decodedContentLocation != null
                    && !decodedContentLocation.endsWith("/")
                    && decodedContentLocation.indexOf('?') < 0) {   
            	if(Constants.LOGV) Log.v("DownloadManager", "getting filename from content-location");   
                // Unlike the URL branch, a value with no slash is used whole as the name.
                int index = decodedContentLocation.lastIndexOf('/') + 1;   
                if (index > 0) {   
                    fileName = decodedContentLocation.substring(index);   
                }   
                else {   
                    fileName = decodedContentLocation;   
                }   
            }   
        }
        
        if (fileName == null) {   
            String decodedUrl = Uri.decode(aUrl_);   
            if (decodedUrl != null
                    && !decodedUrl.endsWith("/")
                    && decodedUrl.indexOf('?') < 0) {   
                int index = decodedUrl.lastIndexOf('/') + 1;   
                if (index > 0) {   
                	if(Constants.LOGV) Log.v("DownloadManager", "getting filename from uri");   
                    fileName = decodedUrl.substring(index);   
                }   
            }   
        }   
        
        if (fileName == null) {   
        	if(Constants.LOGV) Log.v("DownloadManager", "using default filename");   
            fileName = "kmxdownload";   
        }   
        return fileName;
    }
    
}
