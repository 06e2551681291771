// Stand-in for the Sign in with Apple result types (the fork of willowtreeapps' SignInWithAppleButton):
// the account's e-mail and name as Apple hands them over on first sign-in.
package com.willowtreeapps.signinwithapplebutton;

public class AuthResult {
    private AuthResult() {
    }

    public static class AuthAccountInfo {
        private final String email;
        private final AuthName name;

        public AuthAccountInfo(String email, AuthName name) {
            this.email = email;
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public AuthName getName() {
            return name;
        }
    }

    public static class AuthName {
        private final String firstName;
        private final String lastName;

        public AuthName(String firstName, String lastName) {
            this.firstName = firstName;
            this.lastName = lastName;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }
    }
}
