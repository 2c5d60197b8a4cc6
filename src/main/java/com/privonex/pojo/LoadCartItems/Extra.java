/*
 * Describes one extra charge of a cart: its amount as raw and pretty Strings, plus a type.
 */
package com.privonex.pojo.LoadCartItems;

public class Extra 
{
    private String amount_pretty;

    private String amount;

    private String type;

    public String getAmount ()
    {
        return amount;
    }


    public String getAmount_pretty ()
    {
        return amount_pretty;
    }


    public String getType ()
    {
        return type;
    }

}
