/*
 * Declares getUserLoyaltyHistory, which takes a LoyaltyHistoryRequest as the request body.
 */
package com.privonex.presenter;

import com.privonex.pojo.LoyaltyHistory.LoyaltyHistoryRequest;

public interface LoyaltyPointsPresenter {

    void getUserLoyaltyHistory(LoyaltyHistoryRequest requestBody);
}
