/*
 * Callbacks that report a fetched loyalty history response, or a failure with a message describing
 * it.
 */
package com.privonex.view;

import com.privonex.pojo.LoyaltyHistory.LoyaltyHistoryResponse;

public interface LoyaltyPointsView {
    void successFetchingUserData(LoyaltyHistoryResponse loyaltyHistoryResponse);

    void errorFetchingUserData(String message);
}
