// Stand-in for Firebase Remote Config's settings (obfuscated as fb.k_2) and their builder.
package fb;

public class k_2 {
    public static class b_2 {
        public b_2 d(long minimumFetchIntervalInSeconds) {
            return this;
        }

        public k_2 c() {
            return new k_2();
        }
    }
}
