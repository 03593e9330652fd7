// Stand-in for Improve Digital's AdContext (the host a full-screen ad shows in), outside ad SDK.
package adcontext;

/**
 * The host a full-screen ad shows in.
 */
public interface AdContext {
}
