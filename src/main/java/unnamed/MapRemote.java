/*
 * Empty marker interface that extends java.rmi.Remote and adds no methods.
 */
package unnamed;

import java.rmi.Remote;

public interface MapRemote extends Remote
{
}
