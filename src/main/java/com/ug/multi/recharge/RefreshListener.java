package com.ug.multi.recharge;

/**
 * WalletRequestAdapter calls this after the server returns error code "0".
 */
public interface RefreshListener
{
    void refresh();
}
