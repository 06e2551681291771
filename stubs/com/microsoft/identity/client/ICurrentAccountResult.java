// Stand-in for MSAL's ICurrentAccountResult.
package com.microsoft.identity.client;

public interface ICurrentAccountResult {
    IAccount getCurrentAccount();
}
