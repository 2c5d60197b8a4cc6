/*
 * Reply shape with an int code and details holding the point balance, the points earned and the
 * referral code. No msg field is declared, so there is no server text to show from this class, and
 * absent numbers read as 0.
 */
package com.privonex.pojo.LoyaltyHistory;

public class LoyaltyHistoryResponse {
    private int code;
    private Details details;

    public int getCode() {
        return code;
    }

    public Details getDetails() {
        return details;
    }

    public static class Details {
        private int points;
        private String referral_code;
        private int earn_points;

        public int getPoints() {
            return points;
        }

        public String getReferral_code() {
            return referral_code;
        }

        public int getEarn_points() {
            return earn_points;
        }
    }
}
