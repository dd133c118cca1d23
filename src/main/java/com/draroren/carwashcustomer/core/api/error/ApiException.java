/*
 * Carries an integer error code and a user-facing message for failures of the API layer. The
 * message is either given directly or looked up by code in a static table. loadErrorMessages fills
 * that table from an Android string-array resource, so it must run before code-based lookups can
 * return text. The constructor that wraps a cause sorts it into a numeric code by its exception
 * type. getMessage returns that stored message and ignores the cause's own text.
 */
package com.draroren.carwashcustomer.core.api.error;

import android.content.Context;
import android.text.TextUtils;

import com.draroren.carwashcustomer.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public final class ApiException extends Exception {
    
	/**
	 * Shared by every instance, keyed by the code as a String (for example "905"); it is empty,
	 * and lookups return null, until loadErrorMessages runs.
	 */
	private static final Map errorMessages = new HashMap();
    private int code;
    private String message;

    /**
     * Leaves code at 0 and message at null.
     */
    public ApiException() {
    }

    public ApiException(int code) {
    	
        // An unknown code falls back to the "0" entry; before the table is loaded both lookups
        // give null.
        this(code, lookupMessage(code));
        
    }

    private ApiException(int code, String message) {
    	
        this.code = code;
        this.message = message;
        
    }

    public ApiException(Exception origin) {
    	
    	
        // The cause is kept as the Throwable cause, but getMessage below does not use its text.
        super(origin);
        // map the cause to an error code; timeouts keep the default 905
        int code = 905;
        do {
            // UnknownHostException, SocketTimeoutException, SocketException and
            // UnsupportedEncodingException are all IOExceptions, so they must be tested before the
            // IOException branch or they would all map to 906.
            if (origin instanceof UnknownHostException) {
                code = 907;
                break;
            }
            if (origin instanceof IllegalArgumentException) {
                code = 909;
                break;
            }
            if (origin instanceof IllegalStateException) {
                code = 908;
                break;
            }
            if (origin instanceof SocketTimeoutException)
                code = 905;
            else
            if (origin instanceof ConnectTimeoutException)
                code = 905;
            else
            if (origin instanceof SocketException)
                code = 904;
            else
            if (origin instanceof JSONException)
                code = 903;
            else
            if (origin instanceof XmlPullParserException)
                code = 903;
            else
            if (origin instanceof UnsupportedEncodingException)
                code = 903;
            else
            if (origin instanceof IOException)
                code = 906;
            else
            if (origin instanceof ApiException)
                code = ((ApiException)origin).code;
            else
                code = 0;
        } while (false);
        this.code = code;
        // The message always comes from the table, so wrapping an ApiException built from a
        // message string (code 0) yields the "0" text, not the wrapped message.
        message = lookupMessage(code);
        
    }

    /**
     * Code stays 0 here; only the message text distinguishes these.
     */
    public ApiException(String message) {
    	
        this.message = message;
        
    }
    
    /**
     * Two-step fallback: the exact code first, then the "0" entry, and null if neither exists.
     */
    private static synchronized String lookupMessage(int code) {
    	
        String codeString = String.valueOf(code);
        String message;
        if (errorMessages.containsKey(codeString))
            message = (String)errorMessages.get(codeString);
        else
            message = (String)errorMessages.get("0");
        
        return message;
        
    }
    
    // entries of the resource array have the form "code=message"
    public static void loadErrorMessages(Context context) {
    	
    	
        Map messages = errorMessages;
        String confs[] = context.getResources().getStringArray(R.array.error_messages);
        String entries[] = confs;
        int count = entries.length;
        
        for(int i= 0;i < count;i ++) {
        	
            String entry[];
            String conf =  entries[i];
            
            // An entry whose message itself contains "=" splits into more than two parts and is
            // skipped, as is one with no "=".
            entry = TextUtils.split(conf, "=");
            
            if(entry != null && entry.length == 2)
                messages.put(entry[0], entry[1]);
            
        }

    }
    
    /**
     * Overrides Throwable.getMessage, so callers see the stored or looked-up text rather than the
     * cause's message.
     */
    public final String getMessage() {
        return message;
    }
}
