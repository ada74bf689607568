package com.ug.multi.recharge;

/**
 * WalletRequestAdapter calls this after the server returns status "0".
 */
public interface RefreshListener
{
    void refresh();
}
