/*
 * Groups one cart's contents: an array of line items, arrays of extra charges and discounts, and
 * single subtotal and grand-total objects. Each is exposed read-only through a getter, and no code
 * here assigns them, so each may be null.
 */
package com.privonex.pojo.LoadCartItems;

public class Cart 
{
    private Cart_Content[] cart_content;

    private SubTotal subtotal;

    private Extra[] extra;

    private Discount[] discount;

    private Grand_Total grand_total;

    public Cart_Content[] getCart_content ()
    {
        return cart_content;
    }


    public SubTotal getSubtotal ()
    {
        return subtotal;
    }


    public Extra[] getExtra ()
    {
        return extra;
    }


    public Discount[] getDiscount ()
    {
        return discount;
    }


    public Grand_Total getGrand_total ()
    {
        return grand_total;
    }

 }
