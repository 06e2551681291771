/*
 * Turns the bottom sheet's provider choice into a click on the fragment's matching provider
 * button, after logging an analytics event. The choice therefore runs the same onClick path,
 * network check included. Any provType other than azure, google or apple does nothing.
 */
package app.syledor;

import app.util.AnalyticsTracker;

import app.sheets.SsoLoginBottomSheet;

class ProviderSelectListener implements SsoLoginBottomSheet.SsoProviderListener
    {
        final LoginFragment fragment;

        ProviderSelectListener(LoginFragment fragment){
            this.fragment=fragment;
        }
        @Override
        public void onProviderSelected(String provType) {
            switch(provType)
            {
                case "azure":
                    // log event
                    AnalyticsTracker.getInstance().logEvent(fragment.requireContext(),"s_login_sso_azure");
                    fragment.binding.btnAzure.performClick();
                    break;
                case "google":
                // log event
                    AnalyticsTracker.getInstance().logEvent(fragment.requireContext(),"s_login_sso_google");
                    fragment.binding.btnGoogle.performClick();
                    break;
                case "apple":
                // log event
                    AnalyticsTracker.getInstance().logEvent(fragment.requireContext(),"s_login_sso_apple");
                    fragment.binding.btnApple.performClick();
                    break;
            }
        }
    }
