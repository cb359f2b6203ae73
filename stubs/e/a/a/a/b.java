// Stand-in for the view-animation library's step start listener (not served by any registry).
package e.a.a.a;

public interface b {
    void onStart();
}
