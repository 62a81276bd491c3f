// Stand-in for Facebook's SDK exception (obfuscated as l4.o_2).
package l4;

public class o_2 extends RuntimeException {
    public o_2(String message) {
        super(message);
    }
}
