// Stand-in for Facebook's access token. It also stands in for Facebook's server: the profile of
// the account that a token was issued to, which Firebase Auth's stand-in reads.
package com.facebook;

import java.util.HashMap;
import java.util.Map;

public class AccessToken {
    private static final Map<String, String[]> profiles = new HashMap<>();
    private final String token;

    public AccessToken(String token, String name, String photoUrl) {
        this.token = token;
        profiles.put(token, new String[] {name, photoUrl});
    }

    public String getToken() {
        return token;
    }

    /** The name and photo URL of the account that token was issued to; nulls when unknown. */
    public static String[] profile(String token) {
        String[] profile = profiles.get(token);
        return profile != null ? profile : new String[2];
    }
}
