/*
 * Contract with a single no-argument, no-result method that implementers run on demand.
 */
package evtano.internal;

public interface AutoLauncher {
    public void go();
}
