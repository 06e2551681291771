/*
 * Repeats the business name validation after the token refresh succeeds.
 */
package app.syledor;

import app.async.TokenRefresher;

class ValidateNameRetryListener  implements TokenRefresher.TokenListener {
    final ChooseCompanyNameFragment fragment;

    ValidateNameRetryListener(ChooseCompanyNameFragment fragment) {this.fragment = fragment;}

    @Override
    public void taskSuccessful(String message) {
        this.fragment.validateParentName2();
    }

    @Override
    public void taskFailed(String message) {
    }
}
