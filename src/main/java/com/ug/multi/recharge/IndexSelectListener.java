/*
 * Callback that receives the integer index of a chosen item.
 */
package com.ug.multi.recharge;

public interface IndexSelectListener
{
    void onSelect(int index);
}
