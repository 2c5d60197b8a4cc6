/*
 * Money summary of one order: subtotals, tax, delivery and packaging charges, discounts, voucher
 * values, tips and a few other amounts, all as strings, plus arrays of Extra lines and Discount
 * entries. Nothing here computes anything or checks that the parts add up to total; the values are
 * only held and returned.
 */
package com.privonex.pojo.OrderHistory;

import com.privonex.pojo.LoadCartItems.Discount;

public class Total {
    private String subtotal;
    private String subtotal_for_discount;
    private String taxable_total;
    private String delivery_charges;
    /**
     * The overall total is stored as given and is not derived from any other field in this class.
     */
    private String total;
    private String tax;
    private String tax_amt;
    private String curr;
    private String mid;
    private String discounted_amount;
    private String merchant_discount_amount;
    private String merchant_packaging_charge;
    private String less_voucher;
    private String voucher_type;
    private String tips;
    private String tips_percent;
    private String pts_redeem_amt;
    /**
     * subtotal1 and subtotal2 are separate values from subtotal, and nothing in this class relates
     * the three to each other.
     */
    private String subtotal1;
    private String subtotal2;
    /**
     * Both arrays are returned as the stored references and are null if they were never assigned.
     */
    private Extra[] extra;
    private Discount[] discount;

    public String getSubtotal() {
        return subtotal;
    }

    public String getSubtotal_for_discount() {
        return subtotal_for_discount;
    }

    public String getTaxable_total() {
        return taxable_total;
    }

    public String getDelivery_charges() {
        return delivery_charges;
    }

    public String getTotal() {
        return total;
    }

    public String getTax() {
        return tax;
    }

    public String getTax_amt() {
        return tax_amt;
    }

    public String getCurr() {
        return curr;
    }

    public String getMid() {
        return mid;
    }

    public String getDiscounted_amount() {
        return discounted_amount;
    }

    public String getMerchant_discount_amount() {
        return merchant_discount_amount;
    }

    public String getMerchant_packaging_charge() {
        return merchant_packaging_charge;
    }

    public String getLess_voucher() {
        return less_voucher;
    }

    public String getVoucher_type() {
        return voucher_type;
    }

    public String getTips() {
        return tips;
    }

    public String getTips_percent() {
        return tips_percent;
    }

    public String getPts_redeem_amt() {
        return pts_redeem_amt;
    }

    public String getSubtotal1() {
        return subtotal1;
    }

    public String getSubtotal2() {
        return subtotal2;
    }

    public Extra[] getExtra() {
        return extra;
    }

    public Discount[] getDiscount() {
        return discount;
    }
}
