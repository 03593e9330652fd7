package adrequest;

/**
 * The request an ad belongs to; AdData hands it to its event callback.
 */
public class AdRequest {
}
