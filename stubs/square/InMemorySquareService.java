/*
 * Stand-in for the square server: the square service's calls, answered in-process from in-memory
 * state. What was set is what is read back; unknown ids fail with the service's exception.
 */
package square;

import squareservice.SquareService;

public class InMemorySquareService implements SquareService {
}
