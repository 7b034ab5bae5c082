// Stand-in for a shrunk library callback type (package ig0; not served by any registry): b() is run when the job
// that holds it ends (ResultCallback kind 8).
package ig0;

public interface g_2 {
    void b();
}
