// Stand-in for the consent SDK's request parameters (obfuscated as b9.d_2) and their builder.
package b9;

public class d_2 {
    public static class a_2 {
        public a_2 b(b9.a_2 debugSettings) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
