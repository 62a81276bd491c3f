// Stand-in for Firebase Auth's sign-in result; the caller reads the user from FirebaseAuth.
package com.google.firebase.auth;

public class AuthResult {
}
