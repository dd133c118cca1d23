/*
 * Declares the customer order calls: two paged order listings, comment detail and info, a comment
 * update that returns a String, and refund details, each detail as a Shop. OrderApiImpl implements
 * it by posting one JSON body per call and wrapping JSON and I/O failures in ApiException.
 */
package com.draroren.carwashcustomer.core.api;

import com.draroren.carwashcustomer.core.api.error.ApiException;
import com.draroren.carwashcustomer.core.model.Shop;

import java.util.List;

public abstract interface OrderApi {
    public abstract List getConsumeOrders(String clientId, String type, int page) throws ApiException;
    public abstract List getNoConsumeOrders(String clientId, String type, int page) throws ApiException;
    public abstract Shop getCommentOrderDetail(String clientId, String orderId) throws ApiException;
    public abstract Shop getCommentInfo(String clientId, String orderId) throws ApiException;
    public abstract String updateComment(String clientId, String orderId, String comment, float rating) throws ApiException;
    public abstract Shop getRefundingDetail(String clientId, String orderId) throws ApiException;
    public abstract Shop getRefundedDetail(String clientId, String orderId) throws ApiException;
}
