package adcontext;

/**
 * The host a full-screen ad shows in.
 */
public interface AdContext {
}
