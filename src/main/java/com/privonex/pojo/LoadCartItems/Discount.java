/*
 * Describes one discount entry of a cart as four Strings: an amount in raw and pretty form, a
 * display value and a type.
 */
package com.privonex.pojo.LoadCartItems;

public class Discount 
{
    private String amount_pretty;

    private String amount;

    private String display;

    private String type;

    public String getAmount ()
    {
        return amount;
    }


    public String getAmount_pretty ()
    {
        return amount_pretty;
    }


    public String getDisplay ()
    {
        return display;
    }


    public String getType ()
    {
        return type;
    }

}
