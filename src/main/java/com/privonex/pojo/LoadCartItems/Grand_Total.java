/*
 * Holds the cart's final total as two Strings, a raw amount and its pretty form.
 */
package com.privonex.pojo.LoadCartItems;

public class Grand_Total 
{
    private String amount_pretty;

    private String amount;

    public String getAmount ()
    {
        return amount;
    }


    public String getAmount_pretty ()
    {
        return amount_pretty;
    }
 }
