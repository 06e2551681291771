/*
 * Repeats the industries request after the token refresh succeeds.
 */
package app.syledor;

import app.async.TokenRefresher;

class IndustriesRetryListener implements TokenRefresher.TokenListener{
    final ChooseCompanyNameFragment fragment;

    IndustriesRetryListener(ChooseCompanyNameFragment fragment) {this.fragment = fragment;}
    @Override
    public void taskSuccessful(String message) {
        this.fragment.loadIndustries();
    }

    @Override
    public void taskFailed(String message) {
    }
}
