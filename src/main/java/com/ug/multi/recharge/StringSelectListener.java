/*
 * Callback that receives a chosen string; RadioOptionAdapter passes it the label of the selected
 * radio button.
 */
package com.ug.multi.recharge;

public interface StringSelectListener
{
    void onSelect(String selectedValue);
}
