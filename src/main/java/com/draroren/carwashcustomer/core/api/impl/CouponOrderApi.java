/*
 * Wraps four POST endpoints of the car-wash backend behind the NearbyApi interface. Every method
 * builds a JSONObject of parameters and sends it through getClient().request. It then calls
 * response.check(), parses the body with readResponseBody and runs checkStatus, and only after
 * that reads any field. Two methods return the reply's "info" string, while the two list methods
 * map each element of the "data" array onto a ServiceOrder. JSONException and IOException are both
 * printed and rethrown as ApiException, so callers handle a single exception type.
 */
package com.draroren.carwashcustomer.core.api.impl;

import com.draroren.carwashcustomer.core.api.NearbyApi;
import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.net.ApiResponse;
import com.draroren.carwashcustomer.core.model.ServiceOrder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own; the client and the response helpers it calls come from BaseApi,
 * and each method builds its own parameters and response.
 */
public final class CouponOrderApi extends BaseApi implements NearbyApi {
    /**
     * Sends client_id and order_id to the UserOrder/cancleOrder path and returns the reply's
     * "info" string.
     */
    @Override
    public String getNearbyToken(String vclientID,String vorderID) throws ApiException{

        JSONObject params = new JSONObject();
        try {
            params.put("client_id", vclientID);
            params.put("order_id",vorderID);
            ApiResponse response = getClient().request(
                    "https://api.carservice.example/4sappv3/index.php?s=/Jcarwash/UserOrder/cancleOrder", params);
            // The transport check comes first and the status check second, with the body parsed
            // between them, so "info" is read only after both have passed.
            response.check();
            JSONObject json = new JSONObject(readResponseBody(response));
            checkStatus(json);
            // getString throws JSONException when "info" is absent, and the catch below turns that
            // into ApiException.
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
     * Follows the same flow as getNearbyToken against the UserOrder/handleRefund path, adding
     * refund_reason, which is sent exactly as the caller gives it.
     */
    @Override
    public String getNearbyField(String vclientID,String vorderID,String vrefundIndex) throws ApiException{
        JSONObject params = new JSONObject();
        try {
            params.put("client_id", vclientID);
            params.put("order_id",vorderID);
            params.put("refund_reason",vrefundIndex);
            ApiResponse response = getClient().request(
                    "https://api.carservice.example/4sappv3/index.php?s=/Jcarwash/UserOrder/handleRefund", params);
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
     * Posts location, range, sort and area filters plus a page number to UserCoupon/discountCoupon
     * and returns one ServiceOrder per element of "data". The raw List holds only ServiceOrder
     * objects, and an empty "data" array gives an empty list.
     */
    @Override
    public List getNearbyStores(String vclientID, double longiDub,double latiDub,String mileString,String typeString, String areaname, int page) throws ApiException {

        JSONObject params = new JSONObject();
        try {
            params.put("client_id", vclientID);
            // JSONObject.put(String, double) throws JSONException for NaN or infinite coordinates,
            // so such a value surfaces as ApiException before any request is sent.
            params.put("longitude", longiDub);
            params.put("latitude", latiDub);
            params.put("mi", mileString);
            params.put("sort_type", typeString);
            // A null areaname drops the key from the parameters instead of sending a null value,
            // because JSONObject.put with a null value removes the mapping.
            params.put("areaname", areaname);
            params.put("page", page);
            ApiResponse response = getClient().request(
                    "https://api.carservice.example/4sappv3/index.php?s=/Jcarwash/UserCoupon/discountCoupon", params);
            response.check();
            JSONObject json = new JSONObject(readResponseBody(response));
            checkStatus(json);
            JSONArray items = json.getJSONArray("data");
            List list = new ArrayList();
            for (int i = 0; i < items.length(); i++) {
                ServiceOrder serviceOrder = new ServiceOrder();
                // json is reassigned to the current item; the top-level object is not needed again
                // once "data" has been taken from it.
                json = items.getJSONObject(i);
                // Every field is read with getString, so one item missing any of these keys aborts
                // the whole page with ApiException rather than skipping that item. Keys land on
                // setters as follows: id to orderNo, title to plateNo, summary to contact,
                // normal_price to phone, discount_price to address, comment_total to status,
                // average_num to amount, image to appointmentTime, distance to note, is_out to
                // paymentMethod.
                serviceOrder.setOrderNo(json.getString("id"));
                serviceOrder.setPlateNo(json.getString("title"));
                serviceOrder.setContact(json.getString("summary"));
                serviceOrder.setPhone(json.getString("normal_price"));
                serviceOrder.setAddress(json.getString("discount_price"));
                serviceOrder.setStatus(json.getString("comment_total"));
                serviceOrder.setAmount(json.getString("average_num"));
                serviceOrder.setAppointmentTime(json.getString("image"));
                serviceOrder.setNote(json.getString("distance"));
                serviceOrder.setPaymentMethod(json.getString("is_out"));
                list.add(serviceOrder);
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
     * Uses the same parameters, parsing and field mapping as getNearbyStores, and only the path
     * differs (UserCoupon/freeCoupon), so a change to the item mapping has to be made in both
     * methods.
     */
    @Override
    public List getNearbyStorePage(String vclientID, double longiDub,double latiDub,String mileString,String typeString, String areaname, int page) throws ApiException {


        JSONObject params = new JSONObject();
        try {
            params.put("client_id", vclientID);
            params.put("longitude", longiDub);
            params.put("latitude", latiDub);
            params.put("mi", mileString);
            params.put("sort_type", typeString);
            params.put("areaname", areaname);
            params.put("page", page);
            ApiResponse response = getClient().request(
                    "https://api.carservice.example/4sappv3/index.php?s=/Jcarwash/UserCoupon/freeCoupon", params);
            response.check();
            JSONObject json = new JSONObject(readResponseBody(response));
            checkStatus(json);
            // getJSONArray throws when "data" is missing or is not an array, so a reply without a
            // list becomes an error rather than an empty page.
            JSONArray items = json.getJSONArray("data");
            List list = new ArrayList();
            for (int i = 0; i < items.length(); i++) {
                ServiceOrder serviceOrder = new ServiceOrder();
                json = items.getJSONObject(i);
                serviceOrder.setOrderNo(json.getString("id"));
                serviceOrder.setPlateNo(json.getString("title"));
                serviceOrder.setContact(json.getString("summary"));
                serviceOrder.setPhone(json.getString("normal_price"));
                serviceOrder.setAddress(json.getString("discount_price"));
                serviceOrder.setStatus(json.getString("comment_total"));
                serviceOrder.setAmount(json.getString("average_num"));
                serviceOrder.setAppointmentTime(json.getString("image"));
                serviceOrder.setNote(json.getString("distance"));
                serviceOrder.setPaymentMethod(json.getString("is_out"));
                list.add(serviceOrder);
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




}
