package rest.util;

/**
 * RESTful API interface
 *
 */
public class RestFul {

    /**
     * One shared instance serves every call; it keeps no state between requests, so concurrent
     * calls do not interfere through it.
     */
    private final static RestRequest REQUEST = new RestRequest();

    /**
     * GET request
     * @param url Web server's path
     * @return the response body, or null on error
     */
    public static String get(String url) {
        return REQUEST.makeGETRequest(url);
    }

    /**
     * Basic POST request
     * @param url Web server's path
     * @param json request body
     * @return the response body, or null on error
     */
    public static String post(String url, String json) {
        return REQUEST.makePOSTRequest(url, json);
    }

    /**
     * PUT request
     * @param url Web server's path
     * @param json request body
     * @return the response body, or null on error
     */
    public static String put(String url, String json) {
        return REQUEST.makePUTRequest(url, json);
    }

    /**
     * Basic DELETE request
     * @param url Web server's path
     * @param json request body
     * @return the response body, or null on error
     */
    public static String delete(String url, String json) {
        // The body is required; a null json fails with an exception before any connection is
        // opened.
        return REQUEST.makeDELETERequest(url, json);
    }

}
