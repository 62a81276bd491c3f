// Stand-in for the consent SDK's form error: a() the code, b() the message. This stand-in's
// update and form never fail, so none is made.
package b9;

public interface e_2 {
    int a();

    String b();
}
