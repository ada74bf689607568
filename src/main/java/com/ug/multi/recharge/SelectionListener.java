/*
 * Callback that receives a single selected string value from whatever made the choice.
 */
package com.ug.multi.recharge;

public interface SelectionListener {

    void onSelected(String val);
}
