/*
 * Holds a merchant's rating and its vote count, both as Strings.
 */
package com.privonex.pojo.LoadCartItems;

public class Ratings 
{
    private String votes;

    private String ratings;

    public String getVotes ()
    {
        return votes;
    }


    public String getRatings ()
    {
        return ratings;
    }

}
