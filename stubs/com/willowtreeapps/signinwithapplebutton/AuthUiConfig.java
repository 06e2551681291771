// Stand-in for the Sign in with Apple configuration (the fork of willowtreeapps' SignInWithAppleButton
// the app was built with): the service id, redirect URL, scope and response type of Apple's web
// sign-in. Kept; nothing reaches Apple here.
package com.willowtreeapps.signinwithapplebutton;

public class AuthUiConfig {
    public enum Scope { NAME, EMAIL, ALL }

    public enum ResponseType { CODE, ID_TOKEN, ALL }

    final String clientId;
    final String redirectUri;
    final Scope scope;
    final ResponseType responseType;

    AuthUiConfig(String clientId, String redirectUri, Scope scope, ResponseType responseType) {
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.scope = scope;
        this.responseType = responseType;
    }

    public static class AuthUiConfigBuilder {
        private String clientId;
        private String redirectUri;
        private Scope scope = Scope.ALL;
        private ResponseType responseType = ResponseType.ALL;

        public AuthUiConfigBuilder clientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public AuthUiConfigBuilder redirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public AuthUiConfigBuilder scope(Scope scope) {
            this.scope = scope;
            return this;
        }

        public AuthUiConfigBuilder responseType(ResponseType responseType) {
            this.responseType = responseType;
            return this;
        }

        public AuthUiConfig build() {
            return new AuthUiConfig(clientId, redirectUri, scope, responseType);
        }
    }
}
