// Stand-in for the view-animation library's step stop listener (not served by any registry).
package e.a.a.a;

public interface c_2 {
    void onStop();
}
