/*
 * Robolectric tests of BaseApi's status check, its reading of reply bodies and ApiException's
 * messages.
 */
package com.draroren.carwashcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.api.impl.BaseApi;
import com.draroren.carwashcustomer.core.net.ApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void replyStatusOtherThanOneThrowsWithTheServersReason() throws Exception {
        // Only status "1" passes. Any other status throws an ApiException whose message is the
        // server's info text.
        assertTrue(BaseApi.checkStatus(new JSONObject("{\"status\":\"1\",\"info\":\"ok\"}")));
        try {
            BaseApi.checkStatus(new JSONObject("{\"status\":\"0\",\"info\":\"密码错误\"}"));
            fail();
        } catch (ApiException e) {
            assertEquals("密码错误", e.getMessage());
        }
        try {
            // With no status at all the check throws JSONException, not ApiException, so callers
            // see it as a parse failure.
            BaseApi.checkStatus(new JSONObject("{\"info\":\"x\"}"));
            fail();
        } catch (JSONException expected) {
        }
    }

    /** A reply body as the API classes read it. */
    private static final class Body extends BaseApi {
        /**
         * Wraps the bytes in a 200 reply with the given Content-Encoding and Content-Type, then
         * reads it with readResponseBody from the BaseApi subclass.
         */
        static String of(byte[] data, String contentEncoding, String contentType) {
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
            ByteArrayEntity entity = new ByteArrayEntity(data);
            entity.setContentEncoding(contentEncoding);
            entity.setContentType(contentType);
            response.setEntity(entity);
            return readResponseBody(new ApiResponse(null, response));
        }
    }

    @Test
    public void aReplyIsReadInItsContentTypesCharsetAndUnpackedWhenGzipped() throws Exception {
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(packed);
        gzip.write("{\"info\":\"成功\"}".getBytes("UTF-8"));
        gzip.close();
        // The expected bodies end in a newline, because the reader adds one after the last line as
        // well.
        assertEquals("{\"info\":\"成功\"}\n", Body.of(packed.toByteArray(), "gzip", "application/json"));
        // GBK bytes come back as the right text only when the charset is taken from Content-Type.
        assertEquals("成功\n", Body.of("成功".getBytes("GBK"), null, "text/html; charset=GBK"));
    }

    @Test
    public void exceptionCausesMapToCodesAndMessagesOfErrorMessages() {
        // Called first so that Robolectric's application exists before any ApiException builds its
        // message.
        RuntimeEnvironment.getApplication();
        assertEquals("无法连接服务器", new ApiException(new UnknownHostException()).getMessage());
        assertEquals("网络连接超时", new ApiException(new SocketTimeoutException()).getMessage());
        assertEquals("数据解析错误", new ApiException(new JSONException("x")).getMessage());
        assertEquals("网络异常，请检查网络", new ApiException(new IOException()).getMessage());
        assertEquals("未知错误", new ApiException(new RuntimeException()).getMessage());
        // A code with no message of its own falls back to the same text as an unknown cause.
        assertEquals("未知错误", new ApiException(1234).getMessage());
    }
}
