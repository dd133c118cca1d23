/*
 * Base for the API implementations. It provides one shared HTTP sender created on first use, a
 * reader that turns an HTTP response into text, and a check of the server's JSON "status" field. A
 * subclass call posts with getClient(), reads the body with readResponseBody, parses it and passes
 * the JSON to checkStatus before reading "data". The static fields are shared across every
 * subclass and instance, so all API objects use the same client.
 */
package com.draroren.carwashcustomer.core.api.impl;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.net.ApiResponse;
import com.draroren.carwashcustomer.core.net.BaseHttpClient;
import com.draroren.carwashcustomer.core.net.ConnectionPool;
import com.draroren.carwashcustomer.core.net.DefaultHttpSender;
import com.draroren.carwashcustomer.utils.LogUtil;
import com.draroren.carwashcustomer.utils.MemoryCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApi {
	
	private static final String TAG						= LogUtil.getTag(BaseApi.class);
    /**
     * Created lazily by getClient and never replaced afterwards.
     */
    protected static BaseHttpClient client 				= null;
    protected static ConnectionPool session 			= null;
    protected static MemoryCache helper 				= new MemoryCache();
    
	/**
	 * Returns null rather than throwing when reading fails with IllegalStateException or
	 * IOException; the error is only logged.
	 */
	protected static String readResponseBody(ApiResponse apiResponse) {
		
        String content = null;
        BufferedReader reader = null;

        try {
        	
            HttpEntity httpEntity = apiResponse.getHttpResponse().getEntity();
            Header responseHeader = httpEntity.getContentEncoding();
            // The charset is the one the Content-Type names, else UTF-8; a gzip Content-Encoding
            // is unpacked.
            String encoding = EntityUtils.getContentCharSet(httpEntity);
            if (null == encoding)
            	encoding = "UTF-8";
            InputStream response = httpEntity.getContent();
            if (null != responseHeader && "gzip".equalsIgnoreCase(responseHeader.getValue()))
            	response = new GZIPInputStream(response);
            reader = new BufferedReader(new InputStreamReader(response, encoding));
            StringBuilder sb = new StringBuilder();
            String line ;
            while ((line = reader.readLine()) != null)
                sb.append(line).append('\n');
            content = sb.toString();
            LogUtil.info(TAG, "result :== " + content);
            
        } catch (IllegalStateException e) {
        	LogUtil.errorWithThrowable(TAG, "getSimpleString", e);
        } catch (IOException e) {
        	LogUtil.errorWithThrowable(TAG, "getSimpleString", e);
        } finally {
        	
            // Closing the reader also closes the gzip or entity stream it wraps.
            if (reader != null) {
                try {
                	
                    reader.close();
                    
                } catch (IOException e) {
                	LogUtil.errorWithThrowable(TAG, e.getMessage(), e);
                }
            }
            
        }
		return content;
		
	}
	
	/**
	 * Either returns true or throws: any status other than the string "1" throws an ApiException
	 * carrying the server's "info" text with code 0. A missing "status" or "info" key throws
	 * JSONException instead.
	 */
	public static boolean checkStatus(JSONObject jsonObject) throws ApiException, JSONException {
		
		
		boolean bool = false;

	    String status = jsonObject.getString("status");
	    if (!"1".equals(status)) {
	        throw new ApiException(jsonObject.getString("info"));
	    }

	    bool = true;
		
		return bool;
		
	}
	
	public final BaseHttpClient getClient() {
		
		// one lock for all instances, as the sender they share is one
		synchronized (BaseApi.class) {
			if (BaseApi.client == null)
				BaseApi.client = new DefaultHttpSender();
		}
		
		// Outside the lock, but once set the field is never changed again.
		return BaseApi.client;
		
	}
	
}
