/*
 * Wraps the array of add-ons attached to one cart line.
 */
package com.privonex.pojo.LoadCartItems;

public class Sub_Item 
{
    private Sub_Item_Content[] sub_item_content;

    public Sub_Item_Content[] getSub_item_content ()
    {
        return sub_item_content;
    }

}
