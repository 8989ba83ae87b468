/*
 * Network failure exception whose message the base constructor logs.
 */
package exceptions;

public class NetworkException2 extends BaseClientException {

	public NetworkException2(String x) {
		super(x);
	}
}
