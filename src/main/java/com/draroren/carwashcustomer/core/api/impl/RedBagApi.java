/*
 * Wraps six backend calls behind AccountApi, on the UserInfo, UserFetch and UserRedBag paths.
 * Three methods send a coupon_id and return the reply's "info" string. getAccountToken returns
 * "leave_num" from the nested "data" object, and two methods turn the "data" array into lists of
 * Category or Coupon objects. No state is kept between calls, because every method builds its own
 * parameter object and response, so the methods can be called in any order.
 */
package com.draroren.carwashcustomer.core.api.impl;

import com.draroren.carwashcustomer.core.api.AccountApi;
import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.net.ApiResponse;
import com.draroren.carwashcustomer.core.model.Category;
import com.draroren.carwashcustomer.core.model.Coupon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each call posts a JSON body of parameters to one endpoint, checks the transport result and then
 * the status in the parsed body, and only then reads fields. Parse and network failures surface as
 * ApiException.
 */
public final class RedBagApi extends BaseApi implements AccountApi {

    /**
     * Reads "leave_num" from the object under "data" rather than from the top level. A reply whose
     * "data" is missing or is not an object throws JSONException and so becomes ApiException.
     */
    @Override
    public String getAccountToken(String vclientID) throws ApiException {

        JSONObject params = new JSONObject();
        try {
            params.put("client_id", vclientID);
            ApiResponse response = getClient().request(
                    "https://api.carservice.example/4sappv3/index.php?s=/Jcarwash/UserInfo/MyRedBagManage", params);
            response.check();
            JSONObject json = new JSONObject(readResponseBody(response));
            checkStatus(json);
            // json is replaced by the nested object, so the read that follows sees only the keys
            // inside "data".
            json = json.getJSONObject("data");
            return json.getString("leave_num");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ApiException(e);
        }
    }

    /**
     * Posts to UserFetch/atStoreBuy with use_red_num fixed at 0. The vcaridno argument is sent
     * under the key coupon_id.
     */
    @Override
    public String getAccountField(String vclientID, String vcaridno) throws ApiException {
        JSONObject params = new JSONObject();
        try {
            params.put("client_id", vclientID);
            params.put("coupon_id", vcaridno);
            params.put("use_red_num",0);
            ApiResponse response = getClient().request(
                    "https://api.carservice.example/4sappv3/index.php?s=/Jcarwash/UserFetch/atStoreBuy", params);
            response.check();
            JSONObject json = new JSONObject(readResponseBody(response));
            checkStatus(json);
            return json.getString("info");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ApiException(e);
        }
    }

    /**
     * Uses the same request shape as getAccountField, but posts to UserFetch/checkSubmit and takes
     * use_red_num from the caller. The int is sent as a JSON number, so passing 2 puts
     * "use_red_num":2 into the body.
     */
    @Override
    public String getAccountFieldByIndex(String vclientID, String vindex,int use_red_num) throws ApiException {

        JSONObject params = new JSONObject();
        try {
            params.put("client_id", vclientID);
            params.put("coupon_id", vindex);
            params.put("use_red_num",use_red_num);
            ApiResponse response = getClient().request(
                    "https://api.carservice.example/4sappv3/index.php?s=/Jcarwash/UserFetch/checkSubmit", params);
            response.check();
            JSONObject json = new JSONObject(readResponseBody(response));
            checkStatus(json);
            return json.getString("info");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ApiException(e);
        }
    }

    /**
     * Fetches one page of UserInfo/MyRedBagRecord and maps each entry to a Category; an empty
     * "data" array yields an empty list.
     */
    @Override
    public List getAccountList(String vclientID, int page) throws ApiException {

        JSONObject params = new JSONObject();
        try {
            params.put("client_id", vclientID);
            params.put("page",page);
            ApiResponse response = getClient().request(
                    "https://api.carservice.example/4sappv3/index.php?s=/Jcarwash/UserInfo/MyRedBagRecord", params);
            response.check();
            JSONObject json = new JSONObject(readResponseBody(response));
            checkStatus(json);
            JSONArray items = json.getJSONArray("data");
            List list = new ArrayList();
            for (int i = 0; i < items.length(); i++) {
                Category category = new Category();
                json = items.getJSONObject(i);
                // Category setters receive the record's keys in this order: type_text to id, num
                // to name, create_time to icon. All are read with getString, so a missing key
                // fails the whole page.
                category.setId(json.getString("type_text"));
                category.setName(json.getString("num"));
                category.setIcon(json.getString("create_time"));
                list.add(category);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ApiException(e);
        }
    }

    /**
     * Like getAccountField but without use_red_num: it posts client_id and coupon_id to
     * UserFetch/checkOneSubmit and returns "info".
     */
    @Override
    public String getAccountValue(String vclientID,String vindex) throws ApiException{

        JSONObject params = new JSONObject();
        try {
            params.put("client_id", vclientID);
            params.put("coupon_id", vindex);
            ApiResponse response = getClient().request(
                    "https://api.carservice.example/4sappv3/index.php?s=/Jcarwash/UserFetch/checkOneSubmit", params);
            response.check();
            JSONObject json = new JSONObject(readResponseBody(response));
            checkStatus(json);
            return json.getString("info");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ApiException(e);
        }
    }


    /**
     * Takes no page argument and returns the whole "data" array from UserRedBag/packageList as
     * Coupon objects.
     */
    @Override
    public List getAccountRecords(String vclientID) throws ApiException {


        JSONObject params = new JSONObject();
        // Starts as null, but every path out of the try either assigns a new list or throws, so
        // the method never returns null. An empty "data" array returns an empty list.
        List list = null;
        try {
            params.put("client_id", vclientID);
            ApiResponse response = getClient().request(
                    "https://api.carservice.example/4sappv3/index.php?s=/Jcarwash/UserRedBag/packageList", params);
            response.check();
            JSONObject json = new JSONObject(readResponseBody(response));
            checkStatus(json);
            JSONArray items = json.getJSONArray("data");
            list = new ArrayList();
            for (int i = 0; i < items.length(); i++) {
                json = items.getJSONObject(i);
                Coupon coupon = new Coupon();
                coupon.setCode(json.getString("id"));
                // Unlike the other list methods, this one reads numbers with getInt and getDouble:
                // recharge_number goes to count, give_number to usedCount and red_price to amount,
                // while id stays a string. A value that cannot be read as a number throws
                // JSONException.
                coupon.setCount(json.getInt("recharge_number"));
                coupon.setUsedCount(json.getInt("give_number"));
                coupon.setAmount(json.getDouble("red_price"));
                list.add(coupon);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new ApiException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ApiException(e);
        }
        return list;
    }

}
