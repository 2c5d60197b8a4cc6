/*
 * Read-only pair of strings: a ratings value and its vote count.
 */
package com.privonex.pojo.RestaurantMenuList;

public class Ratings {
    private  String ratings;
    private  String votes;

    public String getRatings() {
        return ratings;
    }

    public String getVotes() {
        return votes;
    }
}
